/*
 * Chooses a reader by file format through createReader; that reader then returns each named table
 * as a Matrix through readMatrix.
 */
package com.pb.common.matrix;

import java.io.File;

/**
 * Reads named tables from a matrix file.
 */
public abstract class MatrixReader {

    public static MatrixReader createReader(MatrixType type, File file) {
        switch (type) {
        case TPPLUS:
            return new TpplusMatrixReader(file);
        default:
            throw new IllegalArgumentException("No matrix reader for " + type);
        }
    }

    public abstract Matrix readMatrix(String name);
}
