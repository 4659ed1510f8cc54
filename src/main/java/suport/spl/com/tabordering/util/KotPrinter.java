/*
 * Drives a networked receipt printer through WifiCommunication. connect opens a socket, and the
 * library reports socket events as Handler messages that update the connection flags. Once
 * connected, a polling thread forwards each byte read from the printer back to the same Handler,
 * which shows a notice when bit 6 of that byte is set. print sends a GBK-encoded string followed
 * by the byteCommands entry at CUT_PAPER.
 */
package suport.spl.com.tabordering.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hoin.wfsdk.WifiCommunication;

import es.dmoral.toasty.Toasty;

/**
 * Each instance has its own connection and state. connFlag is 1 only while a connect is pending;
 * when the connect ends, the ready message, if set, is sent.
 */
public class KotPrinter {
    //The message sent by the rev thread
    private static final int WFPRINTER_REVMSG = 6;
    /**
     * Set to true by message 0 and to false by messages 1, 2 and 4; isConnect returns it, and
     * connect skips opening a socket while it is true.
     */
    public boolean isConnectNetworkPrinter = false;
    /**
     * Set by the caller. Messages 0 and 2 both send it, so it signals that a connect attempt
     * ended, not that it succeeded.
     */
    Message ready;
    Context context;
    int connFlag = 0;
    revMsgThread revThred = null;
    /**
     * Index into byteCommands, used by print after each string.
     */
    final int CUT_PAPER = 16;
    private WifiCommunication wfComm = null;
    final byte[][] byteCommands = {
            {0x1b, 0x40, 0x0a},// 打印机初始化指令
            {0x0a},// 换行
            {0x1b, 0x4d, 0x00},// 标准ASCII字体
            {0x1b, 0x4d, 0x01},// 压缩ASCII字体
            {0x1D, 0x21, 0x00},// 字体不放大
            {0x1D, 0x21, 0x11},// 宽高加倍
            {0x1b, 0x45, 0x00}, // 取消加粗模式
            {0x1b, 0x45, 0x01}, // 选择加粗模式
            // Upside-down printing  0 Cancel, 1 select
            {0x1b, 0x7b, 0x00}, //Cancel  upside-down
            {0x1b, 0x7b, 0x01}, // upside-down
            // The text of the reverber   0 Cancel, 1 select
            {0x1D, 0x42, 0x00}, //Cancel   The text of the reverber
            {0x1D, 0x42, 0x01}, // select   The text of the reverber
            // Rotate font   0 Cancel ，1 select
            {0x1b, 0x56, 0x00}, //Cancel  Rotate 90
            {0x1b, 0x56, 0x01}, // Rotate 90
            {0x0a, 0x1D, 0x56, 0x42, 0x01, 0x0a},
            {0x1b, 0x42, 0x03, 0x03},
            //Partial cutter command
            {0x1D, 0x56, 0x42, 0x5A},
            //Drawer cmmand
            {0x1b, 0x70, 0x00, 0x50, 0x50}, //setting pulse
            {0x10, 0x14, 0x00, 0x05, 0x05},
            {0x1c, 0x2e},
            {0x1c, 0x26},
            {0x1F, 0x11, 0x04},
            {0x1b, 0x63, 0x35, 0x01},
            {0x1b, 0x63, 0x35, 0x00},
            {0x1b, 0x2d, 0x02, 0x1c, 0x2d, 0x02},
            {0x1b, 0x2d, 0x00, 0x1c, 0x2d, 0x00},
            {0x1F, 0x11, 0x03}
    };
    final byte[][] byteCodebar = {
            {0x1b, 0x40},// 打印机初始化指令
            {0x1b, 0x40},
            {0x1b, 0x40},
            {0x1b, 0x40},
            {0x1b, 0x40},
            {0x1b, 0x40},
            {0x1b, 0x40},
            {0x1b, 0x40},
            {0x1b, 0x40},
            {0x1b, 0x40}
    };
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object. KotPrinter must therefore be built on a Looper thread, and every flag update below
     * runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // connected
                case 0:
                    connFlag = 0;
                    isConnectNetworkPrinter = true;
                    revThred = new revMsgThread();
                    revThred.start();
                    if (ready != null) {
                        ready.sendToTarget();
                    }
                    break;
                // Marks the printer disconnected without changing connFlag.
                case 1:
                    isConnectNetworkPrinter = false;
                    // Stops the receive loop of the closed connection.
                    if (revThred != null) {
                        revThred.interrupt();
                    }
                    break;
                // Ends a pending connect without a connection; ready is still sent.
                case 2:
                    connFlag = 0;
                    isConnectNetworkPrinter = false;
                    if (ready != null) {
                        ready.sendToTarget();
                    }
                    break;
                // sending failed
                case 4:
                    connFlag = 0;
                    isConnectNetworkPrinter = false;
                    Toasty.info(KotPrinter.this.context, "Send Data Failed,please reconnect", Toast.LENGTH_SHORT).show();
                    if (revThred != null) {
                        revThred.interrupt();
                    }
                    break;
                case WFPRINTER_REVMSG:
                    // The byte arrives as an Integer in msg.obj and is parsed back from its text.
                    // Shift binds tighter than &, so this reads bit 6: 72 gives 72 >> 6 = 1, and 1
                    // & 1 = 1, which shows the notice.
                    byte bt = (byte) Integer.parseInt(msg.obj.toString());
                    int status = bt >> 6 & 1;
                    //The printer has no paper
                    if (status == 1) {
                        Toasty.info(KotPrinter.this.context, "The printer has no paper", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Polls revByte every 20 ms and posts each value other than -1 to mHandler. The loop ends only
     * when an interrupt makes sleep throw, as messages 1 and 4 trigger.
     */
    class revMsgThread extends Thread {
        @Override
        public void run() {
            try {
                Message rest = new Message();
                while (true) {
                    int resMsg = wfComm.revByte();
                    if (-1 != resMsg) {
                        rest = mHandler.obtainMessage(WFPRINTER_REVMSG);
                        rest.obj = resMsg;
                        mHandler.sendMessage(rest);
                    }
                    sleep(20);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    class checkPrintThread extends Thread {
        @Override
        public void run() {
            try {
                byte[] check = {0x10, 0x04, 0x04};
                while (true) {
                    wfComm.sndByte(check);
                    sleep(15);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public KotPrinter(Context context) {
        wfComm = new WifiCommunication(mHandler);
        this.context = context;

    }

    /**
     * Does nothing while connected. A repeat call during a pending connect is not blocked, because
     * only isConnectNetworkPrinter is checked. The address comes from Database.getPrinterPath.
     */
    public void connect() {
        if (!isConnectNetworkPrinter) {
            connFlag = 1;
            wfComm.initSocket(new Database(context).getPrinterPath(), 9100);
        }
    }

    /**
     * The only gate is connFlag, so a string is sent whenever no connect is pending, and every
     * string is followed by the CUT_PAPER entry.
     */
    public void print(String str) throws Exception {
        if (connFlag == 0) {
            wfComm.sendMsg(str, "GBK");
            SendDataByte(byteCommands[CUT_PAPER]);
        }
    }

    public void close() {
        wfComm.close();
    }

    public boolean isConnect() {
        return isConnectNetworkPrinter;
    }

    /**
     * Sends the raw bytes as given, with no flag check.
     */
    private void SendDataByte(byte[] data) {
        wfComm.sndByte(data);

    }

    @SuppressLint("SimpleDateFormat")
    private void PrintTable() {
    }

    @SuppressLint("SimpleDateFormat")
    private void Print_Ex() {
    }

    public void printBarCode() {
    }
}
