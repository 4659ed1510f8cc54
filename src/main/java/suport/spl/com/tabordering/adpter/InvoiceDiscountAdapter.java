/*
 * Lists invoice discounts in price_list rows, showing each plan name and its value formatted to
 * the profile's decimal places. Fixed-value discounts get the currency after the name; other
 * discounts get a percent sign after the value. The delete icon removes the row from discountList
 * and records the discount's id in removeList, which callers can read to learn which discounts
 * were removed. The same list is passed to ArrayAdapter as its backing data, so removing from
 * discountList also shrinks what the adapter shows.
 */
package suport.spl.com.tabordering.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.InvoiceDiscount;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public class InvoiceDiscountAdapter extends ArrayAdapter<InvoiceDiscount> {
    /**
     * Collects the ids of discounts deleted through the row delete icon, in the order they were
     * deleted.
     */
    public  ArrayList<Integer> removeList = new ArrayList<Integer>();

    public ArrayList<InvoiceDiscount> discountList;



    /**
     * Fixing English keeps a dot decimal separator and comma grouping on any device locale, e.g.
     * 1234.5 with 2 places gives "1,234.50".
     */
    Locale langFormat = Locale.ENGLISH;

    private Database database;

    Context mContext;

    Typeface face, faceIcon;
    private int decimalP =2;
    private  String currency ="";
    boolean isView = false;
    HashMap<String,String> ProfileData;


    /**
     * getView takes the decimal places from the stored profile.
     */
    public InvoiceDiscountAdapter(ArrayList<InvoiceDiscount> data, Context context, String currency, Typeface face, Typeface faceIcon, boolean isView) {

        super(context, R.layout.price_list, data);
        this.discountList = data;
        this.mContext = context;
        this.currency =currency;
        this.face =face;
        this.faceIcon =faceIcon;
        this.isView =isView;

    }

    /**
     * Overwritten on every getView call, so these hold only the values of the last row built.
     */
    String plan_name  ;
    int  value_type ;
    Double  value ;

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final InvoiceDiscount invoiceDiscount = getItem(position);
        database = new Database(mContext);
        plan_name  = invoiceDiscount.plan_name;
        value_type = invoiceDiscount.discount_type;
        value = invoiceDiscount.discount_value;

        decimalP = database.getProfileData().decimalPlaces;


        // A new row view is inflated on every call, and convertView is not reused.
        View addOn = LayoutInflater.from(getContext()).inflate(R.layout.price_list, null, true);


        final TextView name = (TextView) addOn.findViewById(R.id.txt_addon_name);
        final TextView price = (TextView) addOn.findViewById(R.id.txt_addon_price);
        final TextView textViewDelete = (TextView) addOn.findViewById(R.id.btn_delete);
        final View line = addOn.findViewById(R.id.view);

        name.setTypeface(face);
        price.setTypeface(face);

        textViewDelete.setTypeface(faceIcon);
        textViewDelete.setText(mContext.getResources().getString(R.string.fa_delete));
        textViewDelete.setVisibility(View.VISIBLE);

        // With DISCOUNT_VAL, a value of 10 and 2 places, the row shows "10.00" with the currency
        // after the name; any other type shows "10.00%".
        if (value_type == Utility.DISCOUNT_VAL) {
            price.setText( String.format(langFormat, "%,." + decimalP + "f",value));
            name.setText(plan_name + " (" + currency + ")");
        } else {
            price.setText(String.format(langFormat, "%,." + decimalP + "f", value) + "%");
            name.setText(plan_name);
        }


        textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was built; notifyDataSetChanged then
                // rebuilds every row, so the rows after it get shifted positions and new
                // listeners.
                discountList.remove(position);
                removeList.add(invoiceDiscount.id);
                notifyDataSetChanged();
            }
        });


        name.setTag(position);
        price.setTag(position);

        return addOn;
    }




}
