package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import suport.spl.com.tabordering.model.Discount;
import suport.spl.com.tabordering.model.InvoiceDiscount;
import suport.spl.com.tabordering.model.Pool;
import suport.spl.com.tabordering.model.PoolItem;
import suport.spl.com.tabordering.model.Product;

/**
 * Every method opens the database through DatabaseManager and closes it before returning. Keep
 * each openDatabase paired with exactly one closeDatabase, and close cursors before closeDatabase.
 */
public class Database extends SQLiteOpenHelper {

    public void deleteSelectedTable2(String order_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // String.valueOf on a null id yields the text "null", which is bound as a string rather
        // than SQL NULL.
        db.delete("SelectedReservation", "order_id = ?", new String[]{String.valueOf(order_id)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns true when table_id appears in the list of any row of selected_table.
     */
    public boolean checkSelectedTable(String table_id) {
        boolean ischeck = false;
        String selectQuery = "SELECT table_id FROM selected_table";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The count check is needed because the do-while reads a row before testing for more. On
        // an empty table the loop is skipped and false is returned.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // each row holds a comma-separated list of table ids
                String selected_table_ids = cursor.getString(cursor.getColumnIndex("table_id"));
                // Whitespace around each comma is dropped, so "4, 7 ,9" yields "4", "7" and "9".
                // The match is exact, so "07" does not match "7".
                List<String> items = Arrays.asList(selected_table_ids.split("\\s*,\\s*"));
                for (String myString: items) {
                    if(myString.equals(table_id)){
                        ischeck = true;
                        // This leaves only the inner loop. The remaining rows are still read, but
                        // ischeck stays true.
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
     * Any ttype other than exactly "product" takes the category branch and updates every product
     * in that category.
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
     * There is no where clause, so every product row gets this quantity_change.
     */
    public void updateAllQtyChange(String quantity_change) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("quantity_change", quantity_change);
        db.update("product", values, null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addPoolData(Pool pool) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("pool_id", pool.poolId);
        values.put("pool_name", pool.poolName);
        values.put("select_qty", pool.selectQty);
        values.put("combo_code", pool.comboCode);
        values.put("date_time", pool.dateTiem);
        values.put("is_enable", pool.isEnable);
        // replace is INSERT OR REPLACE. A row that conflicts with a unique key of PoolTable is
        // removed and the new one inserted, so sending the same pool again overwrites it instead
        // of failing.
        db.replace("PoolTable", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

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
     * Pools are returned whatever their is_enable value, and date_time and is_enable are not read
     * into the result.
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

    public List<Product> getAllItemInPoolsByPoolId(String poolId) {
        System.out.println("paldjfhskshsk 1 " + poolId);

        List<Product> list = new ArrayList<>();
        // The INNER JOIN drops pool items whose product_code has no product row.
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
                // Each pool product starts at quantity "1" and carries the pool id it was queried
                // with.
                product.qty = "1";
                product.poolId = poolId;
                list.add(product);
            } while (res.moveToNext());
        }
        res.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public void updateSelectedComboItem(int id, double seperate_item_qty) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("seperate_item_qty", seperate_item_qty);
        db.update("SelectedComboItem", values, "id = '" + id + "'", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addSelectedComboItem(int orderNumber, String dateTime, PoolItem poolItem, double seperate_item_qty) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", orderNumber);
        values.put("date_time", dateTime);
        values.put("combo_code", poolItem.comboCode);
        values.put("pool_id", poolItem.poolId);
        values.put("product_code", poolItem.productCode);
        values.put("qty", poolItem.qty);
        // row_id links the combo item to its invoice line. deleteComboItem and
        // getComboItemFromSelectedCombo(int) find the item by this value.
        values.put("row_id", poolItem.inv_line_no);
        values.put("seperate_item_qty", seperate_item_qty);
        // This uses insert, not replace, so adding the same item twice gives two rows.
        db.insert("SelectedComboItem", null, values);
        System.out.println("laksasjksaj " + poolItem.comboCode);
        DatabaseManager.getInstance(this).closeDatabase();
    }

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
     * orderNumber is stored as text here, and row_id comes from poolItem.inv_line_no instead of a
     * separate argument.
     */
    public void addSelectedTempComboItem(String orderNumber, String dateTime, PoolItem poolItem) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", orderNumber);
        values.put("date_time", dateTime);
        values.put("combo_code", poolItem.comboCode);
        values.put("pool_id", poolItem.poolId);
        values.put("product_code", poolItem.productCode);
        // This overload divides qty by 1000 before storing, so "1500" is saved as 1.5. The int
        // overload above stores qty unchanged. A non-numeric qty throws NumberFormatException
        // here.
        values.put("qty", Double.parseDouble(poolItem.qty)/1000);
        values.put("row_id", poolItem.inv_line_no);
        db.insert("SelectedTempComboItem", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }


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

    public void deletePool(String pool_id, String combo_code) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PoolTable", "pool_id = ? AND combo_code = ?",
                new String[]{String.valueOf(pool_id), String.valueOf(combo_code)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deletePoolItem(String pool_id, String combo_code, String pro_code) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PoolItemTable", "pool_id = ? AND combo_code = ? AND product_code = ?",
                new String[]{String.valueOf(pool_id), String.valueOf(combo_code), String.valueOf(pro_code)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * istemp chooses the table, and all combo rows of that line are removed from it.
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
     * Only SelectedComboItem is cleared. Temp rows for the same order stay.
     */
    public void deleteComboItems(int orderNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedComboItem", "order_id=" + orderNumber, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes the temp combo rows of every order, not just the current one.
     */
    public void resetComboTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedTempComboItem", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Clears every row of selected_table, so checkSelectedTable returns false for every id
     * afterwards.
     */
    public void resetComboSelectedtable() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("selected_table", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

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
     * Looks items up by invoice line, while the String overload above looks them up by order.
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
     * Reads the temp combo items of all orders. The join leaves out items whose product is missing
     * from product.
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
     * Returns the new row id, or -1 when the replace fails.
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
     * Date and time are compared as text by BETWEEN, so the caller must pass them in the same
     * zero-padded layout as the stored start and end values (for example yyyy-MM-dd and HH:mm:ss);
     * any other layout gives lexical, not chronological, ordering. The weekday is not taken from
     * the date argument but from SQLite's 'now', which is UTC, with 0 for Sunday. An empty
     * end_date makes a plan open-ended from its start_date. GROUP BY keeps one row per plan when
     * several day rows match.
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
        // The three arguments fill the placeholders in order: the date for BETWEEN, the date again
        // for the open-ended start check, then the time.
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
                // Only plans with apply_to_invoice equal to 1 start out marked as added.
                if (discount.apply_to_invoice == 1) discount.is_add = true;
                discounts.add(discount);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return discounts;
    }

    public Boolean isDiscountAddTemp(int orderNumber, String planId) {
        Boolean aBoolean = false;
        String sql = "SELECT  * FROM OrderDiscountTemp WHERE order_id = '" + orderNumber + "' AND row_id = '' AND plan_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(planId)});
        if (cursor.getCount() > 0) aBoolean = true;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return aBoolean;
    }

    public void clearOrderDiscountTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateLineTotalDiscountTemp(int id, double line_discount_total) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("line_discount_total", line_discount_total);
        db.update("OrderDiscountTemp", values, "id = " + id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes every discount of this line, whatever its order or plan. The overload below limits
     * the delete to one plan.
     */
    public void deleteInvoiceDiscountTemp(int lineNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", "row_id = " + lineNumber, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteInvoiceDiscountTemp(int lineNumber, String planId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", "row_id = " + lineNumber + " AND plan_id = ?", new String[]{String.valueOf(planId)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * When nothing matches, this returns a fresh, empty InvoiceDiscount, never null, so callers
     * must detect that case by its unset fields. Only the first matching row is read.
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
}
