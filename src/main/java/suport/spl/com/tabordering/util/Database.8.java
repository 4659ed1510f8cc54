package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.model.FinishOrder;
import suport.spl.com.tabordering.model.ListnameQty;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.Terminal;

/**
 * SQLite helper for the ordering tables. Methods take their connection from DatabaseManager and
 * hand it back with closeDatabase.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * The UNIQUE constraint on userName is what makes insertusers overwrite rather than duplicate.
     * is_enable starts at 0 and getLoginUser looks for 1.
     */
    private String CREATE_INSERT_USERS_TABLE = "CREATE TABLE IF NOT EXISTS Users(id INTEGER PRIMARY KEY AUTOINCREMENT,userName TEXT UNIQUE,userPass TEXT,u_full_name TEXT,is_enable INTEGER DEFAULT '0');";
    private String CREATE_TARMINALS = "CREATE TABLE IF NOT EXISTS Terminal(id INTEGER PRIMARY KEY AUTOINCREMENT,tabkey TEXT ,tab_name TEXT ,masterkey TEXT ,pos_terminalIp TEXT ,datetime TEXT ,tab_id TEXT  );";

    /**
     * Marks the order finished and gives it a per-day expanded number. The date passed here is
     * also stored as that number's key_time.
     */
    public void finishOrder(int oId,String uid, String kt, String ot, String date, String customer, String table,
                            int dType, String dValue) {

        String tab_id = getTabId();
        // Must run before insertExpandedOrderId below, so the new order takes the next number for
        // its day and not the one it is about to store.
        int lastId = getExpandedOrderId(date);

        // INSERT TO ORDER_ID DATABASE TABLE
        insertExpandedOrderId(""+oId,date,""+lastId);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("unique_id", uid);
        values.put("key_time", kt);
        values.put("order_no", ot);
        values.put("status", Salesplay.BUCKET_SATUS_FINISH);
        // Joins the terminal's tab_id and the day's running number, e.g. tab_id "T2" and lastId 8
        // give "T2-8". With no Terminal row tab_id is "", giving "-8".
        values.put("expanded_order_id", tab_id+"-"+lastId);
        values.put("customer", customer);
        values.put("table_id", table);
        values.put("discount_type", dType);
        values.put("discount_value", dValue);
        values.put("table_id", table);

        db.update("orders", values, "id=" + oId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addOrder(int oId, String table, String kt) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("table_id", table);
        values.put("id", oId);
        // replace deletes and re-inserts a row that clashes on a unique column. If id is unique
        // and the order already exists, the new row carries only table_id and id, and every other
        // column falls back to its default.
        db.replace("orders", null, values);

        DatabaseManager.getInstance(this).closeDatabase();
    }


    public void createUSERSTable() {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(CREATE_INSERT_USERS_TABLE);
    }

    public void createTerminalstable() {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL(CREATE_TARMINALS);
        DatabaseManager.getInstance(this).closeDatabase();
    }



    public void insertusers(String userName, String password, String fullname, int isEnables) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        values.put("userPass", password);
        values.put("u_full_name", fullname);
        values.put("is_enable", isEnables);
        // userName is UNIQUE, so writing an existing name replaces that user's row. The
        // replacement gets a fresh AUTOINCREMENT id.
        db.replace("Users", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public boolean userpass(String username, String password) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(" SELECT * FROM responds where userName=? and userPass=?", new String[]{username, password});
        return cursor.getCount() > 0;
    }

    //method to get user password
    public String getUserPassword(String userName) {

        String userPass = "";
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it. That
        // is why the concatenated query adds no quotes of its own.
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
    public void updateTableId(int oId, String table) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("table_id", table);
        db.update("orders", values, "id=" + oId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    // method to update customer in order table
    public void updateCustomerId(int oId, String customer) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("customer", customer);
        db.update("orders", values, "id=" + oId, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * The String argument is written to discount_value and the int to discount_type.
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

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_enable", 1);
        db.update("productimgs", values, "product_image = ?", new String[]{String.valueOf(ProductImage)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Reads only the first Terminal row and returns "" when the table is empty. getTabKey below
     * does the same.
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
     * First Terminal row only, or "" when none.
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

    public boolean checkDonloadedImages(String imgeLocation) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(" SELECT * FROM productimgs where product_image= ?  and is_enable=0", new String[]{imgeLocation});
        return cursor.getCount() > 0;
    }



    //method to get order details tableId, table name, time, customer, user, expandedId
    public Order getOrder(int oId) {

        // Fields stay at Order's defaults, orderId included, when the order does not exist or its
        // table_id has no matching OrderDestination name. This is because of the inner join.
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
                // Read as a double even though finishOrder writes it from a String, relying on
                // SQLite's type conversion.
                order.totalDiscountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
                order.totalDiscountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return order;
    }

    public List<ListnameQty> getnameandqty(int orderId) {

        List<ListnameQty> orderItemList = new ArrayList<ListnameQty>();
        ListnameQty listnameQty = null;
        System.out.println();

        // The inner join drops bucket items whose product_code has no product row, so those items
        // do not appear in the returned list.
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
     * When several rows match, the loop keeps the last one's note. Returns "" when nothing
     * matches.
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
     * As with the notes, the last matching row wins, and "" is returned when nothing matches.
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
     * GROUP BY gives each target name once. "N/A" is always first, so the list has at least one
     * entry.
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
     * GROUP BY gives each note once. The list is empty when the table is.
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
     * Returns 0 when the product code is not found.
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
     * Returns the first matching target_id, or "" when the name is not found.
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
     * Returns null when the product code is not found, whereas most lookups here return "".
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
     * First Terminal row only, or "" when none. finishOrder uses this as the prefix of
     * expanded_order_id.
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
	 * Fills from the first Terminal row only. When the table is empty the returned Terminal keeps
	 * its default field values.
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


    public void insertExpandedOrderId(String oid, String dateTime, String expid) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", oid);
        values.put("key_time", dateTime);
        values.put("expanded_order_id", expid);
        // replace deletes any row that clashes on a unique column before inserting. Writing the
        // same order again therefore keeps one row rather than failing.
        db.replace("table_exp_orderID", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns the next running number for the given day: one more than the number stored on that
     * day's row with the highest id, or 1 when the day has no rows. For example, a last stored
     * value of 7 returns 8.
     */
    public int getExpandedOrderId(String date) {

        int lastId = 0;
        String todayDate = DatabaseUtils.sqlEscapeString(date);
        // date(key_time) yields the YYYY-MM-DD form, so a row only matches when the date argument
        // is in exactly that form. Any other form finds no row, and numbering starts again at 1.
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
     * Same lookup as getExpandedOrderId but without the increment. It gives the number already
     * used on that day, or 0 when there is none.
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
     * Returns the stored tab_id-number text of the order, or "" when the order does not exist.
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
     * Looks across all days, not just one. Returns the stored number on the row with the highest
     * id, or 0 when the table is empty.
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

    public void updateFinishedOrder(FinishOrder fo) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_order_finished", fo.isFinished);
        values.put("is_order_cancel", fo.isCancel);
        // Matches on unique_id rather than the numeric id.
        db.update("orders", values, "unique_id =  ?", new String[]{String.valueOf(fo.uniqueId)});
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void updateFinishedKOT(FinishOrder fo, int oId) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // Only the order's rows for the given kitchen target change, so other targets of the same
        // order keep their own finish state.
        db.execSQL("UPDATE bucket SET kot_finish = '" + fo.isFinished + "' WHERE order_id = '" + oId + "' AND kot_target = ?",
                new Object[]{String.valueOf(fo.targetId)});
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * True when no bucket row of the order has kot_finish = 0 with a non-empty kot_target. Rows
     * with an empty target are ignored, and an order with no rows counts as finished.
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



}
