/*
 * Runs the order-taking screen: a product grid filtered by category or search, a cart (the bucket)
 * kept as temporary order lines in the database, and the controls for totals, discount, table,
 * customer, submit and discard. Items reach the bucket from card taps, from a hardware scanner
 * typing into a hidden field, or from the camera scanner. Each path goes through addItemToBucket
 * or a dialog, then rereads the temporary lines and recomputes totals through setSubtotalText.
 * Submitting can check stock first, uploads through UploadOrderTCP2 and prints, and finishOrder
 * copies the temporary lines into the stored order before a fresh Bucket replaces this one. Many
 * fields are static, so the download job subclasses can call refreshList against the views of the
 * last instance built; onAttach must supply the context before onCreate opens the database, and
 * onCreateView must find the views before the set-up calls that use them.
 */
package suport.spl.com.tabordering.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.Result;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.activity.SplashScreen;
import suport.spl.com.tabordering.adpter.BucketItemAdpter;
import suport.spl.com.tabordering.adpter.GetTaxData;
import suport.spl.com.tabordering.adpter.GoodsListAdapter2;
import suport.spl.com.tabordering.adpter.ItemCategoryExpListAdapter;
import suport.spl.com.tabordering.adpter.KotDialogClass;
import suport.spl.com.tabordering.barcode_zwing.ZXingScannerView;
import suport.spl.com.tabordering.dialog.ComboDialog;
import suport.spl.com.tabordering.dialog.DialogDiscountPlan;
import suport.spl.com.tabordering.dialog.DialogSelectCustomer;
import suport.spl.com.tabordering.dialog.DialogTableSelect;
import suport.spl.com.tabordering.dialog.DiscountDialog;
import suport.spl.com.tabordering.dialog.ItemCustomizeDialog;
import suport.spl.com.tabordering.jobs.CheckStockAvailability;
import suport.spl.com.tabordering.jobs.DownloadNewProduct;
import suport.spl.com.tabordering.jobs.DownloadShopStock;
import suport.spl.com.tabordering.jobs.PriceChangeDownload;
import suport.spl.com.tabordering.jobs.StockDownload;
import suport.spl.com.tabordering.jobs.Trial_Images_Download;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.BillValue;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Customer;
import suport.spl.com.tabordering.model.Discount;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;
import suport.spl.com.tabordering.model.InvoiceDiscount;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.OrderDestinationAdapter;
import suport.spl.com.tabordering.model.OtherUtils;
import suport.spl.com.tabordering.model.PoolItem;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.CommonMethods;
import suport.spl.com.tabordering.util.ConnectionDetector;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.IOnBackPressed;
import suport.spl.com.tabordering.util.PrintString;
import suport.spl.com.tabordering.util.PrinterString;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.UploadOrderTCP2;
import suport.spl.com.tabordering.util.Utility;
import suport.spl.com.tabordering.util.WifiPrinter;

public class Bucket extends Fragment implements ZXingScannerView.ResultHandler, IOnBackPressed {

    /**
     * Argument keys read in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Cart counter view, shared with the bucket adapter through setNum and looked up again from
     * the activity in several handlers before it is written.
     */
    static TextView num;
    /**
     * Currency label read from the database in onCreateView; it prefixes every amount written by
     * setSubtotalText.
     */
    public static String curency;
    View barcodeView;
    TextView tv;
    /**
     * Parsed from the "key" argument in onCreateView and handed to GoodsListAdapter2 together with
     * editOrder.
     */
    public static int key;
    public static int key1;
    public static int key3;
    /**
     * Parsed from the "edit" argument; static, so the value outlives this instance and is what the
     * next Bucket passes to its grid adapter.
     */
    public static int editOrder;
    /**
     * Gate for the barcode key listener: 1 means the next key event is handled, 0 means one Enter
     * press is being processed and the following event is only used to reset it.
     */
    protected int count = 1;
    /**
     * Set to 1 when the camera scanner is opened from the product list.
     */
    int barcodeStatus = 0;
    FrameLayout frameLayout;
    MyHandler handler;
    /**
     * Expandable category adapter; static so setCategoryList can notify it from the static refresh
     * path.
     */
    private static ItemCategoryExpListAdapter listAdapter;
    private FragmentManager fragmentManager;
    private Button btn_submit, backarrow, open_drawer;
    private ImageView showList, hideList;
    private String mParam1;
    private String mParam2;
    private EditText etBarcode, et_serch;
    private Button barCodeOpen;
    private TextView tvMore, discount_text, total_text, txt_total_tax;
    private TextView txtCustomerName, txtTableName, txtSubTotal, txtTotalDiscount;
    private static TextView tvCount;
    private TextView textView;
    private Button iv_close;
    private ListView list_alert, expCatListView;
    public Context context;
    /**
     * Number of decimals for every amount shown; stays 2 when the profile cannot be read in
     * onCreateView.
     */
    private static int decimalPlaces = 2;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView lvExp2;
    /**
     * Plain category-name adapter behind expCatListView; setCategoryList clears and refills it
     * with "ALL" first.
     */
    private static ArrayAdapter adapter;
    private View view_tax_top, rootView, view_discount_top, view_total_top;
    private LinearLayout btnTable, btnCustomerSelect, btnTotalDiscount;
    private LinearLayout wrapperSpinner, main_layout, sub_tot_wrapper, wrapper_sub,
            btn_discard, wrapperCart, cart_wrapper, discount_wrapper, tax_wrapper, bill_val_wrapper;
    /**
     * Adapter over the temporary order lines; rebuilt by createBucketList and refilled after every
     * add, discard and submit.
     */
    private static BucketItemAdpter bucketAdpter;
    /**
     * Category name to its subcategory names, filled in createProductList; "ALL" maps to an empty
     * list so that group has no children.
     */
    private HashMap<String, ArrayList<String>> listSubCat = new HashMap<>();
    private LinearLayout categoryDropDown;
    private ViewGroup contentFrame;
    private ZXingScannerView mScannerView;
    private ArrayList<OrderDestinationAdapter> tableList = new ArrayList<OrderDestinationAdapter>();
    private List<Customer> customers = new ArrayList<Customer>();
    private GetTaxData taxData;
    ImageView moving_image;
    /**
     * Message code handled by MyHandler; it has the same value as PRINTONE, but each handler class
     * checks only its own constant.
     */
    private static final int PRINTKOT = 1;
    /**
     * Message code for MyPrintHandler that starts the actual print; ENABLE_BUTTON (2) is its
     * second code.
     */
    private final int PRINTONE = 1;
    private ArrayList<OrderDestinationAdapter> tableListTemp = new ArrayList<OrderDestinationAdapter>();
    private ProgressDialog pDialog;
    /**
     * Grid adapter, static so refreshList can hand it a new product list from the download jobs.
     */
    private static GoodsListAdapter2 goodsListAdaptor;
    /**
     * The list the grid currently shows; card clicks index it by adapter position, so every
     * handler that replaces it also passes it to goodsListAdaptor to keep the two in step.
     */
    private static List<Product> stockArrayList;
    private static List<Product> filtarable_Stock;
    /**
     * Id of the working order: set by createBucket, or replaced by the edit row's id whenever an
     * order is being edited.
     */
    private static int orderId;
    /**
     * Table name of the working order, "" when none; customerId starts at the default customer
     * constant.
     */
    private String table = "", customerId = Salesplay.DEFAULT_CUSTOMER;
    private Dialog dia;
    private Activity activity;
    private String Currency;
    private static String pCategory;
    private static String subCategory;
    private String LAYOUT;
    private final int ENABLE_BUTTON = 2;
    private String uname;
    private String Name;
    private String Address;
    private String City;
    private String Phone;
    private String CompanyName;
    private String CurrentDate;
    private String customerName;
    private String devicePrinterType = "", hPath = "";
    private ExternalPrinterAdapter ext_printer;
    private static String printerText;
    private PrintString textPrinter;
    private int inv_item_no, inv_print_by_code, inv_print_by_name;
    private final int BUKETSIZE = 25;
    private ImageButton btnPrint;
    private String cTime;
    private String bill_type = "payment";
    /**
     * Fixed at 1 here.
     */
    private double alternativeValue = 1;
    private int duplicat_count = 0;
    private boolean stop = false;
    private boolean openSearch = false;
    private String device_type = "";
    /**
     * True while the SearchView has focus; refreshList then leaves the grid alone, and
     * showProductLayout only leaves the category list.
     */
    private static boolean SEARCH_OPEN = false;
    private int autoPrint = 1;
    private RecyclerView recyclerView;
    private static int LISTSIZE = 36;
    private ArrayList<String> printText = new ArrayList<>();
    /**
     * LOAD_LAYOUT holds which panel is shown (1 products, 2 bucket, 3 categories, 4 camera; 0
     * before the first showProductLayout). LOAD_CAMERA_TO_BUKET is set to 5 when the bucket was
     * opened from the camera, so the cart button can return there.
     */
    private int LOAD_LAYOUT = 0, LOAD_CAMERA_TO_BUKET = 0, PRODUCT_LIST = 1,
            BUCKET_LIST = 2, CATEGORY_LIST = 3, CAMERA = 4, CAMERA_TO_BUKET = 5;
    private String taxRegNo = "";
    private static ListView bucketLiistView;
    private static List<BucketItem> bucketItemslist;
    private RecyclerView itemRecyclerView;
    private SearchView searchView;
    private static Typeface face;
    /**
     * Created in onCreate and static, so refreshList, setCategoryList and checkStorkAvailble can
     * use it without an instance.
     */
    private static Database database;
    private View layout;
    private static Typeface faceIcon;
    private String logingUser = "";
    /**
     * Passed to PrinterString as its third argument when the bill text is built.
     */
    private int originalPrint = 1;
    private TextView fa_search_icon;
    private String tabkey;
    /**
     * Pattern "###.###" drops trailing zeros and keeps up to three decimals: 2.0 shows as "2",
     * 1.25 as "1.25".
     */
    private DecimalFormat df;

    public Bucket() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        database = new Database(context);
        logingUser = SharedPref.getUser(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScannerView.stopCamera();
        timer.cancel();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_bucket, container, false);
        System.gc();
        face = Utility.getFont(context);
        faceIcon = Utility.getIcon(context);
        df = new DecimalFormat("###.###");
        mScannerView = new ZXingScannerView(getActivity());
        // Finds every view and sets LAYOUT from the submit button's tag; all later steps use those
        // fields, so it must run first.
        loadResourses(rootView);
        // The current date as yyyy-MM-dd and time as HH:mm are kept in CurrentDate and cTime.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        CurrentDate = dateFormat.format(date);
        cTime = new SimpleDateFormat("HH:mm").format(date);
        etBarcode.requestFocus();

        fragmentManager = getFragmentManager();
        curency = database.getCurrency();

