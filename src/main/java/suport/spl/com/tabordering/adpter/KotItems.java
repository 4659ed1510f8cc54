package suport.spl.com.tabordering.adpter;

import java.util.List;

import suport.spl.com.tabordering.model.ListnameQty;

/**
 * One order line in the KOT dialog: the product, its quantity and add-ons, the KOT targets to
 * choose from (spinner1) and the KOT notes to choose from (spinner2).
 */
public class KotItems {
    public String pCode = "", addon = "", target = "", kotNote = "";
    public int rowId, id;
    private String itemname = "";
    private int itemqty;
    private List<String> spinner1, spinner2;

    public KotItems(ListnameQty line, List<String> targets, List<String> notes) {
        itemname = line.name;
        itemqty = line.qty;
        pCode = line.pcode;
        addon = line.addon == null ? "" : line.addon;
        rowId = line.rowId;
        id = line.id;
        spinner1 = targets;
        spinner2 = notes;
    }

    public String getItemname() {
        return itemname;
    }

    public int getItemqty() {
        return itemqty;
    }

    public List<String> getSpinner1() {
        return spinner1;
    }

    public List<String> getSpinner2() {
        return spinner2;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
