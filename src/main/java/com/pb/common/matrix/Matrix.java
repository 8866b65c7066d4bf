package com.pb.common.matrix;

/**
 * A zone-to-zone table of values; zones are numbered from 1.
 */
public class Matrix {

    float[][] values;

    public Matrix(float[][] values) {
        this.values = values;
    }

    public float getValueAt(int i, int j) {
        return values[i - 1][j - 1];
    }
}
