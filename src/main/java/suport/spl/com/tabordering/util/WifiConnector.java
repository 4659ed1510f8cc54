/*
 * Opens a socket to a Wi-Fi receipt printer on port 9100 through WifiCommunication, but only when
 * the paper size is SMALL. The library reports connection events to mHandler. The handler sets the
 * static isConnect flag, shows toasts, and starts or interrupts a receive thread that polls the
 * printer for status bytes. wfComm and isConnect are static, so each newly constructed connector
 * with small paper replaces the socket other code uses.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hoin.wfsdk.WifiCommunication;

public class WifiConnector {

    Context context;

    public static WifiCommunication wfComm;
    public static  boolean isConnect=false;

    private final static int WFPRINTER_REVMSG = 6;

    public WifiConnector(Context context, int paperSize, String printerIp) {
        this.context = context;


        // For any size other than SMALL no socket is opened and wfComm keeps its previous value.
        if (paperSize==Utility.SMALL){
            wfComm=new WifiCommunication(mHandler);
            wfComm.initSocket(printerIp, 9100);
        }
    }

    /**
     * As a field initialiser, mHandler exists before the constructor body creates the socket. The
     * no-argument Handler binds to the looper of the constructing thread, which therefore must
     * have one.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // connected
                case 0:
                    connFlag = 0;
                    isConnect=true;
                    Toast.makeText(context, "Connect the WIFI-printer successful", Toast.LENGTH_SHORT).show();
                    revThred = new revMsgThread();
                    revThred.start();

                    break;

                // disconnected
                case 1:

                    isConnect=false;
                    Toast.makeText(context, "Disconnect the WIFI-printer successful", Toast.LENGTH_SHORT).show();
                    try {
                        revThred.interrupt();
                    } catch (Exception e) {
                        // receive thread may not exist
                    }
                    break;
                // connection error
                case 2:
                    connFlag = 0;
                    isConnect=false;

                    Toast.makeText(context, "Printer connection error", Toast.LENGTH_SHORT).show();
                    break;
                // send error
                case 4:

                    connFlag = 0;
                    isConnect=false;
                    Toast.makeText(context, "Send Data Failed,please reconnect", Toast.LENGTH_SHORT).show();
                    try {
                        revThred.interrupt();
                    } catch (Exception e) {
                        // receive thread may not exist
                    }
                    break;
                case WFPRINTER_REVMSG:
                    int paperState = Integer.parseInt(msg.obj.toString());
                    // The cast binds first, then the shift, then the mask, so bit 6 is tested: a
                    // status of 64 gives 1 and shows the no-paper toast.
                    if (((byte) paperState >> 6 & 0x01) == 1) {
                        Toast.makeText(context, "The printer has no paper", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    protected revMsgThread revThred;
    int connFlag;

    /**
     * Polls revByte every 20 ms, and -1 means nothing was received. The loop ends only through an
     * interrupt surfacing in sleep. An interrupt that arrives during revByte leaves the flag set,
     * so the next sleep throws.
     */
    class revMsgThread extends Thread {
        revMsgThread() {

        }

        @Override
        public void run() {
            try {
                Message msg = new Message();

                while (true) {
                    int paperState = wfComm.revByte();

                    if (paperState != -1) {
                        msg = mHandler.obtainMessage(WFPRINTER_REVMSG);
                        msg.obj = paperState;
                        mHandler.sendMessage(msg);
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
