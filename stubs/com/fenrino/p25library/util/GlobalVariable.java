// Stand-in for the P25 printer library (a device SDK): which command is waiting for the P25's reply.
package com.fenrino.p25library.util;

public class GlobalVariable {
    public static volatile boolean MSR;
    public static volatile boolean PRINTING;
    public static volatile boolean LINEAR_BARCODE_PRINTING;
    public static volatile boolean PDF47_BARCODE_PRINTING;
    public static volatile boolean FEED_LINE;
    public static volatile boolean PRINTING_BMP;
}
