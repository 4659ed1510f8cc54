// Stand-in for the minipos terminal SDK (a device): its built-in printer's output stream is printed, which keeps all it is sent.
package com.minipos.device;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class Printer {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public static Printer newInstance() {
        return new Printer();
    }

    public boolean ready() {
        return true;
    }

    public OutputStream getOutputStream() {
        return printed;
    }

    public void close() {
    }
}
