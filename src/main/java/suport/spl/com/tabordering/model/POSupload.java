/*
 * Flat record for one order line together with its order's table, user, discount, add-on and
 * device data. Fields are public, and some also have getters and setters. The constructor gives
 * most strings an empty default and most numbers zero.
 */
package suport.spl.com.tabordering.model;

public class POSupload {

    public int id,cancelItem,newItem;

    public String oderId ,orderTable,vaiter, discription,kot_no;

    /**
     * Quantity is held as text in Qty, so callers parse it before arithmetic; pCode and Qty both
     * default to empty.
     */
    public String pCode ,Qty;

    public int isKOT,isEditOrder,cancel_order;
    public int stockControl;

    public String kotNote , kotTarget;

    public String customer ,tabKey,device_ip;

    public String date_time ;
    public String user;

    /**
     * price is text while totalRawval and addOnPrice are doubles, so any sum with them needs price
     * parsed first.
     */
    public String order_type, product_name,price ;

    public String uniqueId;
    public double totalRawval,addOnPrice;
    public int rowId;
    public double discountValue;
    /**
     * listOrder is not assigned by the constructor and starts at Java's default 0.
     */
    public int discountType,listOrder;
    /**
     * totalDiscountValue defaults to the text "0" rather than empty, while totalDiscountType and
     * strDiscountType are not assigned by the constructor and start null.
     */
    public String totalDiscountValue,totalDiscountType,strDiscountType;
    public String addons;
    /**
     * Assigns defaults field by field. A field that is missing here keeps Java's default of null
     * or 0.
     */
    public POSupload(){
        this.id =0;
        this.oderId = "";
        this.orderTable="";
        this.vaiter = "";
        this.discription = "";
        this.kot_no ="";
        this.pCode = "";
        this.Qty = "";
        this.isKOT = 0;
        this.kotNote = "";
        this.kotTarget = "";

        this.date_time = "";
        this.user = "";

        this.order_type ="";
        this.product_name = "";

        this.newItem = 0;
        this.cancelItem = 0;
        this.totalRawval = 0;
        this.price = "";
        this.isEditOrder = 0;
        this.uniqueId = "";
        this.cancel_order = 0;

        this.device_ip = "";
        this.addons = "";
        this.addOnPrice  = 0;
        this.rowId = 0;
        this.customer = "";
        this.tabKey = "";

        this.discountValue = 0;
        this.discountType  = 0;
        this.totalDiscountValue  = "0";
        this.stockControl = 0;
    }

    /**
     * kotTarget has only this setter; reads go through the public field.
     */
    public void setKotTarget(String kotTarget) {
        this.kotTarget = kotTarget;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getOderId() {
        return oderId;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    public String getOrderTable() {
        return orderTable;
    }

    public void setOrderTable(String orderTable) {
        this.orderTable = orderTable;
    }

    public String getVaiter() {
        return vaiter;
    }

    public void setVaiter(String vaiter) {
        this.vaiter = vaiter;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public String getQty() {
        return Qty;
    }

    /**
     * Writes the capitalised field Qty; the parameter differs only in case, so no this prefix is
     * needed.
     */
    public void setQty(String qty) {
        Qty = qty;
    }

    public int getIsKOT() {
        return isKOT;
    }

    public void setIsKOT(int isKOT) {
        this.isKOT = isKOT;
    }

    public String getKotNote() {
        return kotNote;
    }

    public void setKotNote(String kotNote) {
        this.kotNote = kotNote;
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

    public String getKot_no() {
        return kot_no;
    }

    public void setKot_no(String kot_no) {
        this.kot_no = kot_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

}
