/*
 * Carries a product code, category and subcategory, all defaulting to empty strings.
 */
package suport.spl.com.tabordering.model;

public class DeleteData {
    public DeleteData(){
        this.pcode ="";
        this.category = "";
        this.subcategory ="";
    }
    public String pcode,category,subcategory;
}
