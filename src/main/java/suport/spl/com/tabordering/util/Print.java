/*
 * Sets up a point-of-sale printer connection, chosen by a device-type string given at
 * construction, and reports readiness to a caller's Handler. configPrinter branches on that string
 * to do one of several things: open a serial port, build a serial Printer, look up a USB device,
 * fetch a vendor printer manager, open a Wi-Fi link or start a network connect. Many types do no
 * setup and only send the ready message. Each branch stores what it builds in fields that the
 * getters expose, so a getter returns null until the matching branch has run.
 */
package suport.spl.com.tabordering.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Printer;

import com.hdx.lib.printer.SerialPrinter;
import com.hdx.lib.serial.SerialParam;
import com.hdx.lib.serial.SerialPortOperaion;
import com.fenravel.smartpos.sdk.Device;
import com.fenravel.smartpos.sdk.printer.PrinterManager;
import com.zj.usbsdk.UsbController;

import hdx.HdxUtil;

public class Print {

    private static final String TAG = "PrinterTest";

    /**
     * Taken from the library's static GetSerialPrinter when the object is built; in this class
     * only the SPLH10A branch opens it.
     */
    SerialPrinter mSerialPrinter = SerialPrinter.GetSerialPrinter();
    /**
     * Created by the SPLH10A branch as a full wake lock tagged with TAG; this class never acquires
     * it, so callers must use getLock to do so.
     */
    PowerManager.WakeLock lock;
    Context context;
    String device_type;
    UsbController usbCtrl = null;
    /**
     * Six vendor/product ID pairs, one per row, filled by printConnect and tried in row order.
     */
    private int[][] u_infor;
    UsbDevice dev = null;
    Printer printer = null;
    String devicePath;
    ComIO.Baudrate baudrate;
    private KotPrinter kotPrinter;
    private PrinterManager mPrinterManager;
    private Device mDevice;

    /**
     * Only stores its arguments; no hardware is touched until configPrinter. For SPLH12B the
     * context must be an Activity, because printConnect casts it.
     */
    public Print(Context c, String device_type) {
        context = c;
        this.device_type = device_type;
    }

