/*
 * Plain data holder for a customer record whose public fields are read and written directly. The
 * constructor sets every string field to an empty string and every int field to zero, so no field
 * is null on a fresh instance.
 */
package suport.spl.com.tabordering.model;

public class Customer {
    public String table;
    public String unique_reference;
    public String first_name;
    public String last_name;
    public String email;
    public String phone_number;
    public String title;
    public String billing_name;
    public String address;
    public String city;
    public String region;
    public String postal_code;
    public String country;
    public int print_qr_code;
    public String discription;
    public String image_path;
    public String duration;
    public String start_date;
    public String end_date;
    public int customer_status;
    public String loyalty_program;
    public int loyalty_type;
    public String customer_total_outstanding;
    public String job;
    public int bill_enable;
    /**
     * Because strings start empty rather than null, callers can concatenate or compare them
     * without null checks until something assigns null.
     */
    public Customer(){
        table = "";
        unique_reference = "";
        first_name = "";
        last_name = "";
        email = "";
        phone_number = "";
        title = "";
        billing_name = "";
        address = "";
        city = "";
        region = "";
        postal_code = "";
        country = "";
        print_qr_code = 0;
        discription = "";
        image_path = "";
        duration = "";
        start_date = "";
        end_date = "";
        customer_status = 0;
        loyalty_program = "";
        loyalty_type = 0;
        customer_total_outstanding = "";
        job = "";
        bill_enable = 0;
    }

}
