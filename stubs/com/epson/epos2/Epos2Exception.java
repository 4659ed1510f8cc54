// Stand-in for the Epson ePOS2 printer SDK (a device): the error its calls throw, with a status code.
package com.epson.epos2;

public class Epos2Exception extends Exception {
    public static final int ERR_PARAM = 1;
    public static final int ERR_CONNECT = 2;
    public static final int ERR_ILLEGAL = 5;

    public Epos2Exception(int errorStatus) {
        super("error " + errorStatus);
    }
}
