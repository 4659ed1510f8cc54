/*
 * Opens a Printer on a background thread, writes raw bytes to its output stream and closes it in a
 * finally block. If the printer is ready, it sends an optional centred logo read from a file, the
 * body lines in GB2312, an optional centred QR bitmap, the footer lines and a cut command. If the
 * printer is not ready, nothing is written and the result is false. Any Throwable is logged and
 * also gives false, and the result reaches printFinish on the UI thread after the dialog closes.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.minipos.device.Printer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import suport.spl.com.tabordering.util.Utility;

public abstract class PrintTaskSPLH13AS extends AsyncTask<String, String, Boolean> {

    private static final byte[] CMD_LINE_FEED = {10};
    /**
     * ESC @ resets the printer's settings and ESC a 1 centres what follows; both are sent before
     * each image.
     */
    private static final byte[] CMD_INIT = {0x1b, 0x40};
    private static final byte[] CMD_ALIGN_CENTER = {0x1b, 0x61, 0x01};
    private static final byte[] CMD_FEED_AND_CUT = {'\n', '\n', '\n', '\n', 0x1D, 0x56, 0x01};
    ProgressDialog pDialog;
    Context context;
    ArrayList<String> footernote;
    ArrayList<String> arr;
    Bitmap qrCode;
    String path;

    public PrintTaskSPLH13AS(ArrayList<String> arr,
                             String path, Context context,Bitmap qrCode,ArrayList<String> footernote) {
        this.arr = arr;
        this.path = path;
        this.context = context;
        this.qrCode = qrCode;
        this.footernote = footernote;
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
        boolean retValue = false;
        Printer printer = null;
        try {
            printer = Printer.newInstance();
            if (printer.ready()) {
                // An empty path skips the logo. A missing file only logs FileNotFoundException,
                // and printing continues with the body text.
                if(!path.equals("")) {
                    printer.getOutputStream().write(CMD_INIT);
                    printer.getOutputStream().write(CMD_ALIGN_CENTER);
                    try {
                        File file = new File(path);
                        FileInputStream fin = new FileInputStream(file);
                        Bitmap bmp = BitmapFactory.decodeStream(fin);
                        printer.getOutputStream().write(Utility.getBytesFromBitmap(bmp));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                for (int a=0;a<arr.size();a++){
                    printer.getOutputStream().write(arr.get(a).getBytes("GB2312"));
                }
                if(qrCode!=null) {
                    printer.getOutputStream().write(CMD_INIT);
                    printer.getOutputStream().write(CMD_ALIGN_CENTER);
                    try {
                        printer.getOutputStream().write(Utility.getBytesFromBitmap(qrCode));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if(footernote!=null) {
                    for (int a = 0; a < footernote.size(); a++) {
                        // Footer lines use getBytes() with the platform default charset, unlike
                        // the GB2312 body lines, so non-ASCII footer text can be encoded
                        // differently.
                        printer.getOutputStream().write(footernote.get(a).getBytes());
                    }
                }
                // GS V 0 cuts the paper. retValue becomes true only after this write, so any
                // earlier failed write leaves the result false.
                byte[] cmd = {0x1D, 0x56, 0};
                printer.getOutputStream().write(cmd);

                retValue = true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (printer != null) printer.close();
        }
        return retValue;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        pDialog.cancel();
        printFinish(result);
        super.onPostExecute(result);
    }
    public abstract void printFinish(Boolean result);
}
