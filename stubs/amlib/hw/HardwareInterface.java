// Stand-in for the Alcor smart-card reader SDK (a device): the link to the USB reader.
package amlib.hw;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class HardwareInterface {
    public final HWType type;
    /** The reader Init opened, null while closed. */
    public UsbDevice device;

    public HardwareInterface(HWType type) {
        this.type = type;
    }

    public void setLog(Context context, boolean enable, int level) {
    }

    /** Opens the reader; fails while the app has no permission for it. */
    public boolean Init(UsbManager manager, UsbDevice device) {
        if (device == null || !manager.hasPermission(device)) {
            return false;
        }
        this.device = device;
        return true;
    }

    public void Close() {
        device = null;
    }
}
