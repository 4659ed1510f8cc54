/*
 * Sends a list of receipt text chunks to one of many printer back ends and reports back through
 * the caller's Handler. The back end is chosen by the device_type string given to the constructor.
 * Several branches read the Print object that configPrinter (or setPrint) supplies, so one of
 * those must run before print, printTask or kotPrint. Each path ends by setting PrintFinish to
 * "finish" or "notfinish" and sending a message with what ENABLE_BUTTON and arg1 PRINTIT, so the
 * caller can re-enable its controls and read getPrintFinish. Some back ends print on AsyncTask
 * threads and report through printFinish callbacks; others print on the calling thread. The header
 * path, QR bitmap and cash drawer value are set through setters before print and passed to the
 * back ends.
 */
package suport.spl.com.tabordering.util;

import a1088sdk.PrnDspA1088Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.wintec.wtandroidjar.Printer;

import com.hdx.lib.printer.SerialPrinter;

import es.dmoral.toasty.Toasty;

import hdx.HdxUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.bluebamboo.PrintTaskBlueBamboo;
import suport.spl.com.tabordering.jobs.PrintTaskSPLH10C;
import suport.spl.com.tabordering.jobs.PrintTaskSPLH12B;
import suport.spl.com.tabordering.jobs.PrintTaskSPLH13AS;
import suport.spl.com.tabordering.jobs.PrintTaskSPLHTest;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;
import suport.spl.com.tabordering.util.dot_matrix.Global;

public class PrintString {
    /**
     * Status string read through getPrintFinish. The code here only ever stores "finish" or
     * "notfinish".
     */
    String PrintFinish = "notfinish";
    /**
     * Created on the first call to the matching print branch and kept for later calls.
     */
    public PrinterSPLH10C printerSPLH10C;
    /**
     * Passed to most back ends; stays null until setQrCode is called.
     */
    Bitmap qrCode = null;
    private static final String TAG = "PrinterTest";

    private final Typeface face;

    /**
     * Assigned from print.getPrinter() in printTask, and closed by enableButton for one device
     * type.
     */
    Printer printer = null;
    /**
     * Serial printer instance taken at construction; only the PrinntClass path and its helpers use
     * it.
     */
    SerialPrinter mSerialPrinter = SerialPrinter.GetSerialPrinter();
    /**
     * Used as message.what in every completion message, so the Handler can tell it apart from
     * other messages.
     */
    private final int ENABLE_BUTTON = 2;
    /**
     * Sent as arg1 of each completion message, and also passed to Print.configPrinter.
     */
    private final int PRINTIT = 1;
    /**
     * Divisor in StringPrint's wait calculation. Full chunks wait getTime(25) = 8000 ms, and the
     * second-to-last chunk waits getTime(arrSize % 25).
     */
    private final int BUKETSIZE = 25;
    Handler handler;
    /**
     * Count supplied by the caller and used only in StringPrint's wait times. It is not read from
     * rInfoList.
     */
    int arrSize;
    /**
     * Receipt text chunks; every back end receives this same list.
     */
    ArrayList<String> rInfoList;
    String device_type;
    /**
     * Stays 0 unless setCashDrawer is called; only some connectors receive it.
     */
    int cashDrawer = 0;
    private Database dataBase;
    Context context;
    View layout;
    TextView text;
    private Print print;
    String hPath = "";
    /**
     * Created with this object; only printTask uses it.
     */
    PrnDspA1088Activity printerActivity = new PrnDspA1088Activity();

    /**
     * The Database is opened here because several branches of print look up the stored external
     * printer record.
     */
    public PrintString(Context _context, TextView textView, View layout, Handler _handler, String _device_type, int _arrSize, ArrayList<String> _rInfoList) {
        this.context = _context;
        this.text = textView;
        this.layout = layout;
        handler = _handler;
        device_type = _device_type;
        arrSize = _arrSize;
        rInfoList = _rInfoList;
        dataBase = new Database(context);
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
    }


