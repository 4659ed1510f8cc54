// Stand-in for the Hoin Wi-Fi printer SDK (a device): a TCP client that writes to the printer's socket and keeps what it sent in printed.
package com.hoin.wfsdk;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Connecting, sending and closing run in call order on one worker thread, and report to the
 * handler: what 0 connected, 1 disconnected, 2 connect error, 4 send failed.
 */
public class WifiCommunication {
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Handler handler;
    private final Executor worker = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "WifiCommunication");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile Socket socket;

    public WifiCommunication(Handler handler) {
        this.handler = handler;
    }

    public void initSocket(final String ip, final int port) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, port), 5000);
                    socket = s;
                    handler.obtainMessage(0).sendToTarget();
                } catch (IOException e) {
                    handler.obtainMessage(2).sendToTarget();
                }
            }
        });
    }

    public void sendMsg(String text, String charset) {
        sndByte(text.getBytes(Charset.forName(charset)));
    }

    public void sndByte(byte[] data) {
        final byte[] copy = data.clone();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = socket;
                try {
                    if (s == null) {
                        throw new IOException("not connected");
                    }
                    s.getOutputStream().write(copy);
                    printed.write(copy, 0, copy.length);
                } catch (IOException e) {
                    handler.obtainMessage(4).sendToTarget();
                }
            }
        });
    }

    /** The next byte the printer sent back, or -1 when none is waiting. */
    public int revByte() {
        Socket s = socket;
        if (s == null) {
            return -1;
        }
        try {
            InputStream in = s.getInputStream();
            return in.available() > 0 ? in.read() : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    public void close() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = socket;
                if (s == null) {
                    return;
                }
                socket = null;
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                handler.obtainMessage(1).sendToTarget();
            }
        });
    }
}
