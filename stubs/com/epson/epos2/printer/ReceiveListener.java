// Stand-in for the Epson ePOS2 printer SDK (a device): told the outcome of each sendData.
package com.epson.epos2.printer;

public interface ReceiveListener {
    void onPtrReceive(Printer printerObj, int code, PrinterStatusInfo status, String printJobId);
}
