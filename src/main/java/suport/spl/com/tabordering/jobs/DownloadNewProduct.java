/*
 * Fetches a product and settings download from the server in the background, then writes every
 * section of the JSON reply into the local Database on the main thread. The sections cover
 * products, images, KOT notes, tables, KOT targets, categories, sub-categories, tax codes, combo
 * sets, discount plans, addons and addon groups, followed by remove or update requests. While it
 * parses, it builds comma-separated id lists in instance fields. It then sends those lists back in
 * a CONFIRM request through CommonJob, but only if any section count was positive. Subclasses
 * supply loadBucket and finishDownload, which onPostExecute calls at the end whatever the outcome;
 * image tasks started for unregistered installs can also call finishDownload.
 */
package suport.spl.com.tabordering.jobs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.activity.SplashScreen;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.AddonGroups;
import suport.spl.com.tabordering.model.Pool;
import suport.spl.com.tabordering.model.PoolItem;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.model.ProductIcon;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.Servicehandler1;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

public abstract class DownloadNewProduct extends AsyncTask<String, Void, String> {

    /**
     * Shared by the Database, the HTTP helper, CommonJob, the image download tasks, the icon
     * directory lookup and SharedPref.
     */
    private Context context;
    private String appkey;


    /**
     * Compared with Utility.REGISTRATION; any other value makes onPostExecute start a
     * Trial_Images_Download after the product images and after each addon.
     */
    private int REGISTRATION;
    /**
     * Set from the constructor's autoload argument and read once, at the end of onPostExecute, to
     * decide whether loadBucket runs.
     */
    public Boolean isAuto;

    /**
     * Hook for subclasses, run on the main thread after the reply is handled, and only when isAuto
     * is true.
     */
    public abstract void loadBucket();

    /**
     * Hook for subclasses, run at the end of every onPostExecute, even on a null reply or a parse
     * error. Each image download task started below also calls it when that task reaches its own
     * loadBucket, so it can run several times for one download.
     */
    public abstract void finishDownload();


    /**
     * Opened in the constructor; every insert, update and delete in onPostExecute goes through it.
     */
    private Database db;
    /**
     * Each id list starts empty and gains ",id" after the first entry, so ids 4, 7 and 9 build
     * "4,7,9". The lists are sent back in the CONFIRM request as the rows this device has
     * received.
     */
    private String upload_cat_id_list = "";
    private String kot_notes_id_list = "";
    private String upload_kot_target_id_list = "";

    private String upload_sub_cat_id_list = "";
    private String invoice_table_list = "";
    private String product_list = "";
    private String add_on_list = "";
    private String product_images_list = "";
    /**
     * Holds addon item table ids and is sent under auto_product_addon_items_id, while add_on_list
     * holds addon table ids and is sent under auto_product_addon_id.
     */
    private String auto_product_addon_id = "";
    public Boolean isAutoload;
    /**
     * Has no initial value; onPostExecute resets it to an empty string only when the reply has
     * remove requests, then fills it with their request_id values.
     */
    public String remove_id_list;

    private String u_name;
    private String CurrentDate;
    /**
     * Read from the reply before the combo section and used as the download URL for every addon
     * icon row.
     */
    public String product_addon_img_download_url = "";
    public final String TAG = "DownloadNewProduct";
    private String CurrentTime;
    /**
     * Collects tax code ids, sent back as tax_ids.
     */
    private String upload_tax_id_list = "";


    /**
     * Combo and discount id lists, filled in the same comma-joined way and sent back under their
     * auto_ names.
     */
    String auto_product_combo_set_id = "";
    String auto_product_combo_set_items_id = "";
    String auto_discount_plan_id = "";
    String auto_discount_date_id = "";
    String auto_discount_product_id = "";


    /**
     * Addon group id lists, filled only in their own sections and sent back as
     * auto_addon_group_id, auto_addon_group_addons_id and auto_addon_group_items_id.
     */
    private String auto_addon_group_id = "";
    private String auto_addon_group_addons_id = "";
    private String auto_addon_group_items_id = "";


    /**
     * appkey is the key sent with both the download and the confirmation. autoload decides
     * whether loadBucket runs before finishDownload.
     */
    public DownloadNewProduct(Context context, String appkey, String name, Boolean autoload, int REGISTRATION) {
        this.context = context;
        this.appkey = appkey;
        this.u_name = name;
        this.REGISTRATION = REGISTRATION;
        // The Database is created here, before execution, so onPostExecute can write to it
        // straight away.
        db = new Database(context);
        // Replaces the name argument stored just above, so u_name ends up holding
        // SplashScreen.userName at construction time.
        u_name = SplashScreen.userName;
        isAuto = autoload;

    }

