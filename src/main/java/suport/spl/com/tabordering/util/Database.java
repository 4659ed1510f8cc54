/*
 * Keeps the ordering app's local SQLite store: it creates and migrates the schema, then offers one
 * method per read or write over products, categories, add-ons, orders and their lines, discounts,
 * combos, customers, printers and terminal settings. Lines of the order being entered live in
 * temp_table and its temp companion tables, while saved lines live in bucket and the matching
 * non-temp tables; getCancelBucketItem and getUpdatedTempItem compare the two to find removed and
 * new lines. Most methods open the shared handle through DatabaseManager, run their SQL and call
 * closeDatabase before returning, so calls that nest, such as finishOrder calling getTabId, each
 * open and close in turn.
 */
package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.adpter.GetTaxData;
import suport.spl.com.tabordering.adpter.TabDetail;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.AddonGroups;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Customer;
import suport.spl.com.tabordering.model.DeleteData;
import suport.spl.com.tabordering.model.Discount;
import suport.spl.com.tabordering.model.DiscountData;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;
import suport.spl.com.tabordering.model.FinishOrder;
import suport.spl.com.tabordering.model.GetStockData;
import suport.spl.com.tabordering.model.InvoiceDiscount;
import suport.spl.com.tabordering.model.ListnameQty;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.OrderDestinationAdapter;
import suport.spl.com.tabordering.model.POSupload;
import suport.spl.com.tabordering.model.Pool;
import suport.spl.com.tabordering.model.PoolItem;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.model.ProductIcon;
import suport.spl.com.tabordering.model.Profile;
import suport.spl.com.tabordering.model.QueryResultAdapter;
import suport.spl.com.tabordering.model.Terminal;

/**
 * Extends SQLiteOpenHelper: Android calls onCreate when the database file does not exist yet and
 * onUpgrade when the file's stored version is below DATABASE_VERSION. Every other method is a
 * plain instance call that reaches the database through DatabaseManager.getInstance(this) and
 * pairs openDatabase with closeDatabase before it returns.
 */
