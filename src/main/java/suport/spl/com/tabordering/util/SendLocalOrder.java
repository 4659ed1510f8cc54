/*
 * Builds an order as JSON from the local database and the caller's data, sends it to the terminal
 * address stored in the database through WifiKOTDisplay, and reports the outcome in a dialog.
 * sendOrder() is the entry point: it shows a progress dialog, fills the fields with order id, tab
 * data, device IP and timestamp, and only then calls makeOrderJson(), which reads those fields.
 * When cancelOrder is 0, items and addons come from the database's temporary tables plus cancelled
 * items of order OID; otherwise items and uniqueId must be set beforehand. On success the subclass
 * hooks printOrder() and orderCreationSuccess() run before the result dialog is shown.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.BucketItem;

public abstract class SendLocalOrder {
    private Database dataBase;
    /**
     * 0 sends a new or edited order; any other value sends a cancellation, which changes where
     * items, addons and uniqueId come from and which dialog texts appear.
     */
    private int cancelOrder;
    private List<BucketItem> bucketItemList;
    private List<Addon> addonsList;
    /**
     * Order id from getIsEditOrderId(); for new or edited orders it also forms uniqueId as
     * tabId-OID.
     */
    private int OID;
    private String tabId;
    private String tabKey;
    private ProgressDialog progressDialog;
    private Context context;
    private String ip;
    private String dateTime;
    private String expOrderId;
    /**
     * Overwritten with tabId-OID in makeOrderDataJson when cancelOrder is 0; for a cancellation it
     * keeps the value the caller set.
     */
    private String uniqueId;


    public SendLocalOrder(Context context, int cancelOrder) {
        this.context = context;
        this.cancelOrder = cancelOrder;
        this.dataBase = new Database(context);
    }

    /**
     * Only matters for a cancellation; with cancelOrder 0, sendOrder replaces the list from the
     * database.
     */
    public void setBucketItemList(List<BucketItem> bucketItemList) {
        this.bucketItemList = bucketItemList;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void sendOrder() {

        View view   = LayoutInflater.from(context).inflate(R.layout.progress,null);
        TextView text= (TextView) view.findViewById(R.id.text);

        text.setText(context.getResources().getString(R.string.uploading));

        progressDialog = new ProgressDialog(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The inflated layout is set as content after show().
        progressDialog.setContentView(view);


        OID = dataBase.getIsEditOrderId();


        // addonsList is loaded only in this branch, so a cancellation leaves it null and sends an
        // empty addons array.
        if (cancelOrder == 0) {
            bucketItemList = dataBase.getTempItems();
            addonsList = dataBase.getAddonTempByLineId();

            List<BucketItem> cancelBucketItemList = dataBase.getCancelBucketItem(OID);
            // Cancelled lines of order OID are appended to the temporary items, so both go out in
            // one items array.
            bucketItemList.addAll(cancelBucketItemList);
        }
        tabId = dataBase.getTabId();
        tabKey = dataBase.getTabkey();

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress() returns an int, which formatIpAddress turns into dotted text for the
        // deviceIp field.
        ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

        Date date = new Date();
        // dateTime goes into the JSON and the order log; today, date only, is the key for the
        // per-day order number.
        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(date);


        int isEdit= dataBase.getIsEdit_EditOrNot();

        // A new order gets tabId plus a per-day number, e.g. tab "T3" and number 12 give "T3-12";
        // an edit reuses the id already stored for OID.
        if (isEdit == 0){
            expOrderId = tabId+"-"+dataBase.getExpandedOrderId(today);
        }else {
            expOrderId = dataBase.getExpandebleOrderIdWhenEdit(OID);

        }



        String terminalIp=dataBase.getIpaddressTerminaltable();
        // Must run after every field above is filled, since makeOrderJson reads them; the callback
        // captures json, so the logged text is the text that was sent.
        String json = makeOrderJson();

        new WifiKOTDisplay(terminalIp,json) {

            @Override
            public boolean isSuccess(boolean success) {

                System.out.println("dsdasdsdsada "+context);

                // One dialog per result; requestFeature comes before setContentView, as Android
                // requires.
                Dialog dialog = new Dialog(context);
                if (success) {
                    // The order is logged, printed and reported to the subclass only after the
                    // terminal confirms; the failure branch does none of these.
                    dataBase.addOrderLog(expOrderId, json, dateTime);

                    printOrder();
                    orderCreationSuccess();

                    progressDialog.dismiss();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.success_dialog);
                    TextView success1 = (TextView)  dialog.findViewById(R.id.success);

                    if (cancelOrder == 0) {
                        success1.setText(  "Order Creation Successful");
                    }else {
                        success1.setText("Order Canceled" );
                    }



                    dialog.show();
                    Button ok = ( Button) dialog.findViewById(R.id.success_ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }else {
                    progressDialog.dismiss();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.unsuccess_order);
                    TextView success1 = (TextView)  dialog.findViewById(R.id.unsuccess);

                    if (cancelOrder == 0) {
                        success1.setText(  "Order Creation failed");
                    }else {
                        success1.setText("Order Canceling failed" );
                    }

                    dialog.show();
                    Button ok = ( Button) dialog.findViewById(R.id.close_dialog);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }

                // Returns false whichever branch ran.
                return false;
            }
        }.send();

    }

    /**
     * Returns the text even when building throws, keeping whichever keys were already put.
     */
    private String makeOrderJson() {
        JSONObject orderJson = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // Order data is built first because makeOrderDataJson sets uniqueId, which the item
            // and addon entries then copy.
            jsonObject.put("order", makeOrderDataJson());
            jsonObject.put("itemCount", makeItemJsonArray().length());
            jsonObject.put("items", makeItemJsonArray());
            jsonObject.put("addonsCount", makeAddonJsonArray().length());
            jsonObject.put("addons", makeAddonJsonArray());
            orderJson.put("result", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return orderJson.toString();

    }


    private JSONArray makeAddonJsonArray() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Addons are written only when both lists are non-empty, so bucketItemList must not be
        // null once addons exist.
        if (addonsList!=null)
            if (addonsList.size() > 0) {
                if (bucketItemList.size() > 0) {
                    int length = addonsList.size();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            Addon addon = addonsList.get(i);

                            jsonObject.put("addonCode", addon.code);
                            // Every addon carries the order's uniqueId and points to its line
                            // through lineId.
                            jsonObject.put("uniqueId", uniqueId);
                            jsonObject.put("lineId", addon.lineNumber);
                            jsonObject.put("addonPrice", addon.price);
                            jsonObject.put("addonQty", addon.qty);
                            jsonArray.put(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    System.out.println(" _______QQQQQQQ______ C " + jsonArray.toString());
                }
            }

        return jsonArray;
    }

    private JSONArray makeItemJsonArray() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // bucketItemList must be set; an empty list gives an empty array.
        if (bucketItemList.size() > 0) {
            int length = bucketItemList.size();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    BucketItem bucketItem = bucketItemList.get(i);
                    jsonObject.put("uniqueId", uniqueId);
                    jsonObject.put("lineId", bucketItem.rowId);
                    jsonObject.put("itemCode", bucketItem.code);
                    jsonObject.put("itemName", bucketItem.name);
                    jsonObject.put("qty", bucketItem.qty);
                    jsonObject.put("unitPrice", bucketItem.price);
                    jsonObject.put("kotNote", bucketItem.kotNote);
                    jsonObject.put("cancelItem", bucketItem.cancelItem);
                    jsonObject.put("newItem", bucketItem.newItem);

                    jsonArray.put(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            System.out.println(" _______QQQQQQQ______ A " + jsonArray.toString());
        }

        return jsonArray;
    }

    private JSONObject makeOrderDataJson() {
        JSONObject jsonObject = null;

        // With no items this returns null, and JSONObject.put with a null value leaves the order
        // key out.
        if (bucketItemList.size() > 0) {
            jsonObject = new JSONObject();
            try {
                // Only new or edited orders send isEditOrder and orderId; a cancellation sends
                // just the uniqueId it was given.
                if (cancelOrder == 0) {
                    uniqueId = tabId + "-" + OID;
                    jsonObject.put("uniqueId", uniqueId);
                    jsonObject.put("isEditOrder", dataBase.getIsEdit_EditOrNot());
                    jsonObject.put("orderId", expOrderId);
                } else {
                    jsonObject.put("uniqueId", uniqueId);
                }
                jsonObject.put("tabKey", tabKey);
                jsonObject.put("dateTime", dateTime);
                jsonObject.put("deviceIp", ip);
                jsonObject.put("cancelOrder", cancelOrder);
                // Customer, table and user come from shared preferences, not from fields of this
                // object.
                jsonObject.put("customer", SharedPref.getCustomer(context));
                jsonObject.put("orderTable", SharedPref.getTable(context));
                jsonObject.put("user", SharedPref.getUser(context));
                System.out.println(" _______QQQQQQQ______ B " + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Called in the success branch after the order log is written and before
     * orderCreationSuccess().
     */
    public abstract void printOrder();

    /**
     * Called right after printOrder(), before the success dialog is shown.
     */
    public abstract void orderCreationSuccess();


    /**
     * Sets both inputs a cancellation needs; with cancelOrder 0, sendOrder replaces the list and
     * makeOrderDataJson replaces the uniqueId.
     */
    public void setBucketItems(List<BucketItem> bucketItems, String uniqueId) {
        this.bucketItemList = bucketItems;
        this.uniqueId = uniqueId;

    }
}