        tvCount.setTypeface(face);
        tvMore.setTypeface(face);
        // The counter starts from the quantity already in the temporary lines, so a resumed order
        // shows its item count at once.
        double qty = database.getQty();
        num.setText(df.format(qty));
        num.setTypeface(face);
        // The grid opens on every product; refreshList later reloads by this category.
        pCategory = "ALL";
        mScannerView.setResultHandler(this);
        showProductLayout();
        btnPrint.setVisibility(View.GONE);
        // The wide landscape layout has a separate search field, a close button and extra total
        // labels; in the other layouts these fields stay null, which is why buckectIconControll
        // checks them before use.
        if (Utility.LAYOUT_SW450DP_LAND.equals(LAYOUT)) {
            et_serch = (EditText) rootView.findViewById(R.id.item_search);
            iv_close = (Button) rootView.findViewById(R.id.search_close);
            fa_search_icon = (TextView) rootView.findViewById(R.id.fa_search_icon);
            discount_text = (TextView) rootView.findViewById(R.id.discount_text);
            total_text = (TextView) rootView.findViewById(R.id.total_text);
            view_total_top = (View) rootView.findViewById(R.id.view_total_top);
            discount_text.setTypeface(face);
            total_text.setTypeface(face);
            discount_text.setText(context.getString(R.string.in_discount_si) + " (" + curency + ")");
            total_text.setText(context.getString(R.string.total_si) + " (" + curency + ")");
            iv_close.setTypeface(faceIcon);
            fa_search_icon.setTypeface(faceIcon);
            fa_search_icon.setText(context.getString(R.string.fa_search));
            iv_close.setText(context.getString(R.string.fa_close));
            iv_close.setVisibility(View.GONE);
            // The activity's frame is hidden here and again when the search is closed.
            frameLayout = ((MainActivity) activity).getframeLayout();
            searchEditText(et_serch);
            frameLayout.setVisibility(View.GONE);
        }

