// Stand-in for the P25 printer library (a device SDK): the command that prints a text.
package com.fenrino.p25library.util;

import java.nio.charset.Charset;

public class Printer {

    /**
     * ESC ! style, ESC a alignment ('0' left, '1' centre, '2' right), ESC 3 line spacing, ESC t
     * code page (language '0' is ASCII, else GBK), then the text in that code page.
     */
    public static byte[] printfont(String text, byte style, byte align, byte lineSpace, byte language) {
        byte[] body = text.getBytes(Charset.forName(language == 0x30 ? "US-ASCII" : "GBK"));
        byte[] out = new byte[12 + body.length];
        byte[] head = {0x1B, 0x21, style, 0x1B, 0x61, (byte) (align - 0x30), 0x1B, 0x33, lineSpace, 0x1B, 0x74, (byte) (language - 0x30)};
        System.arraycopy(head, 0, out, 0, head.length);
        System.arraycopy(body, 0, out, head.length, body.length);
        return out;
    }
}
