// Stand-in for the Epson ePOS2 printer SDK (a device): the printer's state handed to the ReceiveListener.
package com.epson.epos2.printer;

public class PrinterStatusInfo {
    private final int connection;

    PrinterStatusInfo(int connection) {
        this.connection = connection;
    }

    public int getConnection() {
        return connection;
    }

    public int getOnline() {
        return connection;
    }

    /** 0: paper loaded. */
    public int getPaper() {
        return 0;
    }

    /** 0: mains powered. */
    public int getBatteryLevel() {
        return 0;
    }
}
