/*
 * Builds one receipt and sends it to an Epson printer through the ePOS2 Printer API, starting
 * inside the constructor. The constructor runs three steps in order. First it creates the Printer
 * and registers this object as its receive listener. Then it buffers every print command, and
 * finally it connects, opens a transaction and sends the buffer. On success printFinish(true) is
 * posted one second later; on failure the Printer is released and printFinish(false) is called at
 * once. The SDK's receive callback later ends the transaction, disconnects and drops the Printer
 * on a background thread.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import suport.spl.com.tabordering.R;

public abstract class EpsonPrintConnector implements ReceiveListener {
    /**
     * A value of 1 adds a drawer pulse after the cut; any other value prints without it.
     */
    private int cashBox =0;
    private Context mContext = null;
    private Printer mPrinter = null;
    /**
     * Main receipt lines; print() iterates this list without a null check, so it must be non-null.
     */
    ArrayList<String> body ;
    /**
     * Optional footer lines; null skips both the footer text and its four-line feed.
     */
    ArrayList<String> billfooter ;
    /**
     * Passed unchanged to the Printer constructor together with lang.
     */
    int printerSeries ;
     int lang ;
     /**
      * Address handed to Printer.connect.
      */
     String target;
    String device_type = "";
    /**
     * Image printed centred at the top of the receipt; an empty string skips it, and the value
     * must not be null because print() calls equals on it.
     */
    String img_path = "";
    /**
     * Optional bitmap printed centred after the body; null skips it.
     */
    Bitmap printQrCode;

    public EpsonPrintConnector(Context context, ArrayList<String> body,String img_path, int printerSeries, int lang, String target, int cashBox, Bitmap qrcode,  ArrayList<String> billfooter) {
        this.mContext = context;
        this.body = body;
        this.img_path=img_path;
        this.printerSeries = printerSeries;
        this.lang = lang;
        this.target = target;
        this.cashBox=cashBox;
        this.printQrCode = qrcode;
        this.billfooter = billfooter;
        // Success here only means the data was sent; the printer's own result arrives later in
        // onPtrReceive and is not passed to printFinish.
        if (runPrintReceiptSequence()) {
            // Handler() with no Looper argument binds to the calling thread's Looper, so this
            // constructor must run on a Looper thread, and the delayed printFinish(true) runs on
            // that same thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    printFinish(true);

                }
            }, 1000);
        } else {
            // This call happens inside the superclass constructor, so a subclass's own field
            // initialisers and constructor body have not run yet.
            printFinish(false);
        }

    }

    /**
     * Order matters: commands can only be buffered once the Printer exists, and sendData sends
     * whatever print() buffered. A failure after the Printer exists calls finalizeObject to clear
     * the buffer and listener; a failed initializeObject has nothing to release.
     */
    private boolean runPrintReceiptSequence() {
        if (!initializeObject()) {
            return false;
        }

        if (!print()) {
            finalizeObject();
            return false;
        }

        if (!printData()) {
            finalizeObject();
            return false;
        }


        return true;
    }

    /**
     * The device's reply is delivered later through onPtrReceive, which performs the disconnect.
     * If sendData throws, the connection is closed here, and any disconnect error is ignored
     * because false is returned either way.
     */
    private boolean printData() {

        if (mPrinter == null) {
            return false;
        }

        if (!connectPrinter()) {
            return false;
        }
        try {
            mPrinter.sendData(Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            try {
                mPrinter.disconnect();
            } catch (Exception ex) {
            }
            return false;
        }
        return true;
    }

    /**
     * If the Printer constructor throws, mPrinter keeps its previous value and false is returned.
     * Registering this object as the listener is what routes onPtrReceive here.
     */
    private boolean initializeObject() {
        try {
            mPrinter = new Printer(printerSeries, lang,mContext);

        } catch (Exception e) {
            return false;
        }

        mPrinter.setReceiveEventListener(this);

        return true;
    }

    /**
     * Clears buffered commands, detaches the listener so no further callbacks arrive, and drops
     * the reference; the null checks in the other methods then treat the printer as gone.
     */
    private void finalizeObject() {
        if (mPrinter == null) {
            return;
        }

        mPrinter.clearCommandBuffer();

        mPrinter.setReceiveEventListener(null);

        mPrinter = null;
    }

    private boolean connectPrinter() {
        if (mPrinter == null) {
            System.out.println("Printer null");
            return false;
        }

        try {
            mPrinter.connect(target, Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            System.out.println("Exception : "+ e);
            System.out.println("target : "+ target);
            System.out.println("Printer connection fail");
            return false;
        }

        // A transaction is opened right after connecting; if it cannot be opened, the connection
        // is closed again.
        boolean  isBeginTransaction=false;

        try {
            mPrinter.beginTransaction();
            isBeginTransaction = true;
        } catch (Exception e) {
        }

        if (isBeginTransaction == false) {
            try {
                mPrinter.disconnect();
            } catch (Epos2Exception e) {
                System.out.println("Printer disconnect fail");

                return false;
            }
        }


        return true;
    }

    /**
     * endTransaction and disconnect sit in separate try blocks so that a failed end still lets
     * disconnect run. Both errors are ignored, then finalizeObject releases the Printer.
     */
    private void disconnectPrinter() {
        if (mPrinter == null) {
            return;
        }

        try {
            mPrinter.endTransaction();
        } catch (final Exception e) {

        }

        try {
            mPrinter.disconnect();
        } catch (final Exception e) {

        }

        finalizeObject();
    }

    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            return false;
        }

        if (status.getConnection() == Printer.FALSE) {
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            return false;
        }

        return true;
    }

    private void dispPrinterWarnings(PrinterStatusInfo status) {
        String warningsMsg = "";

        if (status == null) {
            return;
        }

        // paper near end
        if (status.getPaper() == 1) {
            warningsMsg += mContext.getString(R.string.handlingmsg_warn_receipt_near_end);
        }

        // battery near end
        if (status.getBatteryLevel() == 1) {
            warningsMsg += mContext.getString(R.string.handlingmsg_warn_battery_near_end);
        }
    }

    /**
     * The result code and status are ignored, so success and error lead to the same disconnect and
     * release, run on a new thread rather than the callback's thread.
     */
    @Override
    public void onPtrReceive(Printer printerObj, final int code, PrinterStatusInfo status, String printJobId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                disconnectPrinter();
            }
        }).start();
    }

    /**
     * Only fills the command buffer; nothing reaches the device until printData sends it. Layout
     * from top: optional logo, one feed, body, two feeds, optional QR code, three feeds, optional
     * footer with four feeds, cut, optional drawer pulse. An Epos2Exception from any add call
     * returns false and leaves the partial buffer for finalizeObject to clear.
     */
    public boolean print() {
        if (mPrinter == null) {
            return false;
        }

        try {
            //Section 1 : Make transaction data
             if(!img_path.equals("")){
                 // Alignment applies to the image added below and stays in effect until the next
                 // addTextAlign resets it.
                 mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                 FileInputStream is = null;
                 try {
                     is = new FileInputStream(new File(img_path));




                 } catch (IOException e) {
                     e.printStackTrace();
                 }
                 // An open failure is only printed; the logo is added only when decoding returns a
                 // bitmap.
                 Bitmap img = BitmapFactory.decodeStream(is);
                 if(img!=null){

                     mPrinter.addImage(img, 0, 0,
                             img.getWidth(),
                             img.getHeight(),
                             1,
                             0,
                             0,
                             Printer.PARAM_DEFAULT, 2);

                 }




            }
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);

            mPrinter.addFeedLine(1);
            // Lines are added exactly as given, with no separator between them, so any line breaks
            // must be inside the strings.
            for (String line : body
            ) {
                mPrinter.addText(line.toString());
            }
            mPrinter.addFeedLine(2);

            if (printQrCode != null ) {
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                mPrinter.addImage(printQrCode, 0, 0,
                        printQrCode.getWidth(),
                        printQrCode.getHeight(),
                        1,
                        0,
                        0,
                        Printer.PARAM_DEFAULT, 2);
            }
            // Resets alignment so the footer is left-aligned after the centred QR code.
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            mPrinter.addFeedLine(3);
            if(billfooter!=null){
                for (String line : billfooter
                ) {
                    mPrinter.addText(line.toString());
                }
                mPrinter.addFeedLine(4);
            }



            mPrinter.addCut(1);

            // open the cash drawer
            if(cashBox==1){
                mPrinter.addPulse(0, 0);
            }


            return true;
        } catch (Epos2Exception e) {
            e.printStackTrace();
            return false;
        }

    }



    /**
     * Called once per instance: with true one second after sending, or with false immediately when
     * any step fails.
     */
    public abstract void printFinish (Boolean isDeviceConnect);
}
