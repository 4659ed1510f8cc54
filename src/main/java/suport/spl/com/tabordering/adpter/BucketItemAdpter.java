/*
 * Shows the order lines held in a temporary database table as list rows, and lets each row be
 * edited, deleted or given a line discount. getView reads names, flags and discounts from the
 * adapter's list, and reads quantity and price from the temp table at the same index, so both must
 * hold the same lines in the same order. Each edit goes to the database first. The list is then
 * reloaded or trimmed, notifyDataSetChanged redraws the rows, and the owning Bucket recomputes its
 * subtotal. Callers hand over the count view and barcode field through setNum and setEtBarcode,
 * and a subclass supplies exitBucket for when the last line is removed.
 */
package suport.spl.com.tabordering.adpter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.dialog.ItemCustomizeDialog;
import suport.spl.com.tabordering.fragment.Bucket;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.DiscountData;
import suport.spl.com.tabordering.model.Profile;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

/**
 * Abstract only so that a subclass can decide through exitBucket what happens once every line has
 * been deleted.
 */
public abstract class BucketItemAdpter extends BaseAdapter {

    Context context;
        List<BucketItem> list;
    /**
     * A value of 1, taken from the profile's invItemNo, shows the line-number column in each row;
     * any other value hides it.
     */
    int showLineNumber = 0;
        private ItemCustomizeDialog customizeDialog;
    private Bucket bucket;
        private EditText etBarcode;
        Double unitPrice;
        Double totPrice;
        Double quantity;

        Database db;
                /**
                 * Formats quantities and discount values with at most three fraction digits and no
                 * trailing zeros, so 2.0 prints as "2" and 2.5 prints as "2.5".
                 */
                private DecimalFormat df;
                public String curency;
                private int bucketView = 2;
                /**
                 * Number of places used when rounding and printing money. It stays 2 when the
                 * profile cannot be read in the constructor.
                 */
                private int decimalPlace = 2;
        /**
         * Text of the discount being entered in the keypad dialog; it is replaced from the keypad
         * field when OK is pressed.
         */
        private String Discount = "";
        /**
         * Discount type chosen in the open keypad dialog. OK and cancel both reset it to
         * DISCOUNT_BOTH, and that reset value decides the hint and whether the type selector shows
         * the next time the dialog opens.
         */
        private int DiscountType = Utility.DISCOUNT_BOTH;
        private Dialog discountDialog;
        /**
         * num shows the total quantity in the bucket. It must be set through setNum before any
         * delete, because both delete paths write to it directly.
         */
        TextView num,txtSubTotal,lineNumber;



