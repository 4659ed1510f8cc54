/*
 * Shows a numeric keypad dialog for editing an item quantity, then writes the accepted value to a
 * caller's TextView and to the local Database. setBucketItem must be called before the dialog is
 * shown, because onCreate and the OK handler read those fields. The bucket view also needs setCode
 * or setPrice and setEdtDiscountValue. Digit, dot and back keys edit the focused EditText at its
 * cursor. OK checks for a positive number; it then either stores the item through addTemp, or
 * updates the quantity by id and refreshes the shown line total and quantity, depending on
 * whatView. After saving, the dialog cancels itself and calls clickOk.
 */
package suport.spl.com.tabordering.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.adpter.GetTaxData;
import suport.spl.com.tabordering.model.BucketItem;

    /**
     * Subclasses supply clickOk and clickCancel; whatView selects the mode, 1 for the product view
     * and 2 for the bucket view.
     */
    public abstract class KeyBoad extends Dialog {
    /**
     * Row id set by setPrice or setCode; the bucket view passes it to updateQty.
     */
    int id;
    private TextView textField;
    private EditText edtDiscountValue;

    private Double unitPrice;
    private EditText editDisplay;
    /**
     * productView and bucketView are fixed mode values that are compared against whatView.
     */
    private int productView = 1;
    private TextView productName;
    private TextView totPrice;
    private TextView subtotal;
    private TextView num;
    private Context context;
    private int whatView;
    private int bucketView = 2;
    /**
     * Decimal places used for the displayed line total; onCreate replaces it with the profile
     * value and keeps 2 if reading the profile fails.
     */
    private int decimalPlace = 2;
    /**
     * The pattern "###.###" prints up to three decimals with no trailing zeros: 2.5 shows as
     * "2.5", 3.0 as "3", 1.23456 as "1.235".
     */
    private DecimalFormat df;
    private List<BucketItem> bucketItemList;
    private BucketItem bucketItem;
    private String name;
    private String code;
    private String curency;
    private Database db;
    private int order_id;

    /**
     * textField receives the accepted value; num and totPrice are refreshed only in the bucket
     * view.
     */
    public KeyBoad(Context context, TextView textField,TextView num,TextView totPrice, TextView subtotal,  int whatView) {
        super(context);
        this.textField = textField;
        this.totPrice = totPrice;
        this.num = num;
        this.context = context;
        this.whatView=whatView;
        this.subtotal=subtotal;
        this.df = new DecimalFormat("###.###");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if it is called
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.numaric_key_board);
        db = new Database(context);
        order_id = db.getIsEditOrderId();
        try {
           decimalPlace =  db.getProfileData().decimalPlaces;
        } catch (Exception e) {
            decimalPlace = 2;
        }

         // The caller's field stays disabled while the dialog is open. It is re-enabled on cancel,
         // back or an outside touch, or on an accepted OK.
         textField.setEnabled(false);
         setOnCancelListener(new OnCancelListener() {
             @Override
             public void onCancel(DialogInterface dialog) {
                 textField.setEnabled(true);
             }
         });
        editDisplay = (EditText) findViewById(R.id.editDisplay);
        productName = (TextView) findViewById(R.id.topic);
        Button button1 = (Button) findViewById(R.id.one);
        Button button2 = (Button) findViewById(R.id.two);
        Button button3 = (Button) findViewById(R.id.three);
        Button button4 = (Button) findViewById(R.id.four);
        Button button5 = (Button) findViewById(R.id.five);
        Button button6 = (Button) findViewById(R.id.six);
        Button button7 = (Button) findViewById(R.id.seven);
        Button button8 = (Button) findViewById(R.id.eight);
        Button button9 = (Button) findViewById(R.id.nine);
        Button button0 = (Button) findViewById(R.id.zero);
        Button buttonDot = (Button) findViewById(R.id.dot);
        Button buttonBack = (Button) findViewById(R.id.clear);
        Button buttonOk = (Button) findViewById(R.id.ok);
        Button buttonCancel = (Button) findViewById(R.id.cancel);
        // TYPE_NULL stops the system keyboard from opening, so the keypad buttons are the only way
        // to edit. The focus request makes editDisplay the view that getCurrentFocus returns in
        // the key handlers.
        editDisplay.setInputType(InputType.TYPE_NULL);
        editDisplay.requestFocus();
        this.curency = db.getCurrency();


        // cancel() also fires the OnCancelListener above. clickCancel is called only here, so back
        // or an outside touch re-enables the field without notifying the subclass.
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textField.setEnabled(true);
                KeyBoad.this.cancel();
                clickCancel();
            }
        });

        // The bucket view takes its title from the name and code set by setCode; every other view
        // reads bucketItem, which must already be set.
        if (whatView == bucketView) {
            productName.setText(name + "-" + code);
        } else {
            productName.setText(bucketItem.name + "-" + bucketItem.code);
        }


        /**
         * buttons to input values on editText
         */


        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inserts at the selection start of whichever EditText holds focus; a selected
                // range is not replaced.
                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "1");


            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "2");


            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "3");


            }
        });


        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "4");


            }
        });

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "5");


            }
        });


        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "6");


            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "7");


            }
        });

        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "8");


            }
        });

        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "9");


            }
        });

        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                editable.insert(start, "0");


            }
        });

        buttonDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                // A second dot is not blocked here; "1.2." is rejected at OK by the trailing-dot
                // check, and "1..2" by the parse.
                editable.insert(start, ".");


            }
        });


        /**
         *
         * button back deletes the character before the cursor
         *
         */
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                EditText focusedView = (EditText) getCurrentFocus();
                Editable editable = focusedView.getText();
                int start = focusedView.getSelectionStart();
                // Skips deletion when the cursor is already at the start.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        });


        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // All of these are rejected with the same error: empty text, a trailing dot such
                // as "5.", unparsable text, and zero. No minus key exists, so negative values
                // cannot be typed; ".5" is accepted as 0.5.
                String n = editDisplay.getText().toString();

                boolean d = n.endsWith(".");

                if (!d && n.length() > 0) {

                    try {
                        double qty = Double.parseDouble(n);
                        if (qty > 0) {
                            textField.setEnabled(true);
                            textField.setText(editDisplay.getText().toString());

                            if (productView == whatView) {



                                // Product view: quantity and raw total are stored on bucketItem
                                // and saved with the current edit flag; for example, price 120 and
                                // "2.5" give a totalRawval of 300.
                                bucketItem.qty=Utility.getNumuricString(editDisplay.getText().toString());
                                bucketItem.totalRawval=bucketItem.price * Double.parseDouble(editDisplay.getText().toString());
                                db.addTemp(bucketItem,db.getIsEdit_EditOrNot());
                                cancel();
                                clickOk(textField);


                            } else if (bucketView == whatView) {
                                // Bucket view: a percentage discount is passed as 0.0, so only a
                                // flat discount reduces the total shown below. The chosen value is
                                // also written into edtDiscountValue, which must have been set.
                                double discountValue = 0.0;
                                db.getAddOnPriceTemp( id);
                                System.out.println("alfjdsh " +  bucketItem.price+" "+ bucketItem.discountValue+" "+ bucketItem.discountType);
                                if (bucketItem.discountType == Utility.DISCOUNT_PRECENTAGE) {
                                    discountValue = 0.0;
                                } else {
                                    discountValue = bucketItem.discountValue;
                                }


                                edtDiscountValue.setText(df.format(discountValue));
                                // With quantity 2, price 150 and a flat discount of 10, this
                                // yields 300 − 10 = 290.
                                double totPrice = getLineTotal(
                                        Utility.getNumuricString(editDisplay.getText().toString()),
                                        bucketItem.price,discountValue,bucketItem.discountType, bucketItem.addOnPrice);

                                // The new quantity is saved before cancel and clickOk, so the
                                // getQty read below already reflects it.
                                db.updateQty(id, editDisplay.getText().toString());

                                cancel();
                                clickOk(textField);
                                double tot = db.getQty();
                                // KeyBoad.this is needed because the local totPrice above shadows
                                // the field of the same name.
                                KeyBoad.this.totPrice.setText(Utility.roundOffTo2DecPlaces(totPrice, decimalPlace));
                                // A failure while showing the total quantity is ignored, and the
                                // saved change stands.
                                try {
                                    num.setText(df.format(tot));
                               } catch (Exception e) {

                                }

                            }


                        } else {
                            Toasty.error(context, context.getString(R.string.enter_qty_si), Toast.LENGTH_SHORT).show();

                        }
                    } catch (NumberFormatException e) {
                        Toasty.error(context, context.getString(R.string.enter_qty_si), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toasty.error(context, context.getString(R.string.enter_qty_si), Toast.LENGTH_SHORT).show();
                }
            }

        });


    }

    /**
     * Returns true when the product is not stock-tracked (getStockDetails returns 0) or when the
     * on-hand quantity is strictly greater than qty. An equal amount counts as unavailable: 5 on
     * hand and qty 5 gives false.
     */
    public boolean checkStorkAvailble(String code, double qty) {
        boolean ret = true;


        int isStork = db.getStockDetails(code);
        double instorkQty = db.getInhandQty(code);

        /* If Product Is Active at Stork then check available Qty */
        /* If tack qty is greater than Available box is Disable */

        if (isStork == 0) {
            ret = true;
        } else if ((instorkQty > qty)) {
            ret = true;
        } else {
            ret = false;

        }
        return ret;
    }


    /**
     * Stores the unit price and row id, and returns the same price.
     */
    public double setPrice(double price, int id) {
        this.unitPrice = price;
        this.id = id;

        return unitPrice;
    }


    /**
     * Stores code, name and id for the bucket-view title and update, and returns the unit price
     * kept by setPrice.
     */
    public double setCode(String code, String name, int id) {
        this.code = code;
        this.name = name;
        this.id = id;

        return unitPrice;
    }

    public void setBucketItem(BucketItem bucketItem) {
        this.bucketItem = bucketItem;
    }

    public void setBucketItemList(List<BucketItem> bucketItemList) {
        this.bucketItemList = bucketItemList;
    }

    private Double getTotalVat(List<BucketItem> bucketItemList) {
        Double taxPercentages = 0.00,amount = 0.0,vatAmount = 0.00;
        GetTaxData getTaxData = db.getVatData();

        if (bucketItemList != null) {
            for (BucketItem item
                    : bucketItemList) {
                if (item.vatProduct == 1) {
                    Double total = getLineTotal(item.qty, item.price, item.discountValue, item.discountType, 0.00);
                    System.out.println("aplskdjf "+item.discountValue+"  "+item.discountType);

                    if (getTaxData != null) {
                        taxPercentages = db.getProductTaxSum(item.taxCodes);
                        amount = total / 100 * taxPercentages;
                        amount = Utility.round(amount, decimalPlace);
                        vatAmount = vatAmount + amount;
                    }
                }
            }
        }

        return vatAmount;


    }

    /**
     * The result uses only qty, price and the discount. DISCOUNT_VAL subtracts discountrate as a
     * flat amount; any other type subtracts that percentage of qty × price. For example, qty 2 and
     * price 150 with 10 percent give 300 − 30 = 270.
     */
    private Double getLineTotal(double qty, double price, double discountrate, int  discountType, double addOnPrice) {


        Double disRate = 0.0;
        Double disable = 0.0;
        System.out.println("Addons>> 1 "+addOnPrice+" qty - " + qty + " price - " + price + " discount - " + discountrate + " discountType - " + discountType + " ");

        disable = Double.valueOf(addOnPrice);

        return (qty * price) - ((discountType == Utility.DISCOUNT_VAL) ? (discountrate) : (qty * price * discountrate / 100));
    }


    /**
     * Must be set before OK in the bucket view, which writes the chosen discount into this field.
     */
    public void setEdtDiscountValue(EditText edtDiscountValue) {
        this.edtDiscountValue = edtDiscountValue;
    }


    /**
     * Replaces the view that shows the total quantity after a bucket-view OK.
     */
    public void setNum(TextView num) {
        this.num = num;
    }

    /**
     * Called after the value is saved and the dialog has cancelled itself; textField already holds
     * the new text.
     */
    public abstract void clickOk(TextView textField);
    /**
     * Called only from the Cancel button, after the field is re-enabled and the dialog is
     * cancelled.
     */
    public abstract void clickCancel();
}
