/*
 * Builds one list row per add-on group for a ListView-style host: the group title plus a nested
 * two-column RecyclerView of that group's add-ons loaded from the Database. Each nested
 * AddonAdapter is given the same selectedAddonList, so a selection made in one group is visible in
 * every group. Each toggle is forwarded to the abstract getSelectedAddonCodeListGroup with the
 * shared list.
 */
package suport.spl.com.tabordering.adpter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.AddonGroups;
import suport.spl.com.tabordering.util.Database;

public abstract class AddonGroupListAdapter extends ArrayAdapter<AddonGroups> {

    private List<AddonGroups> addonGroupsList;
    private Context context;
    private int decimalPlace;
    private List<String> selectedAddonList;
    private Database database;

    public AddonGroupListAdapter(@NonNull Context context, List<AddonGroups> addonGroups, List<String> selectedAddonList, int decimalPlace) {
        super(context, R.layout.addon_grop_card, addonGroups);
        this.selectedAddonList = selectedAddonList;
        this.addonGroupsList = addonGroups;
        this.context = context;
        this.decimalPlace = decimalPlace;
        database = new Database(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Reuses the recycled row when one is given, and inflates a new card only when there is
        // none.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.addon_grop_card, null);
        }

        AddonGroups addonGroups = addonGroupsList.get(position);


        TextView groupName = (TextView) view.findViewById(R.id.group_title);
        RecyclerView addonsListRv = (RecyclerView) view.findViewById(R.id.addon_rv);
        groupName.setText(addonGroups.groupName);
        // The group's add-ons are queried and a new AddonAdapter is created on every getView call,
        // replacing whatever adapter a reused row held.
        List<Addon> addonList = database.getAddonsByGroupId(addonGroups.groupId);
        AddonAdapter addonAdapter = new AddonAdapter(addonList, context, selectedAddonList) {
            @Override
            public void getSelectedAddonCodeList(List<String> addonList) {

                // Passes the shared selection list on to the host, which receives the same list
                // object.
                getSelectedAddonCodeListGroup(addonList);

            }
        };
        addonsListRv.setAdapter(addonAdapter);
        addonsListRv.setLayoutManager(new GridLayoutManager(context, 2));
        // On API 21 and above, nested scrolling is turned off so the inner grid does not scroll on
        // its own inside the outer list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addonsListRv.setNestedScrollingEnabled(false);
        }
        return view;
    }


    public abstract void getSelectedAddonCodeListGroup(List<String> addonList);
}
