package suport.spl.com.tabordering.model;

public class Product {
    public int id, kotType, stockControl, vatProduct, is_demo, quntity_change, status, priceChange;
    public int expire_mode, quick_stock_add, is_combo, isIngredient, isSelect;
    public String code, name, subCatergory, catergory, image, barCode, measurment, notes, taxCode, qty, poolId;
    public double price, taxValue, safety_level, default_cost, max_qty;

    public Product() {
        code = "";
        name = "";
        subCatergory = "";
        catergory = "";
        image = "";
        barCode = "";
        measurment = "";
        notes = "";
        taxCode = "";
        qty = "";
        poolId = "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getCatergory() {
        return catergory;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }
}
