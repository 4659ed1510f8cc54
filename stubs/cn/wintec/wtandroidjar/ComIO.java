// Stand-in for the Wintec serial printer SDK (a device): the port speed its Printer is opened with.
package cn.wintec.wtandroidjar;

public class ComIO {
    public enum Baudrate { BAUD_38400 }
}
