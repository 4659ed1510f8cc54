// Stand-in for the P25 printer library (a device SDK): the Bluetooth link to the P25; sends command frames (kept in sent) and hands the P25's replies to the listeners.
package com.fenrino.p25library;

import android.bluetooth.BluetoothSocket;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.GlobalVariable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Replies are frames of the command's type: 0x48 carries a card's plain tracks (no data: the read
 * failed), 0x49 its encrypted tracks, 0x44 ends a print command. Listeners are called on the
 * session's reading thread.
 */
public class P25Session {
    public static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private static final P25Session instance = new P25Session();
    private BluetoothSocket socket;
    private volatile MsrResponseListener msrResponseListener;
    private volatile MagneticCardResponseListener magneticCardResponseListener;
    private volatile FeedLineResponseListener feedLineResponseListener;

    public interface MsrResponseListener {
        void onFinishedResponse(byte[] plainTxt);

        void onFailedResponse();

        void onEncryptedResponse(byte[] encTxt);
    }

    public interface MagneticCardResponseListener {
        void onReadPlainTextCardRecord(MagneticCardRecord record);

        void onReadFailedResponse();

        void onReadEncryptedCardRecord(MagneticCardRecord record);
    }

    public interface FeedLineResponseListener {
        void onFinishedResponse();
    }

    public static P25Session getInstance() {
        return instance;
    }

    /** Talks to the P25 over this SPP socket, connecting it if need be; false if it can't connect. */
    public synchronized boolean connect(final BluetoothSocket s) {
        close();
        try {
            if (!s.isConnected()) {
                s.connect();
            }
        } catch (IOException e) {
            return false;
        }
        socket = s;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "P25Session");
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    public synchronized boolean sendSocketMsg(byte[] frame) {
        if (socket == null || frame == null) {
            return false;
        }
        try {
            socket.getOutputStream().write(frame);
        } catch (IOException e) {
            return false;
        }
        sent.write(frame, 0, frame.length);
        return true;
    }

    private void read(BluetoothSocket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                if (in.readByte() != 0x02) {
                    continue;
                }
                byte type = in.readByte();
                int len = in.readUnsignedShort();
                byte[] frame = new byte[len + 6];
                frame[0] = 0x02;
                frame[1] = type;
                frame[2] = (byte) (len >> 8);
                frame[3] = (byte) len;
                in.readFully(frame, 4, len + 2);
                byte[] reply = PocketPos.FrameUnpack(frame, 0, frame.length);
                if (reply != null) {
                    dispatch(reply);
                }
            }
        } catch (IOException e) {
            // the link was closed
        }
    }

    private void dispatch(byte[] reply) {
        MsrResponseListener msr = msrResponseListener;
        if ((reply[0] == 0x48 || reply[0] == 0x49) && GlobalVariable.MSR) {
            GlobalVariable.MSR = false;
            if (msr == null) {
                return;
            }
            if (reply[0] == 0x49) {
                msr.onEncryptedResponse(reply);
            } else if (reply.length == 1) {
                msr.onFailedResponse();
            } else {
                msr.onFinishedResponse(reply);
            }
        } else if (reply[0] == 0x44) {
            FeedLineResponseListener feed = feedLineResponseListener;
            if (GlobalVariable.FEED_LINE && feed != null) {
                feed.onFinishedResponse();
            }
            GlobalVariable.PRINTING = false;
            GlobalVariable.LINEAR_BARCODE_PRINTING = false;
            GlobalVariable.PDF47_BARCODE_PRINTING = false;
            GlobalVariable.FEED_LINE = false;
            GlobalVariable.PRINTING_BMP = false;
        }
    }

    public void setMsrResponseListener(MsrResponseListener listener) {
        msrResponseListener = listener;
    }

    public MagneticCardResponseListener getMagneticCardResponseListener() {
        return magneticCardResponseListener;
    }

    public void setMagneticCardResponseListener(MagneticCardResponseListener listener) {
        magneticCardResponseListener = listener;
    }

    public FeedLineResponseListener getFeedLineResponseListener() {
        return feedLineResponseListener;
    }

    public void setFeedLineResponseListener(FeedLineResponseListener listener) {
        feedLineResponseListener = listener;
    }
}
