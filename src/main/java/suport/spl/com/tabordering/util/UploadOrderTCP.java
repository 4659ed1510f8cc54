/*
 * Builds an order from the local Database and saved settings, turns it into JSON with Gson and
 * sends it to the terminal's IP through WifiKOTDisplay while a progress dialog is shown. When
 * cancelOrder is 0, the items are the temporary order lines plus the cancelled lines of the order
 * being edited. Any other value is a cancel, and the items and unique id must first be given
 * through setBucketItems. The send result comes back in isSuccess, which closes the progress
 * dialog and shows a success or failure dialog. On success it first logs the order and calls
 * printOrder and then orderCreationSuccess, which a subclass implements.
 */
package suport.spl.com.tabordering.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.OrderUploadModel;

public abstract class UploadOrderTCP {

    private Context context;
    private Database database;

    /**
     * Starts empty, so a cancel upload without setBucketItems sends zero items.
     */
    private List<BucketItem> bucketItems = new ArrayList<>();
    private String uniqueId;
    /**
     * 0 means create or edit an order; any other value means cancel.
     */
    private int cancelOrder;

    public UploadOrderTCP(Context context, int cancelOrder) {
        this.context = context;
        this.cancelOrder = cancelOrder;
    }

    public  void uploadOrder() {

        // A new Database is opened on each upload.
        database = new Database(context);

        View progressView = LayoutInflater.from(context ).inflate(R.layout.progress, null);
        ((TextView)progressView .findViewById(R.id.text)).setText(context.getResources().getString(R.string.uploading));
        // Not cancelable, so the progress dialog stays up until isSuccess dismisses it.
        final ProgressDialog pDialog = new ProgressDialog( context );
        // A transparent window background is set only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        // Called after show(), so the custom view replaces the content the dialog installs when it
        // is first shown.
        pDialog.setContentView(progressView);

        // This id is used both to fetch the cancelled lines and to build the unique id.
        int isEditOrderId = database.getIsEditOrderId();

        OrderUploadModel orderUploadModel = new OrderUploadModel();

        if(cancelOrder == 0) {

            // getTempItems must return a mutable list, because the cancelled lines are appended to
            // it in place.
            bucketItems = database.getTempItems();
            //for edit orders
            List<BucketItem> bucketItemsCancelled = database.getCancelBucketItem(isEditOrderId);
            bucketItems.addAll(bucketItemsCancelled);
        }

        List invoiceDiscountTemps = database.getOrderDiscountTemp();
        String tabId = database.getTabId();
        String tabKey = database.getTabkey();
        String date_time;
        String expandableOrderId;
        String device_ip;

        // The device's own Wi-Fi address, formatted in dotted form, is sent with the order.
        device_ip = Formatter.formatIpAddress(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
        Date date = new Date();
        // The full timestamp goes into the model; the date-only string is passed to
        // getExpandedOrderId.
        date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        String expDateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);

        // For a new order, tabId "T1" and a counter of "7" give "T1-7"; for an edit, the id stored
        // for the edited order is reused.
        if(database.getIsEdit_EditOrNot() == 0) {
            expandableOrderId = tabId + "-" + database.getExpandedOrderId(expDateTime);
        }else{
            expandableOrderId = database.getExpandebleOrderIdWhenEdit(isEditOrderId);
        }

        // Each count is taken from the size of the list it describes.
        orderUploadModel.bucketItemCount = bucketItems.size();
        orderUploadModel.bucketItems = bucketItems;
        orderUploadModel.orderDiscountCount = invoiceDiscountTemps.size();
        orderUploadModel.invoiceDiscounts = invoiceDiscountTemps;
        orderUploadModel.addonList = database.getAddonTempByLineId();
        orderUploadModel.addonsCount = orderUploadModel.addonList.size();
        //for tab order
        if(cancelOrder == 0) {
            // With tabId "T1" and edit order id 12, this gives "T1-12".
            orderUploadModel.uniqueId = tabId + "-"+isEditOrderId;
            orderUploadModel.isEditOrder = database.getIsEdit_EditOrNot();
            orderUploadModel.oderId = expandableOrderId;
        }else {
            // From setBucketItems, or null if it was never called; oderId and isEditOrder keep the
            // model's defaults here.
            orderUploadModel.uniqueId = uniqueId;
        }
        orderUploadModel.tabKey = tabKey;
        orderUploadModel.date_time = date_time;
        orderUploadModel.device_ip = device_ip;
        orderUploadModel.cancel_order = cancelOrder;
        orderUploadModel.customer = SharedPref.getCustomer(context);
        orderUploadModel.orderTable = SharedPref.getTable(context);
        orderUploadModel.user = SharedPref.getUser(context);
        String terminalIp = database.getIpaddressTerminaltable();
        Gson gson = new Gson();
        final String json = gson.toJson(orderUploadModel);
        // The full JSON payload is printed to standard output.
        System.out.println("ababab" +" "+json);

        new WifiKOTDisplay(terminalIp, json) {
            @Override
            public boolean isSuccess(boolean result) {
                System.out.println("dsdasdsdsada "+context);
                // A single Dialog serves both outcomes; only its layout and text differ.
                final Dialog dialog = new Dialog(context);
                if (result) {
                    //create order log
                    database.addOrderLog(expandableOrderId, json, date_time);
                    printOrder();
                    orderCreationSuccess();
                    pDialog.dismiss();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // requestFeature must come before setContentView, or the window throws.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.success_dialog);
                    TextView text = dialog.findViewById(R.id.success);
                    if(cancelOrder == 0) {
                        text.setText("Order Creation Successful");
                    } else {
                        text.setText("Order Canceled");
                    }
                    dialog.show();
                    Button button = dialog.findViewById(R.id.success_ok);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                } else {
                    pDialog.dismiss();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.unsuccess_order);
                    TextView text = dialog.findViewById(R.id.unsuccess);
                    if(cancelOrder == 0) {
                        text.setText("Order Creation failed");
                    } else {
                        text.setText("Order Canceling failed");
                    }
                    dialog.show();
                    Button button = dialog.findViewById(R.id.close_dialog);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
                // Returns false for both outcomes.
                return false;
            }
        }.send();

    }

    public abstract void orderCreationSuccess();

    /**
     * In cancel mode this must be called before uploadOrder. When cancelOrder is 0, uploadOrder
     * replaces the list and ignores the id.
     */
    public void setBucketItems(List<BucketItem> bucketItems, String uniqueId) {
        this.bucketItems = bucketItems;
        this.uniqueId = uniqueId;
    }

    public abstract void printOrder();

}
