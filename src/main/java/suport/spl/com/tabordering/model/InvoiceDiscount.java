/*
 * Describes one discount applied to an invoice or to a line. The constructor zeroes the numbers
 * and empties the strings, but it does not assign str_discount_type.
 */
package suport.spl.com.tabordering.model;

public class InvoiceDiscount {
    public int id , invoice_number;
    public String line_number;
    public int discount_type,customer_on,apply_to_invoice;
    public double discount_value;
    public String discount_ref,plan_id,plan_name;
    public double totalLineDiscount;
    public int isAuto;
    public  InvoiceDiscount(){
        this.id =0;
        this.invoice_number=0;
        this.line_number = "";
        this.discount_type=0;
        this.customer_on=0;
        this.apply_to_invoice=0;
        this.discount_value=0;
        this.discount_ref="";
        this.plan_id="";
        this.plan_name ="";
        this.totalLineDiscount = 0;
        this.isAuto = 0;
    }
    /**
     * Not assigned by the constructor, so it is null until set.
     */
    public String str_discount_type;
}
