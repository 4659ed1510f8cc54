package posterminal;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the POS terminal on the restaurant's network (plain Java, no Android). It takes the
 * tablet's writeUTF frames on 127.0.0.1:49500 (orders and cancels) and :50200 (new customers) and
 * keeps them in {@link #orders} and {@link #customers} (and prints them), and it sends the frames
 * the POS sends: finished or cancelled orders to the tablet's 60606 and stock to its 59400.
 * Run alone: {@code java posterminal.PosTerminal}.
 */
public class PosTerminal {
    public static final int ORDER_PORT = 49500, CUSTOMER_PORT = 50200, FINISH_PORT = 60606, STOCK_PORT = 59400;
    public final List<String> orders = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> customers = Collections.synchronizedList(new ArrayList<String>());
    private final List<ServerSocket> servers = new ArrayList<>();

    public PosTerminal start() throws IOException {
        listen(ORDER_PORT, orders);
        listen(CUSTOMER_PORT, customers);
        return this;
    }

    private void listen(final int port, final List<String> frames) throws IOException {
        final ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        // Another run on this machine may hold the port for a while: wait up to a minute for it.
        for (int tries = 0; !server.isBound(); tries++) {
            try {
                server.bind(new InetSocketAddress("127.0.0.1", port));
            } catch (BindException e) {
                if (tries == 600) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
        servers.add(server);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        String frame = new DataInputStream(socket.getInputStream()).readUTF();
                        System.out.println("POS " + port + ": " + frame);
                        synchronized (frames) {
                            frames.add(frame);
                            frames.notifyAll();
                        }
                    } catch (IOException e) {
                        // closed by stop(), or a connection that sent no whole frame
                    }
                }
            }
        }, "pos-" + port);
        thread.setDaemon(true);
        thread.start();
    }

    /** Waits until frames holds count entries and returns the last one, or null after timeoutMs. */
    public static String await(List<String> frames, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (frames) {
            while (frames.size() < count && System.currentTimeMillis() < end) {
                frames.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return frames.size() < count ? null : frames.get(frames.size() - 1);
        }
    }

    public void stop() throws IOException {
        for (ServerSocket server : servers) {
            server.close();
        }
        servers.clear();
    }

    /** One frame per connection, as the tablet reads it: writeUTF, then close. */
    public static void send(String tabletIp, int port, String json) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(tabletIp, port), 4000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(json);
            out.flush();
        }
    }

    /** An order (targetId "") or one of its KOT targets is finished or cancelled. */
    public static void sendFinishedOrder(String tabletIp, String uniqueId, String targetId, int isFinished, int isCancel) throws IOException {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("kotNumber", "");
        frame.put("uniqueId", uniqueId);
        frame.put("targetId", targetId);
        frame.put("isFinished", isFinished);
        frame.put("isCancel", isCancel);
        send(tabletIp, FINISH_PORT, new Gson().toJson(Collections.singletonList(frame)));
    }

    public static void sendStock(String tabletIp, String productCode, double inHandQty, int isStockControlOn) throws IOException {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("productCode", productCode);
        frame.put("inHandQty", inHandQty);
        frame.put("isStockControlOn", isStockControlOn);
        send(tabletIp, STOCK_PORT, new Gson().toJson(frame));
    }

    public static void main(String[] args) throws Exception {
        new PosTerminal().start();
        System.out.println("POS stand-in listening on 127.0.0.1:" + ORDER_PORT + " and :" + CUSTOMER_PORT);
        Thread.currentThread().join();
    }
}
