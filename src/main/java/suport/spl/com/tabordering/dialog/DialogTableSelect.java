/*
 * Shows a dialog of table cards in a three-column grid and lets the user toggle tables into a
 * comma-joined selection, which is handed to the abstract selectedTable callback on confirm. The
 * constructor splits the incoming selection into tableNames. onCreate chooses the data set, either
 * every table or the database's selected-table list, and wires the toggle, confirm, cancel and
 * search controls. The inner TableRvAdatpter reads the outer tableList field directly and mutates
 * tableNames on each card click. Because of that, setAllTable and setSelectedTable must build a
 * fresh adapter whenever they replace the list. Tapping an in-use table bypasses selection
 * entirely and calls openOrder instead.
 */
package suport.spl.com.tabordering.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.OrderDestinationAdapter;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Utility;

public abstract class DialogTableSelect extends Dialog {

    private static final String ARG_POSITION = "position";
    private static final String ARG_EDIT = "tableEdit";
    private final Context context;
    private final Activity activity;
    private View layout;
    private ListView list_alert;
    private String category;
    private Button confirm;
    private Button search_close;
    private TextView fa_search_icon;
    private TextView item_name;
    private EditText item_search;
    private TextView cancel;
    private RecyclerView table_rv;
    private ArrayList<OrderDestinationAdapter> tableListTemp = new ArrayList<>();
    private ArrayList<String> tableNames = new ArrayList<>();
    private String table = "";
    private TableRvAdatpter tableRvAdatpter;
    private Database database;
    private Typeface icon;
    private String selectedTableOutside;
    private String selectedTable;
    private RelativeLayout doneLayer;
    private TextView tableDone;
    private TextView tableDoneTxt;
    private String inv_number;
    private Typeface font;
    private Button btn_selected_table;
    private Button btn_all_table;
    /**
     * Compared against FROM in onCreate; only the value in BUCKET changes behaviour there.
     */
    private int KOT_VIEW = 1;
    private int BUCKET = 0;
    private int FROM;
    /**
     * Rendered by the adapter; the search watcher replaces it with a filtered copy while
     * tableListForSearch keeps the unfiltered source.
     */
    ArrayList<OrderDestinationAdapter> tableList;
    ArrayList<OrderDestinationAdapter> tableListForSearch;
    private SQLiteDatabase searchDB;

