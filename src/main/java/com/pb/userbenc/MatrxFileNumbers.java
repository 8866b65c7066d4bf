/*
 * Integer constants named for the matrix output files, each with its own value.
 */
package com.pb.userbenc;

public interface MatrxFileNumbers {
    int   MODE_IND        =  35;
    int   NOTRANSIT_TRANSIT=  36;
    int   ENL_RIDERS      =  40;
    int   USER_BEN_OUT    =   8;
    int   CAPPED_BEN_OUT  =  12;
}
