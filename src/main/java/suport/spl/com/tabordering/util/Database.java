package suport.spl.com.tabordering.util;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Table names, column names and CREATE statements for the app's SQLite store. SQLiteOpenHelper
 * compares DATABASE_VERSION (15) with the version recorded in the file, and only raising it runs
 * onUpgrade on installed copies. DATABASE_NAME is the database file name, so changing it opens a
 * new empty database instead of renaming the old one.
 */
public class Database extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 15;

    // Database Name
    private static final String DATABASE_NAME = "sales_pay_suport";

    private static final String KEY_TIMESTAMP = "key_time";

    private static final String TABLE_TAX = "Tax";
    /**
     * Holds "userName", the same string as USER_LOGNAME. Both name one column, so editing only one
     * of them makes them point at different columns.
     */
    private static final String TABLE_USERNAME = "userName";
    private static final String USER_TABLE_NAME = "Users";
    /**
     * Same string as USER_PASSWORD ("userPass"). Keep the two equal or they stop naming the same
     * column.
     */
    private static final String USER_PASS = "userPass";
    private static final String USER_ID = "user_id";
    private static final String USER_PASSWORD = "userPass";
    private static final String ORDER_NO = "order_no";

    private static final String TABLE_PRODUCT = "product";
    private static final String TABLE_BUCKET = "bucket";
    private static final String TABLE_FILTED_BUCKET = "filted_buket";
    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_SUB_CATEGORY = "sub_category_table";
    private static final String TABLE_TEMP = "temp_table";
    private static final String TABLE_PROFILE = "profile";
    private static final String TABLE_SALES_INFO = "sales_info";
    private static final String TABLE_DEVICE_ID = "terminal";
    private static final String TABLE_MY_NETWORK = "network_table";
    private static final String TABLE_ORDERS = "orders";
    private static final String TABLE_SELECTED_TABLE = "selected_table";
    private static final String TABLE_CUSTOMER = "customer_table";
    private static final String TABLE_PRICE_UPDATE = "price_update";
    private static final String TABLE_ADDON = "table_addon";

    private static final String TABLE_PRODUCT_IMAGES = "productimgs";
    private static final String TABLE_SEQNO = "seq_no";
    /**
     * Holds "user_id", the same string as USER_ID. The table and the column share one identifier.
     */
    private static final String TABLE_APPKEY = "user_id";
    private static final String TABLE_EXP_ORDER_ID = "table_exp_orderID";
    private static final String TABLE_KOT_NOTES = "kotnotes";
    /**
     * TABLE_IS_EDIT_ and TABLE_EDIT_ORDER are both "IsEdit" and address one table.
     */
    private static final String TABLE_IS_EDIT_ = "IsEdit";
    private static final String TABLE_EDIT_ORDER = "IsEdit";
    private static final String TABLE_IS_EDIT_ORDER_ID = "orderid";
    private static final String CATCH_EDITORNOT_BY_ORDER_ID = "is_newItem";
    private static final String TABLE_ADDON_GROUP_PRODUCT = "AddonGroupProduct";
    private static final String TABLE_ADDON_GROUP = "AddonGroup";

    private static final String TABLE_ADDON_GROUP_ADDONS = "AddonGroupAddons";
    private static final String TABLE_ORDER_ITEM_ADDONS = "TableOrderItemAddon";
    private static final String TABLE_ORDER_ITEM_ADDONS_TEMP = "TableOrderItemAddonTemp";
    private static final String TABLE_APP_INFO = "app_info";
    private static final String TABLE_QUERY_RESULT = "QueryResult";
    private static final String TABLE_EXTERNAL_PRINTER = "ExternalPrinter";
    private static final String TABLE_ORDER_LOG = "OrderLog";
    private static final String TABLE_PRODUCT_ADDONS = "ProductAddons";
    private static final String TABLE_SELECTED_RESERVATION = "SelectedReservation";
    private static final String TABLE_POOL = "PoolTable";
    private static final String TABLE_POOL_ITEM = "PoolItemTable";
    private static final String TABLE_COMBO_ITEM = "ComboTable";
    private static final String TABLE_SELECTED_TEMP_COMBO_ITEM = "SelectedTempComboItem";
    private static final String TABLE_SELECTED_COMBO_ITEM = "SelectedComboItem";

    private static final String ROW_ID = "row_id";
    private static final String COMBO_CODE = "combo_code";
    private static final String CATEGORY_ID = "category_id";
    /**
     * These strings are names already stored in existing databases and must stay exactly as
     * written. The same holds for DESCRIPTION, EXPIRE_MODE, DEFUALT_COST and the other column
     * strings. A changed string misses the column already on the device unless onUpgrade renames
     * it.
     */
    private static final String PRODUCT_CATEGORY = "catergory";
    private static final String SUB_CATEGORY = "sub_catergory";
    private static final String SUB_CATEGORY_ID = "sub_category_id";
    private static final String BUCKET_ID = "bucket_id";
    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_CODE = "product_code";
    private static final String TOT_PRICE = "tot_price";
    private static final String TOT_PRICE_IN_BUCKET = "tot_price_in_bucket";
    private static final String ITEM_QTY = "qty";
    private static final String SEPERATE_ITEM_QTY = "seperate_item_qty";
    private static final String QUANTITY_CHANGE = "quantity_change";
    private static final String TAX_CODE = "taxCode";
    private static final String TAX_VALUE = "taxValue";
    private static final String DATE_TIME = "date_time";
    /**
     * Unlike the constants around it, this is per-instance state, and every new Database starts
     * with notes empty.
     */
    public String notes = "";
    private static final String ADDRESS = "address";
    private static final String CITY = "city";
    private static final String COUNTRY = "country";
    private static final String OWNER_NAME = "owner_name";
    private static final String BRAND = "brand";
    private static final String MODEL = "model";
    private static final String EMAIL = "email";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String PRODUCT_NAME = "name";
    private static final String STATUS = "status";
    /**
     * STATUS, TAX_STATUS and OTHER_TAX_INVOICE_ENABLE all hold "status". The table in the query
     * decides which column is read, not the constant used.
     */
    private static final String TAX_STATUS = "status";
    /**
     * PRICE and PRODUCT_PRICE both hold "price".
     */
    private static final String PRICE = "price";
    /**
     * Shared by TARGET_INVOICE_ENABLR, PRODUCT_IMG_IS_ENABLE, PRINTER_ENABLE, DESTINATION_ENABLE,
     * KOT_ENABLR and the discount-plan enable flags. Changing one string renames only the uses of
     * that constant.
     */
    private static final String IS_ENABLE = "is_enable";
    private static final String TARGET_INVOICE_ENABLR = "is_enable";

    private static final String COMPANY_NAME = "company_name";
    private static final String COMPANY_REGISTRATION_NO = "company_registration_no";
    private static final String VAT_REGISTRATION_NO = "vat_registration_no";
    private static final String EXPANDED_ORDER_ID = "expanded_order_id";
    private static final String POS_TERMINAL_CURENCY = "pos_terminal_currency";
    private static final String DECIMAL_PLACES = "decimal_places";
    private static final String CREATE_DATE = "create_date";
    private static final String IP = "ip";
    private static final String POS_TERMINAL_IP = "pos_terminalIp";
    private static final String DEVICE = "device";
    private static final String DESCRIPTION = "discription";
    private static final String TARGET_NAME = "target_name";
    private static final String TARGET_ID = "target_id";
    /**
     * Same string as TARGET_ID ("target_id").
     */
    private static final String TARGET_TABLE_ID = "target_id";
    private static final String TARGET_TYPE = "target_type";
    private static final String TARGET_PRINTER_IP = "target_printer_ip";
    private static final String TARGET_DEVICE_ID = "target_devide_id";
    private static final String TARGET_CREATE_DATE = "target_create_date";
    private static final String EXPIRE_MODE = "exprie_mode";
    private static final String ANDROID_VERSION = "android_version";
    private static final String DB_UPLOAD_URL = "db_upload_url";
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String LOCATION_ID = "location_id";
    private static final String IS_BACKUP_DATA = "isBackup";


    private static final String TABLE_STOCK_CONTROL = "stock_control";
    private static final String BARCODE = "barcode";
    private static final String STOCK_CONTROLL_AVAILBLE = "stock_controll_availble";
    private static final String STOCK_NOT_AVAILBLE = "stock_not_availble";
    private static final String SAFTY_LEVEL = "safty_level";
    private static final String MAX_QUANTITY = "max_quantity";
    private static final String DEFUALT_COST = "defualt_cost";
    private static final String EFECTIVE_DATE = "efective_date";
    private static final String DB_VERSION = "db_version";
    private static final String COMBO_NAME = "combo_name";
    private static final String COMBO_UNIT_PRICE = "combo_unit_price";
    /**
     * "id" also appears as a literal in the hand-written CREATE strings below, which do not use
     * this constant.
     */
    private static final String KEY_ID = "id";
    private static final String USER_LOGNAME = "userName";


    // orders table columns
    private static final String UNIQUE_ID = "unique_id";
    private static final String TARGET_PRINTER_TYPE = "target_printer_type";
    private static final String TABLE_ORDER_LINE_NO = "OrderLineNo";

    // product table columns
    private static final String PRODUCT_PRICE = "price";
    private static final String PRODUCT_IMAGE = "image";
    private static final String IMAGE_NAME = "image_name";
    private static final String IMAGE_PATH = "image_path";
    private static final String IMAGE_URL = "image_url";
    private static final String IS_COMBO = "is_combo";
    private static final String PRICE_CHANGHE = "price_change";
    private static final String MEASUREMENT = "measurement";
    private static final String TERMINAL_MASTERKEY = "masterkey";

    //product images table columns
    private static final String PRODUCT_IMG_ID = "productimgsid";
    private static final String PRODUCT_IMG_NAME = "product_image";
    private static final String PRODUCT_IMG_CODE = "product_code";
    private static final String PRODUCT_IMG_IS_ENABLE = "is_enable";

    private static final String QUERY_EXECUTE_TIME = "execute_time";
    private static final String TABLE_ID = "table_id";
    /**
     * Same string as TABLE_ID ("table_id").
     */
    private static final String ID_KOT = "table_id";

    //terminal details
    private static final String TERMINAL_TABNAME = "tab_name";
    private static final String TERMINAL_TABKEY = "tabkey";
    private static final String TERMINAL_TAB_ID = "tab_id";
    private static final String TERMINAL_DATETIME = "datetime";

    //Order Detail
    private static final String ORDER_ID = "order_id";
    private static final String KOT_TYPE = "kot_type";
    private static final String KOT_FINISH = "kot_finish";
    private static final String KOT_TARGET_TABLE = "target_table";
    private static final String PRODUCT_NOTES = "product_notes";
    private static final String IS_ORDER_FINISHED = "is_order_finished";
    private static final String IS_ORDER_CANCEL = "is_order_cancel";
    private static final String IS_ITEM_CANCEL = "is_item_cancel";
    private static final String IS_ITEM_NEW = "is_item_new";
    private static final String SELECT_QTY = "select_qty";
    private static final String QUIQUE_STOCK_ADD = "quique_stock_add";

    // Order log
    private static final String ORDER_LOG_ORDER_ID = "order_id";
    private static final String ORDER_LOG_DATA = "data";

    //AddonGroupProduct
    private static final String ADDON_GROUP_ID = "addon_group_id";
    private static final String CUSTOMER = "customer";
    private static final String QUERY_ID = "query_id";

    //AddonGroup
    private static final String ADDON_GROUP_NAME = "addon_group_name";

    //order addons
    private static final String ADDON_CODE = "addon_code";
    private static final String ADDON_COST = "addon_cost";
    private static final String ADDON_NAME = "addon_name";
    private static final String ADDON_PRICE = "addon_price";
    private static final String ADDON_IMAGE = "adoon_image";

    private static final String QUERY_ERROR = "error";
    private static final String QUERY_AFFECTED_COUNT = "effected_count";
    private static final String SSID = "ssid";

    private static final String PRINTER_ENABLE = "is_enable";
    private static final String PRINTER_TYPE = "printer_type";
    private static final String PRINTER_DEVICE_ID = "device_id";
    private static final String PRINTER_DEVICE = "printer_device";
    private static final String PRINTER_NAME = "printer_name";
    private static final String PRINTER_PAPER_SIZE = "paper_size";

    //Customer Table
    private static final String CUSTOMER_TITLE = "customer_title";
    private static final String CUSTOMER_FIRST_NAME = "customer_first_name";
    private static final String CUSTOMER_LAST_NAME = "customer_last_name";
    private static final String CUSTOMER_BILLING_NAME = "customer_billing_name";
    private static final String CUSTOMER_ADDRESS = "customer_address";
    private static final String CUSTOMER_CITY = "customer_city";
    private static final String CUSTOMER_REGION = "customer_region";
    private static final String CUSTOMER_POSTAL_CODE = "customer_postal_code";
    private static final String CUSTOMER_COUNTRY = "customer_country";
    private static final String CUSTOMER_EMAIL = "customer_email";
    private static final String CUSTOMER_PHONE_NUMBER = "customer_phone_number";
    private static final String CUSTOMER_BIL_ENABLE = "customer_enable";
    private static final String CUSTOMER_JOB = "customer_job";
    private static final String CUSTOMER_IMAGE_URL = "customer_image_url";
    private static final String CUSTOMER_IMAGE_PATH = "customer_image_path";
    private static final String CUSTOMER_UNIQUE_REFERENCE = "customer_unique_reference";
    private static final String CUSTOMER_CUSTOMER_TOTAL_OUTSTANDING = "customer_total_outstanding";
    private static final String CUSTOMER_IMAGE_IS_DOWNLOAD = "customer_is_download";

    private static final String VAT_PRODUCT = "vat_product";
    private static final String PRINT_BY_CODE = "print_by_code";
    private static final String PRINT_BY_NAME = "print_by_name";
    private static final String PRINT_QR_CODE = "print_qr_code";

    private static final String IS_PRINT_BUSSINESS_NAME = "buiness_name_print";
    private static final String IS_PRINT_ADDRESS = "buiness_address_print";
    private static final String IS_PRINT_PHONE_NO = "buiness_phone_print";
    private static final String IS_PRINT_LINE_NO = "invItemNo";
    private static final String IS_VAT_RECEIPT = "vat_receipt";
    private static final String CUSTOMER_DURATION = "customer_duration";
    private static final String CUSTOMER_END_DATE = "customer_end_date";
    private static final String CUSTOMER_START_DATE = "customer_start_date";

    private static final String CUSTOMER_STATUS = "customer_status";
    private static final String CUSTOMER_TOTAL_LOYALTY_POINT = "customer_total_loyality_point";
    private static final String CUSTOMER_LOYALTY_POINT = "customer_loyality_point";
    private static final String CUSTOMER_LOYALITY_PROGRAM = "customer_loyalty_program";
    private static final String CUSTOMER_LOYALITY_TYPE = "customer_loyality_type";

    private static final String IMG_URL = "url";
    private static final String IMG_PATH = "path";
    private static final String TERMINAL_TABLE = "Terminal";

    //OtherTax
    private static final String TABLE_OTHER_TAX = "OtherTax";
    private static final String TABLE_ORDER_DISCOUNT_TEMP = "OrderDiscountTemp";
    private static final String OTHER_TAX_NAME = "name";
    private static final String OTHER_TAX_TYPE = "type";
    private static final String OTHER_TAX_CATEGORY = "category";
    private static final String OTHER_TAX_DEFUALT_VALUE = "defualt_value";
    private static final String OTHER_TAX_INVOICE_ENABLE = "status";
    private static final String OTHER_TAX_ENABLE = "isEnable";
    private static final String OTHER_TAX_FLAG = "flag";
    private static final String OTHER_TAX_DELETE = "deleteRecord";
    private static final String PROTAL_USERNAME = "protal_user_name";
    private static final String USER_FULL_NAME = "u_full_name";
    public static final String TRIAL_TABLE_ITEMS = "items";
    private static final String TABLE_ORDER_DESTINATION = "OrderDestination";
    private static final String TABLE_ORDER_DISCOUNT = "OrderDiscount";
    private static final String DESTINATION_ID = "dis_id";
    private static final String DESTINATION_NAME = "name";
    private static final String DESTINATION_DESCRIPTION = "description";
    private static final String DESTINATION_TYPE = "type";
    private static final String DESTINATION_ENABLE = "is_enable";
    private static final String DISCOUNT_TYPE = "discount_type";
    private static final String DISCOUNT_VALUE = "discount_value";
    private static final String DISCOUNT_REF = "discount_ref";
    private static final String LINE_DISCOUNT_TOTAL = "line_discount_total";
    private static final String VERSION_CODE = "version_code";
    private static final String VERSION_NAME = "version_name";

    private static final String BUCKET_KOT_TARGET = "kot_target";
    private static final String NUMER_OF_POOL = "number_of_pool";

    private static final String POOL_ID = "pool_id";
    private static final String POOL_NAME = "pool_name";

    /**
     * Per-instance defaults. Each Database object starts with zero values and empty tax strings.
     */
    public double safety_level = 0.0;
    public String taxCode = "";
    public String taxValue = "";
    public int priceChange = 0;
    public int expire_mode = 0;
    public double default_cost = 0.0;
    public int quick_stock_add = 0;
    public double max_qty = 0.0;

    // KOTNotes
    private static final String KOT_NOTE = "kot_note";
    private static final String KOT_ENABLR = "is_enable";
    private static final String CREATE_DATE_TIME = "date_time";

    private static final String CREATE_USER = "create_user";
    private static final String IS_INGREDIENT = "is_ingredient";
    private static final String INHANDQTY = "inhandqty";
    private static final String PRODUCT_TAX_CODE = "product_tax_code";
    private static final String PRODUCT_TAX_VALUE = "product_tax_value";
    /**
     * IF NOT EXISTS makes this a no-op when the table already exists. A column added here reaches
     * only fresh installs, so existing files need an ALTER in onUpgrade. The UNIQUE key means a
     * second row with the same addon_code, row_id and order_id violates the constraint. An empty
     * string is a real value here, unlike NULL, so blank codes still collide. Cost, price and
     * select_qty are TEXT, so an SQL ORDER BY or comparison on them is string order, where '10'
     * sorts before '9', unless the query CASTs.
     */
    String CREATE_ORDER_ADDONS_TABLE = "CREATE TABLE IF NOT EXISTS TableOrderItemAddon(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_code TEXT DEFAULT ''," +
            "addon_name TEXT DEFAULT ''," +
            "order_id TEXT DEFAULT ''," +
            "row_id TEXT DEFAULT ''," +
            "addon_cost TEXT DEFAULT ''," +
            "addon_price TEXT DEFAULT ''," +
            "date_time TEXT DEFAULT ''," +
            "select_qty TEXT DEFAULT '0'," +
            "UNIQUE(addon_code,row_id,order_id));";
    /**
     * Same columns, defaults and unique key as TableOrderItemAddon. It is a separate literal, so a
     * change to one definition is not applied to the other.
     */
    String CREATE_ORDER_ADDONS_TABLE_TEMP = "CREATE TABLE IF NOT EXISTS TableOrderItemAddonTemp(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_code TEXT DEFAULT ''," +
            "addon_name TEXT DEFAULT ''," +
            "order_id TEXT DEFAULT ''," +
            "row_id TEXT DEFAULT ''," +
            "addon_cost TEXT DEFAULT ''," +
            "addon_price TEXT DEFAULT ''," +
            "date_time TEXT DEFAULT ''," +
            "select_qty TEXT DEFAULT '0'," +
            "UNIQUE(addon_code,row_id,order_id));";

    private static final String IS_REGULAR_CHARGE = "isRegular";

    private static final String IS_DEMO = "is_demo";

    //Discount Plan Table
    private static final String TABLE_DISCOUNT_PLAN = "Discount_plan";
    private static final String DISCOUNT_PLAN_ID = "plan_id";
    private static final String DISCOUNT_PLAN_NAME = "plan_name";
    private static final String DISCOUNT_PLAN_START_DATE = "start_date";
    private static final String DISCOUNT_PLAN_END_DATE = "end_date";
    private static final String DISCOUNT_APPLY_TO_INVOICE = "apply_to_invoice";
    private static final String DISCOUNT_PLAN_TYPE = "plan_type";
    private static final String DISCOUNT_PLAN_CUSTOMER_ON = "customer_on";
    private static final String DISCOUNT_VALUE_TYPE = "value_type";
    private static final String DISCOUNT_PLAN_IS_ENABLE = "is_enable";

    //Discount Plan Product Table
    private static final String TABLE_DISCOUNT_PLAN_PRODUCT = "Discount_plan_product";
    private static final String DISCOUNT_PLAN_PRODUCT_CODE = "product_code";
    private static final String DISCOUNT_PLAN_PRODUCT_IS_ENABLE = "is_enable";

    //Discount Plan Customer Table
    private static final String TABLE_DISCOUNT_PLAN_CUSTOMER = "Discount_plan_customer";
    private static final String DISCOUNT_PLAN_CUSTOMER_ID = "customer_id";


    //Discount Plan Days Table
    private static final String TABLE_DISCOUNT_PLAN_DAYS = "Discount_plan_days";
    private static final String DISCOUNT_PLAN_DAY_ID = "day_id";
    private static final String DISCOUNT_PLAN_DAY_NAME = "day_name";
    private static final String DISCOUNT_PLAN_START_TIME = "start_time";
    private static final String DISCOUNT_PLAN_END_TIME = "end_time";
    private static final String DISCOUNT_PLAN_DAY_IS_ENABLE = "is_enable";


    /**
     * The literal repeats the values of TABLE_DISCOUNT_PLAN_CUSTOMER and DISCOUNT_PLAN_CUSTOMER_ID
     * instead of using them, so those constants and this text must be kept in agreement by hand.
     * UNIQUE(customer_id, plan_id) allows a customer to join a plan only once. is_enable is
     * INTEGER here but TEXT '1' in the product and days tables.
     */
    String CREATE_CUSTOMER_DISCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS Discount_plan_customer(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "customer_id TEXT DEFAULT ''," +
            "plan_id TEXT DEFAULT ''," +
            "is_enable INTEGER DEFAULT 1," +
            "create_date TEXT DEFAULT ''," +
            "UNIQUE(customer_id,plan_id));";


    /**
     * The table holds only an AUTOINCREMENT id, so each insert yields the next number.
     * AUTOINCREMENT makes SQLite track the highest id in sqlite_sequence and never reuse one. With
     * ids 1, 2 and 3, deleting 3 still gives 4 on the next insert.
     */
    String CREATE_INVOICE_LINE_NO_TABLE = "CREATE TABLE IF NOT EXISTS OrderLineNo(id INTEGER PRIMARY KEY AUTOINCREMENT);";
    /**
     * There is no UNIQUE constraint, so the same plan_id can be stored more than once for one
     * order_id and row_id. Any deduplication has to happen before insert. line_discount_total
     * defaults to '0' and discount_ref to '1', both as text.
     */
    String CREATE_TABLE_ORDER_DISCOUNT = "CREATE TABLE IF NOT EXISTS OrderDiscount(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "order_id TEXT DEFAULT ''," +
            "plan_id TEXT DEFAULT ''," +
            "plan_name TEXT DEFAULT ''," +
            "row_id TEXT DEFAULT ''," +
            "discount_type TEXT DEFAULT ''," +
            "discount_value TEXT DEFAULT ''," +
            "line_discount_total TEXT DEFAULT '0'," +
            "apply_to_invoice INTEGER DEFAULT 0," +
            "customer_on INTEGER DEFAULT 0," +
            "discount_ref TEXT DEFAULT '1');";

    /**
     * Same columns and defaults as OrderDiscount, kept as its own literal. Changes must be made to
     * both.
     */
    String CREATE_TABLE_ORDER_DISCOUNT_TEMP = "CREATE TABLE IF NOT EXISTS OrderDiscountTemp(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "order_id TEXT DEFAULT ''," +
            "plan_id TEXT DEFAULT ''," +
            "plan_name TEXT DEFAULT ''," +
            "row_id TEXT DEFAULT ''," +
            "discount_type TEXT DEFAULT ''," +
            "discount_value TEXT DEFAULT ''," +
            "line_discount_total TEXT DEFAULT '0'," +
            "apply_to_invoice INTEGER DEFAULT 0," +
            "customer_on INTEGER DEFAULT 0," +
            "discount_ref TEXT DEFAULT '1');";

    /**
     * UNIQUE(product_code, plan_id) lets a product be linked to a plan only once. The blank lines
     * inside the concatenation do not affect the SQL.
     */
    String CREATE_DISCOUNT_PLAN_PRODUCT = "CREATE TABLE IF NOT EXISTS Discount_plan_product(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT DEFAULT ''," +
            "plan_id TEXT DEFAULT ''," +
            "create_date TEXT DEFAULT ''," +
            "is_enable TEXT DEFAULT '1'," +


            "UNIQUE(product_code,plan_id));";


    /**
     * Unlike the literal statements above, this one is built from the constants. Renaming a
     * constant changes the column name in newly created tables, but tables that already exist keep
     * the old name because of IF NOT EXISTS. UNIQUE(day_id, plan_id) allows one row per day per
     * plan.
     */
    String CREATE_TABLE_DISCOUNT_PLAN_DAYS = "CREATE TABLE IF NOT EXISTS " + TABLE_DISCOUNT_PLAN_DAYS + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            DISCOUNT_PLAN_ID + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_DAY_ID + " TEXT DEFAULT ''," +
            CREATE_DATE + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_DAY_NAME + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_START_TIME + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_END_TIME + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_DAY_IS_ENABLE + " TEXT DEFAULT '1'," +
            "UNIQUE(" + DISCOUNT_PLAN_DAY_ID + "," + DISCOUNT_PLAN_ID + "));";


    /**
     * plan_id is UNIQUE but has neither NOT NULL nor a default. SQLite treats NULLs as distinct,
     * so any number of rows may have a NULL plan_id. A repeated non-null plan_id violates the
     * constraint. The tables that refer to plan_id store it as TEXT defaulting to '', which never
     * matches a NULL here.
     */
    String CREATE_TABLE_DISCOUNT_PLAN = "CREATE TABLE IF NOT EXISTS " + TABLE_DISCOUNT_PLAN + "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            DISCOUNT_PLAN_ID + " TEXT UNIQUE," +
            DISCOUNT_PLAN_NAME + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_START_DATE + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_END_DATE + " TEXT DEFAULT ''," +
            DISCOUNT_APPLY_TO_INVOICE + " INTEGER DEFAULT 0," +
            DISCOUNT_PLAN_TYPE + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_CUSTOMER_ON + " TEXT DEFAULT '0'," +
            DISCOUNT_VALUE_TYPE + " TEXT DEFAULT ''," +
            DISCOUNT_VALUE + " TEXT DEFAULT ''," +
            CREATE_DATE + " TEXT DEFAULT ''," +
            DISCOUNT_PLAN_IS_ENABLE + " TEXT DEFAULT '1');";

}
