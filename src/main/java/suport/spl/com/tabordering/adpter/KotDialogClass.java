package suport.spl.com.tabordering.adpter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.ListnameQty;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.UploadOrderTCP2;

/**
 * Lists the open order's lines, where each KOT line's target and notes are chosen. Confirm creates
 * the KOT and sends the order, with its targets and notes, to the POS; once it is sent, the order
 * is printed and finished by the subclass.
 */
public abstract class KotDialogClass extends Dialog {
    private final Context context;

    public KotDialogClass(Context context) {
        super(context);
        this.context = context;
        Database database = new Database(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kot_dialog);

        List<String> targets = database.gettargetname();
        List<String> notes = database.getkotnotes();
        List<KotItems> kotItems = new ArrayList<>();
        for (ListnameQty line : database.getnameandqty(database.getIsEditOrderId())) {
            kotItems.add(new KotItems(line, targets, notes));
        }
        RecyclerView recyclerView = findViewById(R.id.kot_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CreateKotAdapter(context, kotItems));

        findViewById(R.id.kot_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.kot_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createKot();
                UploadOrderTCP2 upload = new UploadOrderTCP2(KotDialogClass.this.context, 0) {
                    @Override
                    public void orderCreationSuccess() {
                    }

                    @Override
                    public void printOrder() {
                        KotDialogClass.this.printOrder();
                        finish();
                    }
                };
                try {
                    upload.uploadOrder();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        setOwnerActivity(activity);
    }

    public abstract void printOrder();

    public abstract void createKot();

    public abstract void finish();
}
