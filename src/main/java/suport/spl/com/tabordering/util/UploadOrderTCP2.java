/*
 * Builds the pending order from the temporary bucket tables into one JSON list of lines and sends
 * it over Wi-Fi to the display terminal whose address the database holds. A blocking progress
 * dialog covers the exchange, and a result dialog follows it. uploadOrder reads the bucket items,
 * the tab and order ids and the shared preferences. It turns each item with positive quantity into
 * a POSupload, with its add-ons serialised by makeAddonJsonArray, appends the cancelled lines, and
 * hands the Gson text to a WifiKOTDisplay. A subclass supplies orderCreationSuccess and
 * printOrder, which run in that order only when the send reports success.
 */
package suport.spl.com.tabordering.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.POSupload;

public  abstract  class UploadOrderTCP2 {


    /**
     * Called from the send callback only on success, before printOrder and before the progress
     * dialog is dismissed.
     */
    public abstract void orderCreationSuccess();
    public abstract void  printOrder();
    private Database database;
    private Context context;
    /**
     * 0 selects the creation wording of the result dialogs and any other value the cancel wording;
     * it has no effect on the payload.
     */
    private int cancelOrder;
    /**
     * Copied unchanged onto every new line, so it must be set before uploadOrder to reach them;
     * otherwise the lines carry an empty string.
     */
    private String discription="";
    public void setDiscription(String discription){
        this.discription=discription;
    }
    public UploadOrderTCP2(Context context, int cancelOrder) {
        this.context = context;
        this.cancelOrder = cancelOrder;
        database = new Database(context);
    }



    /**
     * Builds and shows dialogs directly, so it must be called on a thread that can touch the UI.
     */
    public void uploadOrder() throws JSONException {

        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(R.layout.progress, null);
        TextView textView = container.findViewById(R.id.text);
        textView.setText(context.getResources().getString(R.string.uploading));
        // Not cancelable, so the user is held until the send callback dismisses it, which both
        // branches do.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The custom view is set after show() because the dialog installs its own layout when
        // first shown and would replace a view set earlier.
        progressDialog.setContentView(container);



        List<BucketItem> bucketItems = database.getTempItems();

        final WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final String formatedIpAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());


        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         // One timestamp is stamped on every new line and reused for the order log, so all of them
         // share it.
         final   String date_time = sdf.format(date);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String date_only = sdf2.format(date);


        String tabID = database.getTabId();
        String unique_id = null;
        final String  expOrderId;
        // A new order gets a fresh expanded id for today, e.g. tab "T1" with day counter 5 gives
        // "T1-5". An edited order reuses the expanded id stored for it. unique_id is built the
        // same way in both branches.
        if (database.getIsEdit_EditOrNot() == 0) {
            expOrderId=tabID+"-"+database.getExpandedOrderId(date_only);
            unique_id = tabID + "-" + database.getIsEditOrderId();
        } else {
            expOrderId=""+   database.getExpandebleOrderIdWhenEdit(database.getIsEditOrderId());
            unique_id = tabID + "-" + database.getIsEditOrderId();

        }

        String tabkey = database.getTabkey();
        int order_id = database.getIsEditOrderId();


        List<POSupload> uploadLines = new ArrayList<>();
        // Fetched with the same ids as the new lines so the cancelled lines belong to this order.
        // They are appended after the new lines further down.
        List<POSupload> cancelBucketItem = database.getCancelBucketItem(order_id, unique_id, expOrderId);
        for (int i = 0; i < bucketItems.size(); i++) {


            // Lines with zero or negative quantity are left out of the payload entirely.
            if (bucketItems.get(i).qty>0) {
                POSupload con = new POSupload();

                // kotTarget must not be null here, since equals is called on it. An empty target
                // gives isKOT 0, any other text gives 1.
                if (bucketItems.get(i).kotTarget.equals("")) {
                    con.isKOT = 0;
                } else {
                    con.isKOT = 1;
                }

                con.kotNote=bucketItems.get(i).kotNote;
                con.kotTarget = bucketItems.get(i).kotTarget;
                con.oderId = expOrderId;
                con.Qty = String.valueOf(bucketItems.get(i).qty);
                con.orderTable = SharedPref.getTable(context);
                con.customer = SharedPref.getCustomer(context);
                con.pCode = bucketItems.get(i).getCode();
                con.date_time = date_time;
                con.user = SharedPref.getUser(context);
                con.product_name = database.getProductName(bucketItems.get(i).getCode());
                con.newItem = bucketItems.get(i).newItem;
                con.cancelItem = bucketItems.get(i).cancelItem;
                con.totalRawval = bucketItems.get(i).totalRawval;
                con.price = String.valueOf(bucketItems.get(i).price);
                con.id = database.getIsEditOrderId();
                con.device_ip = formatedIpAddress;
                con.uniqueId = unique_id;
                con.tabKey = tabkey;
                con.discountValue = bucketItems.get(i).discountValue;
                con.discountType = bucketItems.get(i).discountType;
                con.stockControl = bucketItems.get(i).stockControl;


                List<Addon> addonList = database.getAddonTempByLineId(bucketItems.get(i).rowId);
                // An item without add-ons gets the text "[]".
                con.addons = makeAddonJsonArray(addonList).toString();
                con.discription = discription;
                System.out.println("_____makeAddonJsonArray_____ " + makeAddonJsonArray(addonList).toString());



                // Any type other than DISCOUNT_PRECENTAGE (1) is sent as "Value", including
                // DISCOUNT_BOTH (2); the same rule applies to the per-line type below.
                if (SharedPref.getTotalDiscountType(context) == Utility.DISCOUNT_PRECENTAGE) {
                    con.totalDiscountType = "Percentage";
                } else {
                    con.totalDiscountType = "Value";
                }

                con.totalDiscountValue= SharedPref.getTotalDiscountValue(context);

                if (bucketItems.get(i).discountType == Utility.DISCOUNT_PRECENTAGE) {
                    con.strDiscountType = "Percentage";
                } else {
                    con.strDiscountType = "Value";
                }

                // New items are identified by their id, existing ones by rowId.
                if (bucketItems.get(i).newItem == 1) {
                    con.rowId = bucketItems.get(i).id;
                } else {
                    con.rowId = bucketItems.get(i).rowId;
                }
                con.device_ip=formatedIpAddress;
                uploadLines.add(con);
            }
        }


