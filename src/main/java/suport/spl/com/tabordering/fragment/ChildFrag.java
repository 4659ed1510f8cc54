/*
 * Shows the line items of one stored bucket in a list and prints them as a receipt. onAttach must
 * run first, because onCreateView reads the stored context. onCreateView parses the bucket key
 * from the fragment arguments, loads the items and decimal places from the Database, and binds
 * them through CustomListAdapter. It also hides MainActivity's subtotal and discount views, plus
 * its frame and search views in landscape, and wires the back and print buttons. print picks the
 * external printer, builds receipt text for the same key and hands it to PrintString, whose
 * progress messages MyPrintHandler handles. The discount and tax helpers compute money values from
 * a BucketItem's quantity, price and discount settings.
 */
package suport.spl.com.tabordering.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.adpter.GetTaxData;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.PrintString;
import suport.spl.com.tabordering.util.PrinterString;
import suport.spl.com.tabordering.util.Utility;

public class ChildFrag extends Fragment {

    private Context context;
    private View layout;
    private RecyclerView recyclerView;
    private FrameLayout frameLayout;
    private LinearLayout sub_tot_wrapper;
    private List<ObjectChile> objList = new ArrayList<>();
    /**
     * Items of the bucket being shown. searchList replaces this list and the adapter keeps the
     * list it receives, so searchList must run before the adapter is built.
     */
    List<BucketItem> aterSearchobjList = new ArrayList<>();
    private CustomListAdapter mAdapter;
    private Database database;
    /**
     * key is the bucket key taken from the arguments; decimalPlaces stays 2 unless the profile
     * provides a value.
     */
    private int key, decimalPlaces = 2;
    private Button btnBack, btnPrint, btn;
    private ImageButton searchIconButton;
    private Typeface face, faceIcon;
    private String device_type = "";
    private ExternalPrinterAdapter ext_printer;
    private PrintString textPrinter;
    private ArrayList<String> printText = new ArrayList<>();
    /**
     * print sets up the printer only while this is 1.
     */
    private  int autoPrint = 1;
    /**
     * Message codes handled by MyPrintHandler.
     */
    private final  int PRINTONE = 1;
    private final  int ENABLE_BUTTON = 2;
    private TextView txtSubTotal, txtTotalDiscount;
    private int duplicat_count = 0;
    private boolean stop = false;
    /**
     * Passed to PrinterString when the receipt text is built.
     */
    private int reprint = 0;
    /**
     * Formats the percentage in discount labels with up to three fraction digits and no trailing
     * zeros, e.g. 12.5 gives "12.5" and 10.0 gives "10".
     */
    private DecimalFormat df;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View childFrg = inflater.inflate(R.layout.chlid_fragment, container, false);
        face = Utility.getFont(context);
        faceIcon = Utility.getIcon(context);

        btnBack = childFrg.findViewById(R.id.btnBack);
        btnPrint = childFrg.findViewById(R.id.btn_print);
        btnBack.setTypeface(faceIcon);
        btnPrint.setTypeface(faceIcon);

