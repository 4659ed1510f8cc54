package suport.spl.com.tabordering.util;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opened through SQLiteOpenHelper, which runs onCreate for a new database and onUpgrade for an
 * older one, each inside one transaction. If any statement throws, every change in that call is
 * rolled back and the stored version is not raised.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * This table has only an autoincrement key, so each row carries nothing beyond its id.
     */
    String CREATE_INVOICE_LINE_NO_TABLE = "CREATE TABLE IF NOT EXISTS OrderLineNo(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT);";

    /**
     * No column is NOT NULL, and SQLite treats NULLs as distinct in UNIQUE. Rows with a null
     * pool_id or combo_code never collide, while a repeated non-null pair fails the insert.
     */
    String CREATE_TABLE_POOL = "CREATE TABLE IF NOT EXISTS PoolTable(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "pool_id TEXT ," +
            "combo_code TEXT," +
            "pool_name TEXT," +
            "is_enable TEXT," +
            "date_time TEXT," +
            "select_qty TEXT  ," +
            "UNIQUE(pool_id,combo_code));";

    /**
     * The unique key spans three nullable columns, so the same rule holds: only fully non-null
     * repeats conflict.
     */
    String CREATE_TABLE_POOL_ITEM = "CREATE TABLE IF NOT EXISTS PoolItemTable(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT," +
            "combo_code TEXT," +
            "qty TEXT," +
            "is_enable TEXT," +
            "date_time TEXT," +
            "pool_id TEXT ," +
            "UNIQUE(product_code,pool_id,combo_code));";

    /**
     * order_id is UNIQUE, so a second row for the same order fails unless the caller handles the
     * conflict.
     */
    private String CREATE_TABLE_SELECTED_TABLE = "CREATE TABLE IF NOT EXISTS selected_table(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "order_id TEXT UNIQUE," +
            "unique_id TEXT DEFAULT ''," +
            "table_id TEXT DEFAULT '' );";

    /**
     * Both key columns default to '' rather than NULL. Two rows inserted without unique_id and
     * table_id therefore collide on ('','').
     */
    private String CREATE_TABLE_SELECTED_RESERVATION = "CREATE TABLE IF NOT EXISTS SelectedReservation(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "order_id TEXT DEFAULT ''," +
            "unique_id TEXT DEFAULT ''," +
            "table_id TEXT DEFAULT ''," +
            "UNIQUE(unique_id,table_id));";

    private String CREATE_MY_NETWORK_TABLE = "CREATE TABLE IF NOT EXISTS network_table(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "ssid TEXT DEFAULT ''," +
            "ip TEXT DEFAULT ''," +
            "date_time TEXT DEFAULT '');";

    private String CREATE_ORDER_LOG_TABLE = "CREATE TABLE IF NOT EXISTS OrderLog(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "data TEXT," +
            "order_id INTEGER," +
            "date_time TEXT);";

    private String CREATE_SUB_CATAGORY_TABLE = "CREATE TABLE IF NOT EXISTS sub_category_table(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sub_catergory TEXT," +
            "catergory TEXT," +
            "status INTEGER DEFAULT 0," +
            " UNIQUE(sub_catergory,catergory));";

    private String CREATE_CATAGORY_TABLE = "CREATE TABLE IF NOT EXISTS category(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "status INTEGER DEFAULT 0," +
            "catergory TEXT UNIQUE);";

    private String CREATE_ORDER_DESTINATION_TABLE = "CREATE TABLE IF NOT EXISTS OrderDestination(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT UNIQUE," +
            "description TEXT," +
            "type TEXT," +
            "is_enable INTEGER DEFAULT 0 );";

    private String CREATE_INSERT_USERS_TABLE = "CREATE TABLE IF NOT EXISTS Users(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userName TEXT UNIQUE," +
            "userPass TEXT," +
            "u_full_name TEXT," +
            "is_enable INTEGER DEFAULT '0');";

    /**
     * url and path are already in this statement, so onCreate never adds them. The matching ALTERs
     * appear only in the version 4 upgrade, for tables created before these columns existed.
     */
    private String CREATE_PRODUCT_IMGS = "CREATE TABLE IF NOT EXISTS productimgs(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT UNIQUE," +
            "url TEXT DEFAULT ''," +
            "path TEXT DEFAULT ''," +
            "product_image TEXT," +
            "is_enable INTEGER DEFAULT '0');";

    private String CREATE_KOT_NOTES = "CREATE TABLE IF NOT EXISTS kotnotes(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "kot_note TEXT UNIQUE," +
            "status INTEGER DEFAULT 0," +
            "is_enable INTEGER DEFAULT '0' );";

    private String CREATE_TARMINALS = "CREATE TABLE IF NOT EXISTS Terminal(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "tabkey TEXT ," +
            "tab_name TEXT ," +
            "masterkey TEXT ," +
            "pos_terminalIp TEXT ," +
            "datetime TEXT ," +
            "tab_id TEXT  );";

    /**
     * INTEGER PRIMARY KEY without AUTOINCREMENT aliases the rowid, so the id of a deleted highest
     * row can be handed out again.
     */
    private String CREATE_EXP_ORDER_ID_TABLE = "CREATE TABLE IF NOT EXISTS table_exp_orderID(" +
            "id INTEGER PRIMARY KEY," +
            "key_time TEXT," +
            "expanded_order_id TEXT);";

    /**
     * id is UNIQUE but not the key, and nullable, so any number of rows may have a null id.
     */
    private String CREATE_IS_EDIT_TABLE = "CREATE TABLE IF NOT EXISTS IsEdit(" +
            "id INTEGER UNIQUE," +
            "orderid INTEGER," +
            "IsEdit INTEGER DEFAULT 0 );";

    private String CREATE_TABLE_SALES_INFO = "CREATE TABLE IF NOT EXISTS sales_info(" +
            "id INTEGER PRIMARY KEY," +
            "db_upload_url TEXT DEFAULT '');";

    private Context context;

    /**
     * Runs the same steps as the upgrade path, as creates followed by column additions, so fresh
     * and upgraded databases end with the same columns. Each ALTER must stay after the create of
     * its table, and no column it adds may already be in that create statement. SQLite rejects
     * adding an existing column, and the whole creation rolls back.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_PRODUCT_TABLE);

        db.execSQL(CREATE_BUCKET_TABLE);

        db.execSQL(CREATE_CATAGORY_TABLE);

        db.execSQL(CREATE_SUB_CATAGORY_TABLE);

        db.execSQL(CREATE_ORDER_TABLE);

        db.execSQL(CREATE_ORDER_DESTINATION_TABLE);

        db.execSQL(CREATE_INSERT_USERS_TABLE);

        db.execSQL(CREATE_PRODUCT_IMGS);

        db.execSQL(CREATE_KOT_NOTES);

        db.execSQL(CREATE_KOT_TARGET_TABLE);

        db.execSQL(CREATE_TARMINALS);

        db.execSQL(CREATE_EXP_ORDER_ID_TABLE);

        db.execSQL(CREATE_TEMP_TABLE);

        db.execSQL(CREATE_IS_EDIT_TABLE);

        db.execSQL(CREATE_TABLE_ADDON);//Table for Addons

        db.execSQL(CREATE_TABLE_PRINTER);//Table for Printer

        // Terminal was created above; moving this before that create would fail on a table that
        // does not exist.
        db.execSQL("ALTER TABLE Terminal ADD COLUMN pos_terminal_currency TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE temp_table ADD COLUMN stock_not_availble TEXT DEFAULT '0'");
        db.execSQL("ALTER TABLE product ADD COLUMN stock_controll_availble TEXT DEFAULT '0'");
        db.execSQL("ALTER TABLE product ADD COLUMN measurement TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE product ADD COLUMN vat_product INTEGER DEFAULT 0");

        db.execSQL(CREATE_IS_PROFILE);

        db.execSQL(CREATE_STOCK_CONTROL_TABLE);

        db.execSQL(CREATE_TAX_TABLE);

        // profile exists only from the create just above.
        db.execSQL("ALTER TABLE profile ADD COLUMN invItemNo TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE profile ADD COLUMN buiness_name_print TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE profile ADD COLUMN buiness_address_print TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE profile ADD COLUMN buiness_phone_print TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE profile ADD COLUMN print_by_name TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE profile ADD COLUMN print_by_code TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE product ADD COLUMN is_demo TEXT DEFAULT '0'");

        db.execSQL(CREATE_TABLE_SALES_INFO);

        db.execSQL(CREATE_QUERY_RESULT_TABLE);

        db.execSQL("ALTER TABLE product ADD COLUMN quantity_change TEXT DEFAULT '0'");

        db.execSQL(CREATE_TABLE_CUSTOMER);

        db.execSQL("ALTER TABLE orders ADD COLUMN customer TEXT DEFAULT ''");

        db.execSQL(CREATE_PRICE_UPDATE_TABLE);

        db.execSQL("ALTER TABLE profile ADD COLUMN decimal_places TEXT DEFAULT '2'");

        db.execSQL("ALTER TABLE product ADD COLUMN product_notes TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE product ADD COLUMN product_tax_code TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE product ADD COLUMN product_tax_value TEXT DEFAULT ''");

        db.execSQL("ALTER TABLE product ADD COLUMN safty_level TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE product ADD COLUMN price_change TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE product ADD COLUMN exprie_mode TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE product ADD COLUMN defualt_cost TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE product ADD COLUMN quique_stock_add TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE product ADD COLUMN max_quantity TEXT DEFAULT '0'");

        db.execSQL(CREATE_ORDER_LOG_TABLE);

        db.execSQL("ALTER TABLE bucket ADD COLUMN kot_finish TEXT DEFAULT '0'");

        db.execSQL(CREATE_MY_NETWORK_TABLE);
        db.execSQL("ALTER TABLE Terminal ADD COLUMN firebase_token TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE temp_table ADD COLUMN discount_type TEXT DEFAULT '1'");

        db.execSQL("ALTER TABLE temp_table ADD COLUMN discount_value TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE bucket ADD COLUMN discount_type TEXT DEFAULT '1'");

        db.execSQL("ALTER TABLE bucket ADD COLUMN discount_value TEXT DEFAULT '0'");

        db.execSQL(CREATE_TABLE_APP_INFO);

        db.execSQL("ALTER TABLE orders ADD COLUMN discount_type TEXT DEFAULT '1'");

        db.execSQL("ALTER TABLE orders ADD COLUMN discount_value TEXT DEFAULT '0'");

        // Mirrors the version 13 upgrade block, so both paths produce these tables.
        db.execSQL(CREATE_TABLE_SELECTED_TABLE);
        db.execSQL(CREATE_TABLE_POOL);
        db.execSQL(CREATE_TABLE_POOL_ITEM);
        db.execSQL(CREATE_TABLE_SELECTED_COMBO_ITEM);
        db.execSQL("ALTER TABLE product ADD COLUMN is_combo TEXT DEFAULT '0'");
        db.execSQL(CREATE_TEMP_TABLE_SELECTED_COMBO_ITEM);

        db.execSQL(CREATE_TABLE_DISCOUNT_PLAN_DAYS);
        db.execSQL(CREATE_TABLE_DISCOUNT_PLAN);
        db.execSQL(CREATE_DISCOUNT_PLAN_PRODUCT);
        db.execSQL(CREATE_TABLE_ORDER_DISCOUNT_TEMP);
        db.execSQL(CREATE_TABLE_ORDER_DISCOUNT);
        db.execSQL(CREATE_INVOICE_LINE_NO_TABLE);
        db.execSQL(CREATE_CUSTOMER_DISCOUNT_TABLE);
        db.execSQL(CREATE_ORDER_ADDONS_TABLE);
        db.execSQL(CREATE_ORDER_ADDONS_TABLE_TEMP);

        db.execSQL(CREATE_TABLE_PRODUCT_ADDONS);
        db.execSQL(CREATE_TABLE_ADDON_GROUP);
        db.execSQL(CREATE_TABLE_ADDON_GROUP_ADDONS);
        db.execSQL(CREATE_TABLE_ADDON_GROUP_PRODUCTS);
        db.execSQL("ALTER TABLE temp_table ADD COLUMN price DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE temp_table ADD COLUMN taxValue DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE bucket ADD COLUMN price DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE bucket ADD COLUMN taxValue DOUBLE DEFAULT 0");

        db.execSQL("ALTER TABLE Terminal ADD COLUMN location_id TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE product ADD COLUMN is_ingredient INTEGER DEFAULT 0");

        // Mirrors the version 15 upgrade, the last step.
        db.execSQL(CREATE_TABLE_SELECTED_RESERVATION);


    }

    /**
     * The blocks are separate ifs, not else-ifs, so an old database runs every later block in
     * order. For example, oldVersion 11 runs the 12, 13, 14 and 15 blocks. Each block may rely on
     * what earlier blocks built. A new block must also be added to onCreate, or fresh installs
     * will lack it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // This block adds addon_name, row_id, barcode and product status, which onCreate never
        // adds. Fresh installs get those columns only through the create statements.
        if (oldVersion < 4) {
            db.execSQL(CREATE_TABLE_ADDON);
            db.execSQL("ALTER TABLE bucket ADD COLUMN addon_name TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE temp_table ADD COLUMN addon_name TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE bucket ADD COLUMN addon_price DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE temp_table ADD COLUMN addon_price DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE bucket ADD COLUMN row_id DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE temp_table ADD COLUMN row_id DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE productimgs ADD COLUMN url TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE productimgs ADD COLUMN path TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE product ADD COLUMN status INTEGER DEFAULT 0");

            // Terminal must already exist here; this block does not create it.
            db.execSQL("ALTER TABLE Terminal ADD COLUMN pos_terminal_currency TEXT DEFAULT ''");


            //Table for Printer
            db.execSQL(CREATE_TABLE_PRINTER);

            //Table for Profile
            db.execSQL(CREATE_IS_PROFILE);

            db.execSQL("ALTER TABLE product ADD COLUMN barcode TEXT DEFAULT ''");
        }


        // Stock control columns and the tax table; the profile ALTERs depend on profile from the
        // version 4 block or an older install.
        if (oldVersion < 5) {

            db.execSQL("ALTER TABLE temp_table ADD COLUMN stock_not_availble TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE product ADD COLUMN stock_controll_availble TEXT DEFAULT '0'");
            db.execSQL(CREATE_STOCK_CONTROL_TABLE);
            db.execSQL("ALTER TABLE product ADD COLUMN measurement TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE product ADD COLUMN vat_product INTEGER DEFAULT 0");
            db.execSQL(CREATE_TAX_TABLE);
            db.execSQL("ALTER TABLE profile ADD COLUMN invItemNo TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE profile ADD COLUMN buiness_name_print TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE profile ADD COLUMN buiness_address_print TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE profile ADD COLUMN buiness_phone_print TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE profile ADD COLUMN print_by_name TEXT DEFAULT '0'");
            db.execSQL("ALTER TABLE profile ADD COLUMN print_by_code TEXT DEFAULT '0'");

        }

        // customer_table is created here; the version 12 block drops it by name later.
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE product ADD COLUMN is_demo TEXT DEFAULT '0'");
            db.execSQL(CREATE_TABLE_SALES_INFO);
            db.execSQL(CREATE_QUERY_RESULT_TABLE);
            db.execSQL("ALTER TABLE product ADD COLUMN quantity_change TEXT DEFAULT '0'");
            db.execSQL(CREATE_TABLE_CUSTOMER);
            db.execSQL("ALTER TABLE orders ADD COLUMN customer TEXT DEFAULT ''");
            db.execSQL(CREATE_PRICE_UPDATE_TABLE);
            db.execSQL("ALTER TABLE profile ADD COLUMN decimal_places TEXT DEFAULT '2'");
        }

        if (oldVersion < 7) {

            db.execSQL("ALTER TABLE product ADD COLUMN product_notes TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE product ADD COLUMN product_tax_code TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE product ADD COLUMN product_tax_value TEXT DEFAULT ''");

            db.execSQL("ALTER TABLE product ADD COLUMN safty_level TEXT DEFAULT '0'");

            db.execSQL("ALTER TABLE product ADD COLUMN price_change TEXT DEFAULT '0'");

            db.execSQL("ALTER TABLE product ADD COLUMN exprie_mode TEXT DEFAULT '0'");

            db.execSQL("ALTER TABLE product ADD COLUMN defualt_cost TEXT DEFAULT '0'");

            db.execSQL("ALTER TABLE product ADD COLUMN quique_stock_add TEXT DEFAULT '0'");

            db.execSQL("ALTER TABLE product ADD COLUMN max_quantity TEXT DEFAULT '0'");

        }

        if (oldVersion < 8) {
            db.execSQL(CREATE_ORDER_LOG_TABLE);
        }

        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE bucket ADD COLUMN kot_finish TEXT DEFAULT '0'");
            db.execSQL(CREATE_MY_NETWORK_TABLE);

            db.execSQL("ALTER TABLE Terminal ADD COLUMN firebase_token TEXT DEFAULT '0'");


        }
        if (oldVersion < 10) {

            db.execSQL("ALTER TABLE temp_table ADD COLUMN discount_type TEXT DEFAULT '1'");

            db.execSQL("ALTER TABLE temp_table ADD COLUMN discount_value TEXT DEFAULT '0'");

            db.execSQL("ALTER TABLE bucket ADD COLUMN discount_type TEXT DEFAULT '1'");

            db.execSQL("ALTER TABLE bucket ADD COLUMN discount_value TEXT DEFAULT '0'");

        }
        if (oldVersion < 11) {
            db.execSQL(CREATE_TABLE_APP_INFO);
        }

        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE orders ADD COLUMN discount_type TEXT DEFAULT '1'");
            db.execSQL("ALTER TABLE orders ADD COLUMN discount_value TEXT DEFAULT '0'");
            // Needs context to be set before an upgrade from below 12. The token is read from the
            // preferences file, and "No" is stored when none is saved.
            SharedPreferences sharedPreferences = context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE);
            String firebase_token = sharedPreferences.getString("fcm_token", "No");

            // Only the Terminal row with id 1 gets the token. If that row is missing, the update
            // changes nothing, and other rows keep their value.
            String updateFireBaseToken = "UPDATE Terminal SET firebase_token = ? " + " WHERE " +
                    "id" + " = " + 1;
            // firebase_token already exists here, added by the version 9 block, which runs first
            // for any older database.
            db.execSQL(updateFireBaseToken, new Object[]{firebase_token});
            // DROP TABLE has no IF EXISTS, so it throws if customer_table is missing. For versions
            // below 6, the version 6 block just created it. All existing customer rows are
            // discarded and the table is rebuilt empty with the current schema.
            String sql = "DROP TABLE " + "customer_table";
            db.execSQL(sql);
            db.execSQL(CREATE_TABLE_CUSTOMER);
        }
        if (oldVersion < 13) {
            db.execSQL(CREATE_TABLE_SELECTED_TABLE);
            db.execSQL(CREATE_TABLE_POOL);
            db.execSQL(CREATE_TABLE_POOL_ITEM);
            db.execSQL(CREATE_TABLE_SELECTED_COMBO_ITEM);
            db.execSQL("ALTER TABLE product ADD COLUMN is_combo TEXT DEFAULT '0'");
            db.execSQL(CREATE_TEMP_TABLE_SELECTED_COMBO_ITEM);
            db.execSQL(CREATE_TABLE_DISCOUNT_PLAN);
            db.execSQL(CREATE_TABLE_DISCOUNT_PLAN_DAYS);
            db.execSQL(CREATE_DISCOUNT_PLAN_PRODUCT);
            db.execSQL(CREATE_TABLE_ORDER_DISCOUNT_TEMP);
            db.execSQL(CREATE_TABLE_ORDER_DISCOUNT);
            db.execSQL(CREATE_INVOICE_LINE_NO_TABLE);
            db.execSQL(CREATE_CUSTOMER_DISCOUNT_TABLE);
            db.execSQL(CREATE_ORDER_ADDONS_TABLE);
            db.execSQL(CREATE_ORDER_ADDONS_TABLE_TEMP);
            db.execSQL(CREATE_TABLE_PRODUCT_ADDONS);
            db.execSQL(CREATE_TABLE_ADDON_GROUP);
            db.execSQL(CREATE_TABLE_ADDON_GROUP_ADDONS);
            db.execSQL(CREATE_TABLE_ADDON_GROUP_PRODUCTS);
            db.execSQL("ALTER TABLE temp_table ADD COLUMN price DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE temp_table ADD COLUMN taxValue DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE bucket ADD COLUMN price DOUBLE DEFAULT 0");
            db.execSQL("ALTER TABLE bucket ADD COLUMN taxValue DOUBLE DEFAULT 0");
            // Called only after price and taxValue are added to bucket and temp_table. Until then,
            // existing rows hold the default 0.
            updateBucketPriceAndTax_Below_V13(db);
        }

        if (oldVersion < 14) {
            db.execSQL("ALTER TABLE Terminal ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE product ADD COLUMN is_ingredient INTEGER DEFAULT 0");
        }

        // The last step; onCreate ends with the same table.
        if (oldVersion < 15) {
            db.execSQL(CREATE_TABLE_SELECTED_RESERVATION);
        }
    }
}
