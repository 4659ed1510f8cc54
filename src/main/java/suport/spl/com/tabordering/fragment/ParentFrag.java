/*
 * Lists saved orders for a chosen date range and lets the user view, edit or cancel each one. On
 * creation it loads today's orders from Database, hides several MainActivity toolbar views and
 * builds the RecyclerView adapter. The date button opens DialogSelectDate, whose callback reloads
 * objList for the chosen range and user and rebuilds the adapter. Each row's buttons report
 * through PerentBntClick: edit and view replace container_body with Bucket or ChildFrag, while
 * cancel sends a JSON cancel request through WifiKOTDisplay and, on success, cancels the order
 * locally and reloads. The host must be MainActivity, because context from onAttach is cast to it
 * throughout onCreateView.
 */
package suport.spl.com.tabordering.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.adpter.GetTaxData;
import suport.spl.com.tabordering.dialog.DialogSelectDate;
import suport.spl.com.tabordering.model.BillValue;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.POSupload;
import suport.spl.com.tabordering.util.CommonMethods;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;
import suport.spl.com.tabordering.util.WifiKOTDisplay;

public class ParentFrag extends Fragment {
    /**
     * Set in onAttach before onCreateView runs, then used for inflation, Database and every cast
     * to MainActivity.
     */
    Context context;
    String todayIs;
    /**
     * Shown when a confirmed cancel starts sending and dismissed in isSuccess whatever the
     * response was.
     */
    ProgressDialog pDialog;
    Dialog dialog;
    public Button date_pick;
    public Button back;
    private RecyclerView recyclerView;
    /**
     * Rows currently shown. buildList and the cancel reload both hand this same list to a new
     * adapter, so the click callbacks indexing objList and the adapter's objectModel point at the
     * same list.
     */
    private List<Order> objList = new ArrayList<>();
    private CustomListAdapter1 mAdapter;
    /**
     * Overwritten by every onBindViewHolder call, so it holds the id of the row bound most
     * recently, not of a selected row.
     */
    int orderId;
    Database database;
    /**
     * Calendars changed in place by the strat_date and end_date listeners; final only fixes the
     * reference.
     */
    final Calendar startDate = Calendar.getInstance();
    final Calendar endDate = Calendar.getInstance();

    /**
     * Range strings in yyyy-MM-dd form; the cancel reload queries orders with them.
     */
    String strStartdate, strEnddate;

    private Typeface face;
    private Typeface faceIcon;
    private int buttonValue;
    String selectedteam = " ";
    FrameLayout frameLayout;
    ImageButton btnPrint, searchIconButton;
    TextView txtSubTotal;
    TextView txtTotalDiscount;
    /**
     * Used for every rounding and amount display; stays 2 when the profile lookup below throws.
     */
    private int decimalPlace = 2;

