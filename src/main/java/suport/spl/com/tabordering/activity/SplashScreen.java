/*
 * Records version and device details, trims old order data, and makes sure a default customer
 * exists and is selected. After a three-second delay it opens registration when no terminal is
 * stored, or else the main or user login screen depending on how many users exist. Pressing back
 * ends the whole task and the process.
 */
package suport.spl.com.tabordering.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.BuildConfig;
import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.adpter.TabDetail;
import suport.spl.com.tabordering.model.Customer;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.SharedPref;

public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds before routing, so 3000 means three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    Context context = this;
    public static int seq_no;
    public static String userName, userPass, terminal, appKey;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // finishAffinity closes every activity in the task, and it exists only from Jelly Bean
            // on, hence the version check.
            finishAffinity();
        }
        System.exit(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_splash);


        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

        TextView welcome = (TextView) findViewById(R.id.welcomemsg);
        welcome.setText(getResources().getString(R.string.welcome));
        welcome.setTypeface(font);

        TextView text = (TextView) findViewById(R.id.text);
        text.setTypeface(font);

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts StrictMode limits on the main thread, so disk and network calls made
            // there are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Database db = new Database(getApplicationContext());

        int versionCode = BuildConfig.VERSION_CODE;
        String versionName = BuildConfig.VERSION_NAME;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        String brand = Build.BRAND;
        String os_version = Build.VERSION.RELEASE;

        db.insertVersionData(versionCode, versionName, model, device, brand, os_version);

        // clear older order log
        db.clearOrderLogData();

        // clear older Records before 1 month
        db.clearOrderRecordBeforeOneMonth();

        // add Default Customer.
        Customer CU = new Customer();
        CU.unique_reference = Salesplay.DEFAULT_CUSTOMER;
        CU.first_name = "N/A";

        // Adds the default customer only when it is missing, so repeated launches do not create
        // duplicates.
        if (!db.getCustomersIsExists(Salesplay.DEFAULT_CUSTOMER))
            db.addCustomer(CU);

        // An empty stored customer means none was chosen yet, so the default becomes the selected
        // one.
        if (SharedPref.getCustomer(context).equals(""))
            SharedPref.setCustomer(context, Salesplay.DEFAULT_CUSTOMER);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                ArrayList<TabDetail> contacts = db.getAllTerminals();
                List users = db.allUsers();
                // No terminal means the tablet is not registered, so Registration runs. With a
                // terminal, 0 or 1 user opens MainActivity and 2 or more open LoginUser.
                if (contacts.size() > 0) {
                    if (users.size() == 1 || users.size() == 0) {
                        Intent is = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(is);
                    } else {
                        Intent i = new Intent(SplashScreen.this, LoginUser.class);
                        startActivity(i);
                    }
                    finish();
                } else {
                    Intent is = new Intent(SplashScreen.this, Registration.class);
                    startActivity(is);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);

    }
}
