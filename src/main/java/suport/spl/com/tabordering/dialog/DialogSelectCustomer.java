/*
 * Shows a full-screen customer picker that lists stored customers, shows one customer's profile,
 * and edits or creates a customer. onCreate loads the customers from Database, wires the list,
 * search box and buttons, and swaps between the list, profile and form panels, with the type field
 * recording which screen the back and done buttons act on. Typing in the search box refilters the
 * in-memory list through getFilter, and the shared adapter redraws it. Saving a form builds a
 * Customer, sends it as JSON through WifiCustomerUpload, and stores it locally from the upload
 * callback when the upload succeeds. The chosen id, or "COM1" on removal, is handed to the
 * subclass's selectedCustomer just before the dialog closes.
 */
package suport.spl.com.tabordering.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Customer;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;
import suport.spl.com.tabordering.util.WifiCustomerUpload;

/**
 * Callers subclass it to receive the outcome in selectedCustomer; the dialog itself reads the
 * current customer from SharedPref but never writes one back.
 */
public abstract class DialogSelectCustomer extends Dialog {

    private final Context context;
    private final Activity activity;
    /**
     * Both typefaces are fixed in the constructor: face is the bundled bold font for labels and
     * list rows, while faceIcon comes from Utility and draws the icon glyphs on the search, close
     * and back controls.
     */
    private final Typeface face, faceIcon;
    private Database database;
    private TextView text;
    private View layout;
    private ProgressDialog progressDialog;
    private SQLiteDatabase searchDB;
    /**
     * Screen state read by the back and done buttons: 0 is the list (back closes the dialog), 1
     * the profile (done adds to receipt), 2 the edit form and 3 the new-customer form. A profile
     * opened from the constructor's customer keeps 0, so back closes the dialog there.
     */
    private int type = 0;
    /**
     * Passed to every WifiCustomerUpload; no code here assigns it, so the upload always receives
     * an empty string.
     */
    private String customer_image = "";
    List<Customer> allCustomerData = new ArrayList<>();
    private TextView textView;
    private ListView list_alert;
    List<Customer> customerData;
    /**
     * customer_id is the customer in focus: set from SharedPref, from a tapped row, from
     * genCustomerId on create, or to "COM1" on removal, and it is the value selectedCustomer
     * receives.
     */
    private String category, customer_id = "";

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Takes an Activity rather than a plain Context because the search-close and done handlers
     * pass it to Utility.hideKeyboad; the Holo no-action-bar theme makes the dialog fill the
     * screen.
     */
    public DialogSelectCustomer(Activity context) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        this.activity = context;
        face = Typeface.createFromAsset(
                this.context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Utility.getIcon(this.context);
        database = new Database(this.context);
        // the order's current customer, so the dialog opens on its profile
        customer_id = SharedPref.getCustomer(this.context);
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_list_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // Keeps the soft keyboard closed when the dialog opens even though the search field is in
        // the layout; the search-close handler sets this mode again.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // allCustomerData keeps the full list. customerData is what the adapter shows and is
        // replaced by each filter.
        customerData = database.getCustomers();
        allCustomerData = customerData;

        // The three panels are swapped by visibility: wrapperList holds the search box and list,
        // wrapperProfile the read-only profile, and wrapperForm the edit and create fields.
        final LinearLayout wrapperList = (LinearLayout) findViewById(R.id.wrapperList);
        final ScrollView wrapperForm = (ScrollView) findViewById(R.id.wrapperForm);
        final ScrollView wrapperProfile = (ScrollView) findViewById(R.id.wrapper_view);
        list_alert = findViewById(R.id.commonListView);

        final TextView title = (TextView) findViewById(R.id.item_name);
        final TextView tvName = (TextView) findViewById(R.id.tvName);
        final TextView tvEmail = (TextView) findViewById(R.id.tvEmail);
        final TextView tvPhone = (TextView) findViewById(R.id.tvPhone);
        final TextView tvNote = (TextView) findViewById(R.id.tvNote);
        final TextView tvPoint = (TextView) findViewById(R.id.tvPoint);
        final TextView point = (TextView) findViewById(R.id.point);
        final TextView visit = (TextView) findViewById(R.id.visit);
        final TextView tvVisit = (TextView) findViewById(R.id.tvVisit);
        final TextView lastVisit = (TextView) findViewById(R.id.lastVisit);
        final TextView tvLastVisit = (TextView) findViewById(R.id.tvLastVisit);

        final TextView faSearchIcon = (TextView) findViewById(R.id.fa_search_icon);
        final EditText searchItems = findViewById(R.id.item_search);
        final EditText name = (EditText) findViewById(R.id.name);
        final EditText email = (EditText) findViewById(R.id.email);
        final EditText phone = (EditText) findViewById(R.id.etPhone);
        final EditText note = (EditText) findViewById(R.id.note);
        final Button edit = (Button) findViewById(R.id.edit_btn);
        final Button redeem = (Button) findViewById(R.id.redem);
        final Button remove = (Button) findViewById(R.id.remove);
        final Button searchClose = (Button) findViewById(R.id.search_close);

        faSearchIcon.setTypeface(faceIcon);
        faSearchIcon.setText(context.getString(R.string.fa_search));

        final Button done = (Button) findViewById(R.id.confirm);
        final Button addNew = (Button) findViewById(R.id.buttonADDNew);

        searchClose.setTypeface(faceIcon);
        searchClose.setText(context.getString(R.string.fa_close));

        title.setTypeface(face);
        remove.setTypeface(face);

        tvName.setTypeface(face);
        tvEmail.setTypeface(face);
        tvPhone.setTypeface(face);
        tvPoint.setTypeface(face);
        point.setTypeface(face);
        visit.setTypeface(face);
        tvVisit.setTypeface(face);
        lastVisit.setTypeface(face);
        tvLastVisit.setTypeface(face);

        redeem.setTypeface(face);
        edit.setTypeface(face);
        addNew.setTypeface(face);
        done.setTypeface(face);
        // Done stays hidden on the list; only a row tap, Edit or Add New shows it, and each of
        // those relabels it.
        done.setVisibility(View.GONE);

        addNew.setText(context.getResources().getString(R.string.add_new_customer));
        edit.setText(context.getResources().getString(R.string.edit_profile));
        redeem.setText(context.getResources().getString(R.string.redeem_points));
        title.setText(context.getResources().getString(R.string.popup_select_customer_si));

        // This is the close/back control; it starts as a close icon, and later handlers switch it
        // to a back arrow and back again.
        final TextView textView = (TextView) findViewById(R.id.cancel);
        textView.setTypeface(faceIcon);
        textView.setText(context.getString(R.string.fa_close));


        // "COM1" is the value Remove reports, so it and an empty id both open on the list instead
        // of a profile. The profile shown here leaves type at 0, so back closes the dialog and
        // Done stays hidden.
        if (customer_id != null && !customer_id.equals("") && !customer_id.equals("COM1")) {
            Customer customer = database.getCustomer(customer_id);
            tvName.setText(customer.first_name + " " + customer.last_name);
            tvEmail.setText(customer.email);
            tvPhone.setText(customer.phone_number);
            tvNote.setText(customer.discription);
            point.setText(customer.loyalty_program);

            wrapperList.setVisibility(View.GONE);
            wrapperProfile.setVisibility(View.VISIBLE);
            wrapperForm.setVisibility(View.GONE);
            title.setText(context.getResources().getString(R.string.customer_profile));
            textView.setText(context.getString(R.string.fa_close));
            done.setVisibility(View.GONE);
            // Remove is made visible only on this path, so it is offered for the customer the
            // order already has.
            remove.setVisibility(View.VISIBLE);
        }


        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing reports the default customer to the caller before the dialog closes.
                customer_id = "COM1";
                selectedCustomer(customer_id);
                dismiss();
            }
        });

        // The close button's handler turns focus off; touching the field turns it back on and
        // shows the close button. Returning false lets the EditText still handle the touch itself.
        searchItems.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchClose.setVisibility(View.VISIBLE);
                searchItems.setFocusableInTouchMode(true);
                return false;
            }
        });

        // Copies the profile text into the form, so the name field gets the joined first and last
        // name and Save splits it again. type 2 makes Save keep this customer_id instead of
        // generating one.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wrapperForm.setVisibility(View.VISIBLE);
                wrapperProfile.setVisibility(View.GONE);

                name.setText(tvName.getText().toString());
                email.setText(tvEmail.getText().toString());
                phone.setText(tvPhone.getText().toString());
                note.setText(tvNote.getText().toString());

                done.setText(getContext().getResources().getString(R.string.cap_save));
                done.setVisibility(View.VISIBLE);

                title.setText(getContext().getResources().getString(R.string.edit_customer));
                type = 2;
            }
        });

        // Acts as close or back depending on type: from the list it dismisses, from the profile or
        // create form it returns to the list, and from the edit form it returns to the profile.
        // The upload callback also calls performClick on it, so its effect depends on type at that
        // moment.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type == 0) {
                    dismiss();
                } else if (type == 1 || type == 3) {
                    wrapperList.setVisibility(View.VISIBLE);
                    wrapperProfile.setVisibility(View.GONE);
                    wrapperForm.setVisibility(View.GONE);
                    type = 0;
                    textView.setText(getContext().getString(R.string.fa_close));
                    title.setText(getContext().getResources().getString(R.string.popup_select_customer_si));
                    done.setVisibility(View.GONE);
                } else if (type == 2) {
                    wrapperForm.setVisibility(View.GONE);
                    wrapperProfile.setVisibility(View.VISIBLE);
                    type = 1;
                    title.setText(getContext().getResources().getString(R.string.customer_profile));
                    textView.setText(getContext().getString(R.string.fa_back_arrow));
                    done.setText(getContext().getResources().getString(R.string.add_to_receipt));
                }
            }
        });

        searchItems.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String filterText = searchItems.getText().toString();
                // Each change filters again from the whole current query s, not from the previous
                // result; getFilter itself already notifies the adapter.
                getFilter(s);
                customerAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(activity);
                // Clearing the text fires onTextChanged with an empty query, so getFilter restores
                // the full list before focus is turned off.
                searchItems.getText().clear();
                searchItems.setFocusable(false);
                searchClose.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        // Done means "add to receipt" in state 1 and "save" in states 2 and 3; in state 0 it is
        // hidden, and a click would match no branch.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(activity);
                if (type == 1) {
                    // The caller is told the id before the dialog closes, so selectedCustomer runs
                    // while the dialog still exists.
                    selectedCustomer(customer_id);
                    dismiss();
                } else if (type == 2 || type == 3) {
                    String name_ = name.getText().toString();
                    String email_ = email.getText().toString();
                    String phone_ = phone.getText().toString();
                    String note_ = note.getText().toString();

                    String fname = name_;
                    String lname = "";

                    // first word becomes the first name, last word the last name
                    String str[] = name_.split("\\s+");
                    // Example: "Ann Marie Lee" gives fname "Ann" and lname "Lee", dropping the
                    // middle word, while "Ann" alone keeps fname "Ann" with an empty lname.
                    if (str.length > 1) {
                        fname = str[0];
                        lname = str[str.length - 1];
                    }

                    // The generated id is checked against stored ids below. If it is empty or
                    // "COM1", the plain customer count is used instead.
                    // An edit keeps the customer's id; a new customer gets the next one.
                    customer_id = type == 2 ? customer_id : genCustomerId();
                    // Only an edit can reach this, since genCustomerId always returns a "CUST" id;
                    // with 7 stored customers the id becomes "7".
                    if (customer_id == null || customer_id.equals("") || customer_id.equals("COM1")) {
                        customer_id = String.valueOf(database.getCustomerCount());
                    }
                    // The profile labels take the typed values before the upload result is known,
                    // so the profile shown next displays them.
                    tvName.setText(name_);
                    tvEmail.setText(email_);
                    tvPhone.setText(phone_);
                    tvNote.setText(note_);

                    // an edit starts from the stored customer, so what the form doesn't show stays
                    Customer customerBean1 = type == 2 ? database.getCustomer(customer_id) : new Customer();
                    customerBean1.unique_reference = customer_id;
                    customerBean1.first_name = fname;
                    customerBean1.last_name = lname;
                    customerBean1.email = email_;
                    customerBean1.phone_number = phone_;
                    customerBean1.discription = note_;
                    // Gson serializes a one-element list, so the upload receives a JSON array
                    // holding this customer.
                    ArrayList<Customer> customerList = new ArrayList<>();
                    customerList.add(customerBean1);

                    Gson gson = new Gson();
                    String customerJson = gson.toJson(customerList);

                    // The upload runs for an edit, or when the id is not already stored, and only
                    // when Wi-Fi is on. The local row is added (an edit replaces it) inside the
                    // callback, and only after the server reports success, so a failed upload
                    // stores nothing locally and the dialog goes back to the list.
                    if (type == 2 || !database.getCustomersIsExists(customer_id)) {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // isWifiEnabled only reports whether the Wi-Fi radio is on, not whether
                        // the terminal at the stored address can be reached.
                        if (wifiManager.isWifiEnabled()) {
                            View progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);
                            TextView text = progressView.findViewById(R.id.text);
                            text.setText(context.getResources().getString(R.string.customer_creating_si));
                            // A new progress dialog is built for each save and is not cancelable,
                            // so the user waits for the upload callback, which dismisses it
                            // whatever the result.
                            progressDialog = new ProgressDialog(context);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            progressDialog.setContentView(progressView);
                            // The terminal address comes from the local database and is handed to
                            // WifiCustomerUpload together with the JSON and the image string.
                            String IP = database.getIpaddressTerminaltable();

                            new WifiCustomerUpload(IP, customerJson, context, customer_image) {
                                @Override
                                public boolean isSuccess(boolean response) {
                                    if (response) {
                                        if (DialogSelectCustomer.this.database.addCustomer(customerBean1)) {
                                            Toasty.success(context, context.getString(R.string.toast_infor_save_success_si), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toasty.error(context, context.getString(R.string.customer_creation_failed_si), Toast.LENGTH_SHORT).show();
                                            textView.performClick();
                                        }
                                    } else {
                                        Toasty.error(context, context.getString(R.string.customer_creation_failed_si), Toast.LENGTH_SHORT).show();
                                        // back to the list, so the unsaved id can't go to the receipt
                                        textView.performClick();
                                    }
                                    DialogSelectCustomer.this.progressDialog.dismiss();

                                    return false;
                                }
                            }.execute();

                        } else {
                            Toasty.info(context, context.getString(R.string.trun_on_wifi_si), Toast.LENGTH_SHORT, true).show();
                            // progressDialog can only be non-null here if an earlier save in this
                            // dialog created one.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // nothing was saved: the form stays, to be saved again
                            return;
                        }
                    } else {
                        // The generated id collides with a stored one; returning keeps the create
                        // form open with type 3, so nothing is sent or stored.
                        Toasty.error(context, "Customer ID already exists", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // These lines run as soon as execute() returns, not from the callback.
                    // customerData is reloaded but allCustomerData keeps the onCreate list, so the
                    // next search keystroke filters that older list.
                    customerData = database.getCustomers();
                    customerAdapter.notifyDataSetChanged();

                    title.setText(context.getResources().getString(R.string.customer_profile));
                    textView.setText(context.getString(R.string.fa_back_arrow));
                    done.setText(context.getResources().getString(R.string.add_to_receipt));
                    wrapperForm.setVisibility(View.GONE);
                    wrapperProfile.setVisibility(View.VISIBLE);
                    // Once sent, the form switches to the profile screen in state 1, so the done
                    // button, now labelled "add to receipt", passes customer_id to
                    // selectedCustomer; a failed upload leaves it for the list.
                    type = 1;
                }
            }
        });

        // The adapter is attached after every handler is wired; it reads the customerData field on
        // each call.
        list_alert.setAdapter(customerAdapter);
        list_alert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the current customerData, the same list the adapter drew, so
                // a tap on a filtered result picks the customer that row shows.
                customer_id = customerData.get(i).unique_reference;
                tvName.setText(customerData.get(i).first_name + " " + customerData.get(i).last_name);
                tvEmail.setText(customerData.get(i).email);
                tvPhone.setText(customerData.get(i).phone_number);
                tvNote.setText(customerData.get(i).discription);
                point.setText(customerData.get(i).loyalty_program);

                // type 1 makes Done pass this customer_id to selectedCustomer and makes back
                // return to the list.
                type = 1;

                wrapperList.setVisibility(View.GONE);
                wrapperProfile.setVisibility(View.VISIBLE);
                wrapperForm.setVisibility(View.GONE);
                title.setText(context.getResources().getString(R.string.customer_profile));
                textView.setText(context.getString(R.string.fa_back_arrow));
                done.setText(context.getResources().getString(R.string.add_to_receipt));
                done.setVisibility(View.VISIBLE);
            }
        });

        // Shows the form in place of the list without touching the profile panel; type 3 makes
        // Save generate a new id and back return to the list.
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wrapperList.setVisibility(View.GONE);
                wrapperForm.setVisibility(View.VISIBLE);

                textView.setText(context.getString(R.string.fa_back_arrow));
                done.setVisibility(View.VISIBLE);
                done.setText(context.getResources().getString(R.string.cap_save));

                title.setText(context.getResources().getString(R.string.create_customer));
                type = 3;
            }
        });
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Reassigning customerData and calling notifyDataSetChanged is how filtering and saving change
     * the rows. getItem returns the position rather than a Customer, so handlers read customerData
     * themselves, and each getView inflates a new row instead of reusing the recycled view.
     */
    private BaseAdapter customerAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return customerData.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (customerData.size() == 0)
                return null;
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_new_list_item, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            final TextView name = (TextView) view.findViewById(R.id.name);
            final TextView email = (TextView) view.findViewById(R.id.email);

            email.setTypeface(face);
            name.setTypeface(face);

            name.setText(customerData.get(i).first_name + " " + customerData.get(i).last_name);
            email.setText(customerData.get(i).email);

            // The second line shows "email, two tabs, phone" when both are set, otherwise
            // whichever one is set; with both empty it keeps the empty email set above. email and
            // phone_number must not be null here.
            if (!customerData.get(i).email.equals("") && !customerData.get(i).phone_number.equals("")) {
                email.setText(customerData.get(i).email + "\t\t" + customerData.get(i).phone_number);
            } else if (!customerData.get(i).email.equals("") && customerData.get(i).phone_number.equals("")) {
                email.setText(customerData.get(i).email);
            } else if (customerData.get(i).email.equals("") && !customerData.get(i).phone_number.equals("")) {
                email.setText(customerData.get(i).phone_number);
            }

            return view;
        }
    };

    /**
     * Example: with 5 stored customers the id is 1000 + 5 + 1 = 1006, giving "CUST1006". The
     * number follows the stored count, so two calls with no save between them return the same id.
     */
    public String genCustomerId() {
        int cstnum = 1000 + database.getCustomerCount();
        cstnum = cstnum + 1;
        Log.d("CustomerAUTOID", String.valueOf(cstnum));
        return "CUST" + String.valueOf(cstnum);
    }

    /**
     * Narrows the list shown in the dialog. It always restarts from allCustomerData, the list
     * loaded in onCreate, so each keystroke filters the full list rather than the previous result.
     * The match is case-insensitive and ignores surrounding spaces, and an empty query brings back
     * the full list. last_name may be null, but first_name, phone_number and email must not be.
     */
    public void getFilter(CharSequence charSequence) {
        // Uppercasing both sides makes the match case-insensitive; for example "an" becomes "AN"
        // and matches first names "Ann" and "Dan".
        String charString = charSequence.toString().toUpperCase().trim();
        customerData = allCustomerData;

        if (charString != null && charString.length() != 0) {
            List<Customer> filteredList = new ArrayList<Customer>();
            for (int i = 0; i < customerData.size(); i++) {
                // && binds tighter than ||, so a null last_name is skipped rather than read, while
                // the other three fields are read directly.
                if (customerData.get(i).first_name.toUpperCase().contains(charString)
                        || customerData.get(i).last_name != null && customerData.get(i).last_name.toUpperCase().contains(charString)
                        || customerData.get(i).phone_number.toUpperCase().contains(charString)
                        || customerData.get(i).email.toUpperCase().contains(charString)) {

                    filteredList.add(customerData.get(i));
                }
            }
            customerData = filteredList;
        }
        // Notifying here lets a caller that only passes a new query see the list refresh without
        // touching the adapter.
        customerAdapter.notifyDataSetChanged();
    }

    /**
     * Called with customer_id from Done in the profile state, or with "COM1" from Remove, each
     * time just before dismiss.
     */
    public abstract void selectedCustomer(String customer_id);
}
