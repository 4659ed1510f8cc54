/*
 * Shows a full-screen dialog with a calendar and an optional cashier spinner, and reports the
 * chosen date range and cashier through the abstract selectedDate callback. onCreate inflates the
 * layout, preselects today, fills the spinner through the inner SpinnerAdapter and wires the
 * listeners. The spinner listener keeps the cashier field current, and the apply listener reads it
 * together with the calendar selection. The apply handler converts the first and last selected
 * days with removeCurlyBase and Utility.convertDateToStandedType before calling selectedDate. The
 * dialog is not cancelable, so only the apply or reset button closes it.
 */
package suport.spl.com.tabordering.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.util.Utility;

public abstract   class DialogSelectDate extends Dialog {
    private final Context context;
    private final Typeface face;
    private final Typeface faceIcon;
    private Button applyDate;
    private TextView resetDate;
    private MaterialCalendarView calendarView;
    /**
     * Refilled from the calendar on each apply click; the initial empty list is never read before
     * that.
     */
    List<CalendarDay> calendarDays =  new ArrayList<>();
    ArrayList<String> userList;
    private SpinnerAdapter adapterUser;
    private Spinner selectCashier;
    /**
     * Sent to selectedDate as is when the spinner never reports a selection.
     */
    private String cashier="All";
    private LinearLayout cashierView;
    private final Context activity;
    /**
     * Zero hides the cashier row in onCreate; any other value leaves it as the layout defines it.
     */
    private int  cashierVisible;

    public DialogSelectDate(Context context,ArrayList<String> userList,int cashierVisible) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        activity=context;
        this.cashierVisible=cashierVisible;
        this.userList=userList;
        face = Utility.getFont(this.context);
        faceIcon = Utility.getIcon(this.context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_select_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        applyDate = findViewById(R.id.btn_apply_date);
        resetDate = findViewById(R.id.btn_reset_date);
        calendarView = findViewById(R.id.calendarView);
        selectCashier = findViewById(R.id.selectCashier);
        cashierView=findViewById(R.id.cashierView);
        // Preselecting today means an apply click with no further taps reports today as both start
        // and end.
        calendarView.setDateSelected(CalendarDay.today(),true);
        resetDate.setTypeface(faceIcon);
        applyDate.setTypeface(face);
        if(cashierVisible==0){ cashierView.setVisibility(View.GONE);}
        // A failure while building or attaching the adapter is only printed, and the dialog still
        // opens with an empty spinner.
        try {
            adapterUser = new SpinnerAdapter(context, android.R.layout.simple_spinner_item, userList);
            selectCashier.setAdapter(adapterUser);


        } catch (Exception e) {
            e.printStackTrace();
        }

        applyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first and last entries of this list are used, so any days in between do
                // not change the reported range.
                calendarDays = calendarView.getSelectedDates();
                if (calendarDays.size() > 0) {
                        String firstDate=removeCurlyBase(calendarDays.get(0).toString());
                        String lastDate=removeCurlyBase(calendarDays.get(calendarDays.size()-1).toString());
                        // When nothing is selected this call is skipped, but the dialog is still
                        // dismissed below.
                        selectedDate(Utility.convertDateToStandedType(firstDate), Utility.convertDateToStandedType(lastDate), cashier );
                }
                dismiss();
            }
        });
        selectCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cashier=selectCashier.getItemAtPosition(i).toString();
                // The "Select Cashier" placeholder is swapped for the list entry at index 1; with
                // one entry or fewer the placeholder text itself stays as the cashier.
                if (cashier.equals("Select Cashier")) {
                    if (userList.size() > 1) {
                        cashier = userList.get(1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        resetDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling selectedDate, so the caller receives no range.
                dismiss();
            }
        });
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Returns the text between "CalendarDay{" and the next "}", so "CalendarDay{X}" becomes "X".
     * Input without that marker makes the split yield a single element, and index 1 then throws
     * ArrayIndexOutOfBoundsException.
     */
    public String removeCurlyBase(String str) {
        return str.split("CalendarDay\\{")[1].split("\\}")[0];
    }

    /**
     * Both the closed view and the dropdown rows use the custom dropdown layout and the dialog's
     * font, and recycle the convert view when one is given.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        ArrayList<String> items = new ArrayList<String>();
        Context context;

        public SpinnerAdapter(Context act, int txtViewResourceId, ArrayList<String> objects) {
            super(act, txtViewResourceId, objects);
            items = objects;
            context = act;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            if (cnvtView == null) {
                cnvtView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, prnt, false);
            }
            TextView tvItem = cnvtView.findViewById(android.R.id.text1);
            tvItem.setText(items.get(position));
            tvItem.setTypeface(face);
            return cnvtView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, parent, false);
            }
            // android.R.id.text1 is default text view in resource of the android.
            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(items.get(position));
            textView.setTypeface(face);
            return convertView;
        }
    }

    /**
     * The returned String is not read by this dialog.
     */
    public abstract String selectedDate(String startdate, String enddate, String cashier);
}
