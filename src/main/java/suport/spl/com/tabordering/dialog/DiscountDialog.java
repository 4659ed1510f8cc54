/*
 * Shows a keypad dialog that takes a whole-order discount, either as a percentage or as a fixed
 * amount, then checks it, saves it to shared preferences and hands it to the subclass. The
 * constructor loads the database, currency, number format and fonts once. Each call to discount
 * builds a fresh dialog and wires its keypad buttons so they type into the focused edit field. The
 * OK handler parses and bounds-checks the value. The radio group, the return button and OK all
 * share DiscountType, and the subclass supplies updateSubTot for accepted discounts and
 * enableButton for every close.
 */
package suport.spl.com.tabordering.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Discount;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

public abstract class DiscountDialog {

    /**
     * Holds the trimmed keypad text. discount() reads it from the newly inflated field before
     * anything is typed, and OK overwrites it with the entered text or "0.00".
     */
    private String Discount = "";
    private Context context;
    private Database database;
    private String curency;
    private DecimalFormat df;
    private Dialog dia;
    /**
     * Starts as percentage. The radio listener changes it, and OK and return set it to
     * DISCOUNT_BOTH. The next discount() call turns DISCOUNT_BOTH back into percentage, so only a
     * close by other means, such as back press, carries DISCOUNT_VAL into the next opening.
     */
    private int DiscountType = Utility.DISCOUNT_PRECENTAGE;
    private Typeface face;
    private Typeface faceIcon;

    /**
     * Gets the accepted discount with value_type and value already set. It runs before
     * dia.dismiss(), so it always comes before enableButton for that close.
     */
    public abstract void updateSubTot(Discount discount);

    /**
     * Called from the dismiss listener, so it runs after every close of the dialog: OK, return, or
     * any other dismissal.
     */
    public abstract void enableButton();

    /**
     * The Database is created once here and reused by the OK handler for the edit order id and the
     * temp order total.
     */
    public DiscountDialog(Context context) {
        this.context = context;
        database = new Database(context);
        curency = database.getCurrency();
        // With the "###.###" pattern, formatting keeps at most three fraction digits and drops
        // trailing zeros, so 12.50 formats as "12.5".
        df = new DecimalFormat("###.###");
        face = Utility.getFont(context);
        faceIcon = Utility.getIcon(context);
    }

