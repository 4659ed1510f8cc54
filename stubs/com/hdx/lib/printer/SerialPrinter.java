// Stand-in for the HDX serial printer SDK (a device): one shared printer that keeps what it is sent in printed.
package com.hdx.lib.printer;

import android.graphics.Bitmap;
import android.os.Handler;

import com.hdx.lib.serial.SerialParam;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class SerialPrinter {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public static final List<Bitmap> images = new ArrayList<>();
    private static final SerialPrinter instance = new SerialPrinter();
    /** The port OpenPrinter opened, null while closed. */
    public SerialParam port;

    public static SerialPrinter GetSerialPrinter() {
        return instance;
    }

    public void OpenPrinter(SerialParam param, Handler handler) {
        port = param;
    }

    /** Width and height as multiples of the normal size, 1 to 8. */
    public void enlargeFontSize(int width, int height) {
        printed.write(new byte[]{0x1D, 0x21, (byte) ((width - 1) << 4 | (height - 1))}, 0, 3);
    }

    public void printString(String text) {
        byte[] b = text.getBytes(Charset.forName("GBK"));
        printed.write(b, 0, b.length);
    }

    public void PrintBmp(int x, Bitmap bitmap) {
        images.add(bitmap);
    }

    public void ClosePrinter() {
        port = null;
    }
}
