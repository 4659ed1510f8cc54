/*
 * A full-screen dialog that either lets the user pick a discount plan for an order or shows the
 * discounts already on an invoice for editing. The constructor used decides the mode: the first
 * takes a plan list and order ID for picking, the second an invoice discount list and a view flag.
 * onCreate sets up the layout, fonts, adapter and click handlers for that mode. The save button,
 * the regular card and a list item click each pass a result to the abstract getDiscount callback
 * and then dismiss; the back button only dismisses.
 */
package suport.spl.com.tabordering.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Locale;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.adpter.DiscountAdapter;
import suport.spl.com.tabordering.adpter.InvoiceDiscountAdapter;
import suport.spl.com.tabordering.model.Discount;
import suport.spl.com.tabordering.model.InvoiceDiscount;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public abstract class DialogDiscountPlan extends Dialog {
    private View layout;
    private final Activity activity;
    private final Context context;
    private final Typeface face, faceIcon;
    /**
     * Set only in view mode; the save handler reads its removeList to find the invoice discount
     * IDs to delete.
     */
    private InvoiceDiscountAdapter adapter;
    private ArrayList<Discount> discountPlan = new ArrayList<>();
    private String currency;
    private String code = "";
    Locale langFormat = Locale.ENGLISH;
    private ArrayList<InvoiceDiscount> invoiceDiscountList;
    private int orderID;
    /**
     * Decimal places for the "%,.Nf" format; with 2 and an English locale, 1500 shows as
     * "1,500.00".
     */
    private int decimalP = 2;
    private ListView list;
    private Database database;
    boolean isView = false;
    private String name;
    private TextView text;
    private Double inHand;
    private String regular_price;
    private SQLiteDatabase searchDB;

    /**
     * Picking mode: isView stays false, so onCreate shows the regular card and the plan list, and
     * orderID keys the temp discount lookups.
     */
    public DialogDiscountPlan(Activity activity, String currency, int decimalP, ArrayList<Discount> discountPlan, int orderID) {
        super(activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = activity;
        this.activity = activity;
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(), "fonts/Font-Awesome-5-Free-Solid-900.otf");
        database = new Database(context);
        this.currency = currency;
        // The caller's list object is kept as is, so the is_add flag set on a clicked plan is
        // visible to the caller too.
        this.discountPlan = discountPlan;
        this.decimalP = decimalP;
        this.orderID = orderID;
        System.out.println("dnjskdshdsj " + discountPlan.size());
    }

    /**
     * View mode: orderID stays 0 and discountPlan stays an empty list, so item clicks must not
     * reach the plan lookups, which the isView check ensures.
     */
    public DialogDiscountPlan(Activity activity, String currency, int decimalP, ArrayList<InvoiceDiscount> invoiceDiscountList, boolean isView) {
        super(activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = activity;
        this.activity = activity;
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(), "font_awesome_5_free_solid_900.otf");
        database = new Database(context);
        this.currency = currency;
        this.invoiceDiscountList = invoiceDiscountList;
        this.decimalP = decimalP;
        this.isView = isView;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_price_layout);

        // The locale from the database sets the grouping and decimal separators used by both
        // String.format calls below.
        langFormat = database.getLocaleCurrency();
        TextView back = (TextView) findViewById(R.id.tvBack1);
        CardView regular = (CardView) findViewById(R.id.regular);
        TextView inHand = (TextView) findViewById(R.id.inHand);
        TextView price = (TextView) findViewById(R.id.price);
        TextView tvTitle = (TextView) findViewById(R.id.paymentTitle);
        TextView tvDone = (TextView) findViewById(R.id.tvDoneText);
        TextView tvDoneIcon = (TextView) findViewById(R.id.tvDoneIcon);
        RelativeLayout tvDoneMain = (RelativeLayout) findViewById(R.id.tvDone);

        inHand.setTypeface(face);
        price.setTypeface(face);
        tvTitle.setTypeface(face);
        tvDone.setTypeface(face);
        back.setTypeface(faceIcon);
        tvDoneIcon.setTypeface(faceIcon);
        tvDoneIcon.setVisibility(View.GONE);
        tvDone.setText(context.getResources().getString(R.string.btn_save_si));
        tvTitle.setText(context.getResources().getString(R.string.in_discount_si));

        list = (ListView) findViewById(R.id.select_price);

        if (isView) {
            regular.setVisibility(View.GONE);
            tvDoneMain.setVisibility(View.VISIBLE);
            adapter = new InvoiceDiscountAdapter(invoiceDiscountList, context, currency, face, faceIcon, true);
            list.setAdapter(adapter);
        } else {

            // A non-null result means the order already has a custom discount, which the regular
            // card then shows.
            InvoiceDiscount invoiceDiscountTemp = database.getAddedInvoiceDiscountTemp(orderID, "");
            if (invoiceDiscountTemp != null) {

                // A DISCOUNT_VAL type is a fixed amount shown under a currency label; any other
                // type is shown as a percentage, for example 12.5 with 2 decimals as "12.50%".
                if (invoiceDiscountTemp.discount_type == Utility.DISCOUNT_VAL) {
                    inHand.setText("Custom (" + currency + ")");
                    String words = String.format(langFormat, "%,." + decimalP + "f", invoiceDiscountTemp.discount_value);
                    price.setText(words);
                } else {
                    inHand.setText("Custom");
                    String words = String.format(langFormat, "%,." + decimalP + "f", invoiceDiscountTemp.discount_value);
                    price.setText(words + "%");
                }
            } else {
                // With no saved discount, the card shows the currency label and a "-,%"
                // placeholder.
                inHand.setText("Custom (" + currency + ")");
                price.setText("-,%");
            }

            // This local adapter shadows the field, so the field is left unset in picking mode.
            DiscountAdapter adapter = new DiscountAdapter(discountPlan, context, currency, face, faceIcon, orderID);
            list.setAdapter(adapter);
        }

        tvDoneMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before reporting back, each invoice discount ID the adapter queued for removal
                // is deleted from the temp table.
                for (int id : adapter.removeList) {
                    database.deleteInvoiceDiscountTemp(id);
                }
                // A null argument tells the subclass that no new plan was chosen.
                getDiscount(null);
                dismiss();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        regular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Picking the regular card also reports null, so the subclass treats it as not
                // choosing a listed plan.
                getDiscount(null);
                dismiss();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In view mode a row click does nothing, since discountPlan is empty there.
                if (!isView) {
                    // A plan already added to this order's temp discounts is ignored, and the
                    // dialog stays open.
                    if (!database.isDiscountAddTemp(orderID, discountPlan.get(i).plan_id)) {
                        discountPlan.get(i).is_add = true;
                        Discount discount = discountPlan.get(i);
                        getDiscount(discount);
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Subclasses receive either the chosen plan, with is_add already set to true, or null from the
     * save button or the regular card.
     */
    public abstract void getDiscount(Discount discount);

    public String getCurrency() {
        return currency;
    }


}