    /**
     * With "NA" the user only gets a toast and print stays as it was. Any other value builds a
     * Print for the device type and hands it PRINTIT and the handler, so it can report on the same
     * channel as the print methods.
     */
    public void configPrinter() {
        if (device_type.equals("NA")) {
            Toasty.info(context, context.getResources().getString(R.string.toast_printer_connection_si), Toast.LENGTH_SHORT, true).show();
        } else {
            print = new Print(context, device_type);
            print.configPrinter(PRINTIT, handler);
        }
    }


    /**
     * Prints one string synchronously on the calling thread. One device type gets raw bytes in
     * GB2312 followed by a feed and a cut. Every other type uses print's Printer, line by line in
     * GBK, then a 6-line feed and a half cut. Both paths then report "finish", whatever the
     * printer did.
     */
    public void printTask(String message) {
        if (device_type.equals("SPLH12A")) {
            // Raw command bytes; the length 3 must match the array.
            printerActivity.PRN_SendData(new byte[]{0x1B, 0x33, 0x50}, 3);
            printerActivity.PRN_LineFeed(1);

            try {
                // If GB2312 encoding throws, the error is only logged, and the feed and cut below
                // still run, with no text printed.
                byte[] mByte = message.getBytes("gb2312");
                printerActivity.PRN_SendData(mByte, mByte.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            printerActivity.PRN_LineFeed(5);
            printerActivity.PRN_CutPaper();

        } else {
            printer = print.getPrinter();
            // The regex splits on LF or CRLF. "A\r\nB\nC" becomes A, B, C, and trailing empty
            // lines are dropped by String.split, so "A\n\n" prints only A.
            String[] lines = message.split("\\r?\\n");
            for (String line : lines) {
                printer.PRN_Print(line, "gbk");
            }

            // Runs after every line has been sent, so the paper is fed and cut once per message,
            // not once per line.
            printer.PRN_PrintAndFeedLine(6);
            printer.PRN_HalfCutPaper();

        }
        PrintFinish = "finish";
        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
    }


    public void print() {
        if (device_type.equals("SPLH10A")) {
            // Runs on the thread pool because StringPrint sleeps for seconds between chunks; the
            // UI thread must not block that long.
            new PrinntClass(rInfoList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (device_type.equals("SPLH12B")) {
            // Each back end below is an anonymous subclass whose printFinish maps the boolean
            // result to PrintFinish and a completion message. A false result also shows a toast.
            // This one needs print's USB control and device, so configPrinter must have run.
            final PrintTaskSPLH12B pt = new PrintTaskSPLH12B(rInfoList, hPath, context, print.getUsbCtrl(), print.getDev(), qrCode, null, null) {
                @Override
                public void printFinish(Boolean printResult) {
                    if (printResult) {
                        PrintFinish = "finish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    } else {
                        PrintFinish = "notfinish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        Toasty.info(PrintString.this.context, "Plaese give permision for usb printer", Toast.LENGTH_LONG).show();

                    }
                }
            };
            pt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // This local Handler hides the field, so the runnable reaches the field as
            // PrintString.this.handler. The no-argument constructor binds to the current thread's
            // Looper, so print must be called on a thread that has one.
            Handler handler = new Handler();
            // Watchdog: after 60000 ms, a task still in RUNNING state is cancelled with
            // interruption, reported as "notfinish" and its dialog is closed. A task that already
            // ended has status FINISHED, so nothing happens then.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (pt.getStatus() == AsyncTask.Status.RUNNING) {
                        pt.cancel(true);
                        Toasty.info(context, "The printer has no paper", Toast.LENGTH_SHORT).show();
                        PrintFinish = "notfinish";
                        PrintString.this.handler.sendMessage(PrintString.this.handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        pt.cancelDialog();
                    }
                }
            }, 60000);
        } else if (device_type.equals("SPLH10C")) {
            if (printerSPLH10C == null)
                printerSPLH10C = new PrinterSPLH10C(context, print.getmPrinterManager());
            // prepare returns a status code that the switch below maps to an action. Codes 1, 3
            // and 6, and any value outside 0–7, send no message, so PrintFinish keeps its old
            // value.
            int initRet = printerSPLH10C.prepare();

            switch (initRet) {
                case 0:
                    // Code 0: the printer is ready, so the print task starts on the thread pool.
                    new PrintTaskSPLH10C(rInfoList, hPath, context, print.getmPrinterManager(), printerSPLH10C, qrCode, null) {
                        @Override
                        public void printFinish(Boolean printResult) {
                            if (printResult) {
                                PrintFinish = "finish";
                                handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                            } else {
                                PrintFinish = "notfinish";
                                handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                                Toasty.info(PrintString.this.context, PrintString.this.context.getResources().getString(R.string.printer_printing_failed), Toast.LENGTH_LONG).show();

                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 1:
                    break;
                case 2:
                    PrintFinish = "notfinish";
                    handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    break;
                case 3:
                    break;
                case 4:
                    // Code 4: the printer object is destroyed before the failure is reported.
                    printerSPLH10C.destroy();
                    PrintFinish = "notfinish";
                    handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    Toasty.info(context, R.string.printer_init_err, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    PrintFinish = "notfinish";
                    handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    Log.d(TAG, "param err!");
                    break;
                case 6:
                    break;
                case 7:
                    PrintFinish = "notfinish";
                    handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    Toasty.info(context, R.string.printer_no_paper, Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (device_type.equals("P10-005434-02")) {
            new PrintTaskBlueBamboo(context, rInfoList, hPath, device_type, qrCode, null) {
                @Override
                public void printFinish(Boolean printResult) {
                    if (printResult) {
                        PrintFinish = "finish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    } else {
                        PrintFinish = "notfinish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        Toasty.info(PrintString.this.context, "Problem with bluetooth connection", Toast.LENGTH_SHORT).show();

                    }
                }

            };
        } else if (device_type.equals("SGT-B58V")) {
            new PrintTaskSPLHTest(context, rInfoList, hPath, device_type, qrCode, null) {
                @Override
                public void printFinish(Boolean printResult) {
                    if (printResult) {
                        PrintFinish = "finish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    } else {
                        PrintFinish = "notfinish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        Toasty.info(PrintString.this.context, "Problem with bluetooth connection", Toast.LENGTH_SHORT).show();

                    }
                }
            };
        } else if (device_type.equals("SPR-350IIOBE")) {

            // The stored printer's connection type picks the failure toast. A type other than
            // Bluetooth, Network or USB gets no toast, though the completion message is still
            // sent.
            ExternalPrinterAdapter ext_printer = dataBase.getExternalPrinter(true);
            new BixolonPrintConnector(context, rInfoList, hPath, device_type, qrCode) {
                @Override
                public void printFinish(Boolean printResult) {
                    if (printResult) {
                        PrintFinish = "finish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    } else {
                        PrintFinish = "notfinish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        if (ext_printer.getPrinter_type().equals("Bluetooth")) {
                            Toasty.info(context, context.getResources().getString(R.string.bluetooth_connection_fail_si), Toast.LENGTH_SHORT, true).show();
                        } else if (ext_printer.getPrinter_type().equals("Network")) {
                            Toasty.info(context, context.getResources().getString(R.string.network_connection_fail_si), Toast.LENGTH_SHORT, true).show();
                        } else if (ext_printer.getPrinter_type().equals("USB")) {
                            Toasty.info(context, context.getResources().getString(R.string.usb_connection_fail_si), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }
            }.setCashDrawer(cashDrawer);

        } else if (device_type.equals("XXZN16-25-0025")) {
            new PrintTaskBlueBamboo(context, rInfoList, hPath, device_type, qrCode, null) {
                @Override
                public void printFinish(Boolean printResult) {
                    if (printResult) {
                        PrintFinish = "finish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    } else {
                        PrintFinish = "notfinish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        Toasty.info(PrintString.this.context, "Problem with bluetooth connection", Toast.LENGTH_SHORT).show();
                    }
                }
            };
        } else if (device_type.equals("PDM-02")) {
            // The connection type string from the stored printer record is passed to DotMatrix
            // unchanged.
            ExternalPrinterAdapter externalPrinterAdapter = dataBase.getExternalPrinter(true);
            String typeStr = externalPrinterAdapter.getPrinter_type();

            new DotMatrix(context, rInfoList, typeStr) {
                @Override
                public void printFinish(Boolean printResult) {
                    if (printResult) {
                        PrintFinish = "finish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    } else {
                        PrintFinish = "notfinish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        Toasty.info(context, Global.toast_fail_printer_connection, Toast.LENGTH_LONG).show();
                    }
                }
            };
        } else if (device_type.equals("TM-T20II")) {
            ExternalPrinterAdapter adapter = dataBase.getExternalPrinter(true);
            String connectionType = adapter.getPrinter_type();
            // The stored record supplies the device, and the cash drawer value is passed as well.
            EpsonPrintConnector epsonPrintConnector = new EpsonPrintConnector(context, rInfoList, hPath, 0, 0, adapter.getDevice(), cashDrawer, qrCode, null) {
                @Override
                public void printFinish(Boolean printResult) {
                    if (printResult) {
                        PrintFinish = "finish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    } else {
                        PrintFinish = "notfinish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        Toasty.info(PrintString.this.context, Global.toast_fail_printer_connection, Toast.LENGTH_LONG).show();
                    }
                }
            };
        } else if (device_type.equals("WI-FI") || device_type.equals("NW")) {
            // Every part of rInfoList is printed, in order.
            kotPrint(TextUtils.join("", rInfoList));
        } else if (device_type.equals("OTHER1") || device_type.equals("ZEBRA ZQ110") || device_type.equals("IssyzonePOS")) {
            // The stored connection type selects the USB, Bluetooth or Network/Wifi class. Any
            // other value prints nothing and sends no completion message.
            final ExternalPrinterAdapter adapter = dataBase.getExternalPrinter(true);
            String connectionType = adapter.getPrinter_type();
            if (connectionType.equals("USB")) {
                new CommonUsbPrinter(context, rInfoList, hPath, adapter, cashDrawer, qrCode, null) {
                    @Override
                    public void printFinish(Boolean printResult) {
                        if (printResult) {
                            PrintFinish = "finish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        } else {
                            PrintFinish = "notfinish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                            Toasty.info(context, Global.toast_fail_printer_connection, Toast.LENGTH_LONG).show();
                        }
                    }

                }.print();
            } else if (connectionType.equals("Bluetooth")) {
                new CommonBlutoothPrinter(context, adapter.getDevice(), rInfoList, hPath, qrCode, null) {
                    @Override
                    public void printFinish(Boolean printResult) {
                        if (printResult) {
                            PrintFinish = "finish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        } else {
                            PrintFinish = "notfinish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                            Toasty.info(context, "Problem with bluetooth connection", Toast.LENGTH_SHORT).show();

                        }
                    }
                }.print();
            } else if (connectionType.equals("Network") || connectionType.equals("Wifi")) {
                new CommonNetworkPrinter(context, rInfoList, hPath, adapter, qrCode, null) {
                    @Override
                    public void printFinish(Boolean printResult) {
                        if (printResult) {
                            PrintFinish = "finish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        } else {
                            PrintFinish = "notfinish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                            Toasty.info(context, context.getResources().getString(R.string.network_connection_fail_si), Toast.LENGTH_SHORT,true).show();
                        }
                    }
                }.print();
            }
        } else if (device_type.equals("OTHER2")) {
            // Same dispatch as the branch above, except that USB goes to DotMatrix, which is also
            // given device_type.
            final ExternalPrinterAdapter adapter = dataBase.getExternalPrinter(true);
            String connectionType = adapter.getPrinter_type();
            if (connectionType.equals("USB")) {
                new DotMatrix(context, rInfoList, connectionType) {
                    @Override
                    public void printFinish(Boolean printResult) {
                        if (printResult) {
                            PrintFinish = "finish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        } else {
                            PrintFinish = "notfinish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                            Toasty.info(context, Global.toast_fail_printer_connection, Toast.LENGTH_LONG).show();
                        }
                    }
                }.setDeviice_type(device_type);
            } else if (connectionType.equals("Bluetooth")) {
                new CommonBlutoothPrinter(context, adapter.getDevice(), rInfoList, hPath, qrCode, null) {
                    @Override
                    public void printFinish(Boolean printResult) {
                        if (printResult) {
                            PrintFinish = "finish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        } else {
                            PrintFinish = "notfinish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                            Toasty.info(context, "Problem with bluetooth connection", Toast.LENGTH_SHORT).show();

                        }
                    }
                }.print();
            } else if (connectionType.equals("Network") || connectionType.equals("Wifi")) {
                new CommonNetworkPrinter(context, rInfoList, hPath, adapter, qrCode, null) {
                    @Override
                    public void printFinish(Boolean printResult) {
                        if (printResult) {
                            PrintFinish = "finish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        } else {
                            PrintFinish = "notfinish";
                            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                            Toasty.info(context, context.getResources().getString(R.string.network_connection_fail_si), Toast.LENGTH_SHORT,true).show();
                        }
                    }
                }.print();
            }
        } else if (device_type.equals("SPLH13AS") || device_type.equals("SPLH10D")) {
            // execute() queues this task on AsyncTask's default serial executor, unlike the
            // thread-pool calls above.
            new PrintTaskSPLH13AS(rInfoList, hPath, context, qrCode, null) {
                @Override
                public void printFinish(Boolean printResult) {
                    if (printResult) {
                        PrintFinish = "finish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                    } else {
                        PrintFinish = "notfinish";
                        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
                        Toasty.info(PrintString.this.context, Global.toast_fail_printer_connection, Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();
        } else {
            // Devices not listed above print every part of rInfoList, in order.
            printTask(TextUtils.join("", rInfoList));
        }
    }


    /**
     * Prints one kitchen ticket synchronously. "WI-FI" sends raw command bytes, the text in GBK
     * and a closing command over the static WifiConnector.wfComm. Any other type uses print's kot
     * printer. Both paths then report "finish", even after a failure.
     */
    public void kotPrint(String message) {
        if (device_type.equals("WI-FI")) {
            // Raw command bytes sent before the text; the array is reused for each block.
            byte[] gs_v_b = new byte[]{0x10, 0x04, 0x04, 0x00};
            WifiConnector.wfComm.sndByte(gs_v_b);
            gs_v_b = new byte[]{0x1B, 0x42, 0x04, 0x01};
            WifiConnector.wfComm.sndByte(gs_v_b);
            try {
                // A 50 ms pause between the command bytes and the text. If interrupted, the
                // exception is only logged, and the thread's interrupt flag is cleared by the
                // throw.
                Thread.sleep(50);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            WifiConnector.wfComm.sendMsg(message, "GBK");
            gs_v_b = new byte[]{0x1D, 0x56, 0x42, (byte) 0x5a};
            WifiConnector.wfComm.sndByte(gs_v_b);
            // The static connection is closed here, so it has to be open again before the next
            // ticket.
            WifiConnector.wfComm.close();
        } else {
            try {
                print.getKotPrinter().print(message);
                // The NW connection is closed after every ticket, as each job opens its own.
                print.getKotPrinter().close();
            } catch (Exception e) {
                // Any exception from print or close lands here: the user sees a toast, and
                // "finish" is still reported below.
                Toasty.info(context, context.getResources().getString(R.string.msg_kot_printer_connection_error), Toast.LENGTH_SHORT).show();
            }
        }
        PrintFinish = "finish";
        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
    }


    /**
     * The argument is in milliseconds and goes straight to Thread.sleep; an interrupt is logged
     * and the wait ends early.
     */
    private void sleep(int nSecond) {
        try {
            Thread.sleep(nSecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If enlargeFontSize throws, the error is logged and the text still prints. A completion
     * message is sent after every chunk, so a list of n chunks produces n messages, plus one more
     * from doInBackground.
     */
    private void sendCharacterDemo(String message) {
        try {
            mSerialPrinter.enlargeFontSize(1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSerialPrinter.printString(message);

        handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
        Log.e(TAG, "print end");
    }

    /**
     * AsyncTask that shows a modal progress dialog while StringPrint sends the chunks to the
     * serial printer. The list constructor sets only arr, and the path constructor sets only path.
     */
    public class PrinntClass extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        String path;
        ArrayList<String> arr;

        public PrinntClass(ArrayList<String> arr) {
            this.arr = arr;
        }

        public PrinntClass(String path) {
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built in onPreExecute, which runs on the UI thread, and made non-cancelable so the
            // user cannot dismiss it while chunks are printing.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Printing...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            if (!arr.isEmpty()) {
                StringPrint(arr);
            }

            // Sent from the background thread; Handler.sendMessage may be called from any thread.
            handler.sendMessage(handler.obtainMessage(ENABLE_BUTTON, PRINTIT, 0, null));
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            // The dialog's window may already be gone, so any exception from dismiss is swallowed
            // and the reference is always cleared.
            try {
                if ((pDialog != null) && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (final Exception e) {
            } finally {
                pDialog = null;
            }
            super.onPostExecute(file_url);
        }

        /**
         * Allows 0.3 s per item, rounded to whole seconds, and returns milliseconds. 25 gives 7.5,
         * rounded to 8, so 8000. 10 gives 3000. 1 gives 0.3, rounded to 0, so 0. Zero or negative
         * input returns 0.
         */
        private int getTime(int arrSize) {
            int milisec = 0;
            if (arrSize > 0) {
                double mil = arrSize * 0.3;
                milisec = ((int) (Math.round(mil))) * 1000;
            }
            return milisec;
        }

        /**
         * Each chunk gets power on, a 200 ms wait, then the print. The first chunk then waits 1 s,
         * the last 4 s, the second-to-last getTime(arrSize % 25) unless arrSize is 25, and the
         * rest 8 s. With 4 chunks and arrSize 60 the waits are 1000, 8000, 3000 and 4000 ms.
         */
        private void StringPrint(ArrayList<String> arr) {
            try {
                for (int i = 0; i < arr.size(); i++) {
                    HdxUtil.SetPrinterPower(1);
                    sleep(200);
                    sendCharacterDemo(arr.get(i));
                    // The first-chunk test comes first, so a single chunk waits 1 s, not 4 s. If
                    // arrSize is 50, the remainder is 0, so the second-to-last chunk gets no wait
                    // at all.
                    if (i == 0)
                        sleep(1000);
                    else if (i == arr.size() - 1)
                        sleep(4000);
                    else if (i == arr.size() - 2 && arrSize != BUKETSIZE)
                        sleep(getTime(arrSize % BUKETSIZE));
                    else
                        sleep(getTime(BUKETSIZE));
                }
            } finally {

                // Runs even if printing throws, so the printer is always powered off and the
                // status is always "finish".
                PrintFinish = "finish";
                HdxUtil.SetPrinterPower(0);
            }
        }

        /**
         * Power is switched off in the finally block even if decoding or printing throws.
         */
        private void PrintImage(String path) {
            Bitmap mBitmap = null;
            try {
                HdxUtil.SetPrinterPower(1);

                try {
                    mBitmap = BitmapFactory.decodeStream(new FileInputStream(new File(path)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                mSerialPrinter.PrintBmp(0, mBitmap);
            } finally {
                HdxUtil.SetPrinterPower(0);
            }

        }

    }

    /**
     * Closes the printer connection for two device types; any other type is left open.
     */
    public void enableButton() {
        if (device_type.equals("SPLH10A")) {
            mSerialPrinter.ClosePrinter();
        } else if (device_type.equals("SPLH10B")) {
            printer.PRN_Close();
        }
    }

    /**
     * The value may be written by background tasks, so it reflects only the last path that
     * finished.
     */
    public String getPrintFinish() {
        return PrintFinish;
    }

    public void setPrintFinish(String printFinish) {
        PrintFinish = printFinish;
    }

    public Print getPrint() {
        return print;
    }

    /**
     * Lets a caller supply an already configured Print instead of calling configPrinter.
     */
    public void setPrint(Print print) {
        this.print = print;
    }


    public int getCashDrawer() {
        return cashDrawer;
    }

    /**
     * Read when print builds a connector, so it must be set before print.
     */
    public void setCashDrawer(int cashDrawer) {
        this.cashDrawer = cashDrawer;
    }

    public String gethPath() {
        return hPath;
    }

    /**
     * Read when print builds a back end; until set, the empty string is passed.
     */
    public void sethPath(String hPath) {
        this.hPath = hPath;
    }

    public Bitmap getQrCode() {
        return qrCode;
    }

    /**
     * Read when print builds a back end, so it must be set before print.
     */
    public void setQrCode(Bitmap qrCode) {
        this.qrCode = qrCode;
    }
}