public class Database extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 15;

    // Database Name
    private static final String DATABASE_NAME = "sales_pay_suport";

    /**
     * Names the key_time column that orders, Tax and table_exp_orderID all carry. The order and
     * expanded-id queries wrap it in date(), which yields NULL for text SQLite cannot read as a
     * date, so such rows drop out of every date filter.
     */
    private static final String KEY_TIMESTAMP = "key_time";

    private static final String TABLE_TAX = "Tax";
    /**
     * Despite the TABLE_ prefix this holds the userName column of Users, the same text as
     * USER_LOGNAME.
     */
    private static final String TABLE_USERNAME = "userName";
    private static final String USER_TABLE_NAME = "Users";
    private static final String USER_PASS = "userPass";
    private static final String USER_ID = "user_id";
    /**
     * Same value as USER_PASS; both name the userPass column of Users.
     */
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
     * Holds user_id, the same text as USER_ID; no CREATE string in this class makes a table with
     * this name.
     */
    private static final String TABLE_APPKEY = "user_id";
    private static final String TABLE_EXP_ORDER_ID = "table_exp_orderID";
    private static final String TABLE_KOT_NOTES = "kotnotes";
    private static final String TABLE_IS_EDIT_ = "IsEdit";
    /**
     * Same text as TABLE_IS_EDIT_: the IsEdit table also has a column named IsEdit, which
     * getIsEdit_EditOrNot reads.
     */
    private static final String TABLE_EDIT_ORDER = "IsEdit";
    private static final String TABLE_IS_EDIT_ORDER_ID = "orderid";
    /**
     * Names temp_table.is_newItem. addTemp fills it from BucketItem.catchIsEditOrnot, and
     * checkIsEditUseOrderId and isIncreaseQty only consider rows where it is 0.
     */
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

    /**
     * row_id is the line number that ties an order line in temp_table or bucket to the add-on,
     * combo-pick and line-discount rows stored for it, which repeat the same number in their own
     * row_id column.
     */
    private static final String ROW_ID = "row_id";
    private static final String COMBO_CODE = "combo_code";
    private static final String CATEGORY_ID = "category_id";
    /**
     * The schema spells these columns catergory and sub_catergory; every query in this class uses
     * that spelling, so a correctly spelled name would match no column.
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
    /**
     * Only SelectedComboItem has this column; SelectedTempComboItem lacks it, so the temp combo
     * readers never see a separate quantity.
     */
    private static final String SEPERATE_ITEM_QTY = "seperate_item_qty";
    private static final String QUANTITY_CHANGE = "quantity_change";
    private static final String TAX_CODE = "taxCode";
    private static final String TAX_VALUE = "taxValue";
    private static final String DATE_TIME = "date_time";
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
     * Same text as STATUS. Several tables have a status column and its meaning differs per table:
     * product lists show status 1, while category, sub-category, add-on and customer lists show
     * status 0.
     */
    private static final String TAX_STATUS = "status";
    private static final String PRICE = "price";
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
    /**
     * Spelled discription in customer_table; addCustomer, updateCustomer and the customer readers
     * all use that spelling.
     */
    private static final String DESCRIPTION = "discription";
    private static final String TARGET_NAME = "target_name";
    private static final String TARGET_ID = "target_id";
    /**
     * Same text as TARGET_ID; both name target_table.target_id.
     */
    private static final String TARGET_TABLE_ID = "target_id";
    private static final String TARGET_TYPE = "target_type";
    private static final String TARGET_PRINTER_IP = "target_printer_ip";
    /**
     * Spelled target_devide_id in target_table, which is how addKotTarget writes it.
     */
    private static final String TARGET_DEVICE_ID = "target_devide_id";
    private static final String TARGET_CREATE_DATE = "target_create_date";
    /**
     * Spelled exprie_mode in product, as the version 7 upgrade block and onCreate add it.
     */
    private static final String EXPIRE_MODE = "exprie_mode";
    private static final String ANDROID_VERSION = "android_version";
    private static final String DB_UPLOAD_URL = "db_upload_url";
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String LOCATION_ID = "location_id";
    /**
     * isBackup column of ExternalPrinter; updatePrinters, updatePrinterEnable and
     * dissableAllPrinter set it back to 0 whenever they write a printer.
     */
    private static final String IS_BACKUP_DATA = "isBackup";


    private static final String TABLE_STOCK_CONTROL = "stock_control";
    private static final String BARCODE = "barcode";
    private static final String STOCK_CONTROLL_AVAILBLE = "stock_controll_availble";
    private static final String STOCK_NOT_AVAILBLE = "stock_not_availble";
    private static final String SAFTY_LEVEL = "safty_level";
    private static final String MAX_QUANTITY = "max_quantity";
    private static final String DEFUALT_COST = "defualt_cost";
    private static final String EFECTIVE_DATE = "efective_date";
    /**
     * app_info.db_version, filled by insertVersionData from the schema version that the open
     * handle reports.
     */
    private static final String DB_VERSION = "db_version";
    private static final String COMBO_NAME = "combo_name";
    private static final String COMBO_UNIT_PRICE = "combo_unit_price";
    private static final String KEY_ID = "id";
    private static final String USER_LOGNAME = "userName";


    // orders table columns
    private static final String UNIQUE_ID = "unique_id";
    private static final String TARGET_PRINTER_TYPE = "target_printer_type";
    /**
     * Table with only an id column. getLineNo reads its MAX(id) and inserts the next value, so the
     * table acts as a line-number counter that survives restarts of the app.
     */
    private static final String TABLE_ORDER_LINE_NO = "OrderLineNo";

    // product table columns
    private static final String PRODUCT_PRICE = "price";
    private static final String PRODUCT_IMAGE = "image";
    private static final String IMAGE_NAME = "image_name";
    private static final String IMAGE_PATH = "image_path";
    private static final String IMAGE_URL = "image_url";
    private static final String IS_COMBO = "is_combo";
    /**
     * product.price_change, added with default '0' by the version 7 block and by onCreate.
     */
    private static final String PRICE_CHANGHE = "price_change";
    private static final String MEASUREMENT = "measurement";
    private static final String TERMINAL_MASTERKEY = "masterkey";

    //product images table columns
    private static final String PRODUCT_IMG_ID = "productimgsid";
    private static final String PRODUCT_IMG_NAME = "product_image";
    private static final String PRODUCT_IMG_CODE = "product_code";
    private static final String PRODUCT_IMG_IS_ENABLE = "is_enable";

    /**
     * QueryResult.execute_time, stored exactly as the caller passes it to addQueryResult.
     */
    private static final String QUERY_EXECUTE_TIME = "execute_time";
    private static final String TABLE_ID = "table_id";
    /**
     * Same text as TABLE_ID: both name the table_id column used by orders, selected_table and
     * SelectedReservation.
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
    /**
     * bucket.kot_finish, set per kitchen target by updateFinishedKOT and tested by checkAllFinish.
     */
    private static final String KOT_FINISH = "kot_finish";
    private static final String KOT_TARGET_TABLE = "target_table";
    private static final String PRODUCT_NOTES = "product_notes";
    private static final String IS_ORDER_FINISHED = "is_order_finished";
    private static final String IS_ORDER_CANCEL = "is_order_cancel";
    private static final String IS_ITEM_CANCEL = "is_item_cancel";
    private static final String IS_ITEM_NEW = "is_item_new";
    private static final String SELECT_QTY = "select_qty";
    /**
     * Spelled quique_stock_add in product, as the version 7 block adds it.
     */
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
    /**
     * Spelled adoon_image in table_addon; updateAddonImages is the method that writes it.
     */
    private static final String ADDON_IMAGE = "adoon_image";

    private static final String QUERY_ERROR = "error";
    /**
     * Spelled effected_count in QueryResult; it holds the count produced by queryExecute and later
     * stored by addQueryResult.
     */
    private static final String QUERY_AFFECTED_COUNT = "effected_count";
    private static final String SSID = "ssid";

    /**
     * is_enable appears in many tables. In ExternalPrinter a value of 1 marks the printer that
     * getPrinterPath, getPrinterConnectionType and updatePrinterPath act on.
     */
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
    /**
     * The profile flag column is literally named invItemNo; getProfileData reads it with getInt.
     */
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
    /**
     * Column of OrderDiscount and OrderDiscountTemp, default '1'. deleteInvoicePlanDiscountTemp
     * removes order-level temp rows whose discount_ref equals Utility.INVOICE_AUTO_DISCOUNT.
     */
    private static final String DISCOUNT_REF = "discount_ref";
    /**
     * Holds the amount a discount row works out to, as opposed to discount_value, which holds the
     * entered rate or amount; getTotalLineDiscount adds this value for line rows.
     */
    private static final String LINE_DISCOUNT_TOTAL = "line_discount_total";
    private static final String VERSION_CODE = "version_code";
    private static final String VERSION_NAME = "version_name";

    /**
     * kot_target of bucket and temp_table. An empty string means the line has no kitchen target,
     * which getCancelBucketItem turns into isKOT 0.
     */
    private static final String BUCKET_KOT_TARGET = "kot_target";
    private static final String NUMER_OF_POOL = "number_of_pool";

    private static final String POOL_ID = "pool_id";
    private static final String POOL_NAME = "pool_name";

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
     * Add-ons chosen for saved order lines. UNIQUE(addon_code,row_id,order_id) makes
     * addOrderAddon's replace overwrite the same add-on on the same line of the same order rather
     * than add a second row. Every column is TEXT, so prices and quantities are read back through
     * getDouble.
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
     * Same layout as TableOrderItemAddon for the order being entered. addOrderAddonTemp writes it,
     * clearAddonTemp empties it, and isIncreaseQty checks it to decide whether a line's quantity
     * may simply be raised.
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
     * Links discount plans to customers. UNIQUE(customer_id,plan_id) keeps addCustomerDiscount's
     * replace to one row per pair, and the LEFT JOINs in the plan queries read customer_id from
     * here.
     */
    String CREATE_CUSTOMER_DISCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS Discount_plan_customer(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "customer_id TEXT DEFAULT ''," +
            "plan_id TEXT DEFAULT ''," +
            "is_enable INTEGER DEFAULT 1," +
            "create_date TEXT DEFAULT ''," +
            "UNIQUE(customer_id,plan_id));";


    /**
     * Only an auto-increment id; getLineNo uses the stored ids as a counter.
     */
    String CREATE_INVOICE_LINE_NO_TABLE = "CREATE TABLE IF NOT EXISTS OrderLineNo(id INTEGER PRIMARY KEY AUTOINCREMENT);";
    /**
     * Discounts saved with an order. row_id '' marks an order-level row and a line number marks a
     * line row. With no UNIQUE column besides id, addInvoiceDiscount's replace always inserts a
     * new row.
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
     * Discounts of the order being entered, same layout as OrderDiscount. row_id '' is an
     * order-level row, and plan_id '' marks a row not tied to any plan, which
     * getCustomeLineDiscountFromTemp looks for.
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
     * Products a plan applies to. With UNIQUE(product_code,plan_id) and the id that
     * addDiscountPlanProduct also supplies, its replace can remove up to two old rows: one
     * clashing on id and one on the pair.
     */
    String CREATE_DISCOUNT_PLAN_PRODUCT = "CREATE TABLE IF NOT EXISTS Discount_plan_product(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT DEFAULT ''," +
            "plan_id TEXT DEFAULT ''," +
            "create_date TEXT DEFAULT ''," +
            "is_enable TEXT DEFAULT '1'," +


            "UNIQUE(product_code,plan_id));";


    /**
     * One row per weekday of a plan. day_id is compared with strftime('%w','now'), so it must hold
     * 0 for Sunday up to 6 for Saturday. start_time and end_time are compared as text, so all
     * times need one zero-padded format: '09:00' sorts before '17:30', but '9:00' sorts after it.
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
     * plan_id is UNIQUE, so addDiscountPlane's replace swaps a plan in place. start_date and
     * end_date are compared as text against the date argument of the plan queries, and an end_date
     * of '' means the plan has no end.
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


    /**
     * Products picked for the pools of a combo line on saved orders. row_id is the combo line's
     * number, and seperate_item_qty can be changed later through updateSelectedComboItem. There is
     * no UNIQUE constraint, so each addSelectedComboItem call adds a row.
     */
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
     * Temp counterpart of SelectedComboItem, without seperate_item_qty, filled while a combo line
     * is being built; resetComboTemp empties it and deleteComboItem(line, true) clears one line.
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
     * Pools of a combo, one row per (pool_id, combo_code). select_qty is read back with getDouble
     * by getAllPoolsByComboId.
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
     * Products allowed in a pool. The three-column UNIQUE makes addPoolItemData's replace leave
     * one row for the same product, pool and combo; addPoolItemData never writes qty.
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
     * order_id is UNIQUE and table_id holds a comma-separated list of tables, which
     * checkSelectedTable splits; resetComboSelectedtable empties the table.
     */
    private String CREATE_TABLE_SELECTED_TABLE
            ="CREATE TABLE IF NOT EXISTS selected_table("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"order_id TEXT UNIQUE,"
            +"unique_id TEXT DEFAULT '',"
            +"table_id TEXT DEFAULT '' "
            +");";

    /**
     * One row per table per order unique id: UNIQUE(unique_id,table_id). addSelectedTable rewrites
     * an order's rows here, and the two table-list queries join table_id to OrderDestination.name.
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



    /**
     * addNetworkData always writes id 1, so the table holds at most one row, which getSSID reads.
     */
    private String CREATE_MY_NETWORK_TABLE
            ="CREATE TABLE IF NOT EXISTS network_table("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"ssid TEXT DEFAULT '',"
            +"ip TEXT DEFAULT '',"
            +"date_time TEXT DEFAULT ''"
            +");";






    /**
     * Free-form log text per order. Nothing is unique, so an order can gather many rows until
     * clearOrderLogData removes those two or more days old.
     */
    private String CREATE_ORDER_LOG_TABLE
            ="CREATE TABLE IF NOT EXISTS OrderLog("
            +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"data TEXT,"
            +"order_id INTEGER,"
            +"date_time TEXT"
            +");";




    /**
     * taxCode is UNIQUE. Only rows with status 0 are counted by getVatData, getProductTaxSum and
     * the version 13 migration, and key_time is filled by SQLite when a row is inserted without
     * it.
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
     * Holds only the base columns. onCreate and the upgrade blocks add the rest (stock, tax, demo,
     * combo and ingredient columns) by ALTER TABLE, so a new product column needs an ALTER in both
     * places.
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
     * Saved lines of orders, one row per line. id is INTEGER PRIMARY KEY without AUTOINCREMENT, so
     * SQLite may hand out again the id of a deleted highest row. price, taxValue, the discount
     * columns and kot_finish come from later ALTERs.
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
     * Lines of the order being entered or edited: bucket's shape plus bucket_id and is_newItem.
     * clearTemp empties it, and the cancel and update queries compare it with bucket.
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

    /**
     * Receives one quantity total per order and product from removeDublicateInBucket.
     */
    private String CREATE_FILTED_BUCKET_TABLE
            ="CREATE TABLE IF NOT EXISTS filted_buket(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT," +
            "order_id INTEGER," +
            "qty TEXT DEFAULT '0');";

    /**
     * UNIQUE(sub_catergory,catergory) lets the same sub-category name exist under different
     * categories while addSubCatergory ignores a repeated pair. getSubCategoryList reads column
     * position 1, so sub_catergory must stay the second column.
     */
    private String CREATE_SUB_CATAGORY_TABLE
            ="CREATE TABLE IF NOT EXISTS sub_category_table(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sub_catergory TEXT," +
            "catergory TEXT," +
            "status INTEGER DEFAULT 0, "+
            "UNIQUE(sub_catergory,catergory));";

    /**
     * catergory is UNIQUE, so addCatergory skips a name that already exists; status 0 is the value
     * getAllCategoryList shows.
     */
    private String CREATE_CATAGORY_TABLE
            ="CREATE TABLE IF NOT EXISTS category(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "status INTEGER DEFAULT 0,"+
            "catergory TEXT UNIQUE);";

    /**
     * id comes from the caller through addOrder rather than from SQLite. status '0' marks an order
     * still open, which getIncompleteOrderId looks for, and finishOrder sets it to
     * Salesplay.BUCKET_SATUS_FINISH.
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

    /**
     * Tables or destinations keyed by their UNIQUE name. getOrder joins orders.table_id to name,
     * and the table-list queries join SelectedReservation.table_id to it.
     */
    private String CREATE_ORDER_DESTINATION_TABLE
            ="CREATE TABLE IF NOT EXISTS OrderDestination(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT UNIQUE," +
            "description TEXT," +
            "type TEXT," +
            "is_enable INTEGER DEFAULT 0 );";

    /**
     * userName is UNIQUE, so insertusers' replace rewrites a user by name; is_enable 1 marks the
     * user getLoginUser returns.
     */
    private String CREATE_INSERT_USERS_TABLE
            ="CREATE TABLE IF NOT EXISTS Users(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userName TEXT UNIQUE," +
            "userPass TEXT," +
            "u_full_name TEXT," +
            "is_enable INTEGER DEFAULT '0');";

    /**
     * One image row per product code. Rows with is_enable 0 are the ones getIconList,
     * checkDonloadedImages and getImageIsDownLoad report, and updateProductImg sets 1.
     */
    private String CREATE_PRODUCT_IMGS
            ="CREATE TABLE IF NOT EXISTS productimgs(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT UNIQUE," +
            "url TEXT DEFAULT ''," +
            "path TEXT DEFAULT ''," +
            "product_image TEXT," +
            "is_enable INTEGER DEFAULT '0');";

    /**
     * kot_note is UNIQUE; addTableNotes replaces by the note text and getkotnotes lists the notes.
     */
    private String CREATE_KOT_NOTES
            ="CREATE TABLE IF NOT EXISTS kotnotes(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "kot_note TEXT UNIQUE," +
            "status INTEGER DEFAULT 0," +
            "is_enable INTEGER DEFAULT '0' );";

    /**
     * Kitchen targets keyed by the UNIQUE target_id; status is the field deleteKotTarget writes.
     */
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
    /**
     * No UNIQUE column: addTerminals inserts, and every reader takes the first row, so the table
     * is treated as holding this device's single record.
     */
    private String CREATE_TARMINALS
            ="CREATE TABLE IF NOT EXISTS Terminal(id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "tabkey TEXT ," +
            "tab_name TEXT ," +
            "masterkey TEXT ," +
            "pos_terminalIp TEXT ," +
            "datetime TEXT ," +
            "tab_id TEXT  );";

    /**
     * Maps an order id to its per-day sequence number; getExpandedOrderId reads the newest row for
     * a date to compute the next one.
     */
    private String CREATE_EXP_ORDER_ID_TABLE
            ="CREATE TABLE IF NOT EXISTS table_exp_orderID(id INTEGER PRIMARY KEY," +
            "key_time TEXT," +
            "expanded_order_id TEXT);";
    /**
     * id is UNIQUE rather than a primary key; addIseditItem always writes id 1, so the table holds
     * one row carrying the edit flag and order id.
     */
    private String CREATE_IS_EDIT_TABLE
            ="CREATE TABLE IF NOT EXISTS IsEdit(id INTEGER UNIQUE," +
            "orderid INTEGER," +
            "IsEdit INTEGER DEFAULT 0 );";

    /**
     * addon_code is UNIQUE; addAddon's replace therefore resets columns it does not supply, such
     * as adoon_image and status.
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

    /**
     * Direct links between add-ons and products, one per pair; getAddonsByProductCode joins
     * through it.
     */
    private String CREATE_TABLE_PRODUCT_ADDONS
            ="CREATE TABLE IF NOT EXISTS ProductAddons(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_code TEXT  DEFAULT ''," +
            "product_code TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1" +
            ",UNIQUE(addon_code,product_code));";

    /**
     * addon_group_id is UNIQUE, so addAddonGroups replaces a group by id.
     */
    private String CREATE_TABLE_ADDON_GROUP
            ="CREATE TABLE IF NOT EXISTS AddonGroup(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_group_id TEXT UNIQUE," +
            "addon_group_name TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1);";

    /**
     * Members of an add-on group, one row per (group, add-on); getAddonsByGroupId joins through
     * it.
     */
    private String CREATE_TABLE_ADDON_GROUP_ADDONS
            ="CREATE TABLE IF NOT EXISTS AddonGroupAddons(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_group_id TEXT DEFAULT ''," +
            "addon_code TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1" +
            " , UNIQUE(addon_group_id,addon_code));";

    /**
     * Add-on groups offered for a product, one row per (group, product);
     * getAddonGroupsByProductCode joins through it.
     */
    private String CREATE_TABLE_ADDON_GROUP_PRODUCTS
            ="CREATE TABLE IF NOT EXISTS AddonGroupProduct(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "addon_group_id TEXT DEFAULT ''," +
            "product_code TEXT DEFAULT ''," +
            "status INTEGER DEFAULT 1" +
            ", UNIQUE(addon_group_id,product_code));";

    /**
     * Configured printers. is_enable 1 marks the active printer, and updatePrinterEnable keeps at
     * most one enabled when it enables one.
     */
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
     * Single business profile: addProfileData always writes id 1. protal_user_name is UNIQUE with
     * default '', which every row written here shares; the print flags and decimal_places come
     * from ALTERs.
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
     * On-hand quantity per product code; updateInhandQty replaces by the UNIQUE product_code.
     */
    private String CREATE_STOCK_CONTROL_TABLE
            ="CREATE TABLE IF NOT EXISTS stock_control(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_code TEXT UNIQUE," +
            "inhandqty TEXT DEFAULT '0');";


    /**
     * Single row with id 1 written by addDbUploadUrl and read by getDbUploadUrl.
     */
    private String CREATE_TABLE_SALES_INFO
            ="CREATE TABLE IF NOT EXISTS sales_info("
            +"id INTEGER PRIMARY KEY,"
            +"db_upload_url TEXT DEFAULT '');";


    /**
     * Results of queryExecute waiting to be reported; query_id is UNIQUE, so addQueryResult keeps
     * only the first result per id.
     */
    private String CREATE_QUERY_RESULT_TABLE
            ="CREATE TABLE IF NOT EXISTS QueryResult("+
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "query_id TEXT UNIQUE," +
            "error TEXT," +
            "effected_count LONG," +
            "execute_time TEXT);";


    /**
     * customer_unique_reference is UNIQUE; status 0 marks the customers getCustomers lists and
     * deleteCustomer changes it. The version 12 block drops and recreates this table.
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
     * Scheduled price changes: updatePrice applies rows whose efective_date is today or earlier,
     * and clearPiceUpdate then deletes them.
     */
    private String CREATE_PRICE_UPDATE_TABLE=
            "CREATE TABLE IF NOT EXISTS price_update("
                    +"id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    +"product_id TEXT,"
                    +"price TEXT DEFAULT '0.00',"
                    +"efective_date DATE);";


    /**
     * Kept so onUpgrade can read the FCM token from SharedPreferences during the version 12 step.
     */
    private Context context;

    /**
     * Registers the file sales_pay_suport at DATABASE_VERSION with the default cursor factory;
     * SQLiteOpenHelper opens nothing until a handle is first requested, which is when onCreate or
     * onUpgrade runs.
     */
    public Database(Context context) {
        super(context, "sales_pay_suport", null, DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Runs once on a fresh install. It builds every table from the CREATE strings and then issues
     * the same ALTER TABLE statements the upgrade blocks use, so new and upgraded installs end
     * with identical columns. Each ALTER must follow the CREATE of its table, and no ALTER may add
     * a column already in that table's CREATE string, since SQLite rejects a duplicate column and
     * the exception stops creation.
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

        // Terminal, temp_table and product get these columns by ALTER, matching the version 4 and
        // 5 upgrade blocks, instead of through their CREATE strings.
        db.execSQL("ALTER TABLE Terminal ADD COLUMN pos_terminal_currency TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE temp_table ADD COLUMN stock_not_availble TEXT DEFAULT '0'");
        db.execSQL("ALTER TABLE product ADD COLUMN stock_controll_availble TEXT DEFAULT '0'");
        db.execSQL("ALTER TABLE product ADD COLUMN measurement TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE product ADD COLUMN vat_product INTEGER DEFAULT 0");

        db.execSQL(CREATE_IS_PROFILE);

        db.execSQL(CREATE_STOCK_CONTROL_TABLE);

        db.execSQL(CREATE_TAX_TABLE);

        // CREATE_IS_PROFILE must have run before these profile print-flag columns can be added.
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

        // orders.customer, the column updateCustomerId, updateOrder and finishOrder write.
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

        // kot_finish starts at '0' for each saved line; updateFinishedKOT changes it per target.
        db.execSQL("ALTER TABLE bucket ADD COLUMN kot_finish TEXT DEFAULT '0'");

        db.execSQL(CREATE_MY_NETWORK_TABLE);
        db.execSQL("ALTER TABLE Terminal ADD COLUMN firebase_token TEXT DEFAULT '0'");

        // The discount columns default to type '1' and value '0' on temp_table, bucket and orders
        // alike.
        db.execSQL("ALTER TABLE temp_table ADD COLUMN discount_type TEXT DEFAULT '1'");

        db.execSQL("ALTER TABLE temp_table ADD COLUMN discount_value TEXT DEFAULT '0'");

        db.execSQL("ALTER TABLE bucket ADD COLUMN discount_type TEXT DEFAULT '1'");

        db.execSQL("ALTER TABLE bucket ADD COLUMN discount_value TEXT DEFAULT '0'");

        db.execSQL(CREATE_TABLE_APP_INFO);

        db.execSQL("ALTER TABLE orders ADD COLUMN discount_type TEXT DEFAULT '1'");

        db.execSQL("ALTER TABLE orders ADD COLUMN discount_value TEXT DEFAULT '0'");

        // These statements mirror the version 13 upgrade block: selected tables, pools, combo
        // picks, discount plans, line numbers and order add-ons.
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
        // price and taxValue are DOUBLE on both line tables; addBucket(BucketItem) and addTemp
        // fill them.
        db.execSQL("ALTER TABLE temp_table ADD COLUMN price DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE temp_table ADD COLUMN taxValue DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE bucket ADD COLUMN price DOUBLE DEFAULT 0");
        db.execSQL("ALTER TABLE bucket ADD COLUMN taxValue DOUBLE DEFAULT 0");

        // Mirrors the version 14 block: terminal location and the ingredient flag that the product
        // lists filter on.
        db.execSQL("ALTER TABLE Terminal ADD COLUMN location_id TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE product ADD COLUMN is_ingredient INTEGER DEFAULT 0");

        // Mirrors the version 15 block.
        db.execSQL(CREATE_TABLE_SELECTED_RESERVATION);


    }

    /**
     * Each block runs when the stored version is below its number, in ascending order, so
     * upgrading from version 9 runs the blocks for 10 through 15 and skips the rest. An ALTER that
     * adds an existing column throws and the upgrade does not complete, so a statement must never
     * be repeated in a later block.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Version 4 step: add-on table and columns, line row ids, image url and path, product
        // status, terminal currency, and the printer and profile tables.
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

            db.execSQL("ALTER TABLE Terminal ADD COLUMN pos_terminal_currency TEXT DEFAULT ''");


            //Table for Printer
            db.execSQL(CREATE_TABLE_PRINTER);

            //Table for Profile
            db.execSQL(CREATE_IS_PROFILE);

            db.execSQL("ALTER TABLE product ADD COLUMN barcode TEXT DEFAULT ''");
        }


        // Version 5 step: stock control, measurement, VAT flag, the Tax table and the profile
        // print flags.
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

        // Version 6 step: demo and quantity-change flags, query results, customers, price updates
        // and decimal_places with default '2'.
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

        // Version 7 step: product notes, tax codes and stock settings, all stored as TEXT.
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

        // Version 8 step: the order log table.
        if (oldVersion < 8) {
            db.execSQL(CREATE_ORDER_LOG_TABLE);
        }

        // Version 9 step: per-line kitchen finish flag, network table and the firebase_token
        // column of Terminal.
        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE bucket ADD COLUMN kot_finish TEXT DEFAULT '0'");
            db.execSQL(CREATE_MY_NETWORK_TABLE);

            db.execSQL("ALTER TABLE Terminal ADD COLUMN firebase_token TEXT DEFAULT '0'");


        }
        // Version 10 step: line discount columns on temp_table and bucket.
        if (oldVersion < 10) {

            db.execSQL("ALTER TABLE temp_table ADD COLUMN discount_type TEXT DEFAULT '1'");

            db.execSQL("ALTER TABLE temp_table ADD COLUMN discount_value TEXT DEFAULT '0'");

            db.execSQL("ALTER TABLE bucket ADD COLUMN discount_type TEXT DEFAULT '1'");

            db.execSQL("ALTER TABLE bucket ADD COLUMN discount_value TEXT DEFAULT '0'");

        }
        // Version 11 step: app_info for version records.
        if (oldVersion < 11) {
            db.execSQL(CREATE_TABLE_APP_INFO);
        }

        // Version 12 step: order-level discount columns, terminal token copy and a rebuilt
        // customer table.
        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE orders ADD COLUMN discount_type TEXT DEFAULT '1'");
            db.execSQL("ALTER TABLE orders ADD COLUMN discount_value TEXT DEFAULT '0'");
            // The token stored under fcm_token in the FCM_TOKEN preferences, or the text No when
            // none is stored, goes into the Terminal row with id 1; the firebase_token column
            // exists from the version 9 step.
            SharedPreferences sharedPreferences = context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE);
            String firebase_token = sharedPreferences.getString("fcm_token", "No");

            String updateFireBaseToken = "UPDATE Terminal SET firebase_token = ? " + " WHERE " +
                    "id" + " = " + 1;
            db.execSQL(updateFireBaseToken, new Object[]{firebase_token});
            // Dropping customer_table discards every stored customer; the recreate uses the
            // current CREATE_TABLE_CUSTOMER, so the table gets all columns at once.
            String sql = "DROP TABLE " + "customer_table";
            db.execSQL(sql);
            db.execSQL(CREATE_TABLE_CUSTOMER);
        }
        // Version 13 step: combos, discount plans, line numbers, order add-ons and per-line price
        // and tax.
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
            // Runs last in this block because it reads product columns such as is_combo and writes
            // bucket.price and bucket.taxValue, all added just above.
            updateBucketPriceAndTax_Below_V13(db);
        }

        // Version 14 step: terminal location id and the ingredient flag.
        if (oldVersion < 14) {
            db.execSQL("ALTER TABLE Terminal ADD COLUMN location_id TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE product ADD COLUMN is_ingredient INTEGER DEFAULT 0");
        }

        // Version 15 step: table reservations.
        if (oldVersion < 15) {
            db.execSQL(CREATE_TABLE_SELECTED_RESERVATION);
        }
    }


    /**
     * Backfills bucket.price and bucket.taxValue for lines saved before version 13. For each
     * product with status 1 it sums the rates of its tax codes and writes that sum and the
     * product's current price into every bucket row with that product code. It works on the handle
     * given to onUpgrade instead of going through DatabaseManager.
     */
    public void updateBucketPriceAndTax_Below_V13(SQLiteDatabase db) {

        for (Product p: getProducts(db)){

            // one placeholder per code in "a,b" for the IN list below
            String[] codes = p.taxCode.split(",", -1);
            // For a taxCode of "A,B" the split gives two entries, so the IN list becomes "?,?"
            // bound to A and B. The limit of -1 keeps empty trailing entries, and an empty taxCode
            // still yields one placeholder bound to the empty string.
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < codes.length; i++) {
                if (i > 0) s.append(',');
                s.append('?');
            }

            // Stays 0 when the cursor has no row.
            double tax = 0;

            // Only tax rows with status 0 count; rates 15 and 10 for the two codes give 25. SUM
            // always returns one row, holding NULL when no code matches.
            Cursor c = db.rawQuery("SELECT SUM(taxValue) FROM Tax WHERE taxCode IN("+s+") AND status = 0",codes);
            if(c.getCount()>0) {
                c.moveToFirst();
                do {
                    tax = c.getDouble(0);
                } while(c.moveToNext());
            }
            c.close();

            ContentValues contentValues = new ContentValues();
            contentValues.put("taxValue", tax);
            contentValues.put("price",p.price);
            // Every bucket row of the product, in any order, gets the same price and tax;
            // sqlEscapeString quotes the code for the WHERE clause.
            long val = db.update("bucket", contentValues, "product_code = " + DatabaseUtils.sqlEscapeString(p.code),null);
            System.out.println("____updateBucketPriceAndTax_Below_V13___ "+val);
        }
    }

    /**
     * Lists products with status 1 through an already open handle, so the migration can call it
     * from inside onUpgrade; getProduct maps each row.
     */
    public List<Product> getProducts(SQLiteDatabase db) {
        System.out.println("hphphp 1");
        List<Product> bucketItems = new ArrayList<>();
        System.out.println("___db___ "+db);

        Cursor c = db.rawQuery("SELECT  *  FROM product WHERE status = 1", null);
        // The do-while runs only after getCount() confirms a first row, since moveToFirst on an
        // empty cursor leaves nothing to read.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                Product pr = getProduct(c);
                bucketItems.add(pr);

            } while (c.moveToNext());
        }

        c.close();
        System.out.println("hphphp 2");
        return bucketItems;
    }

    /**
     * Keeps a single network record: id is always 1, so replace overwrites the earlier ssid, ip
     * and date_time instead of adding a row.
     */
    public void addNetworkData(String ssid, String ip, String dateTime){

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
            cv.put("id", 1);
            cv.put("ssid", ssid);
            cv.put("ip", ip);
            cv.put("date_time", dateTime);
            db.replace("network_table", null, cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    /**
     * Records app and device details keyed on the UNIQUE version_name: the same version written
     * again replaces its row, while a new version name adds one. db_version is the version the
     * open handle reports, which equals DATABASE_VERSION once any upgrade has run.
     */
    public void insertVersionData(int version_code, String version_name,
            String model,String device,String brand,String android_version){

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("version_code", version_code);
        cv.put("version_name", version_name);
        cv.put("db_version",  db.getVersion());
        cv.put("model", model);
        cv.put("device", device);
        cv.put("brand", brand);
        cv.put("android_version", android_version);
        db.replace("app_info", null, cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    /**
     * Returns the ssid of the first row, or '' when the table is empty; do-while(false) runs the
     * body exactly once.
     */
    public String getSSID() {
        String ssid = "";
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery("SELECT ssid FROM network_table", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                ssid = c.getString(c.getColumnIndex("ssid"));
            } while (false);
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return ssid;
    }


    /**
     * Appends a log entry; nothing is replaced, so one order can gather many rows until
     * clearOrderLogData removes old ones.
     */
    public void addOrderLog(String orderid, String data, String date_time){

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
            cv.put("data", data);
            cv.put("order_id", orderid);
            cv.put("date_time", date_time);
            db.insert("OrderLog", null, cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    /**
     * The argument becomes the body of IN(...) as it stands, so it must already be a
     * comma-separated list of SQL values naming the query ids to drop.
     */
    public void deleteQueryData(String query_id){
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        db.execSQL("DELETE FROM QueryResult WHERE query_id IN("+query_id+")");
        DatabaseManager.getInstance(Database.this).closeDatabase();
    }
    /**
     * CONFLICT_IGNORE keeps the first result stored for a query_id; a second report for the same
     * id is dropped until deleteQueryData removes the first.
     */
    public void addQueryResult(String query_id, String error, long effected_count, String execute_time){
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("query_id", query_id);
        cv.put("error", error);
        cv.put("effected_count", effected_count);
        cv.put("execute_time", execute_time);
        db.insertWithOnConflict("QueryResult", null, cv,SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    /**
     * Lists every stored query result in table order, with effected_count read as a long.
     */
    public ArrayList<QueryResultAdapter> getQueryResultsList(){
        ArrayList<QueryResultAdapter> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        Cursor c = db.rawQuery("SELECT * FROM QueryResult",null);
        if(c.getCount() > 0){
            c.moveToFirst();
            do{
                String query_id = c.getString(c.getColumnIndex("query_id"));
                String error = c.getString(c.getColumnIndex("error"));
                long effected_count = c.getLong(c.getColumnIndex("effected_count"));
                String execute_time = c.getString(c.getColumnIndex("execute_time"));
                list.add(new QueryResultAdapter(query_id,error,effected_count,execute_time));
            }while(c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return list;
    }

    /**
     * Runs an arbitrary SQL statement and reports the outcome. After success, SELECT changes()
     * gives the rows changed by the most recent INSERT, UPDATE or DELETE on this connection, so a
     * SELECT or DDL statement reports the count left by an earlier change. On SQLException the
     * message goes into error and the count is 0; the result is returned to the caller, not
     * stored.
     */
    public QueryResultAdapter queryExecute(String query_id, String query){
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        long effected_count = 0;
        String error = "";

        try{
            db.execSQL(query);
            SQLiteStatement s = db.compileStatement("SELECT changes()");
            effected_count = s.simpleQueryForLong();
        }catch(SQLException e){
            error = e.toString();
            effected_count = 0;
        }

        QueryResultAdapter q = new QueryResultAdapter(query_id,error,effected_count);
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return q;
    }


    /**
     * Single settings row: id 1, so each call replaces the stored upload URL.
     */
    public void addDbUploadUrl(String db_upload_url)
    {
        SQLiteDatabase db=DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv= new ContentValues();
        cv.put("id",1);
        cv.put("db_upload_url",db_upload_url);
        db.replace("sales_info",null,cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();


    }

    /**
     * Returns the URL of row 1, or '' when addDbUploadUrl has never run.
     */
    public String getDbUploadUrl() {
        String db_upload_url = "";
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c= db.rawQuery("SELECT db_upload_url FROM sales_info WHERE id = 1", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                db_upload_url = c.getString(c.getColumnIndex("db_upload_url"));
            } while (false);
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return db_upload_url;
    }





    /**
     * Replace on the UNIQUE addon_code deletes and re-inserts the row, so columns not given here
     * (adoon_image, addon_cost, status, date_time) return to their defaults; an image set earlier
     * with updateAddonImages is cleared.
     */
    public void addAddon(Addon addon){
        SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("addon_code",addon.code);
        cv.put("addon_name",addon.name);
        cv.put("addon_price",addon.price);
        db.replace("table_addon", null, cv);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }


    /**
     * Keyed by the (addon_code, product_code) pair. replace returns -1 only on failure, so the
     * result is true whenever SQLite stored the row.
     */
    public boolean addProductAddon(String productCode,String addon_code, int status){
        SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("addon_code",addon_code);
        cv.put("product_code", productCode);
        cv.put("status",status);
        long id = db.replace("ProductAddons", null, cv);
        System.out.println("_____addProductAddon____ "+(id >= 0)+" - "+cv.toString());
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return id >= 0;

    }


   /**
    * Keyed by the UNIQUE addon_group_id; isEnable goes into status. Returns true unless SQLite
    * reported failure.
    */
   public boolean addAddonGroups(AddonGroups addonGroups){
       SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
       ContentValues cv = new ContentValues();
       cv.put("addon_group_id",addonGroups.groupId);
       cv.put("addon_group_name",addonGroups.groupName);
       cv.put("status",addonGroups.isEnable);
       long id = db.replace("AddonGroup", null, cv);
       DatabaseManager.getInstance(Database.this).closeDatabase();
       return id >=0;
   }

   /**
    * Adds the add-on to its group, one row per (group, add-on); the add-on's isEnable goes into
    * status.
    */
   public boolean addAddonGroupsAddons(Addon addon){
       SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
       ContentValues cv = new ContentValues();
       cv.put("addon_group_id",addon.groupId);
       cv.put("addon_code",addon.code);
       cv.put("status",addon.isEnable);
       long id = db.replace("AddonGroupAddons", null, cv);
       DatabaseManager.getInstance(Database.this).closeDatabase();
       return id >=0;
    }
   /**
    * Offers a group on a product, one row per (group, product); isEnable goes into status.
    */
   public boolean addAddonGroupsProduct(String addonGroupId,String productCode, int isEnable){
       SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
       ContentValues cv = new ContentValues();
       cv.put("addon_group_id",addonGroupId);
       cv.put("product_code", productCode);
       cv.put("status",isEnable);
       long id = db.replace("AddonGroupProduct", null, cv);
       System.out.println("_____addAddonGroupsProduct____ "+(id >= 0)+" - "+cv.toString());
       DatabaseManager.getInstance(Database.this).closeDatabase();
       return id >= 0;

    }



    /**
     * Stores an add-on picked for line lineNumber of order orderID. Picking the same add-on again
     * for that line replaces the row, so the new qty overwrites the old one rather than adding to
     * it; addon_cost and date_time keep their defaults.
     */
    public void addOrderAddonTemp(Addon addon){
        SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("addon_code",addon.code);
        cv.put("addon_name",addon.name);
        cv.put("addon_price",addon.price);
        cv.put("row_id",addon.lineNumber);
        cv.put("order_id",addon.orderID);
        
        cv.put("select_qty",addon.qty);
        
        long id = db.replace("TableOrderItemAddonTemp", null, cv);
        System.out.println("akslsaljd "+id+" "+addon.code+" "+addon.name+" "+addon.price+" "+addon.lineNumber+" "+addon.orderID+" "+addon.qty);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }

    /**
     * Takes no line number: it returns every temp add-on row with the same fields getAddonList
     * maps.
     */
    public List<Addon> getAddonTempByLineId() {
        List<Addon> list = new ArrayList<Addon>();

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        Cursor c = db.rawQuery("SELECT * FROM TableOrderItemAddonTemp", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                Addon addon = new Addon();
                addon.code = c.getString(c.getColumnIndex("addon_code"));
                addon.name = c.getString(c.getColumnIndex("addon_name"));
                addon.lineNumber = c.getInt(c.getColumnIndex("row_id"));
                addon.orderID  = c.getInt(c.getColumnIndex("order_id"));
                addon.price = c.getDouble(c.getColumnIndex("addon_price"));
                addon.qty = c.getDouble(c.getColumnIndex("select_qty"));
                list.add(addon);

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return list;
    }

    /**
     * Takes no order id and lists every temp add-on through getAddonList.
     */
    public List<Addon> getAddonTempByOrderId(){
        String sql="SELECT * FROM TableOrderItemAddonTemp";
        return getAddonList(sql);
    }

    /**
     * Saved add-ons of one order; sqlEscapeString quotes the order id for the comparison.
     */
    public List<Addon> getAddonPastByOrderId(String orderId){
        String sql="SELECT * FROM TableOrderItemAddon WHERE order_id = "+ DatabaseUtils.sqlEscapeString(orderId);
        return getAddonList(sql);
    }

    /**
     * row_id is TEXT, so the line number stored as "12" matches the quoted '12' in this query.
     */
    public List<Addon> getAddonTempByLineId(int rowId){
        String sql="SELECT * FROM TableOrderItemAddonTemp WHERE row_id = '"+ rowId +"'";
        return getAddonList(sql);
    }

    /**
     * Shared mapper: runs any query whose rows carry the TableOrderItemAddon columns and builds
     * one Addon per row. order_id and row_id are read with getInt and price and qty with
     * getDouble, converting the TEXT values.
     */
    public List<Addon> getAddonList(String sql) {
        List<Addon> list = new ArrayList<Addon>();
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery(sql, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                Addon addon = new Addon();
                addon.code = c.getString(c.getColumnIndex("addon_code"));
                addon.name = c.getString(c.getColumnIndex("addon_name"));
                addon.lineNumber = c.getInt(c.getColumnIndex("row_id"));
                addon.orderID  = c.getInt(c.getColumnIndex("order_id"));
                addon.price = c.getDouble(c.getColumnIndex("addon_price"));
                addon.qty = c.getDouble(c.getColumnIndex("select_qty"));

                list.add(addon);

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return list;

    }

    /**
     * Returns a new Addon holding only its defaults when no row matches. The UNIQUE triple allows
     * at most one match, so the loop sets the fields once.
     */
    public Addon getAddonTemp(int orderId, int rowId, String addonCode){
        String sql="SELECT * FROM TableOrderItemAddonTemp WHERE order_id = '"+orderId+"' AND row_id = '"+ rowId +"' AND addon_code = ?";

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery(sql, new String[]{addonCode});
        Addon addon = new Addon();

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                addon.code = c.getString(c.getColumnIndex("addon_code"));
                addon.name = c.getString(c.getColumnIndex("addon_name"));
                addon.lineNumber = c.getInt(c.getColumnIndex("row_id"));
                addon.orderID  = c.getInt(c.getColumnIndex("order_id"));
                addon.price = c.getDouble(c.getColumnIndex("addon_price"));
                addon.qty = c.getDouble(c.getColumnIndex("select_qty"));

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return addon;
    }
    /**
     * Sums price times selected quantity over the line's temp add-ons: rows of 50 x 2 and 30 x 1
     * give 130. Rows are chosen by row_id alone, so line numbers must not repeat across orders in
     * the temp table.
     */
    public double getAddonLinePriceTemp(int rowId){
        String sql="SELECT addon_price,select_qty FROM TableOrderItemAddonTemp WHERE row_id = '"+ rowId +"'";
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery(sql, null);
        double price =0;
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
               price += c.getDouble(c.getColumnIndex("addon_price"))*c.getDouble(c.getColumnIndex("select_qty"));

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return price;
    }
    /**
     * Removes one add-on from one line, leaving the line's other add-ons in place.
     */
    public void deleteAddonFromTemp(String addonCode,int rowId){
        SQLiteDatabase database = DatabaseManager.getInstance(Database.this).openDatabase();
        database.delete("TableOrderItemAddonTemp", "addon_code = ? AND row_id = '"+rowId+"'", new String[]{addonCode});
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }

    /**
     * True when the add-on is already stored for this line in the temp table.
     */
    public boolean isAddonAddToTemp(String addonCode,int rowId){
        SQLiteDatabase database = DatabaseManager.getInstance(Database.this).openDatabase();
        boolean check=false;
        String sql = "SELECT addon_code FROM TableOrderItemAddonTemp WHERE addon_code = ? AND row_id = '"+rowId+"'";
        Cursor cursor = database.rawQuery(sql, new String[]{addonCode});
        if(cursor.getCount()>0)
            check=true;
        cursor.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return check;
    }

    /**
     * Removes all temp add-ons of a line, as when the line itself is removed.
     */
    public void deleteAddonFromTemp(int rowId){
        SQLiteDatabase database = DatabaseManager.getInstance(Database.this).openDatabase();
        database.delete("TableOrderItemAddonTemp", "row_id = '"+rowId+"'", null);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }


    /**
     * Empties the temp add-on table for every line and order.
     */
    public void clearAddonTemp(){
        SQLiteDatabase database = DatabaseManager.getInstance(Database.this).openDatabase();
        database.delete("TableOrderItemAddonTemp", null, null);
        DatabaseManager.getInstance(Database.this).closeDatabase();
    }
    /**
     * Saved counterpart of addOrderAddonTemp: replace on (addon_code,row_id,order_id) overwrites
     * an add-on already stored for the same line and order.
     */
    public void addOrderAddon(Addon addon){
        SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("addon_code",addon.code);
        cv.put("addon_name",addon.name);
        cv.put("addon_price",addon.price);
        cv.put("row_id",addon.lineNumber);
        cv.put("order_id",addon.orderID);
        cv.put("select_qty",addon.qty);
        db.replace("TableOrderItemAddon", null, cv);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }
    /**
     * Looks an add-on up by display name and returns the first match's code, or '' when none.
     * Names are not UNIQUE, so a duplicate name resolves to whichever row SQLite returns first.
     */
    public String getAddOnCode(String addOnName)
    {
        String addOnCode="";
        addOnName= DatabaseUtils.sqlEscapeString(addOnName);
        SQLiteDatabase db=DatabaseManager.getInstance(Database.this).openDatabase();
        String query="SELECT addon_code FROM table_addon WHERE addon_name = "+addOnName;
        Cursor cs=db.rawQuery(query,null);
        if(cs.getCount()>0)
        {
            cs.moveToFirst();
            addOnCode=cs.getString(cs.getColumnIndex("addon_code"));
        }
        cs.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return addOnCode;
    }


    /**
     * True when temp_table holds a row of this product whose is_newItem is 0; no order id takes
     * part in the check.
     */
    public boolean checkIsEditUseOrderId(String productcode) {
        boolean check = false;
        String query = "select * from temp_table where product_code =  " + DatabaseUtils.sqlEscapeString(productcode) + " and is_newItem=0";
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery(query, null);
        if (c.getCount() > 0) {
            check = true;
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return check;

    }

    public void addTrialProduct(GetStockData getStockData){
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        ContentValues cv = new ContentValues();

    }




    /**
     * No WHERE clause, so every Terminal row gets the new IP and currency.
     */
    public void updateTerminalIpAddress(String pos_terminalIp,String currency) {


        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pos_terminalIp", pos_terminalIp);
        cv.put("pos_terminal_currency", currency);

        int val = db.update("Terminal", cv, null, null);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }
    /**
     * Sets the currency on every Terminal row; getCurrency reads it back from the first.
     */
    public void updateTerminalCurrency(String currency) {


        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();

        cv.put("pos_terminal_currency", currency);

        int val = db.update("Terminal", cv, null, null);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }







    /**
     * Returns false when no Terminal row exists, since update then changes no row.
     */
    public boolean updateTerminalIpAddress(String pos_terminalIp) {
         boolean b ;

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pos_terminalIp", pos_terminalIp);

        int val = db.update("Terminal", cv, null, null);

        b = val > 0;

        DatabaseManager.getInstance(Database.this).closeDatabase();

        return b;
    }






    /**
     * Writes the key into masterkey on every Terminal row; returns false when none exists.
     */
    public boolean updateNewAppKey(String startKey) {

        boolean b ;

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("masterkey", startKey);

        int id = db.update("Terminal", cv, null, null);

        b = id > 0;


        DatabaseManager.getInstance(Database.this).closeDatabase();

        return b;
    }



    /**
     * Reads the currency of the first Terminal row, or '' when there is none.
     */
    public String getCurrency() {
        String currency = "";

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        Cursor c = db.rawQuery("SELECT pos_terminal_currency FROM Terminal", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                currency = c.getString(c.getColumnIndex("pos_terminal_currency"));
            } while (false);
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return currency;
    }



    /**
     * Returns null rather than '' when no Terminal row exists.
     */
    public String getIpaddressTerminaltable(){
        SQLiteDatabase db=DatabaseManager.getInstance(Database.this).openDatabase();
        String ip = null;
        Cursor c=db.rawQuery("SELECT * FROM Terminal",null);
        if(c.getCount()>0){
            c.moveToFirst();
            do{
                ip=c.getString(c.getColumnIndex("pos_terminalIp"));
            }while(false);
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return ip;
    }

    /**
     * url is the base URL with the icon id appended: base "img/" and id "p1.png" give
     * "img/p1.png". Replace on product_code drops any older image row and resets is_enable to 0,
     * so getIconList lists the image again.
     */
    public void addProductImages(ProductIcon iconObj) {

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("product_code", iconObj.code);
        cv.put("product_image", iconObj.iconId);
        cv.put("url", iconObj.url + iconObj.iconId);
        cv.put("is_enable", 0);

        db.replace("productimgs", null, cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();


    }

    /**
     * Points the product at a new image name; both values are quoted with sqlEscapeString.
     */
    public void updateProductImageInProduct(String productCode, String imgName) {

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        db.execSQL("UPDATE product SET image = " + DatabaseUtils.sqlEscapeString(imgName) + "  WHERE product_code = " + DatabaseUtils.sqlEscapeString(productCode));

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    /**
     * Soft delete that only writes status. Most product lists select status = 1, so any other
     * value hides the product while its order lines keep working.
     */
    public void deleteProduct(String code, int status) {

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        db.execSQL("UPDATE product SET status = '" + status + "'  WHERE product_code = " + DatabaseUtils.sqlEscapeString(code));

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    /**
     * Writes the category's status, then moves all its products to Salesplay.other and clears
     * their sub-category. The products move whatever status is passed, and getAllCategoryList
     * hides any status other than 0.
     */
    public void deleteCatergory(String category, int status) {
        System.out.println("ddydydydy " + category);
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        db.execSQL("UPDATE category SET status = '" + status + "'  WHERE catergory = " + DatabaseUtils.sqlEscapeString(category));

        // move the category's products to the "other" category
        ContentValues cv = new ContentValues();
        cv.put("catergory", Salesplay.other);
        cv.put("sub_catergory", "");
        db.update("product", cv, "catergory = " + DatabaseUtils.sqlEscapeString(category), null);

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }






    /**
     * Renames in three places, product, category and sub_category_table, so the name stays joined.
     * If newCatergory already exists in category, the UNIQUE constraint makes that update throw.
     */
    public void updateCatergory(String oldCatergory,String newCatergory) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("catergory",newCatergory);
        db.update("product", cv, "catergory = " + DatabaseUtils.sqlEscapeString(oldCatergory), null);

        ContentValues cvs = new ContentValues();
        cvs.put("catergory",newCatergory);
        db.update("category",cvs,"catergory" + "=" + DatabaseUtils.sqlEscapeString(oldCatergory),null);

        ContentValues values = new ContentValues();
        values.put("catergory",newCatergory);
        db.update("sub_category_table",values,"catergory=" + DatabaseUtils.sqlEscapeString(oldCatergory),null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Matches on the sub-category name alone, so a sub-category of that name is renamed under
     * every category at once.
     */
    public void updateSubCatergory(String oldSubCatergory,String newSubCaterogy) {
        System.out.println("ajahajaj " + oldSubCatergory + " " + newSubCaterogy);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues c = new ContentValues();
        c.put("sub_catergory" , newSubCaterogy);
        db.update("product",c,"sub_catergory=" + DatabaseUtils.sqlEscapeString(oldSubCatergory),null);

        ContentValues vs = new ContentValues();
        vs.put("sub_catergory" , newSubCaterogy);
        db.update("sub_category_table",vs,"sub_catergory=" + DatabaseUtils.sqlEscapeString(oldSubCatergory),null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Writes the status of every sub-category row with this name and detaches matching products by
     * setting their sub_catergory to ''.
     */
    public void deleteSubCatergory(String subCatergory,int status) {
        System.out.println("ddydydydy " + subCatergory);

        String sql = "UPDATE sub_category_table SET status = '" + status + "'  WHERE sub_catergory = " + DatabaseUtils.sqlEscapeString(subCatergory);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);

        ContentValues cv = new ContentValues();
        cv.put("sub_catergory","");
        db.update("product", cv, "sub_catergory = " + DatabaseUtils.sqlEscapeString(subCatergory), null);
        DatabaseManager.getInstance(this).closeDatabase();


    }

    /**
     * Writes the target's status; the row itself stays.
     */
    public void deleteKotTarget(String kotTargetId,int status) {

        String sql = "UPDATE target_table SET status = '" + status + "'  WHERE target_id = " + DatabaseUtils.sqlEscapeString(kotTargetId);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Writes the status of the note row whose text matches.
     */
    public void deleteKotNotes(String kotNotesId,int status) {

        String sql = "UPDATE kotnotes SET status = '" + status + "'  WHERE kot_note = " + DatabaseUtils.sqlEscapeString(kotNotesId);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Hard delete from table_addon only. Link rows in ProductAddons and AddonGroupAddons stay, and
     * the INNER JOINs in getAddonsByProductCode and getAddonsByGroupId then skip them.
     */
    public void deleteAddon(String addonCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("table_addon","addon_code = " + DatabaseUtils.sqlEscapeString(addonCode),null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Renames only the OrderDestination row; orders.table_id and SelectedReservation.table_id
     * still hold the old name, so the joins in getOrder and the table lists stop matching those
     * rows.
     */
    public void updateOrderDestination(String oldDestinationName,String newDestinationName) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name",newDestinationName);
        db.update("OrderDestination",cv,"name = " + DatabaseUtils.sqlEscapeString(oldDestinationName),null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Deletes the destination only when status is 1; any other value does nothing.
     */
    public void deleteOrderDestination(String destinationName,int status) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        if (status == 1) {
            db.delete("OrderDestination","name = " + DatabaseUtils.sqlEscapeString(destinationName),null);
        }

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Replace on kot_note: re-adding a note rewrites its is_enable and resets status to 0.
     */
    public void addTableNotes(String note,int status) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("kot_note",note);
        cv.put("is_enable",status);

        db.replace("kotnotes",null,cv);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Keyed by the UNIQUE target_id. replace resets status to its default 0, so a target whose
     * status deleteKotTarget changed gets status 0 again when re-added.
     */
    public void addKotTarget(int id, String targetId, String targetName, int printerType, String printerTypeName,
                             String ipaddress, String targetDispatch, String createDate, int status) {



        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("target_id",id);
        cv.put("target_id",targetId);
        cv.put("target_name",targetName);
        cv.put("target_type",printerType);
        cv.put("target_type",printerType);
        cv.put("target_printer_type",printerTypeName);
        cv.put("target_printer_type",printerTypeName);
        cv.put("target_printer_ip",ipaddress);
        cv.put("target_devide_id",targetDispatch);
        cv.put("target_create_date",createDate);
        cv.put("is_enable",status);
        db.replace("target_table",null,cv);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Replace on product_code: an existing product is deleted and re-inserted, so it gets a new
     * id. Returns true when the new row id is positive.
     */
    public boolean addProduct(Product p) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("product_code",p.code);
        values.put("name", p.name);
        values.put("sub_catergory",p.subCatergory);
        values.put("catergory", p.catergory);
        values.put("image", p.image);
        values.put("price", p.price);
        values.put("kot_type", p.kotType);
        values.put("barcode", p.barCode);
        values.put("stock_controll_availble",p.stockControl);
        values.put("measurement",p.measurment);
        values.put("vat_product", p.vatProduct);
        values.put("is_demo", p.is_demo);
        values.put("quantity_change", p.quntity_change);
        values.put("status", p.status);
        values.put("product_notes",p.notes);
        values.put("product_tax_code",p.taxCode);
        values.put("product_tax_value",p.taxValue);
        values.put("safty_level",p.safety_level);
        values.put("price_change",p.priceChange);
        values.put("exprie_mode",p.expire_mode);
        values.put("defualt_cost",p.default_cost);
        values.put("quique_stock_add",p.quick_stock_add);
        values.put("max_quantity", p.max_qty);
        values.put("is_combo",p.is_combo);
        values.put("is_ingredient",p.isIngredient);



        long rowID = db.replace("product", null, values);

        DatabaseManager.getInstance(this).closeDatabase();

        return rowID > 0;
    }

    /**
     * Saves one line from a POSupload. Unlike the BucketItem overload, price and taxValue are not
     * written and stay at their default 0.
     */
    public void addBucket(POSupload p) {


        String unqueID = p.oderId + getTabId();
        System.out.println("lalav " + unqueID);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("product_code", p.pCode);
        values.put("qty", p.Qty);
        values.put("order_id", p.id);
        values.put("tot_price_in_bucket", p.totalRawval);
        values.put("kot_target", p.kotTarget);
        values.put("kot_note", p.kotNote);
        values.put("is_item_new", 0);
        values.put("is_item_cancel", 0);
        values.put("addon_name", p.addons);
        values.put("addon_price", p.addOnPrice);
        values.put("row_id", p.rowId);
        values.put("discount_type", p.discountType);
        values.put("discount_value", p.discountValue);


        db.insert("bucket", null, values);

        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Inserts a saved line; is_item_new and is_item_cancel are reset to 0 whatever the item
     * carries, and kot_finish starts at '0'.
     */
    public void addBucket(BucketItem p) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("product_code", p.code);
        values.put("qty", p.qty);
        values.put("order_id", p.orderId);
        values.put("tot_price_in_bucket", p.totalRawval);
        values.put("kot_target", p.kotTarget);
        values.put("kot_note", p.kotNote);
        values.put("is_item_new", 0);
        values.put("is_item_cancel", 0);
        values.put("addon_price", p.addOnPrice);
        values.put("addon_name", p.addOnName);
        values.put("row_id", p.rowId);
        values.put("discount_type", p.discountType);
        values.put("discount_value", p.discountValue);
        values.put("price",p.price);
        values.put("taxValue", p.taxValue);



        db.insert("bucket", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * fromEdit 1 keeps the line total the item already carries; any other value recomputes it as
     * qty times price without discount or add-ons, e.g. 2 x 150 = 300.
     */
    public void addTemp(BucketItem bb, int fromEdit) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("row_id", bb.rowId);
        values.put("product_code", bb.code);
        values.put("qty", bb.qty);
        values.put("order_id", bb.orderId);
        if (fromEdit == 1) {
            values.put("tot_price_in_bucket", bb.totalRawval);
        } else {
            values.put("tot_price_in_bucket", bb.qty * bb.price);
        }
        values.put("is_item_new", bb.newItem);
        values.put("kot_note", bb.kotNote);
        values.put("kot_target", bb.kotTarget);
        values.put("is_item_cancel", bb.cancelItem);
        values.put("addon_name",bb.addOnName);
        values.put("addon_price",bb.addOnPrice);
        values.put("discount_value", bb.discountValue);
        values.put("discount_type",bb.discountType);
        values.put("price", bb.price);
        values.put("taxValue", bb.taxValue);
        values.put("is_newItem",bb.catchIsEditOrnot);


        db.insert("temp_table", null, values);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Sets the note on the temp row with this id.
     */
    public void addKotNotesToTempViaKeyId(int id, String kotNotes) {

        String sql = "UPDATE temp_table SET kot_note = " + DatabaseUtils.sqlEscapeString(kotNotes) + "  WHERE id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Sets the note on every temp row sharing this row_id.
     */
    public void addKotNotesToTempViaRowId(int id, String kotNotes) {

        String sql = "UPDATE temp_table SET kot_note = " + DatabaseUtils.sqlEscapeString(kotNotes) + "  WHERE row_id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Sets the kitchen target on every temp row of this product, across lines.
     */
    public void addKotTargetToTemp(String pCode, String kotTarget) {

        String sql = "UPDATE temp_table SET kot_target = " + DatabaseUtils.sqlEscapeString(kotTarget) + "  WHERE product_code = " + DatabaseUtils.sqlEscapeString(pCode);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Sets the add-on text on the temp row with this id.
     */
    public void addAddonToTemp(int id, String addon) {

        String sql = "UPDATE temp_table SET addon_name = " + DatabaseUtils.sqlEscapeString(addon) + "  WHERE id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Writes the image into the adoon_image column of one add-on; addAddon clears it again on
     * re-add.
     */
    public void updateAddonImages(String addon_code, String addonImage) {
        String sql = "UPDATE table_addon SET adoon_image = " + DatabaseUtils.sqlEscapeString(addonImage) + "  WHERE addon_code = " + DatabaseUtils.sqlEscapeString(addon_code);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Sets is_item_new on every temp row of the line.
     */
    public void updateEditOrNotWhenEditAddon(int id, int newState) {
        String sql = "UPDATE temp_table SET is_item_new = '" + newState + "'  WHERE row_id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * row_id alone selects the row, across all orders; when several match, the last one read is
     * returned, and '' when none.
     */
    public String getAddonFromBucket(int rowId) {
        String selectQuery = "SELECT addon_name FROM bucket WHERE row_id =  '" + rowId + "'";

        String adoonName = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                adoonName = cursor.getString(cursor.getColumnIndex("addon_name"));

            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return adoonName;

    }

    /**
     * Add-on text of a temp line; the last matching row wins, '' when none.
     */
    public String getAddonFromTempviaRowID(int rowId) {
        String selectQuery = "SELECT addon_name FROM temp_table WHERE row_id =  '" + rowId + "'";

        String adoonName = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                adoonName = cursor.getString(cursor.getColumnIndex("addon_name"));

            } while (cursor.moveToNext());
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return adoonName;

    }

    /**
     * Add-on text of the temp row with this id, or '' when it is missing.
     */
    public String getAddOnFromTempViaKey(int id) {

        String selectQuery = "SELECT addon_name FROM temp_table WHERE id =  '" + id + "'";

        String adoonName = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                adoonName = cursor.getString(cursor.getColumnIndex("addon_name"));

            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return adoonName;

    }

    /**
     * Add-on text of the product's newest-read temp row; the last matching row wins.
     */
    public String getAddOnFromTempViaPcode(String pcode) {
        String product_code = DatabaseUtils.sqlEscapeString(pcode);

        String selectQuery = "SELECT addon_name FROM temp_table WHERE product_code =  " + product_code;

        String adoonName = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                adoonName = cursor.getString(cursor.getColumnIndex("addon_name"));

            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return adoonName;

    }

    /**
     * tot is written inside quotes, but addon_price has DOUBLE affinity, so SQLite stores it as a
     * number again.
     */
    public void updateAddOnTotPrice(int id, double tot) {

        String sql = "UPDATE temp_table SET addon_price = '" + tot + "'  WHERE id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * addon_price of the temp row with this id, or 0 when none.
     */
    public double getAddOnPriceTemp(int id) {
        String selectQuery = "SELECT addon_price FROM temp_table WHERE id =  '" + id + "'";

        double tot = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);

        if (cur.getCount() > 0) {
            cur.moveToFirst();
            do {

                tot = cur.getDouble(cur.getColumnIndex("addon_price"));

            } while (cur.moveToNext());

        }

        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return tot;


    }

    /**
     * addon_price of the bucket row with this id, or 0 when none.
     */
    public double getAddOnPriceBucket(int id) {

        String selectQuery = "SELECT addon_price FROM bucket WHERE id =  '" + id + "'";

        double tot = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);

        if (cur.getCount() > 0) {
            cur.moveToFirst();
            do {

                tot = cur.getDouble(cur.getColumnIndex("addon_price"));

            } while (cur.moveToNext());

        }

        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return tot;


    }

    /**
     * Note of a temp line found by row_id; the last matching row wins.
     */
    public String getKotNotesFromTemp(int id) {

        String selectQuery = "SELECT kot_note FROM temp_table WHERE row_id =  '" + id + "'";

        String note = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {

                note = cursor.getString(cursor.getColumnIndex("kot_note"));

            } while (cursor.moveToNext());

        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return note;

    }

    /**
     * Note of the temp row with this id.
     */
    public String getKotNotesFromTempById(int id) {
        String selectQuery = "SELECT kot_note FROM temp_table WHERE id =  '" + id + "'";

        String note = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {

                note = cursor.getString(cursor.getColumnIndex("kot_note"));

            } while (cursor.moveToNext());

        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return note;

    }

    /**
     * Note of a saved line found by row_id across all orders.
     */
    public String getKotNotesFromBucket(int id) {
        String selectQuery = "SELECT kot_note FROM bucket WHERE row_id =  '" + id + "'";

        String note = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {

                note = cursor.getString(cursor.getColumnIndex("kot_note"));

            } while (cursor.moveToNext());

        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return note;

    }

    /**
     * Removes every temp line. Temp add-ons, combos and discounts sit in their own tables and need
     * clearAddonTemp, resetComboTemp and clearOrderDiscountTemp.
     */
    public void clearTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("temp_table", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Plain insert: calling it twice leaves two Terminal rows, and every reader in this class uses
     * only the first.
     */
    public void addTerminals(String tabKey, String tabName, String masterKey, String dateTime, String tabId, String firebaseToken, String locationId) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("tabkey",tabKey);
        cv.put("tab_name",tabName);
        cv.put("masterkey",masterKey);
        cv.put("datetime",dateTime);
        cv.put("tab_id",tabId);
        cv.put("firebase_token",firebaseToken);
        cv.put("location_id",locationId);

        db.insert("Terminal",null,cv);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Updates only the row with id 1, the same row the version 12 step writes.
     */
    public void addFireBaseToken(String newToken) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("firebase_token", newToken);

        db.update("Terminal", cv, "id= 1", null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Lists every Terminal row with its key, name and master key.
     */
    public ArrayList<TabDetail> getAllTerminals() {

        ArrayList<TabDetail> tableDetailList = new ArrayList<>();

        String selectQuery = "SELECT  *  FROM Terminal";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {
                TabDetail tabDetail = new TabDetail();
                tabDetail.tabkey = cursor.getString(cursor.getColumnIndex("tabkey"));
                tabDetail.tabname = cursor.getString(cursor.getColumnIndex("tab_name"));
                tabDetail.masterkey = cursor.getString(cursor.getColumnIndex("masterkey"));

                tableDetailList.add(tabDetail);

            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return tableDetailList;

    }



    /**
     * Visible products only: status 1 and not ingredients, sorted by name.
     */
    public List<Product> getAllProducts() {
        String selectQuery = "SELECT  *  FROM product WHERE status = 1 AND is_ingredient = 0 ORDER BY name ASC ";
        return getProducts(selectQuery);
    }

    /**
     * Visible non-ingredient products of one category, sorted by name.
     */
    public List<Product> getProductByCategory(String category) {
        String selectQuery = "SELECT  *  FROM product WHERE catergory= " + DatabaseUtils.sqlEscapeString(category) +  " AND status = 1 AND is_ingredient = 0 ORDER BY name ASC ";
        return getProducts(selectQuery);
    }

    /**
     * Unlike the other lists there is no status filter, so products hidden through deleteProduct
     * still appear here.
     */
    public List<Product> getProductBySubCategory(String category, String subCategory) {
        String selectQuery = "SELECT  *  FROM product WHERE sub_catergory = " + DatabaseUtils.sqlEscapeString(subCategory) + " AND catergory = " + DatabaseUtils.sqlEscapeString(category)
                + " AND is_ingredient = 0 ORDER BY name ASC ";
        return getProducts(selectQuery);
    }

    /**
     * Matches the text anywhere in name, category or sub-category, or the whole barcode: 'tea'
     * finds 'Green Tea', since LIKE ignores ASCII case, but a barcode must be given in full. % and
     * _ inside the text keep their LIKE meaning.
     */
    public List<Product> getProductsBySearch(String text) {

        String likePattern = DatabaseUtils.sqlEscapeString("%" + text + "%");
        String sql = "SELECT * FROM product WHERE status = 1 AND (sub_catergory LIKE " + likePattern + " OR catergory LIKE " + likePattern +
                " OR name LIKE " + likePattern + " OR barcode= " + DatabaseUtils.sqlEscapeString(text) +
                ") AND is_ingredient = 0 ORDER BY name ASC ";
        System.out.println("___getProductsBySearch___ " +sql) ;
        return getProducts(sql);

    }

    /**
     * Runs any query over product rows and maps each with getProduct.
     */
    public List<Product> getProducts(String sql) {
        System.out.println("hphphp 1");
        List<Product> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        System.out.println("___db___ " +db) ;



        Cursor c = db.rawQuery(sql, null);

        if (c.getCount() > 0) {

            c.moveToFirst();
            do {

                Product p = getProduct(c);
                list.add(p);

            } while (c.moveToNext());

        }

        c.close();

        DatabaseManager.getInstance(this).closeDatabase();


        System.out.println("hphphp 2");

        return list;
    }




    /**
     * Maps the current row, reading only some columns, so fields such as notes, taxValue or the
     * stock settings stay at Product's defaults. Every column named here must be in the result
     * set, as getColumnIndex returns -1 for a missing one and the getter rejects it.
     */
    public Product getProduct(Cursor cursor) {
        Product pro = new Product();
        pro.id = cursor.getInt(cursor.getColumnIndex("id"));
        pro.code = cursor.getString(cursor.getColumnIndex("product_code"));
        pro.name = cursor.getString(cursor.getColumnIndex("name"));
        pro.subCatergory = cursor.getString(cursor.getColumnIndex("sub_catergory"));
        pro.catergory = cursor.getString(cursor.getColumnIndex("catergory"));
        pro.image = cursor.getString(cursor.getColumnIndex("image"));
        pro.price = cursor.getDouble(cursor.getColumnIndex("price"));
        pro.kotType = cursor.getInt(cursor.getColumnIndex("kot_type"));
        pro.stockControl = cursor.getInt(cursor.getColumnIndex("stock_controll_availble"));
        pro.barCode = cursor.getString(cursor.getColumnIndex("barcode"));
        pro.measurment = cursor.getString(cursor.getColumnIndex("measurement"));
        pro.is_demo = cursor.getInt(cursor.getColumnIndex("is_demo"));
        pro.quntity_change = cursor.getInt(cursor.getColumnIndex("quantity_change"));
        pro.is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
        pro.taxCode = cursor.getString(cursor.getColumnIndex("product_tax_code"));
        System.out.println("___taxCode__ "+pro.taxCode);
        pro.vatProduct = cursor.getInt(cursor.getColumnIndex("vat_product"));
        return pro;
    }
    
    /**
     * Groups linked to the product through AddonGroupProduct; link status is not filtered.
     */
    public List<AddonGroups> getAddonGroupsByProductCode(String productCode) {
		String selectQuery = "SELECT AddonGroup.* FROM AddonGroup INNER JOIN AddonGroupProduct ON AddonGroup.addon_group_id "
				+ "= AddonGroupProduct.addon_group_id WHERE AddonGroupProduct.product_code = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(productCode));

		return getAddonGroups(selectQuery);
	}

    /**
     * Maps any query that returns addon_group_id and addon_group_name.
     */
    public List<AddonGroups> getAddonGroups(String query) {
        List<AddonGroups> unitList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                AddonGroups unit = new AddonGroups ();
                unit.groupId = cursor.getString(cursor.getColumnIndex("addon_group_id"));
                unit.groupName = cursor.getString(cursor.getColumnIndex("addon_group_name"));
                unitList.add(unit);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return unitList;
    }
    
    /**
     * Add-ons linked straight to the product through ProductAddons; neither status is filtered.
     */
    public List<Addon> getAddonsByProductCode(String productCode) {
		String selectQuery = "SELECT table_addon.* FROM table_addon INNER JOIN ProductAddons ON table_addon."
				+ "addon_code = ProductAddons.addon_code WHERE ProductAddons.product_code"
				+ " = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode));

		return getAllAddons(selectQuery);
	}

    /**
     * Add-ons belonging to one group through AddonGroupAddons.
     */
    public List<Addon> getAddonsByGroupId(String groupId) {
        String selectQuery = "SELECT table_addon.* FROM table_addon INNER JOIN AddonGroupAddons ON table_addon.addon_code = AddonGroupAddons.addon_code WHERE AddonGroupAddons.addon_group_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId));

        return getAllAddons(selectQuery);
    }

	/**
	 * Add-ons with status 0, the only filtered add-on list.
	 */
	public List<Addon> getAllAddons() {
		String query = "SELECT  *  FROM table_addon WHERE status = 0";
		return getAllAddons(query);
	}

	/**
	 * Maps each row of an add-on query with getAddon(Cursor).
	 */
	public List<Addon> getAllAddons(String query) {

		System.out.println("____getAllAddons_____ " + query);

		List<Addon> addonList = new ArrayList<>();

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				Addon product = getAddon(cursor);
				addonList.add(product);
			} while (cursor.moveToNext());
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return addonList;
	}

	/**
	 * Reads code, name and price only; other Addon fields keep their defaults.
	 */
	public Addon getAddon(Cursor cursor) {
        Addon ad = new Addon();
        ad.code = cursor.getString(cursor.getColumnIndex("addon_code"));
        ad.name = cursor.getString(cursor.getColumnIndex("addon_name"));
        ad.price = cursor.getDouble(cursor.getColumnIndex("addon_price"));

        return ad;
    }

    /**
     * First row of the query, or a new Addon with only defaults when none.
     */
    public Addon getAddon(String query) {

	    Addon ad = new Addon();

	    SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
	    Cursor cursor = db.rawQuery(query, null);

	    if (cursor.getCount() > 0) {
	        cursor.moveToFirst();
            ad = getAddon(cursor);
	    }

	    cursor.close();
	    DatabaseManager.getInstance(this).closeDatabase();
	    return ad;
    }

    /**
     * Add-on by its UNIQUE code.
     */
    public Addon getAddonByCode(String productCode) {
        String selectQuery = "SELECT * FROM table_addon WHERE addon_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode));

        return getAddon(selectQuery);
    }

    /**
     * CONFLICT_IGNORE skips a (sub-category, category) pair that already exists instead of raising
     * an error.
     */
    public long addSubCatergory(String mainCategory, String subCategory) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("catergory", mainCategory);
        values.put("sub_catergory", subCategory);
        long x = db.insertWithOnConflict("sub_category_table", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(this).closeDatabase();
        return x;
    }

    /**
     * CONFLICT_IGNORE skips a category that already exists.
     */
    public long addCatergory(String catergoryValue) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("catergory", catergoryValue);
        long x = db.insertWithOnConflict("category", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(this).closeDatabase();
        return x;
    }

    /**
     * Categories with status 0; deleteCatergory hides one by writing another value.
     */
    public ArrayList<String> getAllCategoryList() {
        ArrayList<String> catergoryList = new ArrayList<>();
        String selectQuery = "SELECT * FROM category WHERE status = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                catergoryList.add(cursor.getString(cursor
                        .getColumnIndex("catergory")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return catergoryList;
    }

    /**
     * Distinct categories of visible products, sorted, taken from product rather than category.
     */
    public ArrayList<String> getAllCategoryListFromProduct() {
        ArrayList<String> catergoryList = new ArrayList<>();
        String selectQuery = "SELECT catergory FROM product WHERE status = 1 GROUP BY catergory ORDER BY catergory ASC";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                catergoryList.add(cursor.getString(cursor.getColumnIndex("catergory")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return catergoryList;
    }


    /**
     * getString(1) is the second column of SELECT *, which is sub_catergory in the table's column
     * order.
     */
    public ArrayList<String> getSubCategoryList(String catergory) {
        ArrayList<String> subCatergoryList = new ArrayList<>();
        String selectQuery = "SELECT * FROM sub_category_table WHERE " +
                "catergory=" + DatabaseUtils.sqlEscapeString(catergory) + " AND status = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                subCatergoryList
                        .add(cursor.getString(1));
            } while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return subCatergoryList;
    }

    /**
     * Image rows still at is_enable 0, with url, file name and product code.
     */
    public List<ProductIcon> getIconList() {
        String selectQuery = "SELECT * FROM productimgs WHERE is_enable = 0";
        List<ProductIcon> icnList = new ArrayList<>();
        ProductIcon icn;

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                icn = new ProductIcon();
                icn.url = cursor.getString(cursor.getColumnIndex("url"));
                icn.image = cursor.getString(cursor.getColumnIndex("product_image"));
                icn.code = cursor.getString(cursor.getColumnIndex("product_code"));
                icnList.add(icn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return icnList;
    }

    /**
     * Unit price of one product, or 0 when the code is unknown.
     */
    public double getUnitePrice(String proCode) {
        double price = 0;
        String selectQuery = "SELECT price FROM product WHERE product_code = " + DatabaseUtils.sqlEscapeString(proCode);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            price = cursor.getDouble(cursor
                    .getColumnIndex("price"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return price;
    }


    /**
     * Sum of the saved line totals of one order; add-on totals are summed separately by
     * getTotAddonPriceBucket. SUM without GROUP BY always returns one row, so the branch always
     * runs.
     */
    public Double getTotPrice(int orderId) {
        Double totPrice = 0.0;
        String selectQuery = "SELECT SUM(tot_price_in_bucket) " +
                "FROM bucket " +
                "WHERE order_id = '" + orderId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            totPrice = cursor.getDouble(0);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totPrice;

    }

    /**
     * Temp-table version of getTotPrice, same one-row SUM.
     */
    public Double getTotPriceInTemp(int orderId) {
        Double totPrice = 0.0;
        String selectQuery = "SELECT SUM(tot_price_in_bucket) " +
                "FROM temp_table " +
                "WHERE order_id = '" + orderId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            totPrice = cursor.getDouble(0);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totPrice;

    }

    /**
     * Add-on total of an order's temp lines: each line's addon_price times its quantity, so qty 2
     * with add-ons of 40 adds 80. It uses temp_table.addon_price, not the per-add-on rows that
     * getAddonLinePriceTemp sums.
     */
    public Double getAddonTotPriceInTemp(int orderId) {
        Double totPrice = 0.0;
        String selectQuery = "SELECT qty,addon_price FROM temp_table WHERE "
                + "order_id = '" + orderId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                double addonPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
                double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                totPrice += (qty * addonPrice);
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totPrice;
    }

    /**
     * Bucket version of getAddonTotPriceInTemp: qty times addon_price summed over an order's saved
     * lines.
     */
    public Double getTotAddonPriceBucket(int orderId) {
        Double totPrice = 0.0;
        String selectQuery = "SELECT qty,addon_price FROM bucket WHERE "
                + "order_id = '" + orderId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                double addonPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
                double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                totPrice += (qty * addonPrice);
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totPrice;
    }

    /**
     * Quantity of the product's newest temp row, by highest id, or 0 when none.
     */
    public double getExistingQty(String pCode) {

        double qty = 0;
        String selectQuery = "Select qty from temp_table where product_code = " + DatabaseUtils.sqlEscapeString(pCode) + " ORDER BY id DESC LIMIT 1";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                qty = cursor.getDouble(cursor.getColumnIndex("qty"));

            }
            while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return qty;
    }

    /**
     * Saved lines of one order with product name, kitchen type and tax codes. listOrder numbers
     * the rows 1, 2, 3 in cursor order, and the INNER JOIN leaves out lines whose product no
     * longer exists.
     */
    public ArrayList<BucketItem> getBucketItems(int orderId) {

        ArrayList<BucketItem> bucketItems = new ArrayList<>();
        String selectQuery = "SELECT  " +
                "B.*,P.name,P.kot_type,P.vat_product,P.product_tax_code" +
                ",P.id " +
                "FROM bucket AS B " +
                "INNER JOIN product AS P " +
                "ON (B.product_code=P.product_code AND B.order_id='" + orderId + "')";

        BucketItem bucketItem;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int listPosition = 1;

            do {
                bucketItem = new BucketItem();

                bucketItem.listOrder = listPosition;
                bucketItem.id = cursor.getInt(cursor.getColumnIndex("id"));
                bucketItem.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
                bucketItem.code = cursor.getString(cursor.getColumnIndex("product_code"));
                bucketItem.name = cursor.getString(cursor.getColumnIndex("name"));
                bucketItem.qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                bucketItem.kotType = cursor.getInt(cursor.getColumnIndex("kot_type"));
                bucketItem.price = cursor.getDouble(cursor.getColumnIndex("price"));
                bucketItem.totalRawval = cursor.getDouble(cursor.getColumnIndex("tot_price_in_bucket"));
                bucketItem.kotTarget = cursor.getString(cursor.getColumnIndex("kot_target"));
                bucketItem.kotNote = cursor.getString(cursor.getColumnIndex("kot_note"));
                bucketItem.newItem = cursor.getInt(cursor.getColumnIndex("is_item_new"));
                bucketItem.cancelItem = cursor.getInt(cursor.getColumnIndex("is_item_cancel"));
                bucketItem.catchIsEditOrnot = cursor.getInt(cursor.getColumnIndex("id"));
                bucketItem.addOnName = cursor.getString(cursor.getColumnIndex("addon_name"));
                bucketItem.addOnPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
                bucketItem.rowId = cursor.getInt(cursor.getColumnIndex("row_id"));
                bucketItem.vatProduct = cursor.getInt(cursor.getColumnIndex("vat_product"));
                bucketItem.discountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
                bucketItem.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
                bucketItem.taxCodes = cursor.getString(cursor.getColumnIndex("product_tax_code"));
                bucketItem.taxValue = cursor.getDouble(cursor.getColumnIndex("taxValue"));

                bucketItems.add(bucketItem);
                listPosition++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        System.out.println("GGG ");
        return bucketItems;
    }

    /**
     * Discount type and value of one temp row; DiscountData defaults when the row is missing.
     */
    public DiscountData getDiscountDataFromTemp(int id) {
        DiscountData data = new DiscountData();
        String query = "SELECT discount_type,discount_value FROM temp_table WHERE id = " + id;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            data.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
            data.discountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return data;
    }

    /**
     * One temp line joined to its product; an empty BucketItem when the id or product is missing.
     */
    public BucketItem getTempItem(int itemTemId) {
        System.out.println("pajshdhsk " + itemTemId);
        BucketItem bucketItem = new BucketItem();
        String selectQuery = "SELECT  " +
                "B.*,P.name,P.kot_type,P.vat_product,P.price,P.id " +
                "FROM temp_table AS B " +
                "INNER JOIN product AS P " +
                "ON (B.product_code=P.product_code AND B.id='" + itemTemId + "')";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            bucketItem.id = cursor.getInt(cursor.getColumnIndex("id"));
            bucketItem.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
            bucketItem.code = cursor.getString(cursor.getColumnIndex("product_code"));
            bucketItem.name = cursor.getString(cursor.getColumnIndex("name"));
            bucketItem.qty = cursor.getDouble(cursor.getColumnIndex("qty"));
            bucketItem.kotType = cursor.getInt(cursor.getColumnIndex("kot_type"));
            bucketItem.price = cursor.getDouble(cursor.getColumnIndex("price"));
            bucketItem.totalRawval = cursor.getDouble(cursor.getColumnIndex("tot_price_in_bucket"));
            bucketItem.kotTarget = cursor.getString(cursor.getColumnIndex("kot_target"));
            bucketItem.kotNote = cursor.getString(cursor.getColumnIndex("kot_note"));
            bucketItem.newItem = cursor.getInt(cursor.getColumnIndex("is_item_new"));
            bucketItem.cancelItem = cursor.getInt(cursor.getColumnIndex("is_item_cancel"));
            bucketItem.catchIsEditOrnot = cursor.getInt(cursor.getColumnIndex("id"));
            bucketItem.addOnName = cursor.getString(cursor.getColumnIndex("addon_name"));
            bucketItem.addOnPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
            bucketItem.rowId = cursor.getInt(cursor.getColumnIndex("row_id"));
            bucketItem.vatProduct = cursor.getInt(cursor.getColumnIndex("vat_product"));
            bucketItem.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
            bucketItem.discountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return bucketItem;
    }

    /**
     * Finds saved lines of the order whose row_id no longer appears in temp_table (LEFT JOIN with
     * T.row_id IS NULL) and builds upload records marked cancelled. isKOT is 1 when the line had a
     * kitchen target. The temp side is not filtered by order, so any temp row with the same row_id
     * counts as present.
     */
    public List<POSupload> getCancelBucketItem(int orderId, String uniqueId, String oderId) {
        ArrayList<POSupload> cancelItemList = new ArrayList<POSupload>();
        String selectQuery = "SELECT "
                + "B.*,P.* FROM "
                + "bucket AS B "
                + "LEFT JOIN "
                + "temp_table AS T "
                + "ON B.row_id = T.row_id "
                + "INNER JOIN "
                + "product AS P "
                + "ON B.product_code = P.product_code "
                + "WHERE T.row_id IS NULL AND B.order_id = '" + orderId + "'";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursorItem = db.rawQuery(selectQuery, null);
        if (cursorItem.getCount() > 0) {
            POSupload bucketItem;
            cursorItem.moveToFirst();
            do {
                bucketItem = new POSupload();
                bucketItem.product_name = cursorItem.getString(cursorItem.getColumnIndex("name"));
                bucketItem.kot_no = cursorItem.getString(cursorItem.getColumnIndex("kot_type"));
                bucketItem.newItem = cursorItem.getInt(cursorItem.getColumnIndex("is_item_new"));
                bucketItem.cancelItem = 1;
                bucketItem.oderId = oderId;
                bucketItem.pCode = cursorItem.getString(cursorItem.getColumnIndex("product_code"));
                bucketItem.Qty = cursorItem.getString(cursorItem.getColumnIndex("qty"));
                bucketItem.kotTarget = cursorItem.getString(cursorItem.getColumnIndex("kot_target"));
                bucketItem.price = cursorItem.getString(cursorItem.getColumnIndex("price"));
                bucketItem.discountType = cursorItem.getInt(cursorItem.getColumnIndex("discount_type"));
                bucketItem.discountValue = cursorItem.getDouble(cursorItem.getColumnIndex("discount_value"));
                bucketItem.uniqueId = uniqueId;
                String kotVal = "";
                if (cursorItem.getString(cursorItem.getColumnIndex("kot_target")).equals(kotVal)) {
                    bucketItem.isKOT = 0;
                } else {
                    bucketItem.isKOT = 1;
                }
                cancelItemList.add(bucketItem);
            } while (cursorItem.moveToNext());
        }
        cursorItem.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return cancelItemList;
    }

    /**
     * Same removed-line query as the overload above, returned as BucketItems for display instead
     * of upload records.
     */
    public List<BucketItem> getCancelBucketItem(int orderId) {
        List<BucketItem> cancelItemList = new ArrayList<BucketItem>();
        String selectQuery = "SELECT "
                + "B.*,P.* FROM "
                + "bucket AS B "
                + "LEFT JOIN "
                + "temp_table AS T "
                + "ON B.row_id = T.row_id "
                + "INNER JOIN "
                + "product AS P "
                + "ON B.product_code = P.product_code "
                + "WHERE T.row_id IS NULL AND B.order_id = '" + orderId + "'";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursorItem = db.rawQuery(selectQuery, null);
        if (cursorItem.getCount() > 0) {
            BucketItem bucketItem;
            cursorItem.moveToFirst();
            do {
                bucketItem = new BucketItem();

                bucketItem.orderId = cursorItem.getInt(cursorItem.getColumnIndex("order_id"));
                bucketItem.code = cursorItem.getString(cursorItem.getColumnIndex("product_code"));
                bucketItem.name = cursorItem.getString(cursorItem.getColumnIndex("name"));
                bucketItem.qty = cursorItem.getDouble(cursorItem.getColumnIndex("qty"));
                bucketItem.kotType = cursorItem.getInt(cursorItem.getColumnIndex("kot_type"));
                bucketItem.price = cursorItem.getDouble(cursorItem.getColumnIndex("price"));
                bucketItem.newItem = cursorItem.getInt(cursorItem.getColumnIndex("is_item_new"));
                bucketItem.cancelItem = 1;
                bucketItem.kotTarget = cursorItem.getString(cursorItem.getColumnIndex("kot_target"));

                if (cursorItem.getString(cursorItem.getColumnIndex("kot_target")).equals("")) {
                    bucketItem.isKOT = 0;
                } else {
                    bucketItem.isKOT = 1;
                }

                cancelItemList.add(bucketItem);
            } while (cursorItem.moveToNext());
        }
        cursorItem.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return cancelItemList;

    }

    /**
     * Lists temp rows whose product code appears nowhere in the same order's bucket. Removals, by
     * contrast, are matched by row_id in getCancelBucketItem.
     */
    public List<BucketItem> getUpdatedTempItem(int orderId) {
        // A temp row is new when the join finds no bucket row of the same product in the same
        // order, so a product already saved once counts as existing even when it appears on a
        // fresh line.
        ArrayList<BucketItem> tempItemList = new ArrayList<>();
        String selectQuery = "SELECT "
                + "T.* FROM "
                + "temp_table AS T "
                + "LEFT JOIN "
                + "bucket AS B "
                + "ON T.product_code = B.product_code AND T.order_id = B.order_id "
                + "WHERE B.product_code IS NULL AND T.order_id = '" + orderId + "'";


        SQLiteDatabase dbtemp = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursorTemp = dbtemp.rawQuery(selectQuery, null);
        BucketItem bucketTemp;
        if (cursorTemp.getCount() > 0) {
            cursorTemp.moveToFirst();
            do {
                bucketTemp = new BucketItem();
                bucketTemp.id = cursorTemp.getInt(cursorTemp.getColumnIndex("id"));
                bucketTemp.orderId = cursorTemp.getInt(cursorTemp.getColumnIndex("order_id"));
                bucketTemp.code = cursorTemp.getString(cursorTemp.getColumnIndex("product_code"));
                bucketTemp.qty = cursorTemp.getDouble(cursorTemp.getColumnIndex("qty"));
                bucketTemp.totalRawval = cursorTemp.getDouble(cursorTemp.getColumnIndex("tot_price_in_bucket"));

                tempItemList.add(bucketTemp);
            } while (cursorTemp.moveToNext());
        }
        cursorTemp.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return tempItemList;
    }

    /**
     * CONFLICT_REPLACE on the UNIQUE name rewrites a destination; type is not written and stays
     * NULL.
     */
    public void addOrderDestination(String name, String description, int is_enable) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("name",name);
        values.put("description",description);
        values.put("is_enable",is_enable);
        db.insertWithOnConflict("OrderDestination", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Clears the catalogue (products, categories, sub-categories and destinations) but leaves
     * orders and their lines.
     */
    public void clearData() {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("product",null,null);
        db.delete("category",null,null);
        db.delete("sub_category_table",null,null);
        db.delete("OrderDestination",null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Marks every temp row of the product as cancelled.
     */
    public void updateIsCancel(String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String updateQuery = "UPDATE temp_table SET is_item_cancel = 1  WHERE product_code = " + DatabaseUtils.sqlEscapeString(productCode);
        db.execSQL(updateQuery);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Every destination with its id, name and description.
     */
    public ArrayList<OrderDestinationAdapter> getOrderDestination() {

        ArrayList<OrderDestinationAdapter> orderDestinationAdapterList = new ArrayList<>();
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT * FROM OrderDestination", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                OrderDestinationAdapter orderDestinationAdapter = new OrderDestinationAdapter(id,name,description);
                orderDestinationAdapterList.add(orderDestinationAdapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderDestinationAdapterList;
    }

    /**
     * Total quantity across all temp rows, regardless of order.
     */
    public double getQty() {
        double qty = 0;
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery("SELECT SUM(qty) FROM temp_table", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                qty = cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return qty;
    }

    /**
     * Line total of the bucket row whose id equals the argument.
     */
    public Double getPriceEach(int listOrder) {

        Double price = 0.0;
        String selectQuery = "SELECT tot_price_in_bucket FROM bucket WHERE id = '" + listOrder + "'";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            price = cursor.getDouble(cursor.getColumnIndex("tot_price_in_bucket"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        System.out.println("QUUUU " + price);
        return price;
    }

    /**
     * Flags the order as cancelled; its lines stay in bucket.
     */
    public void cancelOrder(int orderId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_order_cancel", 1);
        db.update("orders", values, "id=" + orderId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns how many rows were removed: 1 when the id existed, 0 otherwise.
     */
    public int deleteTempItem(int itemId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        int i = db.delete("temp_table", "id=" + itemId, null);
        DatabaseManager.getInstance(this).closeDatabase();
        return i;
    }

    /**
     * The argument is compared with order_id, so every saved line of that order is removed.
     */
    public void deleteBucketItem(int listOrder) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("bucket", "order_id=" + listOrder, null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * First order still at status 0, or 0 when none is open.
     */
    public int getIncompleteOrderId() {
        int orderId = 0;

        String selectQuery = "SELECT id FROM orders WHERE status=0";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            orderId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderId;
    }

    /**
     * Highest order id, or 0 when the table is empty.
     */
    public int getOrderId() {
        int orderId = 0;

        String selectQuery = "SELECT id FROM orders ORDER BY id DESC LIMIT 1";

        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            orderId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderId;
    }

    /**
     * Orders whose date(key_time) lies between the two dates inclusive, newest first, compared as
     * YYYY-MM-DD text. A null start becomes '', which every date exceeds, so the range is open at
     * the start; a null end becomes '' and matches nothing. uniqueId joins tab and id: tab 3 and
     * order 17 give "3-17".
     */
    public List<Order> getSelectedOderList(String startDate, String endDate) {
        String sdate = startDate == null ? "" : startDate;
        String edate = endDate == null ? "" : endDate;

        String tabId = getTabId();
        List<Order> orderList = new ArrayList<>(1);
        System.out.println();

        String selectQuery = "SELECT  *  FROM orders"
                + " where date(key_time) BETWEEN " + DatabaseUtils.sqlEscapeString(sdate) + " AND  "
                + DatabaseUtils.sqlEscapeString(edate) + " ORDER BY id DESC";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Order order = new Order();
                order.orderId = cursor.getInt(cursor.getColumnIndex("id"));
                order.orderNo = cursor.getString(cursor.getColumnIndex("order_no"));
                order.dateTime = cursor.getString(cursor.getColumnIndex("key_time"));
                order.tableId = cursor.getString(cursor.getColumnIndex("table_id"));
                order.status = cursor.getString(cursor.getColumnIndex("status"));
                order.expOrderId = cursor.getString(cursor.getColumnIndex("expanded_order_id"));
                order.cancel_order = cursor.getInt(cursor.getColumnIndex("is_order_cancel"));
                order.uniqueId = tabId + "-" + cursor.getInt(cursor.getColumnIndex("id"));
                order.finish_order = cursor.getInt(cursor.getColumnIndex("is_order_finished"));
                order.customer = cursor.getString(cursor.getColumnIndex("customer"));
                order.totalDiscountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
                order.totalDiscountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));

                orderList.add(order);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderList;
    }

    /**
     * Same as the two-date overload but also filtered by order_no; null dates are not replaced
     * here.
     */
    public List<Order> getSelectedOderList(String startDate, String endDate, String key) {

        String tabId = getTabId();
        List<Order> orderList = new ArrayList<>(1);
        System.out.println();

        String selectQuery = "SELECT  *  FROM orders"
                + " where order_no = " + DatabaseUtils.sqlEscapeString(key) + " AND date(key_time) BETWEEN "
                + DatabaseUtils.sqlEscapeString(startDate) + " AND  "
                + DatabaseUtils.sqlEscapeString(endDate) + " ORDER BY id DESC ";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        System.out.println("BBBB " + startDate + " " + endDate);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Order order = new Order();
                order.orderId = cursor.getInt(cursor.getColumnIndex("id"));
                order.orderNo = cursor.getString(cursor.getColumnIndex("order_no"));
                order.dateTime = cursor.getString(cursor.getColumnIndex("key_time"));
                order.tableId = cursor.getString(cursor.getColumnIndex("table_id"));
                order.status = cursor.getString(cursor.getColumnIndex("status"));
                order.expOrderId = cursor.getString(cursor.getColumnIndex("expanded_order_id"));
                order.cancel_order = cursor.getInt(cursor.getColumnIndex("is_order_cancel"));
                order.uniqueId = tabId + "-" + cursor.getInt(cursor.getColumnIndex("id"));
                order.finish_order = cursor.getInt(cursor.getColumnIndex("is_order_finished"));
                order.customer = cursor.getString(cursor.getColumnIndex("customer"));
                order.totalDiscountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
                order.totalDiscountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));

                orderList.add(order);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderList;
    }

    /**
     * Copies one total per (order, product) into filted_buket: three bucket rows of one product in
     * order 5 with qty 1, 2 and 1 become one row with qty 4. bucket is unchanged and filted_buket
     * is not cleared first, so repeated calls add further rows.
     */
    public void removeDublicateInBucket() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        String selectQuery = "SELECT order_id, product_code,SUM(qty) AS qty FROM bucket GROUP BY product_code, order_id";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                BucketItem bucketItem = new BucketItem();

                bucketItem.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
                bucketItem.code = cursor.getString(cursor.getColumnIndex("product_code"));
                bucketItem.qty = cursor.getDouble(cursor.getColumnIndex("qty"));

                values.put("product_code", bucketItem.code);
                values.put("qty", bucketItem.qty);
                values.put("order_id", bucketItem.orderId);
                db.insert("filted_buket", null, values);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes every saved line of every order.
     */
    public void deleteAllBucketItems() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL("delete from bucket");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * GROUP BY returns no row for an order without lines, leaving 0. The first moveToNext moves
     * from before the first row onto it, and the empty loop that follows only walks past any
     * others.
     */
    public double getTotPriceInBucket(String orderId) {
        double price = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT SUM(tot_price_in_bucket) FROM bucket WHERE order_id = " + DatabaseUtils.sqlEscapeString(orderId) + " GROUP BY order_id";
        new ContentValues();


        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            price = cursor.getDouble(0);
            while (cursor.moveToNext()) {
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return price;
    }

    /**
     * Edit flag from the single row with id 1, or 0 when unset.
     */
    public Integer getIsEdit_EditOrNot() {

        Integer isEditOrNot = 0;

        String selectQuery = "SELECT * FROM IsEdit WHERE id = 1";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            isEditOrNot = cursor.getInt(cursor.getColumnIndex("IsEdit"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isEditOrNot;
    }

    /**
     * Order id from the single IsEdit row, or 0 when unset.
     */
    public int getIsEditOrderId() {

        int orderId = 0;

        String selectQuery = "SELECT * FROM IsEdit WHERE id = 1";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            orderId = cursor.getInt(cursor.getColumnIndex("orderid"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderId;
    }

    /**
     * Always writes id 1, so replace keeps one row holding the latest flag and order id.
     */
    public void addIseditItem(Integer order_id, int orderOrNot) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("orderid", order_id);
        values.put("IsEdit", orderOrNot);
        values.put("id", 1);

        // Inserting Row
        db.replace("IsEdit", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Clears the edit state so the getters above return 0.
     */
    public void deleteAllisEditItems() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL("delete from IsEdit");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The caller computes the discounted line total; this only stores it with the discount
     * settings. Putting id equal to itself leaves the key as it was.
     */
    public boolean updateDiscount(int itemid, double itemprice, double discountValue, int discountType) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("id", itemid);
        values.put("tot_price_in_bucket", itemprice);
        values.put("discount_value", discountValue);
        values.put("discount_type", discountType);
        boolean updated = db.update("temp_table", values, "id=" + itemid, null) > 0;
        DatabaseManager.getInstance(this).closeDatabase();
        return updated;
    }

    /**
     * Writes the new quantity, then recomputes the line total in SQL. For qty 3 at price 200, a
     * discount_type equal to Utility.DISCOUNT_VAL with value 50 gives 600 - 50 = 550; any other
     * type treats discount_value as a percent, so 10 gives 600 - 60 = 540. Add-ons are not
     * included, and the returned flag reflects only the first update.
     */
    public boolean updateQty(Integer listOrder, String Qty) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", listOrder);
        values.put("qty", Qty);

        boolean updated = db.update("temp_table", values, "id=" + listOrder, null) > 0;
        // the line total follows the quantity, less the line's discount, as the line editor writes it
        db.execSQL("UPDATE temp_table SET tot_price_in_bucket = qty * price - CASE discount_type WHEN ? THEN discount_value ELSE qty * price * discount_value / 100 END WHERE id = ?", new Object[]{Utility.DISCOUNT_VAL, listOrder});
        DatabaseManager.getInstance(this).closeDatabase();
        return updated;
    }

    /**
     * Overwrites quantity, total, discount and add-on fields of one temp row; the caller supplies
     * the computed total.
     */
    public boolean updateTempItem(int itemid, String qty, Double totPrice, double discountValue, int discountType, String addonName, double addOn_price) {

        System.out.println("alfjdshdsfefdsfdf "+qty+" "+totPrice+" "+addOn_price);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("id", itemid);
        values.put("qty", qty);
        values.put("tot_price_in_bucket", totPrice);
        values.put("discount_value", discountValue);
        values.put("discount_type", discountType);
        values.put("addon_name",addonName);
        values.put("addon_price",addOn_price);

        boolean updated = db.update("temp_table", values, "id=" + itemid, null) > 0;
        DatabaseManager.getInstance(this).closeDatabase();
        return updated;
    }

    /**
     * id of the product's newest temp row, or 0 when none.
     */
    public int getLastKeyIdInTemp(String productCode) {

        int checkTempStatus = 0;

        String selectQuery = "Select id from temp_table where product_code = " + DatabaseUtils.sqlEscapeString(productCode) + " ORDER BY id DESC LIMIT 1";

        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                checkTempStatus = (cursor.getInt(cursor.getColumnIndex("id")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return checkTempStatus;
    }

    /**
     * row_id of one temp row, or 0 when the id is missing.
     */
    public int getRowId(int id) {

        int rowId = 0;
        String selectQuery = "Select row_id from temp_table where id = " + id;
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        System.out.println("assasdadfew 0 0 " + id);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                rowId = cursor.getInt((cursor.getColumnIndex("row_id")) );
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return rowId;
    }

    /**
     * Matches by product and order, so every saved line of that product in the order gets the same
     * quantity and total; priceEach is stored as the line total, and all values are bound as text.
     */
    public void updateBucketItem(int orderId, String productCode, String qty, double priceEach) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String updateQuery = "UPDATE bucket SET qty = ? , " +
                "tot_price_in_bucket = ?" + " WHERE product_code = ?" +
                " AND order_id = ?";
        db.execSQL(updateQuery, new Object[]{qty, String.valueOf(priceEach), productCode, String.valueOf(orderId)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns the literal "Table" when the order does not exist, and null when its table_id was
     * never set.
     */
    public String getCurrentTableName(int orderId) {
        String tableName = "Table";
        String selectQuery = "select table_id from orders where  id = '" + orderId + "'";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            tableName = (cursor.getString(cursor.getColumnIndex("table_id")));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return tableName;

    }

    /**
     * True when the newest temp row, by highest id, is this product; false for an empty table.
     */
    public boolean isLastItemSameInTemp(String productCode) {
        boolean holdLastItem = false;
        String selectQuery = "select product_code from temp_table ORDER BY id DESC LIMIT 1";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String getCode = (cursor.getString(cursor.getColumnIndex("product_code")));
            if (productCode.equals(getCode)) {
                holdLastItem = true;
            } else {
                holdLastItem = false;
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return holdLastItem;
    }

    /**
     * True when any temp row, in any order, carries this product.
     */
    public boolean isItemExistInTemp(String productCode) {

        String selectQuery = "select product_code from temp_table where product_code =  " + DatabaseUtils.sqlEscapeString(productCode);


        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);

        boolean checkTempStatus = cursor.getCount() > 0;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return checkTempStatus;
    }

    /**
     * True only when the product's newest temp row with is_newItem 0 has no add-ons in
     * TableOrderItemAddonTemp; a product absent from temp gives false.
     */
    public boolean isIncreaseQty(String productCode) {

        boolean checkQty = false;
        String selectQuery = "SELECT row_id FROM temp_table WHERE product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) + " AND is_newItem = 0 ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
            // The item can only be increased when its last row has no add-ons
            Cursor addonCursor = db.rawQuery("SELECT row_id FROM TableOrderItemAddonTemp WHERE row_id = ?",new String[]{cursor.getString(cursor.getColumnIndex("row_id"))});
            if(addonCursor.getCount()<=0){
                checkQty = true;
            }
            addonCursor.close();
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return checkQty;
    }

    /**
     * All temp lines joined to their products, numbered 1, 2, 3 in cursor order, with stock flags
     * and tax codes.
     */
    public ArrayList<BucketItem> getTempItems() {

        ArrayList<BucketItem> arrayBucketItem = new ArrayList<BucketItem>();

        String selectQuery = "SELECT  B.*,P.name,P.kot_type,P.price,P.stock_controll_availble,P.vat_product,P.product_tax_code FROM temp_table AS B INNER JOIN product AS P ON (B.product_code=P.product_code)";
        Cursor cursor = DatabaseManager.getInstance(this).openDatabase().rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int i = 1;
            do {
                BucketItem bucketItem = new BucketItem();
                bucketItem.listOrder = i;
                bucketItem.id = cursor.getInt(cursor.getColumnIndex("id"));
                bucketItem.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
                bucketItem.code = cursor.getString(cursor.getColumnIndex("product_code"));
                bucketItem.name = cursor.getString(cursor.getColumnIndex("name"));
                bucketItem.qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                bucketItem.kotType = cursor.getInt(cursor.getColumnIndex("kot_type"));
                bucketItem.price = cursor.getDouble(cursor.getColumnIndex("price"));
                bucketItem.totalRawval = cursor.getDouble(cursor.getColumnIndex("tot_price_in_bucket"));
                bucketItem.newItem = cursor.getInt(cursor.getColumnIndex("is_item_new"));
                bucketItem.cancelItem = cursor.getInt(cursor.getColumnIndex("is_item_cancel"));
                bucketItem.kotNote = cursor.getString(cursor.getColumnIndex("kot_note"));
                bucketItem.kotTarget = cursor.getString(cursor.getColumnIndex("kot_target"));
                bucketItem.catchIsEditOrnot = cursor.getInt(cursor.getColumnIndex("is_newItem"));
                bucketItem.addOnName = cursor.getString(cursor.getColumnIndex("addon_name"));
                bucketItem.addOnPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
                bucketItem.stockControl = cursor.getInt(cursor.getColumnIndex("stock_controll_availble"));
                bucketItem.stockNotAvailable = cursor.getInt(cursor.getColumnIndex("stock_not_availble"));
                bucketItem.vatProduct = cursor.getInt(cursor.getColumnIndex("vat_product"));
                bucketItem.taxCodes = cursor.getString(cursor.getColumnIndex("product_tax_code"));
                bucketItem.discountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
                bucketItem.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
                bucketItem.rowId = cursor.getInt(cursor.getColumnIndex("row_id"));
                bucketItem.taxValue = cursor.getDouble(cursor.getColumnIndex("taxValue"));
                System.out.println("asadsssfgdf " + cursor.getInt(cursor.getColumnIndex("row_id")) + " " + bucketItem.code);
                i++;
                arrayBucketItem.add(bucketItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arrayBucketItem;
    }

    /**
     * Inserts a temp line flagged is_item_new 1; row_id, kitchen fields and price are not set and
     * keep their defaults.
     */
    public void addTempNewItem(BucketItem bucketItem) {
        String key = bucketItem.orderId + getTabId();
        System.out.println("lala " + key);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("product_code", bucketItem.code);
        values.put("qty", bucketItem.qty);
        values.put("order_id", bucketItem.orderId);
        values.put("tot_price_in_bucket", bucketItem.totalRawval);
        values.put("is_item_new", 1);

        // Inserting Row
        db.insert("temp_table", null, values);
        DatabaseManager.getInstance(this).closeDatabase();

    }




    /**
     * Closes an open order. It reads the tab id and the next per-day sequence number, records that
     * number against the order in table_exp_orderID, then writes times, number, finished status,
     * customer, table and order discount to the orders row.
     */
    public void finishOrder(int oId,String uid, String kt, String ot, String date, String customer, String table,
                            int dType, String dValue) {

        String tab_id = getTabId();
        // Must be read before insertExpandedOrderId adds this order's row, or the order would
        // count its own number when computing the next.
        int lastId = getExpandedOrderId(date);

        // INSERT TO ORDER_ID DATABASE TABLE
        insertExpandedOrderId(""+oId,date,""+lastId);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("unique_id", uid);
        values.put("key_time", kt);
        values.put("order_no", ot);
        values.put("status", Salesplay.BUCKET_SATUS_FINISH);
        // Tab id and sequence number joined by a dash: tab T3 with sequence 8 gives "T3-8".
        values.put("expanded_order_id", tab_id+"-"+lastId);
        values.put("customer", customer);
        values.put("table_id", table);
        values.put("discount_type", dType);
        values.put("discount_value", dValue);
        values.put("table_id", table);

        db.update("orders", values, "id=" + oId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Replace by id: reusing an id deletes the old row, so its status, times and discounts return
     * to their defaults.
     */
    public void addOrder(int oId, String table, String kt) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("table_id", table);
        values.put("id", oId);
        db.replace("orders", null, values);

        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * CREATE TABLE IF NOT EXISTS, so the call has no effect when Users already exists.
     */
    public void createUSERSTable() {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(CREATE_INSERT_USERS_TABLE);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Has no effect when Terminal already exists.
     */
    public void createTerminalstable() {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(CREATE_TARMINALS);
        DatabaseManager.getInstance(this).closeDatabase();
    }



    /**
     * Replace by the UNIQUE userName rewrites an existing user's password, name and flag.
     */
    public void insertusers(String userName, String password, String fullname, int isEnables) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        values.put("userPass", password);
        values.put("u_full_name", fullname);
        values.put("is_enable", isEnables);
        db.replace("Users", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Compares username and password exactly as stored, so the value saved by insertusers must be
     * in the same form the caller passes.
     */
    public boolean userpass(String username, String password) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(" SELECT * FROM Users where userName=? and userPass=?", new String[]{username, password});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return found;
    }

    //method to get user password
    public String getUserPassword(String userName) {

        // Stored password of one user, or '' when the name is unknown.
        String userPass = "";
        String name = DatabaseUtils.sqlEscapeString(userName);
        String query = "SELECT userPass FROM Users WHERE userName = " + name;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            userPass = cursor.getString(cursor.getColumnIndex("userPass"));
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return userPass;

    }

    // method to get user name
    public ArrayList<String> allUsers() {
        // Every user name in table order.
        ArrayList<String> myStringList = new ArrayList<String>();
        String query = "SELECT * FROM Users";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String s = cursor.getString(cursor.getColumnIndex("userName"));
                myStringList.add(s);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return myStringList;
    }

    // method to get user name
    public ArrayList<String> allUsers1() {
        // Same as allUsers with "All" placed first, as a filter choice.
        ArrayList<String> myStringList = new ArrayList<String>();
        String query = "SELECT * FROM Users";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        myStringList.add("All");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String s = cursor.getString(cursor.getColumnIndex("userName"));
                myStringList.add(s);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return myStringList;
    }

    // method to get user name
    public String getLoginUser() {
        // Name of the enabled user; with several, the last one read wins.
        String userName = "";
        String query = "SELECT * FROM Users WHERE is_enable = 1";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                userName = cursor.getString(cursor.getColumnIndex("userName"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return userName;

    }
    /**
     * Sets the table of one order.
     */
    public void updateTableId(int oId, String table) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("table_id", table);
        db.update("orders", values, "id=" + oId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    // method to update customer in order table
    public void updateCustomerId(int oId, String customer) {

        // Sets the customer of one order.
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("customer", customer);
        db.update("orders", values, "id=" + oId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * dType is stored as discount_value and discountType as discount_type, together with table and
     * customer.
     */
    public void updateOrder(int oId, String customer, String table,String dType,int discountType) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("table_id", table);
        values.put("customer", customer);
        values.put("discount_type", discountType);
        values.put("discount_value", dType);
        db.update("orders", values, "id=" + oId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    // method to change product image status by 1
    public void updateProductImg(String ProductImage) {

        // Sets is_enable 1 on every image row with this file name.
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_enable", 1);
        db.update("productimgs", values, "product_image = ?", new String[]{String.valueOf(ProductImage)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * tabkey of the first Terminal row, or '' when none.
     */
    public String getTabkey() {

        String tabkey = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT tabkey FROM Terminal";
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            tabkey = c.getString(c.getColumnIndex("tabkey"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return tabkey;
    }

    /**
     * masterkey of the first Terminal row, or '' when none.
     */
    public String getAppkey() {

        String dbkey = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT masterkey FROM Terminal";
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            dbkey = c.getString(c.getColumnIndex("masterkey"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return dbkey;
    }

    /**
     * True while an image row with this file name still has is_enable 0.
     */
    public boolean checkDonloadedImages(String imgeLocation) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(" SELECT * FROM productimgs where product_image= ?  and is_enable=0", new String[]{imgeLocation});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return found;
    }



    //method to get order details tableId, table name, time, customer, user, expandedId
    public Order getOrder(int oId) {

        // INNER JOIN to OrderDestination by name, so an order whose table_id matches no
        // destination, including a comma-separated list, returns a blank Order. user is filled
        // from order_no.
        Order order = new Order();
        String query = "SELECT O.*,OD.description  FROM orders AS O " +
                "INNER JOIN OrderDestination AS OD" +
                " ON (O.table_id=OD.name AND O.id='" + oId + "')";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                order.orderId = oId;
                order.tableId = cursor.getString(cursor.getColumnIndex("table_id"));
                order.tableName = cursor.getString(cursor.getColumnIndex("description"));
                order.dateTime = cursor.getString(cursor.getColumnIndex("key_time"));
                order.customer = cursor.getString(cursor.getColumnIndex("customer"));
                order.user = cursor.getString(cursor.getColumnIndex("order_no"));
                order.expOrderId = cursor.getString(cursor.getColumnIndex("expanded_order_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return order;
    }


    //method to get order details tableId, time, customer, user, expandedId, discount
    public Order getOrderOnly(int oId) {

        // Order fields without the destination join, including the order-level discount.
        Order order = new Order();
        String query = "SELECT * FROM orders WHERE id = " + oId;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                order.orderId = oId;
                order.tableId = cursor.getString(cursor.getColumnIndex("table_id"));
                order.dateTime = cursor.getString(cursor.getColumnIndex("key_time"));
                order.customer = cursor.getString(cursor.getColumnIndex("customer"));
                order.user = cursor.getString(cursor.getColumnIndex("order_no"));
                order.expOrderId = cursor.getString(cursor.getColumnIndex("expanded_order_id"));
                order.totalDiscountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
                order.totalDiscountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return order;
    }

    /**
     * Temp lines of one order with product name, code, line and add-on text. qty is read with
     * getInt, so a fractional quantity loses its fraction.
     */
    public List<ListnameQty> getnameandqty(int orderId) {

        List<ListnameQty> orderItemList = new ArrayList<ListnameQty>();
        ListnameQty listnameQty = null;
        System.out.println();

        String query = "SELECT p.name as pname,b.qty as bqty,b.addon_name as addon_name, b.product_code as pcode, b.row_id as row_id , b.id as id " +
                "FROM temp_table as b inner join product as p on ( b.product_code = p.product_code ) where order_id =" + orderId;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                listnameQty = new ListnameQty();
                listnameQty.name = cursor.getString(cursor.getColumnIndex("pname"));
                listnameQty.qty = cursor.getInt(cursor.getColumnIndex("bqty"));
                listnameQty.pcode = cursor.getString(cursor.getColumnIndex("pcode"));
                listnameQty.rowId = cursor.getInt(cursor.getColumnIndex("row_id"));
                listnameQty.id = cursor.getInt(cursor.getColumnIndex("id"));
                listnameQty.addon = cursor.getString(cursor.getColumnIndex("addon_name"));
                orderItemList.add(listnameQty);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderItemList;
    }

    /**
     * Note of one saved line of an order, '' when none.
     */
    public String getBucketKotNotes(int oId, int rowId) {

        String kotNote = "";
        String query = " SELECT * " +
                "FROM bucket where order_id= '" + oId + "'  and row_id =  '" + rowId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                kotNote = cursor.getString(cursor.getColumnIndex("kot_note"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return kotNote;
    }

    /**
     * Kitchen target of the product's saved line in the order; with several lines the last read
     * wins.
     */
    public String getBucketKotTarget(int oId, String pCode) {

        String kotTarget = "";
        String name = DatabaseUtils.sqlEscapeString(pCode);
        String query = " SELECT * " +
                "FROM bucket where order_id= '" + oId + "'  and product_code =  " + name;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                kotTarget = cursor.getString(cursor.getColumnIndex("kot_target"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return kotTarget;
    }

    /**
     * "N/A" first, then each distinct target name.
     */
    public List<String> gettargetname() {

        List<String> list = new ArrayList<String>();
        String query = "SELECT target_name FROM target_table GROUP BY target_name ";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        list.add("N/A");

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String label = cursor.getString(cursor.getColumnIndex("target_name"));
                list.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Name of one target, or '' when the id is unknown.
     */
    public String gettargetname(String taarget_id) {

        String name = DatabaseUtils.sqlEscapeString(taarget_id);
        String target = "";
        String query = "SELECT target_name FROM target_table WHERE  target_id = " + name;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // the first matching row gives the name
            target = cursor.getString(cursor.getColumnIndex("target_name"));
            while (cursor.moveToNext()) {
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return target;
    }

    /**
     * Distinct notes; status is not filtered.
     */
    public List<String> getkotnotes() {

        List<String> list = new ArrayList<>();
        String query = "SELECT kot_note FROM kotnotes GROUP BY kot_note ";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String label = cursor.getString(cursor.getColumnIndex("kot_note"));
                list.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Returns the product's kot_type, or 0 when the code is unknown.
     */
    public int getKotTarget(String pcode) {

        int value = 0;
        String name = DatabaseUtils.sqlEscapeString(pcode);
        String query = "SELECT kot_type FROM product WHERE product_code =  " + name;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            value = cursor.getInt(cursor.getColumnIndex("kot_type"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return value;
    }

    /**
     * target_id for a target name; the first match wins, '' when none.
     */
    public String getSelectedKOTID(String name) {

        String tarketname = DatabaseUtils.sqlEscapeString(name);
        String id = "";
        String query = "SELECT target_id FROM target_table WHERE target_name =  " + tarketname;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getString(cursor.getColumnIndex("target_id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        System.out.println("t6t6 " + id);
        return id;
    }

    /**
     * Product name, or null when the code is unknown.
     */
    public String getProductName(String pcode) {

        String pname = null;
        String name = DatabaseUtils.sqlEscapeString(pcode);
        String query = "SELECT name FROM product WHERE product_code =  " + name;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            pname = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        System.out.println("t6t6 " + pname);
        return pname;
    }


    /**
     * tab_id of the first Terminal row, or '' when none; callers that build ids from it then get a
     * leading dash, e.g. "-8".
     */
    public String getTabId() {

        String id = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT tab_id FROM Terminal";
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            id = c.getString(c.getColumnIndex("tab_id"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return id;
    }

	/**
	 * Same query and result as getTabkey.
	 */
	public String getTabKey() {

        String key = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT tabkey FROM Terminal";
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            key = c.getString(c.getColumnIndex("tabkey"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return key;
    }

	/**
	 * Terminal fields from the first row; a Terminal with defaults when the table is empty.
	 */
	public Terminal getTerminal()  {
        Terminal terminalData = new Terminal();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT * FROM Terminal";
        Cursor c=db.rawQuery(selectQuery, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            terminalData.tabKey=c.getString(c.getColumnIndex("tabkey"));
            terminalData.tabId=c.getString(c.getColumnIndex("tab_id"));
            terminalData.masterKey=c.getString(c.getColumnIndex("masterkey"));
            terminalData.firebaseToken=c.getString(c.getColumnIndex("firebase_token"));
            terminalData.locationId=c.getString(c.getColumnIndex("location_id"));
            terminalData.tabName = c.getString(c.getColumnIndex("tab_name"));
        }

        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return terminalData;
    }


    /**
     * Keyed by the order id, so finishing the same order again replaces its sequence row.
     */
    public void insertExpandedOrderId(String oid, String dateTime, String expid) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", oid);
        values.put("key_time", dateTime);
        values.put("expanded_order_id", expid);
        db.replace("table_exp_orderID", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Next per-day sequence: the number on the newest row for the date, by order id, plus one.
     * Last stored 7 gives 8, and no row that day gives 1. expanded_order_id is TEXT and read with
     * getInt.
     */
    public int getExpandedOrderId(String date) {

        int lastId = 0;
        String todayDate = DatabaseUtils.sqlEscapeString(date);
        String query = "SELECT expanded_order_id FROM table_exp_orderID WHERE date(key_time) = " + todayDate + " ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastId = cursor.getInt(cursor.getColumnIndex("expanded_order_id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        lastId++;
        return lastId;
    }

    /**
     * Same query without the increment: the current last number for the date, or 0.
     */
    public int getExpandedOrderIdWhenEdit(String date) {

        int lastId = 0;
        String todayDate = DatabaseUtils.sqlEscapeString(date);
        String query = "SELECT expanded_order_id FROM table_exp_orderID WHERE date(key_time) = " + todayDate + " ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastId = cursor.getInt(cursor.getColumnIndex("expanded_order_id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return lastId;
    }

    /**
     * Full expanded id stored on the order, or '' when none.
     */
    public String getExpandebleOrderIdWhenEdit(int oId) {

        String expandebleId = "";
        String query = "SELECT expanded_order_id FROM orders WHERE  id = " + oId;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            expandebleId = cursor.getString(cursor.getColumnIndex("expanded_order_id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return expandebleId;
    }

    /**
     * Number on the newest row over all days, or 0.
     */
    public int getLastExpandedOrderId() {

        int lastId = 0;
        String query = "SELECT expanded_order_id FROM table_exp_orderID ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastId = cursor.getInt(cursor.getColumnIndex("expanded_order_id"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return lastId;
    }

    /**
     * Sets both flags on the order with this unique_id.
     */
    public void updateFinishedOrder(FinishOrder fo) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_order_finished", fo.isFinished);
        values.put("is_order_cancel", fo.isCancel);
        db.update("orders", values, "unique_id =  ?", new String[]{String.valueOf(fo.uniqueId)});
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Sets kot_finish on the order's lines routed to fo.targetId.
     */
    public void updateFinishedKOT(FinishOrder fo, int oId) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL("UPDATE bucket SET kot_finish = '" + fo.isFinished + "' WHERE order_id = '" + oId + "' AND kot_target = ?",
                new Object[]{String.valueOf(fo.targetId)});
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * True when the order has no line that has a kitchen target and is still unfinished; an order
     * without targeted lines counts as finished. kot_finish is TEXT, so the 0 in the query is
     * compared as '0'.
     */
    public boolean checkAllFinish(FinishOrder fo, int oId) {

        boolean isFinish = false;
        String query = "SELECT id FROM bucket WHERE order_id = '" + oId + "'  AND kot_finish = 0 AND kot_target != ''";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() <= 0) {
            isFinish = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isFinish;

    }




    /**
     * Order id for a unique id, or 0 when none.
     */
    public int getOrderIdFromUniqueId(String uniqueId)
    {
        int value = 0;
        String selectQuery="SELECT id FROM orders WHERE unique_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uniqueId)});

        if(cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            value = cursor.getInt(cursor.getColumnIndex("id"));
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return value;
    }
    /**
     * Plain insert, so a printer can be stored twice; returns true when the new id is positive.
     */
    public boolean addExternalPrinter(String ePrinter, String tPrinter,
                                      String devicename, int isEnable, String date, String user, int paperSize, String deviceId) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("printer_name", ePrinter);
        contentValues.put("printer_device", devicename);
        contentValues.put("printer_type", tPrinter);
        contentValues.put("is_enable", isEnable);
        contentValues.put("date_time", date);
        contentValues.put("create_user", user);
        contentValues.put("paper_size", paperSize);
        contentValues.put("device_id", deviceId);

        boolean value = (db.insert("ExternalPrinter", null, contentValues) > 0);

        DatabaseManager.getInstance(this).closeDatabase();

        return value;
    }

    /**
     * An empty deviceId leaves the stored device_id unchanged; isBackup is reset to 0.
     */
    public void updatePrinters(int id, String ePrinter, String tPrinter, String devicename, int isEnable, int paperSize, String deviceId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("printer_name", ePrinter);
        contentValues.put("printer_device", devicename);
        contentValues.put("printer_type", tPrinter);
        contentValues.put("is_enable", isEnable);
        contentValues.put("isBackup", 0);
        contentValues.put("paper_size", paperSize);
        if (deviceId.length() > 0) {
            contentValues.put("device_id", deviceId);
        }

        db.update("ExternalPrinter", contentValues, " id ='" + id + "'", null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Enabling a printer first disables all others, so at most one stays enabled; disabling
     * touches only this printer. Both steps clear isBackup.
     */
    public void updatePrinterEnable(int id, int isEnable) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("is_enable", isEnable);
        contentValues.put("isBackup", 0);

        ContentValues contentValues1 = new ContentValues();
        contentValues1.put("is_enable", 0);
        contentValues1.put("isBackup", 0);

        if (isEnable == 1)
            db.update("ExternalPrinter", contentValues1, " id !='" + id + "'", null);
        db.update("ExternalPrinter", contentValues, " id ='" + id + "'", null);

        DatabaseManager.getInstance(this).closeDatabase();
    }
    /**
     * Disables every printer and clears isBackup.
     */
    public void dissableAllPrinter() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("is_enable", 0);
        contentValues.put("isBackup", 0);

        db.update("ExternalPrinter", contentValues, null, null);

        DatabaseManager.getInstance(this).closeDatabase();

    }


    /**
     * Every printer with id, name, type, device, enable flag and paper size.
     */
    public ArrayList<ExternalPrinterAdapter> getAllExternalPrinters() {
        ArrayList<ExternalPrinterAdapter> arrayList = new ArrayList<ExternalPrinterAdapter>();

        String selectQuery = "SELECT * FROM ExternalPrinter";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {

                ExternalPrinterAdapter object = new ExternalPrinterAdapter(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("printer_name")),
                        cursor.getString(cursor.getColumnIndex("printer_type")),
                        cursor.getString(cursor.getColumnIndex("printer_device")),
                        cursor.getInt(cursor.getColumnIndex("is_enable"))
                );

                object.setPaperSize(cursor.getInt(cursor.getColumnIndex("paper_size")));

                arrayList.add(object);
            } while (cursor.moveToNext());

        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return arrayList;
    }

    /**
     * Removes one printer by id.
     */
    public void deletePrinter(int id) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        db.delete("ExternalPrinter", " id ='" + id + "'", null);

        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * isBackup true limits the search to enabled printers; false returns the first printer in any
     * state. Returns null when nothing matches, and only this method reads device_id.
     */
    public ExternalPrinterAdapter getExternalPrinter(boolean isBackup) {


        ExternalPrinterAdapter object = null;
        String selectQuery = "SELECT * FROM ExternalPrinter";

        if (isBackup) {
            selectQuery = "SELECT * FROM ExternalPrinter WHERE is_enable=1";
        }

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            object = new ExternalPrinterAdapter(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("printer_name")),
                    cursor.getString(cursor.getColumnIndex("printer_type")),
                    cursor.getString(cursor.getColumnIndex("printer_device")),
                    cursor.getInt(cursor.getColumnIndex("is_enable"))
            );

            object.setPaperSize(cursor.getInt(cursor.getColumnIndex("paper_size")));
            object.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));

        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return object;
    }

    /**
     * Always writes id 1, and replace rebuilds the row, so columns not listed here return to
     * defaults: a logo path set by updateLogoPath is cleared and must be set again afterwards.
     */
    public void addProfileData(String cname, String name, String add, String city, String country, String phone, String email, String imageLogo,String imageLogoPath,String invItemNo
    ,String businessName,String businessAddress,String businessPhone, String decimalPlaces) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", 1);
        cv.put("company_name", cname);
        cv.put("owner_name", name);
        cv.put("address", add);
        cv.put("city", city);
        cv.put("country", country);
        cv.put("email", email);
        cv.put("phone_number", phone);
        cv.put("image_name", imageLogo);
        cv.put("image_url", imageLogoPath);
        cv.put("invItemNo", invItemNo);
        cv.put("buiness_name_print", businessName);
        cv.put("buiness_address_print", businessAddress);
        cv.put("buiness_phone_print",businessPhone);
        cv.put("decimal_places", decimalPlaces);

        long y = (db.replace("profile", null, cv));

        System.out.println("kokoko " + y);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Profile row with the highest id; a Profile with defaults when none.
     */
    public Profile getProfileData() {
        Profile profile = new Profile();
        String selectQuery = "SELECT * FROM profile ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            profile.cName = ((cursor.getString(cursor.getColumnIndex("company_name"))));
            profile.name = ((cursor.getString(cursor.getColumnIndex("owner_name"))));
            profile.city = ((cursor.getString(cursor.getColumnIndex("city"))));
            profile.address = ((cursor.getString(cursor.getColumnIndex("address"))));
            profile.country = ((cursor.getString(cursor.getColumnIndex("country"))));
            profile.email = ((cursor.getString(cursor.getColumnIndex("email"))));
            profile.phone = ((cursor.getString(cursor.getColumnIndex("phone_number"))));
            profile.url = ((cursor.getString(cursor.getColumnIndex("image_url"))));
            profile.imageName = ((cursor.getString(cursor.getColumnIndex("image_name"))));
            profile.imgPath = ((cursor.getString(cursor.getColumnIndex("image_path"))));
            profile.invItemNo =((cursor.getInt(cursor.getColumnIndex("invItemNo"))));
            profile.buiness_name_print =((cursor.getInt(cursor.getColumnIndex("buiness_name_print"))));
            profile.buiness_address_print =((cursor.getInt(cursor.getColumnIndex("buiness_address_print"))));
            profile.buiness_phone_print =((cursor.getInt(cursor.getColumnIndex("buiness_phone_print"))));
            profile.decimalPlaces =((cursor.getInt(cursor.getColumnIndex("decimal_places"))));

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return profile;
    }

    /**
     * Price, code, name and tax data of the product with this barcode, or null; status is not
     * checked.
     */
    public BucketItem getProductsFromBarcode(String barcode) {
        BucketItem obj = null;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String selectQuery = "SELECT *  FROM product WHERE barcode =  " + DatabaseUtils.sqlEscapeString(barcode);

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            obj = new BucketItem();

            obj.price = cursor.getDouble(cursor.getColumnIndex("price"));
            obj.code = cursor.getString(cursor.getColumnIndex("product_code"));
            obj.name = cursor.getString(cursor.getColumnIndex("name"));
            obj.taxCodes = cursor.getString(cursor.getColumnIndex("product_tax_code"));
            obj.vatProduct = cursor.getInt(cursor.getColumnIndex("vat_product"));
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return obj;
    }

    public boolean updatePoduct(String code) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues contentValues = new ContentValues();


        contentValues.put("barcode", "6957952260508");

        int z = db.update("product", contentValues, "id=" + 1, null);
        DatabaseManager.getInstance(this).closeDatabase();

        return z > 0;
    }

    /**
     * Sets the logo path on profile row 1; returns false when that row does not exist.
     */
    public boolean updateLogoPath(String logoPath) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();


        contentValues.put("image_path", logoPath);

        int y = db.update("profile", contentValues, "id=" + 1, null);
        DatabaseManager.getInstance(this).closeDatabase();
        return y > 0;
    }

    /**
     * Stock-control flag of a product, or 0 when unknown.
     */
    public int getStockDetails( String productCode) {

        int value = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT stock_controll_availble  FROM product WHERE product_code =  " + DatabaseUtils.sqlEscapeString(productCode);
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            value = cursor.getInt(cursor.getColumnIndex("stock_controll_availble"));

        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return value;
    }

    /**
     * Replace by product_code keeps one stock row per product.
     */
    public boolean updateInhandQty(String productCode, double inhandQty) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("product_code", productCode);
        contentValues.put("inhandqty", inhandQty);

        boolean b = db.replace("stock_control", null, contentValues) > 0;
        DatabaseManager.getInstance(this).closeDatabase();

        return b;

    }


    /**
     * Total temp quantity of the product, cut to an int by getInt: 1.5 + 1 gives 2.
     */
    public int getTempProductQty(String productCode) {
        int value = 0;
        String selectQuery = "SELECT SUM(qty) FROM temp_table WHERE product_code =  "
                + DatabaseUtils.sqlEscapeString(productCode);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                value = cursor.getInt(0);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return value;
    }

    /**
     * On-hand quantity, or 0 when the product has no stock row.
     */
    public double getInhandQty(String productCode) {
        double value = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT inhandqty  FROM stock_control WHERE product_code =  " + DatabaseUtils.sqlEscapeString(productCode);
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            value = cursor.getDouble(cursor.getColumnIndex("inhandqty"));

        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return value;
    }

    /**
     * tableId is the temp_table id; sets quantity, total and the not-available flag of that row.
     */
    public boolean updateTempAvailbleQty(int tableId, double qty, double totalPrice, int available) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("qty", qty);
        contentValues.put("tot_price_in_bucket", totalPrice);
        contentValues.put("stock_not_availble", available);

        boolean b = db.update("temp_table", contentValues, "id=" + tableId, null) > 0;
        DatabaseManager.getInstance(this).closeDatabase();

        return b;
    }

    /**
     * id is supplied too, so replace can clash on id or on taxCode; vat_receipt is taken from
     * isVat.
     */
    public void addTax(int id ,String getTaxCode, String getTaxValue, int getStatus, int getVat_receipt, int isVat, String vatRegNo, String cmpRegNo) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cValue = new ContentValues();
        cValue.put("id", id);
        cValue.put("taxCode", getTaxCode);
        cValue.put("taxValue", getTaxValue);
        cValue.put("status", getStatus);
        cValue.put("vat_receipt", isVat);
        cValue.put("vat_registration_no", vatRegNo);
        cValue.put("company_registration_no", cmpRegNo);

        db.replace("Tax", null, cValue);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * First tax with vat_receipt 1 and status 0, or null when none.
     */
    public GetTaxData getVatData() {

        GetTaxData ob = null;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String selectQuery = "SELECT * FROM Tax WHERE vat_receipt = 1 AND status = 0";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            String id = (cursor.getString(cursor.getColumnIndex("id")));
            String taxCode = (cursor.getString(cursor.getColumnIndex("taxCode")));
            String taxValue = (cursor.getString(cursor.getColumnIndex("taxValue")));
            String status = (cursor.getString(cursor.getColumnIndex("status")));
            int value = (cursor.getInt(cursor.getColumnIndex("vat_receipt")));
            String vatreg = (cursor.getString(cursor.getColumnIndex("vat_registration_no")));
            String cmpreg = (cursor.getString(cursor.getColumnIndex("company_registration_no")));
            ob = new GetTaxData(id, taxCode, taxValue, status, value, vatreg,cmpreg);
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return ob;
    }

    // codes is a comma separated list of tax codes
    public double getProductTaxSum(String codes) {
        double value = 0.0;
        // Turns "A,B" into 'A','B': sqlEscapeString wraps the whole list as 'A,B', and each comma
        // becomes ','. Quotes inside a code are doubled before the split. Spaces stay, so "A, B"
        // yields ' B', which matches no code.
        String selectQuery = "SELECT SUM(taxValue) FROM Tax WHERE taxCode IN(" + DatabaseUtils.sqlEscapeString(codes).replace(",","','")+") AND status = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {
                value = cursor.getDouble(0);
            }
            while (cursor.moveToNext());


        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();


        return value;

    }

    /**
     * Up to 15 image rows still at is_enable 0 with a non-empty name; every entry is 0, so callers
     * use the list size.
     */
    public List<Integer> getImageIsDownLoad() {
        List<Integer> isEnables = new ArrayList<Integer>();
        String selectQuery = "SELECT " + "is_enable" + "  FROM " + "productimgs" + " WHERE " + "product_image" + " != '" + "" + "' AND " + "is_enable" + " = 0 LIMIT 0,15";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                isEnables.add(cursor.getInt(cursor.getColumnIndex("is_enable")));
            } while (cursor.moveToNext());

        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isEnables;
    }


    /**
     * Products flagged as demo, with their category and sub-category.
     */
    public List<DeleteData> geTDeleteDataProduct() {
        List<DeleteData> deleteDataList = new ArrayList<DeleteData>(0);
        String selectQuery = "SELECT * "
                + " FROM " + "product WHERE is_demo = 1";

        SQLiteDatabase db = DatabaseManager.getInstance(this)
                .openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            // looping through all rows and adding to list
            cursor.moveToFirst();
            do {
                DeleteData deleteData=new DeleteData();
                deleteData.pcode=cursor.getString(cursor.getColumnIndex("product_code"));
                deleteData.category=cursor.getString(cursor.getColumnIndex("catergory"));
                deleteData.subcategory=cursor.getString(cursor.getColumnIndex("sub_catergory"));
                deleteDataList.add(deleteData);

            } while (cursor.moveToNext());
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return deleteDataList;
    }

    /**
     * Distinct orders containing at least one demo-product line.
     */
    public List<Integer> getOrderNumbersForSampleDelete() {
        List<Integer> order_nums = new ArrayList<Integer>(0);
        String selectQuery = "SELECT DISTINCT B."+"order_id" +"  FROM "
                + "bucket AS B INNER JOIN product AS P ON (B.product_code= P.product_code AND P.is_demo = 1)";

        SQLiteDatabase db = DatabaseManager.getInstance(this)
                .openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                order_nums.add(cursor.getInt(cursor.getColumnIndex("order_id")));
            } while (cursor.moveToNext());

        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return order_nums;
    }

    /**
     * Removes each order with any demo line together with all its lines, then empties temp_table
     * entirely.
     */
    public void deleteSampleOrder() {
        List<Integer> integerList = getOrderNumbersForSampleDelete();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        for (int i = 0; i < integerList.size(); i++) {
            db.delete("orders", "id = " + integerList.get(i), null);
            db.delete("bucket", "order_id = " + integerList.get(i), null);
        }
        db.delete("temp_table",null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Order matters: sample orders go first, because getOrderNumbersForSampleDelete finds them
     * through the demo products deleted afterwards. For each demo product the loop moves every
     * product of its category to Salesplay.other, clears every product's matching sub-category,
     * deletes those category and sub-category rows, then deletes the demo product.
     */
    public void clearTestData() {
        deleteSampleOrder();
        List<DeleteData> deleteDataList   = geTDeleteDataProduct();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues=new ContentValues();
        ContentValues contentValues1=new ContentValues();
        String subcat="";
        for(int i=0;i<deleteDataList.size();i++)
        {
            System.out.println("zlzl "+deleteDataList.get(i).pcode+" - "+deleteDataList.get(i).category+" - "+deleteDataList.get(i).subcategory);
            contentValues.put("catergory", Salesplay.other);
            contentValues1.put("sub_catergory", subcat);
            db.update("product",contentValues,"catergory = "+ DatabaseUtils.sqlEscapeString(deleteDataList.get(i).category),null);
            db.update("product",contentValues1,"sub_catergory = "+ DatabaseUtils.sqlEscapeString(deleteDataList.get(i).subcategory),null);
            db.delete("category", "catergory = "+ DatabaseUtils.sqlEscapeString(deleteDataList.get(i).category),null);
            db.delete("sub_category_table","sub_catergory ="+DatabaseUtils.sqlEscapeString(deleteDataList.get(i).subcategory),null);
            db.delete("sub_category_table","catergory ="+DatabaseUtils.sqlEscapeString(deleteDataList.get(i).category),null);
            db.delete("product", "product_code = "+ DatabaseUtils.sqlEscapeString(deleteDataList.get(i).pcode),null);
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Clears catalogue, orders and lines but leaves users, terminal, profile, taxes, customers,
     * printers and discount tables. orders uses id != 0, which keeps a row with id 0.
     */
    public void clearAllRecord() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("product", null, null);
        db.delete("bucket", null, null);
        db.delete("temp_table", null, null);
        db.delete("orders", "id != " + 0, null);
        db.delete("table_addon", null, null);
        db.delete("OrderDestination", null, null);
        db.delete("productimgs", null, null);
        db.delete("target_table", null, null);
        db.delete("category", null, null);
        db.delete("sub_category_table", null, null);
        db.delete("stock_control", null, null);
        db.delete("kotnotes", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Clears lines and orders only; id != 0 keeps a row with id 0.
     */
    public void clearAllOrderRecord() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("bucket", null, null);
        db.delete("temp_table", null, null);
        db.delete("orders", "id != " + 0, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Deletes orders whose key_time date is 30 or more days before today, with SQLite's 'now' in
     * UTC, and their bucket lines; orders whose key_time date() cannot read are kept.
     */
    public void clearOrderRecordBeforeOneMonth() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        List<Integer> orderNum = new ArrayList<Integer>();
        String selectQuery = "SELECT id FROM orders WHERE  date(key_time) <= date('now' ,'-30 day')";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                orderNum.add(cursor.getInt(cursor.getColumnIndex("id")));
            } while (cursor.moveToNext());

        }

        cursor.close();

        for (int i = 0; i < orderNum.size(); i++) {
            System.out.println("jojojo "+orderNum.get(i));
            db.delete("orders","id = "+orderNum.get(i),null);
            db.delete("bucket","order_id = "+orderNum.get(i),null);
        }

        DatabaseManager.getInstance(this).closeDatabase();



    }
    /**
     * Writes the demo flag of one product.
     */
    public void updateDemo(String code,int postion){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL("UPDATE " + "product" + " SET "
                + "is_demo" + " = '" + String.valueOf(postion)
                + "'  WHERE "
                + "product_code" + " = "
                + DatabaseUtils.sqlEscapeString(code));
        DatabaseManager.getInstance(this).closeDatabase();
    }
    /**
     * Writes the quantity-change flag of one product.
     */
    public void updateQuntitychange(String code,int qty){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL("UPDATE " + "product" + " SET "
                + "quantity_change" + " = '" + String.valueOf(qty)
                + "'  WHERE "
                + "product_code" + " = "
                + DatabaseUtils.sqlEscapeString(code));
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Returns an English Locale regardless of the stored currency.
     */
    public Locale getLocaleCurrency() {
        Locale locale = Locale.ENGLISH;
        return new Locale("en");
    }

    /**
     * Replace by the UNIQUE reference: re-adding a customer resets loyalty points, image URL,
     * download flag and status to their defaults.
     */
    public boolean addCustomer(Customer customer) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("customer_unique_reference", customer.unique_reference);
        values.put("customer_first_name", customer.first_name);
        values.put("customer_last_name", customer.last_name);
        values.put("customer_email", customer.email);
        values.put("customer_phone_number", customer.phone_number);
        values.put("customer_title", customer.title);
        values.put("customer_billing_name", customer.billing_name);
        values.put("customer_address", customer.address);
        values.put("customer_city", customer.city);
        values.put("customer_region", customer.region);
        values.put("customer_postal_code", customer.postal_code);
        values.put("customer_country", customer.country);
        values.put("print_qr_code", customer.print_qr_code);
        values.put("discription", customer.discription);
        values.put("customer_image_path", customer.image_path);
        values.put("customer_duration", customer.duration);
        values.put("customer_start_date", customer.start_date);
        values.put("customer_end_date", customer.end_date);
        values.put("customer_status", customer.customer_status);
        values.put("customer_loyality_type", customer.loyalty_type);
        values.put("customer_loyalty_program", customer.loyalty_program);
        values.put("customer_total_outstanding", customer.customer_total_outstanding);
        values.put("customer_job", customer.job);
        values.put("customer_enable", customer.bill_enable);


        long id = database.replace("customer_table", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
        return id > 0;
    }

    /**
     * Counts every customer, including those with a status other than 0.
     */
    public int getCustomerCount() {
        int count = 0;
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(
                "SELECT * FROM customer_table", null);

        if (cursor.getCount() > 0) {
            count = cursor.getCount();
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return count;
    }

    /**
     * Checks customer references, case-insensitively: 'c01' finds 'C01'.
     */
    public Boolean CheckProductCode(String Code) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery("SELECT customer_unique_reference FROM customer_table WHERE customer_unique_reference = " + DatabaseUtils.sqlEscapeString(Code) + " COLLATE NOCASE", null);
        boolean exist = cursor.getCount() > 0 ? true : false;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return exist;
    }

    /**
     * Customers with status 0, with contact fields only.
     */
    public List<Customer> getCustomers() {
        Customer customer;
        List<Customer> customerList = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(
                "SELECT * FROM customer_table WHERE status = 0"
                , null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                customer = new Customer();

                customer.unique_reference = cursor.getString(cursor.getColumnIndex("customer_unique_reference"));
                customer.first_name = cursor.getString(cursor.getColumnIndex("customer_first_name"));
                customer.last_name = cursor.getString(cursor.getColumnIndex("customer_last_name"));
                customer.email = cursor.getString(cursor.getColumnIndex("customer_email"));
                customer.phone_number = cursor.getString(cursor.getColumnIndex("customer_phone_number"));
                customer.title = cursor.getString(cursor.getColumnIndex("customer_title"));
                customer.billing_name = cursor.getString(cursor.getColumnIndex("customer_billing_name"));
                customer.address = cursor.getString(cursor.getColumnIndex("customer_address"));
                customer.city = cursor.getString(cursor.getColumnIndex("customer_city"));
                customer.region = cursor.getString(cursor.getColumnIndex("customer_region"));
                customer.postal_code = cursor.getString(cursor.getColumnIndex("customer_postal_code"));
                customer.country = cursor.getString(cursor.getColumnIndex("customer_country"));
                customer.print_qr_code = cursor.getInt(cursor.getColumnIndex("print_qr_code"));
                customer.discription = cursor.getString(cursor.getColumnIndex("discription"));
                customer.image_path = cursor.getString(cursor.getColumnIndex("customer_image_path"));
                customerList.add(customer);

            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return customerList;
    }

    /**
     * Customer by reference; an empty Customer when none.
     */
    public Customer getCustomer(String customerID) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Customer customer = new Customer();
        System.out.println("ajaisjao " + customerID);
        Cursor cursor = database.rawQuery(
                "SELECT * FROM customer_table WHERE customer_unique_reference =  " + DatabaseUtils.sqlEscapeString(customerID)
                , null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            customer.unique_reference = cursor.getString(cursor.getColumnIndex("customer_unique_reference"));
            customer.first_name = cursor.getString(cursor.getColumnIndex("customer_first_name"));
            customer.last_name = cursor.getString(cursor.getColumnIndex("customer_last_name"));
            customer.email = cursor.getString(cursor.getColumnIndex("customer_email"));
            customer.phone_number = cursor.getString(cursor.getColumnIndex("customer_phone_number"));
            customer.title = cursor.getString(cursor.getColumnIndex("customer_title"));
            customer.billing_name = cursor.getString(cursor.getColumnIndex("customer_billing_name"));
            customer.address = cursor.getString(cursor.getColumnIndex("customer_address"));
            customer.city = cursor.getString(cursor.getColumnIndex("customer_city"));
            customer.region = cursor.getString(cursor.getColumnIndex("customer_region"));
            customer.postal_code = cursor.getString(cursor.getColumnIndex("customer_postal_code"));
            customer.country = cursor.getString(cursor.getColumnIndex("customer_country"));
            customer.print_qr_code = cursor.getInt(cursor.getColumnIndex("print_qr_code"));
            customer.discription = cursor.getString(cursor.getColumnIndex("discription"));
            customer.image_path = cursor.getString(cursor.getColumnIndex("customer_image_path"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return customer;
    }

    /**
     * Sets the QR print flag of one customer.
     */
    public void customerQRStatus(String customerId, int status) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("print_qr_code", status);
        database.update(
                "customer_table",
                values,
                "customer_unique_reference =" + DatabaseUtils.sqlEscapeString(String.valueOf(customerId)),
                null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * update keeps columns not listed here, such as points and image, unlike addCustomer's
     * replace; returns true when a row matched.
     */
    public boolean updateCustomer(Customer customer) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_unique_reference", customer.unique_reference);
        values.put("customer_first_name", customer.first_name);
        values.put("customer_last_name", customer.last_name);
        values.put("customer_email", customer.email);
        values.put("customer_phone_number", customer.phone_number);
        values.put("customer_title", customer.title);
        values.put("customer_billing_name", customer.billing_name);
        values.put("customer_address", customer.address);
        values.put("customer_city", customer.city);
        values.put("customer_region", customer.region);
        values.put("customer_postal_code", customer.postal_code);
        values.put("customer_country", customer.country);
        values.put("print_qr_code", customer.print_qr_code);
        values.put("discription", customer.discription);
        values.put("customer_image_path", customer.image_path);
        values.put("customer_duration", customer.duration);
        values.put("customer_start_date", customer.start_date);
        values.put("customer_end_date", customer.end_date);
        values.put("customer_status", customer.customer_status);
        values.put("customer_loyality_type", customer.loyalty_type);
        values.put("customer_loyalty_program", customer.loyalty_program);
        values.put("customer_total_outstanding", customer.customer_total_outstanding);
        values.put("customer_job", customer.job);
        values.put("customer_enable", customer.bill_enable);


        long id = database.update("customer_table",
                values,
                "customer_unique_reference = " + DatabaseUtils.sqlEscapeString(customer.unique_reference),
                null);
        DatabaseManager.getInstance(this).closeDatabase();
        return id > 0;
    }

    /**
     * Soft delete through status; getCustomers shows only status 0.
     */
    public boolean deleteCustomer(String uniquereference, int status) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        long id = database.update(
                "customer_table",
                values,
                "customer_unique_reference = " + DatabaseUtils.sqlEscapeString(uniquereference),
                null);

        DatabaseManager.getInstance(this).closeDatabase();
        return id > 0;
    }

    /**
     * True when the reference exists, in any status.
     */
    public boolean getCustomersIsExists(String customerId) {
        boolean exist = false;
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(
                "SELECT id FROM customer_table WHERE customer_unique_reference = " + DatabaseUtils.sqlEscapeString(customerId), null);

        if (cursor.getCount() > 0) {
            exist = true;
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return exist;
    }

    /**
     * Sets customer_status, separate from the status column used for deletion.
     */
    public void updateCustomerStatus(String customerId, int status) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("customer_status", status);
        database.update(
                "customer_table",
                values,
                "customer_unique_reference =" + DatabaseUtils.sqlEscapeString(String.valueOf(customerId)),
                null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Overwrites both point totals and the loyalty type.
     */
    public void updateCustomerPoint(String customerId, String Type, String totalLoyalityPoint, String loyalityPoint) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_total_loyality_point", totalLoyalityPoint);
        values.put("customer_loyality_point", loyalityPoint);
        values.put("customer_loyality_type", Type);
        database.update("customer_table", values, "customer_unique_reference=" + DatabaseUtils.sqlEscapeString(customerId), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Stores the image URL and the download flag that getCustomerImageUrl selects on.
     */
    public void updateCustomerImage(String customerId, String imageUrl, int downloaded) {

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues Cv = new ContentValues();
        Cv.put("customer_image_url", imageUrl);
        Cv.put("customer_is_download", downloaded);

        database.update("customer_table", Cv, "customer_unique_reference=" + DatabaseUtils.sqlEscapeString(customerId), null);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Customers whose download flag is 1; iconId holds the customer reference.
     */
    public List<ProductIcon> getCustomerImageUrl() {
        ProductIcon pi;
        List<ProductIcon> piList = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery("SELECT customer_image_url,customer_unique_reference FROM customer_table WHERE customer_is_download = 1"
                , null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                pi = new ProductIcon();
                pi.iconId = cursor.getString(cursor.getColumnIndex("customer_unique_reference"));
                pi.url = cursor.getString(cursor.getColumnIndex("customer_image_url"));
                piList.add(pi);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return piList;
    }

    /**
     * Queues a price change; several rows for one product are allowed.
     */
    public void AddPriceUpdate(String code, double price, String date) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("product_id", code);
        values.put("price", price);
        values.put("efective_date", date);
        database.insert("price_update", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * "Product" matches the product table because SQLite table names ignore case.
     */
    public void UpdateProductPrice(String Price, String Code) {
        ContentValues values = new ContentValues();
        values.put("price", Price);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        database.update(
                "Product",
                values,
                "product_code =" + DatabaseUtils.sqlEscapeString(Code),
                null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes every queued change dated today or earlier.
     */
    public void clearPiceUpdate() {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        database.delete(
                "price_update",
                " date(efective_date)<=date('now')",
                null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    // Applies all price changes that are due, then removes them from the pending list.
    public void updatePrice() {
        // Changes apply in cursor order, so with two due rows for one product the later read wins.
        // clearPiceUpdate then runs the same date test after the cursor is closed and removes the
        // applied rows.
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursorPriceUpdate = database.rawQuery(
                "SELECT * FROM price_update WHERE date(efective_date)<=date('now')",
                null);

        if (cursorPriceUpdate.getCount() > 0) {
            cursorPriceUpdate.moveToFirst();
            do {
                String code = cursorPriceUpdate.getString(cursorPriceUpdate.getColumnIndex("product_id"));
                String price = cursorPriceUpdate.getString(cursorPriceUpdate.getColumnIndex("price"));
                System.out.println(code + "ttt" + price);
                UpdateProductPrice(price, code);
            } while (cursorPriceUpdate.moveToNext());

        }
        cursorPriceUpdate.close();
        DatabaseManager.getInstance(this).closeDatabase();
        clearPiceUpdate();
    }

    // Products still referenced by the bucket or temp table are only flagged; others are removed.
    public void deleteProduct(String code) {
        // status 2 marks a product kept only because order lines still reference it; lists that
        // select status = 1 then skip it.
        String productCode = DatabaseUtils.sqlEscapeString(code);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        String Sql = "SELECT product_code FROM bucket where product_code=" + productCode
                + " UNION SELECT product_code FROM temp_table where product_code=" + productCode + " ;";
        Cursor cursor = database.rawQuery(Sql, null);
        if (cursor.getCount() > 0) {
            ContentValues values = new ContentValues();
            values.put("status", 2);
            database.update(
                    "product",
                    values,
                    "product_code =" + productCode,
                    null);

        } else {
            database.delete(
                    "product",
                    "product_code =" + productCode,
                    null);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Image name of one product, or '' when unknown.
     */
    public String getProductImage(String code) {
        String image = "";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(
                "SELECT image FROM product WHERE product_code = " + DatabaseUtils.sqlEscapeString(code),
                null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            image = cursor.getString(cursor.getColumnIndex("image"));
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return image;
    }

    /**
     * Device of the enabled printer, or '' when none is enabled.
     */
    public String getPrinterPath() {

        String ID = "";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(
                "SELECT printer_device FROM ExternalPrinter WHERE is_enable = 1",
                null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ID = cursor.getString(cursor.getColumnIndex("printer_device"));
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return ID;
    }

    /**
     * Type of the enabled printer, or '' when none.
     */
    public String getPrinterConnectionType() {

        String ID = "";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(
                "SELECT printer_type FROM ExternalPrinter WHERE is_enable = 1",
                null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ID = cursor.getString(cursor.getColumnIndex("printer_type"));
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return ID;
    }

    /**
     * Changes the device of every enabled printer.
     */
    public void updatePrinterPath(String path) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("printer_device", path);
        database.update(
                "ExternalPrinter",
                values,
                "is_enable = 1",
                null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    // Checks whether the table appears in any cancelled or finished order's comma-separated table list.
    public boolean checkTable(String table) {
        // table_id is split on commas with surrounding spaces ignored: 'T1 , T2' gives T1 and T2.
        // The break leaves only the inner loop, so later orders are still scanned.
        boolean isExists = false;

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursorOrder = database.rawQuery("SELECT table_id FROM orders WHERE is_order_cancel = 1 OR is_order_finished = 1", null);

        System.out.println("gdsgdfgdfg " + cursorOrder.getCount());
        if (cursorOrder.getCount() > 0) {

            cursorOrder.moveToFirst();

            do {

                String d = cursorOrder.getString(cursorOrder.getColumnIndex("table_id"));

                List<String> items = Arrays.asList(d.split("\\s*,\\s*"));

                for (String s : items) {

                    if (s.equals(table)) {
                        isExists = true;
                        break;
                    }
                }
            } while (cursorOrder.moveToNext());
        }

        cursorOrder.close();

        DatabaseManager.getInstance(this).closeDatabase();
        System.out.println("kalaksalskalskalkjsla " + isExists);
        return isExists;
    }


    /**
     * Order-level discount of one order.
     */
    public void updateTotalDiscount(String dicountValue, int discountType, int order_id) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("discount_value", dicountValue);
        values.put("discount_type", discountType);

        database.update(
                "orders",
                values,
                "id = " + order_id,
                null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Order-level discount, or DiscountData defaults when the order is missing.
     */
    public DiscountData getTotalDiscount(int orderId) {
        DiscountData data = new DiscountData();

        String sql = "SELECT discount_value,discount_type FROM orders WHERE id = " + orderId;
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            data.discountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
            data.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return data;
    }

    /**
     * Deletes entries dated two or more days before today, by SQLite's date('now').
     */
    public void clearOrderLogData() {
        String sql = "DELETE FROM OrderLog WHERE date(date_time) <= date('now','-2 day')";
        System.out.println("alpaaap " + sql);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        database.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * INNER JOIN keeps only destinations that have a reservation. GROUP BY name leaves one row per
     * destination; with several reservations on a table, SQLite picks which one is reported.
     */
    public ArrayList<OrderDestinationAdapter> getSelectedTableList() {
        ArrayList<OrderDestinationAdapter> orderDestinationAdapterArrayList = new ArrayList<>();

        String sql = "SELECT D.*,S.order_id,S.unique_id"
                + " FROM OrderDestination AS D INNER JOIN SelectedReservation AS S"
                + " ON(D.name == S.table_id)"
                + " GROUP BY name ORDER BY name ASC";

        Log.d("DataBase", "_getSelectedTableList_ 2:" + sql);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                OrderDestinationAdapter od = new OrderDestinationAdapter();
                od.code = cursor.getString(cursor.getColumnIndex("name"));
                if (cursor.getString(cursor.getColumnIndex("order_id")) == null) {
                    od.isUse = Utility.TABLE_NOT_USE;
                } else {
                    od.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
                    od.uniqueId = cursor.getString(cursor.getColumnIndex("unique_id"));
                    od.isUse = Utility.TABLE_USE;
                }

                orderDestinationAdapterArrayList.add(od);

            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderDestinationAdapterArrayList;
    }

    /**
     * LEFT JOIN keeps every destination; those without a reservation have NULL order_id and are
     * marked Utility.TABLE_NOT_USE.
     */
    public ArrayList<OrderDestinationAdapter> getAllTableList() {
        ArrayList<OrderDestinationAdapter> orderDestinationAdapterArrayList = new ArrayList<>();


        String sql = "SELECT D.*,S.order_id,S.unique_id"
                + " FROM OrderDestination AS D LEFT JOIN SelectedReservation AS S"
                + " ON(D.name == S.table_id)"
                + " GROUP BY name ORDER BY name ASC";


        Log.d("DataBase", "_getSelectedTableList_ 2:" + sql);

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {

                OrderDestinationAdapter od = new OrderDestinationAdapter();
                od.code = cursor.getString(cursor.getColumnIndex("name"));
                if (cursor.getString(cursor.getColumnIndex("order_id")) == null) {
                    od.isUse = Utility.TABLE_NOT_USE;
                } else {
                    od.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
                    od.uniqueId = cursor.getString(cursor.getColumnIndex("unique_id"));
                    od.isUse = Utility.TABLE_USE;
                }

                orderDestinationAdapterArrayList.add(od);

            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return orderDestinationAdapterArrayList;
    }

    /**
     * First drops every reservation of this uniqueId, then adds one row per table in the comma
     * list, so the stored set equals the latest list: "T1, T2" gives rows T1 and T2. Replace on
     * (unique_id, table_id) collapses a table listed twice.
     */
    public void addSelectedTable(int orderId, String uniqueId, String tables) {

        Log.d("A", "addSelectedTable: " + orderId + " - " + uniqueId + " - " + tables);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        database.delete("SelectedReservation", "unique_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(uniqueId)), null);
        List<String> items = Arrays.asList(tables.split("\\s*,\\s*"));

        for (String item : items) {

            ContentValues values = new ContentValues();
            values.put("order_id", orderId);
            values.put("table_id", item);
            values.put("unique_id", uniqueId);

            database.replace(
                    "SelectedReservation",
                    null,
                    values);
        }

        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Drops every reservation of an order's unique id.
     */
    public void deleteSelectedTable(String uniqueId) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        database.delete("SelectedReservation", "unique_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(uniqueId)), null);

        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Drops reservations by order id instead.
     */
    public void deleteSelectedTable2(String order_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedReservation", "order_id = ?", new String[]{String.valueOf(order_id)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Searches selected_table, not SelectedReservation; each row's comma list is split and
     * compared exactly.
     */
    public boolean checkSelectedTable(String table_id) {
        boolean ischeck = false;
        String selectQuery = "SELECT table_id FROM selected_table";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // each row holds a comma-separated list of table ids
                String selected_table_ids = cursor.getString(cursor.getColumnIndex("table_id"));
                List<String> items = Arrays.asList(selected_table_ids.split("\\s*,\\s*"));
                for (String myString: items) {
                    if(myString.equals(table_id)){
                        ischeck = true;
                        break;
                    }
                }


            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return ischeck;
    }

    /**
     * Any ttype other than "product" updates every product of the category named by code.
     */
    public void acttachKotTragetToProduct(String code, String kot_type, String ttype) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        System.out.println("klasjalsjalsajlsj " + code + " " + kot_type + " " + ttype);

        ContentValues values = new ContentValues();
        values.put("kot_type", kot_type);
        // code is a product code or a category, depending on ttype
        if (ttype.equals("product")) {
            db.update("product", values, "product_code = ?", new String[]{String.valueOf(code)});
        }else {
            db.update("product", values, "catergory = ?", new String[]{String.valueOf(code)});
        }

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Writes the quantity-change flag on every product.
     */
    public void updateAllQtyChange(String quantity_change) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("quantity_change", quantity_change);
        db.update("product", values, null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Replace on (pool_id, combo_code) rewrites a pool of a combo.
     */
    public void addPoolData(Pool pool) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("pool_id", pool.poolId);
        values.put("pool_name", pool.poolName);
        values.put("select_qty", pool.selectQty);
        values.put("combo_code", pool.comboCode);
        values.put("date_time", pool.dateTiem);
        values.put("is_enable", pool.isEnable);
        db.replace("PoolTable", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Replace on the product, pool and combo triple.
     */
    public void addPoolItemData(PoolItem poolItem) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("product_code", poolItem.productCode);
        values.put("combo_code", poolItem.comboCode);
        values.put("pool_id", poolItem.poolId);
        values.put("date_time", poolItem.dateTiem);
        values.put("is_enable", poolItem.isEnable);
        db.replace("PoolItemTable", null, values);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Pools of one combo with name and selection quantity.
     */
    public List<Pool> getAllPoolsByComboId(String comboCode) {
        List<Pool> list = new ArrayList<>();
        String sql = "SELECT * FROM PoolTable WHERE combo_code = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor res = db.rawQuery(sql, new String[]{String.valueOf(comboCode)});
        if (res.getCount() > 0) {
            res.moveToFirst();
            do {
                Pool pool = new Pool();
                pool.poolId = res.getString(res.getColumnIndex("pool_id"));
                pool.poolName = res.getString(res.getColumnIndex("pool_name"));
                pool.selectQty = res.getDouble(res.getColumnIndex("select_qty"));
                pool.comboCode = res.getString(res.getColumnIndex("combo_code"));
                list.add(pool);
            } while (res.moveToNext());
        }
        res.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Matches pool_id alone, not combo_code; qty starts at "1" for each product.
     */
    public List<Product> getAllItemInPoolsByPoolId(String poolId) {
        System.out.println("paldjfhskshsk 1 " + poolId);

        List<Product> list = new ArrayList<>();
        String sql =    "SELECT " +
                "product.* " +
                "FROM product " +
                "INNER JOIN PoolItemTable ON product.product_code = PoolItemTable.product_code " +
                "WHERE PoolItemTable.pool_id = ?";

        System.out.println("paldjfhskshsk 2 " + sql);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor res = db.rawQuery(sql, new String[]{String.valueOf(poolId)});
        if (res.getCount() > 0) {
            res.moveToFirst();
            do {
                Product product = new Product();
                product.code = res.getString(res.getColumnIndex("product_code"));
                product.setName(res.getString(res.getColumnIndex("name")));
                product.price = (res.getDouble(res.getColumnIndex("price")));
                product.image = res.getString(res.getColumnIndex("image"));
                product.qty = "1";
                product.poolId = poolId;
                list.add(product);
            } while (res.moveToNext());
        }
        res.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Sets the separate quantity of one saved combo pick.
     */
    public void updateSelectedComboItem(int id, double seperate_item_qty) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("seperate_item_qty", seperate_item_qty);
        db.update("SelectedComboItem", values, "id = '" + id + "'", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Stores one pick for a saved combo line; row_id comes from poolItem.inv_line_no.
     */
    public void addSelectedComboItem(int orderNumber, String dateTime, PoolItem poolItem, double seperate_item_qty) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", orderNumber);
        values.put("date_time", dateTime);
        values.put("combo_code", poolItem.comboCode);
        values.put("pool_id", poolItem.poolId);
        values.put("product_code", poolItem.productCode);
        values.put("qty", poolItem.qty);
        values.put("row_id", poolItem.inv_line_no);
        values.put("seperate_item_qty", seperate_item_qty);
        db.insert("SelectedComboItem", null, values);
        System.out.println("laksasjksaj " + poolItem.comboCode);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Stores one temp pick with qty as given and the line number passed in.
     */
    public void addSelectedTempComboItem(int orderNumber, String dateTime, PoolItem poolItem, int line_no) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", orderNumber);
        values.put("date_time", dateTime);
        values.put("combo_code", poolItem.comboCode);
        values.put("pool_id", poolItem.poolId);
        values.put("product_code", poolItem.productCode);
        values.put("qty", poolItem.qty);
        values.put("row_id", line_no);
        db.insert("SelectedTempComboItem", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * qty is divided by 1000 before storing: "2000" is saved as 2.0. A non-numeric qty makes
     * parseDouble throw; row_id comes from poolItem.inv_line_no.
     */
    public void addSelectedTempComboItem(String orderNumber, String dateTime, PoolItem poolItem) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", orderNumber);
        values.put("date_time", dateTime);
        values.put("combo_code", poolItem.comboCode);
        values.put("pool_id", poolItem.poolId);
        values.put("product_code", poolItem.productCode);
        values.put("qty", Double.parseDouble(poolItem.qty)/1000);
        values.put("row_id", poolItem.inv_line_no);
        db.insert("SelectedTempComboItem", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Temp picks of one combo line with product names.
     */
    public ArrayList<PoolItem> getComboItem(int line_no) {
        ArrayList<PoolItem> list = new ArrayList<>();
        String sql = "SELECT SelectedTempComboItem.*,product.name FROM product INNER JOIN SelectedTempComboItem ON product.product_code = SelectedTempComboItem.product_code WHERE SelectedTempComboItem.row_id = '" + line_no + "'";
        System.out.println("kslklksasjas "+sql);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor res = db.rawQuery(sql, null);
        if (res.getCount() > 0) {
            res.moveToFirst();
            do {
                PoolItem poolItem = new PoolItem();
                poolItem.invoiceNumber = res.getString(res.getColumnIndex("order_id"));
                poolItem.comboCode = res.getString(res.getColumnIndex("combo_code"));
                poolItem.poolId = res.getString(res.getColumnIndex("pool_id"));
                poolItem.productCode = res.getString(res.getColumnIndex("product_code"));
                poolItem.qty = res.getString(res.getColumnIndex("qty"));
                poolItem.name = res.getString(res.getColumnIndex("name"));

                list.add(poolItem);
            } while (res.moveToNext());
        }
        res.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Removes one pool of a combo.
     */
    public void deletePool(String pool_id, String combo_code) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PoolTable", "pool_id = ? AND combo_code = ?",
                new String[]{String.valueOf(pool_id), String.valueOf(combo_code)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes one product from a pool of a combo.
     */
    public void deletePoolItem(String pool_id, String combo_code, String pro_code) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PoolItemTable", "pool_id = ? AND combo_code = ? AND product_code = ?",
                new String[]{String.valueOf(pool_id), String.valueOf(combo_code), String.valueOf(pro_code)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * istemp picks the table; all picks of the line are removed.
     */
    public void deleteComboItem(int lineNumber, boolean istemp) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        if (istemp) {
            db.delete("SelectedTempComboItem", "row_id=" + lineNumber, null);
        } else {
            db.delete("SelectedComboItem", "row_id=" + lineNumber, null);
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes every saved pick of one order.
     */
    public void deleteComboItems(int orderNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedComboItem", "order_id=" + orderNumber, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Empties the temp combo picks.
     */
    public void resetComboTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedTempComboItem", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Empties selected_table.
     */
    public void resetComboSelectedtable() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("selected_table", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Saved picks of one order with product names and line numbers.
     */
    public ArrayList<PoolItem> getComboItemFromSelectedCombo(String orderNumber) {
        ArrayList<PoolItem> list = new ArrayList<>();
        String sql = "SELECT SelectedComboItem.*,product.name FROM product INNER JOIN SelectedComboItem ON product.product_code = SelectedComboItem.product_code WHERE SelectedComboItem.order_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor res = db.rawQuery(sql, new String[]{String.valueOf(orderNumber)});
        if (res.getCount() > 0) {
            res.moveToFirst();
            do {
                PoolItem poolItem = new PoolItem();
                poolItem.invoiceNumber = res.getString(res.getColumnIndex("order_id"));
                poolItem.comboCode = res.getString(res.getColumnIndex("combo_code"));
                poolItem.poolId = res.getString(res.getColumnIndex("pool_id"));
                poolItem.productCode = res.getString(res.getColumnIndex("product_code"));
                poolItem.qty = res.getString(res.getColumnIndex("qty"));
                poolItem.name = res.getString(res.getColumnIndex("name"));
                poolItem.inv_line_no = res.getInt(res.getColumnIndex("row_id"));
                list.add(poolItem);
            } while (res.moveToNext());
        }
        res.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Saved picks of one line with product names.
     */
    public ArrayList<PoolItem> getComboItemFromSelectedCombo(int lineNumber) {
        ArrayList<PoolItem> list = new ArrayList<>();
        String sql = "SELECT SelectedComboItem.*,product.name FROM product INNER JOIN SelectedComboItem ON product.product_code = SelectedComboItem.product_code WHERE SelectedComboItem.row_id = '" + lineNumber + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor res = db.rawQuery(sql, null);
        if (res.getCount() > 0) {
            res.moveToFirst();
            do {
                PoolItem poolItem = new PoolItem();
                poolItem.invoiceNumber = res.getString(res.getColumnIndex("order_id"));
                poolItem.comboCode = res.getString(res.getColumnIndex("combo_code"));
                poolItem.poolId = res.getString(res.getColumnIndex("pool_id"));
                poolItem.productCode = res.getString(res.getColumnIndex("product_code"));
                poolItem.qty = res.getString(res.getColumnIndex("qty"));
                poolItem.name = res.getString(res.getColumnIndex("name"));
                poolItem.inv_line_no = res.getInt(res.getColumnIndex("row_id"));
                list.add(poolItem);
            } while (res.moveToNext());
        }
        res.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Every temp pick with product names.
     */
    public ArrayList<PoolItem> getAllComboItemFromTempCombo() {
        ArrayList<PoolItem> list = new ArrayList<>();
        String sql = "SELECT SelectedTempComboItem.*,product.name FROM product INNER JOIN SelectedTempComboItem ON product.product_code = SelectedTempComboItem.product_code";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor res = db.rawQuery(sql, null);
        if (res.getCount() > 0) {
            res.moveToFirst();
            do {
                PoolItem poolItem = new PoolItem();
                poolItem.invoiceNumber = res.getString(res.getColumnIndex("order_id"));
                poolItem.comboCode = res.getString(res.getColumnIndex("combo_code"));
                poolItem.poolId = res.getString(res.getColumnIndex("pool_id"));
                poolItem.productCode = res.getString(res.getColumnIndex("product_code"));
                poolItem.qty = res.getString(res.getColumnIndex("qty"));
                poolItem.name = res.getString(res.getColumnIndex("name"));
                poolItem.inv_line_no = res.getInt(res.getColumnIndex("row_id"));
                list.add(poolItem);
            } while (res.moveToNext());
        }
        res.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Replace on the UNIQUE plan_id rewrites a plan.
     */
    public void addDiscountPlane(String plan_id, String plan_name, String start_date, String end_date, int apply_to_invoice, String plan_type, int value_type, String discount_value, int is_enable, String create_date, int customer_on) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("plan_id", plan_id);
        values.put("plan_name", plan_name);
        values.put("start_date", start_date);
        values.put("end_date", end_date);
        values.put("apply_to_invoice", apply_to_invoice);
        values.put("plan_type", plan_type);
        values.put("value_type", value_type);
        values.put("discount_value", discount_value);
        values.put("is_enable", is_enable);
        values.put("create_date", create_date);
        values.put("customer_on", customer_on);
        db.replace("Discount_plan", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * id is supplied, so replace can clash on id or on (day_id, plan_id).
     */
    public void addDiscountPlanDays(int id, String plan_id, String day_id, String day_name, String start_time, String end_time, int is_enable, String create_date) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("plan_id", plan_id);
        values.put("day_id", day_id);
        values.put("day_name", day_name);
        values.put("start_time", start_time);
        values.put("end_time", end_time);
        values.put("is_enable", is_enable);
        values.put("create_date", create_date);
        db.replace("Discount_plan_days", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * product_id fills product_code; replace can clash on id or on the pair.
     */
    public void addDiscountPlanProduct(int id, String plan_id, String product_id, int is_enable, String create_date) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("plan_id", plan_id);
        values.put("product_code", product_id);
        values.put("is_enable", is_enable);
        values.put("create_date", create_date);
        Long res = db.replace("Discount_plan_product", null, values);
        System.out.println("TABLE_DISCOUNT_PLAN_PRODUCT >> " + res);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Replace on the pair; is_enable and create_date return to defaults.
     */
    public long addCustomerDiscount(String plan_id, String customer_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("plan_id", plan_id);
        values.put("customer_id", customer_id);
        long x = db.replace("Discount_plan_customer", null, values);
        System.out.println("sasdasadsdasda db " + x);
        DatabaseManager.getInstance(this).closeDatabase();
        return x;
    }

    /**
     * date is bound twice and time once, and all compare as text against the stored dates and
     * times, so they must share one format. day_id is matched against strftime('%w','now'),
     * today's weekday in UTC, whatever date is passed. is_add starts true for plans with
     * apply_to_invoice 1.
     */
    public ArrayList<Discount> getDiscountPlans(String date, String time) {
        ArrayList<Discount> discounts = new ArrayList<>();
        // invoice-wise plans that are enabled for today's weekday, the given date and the given time
        String sql = "SELECT  DP.* FROM Discount_plan AS DP" +
                " INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id)" +
                " WHERE DP.is_enable=1" +
                " AND DP.plan_type = 'INVOICE_WISE'" +
                " AND PD.day_id = strftime('%w','now')" +
                " AND (? BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= ?))" +
                " AND ? BETWEEN PD.start_time AND PD.end_time GROUP BY DP.plan_id";
        System.out.println("sdsddsdas " + sql);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(date), String.valueOf(date), String.valueOf(time)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Discount discount = new Discount();
                discount.plan_id = cursor.getString(cursor.getColumnIndex("plan_id"));
                discount.plan_name = cursor.getString(cursor.getColumnIndex("plan_name"));
                discount.apply_to_invoice = cursor.getInt(cursor.getColumnIndex("apply_to_invoice"));
                discount.plan_type = cursor.getString(cursor.getColumnIndex("plan_type"));
                discount.value_type = cursor.getInt(cursor.getColumnIndex("value_type"));
                discount.value = cursor.getDouble(cursor.getColumnIndex("discount_value"));
                discount.customer_apply = cursor.getInt(cursor.getColumnIndex("customer_on"));
                discount.is_add = false;
                if (discount.apply_to_invoice == 1) discount.is_add = true;
                discounts.add(discount);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return discounts;
    }

    /**
     * Checks only order-level rows (row_id '') of this order and plan.
     */
    public Boolean isDiscountAddTemp(int orderNumber, String planId) {
        Boolean is_add = false;
        String sql = "SELECT  * FROM OrderDiscountTemp WHERE order_id = '" + orderNumber + "' AND row_id = '' AND plan_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(planId)});
        if (cursor.getCount() > 0) is_add = true;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return is_add;
    }

    /**
     * Empties every temp discount row.
     */
    public void clearOrderDiscountTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Stores a recomputed total on one temp discount row.
     */
    public void updateLineTotalDiscountTemp(int id, double line_discount_total) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("line_discount_total", line_discount_total);
        db.update("OrderDiscountTemp", values, "id = " + id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes the temp discount row with this id (the applied discounts dropped in DialogDiscountPlan).
     * The overload below removes a line's row of one plan.
     */
    public void deleteInvoiceDiscountTemp(int id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", "id = ?", new String[]{String.valueOf(id)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * row_id is TEXT, so the unquoted line number is compared as text: 7 matches '7'.
     */
    public void deleteInvoiceDiscountTemp(int lineNumber, String planId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", "row_id = " + lineNumber + " AND plan_id = ?", new String[]{String.valueOf(planId)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Order-level temp row for the plan; an empty InvoiceDiscount when none.
     */
    public InvoiceDiscount getAddedInvoiceDiscountTemp(int orderNumber, String planId) {
        InvoiceDiscount invoiceDiscount = new InvoiceDiscount();
        String sql = "SELECT  * FROM OrderDiscountTemp WHERE order_id = '" + orderNumber + "' AND row_id = '' AND plan_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(planId)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            invoiceDiscount.id = cursor.getInt(cursor.getColumnIndex("id"));
            invoiceDiscount.line_number = cursor.getString(cursor.getColumnIndex("row_id"));
            invoiceDiscount.discount_type = cursor.getInt(cursor.getColumnIndex("discount_type"));
            invoiceDiscount.discount_value = cursor.getDouble(cursor.getColumnIndex("discount_value"));
            invoiceDiscount.discount_ref = cursor.getString(cursor.getColumnIndex("discount_ref"));
            invoiceDiscount.plan_name = cursor.getString(cursor.getColumnIndex("plan_name"));
            invoiceDiscount.invoice_number = orderNumber;
            invoiceDiscount.plan_id = planId;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return invoiceDiscount;
    }

    //Add Invoice Discount in to temp table
    public void addInvoiceDiscountTemp(int order_id, InvoiceDiscount invoiceDiscount) {
       SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();


        ContentValues values = new ContentValues();
        values.put("order_id", (Integer) order_id );
        values.put("row_id", invoiceDiscount.line_number);
        values.put("discount_type", (Integer) invoiceDiscount.discount_type );
        values.put("discount_value",(Double) invoiceDiscount.discount_value);
        values.put("line_discount_total",(Double) invoiceDiscount.totalLineDiscount);
        values.put("plan_id",invoiceDiscount.plan_id);
        values.put("plan_name",invoiceDiscount.plan_name);
        values.put("customer_on",(Integer) invoiceDiscount.customer_on);
        values.put("apply_to_invoice",(Integer) invoiceDiscount.apply_to_invoice);
        values.put("discount_ref",invoiceDiscount.discount_ref);


        // No id is supplied and the table has no other UNIQUE column, so this replace always adds
        // a row, just as the insert in the overload below.
        db.replace("OrderDiscountTemp", null,values);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    //Add Invoice Discount in to temp table
    public void addInvoiceDiscountTemp(int order_id, String line_number, int discount_type, double discount_value, double totalLineDiscount, String plan_name,  String plan_id, int apply_to_invoice, int customer_on,String discount_ref) {
        // Each call inserts a new temp discount row; isLineDiscountAddTemp and isDiscountAddTemp
        // report whether one exists.
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();


        ContentValues values = new ContentValues();
        values.put("order_id", (Integer) order_id );
        values.put("row_id", line_number);
        values.put("discount_type", (Integer) discount_type );
        values.put("discount_value",(Double) discount_value);
        values.put("line_discount_total",(Double) totalLineDiscount);
        values.put("plan_id",plan_id);
        values.put("plan_name",plan_name);
        values.put("customer_on",(Integer) customer_on);
        values.put("apply_to_invoice",(Integer) apply_to_invoice);
        values.put("discount_ref",discount_ref);


        long status = db.insert("OrderDiscountTemp",null,values);
        System.out.println("ksjakdjhjkdhakjd " + line_number + " " + status);
        DatabaseManager.getInstance(this).closeDatabase();

    }


    /**
     * Rewrites rate, type and total of one temp discount.
     */
    public void updateDiscountValueTemp(int id,double discount_value,int discount_type,double totalLineDiscount){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("discount_value", discount_value);
        values.put("discount_type",discount_type);
        values.put("line_discount_total",totalLineDiscount);
        db.update("OrderDiscountTemp", values, "id = "+id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Rewrites only the total of one temp discount.
     */
    public void updateDiscountValueTemp(int id,double totalDiscount){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("line_discount_total",totalDiscount);
        db.update("OrderDiscountTemp", values, "id = "+id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * True when the line already has a temp row for the plan; the line number compares as text.
     */
    public Boolean isLineDiscountAddTemp(int line_number,String plan_id){

        Boolean is_add = false;
        String selectQuery = "SELECT  * FROM OrderDiscountTemp WHERE row_id = "+line_number + " AND plan_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(plan_id)});
        if (c.getCount() > 0) {
            is_add = true;
        }

        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return is_add;

    }


    /**
     * All temp discounts; str_discount_type is "Percentage" for Utility.DISCOUNT_PRECENTAGE and
     * "Value" otherwise.
     */
    public ArrayList<InvoiceDiscount> getOrderDiscountTemp() {
        ArrayList<InvoiceDiscount> orderArray = new ArrayList<>();
        String selectQuery = "SELECT  * FROM OrderDiscountTemp";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                InvoiceDiscount invoiceDiscount = new InvoiceDiscount();
                invoiceDiscount.id = c.getInt(c.getColumnIndex("id"));
                invoiceDiscount.line_number = c.getString(c.getColumnIndex("row_id"));
                System.out.println("dsdsadadsadfsfs " + c.getString(c.getColumnIndex("row_id")));
                invoiceDiscount.invoice_number = c.getInt(c.getColumnIndex("order_id"));
                invoiceDiscount.discount_type = c.getInt(c.getColumnIndex("discount_type"));
                invoiceDiscount.discount_value = c.getDouble(c.getColumnIndex("discount_value"));
                invoiceDiscount.discount_ref = c.getString(c.getColumnIndex("discount_ref"));
                invoiceDiscount.plan_id = c.getString(c.getColumnIndex("plan_id"));
                invoiceDiscount.plan_name = c.getString(c.getColumnIndex("plan_name"));
                invoiceDiscount.totalLineDiscount = c.getDouble(c.getColumnIndex("line_discount_total"));

                if(invoiceDiscount.discount_type == Utility.DISCOUNT_PRECENTAGE){
                    invoiceDiscount.str_discount_type = "Percentage";
                }else{
                    invoiceDiscount.str_discount_type = "Value";
                }

                invoiceDiscount.apply_to_invoice = c.getInt(c.getColumnIndex("apply_to_invoice"));
                invoiceDiscount.customer_on = c.getInt(c.getColumnIndex("customer_on"));



                orderArray.add(invoiceDiscount);
            } while (c.moveToNext());

        }

        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return orderArray;
    }


    /**
     * Temp discounts of one order.
     */
    public ArrayList<InvoiceDiscount> getOrderDiscountTemp(int order_id) {
        ArrayList<InvoiceDiscount> orderArray = new ArrayList<>();
        String selectQuery = "SELECT  * FROM OrderDiscountTemp WHERE order_id = "+order_id;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                InvoiceDiscount invoiceDiscount = new InvoiceDiscount();
                invoiceDiscount.id = c.getInt(c.getColumnIndex("id"));
                invoiceDiscount.line_number = c.getString(c.getColumnIndex("row_id"));
                invoiceDiscount.invoice_number = c.getInt(c.getColumnIndex("order_id"));
                invoiceDiscount.discount_type = c.getInt(c.getColumnIndex("discount_type"));
                invoiceDiscount.discount_value = c.getDouble(c.getColumnIndex("discount_value"));
                invoiceDiscount.discount_ref = c.getString(c.getColumnIndex("discount_ref"));
                invoiceDiscount.plan_id = c.getString(c.getColumnIndex("plan_id"));
                invoiceDiscount.plan_name = c.getString(c.getColumnIndex("plan_name"));
                invoiceDiscount.totalLineDiscount = c.getDouble(c.getColumnIndex("line_discount_total"));

                orderArray.add(invoiceDiscount);
            } while (c.moveToNext());

        }

        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return orderArray;
    }


    /**
     * Temp discounts of one line, including rows of every plan.
     */
    public ArrayList<InvoiceDiscount> getOrderDiscountTemp(String lineNumber) {
        ArrayList<InvoiceDiscount> orderArray = new ArrayList<>();
        String selectQuery = "SELECT  * FROM OrderDiscountTemp WHERE row_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(lineNumber)});
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                InvoiceDiscount invoiceDiscount = new InvoiceDiscount();
                invoiceDiscount.id = c.getInt(c.getColumnIndex("id"));
                invoiceDiscount.line_number = c.getString(c.getColumnIndex("row_id"));
                invoiceDiscount.invoice_number = c.getInt(c.getColumnIndex("order_id"));
                invoiceDiscount.discount_type = c.getInt(c.getColumnIndex("discount_type"));
                invoiceDiscount.discount_value = c.getDouble(c.getColumnIndex("discount_value"));
                invoiceDiscount.discount_ref = c.getString(c.getColumnIndex("discount_ref"));
                invoiceDiscount.plan_id = c.getString(c.getColumnIndex("plan_id"));
                invoiceDiscount.plan_name = c.getString(c.getColumnIndex("plan_name"));
                invoiceDiscount.totalLineDiscount = c.getDouble(c.getColumnIndex("line_discount_total"));

                orderArray.add(invoiceDiscount);
            } while (c.moveToNext());

        }

        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return orderArray;
    }


    /**
     * Product-wise plans valid for this product today, on this date and at this time. A plan with
     * customer_on 0 applies to everyone; with customer_on 1 the customer must be linked to it and
     * the date must lie within the customer's start and end dates.
     */
    public ArrayList<Discount> getProductDiscountPlans(final String date, final String time, String product_code, String customer_code, boolean is_invoice) {

        ArrayList<Discount> customerArray= new ArrayList<>();
        String escapedDate = DatabaseUtils.sqlEscapeString(String.valueOf(date));
        String escapedTime = DatabaseUtils.sqlEscapeString(String.valueOf(time));
        String selectQuery = "SELECT  DP.* FROM Discount_plan AS DP INNER JOIN"
                +" Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id)"
                +" INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id)"
                +" LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id)"
                + " LEFT JOIN customer_table AS C ON(CP.customer_id = C.customer_unique_reference)"
                +" WHERE DP.is_enable=1 AND DP.plan_type = 'PRODUCT_WISE'" +
                " AND PD.day_id = strftime('%w','now') AND (" +escapedDate+" BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= " +escapedDate+"))" +
                " AND "+escapedTime+" BETWEEN PD.start_time AND PD.end_time AND PP.product_code ="+DatabaseUtils.sqlEscapeString(product_code)+" AND (DP.customer_on = 0 OR" +
                " (DP.customer_on = 1 AND CP.customer_id ="+DatabaseUtils.sqlEscapeString(customer_code)+" AND "+escapedDate+" BETWEEN C.customer_start_date AND C.customer_end_date" +
                ")) GROUP BY DP.plan_id";


        // Adds apply_to_invoice=1 to the same conditions.
        if(is_invoice){
            selectQuery = "SELECT  DP.* FROM Discount_plan AS DP INNER JOIN"
                    +" Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id)"
                    +" INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id)"
                    +" LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id)"
                    + " LEFT JOIN customer_table AS C ON(CP.customer_id = C.customer_unique_reference)"
                    +" WHERE DP.apply_to_invoice=1 AND DP.is_enable=1 AND DP.plan_type = 'PRODUCT_WISE'" +
                    " AND PD.day_id = strftime('%w','now') AND (" +escapedDate+" BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= " +escapedDate+"))" +
                    " AND "+escapedTime+" BETWEEN PD.start_time AND PD.end_time AND PP.product_code ="+ DatabaseUtils.sqlEscapeString(product_code)+" AND (DP.customer_on = 0 OR" +
                    " (DP.customer_on = 1 AND CP.customer_id ="+DatabaseUtils.sqlEscapeString(customer_code)+" AND "+escapedDate+" BETWEEN C.customer_start_date AND C.customer_end_date" +
                    ")) GROUP BY DP.plan_id";

        }
        System.out.println("jkasldahuiahi "+is_invoice +" " + selectQuery);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do{

                Discount discount = new Discount();
                discount.plan_id = c.getString(c.getColumnIndex("plan_id"));
                discount.plan_name = c.getString(c.getColumnIndex("plan_name"));
                discount.apply_to_invoice = c.getInt(c.getColumnIndex("apply_to_invoice"));
                discount.plan_type = c.getString(c.getColumnIndex("plan_type"));
                discount.value_type = c.getInt(c.getColumnIndex("value_type"));
                discount.value = c.getDouble(c.getColumnIndex("discount_value"));
                if(discount.apply_to_invoice == 1){
                    discount.is_add = true;
                }
                customerArray.add(discount);

            }while(c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return customerArray;
    }

    /**
     * Temp row of the line with no plan, or 0 when none.
     */
    public int getCustomeLineDiscountFromTemp(String line_number){

        String selectQuery = "SELECT  * FROM OrderDiscountTemp WHERE row_id = ? AND plan_id = ''";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(line_number)});
        int id = 0;
        if (c.getCount() > 0) {
            c.moveToFirst();
            id = c.getInt(c.getColumnIndex("id"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return id;
    }

    /**
     * Order-level temp row with no plan, or 0 when none.
     */
    public int getCustomeLineDiscountFromTemp(){

        String selectQuery = "SELECT  * FROM OrderDiscountTemp WHERE row_id = '' AND plan_id = ''";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int id = 0;
        if (c.getCount() > 0) {
            c.moveToFirst();
            id = c.getInt(c.getColumnIndex("id"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return id;
    }

    /**
     * Invoice-wise plans under the same date, weekday, time and customer rules as
     * getProductDiscountPlans.
     */
    public ArrayList<Discount> getCustomerDiscountPlans(final String date, final String time, String customer_code, boolean is_invoice) {

        ArrayList<Discount> customerArray= new ArrayList<>();
        String escapedDate = DatabaseUtils.sqlEscapeString(String.valueOf(date));
        String escapedTime = DatabaseUtils.sqlEscapeString(String.valueOf(time));
        String selectQuery = "SELECT  DP.* FROM Discount_plan AS DP " +
                "INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id) " +
                "LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id) "+
                "LEFT JOIN customer_table AS C ON(CP.customer_id = C.customer_unique_reference) " +
                "WHERE DP.is_enable=1 AND DP.plan_type = 'INVOICE_WISE' AND PD.day_id = strftime('%w','now') " +
                "AND (" +escapedDate+" BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= " +escapedDate+"))" +
                " AND "+escapedTime+" BETWEEN PD.start_time AND PD.end_time" +
                " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id ="+DatabaseUtils.sqlEscapeString(customer_code)+" AND "+escapedDate+" BETWEEN C.customer_start_date AND C.customer_end_date" +
                ")) GROUP BY DP.plan_id ";

        System.out.println("akdjadkadhougd " + selectQuery);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do{

                Discount discount = new Discount();
                discount.plan_id = c.getString(c.getColumnIndex("plan_id"));
                discount.plan_name = c.getString(c.getColumnIndex("plan_name"));
                discount.apply_to_invoice = c.getInt(c.getColumnIndex("apply_to_invoice"));
                discount.plan_type = c.getString(c.getColumnIndex("plan_type"));
                discount.value_type = c.getInt(c.getColumnIndex("value_type"));
                discount.value = c.getDouble(c.getColumnIndex("discount_value"));
                discount.is_add = false;
                if(discount.apply_to_invoice == 1){
                    discount.is_add = true;
                }
                customerArray.add(discount);

            }while(c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return customerArray;
    }

    //Get is Discount Add or Not
    public Boolean isDiscountAdd(int order_id, String plan_id){
        // Checks saved order-level rows (row_id '') of this order and plan.
        Boolean is_customer_add = false;
        String selectQuery = "SELECT  * FROM OrderDiscount WHERE order_id = " + order_id
                + " AND row_id = '' AND plan_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(plan_id)});
        if (c.getCount() > 0) {
            is_customer_add = true;
        }

        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return is_customer_add;

    }


    /**
     * No id and no UNIQUE column besides it, so replace always inserts a new saved row.
     */
    public void addInvoiceDiscount(InvoiceDiscount invoiceDiscount) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        System.out.println("sasaasasaksalska " + invoiceDiscount.totalLineDiscount);

        ContentValues values = new ContentValues();
        values.put("order_id", (Integer) invoiceDiscount.invoice_number );
        values.put("row_id", invoiceDiscount.line_number);
        values.put("discount_type", (Integer) invoiceDiscount.discount_type );
        values.put("discount_value",(Double) invoiceDiscount.discount_value);
        values.put("line_discount_total",(Double) invoiceDiscount.totalLineDiscount);
        values.put("plan_id",invoiceDiscount.plan_id);
        values.put("plan_name",invoiceDiscount.plan_name);
        values.put("apply_to_invoice",(Integer) invoiceDiscount.apply_to_invoice);
        values.put("customer_on",(Integer) invoiceDiscount.customer_on);
        values.put("discount_ref",invoiceDiscount.discount_ref);

        db.replace("OrderDiscount", null,values);


        DatabaseManager.getInstance(this).closeDatabase();

    }


    /**
     * Removes the order-level plan row that a pick in the order's plan dialog wrote.
     */
    public void deleteInvoicePlanDiscountTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", "row_id = '' AND discount_ref = ?", new String[]{Utility.INVOICE_AUTO_DISCOUNT});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes order-level temp rows that came from customer or invoice plans.
     */
    public void deleteCustomerInvoiceDiscountTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", "(customer_on = 1 OR apply_to_invoice = 1) AND row_id = ''", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The id is compared with row_id, so every temp discount of that line goes, not the row with
     * that id.
     */
    public void deleteOrderDiscountById(int id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        long status = db.delete("OrderDiscountTemp", "row_id = "+id , null);
        System.out.println("dsdjaskdhakj " + id + " " + status);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes every saved discount of one order.
     */
    public void deleteOrderDiscountByOrderId(int order_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscount", "order_id = "+order_id , null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * discount_id is compared with row_id, removing the order's discounts for that line.
     */
    public void deleteOrderDiscount (int order_id,int discount_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscount", "order_id = "+order_id + " AND row_id = "+discount_id , null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    //Get the invoice level discount added to an order for a plan
    public InvoiceDiscount getAddedInvoiceDiscount(int invoice_number, String plan_id){

        // Saved order-level row for the plan; an empty InvoiceDiscount when none.
        String selectQuery = "SELECT  * FROM OrderDiscount WHERE order_id = "+invoice_number +" AND row_id = '' AND plan_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(plan_id)});
        InvoiceDiscount invoiceDiscount = new InvoiceDiscount();
        if (c.getCount() > 0) {
            c.moveToFirst();
            invoiceDiscount.id = c.getInt(c.getColumnIndex("id"));
            invoiceDiscount.line_number = c.getString(c.getColumnIndex("row_id"));
            invoiceDiscount.discount_type = c.getInt(c.getColumnIndex("discount_type"));
            invoiceDiscount.discount_value = c.getDouble(c.getColumnIndex("discount_value"));
            invoiceDiscount.discount_ref = c.getString(c.getColumnIndex("discount_ref"));
            invoiceDiscount.plan_name = c.getString(c.getColumnIndex("plan_name"));
            invoiceDiscount.totalLineDiscount = c.getDouble(c.getColumnIndex("line_discount_total"));
            invoiceDiscount.invoice_number = invoice_number;
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return invoiceDiscount;
    }

    //Get all discounts of an order
    public ArrayList<InvoiceDiscount> getInvoiceDiscount(int invoice_number){
        // Every saved discount of one order, line and order-level.
        ArrayList<InvoiceDiscount> arrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM OrderDiscount WHERE order_id = "+invoice_number;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                InvoiceDiscount invoiceDiscount = new InvoiceDiscount();
                invoiceDiscount.id = c.getInt(c.getColumnIndex("id"));
                invoiceDiscount.line_number = c.getString(c.getColumnIndex("row_id"));
                invoiceDiscount.discount_type = c.getInt(c.getColumnIndex("discount_type"));
                invoiceDiscount.discount_value = c.getDouble(c.getColumnIndex("discount_value"));
                invoiceDiscount.discount_ref = c.getString(c.getColumnIndex("discount_ref"));
                invoiceDiscount.plan_id = c.getString(c.getColumnIndex("plan_id"));
                invoiceDiscount.plan_name = c.getString(c.getColumnIndex("plan_name"));
                invoiceDiscount.totalLineDiscount = c.getDouble(c.getColumnIndex("line_discount_total"));
                invoiceDiscount.apply_to_invoice = c.getInt(c.getColumnIndex("apply_to_invoice"));
                invoiceDiscount.invoice_number = invoice_number;
                arrayList.add(invoiceDiscount);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return arrayList;
    }

    /**
     * Sums only line rows (line_number not ''): line discounts 5 and 7.5 with an order-level 10
     * give 12.5.
     */
    public double getTotalLineDiscount(ArrayList<InvoiceDiscount> arrayList){
        double totalDiscount = 0.0;
        for(InvoiceDiscount invoiceDiscount : arrayList){
            if(!invoiceDiscount.line_number.equals("")){
                totalDiscount += invoiceDiscount.totalLineDiscount;
            }
        }

        return totalDiscount;
    }

    //Next line number: one above the highest stored id, reserved by inserting it into OrderLineNo
    public int getLineNo(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // MAX over an empty table still returns one row holding NULL, read as 0, so the first
        // number is 1; with 41 stored the next is 42.
        Cursor c = db.rawQuery("SELECT MAX(id) AS max_id FROM OrderLineNo", null);
        c.moveToFirst();
        int lineNo = 1;
        if (c.getCount() > 0) {
            lineNo = 1 + c.getInt(c.getColumnIndex("max_id"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", (Integer) lineNo);
        db.insert("OrderLineNo", null, values);
        DatabaseManager.getInstance(this).closeDatabase();

        return lineNo;
    }

    public void updateCustomerOn(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_on",(Integer) 1 );
        db.update("Discount_plan",values,"id = 3",null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


}
