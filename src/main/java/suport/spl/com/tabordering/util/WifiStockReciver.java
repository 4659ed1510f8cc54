/*
 * Listens on port 59400 for stock updates: each accepted connection carries one length-prefixed
 * string that Gson turns into a StockControll, which is posted to the abstract writeDataOnBd on
 * the handler's thread. run() blocks in its accept loop, so it needs its own thread.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import suport.spl.com.tabordering.model.StockControll;

public abstract class WifiStockReciver implements Runnable {

    private DataInputStream dataInputStream;
    private ServerSocket serverSocket;
    private Socket socket;
    /**
     * Bound to the Looper of the constructing thread, which is where writeDataOnBd runs.
     */
    private Handler handler = new Handler();
    private StockControll stockControll;
    private TypeToken<StockControll> token = new TypeToken<StockControll>() {};
    private Gson gson = new Gson();
    private Context context;
    private String json;
    @Override
    public void run() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(59400));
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
                // Local final copy so the posted runnable keeps this update; the stockControll
                // field is left untouched.
                final StockControll stockControll = gson.fromJson(json,token.getType());
                System.out.println("fgfg "+json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        writeDataOnBd(stockControll);
                    }
                });
            } catch (Exception e) {
                // Per-connection failures are only logged; the socket is closed and the next
                // connection accepted.
                System.out.println("fgfg "+e);
            } finally {
                socket.close();
            }

        }

        }catch (Exception e){
            // Bind or accept failure ends the listener.
            System.out.println("fgfg "+e);
        }
    }
    public abstract boolean writeDataOnBd(StockControll stockControll);
}
