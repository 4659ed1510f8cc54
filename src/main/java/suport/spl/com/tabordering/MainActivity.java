package suport.spl.com.tabordering;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import suport.spl.com.tabordering.fireBase.MyFirebaseMessagingService;
import suport.spl.com.tabordering.fragment.Bucket;
import suport.spl.com.tabordering.fragment.ParentFrag;
import suport.spl.com.tabordering.fragment.RestoretFragment;
import suport.spl.com.tabordering.fragment.Settings;
import suport.spl.com.tabordering.jobs.CustomerImgDownload;
import suport.spl.com.tabordering.jobs.DataClearRequest;
import suport.spl.com.tabordering.jobs.DownLoadPOSTerminalChanges;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;
import suport.spl.com.tabordering.model.FinishOrder;
import suport.spl.com.tabordering.model.StockControll;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.IOnBackPressed;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.WifiKOTDisplay;
import suport.spl.com.tabordering.util.WifiStockReciver;

/**
 * The order screen: a drawer and the fragment container, which opens on Bucket. It keeps the
 * logged-in user, runs the background jobs while they are allowed, and starts the POS listeners.
 */
public class MainActivity extends AppCompatActivity {

    public static int decimalPlaces = 2;
    // The POS listeners bind fixed ports, so they start once per process; they write through the
    // latest application context and refresh the MainActivity that is shown.
    private static boolean posListenersStarted = false;
    private static Context posContext;
    private static MainActivity shown;
    private boolean runAutoJob = true;
    private DrawerLayout drawer;
    private FrameLayout frameLayout;
    private ImageButton searchView, printerButton;
    private TextView tableName, txtTotalDiscount;
    private LinearLayout subTotWrapper;
    private Database database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        database = new Database(this);
        drawer = findViewById(R.id.drawer_layout);
        frameLayout = findViewById(R.id.main_frame);
        searchView = findViewById(R.id.main_search);
        printerButton = findViewById(R.id.main_printer);
        tableName = findViewById(R.id.main_table_name);
        txtTotalDiscount = findViewById(R.id.main_total_discount);
        subTotWrapper = findViewById(R.id.main_sub_tot_wrapper);

        decimalPlaces = database.getProfileData().decimalPlaces;
        // LoginUser passes the chosen user; the paths with one user or none pass no name.
        String user = getIntent().getStringExtra("uname");
        if (user != null) {
            SharedPref.setUser(this, user);
        }

