/*
 * Plain data holder for a discount plan with its day, date and time window, target product and
 * value. The constructor gives every string field an empty default, every number zero and is_add
 * false.
 */
package suport.spl.com.tabordering.model;

public class Discount  {

    public String plan_id , plan_name, day_id, day_name, product_code, start_date, end_date,start_time,end_time ,
    plan_type;
    public int apply_to_invoice , value_type;
    public double value;
    public boolean is_add;
    public int customer_apply;
    public Discount(){
        this.plan_id ="";
        this.plan_name ="";
        this.day_id = "";
        this. day_name = "";
        this.product_code = "";
        this.start_date = "";
        this.end_date = "";
        this.apply_to_invoice = 0;
        this.plan_type = "";
        this.value_type = 0;
        this.value = 0;
        this.is_add = false;
        this.start_time = "";
        this.end_time = "";
        this.customer_apply = 0;
    }
}
