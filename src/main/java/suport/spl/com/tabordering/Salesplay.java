/*
 * Holds the server base addresses, endpoint URLs and small integer status codes that the rest of
 * the app reads. BASE_URL is read once from the system property tabordering.base_url and falls
 * back to the built-in address. Each endpoint string is built by appending a script path to it
 * during class initialisation. That concatenation happens only once, so reassigning BASE_URL later
 * leaves the endpoint fields unchanged; they would need reassigning as well.
 */
package suport.spl.com.tabordering;

public class Salesplay {

    private final static String basicAwsURL = "http://aws.vendor-two.example/app/API/modules";

    private final static String TEST_URL_1 = "https://sub.vendor-two.example/app_test2/API/modules";
    private final static String TEST_URL_2 = "http://test.vendor-two.example/app/API/modules";
    public static String newDevelopment = "https://devapi.vendor-two.example/modules";
    private static String testapi = "https://testapi.vendor-one.example/modules";
    /**
     * The fallback is the same text as LIVE_URL, so with the property unset every endpoint below
     * points at that address; no other address constant here is combined into an endpoint.
     */
    public static String BASE_URL = System.getProperty("tabordering.base_url", "https://api.vendor-one.example/modules");
    private final static String QA_URL = "https://dev.vendor-two.example/app_qa/API/modules";
    public final static String DEVELOPMENT = "https://dev.vendor-two.example/app_test/API/modules"; //DEV
    public final static String LIVE_URL = "https://api.vendor-one.example/modules"; //LIVE

    public static int BUCKET_SATUS_NON_PAYMENT = 0;
    public static int BUCKET_SATUS_FINISH = 1;
    public static int KOT_IP = 1;
    public static String app_type = "ONLINE";

    /**
     * Each endpoint is BASE_URL plus a script path; for example, the product download is the base
     * followed by /download_products.php.
     */
    public static String productDownloadUrl = BASE_URL + "/download_products.php";
    public static String orderUploadUrl = BASE_URL + "/device_order_upload.php";
    public static String loginUrl = BASE_URL + "/device_order_login.php";
    public static String downloadConform = BASE_URL + "/download_lists_confirmation.php";
    public static String authenticateSelect = BASE_URL + "/device_order_tab_authentication.php";
    public static String userDownload = BASE_URL + "/device_order_tab_users.php";
    public static String centralizeSoftwareDataDownload = BASE_URL + "/software_setup_data_download.php";
    public static String stock_sync = BASE_URL + "/tab_ordering_stock_sync.php";
    public static String stock_validation = BASE_URL + "/tab_ordering_stock_validation.php";
    public static String clearRequest = BASE_URL + "/download_db_data_clear_requests.php";
    public static String salesInfoURL = BASE_URL + "/sales_info.php";
    public static String backupInfoURL = BASE_URL + "/backup_info.php";
    public static String downloadQueries = BASE_URL + "/download_db_queries.php";
    public static String downloadCustomerURL = BASE_URL + "/download_customer.php";
    public static String downloadPriceChangesURL = BASE_URL + "/download_price_changed_products.php";
    public static String backupInfo = BASE_URL + "/download_app_db_backups.php";
    public static String deviceStatusURL = BASE_URL + "/device_status.php";
    public static String download_pos_terminal_changes = BASE_URL + "/download_pos_terminal_changes.php";
    public static String shop_stock_changes_download = BASE_URL + "/shop_stock_changes_download.php";
    public static String other = "OTHER";
    /**
     * ICON_LOCAL and ICON_DOWNLOADED both hold 1, so a stored 1 means something only once you know
     * which of the two groups the caller is checking.
     */
    public static int ICON_LOCAL = 1;
    public static int ICON_ONLINE = 2;
    public static int ICON_PENDING = 0;
    public static int ICON_DOWNLOADED = 1;
    public static String DEFAULT_CUSTOMER="COM1";
}
