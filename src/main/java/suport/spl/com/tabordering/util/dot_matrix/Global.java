package suport.spl.com.tabordering.util.dot_matrix;

/**
 * Messages that DotMatrix and PrintString show for the dot-matrix printer.
 */
public class Global {
    public static String toast_success = "Printer connected";
    public static String toast_fail_printer_connection = "Printer connection failed";
    public static String toast_usbpermit = "Allow the USB printer, then print again";
    public static String toast_notconnect = "Printer not connected";
}
