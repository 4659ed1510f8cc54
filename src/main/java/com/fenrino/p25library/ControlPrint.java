/*
 * Builds printer command bytes for text, linear barcodes, PDF417 barcodes, line feeds and bitmaps,
 * and sends them through the session from P25Session.getInstance(). Each print method follows the
 * same path: check the input, build the payload, wrap it with PocketPos.FramePack using type byte
 * 0x44, send it with sendSocketMsg, and raise a matching GlobalVariable flag such as PRINTING or
 * FEED_LINE only when the send returns true. The public style fields keep their values between
 * calls, and only printData reads them, so set them before printing the text they should apply to.
 * The return value is sendSocketMsg's result, except for a zero-line feed.
 */
package com.fenrino.p25library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.ByteConvert;
import com.fenrino.p25library.util.ByteUtil;
import com.fenrino.p25library.util.GlobalVariable;
import com.fenrino.p25library.util.Printer;

import java.util.Vector;

/**
 * POS type <span style="color:red;">P25</span><br>
 * Pos print control class<br>
 */
public class ControlPrint {

    /**
     * Taken from P25Session.getInstance() when the instance is created; every frame built here is
     * sent through it.
     */
    P25Session session = P25Session.getInstance();
    /**
     * printData turns this into one of three alignment bytes.
     */
    public static enum PrintJustification {
        LEFT,
        CENTER,
        RIGHT;
    }

    public static enum Font {
        BIG,
        NORMAL;
    }

    /**
     * Barcode Type value
     */
    public static enum BarcodeType {
        /**
         * 12
         */
        UPC_A,
        /**
         * 8
         */
        UPC_E,
        /**
         * 13
         */
        EAN_13,
        /**
         * 8
         */
        EAN_8,
        CODE128;
    }

    /**
     * Twice or Three times
     */
    public static enum PDF417ExpandTime {
        _2_TIMES,
        _3_TIMES;
    }

    /**
     * Style state that printData reads on each call; changing it has no effect on text already
     * sent.
     */
    public PrintJustification printJustification = PrintJustification.LEFT;
    public boolean underlineMode = false;
    public boolean doubleWidth = false;
    public boolean doubleHeight = false;
    public Font fontSize = Font.NORMAL;

    /**
     * print string
     * Return value does not represent the actual printing results
     *
     * @param printData print string
     * @return result
     */
    public boolean printData(String printData) {
        if (printData == null) {
            Log.e("P25Library", "ControlPrint.printData(..):parameter printData must not be null");
            return false;
        }

        byte c_style;
        // Each of the 16 combinations of underlineMode, doubleWidth, doubleHeight and fontSize
        // gives its own style byte, e.g. underline off, double width on, double height off and
        // Font.NORMAL gives 0x21.
        if (underlineMode) {
            if (doubleWidth) {
                if (doubleHeight) {
                    if (fontSize == Font.BIG) {
                        c_style = (byte) 0xB0;
                    } else {
                        c_style = (byte) 0xB1;
                    }
                } else {
                    if (fontSize == Font.BIG) {
                        c_style = (byte) 0xA0;
                    } else {
                        c_style = (byte) 0xA1;
                    }
                }
            } else {
                if (doubleHeight) {
                    if (fontSize == Font.BIG) {
                        c_style = (byte) 0x90;
                    } else {
                        c_style = (byte) 0x93;
                    }
                } else {
                    if (fontSize == Font.BIG) {
                        c_style = (byte) 0x80;
                    } else {
                        c_style = (byte) 0x81;
                    }
                }
            }
        } else {
            if (doubleWidth) {
                if (doubleHeight) {
                    if (fontSize == Font.BIG) {
                        c_style = 0x30;
                    } else {
                        c_style = 0x31;
                    }
                } else {
                    if (fontSize == Font.BIG) {
                        c_style = 0x20;
                    } else {
                        c_style = 0x21;
                    }
                }
            } else {
                if (doubleHeight) {
                    if (fontSize == Font.BIG) {
                        c_style = 0x10;
                    } else {
                        c_style = 0x13;
                    }
                } else {
                    if (fontSize == Font.BIG) {
                        c_style = 0x00;
                    } else {
                        c_style = 0x01;
                    }
                }
            }
        }

        byte align;
        // LEFT gives 0x30, CENTER 0x31 and RIGHT 0x32; a null printJustification throws
        // NullPointerException at the switch, so no current value reaches the default branch.
        switch (printJustification) {
            case LEFT:
                align = 0x30;
                Log.i("jsmith","align="+align);
                break;

            case CENTER:
                align = 0x31;
                break;

            case RIGHT:
                align = 0x32;
                break;

            default:
                align = 0x32;
                break;
        }

        // Printer.printfont builds the payload from the string, the style byte, the alignment byte
        // and two more fixed bytes.
        byte[] respData = Printer.printfont(printData, c_style, align, (byte) 0x1A, (byte) 0x30);
        byte[] respData1 = PocketPos.FramePack((byte) 0x44, respData, 0, respData.length);
        boolean retval = session.sendSocketMsg(respData1);
        if (retval) {
            GlobalVariable.PRINTING = true;
        }
        return retval;
    }

