/*
 * Writes a small 3 by 3 matrix to a TP+ (Cube) matrix file and reads it back with base 1, exiting
 * with status 0 if both steps finish and 1 if either throws.
 */
package com.pb.userbenc;

import com.pb.common.matrix.Matrix;
import com.pb.common.matrix.TpplusMatrixReader;
import com.pb.common.matrix.TpplusMatrixWriter;

import java.io.File;

/**
 * Test case to verify operation of TP+ (Cube) matrix
 * file operations.
 */
public class CubeInstallTestCase
{

    /**
     *
     * @param args Normally contains a local directory path.
     */
    public static void main (String[] args)
    {

        int base = 1;
        float[][] values = {{1,0,1},{10,1,0},{-2,-1,85}};
        Matrix m = new Matrix(values);
        File outputFile;
        // With no argument, args[0] throws and the file is made in the working directory instead.
        try {
            outputFile = new File(args[0],"TestMatrix");
        }
        catch (Exception e) {
            outputFile = new File("TestMatrix");
        }
        try {
            TpplusMatrixWriter matrixWriter = new TpplusMatrixWriter (outputFile);
            matrixWriter.writeMatrix(m);
            TpplusMatrixReader matrixReader = new TpplusMatrixReader (outputFile);
            m = matrixReader.readMatrix(base);
            // Deletion is scheduled only after the read succeeds.
            outputFile.deleteOnExit();
        }
        catch (Exception e) {
            System.exit(1);
        }
        System.exit(0);

    }

}
