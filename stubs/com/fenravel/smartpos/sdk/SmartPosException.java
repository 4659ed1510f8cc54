// Stand-in for the smart POS terminal SDK (a device): the error its device managers throw, with a code.
package com.fenravel.smartpos.sdk;

public class SmartPosException extends Exception {
    private final int errorCode;

    public SmartPosException(int errorCode) {
        super("error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
