/*
 * Fetches a batch of queries from a server endpoint, runs each one against the local database, and
 * records each outcome with a timestamp. The subclass is told through two callbacks. enableTask()
 * fires first on every completion. result() then reports whether any response arrived, along with
 * the server's db_backup_upload_request flag. The caller supplies the URL, parameters and HTTP
 * method code.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.model.QueryResultAdapter;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public abstract class OnlineQueryExecution extends AsyncTask<String, String, String> {

    Database database;
    public HashMap<String, String> params;
    int method;
    Context context;
    String url;
    private ProgressDialog pDialog;
    /**
     * This defaults to 1 and keeps that value when the reply lacks Status 1 or parsing fails
     * before the flag is read.
     */
    private int db_backup_upload_request = 1;

    public OnlineQueryExecution(String url, HashMap<String, String> param, int method, Context context) {
        System.out.println("pointssss");
        this.params = param;
        this.method = method;
        this.url = url;
        this.context = context;
        database = new Database(context);
        System.out.println("url>>" + url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        Servicehandler1 servicehandler = new Servicehandler1(context);
        String response = servicehandler.makeHttpRequest(this.url, method, params);
        return response;
    }


    @Override
    protected void onPostExecute(String result) {

        System.out.println("____OnlineQueryExecution____ " + result);
        // enableTask() runs before any parsing, including when the response is null.
        enableTask();
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject jresult = object.getJSONObject("result");
                System.out.println("QTY " + jresult);
                // Status is read as a string and parsed. Query execution only happens for 1.
                int Status = Integer.parseInt(jresult.getString("Status"));
                if (Status == 1) {
                    String query_qty = jresult.getString("query_count");
                    db_backup_upload_request = jresult.getInt("db_backup_upload_request");
                    int QTY = Integer.parseInt(query_qty);
                    System.out.println("QTY " + query_qty);
                    if (QTY > 0) {
                        JSONArray query_list = jresult.getJSONArray("query_list");
                        // The loop trusts query_count rather than the list length. A larger count
                        // throws, and later queries do not run.
                        for (int i = 0; i < QTY; i++) {
                            JSONObject jQuery = query_list.getJSONObject(i);
                            String query_id = jQuery.getString("query_id");
                            // Each query arrives URL-encoded and is decoded as UTF-8, so "%20"
                            // becomes a space.
                            String query = URLDecoder.decode(jQuery.getString("query"), "UTF-8");
                            // queryExecute returns the query id, any error text and the affected
                            // row count. These are stored together with the local time of
                            // execution.
                            QueryResultAdapter queryResultAdapter = database.queryExecute(query_id, query);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String currentDateandTime = sdf.format(new Date());
                            database.addQueryResult(queryResultAdapter.getId(), queryResultAdapter.getError(), queryResultAdapter.getEffected_count(), currentDateandTime);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            // true only means a non-null response arrived. Parse or query failures above are
            // caught and still lead here.
            result(true, db_backup_upload_request);
        } else {
            // A null response reports false with the flag forced to 0.
            result(false, 0);
        }
    }

    public abstract void enableTask();

    public abstract void result(boolean result, int db_backup_upload_request);
}
