/*
 * Pulls current stock levels and table-order statuses for this terminal's location from the server
 * and writes them to the local database. It then reports back which order-status records it
 * applied. Terminal data and the logged-in user are read in the constructor, doInBackground posts
 * them, and onPostExecute applies the reply. success() is called only when the reply has Status 1
 * and parses fully.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.model.FinishOrder;
import suport.spl.com.tabordering.model.Terminal;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public abstract class StockDownload extends AsyncTask<String,Void,String> {

    private Context context;
    private Terminal terminal;
    private Database database;

    private String user;
    /**
     * Builds up a comma-separated list of table ids within a single onPostExecute call; each
     * AsyncTask instance runs only once.
     */
    private String upload_id_list = "";

    public StockDownload(Context context) {
        this.context = context;

        database = new Database(context);
        // The request fields in doInBackground come from this terminal record, so a terminal must
        // already be stored when the task is built.
        terminal = database.getTerminal();
        user = database.getLoginUser();
    }

    @Override
    protected String doInBackground(String... arg0) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action","DOWNLOAD_STOCK");
        hashMap.put("license_key",terminal.masterKey);
        hashMap.put("tab_key",terminal.tabKey);
        hashMap.put("location_id",terminal.locationId);
        hashMap.put("order_user",user);

        System.out.println("______StockDownload______ "+hashMap.toString());
        Servicehandler1 servicehandler1 = new Servicehandler1(context);
        String s = servicehandler1.makeHttpRequest(Salesplay.stock_sync, 2, hashMap);
        return s;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        System.out.println("ddddggggjjjj StockDownload onPostExecute " + s);
        if (s!=null){
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject result = jsonObject.getJSONObject("result");
                String error = jsonObject.getString("error");
                int Status = result.getInt("Status");

                if (Status == 1) {
                    // The loop trusts stock_count rather than the array length. If the count is
                    // larger than the array, getJSONObject throws, the rest of the reply is
                    // skipped and success() is not called.
                    int stockCount = Integer.parseInt(result.getString("stock_count"));

                    JSONArray array = result.getJSONArray("stock_data");

                    for (int i=0 ;i<stockCount;i++){
                        JSONObject object = array.getJSONObject(i);
                        String stock_item_code = object.getString("stock_item_code");
                        // inhand_qty arrives as a string and is parsed to a double; a non-numeric
                        // value throws NumberFormatException, which this catch does not handle.
                        double inhand_qty = Double.parseDouble(object.getString("inhand_qty"));

                        database.updateInhandQty(stock_item_code,inhand_qty);
                    }

                    int order_status_count = result.getInt("order_status_count");
                    if (order_status_count>0){
                        JSONArray orderStatusArray = result.getJSONArray("order_status_data");
                        for (int i=0 ;i<order_status_count;i++){
                             JSONObject object = orderStatusArray.getJSONObject(i);
                             String table_id = object.getString("table_id");
                             String order_unique_id = object.getString("order_unique_id");
                             int order_status=object.getInt("order_status");

                             FinishOrder finishOrder = new FinishOrder();
                             finishOrder.uniqueId = order_unique_id;
                            System.out.println("jalsjalajk "+order_unique_id + " "+order_status);
                             // The status codes map as follows: 1 marks the order finished, 2
                             // marks it cancelled, and any other value clears both flags. For
                             // codes 1 and 2, the other flag keeps the FinishOrder default.
                             if(order_status==1){
                                 finishOrder.isFinished = 1;
                             }else if(order_status==2){
                                 finishOrder.isCancel = 1;
                             }else {
                                 finishOrder.isCancel = 0;
                                 finishOrder.isFinished = 0;
                             }
                             database.updateFinishedOrder(finishOrder);

                            // This joins ids with commas and no leading separator. For example,
                            // table ids "5" then "7" give "5,7".
                            if (upload_id_list.length()>0){
                                upload_id_list += ","+table_id;
                            }else {
                                upload_id_list = table_id;
                            }
                        }
                        System.out.println("lapsjalsjklsjskalsj "+upload_id_list);
                        // The confirmation is sent only when at least one order status arrived,
                        // and it lists the table ids gathered above.
                        String orderStatusUrl = Salesplay.downloadConform;
                        HashMap<String,String> map = new HashMap<>();
                        map.put("key",terminal.tabKey);
                        map.put("action","CONFIRM");
                        map.put("upload_list_type","AUTO");
                        map.put("auto_tab_order_status_data_id", upload_id_list);

                        new CommonJob(context, orderStatusUrl, map, 2,false) {
                            @Override
                            public void response(String s) {
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    // This runs after the stock update whether or not there were order statuses.
                    // It does not wait for the confirmation request.
                    success();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    public abstract void success();
}
