/*
 * Holds business profile details and print flags. imgPath starts empty, decimalPlaces starts at 2,
 * and the flags and invItemNo start at 0, while the other strings start null.
 */
package suport.spl.com.tabordering.model;

public class Profile {
    public String name;
    public String cName;
    public String url;
    public String email;
    public String address;
    public String phone;
    public String country;
    public String city;
    public String imgPath = "";
    public String imageName;
    public int invItemNo = 0;


    public int buiness_name_print = 0;
    public int buiness_address_print = 0;
    public int buiness_phone_print = 0;
    public int decimalPlaces = 2;

}
