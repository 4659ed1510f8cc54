package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import suport.spl.com.tabordering.model.Customer;
import suport.spl.com.tabordering.model.DiscountData;
import suport.spl.com.tabordering.model.OrderDestinationAdapter;
import suport.spl.com.tabordering.model.ProductIcon;

public class Database extends SQLiteOpenHelper {

    public Locale getLocaleCurrency() {
        Locale locale = Locale.ENGLISH;
        return new Locale("en");
    }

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
        values.put("customer_loyality_type", customer.customer_status);
        values.put("customer_loyalty_program", customer.loyalty_program);
        values.put("customer_total_outstanding", customer.customer_total_outstanding);
        values.put("customer_job", customer.job);
        values.put("customer_enable", customer.bill_enable);


        // replace overwrites a row that conflicts with a uniqueness constraint instead of failing.
        // It returns -1 on error, so true means a row was written with a positive row id.
        long id = database.replace("customer_table", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
        return id > 0;
    }

    public int getCustomerCount() {
        int count = 0;
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        // Counts every row, including those getCustomers hides through a nonzero status.
        Cursor cursor = database.rawQuery(
                "SELECT * FROM customer_table", null);

        if (cursor.getCount() > 0) {
            count = cursor.getCount();
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return count;
    }

    public Boolean CheckProductCode(String Code) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery("SELECT customer_id FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(Code) + " COLLATE NOCASE", null);
        boolean exist = cursor.getCount() > 0 ? true : false;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return exist;
    }

    public List<Customer> getCustomers() {
        Customer customer;
        List<Customer> customerList = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        // Only rows with status 0 are listed. deleteCustomer changes status instead of removing
        // the row, so such customers drop out here while getCustomer and getCustomerCount still
        // see them.
        Cursor cursor = database.rawQuery(
                "SELECT * FROM customer_table WHERE status = 0"
                , null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                customer = new Customer();

                // Only these columns are copied back. Duration, dates, status, loyalty,
                // outstanding, job and enable fields are left as on a newly constructed Customer.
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

    public Customer getCustomer(String customerID) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        // Never returns null: with no matching reference, the result is the newly constructed
        // Customer. Status is not checked, so a customer hidden by deleteCustomer is still
        // returned.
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
        values.put("customer_loyality_type", customer.customer_status);
        values.put("customer_loyalty_program", customer.loyalty_program);
        values.put("customer_total_outstanding", customer.customer_total_outstanding);
        values.put("customer_job", customer.job);
        values.put("customer_enable", customer.bill_enable);


        // update returns the number of rows changed, not a row id; true means at least one row had
        // this unique reference. The reference is also the match key, so this call cannot change
        // it.
        long id = database.update("customer_table",
                values,
                "customer_unique_reference = " + DatabaseUtils.sqlEscapeString(customer.unique_reference),
                null);
        DatabaseManager.getInstance(this).closeDatabase();
        return id > 0;
    }

    public boolean deleteCustomer(String uniquereference, int status) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        // Marks the row instead of deleting it. The caller's status value decides whether
        // getCustomers still lists it, since that list keeps only status 0.
        values.put("status", status);
        long id = database.update(
                "customer_table",
                values,
                "customer_unique_reference = " + DatabaseUtils.sqlEscapeString(uniquereference),
                null);

        DatabaseManager.getInstance(this).closeDatabase();
        return id > 0;
    }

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

    public void updateCustomerPoint(String customerId, String Type, String totalLoyalityPoint, String loyalityPoint) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_total_loyality_point", totalLoyalityPoint);
        values.put("customer_loyality_point", loyalityPoint);
        values.put("customer_loyality_type", Type);
        database.update("customer_table", values, "customer_unique_reference=" + DatabaseUtils.sqlEscapeString(customerId), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateCustomerImage(String customerId, String imageUrl, int downloaded) {

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues Cv = new ContentValues();
        Cv.put("customer_image_url", imageUrl);
        Cv.put("customer_is_download", downloaded);

        database.update("customer_table", Cv, "customer_unique_reference=" + DatabaseUtils.sqlEscapeString(customerId), null);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    public List<ProductIcon> getCustomerImageUrl() {
        ProductIcon pi;
        List<ProductIcon> piList = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        // Selects only rows whose customer_is_download is 1, as set through updateCustomerImage.
        // Each entry pairs the customer reference, in iconId, with its image URL.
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

    public void AddPriceUpdate(String code, double price, String date) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("product_id", code);
        values.put("price", price);
        // The date must be in a form SQLite's date() accepts, such as YYYY-MM-DD. For any other
        // text date() yields NULL, and the row is never applied by updatePrice nor removed by
        // clearPiceUpdate.
        values.put("efective_date", date);
        database.insert("price_update", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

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

    public void clearPiceUpdate() {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        // Deletes the same due rows that updatePrice selects. Call it only after they have been
        // applied, or their price changes are lost.
        database.delete(
                "price_update",
                " date(efective_date)<=date('now')",
                null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    // Applies all price changes that are due, then removes them from the pending list.
    public void updatePrice() {
        // Both this query and clearPiceUpdate test date(efective_date) against date('now'), which
        // SQLite takes as the UTC date. The rows deleted afterwards are therefore the rows applied
        // here, unless the UTC day changes in between.
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursorPriceUpdate = database.rawQuery(
                "SELECT * FROM price_update WHERE date(efective_date)<=date('now')",
                null);

        // There is no ORDER BY, so if several due rows name the same product, each is written in
        // turn and the price read last is the one that stays.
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
        // Runs only after the cursor is closed and the database released. clearPiceUpdate opens
        // its own handle and deletes the rows this loop has just read.
        clearPiceUpdate();
    }

    // Products still referenced by the bucket or temp table are only flagged; others are removed.
    public void deleteProduct(String code) {
        String productCode = DatabaseUtils.sqlEscapeString(code);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        String Sql = "SELECT product_code FROM bucket where product_code=" + productCode
                + " UNION SELECT product_code FROM temp_table where product_code=" + productCode + " ;";
        Cursor cursor = database.rawQuery(Sql, null);
        // UNION merges the two lookups and drops duplicates, so any count above zero means the
        // code is still present in the bucket or temp table.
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

    public String getProductImage(String code) {
        String image = "";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(
                "SELECT image FROM product WHERE product_code = " + DatabaseUtils.sqlEscapeString(code),
                null);

        // Returns "" when no product has this code. A NULL image column comes back as null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            image = cursor.getString(cursor.getColumnIndex("image"));
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return image;
    }

    public String getPrinterPath() {

        String ID = "";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(
                "SELECT printer_device FROM ExternalPrinter WHERE is_enable = 1",
                null);

        // Reads the first enabled printer in whatever order SQLite returns rows. Returns "" when
        // none is enabled.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ID = cursor.getString(cursor.getColumnIndex("printer_device"));
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return ID;
    }

    public String getPrinterConnectionType() {

        String ID = "";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(
                "SELECT printer_type FROM ExternalPrinter WHERE is_enable = 1",
                null);

        // Same row choice as getPrinterPath: the first enabled printer, or "" when none is
        // enabled.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ID = cursor.getString(cursor.getColumnIndex("printer_type"));
        }

        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();

        return ID;
    }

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
        boolean isExists = false;

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursorOrder = database.rawQuery("SELECT table_id FROM orders WHERE is_order_cancel = 1 OR is_order_finished = 1", null);

        System.out.println("gdsgdfgdfg " + cursorOrder.getCount());
        if (cursorOrder.getCount() > 0) {

            cursorOrder.moveToFirst();

            do {

                String d = cursorOrder.getString(cursorOrder.getColumnIndex("table_id"));

                // The pattern also strips spaces around commas, so "T1 , T2,T3" gives "T1", "T2"
                // and "T3". The match that follows is exact and case-sensitive.
                List<String> items = Arrays.asList(d.split("\\s*,\\s*"));

                for (String s : items) {

                    if (s.equals(table)) {
                        isExists = true;
                        // Leaves only the inner loop. The remaining orders are still read, but
                        // isExists never goes back to false.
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


    public DiscountData getTotalDiscount(int orderId) {
        DiscountData data = new DiscountData();

        // orderId is an int, so concatenating it into the SQL needs no escaping.
        String sql = "SELECT discount_value,discount_type FROM orders WHERE id = " + orderId;
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // updateTotalDiscount writes discount_value as a string. getDouble converts it, and
            // text that is not a number reads as 0.0. With no matching order, data keeps its
            // constructed values.
            data.discountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
            data.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return data;
    }

    public void clearOrderLogData() {
        // Keeps rows from the current UTC day and the day before. With today as day D, everything
        // dated D-2 or earlier is deleted. Rows whose date_time cannot be parsed by date() compare
        // as NULL and are kept.
        String sql = "DELETE FROM OrderLog WHERE date(date_time) <= date('now','-2 day')";
        System.out.println("alpaaap " + sql);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        database.execSQL(sql);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<OrderDestinationAdapter> getSelectedTableList() {
        ArrayList<OrderDestinationAdapter> orderDestinationAdapterArrayList = new ArrayList<>();

        // INNER JOIN keeps only tables that have a reservation row, so order_id is null here only
        // if the stored value is null. GROUP BY name folds several reservations of one table into
        // one row, and the query does not fix which order_id and unique_id that row carries.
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

    public ArrayList<OrderDestinationAdapter> getAllTableList() {
        ArrayList<OrderDestinationAdapter> orderDestinationAdapterArrayList = new ArrayList<>();


        // LEFT JOIN keeps every OrderDestination row. Tables with no reservation get a null
        // order_id and are marked TABLE_NOT_USE below. GROUP BY name folds several reservations of
        // one table into one row.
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
                // Null is tested through getString, since getInt would turn a null order_id into
                // 0.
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

    public void addSelectedTable(int orderId, String uniqueId, String tables) {

        Log.d("A", "addSelectedTable: " + orderId + " - " + uniqueId + " - " + tables);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        // Old rows for this unique id are removed first, so a table dropped from the list does not
        // stay reserved under it.
        database.delete("SelectedReservation", "unique_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(uniqueId)), null);
        // Same splitting as checkTable: "A, B" gives "A" and "B". An empty string gives one empty
        // item, so one row with an empty table_id is stored.
        List<String> items = Arrays.asList(tables.split("\\s*,\\s*"));

        for (String item : items) {

            ContentValues values = new ContentValues();
            values.put("order_id", orderId);
            values.put("table_id", item);
            values.put("unique_id", uniqueId);

            // Where a uniqueness constraint on SelectedReservation conflicts, replace overwrites
            // the older row instead of the call failing.
            database.replace(
                    "SelectedReservation",
                    null,
                    values);
        }

        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void deleteSelectedTable(String uniqueId) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        database.delete("SelectedReservation", "unique_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(uniqueId)), null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

}
