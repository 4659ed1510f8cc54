// Stand-in for the P25 printer library (a device SDK): numbers as the bytes of a command.
package com.fenrino.p25library.util;

public class ByteConvert {

    /** The low 16 bits, low byte first. */
    public static byte[] int2byte2(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }
}
