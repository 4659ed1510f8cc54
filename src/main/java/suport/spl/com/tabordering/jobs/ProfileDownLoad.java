/*
 * Downloads the business profile for this tablet from the central server, saves it to the local
 * database, fetches the invoice logo and then confirms the download to the server. The constructor
 * reads the app and tab keys, doInBackground posts them, and onPostExecute parses the reply on the
 * UI thread. A logo download is started only on a successful reply, and its completion callback
 * sends the confirmation. onPost is called at the end of every run, whether the reply succeeded,
 * failed or was null.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.model.DownlodFile;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;

/**
 * Subclasses supply onPost, which runs after the reply has been handled; it does not wait for the
 * logo download or the confirmation.
 */
public abstract class ProfileDownLoad extends AsyncTask<String, Void, String> {

    Context context;
    Database database;
    String tabkey;
    String appkey;

    /**
     * Both keys are read once here, so keys stored after construction are not used by this
     * instance.
     */
    public ProfileDownLoad(Context context) {
        this.context = context;
        database = new Database(context);
        appkey = database.getAppkey();
        tabkey = database.getTabkey();
    }

    @Override
    protected String doInBackground(String... arg0) {
        System.out.println("ddddggggjjjj ProfileDownLoad doInBackground ");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action","PROFILE_DATA_DOWNLOAD");
        parameters.put("key",appkey);
        parameters.put("tab_key",tabkey);

        Servicehandler1 servicehandler = new Servicehandler1(context);
        // Method code 2 and the parameter map are handed to Servicehandler1; the raw body, or null
        // when there is no reply, goes to onPostExecute.
        String json = servicehandler.makeHttpRequest(Salesplay.centralizeSoftwareDataDownload, 2, parameters);
        return json;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        System.out.println("ddddggggjjjj ProfileDownLoad onPostExecute ");
        // A null reply skips all parsing but still reaches onPost below.
        if (s!=null){

            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject result = jsonObject.getJSONObject("result");
                // The top-level "error" key must be present; if it is missing, getString throws
                // and nothing is saved.
                String error = jsonObject.getString("error");
                int Status = result.getInt("Status");

                if (Status == 1) {
                    // The profile record sits under the key "0" inside "result", not in an array.
                    JSONObject object = result.getJSONObject("0");
                    final String profile_id = object.getString("profile_id");
                    String profile_company_name = object.getString("profile_company_name");
                    String profile_name = object.getString("profile_name");
                    String profile_address = object.getString("profile_address");
                    String profile_city = object.getString("profile_city");
                    String profile_country = object.getString("profile_country");
                    String profile_phone = object.getString("profile_phone");
                    String profile_email = object.getString("profile_email");
                    String invoice_logo_name=object.getString("invoice_logo_name");
                    String invoice_logo=object.getString("invoice_logo_download_url");
                    String invItemNo = object.getString("invItemNo");
                    String buiness_name_print = object.getString("buiness_name_print");
                    String buiness_address_print = object.getString("buiness_address_print");
                    String buiness_phone_print = object.getString("buiness_phone_print");
                    String decimal_place = object.getString("decimal_place");
                    // Every field above is read with getString, so one missing key throws a
                    // JSONException before this save and the logo download is never started.
                    database.addProfileData(profile_company_name,profile_name,profile_address,profile_city
                            ,profile_country,profile_phone,profile_email,invoice_logo_name,invoice_logo
                            ,invItemNo,buiness_name_print,buiness_address_print,buiness_phone_print
                            ,decimal_place);

                    List<DownlodFile> fileList = new ArrayList<>();
                    DownlodFile downlodFile = new DownlodFile();
                    downlodFile.file_name = invoice_logo_name;
                    downlodFile.url = invoice_logo;
                    fileList.add(downlodFile);
                    // The list holds only the logo, and update() runs once FileDownloadTask
                    // reports it is done. The confirmation therefore follows the logo download,
                    // not the profile save.
                    FileDownloadTask fileDownloadTask = new FileDownloadTask(context, fileList) {
                        @Override
                        public void update() {
                            String url= Salesplay.downloadConform;
                            HashMap<String,String> hashMap = new HashMap<>();
                            hashMap.put("action","CONFIRM");
                            // The confirmation sends the tab key as "key", while the download
                            // request sent the app key, and it names the record by profile_id.
                            hashMap.put("key",ProfileDownLoad.this.tabkey);
                            hashMap.put("upload_list_type","AUTO");
                            hashMap.put("software_setup_id",profile_id);
                            CommonJob commonJob = new CommonJob(context,url,hashMap,2,false) {
                                @Override
                                public void response(String s) {
                                    System.out.println("ttttttt comform "+s);
                                }
                            };
                            commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    };
                    // execute returns at once, so onPost below runs while the logo may still be
                    // downloading.
                    fileDownloadTask.execute();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        onPost();
    }

    public abstract void onPost();
}
