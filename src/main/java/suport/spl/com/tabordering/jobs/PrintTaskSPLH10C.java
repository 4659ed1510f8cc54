/*
 * Prints a receipt through a PrinterSPLH10C on a background thread while a non-cancellable
 * progress dialog covers the screen. doInBackground sends parts in a fixed order: an optional logo
 * from a file path, the body lines, an optional QR bitmap, then optional footer lines. A
 * SmartPosException at any step ends the task with false. On the UI thread, onPostExecute closes
 * the dialog, calls destroy on the printer and then passes the result to the subclass through
 * printFinish.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;

import com.fenravel.smartpos.sdk.SmartPosException;
import com.fenravel.smartpos.sdk.printer.PrinterManager;
import com.zj.usbsdk.PrintPic;
import com.zj.usbsdk.UsbController;

import java.util.ArrayList;

import suport.spl.com.tabordering.util.PrinterSPLH10C;

/**
 * Subclasses supply printFinish and run each instance once, as AsyncTask requires; destroy is
 * called on the printer passed in when the task ends.
 */
public abstract class PrintTaskSPLH10C extends AsyncTask<String, String, Boolean> {
    ProgressDialog pDialog;
    Bitmap qrImage;
    ArrayList<String> arr;
    ArrayList<String> footer;
    String path;
    Context context;
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    private PrinterManager mPrinterManager;

    PrinterSPLH10C  printer;
    public PrintTaskSPLH10C(ArrayList<String> arr, String path, Context context,PrinterManager mPrinterManager, PrinterSPLH10C printer, Bitmap qrImage, ArrayList<String> footer) {
        this.arr = arr;
        this.path = path;
        this.context = context;
        this.mPrinterManager=mPrinterManager;
        this.printer=printer;
        this.qrImage=qrImage;
        this.footer=footer;
    }
    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("print success");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        super.onPreExecute();
    }
    @Override
    protected Boolean doInBackground(String... strings) {
        // A task cancelled before the background step starts prints nothing and reports false.
        if (isCancelled()) {
            return false;
        }
        try {
            // An empty path means no logo; equals is called on path, so the constructor must
            // receive a non-null string.
            if(!path.equals("")) {
                printer.printImg(path);
            }
            // More than three lines are printed with one call per line. Three or fewer are joined
            // and sent in a single call with no separator added: a 3-line list becomes one print
            // of line1+line2+line3, while a 4-line list makes four calls.
            if(arr.size()>3) {
                for(String print_string:arr) {
                    printer.print(print_string);
                }
            }else
            {
               StringBuffer buffer = new StringBuffer();
               for(String print_string:arr) {
                   buffer.append(print_string);
                }
                printer.print(buffer.toString());
            }
            if(qrImage!=null){
                printer.printQRImg(qrImage);
            }
            // A null footer skips this block; otherwise the footer follows the same
            // more-than-three rule as the body.
            if(footer!=null) {
                if(footer.size()>3) {
                    for(String footer_str:footer) {
                        printer.print(footer_str);
                    }
                }else
                {
                    StringBuffer footer_buffer = new StringBuffer();
                    for(String footer_str:footer) {
                        footer_buffer.append(footer_str);
                    }
                    printer.print(footer_buffer.toString());
                }
            }
        } catch (SmartPosException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        pDialog.cancel();
        // printFinish runs only after the printer's destroy call has returned.
        printer.destroy();
        printFinish(result);
        super.onPostExecute(result);
    }

    public abstract void printFinish(Boolean result);

    private void printImageSPLH12B(String path) {
        byte[] sendData = new byte[56];
        byte[] printData = null;
        PrintPic pg = new PrintPic();
        pg.initCanvas(384);
        pg.initPaint();
        pg.drawImage(0, 0, path);
        printData = pg.printDraw();
        int k = 0;
        for (int nn = 0; nn < pg.getLength(); nn++) {
            sendData[0] = 0x1D;
            sendData[1] = 0x76;
            sendData[2] = 0x30;
            sendData[3] = 0x00;
            sendData[4] = (byte) (pg.getWidth() / 8);
            sendData[5] = 0x00;
            sendData[6] = 0x01;
            sendData[7] = 0x00;
            int n = 0;
            for (int m = 0; m < (pg.getWidth() / 8); m++) {
                sendData[8 + n] = printData[k];
                n += 1;
                k += 1;
            }
            usbCtrl.sendByte(sendData, dev);
        }
    }

}
