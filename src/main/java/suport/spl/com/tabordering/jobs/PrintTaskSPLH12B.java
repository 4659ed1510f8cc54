/*
 * Prints a receipt on a USB printer through UsbController on a background thread, with a progress
 * dialog open from onPreExecute until onPostExecute. doInBackground first reads one status byte
 * and stops if it signals no paper. It then sends an optional logo, the body text in the printer's
 * default mode, an optional QR image and optional footer text; PrintPic renders both images into
 * ESC/POS raster rows and the text is encoded as GBK. The controller and device given to the
 * constructor carry every send, and cancelDialog closes that controller.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zj.usbsdk.PrintPic;
import com.zj.usbsdk.UsbController;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public abstract class PrintTaskSPLH12B extends AsyncTask<String, String, Boolean> {
    ProgressDialog pDialog;
    Bitmap qrImage;
    ArrayList<String> arr;
    ArrayList<String> footer;
    String path;
    String pathImg;
    Context context;
    UsbController usbCtrl = null;
    UsbDevice dev = null;
    static UsbDeviceConnection mConnection;
    private static UsbEndpoint mEndPoint;

    public PrintTaskSPLH12B(ArrayList<String> arr,
                            String path, Context context, UsbController usbCtrl,
                            UsbDevice usb_device,Bitmap qrImage,ArrayList<String> footer,String pathImg) {
        this.arr = arr;
        this.path = path;
        this.context = context;
        this.usbCtrl = usbCtrl;
        this.dev = usb_device;
        this.footer=footer;
        this.qrImage=qrImage;
        this.pathImg=pathImg;
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Printing, Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        super.onPreExecute();
    }


    @Override
    protected Boolean doInBackground(String... strings) {
        // ESC ! n: select print mode
        byte[] bFont = new byte[3];
        bFont[0] = 0x1b;
        bFont[1] = 0x21;
        try {
            // A status reply of 0x38 is treated as out of paper, and the task ends before anything
            // is sent. The message is shown on the UI thread through onProgressUpdate.
            if(usbCtrl.revByte(dev)==0x38){
                publishProgress("The printer has no paper");
                return false;
            }
            if(!path.equals("")) {
                printImageSPLH12B(path);
            }
            // New arrays are zero-filled, so the mode byte is 0, and clearing bit 4 keeps it 0.
            // ESC ! 0 selects the standard mode for the text that follows.
            bFont[2] &= 0xEF;
            usbCtrl.sendByte(bFont, dev);
            for(String print_string:arr) {
                usbCtrl.sendMsg(print_string,"GBK", dev);
            }
            // pathImg is a file path drawn the same way as the logo, and null skips it. path, by
            // contrast, must be non-null because equals is called on it above.
            if(pathImg!=null){
                printQRSPLH12B(pathImg);
            }
            if(footer!=null) {
                for(String footer_str:footer) {
                    usbCtrl.sendMsg(footer_str, "GBK", dev);
                }
            }
        }
        catch (SecurityException e) {

            // A SecurityException returns false without logging, and any other exception is
            // printed and also returns false. A receipt that was partly sent still reports
            // failure.
            return false;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Runs on the UI thread, so the no-paper message published from doInBackground can be
        // shown as a toast; only values[0] is used.
        Toasty.error(context,values[0],Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        pDialog.cancel();
        printFinish(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled(Boolean a) {
        super.onCancelled(a);
    }

    public abstract void printFinish(Boolean result);

    /**
     * Draws the image file onto a PrintPic canvas 384 dots wide and sends it one raster row per
     * USB write. Each packet is GS v 0 in mode 0 with a width of getWidth()/8 bytes and a height
     * of 1, followed by that row's bytes taken in order from printData through the running index
     * k. At 384 dots wide, 48 data bytes follow the 8-byte header, exactly filling the 56-byte
     * buffer.
     */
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
    /**
     * Same row-by-row GS v 0 output as printImageSPLH12B, used for the QR image file.
     */
    private void printQRSPLH12B(String path) {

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
    /**
     * Does nothing until onPreExecute has created the dialog; after that it dismisses the dialog
     * and closes the USB controller.
     */
    public void cancelDialog(){
        if (pDialog !=null){
            pDialog.cancel();
            usbCtrl.close();
        }
    }
    public void drawImage2(float x, float y, Bitmap bitmap) {
        Canvas canvas = null;
        try {
            canvas.drawBitmap(bitmap, x, y, null);
            if (0 < y + bitmap.getHeight()) {
                bitmap.getHeight();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
