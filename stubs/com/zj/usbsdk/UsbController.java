// Stand-in for the ZJ USB printer SDK (a device): finds the printer through UsbManager and keeps what it is sent in printed.
package com.zj.usbsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class UsbController {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /** The status byte revByte reports; 0x38 is out of paper. */
    public static int status = 0;
    private final Activity activity;
    private final UsbManager manager;

    public UsbController(Activity activity, Handler handler) {
        this.activity = activity;
        manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
    }

    /** The attached device with this vendor and product id, or null. */
    public UsbDevice getDev(int vid, int pid) {
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getVendorId() == vid && device.getProductId() == pid) {
                return device;
            }
        }
        return null;
    }

    public void getPermission(UsbDevice dev) {
        if (dev != null && !manager.hasPermission(dev)) {
            manager.requestPermission(dev, PendingIntent.getBroadcast(activity, 0,
                    new Intent("com.zj.usbsdk.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE));
        }
    }

    /** The printer's status byte. */
    public int revByte(UsbDevice dev) {
        check(dev);
        return status;
    }

    public void sendByte(byte[] data, UsbDevice dev) {
        check(dev);
        printed.write(data, 0, data.length);
    }

    public void sendMsg(String text, String charset, UsbDevice dev) {
        sendByte(text.getBytes(Charset.forName(charset)), dev);
    }

    public void close() {
    }

    private void check(UsbDevice dev) {
        if (dev == null || !manager.hasPermission(dev)) {
            throw new SecurityException("No permission for the USB printer");
        }
    }
}
