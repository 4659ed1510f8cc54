// Stand-in for the P25 printer library (a device SDK): reads numbers written as ASCII digits.
package com.fenrino.p25library.util;

import java.nio.charset.StandardCharsets;

public class NumberUtil {

    /** The number the len ASCII digits at buf[offset] spell in the radix; throws NumberFormatException on other bytes. */
    public static int parseInt(byte[] buf, int offset, int len, int radix) {
        return Integer.parseInt(new String(buf, offset, len, StandardCharsets.US_ASCII), radix);
    }
}
