/*
 * Prints text on a dot-matrix printer over Bluetooth or USB through one WorkThread held statically
 * in WorkService. The constructor joins the given strings and calls print. print either starts the
 * thread, or points the thread at this instance's handler and then prints or connects. Results
 * return as messages to MHandler: a successful connection or USB setup leads to printText, a write
 * result ends the job, and a failure at any of these steps calls printFinish(false). A successful
 * write is the only case that reports true. Because the handler and the thread are static,
 * messages go to the handler of the DotMatrix that called print last.
 */
package suport.spl.com.tabordering.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import suport.spl.com.tabordering.util.dot_matrix.Global;
import suport.spl.com.tabordering.util.dot_matrix.WorkService;
import suport.spl.com.tabordering.util.dot_matrix.WorkThread;

public abstract class DotMatrix {
    public static final String ICON = "ICON";
    public static final String PRINTERNAME = "PRINTERNAME";
    public static final String PRINTERMAC = "PRINTERMAC";

    Context context;
    Activity activity;

    String connectionType = "";
    /**
     * Static, so one handler is shared by all instances and each print call replaces it.
     */
    private static Handler mHandler = null;

    /**
     * Only printText reads this value, sending an extra command when it equals OTHER2. Bluetooth
     * device matching uses its own literal instead.
     */
    String deviice_type = "PDM-02";
    /**
     * Holds the text to print, so the handler can send it once a connection or USB setup succeeds.
     */
    String text = "";


    //for print
    class MHandler extends Handler {
        WeakReference<DotMatrix> mActivity;

        MHandler(DotMatrix activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // For the result messages below, arg1 equal to 1 means success.
            switch (msg.what) {
                case 100005: //蓝牙连接结果
                    if (msg.arg1 == 1) {
                        System.out.println("cccc print connect" + Global.toast_success);

                        // The connection is up, so the text stored by print is sent now.
                        printText(text);
                    } else {
                        printFinish(false);
                        System.out.println("cccc print finish2");
                    }
                    break;


                case 100111: // write result
                    if (msg.arg1 == 1) {
                        // The only path that reports success to the subclass.
                        printFinish(true);
                        System.out.println("cccc print finish");
                    } else {
                        printFinish(false);
                        System.out.println("cccc print finish1");
                    }
                    break;

                case 100029: // USB write timeout set result
                    if (msg.arg1 == 1) {
                        // USB setup succeeded, so the stored text is printed.
                        printText(text);
                    } else {
                        printFinish(false);
                        System.out.println("cccc print finish3");
                    }
                    break;

                case 100032: // USB thread timeout check result
                    // On this message the printer is connected over USB or Bluetooth, chosen by
                    // connectionType.
                    connect();
                    System.out.println("cccc print start connect");
                    break;

                default:
                    break;
            }
        }
    }


    public DotMatrix(Context context, ArrayList<String> texts, String connectionType) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        // getBoundedPrinters uses it to ask the user to enable Bluetooth.
        activity = (Activity) context;
        this.connectionType = connectionType;

        text = "";
        for (int i = 0; i < texts.size(); i++) {
            // The strings are joined with no separator, so ["A\n", "B\n"] gives "A\nB\n".
            text = text + texts.get(i);
        }

        print(text);

