package suport.spl.com.tabordering.model;

public class Order {
    public int orderId;
    public String orderNo, dateTime, tableId, tableName, status, expOrderId, uniqueId, customer, user;
    public int cancel_order, finish_order, totalDiscountType;
    public double totalDiscountValue;

    public Order() {
        orderNo = "";
        dateTime = "";
        tableId = "";
        tableName = "";
        status = "";
        expOrderId = "";
        uniqueId = "";
        customer = "";
        user = "";
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTableId() {
        return tableId;
    }

    public String getStatus() {
        return status;
    }

    public String getExpOrderId() {
        return expOrderId;
    }
}
