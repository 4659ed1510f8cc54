/*
 * Polls the server for pending data clear requests for this tablet and, when there are any,
 * carries them out on the local database and confirms them back. doInBackground posts
 * DOWNLOAD_REQUEST with the tab key. onPostExecute, on the main thread, opens a non-cancelable
 * dialog, applies each request by record type and options, and joins the request ids into a comma
 * list. A background thread then moves the progress bar from 0 to 100 through a main-thread
 * Handler. At 100 it calls refresh and sends CLEAR_CONFIRM with the ids through CommonJob, whose
 * reply switches the dialog to its finished message.
 */
package suport.spl.com.tabordering.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

public abstract class DataClearRequest extends AsyncTask<String, String, String> {
    Context context;
    Activity activity;
    Database database;
    /**
     * The same endpoint serves both the DOWNLOAD_REQUEST poll and the CLEAR_CONFIRM reply.
     */
    String urlDR = Salesplay.clearRequest;
    String tabKey;
    HashMap<String, String> paramsDR = new HashMap<>();
    public int progress;
    /**
     * Comma-separated ids of every request handled in this run, sent back in the confirmation.
     */
    String id_list = "";
    Dialog dia;
    /**
     * Set to true when the dialog opens and back to false when the confirmation reply arrives.
     */
    private boolean isClearInProgress = false;


    public DataClearRequest(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        database = new Database(context);
    }

    @Override
    protected String doInBackground(String... params) {
        System.out.println("ddddggggjjjj DataClearRequest doInBackground ");
        // The tab key is kept in a field because the later confirmation request reuses it.
        tabKey = database.getTabKey();
        paramsDR.put("action", "DOWNLOAD_REQUEST");
        paramsDR.put("key", tabKey);
        String response = new Servicehandler1(context).makeHttpRequest(urlDR, 2, paramsDR);


        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("ddddggggjjjj DataClearRequest onPostExecute ");
        if (result != null) {
            try {
                JSONObject jObjAll = new JSONObject(result);
                JSONObject jObj = jObjAll.getJSONObject("result");
                // The error value is only read, but getString throws if the key is missing, and
                // the outer catch then skips the whole clear.
                String error = jObjAll.getString("error");
                // Both flags must be 1; any other reply leaves the screen and the database
                // untouched.
                if (jObj.getInt("Status") == 1 && jObj.getInt("clear_request_available") == 1) {
                    isClearInProgress = true;
                    Typeface tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
                    dia = new Dialog(activity, R.style.Theme_Dialog);
                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dia.setContentView(R.layout.clear_record_dialog);
                    final ProgressBar mProgress = (ProgressBar) dia.findViewById(R.id.circularProgressbar);
                    final TextView tv = (TextView) dia.findViewById(R.id.tv);
                    final TextView tvMsg1 = (TextView) dia.findViewById(R.id.tvMsg1);
                    dia.findViewById(R.id.wrapper_progress);
                    dia.setCancelable(false);

                    Drawable draw = context.getResources().getDrawable(R.drawable.progress_pracentage);

                    mProgress.setProgress(0);
                    mProgress.setSecondaryProgress(100);
                    mProgress.setMax(100);
                    mProgress.setProgressDrawable(draw);
                    TextView tvSync = (TextView) dia.findViewById(R.id.tvTitle);
                    tvSync.setTypeface(tf);
                    tvSync.setText(context.getResources().getString(R.string.pro_clear_appication_data_from_cloud_si));

                    tvMsg1.setText(context.getResources().getString(R.string.pro_clear_appication_data_from_cloud_msg_si));
                    dia.show();
                    // The dialog cannot be cancelled, so tapping this label is its only way to
                    // close, and it works at any time, even while the bar is moving.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dia.dismiss();
                        }
                    });
                    try {
                        int clear_request_count = jObj.getInt("clear_request_count");
                        JSONArray jsonarray = jObj.getJSONArray("clear_requests");
                        // clear_request_count, not the array length, bounds the loop. An index
                        // past the end of the array throws JSONException into the inner catch,
                        // after the earlier requests have already been cleared.
                        for (int i = 0; i < clear_request_count; i++) {

                            JSONObject jsonobj = jsonarray.getJSONObject(i);
                            String request_id = jsonobj.getString("request_id");
                            int record_type = jsonobj.getInt("record_type");
                            String clear_options = jsonobj.getString("clear_options");
                            ArrayList<String> listdata = Utility.splitCommaSeperatedString(clear_options);

                            // Ids are joined in order; for example, requests a then b give "a,b".
                            if (id_list.equals("")) {
                                id_list = request_id;
                            } else {
                                id_list = id_list + "," + request_id;
                            }
                            // Record type 1 clears test data. Type 2 clears all order records when
                            // the options include 3, otherwise all records when they include 4;
                            // only the first match runs. Type 3 clears orders older than one month
                            // for option 2 or 3. Type 4 and unknown types clear nothing, but their
                            // ids are still confirmed.
                            if (record_type == 1) {
                                System.out.println("gpgp 1");
                                database.clearTestData();
                            } else if (record_type == 2) {
                                System.out.println("gpgp 2");
                                if(Utility.containsString("3",listdata)){
                                    System.out.println("gpgp 3");
                                    database.clearAllOrderRecord();
                                }else if(Utility.containsString("4",listdata)){
                                    System.out.println("gpgp 4");
                                    database.clearAllRecord();
                                }
                            } else if (record_type == 3) {
                                System.out.println("gpgp 5");
                                if(Utility.containsString("2",listdata)){
                                    System.out.println("gpgp 6");
                                    database.clearOrderRecordBeforeOneMonth();
                                }else if(Utility.containsString("3",listdata)){
                                    System.out.println("gpgp 7");
                                    database.clearOrderRecordBeforeOneMonth();
                                }
                            }else if (record_type == 4) {
                                System.out.println("gpgp 8");
                            }
                        }

                        // All deletes above have already finished, so the bar is a timed display,
                        // not a measure of them.
                        progress = 0;

                        // The Handler is built here on the main thread, so each posted step
                        // updates the views on that thread.
                        final Handler handler = new Handler();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 100 steps of 16 ms each make the bar take about 1.6 seconds.
                                while (progress < 100) {
                                    progress += 1;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reaching 100 calls refresh and then confirms the
                                            // handled ids with the server; below 100 the label
                                            // shows the percentage.
                                            if (progress == 100) {
                                                refresh();
                                                HashMap<String, String> paramsDP = new HashMap<String, String>();
                                                paramsDP.put("action", "CLEAR_CONFIRM");
                                                paramsDP.put("key", tabKey);
                                                paramsDP.put("request_ids", id_list);
                                                // isAuto is false, so no extra progress dialog
                                                // appears over the clear dialog.
                                                new CommonJob(context, urlDR, paramsDP, 2, false) {

                                                    @Override
                                                    public void response(String result) {
                                                        System.out.println("ttttttt comform " + result);
                                                        tv.setText("OK");
                                                        tvMsg1.setText(context.getResources().getString(R.string.pro_records_clear_msg_si));
                                                        isClearInProgress = false;
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                tv.setText("" + progress + "%");
                                            }
                                            mProgress.setProgress(progress);
                                        }
                                    });
                                    try {
                                        // Slow down the progress display
                                        Thread.sleep(16);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        thread.start();
                        // The stored clear-request flag is reset as soon as the animation starts,
                        // without waiting for the confirmation reply.
                        SharedPref.setClearRequestStatus(context, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("gpgp " + e);
            }
        }
    }

    public abstract void refresh();
}
