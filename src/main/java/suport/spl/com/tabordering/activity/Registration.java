/*
 * Shows a four-digit PIN pad that registers the tablet. Digits typed on the on-screen buttons go
 * into a hidden field, and that field's text watcher copies each digit into four circle fields. On
 * the fourth digit it starts verification. Verification sends the code and device details to the
 * authentication job. On success it stores a terminal record and starts a customer download in
 * parallel. Products, users and the profile are then fetched one after another through nested
 * callbacks, and the last one opens the main screen or the user login screen depending on how many
 * users are stored. A progress dialog stays up from the start of verification until an error or
 * the last download finishes.
 */
package suport.spl.com.tabordering.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import suport.spl.com.tabordering.InternetConnection;
import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.jobs.AuthenticateSelect;
import suport.spl.com.tabordering.jobs.DownloadCustermer;
import suport.spl.com.tabordering.jobs.DownloadNewProduct;
import suport.spl.com.tabordering.jobs.ProfileDownLoad;
import suport.spl.com.tabordering.jobs.UserDownload;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public class Registration extends AppCompatActivity {

    /**
     * Application context set in onCreate and passed to the database, the jobs and the toasts.
     */
    Context context;
    /**
     * This activity; the keypad listeners use it to find the view that currently has focus.
     */
    Activity activity;
    /**
     * Display boxes, one per PIN digit, that the text watcher fills and restyles.
     */
    private EditText image1, image2, image3, image4;
    /**
     * Input that holds the typed code; its length decides how many circles are filled and starts
     * verification at four.
     */
    private EditText editDisplay;
    private Button five, one, two, three, four, six, seven, eight, nine, zero;
    private Button clear, admin;
    AppCompatSpinner spinner_email;
    /**
     * Copy of the code taken when verification starts, then sent to the authentication job.
     */
    public String txtvarificationCode;
    Database db;
    /**
     * Kept as a field so every callback of the registration chain can dismiss it.
     */
    ProgressDialog pDialog;
    private Typeface face, faceIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before Jelly Bean the window flag hides the status bar; later versions use the decor
        // view's system UI flag instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        context = getApplicationContext();
        activity = this;

        setContentView(R.layout.activity_registration);

        db = new Database(context);

        // Order matters: the views must be found before keyBoard and validateEditText attach
        // listeners to them, or those calls would use null fields.
        loadResource();
        keyBoard();
        validateEditText();
    }


    /**
     * custom Keyboard events
     **/
    private void keyBoard() {
        //Disable software keyboard and enable only custom keyboard
        editDisplay.setInputType(InputType.TYPE_NULL);
        // Focus goes to editDisplay because the keypad handlers write into whatever view has
        // focus.
        editDisplay.requestFocus();

        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires an EditText to hold focus, which keyBoard sets up by giving editDisplay
                // focus.
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                // Inserting at the cursor keeps digits in order even if the cursor was moved, and
                // each insert fires the text watcher.
                focusedView.getText().insert(cursorPosition, "1"); // update EditText with value
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "2"); // update EditText with value
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "3"); // update EditText with value
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "4"); // update EditText with value
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "5"); // update EditText with value
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "6"); // update EditText with value
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "7"); // update EditText with value
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "8"); // update EditText with value
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "9"); // update EditText with value
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                int cursorPosition = focusedView.getSelectionStart(); // get cursor position
                focusedView.getText().insert(cursorPosition, "0"); // update EditText with value
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText focusedView = (EditText) activity.getCurrentFocus();
                Editable editable = focusedView.getText();
                // Backspace deletes the one character before the cursor. At position 0 there is
                // none, so the check skips the delete rather than passing a negative start.
                int cursorPosition = focusedView.getSelectionStart();
                if (cursorPosition > 0) {
                    editable.delete(cursorPosition - 1, cursorPosition);
                }
            }
        });
    }

    /**
     * Editext validate
     **/
    private void validateEditText() {
        // Add Text Change Listener on editDisplay
        editDisplay.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs after every edit, and s.length() decides how many circles are filled. For
            // example, after typing 7 then 3 the length is 2, so circles 1 and 2 show 7 and 3 and
            // circles 3 and 4 show the empty style.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 1) {
                    image1.setBackgroundResource(R.drawable.circle_pin);
                    image2.setBackgroundResource(R.drawable.circle_pin_empty);
                    image3.setBackgroundResource(R.drawable.circle_pin_empty);
                    image4.setBackgroundResource(R.drawable.circle_pin_empty);
                    image1.setText("" + s.charAt(0));
                    image2.setText("");
                    image3.setText("");
                    image4.setText("");
                } else if (s.length() == 2) {
                    image1.setBackgroundResource(R.drawable.circle_pin);
                    image2.setBackgroundResource(R.drawable.circle_pin);
                    image3.setBackgroundResource(R.drawable.circle_pin_empty);
                    image4.setBackgroundResource(R.drawable.circle_pin_empty);
                    image1.setText("" + s.charAt(0));
                    image2.setText("" + s.charAt(1));
                    image3.setText("");
                    image4.setText("");
                } else if (s.length() == 3) {
                    image1.setBackgroundResource(R.drawable.circle_pin);
                    image2.setBackgroundResource(R.drawable.circle_pin);
                    image3.setBackgroundResource(R.drawable.circle_pin);
                    image4.setBackgroundResource(R.drawable.circle_pin_empty);
                    image1.setText("" + s.charAt(0));
                    image2.setText("" + s.charAt(1));
                    image3.setText("" + s.charAt(2));
                    image4.setText("");
                } else if (s.length() == 4) {
                    image1.setBackgroundResource(R.drawable.circle_pin);
                    image2.setBackgroundResource(R.drawable.circle_pin);
                    image3.setBackgroundResource(R.drawable.circle_pin);
                    image4.setBackgroundResource(R.drawable.circle_pin);
                    image1.setText("" + s.charAt(0));
                    image2.setText("" + s.charAt(1));
                    image3.setText("" + s.charAt(2));
                    image4.setText("" + s.charAt(3));
                    // The fourth digit starts verification with the four-character code now in
                    // editDisplay.
                    verification();
                } else if (s.length() == 0) {
                    // With an empty field every circle goes back to the empty style.
                    image1.setBackgroundResource(R.drawable.circle_pin_empty);
                    image2.setBackgroundResource(R.drawable.circle_pin_empty);
                    image3.setBackgroundResource(R.drawable.circle_pin_empty);
                    image4.setBackgroundResource(R.drawable.circle_pin_empty);
                } else {
                    // More than four characters clears the whole entry. clear() fires this watcher
                    // again with length 0, which also resets the circles.
                    editDisplay.getText().clear();
                    image1.setBackgroundResource(R.drawable.circle_pin_empty);
                    image2.setBackgroundResource(R.drawable.circle_pin_empty);
                    image3.setBackgroundResource(R.drawable.circle_pin_empty);
                    image4.setBackgroundResource(R.drawable.circle_pin_empty);

                }
            }
        });
    }


    /**
     * load findviewById
     **/
    private void loadResource() {

        face = Utility.getFont(context);
        faceIcon = Utility.getIcon(context);

        image1 = findViewById(R.id.imageview_circle1);
        image2 = findViewById(R.id.imageview_circle2);
        image3 = findViewById(R.id.imageview_circle3);
        image4 = findViewById(R.id.imageview_circle4);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        zero = findViewById(R.id.zero);
        admin = findViewById(R.id.admin);
        clear = findViewById(R.id.clear);
        // editDisplay must be found here because keyBoard and validateEditText use it right after
        // this method returns.
        editDisplay = findViewById(R.id.et_varifycode);
    }

    /**
     * verification first screen
     **/
    private void verification() {
        // The code is read before any async work, so the value sent is what was on screen when the
        // fourth digit arrived.
        txtvarificationCode = editDisplay.getText().toString();

        LayoutInflater factory = LayoutInflater.from(Registration.this);
        // Inflated with no parent because it becomes the dialog's whole content below.
        final View textEntryView = factory.inflate(R.layout.progress, null);
        TextView tv = textEntryView.findViewById(R.id.text);
        tv.setText(getResources().getString(R.string.pleasewait));

        pDialog = new ProgressDialog(Registration.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A transparent window background lets only the inflated layout show, without the
            // default dialog frame.
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        pDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot close it while registration runs. Each outcome below
        // dismisses it.
        pDialog.setCancelable(false);

        pDialog.show();
        // setContentView comes after show() so the custom layout replaces the content the dialog
        // builds when first shown.
        pDialog.setContentView(textEntryView);

        // ANDROID_ID plus build and screen details go with the code to identify this tablet.
        final String device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String uniqueId = Build.VERSION.RELEASE;
        final String version = Build.VERSION.RELEASE;
        final String model = Build.MODEL;
        final String brand = Build.BRAND;
        final String device = Build.DEVICE;
        double screenInches = Utility.getScreenSizeInches(context);
        final String screenSize = String.valueOf(screenInches);

        // Registration time as weekday, day, month name, year and 24-hour time, stored with the
        // terminal record.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        final Date currentdate = Calendar.getInstance().getTime();
        final String date = dateFormat.format(currentdate);

        if (editDisplay.getText().toString().isEmpty()) {
            Toasty.info(getApplicationContext(), "Please enter verification code", Toast.LENGTH_SHORT, true).show();
            pDialog.dismiss();
        } else {
            // Without a connection it shows a hint and closes the dialog, and the job is never
            // started.
            if (InternetConnection.checkConnection(context)) {
                // The overrides below handle the job's outcomes: an error with a message, a
                // generic failure, or success with the app key and tablet details.
                new AuthenticateSelect(context, txtvarificationCode, device_id, uniqueId, version, model, brand, device, screenSize) {


                    @Override
                    public void error(String msg) {
                        pDialog.dismiss();
                        Toasty.error(context, msg, Toast.LENGTH_SHORT, true).show();
                    }

                    @Override
                    public void somthingWentWrong() {
                        pDialog.dismiss();
                        Toasty.error(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT, true).show();
                    }

                    @Override
                    public void loginauth(String AppKey, String TabletName, String DeviceId, String Imei) {
                        System.out.println("888888888888888 loginauth");
                        final String APP_KEY = AppKey;

                        // The token comes from the FCM_TOKEN preferences; when none is stored, the
                        // string "No" is saved with the terminal.
                        SharedPreferences appPreferences = context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE);
                        String token = appPreferences.getString("fcm_token", "No");

                        // Once this row exists, SplashScreen finds a terminal and skips this
                        // screen on later launches.
                        db.addTerminals(APP_KEY, model, TabletName, date, DeviceId, token, Imei);

                        CustomerDownload customerDownload = new CustomerDownload(APP_KEY, context);
                        // Run on the thread-pool executor, so the customer download goes on
                        // alongside the product chain below, and the screen change does not wait
                        // for it.
                        customerDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        // First step of a serial chain: finishDownload starts the user download,
                        // and that download's onPost starts the profile download.
                        new DownloadNewProduct(context, APP_KEY, null, false, Utility.REGISTRATION) {
                            @Override
                            public void loadBucket() {
                                System.out.println("pffppffp loadBucket");

                            }


                            @Override
                            public void finishDownload() {
                                System.out.println("888888888888888 finishDownload");
                                new UserDownload(context, APP_KEY) {
                                    @Override
                                    public void onPost() {
                                        System.out.println("888888888888888 UserDownload");

                                        new ProfileDownLoad(context) {
                                            @Override
                                            public void onPost() {
                                                System.out.println("888888888888888 ProfileDownLoad");
                                                // Routing after the chained downloads: zero or one
                                                // stored user opens MainActivity, and more than one
                                                // opens LoginUser, so three users, for example, lead
                                                // to LoginUser.
                                                List contacts = db.allUsers();
                                                if (contacts.size() == 0) {
                                                    Intent is = new Intent(Registration.this, MainActivity.class);
                                                    startActivity(is);
                                                    finish();
                                                } else if (contacts.size() == 1) {
                                                    Intent is = new Intent(Registration.this, MainActivity.class);
                                                    startActivity(is);
                                                    finish();
                                                } else {
                                                    Intent i = new Intent(Registration.this, LoginUser.class);
                                                    startActivity(i);
                                                    finish();
                                                }
                                                pDialog.dismiss();
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                        }.execute();
                    }
                }.execute();
            } else {
                Toasty.info(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT, true).show();
                pDialog.dismiss();
            }

        }
    }

    /**
     * Passes the app key and context unchanged to DownloadCustermer; verification runs it for the
     * customer download.
     */
    public class CustomerDownload extends DownloadCustermer {

        public CustomerDownload(String appKey, Context context) {
            super(appKey, context);
        }

    }

}
