/*
 * Checks with the server whether the stock-controlled lines of the current temporary order are in
 * stock before the order is sent. The constructor captures the terminal keys, an order id, the
 * login user and a timestamp. doInBackground serializes the qualifying lines through
 * makeJsonObject and posts them with the VALIDATE_STOCK action. onPostExecute reprices each line
 * the server reports as short at its available quantity in the temp table. It then calls sendOrder
 * when every reported line is available, stockNotAvailble otherwise, and error for a failed or
 * unparsable reply. onPre and onPost bracket the whole run.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.DiscountData;
import suport.spl.com.tabordering.model.Terminal;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

public abstract class CheckStockAvailability extends AsyncTask<String, Void, String> {
    Context context;
    Database database;
    String user;
    String orderID;
    String dateStr;
    /**
     * finalList holds only the lines actually sent to the server, in request order, and
     * onPostExecute relies on that order when it looks up unit prices.
     */
    ArrayList<BucketItem> itemList = new ArrayList<>();
    ArrayList<BucketItem> finalList = new ArrayList<>();
    Terminal terminal = new Terminal();

    public CheckStockAvailability(Context context) {
        this.context = context;
        database = new Database(context);
        terminal = database.getTerminal();
        // The order id joins the tab id and the edit-order id with a dash; for example, tab 7 and
        // id 12 give "7-12".
        orderID = terminal.tabId + "-" + database.getIsEditOrderId();
        user = database.getLoginUser();

        // The creation time is fixed once, when the task is built, formatted in local time as
        // yyyy-MM-dd HH:mm:ss, and is sent as the order creation date.
        Date date = new Date();
        // 1. create a SimpleDateFormate object by passing a String
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // now as per the specified string format it is converting the data and
        // return
        // a string
        dateStr = sdf.format(date);
    }

    @Override
    protected String doInBackground(String... params1) {
        System.out.println("ddddggggjjjj CheckStockAvailability doInBackground 1 " + params1);


        HashMap<String, String> params = new HashMap<String, String>();

        String jsonOrder = "";
        try {
            // When no line qualifies, makeJsonObject returns null and toString on it throws. The
            // catch then leaves jsonOrder as an empty string, so the request still goes out with
            // no items. The JSON is URL-encoded before it is placed among the form parameters.
            jsonOrder = URLEncoder.encode(makeJsonObject().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("action", "VALIDATE_STOCK");
        params.put("license_key", terminal.masterKey);
        params.put("tab_key", terminal.tabKey);
        params.put("location_id", terminal.locationId);
        // The centralised-stock setting is sent as the text form of its value.
        params.put("is_centralise_shop_stock", String.valueOf(SharedPref.getCentralizeOn(context)));
        params.put("order_id", orderID);
        params.put("order_user", user);
        params.put("order_create_date", dateStr);
        params.put("order_stock_validate_items", jsonOrder);

        System.out.println("______CheckStockAvailability________ params " + params.toString());
        String result = new Servicehandler1(context).makeHttpRequest(
                Salesplay.stock_validation, 2, params);
        return result;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("______CheckStockAvailability________ result " + result);
        if (result != null) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(result);
                JSONObject jsonobj2 = jsonObj.getJSONObject("result");
                // The top-level error key must exist even on success, because getString throws
                // without it and the catch turns that into error().
                String errorMsg = jsonObj.getString("error");
                int status = 0;

                status = jsonobj2.getInt("Status");
                if (status == 1) {

                    String stockCount_s = jsonobj2.getString("stock_count");
                    int stockCount = Integer.parseInt(stockCount_s);
                    JSONArray jsonarray = jsonobj2.getJSONArray("stock_data");
                    int isAvailbleAll = 1;

                    // stock_count drives both loops, so it must not exceed the number of entries
                    // in stock_data.
                    for (int i = 0; i < stockCount; i++) {
                        JSONObject jsonobj3 = jsonarray.getJSONObject(i);
                        int lineId = jsonobj3.getInt("line_id");
                        double availbleQty = Double.parseDouble(jsonobj3.getString("available_qty"));
                        int stockAvilble = jsonobj3.getInt("stock_available");
                        // A short line is repriced at the quantity the server can supply. Its unit
                        // price comes from the i-th entry of finalList, so stock_data must list
                        // lines in the order they were sent. For example, 3 available at 100 with
                        // a 5 percent discount gives 300 minus 15, which is 285.
                        if (stockAvilble == 0) {
                            DiscountData discount = database.getDiscountDataFromTemp(lineId);
                            double price = getLineTotal(availbleQty, database.getUnitePrice(finalList.get(i).code), discount.discountValue, discount.discountType, 0);
                            database.updateTempAvailbleQty(lineId, availbleQty, price, 1);
                        }
                    }
                    // A single line with stock_available 0 makes the whole order unavailable. With
                    // stock_count 0 the flag stays 1 and the order is sent.
                    for (int i = 0; i < stockCount; i++) {
                        JSONObject jsonobj3 = jsonarray.getJSONObject(i);
                        int stockAvilble = jsonobj3.getInt("stock_available");
                        if (stockAvilble == 0) {
                            isAvailbleAll = 0;
                            break;
                        }
                        isAvailbleAll = 1;
                    }

                    if (isAvailbleAll == 1) {
                        sendOrder();
                    } else {
                        stockNotAvailble();
                    }
                } else
                    error();

            } catch (JSONException e) {
                e.printStackTrace();
                error();
            }

        } else
            error();
        // onPost runs after whichever of sendOrder, stockNotAvailble or error was called.
        onPost();
        System.out.println("klklhj onPostExecute 2");
    }

    /**
     * Builds the request body from the temp items. In edit mode only newly added lines count,
     * otherwise every line does; either way a line needs stock control on and a quantity above
     * zero. Returns null when nothing qualifies.
     */
    public JSONObject makeJsonObject() throws JSONException {
        JSONObject jsonObj = null;
        JSONArray jsonArr = new JSONArray();
        itemList = database.getTempItems();
        for (int l = 0; l < itemList.size(); l++) {
            if (database.getIsEdit_EditOrNot() == 1) { // edit order
                if (itemList.get(l).stockControl == 1 &&
                        itemList.get(l).qty > 0 &&
                        itemList.get(l).newItem == 1) {
                    finalList.add(itemList.get(l));
                }
            } else if (itemList.get(l).stockControl == 1 && itemList.get(l).qty > 0) {
                finalList.add(itemList.get(l));
            }
        }
        if (finalList.size() > 0) {
            for (int i = 0; i < finalList.size(); i++) {
                JSONObject jsonobj = new JSONObject();
                try {
                    BucketItem item = finalList.get(i);
                    jsonobj.put("line_id", item.id);
                    jsonobj.put("product_code", item.code);
                    jsonobj.put("order_qty", item.qty);

                    jsonArr.put(jsonobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonObj = new JSONObject();
            jsonObj.put("order_stock_validate_items", jsonArr);
        }
        return jsonObj;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPre();
        System.out.println("ddddggggjjjjj CheckStockAvailability onPreExecute ");
    }


    /**
     * Returns quantity times unit price minus the discount. A DISCOUNT_VAL discount is subtracted
     * as a flat amount and any other type as a percentage: qty 2 at 150 with 10 percent gives 300
     * minus 30, which is 270, while a flat 10 gives 290.
     */
    private Double getLineTotal(double qty, double price, double discount,
                                int discountType, double addOnPrice) {
        Double dis = 0.0, total = 0.0;
        System.out.println("Addons>> 1 " + addOnPrice + " qty - " + qty
                + " price - " + price + " discount - " + discount
                + " discountType - " + discountType + " ");

        if (discountType == Utility.DISCOUNT_VAL) {
            dis = discount;
        } else {
            dis = qty * price * discount / 100.0;
        }

        total = (qty * price) - dis;
        return total;
    }

    /**
     * Subclass hooks, each called on the main thread: onPre from onPreExecute, the rest from
     * onPostExecute.
     */
    public abstract void stockNotAvailble();

    public abstract void sendOrder();

    public abstract void error();

    public abstract void onPre();

    public abstract void onPost();

}
