/*
 * Pulls stock quantity changes for this terminal's location, writes the new in-hand quantities
 * locally, confirms the records that were applied, and signals the subclass through success(). The
 * Terminal loaded in the constructor supplies the key and location for both the CHANGES_DOWNLOAD
 * and CHANGES_CONFIRM requests. Confirmation and success() only happen when the reply has Status 1
 * and at least one stock record.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.model.Terminal;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public abstract class DownloadShopStock extends AsyncTask<String, String, String> {

    private Database dataBase;
    private String action = "CHANGES_DOWNLOAD";
    private Context context;
    /**
     * This holds a comma-separated list of table_ids whose update succeeded. It starts empty so
     * the first id has no leading comma.
     */
    private String upload_stock_id_list = "";
    private Terminal terminal = new Terminal();

    public DownloadShopStock(Context context) {
        this.context = context;
        dataBase = new Database(context);
        // The terminal is taken from the database here, which replaces the empty Terminal from the
        // field initializer.
        terminal = dataBase.getTerminal();
    }

    @Override
    protected String doInBackground(String... params) {
        Servicehandler1 servicehandler = new Servicehandler1(context);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("action", action);
        param.put("key_id", terminal.tabKey);
        param.put("location_id", terminal.locationId);
        System.out.println("___DownLoadShopStock___ params " + param.toString());
        // The request goes through the shared service handler with method code 2, the same code
        // the confirm jobs use.
        String response = servicehandler.makeHttpRequest(Salesplay.shop_stock_changes_download, 2, param);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("___DownLoadShopStock___ result " + result);
        super.onPostExecute(result);
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject jresult = object.getJSONObject("result");
                int Status = jresult.getInt("Status");
                if (Status == 1) {
                    // getInt and getString throw if these keys are missing, which ends handling
                    // through the catch below.
                    int no_of_time_api_call_pending = jresult.getInt("no_of_time_api_call_pending");
                    String description = jresult.getString("Description");
                    int stock_records_count = jresult.getInt("stock_records_count");
                    if (stock_records_count > 0) {
                        JSONArray stock_records = jresult.getJSONArray("stock_records");
                        // The loop trusts stock_records_count rather than the array length. A
                        // count larger than the array throws, and then nothing is confirmed.
                        for (int i = 0; i < stock_records_count; i++) {
                            JSONObject json = stock_records.getJSONObject(i);
                            String id = json.getString("table_id");
                            String product_code = json.getString("product_code");
                            double inhand_qty = json.getDouble("inhand_qty");
                            // Only records whose local update returned true are confirmed. For
                            // example, ids 3 and 7 with 7 failing send "3", so 7 is not reported
                            // back to the server.
                            if (dataBase.updateInhandQty(product_code, inhand_qty)) {
                                if (upload_stock_id_list.length() > 0) {
                                    upload_stock_id_list = upload_stock_id_list + "," + id;
                                } else {
                                    upload_stock_id_list = id;
                                }
                            }
                        }
                        String shop_stock_changes_download = Salesplay.shop_stock_changes_download;
                        HashMap<String, String> param = new HashMap<>();
                        param.put("action", "CHANGES_CONFIRM");
                        param.put("key_id", terminal.tabKey);
                        param.put("stock_records_ids", upload_stock_id_list);
                        // The confirmation is sent even when every update failed, in which case
                        // the id list is empty.
                        CommonJob commonJob = new CommonJob(context, shop_stock_changes_download, param, 2, false) {
                            @Override
                            public void response(String result) {

                            }
                        };
                        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // success() runs right after the confirmation is started, not after it
                        // completes.
                        success();
                    }
                }
            } catch (Exception e) {
                // Any exception ends handling. Earlier quantity updates stay written, but nothing
                // is confirmed and success() is not called.
                System.out.println("___DownLoadShopStock___ Exception " + e);
            }
        }

    }

    public abstract void success();


}
