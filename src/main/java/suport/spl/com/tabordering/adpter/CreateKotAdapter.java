/*
 * Lists the kitchen order ticket items whose product has a positive KOT target in the Database.
 * Each row shows the item name, quantity, optional add-on text and current target name. It also
 * has a spinner to choose the target and, when the item has options, a multi-select spinner. On
 * bind, the spinner is preselected from the stored target, or in edit mode from the edited order's
 * bucket. Targets are written to the temporary KOT target table both on bind and on each spinner
 * selection.
 */
package suport.spl.com.tabordering.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public class CreateKotAdapter extends RecyclerView.Adapter<CreateKotAdapter.MyViewHolder> {
    private Context mcontext;
    /**
     * Filtered subset of the items; adapter positions index this list, not allKotdata.
     */
    private List<KotItems> mKotdata = new ArrayList<>();
    private List<KotItems> allKotdata;
    private List<String> list1;
    private List<String> list2;
    private Database database;
    private Typeface face;


    public CreateKotAdapter(Context mcontext, List<KotItems> kot_lists) {
        this.mcontext = mcontext;
        this.allKotdata = kot_lists;
        database = new Database(mcontext);
        face = Utility.getFont(mcontext);
        // Keeps only items whose product has a target greater than zero, so products without a
        // target never get a row.
        for (int j = 0; j < allKotdata.size(); j++) {
            if (database.getKotTarget(allKotdata.get(j).pCode) > 0) {
                mKotdata.add(allKotdata.get(j));
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.create_kot_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // The target is read again from the Database on every bind rather than taken from the
        // constructor's filter pass.
        final int target = database.getKotTarget(mKotdata.get(position).pCode);

        myViewHolder.product_name.setTypeface(face);
        myViewHolder.product_qty.setTypeface(face);
        myViewHolder.txtAddon.setTypeface(face);

        myViewHolder.product_name.setText(mKotdata.get(position).getItemname());
        myViewHolder.product_qty.setText(String.valueOf(mKotdata.get(position).getItemqty()));
        // addon must be non-null; an empty string hides the add-on line, and the visibility is set
        // in both branches so recycled rows stay correct.
        if (mKotdata.get(position).addon.equals("")) {
            myViewHolder.txtAddon.setVisibility(View.GONE);
        } else {
            myViewHolder.txtAddon.setVisibility(View.VISIBLE);
            myViewHolder.txtAddon.setText(mKotdata.get(position).addon);
        }
        myViewHolder.txtKotTarget.setText(database.gettargetname(target + ""));

        // These fields are overwritten on every bind and only hold the lists of the row bound most
        // recently.
        list1 = mKotdata.get(position).getSpinner1();
        list2 = mKotdata.get(position).getSpinner2();


        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mcontext, R.layout.spinner_item, list1);
        dataAdapter1.setDropDownViewResource(R.layout.simplespinner);
        myViewHolder.spinner1.setAdapter(dataAdapter1);
        System.out.println("jojo " + mKotdata.get(0).rowId);
        // The multi-select spinner receives the row and item ids plus the whole list and this
        // position. It is hidden when the item has no options, and shown again when it has.
        if (list2.size() > 0) {

            myViewHolder.spinner2.setVisibility(View.VISIBLE);
            myViewHolder.spinner2.setItems(list2, mKotdata.get(position).rowId, mKotdata.get(position).id);
            myViewHolder.spinner2.setArrayList(mKotdata, position);


        } else {
            myViewHolder.spinner2.setVisibility(View.GONE);
        }

        // Edit mode is signalled by getIsEdit_EditOrNot returning 1.
        if (database.getIsEdit_EditOrNot() == 1) {
            if (target != 0) {
                String targetName = database.gettargetname(target + "");
                int sp1index = getIndex(myViewHolder.spinner1, targetName);
                myViewHolder.spinner1.setSelection(sp1index);
                // Records the preselected target in the temporary table even if the user never
                // touches the spinner.
                database.addKotTargetToTemp(mKotdata.get(position).pCode, target + "");

            } else {
                // With no product target, the target saved for this product in the edited order's
                // bucket is used for the preselection instead.
                String targetId = database.getBucketKotTarget(database.getIsEditOrderId(), mKotdata.get(position).pCode);
                String targetName = database.gettargetname(targetId);
                int sp1index = getIndex(myViewHolder.spinner1, targetName);
                myViewHolder.spinner1.setSelection(sp1index);
            }
        } else {

            if (target != 0) {
                String targetName = database.gettargetname(target + "");
                int sp1index = getIndex(myViewHolder.spinner1, targetName);

                myViewHolder.spinner1.setSelection(sp1index);
                database.addKotTargetToTemp(mKotdata.get(position).pCode, target + "");
            }

        }

        // The listener is attached after setSelection, and the selected item's text is written
        // both to the item and to the temporary table.
        myViewHolder.spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position1, long id) {
                String target = myViewHolder.spinner1.getSelectedItem().toString();
                mKotdata.get(position).setTarget(target);

                database.addKotTargetToTemp(mKotdata.get(position).pCode, target);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


    }

    /**
     * Compares the items as strings, ignoring case, and returns the first matching index; it
     * returns -1 when nothing matches, or when the spinner is empty.
     */
    private int getIndex(Spinner sp1, String value) {
        int index = -1;
        for (int i = 0; i < sp1.getCount(); i++) {
            if (sp1.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                index = i;
                // Setting i to the count ends the loop after the first match.
                i = sp1.getCount();
            }
        }
        return index;
    }



    @Override
    public int getItemCount() {
        return mKotdata.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView product_name, product_qty;
        Spinner spinner1;
        MultiSelectionSpinner spinner2;
        TextView txtKotTarget,txtAddon;

        public MyViewHolder(View itemView) {
            super(itemView);
            product_name = (TextView) itemView.findViewById(R.id.tv_names);
            product_qty = (TextView) itemView.findViewById(R.id.tv_qty);
            spinner1 = (Spinner) itemView.findViewById(R.id.spinner1);
            spinner2 = (MultiSelectionSpinner) itemView.findViewById(R.id.spinner2);
            txtKotTarget = itemView.findViewById(R.id.txt_kot_target);
            txtAddon = itemView.findViewById(R.id.tv_addon);
        }


    }

}
