/*
 * Logs the device in by its IMEI and reports the outcome through two abstract callbacks.
 * doInBackground posts device_login with the IMEI to the login URL. On a Status of 1,
 * onPostExecute copies the app key, login name and password, order sequence number and device id
 * into static fields of SplashScreen. It then calls login with whether that name and password
 * match the ones held in LoginUser. A null reply shows a connection error toast, and popupMsg runs
 * whenever SplashScreen.appKey is still null at the end.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.activity.LoginUser;
import suport.spl.com.tabordering.activity.SplashScreen;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.ServiceHandler;

public abstract class DeviceLogin extends AsyncTask<String, Void, String> {
    private ProgressDialog pDialog;
    protected Context context;
    protected String imei;
    Database db;

    public DeviceLogin(Context context, String imei) {
        this.context = context;
        this.imei = imei;
        db = new Database(context);
    }

    public DeviceLogin(Context context, String productCode, String updateType) {
    }

    @Override
    protected String doInBackground(String... arg0) {
        List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
        urlParameters.add(new BasicNameValuePair("action", "device_login"));
        urlParameters.add(new BasicNameValuePair("device_imei", imei));
        System.out.println(imei + "ddddddddddddddd");

        String result = new ServiceHandler().makeServiceCall(Salesplay.loginUrl,
                ServiceHandler.POST, null, null, urlParameters);
        return result;
    }


    /**
     * Has the same signature as AsyncTask's onPostExecute, so it overrides it and runs on the main
     * thread even without the annotation.
     */
    protected void onPostExecute(String result) {
        System.out.print("tttttt login " + result);

        if (result != null) {

            try {
                JSONObject jsonObj = new JSONObject(result);

                JSONObject jsonobj2 = jsonObj.getJSONObject("result");
                int status = 0;

                // Status values other than 1, and parse errors caught below, call neither
                // callback; only the appKey check at the end can still react.
                status = jsonobj2.getInt("Status");
                if (status == 1) {
                    SplashScreen.appKey = jsonobj2.getString("app_key");
                    SplashScreen.userName = jsonobj2.getString("login_username");
                    SplashScreen.userPass = jsonobj2.getString("login_password");
                    SplashScreen.seq_no = jsonobj2.getInt("device_order_seq_number");
                    SplashScreen.terminal = jsonobj2.getString("device_id");

                    System.out.println("dffffffff" + LoginUser.email);
                    boolean isSameLogin = false;
                    // Both values must match exactly; a null LoginUser.email or password just
                    // gives false.
                    if (SplashScreen.userName.equals(LoginUser.email) &&
                            SplashScreen.userPass.equals(LoginUser.password)) {
                        isSameLogin = true;
                    }
                    login(isSameLogin);
                }

            } catch (Exception e) {
                System.out.println("tttttt upload order error " + e.getMessage());
            }

        } else {
            Toasty.error(context, "Connection error", Toast.LENGTH_LONG).show();
        }
        // appKey is a static field, so a key stored by an earlier successful run also suppresses
        // popupMsg.
        if (SplashScreen.appKey == null)
            popupMsg();
    }

    public abstract void login(Boolean isSameLogin);

    public abstract void popupMsg();


    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(context, R.style.MyTheme);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        super.onPreExecute();
    }
}
