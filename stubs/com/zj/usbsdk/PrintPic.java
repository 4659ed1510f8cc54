// Stand-in for the ZJ USB printer SDK (a device): draws images on a canvas of printer dots and turns it into raster bytes.
package com.zj.usbsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PrintPic {
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private int width;
    private int length;

    /** A white canvas width dots wide; it grows downwards as images are drawn. */
    public void initCanvas(int width) {
        this.width = width;
        length = 0;
        bitmap = Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        canvas = new Canvas(bitmap);
    }

    public void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true);
    }

    /** Draws the image file at (x, y), scaled down to the canvas width if wider; an unreadable file draws nothing. */
    public void drawImage(float x, float y, String path) {
        Bitmap img = BitmapFactory.decodeFile(path);
        if (img == null) {
            return;
        }
        int room = width - (int) x;
        if (img.getWidth() > room) {
            img = Bitmap.createScaledBitmap(img, room, Math.max(1, img.getHeight() * room / img.getWidth()), true);
        }
        int bottom = (int) y + img.getHeight();
        if (bottom > bitmap.getHeight()) {
            Bitmap bigger = Bitmap.createBitmap(width, bottom, Bitmap.Config.ARGB_8888);
            bigger.eraseColor(Color.WHITE);
            canvas = new Canvas(bigger);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap = bigger;
        }
        canvas.drawBitmap(img, x, y, paint);
        length = Math.max(length, bottom);
    }

    /** getLength() rows of getWidth() / 8 bytes, the leftmost dot in the high bit, 1 for a dark dot. */
    public byte[] printDraw() {
        int rowBytes = width / 8;
        byte[] data = new byte[rowBytes * length];
        for (int y = 0; y < length; y++) {
            for (int x = 0; x < rowBytes * 8; x++) {
                int c = bitmap.getPixel(x, y);
                boolean dark = Color.alpha(c) >= 128
                        && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
                if (dark) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    public int getLength() {
        return length;
    }

    public int getWidth() {
        return width;
    }
}
