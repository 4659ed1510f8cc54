/*
 * Checks with the server whether this device's terminal key has been replaced, and if so stores
 * the new key, confirms the change and hands control to the subclass. doInBackground sends a
 * DOWNLOAD request with the key read at construction. onPostExecute parses the reply on the main
 * thread. A CONFIRM request follows only when the local key update succeeds, while
 * changeTerminal() runs for every reply with Status 1 and pos_key_change 1.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

public abstract class DownLoadPOSTerminalChanges extends AsyncTask<String, Void, String> {

    private Context context;
    private Database database;
    private String tabKey;

    public DownLoadPOSTerminalChanges(Context c) {
        this.context = c;
        this.database = new Database(c);
        // The key is read once here, so the DOWNLOAD and CONFIRM requests both send the key held
        // before any change, even after updateNewAppKey has stored the new one.
        this.tabKey = database.getTabkey();
    }

    @Override
    protected String doInBackground(String... params) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("action", "DOWNLOAD");
        param.put("device_key", tabKey);
        Servicehandler1 servicehandler = new Servicehandler1(context);
        String response = servicehandler.makeHttpRequest(Salesplay.download_pos_terminal_changes, 2, param);
        System.out.println("__DownLoadPOSTerminalChanges__ params " + param.toString());
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("___DownLoadPOSTerminalChanges___ " + result);
        // A null response skips all handling, and no callback fires.
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject jresult = object.getJSONObject("result");
                int Status = jresult.getInt("Status");
                if (Status == 1) {
                    int pos_key_change = jresult.getInt("pos_key_change");
                    if (pos_key_change == 1) {
                        String newKey = jresult.getString("new_pos_key");
                        String request_id = jresult.getString("request_id");
                        // The CONFIRM carries the server's request_id and is only sent if the new
                        // key was written locally.
                        if(database.updateNewAppKey(newKey)){

                            String download_pos_terminal_changes = Salesplay.download_pos_terminal_changes;
                            HashMap<String, String> param = new HashMap<>();
                            param.put("device_key", tabKey);
                            param.put("action", "CONFIRM");
                            param.put("request_id", request_id);

                            CommonJob commonJob = new CommonJob(context, download_pos_terminal_changes, param, 2, false) {
                                @Override
                                public void response(String result) {
                                    System.out.println("___DownLoadPOSTerminalChanges___ confirm " + result);
                                }
                            };
                            // The CONFIRM runs without blocking, and its reply is only printed.
                            commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        // This runs whether or not the local update succeeded. A JSONException
                        // anywhere above skips it.
                        changeTerminal();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void changeTerminal();
}
