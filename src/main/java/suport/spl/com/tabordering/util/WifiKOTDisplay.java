/*
 * Exchanges JSON with another device in two directions. send() starts a Task that writes the
 * static json to port 49500 at ip and hands the result to the abstract isSuccess on the main
 * thread. The nested Recive listens on port 60606, reads one string per connection, parses it into
 * a FinishOrder list and posts writeDataOnBd then refreshOrderList to its handler. Because json is
 * static, each constructor call and each received message replace the value every instance sends
 * next.
 */
package suport.spl.com.tabordering.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import suport.spl.com.tabordering.model.FinishOrder;

public abstract class WifiKOTDisplay {
    public String ip;
    public static String json;
    boolean isSucces;
    private Context context;
    Activity activity;
    Dialog dialog;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void send(){
        // A new Task is needed per call because an AsyncTask instance runs only once; ip and json
        // are read at this moment.
        new Task().execute(ip,json);
    }

    public WifiKOTDisplay(String ip, String json) {
        this.ip = ip;
        WifiKOTDisplay.json = json;

    }

    class Task extends AsyncTask<String,Void,Boolean> {
        InetSocketAddress sockAdr;
        Socket s;
        int timeout;
        String ip,json;
        DataOutputStream dataOutputStream;

        @Override
        protected Boolean doInBackground(String... param) {
            // The task works from the copies passed as arguments, which shadow the outer fields.
            ip = param[0];
            json = param[1];
            System.out.println("fpfp "+ip);
            try {
            sockAdr = new InetSocketAddress(ip, 49500);
            s = new Socket();
            timeout = 4000;
            s.connect(sockAdr, timeout);
            dataOutputStream = new DataOutputStream(s.getOutputStream());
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
            // Runs on the main thread; the boolean that isSuccess returns is ignored.
            isSuccess(aBoolean);
        }
    }

    public abstract boolean isSuccess(boolean isSuc);

    public static abstract class Recive implements Runnable {
        DataInputStream dataInputStream;
        ServerSocket serverSocket;
        Socket socket;
        /**
         * Handler() binds to the Looper of the thread that constructs Recive, so both callbacks
         * run there; run() itself loops forever on accept and needs its own thread.
         */
        Handler handler = new Handler();
        List<FinishOrder> finishOrders;
        TypeToken<List<FinishOrder>> token = new TypeToken<List<FinishOrder>>() {};
        Gson gson = new Gson();
        @Override
        public void run() {
            try {
                serverSocket = new ServerSocket();
                // Reuse is set before bind so the port can be bound again while an earlier socket
                // on it is still closing.
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(60606));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                while (true) {
                    socket = serverSocket.accept();
                    try {
                        dataInputStream = new DataInputStream(socket.getInputStream());
                        json = dataInputStream.readUTF();
                        // A final local copy keeps this batch fixed for the posted runnable even
                        // if another connection arrives first.
                        final List<FinishOrder> finishOrders = gson.fromJson(json,token.getType());
                        System.out.println("fgfg "+json);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                writeDataOnBd(finishOrders);
                                refreshOrderList();
                            }
                        });
                    } catch (Exception e) {
                        // A bad or truncated message is only logged; the finally closes this
                        // socket and the loop accepts the next one.
                        System.out.println("fgfg "+e);
                    } finally {
                        socket.close();
                    }

                }

            }catch (Exception e){
                // Reached when bind or accept fails; the listener then stops.
                System.out.println("fgfg "+e);
            }
        }


        public abstract boolean writeDataOnBd(List<FinishOrder> finishOrders);
        public abstract void refreshOrderList();
    }
}
