// Stand-in for the P25 printer library (a device SDK): turns pixels into the P25's raster image command.
package com.fenrino.p25library.util;

public class ByteUtil {

    /**
     * px holds w * h inverted grey values row by row (0 white, 0xFFFFFF black). Gives GS v 0 with
     * the row width in bytes and the height, then rows with a dark dot (grey >= 128) as a 1 bit,
     * leftmost dot in the high bit; null for an empty image.
     */
    public static byte[] binToHex2(int[] px, int w, int h) {
        if (w <= 0 || h <= 0) {
            return null;
        }
        int rowBytes = (w + 7) / 8;
        byte[] out = new byte[8 + rowBytes * h];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[4] = (byte) rowBytes;
        out[5] = (byte) (rowBytes >> 8);
        out[6] = (byte) h;
        out[7] = (byte) (h >> 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((px[y * w + x] & 0xFF) >= 128) {
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
