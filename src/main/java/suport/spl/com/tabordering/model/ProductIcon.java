/*
 * Describes a product icon's image, URL, code, type and status. The one-argument constructor fills
 * in url, and getUrl is the only accessor.
 */
package suport.spl.com.tabordering.model;

public class ProductIcon {
    public String image ;
    public String url;
    public String code;
    public int type;
    public int icon_type;
    public int status;
    public String path;
    public String iconId;
    public ProductIcon(String url){
        this.url = url;
        this.iconId = iconId;
    }
    public ProductIcon(){

    }

    public String getUrl() {
        return url;
    }
}
