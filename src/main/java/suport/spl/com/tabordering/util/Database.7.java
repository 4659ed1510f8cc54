package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.OrderDestinationAdapter;

/**
 * Every method takes the database from DatabaseManager.getInstance(this). Where a cursor is used,
 * it is closed before closeDatabase, because the cursor reads through that open database.
 */
public class Database extends SQLiteOpenHelper {
    /**
     * If the insert breaks a uniqueness constraint on OrderDestination, SQLite deletes the
     * clashing row and inserts this one instead of failing.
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
     * Clears only the catalog tables. Orders, temp_table, bucket and IsEdit are kept.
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
     * Flags every temp_table row with this product code, not just the latest one. sqlEscapeString
     * quotes the code so that quotes inside it stay part of the value.
     */
    public void updateIsCancel(String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String updateQuery = "UPDATE temp_table SET is_item_cancel = 1  WHERE product_code = " + DatabaseUtils.sqlEscapeString(productCode);
        db.execSQL(updateQuery);
    }

    /**
     * Returns every destination regardless of is_enable. The getCount check keeps moveToFirst from
     * running on an empty result, which then yields an empty list.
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
     * An aggregate without GROUP BY always returns exactly one row, so the loop body runs once.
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
     * Looks up by the bucket id column. Returns 0.0 when no row matches.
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
     * The order row is kept and only flagged, so queries that list orders still return it with
     * cancel_order set.
     */
    public void cancelOrder(int orderId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_order_cancel", 1);
        db.update("orders", values, "id=" + orderId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns the number of rows deleted, which is 0 when the id does not exist.
     */
    public int deleteTempItem(int itemId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        int i = db.delete("temp_table", "id=" + itemId, null);
        DatabaseManager.getInstance(this).closeDatabase();
        return i;
    }

    /**
     * Matches on order_id, so every bucket row of that order is removed.
     */
    public void deleteBucketItem(int listOrder) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("bucket", "order_id=" + listOrder, null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Without ORDER BY, if several orders have status 0, whichever row SQLite yields first is
     * returned. Returns 0 when none exist.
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
     * Returns the highest order id, or 0 when orders is empty.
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
     * A null bound becomes an empty string before quoting. Both bounds are compared as text
     * against date(key_time), so they must share its YYYY-MM-DD shape to sort correctly. BETWEEN
     * includes both ends.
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
                // Combines the tab id with the local row id. For example, tab id T1 and order id
                // 42 give T1-42.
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
     * Also requires an exact order_no match. Unlike the two-argument form, null dates are passed
     * to sqlEscapeString as they are rather than replaced with empty strings.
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

    public void removeDublicateInBucket() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        // One output row per (product_code, order_id) pair. For example, two bucket rows for code
        // A in order 5 with qty 2 and 3 become one filted_buket row with qty 5.
        String selectQuery = "SELECT order_id, product_code,SUM(qty) AS qty FROM bucket GROUP BY product_code, order_id";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                BucketItem bucketItem = new BucketItem();

                bucketItem.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
                bucketItem.code = cursor.getString(cursor.getColumnIndex("product_code"));
                bucketItem.qty = cursor.getDouble(cursor.getColumnIndex("qty"));

                // The same ContentValues is reused on every pass. All three keys are overwritten
                // each time, so nothing carries over between groups.
                values.put("product_code", bucketItem.code);
                values.put("qty", bucketItem.qty);
                values.put("order_id", bucketItem.orderId);
                db.insert("filted_buket", null, values);
            }
            while (cursor.moveToNext());
        }

        db.insert("bucket", null, values);
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Empties bucket for all orders, not just the current one.
     */
    public void deleteAllBucketItems() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL("delete from bucket");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public double getTotPriceInBucket(String orderId) {
        double price = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT SUM(tot_price_in_bucket) FROM bucket WHERE order_id = " + DatabaseUtils.sqlEscapeString(orderId) + " GROUP BY order_id";
        new ContentValues();


        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            while (cursor.moveToNext()) {
            }
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return price;
    }

    /**
     * IsEdit is used as a single row with id 1. Returns 0 when that row is missing.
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
     * Reads the same id 1 row as getIsEdit_EditOrNot. Returns 0 when it is missing.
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
     * Fixing id at 1 and using replace keeps at most one IsEdit row; each call overwrites the
     * previous state.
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

    public void deleteAllisEditItems() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL("delete from IsEdit");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Writing id to the same value as the WHERE clause leaves the key unchanged. Returns true only
     * when a row matched.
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
     * Returns false when no temp_table row has this id.
     */
    public boolean updateQty(Integer listOrder, String Qty) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", listOrder);
        values.put("qty", Qty);

        boolean updated = db.update("temp_table", values, "id=" + listOrder, null) > 0;
        DatabaseManager.getInstance(this).closeDatabase();
        return updated;
    }

    /**
     * Overwrites quantity, price, discount and add-on columns together. Any column not listed
     * keeps its value.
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
     * Newest temp row id for this code. Because of LIMIT 1 the loop runs at most once. Returns 0
     * when the code is absent.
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
     * Returns 0 both when the row is missing and when its row_id is 0.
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
     * Values are bound through ? placeholders rather than concatenated. Every bucket row with this
     * product code in this order gets the same qty and price.
     */
    public void updateBucketItem(int orderId, String productCode, String qty, double priceEach) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String updateQuery = "UPDATE bucket SET qty = ? , " +
                "tot_price_in_bucket = ?" + " WHERE product_code = ?" +
                " AND order_id = ?";
        db.execSQL(updateQuery, new Object[]{qty, String.valueOf(priceEach), productCode, String.valueOf(orderId)});
    }

    /**
     * Falls back to "Table" only when no order row matches. A matching row with a NULL table_id
     * returns null.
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
     * Compares against the row with the highest id only, not the whole table. Returns false when
     * temp_table is empty. productCode must not be null, because equals is called on it.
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
     * True when at least one temp row carries this code.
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
     * Looks only at the newest row for this code with is_newItem = 0. It returns true only when
     * that row exists and has no add-on rows. Returns false when no such row exists.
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
     * The INNER JOIN drops any temp_table row whose product_code has no match in product, so
     * clearing the catalog hides pending items without deleting them. price comes from the product
     * row, while tot_price_in_bucket, qty and the discounts come from temp_table.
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
                // listOrder is the 1-based position in this result, not a stored column, so it
                // changes whenever earlier rows are removed.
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
     * is_item_new is always 1 for rows added here. The id comes from the database, and unlisted
     * columns take the table defaults.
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


}
