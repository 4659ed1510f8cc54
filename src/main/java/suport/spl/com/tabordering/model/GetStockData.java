/*
 * Holds one stock item's code, price, name and image path as strings, with a getter and setter for
 * each public field. The price is kept as text, so callers must parse it before any arithmetic.
 */
package suport.spl.com.tabordering.model;

public class GetStockData {

    public String ST_Code;
    public String ST_ItemPrice;
    public String ST_ProductName;
    public String ST_ImagePath;

    /**
     * Leaves all four fields null until they are set.
     */
    public GetStockData() {
    }

    /**
     * Stores the arguments as given; null arguments are not replaced with empty strings.
     */
    public GetStockData(String ST_Code, String ST_ItemPrice, String ST_ProductName, String ST_ImagePath) {
        this.ST_Code = ST_Code;
        this.ST_ItemPrice = ST_ItemPrice;
        this.ST_ProductName = ST_ProductName;
        this.ST_ImagePath = ST_ImagePath;
    }

    public String getST_Code() {
        return ST_Code;
    }

    public void setST_Code(String ST_Code) {
        this.ST_Code = ST_Code;
    }

    public String getST_ItemPrice() {
        return ST_ItemPrice;
    }

    public void setST_ItemPrice(String ST_ItemPrice) {
        this.ST_ItemPrice = ST_ItemPrice;
    }

    public String getST_ProductName() {
        return ST_ProductName;
    }

    public void setST_ProductName(String ST_ProductName) {
        this.ST_ProductName = ST_ProductName;
    }

    public String getST_ImagePath() {
        return ST_ImagePath;
    }

    public void setST_ImagePath(String ST_ImagePath) {
        this.ST_ImagePath = ST_ImagePath;
    }
}