    public BucketItemAdpter(Context context, List<BucketItem> list, Bucket bucket) {
        this.context = context;
        this.list = list;
        this.bucket = bucket;
        db = new Database(context);
        Profile profile= db.getProfileData();
        df = new DecimalFormat("###.###");

        if(profile != null) {
                showLineNumber = profile.invItemNo;

        }

        curency = db.getCurrency();

        // The profile is read a second time here. When no profile exists the call throws, and the
        // catch leaves decimalPlace at its default of 2.
        try {
                decimalPlace = db.getProfileData().decimalPlaces;
        } catch (Exception e) {
                e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first element equal to the one at i, so the id equals i unless an
        // earlier element compares equal to it.
        return list.indexOf(getItem(i));
    }

    /**
     * A new row is inflated on every call and the recycled view is not reused, so every value
     * below is read fresh from the list and the database.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View row = inflater.inflate(R.layout.row_bucket_item, null);

        // rows are listed in reverse order, newest item first
        int posRevers = list.size() - (i + 1);
        // Worked example: with 3 lines, display row 0 maps to list index 2 and display row 2 maps
        // to index 0. Every lookup below uses posRevers, not i.
        final TextView tvName = (TextView) row.findViewById(R.id.row_item);
        final TextView addonName = (TextView) row.findViewById(R.id.addon_name);
        final TextView discountMark = (TextView) row.findViewById(R.id.discountMark);
        final EditText etDvalue = (EditText) row.findViewById(R.id.etDvalue);
        final RelativeLayout deleteBg = (RelativeLayout) row.findViewById(R.id.delete_bg);

        final TextView tvUnitPrice = (TextView) row.findViewById(R.id.row_unit_price);
        final TextView row_tot = (TextView) row.findViewById(R.id.row_tot);
        final TextView addon_price = (TextView) row.findViewById(R.id.addon_price);
        LinearLayout itemWrepper = (LinearLayout) row.findViewById(R.id.item_wrapper);

        Button delete = (Button) row.findViewById(R.id.delete);
        lineNumber = (TextView) row.findViewById(R.id.line_no);

        final TextView add = (TextView) row.findViewById(R.id.row_add);
        TextView tvTax = (TextView) row.findViewById(R.id.tax);
        unitPrice =list.get(posRevers).price;
        totPrice =db.getPriceEach(list.get(posRevers).id);
        LinearLayout addonWrepper = (LinearLayout) row.findViewById(R.id.addon_wrapper);

        try {
                Typeface typeface= Utility.getFont(context);
                tvName.setTypeface(typeface);
                addonName.setTypeface(typeface);
        } catch (Exception e) {
                e.printStackTrace();
        }

        System.out.println("aosjsi " + list.get(posRevers).discountType);

        // Any stored type other than DISCOUNT_VAL is marked as a percentage.
        if (list.get(posRevers).discountType == Utility.DISCOUNT_VAL) {
                discountMark.setText("/=");
        } else {
                discountMark.setText("%");
        }

        etDvalue.setText(df.format(list.get(posRevers).discountValue));

        if (showLineNumber == 1) {
                lineNumber.setVisibility(View.VISIBLE);
                // Numbers count from 1 in list order, so with 3 lines the top row, at index 2,
                // shows "3".
                lineNumber.setText("" + (posRevers + 1));
        } else {
                lineNumber.setVisibility(View.GONE);
        }


        List<Addon> addonDataList = new ArrayList<>(5);
        // Quantity and price come from the temp table at the same index as the list, so the
        // table's order must match the list's. This local unitPrice hides the field of the same
        // name for the rest of the method.
        List<BucketItem> tempOrderList = db.getTempItems();
        double qty=tempOrderList.get(posRevers).qty;
        double unitPrice=tempOrderList.get(posRevers).price;
        String addons="";
                String addonsPrice="";

        // Addon names and prices are joined with line breaks so the two text views stay aligned
        // line for line. Each price is addon qty × addon price × line qty; for example, one addon
        // at 50 on a line of qty 2 shows 100.
        for (Addon addonDetail : db.getAddonTempByLineId(list.get(posRevers).rowId)){
                if (addons.length()>0){
                        addons=addons+"\n"+addonDetail.name;
                }
                else {
                        addons = addonDetail.name;
                }
                String addPrice=Utility.roundOffTo2DecPlaces(addonDetail.qty *addonDetail.price*qty, decimalPlace);



                if (addonsPrice.length()>0){
                        addonsPrice=addonsPrice+"\n"+addPrice;
                }
                else{
                        addonsPrice =addPrice;
                }
        }
        // With no addons both strings stay empty and the addon block is hidden.
        if(addons.equals("")) {
                addonWrepper.setVisibility(View.GONE);
        }else {

                addonWrepper.setVisibility(View.VISIBLE);
                addonName.setText(addons);
                addon_price.setText(addonsPrice);


        }

        add.setText(" X " + df.format(qty));

        // The total shown when the row is built is price × qty without the line discount; for
        // example, qty 2 at 120.5 gives 241.0 before formatting. Only OK in the discount dialog
        // writes a discounted value into this view.
        double unroundedTotal = unitPrice*qty;
        double rowtot=Utility.round(unroundedTotal, decimalPlace);

        String toTs=Utility.roundOffTo2DecPlaces(rowtot, decimalPlace);

        // Stock flag colouring: out of stock with qty 0 gets the red background, out of stock with
        // some qty gets the warning background, and every other line gets grey text. The quantity
        // label's colour changes only in the two out-of-stock branches.
        if (list.get(posRevers).stockNotAvailable == 1) {
                if(qty == 0){
                        row_tot.setTextColor(Color.parseColor("#ff0000"));
                        tvUnitPrice.setTextColor(Color.parseColor("#ff0000"));
                        tvName.setTextColor(Color.parseColor("#ff0000"));
                        tvTax.setTextColor(Color.parseColor("#ff0000"));
                        add.setTextColor(Color.parseColor("#ff0000"));
                        deleteBg.setBackgroundResource(R.drawable.red_bg);
                }else{
                        row_tot.setTextColor(Color.parseColor("#ff9966"));
                        tvUnitPrice.setTextColor(Color.parseColor("#ff9966"));
                        tvName.setTextColor(Color.parseColor("#ff9966"));
                        tvTax.setTextColor(Color.parseColor("#ff9966"));
                        add.setTextColor(Color.parseColor("#ff9966"));
                        deleteBg.setBackgroundResource(R.drawable.warnning_bg);
                }
        }else{
                row_tot.setTextColor(Color.parseColor("#777777"));
                tvUnitPrice.setTextColor(Color.parseColor("#777777"));
                tvName.setTextColor(Color.parseColor("#777777"));
                tvTax.setTextColor(Color.parseColor("#777777"));
        }

        row_tot.setText(toTs);
        tvUnitPrice.setText(Utility.roundOffTo2DecPlaces(list.get(posRevers).price, decimalPlace));
        tvName.setText(list.get(posRevers).name + "");

        // The tax rates of the line's tax codes are summed, and the tax label shows only when that
        // sum is above zero.
        Double taxRate = db.getProductTaxSum(list.get(posRevers).taxCodes);

        if(taxRate > 0){
                tvTax.setVisibility(View.VISIBLE);
                tvTax.setText("Tax : "+taxRate+"%");
        }else{
                tvTax.setVisibility(View.GONE);
        }


        // DeleteClick stores posRevers as a list index. Each removal redraws the list, and every
        // redrawn row gets a new listener, so the stored positions match the list again after each
        // change.
        delete.setOnClickListener(new DeleteClick(list.get(posRevers).id, posRevers,list.get(posRevers).orderId));
        itemWrepper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                        System.out.println("apapapapajaj addQty");
                        System.out.println("ksdjskdskdf ");

                        // Opens the line editor with quantity change turned off. On confirm,
                        // updateBucketList reloads the list from the database with the edited row
                        // id, qty and price.
                        customizeDialog = new ItemCustomizeDialog(context, list.get(posRevers),
                                curency, decimalPlace, Utility.QUNTITY_CHANGE_OFF) {
                                @Override
                                public void conform() {
                                        updateBucketList(getRowId(), getQty(), getPrice());


                                }

                                @Override
                                public void cancle() {

                                }

                                @Override
                                public void delete() {

                                        System.out.println("kaslakalskas ");

                                        // The list is changed only after the temp-table delete
                                        // reports a removed row, so a failed delete leaves list
                                        // and table unchanged. The dialog closes in both cases.
                                        if(db.deleteTempItem(list.get(posRevers).id)>0){
                                                db.deleteOrderDiscountById(list.get(posRevers).rowId);
                                                list.remove(posRevers);
                                                notifyDataSetChanged();
                                                double qty = db.getQty();
                                                 num.setText(df.format(qty));

                                                // exitBucket runs before the subtotal refresh when
                                                // the last line goes.
                                                if(list.size()==0){
                                                   exitBucket();
                                                }

                                                bucket.setSubtotalText();

                                        }
                                        dismiss();
                                }

                                @Override
                                public void combo(double qty, String comboItemString) {

                                }
                        };

                        customizeDialog.show();
                        customizeDialog.setEtBarcode(etBarcode);
                }
        });


         // TYPE_NULL keeps the soft keyboard from opening, so the value changes only through the
         // keypad dialog.
         etDvalue.setInputType(InputType.TYPE_NULL);

        etDvalue.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only ACTION_DOWN opens the dialog, so one tap opens one dialog. The type
                        // and value passed in are read from the temp table, not from the list.
                        // Returning false leaves the touch to the view's own handling.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                DiscountData discountData = db.getDiscountDataFromTemp(list.get(posRevers).id);
                                discount(etDvalue,discountMark,row_tot,posRevers,discountData.discountType,discountData.discountValue);

                        }
                        return false;
                }

        });

        return row;
    }




    /**
     * Sums VAT over the temp lines flagged vatProduct == 1, and only when VAT data exists;
     * otherwise it returns 0.0. Each line's net after its own discount, with addons passed as 0,
     * is taxed at its rate sum. For example, qty 2, price 100 and a 10% discount give 180, and a
     * 15% rate adds 27.
     */
    private Double getTotalVat() {
        Double vatTotal = 0.0;
        List<BucketItem> list = db.getTempItems();
        GetTaxData vatData = db.getVatData();

        if (list != null) {
            for (BucketItem item : list) {
                if (item.vatProduct == 1) {
                    Double total = getLineTotal(item.qty,item.price,item.discountValue,item.discountType,0.00);
                    System.out.println("aplskdjf "+item.discountValue+"  "+item.discountType);

                    if (vatData != null) {
                        Double taxValue = db.getProductTaxSum(item.taxCodes);
                        Double vatAmount =Utility.round((total/100) * taxValue,decimalPlace);

                        vatTotal += vatAmount;
                    }
                }
            }
        }

        return vatTotal;
    }


    /**
     * Reloads the list from the temp table, replacing the list reference, then refreshes the count
     * and the line discount of the line that was just changed: its row id, qty and price.
     */
    private void updateBucketList(int rowId, double lineQty, double price) {

        // setList swaps the list reference, so a list the caller still holds is no longer the
        // adapter's. The try covers the case where num has not been set yet.
        setList(db.getTempItems());
        notifyDataSetChanged();
        double qty = db.getQty();
        try {
                num.setText(df.format(qty));
        } catch (Exception e) {
                e.printStackTrace();
        }

        // The Bucket updates the line's discount for the new qty and price before it recomputes
        // the subtotal that depends on it.
        bucket.updateLineDiscount(rowId, lineQty, price);
        bucket.setSubtotalText();
    }


    /**
     * Click handler for a row's delete button. id is the temp-table key, and pos is the list index
     * captured when the row was built.
     */
    public class DeleteClick implements View.OnClickListener {
        int id;
        int pos;
        int orderId;

        public DeleteClick(int id, int pos, int orderId) {
            this.id = id;
            this.pos = pos;
            this.orderId=orderId;
        }

        @Override
        public void onClick(View view) {
            try {
                // Any exception from the database or the list is printed and swallowed, and the
                // list and views stay as they were.
                if (db.deleteTempItem(id) > 0) {
                    // the line's discounts and addons go with it, as in the editor's delete
                    db.deleteOrderDiscountById(list.get(pos).rowId);
                    db.deleteAddonFromTemp(list.get(pos).rowId);
                    list.remove(pos);
                    notifyDataSetChanged();
                    double qty = db.getQty();
                    num.setText(df.format(qty));

                    if (list.size() == 0) {
                        exitBucket();
                    }
                        bucket.setSubtotalText();
                }

            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }


    public List<BucketItem> getList() {
        return list;
    }

    /**
     * Swaps the reference without redrawing; callers must call notifyDataSetChanged afterwards.
     */
    public void setList(List<BucketItem> list) {
        this.list = list;
    }

    /**
     * Called after a delete leaves the list empty, just before the subtotal is refreshed.
     */
    public abstract void exitBucket();


    /**
     * Keypad dialog for a line discount. pos is a list index, not a display position. discountType
     * and storedDiscountValue are the values stored for the line.
     */
    private void discount(final EditText edtDiscount, final TextView discountMark, final TextView row_tot, final int pos, int discountType, double storedDiscountValue) {

        // The dialog is not cancelable, so back or an outside touch does not close it; only OK or
        // the return button closes it.
        discountDialog = new Dialog(context);
        discountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        discountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        discountDialog.setContentView(R.layout.dialog_discount_keypad);
        discountDialog.setCancelable(false);




        TextView tvTitle = (TextView) discountDialog.findViewById(R.id.tvTitle);
        final EditText etdiscount = (EditText) discountDialog.findViewById(R.id.etValue);
        Button one = (Button) discountDialog.findViewById(R.id.one);
        Button two = (Button) discountDialog.findViewById(R.id.two);
        Button three = (Button) discountDialog.findViewById(R.id.three);
        Button four = (Button) discountDialog.findViewById(R.id.four);
        Button five = (Button) discountDialog.findViewById(R.id.five);
        Button six = (Button) discountDialog.findViewById(R.id.six);
        Button seven = (Button) discountDialog.findViewById(R.id.seven);
        Button eight = (Button) discountDialog.findViewById(R.id.eight);
        Button nine = (Button) discountDialog.findViewById(R.id.nine);
        Button zero = (Button) discountDialog.findViewById(R.id.zero);
        Button dot = (Button) discountDialog.findViewById(R.id.dot);
        Button clear = (Button) discountDialog.findViewById(R.id.clear);
        Button ok = (Button) discountDialog.findViewById(R.id.btnOk);
        Button cancel = (Button) discountDialog.findViewById(R.id.btnReturn33);
        // This text from the row is replaced when OK is pressed.
        Discount = edtDiscount.getText().toString().trim();

        etdiscount.setInputType(InputType.TYPE_NULL);


        etdiscount.setFocusable(true);
        etdiscount.requestFocus();
        // A stored value of zero or less leaves the field empty. Otherwise the value is filled in
        // and the cursor is moved to the end, so keypad input appends to it.
        if (storedDiscountValue>0){
                etdiscount.setText(df.format(storedDiscountValue));
                etdiscount.setSelection(etdiscount.getText().length());

        }
        final LinearLayout wrepper =  (LinearLayout) discountDialog.findViewById(R.id.wrapper2);

        tvTitle.setText(list.get(pos).name + "-" + list.get(pos).code);
        // The hint and the type selector depend on DiscountType as the previous dialog left it,
        // before the stored type is applied below. After any OK or cancel that value is
        // DISCOUNT_BOTH, so the selector is shown.
        if (DiscountType == Utility.DISCOUNT_PRECENTAGE) {
            etdiscount.setHint(context.getResources().getString(R.string.alert_title_inv_item_discount_si)+" (%)");
        } else if (DiscountType == Utility.DISCOUNT_VAL) {
            etdiscount.setHint(context.getResources().getString(R.string.alert_title_inv_item_discount_si)+"("+curency+")");
        } else {
                wrepper.setVisibility(View.VISIBLE);
            etdiscount.setHint(context.getResources().getString(R.string.alert_title_inv_item_discount_si));
        }

        final RadioGroup ValuePrecentageRadioGroup = (RadioGroup) discountDialog.findViewById(R.id.radioGroup);

        // From here on, the dialog works with the line's stored type. Any type other than
        // DISCOUNT_VAL checks the percentage button.
        DiscountType=discountType;



         if (DiscountType == Utility.DISCOUNT_VAL) {
                ValuePrecentageRadioGroup.check(R.id.value);
        } else {
                ValuePrecentageRadioGroup.check(R.id.percentage);
        }


        // Changing the selection updates the row's mark at once, before OK. Cancel does not change
        // the mark back.
        ValuePrecentageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.value) {
                    DiscountType = Utility.DISCOUNT_VAL;
                    discountMark.setText("/=");
                } else {
                    DiscountType = Utility.DISCOUNT_PRECENTAGE;
                    discountMark.setText("%");
                }

            }
        });





