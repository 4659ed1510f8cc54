package suport.spl.com.tabordering.model;

public class OrderDestinationAdapter {
    public int id;
    public String name, description, code, uniqueId;
    public int isUse, orderId;

    public OrderDestinationAdapter() {
        name = "";
        description = "";
        code = "";
        uniqueId = "";
    }

    public OrderDestinationAdapter(int id, String name, String description) {
        this();
        this.id = id;
        this.name = name;
        this.description = description;
        this.code = name;
    }

    public String getCode() {
        return code;
    }
}
