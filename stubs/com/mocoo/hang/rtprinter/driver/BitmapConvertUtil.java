// Stand-in for the RT printer driver's image helper (a device SDK): scales a bitmap to the print width and turns it into raster rows.
package com.mocoo.hang.rtprinter.driver;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapConvertUtil {

    /** The bitmap scaled to width dots, keeping its aspect. */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int width) {
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Rows of (width + 7) / 8 bytes, leftmost dot in the high bit, 1 for a dark dot (GS v 0 data). */
    public static byte[] convert(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int rowBytes = (w + 7) / 8;
        byte[] data = new byte[rowBytes * bitmap.getHeight()];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) >= 128 && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
