/*
 * Reads magnetic stripe cards through the session from P25Session.getInstance(). readMagneticCard
 * sends a timed read request, and the listener that the constructor registers on the session
 * parses each response into a MagneticCardRecord. For plain-text responses, the code scans for
 * numbered tracks and derives the holder name, card number and expiry from them. Encrypted
 * responses are cut at fixed and length-prefixed offsets. Results and failures go to the session's
 * magnetic card listener when one is set. Construct an MSR before reading, because the constructor
 * attaches the parser to the session.
 */
package com.fenrino.p25library;

import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.GlobalVariable;
import com.fenrino.p25library.util.NumberUtil;
import com.fenrino.p25library.util.StringUtil;

/**
 * POS type <span style="color:red;">P25</span><br>
 * Magnetic Card Reader<br>
 * Magnetic Card Data Analysis<br>
 */
public class MSR {
    /**
     * The same getInstance() call that ControlPrint uses; the MSR listener is set on this object.
     */
    private P25Session session = P25Session.getInstance();

    public MSR(){
        session.setMsrResponseListener(new P25Session.MsrResponseListener() {
            @Override
            public void onFinishedResponse(byte[] plainTxt) {
                // Holds the four length digits of a track and is reused for every track.
                byte[] cardPlainLen = new byte[4];
                int count;

                MagneticCardRecord record = new MagneticCardRecord();

                // each track: track number, 4-digit decimal length, track data
                for(int i = 1; i < plainTxt.length;) {
                    // Scanning starts at index 1, so the first byte is never read as a marker;
                    // e.g. with a marker at i=1 and length bytes "0005" at 2..5, i becomes 5, the
                    // data is read from 6..10, and i += count + 1 moves i to 11.
                    if (StringUtil.toHexChar(plainTxt[i]) == '1') {
                        // If the length digits or the data would run past the buffer, the scan
                        // stops and keeps the tracks already read; a negative parsed count also
                        // fails fits.
                        if (!fits(plainTxt, i+1, cardPlainLen.length)) break;
                        System.arraycopy(plainTxt, i+1, cardPlainLen, 0, cardPlainLen.length);
                        i += 4;
                        count = NumberUtil.parseInt(cardPlainLen, 0, cardPlainLen.length, 10);
                        if (!fits(plainTxt, i+1, count)) break;
                        byte[] data = new byte[count];
                        System.arraycopy(plainTxt, i+1, data, 0, count);
                        // If a track marker appears twice, the later data replaces the earlier
                        // value of that track.
                        record.track1 = new String(data);
                    } else if (StringUtil.toHexChar(plainTxt[i]) == '2') {
                        if (!fits(plainTxt, i+1, cardPlainLen.length)) break;
                        System.arraycopy(plainTxt, i+1, cardPlainLen, 0, cardPlainLen.length);
                        i += 4;
                        count = NumberUtil.parseInt(cardPlainLen, 0, cardPlainLen.length, 10);
                        if (!fits(plainTxt, i+1, count)) break;
                        byte[] data = new byte[count];
                        System.arraycopy(plainTxt, i+1, data, 0, count);
                        record.track2 = new String(data);
                    } else if (StringUtil.toHexChar(plainTxt[i]) == '3') {
                        if (!fits(plainTxt, i+1, cardPlainLen.length)) break;
                        System.arraycopy(plainTxt, i+1, cardPlainLen, 0, cardPlainLen.length);
                        i += 4;
                        count = NumberUtil.parseInt(cardPlainLen, 0, cardPlainLen.length, 10);
                        if (!fits(plainTxt, i+1, count)) break;
                        byte[] data = new byte[count];
                        System.arraycopy(plainTxt, i+1, data, 0, count);
                        record.track3 = new String(data);
                    } else {
                        // Bytes that are not a track marker are skipped one at a time, so other
                        // data between tracks does not stop the scan.
                        i++;
                        continue;
                    }
                    i += count + 1;
                }

                // The holder name is the text between the first and second '^', e.g. "A^NAME^REST"
                // gives "NAME"; with no second '^' it runs to the end, and with no '^' at all
                // indexOf gives -1, so the whole track is used.
                if (!record.track1.equals("")) {
                    // get card holder name
                    int pos = record.track1.indexOf("^");
                    record.cardHolderName = record.track1.substring(pos + 1);
                    int pos1 = record.cardHolderName.indexOf("^");
                    if (pos1 >= 0) {
                        record.cardHolderName = record.cardHolderName.substring(0, pos1);
                    }
                }

                if (!record.track2.equals("")) {
                    // For example, ";123=4567" gives cardNumber "123" and expireDate "4567";
                    // expireDate is not changed when no '=' is present or fewer than four
                    // characters follow it.
                    String[] dd = record.track2.split("=");
                    if (dd.length > 1 && dd[1].length() >= 4) {
                        record.expireDate = dd[1].substring(0, 4);
                    }
                    record.cardNumber = dd[0].replace(";", "");
                }

                // The record is delivered only when a magnetic card listener is set; otherwise it
                // is dropped.
                if (session.getMagneticCardResponseListener() != null) {
                    session.getMagneticCardResponseListener().onReadPlainTextCardRecord(record);
                }
            }

            @Override
            public void onFailedResponse() {
                // Failures, including the short encrypted payloads rejected below, are passed on
                // only when a listener exists.
                if (session.getMagneticCardResponseListener() != null) {
                    session.getMagneticCardResponseListener().onReadFailedResponse();
                }
            }

            @Override
            public void onEncryptedResponse(byte[] encryptTxt) {
                MagneticCardRecord record = new MagneticCardRecord();

                // The first four bytes are skipped; a 10-byte KSN follows at offset 4.
                int pos = 4;
                int count = 10;

                // KSN
                if (!fits(encryptTxt, pos, count)) {
                    onFailedResponse();
                    return;
                }
                record.ksn = new byte[count];
                System.arraycopy(encryptTxt, pos, record.ksn, 0, count);
                pos += count;

                // encrypted track1
                if (!fits(encryptTxt, pos, 1)) {
                    onFailedResponse();
                    return;
                }
                // Each encrypted track is preceded by one unsigned length byte, so a track holds 0
                // to 255 bytes.
                count = encryptTxt[pos] & 0xFF;
                pos++;

                if (!fits(encryptTxt, pos, count)) {
                    onFailedResponse();
                    return;
                }
                record.encryptedTrack1 = new byte[count];
                System.arraycopy(encryptTxt, pos, record.encryptedTrack1, 0, count);
                pos += count;

                // encrypted track2
                if (!fits(encryptTxt, pos, 1)) {
                    onFailedResponse();
                    return;
                }
                count = encryptTxt[pos] & 0xFF;
                pos++;

                if (!fits(encryptTxt, pos, count)) {
                    onFailedResponse();
                    return;
                }
                record.encryptedTrack2 = new byte[count];
                System.arraycopy(encryptTxt, pos, record.encryptedTrack2, 0, count);
                pos += count;

                // encrypted track3
                if (!fits(encryptTxt, pos, 1)) {
                    onFailedResponse();
                    return;
                }
                count = encryptTxt[pos] & 0xFF;
                pos++;

                // This check also covers the 34 trailing bytes (4 PAN bytes, 26 name bytes, 4
                // expiry bytes), so the copies below need no further checks; with all three tracks
                // empty, the shortest accepted payload is 4 + 10 + 3 + 34 = 51 bytes.
                if (!fits(encryptTxt, pos, count + 4 + 26 + 4)) {
                    onFailedResponse();
                    return;
                }
                record.encryptedTrack3 = new byte[count];
                System.arraycopy(encryptTxt, pos, record.encryptedTrack3, 0, count);
                pos += count;

                // all encrypted tracks
                record.encryptedMergedTracks = new byte[record.encryptedTrack1.length + record.encryptedTrack2.length + record.encryptedTrack3.length];
                System.arraycopy(record.encryptedTrack1, 0, record.encryptedMergedTracks, 0, record.encryptedTrack1.length);
                System.arraycopy(record.encryptedTrack2, 0, record.encryptedMergedTracks, record.encryptedTrack1.length, record.encryptedTrack2.length);
                System.arraycopy(record.encryptedTrack3, 0, record.encryptedMergedTracks, record.encryptedTrack1.length + record.encryptedTrack2.length, record.encryptedTrack3.length);

                // lastFourPAN
                count = 4;
                byte[] lastFourPAN = new byte[count];
                System.arraycopy(encryptTxt, pos, lastFourPAN, 0, lastFourPAN.length);
                pos += count;

                record.lastFourPAN = new String(lastFourPAN);

                // card holder name
                count = 26;
                byte[] cardHolderNamePlainTxt = new byte[count];
                System.arraycopy(encryptTxt, pos, cardHolderNamePlainTxt, 0, cardHolderNamePlainTxt.length);
                pos += count;

                record.cardHolderName = new String(cardHolderNamePlainTxt);

                // expire date
                byte[] expireDatePlainTxt = new byte[4];
                System.arraycopy(encryptTxt, pos, expireDatePlainTxt, 0, expireDatePlainTxt.length);

                record.expireDate = new String(expireDatePlainTxt);

                if (session.getMagneticCardResponseListener() != null) {
                    session.getMagneticCardResponseListener().onReadEncryptedCardRecord(record);
                }
            }
        });
    }

