/*
 * Renders products as add-on cards in an ArrayAdapter. The set of selected add-on codes is
 * supplied through setSelected_list, which joins the codes into a comma-separated string. getView
 * splits that string on each call. For a selected product it highlights the card and appends the
 * quantity read from the temporary add-on row keyed by orderId, rowId and the product code. Prices
 * are formatted with the currency prefix and a fixed number of decimals.
 */
package suport.spl.com.tabordering.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.Database;

public class AddonListAdapter extends ArrayAdapter<Product> {

    Locale langFormat = Locale.ENGLISH;
    private ArrayList<Product> productArrayList;
    Context mContext;
    /**
     * Number of decimals used in the price format string; it is never changed from 2 here.
     */
    private int  decimalP=2;
    private String currency="";
    private HashMap<String, String> ProfileData;
    private Double price = 0.0;
    private Database database;
    private int orderId,rowId;
    /**
     * Comma-joined codes of the selected add-ons, rebuilt by buildAddonCodeString.
     */
    private String selected_list = "";
    private List<Addon> tempAddonList;


    public AddonListAdapter(ArrayList<Product> products, Context context, String currency, int orderId, int rowId) {

        super(context, R.layout.addon_item, products);

        this.productArrayList = products;//dataSet
        this.mContext = context;
        this.currency = currency;
        this.orderId = orderId;
        this.rowId = rowId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Product dataModel = getItem(position);
        database = new Database(mContext);

        price=dataModel.getPrice();
        List<String> selctedList = Arrays.asList(selected_list.split(","));
        // A new view is inflated on every call and convertView is ignored, so no colour reset is
        // needed in the unselected branch.
        View listItem = LayoutInflater.from(getContext()).inflate(R.layout.addon_item, null, true);
        CardView cardView = listItem.findViewById(R.id.card_view);
        TextView addonName = (TextView) listItem.findViewById(R.id.txt_addon_name);
        TextView addonPrice = (TextView) listItem.findViewById(R.id.txt_addon_price);

        if (selctedList.contains(dataModel.code)){
           cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.dark_blue));
            addonName.setTextColor(Color.WHITE);
            addonPrice.setTextColor(Color.WHITE);

            // Looks up the temporary add-on row for this order line and code to show the quantity,
            // for example "Cheese x 2".
            Addon addonTemp  = database.getAddonTemp(orderId,rowId,dataModel.code);

            addonName.setText(dataModel.name+" x "+ addonTemp.qty);
        }else {
            addonName.setText(dataModel.name);
        }


        // Locale.ENGLISH fixes grouping and decimal signs; with currency "$", decimalP 2 and price
        // 1234.5 the text becomes "$1,234.50".
        addonPrice.setText(currency + String.format(langFormat, "%,." + decimalP + "f", price));
        addonName.setTag(position);
        addonPrice.setTag(position);
        return listItem;
    }

    /**
     * Joins the codes in list order with commas, for example codes A1 then B2 give "A1,B2";
     * tempAddonList must be non-null before this runs.
     */
    private void buildAddonCodeString() {

        String addonCodeList = "";
        for (Addon addon : tempAddonList) {
            if (addonCodeList.length() > 0) {
                addonCodeList += "," + addon.code;
            } else {
                addonCodeList = addon.code;
            }
        }
        selected_list = addonCodeList;
        System.out.println("scsdfgge "+addonCodeList);
    }


    /**
     * Stores the list and rebuilds the code string; it does not notify the adapter, so rows change
     * only the next time getView runs.
     */
    public void setSelected_list(List<Addon> tempAddonList) {
        this.tempAddonList = tempAddonList;
        buildAddonCodeString();

    }
}
