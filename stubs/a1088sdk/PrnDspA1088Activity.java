// Stand-in for the A1088 terminal SDK (a device): its built-in printer keeps what it is sent in printed.
package a1088sdk;

import java.io.ByteArrayOutputStream;

public class PrnDspA1088Activity {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public void PRN_SendData(byte[] data, int len) {
        printed.write(data, 0, len);
    }

    public void PRN_LineFeed(int lines) {
        PRN_SendData(new byte[]{0x1B, 0x64, (byte) lines}, 3);
    }

    public void PRN_CutPaper() {
        PRN_SendData(new byte[]{0x1D, 0x56, 0x01}, 3);
    }
}
