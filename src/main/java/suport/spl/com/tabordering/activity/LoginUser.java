/*
 * Login screen where the user picks a locally stored account from a spinner and types a password,
 * which is checked against the one held in the Database. On create it loads all user names; if
 * none are stored it opens MainActivity straight away, otherwise it fills the spinner and selects
 * the first entry. A correct password opens MainActivity with the chosen name under the "uname"
 * extra and closes this screen; a wrong one shows an error toast. An eye icon toggles whether the
 * password field shows plain text.
 */
package suport.spl.com.tabordering.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.util.Database;

public class LoginUser extends AppCompatActivity{
    private Activity activity;
    private Context context;
    private EditText edt_password;
    private ImageView visible;
    private boolean isPasswordVisible = false;

    ProgressDialog pDialog;
    Database db;

    String username;
    public static String password,email;
    protected String tabkey;

    private AutoCompleteTextView mEmailView;
    private View mLoginFormView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);
        context = getApplicationContext();
        activity = LoginUser.this;
        db = new Database(context);
        final AppCompatSpinner sp = (AppCompatSpinner) findViewById(R.id.spinner1);

        ArrayList<String> cnames = db.allUsers();

        // finish() only schedules the close and does not return, so the view lookups and listeners
        // below are still set up in this branch.
        if (cnames.size() == 0) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cnames);

            sp.setAdapter(dataAdapter);
            sp.setSelection(0);
        }

        tabkey=db.getTabkey();
        visible=findViewById(R.id.visible);
        edt_password=findViewById(R.id.edt_password);
        Button mEmailSignInButton = findViewById(R.id.email_sign_in_button);

        visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visiblePassword();
            }
        });

        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored password is fetched on each tap, so any change in the Database since
                // onCreate is picked up; the match is an exact, case-sensitive string comparison.
                String user = sp.getSelectedItem().toString();
                String upassword = db.getUserPassword(user);
                String password = edt_password.getText().toString();

                if(upassword.equals(password)){
                    Intent intent = new Intent(context, MainActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("uname",user);
                    startActivity(intent);
                    finish();
                }else {
                    Toasty.error(context, context.getString(R.string.invalid_password), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void visiblePassword() {

        // The flag starts false, so the first tap removes the dot mask and shows the open-eye
        // icon; the next tap restores the mask and the crossed-out icon.
        if (isPasswordVisible) {
            visible.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_visibility_off_black_24dp));
            edt_password.setTransformationMethod(new PasswordTransformationMethod());
            isPasswordVisible = false;
        } else {
            visible.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_visibility_black_24dp));
            edt_password.setTransformationMethod(null);
            isPasswordVisible = true;
        }
    }

    @Override
    public void onBackPressed() {

        // After the normal back handling, finishAffinity closes every activity of this task on API
        // 16 and up, and System.exit then ends the whole process, so back here quits the app
        // instead of returning to an earlier screen.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
        System.exit(0);
    }

}
