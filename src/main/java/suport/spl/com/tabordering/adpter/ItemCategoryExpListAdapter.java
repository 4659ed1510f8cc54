/*
 * Backs an expandable list where each group is a category header string and its children are the
 * item names stored under that header in the child map. Group and child rows inflate
 * expand_cat_item and category_item, or reuse the given convertView, and load a bundled font from
 * assets on every call. Ids are plain positions, and hasStableIds reports them as unstable.
 */
package suport.spl.com.tabordering.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.util.Database;

@SuppressLint("InflateParams")
public class ItemCategoryExpListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, ArrayList<String>> _listDataChild;
    ExpandableListView lvExp2;
    Database database;


    public ItemCategoryExpListAdapter(Context context, List<String> listDataHeader, HashMap<String, ArrayList<String>> listChildData) {
        this._context = context;
        database = new Database(context);
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Throws if the header has no entry in the child map; getChildrenCount handles that case
        // by reporting zero.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.category_item, null);
        }

        View convertViewFinal = convertView.getRootView();

        final String childText = (String) getChild(groupPosition, childPosition);
        final TextView txtListChild = (TextView) convertView.findViewById(R.id.itemCode);
        // The field keeps only the lookup from the most recently bound child row.
        lvExp2 = (ExpandableListView) convertView.findViewById(R.id.lvExp2);

        txtListChild.setText(childText);

        // createFromAsset reads the font file on every child bind rather than caching it.
        Typeface face = Typeface.createFromAsset(_context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");
        txtListChild.setTypeface(face);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header missing from the map, or a bad index, raises an exception that is caught here,
        // so that group shows as having no children.
        try {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position, which shifts if headers are reordered; this is consistent
        // with hasStableIds returning false.
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expand_cat_item, null);
        }

        View convertViewFinal = convertView.getRootView();


        Typeface face = Typeface.createFromAsset(_context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);
        lblListHeader.setTypeface(face);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks.
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }
}