    /**
     * User names from allUsers1, offered by DialogSelectDate for filtering.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.parent_fragment, container, false);
        face = Utility.getFont(context);
        faceIcon = Utility.getIcon(context);
        date_pick = view.findViewById(R.id.date_pick);
        recyclerView = view.findViewById(R.id.recycle);
        back =  view.findViewById(R.id.back);
        date_pick.setTypeface(faceIcon);
        back.setTypeface(faceIcon);
        date_pick.setText(context.getString(R.string.fa_date_pick));

        database = new Database(context);

        list = database.allUsers1();

        // A failed profile read is only logged, so the screen still opens with two decimal places.
        try{
            decimalPlace = database.getProfileData().decimalPlaces;
        }catch (Exception e){
            e.printStackTrace();
        }

        datePick();
        // These MainActivity views belong to other screens and are hidden while this list is
        // showing.
        txtSubTotal = ((MainActivity)context).getTableName(context);
        txtSubTotal.setVisibility(View.GONE);
        btnPrint = ((MainActivity)context).getPrinterButton(context);
        btnPrint.setVisibility(View.GONE);
        txtTotalDiscount = ((MainActivity)context).getTxt_total_discount();
        txtTotalDiscount.setVisibility(View.GONE);
        // The frame layout and search button are fetched and hidden only in landscape.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            frameLayout =((MainActivity)context).getframeLayout();
            searchIconButton = ((MainActivity)context).getSearchView(context);
            frameLayout.setVisibility(View.GONE);
            searchIconButton.setVisibility(View.GONE);
        }



        // Both ends start at today, so the first load shows only today's orders; the pattern gives
        // a four-digit year and two-digit month and day, matching the strings the date listeners
        // build.
        strStartdate = strEnddate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // The two-argument overload is the one the date dialog uses when "All" users is chosen.
        objList = database.getSelectedOderList(strStartdate, strEnddate);
        buildList();
        // Back opens Bucket without arguments, so it receives no "key" or "edit" values. The
        // transaction is not added to the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bucket bucketFragment = new Bucket();
                FragmentTransaction fragmentTransaction =
                        getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, bucketFragment);
                fragmentTransaction.commit();
            }
        });
        return view;
    }

    /**
     * Copies the picked day into startDate and formats it into strStartdate; Locale.US keeps the
     * digits ASCII whatever the device locale is.
     */
    DatePickerDialog.OnDateSetListener strat_date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, monthOfYear);
            startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

        private void updateLabel() {
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            strStartdate = sdf.format(startDate.getTime());

        }
    };
    /**
     * Same as strat_date, but it writes endDate and strEnddate.
     */
    DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, monthOfYear);
            endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

        private void updateLabel() {
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            strEnddate = sdf.format(endDate.getTime());
        }
    };

    /**
     * Opens DialogSelectDate with the user list; its callback replaces objList and rebuilds the
     * adapter, but it leaves strStartdate and strEnddate unchanged.
     */
    private void datePick() {
        date_pick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogSelectDate dialogSelectDate = new DialogSelectDate(context, list, 1) {
                    @Override
                    public String selectedDate(String date_start, String date_end, String selectedUser) {
                        System.out.println("saklsaksoajsk " + date_start + "  " + date_end + "  " + selectedUser);
                        // The "All" choice queries without a user filter; any other name is passed
                        // on to filter the orders.
                        if (selectedUser.equals("All"))
                            objList = database.getSelectedOderList(date_start, date_end);

                        else
                            objList = database.getSelectedOderList(date_start, date_end, selectedUser);

                        buildList();
                        return null;
                    }
                };
                // A transparent window background leaves only the dialog layout's own drawing
                // visible.
                dialogSelectDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogSelectDate.show();
            }
        });
    }
    /**
     * Sums VAT over items with vatProduct == 1: each line's discounted total times its tax-code
     * percentage sum, rounded per line to decimalPlace. A null list gives 0, and a null getVatData
     * result adds nothing. Example: qty 2, price 50 and a 10 percent discount give 90; with a tax
     * sum of 15 this adds 13.5.
     */
    public double getTotalVat(List<BucketItem> list) {
        double vat = 0.0;
        GetTaxData getTaxData = database.getVatData();
        if (list != null) {
            for (BucketItem bucketItem : list) {
                if (bucketItem.vatProduct == 1) {
                    double amt = getLineTotal(bucketItem.qty, bucketItem.price, bucketItem.discountValue, bucketItem.discountType,0.0);
                    if (getTaxData != null) {
                        vat = vat +Utility.round(amt / 100 * database.getProductTaxSum(bucketItem.taxCodes),decimalPlace);
                    }
                }
            }
        }

        return vat;
    }
    /**
     * addonTotal is only printed and does not change the result. A DISCOUNT_VAL discount is a flat
     * amount taken once per line, and otherwise it is a percentage. Example: qty 3 at 20 with a
     * flat 5 gives 55, while 5 percent gives 60 - 3 = 57.
     */
    private double getLineTotal(double qty, double price, double discount, int discountType,double addonTotal) {
        System.out.println("Addons>> 1 "+addonTotal+" qty - "+qty+" price - "+price+" discount - "+discount+" discountType - "+discountType+" ");

        return qty * (price) - (discountType == Utility.DISCOUNT_VAL ? discount : qty * (price) * discount / 100);

    }
    /**
     * Uses the same flat-or-percentage rule as getLineTotal but returns only the discount part;
     * the list must be non-null.
     */
    private double getTotalLineDiscount(List<BucketItem> list) {
        double discount = 0.0;
        for (int i = 0; i < list.size(); i++) {
            discount +=
                    list.get(i).discountType == Utility.DISCOUNT_VAL ?
                            list.get(i).discountValue : list.get(i).qty * (list.get(i).price) *
                            list.get(i).discountValue / 100;
        }
        return discount;
    }

    /**
     * Replaces the adapter and layout manager on each call instead of notifying the old adapter,
     * so the list redraws from the top.
     */
    private void buildList() {
        mAdapter = new CustomListAdapter1(objList);
        final LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager5);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Keeps up to 20 offscreen rows bound, which limits rebinding and the database lookups
        // each bind makes.
        recyclerView.setItemViewCacheSize(20);
    }


    /**
     * Rows are read from objectModel, while the click callbacks look orders up in the fragment's
     * objList by layout position.
     */
    public class CustomListAdapter1 extends RecyclerView.Adapter<CustomListAdapter1.MyViewHolder> {
        private List<Order> objectModel;
        /**
         * Rebuilt with one entry on each confirmed cancel and serialized as the request body.
         */
        public List<POSupload> poSuploads;

        public CustomListAdapter1(List<Order> objectModel) {
            this.objectModel = objectModel;

        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.parent_obj, parent, false);

            // Each new holder gets its own callback object; the orders are read from objList when
            // a button is clicked, not when the holder is made.
            return new MyViewHolder(itemView, new PerentBntClick() {
                @Override
                public void onEdit(int position) {
                    // Integer.parseInt(String.valueOf(position)) returns position unchanged.
                    Order dateModel = objList.get(Integer.parseInt(String.valueOf(position)));
                    // The order is loaded before the switch to Bucket, which then gets its id and
                    // the edit flag.
                    CommonMethods.loadOrder(context, database, dateModel);
                    // Bucket receives the order id under "key" and "edit" set to "1".
                    Bundle bundle = new Bundle();
                    bundle.putString("key", dateModel.orderId + "");
                    bundle.putString("edit", "1");
                    FragmentTransaction fragmentJob = getActivity().getSupportFragmentManager().beginTransaction();

                    Bucket childFragment = new Bucket();
                    childFragment.setArguments(bundle);
                    fragmentJob.replace(R.id.container_body, childFragment);
                    fragmentJob.commit();

                }

                @Override
                public void onCancel(int position) {

                    // The local id is captured before the dialog opens, while uniqueId is read
                    // from objList only once YES is pressed.
                    int id = objList.get(Integer.parseInt(String.valueOf(position))).getOrderId();

                    new FancyAlertDialog.Builder(getActivity())
                            .setTitle("Cancel Order!")
                            .setBackgroundColor(Color.parseColor("#28aceb"))  //Don't pass R.color.colorvalue
                            .setMessage("Are you sure you want to cancel this order?")
                            .setNegativeBtnText("NO")
                            .setPositiveBtnBackground(Color.parseColor("#28aceb"))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText("YES")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                            .setAnimation(Animation.SLIDE)
                            .isCancellable(true)
                            .setIcon(R.drawable.cancel_more, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {


                                    // The request is a JSON array holding one POSupload with
                                    // cancel_order set to 1 and the order's uniqueId.
                                    poSuploads = new ArrayList<>();
                                    POSupload upload = new POSupload();
                                    upload.cancel_order = 1;
                                    upload.uniqueId = objList.get(position).uniqueId;
                                    poSuploads.add(upload);
                                    String jsonUtilizations = new Gson().toJson(poSuploads);

                                    // The request goes to the terminal address stored in the
                                    // database.
                                    String ipAddress = database.getIpaddressTerminaltable();
                                    pDialog = Utility.showProgressDialog(context);
                                    WifiKOTDisplay client = new WifiKOTDisplay(ipAddress, jsonUtilizations) {
                                        @Override
                                        public boolean isSuccess(boolean response) {
                                            // Only a true response cancels the order locally and
                                            // reloads the list. On false, nothing changes locally,
                                            // but the progress dialog is still dismissed.
                                            if (response) {
                                                database.cancelOrder(id);
                                                // Reloads the range in strStartdate and strEnddate
                                                // without a user filter.
                                                objList = database.getSelectedOderList(strStartdate, strEnddate);

                                                mAdapter = new CustomListAdapter1(objList);
                                                final LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(context);
                                                mLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
                                                recyclerView.setLayoutManager(mLayoutManager5);
                                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                                recyclerView.setAdapter(mAdapter);
                                            }
                                            pDialog.dismiss();
                                            return false;
                                        }
                                    };
                                    // The activity and dialog are set before send, so the client
                                    // has them when the response comes back.
                                    client.setActivity(getActivity());
                                    client.setDialog(dialog);
                                    client.send();


                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {

                                }
                            })
                            .build();
                }

                @Override
                public void onView(int position) {
                    // View passes only "key", so ChildFrag receives no "edit" value.
                    String result = objList.get(Integer.parseInt(String.valueOf(position))).getOrderId() + "";
                    Bundle bundle = new Bundle();
                    bundle.putString("key", result);

                    FragmentTransaction fragmentJob = getActivity().getSupportFragmentManager().beginTransaction();

                    ChildFrag childFragment = new ChildFrag();
                    childFragment.setArguments(bundle);
                    fragmentJob.replace(R.id.container_body, childFragment);
                    fragmentJob.commit();
                }
            });
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each bind runs database lookups for the bill, the currency and possibly the
            // customer.
            Order model = objectModel.get(position);
            orderId = model.getOrderId();
            String table_id = model.getTableId();
            String status = model.getStatus();
            String date = model.getDateTime();
            String order_id = model.getOrderNo();
            String expOrderId = model.getExpOrderId();
            BillValue billValue = CommonMethods.getOrderBillValues(context, database,
                    false, orderId);
            // The discount shown is the line discounts plus the order discount. Example: 4 on
            // lines plus 6 on the order shows 10.
            double tot_discount = billValue.totalLineDiscount +billValue.orderDiscount ;
            double amount = billValue.grandTotal;

            String currency = database.getCurrency();
            int cancelOrder = model.cancel_order;
            int finishOrder = model.finish_order;

            holder.txt_date.setText(date);

            // An empty table id hides the table line; the id must not be null.
            if (table_id.equals("")) {
                holder.txt_table.setVisibility(View.GONE);
            } else {
                holder.txt_table.setVisibility(View.VISIBLE);
                holder.txt_table.setText("Table Name : " + table_id);
            }

            // The discount appears only when it is positive. Example: amount 90 and discount 10
            // display as "Amount : <currency> 90.00 (Discount : <currency> 10.00)" with two
            // decimal places.
            if(tot_discount > 0.0)
                holder.txt_amount.setText("Amount : " + currency + " " + Utility.roundOffTo2DecPlaces(amount,decimalPlace)+" (Discount : "+currency+" "+
                        Utility.roundOffTo2DecPlaces(tot_discount,decimalPlace)+")");
            else
                holder.txt_amount.setText("Amount : " + currency + " " + Utility.roundOffTo2DecPlaces(amount,decimalPlace));


            // Customers stored as "N/A" or empty are hidden; any other value is looked up and
            // shown by first name.
            if (objList.get(position).customer.equals("N/A") || objList.get(position).customer.equals("")) {

                holder.txt_customer.setVisibility(View.GONE);
            } else {

                holder.txt_customer.setText("Customer : " + database.getCustomer(objList.get(position).customer).first_name);
                holder.txt_customer.setVisibility(View.VISIBLE);

            }
            // A cancelled order takes precedence over a finished one. Both hide Edit and Cancel
            // with INVISIBLE, which keeps their space so rows stay aligned; an open order shows them.
            if (cancelOrder == 1) {
                holder.title.setText("Order ID # :" + expOrderId + "" + " [ORDER CANCELLED]");
                holder.btnEdit.setVisibility(View.INVISIBLE);
                holder.btnCancel.setVisibility(View.INVISIBLE);
            } else if ((finishOrder == 1)) {
                holder.title.setText("Order ID # :" + expOrderId + "" + " [ORDER FINISHED]");
                holder.btnEdit.setVisibility(View.INVISIBLE);
                holder.btnCancel.setVisibility(View.INVISIBLE);

            } else if ((finishOrder == 1 && cancelOrder == 1)) {
                holder.title.setText("Order ID # :" + expOrderId + "" + " [ORDER FINISHED]");
                holder.btnEdit.setVisibility(View.INVISIBLE);
                holder.btnCancel.setVisibility(View.INVISIBLE);

            } else {
                holder.title.setText("Order ID # :" + expOrderId + "");
                // a recycled row may have hidden them for another order
                holder.btnEdit.setVisibility(View.VISIBLE);
                holder.btnCancel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return objectModel.size();
        }

        /**
         * Routes the three row buttons to PerentBntClick, passing getLayoutPosition, and sets the
         * shared font on every text field.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public TextView title, txt_customer, txt_amount, txt_date, txt_table;
            public Button btnEdit, btnCancel, btnView;
            PerentBntClick perentBntClick;

            public MyViewHolder(View view, PerentBntClick perentBntClick) {
                super(view);
                title = (TextView) view.findViewById(R.id.txtTopic);
                txt_date = (TextView) view.findViewById(R.id.txt_date);
                txt_table = (TextView) view.findViewById(R.id.txt_table);
                txt_amount = (TextView) view.findViewById(R.id.amount);
                btnView = view.findViewById(R.id.btn_view);
                btnEdit = view.findViewById(R.id.btn_edit);
                btnCancel = view.findViewById(R.id.btn_cancel);
                txt_customer = view.findViewById(R.id.txt_customer);

                btnView.setOnClickListener(this);
                btnEdit.setOnClickListener(this);
                btnCancel.setOnClickListener(this);
                this.perentBntClick = perentBntClick;

                title.setTypeface(face);
                txt_date.setTypeface(face);
                txt_amount.setTypeface(face);
                txt_table.setTypeface(face);
                txt_customer.setTypeface(face);
            }

            @Override
            public boolean onLongClick(View view) {

                return false;
            }

            /**
             * Dispatches on the clicked view's id, so each of the three buttons maps to one
             * callback.
             */
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.btn_cancel:
                        perentBntClick.onCancel(getLayoutPosition());

                        break;
                    case R.id.btn_edit:
                        perentBntClick.onEdit(getLayoutPosition());
                        break;
                    case R.id.btn_view:
                        perentBntClick.onView(getLayoutPosition());
                        break;
                }
            }
        }
    }
}