    /**
     * True when count bytes starting at pos lie inside buf; the test is written as pos <= length -
     * count so that pos + count cannot overflow, e.g. length 10, pos 6, count 4 passes and count 5
     * fails.
     */
    private static boolean fits(byte[] buf, int pos, int count) {
        return buf != null && pos >= 0 && count >= 0 && pos <= buf.length - count;
    }

    /**
     * Read Magnetic Card Record
     * 0<=timeout<=30
     *
     * @param timeout timeout range 0~30(includes 0 and 30)
     * @return result
     */
    public boolean readMagneticCard(int timeout) {
        if (timeout > 30 || timeout < 0) {
            Log.e("P25Library", "MSR.readMagneticCard(..):timeout range must be 0~30(includes 0 and 30)");
            return false;
        }

        byte[] timeoutTxt = new byte[2];
        // Encodes the timeout as two ASCII digits, e.g. 7 becomes '0','7' and 25 becomes '2','5'.
        timeoutTxt[0] = (byte) ((timeout / 10) + '0');
        timeoutTxt[1] = (byte) ((timeout % 10) + '0');

        // The request is framed with type byte 0x48, and the MSR flag is raised only after a
        // successful send; the listener registered in the constructor handles any card data that
        // comes back.
        byte[] respData1 = PocketPos.FramePack((byte) 0x48, timeoutTxt, 0, timeoutTxt.length);
        boolean retval = session.sendSocketMsg(respData1);
        if (retval) {
            GlobalVariable.MSR = true;
        }
        return retval;
    }
}