        // A failing profile read is only logged and the previous decimal count stays in effect.
        try {
            decimalPlaces = database.getProfileData().decimalPlaces;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In the normal layouts the SearchView starts with no padding; clickAction adds right
        // padding while it has focus.
        if (Utility.LAYOUT_NORMAL.equals(btn_submit.getTag().toString()) || Utility.LAYOUT_NORMAL_LAND.equals(btn_submit.getTag().toString())) {
            searchView.setPadding(0, 0, 0, 0);
        }
        // Cart label, counter and totals start in the empty or filled state depending on the
        // stored quantity.
        if (database.getQty() > 0) {
            buckectIconControll(false);
        } else {
            buckectIconControll(true);
        }
        wrapperCart.setEnabled(true);
        // Prices are updated in the database before the category and product lists are read from
        // it.
        database.updatePrice();
        // Order matters: createProductList fills the category lists, and createBucket sets orderId
        // and builds bucketAdpter, which addItemToBucket and the card clicks set up by
        // createItemList use.
        createProductList();
        createBucket();
        discartClick();
        seletTableClick();
        submitClick();
        clickAction();
        selectFirstCategory();
        selectCustomer();
        createItemList();
        searchView();
        tabkey = database.getTabkey();
        System.out.println("tab_key " + tabkey);
        taxData = database.getVatData();

        // Both "key" and "edit" must be present as decimal strings; Integer.parseInt throws
        // NumberFormatException for null or non-numeric text.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            key = Integer.parseInt(bundle.getString("key"));
            editOrder = Integer.parseInt(bundle.getString("edit"));
            double quntity = database.getQty();
            num.setText(df.format(quntity));
        }
        // A hardware scanner types the code into the hidden field and ends it with Enter or Tab.
        // On Enter or Tab key-down the trimmed text is added and the field cleared, and count
        // stays 0 until the next key event (usually the key-up) resets it without handling it, or
        // until the 500 ms runnable sets it back to 1. Any other key falls through, returns count
        // to 1 and lets the field take the character.
        etBarcode.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("KEy Code>>>" + event.getKeyCode() + "," + KeyEvent.KEYCODE_ENTER);
                if (count == 1) {
                    count = 0;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_TAB:
                            case KeyEvent.KEYCODE_ENTER:
                                // The lookup uses the whole typed code; addItemViaBarcode shows a
                                // toast when nothing matches.
                                addItemViaBarcode(etBarcode.getText().toString().trim());

                                etBarcode.setText("");
                                // Focus is given back to the hidden field after 500 ms so the next
                                // scan lands there.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (etBarcode != null) {
                                            View yourView = activity.getCurrentFocus();
                                            etBarcode.setFocusableInTouchMode(true);
                                            etBarcode.requestFocus();
                                            yourView = activity.getCurrentFocus();
                                            count = 1;
                                        }
                                    }
                                }, 500);
                                // Consuming the Enter or Tab press keeps it from moving focus or
                                // reaching the field as text.
                                return true;
                            default:
                                break;
                        }
                    }
                    count = 1;
                    etBarcode.setFocusableInTouchMode(true);
                    etBarcode.requestFocus();
                } else {
                    count = 1;
                    etBarcode.setFocusableInTouchMode(true);
                    etBarcode.requestFocus();

                }
                return false;
            }
        });
        startTimer();
        return rootView;
    }

    @Override
    public void handleResult(Result result) {
        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.scanner_beep);
        // each beep's player is released once it has played
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
        System.out.println("llaann " + result.getText());
        if (result.getText() != null) {
            addItemViaBarcode(result.getText());
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScannerView.resumeCameraPreview(Bucket.this);
            }
        }, 1500);
    }

    /**
     * The camera is released whenever the fragment is paused.
     */
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        activity = activity1;
        context = activity1;
    }

    @Override
    public boolean onBackPressed() {
        System.out.println("llppllpp");
        mScannerView.stopCamera();
        if (LOAD_LAYOUT == PRODUCT_LIST) {

            return true;
        } else if (LOAD_LAYOUT == BUCKET_LIST) {
            showProductLayout();
            return false;
        } else if (LOAD_LAYOUT == CAMERA) {
            showProductLayout();
            return false;
        } else if (LOAD_LAYOUT == CATEGORY_LIST) {
            showProductLayout();
            return false;
        }
        return true;
    }

    /**
     * Looks the code up among the products. On a match the counter shows the stored quantity plus
     * one, a one-unit line is built with the product's tax codes and summed tax value, and
     * addItemToBucket merges or appends it; in edit mode the line takes the edited order's id.
     * With no match only a toast is shown.
     */
    public void addItemViaBarcode(String barcode) {
        BucketItem bucketItem = new BucketItem();
        BucketItem product = database.getProductsFromBarcode(barcode);
        if (product != null) {
            buckectIconControll(false);
            if (database.getIsEdit_EditOrNot() == 1) {
                orderId = database.getIsEditOrderId();
            }
            double quntity = database.getQty();
            quntity += 1;
            // The counter is looked up again from the activity so the update goes to the view
            // currently on screen.
            num = (TextView) activity.findViewById(R.id.number);
            num.setTypeface(face);
            num.setText(df.format(quntity));
            bucketItem.code = product.code;
            bucketItem.name = product.name;
            bucketItem.taxCodes = product.taxCodes;
            bucketItem.qty = 1;
            bucketItem.catchIsEditOrnot = 0;
            bucketItem.orderId = orderId;
            bucketItem.price = product.price;
            bucketItem.taxValue = database.getProductTaxSum(product.taxCodes);
            addItemToBucket(bucketItem);
            etBarcode.setFocusableInTouchMode(true);
            etBarcode.requestFocus();
            setSubtotalText();
        } else {
            Toasty.info(context, getResources().getString(R.string.no_item_found), Toast.LENGTH_SHORT, true).show();
        }
    }

    public void selectFirstCategory() {
        // Selects and expands group 0, which is always "ALL" because createProductList inserts it
        // at the front.
        lvExp2.setItemChecked(0, true);
        lvExp2.setGroupIndicator(null);
        lvExp2.expandGroup(0);
        double quntity = database.getQty();
        num.setText(df.format(quntity));
    }

    /**
     * Used only by the wide landscape layout: a search action or any text change filters the grid,
     * and focus shows or hides the close button.
     */
    public void searchEditText(final EditText editText) {

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                System.out.println("____isFocused_____ 1 "+ editText.isFocused());
                // Only the search action of the keyboard is consumed; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Utility.LAYOUT_SW450DP_LAND.equals(LAYOUT)) {
                        et_serch.setVisibility(View.VISIBLE);
                        search(editText.getText().toString());

                    }

                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("____sdasdasda___");
                // Each change, including setText calls from getItemFilter, runs a database search
                // with the full current text.
                if (s != null) {
                    if (Utility.LAYOUT_SW450DP_LAND.equals(LAYOUT)) {
                        search(editText.getText().toString());
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("______setOnFocusChangeListener____ "+ hasFocus);
               if(hasFocus){
                   iv_close.setVisibility(View.VISIBLE);
               }else{
                   iv_close.setVisibility(View.GONE);
               }
            }
        });
    }

    /**
     * Submit and every text change both run search, so the grid follows each keystroke; returning
     * false leaves the default handling to SearchView.
     */
    private void searchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return false;
            }

        });
    }

    /**
     * The search result becomes stockArrayList and is given to the grid adapter in the same step,
     * so click positions still match the list shown.
     */
    private void search(String query) {
        stockArrayList = database.getProductsBySearch(query);
        goodsListAdaptor.setStockArrayList(stockArrayList);
        goodsListAdaptor.notifyDataSetChanged();
    }

    /**
     * Builds the category lists shown as a plain dropdown list (normal layouts) and as an
     * expandable list with subcategories, both from the same names with "ALL" first, and wires
     * their clicks to reload the grid.
     */
    public void createProductList() {
        final ArrayList<String> categoryListArray = database.getAllCategoryListFromProduct();
        categoryListArray.add(0, "ALL");
        adapter = new ArrayAdapter<String>(context,
                R.layout.list_item_add, R.id.list_content, categoryListArray);
        expCatListView.setAdapter(adapter);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.list_item_add, null);
        tv = (TextView) v.findViewById
                (R.id.list_content);
        tv.setTypeface(face);
        listAdapter = new ItemCategoryExpListAdapter(context, categoryListArray, listSubCat);
        lvExp2.setAdapter(listAdapter);

        // "ALL" gets an empty child list so its group never expands to children; every other name
        // gets its subcategories from the database.
        for (String categoryList : categoryListArray) {
            if (categoryList.equals("ALL")) {
                listSubCat.put("ALL", new ArrayList<String>());
                tvMore.setText("ALL");
            } else {
                listSubCat.put(categoryList, database.getSubCategoryList(categoryList));
            }
        }

        // A dropdown pick reloads the grid by category ("ALL" loads every product). In the normal
        // layouts it also swaps between the category list and the grid, so choosing a category
        // closes the list.
        expCatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int groupPosition, long l) {
                pCategory = categoryListArray.get(groupPosition);
                tvMore.setText(pCategory);
                if (pCategory.equals("ALL")) {
                    stockArrayList = database.getAllProducts();
                    System.out.println("dssffffsadf " + stockArrayList.size());
                } else if (pCategory.equals(Salesplay.other)) {
                    stockArrayList = database.getProductByCategory(Salesplay.other);
                } else {
                    stockArrayList = database.getProductByCategory(pCategory);
                }
                if (Utility.LAYOUT_NORMAL_LAND.equals(btn_submit.getTag()) || Utility.LAYOUT_NORMAL.equals(btn_submit.getTag())) {

                    if (LOAD_LAYOUT == PRODUCT_LIST) {
                        showCategory();
                    } else if (LOAD_LAYOUT == CATEGORY_LIST) {
                        showProductLayout();
                    }
                }
                goodsListAdaptor.setStockArrayList(stockArrayList);
                goodsListAdaptor.notifyDataSetChanged();
            }
        });

        // A group click reloads the grid for that category and marks the group checked at its flat
        // position; returning false lets the list still expand or collapse it.
        lvExp2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                System.out.println("fpfpfp 2");
                textView = (TextView) v.findViewById(R.id.lblListHeader);
                textView.setTypeface(face);
                pCategory = categoryListArray.get(groupPosition);
                if (pCategory.equals("ALL")) {
                    stockArrayList = database.getAllProducts();
                } else if (pCategory.equals(Salesplay.other)) {
                    stockArrayList = database.getProductByCategory(Salesplay.other);
                } else {
                    stockArrayList = database.getProductByCategory(pCategory);
                }
                goodsListAdaptor.setStockArrayList(stockArrayList);
                goodsListAdaptor.notifyDataSetChanged();
                parent.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), true);

                return false;
            }
        });
        // A child click loads products of that category and subcategory; returning true tells the
        // list the click was handled.
        lvExp2.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                subCategory = listSubCat.get(categoryListArray.get(groupPosition)).get(childPosition);
                pCategory = categoryListArray.get(groupPosition);
                stockArrayList = database.getProductBySubCategory(pCategory, subCategory);
                goodsListAdaptor.setStockArrayList(stockArrayList);
                goodsListAdaptor.notifyDataSetChanged();
                parent.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), true);
                return true;
            }
        });

        lvExp2.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Per-listener memory of the open group; -1 means none has been expanded yet.
            int lastExpandedPosition = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // keep only one group expanded at a time
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    lvExp2.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
                lvExp2.setItemChecked(lastExpandedPosition, true);

            }
        });

        // Totals are drawn once the lists are in place.
        txtSubTotal.setTypeface(face);
        setSubtotalText();
    }

    /**
     * Builds the product grid with a column count chosen by orientation and handles card taps. A
     * tap reads the product at that position in stockArrayList, so the adapter must always hold
     * that same list.
     */
    public void createItemList() {
        stockArrayList = database.getAllProducts();
        GridLayoutManager layoutManager = null;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(context, Utility.setColumnLand(context));
            itemRecyclerView.setLayoutManager(layoutManager);
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(context, Utility.setColumnport(context));
            itemRecyclerView.setLayoutManager(layoutManager);
        }

        goodsListAdaptor =
                new GoodsListAdapter2(context,
                        stockArrayList, pCategory, "Img_Menu", editOrder, key);
        itemRecyclerView.setAdapter(goodsListAdaptor);
        // Keeps up to 20 off-screen cards cached; fixed size tells the RecyclerView that adapter
        // changes do not alter its own size.
        itemRecyclerView.setItemViewCacheSize(20);
        itemRecyclerView.setHasFixedSize(true);
        goodsListAdaptor.setOnCardClickListner(new GoodsListAdapter2.OnCardClickListner() {
            @Override
            public void OnCardClicked(View view, int position, final Bitmap bitmap) {

                final BucketItem bucketItem = new BucketItem();
                // In edit mode the new line belongs to the edited order's id.
                if (database.getIsEdit_EditOrNot() == 1) {
                    orderId = database.getIsEditOrderId();
                }
                // Combo products open the combo dialog on their pools, products marked for
                // quantity change open the customize dialog. All others are added straight to the
                // bucket with quantity 1.
                if (stockArrayList.get(position).is_combo == 1) {
                    final String comboCode = stockArrayList.get(position).code;
                    new ComboDialog(context, activity, database.getAllPoolsByComboId(comboCode)) {
                        @Override
                        public void getPoolItemList(List<PoolItem> poolItemList) {
                            // The combo's own line is added first so getLastKeyIdInTemp can find
                            // its row before the pool items are stored under it.
                            buckectIconControll(false);
                            addItemToBucketOnClick(position);
                            // the chosen items are kept under the combo's line number
                            int rowId = database.getRowId(database.getLastKeyIdInTemp(comboCode));
                            for (PoolItem poolItem : poolItemList) {
                                database.addSelectedTempComboItem(orderId, "", poolItem, rowId);
                            }
                            setSubtotalText();
                        }
                    }.show();
                } else if (stockArrayList.get(position).quntity_change == 1) {
                    // The card stays unclickable while the customize dialog is open; confirm,
                    // cancel and delete each make it clickable again, which stops a second dialog
                    // from the same card.
                    view.setClickable(false);
                    num = (TextView) activity.findViewById(R.id.number);
                    num.setTypeface(face);
                    // The line is prepared with quantity 1 and the next line number; the dialog
                    // works on it, and newItem marks it as added during an edit.
                    bucketItem.code = stockArrayList.get(position).code;
                    bucketItem.name = stockArrayList.get(position).name;
                    bucketItem.orderId = orderId;
                    bucketItem.code = stockArrayList.get(position).code;
                    bucketItem.price = stockArrayList.get(position).price;
                    bucketItem.qty = 1;
                    bucketItem.taxCodes = stockArrayList.get(position).taxCode;
                    bucketItem.vatProduct = stockArrayList.get(position).vatProduct;
                    bucketItem.taxValue = database.getProductTaxSum(stockArrayList.get(position).taxCode);
                    bucketItem.rowId = database.getLineNo();
                    if (database.getIsEdit_EditOrNot() == 0) {
                        bucketItem.newItem = 0;
                    } else {
                        bucketItem.newItem = 1;
                    }
                    final ItemCustomizeDialog dialog =
                            new ItemCustomizeDialog(context, bucketItem, curency, decimalPlaces, Utility.QUNTITY_CHANGE_ON) {
                                @Override
                                public void conform() {
                                    buckectIconControll(false);
                                    num.setText(df.format(database.getQty()));
                                    ArrayList<BucketItem> tempItems = database.getTempItems();
                                    bucketAdpter.setList(tempItems);
                                    bucketAdpter.notifyDataSetChanged();
                                    view.setClickable(true);
                                    imageAnimation(view, bitmap);
                                    setSubtotalText();

                                }

                                @Override
                                public void combo(double prepParentPrice, String comboParentCode) {

                                }

                                @Override
                                public void cancle() {
                                    view.setClickable(true);
                                }

                                @Override
                                public void delete() {
                                    view.setClickable(true);
                                    dismiss();
                                }

                            };
                    dialog.show();
                    // The dialog gets the hidden barcode field after it is shown.
                    dialog.setEtBarcode(etBarcode);
                } else {
                    // Ordinary products go straight into the bucket, then the image flies to the
                    // cart and totals are recomputed.
                    buckectIconControll(false);
                    addItemToBucketOnClick(position);
                    imageAnimation(view, bitmap);
                    setSubtotalText();
                }
            }
        });
    }

    /**
     * Builds a one-unit line from the product at that grid position, with its tax codes, VAT flag
     * and summed tax value. The counter is set to stored quantity plus one before addItemToBucket
     * decides whether to merge or append.
     */
    private void addItemToBucketOnClick(int position) {
        BucketItem bucketItem = new BucketItem();
        double quntity = database.getQty();
        quntity += 1;
        num.setTypeface(face);
        num.setText(df.format(quntity));
        bucketItem.code = stockArrayList.get(position).code;
        bucketItem.name = stockArrayList.get(position).name;
        bucketItem.qty = 1;
        bucketItem.catchIsEditOrnot = 0;
        bucketItem.price = stockArrayList.get(position).price;
        bucketItem.taxCodes = stockArrayList.get(position).taxCode;
        bucketItem.vatProduct = stockArrayList.get(position).vatProduct;
        bucketItem.taxValue = database.getProductTaxSum(stockArrayList.get(position).taxCode);
        System.out.println("____taxValue___ " + bucketItem.taxCodes + " - " + bucketItem.taxValue);
        addItemToBucket(bucketItem);
    }

    /**
     * Adds one unit of the line's product to the temporary lines. When isIncreaseQty allows, the
     * last temporary row for that code gets its stored quantity plus one and its percentage line
     * discounts are recomputed; otherwise a new row is added with the next line number and
     * quantity 1. Afterwards all temporary lines are reread into the adapter.
     */
    private void addItemToBucket(BucketItem bucketItem) {
        double quntity;
        bucketItem.orderId = orderId;
        if (database.getIsEdit_EditOrNot() == 1) {
            // Lines added while editing a stored order are marked as new.
            bucketItem.newItem = 1;
        }
        int rowId = database.getLastKeyIdInTemp(bucketItem.code);
        boolean isItemExist = database.isItemExistInTemp(bucketItem.code);
        boolean isIncrease = database.isIncreaseQty(bucketItem.code);
        System.out.println("___isIncreaseQty__ " + isIncrease + " - " + isItemExist);
        // Any customer invoice discount held for the order is cleared on every add.
        database.deleteCustomerInvoiceDiscountTemp();
        if (isIncrease) {
            // Example: stored quantity 2 becomes 3, is written as the string "3.0", and with price
            // 150 a 10% line discount is recomputed to 45.
            quntity = database.getExistingQty(bucketItem.code);
            quntity += 1;
            database.updateQty(rowId, quntity + "");
            updateLineDiscount(database.getRowId(rowId), quntity, bucketItem.price);
        } else {
            // A new line takes the next line number and always starts at quantity 1, whatever the
            // caller set.
            bucketItem.rowId = database.getLineNo();
            bucketItem.qty = 1;
            database.addTemp(bucketItem, 0);
        }

        // The adapter list is reread so both the merged quantity and a new row appear.
        bucketItemslist = database.getTempItems();
        bucketAdpter.setList(bucketItemslist);
        bucketAdpter.notifyDataSetChanged();
    }

    /**
     * Flies the tapped card's bitmap to the cart counter, in the normal layouts only. The start
     * point is the card's screen position shifted by half its size; the end is the counter's
     * position with its Y reduced by the screen height left over above main_layout, and the image
     * is sized to the counter.
     */
    public void imageAnimation(View view, Bitmap bitmap) {
        // position of the clicked item, where the fly animation starts
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        // position of the cart counter
        final int[] location2 = new int[2];
        num.getLocationOnScreen(location2);
        int targetX = location2[0];
        int targetY = location2[1];
        int distanceToTravelX = num.getMeasuredWidth();
        int distanceToTravelY = num.getMeasuredHeight();
        int width = view.getMeasuredWidth() / 2;
        int height = view.getMeasuredHeight() / 2;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Example: a 1920 px high display with a 1500 px high main_layout gives an offset of 420
        // px subtracted from the target Y.
        int displayHeight = displaymetrics.heightPixels-main_layout.getMeasuredHeight();
        int displayHeight2 = displaymetrics.heightPixels;
        int displayWidth = displaymetrics.widthPixels;
        if (Utility.LAYOUT_NORMAL.equals(btn_submit.getTag().toString()) || Utility.LAYOUT_NORMAL_LAND.equals(btn_submit.getTag().toString())) {
            Animations anim;
            anim = new Animations();
            moving_image.setVisibility(View.VISIBLE);
            moving_image.startAnimation(anim);
            // The move lasts 500 ms; animL hides the image when it ends.
            Animation anim2all = anim.fromAtoB(startX + width, startY - height, targetX, targetY - displayHeight, animL, 500);
            moving_image.setAnimation(anim2all);
            moving_image.setImageBitmap(bitmap);
            moving_image.getLayoutParams().height = distanceToTravelY;
            moving_image.getLayoutParams().width = distanceToTravelX;
            anim2all.startNow();
        }
    }


    /**
     * Prepares the working order. If the database holds an incomplete order, its id and table are
     * resumed, a null table becoming "". Otherwise the next id is the last order id plus one, but
     * never at or below SplashScreen.seq_no: with seq_no 40 and last id 12 the new id is 41. The
     * new order row is stored with the current total, and the bucket list is then rebuilt.
     */
    public void createBucket() {
        // The total is read for the orderId held before this call, since the new id is set only
        // below.
        Double totPrice = database.getTotPrice(orderId);

        if (database.getIncompleteOrderId() > 0) {
            orderId = database.getOrderId();
            Order order = database.getOrder(orderId);
            table = order.tableName;
            if (table == null) {
                table = "";
            } else if (table.length() == 0) {
                table = "";
            }
        } else {
            orderId = database.getOrderId() + 1;
            if (orderId <= SplashScreen.seq_no) {
                orderId = SplashScreen.seq_no + 1;
            }
            table = "";
            database.addOrder(orderId, table, "" + totPrice);
            // The open order is the one the next finishOrder saves, from the first order on.
            database.addIseditItem(orderId, 0);

        }
        createBucketList();

    }

    /**
     * Creates a new adapter over the temporary lines and gives it the counter, subtotal view and
     * barcode field to update. When the adapter calls exitBucket, the cart is shown as empty and,
     * in portrait, the grid returns.
     */
    public void createBucketList() {
        bucketItemslist = database.getTempItems();
        bucketAdpter = new BucketItemAdpter(context, bucketItemslist, this) {

            @Override
            public void exitBucket() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showProductLayout();
                }
                buckectIconControll(true);

            }
        };
        bucketLiistView.setAdapter(bucketAdpter);
        bucketAdpter.setNum(num);
        bucketAdpter.setSubtotal(txtSubTotal);
        bucketAdpter.setEtBarcode(etBarcode);

    }

    /**
     * Discards the working order after a confirmation. With nothing in the bucket only a toast is
     * shown.
     */
    public void discartClick() {
        btn_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (database.getQty() == 0) {
                    Toasty.info(context, context.getString(R.string.no_Items_in_bucket_si), Toast.LENGTH_SHORT, true).show();
                } else {
                    // The button stays disabled until one of the dialog's answers runs; the dialog
                    // cannot be cancelled, so one of them always does.
                    btn_discard.setEnabled(false);
                    new FancyAlertDialog.Builder(getActivity())
                            .setTitle(context.getString(R.string.discard_order_si))
                            .setBackgroundColor(Color.parseColor("#28aceb"))  //Don't pass R.color.colorvalue
                            .setMessage(context.getString(R.string.discard_message_si))
                            .setNegativeBtnText("NO")
                            .setPositiveBtnBackground(Color.parseColor("#28aceb"))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText("YES")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                            .setAnimation(com.shashank.sony.fancydialoglib.Animation.SLIDE)
                            .isCancellable(false)
                            .setIcon(R.drawable.cancel_more, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    btn_discard.setEnabled(true);
                                    // On yes, table and customer go back to none and the default,
                                    // the edit row is reset for the current order id, the
                                    // temporary data is cleared, and the order discount returns to
                                    // percentage 0 before totals are redrawn.
                                    int isEditOrderId = database.getIsEditOrderId();
                                    SharedPref.setTable(context, "");
                                    table = "";
                                    SharedPref.setCustomer(context, Salesplay.DEFAULT_CUSTOMER);
                                    setCustomerSelect();
                                    database.updateCustomerId(isEditOrderId, "N/A");
                                    database.addIseditItem(database.getOrderId(), 0);
                                    CommonMethods.clearOrder(database);
                                    bucketItemslist.clear();
                                    bucketAdpter.setList(bucketItemslist);
                                    bucketAdpter.notifyDataSetChanged();
                                    double quntity = database.getQty();
                                    num.setText(df.format(quntity));
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        showProductLayout();
                                    }
                                    buckectIconControll(true);
                                    SharedPref.setTotalDiscountType(context, Utility.DISCOUNT_PRECENTAGE);
                                    SharedPref.setTotalDiscountValue(context, "0");
                                    setSubtotalText();

                                }
                            })

                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    btn_discard.setEnabled(true);
                                }
                            }).build();
                }
            }
        });
    }

    /**
     * Opens the customer picker; the chosen customer is saved in preferences, which finishOrder
     * and discard read, and the button is enabled again only when the dialog closes.
     */
    public void selectCustomer() {
        btnCustomerSelect.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                btnCustomerSelect.setEnabled(false);
                DialogSelectCustomer customerDialog = new DialogSelectCustomer(activity) {
                    @Override
                    public void selectedCustomer(String customer) {
                        SharedPref.setCustomer(context, customer);
                        customerId = customer;
                        setCustomerSelect();
                    }
                };
                customerDialog.show();
                customerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnCustomerSelect.setEnabled(true);
                    }
                });
            }
        });

    }

    /**
     * Loads the current table of the edited order, then lets the table button open the table
     * picker when any order destinations exist.
     */
    public void seletTableClick() {
        final int editOrderId = database.getIsEditOrderId();
        table = database.getCurrentTableName(editOrderId);
        btnTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (database.getOrderDestination().size() > 0) {
                    // The button stays disabled until the picker is dismissed, so only one picker
                    // opens at a time.
                    btnTable.setEnabled(false);
                    DialogTableSelect tableDialog = new DialogTableSelect(activity, table, "", 0) {
                        @Override
                        public void selectedTable(String table) {
                            SharedPref.setTable(context, table);
                            // the next opening starts from this choice
                            Bucket.this.table = table;
                        }

                        @Override
                        public void openOrder(int orderId) {
                            // Opening a stored order replaces the working order, loaded as the
                            // order history's edit loads it. The fragment is then rebuilt from
                            // that data. The order row is read alone: an order may sit on
                            // several tables.
                            CommonMethods.loadOrder(context, database, database.getOrderOnly(orderId));
                            // The customer icon is updated before a fresh Bucket replaces this
                            // fragment and rebuilds the screen from the loaded order.
                            setCustomerSelect();
                            Bucket bucket = new Bucket();
                            getFragmentManager().beginTransaction().replace(R.id.container_body, bucket).commit();
                        }

                    };
                    tableDialog.show();
                    tableDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            btnTable.setEnabled(true);
                        }
                    });
                } else {
                    Toasty.info(context, context.getString(R.string.table_not_available_si), Toast.LENGTH_SHORT, true).show();
                }

            }
        });

    }

    /**
     * Wires the submit button. If any line has stock control and the online stock check is on, the
     * stock is checked on a thread pool first and the order is created only when it passes;
     * otherwise createOrder runs at once.
     */
    public void submitClick() {

        final View customView = LayoutInflater.from(context).inflate(R.layout.progress, null);
        final TextView tv = (TextView) customView.findViewById(R.id.text);
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Stays false unless some line has a stock control value above 0; one such line is
                // enough.
                boolean ckeckStockAvailability = false;
                // lines added or changed through the dialogs are not in the list until it is read again
                bucketItemslist = database.getTempItems();
                for (int i = 0; i < bucketItemslist.size(); i++) {
                    int stockControl = bucketItemslist.get(i).stockControl;
                    if (stockControl > 0) {
                        ckeckStockAvailability = true;
                        break;
                    }
                }
                if (ckeckStockAvailability) {
                    if (SharedPref.getOnlineStockCheck(context)) {
                        ((MainActivity) context).setRunAutoJob(false);
                        new ConnectionDetector(context).isConnectingToInternet();
                        // Auto jobs are paused while the check runs and resumed in onPost; the
                        // button is disabled in onPre and enabled in every outcome.
                        new CheckStockAvailability(context) {
                            ProgressDialog progressDialog;

                            @Override
                            public void sendOrder() {
                                btn_submit.setEnabled(true);
                                createOrder(btn_submit);
                            }

                            @Override
                            public void error() {
                                btn_submit.setEnabled(true);
                                Toasty.error(context, "No internet connection or something went wrong. Please Try again", Toast.LENGTH_SHORT, true).show();
                            }

                            @Override
                            public void onPre() {
                                btn_submit.setEnabled(false);
                                View customView = LayoutInflater.from(context).inflate(R.layout.progress,
                                        null);
                                TextView tv = (TextView) customView.findViewById(R.id.text);
                                tv.setText("Checking Stock details");
                                progressDialog = new ProgressDialog(context);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                progressDialog.setContentView(customView);
                            }

                            @Override
                            public void onPost() {
                                btn_submit.setEnabled(true);
                                progressDialog.dismiss();
                                ((MainActivity) context).setRunAutoJob(true);
                                setSubtotalText();
                            }

                            @Override
                            public void stockNotAvailble() {
                                btn_submit.setEnabled(true);
                                bucketItemslist = database.getTempItems();
                                bucketAdpter.setList(bucketItemslist);
                                bucketAdpter.notifyDataSetChanged();
                                num = (TextView) activity.findViewById(R.id.number);
                                num.setTypeface(face);
                                num.setText(df.format(database.getQty()));
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    showBucketLayout();
                                }
                                Toasty.error(context, context.getString(R.string.stock_not_available_si), Toast.LENGTH_SHORT, true).show();
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        createOrder(btn_submit);
                    }
                } else {
                    createOrder(btn_submit);
                }


            }
        });
    }

    /**
     * Creates the order from the current lines. With quantity 0 only a toast is shown. If any line
     * has a kotType above 0 the KotDialogClass dialog handles it and finishes the order itself;
     * otherwise a yes/no dialog leads to the upload and print.
     */
    private void createOrder(final Button btn) {
        double quntity = database.getQty();
        String message, title;
        if (quntity != 0) {
            boolean kotStatus = false;
            // bucketItemslist was reread by the submit handler just before this call, so it
            // matches the stored lines.
            for (int i = 0; i < bucketItemslist.size(); i++) {
                int kotType = bucketItemslist.get(i).kotType;
                if (kotType > 0) {
                    kotStatus = true;
                    break;
                }
            }
            if (kotStatus) {
                KotDialogClass kotDialogClass =
                        new KotDialogClass(context) {
                            @Override
                            public void printOrder() {
                            }

                            @Override
                            public void createKot() {

                            }

                            @Override
                            public void finish() {
                                // An open order is created first when none is left incomplete,
                                // before the dialog closes and the order is saved.
                                if (database.getIncompleteOrderId() == 0) {
                                    createBucket();
                                }
                                dismiss();

                                finishOrder();
                            }
                        };

                kotDialogClass.show();
                kotDialogClass.setActivity(activity);
            } else {
                // The button stays disabled until the dialog is answered; both answers enable it
                // again.
                btn.setEnabled(false);

                // The wording depends on whether a stored order is being edited.
                if (database.getIsEdit_EditOrNot() == 0) {
                    message = context.getString(R.string.create_message_si);
                    title = context.getString(R.string.create_order_si);
                } else {
                    message = context.getString(R.string.update_message_si);
                    title = context.getString(R.string.update_order_si);
                }
                new FancyAlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setBackgroundColor(Color.parseColor("#28aceb"))  //Don't pass R.color.colorvalue
                        .setMessage(message)
                        .setNegativeBtnText("NO")
                        .setPositiveBtnBackground(Color.parseColor("#28aceb"))  //Don't pass R.color.colorvalue
                        .setPositiveBtnText("YES")
                        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                        .setAnimation(com.shashank.sony.fancydialoglib.Animation.SLIDE)
                        .isCancellable(false)
                        .setIcon(R.drawable.submit_icon, Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // For a USB printer, the stored path is moved to the first USB
                                // port found when it differs, e.g. "USB:" plus that port's name.
                                String[] usbPort = Utility.getUsbPort(context);
                                if (usbPort.length > 0 && database.getPrinterConnectionType().equals("USB") && !database.getPrinterPath().equals("USB" + ":" + usbPort[0])) {
                                    database.updatePrinterPath("USB" + ":" + usbPort[0]);
                                }
                                ext_printer = database.getExternalPrinter(true);
                                btn.setEnabled(true);

                                boolean isConnect = false;
                                // Only whether Wi-Fi is switched on is checked before the upload
                                // starts.
                                WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                                if (manager.isWifiEnabled())
                                    isConnect = true;
                                if (isConnect) {
                                    UploadOrderTCP2 uploadOrderTCP = new UploadOrderTCP2(context, 0) {
                                        @Override
                                        public void orderCreationSuccess() {

                                        }

                                        @Override
                                        public void printOrder() {

                                            Log.v("", "__printOrder___ " + ext_printer);
                                            if (ext_printer != null) {
                                                device_type = ext_printer.getPrinter_name();

                                                try {
                                                    // The profile's image path goes to the printer; a
                                                    // failing read is only logged and the previous path
                                                    // stays.
                                                    hPath = database.getProfileData().imgPath;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                PrinterString bill = new PrinterString(context, orderId, originalPrint);
                                                printText = bill.getPrintString(device_type, PRINTONE);

                                                finishOrder();
                                                if (!(device_type.equals("NA") && ext_printer == null)) {

                                                    final View customView = LayoutInflater.from(context).inflate(R.layout.progress, null);
                                                    final TextView tv = (TextView) customView.findViewById(R.id.text);
                                                    tv.setText(context.getResources().getString(R.string.printing));
                                                    // Printing starts only when autoPrint is 1;
                                                    // PrintString reports back through MyPrintHandler
                                                    // messages.
                                                    if (autoPrint == 1) {
                                                        if (ext_printer == null) {


                                                            Log.d("Printer", "printer...........if...........");
                                                            textPrinter = new PrintString(context, tv, layout, new MyPrintHandler(), device_type, PRINTONE, printText);
                                                        } else {
                                                            Log.d("Printer", "printer..............else........");
                                                            textPrinter = new PrintString(context, tv, layout, new MyPrintHandler(), ext_printer.getPrinter_name(), PRINTONE, printText);
                                                        }
                                                        textPrinter.sethPath(hPath);
                                                        // generateCusQR returns null here, so no QR code is
                                                        // passed.
                                                        textPrinter.setQrCode(generateCusQR());
                                                        textPrinter.configPrinter();
                                                    }
                                                }
                                            } else {
                                                // Without an external printer the bill text is still
                                                // built and its first line logged before the order
                                                // is saved.
                                                PrinterString bill = new PrinterString(context, orderId, originalPrint);
                                                printText = bill.getPrintString(device_type, PRINTONE);
                                                Log.v("", printText.get(0));
                                                finishOrder();
                                            }
                                        }

                                    };
                                    // A JSON error in building the upload is only logged; the
                                    // button is already enabled again.
                                    try {
                                        uploadOrderTCP.uploadOrder();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toasty.info(context, context.getString(R.string.trun_on_wifi_si), Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                btn.setEnabled(true);
                            }
                        }).build();
            }
        } else {
            Toasty.info(context, context.getString(R.string.please_select_item_si), Toast.LENGTH_SHORT, true).show();
        }

    }

    /**
     * Saves the working order from the temporary tables. An edit replaces the stored lines,
     * discounts and combo items and updates the order header; a new order is finished with its
     * invoice id, times and user. In both cases only lines with quantity above 0 are stored, the
     * table link, discounts and addons are added, the temporary data is cleared, and a new Bucket
     * replaces this one.
     */
    public void finishOrder() {
        Log.d("A", "finishOrder: ");
        int orderId = database.getIsEditOrderId();
        // Invoice id is the tab id, a dash and the order id: tab id "T3" and order 57 give
        // "T3-57".
        String invoice_id = database.getTabId() + "-" + orderId;
        Date d = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat3.format(d);
        String date2 = dateFormat.format(d);
        String user = SharedPref.getUser(context);
        // An empty stored user name is saved as "Admin".
        if(user.equals("")){
            user = "Admin";
        }
        // Temporary lines, combo items and discounts are read before clearOrder runs further down,
        // which would otherwise leave nothing to copy.
        List<BucketItem> bucketItems = database.getTempItems();
        List<PoolItem> tempComboItems = database.getAllComboItemFromTempCombo();
        List<InvoiceDiscount> orderDiscountTemps = database.getOrderDiscountTemp();
        if (database.getIsEdit_EditOrNot() == 1) {
            database.deleteBucketItem(orderId);
            database.deleteOrderDiscountByOrderId(orderId);
            database.deleteComboItems(orderId);
            for (int i = 0; i < bucketItems.size(); i++) {
                if (bucketItems.get(i).qty > 0) {
                    database.addBucket(bucketItems.get(i));
                }
            }
            for (int i = 0; i < tempComboItems.size(); i++) {
                database.addSelectedComboItem(orderId, "", tempComboItems.get(i), 0);
            }
            // The header takes the customer, table and order discount kept in preferences.
            database.updateOrder(orderId, SharedPref.getCustomer(context), SharedPref.getTable(context), SharedPref.getTotalDiscountValue(context), SharedPref.getTotalDiscountType(context));
            database.deleteSelectedTable2(String.valueOf(orderId));
        } else {
            database.finishOrder(orderId, invoice_id, date2, user, date, SharedPref.getCustomer(context), SharedPref.getTable(context),
                    SharedPref.getTotalDiscountType(context), SharedPref.getTotalDiscountValue(context));
            for (int i = 0; i < bucketItems.size(); i++) {
                if (bucketItems.get(i).qty > 0) {
                    database.addBucket(bucketItems.get(i));
                }
            }
            for (int i = 0; i < tempComboItems.size(); i++) {
                database.addSelectedComboItem(orderId, "", tempComboItems.get(i), 0);
            }
        }
        database.addSelectedTable(orderId, invoice_id, SharedPref.getTable(context));
        for (InvoiceDiscount orderDiscountTemp : orderDiscountTemps) {
            database.addInvoiceDiscount(orderDiscountTemp);
        }
        for (Addon addon : database.getAddonTempByOrderId()) {
            database.addOrderAddon(addon);
        }
        CommonMethods.clearOrder(database);
        // Each orientation clears the adapter and replaces this fragment with a new Bucket, which
        // rebuilds the screen from the database.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bucketItemslist.clear();
            bucketAdpter.setList(bucketItemslist);
            bucketAdpter.notifyDataSetChanged();
            Bucket bucket = new Bucket();
            getFragmentManager().beginTransaction().replace(R.id.container_body, bucket).commit();

        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            num.setText("0");
            bucketItemslist.clear();
            bucketAdpter.setList(bucketItemslist);
            bucketAdpter.notifyDataSetChanged();

            Bucket bucket = new Bucket();
            getFragmentManager().beginTransaction().replace(R.id.container_body, bucket).commit();
        }
        // The next working order is prepared here, then table, customer and order discount
        // preferences return to their defaults for it.
        createBucket();
        System.out.println("asadssda 2 " + database.getIncompleteOrderId());
        database.addIseditItem(database.getOrderId(), 0);
        SharedPref.setTable(context, "");
        SharedPref.setCustomer(context, Salesplay.DEFAULT_CUSTOMER);
        setCustomerSelect();
        SharedPref.setTotalDiscountType(context, Utility.DISCOUNT_PRECENTAGE);
        SharedPref.setTotalDiscountValue(context, "0");
    }

    /**
     * Appends spaces while the index runs from the string's length up to leng, giving leng + 1
     * characters: "Tea" with 20 becomes 21 characters. A string already longer than leng is
     * returned unchanged.
     */
    public static String padString(String str, int leng) {
        for (int i = str.length(); i <= leng; i++)
            str += " ";
        return str;
    }

    /**
     * Sends the given text to the Wi-Fi printer at the address written in the call; the text is
     * also kept in the static printerText.
     */
    public void kotPrint(String sendData) {
        byte[] FrameSignal = new byte[4];
        FrameSignal[0] = 0x10;
        FrameSignal[1] = 0x04;
        FrameSignal[2] = 0x04;
        FrameSignal[0] = 0x1B;
        FrameSignal[1] = 0x42;
        FrameSignal[2] = 0x04;
        FrameSignal[3] = 0x01;

        try {
            // Blocks the calling thread for 50 ms.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        FrameSignal[0] = 0x1D;
        FrameSignal[1] = 0x56;
        FrameSignal[2] = 0x42;
        FrameSignal[3] = 0x5A;

        printerText = sendData;
        System.out.println("dpdpdpdp " + printerText);
        WifiPrinter wp = new WifiPrinter("192.168.8.100", printerText);
        wp.print();
    }

    /**
     * Wires the search focus change, category dropdown, cart, back, scanner, close-search,
     * discount and drawer buttons.
     */
    public void clickAction() {

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

            @SuppressLint("RestrictedApi")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With focus the search widens to the full width and hides the category, list and
                // scanner controls; losing focus collapses it and restores them. SEARCH_OPEN
                // follows the focus.
                if (hasFocus) {
                    showList.setVisibility(View.GONE);
                    hideList.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                    searchView.setMaxWidth(Integer.MAX_VALUE);
                    searchView.setPadding(0, 0, 50, 0);
                    barCodeOpen.setVisibility(View.GONE);
                    categoryDropDown.setVisibility(View.GONE);
                    SEARCH_OPEN = true;
                    System.out.println(" ddllkk open");


                } else {
                    searchView.onActionViewCollapsed();
                    showList.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.VISIBLE);
                    searchView.setPadding(0, 0, 0, 0);
                    barCodeOpen.setVisibility(View.VISIBLE);
                    categoryDropDown.setVisibility(View.VISIBLE);
                    System.out.println(" ddllkk close");
                    SEARCH_OPEN = false;
                }
            }
        });
        // In the normal layouts the dropdown switches between the product grid and the category
        // list; other states ignore it.
        categoryDropDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utility.LAYOUT_NORMAL_LAND.equals(btn_submit.getTag()) || Utility.LAYOUT_NORMAL.equals(btn_submit.getTag())) {
                    if (LOAD_LAYOUT == PRODUCT_LIST) {
                        showCategory();
                    } else if (LOAD_LAYOUT == CATEGORY_LIST) {
                        showProductLayout();
                    }
                }
            }
        });
        // Cart button in the normal layouts. Bucket opened from the grid goes back to the grid;
        // grid or camera with items opens the bucket, the camera case remembering it; bucket
        // opened from the camera goes back to the camera and clears that mark. An empty bucket
        // only shows a toast.
        wrapperCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double quntity = database.getQty();
                if (Utility.LAYOUT_NORMAL.equals(btn_submit.getTag().toString()) || Utility.LAYOUT_NORMAL_LAND.equals(btn_submit.getTag().toString())) {
                    if (LOAD_LAYOUT == BUCKET_LIST && LOAD_CAMERA_TO_BUKET != CAMERA_TO_BUKET) {
                        showProductLayout();
                    } else if (LOAD_LAYOUT == PRODUCT_LIST) {
                        if (quntity > 0) {
                            showBucketLayout();
                        } else {
                            Toasty.info(context, context.getString(R.string.no_Items_in_bucket_si), Toast.LENGTH_SHORT).show();
                        }

                    } else if (LOAD_LAYOUT == CAMERA) {
                        if (quntity > 0) {
                            showBucketLayout();
                            LOAD_CAMERA_TO_BUKET = CAMERA_TO_BUKET;
                        } else {
                            Toasty.info(context, context.getString(R.string.no_Items_in_bucket_si), Toast.LENGTH_SHORT).show();
                        }
                    } else if (LOAD_LAYOUT == BUCKET_LIST && LOAD_CAMERA_TO_BUKET == CAMERA_TO_BUKET) {
                        showCamera();
                        LOAD_CAMERA_TO_BUKET = 0;
                    }
                }

            }
        });
        // In the normal layouts back stops the camera, refocuses the hidden barcode field and
        // shows the grid.
        backarrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utility.LAYOUT_NORMAL.equals(btn_submit.getTag().toString()) || Utility.LAYOUT_NORMAL_LAND.equals(btn_submit.getTag().toString())) {
                    etBarcode.setFocusableInTouchMode(true);
                    etBarcode.requestFocus();
                    mScannerView.stopCamera();
                    showProductLayout();

                }
            }
        });

        // Nothing happens without camera permission. From the grid the camera panel opens and
        // scanning starts; in the wide landscape layout the button then shows a close icon, and
        // pressing it in the camera state returns to the grid.
        barCodeOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (OtherUtils.checkCameraPemision(activity)) {
                    if (LOAD_LAYOUT == PRODUCT_LIST) {
                        showCamera();
                        // The scanner view is removed before being added because adding a view
                        // that already has a parent throws IllegalStateException; removing a
                        // non-child does nothing.
                        contentFrame.removeView(mScannerView);
                        contentFrame.addView(mScannerView);
                        mScannerView.startCamera();
                        // Preview sizes whose aspect ratio differs from the view's by up to 0.2
                        // are accepted.
                        mScannerView.setAspectTolerance(0.2f);
                        barcodeStatus = 1;
                        System.out.println("___set_close__ 1");
                        if (Utility.LAYOUT_SW450DP_LAND.equals(LAYOUT)) {
                            barCodeOpen.setText(context.getString(R.string.fa_close));
                        }
                    } else if (LOAD_LAYOUT == CAMERA) {
                        System.out.println("___set_close__ 2");
                        if (Utility.LAYOUT_SW450DP_LAND.equals(LAYOUT)) {
                            showProductLayout();
                            mScannerView.stopCamera();
                            barCodeOpen.setText(context.getString(R.string.fa_barcode));
                        }

                    }
                }

            }

        });
        // iv_close exists only in the wide landscape layout, so the listener is set only there.
        if (LAYOUT.equals(Utility.LAYOUT_SW450DP_LAND)) {
            iv_close.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View v) {
                    // Closing the search clears its text, hides the search frame, collapses the
                    // SearchView, reselects "ALL", refocuses the barcode field and shows the
                    // subtotal only when items exist.
                    et_serch.setText("");
                    frameLayout.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                    searchView.setIconified(true);
                    searchView.clearFocus();
                    stockArrayList = database.getAllProducts();
                    lvExp2.setItemChecked(0, true);
                    lvExp2.setGroupIndicator(null);
                    lvExp2.expandGroup(0);
                    etBarcode.setFocusableInTouchMode(true);
                    etBarcode.requestFocus();
                    if (database.getQty() > 0) {
                        txtSubTotal.setVisibility(View.VISIBLE);
                    } else {
                        txtSubTotal.setVisibility(View.GONE);
                    }
                    Utility.hideKeyboad(activity);

                }
            });
        }
        // The button stays disabled until getDiscount's dialog ends or it finds the bucket empty.
        btnTotalDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnTotalDiscount.setEnabled(false);
                getDiscount();
            }
        });
        // The discount total lists the applied discounts, where they can be dropped.
        txtTotalDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogDiscountPlan appliedDialog = new DialogDiscountPlan(activity, curency, decimalPlaces, database.getOrderDiscountTemp(), true) {
                    @Override
                    public void getDiscount(Discount discount) {
                        // the order discount goes with the last order-level row dropped there
                        for (InvoiceDiscount left : database.getOrderDiscountTemp()) {
                            // An order-level row has an empty line_number; while one remains, the
                            // order discount preferences are kept.
                            if ("".equals(left.line_number)) {
                                return;
                            }
                        }
                        // With no order-level row left, the order discount returns to percentage
                        // 0.
                        SharedPref.setTotalDiscountType(context, Utility.DISCOUNT_PRECENTAGE);
                        SharedPref.setTotalDiscountValue(context, "0");
                    }
                };
                appliedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Totals are redrawn after the dialog closes, whatever was dropped.
                        setSubtotalText();
                    }
                });
                appliedDialog.show();
            }
        });
        open_drawer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
    }

    /**
     * Wide landscape layout only: puts the given text into the search field, whose TextWatcher
     * from searchEditText runs a search on each setText. Empty text hides the field and refocuses
     * the barcode field; other text shows it and hides the subtotal. Any exception is only
     * printed.
     */
    public void getItemFilter(String slectcode) {

        if (Utility.LAYOUT_SW450DP_LAND.equals(LAYOUT)) {

            try {
                String catgoryaname = "";

                et_serch.setText("");
                et_serch.setVisibility(View.GONE);
                catgoryaname = slectcode;
                et_serch.setText(catgoryaname);
                if (catgoryaname.isEmpty()) {
                    et_serch.setVisibility(View.GONE);
                    et_serch.setText(catgoryaname);
                    etBarcode.setFocusableInTouchMode(true);
                    etBarcode.requestFocus();
                } else {
                    et_serch.setVisibility(View.VISIBLE);
                    txtSubTotal.setVisibility(View.GONE);
                    et_serch.setText(catgoryaname);
                }


                et_serch.getText().toString();

            } catch (Exception e) {
                System.out.println(e);
            }


        }
    }

    /**
     * Filters all products by a case-insensitive substring match on code, name or category: "tea"
     * matches a product named "Green Tea". Empty or blank input keeps every product. The result
     * goes into filtarable_Stock and, when filtered, stockArrayList.
     */
    private void landscapeSearchLoader(String slectcode) {
        CharSequence charsequence = slectcode.toUpperCase().trim();

        stockArrayList = database.getAllProducts();

        if (charsequence == null || charsequence.length() == 0) {
            filtarable_Stock = stockArrayList;
        } else {
            List<Product> filterList = new ArrayList<Product>();
            for (int i = 0; i < stockArrayList.size(); i++) {
                if (stockArrayList.get(i).getCode().toUpperCase().contains(charsequence)
                        || stockArrayList.get(i).getName().toUpperCase().contains(charsequence)
                        || stockArrayList.get(i).getCatergory().toUpperCase().contains(charsequence)) {
                    filterList.add(stockArrayList.get(i));
                }
            }
            filtarable_Stock = filterList;
            stockArrayList = filterList;
            System.out.println(stockArrayList);
        }
    }

    /**
     * Hides the flying image and clears its animation when the move ends.
     */
    Animation.AnimationListener animL = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            moving_image.clearAnimation();

            moving_image.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public class Animations extends Animation {

        // Builds the translation from the item to the cart
        public Animation fromAtoB(float fromX, float fromY, float toX, float toY,
                                  Animation.AnimationListener aniL, int duration) {
            // ABSOLUTE values are pixel offsets from the image's own layout position, for both
            // axes.
            Animation anim = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE,
                    toX, Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
            anim.setDuration(duration);
            // With tension 0 the curve eases in and out without pulling back or overshooting.
            anim.setInterpolator(new AnticipateOvershootInterpolator(0f));
            if (aniL != null)
                anim.setAnimationListener(aniL);
            return anim;
        }

    }

    /**
     * Image download job; when it reports loadBucket the grid and categories are reloaded, and it
     * opens no activity.
     */
    class TrialImage extends Trial_Images_Download {
        public TrialImage(Context context, Boolean openMainAvtivity) {
            super(context, openMainAvtivity);
        }

        @Override
        public void loadBucket() {
            refreshList();
        }

        @Override
        public void openMainActivity() {

        }
    }

    /**
     * Created with the fragment, so it posts to the main thread; the timer task's work runs there
     * rather than on the Timer's own thread.
     */
    final Handler handlerJob = new Handler();

    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                handlerJob.post(new Runnable() {
                    public void run() {
                        ((MainActivity) context).getRunAutoJob();
                    }
                });
            }
        };
    }

    Timer timer;
    TimerTask timerTask;

    /**
     * Starts the repeating auto-job timer and, on the first start only, downloads the trial
     * images; the "imgFirstTime" flag is committed at once so the next start skips the download.
     */
    public void startTimer() {
        timer = new Timer();

        initializeTimerTask();

        // first run after 20 s, then every 60 s
        timer.schedule(timerTask, 20000, 60000);
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean firstStart = sharedPrefs.getBoolean("imgFirstTime", false);

        if (!firstStart) {
            TrialImage trialImage = new TrialImage(context, false);
            trialImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            SharedPreferences.Editor e = sharedPrefs.edit();
            e.putBoolean("imgFirstTime", true);
            e.commit();

        }
    }


    /**
     * Price change job that reloads the grid when new prices are set; like the other job
     * subclasses it needs a Bucket to have built the static adapters and database.
     */
    public static class PriceDownLoad extends PriceChangeDownload {
        public PriceDownLoad(Context context) {
            super(context);
        }

        @Override
        public void setPricese() {
            refreshList();
        }
    }

    /**
     * Shop stock job that reloads the grid and categories on success.
     */
    public static class SubStockDownloadNew extends DownloadShopStock {
        public SubStockDownloadNew(Context context) {
            super(context);
        }

        @Override
        public void success() {
            refreshList();
        }
    }

    /**
     * Stock job that reloads the grid and categories on success.
     */
    public static class SubStockDownloadOld extends StockDownload {
        public SubStockDownloadOld(Context context) {
            super(context);
        }

        @Override
        public void success() {
            refreshList();
        }
    }

    /**
     * Product download job that reloads the grid when its download finishes; loadBucket does
     * nothing here.
     */
    public static class SubDownloadProduct extends DownloadNewProduct {
        public SubDownloadProduct(Context c, String n, String v, Boolean openMainAvtivity, int delayTime) {
            super(c, n, v, openMainAvtivity, delayTime);
        }

        @Override
        public void finishDownload() {
            refreshList();
        }

        @Override
        public void loadBucket() {

        }
    }

    /**
     * Reloads category names from the products, "ALL" first, into the dropdown adapter and
     * notifies both category adapters.
     */
    private static void setCategoryList() {
        final ArrayList<String> categoryListArray = database.getAllCategoryListFromProduct();
        categoryListArray.add(0, "ALL");
        System.out.println("asdfghjkl " + categoryListArray.size());
        adapter.clear();
        adapter.addAll(categoryListArray);
        adapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();

    }

    /**
     * Reloads the grid for the selected category unless a search is open, so search results are
     * not replaced; nothing is reloaded before a category has been set. Category list failures are
     * only logged.
     */
    public static void refreshList() {
        if (!SEARCH_OPEN) {
            if (pCategory != null) {
                if (pCategory.equals("ALL")) {
                    stockArrayList = database.getAllProducts();
                } else if (pCategory.equals(Salesplay.other)) {
                    stockArrayList = database.getProductByCategory(Salesplay.other);
                } else {
                    stockArrayList = database.getProductByCategory(pCategory);
                }
                goodsListAdaptor.setStockArrayList(stockArrayList);
                goodsListAdaptor.notifyDataSetChanged();
            }
        }
        try {
            setCategoryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("aassaass 111");

    }

    /**
     * true shows the empty state: "Empty Cart", with counter and totals hidden; false shows "Item
     * Cart" with them visible. The total and discount labels are toggled only when found, which is
     * the wide landscape layout.
     */
    public void buckectIconControll(boolean b) {
        if (b) {
            tvCount.setText("Empty Cart");
            num.setVisibility(View.GONE);
            txtTotalDiscount.setVisibility(View.GONE);
            txtSubTotal.setVisibility(View.GONE);
            if (total_text != null && discount_text != null && view_discount_top != null && view_total_top != null) {
                total_text.setVisibility(View.GONE);
                discount_text.setVisibility(View.GONE);
                view_discount_top.setVisibility(View.GONE);
                view_total_top.setVisibility(View.GONE);
            }
        } else {
            tvCount.setText("Item Cart");
            num.setVisibility(View.VISIBLE);
            txtSubTotal.setVisibility(View.VISIBLE);
            txtTotalDiscount.setVisibility(View.VISIBLE);
            if (total_text != null && discount_text != null && view_discount_top != null && view_total_top != null) {
                total_text.setVisibility(View.VISIBLE);
                discount_text.setVisibility(View.VISIBLE);
                view_discount_top.setVisibility(View.VISIBLE);
                view_total_top.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * True when getStockDetails returns 0 for the code, or when the in-hand quantity is strictly
     * greater than the wanted quantity: 5 in hand allows 4 but not 5.
     */
    public static boolean checkStorkAvailble(String code, double disireQty) {
        boolean status = false;

        int stockSystem = database.getStockDetails(code);
        double stockPool = database.getInhandQty(code);


        if (stockSystem == 0 || stockPool > disireQty) {
            status = true;
        }
        return status;
    }

    /**
     * Shows the product grid. With no search open it always switches; in the wide landscape layout
     * the bucket stays visible beside the grid, elsewhere the cart panel is hidden. With a search
     * open, only the category list is left for the grid, and the drawer button is not touched.
     */
    public void showProductLayout() {
        if (!SEARCH_OPEN) {
            LOAD_LAYOUT = PRODUCT_LIST;
            itemRecyclerView.setVisibility(View.VISIBLE);
            barcodeView.setVisibility(View.GONE);
            backarrow.setVisibility(View.GONE);

            itemRecyclerView.setVisibility(View.VISIBLE);
            open_drawer.setVisibility(View.VISIBLE);
            expCatListView.setVisibility(View.GONE);
            rotateSpinner();
            wrapperCart.setEnabled(true);
            if (LAYOUT.equals(Utility.LAYOUT_SW450DP_LAND)) {
                wrapper_sub.setVisibility(View.VISIBLE);
                bucketLiistView.setVisibility(View.VISIBLE);
                wrapperSpinner.setVisibility(View.GONE);
            } else {
                wrapper_sub.setVisibility(View.GONE);
                bucketLiistView.setVisibility(View.GONE);
                wrapperSpinner.setVisibility(View.VISIBLE);
                cart_wrapper.setVisibility(View.GONE);
            }
        } else {
            if (LOAD_LAYOUT == CATEGORY_LIST) {
                LOAD_LAYOUT = PRODUCT_LIST;
                wrapperSpinner.setVisibility(View.VISIBLE);
                itemRecyclerView.setVisibility(View.VISIBLE);
                barcodeView.setVisibility(View.GONE);
                backarrow.setVisibility(View.GONE);

                itemRecyclerView.setVisibility(View.VISIBLE);
                expCatListView.setVisibility(View.GONE);
                rotateSpinner();
                wrapperCart.setEnabled(true);
                if (LAYOUT.equals(Utility.LAYOUT_SW450DP_LAND)) {
                    wrapper_sub.setVisibility(View.VISIBLE);
                    bucketLiistView.setVisibility(View.VISIBLE);
                } else {
                    wrapper_sub.setVisibility(View.GONE);
                    bucketLiistView.setVisibility(View.GONE);
                    cart_wrapper.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Shows the bucket panel in place of the grid, with back visible and the drawer button hidden.
     */
    public void showBucketLayout() {
        LOAD_LAYOUT = BUCKET_LIST;
        wrapperSpinner.setVisibility(View.GONE);

        backarrow.setVisibility(View.VISIBLE);
        wrapper_sub.setVisibility(View.VISIBLE);
        bucketLiistView.setVisibility(View.VISIBLE);
        cart_wrapper.setVisibility(View.VISIBLE);
        barcodeView.setVisibility(View.GONE);
        itemRecyclerView.setVisibility(View.GONE);
        open_drawer.setVisibility(View.GONE);
        rotateSpinner();
        wrapperCart.setEnabled(true);
    }

    /**
     * Shows the camera panel; in the wide landscape layout the bucket stays beside it, elsewhere
     * it is hidden.
     */
    public void showCamera() {
        LOAD_LAYOUT = CAMERA;
        wrapperSpinner.setVisibility(View.GONE);
        barcodeView.setVisibility(View.VISIBLE);
        backarrow.setVisibility(View.VISIBLE);
        itemRecyclerView.setVisibility(View.GONE);
        open_drawer.setVisibility(View.GONE);
        expCatListView.setVisibility(View.GONE);
        rotateSpinner();
        wrapperCart.setEnabled(true);
        if (LAYOUT.equals(Utility.LAYOUT_SW450DP_LAND)) {
            wrapper_sub.setVisibility(View.VISIBLE);
            bucketLiistView.setVisibility(View.VISIBLE);
        } else {
            wrapper_sub.setVisibility(View.GONE);
            bucketLiistView.setVisibility(View.GONE);
            cart_wrapper.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the category list in place of the grid, bucket and camera.
     */
    public void showCategory() {
        LOAD_LAYOUT = CATEGORY_LIST;
        wrapperSpinner.setVisibility(View.VISIBLE);
        itemRecyclerView.setVisibility(View.GONE);
        barcodeView.setVisibility(View.GONE);
        backarrow.setVisibility(View.GONE);
        wrapper_sub.setVisibility(View.GONE);
        bucketLiistView.setVisibility(View.GONE);
        cart_wrapper.setVisibility(View.GONE);
        expCatListView.setVisibility(View.VISIBLE);
        rotateSpinner();
        wrapperCart.setEnabled(true);
    }

    /**
     * The show/hide arrows reflect whether the category list is open, so every panel switch calls
     * this after setting LOAD_LAYOUT.
     */
    public void rotateSpinner() {
        if (LOAD_LAYOUT == CATEGORY_LIST) {
            showList.setVisibility(View.GONE);
            hideList.setVisibility(View.VISIBLE);
        } else {
            showList.setVisibility(View.VISIBLE);
            hideList.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the order's bill values and writes subtotal, discount, tax and the submit label
     * with the grand total. Example: subtotal 1000, line discounts 50, order discount 100, tax 85
     * shows a discount of 150; the discount and tax rows, and their wrapper, appear only for
     * amounts above 0.
     */
    public void setSubtotalText() {
        BillValue billValue = CommonMethods.getOrderBillValues(context, database, true, 0);
        double totoalDiscount = billValue.orderDiscount + billValue.totalLineDiscount;
        double netTotal = billValue.grandTotal;
        double totalTax = billValue.totalTax;
        double subTotal = billValue.subTotal;
        if (totoalDiscount > 0) {
            discount_wrapper.setVisibility(View.VISIBLE);
            view_discount_top.setVisibility(View.VISIBLE);
        } else {
            discount_wrapper.setVisibility(View.GONE);
            view_discount_top.setVisibility(View.GONE);
        }
        if (totalTax > 0) {
            tax_wrapper.setVisibility(View.VISIBLE);
            view_tax_top.setVisibility(View.VISIBLE);
        } else {
            tax_wrapper.setVisibility(View.GONE);
            view_tax_top.setVisibility(View.GONE);
        }
        if (totalTax > 0 || totoalDiscount > 0) {
            bill_val_wrapper.setVisibility(View.VISIBLE);
        } else {
            bill_val_wrapper.setVisibility(View.GONE);
        }
        txtSubTotal.setText("(" + curency + ") " + Utility.roundOffTo2DecPlaces(subTotal, decimalPlaces));
        txtTotalDiscount.setText("(" + curency + ") " + Utility.roundOffTo2DecPlaces(totoalDiscount, decimalPlaces));
        txt_total_tax.setText("(" + curency + ") " + Utility.roundOffTo2DecPlaces(totalTax, decimalPlaces));
        btn_submit.setText(context.getString(R.string.create_order) + " (" + curency + ") : " + Utility.roundOffTo2DecPlaces(netTotal, decimalPlaces));

    }

    /**
     * Print handler: PRINTONE starts printing; ENABLE_BUTTON, once the printer reports "finish",
     * resets the duplicate count and stop flag and closes the printer for one device type.
     */
    public class MyPrintHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINTONE:
                    textPrinter.print();
                    break;
                case ENABLE_BUTTON:
                    if (textPrinter.getPrintFinish().equals("finish")) {
                        duplicat_count = 1;
                        stop = false;
                        if (device_type.equals("SPLH10B")) {

                            textPrinter.getPrint().getPrinter().PRN_Close();
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Builds a plain-text ticket headed "Kitchen Order" with the time, the table unless it is
     * "N/A", and every line whose kotType is 1, then sends it through kotPrint.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PRINTKOT) {
                StringBuffer sb = new StringBuffer();

                sb.append(" \n\n Kitchen Order\n");
                sb.append(" " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " \n");

                if (!table.equals("N/A")) {
                    sb.append("Table :" + table + "\n");
                }
                sb.append("------------------------------------------------");
                sb.append("Item \t\t\t             ");
                sb.append("    Qty  \n");
                for (int i = 0; i < bucketItemslist.size(); i++) {
                    if (bucketItemslist.get(i).kotType == 1) {
                        // Lines are numbered by their place in the whole list, so skipped lines
                        // leave gaps; names are padded to 21 characters and quantities to 6 by
                        // padString.
                        sb.append((i + 1) + ". " + padString(bucketItemslist.get(i).name, 20));
                        sb.append(padString(bucketItemslist.get(i).qty + "", 5) + "\n");
                    }


                }
                sb.append("\n\n\n");

                kotPrint(sb.toString());
            }
        }
    }

    /**
     * With an empty bucket, only a toast is shown and the button is re-enabled. Otherwise the
     * invoice discount plans valid now are offered, or the custom discount dialog opens when there
     * are none.
     */
    public void getDiscount() {
        double quntity = database.getQty();
        int orderId = database.getIsEditOrderId();

        if (quntity == 0) {
            Toasty.info(context, context.getString(R.string.no_Items_in_bucket_si), Toast.LENGTH_SHORT, true).show();
            btnTotalDiscount.setEnabled(true);
        } else {
            Date d = new Date();
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = dateFormat2.format(d);
            String date = dateFormat.format(d);
            // Plans are looked up for today's date and the current HH:mm time.
            ArrayList<Discount> discountPlans = database.getDiscountPlans(date, time);
            if (discountPlans.size() > 0) {
                // A chosen plan becomes the order discount; the regular card opens the custom one.
                DialogDiscountPlan planDialog = new DialogDiscountPlan(activity, curency, decimalPlaces, discountPlans, orderId) {
                    @Override
                    public void getDiscount(Discount discount) {
                        if (discount == null) {
                            customDiscount(orderId);
                            return;
                        }
                        SharedPref.setTotalDiscountType(context, discount.value_type);
                        SharedPref.setTotalDiscountValue(context, String.valueOf(discount.value));
                        // The amount is read after the preferences hold the new plan, so it
                        // reflects that plan: 10% on an order total of 500 gives 50.
                        double discountValue = CommonMethods.getOrderBillValues(context, database, true, 0).orderDiscount;
                        // the new pick replaces the order's plan
                        database.deleteInvoicePlanDiscountTemp();
                        database.addInvoiceDiscountTemp(orderId, "", discount.value_type, discount.value, discountValue, discount.plan_name,
                                discount.plan_id, discount.apply_to_invoice, discount.customer_apply, Utility.INVOICE_AUTO_DISCOUNT);
                        setSubtotalText();
                    }
                };
                planDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnTotalDiscount.setEnabled(true);
                    }
                });
                planDialog.show();
            } else {
                customDiscount(orderId);
            }
        }
    }

    /**
     * Opens the custom discount dialog. A fixed amount (DISCOUNT_VAL) is used as given; otherwise
     * it is a percentage of the order's active total: 10 on 840 gives 84. An existing custom row
     * is updated, else a new one is added, and totals are redrawn.
     */
    private void customDiscount(final int oderId) {
        DiscountDialog discountDialog = new DiscountDialog(context) {
            @Override
            public void updateSubTot(Discount discount) {
                BillValue billValues = CommonMethods.getOrderBillValues(context, database, true, 0);
                double total = billValues.orderActiveTotal;
                double discountValue = discount.value_type == Utility.DISCOUNT_VAL ? discount.value : total * discount.value / 100;
                int customeLineDiscountFromTemp = database.getCustomeLineDiscountFromTemp();
                if (customeLineDiscountFromTemp != 0) {
                    database.updateDiscountValueTemp(customeLineDiscountFromTemp, discount.value, discount.value_type, discountValue);
                } else {
                    System.out.println("sdssdfdasfsf 3 ");
                    database.addInvoiceDiscountTemp(oderId, "", discount.value_type, discount.value, discountValue, discount.plan_name,
                            discount.plan_id, discount.apply_to_invoice, discount.customer_apply, Utility.INVOICE_CUSTOMIZE_DISCOUNT);
                }
                setSubtotalText();

            }

            @Override
            public void enableButton() {
                // The dialog calls this when it ends, which enables the discount button again.
                btnTotalDiscount.setEnabled(true);
            }
        };
        discountDialog.discount(etBarcode);

    }


    /**
     * Recomputes only the percentage discounts on one line for its new quantity and returns their
     * sum; fixed-amount discounts are left untouched. Example: quantity 3 at price 150 with 10%
     * gives 45.
     */
    public double updateLineDiscount(int rowID, Double quntity, double price) {
        double discount = 0;
        ArrayList<InvoiceDiscount> lineDiscount = database.getOrderDiscountTemp(String.valueOf(rowID));
        if (lineDiscount.size() > 0) {
            for (InvoiceDiscount invoiceDiscount : lineDiscount) {
                if (invoiceDiscount.discount_type == Utility.DISCOUNT_PRECENTAGE) {
                    double discountValue = (((quntity * price) / 100) * invoiceDiscount.discount_value);
                    database.updateDiscountValueTemp(invoiceDiscount.id, discountValue);
                    discount += discountValue;
                }
            }
        }
        return discount;
    }


    /**
     * The customer button shows one icon for the default customer and another once a customer is
     * chosen.
     */
    private void setCustomerSelect() {
        if (SharedPref.getCustomer(context).equals(Salesplay.DEFAULT_CUSTOMER)) {
            txtCustomerName.setText(context.getString(R.string.fa_add_user));
        } else {
            txtCustomerName.setText(context.getString(R.string.fa_selected_user));
        }
    }

    @SuppressLint("RestrictedApi")
    private void loadResourses(View v) {
        contentFrame = (ViewGroup) v.findViewById(R.id.content_frame);
        btnTable = (LinearLayout) v.findViewById(R.id.btn_table);
        btnCustomerSelect = (LinearLayout) v.findViewById(R.id.btn_customer);
        bucketLiistView = (ListView) v.findViewById(R.id.invoiceList);
        wrapperSpinner = (LinearLayout) v.findViewById(R.id.wrapperSpinner);
        expCatListView = (ListView) v.findViewById(R.id.lvExp);
        tvCount = (TextView) v.findViewById(R.id.tvCount);
        lvExp2 = (ExpandableListView) v.findViewById(R.id.lvExp2);
        backarrow = (Button) v.findViewById(R.id.backarrow);
        showList = (ImageView) v.findViewById(R.id.showList);
        hideList = (ImageView) v.findViewById(R.id.hideList);
        wrapper_sub = (LinearLayout) v.findViewById(R.id.wrapper_subx);
        tvMore = (TextView) v.findViewById(R.id.tvMore);
        searchView = (SearchView) v.findViewById(R.id.searchView1);
        etBarcode = (EditText) v.findViewById(R.id.etBarcode);
        num = (TextView) v.findViewById(R.id.number);
        txtCustomerName = (TextView) v.findViewById(R.id.txt_customer);
        txtTableName = (TextView) v.findViewById(R.id.txt_table);
        barcodeView = (View) v.findViewById(R.id.include_barcode_layout);
        itemRecyclerView = (RecyclerView) v.findViewById(R.id.itemList);
        moving_image = (ImageView) v.findViewById(R.id.moving_image);
        main_layout = (LinearLayout) v.findViewById(R.id.main_layout);
        // With no input type the field brings up no soft keyboard, while key events from a
        // hardware scanner still reach the listener set in onCreateView.
        etBarcode.setInputType(InputType.TYPE_NULL);
        etBarcode.setFocusableInTouchMode(true);
        txtSubTotal = (TextView) v.findViewById(R.id.txt_total);
        txtTotalDiscount = (TextView) v.findViewById(R.id.txt_total_discount);
        sub_tot_wrapper = (LinearLayout) v.findViewById(R.id.sub_tot_wrapper);
        sub_tot_wrapper.setVisibility(View.VISIBLE);

        btnTotalDiscount = (LinearLayout) v.findViewById(R.id.btn_discount);
        categoryDropDown = (LinearLayout) v.findViewById(R.id.wrapperOtype);
        wrapperCart = (LinearLayout) v.findViewById(R.id.wrapperCart);
        barCodeOpen = (Button) v.findViewById(R.id.barCodeOpen);
        btnPrint = ((MainActivity) activity).getPrinterButton(context);
        btn_discard = (LinearLayout) v.findViewById(R.id.btn_discard);
        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        open_drawer = (Button) v.findViewById(R.id.open_drawer);
        cart_wrapper = (LinearLayout) v.findViewById(R.id.cart_wrapper);
        tax_wrapper = (LinearLayout) v.findViewById(R.id.tax_wrapper);
        discount_wrapper = (LinearLayout) v.findViewById(R.id.discount_wrapper);
        bill_val_wrapper = (LinearLayout) v.findViewById(R.id.bill_val_wrapper);
        txt_total_tax = (TextView) v.findViewById(R.id.txt_total_tax);
        view_tax_top = (View) v.findViewById(R.id.view_tax_top);
        view_discount_top = (View) v.findViewById(R.id.view_discount_top);
        mDrawerLayout = ((MainActivity) activity).getDrawer();
        backarrow.setTypeface(faceIcon);
        open_drawer.setTypeface(faceIcon);
        barCodeOpen.setTypeface(faceIcon);

        btn_submit.setTypeface(face);
        btn_submit.setText(context.getString(R.string.create_order));
        backarrow.setText(context.getString(R.string.fa_back_arrow));

        open_drawer.setText(context.getString(R.string.fa_menu));
        barCodeOpen.setText(context.getString(R.string.fa_barcode));
        LAYOUT = btn_submit.getTag().toString();
    }

    /**
     * Returns null, which createOrder passes to the printer as the QR code.
     */
    public Bitmap generateCusQR() {
        return null;
    }

}
