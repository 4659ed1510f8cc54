// Stand-in for the Epson ePOS2 printer SDK (a device): buffers ESC/POS, sends it to a "TCP:host[:port]" target's socket (port 9100 by default), keeps all it sent in printed.
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Bluetooth ("BT:") and USB ("USB:") targets are taken as connected; only printed keeps their data. */
public class Printer {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_DEFAULT = -2;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int CODE_SUCCESS = 0;
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public static final List<Bitmap> images = new ArrayList<>();
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private ReceiveListener listener;
    private String target;
    private Socket socket;

    public Printer(int series, int lang, Context context) throws Epos2Exception {
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public void clearCommandBuffer() {
        buffer.reset();
    }

    public void connect(String target, int timeout) throws Epos2Exception {
        if (this.target != null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        if (target.startsWith("TCP:")) {
            String address = target.substring(4);
            int colon = address.lastIndexOf(':');
            Socket s = new Socket();
            try {
                s.connect(colon < 0 ? new InetSocketAddress(address, 9100)
                                : new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))),
                        timeout == PARAM_DEFAULT ? 15000 : timeout);
            } catch (IOException | IllegalArgumentException e) {
                throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
            }
            socket = s;
        } else if (!target.startsWith("BT:") && !target.startsWith("USB:")) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        this.target = target;
    }

    public void beginTransaction() throws Epos2Exception {
        connected();
    }

    public void endTransaction() throws Epos2Exception {
        connected();
    }

    public void disconnect() throws Epos2Exception {
        connected();
        target = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    /** Sends the buffer, then tells the listener on another thread. */
    public void sendData(int timeout) throws Epos2Exception {
        connected();
        final byte[] data = buffer.toByteArray();
        try {
            if (socket != null) {
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
            }
        } catch (IOException e) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        printed.write(data, 0, data.length);
        buffer.reset();
        final ReceiveListener l = listener;
        if (l != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Always reports CODE_SUCCESS and an online status, unlike ePOS2, which
                    // reports the printer's actual state and errors.
                    l.onPtrReceive(Printer.this, CODE_SUCCESS, new PrinterStatusInfo(TRUE), "");
                }
            }).start();
        }
    }

    public void addTextAlign(int align) throws Epos2Exception {
        add(0x1B, 0x61, align);
    }

    /**
     * Only keeps the bitmap in images; nothing joins the command buffer and all layout arguments
     * are ignored, unlike ePOS2, which adds a raster image command.
     */
    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode, int halftone,
                         double brightness, int compress) throws Epos2Exception {
        images.add(data);
    }

    public void addFeedLine(int line) throws Epos2Exception {
        add(0x1B, 0x64, line);
    }

    public void addText(String data) throws Epos2Exception {
        byte[] b = data.getBytes(StandardCharsets.ISO_8859_1);
        buffer.write(b, 0, b.length);
    }

    /** Feeds to the cutter and cuts. */
    public void addCut(int type) throws Epos2Exception {
        // The type argument is ignored, so every cut feeds first, unlike ePOS2, where the type
        // chooses the cut mode.
        add(0x1D, 0x56, 0x42, 0);
    }

    /** Pulses drawer pin 2 (drawer 0) or 5 (drawer 1). */
    public void addPulse(int drawer, int time) throws Epos2Exception {
        // The time argument is ignored and the pulse length is fixed, unlike ePOS2.
        add(0x1B, 0x70, drawer, 50, 250);
    }

    private void add(int... command) {
        for (int b : command) {
            buffer.write(b);
        }
    }

    private void connected() throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
    }
}