    /**
     * print linear-shape barcode<br>
     * return value does not represent the actual printing results<br>
     * <p>numeric barcodes: <br>
     * t: UPC-A type, need 12 number<br>
     * t: UPC-E type, need 8 number<br>
     * t: EAN-13 type, need 13 number<br>
     * t: EAN-8 type, need 8 number</p>
     *
     * @param barcodeType
     * @param barcode
     * @return result
     */
    public boolean printLinearBarcode(BarcodeType barcodeType, String barcode) {
        if (barcode == null) {
            Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter barcode must not be null");
            return false;
        }

        // The payload is four header bytes followed by the barcode's bytes in the platform default
        // charset, e.g. EAN_8 "12345678" becomes 1D 6B 03 08 followed by the eight digit bytes,
        // twelve bytes in all.
        byte[] command = new byte[4 + barcode.getBytes().length];
        command[0] = 0x1D;
        command[1] = 0x6B;

        // CODE128 skips the digit and length checks; the fourth byte is the byte length cast to
        // byte, so only lengths up to 255 keep their value, e.g. 300 would be written as 44.
        if (barcodeType == BarcodeType.CODE128) {
            command[2] = 0x49;
            command[3] = (byte) (barcode.getBytes().length);
        } else {
            // The regex needs at least one digit, so an empty numeric barcode fails here before
            // any length check.
            if (!(barcode.matches("[0-9]+"))) {
                Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter barcode must be 0~9");
                return false;
            }

            // The type and length bytes are written before the length check, but a mismatch
            // returns false and the half-filled array is dropped.
            if (barcodeType == BarcodeType.EAN_8) {
                command[2] = 3;
                command[3] = 8;
                if (barcode.getBytes().length != 8) {
                    Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter ean-8 barcode length must be 8");
                    return false;
                }
            } else if (barcodeType == BarcodeType.EAN_13) {
                command[2] = 2;
                command[3] = 13;
                if (barcode.getBytes().length != 13) {
                    Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter ean-13 barcode length must be 13 null");
                    return false;
                }
            } else if (barcodeType == BarcodeType.UPC_A) {
                command[2] = 0;
                command[3] = 12;
                if (barcode.getBytes().length != 12) {
                    Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter upc-a barcode length must be 12 null");
                    return false;
                }
            } else if (barcodeType == BarcodeType.UPC_E) {
                command[2] = 1;
                command[3] = 8;
                if (barcode.getBytes().length != 8) {
                    Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter upc-e barcode length must be 8 null");
                    return false;
                }
            }
        }

        // The barcode bytes go right after the four-byte header for CODE128 and for the numeric
        // types alike.
        System.arraycopy(barcode.getBytes(), 0, command, 4, barcode.getBytes().length);

        byte[] respData1 = PocketPos.FramePack((byte) 0x44, command, 0, command.length);
        boolean retval = session.sendSocketMsg(respData1);
        if (retval) {
            GlobalVariable.LINEAR_BARCODE_PRINTING = true;
        }
        return retval;
    }

