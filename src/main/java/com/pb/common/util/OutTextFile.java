/*
 * Wraps a buffered writer: open has to come before any print call, and text reaches the file only
 * as the buffer fills or at close.
 */
package com.pb.common.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A text file written line by line; open creates the file or replaces what it held.
 */
public class OutTextFile {

    private BufferedWriter writer;

    public void open(String fileName) {
        try {
            writer = new BufferedWriter(new FileWriter(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Could not open text file " + fileName, e);
        }
    }

    public void print(String text) throws IOException {
        writer.write(text);
    }

    /**
     * newLine writes the platform line separator, so the file's line endings depend on the system.
     */
    public void println(String text) throws IOException {
        writer.write(text);
        writer.newLine();
    }

    public void println() throws IOException {
        writer.newLine();
    }

    public void close() throws IOException {
        writer.close();
    }
}
