/*
 * Pairs a discount amount with an integer type code, both zero initially.
 */
package suport.spl.com.tabordering.model;

public class DiscountData {
    public double discountValue = 0;
    public int discountType =0 ;
}