        ListView drawerList = findViewById(R.id.left_drawer);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawer.closeDrawers();
                if (position == 0) {
                    show(new Bucket());
                } else if (position == 1) {
                    show(new ParentFrag());
                } else if (position == 2) {
                    show(new Settings());
                } else if (position == 3) {
                    show(new RestoretFragment());
                } else {
                    showPrinterDialog();
                }
            }
        });
        printerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrinterDialog();
            }
        });
        if (savedInstanceState == null) {
            show(new Bucket());
        }
        posContext = getApplicationContext();
        startPosListeners();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shown == this) {
            shown = null;
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
        // Bucket answers false when it has gone back to its product list itself.
        if (fragment instanceof IOnBackPressed && !((IOnBackPressed) fragment).onBackPressed()) {
            return;
        }
        if (!(fragment instanceof Bucket)) {
            show(new Bucket());
            return;
        }
        super.onBackPressed();
    }

    public FrameLayout getframeLayout() {
        return frameLayout;
    }

    public ImageButton getSearchView(Context context) {
        return searchView;
    }

    public TextView getTableName(Context context) {
        return tableName;
    }

    public ImageButton getPrinterButton(Context context) {
        return printerButton;
    }

    public TextView getTxt_total_discount() {
        return txtTotalDiscount;
    }

    public LinearLayout getSub_tot_wrapper() {
        return subTotWrapper;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public void setRunAutoJob(boolean runAutoJob) {
        this.runAutoJob = runAutoJob;
    }

    /**
     * Bucket calls this every minute. While the flag is on, the jobs that keep the tablet in step
     * with the back office run: a pending data clear, a pending ALL_SYNC push's downloads, the POS
     * terminal key change and the customer images.
     */
    public boolean getRunAutoJob() {
        if (runAutoJob) {
            if (SharedPref.getClearRequestStatus(this)) {
                new DataClearRequest(this, this) {
                    @Override
                    public void refresh() {
                        show(new Bucket());
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (SharedPref.getAllSyncStatus(this)) {
                // The push service, on this app's context, starts each download as its own push does.
                MyFirebaseMessagingService push = new MyFirebaseMessagingService() {
                    {
                        attachBaseContext(MainActivity.this.getApplicationContext());
                    }
                };
                for (String title : new String[]{"PRODUCT", "PRICE_CHANGE", "CUSTOMER", "STOCK", "DOWNLOAD_TAB_USERS", "SOFTWARE_SETUP"}) {
                    push.callAPIJob(title, "");
                }
                SharedPref.setAllSyncStatus(this, false);
            }
            new DownLoadPOSTerminalChanges(this) {
                @Override
                public void changeTerminal() {
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new CustomerImgDownload(this) {
                @Override
                public void close() {
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return runAutoJob;
    }

    private void startPosListeners() {
        if (posListenersStarted) {
            return;
        }
        posListenersStarted = true;
        // Both create their Handler here, on the main thread, and listen on their own threads.
        new Thread(new WifiKOTDisplay.Recive() {
            @Override
            public boolean writeDataOnBd(List<FinishOrder> finishOrders) {
                Database db = new Database(posContext);
                for (FinishOrder finishOrder : finishOrders) {
                    int orderId = db.getOrderIdFromUniqueId(finishOrder.uniqueId);
                    if (finishOrder.targetId.equals("")) {
                        db.updateFinishedOrder(finishOrder);
                    } else {
                        // One kitchen target is done; the order is when all its targets are.
                        db.updateFinishedKOT(finishOrder, orderId);
                        if (db.checkAllFinish(finishOrder, orderId)) {
                            db.updateFinishedOrder(finishOrder);
                        }
                    }
                }
                return true;
            }

            @Override
            public void refreshOrderList() {
                if (shown != null && shown.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof ParentFrag) {
                    shown.show(new ParentFrag());
                }
            }
        }).start();
        new Thread(new WifiStockReciver() {
            @Override
            public boolean writeDataOnBd(StockControll stockControll) {
                return new Database(posContext).updateInhandQty(stockControll.productCode, stockControll.inHandQty);
            }
        }).start();
    }

    /** Adds a printer, enables one of them (the checked row) or removes the checked one. */
    private void showPrinterDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_printer);
        final Spinner model = dialog.findViewById(R.id.printer_model);
        final Spinner connection = dialog.findViewById(R.id.printer_connection);
        final EditText address = dialog.findViewById(R.id.printer_address);
        final Spinner paper = dialog.findViewById(R.id.printer_paper);
        final ListView list = dialog.findViewById(R.id.printer_list);
        final List<ExternalPrinterAdapter> printers = new ArrayList<>();
        final ArrayAdapter<String> rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        list.setAdapter(rows);
        final Runnable load = new Runnable() {
            @Override
            public void run() {
                printers.clear();
                printers.addAll(database.getAllExternalPrinters());
                rows.clear();
                list.clearChoices();
                for (int i = 0; i < printers.size(); i++) {
                    ExternalPrinterAdapter p = printers.get(i);
                    rows.add(p.getPrinter_name() + " · " + p.getPrinter_type() + " · " + p.getDevice());
                    list.setItemChecked(i, p.getIsEnable() == 1);
                }
            }
        };
        load.run();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                database.updatePrinterEnable(printers.get(position).getId(), 1);
                load.run();
            }
        });
        dialog.findViewById(R.id.printer_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new printer is the one used from now on.
                database.dissableAllPrinter();
                database.addExternalPrinter(model.getSelectedItem().toString(), connection.getSelectedItem().toString(),
                        address.getText().toString().trim(), 1,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), SharedPref.getUser(MainActivity.this),
                        paper.getSelectedItemPosition() + 1, "");
                address.setText("");
                load.run();
            }
        });
        dialog.findViewById(R.id.printer_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = list.getCheckedItemPosition();
                if (position != ListView.INVALID_POSITION && position < printers.size()) {
                    database.deletePrinter(printers.get(position).getId());
                    load.run();
                }
            }
        });
        dialog.findViewById(R.id.printer_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
