// Stand-in for the HDX serial port SDK (a device): the settings a serial printer is opened with.
package com.hdx.lib.serial;

public class SerialParam {
    public final int baudrate;
    public final String path;
    public final int flags;

    public SerialParam(int baudrate, String path, int flags) {
        this.baudrate = baudrate;
        this.path = path;
        this.flags = flags;
    }
}
