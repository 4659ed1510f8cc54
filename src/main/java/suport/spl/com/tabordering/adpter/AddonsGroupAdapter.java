/*
 * RecyclerView counterpart of the group list. Each group row shows the group title and a
 * two-column grid of the add-ons for that group, read from the Database on bind. All nested
 * AddonAdapter instances share the caller's selectedAddonList, so selections stay consistent
 * across groups. Every toggle is reported through the abstract getSelectedAddonCodeListGroup.
 */
package suport.spl.com.tabordering.adpter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.AddonGroups;
import suport.spl.com.tabordering.util.Database;

public abstract class AddonsGroupAdapter extends RecyclerView.Adapter<AddonsGroupAdapter.MyViewHolder> {

    private List<AddonGroups> addonGroupsList;
    private Context context;
    /**
     * Shared selection list handed unchanged to every nested AddonAdapter; this adapter never
     * edits it itself.
     */
    private List<String> selectedAddonList;
    private Database database;

    public AddonsGroupAdapter(List<AddonGroups> addonGroupsList, Context context, List<String> selectedAddonList) {
        this.addonGroupsList = addonGroupsList;
        this.context = context;
        this.selectedAddonList = selectedAddonList;
        database = new Database(context);
    }

    @NonNull
    @Override
    public AddonsGroupAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.addon_grop_card, parent, false);
        return new AddonsGroupAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddonsGroupAdapter.MyViewHolder holder, final int position) {
        AddonGroups addonGroups = addonGroupsList.get(position);
        holder.groupName.setText(addonGroups.groupName);
        // The add-on query runs and a fresh inner adapter is built on every bind, so a recycled
        // holder always shows the group at its new position.
        List<Addon> addonList = database.getAddonsByGroupId(addonGroups.groupId);
        AddonAdapter addonAdapter = new AddonAdapter(addonList, context, selectedAddonList) {
            @Override
            public void getSelectedAddonCodeList(List<String> selectedAddonCodeList) {

                // Forwards the shared, already-updated selection list to the host.
                getSelectedAddonCodeListGroup(selectedAddonCodeList);

            }
        };
        holder.addonRv.setAdapter(addonAdapter);
        // Two columns per row; the layout manager is replaced on each bind together with the
        // adapter.
        holder.addonRv.setLayoutManager(new GridLayoutManager(context, 2));
        // On API 21 and above, nested scrolling is disabled so the inner grid moves with the outer
        // list instead of scrolling separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.addonRv.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return addonGroupsList.size();
    }

    public abstract void getSelectedAddonCodeListGroup(List<String> addonList);

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView groupName;
        private RecyclerView addonRv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.group_title);
            addonRv = itemView.findViewById(R.id.addon_rv);
        }
    }
}
