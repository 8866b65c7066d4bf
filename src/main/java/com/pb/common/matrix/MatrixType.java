package com.pb.common.matrix;

/**
 * The matrix file formats that MatrixReader can read.
 */
public enum MatrixType {
    TPPLUS
}
