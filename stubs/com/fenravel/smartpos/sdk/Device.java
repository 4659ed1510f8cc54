// Stand-in for the smart POS terminal SDK (a device): hands out the terminal's device managers.
package com.fenravel.smartpos.sdk;

import com.fenravel.smartpos.sdk.printer.PrinterManager;

public class Device {
    private static final Device instance = new Device();
    private final PrinterManager printer = new PrinterManager();

    public static Device getInstance() {
        return instance;
    }

    /** 0 is the built-in printer; the terminal has no other device here. */
    public AbstractDevice getDeviceInstance(int type) {
        return type == 0 ? printer : null;
    }
}
