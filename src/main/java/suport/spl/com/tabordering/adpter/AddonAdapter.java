/*
 * Shows a grid of add-on cards, each with its name and a price rounded to the profile's decimal
 * places, and lets the user toggle add-ons on and off. Selection state lives in a list of add-on
 * codes that the caller passes in. Clicks add or remove a code in that list in place. Every card
 * is then rebound, and the whole list is handed to the abstract getSelectedAddonCodeList callback.
 * Several adapters built on the same list instance therefore see each other's changes.
 */
package suport.spl.com.tabordering.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public abstract class AddonAdapter extends RecyclerView.Adapter<AddonAdapter.MyViewHolder> {

    private List<Addon> addonList;
    private Context context;
    private int decimalPlace;
    /**
     * Codes of the currently selected add-ons; the caller owns this list, and the click handler
     * edits it in place rather than copying it.
     */
    private List<String> selectedAddonList;
    private Database database;


    /**
     * Opens a Database and reads the decimal places from the profile once, so a later change to
     * the profile is not seen until a new adapter is built.
     */
    public AddonAdapter(List<Addon> addonList, Context context, List<String> selectedAddonList) {
        this.addonList = addonList;
        this.context = context;
        this.selectedAddonList = selectedAddonList;
        database = new Database(context);
        decimalPlace = database.getProfileData().decimalPlaces;
    }

    @NonNull
    @Override
    public AddonAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.addon_item, parent, false);
        return new AddonAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddonAdapter.MyViewHolder holder, final int position) {
        Addon addon = addonList.get(position);
        holder.addonName.setText(addon.name);
        holder.addonPrice.setText(Utility.roundOffTo2DecPlaces(addon.price,decimalPlace));


        // Both branches set the card colour and both text colours, so a recycled holder never
        // keeps the highlight of the add-on it showed before.
        if (selectedAddonList.contains(addon.code)) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.dark_blue));
            holder.addonPrice.setTextColor(Color.WHITE);
            holder.addonName.setTextColor(Color.WHITE);

        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.addonPrice.setTextColor(ContextCompat.getColor(context, R.color.color_ash));
            holder.addonName.setTextColor(ContextCompat.getColor(context, R.color.color_ash));

        }

        // The listener reads position as it was at bind time; notifyDataSetChanged rebinds every
        // card, which re-creates listeners with current positions and refreshes all highlights.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedAddonList.contains(addonList.get(position).code)) {
                    selectedAddonList.remove(addonList.get(position).code);
                } else {
                    selectedAddonList.add(addonList.get(position).code);
                }
                notifyDataSetChanged();
                getSelectedAddonCodeList(selectedAddonList);
            }
        });

    }

    @Override
    public int getItemCount() {
        return addonList.size();
    }

    /**
     * Receives the same shared selection list object, already updated, after each toggle.
     */
    public abstract void getSelectedAddonCodeList(List<String> addonList);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView addonName, addonPrice;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            addonName = itemView.findViewById(R.id.txt_addon_name);
            addonPrice = itemView.findViewById(R.id.txt_addon_price);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }


}
