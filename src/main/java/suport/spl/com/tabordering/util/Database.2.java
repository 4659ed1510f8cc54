package suport.spl.com.tabordering.util;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every schema string uses CREATE TABLE IF NOT EXISTS, so running one against a file where the
 * table already exists does nothing. A column added to a string here never reaches an existing
 * table and needs its own ALTER TABLE.
 */
public class Database extends SQLiteOpenHelper{

    String CREATE_TABLE_SELECTED_COMBO_ITEM
            ="CREATE TABLE IF NOT EXISTS SelectedComboItem("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"order_id TEXT DEFAULT '',"
            +"row_id TEXT DEFAULT '',"
            +"date_time TEXT DEFAULT '',"
            +"combo_code TEXT DEFAULT '',"
            +"pool_id TEXT DEFAULT '',"
            +"product_code TEXT DEFAULT '',"
            +"seperate_item_qty TEXT DEFAULT '',"
            +"qty TEXT DEFAULT '');";

    /**
     * This table has the same columns as SelectedComboItem except seperate_item_qty, so copying
     * rows between the two needs an explicit column list.
     */
    String CREATE_TEMP_TABLE_SELECTED_COMBO_ITEM
            ="CREATE TABLE IF NOT EXISTS SelectedTempComboItem("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"order_id TEXT DEFAULT '',"
            +"row_id TEXT DEFAULT '',"
            +"date_time TEXT DEFAULT '',"
            +"combo_code TEXT DEFAULT '',"
            +"pool_id TEXT DEFAULT '',"
            +"product_code TEXT DEFAULT '',"
            +"qty TEXT DEFAULT '');";







    /**
     * UNIQUE(pool_id, combo_code) rejects a second row with the same pair under the default ABORT
     * conflict. Rows where either value is NULL never collide, since SQLite treats NULLs as
     * distinct.
     */
    String CREATE_TABLE_POOL
            ="CREATE TABLE IF NOT EXISTS PoolTable("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"pool_id TEXT ,"
            +"combo_code TEXT,"
            +"pool_name TEXT,"
            +"is_enable TEXT,"
            +"date_time TEXT,"
            +"select_qty TEXT  "
            +",UNIQUE(pool_id,combo_code));";

    /**
     * The constraint lets a product appear only once per pool of a given combo; NULL in any of the
     * three columns escapes it.
     */
    String CREATE_TABLE_POOL_ITEM
            ="CREATE TABLE IF NOT EXISTS PoolItemTable("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"product_code TEXT,"

            +"combo_code TEXT,"
            +"qty TEXT,"
            +"is_enable TEXT,"
            +"date_time TEXT,"
            +"pool_id TEXT "

            +",UNIQUE(product_code,pool_id,combo_code));";


    /**
     * order_id UNIQUE keeps at most one row per order; rows with a NULL order_id are not limited.
     */
    private String CREATE_TABLE_SELECTED_TABLE
            ="CREATE TABLE IF NOT EXISTS selected_table("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"order_id TEXT UNIQUE,"
            +"unique_id TEXT DEFAULT '',"
            +"table_id TEXT DEFAULT '' "
            +");";

    /**
     * unique_id and table_id default to '' rather than NULL, so two rows that leave both unset do
     * collide on UNIQUE(unique_id, table_id).
     */
    private String CREATE_TABLE_SELECTED_RESERVATION
            ="CREATE TABLE IF NOT EXISTS SelectedReservation("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"order_id TEXT DEFAULT '',"
            +"unique_id TEXT DEFAULT '',"
            +"table_id TEXT DEFAULT ''"
            +",UNIQUE(unique_id,table_id));";




    /// table create constants
    private String CREATE_TABLE_APP_INFO
            ="CREATE TABLE IF NOT EXISTS app_info("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"version_code TEXT DEFAULT '',"
            +"version_name TEXT UNIQUE ,"
            +"brand TEXT DEFAULT '',"
            +"model TEXT DEFAULT '',"
            +"device TEXT DEFAULT '',"
            +"android_version TEXT DEFAULT '',"
            +"db_version TEXT DEFAULT ''"
            +");";



    private String CREATE_MY_NETWORK_TABLE
            ="CREATE TABLE IF NOT EXISTS network_table("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"ssid TEXT DEFAULT '',"
            +"ip TEXT DEFAULT '',"
            +"date_time TEXT DEFAULT ''"
            +");";






    /**
     * order_id here has INTEGER affinity, while several other tables keep order ids as TEXT.
     * Comparing an INTEGER column with a TEXT column applies numeric affinity to the text side, so
     * '12' matches 12.
     */
    private String CREATE_ORDER_LOG_TABLE
            ="CREATE TABLE IF NOT EXISTS OrderLog("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"data TEXT,"
            +"order_id INTEGER,"
            +"date_time TEXT"
            +");";




