package suport.spl.com.tabordering.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import suport.spl.com.tabordering.model.ExternalPrinterAdapter;

/**
 * Prints the receipt chunks as one ESC/POS stream on a network printer: TCP to the printer's
 * printer_device on port 9100, or on the port that the address carries ("host:port").
 * CommonBlutoothPrinter and CommonUsbPrinter send the same stream over their own link. The
 * outcome is reported through printFinish on the main thread.
 */
public abstract class CommonNetworkPrinter {
    static final int PORT = 9100;
    /**
     * Widest raster the 58 mm and 80 mm heads both take, in dots.
     */
    private static final int MAX_DOTS = 384;

    Context context;
    ArrayList<String> body;
    String logoPath;
    ExternalPrinterAdapter printer;
    int cashDrawer = 0;
    Bitmap qrCode;
    ArrayList<String> footer;

    public CommonNetworkPrinter(Context context, ArrayList<String> body, String logoPath, ExternalPrinterAdapter printer, Bitmap qrCode, ArrayList<String> footer) {
        this.context = context;
        this.body = body;
        this.logoPath = logoPath;
        this.printer = printer;
        this.qrCode = qrCode;
        this.footer = footer;
    }

    /**
     * Sends the receipt off the main thread. Any failure reports printFinish(false).
     */
    public void print() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    send(receipt());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                printFinish(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void send(byte[] data) throws IOException {
        String[] address = printer.getDevice().split(":");
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address[0], address.length > 1 ? Integer.parseInt(address[1]) : PORT), 5000);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } finally {
            socket.close();
        }
    }

    /**
     * ESC @, the centred logo, the chunks in order, the QR code, the footer, a feed and a cut, then
     * the drawer pulse when cashDrawer is 1.
     */
    byte[] receipt() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x1B, 0x40});
        if (logoPath != null && !logoPath.equals("")) {
            raster(out, BitmapFactory.decodeFile(logoPath));
        }
        for (String chunk : body) {
            out.write(chunk.getBytes("GBK"));
        }
        raster(out, qrCode);
        if (footer != null) {
            for (String line : footer) {
                out.write(line.getBytes("GBK"));
            }
        }
        out.write(new byte[]{0x1B, 0x64, 0x04, 0x1D, 0x56, 0x01});
        if (cashDrawer == 1) {
            out.write(new byte[]{0x1B, 0x70, 0x00, 0x19, (byte) 0xFA});
        }
        return out.toByteArray();
    }

    /**
     * Writes the bitmap centred as a GS v 0 raster, one bit a dot, dark where it is mostly black.
     * A null bitmap writes nothing.
     */
    static void raster(ByteArrayOutputStream out, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (bitmap.getWidth() > MAX_DOTS) {
            bitmap = Bitmap.createScaledBitmap(bitmap, MAX_DOTS, bitmap.getHeight() * MAX_DOTS / bitmap.getWidth(), true);
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight(), rowBytes = (width + 7) / 8;
        out.write(new byte[]{0x1B, 0x61, 0x01, 0x1D, 0x76, 0x30, 0x00,
                (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)}, 0, 11);
        for (int y = 0; y < height; y++) {
            byte[] row = new byte[rowBytes];
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 127 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384) {
                    row[x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            out.write(row, 0, rowBytes);
        }
        out.write(new byte[]{0x0A, 0x1B, 0x61, 0x00}, 0, 4);
    }

    public abstract void printFinish(Boolean result);
}
