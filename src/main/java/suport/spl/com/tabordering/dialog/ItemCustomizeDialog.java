/*
 * Shows a full-screen dialog for one order line. The user can change its quantity, discount and
 * addons, or pick a quantity for a combo component. The first constructor takes an existing
 * BucketItem. The second sets combo mode, where confirm only checks a quantity limit and passes
 * the result to combo(). onCreate builds the view from Database lookups: discount plans for the
 * current date and time, stored addons for the line, and either addon groups or a flat addon list.
 * The listeners then change the shared fields qty, discount, discount_type and selectedAddonCode,
 * which the confirm handler reads. That handler writes the line, its line discount and its addon
 * rows to the temp tables, then calls the subclass callbacks. In non-combo mode, setEtBarcode must
 * be called before confirm is pressed, because confirm requests focus on that field.
 */
package suport.spl.com.tabordering.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.adpter.AddonAdapter;
import suport.spl.com.tabordering.adpter.AddonGroupListAdapter;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Discount;
import suport.spl.com.tabordering.model.PoolItem;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public abstract class ItemCustomizeDialog extends Dialog {

    /**
     * Holds a percentage or an amount, depending on discount_type. The confirm handler overwrites
     * it with the parsed text of the discount field.
     */
    private double discount = 0.0;
    /**
     * Only the two discount-type buttons change this after construction. It decides both the
     * confirm-time limit check and how the discount becomes an amount.
     */
    private int discount_type = Utility.DISCOUNT_PRECENTAGE;
    private Locale langFormat = Locale.ENGLISH;

    /**
     * Number of decimal places for the unit price display and the addon group adapter. The combo
     * constructor fixes it at 3.
     */
    private int decimalP = 2;
    private View layout;
    private Context context;
    private double qty;
    private Typeface face;
    private Typeface faceIcon;
    /**
     * Shows the discount with at most three fraction digits and no trailing zeros. For example,
     * 10.0 displays as "10" and 12.3456 as "12.346".
     */
    private DecimalFormat df =new DecimalFormat("###.###");
    /**
     * In combo mode this stays a default-constructed item, because only the first constructor
     * assigns it.
     */
    private BucketItem bucketItem=new BucketItem();
    private String pCode="";
    /**
     * A value of 1 selects combo mode. That mode hides the discount and delete controls, and
     * confirm then calls combo() instead of writing the order line.
     */
    private int combo = 0;
    private double price = 0.0;
    private LinearLayout qty_change_wrapper;
    private Context activity;
    private Database dataBase;
    /**
     * Combo component rows for this line, loaded by the first constructor. ComboItemAdapter is
     * built over this list.
     */
    private List<PoolItem> poolItems = new ArrayList<>();
    private ComboItemAdapter comboItemAdapter;
    /**
     * Upper limit for the combo component quantity. Confirm rejects the entry when qty plus
     * alreadSelectQty exceeds it.
     */
    private double selectQty;
    private double alreadSelectQty;
    private Product comboItem;
    private ArrayList<Discount> discountList = new ArrayList<Discount>();
    private DiscountAdapter discountAdapter;
    private EditText etBarcode;
    /**
     * Line id that keys the addon temp rows and the line-discount temp records. Neither is set in
     * combo mode, so both rowId and orderId stay 0 there.
     */
    private int rowId;
    private int orderId;
    private String currency;
    /**
     * Compared with Utility.QUNTITY_CHANGE_ON at confirm time. A match re-saves the whole item
     * through addTemp; anything else updates the existing temp row by id.
     */
    private int quntityChange;

    /**
     * Seeded in onCreate from the addons already stored for rowId. The adapters' callbacks replace
     * it, and confirm reads it.
     */
    private List<String> selectedAddonCode = new ArrayList<>();
    /**
     * Taken from the item here, then rebuilt from selectedAddonCode in confirm's update branch
     * before being written.
     */
    private String addOnName;
    private double addonPrice;

    /**
     * Edit-line constructor. It copies quantity, discount, addon summary, code and price from the
     * item, and loads the item's combo pool rows by its row id.
     */
    public ItemCustomizeDialog(Context context,
                                  BucketItem bItem,String currency,int decimal,int quntityChange) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = context;
        activity = context;
        this.bucketItem=bItem;
        this.currency=currency;
        this.decimalP=decimal;
        this.quntityChange=quntityChange;

        this.qty=bItem.qty;
        this.discount_type=bItem.discountType;
        this.discount=bItem.discountValue;
        this.addOnName=bItem.addOnName;
        this.addonPrice=bItem.addOnPrice;

        this.pCode=bItem.code;
        this.price=bItem.price;

        // Created here rather than in onCreate, because the pool lookup on the next line needs it.
        dataBase=new Database(this.context);
        poolItems=dataBase.getComboItem(bItem.rowId);
        this.orderId=bItem.orderId;
        this.rowId = bItem.rowId;
    }


    /**
     * Combo-pick constructor. It fixes three decimal places, the currency string "usd" and a zero
     * percentage discount, and leaves bucketItem at its default.
     */
    public ItemCustomizeDialog(Activity context, Product comboItem, String qtyString, double selectQty, double alreadSelectQty, int combo) {
        super(context, R.style.AppTheme_NoActionBar);
        this.activity = context;
        this.comboItem = comboItem;
        this.combo = combo;
        this.selectQty = selectQty;
        this.alreadSelectQty = alreadSelectQty;
        System.out.println("laksjaksjakhd " + selectQty + " " + alreadSelectQty);
        // Double.parseDouble throws NumberFormatException if qtyString is empty or not numeric, so
        // the caller must pass numeric text.
        this.qty = Double.parseDouble(qtyString);
        this.pCode = comboItem.code;
        this.price = comboItem.price;

        this.context = context;
        dataBase = new Database(this.context);
        this.decimalP = 3;
        this.currency = "usd";
        this.discount = 0;
        this.discount_type = Utility.DISCOUNT_PRECENTAGE;
    }

    /**
     * Builds and wires the whole view. Visibility rules run first, then the combo-mode overrides,
     * then the listeners. The confirm listener holds all of the persistence logic.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_item_customize);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // With this set to false, back and outside taps do nothing. Only the cancel, delete and
        // confirm handlers close the dialog.
        setCancelable(false);
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Utility.getIcon(context);
        langFormat=dataBase.getLocaleCurrency();

        Button cancel = (Button) findViewById(R.id.cancel);
        CardView delete = (CardView) findViewById(R.id.delete);
        Button conform = (Button) findViewById(R.id.confirm);
        Button editModifier = (Button) findViewById(R.id.editModifier);
        TextView plus = (TextView) findViewById(R.id.plus);
        TextView minus = (TextView) findViewById(R.id.minus);
        TextView discountPer = (TextView) findViewById(R.id.discountPer);
        TextView discountValue = (TextView) findViewById(R.id.discountValue);
        EditText price = (EditText) findViewById(R.id.price);
        EditText etQty = (EditText) findViewById(R.id.qty);
        EditText etDiscount = (EditText) findViewById(R.id.discount);
        EditText remark = (EditText) findViewById(R.id.remark);
        final ListView addonListView = (ListView) findViewById(R.id.addon_list);
        Switch switchToGo = (Switch) findViewById(R.id.switchToGo);
        TextView tvQty = (TextView) findViewById(R.id.tvQty);
        TextView tvDiscount = (TextView) findViewById(R.id.tvDiscount);
        TextView tvPrice = (TextView) findViewById(R.id.tvPrice);
        TextView tvToGo = (TextView) findViewById(R.id.tvToGo);
        TextView tvEditModifire = (TextView) findViewById(R.id.tvEditModifire);
        TextView tvRemark = (TextView) findViewById(R.id.tvRemark);
        TextView itemName = findViewById(R.id.item_name);
        TextView deleteIcon = findViewById(R.id.deleteIcon);
        LinearLayout discountWrapper = findViewById(R.id.discount_wrapper);
        final ListView discountListView = findViewById(R.id.discount_list);
        TextView tvUnitPrice = findViewById(R.id.txt_unit_price);
        EditText edtUnitPrice = findViewById(R.id.edt_unit_price);
        qty_change_wrapper=findViewById(R.id.qty_change_wrapper);

        // The unit price is display-only. Its value comes from the price field at construction
        // time.
        edtUnitPrice.setFocusable(false);
        edtUnitPrice.setText(Utility.roundOffTo2DecPlaces(this.price,decimalP));
        deleteIcon.setTypeface(faceIcon);
        tvUnitPrice.setTypeface(face);
        // When the edit-order flag is 1, only items whose newItem is 1 show the quantity and
        // discount controls. Any other value hides them. With the flag off, both are always shown.
        if(dataBase.getIsEdit_EditOrNot()==1){
            System.out.println("__newItem__ "+bucketItem.newItem);
            if(bucketItem.newItem==1){
                qty_change_wrapper.setVisibility(View.VISIBLE);
                discountWrapper.setVisibility(View.VISIBLE);
            }else {
                qty_change_wrapper.setVisibility(View.GONE);
                discountWrapper.setVisibility(View.GONE);
            }
        }else {
            qty_change_wrapper.setVisibility(View.VISIBLE);
            discountWrapper.setVisibility(View.VISIBLE);
        }

        /**
         * Discount section
         */
        Date c = new Date();
        // The current time as HH:mm and the date as yyyy-MM-dd are passed with the product code to
        // pick the discount plans listed below.
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm");
        String xTime = tf.format(c);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String xDate = dateFormat.format(c);

        discountList = dataBase.getProductDiscountPlans(
                xDate,
                xTime,
                pCode,
                "",
                false
        );
        // DiscountAdapter is created over discountList only when at least one plan came back.
        // Otherwise the list view is hidden.
        if (discountList.size() > 0) {
            discountListView.setVisibility(View.VISIBLE);
            discountAdapter = new DiscountAdapter(context, R.layout.item_discount);
            discountListView.setAdapter(discountAdapter);
        } else {
            discountListView.setVisibility(View.GONE);
        }

        // Runs after the edit-mode visibility block, so in combo mode the discount section stays
        // hidden whatever that block chose.
        if (combo == 1) {
            discountWrapper.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        RecyclerView addonRV = (RecyclerView) findViewById(R.id.addon_rv);
        // The codes of addons already stored for this line seed the selection, so the adapters
        // show earlier choices as selected.
        List<Addon> orderAddonList = dataBase.getAddonTempByLineId(rowId);

        for (Addon addon: orderAddonList) {
            selectedAddonCode.add(addon.code);
        }

        List addonGroupList = dataBase.getAddonGroupsByProductCode(pCode);

        // Products with addon groups get the grouped ListView; all others get a two-column grid of
        // flat addons. Both adapters report changes through setSelectedAddonCode.
        if(addonGroupList.size()>0){
            addonListView.setAdapter(new AddonGroupListAdapter(context, addonGroupList, selectedAddonCode, decimalP) {
                @Override
                public void getSelectedAddonCodeListGroup(List<String> selectedAddonCodeList) {
                    ItemCustomizeDialog.this.setSelectedAddonCode(selectedAddonCodeList);
                }
            });
            Utility.justifyListViewHeightBasedOnChildren(addonListView);
            // Same rule as the quantity and discount section: with the edit flag at 1, addons are
            // editable only when newItem is 1.
            if(dataBase.getIsEdit_EditOrNot()==1){
                System.out.println("__newItem__ "+bucketItem.newItem);
                if(bucketItem.newItem==1){
                    addonRV.setVisibility(View.GONE);
                    addonListView.setVisibility(View.VISIBLE);
                    tvEditModifire.setVisibility(View.VISIBLE);
                }else {
                    addonRV.setVisibility(View.GONE);
                    addonListView.setVisibility(View.GONE);
                    tvEditModifire.setVisibility(View.GONE);
                }
            }else {
                addonRV.setVisibility(View.GONE);
                addonListView.setVisibility(View.VISIBLE);
                tvEditModifire.setVisibility(View.VISIBLE);
            }
        } else {
            List<Addon> addonList = dataBase.getAddonsByProductCode(pCode);

            // The grid adapter is attached even when the flat list is empty. The size check below
            // then hides the grid and its heading.
            addonRV.setAdapter(new AddonAdapter(addonList, context, selectedAddonCode) {
                @Override
                public void getSelectedAddonCodeList(List<String> selectedAddonCodeList) {
                    ItemCustomizeDialog.this.setSelectedAddonCode(selectedAddonCodeList);
                }
            });
            addonRV.setLayoutManager(new GridLayoutManager(context, 2));
            if (addonList.size() > 0) {
                if(dataBase.getIsEdit_EditOrNot()==1){
                    System.out.println("__newItem__ "+bucketItem.newItem);
                    if(bucketItem.newItem==1){
                        addonRV.setVisibility(View.VISIBLE);
                        tvEditModifire.setVisibility(View.VISIBLE);
                    }else {
                        addonRV.setVisibility(View.GONE);
                        tvEditModifire.setVisibility(View.GONE);
                    }
                }else {
                    addonRV.setVisibility(View.VISIBLE);
                    tvEditModifire.setVisibility(View.VISIBLE);
                }
            } else {
                addonRV.setVisibility(View.GONE);
                tvEditModifire.setVisibility(View.GONE);
            }
            // The grouped list has no adapter in this branch, so it is always hidden here.
            addonListView.setVisibility(View.GONE);
        }

        tvQty.setTypeface(face);
        tvDiscount.setTypeface(face);
        tvPrice.setTypeface(face);
        tvToGo.setTypeface(face);
        tvEditModifire.setTypeface(face);
        tvRemark.setTypeface(face);
        itemName.setTypeface(face);

        cancel.setTypeface(faceIcon);
        cancel.setText(context.getString(R.string.fa_close));
        // qty is a double, so a quantity of 2 shows as "2.0".
        etQty.setText("" + qty);
        etDiscount.setText(df.format(discount));

        itemName.setText(bucketItem.name);
        etQty.setCursorVisible(false);

        // Highlights whichever discount type the line already had. The two click listeners below
        // repeat the same pairing.
        if(discount_type==Utility.DISCOUNT_VAL){
            discountValue.setBackgroundColor(context.getResources().getColor(R.color.stroke_color));
            discountPer.setBackground(context.getResources().getDrawable(R.drawable.bg_box));
        }else{
            discountPer.setBackgroundColor(context.getResources().getColor(R.color.stroke_color));
            discountValue.setBackground(context.getResources().getDrawable(R.drawable.bg_box));
        }

        // Returning true consumes the touch. The handler itself opens the keyboard, selects all
        // the text so typing replaces it, and moves focus. The price and discount fields use the
        // same pattern.
        etQty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(etQty, InputMethodManager.SHOW_IMPLICIT);
                etQty.setSelectAllOnFocus(true);
                etQty.selectAll();
                etQty.requestFocus();
                return true;
            }
        });

        price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(price, InputMethodManager.SHOW_IMPLICIT);

                price.setSelectAllOnFocus(true);
                price.selectAll();
                price.requestFocus();

                return true;
            }
        });

        etDiscount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(etDiscount, InputMethodManager.SHOW_IMPLICIT);
                etDiscount.setSelectAllOnFocus(true);
                etDiscount.selectAll();
                etDiscount.requestFocus();
                return true;
            }
        });

        switchToGo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });


        // Only the type and the highlight change here. The discount number is read from its field
        // at confirm time.
        discountValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discount_type=Utility.DISCOUNT_VAL;
                discountValue.setBackgroundColor(context.getResources().getColor(R.color.stroke_color));
                discountPer.setBackground(context.getResources().getDrawable(R.drawable.bg_box));
            }
        });

        discountPer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discount_type=Utility.DISCOUNT_PRECENTAGE;
                discountPer.setBackgroundColor(context.getResources().getColor(R.color.stroke_color));
                discountValue.setBackground(context.getResources().getDrawable(R.drawable.bg_box));
            }
        });


        // Steps the qty field, not text typed into the quantity box, and never goes below 1 by
        // whole steps. For example, 3 becomes 2 and then 1, which disables minus. From 1.5 a step
        // gives 0.5, which also disables it.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qty > 1) {
                    qty--;
                    etQty.setText("" + qty);
                    if (qty == 1 || qty < 1) {
                        minus.setEnabled(false);
                    }
                }
                etQty.setText("" + qty);
            }
        });

        // Any increase re-enables minus, which a previous step to 1 or below may have disabled.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qty++;
                minus.setEnabled(true);
                etQty.setText("" + qty);
            }
        });


        // Hides the keyboard and closes the dialog before notifying the subclass. Nothing is
        // written to the database on this path.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dismiss();
                cancle();
            }
        });
        // The subclass delete() runs first, then every addon temp row for this line is removed.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dismiss();
                delete();
                dataBase.deleteAddonFromTemp(rowId);
            }
        });

        editModifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values typed into the fields replace whatever the plus and minus buttons left in
                // qty, and the stored discount, before any check.
                qty = Utility.getNumuricString(etQty.getText().toString());
                discount = Utility.getNumuricString(etDiscount.getText().toString().trim());
                if (combo == 1) {
                    // For example, with a limit of 3 and 2 already chosen, entering 2 gives 4,
                    // which exceeds 3. The toast is shown and the dialog stays open.
                    if (qty + alreadSelectQty > selectQty) {
                        Toast.makeText(context, "Exceed limit ", Toast.LENGTH_SHORT).show();
                    } else {
                        combo(qty, pCode);
                        dismiss();
                    }
                } else {
                    // A percentage must be at most 100. An amount must be at most unit price times
                    // qty, so price 5 and qty 3 allow up to 15. On failure the handler returns
                    // before anything is written.
                    if(discount_type==Utility.DISCOUNT_PRECENTAGE) {
                        if (discount <= 100) {

                        }else {
                            Toasty.error(context,context.getString(R.string.exceed_inv_discount_si),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        etBarcode.requestFocus();
                    }else {
                        if (discount <= bucketItem.price*qty) {

                        }else {
                            Toasty.error(context,context.getString(R.string.exceed_inv_discount_val_si),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        etBarcode.requestFocus();
                    }
                    System.out.println("alfjdsh "+bucketItem.price+" "+bucketItem.discountValue+" "+bucketItem.discountType);
                    // The addon total is passed as 0, so the stored line total holds only
                    // quantity, price and discount. For example, qty 2, price 10 and a 10%
                    // discount give 18.
                    Double roundOff = getLineTotal(qty,bucketItem.price,discount,discount_type,0.0);
                    // This branch writes the new total, quantity and discount onto bucketItem
                    // itself and re-saves it with the current edit flag. The addon name and price
                    // on the item are left as they were.
                    if(quntityChange==Utility.QUNTITY_CHANGE_ON){
                        bucketItem.totalRawval=roundOff;
                        bucketItem.qty=Utility.getNumuricString(etQty.getText().toString());
                        bucketItem.discountValue=discount;
                        bucketItem.discountType=discount_type;
                        dataBase.addTemp(bucketItem,dataBase.getIsEdit_EditOrNot());

                    }else {
                        // In this branch the existing temp row is updated by its id, with the
                        // names and unit price of the addons chosen now; the addon price is scaled
                        // by the line quantity.
                        addOnName = "";
                        addonPrice = 0;
                        for (String addonCode : selectedAddonCode) {
                            Addon addon = dataBase.getAddonByCode(addonCode);
                            addOnName = addOnName.length() > 0 ? addOnName + "\n" + addon.name : addon.name;
                            addonPrice = addonPrice + addon.price;
                        }
                        dataBase.updateTempItem(bucketItem.id,
                                String.valueOf(qty),
                                roundOff,
                                discount,
                                discount_type,
                                addOnName,
                                addonPrice*qty);

                        /*
                            The stored discount value is always an amount.
                            A percentage discount is converted to an amount.
                         */
                        Double tmpDiscountValue = 0.0;

                        if ( discount_type == Utility.DISCOUNT_VAL) { // Amount
                            tmpDiscountValue = discount;
                        } else { // Percentage
                            // For example, 10% on a unit price of 8 with qty 2 gives 8 × 2 × 10 /
                            // 100 = 1.6.
                            tmpDiscountValue = bucketItem.price * qty * discount / 100;
                        }

                        // A returned id of 0 is treated as no existing custom line discount for
                        // this row.
                        int lineDiscountID = dataBase.getCustomeLineDiscountFromTemp(rowId + "");
                        // The line-discount record is added or updated when the amount is above
                        // zero. A zero discount removes any existing record.
                        if ( tmpDiscountValue > 0 ) {
                            // An existing record keeps its id and gets the new value, type and
                            // amount. Otherwise a new record is inserted, tagged as an
                            // item-customize discount for this order and row.
                            if (lineDiscountID != 0)
                                dataBase.updateDiscountValueTemp(lineDiscountID, discount, discount_type, tmpDiscountValue);
                            else
                                dataBase.addInvoiceDiscountTemp(orderId, rowId + "", discount_type, discount, tmpDiscountValue, Utility.ITEM_CUSTOMIZE_DISCOUNT, "", 0, 0, Utility.ITEM_CUSTOMIZE_DISCOUNT);

                        } else if (lineDiscountID != 0) {
                            dataBase.deleteInvoiceDiscountTemp(lineDiscountID);
                        }

                    }
                }

                // Runs after both the combo and the non-combo branch. All addon rows for the line
                // are deleted, then one row with qty 1 is inserted per selected code, so the
                // stored set always matches the current selection.
                dataBase.deleteAddonFromTemp(rowId);
                for(String addonCode: selectedAddonCode) {
                    Addon addon = dataBase.getAddonByCode(addonCode);
                    addon.lineNumber = rowId;
                    addon.orderID = orderId;
                    addon.qty = 1;
                    dataBase.addOrderAddonTemp(addon);
                    System.out.println("_____selectedAddonCode______ "+addonCode);
                }
                // Dialog.cancel() closes the dialog before the subclass's conform() callback
                // runs, once the addons are written, so the totals it shows include them.
                if (combo != 1) {
                    cancel();
                    conform();
                }
            }
        });

        // Keeps the keyboard closed when the dialog first appears. The touch listeners open it on
        // demand.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Stores the caller's list itself, not a copy, so any later change the adapter makes to that
     * same list is seen at confirm.
     */
    public void setSelectedAddonCode(List<String> selectedAddonCodeList) {
        this.selectedAddonCode = selectedAddonCodeList;
    }

    /**
     * Lists the combo components, each with its per-unit quantity scaled by the dialog's qty. A
     * component of 2 per unit at qty 3 shows "6.0". Each row is inflated fresh, without reusing
     * convertView.
     */
    public class ComboItemAdapter extends ArrayAdapter<PoolItem> {

        public ComboItemAdapter(@NonNull Context context, int resource) {
            // Backed by the poolItems list as loaded when the adapter is built.
            super(context, resource, poolItems);
            System.out.println("alkslkslkdjskd 1 " + poolItems.size());
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            PoolItem dataModel = getItem(position);

            System.out.println("alkslkslkdjskd 2 " + dataModel.productCode);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.combo_name_list, null, true);

            TextView itemName = (TextView) view.findViewById(R.id.item_name);
            TextView qty = (TextView) view.findViewById(R.id.item_qty);

            itemName.setText(dataModel.name);
            qty.setText("" + Double.parseDouble(dataModel.qty) * ItemCustomizeDialog.this.qty);

            return view;
        }
    }

    /**
     * One row per discount plan, with a switch that adds or removes that plan's temp discount for
     * this line right away, before confirm is pressed.
     */
    public class DiscountAdapter extends ArrayAdapter<Discount> {

        public DiscountAdapter(@NonNull Context context, int resource) {
            super(context, resource, discountList);
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            final Discount dataModel = getItem(position);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            final View view = inflater.inflate(R.layout.item_discount, null, true);

            CardView cardView = view.findViewById(R.id.card_view);
            TextView planName = (TextView) view.findViewById(R.id.txt_addon_name);
            final Switch mySwitch = (Switch) view.findViewById(R.id.enable);


            // Amount plans show the bare value; percentage plans add a "%" sign.
            if (dataModel.value_type == Utility.DISCOUNT_VAL) {
                planName.setText(dataModel.plan_name + "," + dataModel.value);
            } else {
                planName.setText(dataModel.plan_name + "," + dataModel.value + "%");
            }

            // The initial checked state is set before the listener is attached, so restoring an
            // already applied plan does not insert it a second time.
            if (dataBase.isLineDiscountAddTemp(rowId, dataModel.plan_id)) {
                mySwitch.setChecked(true);
            }

            // Switching on stores the plan as an auto discount with its amount computed from the
            // dialog's price and current qty. For example, a 10% plan at price 20 and qty 2 stores
            // 4. Switching off deletes by row id and plan id.
            mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        double discValue = 0.0;
                        if (dataModel.value_type == Utility.DISCOUNT_VAL) {
                            discValue = dataModel.value;
                        } else {
                            discValue = (price*qty * dataModel.value) / 100;
                        }
                        dataBase.addInvoiceDiscountTemp(orderId, rowId + "", dataModel.value_type, dataModel.value, discValue, dataModel.plan_name, dataModel.plan_id, dataModel.apply_to_invoice, dataModel.customer_apply, Utility.ITEM_AUTO_DISCOUNT);
                    } else {
                        dataBase.deleteInvoiceDiscountTemp(rowId, dataModel.plan_id);
                    }

                }
            });

            return view;
        }
    }

    /**
     * Called only when the combo quantity passes the limit check, with the accepted quantity and
     * the product code. The dialog is dismissed right after.
     */
    public abstract void combo(double qty, String pCode);

    /**
     * Called by the cancel button after dismiss, with nothing written.
     */
    public abstract void cancle();

    /**
     * Called after the line, its discounts and its addons have been written in non-combo mode.
     */
    public abstract void conform();

    /**
     * Called by the delete button after dismiss and before the line's addon temp rows are removed.
     */
    public abstract void delete();

    /**
     * Reflects construction, setDiscount, or the last confirm press, which overwrites it from the
     * text field.
     */
    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Changed by the plus and minus buttons and by confirm, so its value depends on when it is
     * read.
     */
    public double getQty() {
        return qty;
    }

    public double getPrice() {
        return price;
    }

    public int getRowId() {
        return rowId;
    }

    /**
     * Computes qty × price minus the discount. An amount is subtracted as given; a percentage is
     * taken of qty × price. For example, 3 × 4 = 12 with an amount of 2 gives 10, and with 25%
     * gives 12 − 3 = 9. addonTotal is printed but does not enter the result.
     */
    private Double getLineTotal(double qty, double price, double discount, int discountType, double addonTotal) {
        Double lineTotal = 0.0;
        Double discountValue = 0.0;
        System.out.println("Addons>> 1 "+ addonTotal+" qty - " + qty + " price - " + price + " discount - "+discount+ " discountType - " + discountType +" " );

        lineTotal = qty * price;

        discountValue = (discountType == Utility.DISCOUNT_VAL) ? discount :
                (lineTotal * discount / 100);

        lineTotal = lineTotal- discountValue;

        return lineTotal;
    }

    /**
     * Must be set before confirm is pressed in non-combo mode, because the confirm handler
     * requests focus on this field after its discount check.
     */
    public void setEtBarcode(EditText etBarcode) {
        this.etBarcode=etBarcode;
    }
}