        // The cancelled lines keep the fields they were read with; none of the per-line values set
        // in the loop above is applied to them.
        uploadLines.addAll(cancelBucketItem);


        Gson gson = new Gson();
        String linesJson = gson.toJson(uploadLines);
        String cancelledJson = gson.toJson(cancelBucketItem);

        System.out.println("klsakslalaj " + linesJson);



        String ipDistplay = database.getIpaddressTerminaltable();

        // send() starts the transfer and reports the outcome through isSuccess.
        new WifiKOTDisplay(ipDistplay, linesJson) {

            @Override
            public boolean isSuccess(boolean isSuccess) {

                System.out.println("dsdasdsdsada "+ ""+UploadOrderTCP2.this.context);

                final Dialog successDialog = new Dialog(UploadOrderTCP2.this.context);
                if (isSuccess) {

                    // json is the member inherited from WifiKOTDisplay; the log entry is keyed by
                    // the expanded order id and the shared timestamp.
                    UploadOrderTCP2.this.database.addOrderLog(expOrderId, json, date_time);
                    orderCreationSuccess();
                    printOrder();
                    progressDialog.dismiss();

                    // requestFeature must come before setContentView, as Android requires for
                    // window features.
                    successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    successDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    successDialog.setContentView(R.layout.success_dialog);


                    TextView success_label = (TextView) successDialog.findViewById(R.id.success);
                    if (cancelOrder == 0) {
                        success_label.setText("Order Creation Successful");
                    } else {
                        success_label.setText("Order Canceled");
                    }
                    successDialog.show();
                    Button success_ok = (Button) successDialog.findViewById(R.id.success_ok);
                    success_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            successDialog.dismiss();
                        }
                    });

                } else {
                    progressDialog.dismiss();
                    successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    successDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    successDialog.setContentView(R.layout.unsuccess_order);

                    TextView unsuccess_label = (TextView) successDialog.findViewById(R.id.unsuccess);

                    if (cancelOrder == 0) {
                        unsuccess_label.setText("Order Creation failed");
                    } else {
                        unsuccess_label.setText("Order Canceling failed");
                    }

                    successDialog.show();
                    Button successCloseBtn = (Button) successDialog.findViewById(R.id.close_dialog);
                    successCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            successDialog.dismiss();
                        }
                    });

                }
                return false;
            }
        }.send();


    }

    /**
     * Puts each add-on into an object with six keys. A null or empty list yields an empty array.
     * An add-on whose put throws is left out while the rest still go in, so the array can be
     * shorter than the list.
     */
    private JSONArray makeAddonJsonArray(List<Addon> list) throws JSONException {
        JSONArray addonObj = new JSONArray();

        if (list != null && list.size() > 0) {
            for (int i = 0, n = list.size(); i < n; i++) {
                JSONObject addonTemp = new JSONObject();

                try {

                    Addon addon_pojoTemp = list.get(i);
                    addonTemp.put("addonCode", addon_pojoTemp.code);
                    addonTemp.put("addonName", addon_pojoTemp.name);
                    addonTemp.put("lineId", addon_pojoTemp.lineNumber);
                    addonTemp.put("addonPrice", addon_pojoTemp.price);
                    addonTemp.put("addonQty", addon_pojoTemp.qty);
                    addonTemp.put("groupId", addon_pojoTemp.groupId);
                    addonObj.put(addonTemp);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            System.out.println(" _______QQQQQQQ______ C " + addonObj.toString());
        }
        return addonObj;
    }
}