    /**
     * Each call creates a new Dialog and replaces dia, so all handlers below act on the newest
     * dialog. After an accepted discount, etBarcode takes focus back.
     */
    public void discount(final EditText etBarcode) {
        dia = new Dialog(context);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dia.setContentView(R.layout.dialog_discount_keypad);
        TextView tvTitle = dia.findViewById(R.id.tvTitle);
        final EditText editDisplay = dia.findViewById(R.id.etValue);
        Button one = dia.findViewById(R.id.one);
        Button two = dia.findViewById(R.id.two);
        Button three = dia.findViewById(R.id.three);
        Button four = dia.findViewById(R.id.four);
        Button five = dia.findViewById(R.id.five);
        Button six = dia.findViewById(R.id.six);
        Button seven = dia.findViewById(R.id.seven);
        Button eight = dia.findViewById(R.id.eight);
        Button nine = dia.findViewById(R.id.nine);
        Button zero = dia.findViewById(R.id.zero);
        Button dot = dia.findViewById(R.id.dot);
        Button clear = dia.findViewById(R.id.clear);
        Button btnOk = dia.findViewById(R.id.btnOk);
        Button btnReturn = dia.findViewById(R.id.btnReturn33);
        tvTitle.setText(context.getString(R.string.in_discount_si));
        btnReturn.setTypeface(faceIcon);
        // The layout was just inflated, so this reads the field's starting text rather than
        // anything typed.
        Discount = editDisplay.getText().toString().trim();
        // TYPE_NULL keeps the soft keyboard from typing, so input comes only from the keypad
        // buttons. The field gets focus because those handlers only write into the currently
        // focused view.
        editDisplay.setInputType(InputType.TYPE_NULL);
        editDisplay.setFocusable(true);
        editDisplay.requestFocus();
        LinearLayout wrapper2 = dia.findViewById(R.id.wrapper2);
        wrapper2.setVisibility(View.VISIBLE);
        editDisplay.setHint("Add Discount");
        RadioGroup radioGroup = dia.findViewById(R.id.radioGroup);
        // Any type other than DISCOUNT_VAL, DISCOUNT_BOTH included, shows the percentage button as
        // checked, and the type becomes the percentage it shows.
        if (DiscountType == Utility.DISCOUNT_VAL) {
            radioGroup.check(R.id.value);
        } else {
            radioGroup.check(R.id.percentage);
            DiscountType = Utility.DISCOUNT_PRECENTAGE;
        }
        // Any checked id other than R.id.value counts as percentage.
        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.value) {
                            DiscountType = Utility.DISCOUNT_VAL;
                        } else {
                            DiscountType = Utility.DISCOUNT_PRECENTAGE;
                        }
                    }
                });
        // Cancels without saving or calling updateSubTot. The type is reset to DISCOUNT_BOTH, and
        // enableButton still runs through the dismiss listener.
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscountType = Utility.DISCOUNT_BOTH;
                dia.dismiss();
                System.out.println("apapapapajaj cancel");
            }
        });

        one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Each digit handler inserts its character at the cursor of the focused view. It
                // does nothing if nothing has focus or if the focused view's class is not exactly
                // AppCompatEditText; a subclass fails this exact-class test. For example, with
                // "15" and the cursor at the end, pressing 1 gives "151".
                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        // The window's focused view is the one checked above, so the cast cannot
                        // fail here.
                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        // Only the selection start is used, so a selected range is not replaced.
                        // The digit goes in before it.
                        int startSelection = focused.getSelectionStart();

                        mEditable.insert(startSelection, "1");
                    }
                }
            }
        });

        two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        // Same cursor insert as the other keys. With "10" and the cursor between
                        // the digits, pressing 2 gives "120".
                        mEditable.insert(startSelection, "2");

                    }
                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        mEditable.insert(startSelection, "3");
                    }
                }
            }
        });
        four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        mEditable.insert(startSelection, "4");

                    }
                }
            }
        });
        five.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View arg0) {
                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        // Same pattern for 5. There is no length limit, so any number of digits
                        // can be typed before OK.
                        mEditable.insert(startSelection, "5");
                    }
                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        mEditable.insert(startSelection, "6");
                    }
                }

            }
        });
        seven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        mEditable.insert(startSelection, "7");
                    }
                }
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        mEditable.insert(startSelection, "8");
                    }
                }
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        mEditable.insert(startSelection, "9");
                    }
                }
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        // Leading zeros are allowed. "007" later parses to 7.0.
                        mEditable.insert(startSelection, "0");
                    }
                }
            }
        });

        // The dot is inserted without checking for an existing one. Input like "1.2.3" is only
        // refused when OK parses it.
        dot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();

                        mEditable.insert(startSelection, ".");
                    }
                }
            }
        });
        // Works like backspace: it deletes the single character before the cursor. With "125" and
        // the cursor after the 2, it gives "15". With the cursor at position 0 nothing changes.
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                View focusedView = dia.getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {

                        EditText focused = (EditText) dia.getCurrentFocus();
                        Editable mEditable = focused.getText();
                        int startSelection = focused.getSelectionStart();
                        if (startSelection > 0) {
                            mEditable.delete(startSelection - 1, startSelection);
                        }

                    }


                }

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                database.getIsEditOrderId();
                Discount = editDisplay.getText().toString().trim();
                System.out.println("apapapapajaj " + Discount);
                // Pressing OK with nothing typed becomes a zero discount, so the check below
                // always passes and a 0.0 value is saved and passed on.
                if (Discount.equals("")) {
                    Discount = "0.00";
                }
                if (!Discount.equals("")) {
                    // The dot key can be pressed any number of times, so input such as "." or
                    // "1.2.3" is no number: it is refused and the dialog stays open.
                    double value;
                    try {
                        value = Double.parseDouble(Discount);
                    } catch (NumberFormatException e) {
                        Toasty.error(context, context.getString(R.string.invalid_discount_si), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only DISCOUNT_PRECENTAGE gets the 100 cap. DISCOUNT_VAL goes to the
                    // order-total check below.
                    if (DiscountType == Utility.DISCOUNT_PRECENTAGE) {
                        // The bound is inclusive: 100 is accepted, while 100.5 shows an error
                        // toast and keeps the dialog open for another try.
                        if (value <= 100) {
                            // Type and value are stored before updateSubTot runs. String.valueOf
                            // on the double stores "15.0" for input "15" and "0.0" for the
                            // empty-input case.
                            SharedPref.setTotalDiscountType(context, DiscountType);
                            SharedPref.setTotalDiscountValue(context, String.valueOf(value));
                            Discount object = new Discount();
                            object.value_type = DiscountType;
                            object.value = value;
                            updateSubTot(object);
                            // Reset so the next opening starts on percentage no matter which
                            // button was checked now.
                            DiscountType = Utility.DISCOUNT_BOTH;
                            // Focus goes back to the caller's field before dismissal, so keypad
                            // focus does not stay in the closed dialog.
                            etBarcode.requestFocus();
                            dia.dismiss();
                        } else {
                            Toasty.error(context, context.getString(R.string.exceed_inv_discount_si), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A fixed amount is capped by the total price of the temp order for the
                        // current edit order id. With a total of 50.0, an input of 50 is accepted
                        // and 50.01 is refused. The keypad has no minus key, so values are never
                        // negative.
                        double totPrice = database.getTotPriceInTemp(database.getIsEditOrderId());
                        if (value <= totPrice) {
                            // Same saving, callback, reset and focus steps as the percentage
                            // branch, but with DISCOUNT_VAL as the type.
                            SharedPref.setTotalDiscountType(context, DiscountType);
                            SharedPref.setTotalDiscountValue(context, String.valueOf(value));
                            Discount object = new Discount();
                            object.value_type = DiscountType;
                            object.value = value;
                            updateSubTot(object);
                            DiscountType = Utility.DISCOUNT_BOTH;
                            etBarcode.requestFocus();
                            dia.dismiss();
                        } else {
                            // A refused amount leaves the dialog open and the typed text
                            // unchanged, so the user can correct it.
                            Toasty.error(context, context.getString(R.string.exceed_inv_discount_val_si), Toast.LENGTH_SHORT).show();
                        }

                    }
                }

            }
        });


        // The dismiss listener is attached just after show. That is still before any button can
        // close the dialog, so enableButton is not missed.
        dia.show();
        System.out.println("apapapapajaj show");
        // Every dismissal, whether accepted, cancelled or closed by the system, re-enables the
        // caller's button.
        dia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                enableButton();
            }
        });

    }
}
