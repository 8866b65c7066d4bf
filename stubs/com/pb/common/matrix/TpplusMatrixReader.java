// STAND-IN for Cube's TP+ matrix library, which is part of a host program and can't be had here.
// It reads a plain-text file instead of a TP+ binary: the first line holds the zone count and then
// the table names; each further line "i j v1 v2 ..." gives one cell's value in each table; a cell
// not listed is 0.
package com.pb.common.matrix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToIntFunction;

public class TpplusMatrixReader extends MatrixReader {

    private final File file;

    public TpplusMatrixReader(File file) {
        this.file = file;
    }

    /** Reads the table of that name. */
    public Matrix readMatrix(String name) {
        return read(name, names -> names.indexOf(name));
    }

    /** Reads the table at that position, counted from 1. */
    public Matrix readMatrix(int position) {
        return read(position, names -> position >= 1 && position <= names.size() ? position - 1 : -1);
    }

    /**
     * Reads the table whose index among the file's table names tableOf gives; a negative index
     * means the file has no such table.
     */
    private Matrix read(Object table, ToIntFunction<List<String>> tableOf) {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            List<String> header = Arrays.asList(in.readLine().trim().split("\\s+"));
            int index = tableOf.applyAsInt(header.subList(1, header.size()));
            if (index < 0) {
                throw new IllegalArgumentException("Matrix file " + file + " has no table " + table);
            }
            int zones = Integer.parseInt(header.get(0));
            float[][] values = new float[zones][zones];
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isBlank()) {
                    continue;
                }
                String[] cell = line.trim().split("\\s+");
                values[Integer.parseInt(cell[0]) - 1][Integer.parseInt(cell[1]) - 1] = Float.parseFloat(cell[2 + index]);
            }
            return new Matrix(values);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read matrix file " + file, e);
        }
    }
}
