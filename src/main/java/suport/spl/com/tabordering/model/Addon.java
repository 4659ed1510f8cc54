/*
 * Plain data holder for one add-on line, with empty-string and zero defaults.
 */
package suport.spl.com.tabordering.model;

public class Addon {
    public int isEnable =0;
    public String name="",code="",groupId="",date="";
    public double price=0,cost =0,qty = 0;
    public int lineNumber = 0;
    public int orderID = 0;
}
