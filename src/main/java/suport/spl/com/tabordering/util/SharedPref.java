/*
 * Static getters and setters for a fixed set of app settings, each stored under its own key in the
 * default SharedPreferences of the given context. Each setter writes one value with apply(), so
 * later reads see it at once while the disk write happens in the background. When a key has never
 * been set, its getter returns a fixed default: false for most flags, true for the online stock
 * check, 0 for the centralize setting, "0" for the discount value, Utility.DISCOUNT_PRECENTAGE for
 * the discount type, "COM1" for the customer and an empty string for the table and user.
 * UploadOrderTCP reads the customer, table and user from here when it builds an order.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPref {


    /**
     * Preference keys; renaming one means values stored under the old key are no longer read.
     */
    private static final String ALL_SYNC = "allsync";
    private static final String QUERY = "query";
    private final static String TOTAL_DISCOUNT_VALUE = "total_discount_value";
    private final static String USER = "login_user";
    private final static String TABLE = "order_table";
    private final static String CUSTOMER = "order_customer";
    private final static String TOTAL_DISCOUNT_TYPE = "total_discount_type";
    private static final String FCM_TOKEN = "FCM_TOKEN";
    private static final String PRODUCT_API = "productApi";
    private static final String DECIMAL_PLACES = "decimal_places";
    private static final String CENTRALIZE_ON = "centralize_on";
    private static final String CLEAR_REQ = "clearReq";
    private static final String SOFTWARE_SETUP = "softwareSetup";
    private static final String STOCK_ADJ_API = "stockAdjApi";
    private static final String ONLINE_STOCK_CHECK = "online_stock_check";

    /**
     * Returns 0 until setCentralizeOn has stored a value.
     */
    public static int getCentralizeOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(CENTRALIZE_ON, 0);
    }

    /**
     * apply() updates the in-memory copy immediately, so a getter called right after sees the new
     * value.
     */
    public static void setCentralizeOn(Context context, int value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(CENTRALIZE_ON, value);
        editor.apply();
    }


    /**
     * Boolean flags default to false when the key is absent.
     */
    public static Boolean getProductApiStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PRODUCT_API, false);
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException; the same
     * holds for every Boolean setter here.
     */
    public static void setProductApiStatus(Context context, Boolean value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PRODUCT_API, value);
        editor.apply();
    }


    public static Boolean getStockAdjustStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(STOCK_ADJ_API, false);
    }

    /**
     * Writes the same STOCK_ADJ_API key that getStockAdjustStatus reads.
     */
    public static void setStockAdjustStatusStatus(Context context, Boolean value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(STOCK_ADJ_API, value);
        editor.apply();
    }

    public static Boolean getSoftwareSetupStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SOFTWARE_SETUP, false);
    }

    public static void setSoftwareSetupStatus(Context context, Boolean value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(SOFTWARE_SETUP, value);
        editor.apply();
    }


    public static Boolean getClearRequestStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CLEAR_REQ, false);
    }

    public static void setClearRequestStatus(Context context, Boolean value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(CLEAR_REQ, value);
        editor.apply();
    }

    public static Boolean getAllSyncStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ALL_SYNC, false);
    }

    public static void setAllSyncStatus(Context context, Boolean value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(ALL_SYNC, value);
        editor.apply();
    }


    public static Boolean getQueryStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(QUERY, false);
    }

    public static void setQueryStatus(Context context, Boolean value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(QUERY, value);
        editor.apply();
    }


    /**
     * Kept as a string, so callers must parse it; "0" is returned when unset.
     */
    public static String getTotalDiscountValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TOTAL_DISCOUNT_VALUE, "0");
    }

    public static void setTotalDiscountValue(Context context, String value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(TOTAL_DISCOUNT_VALUE, value);
        editor.apply();
    }


    /**
     * Defaults to Utility.DISCOUNT_PRECENTAGE when no type was stored.
     */
    public static int getTotalDiscountType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(TOTAL_DISCOUNT_TYPE,  Utility.DISCOUNT_PRECENTAGE);
    }

    public static void setTotalDiscountType(Context context, int value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(TOTAL_DISCOUNT_TYPE, value);
        editor.apply();
    }

    /**
     * Returns "COM1" until a customer is stored; copied into each uploaded order.
     */
    public static String getCustomer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(CUSTOMER,  "COM1");
    }

    public static void setCustomer(Context context, String value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(CUSTOMER, value);
        editor.apply();
    }

    /**
     * Empty until set; sent as the order's table.
     */
    public static String getTable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TABLE,  "");
    }

    public static void setTable(Context context, String value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(TABLE, value);
        editor.apply();
    }

    /**
     * Empty until set; sent as the order's user.
     */
    public static String getUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(USER,  "");
    }

    public static void setUser(Context context, String value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(USER, value);
        editor.apply();
    }

    /**
     * The only flag here that defaults to true, so the online stock check is on until turned off.
     */
    public static Boolean getOnlineStockCheck(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ONLINE_STOCK_CHECK, true);
    }

    public static void setOnlineStockCheck(Context context, Boolean value) {
        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(ONLINE_STOCK_CHECK, value);
        editor.apply();
    }







}
