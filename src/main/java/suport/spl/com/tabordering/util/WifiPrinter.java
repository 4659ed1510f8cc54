/*
 * Holds a printer IP and KOT text; print() hands both to a background AsyncTask whose
 * doInBackground copies them into its own fields and returns null.
 */
package suport.spl.com.tabordering.util;

import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class WifiPrinter {
    public static final String TAG = "Socket" ;
    public String ip,kot;
    public boolean isSend = true;

      public WifiPrinter(String ip,String kot) {
        this.ip = ip;
        this.kot = kot;
    }


    public void print(){
        // A new Task per call, since an AsyncTask instance can execute only once.
        new Task().execute(ip,kot);
    }

    class Task extends AsyncTask<String, Void, String> {

        Socket sock;
        Socket sock2;
        PrintWriter oStream;
        DataOutputStream dataOutputStream;
        String ip;
        String kot;
        byte[] cut_paper = new byte[] { 29, 86, 65, 16};
        byte[] open = new byte[] {0x1b, 0x70, 0x00, 0x64,(byte) 0xfa};

        @Override
        protected String doInBackground(String... param) {
            ip = param[0];
            kot = param[1];
            return null;
        }

    }

}
