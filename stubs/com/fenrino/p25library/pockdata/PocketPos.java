// Stand-in for the P25 printer library (a device SDK): the frames that carry commands to the P25 and its replies back.
package com.fenrino.p25library.pockdata;

/**
 * A frame is STX (0x02), the frame type, the data length (2 bytes, high first), the data, the XOR
 * of the type, length and data bytes, and ETX (0x03).
 */
public class PocketPos {

    public static byte[] FramePack(byte frameType, byte[] data, int offset, int len) {
        byte[] frame = new byte[len + 6];
        frame[0] = 0x02;
        frame[1] = frameType;
        frame[2] = (byte) (len >> 8);
        frame[3] = (byte) len;
        System.arraycopy(data, offset, frame, 4, len);
        frame[len + 4] = xor(frame, 1, len + 3);
        frame[len + 5] = 0x03;
        return frame;
    }

    /** The type byte followed by the data of the frame at buf[offset], or null if len bytes hold no whole, sound frame there. */
    public static byte[] FrameUnpack(byte[] buf, int offset, int len) {
        if (len < 6 || buf[offset] != 0x02) {
            return null;
        }
        int dataLen = (buf[offset + 2] & 0xFF) << 8 | buf[offset + 3] & 0xFF;
        if (len < dataLen + 6 || buf[offset + dataLen + 5] != 0x03
                || buf[offset + dataLen + 4] != xor(buf, offset + 1, dataLen + 3)) {
            return null;
        }
        byte[] out = new byte[dataLen + 1];
        System.arraycopy(buf, offset + 1, out, 0, 1);
        System.arraycopy(buf, offset + 4, out, 1, dataLen);
        return out;
    }

    private static byte xor(byte[] buf, int from, int count) {
        byte x = 0;
        for (int i = from; i < from + count; i++) {
            x ^= buf[i];
        }
        return x;
    }
}
