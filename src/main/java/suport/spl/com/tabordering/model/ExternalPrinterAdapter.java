/*
 * Data object describing one external printer, with getter and setter pairs over package-private
 * fields that code in the same package can also read directly. The two constructors differ only in
 * whether they set date_time and user. Neither constructor assigns paperSize or deviceId, so those
 * stay 0 and null until their setters are called.
 */
package suport.spl.com.tabordering.model;

public class ExternalPrinterAdapter {
    int id;
    String  printer_name;
    String printer_type;
    String device;
    int paperSize;
    int isEnable;
    String  date_time;
    String  user;
    String deviceId;

    /**
     * Leaves date_time and user null, so getDate_time and getUser return null for printers built
     * this way.
     */
    public ExternalPrinterAdapter(int id, String printer_name, String printer_type, String device, int isEnable) {
        this.id = id;
        this.printer_name = printer_name;
        this.printer_type = printer_type;
        this.device = device;
        this.isEnable = isEnable;
    }

    /**
     * Sets the same fields as the five-argument constructor plus date_time and user.
     */
    public ExternalPrinterAdapter(int id, String printer_name, String printer_type, String device, int isEnable, String date_time, String user) {
        this.id = id;
        this.printer_name = printer_name;
        this.printer_type = printer_type;
        this.device = device;
        this.isEnable = isEnable;
        this.date_time = date_time;
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrinter_name() {
        return printer_name;
    }

    public void setPrinter_name(String printer_name) {
        this.printer_name = printer_name;
    }

    public String getPrinter_type() {
        return printer_type;
    }

    public void setPrinter_type(String printer_type) {
        this.printer_type = printer_type;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Returns 0 unless setPaperSize has been called, since neither constructor assigns it.
     */
    public int getPaperSize() {
        return paperSize;
    }

    public void setPaperSize(int paperSize) {
        this.paperSize = paperSize;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
