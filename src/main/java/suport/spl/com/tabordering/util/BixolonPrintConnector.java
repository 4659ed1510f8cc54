/*
 * Runs one print job on a Bixolon receipt printer over Bluetooth, network or USB, and reports the
 * outcome through the abstract printFinish callback that subclasses implement. Each constructor
 * creates a printer object bound to mHandler and starts discovery for the chosen connection type.
 * The handler then receives the discovery results and connects to the device that matches
 * device_type. When the connected state arrives, it either reports success at once (justConnect)
 * or kicks the cash drawer if asked and runs PrinntClass, which prints, disconnects Bluetooth and
 * reports the result. setJustConnect and setCashDrawer take effect only if called before that
 * connected message is handled, because the handler reads them at that moment.
 */
package suport.spl.com.tabordering.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bixolon.printer.BixolonPrinter;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public abstract class BixolonPrintConnector {

    /**
     * When true, reaching the connected state reports printFinish(true) without printing anything;
     * read in the handler's connected case.
     */
    boolean justConnect = false;
    Database dataBase;

    static final String ACTION_COMPLETE_PROCESS_BITMAP = "com.bixolon.anction.COMPLETE_PROCESS_BITMAP";
    static final String ACTION_GET_DEFINEED_NV_IMAGE_KEY_CODES = "com.bixolon.anction.GET_DEFINED_NV_IMAGE_KEY_CODES";
    static final String ACTION_GET_MSR_TRACK_DATA = "com.bixolon.anction.GET_MSR_TRACK_DATA";
    static final String EXTRA_NAME_BITMAP_HEIGHT = "BitmapHeight";
    static final String EXTRA_NAME_BITMAP_PIXELS = "BitmapPixels";
    static final String EXTRA_NAME_BITMAP_WIDTH = "BitmapWidth";
    static final String EXTRA_NAME_MSR_MODE = "MsrMode";
    static final String EXTRA_NAME_MSR_TRACK_DATA = "MsrTrackData";
    static final String EXTRA_NAME_NV_KEY_CODES = "NvKeyCodes";
    static final String FIRMWARE_FILE_NAME = "FirmwareFileName";

    /**
     * These two codes sit far above the printer message codes 1 to 15 handled in the same switch,
     * so their shared no-op case never overlaps them.
     */
    static final int MESSAGE_END_WORK = Integer.MAX_VALUE - 3;
    static final int MESSAGE_START_WORK = Integer.MAX_VALUE - 2;
    public static final String TAG = "BixolonPrinterSample";

    /**
     * Filled from the "device_name" bundle entry of handler message 4.
     */
    private String mConnectedDeviceName = null;

    static final int REQUEST_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE;
    static final int RESULT_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE - 1;

    /**
     * The context is cast to Activity in both constructors, so passing any other Context throws
     * ClassCastException; it is needed to launch the Bluetooth-enable request.
     */
    private final Activity activity;


    /**
     * Per connector, so each job starts unconnected. Each new connector replaces the static
     * printer object below.
     */
    public boolean mIsConnected = false;
    static BixolonPrinter mBixolonPrinter;

    Context context;
    public ProgressDialog pDialog;
    String img_path;
    String device_type = "";
    /**
     * Lines printed in order, one printText call each; it stays empty for connectors built by the
     * first constructor, so they print no text.
     */
    ArrayList<String> body = new ArrayList<>();
    /**
     * Expected to be "Bluetooth", "Network" or "USB"; any other value starts no discovery, so this
     * class never calls printFinish for that job.
     */
    String connection_type = "Bluetooth";
    Bitmap qrCode;
    /**
     * 1 kicks the drawer on connect before printing; any other value skips it.
     */
    int cashDrawer = 0;

    BluetoothAdapter mBluetoothAdapter ;

    /**
     * device_type is the printer address as the handler uses it: a Bluetooth MAC address, a USB
     * device name or a network host. Discovery starts here, and its results come back as messages
     * to mHandler.
     */
    public BixolonPrintConnector(final Context context, String connection_type, String dv_type) {
        this.activity = (Activity) context;
        this.context = context;
        dataBase = new Database(context);
        // mHandler is a field initializer, and field initializers run before the constructor body,
        // so the handler is already non-null when passed here.
        mBixolonPrinter = new BixolonPrinter(context, mHandler, null);  // Initialize the BixolonPrnter object.
        device_type = dv_type;
        this.connection_type = connection_type;


                if (connection_type.equals("Bluetooth")) {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // With Bluetooth off, the system enable prompt is shown and the job is
                    // reported failed straight away; no discovery is started, so nothing in this
                    // class retries.
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        int REQUEST_ENABLE_BT = 1000;
                        activity.startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                        printFinish(false);
                    } else {
                        // The paired-printer result comes back as handler message 7.
                        mBixolonPrinter.findBluetoothPrinters();
                    }
                } else if (connection_type.equals("Network")) {
                    // After network discovery, the handler's case 12 connects to device_type on
                    // port 9100.
                    mBixolonPrinter.findNetworkPrinters(3000);
                } else if (connection_type.equals("USB")) {
                    // USB host support needs API level 12; on older devices no discovery runs and
                    // no callback follows.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                        mBixolonPrinter.findUsbPrinters();                                                  // available only SDK 3.1 (API level 12) or higher.
                    }
                }
    }

    /**
     * The QR bitmap given here is printed after the body, before the cut.
     */
    public BixolonPrintConnector(final Context context, ArrayList<String> body, String img_path, String dv_type,Bitmap qrCode) {
        this.activity = (Activity) context;
        this.context = context;
        dataBase = new Database(context);
        this.qrCode = qrCode;
        this.body = body;
        this.img_path = img_path;
        // The connection type and the address come from the enabled printer row.
        this.connection_type = dataBase.getPrinterConnectionType();
        // The stored printer path becomes device_type, so it is matched against Bluetooth
        // addresses or USB device names, or used as the network host.
        device_type = dataBase.getPrinterPath();
        mBixolonPrinter = new BixolonPrinter(context, mHandler, null);  // Initialize the BixolonPrnter object.

        if (this.connection_type.equals("Bluetooth")) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                int REQUEST_ENABLE_BT = 1000;
                activity.startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                printFinish(false);
            } else {
                mBixolonPrinter.findBluetoothPrinters();
            }
        } else if (this.connection_type.equals("Network")) {
            mBixolonPrinter.findNetworkPrinters(3000);
        } else if (this.connection_type.equals("USB")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                mBixolonPrinter.findUsbPrinters();                                                  // available only SDK 3.1 (API level 12) or higher.
            }
        }
    }


    /**
     * The Handler that gets information back from the BixolonPrinter
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Log.d(TAG, "mHandler.handleMessage(" + msg + ")");

            // Stays true for every recognized message code; only the default case returns false,
            // which tells Handler the message was not consumed.
            boolean bResult = true;

            switch (msg.what) {
                case 1: // connection state changed
                    switch (msg.arg1) {
                        case 2: // connected
                            // This flag lets the not-connected case tell a failed connect, which
                            // reports failure, from a disconnect after a successful one, which
                            // only clears the flag.
                            mIsConnected = true;
                            System.out.println("step 1p");
                            if (justConnect) {
                                printFinish(true);
                            } else {
                                if (cashDrawer == 1) {
                                    openCashDrawer(); //Open Cash Drawer
                                }
                                PrinntClass printntask = new PrinntClass();
                                // The thread-pool executor keeps this job from queuing behind
                                // other AsyncTasks on the default serial executor.
                                printntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            break;

                        case 1: // connecting
                            break;

                        case 0: // not connected
                            if (mIsConnected != true) {
                                printFinish(false);
                            } else {
                                mIsConnected = false;
                            }
                            System.out.println("step 1pn");
                            break;

                        default:
                            break;
                    }
                    break;

                case 2: // data read from the printer
                    dispatchMessage(msg);
                    break;

                case 3: // command written to the printer
                    switch (msg.arg1) {
                        case 11:
                            // Posts MESSAGE_END_WORK back to this same handler, where its case
                            // does nothing.
                            BixolonPrintConnector.this.mHandler.obtainMessage(MESSAGE_END_WORK).sendToTarget();
                            Toasty.info(context, "Complete to set double byte font.", Toast.LENGTH_SHORT).show();
                            break;
                        case 19:
                            mBixolonPrinter.getDefinedNvImageKeyCodes();
                            Toasty.info(context, "Complete to define NV image", Toast.LENGTH_LONG).show();
                            break;
                        case 20:
                            mBixolonPrinter.getDefinedNvImageKeyCodes();
                            Toasty.info(context, "Complete to remove NV image", Toast.LENGTH_LONG).show();
                            break;
                        case 21:
                            // After the firmware download, the disconnect produces a not-connected
                            // state message, which clears mIsConnected.
                            mBixolonPrinter.disconnect();
                            Toasty.info(context, "Complete to download firmware.\nPlease reboot the printer.", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;

                case 4: // connected device name
                    mConnectedDeviceName = msg.getData().getString("device_name");
                    break;

                case 5:
                    break;

                case 7: // paired Bluetooth printers found
                    // The adapter is assigned only for Bluetooth connectors, so it is null for
                    // other types and on devices without Bluetooth.
                    if (mBluetoothAdapter == null) {
                        Toasty.info(context, "Bluetooth is unsupported by this device", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        activity.startActivityForResult(enableIntent, 1000);
                        printFinish(false);
                        break;
                    }
                    // A null obj means no paired printers were found. Otherwise the candidates are
                    // re-read from the adapter's bonded set rather than taken from msg.obj.
                    if (msg.obj == null) {
                        Toasty.info(context, "No paired device", Toast.LENGTH_SHORT).show();
                        printFinish(false);
                        break;
                    }
                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                    connectBTDevice(pairedDevices, device_type);
                    break;

                case 8:
                    break;

                case 9:
                    msg.getData().getByteArray("mono_pixels");
                    break;

                case 10: // USB printers found
                    if (msg.obj == null) {
                        Toasty.info(context, "No connected device", Toast.LENGTH_SHORT).show();
                        printFinish(false);
                    } else {
                        @SuppressWarnings("unchecked")
                        Set<UsbDevice> usbDevices = (Set<UsbDevice>) msg.obj;
                        // With several USB devices, only the one whose name equals device_type is
                        // used; with exactly one, it is connected whatever its name.
                        if (usbDevices.size() > 1) {
                            // connect the device whose name matches, or give up after the last one
                            int count = 0;
                            for (UsbDevice device : usbDevices) {
                                count++;
                                if (device.getDeviceName().equals(device_type)) {
                                    mBixolonPrinter.connect(device);
                                    break;
                                }
                                // Example: with three devices and no match, count reaches 3 on the
                                // third pass and failure is reported; a match found earlier breaks
                                // out before this check.
                                if (usbDevices.size() == count) {
                                    printFinish(false);
                                }
                            }
                        } else {
                            Iterator<UsbDevice> iterator = usbDevices.iterator();
                            if (iterator.hasNext()) {
                                mBixolonPrinter.connect(iterator.next());
                            }
                        }
                    }
                    break;

                case 11: // network printers found
                    if (msg.obj == null) {
                        Toasty.info(context, "No connected device", Toast.LENGTH_SHORT).show();
                    } else {
                        @SuppressWarnings("unchecked")
                        HashMap<String, ?> networkDevices = (HashMap<String, ?>) msg.obj;
                        String[] addresses = networkDevices.keySet().toArray(new String[networkDevices.size()]);
                    }
                    break;

                case 12:
                    if (msg.obj == null) {
                        Toasty.info(context, "No connectable device", Toast.LENGTH_SHORT).show();
                    }
                    System.out.println("step 1c");
                    // The connect call runs whether or not msg.obj is null; its outcome arrives as
                    // a connection-state message.
                    mBixolonPrinter.connect(device_type, 9100, 5000);
                    break;

                case 13:
                    Toasty.info(context, "Invalid argument", Toast.LENGTH_SHORT).show();
                    break;

                case 14:
                    Toasty.info(context, "Out of memory", Toast.LENGTH_SHORT).show();
                    break;

                case 15:
                    Toasty.info(context, "NV memory capacity error", Toast.LENGTH_SHORT).show();
                    break;

                case MESSAGE_END_WORK:
                case MESSAGE_START_WORK:
                    break;

                default:
                    bResult = false;
                    break;
            }

            return bResult;

        }
    });

    /**
     * Handles read responses (message 2): arg1 selects the kind of response and arg2 carries its
     * value, which is shown as a toast.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.arg1) {
            case 14: // print speed
                switch (msg.arg2) {
                    case 0:
                        Toasty.info(context, "Print speed: low", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toasty.info(context, "Print speed: medium", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toasty.info(context, "Print speed: high", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 16: // print density
                switch (msg.arg2) {
                    case 0:
                        Toasty.info(context, "Print density: light", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toasty.info(context, "Print density: default", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toasty.info(context, "Print density: dark", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 24: // power saving mode
                if (msg.arg2 == 0) {
                    // An arg2 of 0 means the mode is off; any other value is also shown as the
                    // power saving time.
                    String text = "Power saving mode: " + false;
                    Toasty.info(context, text, Toast.LENGTH_SHORT).show();
                } else {
                    String text = "Power saving mode: " + true + "\n" + "(Power saving time: " + msg.arg2 + ")";
                    Toasty.info(context, text, Toast.LENGTH_SHORT).show();
                }
                break;
            case 5: // printer id
                Bundle data = msg.getData();
                String printer_id = data.getString("printer_id");
                Toasty.info(context, printer_id, Toast.LENGTH_SHORT).show();
                break;
            case 26: // code page
                data = msg.getData();
                String code_page = data.getString("code_page");
                Toasty.info(context, code_page, Toast.LENGTH_SHORT).show();
                break;
            case 18: // NV image key codes
                msg.getData().getIntArray("nv_image_key_codes");
                break;
            case 2: // error status
                if (msg.arg2 == 0) {
                    Toasty.info(context, "No error", Toast.LENGTH_SHORT).show();
                } else {
                    // Flags are tested by mask, and 0x60 needs both bits set. Example: arg2 0x64
                    // yields both lines, while 0x20 matches nothing and the toast text is empty.
                    StringBuffer strFlag = new StringBuffer();

                    if ((msg.arg2 & 0x04) == 0x04) {
                        strFlag.append("Cover is open.\n");
                    }

                    if ((msg.arg2 & 0x60) == 0x60) {
                        strFlag.append("Paper end sensor: paper not present.\n");
                    }

                    Toasty.info(context, strFlag.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 9: // direct I/O response
                data = msg.getData();
                byte[] direct_io = data.getByteArray("direct_io");
                StringBuffer buf = new StringBuffer();

                // Bytes are shown in hex up to the first zero byte. Integer.toHexString
                // sign-extends negative bytes, so (byte)0x90 appears as "ffffff90".
                for (int i = 0; i < direct_io.length; i++) {
                    if (direct_io[i] != 0x00) {
                        buf.append(Integer.toHexString(direct_io[i]) + " ");
                    } else {
                        break;
                    } // end :: if - else (direct_io[i] != 0x00)
                } // end :: for (int i = 0; i < direct_io.length; i++)

                Toasty.info(context, buf.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 6: // printer status
                // Created with capacity 0, which grows only when text is appended, so the capacity
                // check below is nonzero exactly when a flag was found.
                StringBuffer status = new StringBuffer(0);

                if ((msg.arg2 & 0x20) == 0x20) {
                    status.append("Cover is open.\n");
                }
                // The 0x0C mask requires both bits, so a single bit alone adds no paper message.
                if ((msg.arg2 & 0x0C) == 0x0C) {
                    status.append("Paper end sensor: no paper present.\n");
                }
                if (status.capacity() > 0) {
                    Toasty.info(context, status.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toasty.info(context, "No error.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 23:
                break;
        } // end :: switch (msg.arg1)
    } // end :: dispatchMessage(Message msg)

    /**
     * The bond is started through reflection. Any failure is printed and rethrown so that
     * connectBTDevice can report the job as failed.
     */
    private void createBond(BluetoothDevice device) throws Exception {
        try {
            Class<?> deviceClass = Class.forName("android.bluetooth.BluetoothDevice");
            Method createBondMethod = deviceClass.getMethod("createBond");
            createBondMethod.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /*Match the printer with mac address and Connect*/
    public void connectBTDevice(Set<BluetoothDevice> pairedDevices, String mac_address) {
        // Devices that don't match the address are skipped. If none matches, no connect is
        // attempted and the job is reported as failed.
        for (BluetoothDevice device : pairedDevices) {
            // The string comparison is case-sensitive, so the stored address must match the
            // adapter's format exactly.
            if (device.getAddress().equals(mac_address)) {
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    try {
                        createBond(device);
                    } catch (Exception e) {
                        // Returns without connecting, reporting the job as failed.
                        Toasty.info(context, "Failed to pair device", Toast.LENGTH_SHORT).show();
                        printFinish(false);
                        return;
                    }
                }
                // The connection result comes back to the handler as a connection-state message.
                mBixolonPrinter.connect(device.getAddress());   // connect a remote device.
                return;
            }
        }
        printFinish(false);
    }

    /**
     * Sends the kick command for both values, 0 and 1. It is called from the handler when the
     * connection is made, before the print task starts.
     */
    public void openCashDrawer() {
        System.out.println("step 2p");
        mBixolonPrinter.kickOutDrawer(0);
        mBixolonPrinter.kickOutDrawer(1);
    }

    /**
     * Runs the print commands off the UI thread. The dialog is shown before the work and dismissed
     * after it, both on the UI thread.
     */
    public class PrinntClass extends AsyncTask<String, String, Boolean> {
        String data;

        @Override
        protected void onPreExecute() {

            // pDialog is a field of the outer class so onPostExecute can cancel it. It cannot be
            // cancelled by the user, so it stays until the task ends.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Printing,Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);

            pDialog.show();
            super.onPreExecute();

        }

        /**
         * Rounds value*0.3 to a whole number, then multiplies by 1000. Examples: 5 gives 1.5,
         * rounded to 2, so 2000; 3 gives 1000; zero or negative gives 0.
         */
        private int getTime(int value) {
            int time = 0;
            if (value > 0) {
                time = (int) (Math.round(value * 0.3) * 1000);
            }
            return time;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            System.out.println("step 3p");
            // Print order is optional logo, then body lines, then the optional QR code, then 3
            // line feeds, then cut.
            if (img_path != null && !img_path.equals(""))
                mBixolonPrinter.printDotMatrixBitmap(img_path, 1, 0, 50, false);
            for (String text : body) {
                System.out.println("step 1");
                // Every body line is sent with the same fixed arguments.
                mBixolonPrinter.printText(text,0,2,0,false);
            }
            if (qrCode != null) {
                mBixolonPrinter.printDotMatrixBitmap(qrCode, 1, 0, 50, false);
            }
            System.out.println("step 4p");
            mBixolonPrinter.lineFeed(3, false);
            mBixolonPrinter.cutPaper(true);
            System.out.println("step 5p");
            // Returns true whenever the commands run without throwing, so onPostExecute reports
            // success in that case.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pDialog.cancel();
            // Only Bluetooth connections are closed after printing. Since mIsConnected is true,
            // the resulting not-connected message just clears the flag instead of calling
            // printFinish a second time.
            if (connection_type.equals("Bluetooth") && mBixolonPrinter != null) {
                try {
                    mBixolonPrinter.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Called on the UI thread with the background result.
            printFinish(result);
            super.onPostExecute(result);
        }
    }
    public int getCashDrawer() {
        return cashDrawer;
    }
    /**
     * Read when the connected message is handled, so set it before that message arrives.
     */
    public void setCashDrawer(int cashDrawer) {
        this.cashDrawer = cashDrawer;
    }

    /**
     * Can be called during construction when Bluetooth is off, before a subclass's own constructor
     * body has run. It is otherwise called from handler callbacks or from onPostExecute.
     */
    public abstract void printFinish(Boolean result);
    public boolean isJustConnect() {
        return justConnect;
    }
    /**
     * Takes effect only if set before the connected state message is handled.
     */
    public void setJustConnect(boolean justConnect) {
        this.justConnect = justConnect;
    }
}
