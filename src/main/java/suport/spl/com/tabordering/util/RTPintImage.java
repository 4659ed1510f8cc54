/*
 * Sends a bitmap to a Bluetooth printer as one ESC/POS GS v 0 raster image: header, image bytes,
 * then a line feed.
 */
package suport.spl.com.tabordering.util;

import android.graphics.Bitmap;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.mocoo.hang.rtprinter.driver.BitmapConvertUtil;

public class RTPintImage {

    public static void printImage(Bitmap bitmap) {
        Bitmap scaled = BitmapConvertUtil.decodeSampledBitmapFromBitmap(bitmap, 384);
        // Width in bytes, rounded up and split low/high: 384 dots give 383/8+1 = 48, so nL=48,
        // nH=0.
        byte nL = (byte) ((((scaled.getWidth()-1)/8+1) % 256));
        byte nH = (byte) ((((scaled.getWidth()-1)/8+1) / 256));
        // Height in dots: 500 gives pL=244, pH=1.
        byte pL = (byte) (scaled.getHeight() % 256);
        byte pH = (byte) (scaled.getHeight() / 256);

        byte[] bytes=BitmapConvertUtil.convert(scaled);
        // GS v 0 raster bit image header
        byte[] esc = new byte[8];
        // esc[3], the mode byte, stays 0.
        esc[0] = 0x1d;
        esc[1] = 0x76;
        esc[2] = 0x30;
        esc[4] = nL;
        esc[5] = nH;
        esc[6] = pL;
        esc[7] = pH;
        BluetoothPrintDriver.BT_Write(esc);
        BluetoothPrintDriver.BT_Write(bytes);
        esc=new byte[1];
        esc[0] = 0x0A;
        BluetoothPrintDriver.BT_Write(esc);
    }
}