    /**
     * When an insert omits key_time, current_timestamp fills it with UTC time in the form
     * 'YYYY-MM-DD HH:MM:SS'.
     */
    private String CREATE_TAX_TABLE="CREATE TABLE IF NOT EXISTS Tax("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"taxCode TEXT UNIQUE,"
            +"taxValue REAL DEFAULT 0,"
            +"status INTEGER DEFAULT 0,"
            +"vat_receipt INTEGER DEFAULT 0,"
            +"vat_registration_no TEXT DEFAULT '',"
            +"company_registration_no TEXT DEFAULT '',"
            +"key_time timestamp default current_timestamp);";

    /**
     * price is TEXT, so comparisons and ORDER BY work on strings unless the value is cast: '10'
     * sorts before '9'. SUM and arithmetic convert it to a number.
     */
    private String CREATE_PRODUCT_TABLE
            ="CREATE TABLE IF NOT EXISTS product("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"product_code TEXT UNIQUE,"
            +"barcode TEXT DEFAULT '',"
            +"name TEXT,"
            +"price TEXT DEFAULT '0',"
            +"kot_type INTEGER DEFAULT 0,"
            +"catergory TEXT DEFAULT '',"
            +"sub_catergory TEXT DEFAULT '',"
            +"image TEXT DEFAULT '',"
            +"status INTEGER DEFAULT 0);";


    /**
     * id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. An insert that
     * omits it gets the current maximum plus one, and the id of a deleted last row can be handed
     * out again. Tables declared with AUTOINCREMENT never reuse ids.
     */
    private String CREATE_BUCKET_TABLE
            ="CREATE TABLE IF NOT EXISTS bucket(id INTEGER PRIMARY KEY,"
            +"row_id INTEGER DEFAULT 0,"
            +"product_code TEXT," +
            "order_id INTEGER," +
            "qty TEXT DEFAULT '0' ," +
            "tot_price_in_bucket TEXT DEFAULT ''," +
            "is_item_cancel TEXT DEFAULT '0',"+
            "is_item_new TEXT DEFAULT '0',"+
            "kot_target TEXT DEFAULT '',"+
            "kot_note TEXT DEFAULT '',"+
            "addon_name TEXT DEFAULT '',"+
            "addon_price DOUBLE DEFAULT 0)";

    /**
     * is_newItem has INTEGER affinity, so its '0' default is stored as the integer 0.
     */
    private String CREATE_TEMP_TABLE
            ="CREATE TABLE IF NOT EXISTS temp_table(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "row_id INTEGER DEFAULT 0," +
            "bucket_id INTEGER DEFAULT 0," +
            "product_code TEXT, "+
            "order_id INTEGER," +
            "qty TEXT DEFAULT '0' ," +
            "tot_price_in_bucket TEXT DEFAULT ''," +
            "is_item_cancel TEXT DEFAULT '0'," +
            "is_item_new TEXT DEFAULT '0'," +
            "kot_target TEXT DEFAULT '',"+
            "kot_note TEXT DEFAULT '',"+
            "is_newItem INTEGER DEFAULT '0',"+
            "addon_name TEXT DEFAULT '',"+
            "addon_price DOUBLE DEFAULT 0)";

    private String CREATE_FILTED_BUCKET_TABLE
            ="CREATE TABLE IF NOT EXISTS filted_buket(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT," +
            "order_id INTEGER," +
            "qty TEXT DEFAULT '0');";

    private String CREATE_SUB_CATAGORY_TABLE
            ="CREATE TABLE IF NOT EXISTS sub_category_table(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sub_catergory TEXT," +
            "catergory TEXT," +
            "status INTEGER DEFAULT 0, "+
            "UNIQUE(sub_catergory,catergory));";

    private String CREATE_CATAGORY_TABLE
            ="CREATE TABLE IF NOT EXISTS category(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "status INTEGER DEFAULT 0,"+
            "catergory TEXT UNIQUE);";

    /**
     * This table follows the same rowid rule as bucket. An order id may be reused after the
     * highest row is deleted, and it can also be set explicitly on insert.
     */
    private String CREATE_ORDER_TABLE
            ="CREATE TABLE IF NOT EXISTS orders(id INTEGER PRIMARY KEY," +
            "table_id TEXT," +
            "unique_id TEXT," +
            "order_no TEXT," +
            "status TEXT DEFAULT '0'," +
            "key_time TEXT DEFAULT ''," +
            "expanded_order_id TEXT," +
            "is_order_cancel TEXT DEFAULT '0',"+
            "is_order_finished TEXT DEFAULT '0');";

