package suport.spl.com.tabordering.model;

public class BucketItem {
    public int id, listOrder, orderId, kotType, newItem, cancelItem, catchIsEditOrnot, rowId, vatProduct;
    public int discountType, stockControl, stockNotAvailable, isKOT;
    public String code, name, kotTarget, kotNote, addOnName, taxCodes;
    public double qty, price, totalRawval, addOnPrice, discountValue, taxValue;

    public BucketItem() {
        code = "";
        name = "";
        kotTarget = "";
        kotNote = "";
        addOnName = "";
        taxCodes = "";
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getVatProduct() {
        return vatProduct;
    }
}
