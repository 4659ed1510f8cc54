// Stand-in for the RT Bluetooth printer driver (a device): takes the paired printer as connected, reports through the app's Handler, keeps what it is sent in printed.
package com.RT_Printer.BluetoothPrinter.BLUETOOTH;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/** States: 0 none, 1 listening, 3 connected; each change goes to the handler as what 1, arg1 state. */
public class BluetoothPrintDriver {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static Handler handler;
    private static int state;

    public BluetoothPrintDriver(Context context, Handler handler) {
        BluetoothPrintDriver.handler = handler;
    }

    public static boolean IsNoConnection() {
        return state != 3;
    }

    /** Resets the printer. */
    public static void Begin() {
        BT_Write(new byte[]{0x1B, 0x40});
    }

    public static void SetFontEnlarge(byte size) {
        BT_Write(new byte[]{0x1D, 0x21, size});
    }

    public static void BT_Write(String text) {
        BT_Write(text.getBytes(Charset.forName("GBK")));
    }

    public static void BT_Write(byte[] data) {
        if (state == 3) {
            printed.write(data, 0, data.length);
        }
    }

    public int getState() {
        return state;
    }

    public void start() {
        setState(1);
    }

    public void connect(BluetoothDevice device) {
        setState(3);
    }

    public void stop() {
        setState(0);
    }

    private static void setState(int s) {
        state = s;
        handler.obtainMessage(1, s, 0).sendToTarget();
    }
}
