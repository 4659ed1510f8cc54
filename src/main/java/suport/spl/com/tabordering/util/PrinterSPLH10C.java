/*
 * Drives a built-in thermal printer through the SDK's PrinterManager. prepare() wraps the
 * printer's init() and a paper check, and destroy() wraps deinit(). The print methods send plain
 * text, an image loaded from a file, a ready-made bitmap, or a test page that switches between
 * several code pages. Images pass through bitmap2Binary first, which flattens them to grey
 * RGB_565, and createQrCodeBitmap builds a black-and-white bitmap that printQRImg can take. Every
 * printing method is synchronized on the instance and ends by sleeping, so one job finishes its
 * wait before another on the same object can start.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fenravel.smartpos.sdk.SmartPosException;
import com.fenravel.smartpos.sdk.printer.PrinterManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class PrinterSPLH10C {

    /**
     * Printer handle supplied by the caller; prepare, destroy and all four printing methods go
     * through it, while the two bitmap helpers do not touch it.
     */
    private PrinterManager mPrinterManager;
    private static final String dividingLine = "-------------------------------";
    private Context mContext;

    public PrinterSPLH10C(Context applicationContext, PrinterManager printerManager) {
        mContext = applicationContext;
        mPrinterManager = printerManager;
    }

    /**
     * Returns 0 when the printer is ready, the SDK's error code when init() throws, and 7 when
     * init() succeeded but paperStatus() reports false; paper is checked only after a successful
     * init.
     */
    public int prepare(){
        //Initialize the printer parameters
        try {
            mPrinterManager.init();
        } catch (SmartPosException e) {
            return e.getErrorCode();
        }
        //check the paper status
        if (!mPrinterManager.paperStatus()) {
            return 7;
        }
        return 0;
    }

    public int destroy(){
        // No exception is caught here and the result is always 0, whatever deinit() did.
        mPrinterManager.deinit();
        return 0;
    }

    /**
     * Print a text
     */
    public synchronized void print(String msg) throws SmartPosException {
        //set printer params
        mPrinterManager.cmdSetHeatingParam(7, 110, 2);
        // Language, encoding, print mode and alignment are set again on every call because
        // languageTest leaves the printer on another code page (language 99 at its end); this
        // restores the CP437 / language 0 pair before the text is sent.
        mPrinterManager.cmdSetPrinterLanguage(0);
        mPrinterManager.setStringEncoding("CP437");
        mPrinterManager.cmdSetPrintMode(0);
        mPrinterManager.cmdSetAlignMode(0);
        //print text
        mPrinterManager.sendData(msg);

        // One line feed after the text so following output starts on a new line.
        mPrinterManager.cmdLineFeed(1);

        //insert some delay before next chunk of printing since it's returned immediately once sent a printing cmd
        try {
            // The 5 s sleep runs while holding this object's lock, so any other synchronized print
            // call on the same instance blocks until it ends; an interrupt only cuts the wait
            // short and the interrupt flag is not restored.
            Thread.sleep(5000);
        } catch (InterruptedException e) { /* mute */ }
    }

    /**
     * Print a bitmap loaded from a file
     */
    public synchronized void printImg(String imgPath) throws SmartPosException {
        //set printer params
        mPrinterManager.cmdSetHeatingParam(7, 110, 2);
        //load image
        Bitmap bitmap = null;
        try {
            // A missing file is only logged, and decodeStream returns null for data it cannot
            // decode. Either way bitmap stays null and no image is printed.
            FileInputStream inputStream = new FileInputStream(new File(imgPath));
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Nothing has been sent to the printer yet apart from the heating parameters, so an
        // unreadable file leaves no partial output and raises nothing for the caller.
        if (bitmap == null) {
            return;
        }

        //convert image to grayscale
        Bitmap bmp = bitmap2Binary(bitmap);
        //cmd print image
        mPrinterManager.cmdBitmapPrint(bmp, 0, 0, 0);

        // The no-argument cmdLineFeed() is used after images, where text uses cmdLineFeed(1).
        mPrinterManager.cmdLineFeed();

        //insert some delay before next chunk of printing since it's returned immediately once sent a printing cmd
        try {
            // Images wait 1 s here, shorter than the 5 s used after text.
            Thread.sleep(1000);
        } catch (InterruptedException e) { /* mute */ }

    }

    /**
     * Prints a bitmap the caller already has, such as one from createQrCodeBitmap; unlike printImg
     * there is no null check, so bmp must be non-null because bitmap2Binary reads its height
     * straight away.
     */
    public synchronized void printQRImg( Bitmap bmp) throws SmartPosException {
        //set printer params
        mPrinterManager.cmdSetHeatingParam(7, 110, 2);

        //convert image to grayscale
        Bitmap barmp = bitmap2Binary(bmp);

        //cmd print image
        mPrinterManager.cmdBitmapPrint(barmp, 0, 0, 0);
        // Feeds one line after the image before the wait below.
        mPrinterManager.cmdLineFeed();

        //insert some delay before next chunk of printing since it's returned immediately once sent a printing cmd
        try {
            // Same 1 s wait as printImg, holding the instance lock for its length.
            Thread.sleep(1000);
        } catch (InterruptedException e) { /* mute */ }
        
    }
    /**
     * Print test pages of multiple languages
     */
    public synchronized void languageTest() throws SmartPosException {
        //print English characters
        mPrinterManager.setStringEncoding("CP437");
        // Each block below switches the string encoding and the printer language number together
        // before sending its header and sample line, so the two stay paired for that block.
        mPrinterManager.cmdSetPrinterLanguage(0);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----English----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("abcdefghijklmnopqrstuvwxyz`1234567890-=~!@#$%^&*()_+[]{};':\",./<>?\\|");
        //print German special characters
        mPrinterManager.setStringEncoding("CP437");
        mPrinterManager.cmdSetPrinterLanguage(0);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("-----German special---");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("\u00c3\u201e \u00c3\u00a4 \u00c3\u2013 \u00c3\u00b6 \u00c3\u0153 \u00c3\u00bc \u00c3\u0178");
        //print Latvian characters
        mPrinterManager.setStringEncoding("CP775");
        mPrinterManager.cmdSetPrinterLanguage(31);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----Latvian Alphabet----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("A\u00c4\u20acBC\u00c4\u0152DE\u00c4\u2019FG\u00c4\u00a2HI\u00c4\u00aaJK\u00c4\u00b6L\u00c4\u00bbMN\u00c5\u2026OPRS\u00c5\u00a0TU\u00c5\u00aaVZ\u00c5\u00bd");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("a\u00c4\ufffdbc\u00c4\ufffdde\u00c4\u201cfg\u00c4\u00a3hi\u00c4\u00abjk\u00c4\u00b7l\u00c4\u00bcmn\u00c5\u2020oprs\u00c5\u00a1tu\u00c5\u00abvz\u00c5\u00be");
        //print French characters
        mPrinterManager.setStringEncoding("CP437");
        mPrinterManager.cmdSetPrinterLanguage(0);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("---French----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("abcdefghijklmnopqrstuvwxyz");
        //print Russian characters
        mPrinterManager.setStringEncoding("CP1251");
        mPrinterManager.cmdSetPrinterLanguage(6);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----Russian Alphabet----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("\u00d0\ufffd\u00d0\u00b0 \u00d0\u2018\u00d0\u00b1 \u00d0\u2019\u00d0\u00b2 \u00d0\u201c\u00d0\u00b3 \u00d0\u201d\u00d0\u00b4 \u00d0\u2022\u00d0\u00b5 \u00d0\ufffd\u00d1\u2018 \u00d0\u2013\u00d0\u00b6 \u00d0\u2014\u00d0\u00b7 \u00d0\u02dc\u00d0\u00b8 \u00d0\u2122\u00d0\u00b9 \u00d0\u0161\u00d0\u00ba \u00d0\u203a\u00d0\u00bb\u00e2\u20ac\u00a0 \u00d0\u0153\u00d0\u00bc \u00d0\ufffd\u00d0\u00bd \u00d0\u017e\u00d0\u00be");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("\u00d0\u0178\u00d0\u00bf \u00d0\u00a0\u00d1\u20ac \u00d0\u00a1\u00d1\ufffd \u00d0\u00a2\u00d1\u201a \u00d0\u00a3\u00d1\u0192 \u00d0\u00a4\u00d1\u201e \u00d0\u00a5\u00d1\u2026 \u00d0\u00a6\u00d1\u2020 \u00d0\u00a7\u00d1\u2021 \u00d0\u00a8\u00d1\u02c6 \u00d0\u00a9\u00d1\u2030 \u00d0\u00aa\u00d1\u0160 \u00d0\u00ab\u00d1\u2039 \u00d0\u00ac\u00d1\u0152 \u00d0\u00ad\u00d1\ufffd \u00d0\u00ae\u00d1\u017d \u00d0\u00af\u00d1\ufffd");
        //print Thai characters
        mPrinterManager.setStringEncoding("CP874");
        mPrinterManager.cmdSetPrinterLanguage(45);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----Thai alphabet----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("\u00e0\u00b8\ufffd \u00e0\u00b8\u201a \u00e0\u00b8\u0192 \u00e0\u00b8\u201e \u00e0\u00b8\u2026 \u00e0\u00b8\u2020 \u00e0\u00b8\u2021 \u00e0\u00b8\u02c6 \u00e0\u00b8\u2030 \u00e0\u00b8\u0160 \u00e0\u00b8\u2039 \u00e0\u00b8\u0152 \u00e0\u00b8\ufffd \u00e0\u00b8\u017d \u00e0\u00b8\ufffd \u00e0\u00b8\ufffd \u00e0\u00b8\u2018 \u00e0\u00b8\u2019 \u00e0\u00b8\u201c \u00e0\u00b8\u201d \u00e0\u00b8\u2022 \u00e0\u00b8\u2013 \u00e0\u00b8\u2014 \u00e0\u00b8\u02dc \u00e0\u00b8\u2122 \u00e0\u00b8\u0161 \u00e0\u00b8\u203a \u00e0\u00b8\u0153 \u00e0\u00b8\ufffd \u00e0\u00b8\u017e \u00e0\u00b8\u0178 \u00e0\u00b8\u00a0 \u00e0\u00b8\u00a1 \u00e0\u00b8\u00a2 \u00e0\u00b8\u00a3 \u00e0\u00b8\u00a4 \u00e0\u00b8\u00a5 \u00e0\u00b8\u00a6 \u00e0\u00b8\u00a7 \u00e0\u00b8\u00a8 \u00e0\u00b8\u00a9 \u00e0\u00b8\u00aa \u00e0\u00b8\u00ab \u00e0\u00b8\u00ac \u00e0\u00b8\u00ad \u00e0\u00b8\u00ae \u00e0\u00b9\ufffd \u00e0\u00b9\u2018 \u00e0\u00b9\u2019 \u00e0\u00b9\u201c \u00e0\u00b9\u201d \u00e0\u00b9\u2022 \u00e0\u00b9\u2013 \u00e0\u00b9\u2014 \u00e0\u00b9\u02dc \u00e0\u00b9\u2122 \u00e0\u00b9\u0161 \u00e0\u00b9\u203a ");
        //print Vietnamese characters
        mPrinterManager.setStringEncoding("CP1258");
        mPrinterManager.cmdSetPrinterLanguage(35);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----Vietnamese alphabet----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("b o \u00c3\u00b4 \u00c6\u00a1 a \u00c3\u00a2 \u00c4\u0192 \u00c3\u00aa e u \u00c6\u00b0 i y r l c");
        //print Arabic characters
        mPrinterManager.setStringEncoding("CP864");
        mPrinterManager.cmdSetPrinterLanguage(22);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----Arabic Common----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("\u00ef\u00ba\u017d \u00ef\u00ba\ufffd \u00ef\u00ba\u2022 \u00ef\u00ba\u2122 \u00ef\u00ba\ufffd \u00ef\u00ba\u00a1 \u00ef\u00ba\u00a5 \u00d9\u00a0 \u00d9\u00a1 \u00d9\u00a2 \u00d9\u00a3 \u00d9\u00a4 \u00d9\u00a5 \u00d9\u00a6 \u00d9\u00a7 \u00d9\u00a8 \u00d9\u00a9");
        //print Romanian characters
        mPrinterManager.cmdSetPrinterLanguage(36);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----Romanian Common----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("\u00c4\u201a \u00c4\u0192 \u00c3\u201a \u00c3\u00a2 \u00c3\u017d \u00c3\u00ae \u00c5\u017e \u00c5\u0178 \u00c5\u00a2 \u00c5\u00a3", "ISO-8859-2");
        //print Traditional Chinese characters
        mPrinterManager.cmdSetPrinterLanguage(98);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----Traditional Chinese----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("\u00e7\u00b9\ufffd\u00e9\u00ab\u201d\u00e5\u00ad\u2014", "BIG5");
        //print simplified characters
        mPrinterManager.cmdSetPrinterLanguage(99);
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("----Simplified Chinese----");
        mPrinterManager.cmdLineFeed(1);
        mPrinterManager.sendData("\u00e7\u00ae\u20ac\u00e4\u00bd\u201c\u00e5\u00ad\u2014", "GB18030");

        // cmdLineFeed() followed by cmdLineFeed(2) leaves blank space after the last block.
        mPrinterManager.cmdLineFeed();
        mPrinterManager.cmdLineFeed(2);

        //insert some delay before next chunk of printing since it's returned immediately once sent a printing cmd
        try {
            // The test page waits 2.8 s, holding the lock like the other print methods.
            Thread.sleep(2800);
        } catch (InterruptedException e) { /* mute */ }

    }

    /**
     * Encodes url as a QR code with ZXing and copies the module matrix into a black-and-white
     * bitmap of width by height; returns null when encode throws WriterException, so callers must
     * check the result before passing it to printQRImg.
     */
    public Bitmap createQrCodeBitmap(String url, int width, int height) {


        // generating pixels
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try{
            BitMatrix bitMatrix;
            bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height);

            // Row-major buffer: point (x, y) sits at y*width + x, e.g. with width 200 the point
            // x=3, y=2 lands at index 403, the layout setPixels expects with stride width.
            int[] pixels = new int[width * height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE; //here black  is predefined Color
                }
            }
            // RGB_565 holds no alpha, which is enough for two colours.
            Bitmap bmp = Bitmap.createBitmap(width, height,Bitmap.Config.RGB_565);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
            return bmp;
        }
        catch (WriterException ex){
        }

        return  null;
    }


    /**
     * Converts an image to grayscale by averaging the red, green and blue channels of every pixel.
     *
     * @param bitmap the source image
     * @return a grayscale RGB_565 image
     */
    public static Bitmap bitmap2Binary(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();



        int[] pixels = new int[width * height];
        // getPixels fills the array row by row with stride width, so index i*width + j below is
        // row i, column j.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);


        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int index = i * width + j;
                int pixel = pixels[index];
                // Each pixel is packed ARGB, so the masks and shifts pull blue from bits 0-7,
                // green from 8-15 and red from 16-23; alpha in bits 24-31 is ignored.
                int b = pixel & 0x000000FF;
                int g = (pixel & 0x0000FF00) >> 8;
                int r = (pixel & 0x00FF0000) >> 16;
                // Integer division keeps the average in 0..255; for 0xFF336699, r=51, g=102, b=153
                // give avg 102 and the pixel becomes 0xFF666666.
                int avg = (r + g + b) / 3;
                int newGary = avg<<16 | avg<<8 | avg;
                // Alpha is forced to 0xFF, so a fully transparent pixel 0x00000000 averages to 0
                // and comes out black.
                pixels[index] = (newGary | 0xFF000000);
            }
        }

        // The converted pixels go into a new bitmap; the source bitmap is only read.
        Bitmap mBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.RGB_565);
        mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);



        return mBitmap;
    }

}
