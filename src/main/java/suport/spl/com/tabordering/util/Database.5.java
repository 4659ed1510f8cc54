package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;
import suport.spl.com.tabordering.adpter.TabDetail;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.POSupload;
import suport.spl.com.tabordering.model.Product;

/**
 * Every method gets its connection from DatabaseManager and hands it back with closeDatabase. Each
 * open must be paired with exactly one close on every path, or the shared connection's open count
 * drifts.
 */
public class Database extends SQLiteOpenHelper {


    /**
     * Renames a category everywhere it is stored: products, the category table and the sub
     * category table. The three updates run one after another, so all three must stay in this
     * method for the rename to stay consistent. sqlEscapeString quotes the value and doubles any
     * single quote in it.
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
     * Renames a sub category in products and in the sub category table only; the category table is
     * not touched.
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

    public void deleteSubCatergory(String subCatergory,int status) {
        System.out.println("ddydydydy " + subCatergory);

        // Sub categories are never removed here; only their status changes. The products that used
        // the sub category are then blanked, so they no longer match it in
        // getProductBySubCategory.
        String sql = "UPDATE sub_category_table SET status = '" + status + "'  WHERE sub_catergory = " + DatabaseUtils.sqlEscapeString(subCatergory);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);

        ContentValues cv = new ContentValues();
        cv.put("sub_catergory","");
        db.update("product", cv, "sub_catergory = " + DatabaseUtils.sqlEscapeString(subCatergory), null);
        DatabaseManager.getInstance(this).closeDatabase();


    }

    public void deleteKotTarget(String kotTargetId,int status) {

        String sql = "UPDATE target_table SET status = '" + status + "'  WHERE target_id = " + DatabaseUtils.sqlEscapeString(kotTargetId);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteKotNotes(String kotNotesId,int status) {

        String sql = "UPDATE category SET status = '" + status + "'  WHERE kot_note = " + DatabaseUtils.sqlEscapeString(kotNotesId);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteAddon(String addonCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("table_addon","addon_code = " + DatabaseUtils.sqlEscapeString(addonCode),null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void updateOrderDestination(String oldDestinationName,String newDestinationName) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name",newDestinationName);
        db.update("OrderDestination",cv,"name = " + DatabaseUtils.sqlEscapeString(oldDestinationName),null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteOrderDestination(String destinationName,int status) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // A row is deleted only when status is 1; any other status leaves the destination
        // unchanged.
        if (status == 1) {
            db.delete("OrderDestination","name = " + DatabaseUtils.sqlEscapeString(destinationName),null);
        }

        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addTableNotes(String note,int status) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("kot_note",note);
        cv.put("is_enable",status);

        // replace overwrites an existing note row that clashes on a unique key instead of adding a
        // duplicate.
        db.replace("kotnotes",null,cv);
        DatabaseManager.getInstance(this).closeDatabase();

    }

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
        // replace overwrites an existing target row that clashes on a unique key, so saving a
        // target again updates it.
        db.replace("target_table",null,cv);

        DatabaseManager.getInstance(this).closeDatabase();

    }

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



        // replace inserts the row, or first deletes any existing row that clashes on a unique key.
        // A product saved again with the same key therefore overwrites the old one instead of
        // failing.
        long rowID = db.replace("product", null, values);

        DatabaseManager.getInstance(this).closeDatabase();

        // replace returns -1 when the row could not be written, so false means the product was not
        // saved.
        return rowID > 0;
    }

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


        // Items start as not new and not cancelled; those flags are only set later through the
        // temp table.
        db.insert("bucket", null, values);

        DatabaseManager.getInstance(this).closeDatabase();
    }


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
     * Copies one bucket item into temp_table. The new and cancel flags are taken from the item,
     * unlike addBucket, which always writes 0.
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
            // On a fresh add the total is rebuilt from quantity and unit price. For example, qty 3
            // at price 2.5 stores 7.5. Add-on price is kept in its own column and is not folded in
            // here. With fromEdit == 1 the total already stored on the item is kept unchanged.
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

    public void addKotNotesToTempViaKeyId(int id, String kotNotes) {

        // Matches on the table key id, while the RowId variant below matches the row_id column;
        // the two are different columns.
        String sql = "UPDATE temp_table SET kot_note = " + DatabaseUtils.sqlEscapeString(kotNotes) + "  WHERE id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void addKotNotesToTempViaRowId(int id, String kotNotes) {

        String sql = "UPDATE temp_table SET kot_note = " + DatabaseUtils.sqlEscapeString(kotNotes) + "  WHERE row_id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void addKotTargetToTemp(String pCode, String kotTarget) {

        // Every temp row with this product code gets the target, not just a single line.
        String sql = "UPDATE temp_table SET kot_target = " + DatabaseUtils.sqlEscapeString(kotTarget) + "  WHERE product_code = " + DatabaseUtils.sqlEscapeString(pCode);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void addAddonToTemp(int id, String addon) {

        String sql = "UPDATE temp_table SET addon_name = " + DatabaseUtils.sqlEscapeString(addon) + "  WHERE id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateAddonImages(String addon_code, String addonImage) {
        String sql = "UPDATE table_addon SET adoon_image = " + DatabaseUtils.sqlEscapeString(addonImage) + "  WHERE addon_code = " + DatabaseUtils.sqlEscapeString(addon_code);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateEditOrNotWhenEditAddon(int id, int newState) {
        String sql = "UPDATE temp_table SET is_item_new = '" + newState + "'  WHERE row_id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * If several bucket rows share the row_id, the loop keeps the value from the last one read. An
     * empty string is returned when no row matches, and null when the stored value is NULL.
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

    public void updateAddOnTotPrice(int id, double tot) {

        String sql = "UPDATE temp_table SET addon_price = '" + tot + "'  WHERE id = '" + id + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Returns 0 both when no row has this id and when the stored price is 0.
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
     * Looks up by row_id; getKotNotesFromTempById looks up by the table key id instead.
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
     * Deletes every temp row, so all unsaved edits are lost.
     */
    public void clearTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("temp_table", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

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

    public void addFireBaseToken(String newToken) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("firebase_token", newToken);

        // Only the terminal row with id 1 gets the new token. If no such row exists the update
        // changes nothing and reports no error.
        db.update("Terminal", cv, "id= 1", null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Only key, name and master key are filled in; the other TabDetail fields keep their defaults.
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



    public List<Product> getAllProducts() {
        // Lists only active products (status 1) and leaves out ingredients.
        String selectQuery = "SELECT  *  FROM product WHERE status = 1 AND is_ingredient = 0 ORDER BY name ASC ";
        return getProducts(selectQuery);
    }

    public List<Product> getProductByCategory(String category) {
        String selectQuery = "SELECT  *  FROM product WHERE catergory= " + DatabaseUtils.sqlEscapeString(category) +  " AND status = 1 AND is_ingredient = 0 ORDER BY name ASC ";
        return getProducts(selectQuery);
    }

    /**
     * Ingredients are left out, and both the category and the sub category must match.
     */
    public List<Product> getProductBySubCategory(String category, String subCategory) {
        String selectQuery = "SELECT  *  FROM product WHERE sub_catergory = " + DatabaseUtils.sqlEscapeString(subCategory) + " AND catergory = " + DatabaseUtils.sqlEscapeString(category)
                + " AND is_ingredient = 0 ORDER BY name ASC ";
        return getProducts(selectQuery);
    }

    public List<Product> getProductsBySearch(String text) {

        // The wildcards are added before escaping, so quotes typed by the user are doubled, but a
        // % or _ in the text still acts as a LIKE wildcard. For example, "tea" becomes '%tea%' and
        // matches "Iced Tea" as well as "Teapot", since SQLite LIKE ignores ASCII case. Empty text
        // matches every active non-ingredient row that has a sub category, category or name.
        String likePattern = DatabaseUtils.sqlEscapeString("%" + text + "%");
        // The barcode is compared exactly, without wildcards, so a scanned code matches only an
        // identical barcode.
        String sql = "SELECT * FROM product WHERE status = 1 AND (sub_catergory LIKE " + likePattern + " OR catergory LIKE " + likePattern +
                " OR name LIKE " + likePattern + " OR barcode= " + DatabaseUtils.sqlEscapeString(text) +
                ") AND is_ingredient = 0 ORDER BY name ASC ";
        System.out.println("___getProductsBySearch___ " +sql) ;
        return getProducts(sql);

    }

    /**
     * Runs the given SQL text as is, so callers must escape every value they splice in, as the
     * lookups above do with sqlEscapeString. Returns an empty list when no row matches.
     */
    public List<Product> getProducts(String sql) {
        System.out.println("hphphp 1");
        List<Product> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        System.out.println("___db___ " +db) ;



        Cursor c = db.rawQuery(sql, null);

        // The count check comes before the do-while, because the loop body reads a row before
        // moveToNext is tested. Without it an empty result would be read at an invalid position.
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



}
