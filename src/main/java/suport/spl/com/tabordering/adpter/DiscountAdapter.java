/*
 * Shows the available discount plans in an ArrayAdapter, one row per plan with its name and value.
 * A fixed-amount plan (value_type equal to Utility.DISCOUNT_VAL) shows the currency after the
 * name. Any other type is shown with a percent sign after the value. A plan that the Database
 * reports as already added to the temporary discounts of orderID gets a disabled-colour bar.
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
import suport.spl.com.tabordering.model.Discount;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public class DiscountAdapter extends ArrayAdapter<Discount> {

    private String currency = "";
    private Database database;
    Context mContext;
    public ArrayList<Discount> priceLists;
    /**
     * value_type, value and plan_name are scratch fields overwritten by each getView call, not
     * per-row state.
     */
    int value_type, orderID;
    Double value;
    Typeface face, faceIcon;
    String plan_name;
    Locale langFormat = Locale.ENGLISH;
    private int decimalP = 2;

    HashMap<String, String> ProfileData;

    public DiscountAdapter(ArrayList<Discount> priceLists, Context context, String currency, Typeface face, Typeface faceIcon, int orderID) {

        super(context, R.layout.price_list, priceLists);

        this.priceLists = priceLists;//dataSet
        this.mContext = context;
        this.currency = currency;
        this.face = face;
        this.faceIcon = faceIcon;
        this.orderID = orderID;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Discount dataModel = getItem(position);
        // A new Database is created on every getView call.
        database = new Database(mContext);
        plan_name = dataModel.plan_name;
        value_type = dataModel.value_type;
        value = dataModel.value;
        boolean isTempAdded = database.isDiscountAddTemp(orderID, dataModel.plan_id);
        // A fresh view is inflated each time and convertView is ignored, so the disabled colour
        // set below never carries over to another row.
        View listItem = LayoutInflater.from(getContext()).inflate(R.layout.price_list, null, true);


        TextView pname = (TextView) listItem.findViewById(R.id.txt_addon_name);
        TextView pprice = (TextView) listItem.findViewById(R.id.txt_addon_price);
        View vw = (View) listItem.findViewById(R.id.view);
        pname.setTypeface(face);
        pprice.setTypeface(face);
        if (isTempAdded) {
            vw.setBackgroundColor(mContext.getResources().getColor(R.color.tra_disable));
        }

        // With value 10 and decimalP 2, a fixed-amount plan shows "10.00" and "Name ($)" for
        // currency "$"; any other type shows "10.00%" and the bare name.
        if (value_type == Utility.DISCOUNT_VAL) {

            pprice.setText(String.format(langFormat, "%,." + decimalP + "f", value));
            pname.setText(plan_name + " (" + currency + ")");
        } else {
            pprice.setText(String.format(langFormat, "%,." + decimalP + "f", value) + "%");
            pname.setText(plan_name);
        }


        // Both text views are tagged with the row position.
        pname.setTag(position);

        pprice.setTag(position);
        return listItem;
    }


}
