// Stand-in for the smart POS terminal SDK (a device): its built-in printer keeps what it is sent in printed.
package com.fenravel.smartpos.sdk.printer;

import android.graphics.Bitmap;

import com.fenravel.smartpos.sdk.AbstractDevice;
import com.fenravel.smartpos.sdk.SmartPosException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PrinterManager extends AbstractDevice {
    /** Code thrown when the printer is used before init(). */
    public static final int ERR_NOT_INIT = 3;
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public static final List<Bitmap> images = new ArrayList<>();
    private boolean open;
    private String encoding = "CP437";

    public void init() throws SmartPosException {
        open = true;
    }

    /** True while paper is loaded; nothing here runs out. */
    public boolean paperStatus() {
        return true;
    }

    public void deinit() {
        open = false;
    }

    public void cmdSetHeatingParam(int maxDots, int heatTime, int heatInterval) throws SmartPosException {
        write(new byte[]{0x1B, 0x37, (byte) maxDots, (byte) heatTime, (byte) heatInterval});
    }

    public void cmdSetPrinterLanguage(int codePage) throws SmartPosException {
        write(new byte[]{0x1B, 0x74, (byte) codePage});
    }

    public void setStringEncoding(String charset) {
        encoding = charset;
    }

    public void cmdSetPrintMode(int mode) throws SmartPosException {
        write(new byte[]{0x1B, 0x21, (byte) mode});
    }

    public void cmdSetAlignMode(int align) throws SmartPosException {
        write(new byte[]{0x1B, 0x61, (byte) align});
    }

    public void sendData(String text) throws SmartPosException {
        sendData(text, encoding);
    }

    public void sendData(String text, String charset) throws SmartPosException {
        write(text.getBytes(Charset.forName(charset)));
    }

    public void cmdLineFeed(int lines) throws SmartPosException {
        write(new byte[]{0x1B, 0x64, (byte) lines});
    }

    public void cmdLineFeed() throws SmartPosException {
        write(new byte[]{0x0A});
    }

    public void cmdBitmapPrint(Bitmap bitmap, int mode, int x, int y) throws SmartPosException {
        check();
        images.add(bitmap);
    }

    private void write(byte[] data) throws SmartPosException {
        check();
        printed.write(data, 0, data.length);
    }

    private void check() throws SmartPosException {
        if (!open) {
            throw new SmartPosException(ERR_NOT_INIT);
        }
    }
}
