// Stand-in for the Alcor smart-card reader SDK (a device): a reader with a card in it that answers every APDU with 90 00; keeps the APDUs in sent.
package amlib.ccid;

import amlib.hw.HardwareInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Methods return 0 on success. */
public class Reader {
    public static final List<byte[]> sent = new ArrayList<>();
    private int power;

    public Reader(HardwareInterface hw) {
    }

    public void destroy() {
        power = 0;
    }

    public int close() {
        return 0;
    }

    public void setSlot(byte slot) {
    }

    public int setPower(int power) {
        this.power = power;
        return 0;
    }

    /** The card's answer to reset while it is powered, else null. */
    public byte[] getAtr() {
        return power == 1 ? new byte[]{0x3B, 0x00} : null;
    }

    /** out[0] 1 for T=0. */
    public int getProtocol(byte[] out) {
        out[0] = 1;
        return 0;
    }

    public int getCmdFailCode() {
        return 0;
    }

    /** The card gives no serial number: lenInOut[0] becomes 0. */
    public int getSN(byte[] buf, byte[] lenInOut) {
        lenInOut[0] = 0;
        return 0;
    }

    public int transmit(byte[] apdu, int len, byte[] resp, int[] respLen) {
        sent.add(Arrays.copyOf(apdu, len));
        resp[0] = (byte) 0x90;
        resp[1] = 0x00;
        respLen[0] = 2;
        return 0;
    }

    /** out[0] 2 means no card; here a card is always in. */
    public int getCardStatus(byte[] out) {
        out[0] = 0;
        return 0;
    }
}
