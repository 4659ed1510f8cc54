/*
 * Groups an order's money totals, each starting at zero.
 */
package suport.spl.com.tabordering.model;

public class BillValue {
    public double subTotal = 0,totalLineDiscount = 0 ,orderDiscount =0 ,totalTax =0, grandTotal=0,orderActiveTotal=0;
}
