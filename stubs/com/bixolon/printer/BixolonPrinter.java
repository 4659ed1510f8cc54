// Stand-in for the Bixolon printer SDK (a device): reports through the app's Handler, writes to a network printer's socket, keeps all it sent in printed.
package com.bixolon.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Messages to the handler: what 1 state (arg1 0 none, 2 connected), 2 read (arg1 kind), 7 bonded
 * Bluetooth printers, 10 USB printers, 12 network printers found (none are searched for here).
 * Bluetooth and USB printers are taken as connected at once.
 */
public class BixolonPrinter {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public static final List<Bitmap> images = new ArrayList<>();
    private final Context context;
    private final Handler handler;
    private volatile Socket socket;

    public BixolonPrinter(Context context, Handler handler, Looper looper) {
        this.context = context;
        this.handler = handler;
    }

    public void findBluetoothPrinters() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        handler.obtainMessage(7, bonded == null || bonded.isEmpty() ? null : bonded).sendToTarget();
    }

    public void findNetworkPrinters(int timeout) {
        handler.obtainMessage(12, new HashSet<String>()).sendToTarget();
    }

    public void findUsbPrinters() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Set<UsbDevice> devices = new HashSet<>(manager.getDeviceList().values());
        handler.obtainMessage(10, devices.isEmpty() ? null : devices).sendToTarget();
    }

    /**
     * Always reports an empty list of stored NV images, unlike the Bixolon SDK, which reads the
     * key codes held by the printer.
     */
    public void getDefinedNvImageKeyCodes() {
        Message msg = handler.obtainMessage(2, 18, 0);
        Bundle data = new Bundle();
        data.putIntArray("nv_image_key_codes", new int[0]);
        msg.setData(data);
        msg.sendToTarget();
    }

    public void connect(String address) {
        state(2);
    }

    public void connect(UsbDevice device) {
        state(2);
    }

    public void connect(final String host, final int port, final int timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(host, port), timeout);
                    socket = s;
                    state(2);
                } catch (IOException | IllegalArgumentException e) {
                    state(0);
                }
            }
        }).start();
    }

    public void disconnect() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        state(0);
    }

    public void kickOutDrawer(int pin) {
        write(new byte[]{0x1B, 0x70, (byte) pin, 50, (byte) 250});
    }

    /**
     * Only keeps the decoded image in images, ignoring alignment, width and level and sending
     * nothing to the printer or printed, unlike the Bixolon SDK, which prints the file's bitmap.
     */
    public void printDotMatrixBitmap(String path, int alignment, int width, int level, boolean getResponse) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            images.add(bitmap);
        }
    }

    public void printDotMatrixBitmap(Bitmap bitmap, int alignment, int width, int level, boolean getResponse) {
        images.add(bitmap);
        // the raster command's start marks where the image goes among the bytes
        write(new byte[]{0x1D, 0x76, 0x30, 0});
    }

    /**
     * The attribute argument is ignored here, unlike the Bixolon SDK, where it sets font and
     * emphasis.
     */
    public void printText(String text, int alignment, int attribute, int size, boolean getResponse) {
        write(new byte[]{0x1B, 0x61, (byte) alignment, 0x1D, 0x21, (byte) size});
        write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public void lineFeed(int lines, boolean getResponse) {
        write(new byte[]{0x1B, 0x64, (byte) lines});
    }

    public void cutPaper(boolean getResponse) {
        write(new byte[]{0x1D, 0x56, 0x42, 0});
    }

    private void write(byte[] data) {
        Socket s = socket;
        if (s != null) {
            try {
                s.getOutputStream().write(data);
            } catch (IOException e) {
                disconnect();
                return;
            }
        }
        printed.write(data, 0, data.length);
    }

    private void state(int state) {
        handler.obtainMessage(1, state, 0).sendToTarget();
    }
}
