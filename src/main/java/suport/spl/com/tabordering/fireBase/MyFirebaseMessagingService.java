/*
 * Receives Firebase Cloud Messaging data messages and turns each one into background work on the
 * tablet. The message title picks a sync action and the body carries optional JSON.
 * onMessageReceived hands both to callAPIJob, which reads the tab key from the local Database and
 * starts the matching download, upload or flag change on AsyncTask's thread pool, so the message
 * callback does not wait for network work. onNewToken keeps the current messaging token in shared
 * preferences and in the database. The query branch and the inner DBuploadUrlDownload write back
 * through the shared db field, and makeQueryResultJsonObject reads the shared resultList that the
 * query callback fills.
 */
package suport.spl.com.tabordering.fireBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.fragment.Bucket;
import suport.spl.com.tabordering.jobs.CommonJob;
import suport.spl.com.tabordering.jobs.DownloadCustermer;
import suport.spl.com.tabordering.jobs.OnlineQueryExecution;
import suport.spl.com.tabordering.jobs.ProfileDownLoad;
import suport.spl.com.tabordering.jobs.SendResult;
import suport.spl.com.tabordering.jobs.UserDownload;
import suport.spl.com.tabordering.model.QueryResultAdapter;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAGFI = "MyFirebase";

    /**
     * The service itself serves as the Context for the Database and for every job started from
     * here.
     */
    private Context context = this;
    private Database db = new Database(context);
    private HashMap<String, String> LoginData;
    private HashMap<String, String> MSGdata;
    private String stock_maintain = "NORMAL";

    /**
     * Refreshed from the database at the start of each callAPIJob call. It is passed to the
     * product, customer and user downloads and sent as the key parameter in setup and query
     * requests.
     */
    private String tabKey;

    /**
     * Query execution results last loaded from the database by the QUERY branch;
     * makeQueryResultJsonObject serialises this list, so the list must be filled before it is
     * called.
     */
    ArrayList<QueryResultAdapter> resultList = new ArrayList<>();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAGFI, "From:" + remoteMessage.getFrom());
        //Check if message contains a data payload
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAGFI, "Message data payload:" + remoteMessage.getData());
            // The title selects the action. A data message without a title entry makes toString
            // throw, while a missing body just passes null on.
            String TITLE = remoteMessage.getData().get("title").toString();
            String BODY = remoteMessage.getData().get("body");
            Log.d(TAGFI, "---------data payload:----" + TITLE);
            Log.d(TAGFI, "---------true------");

            callAPIJob(TITLE, BODY);

        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        Log.d(TAGFI, "Refreshed token: " + refreshedToken);
        SharedPreferences sp = getSharedPreferences("FCM_TOKEN", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // An empty token is stored neither in preferences nor in the database.
        if (!refreshedToken.equals("")) {
            editor.putString("fcm_token", refreshedToken);
            editor.apply();
            db.addFireBaseToken(refreshedToken);
        }
    }

    /**
     * Dispatches on the exact, case-sensitive title, and an unknown title does nothing. Jobs start
     * with executeOnExecutor on the thread pool, so downloads from several pushes can run in
     * parallel instead of queuing on AsyncTask's default serial executor.
     */
    public void callAPIJob(String TOPIC_KEY, String JSONDATA) {
        System.out.println("firebase_aaaa title " + TOPIC_KEY);
        tabKey = db.getTabKey();
        if (TOPIC_KEY.equals("PRODUCT")) {
            new Bucket.SubDownloadProduct(context, tabKey, "Admin", false, Utility.NOT_REGISTRATION).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            System.out.println("firebase_aaaa PRODUCT");
        } else if (TOPIC_KEY.equals("PRICE_CHANGE")) {
            new Bucket.PriceDownLoad(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            System.out.println("firebase_aaaa PRICE_CHANGE");
        } else if (TOPIC_KEY.equals("CUSTOMER")) {
            new CustomerDownload(tabKey, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (TOPIC_KEY.equals("STOCK")) {
            System.out.println("firebase_aaaa STOCK");
            // A centralize setting of 0 selects the older stock download job; any other value uses
            // the newer one.
            if (SharedPref.getCentralizeOn(context) == 0) {
                new Bucket.SubStockDownloadOld(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                System.out.println("___downloadStock___ old");
            } else {
                new Bucket.SubStockDownloadNew(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                System.out.println("___downloadStock___ new");

            }
        } else if (TOPIC_KEY.equals("KOT")) {

        } else if (TOPIC_KEY.equals("SETUP")) {
            System.out.println("firebase_aaaa SETUP");
            HashMap<String, String> dbParams = new HashMap<String, String>();
            dbParams.put("action", "CONFIRM");
            dbParams.put("action", "sales");
            dbParams.put("key", tabKey);
            // Asks the sales info endpoint for settings, and the response handler stores the
            // backup upload path when Status is 1. The profile download below starts at once,
            // without waiting for this request.
            DBuploadUrlDownload dbUrlDonw = new DBuploadUrlDownload(context, Salesplay.salesInfoURL, dbParams, 2, false);
            dbUrlDonw.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            ProfileDownLoad proDown = new ProfileDownLoad(context) {
                @Override
                public void onPost() {

                }
            };
            proDown.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (TOPIC_KEY.equals("DOWNLOAD_TAB_USERS")) {

            UserDownload uDownload = new UserDownload(context, tabKey) {
                @Override
                public void onPost() {

                }
            };

            uDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (TOPIC_KEY.equals("LOYALTY")) {

        } else if (TOPIC_KEY.equals("QUERY")) {
            // The same URL serves both the query download and the status report sent from the
            // result callback.
            String url = Salesplay.downloadQueries;

            HashMap<String, String> param = new HashMap<>();
            param.put("action", "DOWNLOAD_QUERY");
            param.put("key", tabKey);

            new OnlineQueryExecution(url, param, 2, context) {
                @Override
                public void enableTask() {

                }

                @Override
                public void result(boolean result, int status) {
                    // Reads the stored execution results whatever the download's result flag is;
                    // if the read throws, the previous contents of resultList are kept.
                    try {
                        MyFirebaseMessagingService.this.resultList = MyFirebaseMessagingService.this.db.getQueryResultsList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Nothing is reported when there are no stored results.
                    if (MyFirebaseMessagingService.this.resultList.size() > 0) {
                        try {
                            JSONObject resultJsonObject = makeQueryResultJsonObject();
                            // The whole JSON document is URL-encoded and sent as a single
                            // query_details form value, together with action QUERY_STATUS.
                            String resultEncodedJson = URLEncoder.encode(resultJsonObject.toString());
                            HashMap<String, String> param = new HashMap<>();
                            param.put("action", "QUERY_STATUS");
                            param.put("query_details", resultEncodedJson);

                            SendResult sendResult = new SendResult(url, param, 2, MyFirebaseMessagingService.this.context);
                            sendResult.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (TOPIC_KEY.equals("CLEAR_RECORDS")) {
            System.out.println("firebase_aaaa CLEAR_RECORDS");
            // Only records a flag through SharedPref; no records are cleared in this method.
            SharedPref.setClearRequestStatus(context, true);
        } else if (TOPIC_KEY.equals("SOFTWARE_SETUP")) {
            ProfileDownLoad proDown = new ProfileDownLoad(context) {
                @Override
                public void onPost() {

                }
            };
            proDown.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (TOPIC_KEY.equals("ALL_SYNC")) {
            // This only records the request as a flag; MainActivity's periodic run starts the downloads.
            SharedPref.setAllSyncStatus(context, true);
        } else if (TOPIC_KEY.equals("PRODUCTWISE_STOCK")) {
            System.out.println("klksalsk " + JSONDATA);
            // Expects a body such as
            // {"stock_records_count":2,"stock_records":[{"stock_item_code":"A1","inhand_qty":5},...]},
            // and each record overwrites the in-hand quantity for its item code.
            if (JSONDATA != null) {
                try {
                    JSONObject object = new JSONObject(JSONDATA);
                    int Count = object.getInt("stock_records_count");
                    if (Count > 0) {
                        JSONArray stockArray = object.getJSONArray("stock_records");
                        // The loop follows the count field, not the array length. If the count is
                        // larger than the array, getJSONObject throws and the catch below ends the
                        // loop, while the updates already made stay in place.
                        for (int i = 0; i < Count; i++) {
                            JSONObject object_i = stockArray.getJSONObject(i);
                            double qty = object_i.getDouble("inhand_qty");
                            String code = object_i.getString("stock_item_code");
                            db.updateInhandQty(code, qty);

                            System.out.println("klksalsk " + code + " -- " + qty);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Job for the setup request; it only overrides the handling of the response.
     */
    private class DBuploadUrlDownload extends CommonJob {

        public DBuploadUrlDownload(Context c, String url, HashMap<String, String> data, int method, boolean isFetch) {
            super(c, url, data, method, isFetch);
        }

        @Override
        public void response(String response) {
            // Expects {"error":...,"result":{"Status":1,"parameter":{"app_backup_path":...}}}. The
            // error field is read before Status, so a response without it throws and no path is
            // saved. A Status other than 1 leaves the stored path unchanged.
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject obj = object.getJSONObject("result");
                    String error = object.getString("error");
                    int Status = obj.getInt("Status");
                    if (Status == 1) {
                        JSONObject parameter = obj.getJSONObject("parameter");
                        String path = parameter.getString("app_backup_path");
                        System.out.println("dpdp path " + path);
                        MyFirebaseMessagingService.this.db.addDbUploadUrl(path);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Thin subclass that starts the customer download with the tab key and overrides nothing.
     */
    private class CustomerDownload extends DownloadCustermer {

        public CustomerDownload(String tabKey, Context context) {
            super(tabKey, context);
        }


    }

    /**
     * Builds {"query_details":[...]} from resultList with one entry per result. An empty error
     * string gives status SUCCESS with a description such as "Affected Rows 3"; any other error
     * gives FAIL with the error text as the description. An entry that fails to serialise is
     * skipped, so the array can be shorter than the list.
     */
    public JSONObject makeQueryResultJsonObject() throws JSONException {

        JSONArray queryArray = new JSONArray();

        for (int i = 0; i < resultList.size(); i++) {
            JSONObject eachQuery = new JSONObject();
            try {
                eachQuery.put("query_id", resultList.get(i).getId());

                if (resultList.get(i).getError().equals("")) {
                    eachQuery.put("query_status", "SUCCESS");
                    eachQuery.put("query_execute_desc", "Affected Rows " + resultList.get(i).getEffected_count());
                } else {
                    eachQuery.put("query_status", "FAIL");
                    eachQuery.put("query_execute_desc", resultList.get(i).getError());
                }
                eachQuery.put("execute_time", resultList.get(i).getDateTime());

                queryArray.put(eachQuery);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject query = new JSONObject();

        query.put("query_details", queryArray);

        return query;
    }
}
