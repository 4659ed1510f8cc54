package suport.spl.com.tabordering.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.ArrayList;

import suport.spl.com.tabordering.model.ExternalPrinterAdapter;

/**
 * Prints the receipt of CommonNetworkPrinter on the USB printer whose device name is stored as
 * printer_device ("USB:" + name, as Bucket and ChildFrag store it). Without permission it asks for
 * it and reports the job as failed, so the job is printed again once granted.
 */
public abstract class CommonUsbPrinter extends CommonNetworkPrinter {

    public CommonUsbPrinter(Context context, ArrayList<String> body, String logoPath, ExternalPrinterAdapter printer, int cashDrawer, Bitmap qrCode, ArrayList<String> footer) {
        super(context, body, logoPath, printer, qrCode, footer);
        this.cashDrawer = cashDrawer;
    }

    @Override
    void send(byte[] data) throws IOException {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = manager.getDeviceList().get(printer.getDevice().replace("USB:", ""));
        if (device == null) {
            throw new IOException("USB printer not attached: " + printer.getDevice());
        }
        if (!manager.hasPermission(device)) {
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, new Intent(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
            throw new IOException("USB permission requested");
        }
        UsbDeviceConnection connection = manager.openDevice(device);
        if (connection == null) {
            throw new IOException("USB printer not opened");
        }
        UsbInterface usbInterface = null;
        UsbEndpoint endpoint = null;
        for (int i = 0; i < device.getInterfaceCount() && endpoint == null; i++) {
            usbInterface = device.getInterface(i);
            endpoint = bulkOut(usbInterface);
        }
        try {
            if (endpoint == null || !connection.claimInterface(usbInterface, true)) {
                throw new IOException("No USB printer interface");
            }
            for (int offset = 0; offset < data.length; offset += 16384) {
                if (connection.bulkTransfer(endpoint, data, offset, Math.min(16384, data.length - offset), 5000) < 0) {
                    throw new IOException("USB write failed");
                }
            }
            connection.releaseInterface(usbInterface);
        } finally {
            connection.close();
        }
    }

    /**
     * The bulk OUT endpoint of the interface, or null. WorkThread writes through it too.
     */
    public static UsbEndpoint bulkOut(UsbInterface usbInterface) {
        for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(j);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                return endpoint;
            }
        }
        return null;
    }
}
