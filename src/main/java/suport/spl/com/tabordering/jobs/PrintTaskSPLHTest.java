/*
 * Prints a receipt on a paired Bluetooth printer through the static BluetoothPrintDriver, with
 * connection state kept in static fields shared by all instances. When no connection is open, the
 * constructor looks up the adapter, creates the driver with this instance's handler and connects
 * to the matching bonded device; otherwise it runs PrinntClass at once. During connection, the
 * handler starts printing when the connected state arrives, shows printer status reports as toasts
 * and reports failure when the driver cannot connect. Setup failures and finished prints reach the
 * subclass through printFinish.
 */
package suport.spl.com.tabordering.jobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.util.RTPintImage;

/**
 * Prints a receipt on a paired Bluetooth printer. An instance that finds no open connection looks
 * up the adapter and connects, and printing starts when the driver reports that it is connected.
 * While the connection is open, later instances print straight away.
 */
public abstract class PrintTaskSPLHTest{
    ArrayList<String> body = new ArrayList<String>();
    ArrayList<String> footerbody = new ArrayList<String>();
    String img_path;
    Context context;
    Activity activity;
    Bitmap QRcode;
    private String device_type;
    public ProgressDialog pDialog;
    public ProgressDialog pDialog1;
    private static final String TAG = "PrinterTest";
    private static final boolean D = true;
    public static final String TOAST = "toast";
    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    public PrintTaskSPLHTest(Context context, ArrayList<String> contents, String imgPath,String device_name,Bitmap qrcodeBitmap,ArrayList<String> footerbody) {
        // The context must be an Activity because of this cast. The no-argument Handler below
        // binds to the calling thread's looper, so construction has to happen on a looper thread
        // such as the UI thread.
        this.activity = ((Activity) context);
        this.context=context;
        img_path=imgPath;
        body=contents;
        device_type=device_name;
        this.QRcode=qrcodeBitmap;
        this.footerbody=footerbody;
        // mBluetoothAdapter is static. Until it has been looked up, or while the driver has no
        // open connection (Bluetooth was off, or the printer dropped), each instance connects;
        // otherwise it prints on the open connection.
        if (mBluetoothAdapter==null || BluetoothPrintDriver.IsNoConnection())
        {
            bluetoothRTConnection();
        }
        else
        {
            new PrinntClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }
    public class PrinntClass extends AsyncTask<String, String, Boolean> {
        String data;
        private int getTime(int pageNum) {
            int time = 0;
            if (pageNum > 0) {
                time = (int) Math.round(pageNum * 0.3) * 1000;
            }
            return time;
        }
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getResources().getString(R.string.printing_toast_si));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            // Checked again on the worker thread because the connection may have dropped since
            // construction; with no connection, nothing is printed and the task returns false.
            if(BluetoothPrintDriver.IsNoConnection()){
                return false;
            }
            // img_path must be non-null, and an empty string skips the logo. An unreadable file or
            // an exception from RTPintImage.printImage ends the task with false before any text is
            // sent.
            if(!img_path.equals("")){
                Bitmap btm;
                try{
                    FileInputStream fs=new FileInputStream(new File(img_path));
                    btm=BitmapFactory.decodeStream(fs);
                }catch(IOException e){
                    e.printStackTrace();
                    return false;
                }
                try {
                    RTPintImage.printImage(btm);
                } catch (Exception e) {
                    return false;
                }
            }
            BluetoothPrintDriver.Begin();
            // Enlargement is reset to 0 before every line, so each body line prints at normal size
            // whatever was set before.
            for(String print_string:body) {
                BluetoothPrintDriver.SetFontEnlarge((byte) 0x00);
                BluetoothPrintDriver.BT_Write(print_string);
            }

            if(QRcode!=null){
                try {
                    RTPintImage.printImage(QRcode);
                } catch (Exception e) {
                    return false;
                }
            }

            try {
                // Waits four seconds after the QR code, or after the body when there is none,
                // before the footer is written. An interruption is logged and the footer is still
                // sent.
                Thread.sleep(
                        4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(footerbody!=null) {
                for(String footer_str:footerbody) {
                    Log.d("footerQr","footer message");
                    BluetoothPrintDriver.SetFontEnlarge((byte) 0x00);
                    BluetoothPrintDriver.BT_Write(footer_str);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pDialog.cancel();
            printFinish(result);
            super.onPostExecute(result);
        }
    }



    /**
     * Stores the default adapter in the static field, so later instances skip this lookup while
     * the driver stays connected. A device without Bluetooth gets a toast and false, and a
     * disabled adapter gets false with no toast. Otherwise the bonded devices are added to the
     * shared list, then the driver is created and the connection attempt starts.
     */
    public  void bluetoothRTConnection()
    {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null)  {
            showToast("Bluetooth is unsupported by this device");
            printFinish(false);
            return;
        }
        // Bluetooth switched off: nothing can be printed
        if (!mBluetoothAdapter.isEnabled()) {
            printFinish(false);
        } else {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                    .getBondedDevices();
            if (pairedDevices != null) {
                // The static list is appended to on every call, so it also keeps devices added by
                // earlier attempts; connectRT takes the first match in list order.
                mDeviceList.addAll(pairedDevices);
                setupChat();
                connectRT();
            }
            else
                printFinish(false);

        }
    }
    private void showToast(String msg) {
        Toasty.info(context,msg,Toast.LENGTH_SHORT).show();
    }
    public static BluetoothAdapter mBluetoothAdapter;
    public static BluetoothPrintDriver mChatService = null;
    public static final String DEVICE_NAME = "device_name";
    public static ArrayList<BluetoothDevice> mDeviceList = new ArrayList<BluetoothDevice>();
    /**
     * Set up the Bluetooth print driver.
     */
    private void setupChat() {
        // Initialize the BluetoothPrinterDriver to perform bluetooth connections
        mChatService = new BluetoothPrintDriver(context, mHandler);
    }
    // The Handler that gets information back from the BluetoothChatService
    private final Handler mHandler = new Handler() {
        // mHandler is a field initializer, so it already exists when the constructor calls
        // setupChat and passes it to the driver; messages run on the constructing thread's looper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // state 3: printer connected, start printing
                    if (msg.arg1 == 3) {
                        new PrinntClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case MESSAGE_WRITE:
                    break;
                case MESSAGE_READ:
                    byte[] readBuf = (byte[]) msg.obj;
                    String readMessage;
                    String statusMsg = null;
                    // construct the Status response from printer
                    if (readBuf[2] == 0) {
                        statusMsg = "NO ERROR!         ";
                    } else {
                        // Each later test overwrites statusMsg, so when several flags are set the
                        // last match in this order wins: 0x06 reports no paper, not no printer.
                        if ((readBuf[2] & 0x02) != 0) {
                            statusMsg = "ERROR: No printer connected!";
                        }
                        if ((readBuf[2] & 0x04) != 0) {
                            statusMsg = "ERROR: No paper!  ";
                        }
                        if ((readBuf[2] & 0x08) != 0) {
                            statusMsg = "ERROR: Voltage is too low!  ";
                        }
                        if ((readBuf[2] & 0x40) != 0) {
                            statusMsg = "ERROR: Printer Over Heat!  ";
                        }

                    }
                    // Bytes 0 and 1 form a big-endian value that is divided by 10 for display: {0,
                    // 120} gives 120, shown as 12.0 V.
                    double voltage = readBuf[0]*256 + readBuf[1];
                    readMessage = statusMsg + "                                        Battery voltage\ufffd\ufffd" + (float)(voltage/10) + " V";
                    showToast(readMessage);
                    break;
                case MESSAGE_DEVICE_NAME:
                    break;
                case MESSAGE_TOAST:
                    // Only this exact text ends the job with false, and other toasts are ignored.
                    // The key "toast" equals the TOAST constant.
                    if(msg.getData().getString("toast").equals("Unable to connect device")){
                        printFinish(false);
                    }
                    break;
            }
        }
    };

    private void connectRT() {
        if (mDeviceList == null || mDeviceList.size() == 0) {

            printFinish(false);
            return;
        }
        Boolean state=false;
        for (BluetoothDevice device : mDeviceList) {
            // A bonded device whose name equals device_type is chosen, and "OTHER1" takes the
            // first device in the list. The break means only one device is tried.
            if(device_type.equals(device.getName()) || device_type.equals("OTHER1")){
                state=true;
                if (mChatService != null) {
                    // state 0: driver idle, start it before connecting
                    if (mChatService.getState() == 0) {
                        mChatService.start();
                    }
                }
                try {
                    // Printing is not started here; it begins only when the handler receives the
                    // connected state. An exception from connect is logged, and printFinish is not
                    // called for it.
                    if (mChatService != null)
                        mChatService.connect(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

        }
        if(!state){
            printFinish(false);
        }
    }

    public abstract void printFinish(Boolean result);

    public void disconnect() throws IOException {
        if (mChatService != null) {
            mChatService.stop();
        }
    }
    /**
     * Appends spaces while the length is at most length, so the result is longer than length. For
     * example, padString("ab", 3) returns "ab" plus two spaces, length 4, and a longer source is
     * returned unchanged.
     */
    public static String padString(String source, int length) {
        while (source.length() <= length) {
            source += " ";
        }
        return source;
    }
}
