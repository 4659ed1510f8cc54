/*
 * Lists this tablet's database backups held on the server and restores a chosen one over the local
 * database. onCreateView binds the views and, when online, starts RestoreInfo. RestoreInfo posts
 * the tab key with action APP_DB, turns the reply's "result" object into backupList and attaches
 * BackupAdapter. Tapping a row's restore button stores that row's URL in backupPath and runs
 * BackupDownload, which streams the file to downloadPath and reports percent progress, then calls
 * importDB to copy it over the "sales_pay_suport" database. backupPath, downloadPath, backupList
 * and the wrapper views are state shared by the UI callbacks and both tasks, so downloadPath must
 * be set in onCreateView before any download starts.
 */
package suport.spl.com.tabordering.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.util.ConnectionDetector;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;
import suport.spl.com.tabordering.util.Utility;

public class RestoretFragment extends Fragment {
    Context context;
    Database database;
    /**
     * tabKey is read from the local database in RestoreInfo.doInBackground and sent to the server
     * as "key".
     */
    String tabKey, CompanyKey, licence, Software_type, name, getOldPassword;
    HashMap<String, String> ProfileData;
    HashMap<String, String> LoginData;
    HashMap<String, String> MSGdata;
    private ProgressDialog pDialog;
    public String json;
    /**
     * json holds the raw reply and jObj the parsed reply; when the first request fails, jObj stays
     * null, which onPostExecute treats as no backup found.
     */
    public JSONObject jObj;
    Dialog dia;
    View layout;
    TextView text, txtTotalDiscount, tv, btn_back, tvMsg;
    ProgressBar mProgress;
    int pStatus = 0;
    private Handler handler = new Handler();
    /**
     * backupPath is set from the tapped row and read by BackupDownload.doInBackground.
     */
    private String backupPath = "";
    String downloadPath = "";
    ListView listview;
    Button btnRetry;
    /**
     * create_restore becomes true once the server reports zero backups, and from then on the Retry
     * button does nothing.
     */
    private boolean create_restore = false;
    TextView tvError;
    View wrapperError, wrapperList, wrapperProgress;
    Typeface face;
    Activity activity;

    /**
     * Fragment subclasses need a public no-argument constructor so the framework can re-create
     * them.
     */
    public RestoretFragment() {
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The attached Activity doubles as the Context for the database, dialogs and resources,
        // and as the activity passed to the file permission check.
        this.context = context;
        database = new Database(this.context);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.restore, container, false);

        // Each download overwrites this single file in the app's cache directory, and importDB
        // reads only this path.
        downloadPath = new File(context.getCacheDir(), "sales_pay_suport.db").getAbsolutePath();
        listview = (ListView) rootView.findViewById(R.id.listview);
        btnRetry = (Button) rootView.findViewById(R.id.btnRetry);
        tvError = (TextView) rootView.findViewById(R.id.tvError);
        btn_back = (TextView) rootView.findViewById(R.id.btn_back);
        TextView txt_title = (TextView) rootView.findViewById(R.id.tvTitle);

