/*
 * Pairs a product code with its in-hand quantity and an integer stock-control flag.
 */
package suport.spl.com.tabordering.model;

public class StockControll {
    public String productCode = "";
    public double inHandQty = 0;
    public int isStockControlOn = 0;
}
