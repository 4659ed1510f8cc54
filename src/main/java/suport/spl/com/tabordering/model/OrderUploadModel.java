/*
 * Bundles one order for upload: its bucket items, invoice discounts and add-ons as lists, plus
 * order metadata strings that default to empty.
 */
package suport.spl.com.tabordering.model;

import java.util.ArrayList;
import java.util.List;

public class OrderUploadModel {
    /**
     * Each count field is separate from its list's size and is not updated by adding to the list,
     * so keep the two in step.
     */
    public int bucketItemCount = 0;
    public List<BucketItem> bucketItems =  new ArrayList<>();
    public int orderDiscountCount =0;
    public List<InvoiceDiscount> invoiceDiscounts =new ArrayList<>();
    public int addonsCount= 0;
    public List<Addon> addonList = new ArrayList<>();
    public String uniqueId,oderId,date_time,orderTable,user;
    public int isEditOrder,cancel_order;
    public String tabKey,device_ip,customer;
    public OrderUploadModel(){
        uniqueId = "";
        oderId="";
        date_time = "";
        orderTable = "";
        user = "";
        isEditOrder = 0;
        cancel_order = 0;
        tabKey = "";
        device_ip = "";
        customer ="";
    }
}
