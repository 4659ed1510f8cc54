// Stand-in for the Alcor smart-card reader SDK (a device): how the reader is attached.
package amlib.hw;

public enum HWType {
    eUSB
}