    private String CREATE_ORDER_DESTINATION_TABLE
            ="CREATE TABLE IF NOT EXISTS OrderDestination(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT UNIQUE," +
            "description TEXT," +
            "type TEXT," +
            "is_enable INTEGER DEFAULT 0 );";

    private String CREATE_INSERT_USERS_TABLE
            ="CREATE TABLE IF NOT EXISTS Users(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userName TEXT UNIQUE," +
            "userPass TEXT," +
            "u_full_name TEXT," +
            "is_enable INTEGER DEFAULT '0');";

    private String CREATE_PRODUCT_IMGS
            ="CREATE TABLE IF NOT EXISTS productimgs(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT UNIQUE," +
            "url TEXT DEFAULT ''," +
            "path TEXT DEFAULT ''," +
            "product_image TEXT," +
            "is_enable INTEGER DEFAULT '0');";

    private String CREATE_KOT_NOTES
            ="CREATE TABLE IF NOT EXISTS kotnotes(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "kot_note TEXT UNIQUE," +
            "status INTEGER DEFAULT 0," +
            "is_enable INTEGER DEFAULT '0' );";

    private String CREATE_KOT_TARGET_TABLE
            =" CREATE TABLE IF NOT EXISTS target_table(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "target_id TEXT UNIQUE," +
            "target_name TEXT ," +
            "target_type INTEGER ," +
            "target_printer_type TEXT," +
            "target_printer_ip TEXT ," +
            "target_devide_id TEXT ," +
            "target_create_date TEXT ," +
            "status INTEGER DEFAULT 0," +
            "is_enable INTEGER DEFAULT '0' );";
    private String CREATE_TARMINALS
            ="CREATE TABLE IF NOT EXISTS Terminal(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "tabkey TEXT ," +
            "tab_name TEXT ," +
            "masterkey TEXT ," +
            "pos_terminalIp TEXT ," +
            "datetime TEXT ," +
            "tab_id TEXT  );";

    private String CREATE_EXP_ORDER_ID_TABLE
            ="CREATE TABLE IF NOT EXISTS table_exp_orderID(id INTEGER PRIMARY KEY," +
            "key_time TEXT," +
            "expanded_order_id TEXT);";
    /**
     * id is UNIQUE but not the primary key, so the table keeps its own hidden rowid, and any
     * number of rows may have a NULL id.
     */
    private String CREATE_IS_EDIT_TABLE
            ="CREATE TABLE IF NOT EXISTS IsEdit(id INTEGER UNIQUE," +
            "orderid INTEGER," +
            "IsEdit INTEGER DEFAULT 0 );";

    /**
     * addon_code is UNIQUE with DEFAULT '', so only one row may omit it; a second insert without a
     * code fails.
     */
    private String CREATE_TABLE_ADDON
            ="CREATE TABLE IF NOT EXISTS table_addon(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_code TEXT UNIQUE DEFAULT ''," +
            "addon_name TEXT DEFAULT ''," +
            "addon_cost TEXT DEFAULT ''," +
            "addon_price TEXT DEFAULT ''," +
            "adoon_image TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 0," +
            "date_time TEXT DEFAULT '');";

    private String CREATE_TABLE_PRODUCT_ADDONS
            ="CREATE TABLE IF NOT EXISTS ProductAddons(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_code TEXT  DEFAULT ''," +
            "product_code TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1" +
            ",UNIQUE(addon_code,product_code));";

    private String CREATE_TABLE_ADDON_GROUP
            ="CREATE TABLE IF NOT EXISTS AddonGroup(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_group_id TEXT UNIQUE," +
            "addon_group_name TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1);";

    private String CREATE_TABLE_ADDON_GROUP_ADDONS
            ="CREATE TABLE IF NOT EXISTS AddonGroupAddons(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_group_id TEXT DEFAULT ''," +
            "addon_code TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1" +
            " , UNIQUE(addon_group_id,addon_code));";

    private String CREATE_TABLE_ADDON_GROUP_PRODUCTS
            ="CREATE TABLE IF NOT EXISTS AddonGroupProduct(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_group_id TEXT DEFAULT ''," +
            "product_code TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1" +
            ", UNIQUE(addon_group_id,product_code));";

    private String CREATE_TABLE_PRINTER
            ="CREATE TABLE IF NOT EXISTS ExternalPrinter(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "printer_name TEXT DEFAULT ''," +
            "printer_device TEXT DEFAULT '',"+
            "printer_type TEXT DEFAULT '',"+
            "paper_size INTEGER DEFAULT 0,"+
            "device_id TEXT DEFAULT '',"+
            "is_enable INTEGER DEFAULT 0,"+
            "isBackup INTEGER DEFAULT 0,"+
            "date_time TEXT DEFAULT ''," +
            "create_user TEXT DEFAULT '');";

