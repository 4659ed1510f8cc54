/*
 * Runs one form request to a caller-chosen URL in the background and passes the raw reply, which
 * may be null, to the subclass's response method on the main thread. When isAuto is set, a
 * non-cancelable progress dialog with a transparent window covers the request and is dismissed
 * just before response runs.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;

import java.util.HashMap;

import suport.spl.com.tabordering.util.Servicehandler1;

public abstract class CommonJob extends AsyncTask<String, String, String> {
    Context context;
    public HashMap<String, String> params;
    int method;
    String url;
    boolean isAuto = false;
    /**
     * Created only when isAuto is true, which is why onPostExecute checks the same flag before
     * dismissing it.
     */
    private ProgressDialog pDialog;

    public CommonJob(Context context, String url, HashMap<String, String> params, int method, boolean isAuto) {
        this.context = context;
        this.params = params;
        this.method = method;
        this.url = url;
        this.isAuto = isAuto;
    }

    @Override
    protected void onPreExecute() {
        if (isAuto) {
            pDialog = new ProgressDialog(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        String result = new Servicehandler1(context).makeHttpRequest(url, 2,
                params);
        return result;
    }

    public abstract void response(String result);

    @Override
    protected void onPostExecute(String result) {
        if (isAuto)
            pDialog.dismiss();

        response(result);
        super.onPostExecute(result);
    }
}