        Drawable drw = getResources().getDrawable(R.drawable.progress_pracentage);
        mProgress = (ProgressBar) rootView.findViewById(R.id.circularProgressbar);
        // A secondary progress of 100 fills the track, and a maximum of 100 matches the
        // percentages that BackupDownload publishes.
        mProgress.setProgress(0);   // Main Progress
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100); // Maximum Progress
        mProgress.setProgressDrawable(drw);
        /**
         * Show progress details
         */
        tv = (TextView) rootView.findViewById(R.id.tv);
        tvMsg = (TextView) rootView.findViewById(R.id.tvMsg);
        //progress wrapper
        wrapperProgress = rootView.findViewById(R.id.wrapperProgress);
        wrapperList = rootView.findViewById(R.id.wrapperList);
        //err wrapper
        wrapperError = rootView.findViewById(R.id.wrapperError);
        // The progress area stays hidden until a restore button is tapped.
        wrapperProgress.setVisibility(View.GONE);

        // This cast only works when the host activity is MainActivity.
        txtTotalDiscount = ((MainActivity) context).getTxt_total_discount();
        txtTotalDiscount.setVisibility(View.GONE);
        tvMsg.setTypeface(face);
        tv.setTypeface(face);
        tvError.setTypeface(face);
        btnRetry.setTypeface(face);
        btn_back.setTypeface(face);
        txt_title.setTypeface(face);
        // backupList must exist before RestoreInfo finishes, because the adapter's getCount reads
        // it.
        backupList = new ArrayList<>();
        ConnectionDetector cll = new ConnectionDetector(context);
        // The backup list is fetched only when online; otherwise the no-internet error is shown in
        // its place.
        if (cll.isConnectingToInternet()) {
            new RestoreInfo().execute();
        } else {
            wrapperError.setVisibility(View.VISIBLE);
            tvError.setText(getResources().getString(R.string.buy_now_no_internet));
        }

        /**Retry**/
        btnRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Once the server has reported no backups, Retry is ignored.
                if (!create_restore) {
                    ConnectionDetector cll = new ConnectionDetector(context);
                    if (cll.isConnectingToInternet()) {
                        new RestoreInfo().execute();
                        wrapperError.setVisibility(View.GONE);
                    } else {
                        wrapperError.setVisibility(View.VISIBLE);
                        tvError.setText(getResources().getString(R.string.buy_now_no_internet));
                    }
                }

            }
        });

        /**Underlined back link**/
        SpannableString content = new SpannableString(getResources().getString(R.string.underline_back));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        btn_back.setText(content);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back link goes from the finished progress view back to the backup list.
                wrapperList.setVisibility(View.VISIBLE);
                btn_back.setVisibility(View.GONE);
                wrapperProgress.setVisibility(View.GONE);
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a download tv shows a percentage, and it reads "OK" only after
                // BackupDownload finishes, so only then does tapping it replace this fragment with
                // Bucket in container_body.
                if (tv.getText().toString().equals("OK")) {
                    Bucket bucket = new Bucket();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.container_body, bucket);
                    ft.commit();
                }

            }
        });
        return rootView;
    }

    class RestoreInfo extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutInflater factory = LayoutInflater.from(context);
            final View deleteDialogView = factory.inflate(R.layout.progress, null);
            // Showing progress dialog
            pDialog = new ProgressDialog(context);
            // From KitKat up, the dialog window is made transparent so only the custom progress
            // layout shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            pDialog.setIndeterminate(false);
            // The dialog can't be cancelled, so the user waits until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setContentView(deleteDialogView);
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // The tab key is read on the background thread, just before the request is built.
            tabKey = database.getTabKey();
            try {
                String url = Salesplay.backupInfo;
                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("action", "APP_DB");
                postDataParams.put("key", tabKey);

                Servicehandler1 sh = new Servicehandler1(context);
                // Making a request to url and getting response
                json = sh.makeHttpRequest(url, 2, postDataParams);
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
            } catch (JSONException | NullPointerException e) {
                // no reply (null) or not JSON: onPostExecute shows that no backup was found
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // The dialog is dismissed first, so it closes whatever the outcome.
            pDialog.dismiss();
            System.out.println("tttt backup info " + jsonObject);
            if (jsonObject != null) {
                try {
                    // The expected reply looks like
                    // {"result":{"Status":"1","no_of_backups":2,"0":{...},"1":{...}}}: backups sit
                    // under the keys "0", "1" and so on, up to no_of_backups minus one.
                    JSONObject mObj1 = jsonObject.getJSONObject("result");

                    int status = Integer.parseInt(mObj1.getString("Status"));
                    if (status == 1) {
                        //get backup list
                        int count_backup = mObj1.getInt("no_of_backups");
                        for (int i = 0; i < count_backup; i++) {
                            JSONObject backupObj = mObj1.getJSONObject(i + "");
                            BackupItem backupItem = new BackupItem();
                            backupItem.backup_time = backupObj.getString("backup_time");
                            // The download URL arrives encoded and is decoded as UTF-8, so "%2F"
                            // becomes "/".
                            backupItem.url = URLDecoder.decode(backupObj.getString("download_url"), "UTF-8");

                            backupList.add(backupItem);
                        }
                        // If parsing fails partway, the exception is only logged and the adapter
                        // is never attached, although the items added before the failure stay in
                        // backupList.
                        listview.setAdapter(BackupAdapter);

                        /**If no backup found**/
                        if (count_backup > 0) {
                            wrapperError.setVisibility(View.GONE);
                        } else {
                            wrapperError.setVisibility(View.VISIBLE);
                            tvError.setText(getResources().getString(R.string.restore_not_found));
                            btnRetry.setVisibility(View.GONE);
                            create_restore = true;
                        }

                    }

                } catch (Exception e) {
                    //parsing error
                    System.out.println("tttt backup info " + e.getMessage());
                }
            } else {
                // A null reply means the request or JSON parsing failed, and it is reported as no
                // backup found.
                wrapperError.setVisibility(View.VISIBLE);
                tvError.setText(getResources().getString(R.string.restore_not_found));
            }
        }
    }

    ArrayList<BackupItem> backupList;
    /**
     * getItem returns the position itself, and each row is inflated fresh on every getView call
     * rather than reusing convertView.
     */
    private BaseAdapter BackupAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return backupList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_restore, null);

            TextView tvTime = (TextView) v.findViewById(R.id.tvTime);
            final Button btnRestore = (Button) v.findViewById(R.id.btnRestore);
            tvTime.setTypeface(face);
            btnRestore.setTypeface(face);
            tvTime.setText(backupList.get(position).backup_time);
            btnRestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without file permission, the tap does nothing.
                    if (!Utility.checkFilePemision(activity)) {
                        return;
                    }
                    btnRestore.setEnabled(true);
                    // The tapped row's decoded URL is handed to BackupDownload through this field.
                    backupPath = backupList.get(position).url;
                    wrapperList.setVisibility(View.GONE);
                    wrapperProgress.setVisibility(View.VISIBLE);
                    new BackupDownload().execute();
                    // These resets happen on the UI thread before any progress update from the new
                    // task can be shown, so the bar always starts at 0%.
                    mProgress.setProgress(0);
                    tv.setText("0%");
                    tvMsg.setText(getResources().getString(R.string.msg_restore_processing));
                }
            });
            return v;
        }
    };

    /**
     * Holds one row: the backup time shown to the user and the decoded download URL.
     */
    class BackupItem {
        String backup_time;
        String url;
    }

    class BackupDownload extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... sUrl) {
            int count;

            try {
                URL url = new URL(backupPath);
                // This connection is used only to read the content length; the data itself comes
                // from url.openStream(), which opens a second connection.
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(downloadPath);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // The percentage is total * 100 / fileLength computed in long, so 512000 bytes
                    // of 1024000 gives 50 without int overflow on large files.
                    total += count;
                    output.write(data, 0, count);
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // On any failure the cached file is deleted, so importDB finds no file and shows
                // the failure message.
                Log.i("App errer", "Internet down");
                Log.e("YourApp", "Well that didn't work out so well...");
                Log.e("YourApp", String.valueOf(e.getMessage()));
                // a partial or earlier download must not be restored over the database
                new File(downloadPath).delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // importDB sets the success or failure message itself
            importDB(context);
            // importDB runs on the UI thread after the download, whether it succeeded or not, and
            // then the back link appears.
            btn_back.setVisibility(View.VISIBLE);
            try {
                // Setting "OK" turns the progress label into the continue button handled by tv's
                // click listener.
                tv.setText("OK");
            } catch (SQLiteDatabaseCorruptException e) {
                e.printStackTrace();
                tvMsg.setText(getResources().getString(R.string.toast_try_agin_si));
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // progress[0] is a percentage from 0 to 100, matching the bar's maximum.
            mProgress.setProgress(progress[0]);
            tv.setText(progress[0] + "%");
        }
    }

    private View rootView;

    /**
     * The downloaded file is copied byte for byte over the database file; opening the destination
     * with FileOutputStream first truncates the existing database, and transferFrom then writes
     * src.size() bytes starting at position 0.
     */
    public void importDB(Context context) {
        try {
            // only the app's own files are used: the download in the cache and the database
            if (new File(downloadPath).isFile()) {
                File currentDB = context.getApplicationContext().getDatabasePath("sales_pay_suport");
                String currentDBPath = currentDB.getAbsolutePath();
                File dbFile = new File(currentDBPath);
                File backupDB = new File(downloadPath);
                FileChannel src = new FileInputStream(backupDB).getChannel();
                FileChannel dst = new FileOutputStream(dbFile).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                tvMsg.setText(getResources().getString(R.string.restore_msg_success));
            } else {
                tvMsg.setText(getResources().getString(R.string.restore_msg_fail));
            }
        } catch (Exception e) {
            // Any I/O error during the copy shows the same failure message as a missing file.
            tvMsg.setText(getResources().getString(R.string.restore_msg_fail));
        }
    }
}
