/*
 * Settings screen for the terminal IP address and the online stock check switch. onCreateView
 * binds the views through loadResources, creates the Database, then saveIP wires the save button,
 * showIP fills the IP field from the database, and clickAction wires back navigation and the
 * switch. loadResources must run before the other calls because they use the views it assigns, and
 * the database must exist before showIP reads from it.
 */
package suport.spl.com.tabordering.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import es.dmoral.toasty.Toasty;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

public class Settings extends Fragment{

    private LinearLayout mainLayout;
    private ImageButton btnPrint;
    private TextView txt_title;
    private Button back, btnsaveIp;
    private EditText posIP;
    // Views
    private FrameLayout frameLayout;
    // Font
    private Typeface face;
    private Typeface faceIcon;
    private Context context;
    private Database database;
    private ImageButton searchIconButton;
    private SwitchCompat online_stock_check;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for Database, SharedPref, the Toasty messages and the input method
        // service.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings, container, false);
        loadResources(view);
        // The Database is created after the views are bound and before showIP reads the stored IP.
        database = new Database(context);
        saveIP();
        showIP();
        clickAction();
        return view;
    }

    private void clickAction(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back replaces this fragment with Bucket in container_body.
                Bucket bucket = new Bucket();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.container_body, bucket);
                ft.commit();
            }
        });

        // The listener is cleared before the stored value is applied, so restoring the switch
        // state doesn't save it again or show a toast.
        online_stock_check.setOnCheckedChangeListener(null);
        online_stock_check.setChecked(SharedPref.getOnlineStockCheck(context));
        online_stock_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle is saved at once, and the toast reflects the new state.
                SharedPref.setOnlineStockCheck(context, b);
                if(b){
                    Toasty.success(context, "Online stock checking enabled.", Toast.LENGTH_SHORT, true).show();
                }
                else{
                    Toasty.success(context, "Online stock checking disabled.", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    public void loadResources(View view){
        face = Utility.getFont(context);
        // face is used for the title, and faceIcon draws the icon on the back button.
        faceIcon = Utility.getIcon(context);

        btnsaveIp = (Button) view.findViewById(R.id.save_ip);
        posIP = (EditText) view.findViewById(R.id.edt_ip);
        mainLayout = (LinearLayout) view.findViewById(R.id.main);
        back = (Button) view.findViewById(R.id.back);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        back.setTypeface(faceIcon);
        txt_title.setTypeface(face);
        online_stock_check = (SwitchCompat) view.findViewById(R.id.online_stock_check);
    }

    public void saveIP(){
        btnsaveIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ipAddress = posIP.getText().toString();
                if (Patterns.IP_ADDRESS.matcher(ipAddress).matches())
                {

                    // The keyboard is hidden only when the database update reports success.
                    boolean res = database.updateTerminalIpAddress(ipAddress);
                    if(res){
                        Toasty.success(context, "IP is saved successfully", Toast.LENGTH_SHORT, true).show();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                    }
                    else{
                        Toasty.error(context, "IP is not saved", Toast.LENGTH_SHORT, true).show();
                    }
                }else{
                    Toasty.info(context, "Please enter valid IP address", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    public void showIP(){
        // The field shows whatever address is stored in the terminal table, so a later edit starts
        // from the saved value.
        String ipaddress = database.getIpaddressTerminaltable();
        posIP.setText(ipaddress);
    }
}
