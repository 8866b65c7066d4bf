// STAND-IN for Cube's TP+ matrix library, which is part of a host program and can't be had here.
// It writes the plain-text file that TpplusMatrixReader reads: a first line with the zone count
// and the table name "1", then one line "i j value" per cell.
package com.pb.common.matrix;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

public class TpplusMatrixWriter {

    private final File file;

    public TpplusMatrixWriter(File file) {
        this.file = file;
    }

    public void writeMatrix(Matrix m) {
        int zones = m.values.length;
        try (PrintWriter out = new PrintWriter(file)) {
            out.println(zones + " 1");
            for (int i = 1; i <= zones; i++) {
                for (int j = 1; j <= zones; j++) {
                    out.println(i + " " + j + " " + m.getValueAt(i, j));
                }
            }
            if (out.checkError()) {
                throw new IOException("write failed");
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write matrix file " + file, e);
        }
    }
}
