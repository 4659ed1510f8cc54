/*
 * Posts a prepared parameter map to a given URL and, when the server reports success, removes the
 * acknowledged queued queries from the local database. It has no callback, so callers learn
 * nothing of the outcome.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public class SendResult extends AsyncTask<String,String,String> {

    public HashMap<String,String> params;
    String url;
    Context context;
    Database database;
    int method;

    private ProgressDialog pDialog;
    /**
     * The method code is passed straight to Servicehandler1, and the map is sent as given.
     */
    public SendResult(String url, HashMap<String, String> params,int method, Context context) {
        System.out.println("pointssss");
        this.params = params;
        this.method = method;
        this.url = url;
        this.context = context;

        database = new Database(context);
        System.out.println("url>>"+url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {

        Servicehandler1 servicehandler= new Servicehandler1(context);
        String json = servicehandler.makeHttpRequest(url,method,params );
        return json;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        System.out.println("Kotresult>>"+result);
        if(result !=  null) {
            try {

                JSONObject jobj = new JSONObject(result);
                JSONObject mainObj = jobj.getJSONObject("result");
                int status = mainObj.getInt("Status");
                // On Status 1, the server's "succees_query_ids" string is passed unchanged to
                // deleteQueryData. Any other status, a null reply or malformed JSON leaves the
                // queue untouched.
                if (status == 1) {
                    String delete_id = mainObj.getString("succees_query_ids");
                    database.deleteQueryData(delete_id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