        System.out.println("cccc print connection type" + connectionType);


    }


    /**
     * The first call only creates and starts the work thread with this handler. Later calls give
     * the running thread this handler, then print directly when connected and connect otherwise.
     */
    public void print(String text) {
        mHandler = new MHandler(DotMatrix.this);
        this.text = text;

        if (null == WorkService.workThread) {
            mHandler = new MHandler(DotMatrix.this);
            WorkService.workThread = new WorkThread(mHandler);
            WorkService.workThread.start();
        } else {
            // The running thread is pointed at this handler first, so the results of this job
            // reach this instance.
            WorkService.workThread.target = mHandler;
            if (WorkService.workThread.isConnected()) {
                printText(text);
            } else {
                connect();
            }
        }


    }

    // connect over USB or Bluetooth
    public void connect() {


        // Returns while a connection attempt is already running, so repeated prints do not start a
        // second one.
        if (WorkThread.isConnecting) {
            return;
        }
        // Only the exact string USB selects USB; any other value uses Bluetooth.
        if (connectionType.equals("USB")) {
            connectUsb();
        } else {
            getBoundedPrinters();
        }

    }

    protected void onDestroy() {

        // Unregisters the handler from WorkService and drops the static reference to it.
        WorkService.delHandler(mHandler);


        mHandler = null;


    }

    public void printText1(String content) {


        // Needs workThread to exist. The content goes out as raw bytes through command 100100, not
        // through the text command that printText uses.
        if (WorkService.workThread.isConnected()) {
            content = content + "\r\n";
            byte[] cmdInit = new byte[]{0x1b, 0x40, 0x1C, 0x26, 27, 57, 0};//中文初始化


            byte[] cmdInitsma = new byte[]{0x1b, 0x08, 0x1C, 0x26, 27, 57, 0};//中文初始化

            byte[] sendata = null;
            try {
                // GBK encoding turns non-ASCII characters into their GBK bytes.
                sendata = content.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //打印命令拼接
            byte[] printCmd = byteArraysToBytes(new byte[][]{
                    cmdInitsma,
                    sendata
            });

            Bundle data1 = new Bundle();
            // printText uses the same bundle layout, the bytes followed by 0 and their length, for
            // its extra command.
            data1.putByteArray("bytespara1", printCmd);
            data1.putInt("intpara1", 0);
            data1.putInt("intpara2", printCmd.length);
            data1.putInt("intpara3", 1);

            WorkService.workThread.handleCmd(100100, data1);

        } else {
            Toasty.info(context, "Please connect printer", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Concatenates the arrays in order into one new array sized by their total length, so {1, 2}
     * and {3} give {1, 2, 3}. A null inner array throws NullPointerException.
     */
    public static byte[] byteArraysToBytes(byte[][] data) {
        int length = 0;
        for (int i = 0; i < data.length; i++)

            length += data[i].length;

        byte[] send = new byte[length];

        int k = 0;
        for (int i = 0; i < data.length; i++)
            for (int j = 0; j < data[i].length; j++)
                send[k++] = data[i][j];


        return send;
    }

    //-----------------------------------------------------------------------------------------------------------------------------

    // Bluetooth connection

    private void getBoundedPrinters() {

        // A missing adapter and Bluetooth being off both end the job at once with
        // printFinish(false). When Bluetooth is off, the user is asked to enable it with request
        // code 1000, and the print must then be started again.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toasty.info(context, "Bluetooth is unsupported by this device", Toast.LENGTH_SHORT).show();
            printFinish(false);
            return;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, 1000);
                printFinish(false);

                return;
            }
        }

        boolean b = false;
        Set<BluetoothDevice> pairBt_devices;
        // Each bonded device whose name contains the matched model string is connected. With
        // several matches, connectBt is called for each in turn, and the outcome arrives later as
        // message 100005.
        pairBt_devices = mBluetoothAdapter.getBondedDevices();
        if (pairBt_devices.size() > 0) {
            for (BluetoothDevice device : pairBt_devices) {
                Map<String, Object> mapListItem = new HashMap<String, Object>();
                mapListItem.put(ICON, android.R.drawable.stat_sys_data_bluetooth);
                mapListItem.put(PRINTERNAME, device.getName());
                mapListItem.put(PRINTERMAC, device.getAddress());

                System.out.println("cccc print" + device.getName());

                if (device.getName() != null && device.getName().contains("PDM-02")) {//接受该打印机名字
                    System.out.println("cccc print connecting" + device.getName());
                    WorkService.workThread.connectBt(device.getAddress());//连接该设备
                    b = true;
                }

            }

        }
        // With no matching device no connection message will come, so the job is ended here.
        if (b == false) {
            printFinish(false);
            System.out.println("cccc print finish5");
        }


    }

    private void connectUsb() {
        // Each attached device without permission gets a permission request and a toast but no
        // connection. Each device that already has permission is connected through the work
        // thread.
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        boolean b = false;

        if (deviceList.size() > 0) {
            while (deviceIterator.hasNext()) {
                UsbDevice device = deviceIterator.next();
                // The permission result is broadcast with the package name as the Intent action.
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(context.getApplicationInfo().packageName), 0);
                if (!mUsbManager.hasPermission(device)) {
                    mUsbManager.requestPermission(device, mPermissionIntent);
                    Toasty.info(context, Global.toast_usbpermit, Toast.LENGTH_LONG).show();
                } else {
                    WorkService.workThread.connectUsb(mUsbManager, device);
                    b = true;
                }
            }

        }
        // When no device already had permission the job ends as failed, so the print must be
        // repeated after the user grants access.
        if (b == false) {
            printFinish(false);
            System.out.println("cccc print finish6");

        }
    }


    public void printText(String text) {
        String content = text;
        content = content + "\n";

        // Writes the names of the available charsets to the verbose log; this does not change what
        // is sent.
        Collection<Charset> charsets = Charset.availableCharsets().values();

        Iterator<Charset> iterator = charsets.iterator();
        for (int i = 0; i < charsets.size(); i++) {

            Charset next = iterator.next();
            Log.v("TAG", next.displayName());
        }


        if (WorkService.workThread.isConnected()) {
            Bundle databula = new Bundle();
            Bundle databulb = new Bundle();
            Bundle databulc = new Bundle();
            Bundle databuld = new Bundle();
            Bundle datatext = new Bundle();


            databula.putInt("intpara1", 0);
            databula.putInt("intpara2", 0);
            databulb.putInt("intpara1", 0);
            databulc.putInt("intpara1", 1);
            databuld.putInt("intpara1", 32);
            // Text command 100110 receives the content with US-ASCII as its encoding name, plus
            // five int parameters.
            datatext.putString("strpara1", content);
            datatext.putString("strpara2", "US-ASCII");

            datatext.putInt("intpara1", 0);//起始字符
            datatext.putInt("intpara2", 0);//起始行
            datatext.putInt("intpara3", 0);//左边距
            datatext.putInt("intpara4", 2);
            datatext.putInt("intpara5", 0);//行间距


            // print text command
            WorkService.workThread.handleCmd(100110, datatext);


            // Only when deviice_type has been set to OTHER2 does a raw command follow the text.
            if (deviice_type.equals("OTHER2")) {
                byte[] command = new byte[]{27, 105};
                Bundle data1 = new Bundle();
                data1.putByteArray("bytespara1", command);
                data1.putInt("intpara1", 0);
                data1.putInt("intpara2", command.length);
                WorkService.workThread.handleCmd(100100, data1);
            }


        } else {
            // When not connected the user only sees a toast; printFinish is not called on this
            // path.
            Toasty.info(context, Global.toast_notconnect, Toast.LENGTH_SHORT).show();

        }
    }

    byte[] EncodeToCP866(String string) {
        char[] array = string.toCharArray();
        byte[] bytes = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            bytes[i] = (byte) array[i];

        }
        return bytes;

    }

    //disconnect
    public void disConnect() {
        // Closes every transport, stops the thread and clears the static field, so the next print
        // starts a new WorkThread.
        WorkService.workThread.disconnectBt();
        WorkService.workThread.disconnectBle();
        WorkService.workThread.disconnectNet();
        WorkService.workThread.disconnectUsb();
        WorkService.workThread.quit();
        WorkService.workThread = null;

    }


    //event
    public abstract void printFinish(Boolean success);

    public String getDeviice_type() {
        return deviice_type;
    }

    public void setDeviice_type(String deviice_type) {
        this.deviice_type = deviice_type;

    }
}
