// Stand-in for the P25 printer library (a device SDK): what a magnetic card read gives.
package com.fenrino.p25library;

public class MagneticCardRecord {
    public String track1 = "";
    public String track2 = "";
    public String track3 = "";
    public String cardHolderName = "";
    public String expireDate = "";
    public String cardNumber = "";
    public String lastFourPAN = "";
    public byte[] ksn;
    public byte[] encryptedTrack1;
    public byte[] encryptedTrack2;
    public byte[] encryptedTrack3;
    public byte[] encryptedMergedTracks;
}
