/*
 * Integer constants named for report outputs, valued 26 to 39; none shares a value with
 * MatrxFileNumbers.
 */
package com.pb.userbenc;

public interface ReportFileNumbers {
    int   REPORT       =   26;
    int   USERBENC_ERR =   27;
    int   ZEROSHR      =   28;
    int   PROPORT      =   29;
    int   MKTDIFF      =   30;
    int   WALKPRICE    =   31;
    int   DRIVEPRICE   =   32;
    int   NT_CW        =   33;
    int   NT_MD        =   34;
    int   NEGSHR       =   39;
    int   NOLRT        =   38;
}