    /**
     * print PDF417-shape barcode
     *
     * @param time
     * @param barcode
     * @return result
     */
    public boolean printPDF417Barcode(PDF417ExpandTime time, String barcode) {
        if (barcode == null) {
            Log.e("P25Library", "ControlPrint.printLinearBarcode(..)parameter barcode must not be null");
            return false;
        }

        // The layout is two command bytes, an expansion byte (0x10 for _2_TIMES, 0x11 otherwise),
        // four zero bytes, the data length at offsets 7 and 8, then the data from offset 9, e.g.
        // "AB" gives an 11-byte array.
        byte[] command = new byte[9 + barcode.getBytes().length];
        command[0] = 0x1D;
        command[1] = 0x6B;
        if (time == PDF417ExpandTime._2_TIMES) {
            command[2] = (byte) (0x10);
        } else {
            command[2] = (byte) (0x11);
        }

        command[3] = 0x00;
        command[4] = 0x00;
        command[5] = 0x00;
        command[6] = 0x00;
        // The converted length is copied in at offset 7, which leaves two bytes before the data
        // starts at offset 9; no upper limit on the barcode length is checked.
        byte[] len = ByteConvert.int2byte2(barcode.getBytes().length);
        System.arraycopy(len, 0, command, 7, len.length);

        System.arraycopy(barcode.getBytes(), 0, command, 9, barcode.getBytes().length);

        byte[] respData1 = PocketPos.FramePack((byte) 0x44, command, 0, command.length);
        boolean retval = session.sendSocketMsg(respData1);
        if (retval) {
            GlobalVariable.PDF47_BARCODE_PRINTING = true;
        }

        return retval;
    }

    /**
     * feed line
     * return value does not represent the actual printing results
     *
     * @param lines lines range must be 0~255(includes 0 and 255)
     * @return result
     */
    public boolean feed(int lines) {
        // The count is sent as one unsigned byte, which sets the 0..255 range; 255 is stored as
        // (byte) 0xFF.
        if (lines > 255 || lines < 0) {
            Log.e("P25Library", "ControlPrint.feed(..):parameter lines range must be 0~255(includes 0 and 255)");
            return false;
        }

        // should not throw 0 to device.
        if (lines == 0) {
            // For zero lines no frame is sent and FEED_LINE stays unset; if a feed-line listener
            // is registered, it is told straight away that the feed finished.
            if (session.getFeedLineResponseListener() != null) {
                session.getFeedLineResponseListener().onFinishedResponse();
            }
            return true;
        }

        // The command is two fixed bytes and the line count, e.g. 5 lines gives 1B 64 05.
        byte[] command = new byte[3];
        command[0] = (byte) 0x1b;
        command[1] = (byte) 0x64;
        command[2] = (byte) lines;

        byte[] respData1 = PocketPos.FramePack((byte) 0x44, command, 0, command.length);
        boolean retval = session.sendSocketMsg(respData1);
        if (retval) {
            GlobalVariable.FEED_LINE = true;
        }

        return retval;
    }

    /**
     * print Bitmap
     * return value does not represent the actual printing results
     *
     * @param mBitmap
     * @return result
     */
    public boolean printImage(Bitmap mBitmap) {
        boolean retval = false;
        // mBitmap must not be null, because toGrayscale reads its size at once.
        Bitmap bitmap = toGrayscale(mBitmap);

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Vector<Integer> data = new Vector<Integer>();

            // inverted RGB value of every pixel, row by row
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // For example, white 0xFFFFFFFF becomes 0x000000 and black 0xFF000000 becomes
                    // 0xFFFFFF; the alpha byte is masked off first, so dark pixels give large
                    // values.
                    data.add(~(bitmap.getPixel(j, i) & 0xffffff) & 0xffffff);
                }
            }

            // The Vector is unboxed into the int array that ByteUtil.binToHex2 takes along with
            // the width and height.
            int[] coad = new int[data.size()];
            for (int i = 0, len = data.size(); i < len; i++) {
                coad[i] = data.get(i).intValue();
            }

            byte[] send = ByteUtil.binToHex2(coad, width, height);
            // When binToHex2 returns null or an empty array, nothing is sent and false is
            // returned.
            if (send != null && send.length > 0) {
                byte[] respData = PocketPos.FramePack((byte) 0x44, send, 0, send.length);
                retval = session.sendSocketMsg(respData);
                if (retval) {
                    GlobalVariable.PRINTING_BMP = true;
                }
            }
        }

        return retval;
    }

    /**
     * return bmpGreyScale image
     *
     * @param bmpOriginal source image
     * @return result
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // RGB_565 has no alpha channel, so the result is a new, opaque bitmap and the source
        // bitmap is only read.
        Bitmap bmpGrayScale = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        // Every pixel is first set to opaque black, so where the source is transparent, the drawn
        // result blends over black.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                bmpGrayScale.setPixel(j, i, 0xFF000000);
            }
        }

        Canvas c = new Canvas(bmpGrayScale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 turns each drawn colour into its grey value before it reaches the
        // canvas.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayScale;
    }
}
