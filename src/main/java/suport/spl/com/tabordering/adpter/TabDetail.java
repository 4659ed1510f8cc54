package suport.spl.com.tabordering.adpter;

public class TabDetail {
    public String tabkey, tabname, masterkey;

    public TabDetail() {
        tabkey = "";
        tabname = "";
        masterkey = "";
    }
}
