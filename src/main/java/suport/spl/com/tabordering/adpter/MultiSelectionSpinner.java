package suport.spl.com.tabordering.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import suport.spl.com.tabordering.util.Database;

/**
 * A spinner whose dropdown picks several KOT notes for one order line. The picked notes are shown
 * comma-separated and written to the line's temp row at once.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    private List<String> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private int id;
    private List<KotItems> kotItems;
    private int position;
    private final ArrayAdapter<String> adapter;
    private final Database database;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        database = new Database(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    /** rowId and id are the line's temp row; the notes are kept on the row with this id. */
    public void setItems(List<String> items, int rowId, int id) {
        this.items = items;
        this.id = id;
        selected = new boolean[items.size()];
        List<String> chosen = Arrays.asList(database.getKotNotesFromTempById(id).split(","));
        for (int i = 0; i < items.size(); i++) {
            selected[i] = chosen.contains(items.get(i));
        }
        showSelection();
    }

    public void setArrayList(List<KotItems> kotItems, int position) {
        this.kotItems = kotItems;
        this.position = position;
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), selected, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
        String notes = showSelection();
        database.addKotNotesToTempViaKeyId(id, notes);
        if (kotItems != null) {
            kotItems.get(position).kotNote = notes;
        }
    }

    private String showSelection() {
        StringBuilder notes = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                notes.append(notes.length() > 0 ? "," : "").append(items.get(i));
            }
        }
        adapter.clear();
        adapter.add(notes.toString());
        return notes.toString();
    }
}
