/*
 * Registers this tablet with the server in the background. The verification code, device and
 * screen details and the stored push token are posted to the authenticate endpoint, and the JSON
 * reply becomes one of three abstract callbacks on the main thread. A Status of 1 passes the
 * tablet key, master key, tab id and location id to loginauth. A Status of 0 passes the server's
 * error text to error. A null reply or any parse failure goes to somthingWentWrong.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public abstract class AuthenticateSelect extends AsyncTask<String, Void, String> {
    private ProgressDialog pDialog;
    protected Context context;
    protected String imei;
    public String varifykey, android_id, os_model, os_version,
            product_model, product_brand, product_name, screen_size;

    private Database db;

    /**
     * Only stores the values that doInBackground later sends; nothing is read from the device
     * here, so the caller must collect them first.
     */
    public AuthenticateSelect(Context context, String varifykey, String android_id, String os_model, String os_version, String product_model, String product_brand, String product_name, String screen_size) {
        this.context = context;
        this.varifykey = varifykey;
        this.android_id = android_id;
        this.os_model = os_model;
        this.os_version = os_version;
        this.product_model = product_model;
        this.product_brand = product_brand;
        this.product_name = product_name;
        this.screen_size = screen_size;


    }


    @Override
    protected String doInBackground(String... arg0) {
        // The push token is read from the FCM_TOKEN preferences when the request is built; when no
        // token has been saved, the literal "No" is sent in its place.
        SharedPreferences spf = context.getSharedPreferences("FCM_TOKEN",
                Context.MODE_PRIVATE);
        String token = spf.getString("fcm_token", "No");

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("action", "TAB_AUTHENTICATE");
        params.put("verification_code", varifykey);
        params.put("android_id", android_id);
        params.put("os_model", os_model);
        params.put("os_version", os_version);
        params.put("product_model", product_model);
        params.put("product_brand", product_brand);
        params.put("product_name", product_name);
        params.put("screen_size", screen_size);
        params.put("fcm_token", token);

        String result = new Servicehandler1(context).makeHttpRequest(
                Salesplay.authenticateSelect, 2, params);

        return result;
    }

    public abstract void loginauth(String key, String masterKey, String tab_id, String location_id);

    public abstract void error(String msg);

    public abstract void somthingWentWrong();

    /**
     * Runs on the main thread after doInBackground and parses the raw reply. Status values other
     * than 0 and 1 reach no callback at all.
     */
    protected void onPostExecute(String result) {

        System.out.println("sssssssssssss999999" + result);

        if (result != null) {

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(result);

                JSONObject jsonobj2 = jsonObj.getJSONObject("result");
                String masterKey = null;
                int status = 0;

                status = jsonobj2.getInt("Status");
                if (status == 1) {
                    // getString throws when any of these four keys is absent, so the catch calls
                    // somthingWentWrong instead of loginauth.
                    masterKey = jsonobj2.getString("master_key");
                    String tabKey = jsonobj2.getString("tab_key");
                    String tab_id = jsonobj2.getString("tab_id");
                    String location_id = jsonobj2.getString("location_id");

                    loginauth(tabKey, masterKey, tab_id, location_id);
                } else if (status == 0) {
                    // The error text is taken from the top-level object, not from the nested
                    // result object that held the status.
                    String errorMsg = jsonObj.getString("error");
                    System.out.println("aaaaaasssssdddddd " + errorMsg);
                    error(errorMsg);
                }


            } catch (Exception e) {
                somthingWentWrong();
                e.printStackTrace();
            }

        } else {
            somthingWentWrong();
        }


        super.onPostExecute(result);
    }


}
