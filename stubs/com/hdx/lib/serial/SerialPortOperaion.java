// Stand-in for the HDX serial port SDK (a device): the data a serial port hands back (message what 1).
package com.hdx.lib.serial;

public class SerialPortOperaion {
    public static class SerialReadData {
        public int size;
        public byte[] data;
    }
}