    /**
     * Runs on a worker thread and makes one request to Salesplay.productDownloadUrl with
     * action=download and the app key; the params passed to execute are never read. The raw
     * response string goes to onPostExecute unchanged.
     */
    @Override
    protected String doInBackground(String... params) {

        Servicehandler1 sh = new Servicehandler1(context);

        HashMap<String, String> values = new HashMap<>();
        values.put("action", "download");
        values.put("key", appkey);

        // Whatever makeHttpRequest returns, including null, becomes the result that onPostExecute
        // checks before parsing.
        return sh.makeHttpRequest(Salesplay.productDownloadUrl, 2, values);


    }

    /**
     * Runs on the main thread, so every database write below happens there. Sections are handled
     * in a fixed order; a JSONException in any of them stops the rest, including the confirmation,
     * while rows already written stay in the database.
     */
    @Override
    protected void onPostExecute(final String result) {

        System.out.println("________" + "DownloadProduct" + "_______ " + result);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date getDate = new Date();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd ");
        DateFormat df2 = new SimpleDateFormat("KK:mm a");
        Date date = new Date();
        // The date pattern keeps a trailing space, and KK is the 0–11 hour, so 13:05 gives "01:05
        // PM" and 12:30 gives "00:30 PM".
        CurrentDate = df1.format(date);
        CurrentTime = df2.format(date);

        // A null reply skips all parsing but still reaches the loadBucket and finishDownload calls
        // at the end.
        if (result != null) {

            try {
                JSONObject jobj = new JSONObject(result);
                // All fields sit inside the "result" object, not at the top level of the reply.
                JSONObject jo = jobj.getJSONObject("result");

                // Status comes as a string and goes through Integer.parseInt; a non-numeric value
                // throws NumberFormatException, which the JSONException handler below does not
                // catch.
                int Status = Integer.parseInt(jo.getString("Status"));

                // Any status other than 1 writes nothing and sends no confirmation, but the end
                // hooks still run.
                if (Status == 1) {

                    //download product list start

                    String product_qty = jo.getString("qty");
                    // One base URL shared by every product image icon written in the image
                    // section.
                    String Product_img_url = jo.getString("product_img_download_url");

                    int product_count = Integer.parseInt(product_qty);
                    System.out.println("____product___ count " + product_qty);
                    if (product_count > 0) {
                        String key = "";

                        // Products are not in an array; each one is a member of the result object
                        // named by its index, so a qty of 2 reads the members "0" and "1".
                        for (int i = 0; i < product_count; i++) {

                            JSONObject obj = jo.getJSONObject(i + "");
                            // upload_id, not product_code, is the id reported back for a product.
                            key = obj.getString("upload_id");

                            System.out.println("____product___ " + obj.toString());


                            final Product product = new Product();

                            product.code = obj.getString("product_code");
                            product.name = obj.getString("product_name");
                            product.catergory = obj.getString("product_category");
                            product.price = obj.getDouble("selling_price");
                            product.image = obj.getString("image_path");
                            product.kotType = obj.getInt("kot_item");
                            product.subCatergory = obj.getString("sub_catergory");

                            product.barCode = obj.getString("barcode");
                            product.stockControl = obj.getInt("stock_control");
                            product.measurment = obj.getString("measurement");
                            product.vatProduct = obj.getInt("vat_product");
                            product.quntity_change = obj.getInt("qty_change_option");
                            product.is_demo = obj.getInt("is_demo");
                            product.status = obj.getInt("status");
                            product.notes = obj.getString("notes");
                            product.taxCode = obj.getString("tax_code");
                            product.taxValue = obj.getDouble("tax_value");

                            product.safety_level = obj.getDouble("safety_level");
                            product.priceChange = obj.getInt("price_change");

                            product.expire_mode = obj.getInt("expire_mode");
                            product.default_cost = obj.getDouble("default_cost");
                            product.quick_stock_add = obj.getInt("quick_stock_add");
                            product.max_qty = obj.getDouble("max_qty");
                            product.is_combo = obj.getInt("is_combo");
                            product.isIngredient = obj.getInt("is_ingredient");

                            // The upload_id joins product_list only when addProduct returns true,
                            // so a product that fails to insert is left out of the confirmation.
                            if (db.addProduct(product)) {
                                if (product_list.length() > 0) {
                                    product_list += "," + key;
                                } else {
                                    product_list = String.valueOf(key);
                                }
                            }

                        }

                    }


                    //download image start

                    int images_count = jo.getInt("product_image_count");
                    int kot_notes_count = jo.getInt("kot_notes_count");
                    int invoicing_tables_count = jo.getInt("invoicing_tables_count");
                    int kot_target_count = jo.getInt("kot_target_count");
                    int Category_count = jo.getInt("product_category_count");
                    int sub_category_count = jo.getInt("product_sub_category_count");
                    int product_addon_count = jo.getInt("product_addon_count");
                    int product_tax_count = jo.getInt("product_tax_count");

                    // The loop is bounded by the reported count rather than the array length; a
                    // count larger than the array makes getString throw JSONException.
                    if (images_count > 0) {
                        JSONArray Array = jo.getJSONArray("product_images");
                        String key = "";

                        Log.d(TAG, "Array == product_imgs  " + Array.toString());
                        for (int i = 0; i < images_count; i++) {

                            // Each element is read as a string and parsed again as a JSON object.
                            JSONObject obj = new JSONObject(Array.getString(i));
                            final ProductIcon icon = new ProductIcon();
                            key = String.valueOf(obj.getInt("image_id"));
                            icon.code = obj.getString("product_code");
                            icon.iconId = obj.getString("image_name");
                            icon.url = Product_img_url;

                            // The image id is appended before addProductImages and whatever it
                            // returns, so every listed image is confirmed.
                            if (product_images_list.length() > 0) {
                                product_images_list += "," + key;
                            } else {
                                product_images_list = String.valueOf(key);
                            }
                            db.addProductImages(icon);

                        }

                        // When the build is not the registered one, a background image task starts
                        // on the thread pool. Its loadBucket forwards to this task's
                        // finishDownload, and its openMainActivity does nothing.
                        if (REGISTRATION != Utility.REGISTRATION) {
                            (new Trial_Images_Download(context, true) {
                                @Override
                                public void loadBucket() {
                                    DownloadNewProduct.this.finishDownload();
                                }


                                @Override
                                public void openMainActivity() {


                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }

                    // KOT notes take their id from table_id, which only goes into the confirmation
                    // list; the database gets just the note text and enable flag.
                    if (kot_notes_count > 0) {
                        JSONArray Array = jo.getJSONArray("kot_notes");
                        String key;
                        Log.d(TAG, "Array == kot_notes  " + Array.toString());

                        for (int i = 0; i < kot_notes_count; i++) {

                            JSONObject obj = new JSONObject(Array.getString(i));


                            key = String.valueOf(obj.getInt("table_id"));
                            String kot_note = obj.getString("kot_note");
                            int is_enable = obj.getInt("is_enable");


                            if (kot_notes_id_list.length() > 0) {
                                kot_notes_id_list += "," + key;
                            } else {
                                kot_notes_id_list = String.valueOf(key);
                            }
                            db.addTableNotes(kot_note, is_enable);
                        }
                    }


                    Log.d(TAG, "_invoicing_tables_ count  " + invoicing_tables_count);
                    // Invoicing tables are stored as order destinations by name, description and
                    // enable flag; their table_id is only confirmed.
                    if (invoicing_tables_count > 0) {

                        JSONArray Array = jo.getJSONArray("invoicing_tables");
                        Log.d(TAG, "_invoicing_tables_  " + Array.toString());
                        String key;


                        for (int i = 0; i < invoicing_tables_count; i++) {

                            JSONObject obj = new JSONObject(Array.getString(i));

                            key = String.valueOf(obj.getInt("table_id"));
                            String table_name = obj.getString("table_name");
                            String table_desc = obj.getString("table_desc");
                            int is_enable = obj.getInt("is_enable");

                            if (invoice_table_list.length() > 0) {
                                invoice_table_list += "," + key;
                            } else {
                                invoice_table_list = String.valueOf(key);
                            }

                            db.addOrderDestination(table_name, table_desc, is_enable);
                        }
                    }

                    // Unlike the sections before it, this loop runs over the array's own length,
                    // so the count only decides whether the section is read.
                    if (kot_target_count > 0) {
                        JSONArray Array = jo.getJSONArray("kot_target");
                        Log.d(TAG, "Array == kot_target  " + Array.toString());
                        String key;
                        for (int i = 0; i < Array.length(); i++) {

                            JSONObject obj = Array.getJSONObject(i);

                            int table_id = obj.getInt("table_id");

                            String target_id = obj.getString("target_id");
                            String target_name = obj.getString("target_name");
                            int target_type = obj.getInt("target_type");

                            String printer_type = obj.getString("printer_type");
                            String printer_ip = obj.getString("printer_ip");
                            String device_id = obj.getString("device_id");

                            String create_date = obj.getString("create_date");
                            int is_enable = obj.getInt("is_enable");


                            key = String.valueOf(table_id);

                            if (upload_kot_target_id_list.length() > 0) {
                                upload_kot_target_id_list += "," + key;
                            } else {
                                upload_kot_target_id_list = String.valueOf(key);
                            }

                            // The KOT target keeps its server table_id and the printer details in
                            // the local row.
                            db.addKotTarget(table_id, target_id, target_name, target_type, printer_type, printer_ip, device_id, create_date, is_enable);
                        }

                    }

                    // Categories are stored by name alone; category_id goes only into
                    // upload_cat_id_list.
                    if (Category_count > 0) {
                        JSONArray Array = jo.getJSONArray("product_categories");

                        Log.d(TAG, "Array == product_categories  " + Array.toString());
                        String key = "";
                        for (int i = 0; i < Category_count; i++) {

                            JSONObject obj = new JSONObject(Array.getString(i));
                            int cat_id = obj.getInt("category_id");
                            key = String.valueOf(cat_id);


                            if (upload_cat_id_list.length() > 0) {
                                upload_cat_id_list += "," + key;
                            } else {
                                upload_cat_id_list = String.valueOf(key);
                            }

                            db.addCatergory(obj.getString("category_name"));
                        }

                    }


                    // Each sub-category is stored under its parent category's name, not its id.
                    if (sub_category_count > 0) {
                        JSONArray Array = jo.getJSONArray("sub_categories");
                        Log.d(TAG, "Array == sub_categories  " + Array.toString());
                        String key = "";
                        for (int i = 0; i < sub_category_count; i++) {

                            JSONObject obj = Array.getJSONObject(i);
                            int sub_cat_id = obj.getInt("sub_category_id");
                            String sub_cat_name = obj.getString("sub_category_name");
                            String cat_name = obj.getString("category_name");

                            key = String.valueOf(sub_cat_id);

                            if (upload_sub_cat_id_list.length() > 0) {
                                upload_sub_cat_id_list += "," + key;
                            } else {
                                upload_sub_cat_id_list = String.valueOf(key);
                            }

                            db.addSubCatergory(cat_name, sub_cat_name);
                        }

                    }

                    System.out.println("product_tax_codes count " + product_tax_count);
                    // Tax codes are looped by array length and stored together with their server
                    // id.
                    if (product_tax_count > 0) {

                        JSONArray Array = jo.getJSONArray("product_tax_codes");
                        System.out.println("product_tax_codes " + Array.toString());
                        for (int i = 0; i < Array.length(); i++) {


                            JSONObject obj = Array.getJSONObject(i);
                            int id = obj.getInt("id");
                            String tax_code = obj.getString("tax_code");
                            String tax_value = obj.getString("tax_value");
                            int is_default = obj.getInt("is_enable");
                            int vat_receipt = obj.getInt("vat_receipt");
                            String vat_text1 = obj.getString("vat_registration_no");
                            String vat_text2 = obj.getString("vat_registration_no");
                            String key = String.valueOf(id);
                            if (upload_tax_id_list.length() > 0) {
                                upload_tax_id_list += "," + key;
                            } else {
                                upload_tax_id_list = String.valueOf(key);
                            }
                            db.addTax(id, tax_code, tax_value, is_default, 1, vat_receipt, vat_text1, vat_text2);
                        }

                    }

                    //Combo

                    product_addon_img_download_url = jo.getString("product_addon_img_download_url");
                    // Combo sets become Pool rows keyed by combo code and set id; every table_id
                    // is confirmed, whatever addPoolData returns.
                    int product_combo_set_count = jo.getInt("product_combo_set_count");

                    if (product_combo_set_count > 0) {

                        JSONArray product_combo_items = jo.getJSONArray("product_combo_set");
                        System.out.println(" aaaatttttttt combo " + product_combo_items);
                        String keys = "";
                        for (int i = 0; i < product_combo_items.length(); i++) {

                            JSONObject c = product_combo_items.getJSONObject(i);

                            Pool pool = new Pool();
                            int id = c.getInt("table_id");

                            pool.comboCode = c.getString("combo_code");
                            pool.poolId = c.getString("combo_set_id");
                            pool.poolName = c.getString("combo_set_name");
                            pool.selectQty = c.getDouble("combo_item_qty");
                            pool.isEnable = c.getInt("is_enable");
                            pool.dateTiem = c.getString("create_date");
                            db.addPoolData(pool);

                            keys = String.valueOf(id);

                            if (auto_product_combo_set_id.length() > 0) {
                                auto_product_combo_set_id = auto_product_combo_set_id + "," + keys;
                            } else {
                                auto_product_combo_set_id = String.valueOf(keys);
                            }

                        }
                    }
                    // Combo set items become PoolItem rows that link a combo code and set id to
                    // the product code given in combo_item.
                    int product_combo_set_items_count = jo.getInt("product_combo_set_items_count");

                    if (product_combo_set_items_count > 0) {

                        JSONArray product_combo_set_items = jo.getJSONArray("product_combo_set_items");
                        System.out.println(" aaaatttt combo items " + product_combo_set_items);
                        String keys = "";
                        for (int i = 0; i < product_combo_set_items.length(); i++) {

                            JSONObject c = product_combo_set_items.getJSONObject(i);

                            PoolItem poolItem = new PoolItem();
                            int id = c.getInt("table_id");

                            poolItem.comboCode = c.getString("combo_code");
                            poolItem.poolId = c.getString("combo_set_id");
                            poolItem.isEnable = c.getInt("is_enable");
                            poolItem.dateTiem = c.getString("create_date");
                            poolItem.productCode = c.getString("combo_item");


                            keys = String.valueOf(id);

                            if (auto_product_combo_set_items_id.length() > 0) {
                                auto_product_combo_set_items_id = auto_product_combo_set_items_id + "," + keys;
                            } else {
                                auto_product_combo_set_items_id = String.valueOf(keys);
                            }
                            db.addPoolItemData(poolItem);
                        }
                    }

                    //discount plans
                    int product_discount_plan_count = jo.getInt("product_discount_plan_count");

                    // Discount plans are stored with their dates, plan type, value, invoice flag
                    // and customer flag.
                    if (product_discount_plan_count > 0) {

                        JSONArray product_discount_plan = jo.getJSONArray("product_discount_plan");
                        System.out.println("asdasasdsd " + product_discount_plan.toString());

                        String keys = "";
                        for (int i = 0; i < product_discount_plan.length(); i++) {

                            JSONObject c = product_discount_plan.getJSONObject(i);


                            int id = c.getInt("table_id");
                            String plan_id = c.getString("plan_id");
                            String plan_name = c.getString("plan_name");
                            String start_date = c.getString("start_date");
                            String end_date = c.getString("end_date");
                            String plan_type = c.getString("plan_type");
                            String value_type = c.getString("value_type");
                            String value = c.getString("value");
                            int apply_to_invoice = c.getInt("apply_to_invoice");
                            int is_enable = c.getInt("is_enable");
                            int applyCustomer = c.getInt("customer_apply");

                            // A plan named exactly "CustomerDiscount" always gets applyCustomer 1,
                            // whatever customer_apply holds.
                            if (plan_name.equals("CustomerDiscount")) {
                                applyCustomer = 1;
                            }

                            String create_date = c.getString("create_date");

                            keys = String.valueOf(id);

                            if (auto_discount_plan_id.length() > 0) {
                                auto_discount_plan_id = auto_discount_plan_id + "," + keys;
                            } else {
                                auto_discount_plan_id = String.valueOf(keys);
                            }

                            // Only the exact, case-sensitive text "Percentage" maps to
                            // DISCOUNT_PRECENTAGE; any other value, for example "percentage" or
                            // "Fixed", maps to DISCOUNT_VAL.
                            int discount_mode = value_type.equals("Percentage") ? Utility.DISCOUNT_PRECENTAGE : Utility.DISCOUNT_VAL;
                            db.addDiscountPlane(plan_id, plan_name, start_date, end_date, apply_to_invoice, plan_type, discount_mode, value, is_enable, create_date, applyCustomer);

                        }
                    }

                    // Plan days hold per-weekday time windows; start_time and end_time go into the
                    // start and end arguments of addDiscountPlanDays.
                    int product_discount_plan_days_count = jo.getInt("product_discount_plan_days_count");

                    if (product_discount_plan_days_count > 0) {

                        JSONArray product_discount_plan_days = jo.getJSONArray("product_discount_plan_days");
                        String keys = "";
                        for (int i = 0; i < product_discount_plan_days.length(); i++) {

                            JSONObject c = product_discount_plan_days.getJSONObject(i);

                            int id = c.getInt("table_id");
                            String plan_id = c.getString("plan_id");
                            String day_id = c.getString("day_id");
                            String day_name = c.getString("day_name");
                            String start_date = c.getString("start_time");
                            String end_date = c.getString("end_time");
                            int is_enable = c.getInt("is_enable");
                            String create_date = c.getString("create_date");


                            keys = String.valueOf(id);

                            if (auto_discount_date_id.length() > 0) {
                                auto_discount_date_id = auto_discount_date_id + "," + keys;
                            } else {
                                auto_discount_date_id = String.valueOf(keys);
                            }

                            db.addDiscountPlanDays(id, plan_id, day_id, day_name, start_date, end_date, is_enable, create_date);

                        }
                    }

                    // Plan items link a plan id to the product codes it covers.
                    int product_discount_plan_items_count = jo.getInt("product_discount_plan_items_count");

                    if (product_discount_plan_items_count > 0) {

                        JSONArray product_discount_plan_items = jo.getJSONArray("product_discount_plan_items");
                        String keys = "";
                        for (int i = 0; i < product_discount_plan_items.length(); i++) {

                            JSONObject c = product_discount_plan_items.getJSONObject(i);

                            int id = c.getInt("table_id");
                            String plan_id = c.getString("plan_id");
                            String product_code = c.getString("product_code");
                            int is_enable = c.getInt("is_enable");
                            String create_date = c.getString("create_date");


                            keys = String.valueOf(id);

                            if (auto_discount_product_id.length() > 0) {
                                auto_discount_product_id = auto_discount_product_id + "," + keys;
                            } else {
                                auto_discount_product_id = String.valueOf(keys);
                            }


                            db.addDiscountPlanProduct(id, plan_id, product_code, is_enable, create_date);
                        }
                    }


                    Log.v(TAG, "___product_addon___ count " + product_addon_count);
                    // Each addon row writes the addon itself and also a ProductIcon whose code is
                    // the addon code, so addon images share the product image table.
                    if (product_addon_count > 0) {
                        JSONArray Array = jo.getJSONArray("product_addon");
                        Log.v(TAG, "___product_addon___  " + Array.toString());

                        String key = "";
                        for (int i = 0; i < product_addon_count; i++) {

                            final Addon addon = new Addon();

                            JSONObject obj = Array.getJSONObject(i);

                            int table_id = obj.getInt("table_id");

                            addon.code = obj.getString("addon_code");
                            addon.name = obj.getString("addon_name");
                            addon.price = obj.getDouble("addon_price");
                            addon.cost = obj.getDouble("addon_cost");
                            addon.isEnable = obj.getInt("is_enable");
                            addon.date = obj.getString("create_date");


                            String image = obj.getString("image_name");

                            db.addAddon(addon);

                            final ProductIcon icon = new ProductIcon();
                            icon.iconId = image;
                            icon.code = addon.code;
                            icon.url = product_addon_img_download_url;
                            db.addProductImages(icon);


                            // This runs once per addon, so an unregistered install with 3 addons
                            // starts 3 image tasks, plus one from the image section. Each task
                            // calls finishDownload.
                            if (REGISTRATION != Utility.REGISTRATION) {
                                (new Trial_Images_Download(context, true) {
                                    @Override
                                    public void loadBucket() {
                                        DownloadNewProduct.this.finishDownload();

                                    }


                                    @Override
                                    public void openMainActivity() {


                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                            // The addon's table_id is appended whatever addAddon returns.
                            key = String.valueOf(table_id);

                            if (add_on_list.length() > 0) {
                                add_on_list += "," + key;
                            } else {
                                add_on_list = String.valueOf(key);
                            }
                        }
                    }

                    // Addon items link a product code to an addon code; table_id is read as a
                    // string and confirmed only when addProductAddon returns true.
                    int product_addon_items_count = jo.getInt("product_addon_items_count");
                    if (product_addon_items_count > 0) {
                        JSONArray Array = jo.getJSONArray("product_addon_items");
                        String key = "";
                        for (int i = 0; i < product_addon_items_count; i++) {
                            key = Array.getJSONObject(i).getString("table_id");
                            if (db.addProductAddon(Array.getJSONObject(i).getString("product_code"),

                                    Array.getJSONObject(i).getString("addon_code"),
                                    Array.getJSONObject(i).getInt("is_enable")

                            )) {
                                if (auto_product_addon_id.length() > 0) {
                                    auto_product_addon_id = auto_product_addon_id + "," + key;
                                } else {
                                    auto_product_addon_id = key;
                                }
                            }
                        }
                    }

                    // Groups are confirmed only when addAddonGroups returns true.
                    int product_addon_groups_count = jo.getInt("product_addon_groups_count");
                    System.out.println("_____product_addon_groups______ count " + product_addon_groups_count);
                    if (product_addon_groups_count > 0) {
                        JSONArray Array = jo.getJSONArray("product_addon_groups");
                        System.out.println("_____product_addon_groups______ " + Array.toString());
                        String keys = "";
                        for (int i = 0; i < Array.length(); i++) {
                            JSONObject obj = Array.getJSONObject(i);

                            AddonGroups addonGroups = new AddonGroups();

                            int tab_id = obj.getInt("table_id");
                            addonGroups.groupId = obj.getString("addon_group_id");
                            addonGroups.groupName = obj.getString("addon_group_name");
                            addonGroups.isEnable = obj.getInt("is_enable");

                            if (db.addAddonGroups(addonGroups)) {
                                keys = String.valueOf(tab_id);

                                if (auto_addon_group_id.length() > 0) {
                                    auto_addon_group_id = auto_addon_group_id + "," + keys;
                                } else {
                                    auto_addon_group_id = String.valueOf(keys);
                                }
                            }
                        }
                    }

                    // Group addons reuse Addon to carry just the group id, addon code and enable
                    // flag.
                    int product_addon_group_addons_count = jo.getInt("product_addon_group_addons_count");
                    System.out.println("_____product_addon_group_addons______ count " + product_addon_group_addons_count);
                    if (product_addon_group_addons_count > 0) {
                        JSONArray Array = jo.getJSONArray("product_addon_group_addons");
                        System.out.println("_____product_addon_group_addons______ " + Array.toString());
                        String keys = "";
                        for (int i = 0; i < Array.length(); i++) {
                            JSONObject obj = Array.getJSONObject(i);

                            Addon addon = new Addon();
                            int tab_id = obj.getInt("table_id");

                            addon.groupId = obj.getString("addon_group_id");
                            addon.code = obj.getString("addon_code");
                            addon.isEnable = obj.getInt("is_enable");
                            // create_date is read and discarded, but it must still be present,
                            // since a missing key throws JSONException.
                            obj.getString("create_date");

                            keys = String.valueOf(tab_id);

                            if (auto_addon_group_addons_id.length() > 0) {
                                auto_addon_group_addons_id = auto_addon_group_addons_id + "," + keys;
                            } else {
                                auto_addon_group_addons_id = String.valueOf(keys);
                            }


                            db.addAddonGroupsAddons(addon);

                        }
                    }

                    // Group products link an addon group id to a product code; as with group
                    // addons, create_date must be present even though it is discarded.
                    int product_addon_group_products_count = jo.getInt("product_addon_group_products_count");
                    System.out.println("____product_addon_group_products____ count " + product_addon_group_products_count);
                    if (product_addon_group_products_count > 0) {
                        JSONArray Array = jo.getJSONArray("product_addon_group_products");
                        System.out.println("____product_addon_group_products____ count " + Array.toString());
                        String keys = "";
                        for (int i = 0; i < Array.length(); i++) {
                            JSONObject obj = Array.getJSONObject(i);

                            int tab_ids = obj.getInt("table_id");
                            keys = String.valueOf(tab_ids);

                            String group_id = obj.getString("addon_group_id");
                            String products_code = obj.getString("product_code");
                            int is_enables = obj.getInt("is_enable");
                            obj.getString("create_date");

                            if (auto_addon_group_items_id.length() > 0) {
                                auto_addon_group_items_id = auto_addon_group_items_id + "," + keys;
                            } else {
                                auto_addon_group_items_id = String.valueOf(keys);
                            }


                            db.addAddonGroupsProduct(group_id, products_code, is_enables);

                        }
                    }


                    // Each request carries a data_type, a request_type, the target value in
                    // data_value, a second value in data_value2 and a request_id to confirm.
                    int remove_data_requests_count = jo.getInt("remove_data_requests_count");
                    System.out.println("remove_data_requests_count " + remove_data_requests_count);

                    if (remove_data_requests_count > 0) {
                        JSONArray Array = jo.getJSONArray("remove_data_requests");
                        JSONObject obj = null;

                        // Reset here so the confirmation lists only this reply's request ids.
                        remove_id_list = "";
                        for (int i = 0; i < Array.length(); i++) {
                            obj = Array.getJSONObject(i);

                            String data_type = obj.getString("data_type");
                            String rmv = obj.getString("data_value");
                            String remove_id_list_temp = obj.getString("request_id");
                            String rmv_new = obj.getString("data_value2");
                            String request_type = obj.getString("request_type");

                            System.out.println("remove_data_requests_count " + data_type);


                            // The product row is deleted, and the icon file named by
                            // getProductImage is removed from the icon directory.
                            if (data_type.equals("PRODUCT")) {
                                db.deleteProduct(rmv);
                                Utility.deleteFile(Utility.Create_ICON_DIR(context) + "/" + db.getProductImage(rmv));
                            } else if (data_type.equals("CATEGORY")) {


                                // For categories, REMOVE deletes by name and UPDATE renames
                                // data_value to data_value2; any other request type changes
                                // nothing but is still confirmed.
                                if (request_type.equals("REMOVE")) {
                                    db.deleteCatergory(rmv, 1);
                                } else if (request_type.equals("UPDATE")) {
                                    db.updateCatergory(rmv, rmv_new);
                                }
                            } else if (data_type.equals("SUB_CATEGORY")) {

                                // For sub-categories, UPDATE renames, while any other request type
                                // deletes, using data_value2 rather than data_value.
                                if (request_type.equals("UPDATE")) {
                                    db.updateSubCatergory(rmv, rmv_new);
                                    Log.d("TBDelete", " old :" + rmv + " -new " + rmv_new);
                                } else {
                                    Log.d("TBDelete", "else SUB_CATEGORY");
                                    String sub_name = obj.getString("data_value2");

                                    db.deleteSubCatergory(sub_name, 1);
                                }
                            } else if (data_type.equals("KOT_Display")) {
                                db.deleteKotTarget(rmv, 1);
                            } else if (data_type.equals("TABLE")) {
                                // For tables, updateOrderDestination gets the new value first and
                                // the old one second; any request type other than UPDATE deletes.
                                if (request_type.equals("UPDATE")) {
                                    db.updateOrderDestination(rmv_new, rmv);
                                } else {
                                    db.deleteOrderDestination(rmv, 1);
                                }
                            } else if (data_type.equals("KOT_NOTE")) {
                                db.deleteKotNotes(rmv, 1);
                            } else if (data_type.equals("ADDON")) {
                                db.deleteAddon(rmv);
                                System.out.println("lala addon " + rmv);
                            } else if (data_type.equals("CUSTOMER")) {
                                System.out.println("lala customer " + rmv);
                                db.deleteCustomer(rmv, 1);
                                // After a customer is deleted, the selected customer in SharedPref
                                // goes back to Salesplay.DEFAULT_CUSTOMER.
                                SharedPref.setCustomer(context, Salesplay.DEFAULT_CUSTOMER);
                            } else if (data_type.equals("ATTACH_KOT_TARGET_PRODUCTWISE")) {

                                Log.d("mesure", "*****kot target*****" + rmv + "===" + rmv_new);
                                // Both ATTACH types call the same method, with data_value2 as the
                                // second argument; the third argument is "product" here and
                                // "catergory" in the category-wise branch.
                                db.acttachKotTragetToProduct(rmv, rmv_new, "product");

                            } else if (data_type.equals("ATTACH_KOT_TARGET_CATEGORYWISE")) {

                                db.acttachKotTragetToProduct(rmv, rmv_new, "catergory");

                            } else if (data_type.equals("PRODUCTS_QTY_CHANGE")) {
                                Log.d("mesure", "******qty change*******" + rmv);
                                db.updateAllQtyChange(rmv);
                            }

                            // Every request_id is appended, including those whose data_type
                            // matched no branch, so the server gets all of them back.
                            if (remove_id_list.length() == 0) {
                                remove_id_list = remove_id_list_temp;
                            } else {
                                remove_id_list = remove_id_list + "," + remove_id_list_temp;
                            }
                        }
                    }


                    String upload_url = Salesplay.downloadConform;


                    Log.d("DownloadNewProduct", "product_list ids " + product_list);
                    Log.d("DownloadNewProduct", "upload_cat_id_list ids " + upload_cat_id_list);
                    Log.d("DownloadNewProduct", "upload_sub_cat_id_list ids " + upload_sub_cat_id_list);
                    Log.d("DownloadNewProduct", "product_images_list ids " + product_images_list);
                    Log.d("DownloadNewProduct", "upload_kot_target_id_list ids " + upload_kot_target_id_list);
                    Log.d("DownloadNewProduct", "kot_notes_id_list ids " + kot_notes_id_list);
                    Log.d("DownloadNewProduct", "invoice_table_list ids " + invoice_table_list);


                    // Confirmation payload: each key carries one of the id lists built above,
                    // empty for sections that had no rows, with upload_list_type fixed to AUTO.
                    HashMap<String, String> values = new HashMap<>();
                    values.put("action", "CONFIRM");
                    values.put("key", appkey);
                    values.put("upload_list_type", "AUTO");
                    values.put("product_ids", product_list);
                    values.put("category_ids", upload_cat_id_list);
                    values.put("sub_category_ids", upload_sub_cat_id_list);
                    values.put("image_ids", product_images_list);
                    values.put("auto_invoicing_table_id", invoice_table_list);
                    values.put("auto_kot_target_id", upload_kot_target_id_list);
                    values.put("auto_kot_note_id", kot_notes_id_list);
                    values.put("remove_request_ids", remove_id_list);
                    values.put("tax_ids", upload_tax_id_list);
                    values.put("auto_product_combo_set_id", auto_product_combo_set_id);
                    values.put("auto_product_combo_set_items_id", auto_product_combo_set_items_id);
                    values.put("auto_product_discount_plan_id", auto_discount_plan_id);
                    values.put("auto_product_discount_plan_days_id", auto_discount_date_id);
                    values.put("auto_product_discount_plan_items_id", auto_discount_product_id);
                    values.put("auto_product_addon_id", add_on_list);
                    values.put("auto_product_addon_items_id", auto_product_addon_id);

                    values.put("auto_addon_group_id", auto_addon_group_id);
                    values.put("auto_addon_group_addons_id", auto_addon_group_addons_id);
                    values.put("auto_addon_group_items_id", auto_addon_group_items_id);

                    // Built every time but only executed when the check below passes; the server's
                    // answer is only logged.
                    CommonJob commonJob = new CommonJob(context, upload_url, values, 2, false) {

                        @Override
                        public void response(String result) {
                            Log.d("DownloadNewProduct", "confrim ids " + result);
                            System.out.println("ttttttt comform " + result);
                        }
                    };

                    // confirm only when something was downloaded
                    if (images_count > 0 || kot_notes_count > 0 || invoicing_tables_count > 0 || sub_category_count > 0 || Category_count > 0 || kot_target_count > 0 || product_addon_count > 0 || product_count > 0 || remove_data_requests_count > 0 || product_tax_count > 0 || product_combo_set_count > 0 || product_combo_set_items_count > 0 || product_discount_plan_count > 0 || product_discount_plan_days_count > 0 || product_discount_plan_items_count > 0 || product_addon_groups_count > 0 || product_addon_group_addons_count > 0 || product_addon_group_products_count > 0 || product_addon_items_count > 0) {
                        // The check uses the counts the server reported, so a section with a
                        // positive count whose inserts all failed still triggers a confirmation,
                        // with an empty list for that section.
                        commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    /*end of data conform*/
                }

            } catch (JSONException e) {
                // The error is printed and execution falls through to the hooks, so callers get
                // finishDownload even after a failed parse.
                e.printStackTrace();
                System.out.println("________" + "DownloadProduct" + "_______ " + e.toString());
            }

            //download end
        }

        super.onPostExecute(result);
        // loadBucket, when enabled, always runs before finishDownload on this path.
        if (isAuto) {
            loadBucket();
        }
        finishDownload();
    }

    /**
     * Nothing is prepared before the background request; only the superclass runs.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }

}