        // The key arrives as a string argument; a missing arguments bundle or a non-numeric value
        // throws here and the view is not created.
        key = Integer.parseInt(getArguments().getString("key"));
        searchList(key);
        recyclerView = childFrg.findViewById(R.id.recycle);
        mAdapter = new CustomListAdapter(aterSearchobjList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        back();

        // These MainActivity views are hidden while the bucket detail is shown. The cast assumes
        // that the host activity is MainActivity.
        sub_tot_wrapper = ((MainActivity) context).getSub_tot_wrapper();
        sub_tot_wrapper.setVisibility(View.GONE);
        txtSubTotal = ((MainActivity) context).getTableName(context);
        txtSubTotal.setVisibility(View.GONE);
        txtTotalDiscount = ((MainActivity) context).getTxt_total_discount();
        txtTotalDiscount.setVisibility(View.GONE);

        // The frame layout and the search button are hidden only in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            frameLayout = ((MainActivity) context).getframeLayout();
            searchIconButton = ((MainActivity) context).getSearchView(context);
            frameLayout.setVisibility(View.GONE);
            searchIconButton.setVisibility(View.GONE);
        }

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                print();

            }
        });

        // Assigned after the adapter is attached, which works because rows are bound during
        // layout, after this method returns.
        df = new DecimalFormat("###.###");
        return childFrg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Loads the bucket's items and the profile's decimal places; if reading the profile throws,
     * the previous decimalPlaces is kept.
     */
    private void searchList(int dbKey) {

        database = new Database(context);
        aterSearchobjList = database.getBucketItems(dbKey);

        try {
            decimalPlaces = database.getProfileData().decimalPlaces;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds each BucketItem to a row_invoice_item row; clicks and long clicks are not acted on.
     */
    public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.MyViewHolder> {

        private List<BucketItem> objectChild;

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public TextView txt1, txt2, txt_listOder, txt_price, etQTY, etPrice, tvDiscount, productTax, txtAddOnName;

            public MyViewHolder(View view) {
                super(view);
                txt1 = (TextView) view.findViewById(R.id.txt1);
                txt2 = (TextView) view.findViewById(R.id.txt2);
                txt_listOder = (TextView) view.findViewById(R.id.txt_listOder);
                txt_price = (TextView) view.findViewById(R.id.txt_price);
                txtAddOnName = (TextView) view.findViewById(R.id.addons);
                etQTY = (TextView) view.findViewById(R.id.etQTY);
                etPrice = (TextView) view.findViewById(R.id.etPrice);
                tvDiscount = (TextView) view.findViewById(R.id.tvDiscount);
                productTax = (TextView) view.findViewById(R.id.productTax);
                System.out.println("AAAA " + txt1);
            }

            @Override
            public void onClick(View v) {

            }

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        }


        public CustomListAdapter(List<BucketItem> objectChild) {
            this.objectChild = objectChild;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.row_invoice_item, parent, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            BucketItem item = objectChild.get(position);

            String code = item.getCode();
            item.getId();
            String txt1 = item.getName();
            double qty = item.qty;
            item.getOrderId();
            double tax = item.taxValue;
            double price = item.price;
            double fullPrice = price * qty;
            int listOder = item.listOrder;

            double discountValue = item.discountValue;
            // A percentage discount is shown as both rate and amount: price 250, quantity 2 and
            // 10% give 250 × 10 × 2 / 100 = 50. The label is hidden when the rate is zero or
            // negative.
            if (item.discountType == Utility.DISCOUNT_PRECENTAGE) {
                double dis = item.price * discountValue * qty / 100;
                if (discountValue > 0) {
                    holder.tvDiscount.setVisibility(View.VISIBLE);
                    holder.tvDiscount.setText(context.getString(R.string.in_discount_si) + ":("
                            +df.format(discountValue)  + "%)("
                            + Utility.roundOffTo2DecPlaces(dis, decimalPlaces) + ")");
                } else {
                    holder.tvDiscount.setVisibility(View.GONE);
                }

            } else {
                // A fixed discount is shown as its value only, not scaled by quantity.
                if (discountValue > 0) {
                    holder.tvDiscount.setVisibility(View.VISIBLE);
                    holder.tvDiscount.setText(context.getString(R.string.in_discount_si) + ":("
                            + Utility.roundOffTo2DecPlaces(discountValue, decimalPlaces) + ")");
                } else {
                    holder.tvDiscount.setVisibility(View.GONE);

                }

            }

            String addOnName = item.addOnName;

            holder.txt1.setText(txt1);
            holder.txt2.setText(code);
            // Quantity is a double, so a quantity of 2 appears as "2.0". Tax is shown as the raw
            // rate followed by %.
            holder.etQTY.setText(qty + "");
            holder.etPrice.setText(Utility.roundOffTo2DecPlaces(item.price, decimalPlaces) + "");
            holder.productTax.setText("Tax:" + tax + "%");
            // The line price is quantity times unit price before any discount, e.g. 3 × 120.5 =
            // 361.5, rounded to decimalPlaces.
            holder.txt_price.setText(Utility.roundOffTo2DecPlaces(Utility.round(fullPrice, decimalPlaces), decimalPlaces) + "");
            holder.txt_listOder.setText(listOder + "");

            // The add-on text is hidden when the item's add-on name is empty.
            if (addOnName.equals("")) {
                holder.txtAddOnName.setVisibility(View.GONE);
            } else {
                holder.txtAddOnName.setVisibility(View.VISIBLE);
                holder.txtAddOnName.setText(addOnName);
            }


        }

        @Override
        public int getItemCount() {
            return objectChild.size();
        }


    }

    /**
     * Parses the quantity from a string and subtracts the discount. A fixed-value type subtracts
     * the value once; any other type takes a percentage of quantity × price, e.g. "2", 100 and 5%
     * give 200 − 10 = 190. The add-on price is only logged and is not added.
     */
    private double getLineTotal(String qty, double price, double discount, int discountType, double addOnPrice) {
        double lineTotal = 0;

        System.out.println("Addons>> 1 "+addOnPrice+" qty - "+qty+" price - "+price+" discount - "+discount+" discountType - "+discountType+" ");

        double dis;
        if (discountType == Utility.DISCOUNT_VAL) {
            dis = discount;
        } else {
            double disPrice = Double.parseDouble(qty) * price;
            dis = disPrice * discount / 100;
        }
        lineTotal = (Double.parseDouble(qty) * price) - dis;

        return lineTotal;
    }

    /**
     * Tax applies only to items marked as VAT products, and only when VAT data exists. It is
     * charged on the discounted line, e.g. 2 × 100 with a fixed discount of 10 at rate 15 gives
     * 190 / 100 × 15 = 28.5, rounded to decimalPlaces. All other items return 0, and the rate
     * string must parse as a double.
     */
    public double getLineTax(BucketItem item) {
        double lineTax = 0;

        double qty = item.qty;
        double price = item.price;

        double fullPrice = qty * price;
        double lineDiscount = getLineDiscount(item);

        if (item.getVatProduct() == 1) {
            GetTaxData obj = database.getVatData();
            if (obj != null) {
                double rate = Double.parseDouble(obj.gettaxValue());
                fullPrice = fullPrice - lineDiscount;
                lineTax = fullPrice / 100;
                lineTax = lineTax * rate;

                return Utility.round(lineTax, decimalPlaces);
            }
        }
        return lineTax;
    }

    /**
     * A fixed-value discount is returned as it is for the whole line. Any other type is a
     * percentage of quantity × price, e.g. 3 × 40 at 10% gives 12.
     */
    public double getLineDiscount(BucketItem item) {
        double lineDiscount = 0;

        double qty = item.qty;
        double price = item.price;

        double fullPrice = qty * price;

        double discount = item.discountValue;
        int discountType = item.discountType;


        if (discountType == Utility.DISCOUNT_VAL) {
            lineDiscount = discount;
        } else {
            lineDiscount = fullPrice * discount / 100;
        }

        return lineDiscount;
    }


    /**
     * Back replaces this fragment with ParentFrag in container_body without adding the transaction
     * to the back stack.
     */
    private void back() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, new ParentFrag());
                fragmentTransaction.commit();
            }
        });
    }


    public Bitmap generateCusQR() {
        return null;
    }

    public void print() {
        // When a USB port is present and the stored connection type is USB, the stored printer
        // path is rewritten to "USB:" plus the first port, if it differs, so printing targets the
        // device currently attached.
        String[] usbList = Utility.getUsbPort(context);

        if (usbList.length > 0) {

            String connectionType = database.getPrinterConnectionType();
            if (connectionType.equals("USB")) {
                String printerPath = database.getPrinterPath();
                String path = "USB:" + usbList[0];
                if (!printerPath.equals(path)) {
                    database.updatePrinterPath(path);
                }
            }
        }
        // Printing goes ahead only if an external printer record exists. Its name picks the
        // receipt format and the device-specific handling in MyPrintHandler.
        ext_printer = database.getExternalPrinter(true);
        // Receipt text is built for this fragment's bucket key.
        PrinterString printerString = new PrinterString(context, key, reprint);


        String imgPath = database.getProfileData().imgPath;

        if (ext_printer != null) {
            device_type = ext_printer.getPrinter_name();
            printText = printerString.getPrintString(device_type, 1);

            if (!device_type.equals("NA") || ext_printer != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.progress, null);
                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText(context.getResources().getString(R.string.printing));

                if (autoPrint == 1) {
                    if (ext_printer==null){

                        Log.d("Printer","printer...........if...........");
                        textPrinter = new PrintString(context, text, this.layout, new MyPrintHandler(), device_type, 1, printText);

                        textPrinter.sethPath(imgPath);
                        textPrinter.setQrCode(generateCusQR());

                    }else {
                        Log.d("Printer","printer..............else........");
                        textPrinter = new PrintString(context, text, this.layout, new MyPrintHandler(), ext_printer.getPrinter_name(), 1, printText);

                        textPrinter.sethPath(imgPath);
                        textPrinter.setQrCode(generateCusQR());

                    }
                    // After configuration, the print itself runs in MyPrintHandler when a PRINTONE
                    // message arrives.
                    textPrinter.configPrinter();
                }

            }
        }
    }
    /**
     * Created in print on the main thread, so its messages are handled on the main looper.
     * PRINTONE prints the prepared text. ENABLE_BUTTON acts only once PrintString reports
     * "finish": it resets the duplicate count to 1, clears the stop flag and, for the SPLH10B
     * device, calls PRN_Close.
     */
    class MyPrintHandler extends Handler {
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

}