    public DialogTableSelect(Activity context, String selectedTableOutside, String inv_number, int FROM) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        activity = context;
        icon = Utility.getIcon(this.context);
        font = Utility.getFont(this.context);
        database = new Database(this.context);
        this.selectedTableOutside = selectedTableOutside;
        // Starts equal to the incoming string and is overwritten with the joined selection when
        // the user confirms.
        this.selectedTable = selectedTableOutside;
        this.inv_number = inv_number;
        this.FROM = FROM;
        Log.d("TTTT", "--selectedTableOutside  -------------" + selectedTableOutside);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.table_dialog);
        // Back press or an outside tap closes the dialog without calling selectedTable.
        setCancelable(true);
        // Splits on commas and trims surrounding spaces, so "T1 , T2" gives ["T1","T2"]. An empty
        // incoming string gives [""], which getCommaString later absorbs because appending it
        // leaves the builder empty.
        String[] str = selectedTableOutside.split("\\s*,\\s*");
        tableNames = new ArrayList<>(Arrays.asList(str));
        loadResource();
        // Both fields point to one list, so an empty query matches the whole set. In bucket mode
        // this list's size picks the starting view: empty opens all tables, otherwise the selected
        // ones.
        tableListForSearch = tableList = database.getOrderDestination();
        GridLayoutManager kotGridLayout = new GridLayoutManager(context, 3);
        table_rv.setLayoutManager(kotGridLayout);

        // From the bucket, both toggle buttons are shown; from any other caller they are hidden
        // and only the full table list is offered.
        if (FROM == BUCKET) {
            btn_all_table.setVisibility(View.VISIBLE);
            btn_selected_table.setVisibility(View.VISIBLE);
            if (tableList.size() == 0) {
                setAllTable();
            } else {
                setSelectedTable();
            }

        } else {
            btn_all_table.setVisibility(View.GONE);
            btn_selected_table.setVisibility(View.GONE);
            setAllTable();
        }

        btn_all_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllTable();
            }
        });
        btn_selected_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTable();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection from tableNames, which the card clicks have been editing
                // in place, and passes it on before closing.
                table = getCommaString();
                selectedTable = table;
                selectedTable(selectedTable);
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        search_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(activity);
                // Clearing the text fires onTextChanged with an empty query, which restores the
                // unfiltered list.
                item_search.getText().clear();
                item_search.setFocusable(false);
            }
        });

        item_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.println("laoalaoalaoal charSequence " + charSequence);
                // Matching is case-insensitive: both the trimmed query and each table code are
                // upper-cased, so "t1" matches a code "T1".
                String cs = charSequence.toString().toUpperCase().trim();
                if (cs != null) {
                    System.out.println("laoalaoalaoal cs " + cs);
                    ArrayList<OrderDestinationAdapter> tableList_ = new ArrayList<OrderDestinationAdapter>();
                    for (int i3 = 0; i3 < tableListForSearch.size(); i3++) {

                        if (tableListForSearch.get(i3).getCode().toUpperCase().contains(cs)) {
                            tableList_.add(tableListForSearch.get(i3));
                        }

                    }
                    // Always filters from tableListForSearch rather than the current tableList, so
                    // deleting characters widens the results again.
                    tableList = tableList_;
                    System.out.println("laoalaoalaoal tableList.size() " + tableList_.size());
                }
                tableRvAdatpter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    private void loadResource() {
        confirm = findViewById(R.id.confirm);
        table_rv = findViewById(R.id.table_rv);
        cancel = findViewById(R.id.cancel);
        item_name = findViewById(R.id.item_name);
        fa_search_icon = findViewById(R.id.fa_search_icon);
        search_close = findViewById(R.id.search_close);
        item_search = findViewById(R.id.item_search);
        btn_selected_table = findViewById(R.id.btn_selected_table);
        btn_all_table = findViewById(R.id.btn_all_table);
        cancel.setTypeface(icon);
        fa_search_icon.setTypeface(icon);
        search_close.setTypeface(icon);
        cancel.setText(context.getString(R.string.fa_close));
        fa_search_icon.setText(context.getString(R.string.fa_search));
        search_close.setText(context.getString(R.string.fa_close));
        item_name.setText(context.getString(R.string.popup_select_table_si));
    }


    /**
     * Joins tableNames with "," and no spaces; an empty first entry is dropped in effect, so
     * ["","T2"] yields "T2". Returns "" when the list is empty or holds only "".
     */
    private String getCommaString() {
        StringBuilder table_items = new StringBuilder();
        final String delim = ",";
        for (CharSequence str : tableNames) {
            if (table_items.length() == 0) {
                table_items.append(str);
            } else {
                table_items.append(delim + str);
            }
        }
        String table = table_items.toString();
        return table;
    }


    public abstract void selectedTable(final String selectedTable);

    /**
     * Called by a card click on an in-use table, with that table's orderId, just before the dialog
     * closes.
     */
    public abstract void openOrder(int orderId);

    public class TableRvAdatpter extends RecyclerView.Adapter<TableRvAdatpter.ViewHolder> {
        private Context context;

        public TableRvAdatpter(Context context) {
            this.context = context;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            Button tableCode, addTable;
            LinearLayout card_bg;

            ViewHolder(View itemView) {
                super(itemView);
                tableCode = itemView.findViewById(R.id.table_code);
                addTable = itemView.findViewById(R.id.add_table);
                card_bg = itemView.findViewById(R.id.card_bg);
            }

            @Override
            public void onClick(View view) {

            }

        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.table_card_squre, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.tableCode.setTypeface(font);
            holder.addTable.setTypeface(font);
            holder.tableCode.setText(tableList.get(position).getCode());
            holder.addTable.setText(context.getString(R.string.fa_plus));

            // Colour precedence: in-use is red regardless of selection, then a table present in
            // tableNames is green, otherwise the default card background is drawn.
            if (tableList.get(position).isUse == Utility.TABLE_USE) {
                holder.card_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.table_red));
            } else if (tableNames.contains(tableList.get(position).getCode())) {
                holder.card_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.table_green));
            } else {
                holder.card_bg.setBackground(ContextCompat.getDrawable(context, R.drawable.card_shadow_bg));
            }

            holder.tableCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking an in-use table does not touch the selection; it opens that table's
                    // order and closes the dialog.
                    if (tableList.get(position).isUse == Utility.TABLE_USE) {
                        openOrder(tableList.get(position).orderId);
                        dismiss();
                    } else {
                        // Toggles membership: a code already in tableNames is removed, any other
                        // is appended. The card colour is updated directly on this holder rather
                        // than through a rebind.
                        if (tableNames.contains(tableList.get(position).getCode())) {
                            tableNames.remove(tableList.get(position).getCode());
                        } else {
                            tableNames.add(tableList.get(position).getCode());
                        }

                        if (tableNames.contains(tableList.get(position).getCode())) {
                            holder.card_bg.setBackgroundColor(ContextCompat.getColor(TableRvAdatpter.this.context, R.color.table_green));
                        } else {
                            // On deselection the database decides whether the card turns red or
                            // returns to the default background.
                            boolean Table_status = database.checkSelectedTable(tableList.get(position).getCode());
                            System.out.println("Table_status>>>> " + Table_status);
                            if (Table_status) {
                                holder.card_bg.setBackgroundColor(ContextCompat.getColor(TableRvAdatpter.this.context, R.color.table_red));

                            } else {
                                holder.card_bg.setBackground(ContextCompat.getDrawable(TableRvAdatpter.this.context, R.drawable.card_shadow_bg));
                            }
                        }


                        // Keeps the title in step with the selection; e.g. with tableNames
                        // ["T1","T3"] the title becomes the base string followed by " (T1,T3)".
                        if (!getCommaString().equals("")) {
                            item_name.setText(context.getString(R.string.popup_select_table_si) + " (" + getCommaString() + ")");
                        } else {
                            item_name.setText(context.getString(R.string.popup_select_table_si));
                        }
                    }

                }
            });

            holder.addTable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows whichever list tableList currently holds, including a filtered search
            // result.
            return tableList.size();
        }
    }

    private void setSelectedTable() {
        // Loads the selected-table list into both fields, highlights the "selected" toggle and
        // attaches a new adapter. A search already typed in the box is applied again only when the
        // text next changes.
        tableListForSearch = tableList = database.getSelectedTableList();
        btn_all_table.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        btn_selected_table.setBackgroundColor(ContextCompat.getColor(context, R.color.charge_btn_active));
        btn_all_table.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        btn_selected_table.setTextColor(ContextCompat.getColor(context, R.color.white));
        tableRvAdatpter = new TableRvAdatpter(context);
        table_rv.setAdapter(tableRvAdatpter);
    }

    private void setAllTable() {
        btn_all_table.setTextColor(ContextCompat.getColor(context, R.color.white));
        btn_selected_table.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        btn_all_table.setBackgroundColor(ContextCompat.getColor(context, R.color.charge_btn_active));
        btn_selected_table.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Same as setSelectedTable but with every table from the database and the "all" toggle
        // highlighted; tableNames is left as it is, so earlier picks stay green.
        tableListForSearch = tableList = database.getAllTableList();
        tableRvAdatpter = new TableRvAdatpter(context);
        table_rv.setAdapter(tableRvAdatpter);
    }


}
