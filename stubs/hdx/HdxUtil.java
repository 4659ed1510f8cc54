// Stand-in for the HDX terminal SDK (a device): keeps the serial function and printer power last set.
package hdx;

public class HdxUtil {
    public static int serialFunction;
    public static int printerPower;

    public static void SwitchSerialFunction(int function) {
        serialFunction = function;
    }

    public static void SetPrinterPower(int on) {
        printerPower = on;
    }
}
