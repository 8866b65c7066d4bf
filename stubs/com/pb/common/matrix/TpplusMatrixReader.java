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

public class TpplusMatrixReader extends MatrixReader {

    private final File file;

    public TpplusMatrixReader(File file) {
        this.file = file;
    }

    /** Reads the table of that name. */
    public Matrix readMatrix(String name) {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            List<String> names = Arrays.asList(in.readLine().trim().split("\\s+"));
            int table = names.subList(1, names.size()).indexOf(name);
            if (table < 0) {
                throw new IllegalArgumentException("Matrix file " + file + " has no table " + name);
            }
            return read(in, Integer.parseInt(names.get(0)), table);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read matrix file " + file, e);
        }
    }

    /** Reads the table at that position, counted from 1. */
    public Matrix readMatrix(int position) {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String[] names = in.readLine().trim().split("\\s+");
            if (position < 1 || position >= names.length) {
                throw new IllegalArgumentException("Matrix file " + file + " has no table " + position);
            }
            return read(in, Integer.parseInt(names[0]), position - 1);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read matrix file " + file, e);
        }
    }

    private static Matrix read(BufferedReader in, int zones, int table) throws IOException {
        float[][] values = new float[zones][zones];
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            String[] cell = line.trim().split("\\s+");
            int i = Integer.parseInt(cell[0]);
            int j = Integer.parseInt(cell[1]);
            values[i - 1][j - 1] = Float.parseFloat(cell[2 + table]);
        }
        return new Matrix(values);
    }
}
