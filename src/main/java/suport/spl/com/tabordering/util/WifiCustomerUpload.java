/*
 * Sends one JSON string to port 50200 at the given IP from a background thread and reports the
 * outcome to the abstract isSuccess on the main thread. The string comes from the constructor;
 * arguments passed to execute are not read.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;

public abstract class WifiCustomerUpload extends AsyncTask<String,Void,Boolean> {
    InetSocketAddress sockAdr;
    Socket s;

    int timeout;
    Context context;
    boolean isSucces = false;
    String ip,json;
    DataOutputStream dataOutputStream;
    String path;

    public WifiCustomerUpload(String ip, String json, Context context, String path) {
        this.ip = ip;
        this.json = json;
        this.context = context;
        this.path = path;
    }


    @Override
    protected Boolean doInBackground(String... param) {
        System.out.println("fpfp "+ip);
        try {
            sockAdr = new InetSocketAddress(ip, 50200);
            s = new Socket();
            timeout = 4000;
            // Connect waits at most 4000 ms; a timeout or any other failure falls through to a
            // catch and yields false.
            s.connect(sockAdr, timeout);
            dataOutputStream = new DataOutputStream(s.getOutputStream());
            // writeUTF sends a two-byte length then modified UTF-8, so a string over 65535 encoded
            // bytes throws and the task reports false.
            dataOutputStream.writeUTF(json);
            System.out.println("fpfp "+json);
            dataOutputStream.close();
            s.close();
            isSucces = true;
        }catch (NoRouteToHostException e){
            System.out.println("fpfp "+e);
            isSucces = false;
        }catch (ConnectException e){
            System.out.println("fpfp "+e);
            isSucces = false;
        }catch (Exception e){
            System.out.println("fpfp "+e);
            isSucces = false;
        }


        return isSucces;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        isSuccess(aBoolean);
    }

    public abstract boolean isSuccess(boolean suc);
}