        // Cancel stores nothing. It only re-enables the row field and resets the type for the next
        // dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                edtDiscount.setEnabled(true);
                DiscountType = Utility.DISCOUNT_BOTH;
                discountDialog.dismiss();
                System.out.println("apapapapajaj cancel");
            }
        });

        // Each keypad key inserts its character at the cursor of the focused view, but only when
        // that view's class is exactly AppCompatEditText; any other focused view, including a
        // subclass, is ignored.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "1");

                }
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "4");

                }
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "7");

                }
            }
        });


        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "2");

                }
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "5");

                }
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "8");

                }
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "0");

                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "3");

                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "6");

                }
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), "9");

                }
            }
        });
        // The dot can be inserted more than once. The parse on OK decides whether the result is a
        // number.
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog
                            .getCurrentFocus();
                    focusedEditText.getText()
                            .insert(focusedEditText.getSelectionStart(), ".");

                }
            }
        });
        // Clear deletes the one character before the cursor. With the cursor at position 0 it does
        // nothing.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View focusedChild = discountDialog.getWindow()
                        .getCurrentFocus();

                if (focusedChild != null
                        && focusedChild.getClass() == AppCompatEditText.class) {
                    EditText focusedEditText = (EditText) discountDialog.getCurrentFocus();
                    Editable text = focusedEditText.getText();
                    int start = focusedEditText.getSelectionStart();
                    if (start > 0) {
                        text.delete(start - 1, start);
                    }

                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Empty input becomes "0.00", so pressing OK on an empty field stores a zero
                // discount. The non-empty check that follows therefore always holds.
                Discount = etdiscount.getText().toString().trim();

                // The line is read fresh from the temp table. Its qty is used for the net total,
                // while the cap on a value discount uses the list's qty.
                BucketItem bucketItem =db.getTempItem(list.get(pos).id) ;


                System.out.println("apapapapajaj " + Discount);
                if (Discount.equals("")) {
                    Discount = "0.00";
                }
                if (!Discount.equals("")) {
                    Double discountValue;
                    try {
                        discountValue =Double.parseDouble(Discount);
                    } catch (NumberFormatException e) {
                        // "." or "1.2.3" from the dot key is no number: refused, the dialog stays open
                        Toasty.error(context, context.getString(R.string.invalid_discount_si), Toasty.LENGTH_SHORT).show();
                        return;
                    }

                    // Percentages up to and including 100 are accepted; for example, 25 on qty 2
                    // at price 100 gives a net of 150.
                    if (DiscountType == Utility.DISCOUNT_PRECENTAGE) {
                        if (discountValue <= 100) {
                            Double value = getLineTotal(bucketItem.qty,list.get(pos).price, discountValue, DiscountType,list.get(pos).addOnPrice);
                            row_tot.setText(Utility.roundOffTo2DecPlaces(Utility.round(value,decimalPlace), decimalPlace));
                            // Stores the unrounded net line value together with the entered
                            // discount and its type. updateBucketList then reloads the list so the
                            // row shows the stored data.
                            db.updateDiscount(list.get(pos).id, value, discountValue, DiscountType);
                            System.out.println("apapapapajaj " + value);
                            updateBucketList(list.get(pos).rowId, bucketItem.qty, list.get(pos).price);
                            DiscountType = Utility.DISCOUNT_BOTH;
                            // etBarcode must have been set through setEtBarcode before OK is
                            // pressed.
                            etBarcode.requestFocus();
                            discountDialog.dismiss();
                        } else {
                            Toasty.error(context, context.getString(R.string.exceed_inv_discount_si), Toasty.LENGTH_SHORT).show();
                        }
                    } else {
                        // A value discount may not exceed price × qty taken from the list. For
                        // example, price 100 and qty 2 allow up to 200, which brings the net to 0.
                        if (discountValue <= list.get(pos).price * list.get(pos).qty) {
                            Double value = getLineTotal(bucketItem.qty,list.get(pos).price, discountValue, DiscountType,list.get(pos).addOnPrice);
                            row_tot.setText(Utility.roundOffTo2DecPlaces(Utility.round(value,decimalPlace), decimalPlace));
                            db.updateDiscount(list.get(pos).id, value, discountValue, DiscountType);
                            System.out.println("apapapapajaj " + value);
                            updateBucketList(list.get(pos).rowId, bucketItem.qty, list.get(pos).price);
                            DiscountType = Utility.DISCOUNT_BOTH;
                            etBarcode.requestFocus();
                            discountDialog.dismiss();
                        } else {
                            Toasty.error(context, context.getString(R.string.exceed_inv_discount_val_si), Toasty.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
        discountDialog.show();
        System.out.println("apapapapajaj show");


    }

    /**
     * Computes a line's net: qty × price less the discount. DISCOUNT_VAL subtracts a flat amount;
     * any other type subtracts that percentage of qty × price. For example, qty 3 at 40 with a
     * value of 20 gives 100, and with 10 percent gives 108. addOnPrice is only logged, and the
     * result is not rounded, so callers round it.
     */
    private Double getLineTotal(double qty,double price, double discountValue, int discountType,double addOnPrice) {

        Double lineTotal = 0.0;
        Double total = 0.0;
        System.out.println("Addons>> "+"1 "+addOnPrice+" qty - "+qty+" price - "+
        price+" discount - "+discountValue+" discountType"+" - "+discountType+" "+"");


        total = addOnPrice;
        lineTotal = qty*price;


        if (discountType == Utility.DISCOUNT_VAL) {
            return lineTotal - discountValue;
        } else {
            return lineTotal - (qty*price* discountValue) / 100;
        }
    }



    /**
     * The barcode field gets focus back after a discount is accepted, and it is also handed to the
     * line editor dialog.
     */
    public void setEtBarcode(EditText etBarcode) {
        this.etBarcode = etBarcode;
    }







    public TextView getNum() {
            return num;
    }

    /**
     * Must be called before any delete or edit, since those write the new total quantity into this
     * view.
     */
    public void setNum(TextView num) {
            this.num = num;
    }

    public void setSubtotal(TextView txtSubTotal){
        this.txtSubTotal = txtSubTotal;
    }

    public void setQty(double quantity){
        this.quantity = quantity;
    }

}
