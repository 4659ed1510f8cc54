/*
 * Uploads the current table order held in the temporary item table to the order server and reacts
 * to the reply. onPreExecute shows a progress dialog, and doInBackground builds the JSON item list
 * through makeJsonObject and posts it with user, device, table and timestamp. onPostExecute then
 * calls the subclass hooks. printKot and refreshBucket run for Status 1 or 2, and errorUpload runs
 * when the reply cannot be parsed.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.activity.SplashScreen;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.ServiceHandler;

public abstract class UploadOrder extends AsyncTask<String, Void, String> {

    protected Context context;
    private ProgressDialog pDialog;
    Database db;

    private String androidid;
    String u_name;
    String terminal;
    int orderId;
    String tableNumber;
    String dateTxt;
    String dateString;

    public UploadOrder(Context context, String androidid, String terminal, int orderId, String tableNumber) {
        this.context = context;
        this.androidid = androidid;
        this.orderId = orderId;
        this.tableNumber = tableNumber;
        this.db = new Database(context);
        // The user name is read from SplashScreen at construction, so it must already be set by
        // then.
        u_name = SplashScreen.userName;


        this.terminal = terminal;
    }

    @Override
    protected String doInBackground(String... arg0) {

        // If building or encoding the JSON fails, the exception is printed and the order is still
        // posted with an empty "order_items".
        String encodedString = "";
        try {
            JSONObject obj = makeJsonObject();
            encodedString = URLEncoder.encode(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action", "order_upload"));
        params.add(new BasicNameValuePair("login_name", u_name));
        params.add(new BasicNameValuePair("device_id", androidid));
        params.add(new BasicNameValuePair("order_items", encodedString));
        // The order number is the terminal string joined to the order id. For example, terminal
        // "T1" and id 42 give "T1" + "42", which is "T1" + "" + 42 → "T142". The bare id is sent
        // separately as seq_id.
        params.add(new BasicNameValuePair("order_number", terminal + "" + orderId));
        params.add(new BasicNameValuePair("table_number", tableNumber));
        params.add(new BasicNameValuePair("seq_id", "" + orderId));

        // Both formats use the device clock at upload time. Only the full timestamp is sent;
        // dateString is kept on the instance.
        SimpleDateFormat stf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = new Date();
        dateString = sdf.format(dt1);
        dateTxt = stf.format(dt1);

        params.add(new BasicNameValuePair("order_date", dateTxt));


        ServiceHandler service = new ServiceHandler();
        String json = service.makeServiceCall(Salesplay.orderUploadUrl, ServiceHandler.POST, null, null, params);
        return json;
    }

    @Override
    protected void onPostExecute(String s) {
        System.out.print("tttttt Upload oder " + s);

        if (s != null) {
            try {
                JSONObject jobj = new JSONObject(s);
                JSONObject mainObj = jobj.getJSONObject("result");
                int status = mainObj.getInt("Status");
                // Status 1 also shows the server's Description. Status 2 prints and refreshes
                // silently, and any other status does nothing.
                if (status == 1) {
                    printKot();
                    String description = mainObj.getString("Description");
                    Toasty.info(context, description, Toast.LENGTH_LONG).show();
                    refreshBucket();
                }else if (status==2){
                    printKot();
                    refreshBucket();
                }
            } catch (Exception e) {
                errorUpload();
                Toasty.error(context, "Upload fail", Toast.LENGTH_LONG).show();
            }
        } else {
            Toasty.error(context, "Connection error", Toast.LENGTH_SHORT, true).show();
        }
    }

    public JSONObject makeJsonObject() throws JSONException {
        JSONObject jsonObject = null;

        // This dismisses the dialog opened in onPreExecute. It depends on onPreExecute having run
        // first, since pDialog is null until then.
        pDialog.dismiss();

        JSONArray jsonArr = new JSONArray();

        ArrayList<BucketItem> ITEMS = new ArrayList<>();
        ITEMS = db.getTempItems();
        // With no temporary items, the method returns null, so the toString call in doInBackground
        // throws and is caught there.
        if (ITEMS.size() > 0) {
            int tot = ITEMS.size();
            for (int i = 0; i < tot; i++) {
                JSONObject obj = new JSONObject();
                try {
                    BucketItem item = ITEMS.get(i);
                    obj.put("item_code", item.code);
                    // Each row carries the item code, quantity and KOT type taken from the
                    // BucketItem.
                    obj.put("order_qty", item.qty);
                    obj.put("is_kot", item.kotType);
                    obj.put("kot_note", item.qty);
                    jsonArr.put(obj);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            jsonObject = new JSONObject();
            jsonObject.put("order_items", jsonArr);

        }
        return jsonObject;
    }

    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context, R.style.MyTheme);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pDialog.show();
        super.onPreExecute();
    }

    public abstract void printKot();
    public abstract void refreshBucket();
    public abstract void errorUpload();

}
