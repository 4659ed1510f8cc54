package suport.spl.com.tabordering.model;

public class ListnameQty {
    public String name, pcode, addon;
    public int qty, rowId, id;

    public ListnameQty() {
        name = "";
        pcode = "";
        addon = "";
    }
}
