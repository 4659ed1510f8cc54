/*
 * Downloads the tablet's user accounts and terminal settings from the server and stores them
 * locally. It then confirms, by user id, which accounts were received. The tab key is passed in,
 * doInBackground posts it, and onPostExecute applies the reply. onPost runs at the end of every
 * run, whatever the outcome.
 */
package suport.spl.com.tabordering.jobs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public abstract class UserDownload extends AsyncTask<String,Void,String> {

    Database db;
    protected Context context;
    protected String tabkey;
    private ProgressDialog pDialog;

    /**
     * Collects the downloaded user ids as a comma-separated list during onPostExecute for the
     * confirmation request.
     */
    String userdownload_id_list = "";

    public UserDownload(Context context, String tabkey) {
        this.context = context;
        db = new Database(context);
        this.tabkey = tabkey;
    }

    @Override
    protected String doInBackground(String... arg0) {
        System.out.println("ddddggggjjjj UserDownload doInBackground ");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action","DOWNLOAD_TAB_USERS");
        parameters.put("key",tabkey);

        Servicehandler1 servicehandler = new Servicehandler1(context);
        String json = servicehandler.makeHttpRequest(Salesplay.userDownload, 2, parameters);

        return json ;
    }

    @Override
    protected void onPostExecute(String s) {

        System.out.println("ddddggggjjjj UserDownload onPostExecute ");
        if (s != null) {
            try {
                JSONObject jobj = new JSONObject(s);
                JSONObject mainobj = jobj.getJSONObject("result");
                int status = mainobj.getInt("Status");

                if (status == 1) {
                    String pos_terminal_ip_address = mainobj.getString("pos_terminal_ip_address");
                    String pos_terminal_currency = mainobj.getString("pos_terminal_currency");

                    int user_count = mainobj.getInt("user_count");
                    // The terminal IP address and currency are saved before the user list is read,
                    // so they persist even if a later user entry fails to parse.
                    db.updateTerminalIpAddress(pos_terminal_ip_address, pos_terminal_currency);
                    if (user_count > 0) {
                        JSONArray user_list = mainobj.getJSONArray("user_list");
                        // The loop runs to user_count, not the array length, so an array shorter
                        // than the count throws and the remaining users and the confirmation are
                        // skipped.
                        for (int i = 0; i < user_count; i++) {
                            // Each list element is read as a string and parsed again into its own
                            // JSONObject.
                            JSONObject object = new JSONObject(user_list.getString(i));
                            int user_id = object.getInt("user_id");
                            String login_username = object.getString("login_username");
                            String login_password = object.getString("login_password");
                            String user_full_name = object.getString("user_full_name");
                            int is_enable = object.getInt("is_enable");

                            // This builds the id list without a leading comma. For example, ids 3
                            // and 8 give "3,8".
                            if (userdownload_id_list.length() > 0) {
                                userdownload_id_list += "," + user_id;
                            } else {
                                userdownload_id_list = String.valueOf(user_id);
                            }
                            db.insertusers(login_username, login_password, user_full_name, is_enable);
                        }
                    }
                    String download_url = Salesplay.downloadConform;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "CONFIRM");
                    params.put("key", tabkey);
                    params.put("upload_list_type", "AUTO");
                    params.put("auto_tab_user_id", userdownload_id_list);
                    // The job is always built but started only when users were received; with zero
                    // users, no confirmation is sent.
                    CommonJob commonJob = new CommonJob(context, download_url, params, 2,false) {
                        @Override
                        public void response(String s) {
                        }
                    };
                    if (user_count > 0) {
                        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // onPost runs for a null reply, a failed status and a parse error alike, so callers cannot
        // tell success from failure here.
        onPost();
        super.onPostExecute(s);
    }

    public abstract void onPost();
}
