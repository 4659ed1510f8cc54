/*
 * Holds combo, invoice, pool and product codes with a text quantity and a line number; every field
 * starts as an empty string or zero.
 */
package suport.spl.com.tabordering.model;

public class PoolItem {
    public String comboCode ,invoiceNumber,poolId,productCode,qty,dateTiem;
    public int isEnable,inv_line_no;
    public String name;

    public PoolItem(){
        this.comboCode = "";
        this.invoiceNumber = "";
        poolId = "";
        this.productCode = "";
        this.qty = "";
        this.dateTiem = "";
        this.isEnable = 0;
        this.inv_line_no = 0;
        this.name = "";
    }
}
