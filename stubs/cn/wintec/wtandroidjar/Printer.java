// Stand-in for the Wintec serial printer SDK (a device): keeps the ESC/POS bytes it is sent in printed.
package cn.wintec.wtandroidjar;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class Printer {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public Printer(String devicePath, ComIO.Baudrate baudrate) {
    }

    /** Prints one line of text in the given charset. */
    public void PRN_Print(String text, String charset) {
        byte[] b = (text + "\n").getBytes(Charset.forName(charset));
        printed.write(b, 0, b.length);
    }

    public void PRN_PrintAndFeedLine(int lines) {
        printed.write(new byte[]{0x1B, 0x64, (byte) lines}, 0, 3);
    }

    public void PRN_HalfCutPaper() {
        printed.write(new byte[]{0x1D, 0x56, 0x01}, 0, 3);
    }

    public void PRN_Close() {
    }
}
