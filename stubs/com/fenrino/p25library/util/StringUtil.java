// Stand-in for the P25 printer library (a device SDK): hex digits.
package com.fenrino.p25library.util;

public class StringUtil {

    /** The hex digit of the low four bits: 1 and '1' (0x31) both give '1'. */
    public static char toHexChar(int nibble) {
        return "0123456789ABCDEF".charAt(nibble & 0x0F);
    }
}