    /**
     * protal_user_name is UNIQUE with DEFAULT '', so only one profile row may leave it unset.
     */
    private String CREATE_IS_PROFILE="CREATE TABLE IF NOT EXISTS profile(id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "protal_user_name TEXT UNIQUE DEFAULT ''," +
            "company_name TEXT DEFAULT ''," +
            "owner_name TEXT DEFAULT ''," +
            "address TEXT DEFAULT ''," +
            "city TEXT DEFAULT ''," +
            "country TEXT DEFAULT ''," +
            "phone_number TEXT DEFAULT ''," +
            "image_url TEXT DEFAULT ''," +
            "image_path TEXT DEFAULT ''," +
            "image_name TEXT DEFAULT '',"+
            "email TEXT DEFAULT '');";

    /**
     * product_code UNIQUE allows one in-hand quantity per product. inhandqty is TEXT, so
     * arithmetic on it converts the string and ordering compares strings.
     */
    private String CREATE_STOCK_CONTROL_TABLE
            ="CREATE TABLE IF NOT EXISTS stock_control(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT UNIQUE," +
            "inhandqty TEXT DEFAULT '0');";


    private String CREATE_TABLE_SALES_INFO
            ="CREATE TABLE IF NOT EXISTS sales_info("
            +"id INTEGER PRIMARY KEY,"
            +"db_upload_url TEXT DEFAULT '');";


    /**
     * LONG is not a recognised SQLite type word and gets NUMERIC affinity, so whole counts are
     * stored as integers.
     */
    private String CREATE_QUERY_RESULT_TABLE
            ="CREATE TABLE IF NOT EXISTS QueryResult("+
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "query_id TEXT UNIQUE," +
            "error TEXT," +
            "effected_count LONG," +
            "execute_time TEXT);";


    /**
     * The flag columns here are TEXT defaulting to '0', so a test against the integer 0 still
     * matches through affinity only when the compared column side is numeric; comparing with the
     * literal '0' is exact.
     */
    private String CREATE_TABLE_CUSTOMER
            ="CREATE TABLE IF NOT EXISTS customer_table(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "customer_unique_reference TEXT UNIQUE," +
            "customer_first_name TEXT DEFAULT ''," +
            "customer_last_name TEXT DEFAULT ''," +
            "customer_email TEXT DEFAULT '', " +
            "customer_phone_number TEXT DEFAULT ''," +
            "customer_title TEXT DEFAULT ''," +
            "customer_billing_name TEXT DEFAULT ''," +
            "customer_address TEXT DEFAULT ''," +
            "customer_city TEXT DEFAULT ''," +
            "customer_region TEXT DEFAULT ''," +
            "customer_postal_code TEXT DEFAULT ''," +
            "customer_country TEXT DEFAULT ''," +
            "print_qr_code TEXT DEFAULT '0',"+
            "discription TEXT DEFAULT ''," +
            "customer_status TEXT DEFAULT '0'," +
            "customer_duration TEXT DEFAULT ''," +
            "customer_start_date TEXT DEFAULT ''," +
            "customer_end_date TEXT DEFAULT ''," +
            "customer_loyality_type TEXT DEFAULT '0'," +
            "customer_loyalty_program TEXT DEFAULT ''," +
            "customer_total_outstanding TEXT DEFAULT ''," +
            "customer_enable TEXT DEFAULT '0'," +
            "customer_job TEXT DEFAULT ''," +
            "customer_total_loyality_point TEXT DEFAULT ''," +
            "customer_loyality_point TEXT DEFAULT ''," +
            "customer_image_url TEXT DEFAULT '',"+
            "customer_is_download INTEGER DEFAULT 0,"+
            "status INTEGER DEFAULT 0," +
            "customer_image_path TEXT DEFAULT '')";

    /**
     * DATE gives NUMERIC affinity. Dashed date text stays text, but a digits-only value is stored
     * as an integer, which changes how it compares and sorts.
     */
    private String CREATE_PRICE_UPDATE_TABLE=
            "CREATE TABLE IF NOT EXISTS price_update("
                    +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    +"product_id TEXT,"
                    +"price TEXT DEFAULT '0.00',"
                    +"efective_date DATE);";


    private Context context;

    public Database(Context context) {
        // SQLiteOpenHelper compares 15 with the version stored in the file. A higher number makes
        // it call onUpgrade on existing installs; a lower one calls onDowngrade, which by default
        // throws. The file is opened on the first getReadableDatabase or getWritableDatabase call,
        // not here.
        super(context, "sales_pay_suport", null, 15);
        this.context = context;
    }
}