    /**
     * For every listed type except NW, the message is sent before this method returns. For NW,
     * KotPrinter sends it later.
     */
    public void configPrinter(int key, final Handler h) {
        System.out.println("cccccccconfig print" + device_type);
        // device_type must be non-null here or equals throws. Every listed branch sends
        // message key with arg1 = 1 to h; unlisted types send nothing, so callers
        // waiting on key never hear back.
        if (device_type.equals("SPLH12A")) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        } else if (device_type.equals("SPLH10A")) {
            // The serial function is switched before /dev/ttyS1 is opened at 115200 baud. An open
            // failure is only printed, and the ready message is still sent.
            HdxUtil.SwitchSerialFunction(0);
            try {
                mSerialPrinter.OpenPrinter(new SerialParam(115200, "/dev/ttyS1", 0), new SerialDataHandler());
            } catch (Exception e) {
                e.printStackTrace();
            }

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            lock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        } else if (device_type.equals("SPLH10B")||device_type.equals("SPLH15A")) {
            devicePath="/dev/ttySAC1";
            // valueOf looks up the enum constant by its exact name; a name that does not match
            // throws IllegalArgumentException.
            baudrate=ComIO.Baudrate.valueOf("BAUD_38400");
            // Kept in printer so callers can fetch it through getPrinter.
            printer=new Printer(devicePath, baudrate);
            h.sendMessage(h.obtainMessage(key, 1, 0, null));

        } else if (device_type.equals("SPLH12B")) {
            // The USB search runs before the message, and the message is sent whether or not a
            // device was found.
            printConnect();
            h.sendMessage(h.obtainMessage(key, 1, 0, null));

        } else if (device_type.equals("SGT-B58V")) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));

        } else if (device_type.equals("P10-005434-02")) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));

        } else if (device_type.equals("SPLH10C")){
            mDevice = Device.getInstance();
            // The cast throws ClassCastException if the instance at index 0 is not a
            // PrinterManager.
            mPrinterManager = (PrinterManager) mDevice.getDeviceInstance(0);
            h.sendMessage(h.obtainMessage(key, 1, 0, null));

        }else if (device_type.equals("WI-FI")) {
            // Opens WifiConnector.wfComm, which PrintString.kotPrint writes to, on the enabled
            // printer's address. WifiConnector connects only for paper size Utility.SMALL.
            new WifiConnector(context, Utility.SMALL, new Database(context).getPrinterPath());
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        }
        else if (device_type.equals("NW")) {
            // The KotPrinter sends the success message once its connect has ended.
            kotPrinter=new KotPrinter(context);
            // The message is stored before connect() starts, so it is already in place however
            // quickly the connect finishes.
            kotPrinter.ready = h.obtainMessage(key, 1, 0, null);
            kotPrinter.connect();

        }  else if (device_type.equals("SPR-350IIOBE")) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        } else if (device_type.equals("TM-T20II")) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        } else if (device_type.equals("XXZN16-25-0025")) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        } else if (device_type.equals("PDM-02")) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        } else if (device_type.equals("SPLH10D") ) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        } else if (device_type.equals("OTHER1") || device_type.equals("OTHER2") || device_type.equals("ZEBRA ZQ110")|| device_type.equals("IssyzonePOS")||device_type.equals("SPLH13AS")) {
            h.sendMessage(h.obtainMessage(key, 1, 0, null));
        }
    }

    /**
     * Passed to UsbController as its callback handler; it reads the message code and nothing more.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int nResult = msg.what;
        }

    };

    /**
     * For messages with what == 1, formats each received byte as two lowercase hex digits. A byte
     * of 10 gives "0a", and a byte of -1 gives "ff" because Formatter adds 256 to a negative Byte.
     * The string stays local to the method.
     */
    private class SerialDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SerialPortOperaion.SerialReadData data = (SerialPortOperaion.SerialReadData) msg.obj;
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < data.size; i++) {
                    sb.append(String.format("%02x", data.data[i]));
                }
            }
        }
    }



    /**
     * Asks UsbController for each pair in turn and stops at the first device found. Because dev is
     * reassigned on every try, it ends as that first match or as null, and getPermission is then
     * called with it.
     */
    private void printConnect() {
        usbCtrl = new UsbController((Activity) context, mHandler);
        u_infor = new int[6][2];
        u_infor[0][0] = 0x1CBE; // Vendor
        u_infor[0][1] = 0x0003; // Product
        u_infor[1][0] = 0x1CB0;
        u_infor[1][1] = 0x0003;
        u_infor[2][0] = 0x0483;
        u_infor[2][1] = 0x5740;
        u_infor[3][0] = 0x0493;
        u_infor[3][1] = 0x8760;
        u_infor[4][0] = 0x0416;
        u_infor[4][1] = 0x5011;
        u_infor[5][0] = 0x0416;
        u_infor[5][1] = 0xAABB;

        for (int i = 0; i < 6; i++) {
            dev = usbCtrl.getDev(u_infor[i][0], u_infor[i][1]);
            if (dev != null) {
                break;
            }
        }
        usbCtrl.getPermission(dev);
    }

    /**
     * Set only by the SPLH10B/SPLH15A branch or by setPrinter; otherwise null.
     */
    public Printer getPrinter() {
        return printer;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public PowerManager.WakeLock getLock() {
        return lock;
    }

    public void setLock(PowerManager.WakeLock lock) {
        this.lock = lock;
    }

    public SerialPrinter getmSerialPrinter() {
        return mSerialPrinter;
    }

    public void setmSerialPrinter(SerialPrinter mSerialPrinter) {
        this.mSerialPrinter = mSerialPrinter;
    }

    /**
     * Returns the array itself, so a caller's changes to it show up in this object.
     */
    public int[][] getU_infor() {
        return u_infor;
    }

    public void setU_infor(int[][] u_infor) {
        this.u_infor = u_infor;
    }

    public UsbController getUsbCtrl() {
        return usbCtrl;
    }

    public void setUsbCtrl(UsbController usbCtrl) {
        this.usbCtrl = usbCtrl;
    }

    public UsbDevice getDev() {
        return dev;
    }

    public void setDev(UsbDevice dev) {
        this.dev = dev;
    }

    public String getDevicePath() {
        return devicePath;
    }

    public void setDevicePath(String devicePath) {
        this.devicePath = devicePath;
    }

    public ComIO.Baudrate getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(ComIO.Baudrate baudrate) {
        this.baudrate = baudrate;
    }

    /**
     * Set only by the NW branch; until then it is null.
     */
    public KotPrinter getKotPrinter() {
        return kotPrinter;
    }

    public void setKotPrinter(KotPrinter kotPrinter) {
        this.kotPrinter = kotPrinter;
    }

    /**
     * Set only by the SPLH10C branch; until then it is null.
     */
    public PrinterManager getmPrinterManager() {
        return mPrinterManager;
    }

    public void setmPrinterManager(PrinterManager mPrinterManager) {
        this.mPrinterManager = mPrinterManager;
    }
}
