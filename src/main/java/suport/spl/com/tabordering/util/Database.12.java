package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import suport.spl.com.tabordering.model.Discount;
import suport.spl.com.tabordering.model.InvoiceDiscount;

/**
 * Discount storage for orders. OrderDiscountTemp is a working table, and OrderDiscount is keyed by
 * order_id. An empty row_id marks a row not tied to an order line, and an empty plan_id marks a
 * row not tied to a Discount_plan. Every method opens through DatabaseManager and closes before it
 * returns.
 */
public class Database extends SQLiteOpenHelper{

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


        // replace is INSERT OR REPLACE: a row that collides on a unique or primary key overwrites
        // the old one instead of failing. The other overload uses insert and only ever adds a row.
        db.replace("OrderDiscountTemp", null,values);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    //Add Invoice Discount in to temp table
    public void addInvoiceDiscountTemp(int order_id, String line_number, int discount_type, double discount_value, double totalLineDiscount, String plan_name,  String plan_id, int apply_to_invoice, int customer_on,String discount_ref) {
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


        // insert returns the new rowid, or -1 when it fails. Here the result is only printed,
        // never returned to the caller.
        long status = db.insert("OrderDiscountTemp",null,values);
        System.out.println("ksjakdjhjkdhakjd " + line_number + " " + status);
        DatabaseManager.getInstance(this).closeDatabase();

    }


    /**
     * Matches the row by its id column, not by row_id. An id with no row changes nothing.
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
     * Changes only line_discount_total and leaves the stored value and type as they are.
     */
    public void updateDiscountValueTemp(int id,double totalDiscount){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("line_discount_total",totalDiscount);
        db.update("OrderDiscountTemp", values, "id = "+id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * True when at least one temp row exists for this line and plan; several rows count the same
     * as one.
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
     * Reads the temp rows of every order. Only this overload fills str_discount_type,
     * apply_to_invoice and customer_on; the filtered overloads leave those fields at their
     * defaults.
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

                // Any type other than DISCOUNT_PRECENTAGE is labelled "Value".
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
     * Rows of this order only; an empty list when there are none.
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
     * Rows of this line number, whichever order they belong to.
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


    public ArrayList<Discount> getProductDiscountPlans(final String date, final String time, String product_code, String customer_code, boolean is_invoice) {

        ArrayList<Discount> customerArray= new ArrayList<>();
        // sqlEscapeString quotes each value and doubles embedded quotes so it can sit in the SQL
        // as a literal. String.valueOf turns a null date or time into the text 'null'. Dates and
        // times are compared as text, so both sides need the same zero-padded format. For example,
        // "9:05" sorts after "10:00" because '9' is greater than '1'.
        String escapedDate = DatabaseUtils.sqlEscapeString(String.valueOf(date));
        String escapedTime = DatabaseUtils.sqlEscapeString(String.valueOf(time));
        // Selects product plans that are enabled, PRODUCT_WISE, listed for today's weekday and for
        // this product, inside their date window and inside the day's time slot.
        // strftime('%w','now') gives 0 for Sunday to 6 for Saturday, taken in UTC rather than
        // local time. An empty end_date makes a plan open-ended from start_date. Plans with
        // customer_on = 0 apply to everyone. Plans with customer_on = 1 need this customer to be
        // listed and the date to fall within that customer's own start and end dates. The LEFT
        // JOINs keep plans that have no customer rows. GROUP BY DP.plan_id folds the duplicates
        // from several day, product or customer rows into one result per plan.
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


        // Same query plus DP.apply_to_invoice=1, so invoice mode returns only plans also marked to
        // apply to the invoice.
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
                // is_add is set only for invoice-applied plans; for the rest it keeps the Discount
                // default.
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
     * Returns the id of a temp row for this line with an empty plan_id, or 0 when none exists.
     * With several matches the row picked is not defined, since there is no ORDER BY.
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
     * Same lookup, for a row tied neither to a line nor to a plan.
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

    public ArrayList<Discount> getCustomerDiscountPlans(final String date, final String time, String customer_code, boolean is_invoice) {

        ArrayList<Discount> customerArray= new ArrayList<>();
        String escapedDate = DatabaseUtils.sqlEscapeString(String.valueOf(date));
        String escapedTime = DatabaseUtils.sqlEscapeString(String.valueOf(time));
        // Same rules as the product query, but for INVOICE_WISE plans and with no product join.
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
                // Reset explicitly, so is_add is true exactly when apply_to_invoice is 1.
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
        Boolean is_customer_add = false;
        String selectQuery = "SELECT  * FROM OrderDiscount WHERE order_id = " + order_id
                + " AND line_number = '' AND plan_id = ?";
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
     * Writes to OrderDiscount, with invoice_number stored as order_id. Uses the same replace rule
     * as the first addInvoiceDiscountTemp.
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
     * Removes invoice-level temp rows from customer-restricted or invoice-applied plans. Line
     * rows, and invoice-level rows with both flags 0, stay.
     */
    public void deleteCustomerInvoiceDiscountTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscountTemp", "(customer_on = 1 OR apply_to_invoice = 1) AND row_id = ''", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Matches row_id, not id, so this removes every temp discount of that line number across all
     * orders.
     */
    public void deleteOrderDiscountById(int id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        long status = db.delete("OrderDiscountTemp", "row_id = "+id , null);
        System.out.println("dsdjaskdhakj " + id + " " + status);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes all of the order's discounts, both line-level and invoice-level.
     */
    public void deleteOrderDiscountByOrderId(int order_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscount", "order_id = "+order_id , null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * discount_id is matched against row_id, so all discounts of that line in the order are
     * removed.
     */
    public void deleteOrderDiscount (int order_id,int discount_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("OrderDiscount", "order_id = "+order_id + " AND row_id = "+discount_id , null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    //Get the invoice level discount added to an order for a plan
    public InvoiceDiscount getAddedInvoiceDiscount(int invoice_number, String plan_id){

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
     * Sums totalLineDiscount over line-level entries only, skipping entries with an empty
     * line_number. Lines of 5.0 and 2.5 plus an invoice entry of 10.0 give 7.5. An empty list
     * gives 0.0, and a null line_number throws NullPointerException.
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
        Cursor c = db.rawQuery("SELECT MAX(id) AS max_id FROM OrderLineNo", null);
        c.moveToFirst();
        int lineNo = 1;
        if (c.getCount() > 0) {
            lineNo = 1 + c.getInt(c.getColumnIndex("max_id"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        // Storing the number reserves it. If the highest id is 7, this call returns 8 and inserts
        // 8, so the next call returns 9.
        db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", (Integer) lineNo);
        db.insert("OrderLineNo", null, values);
        DatabaseManager.getInstance(this).closeDatabase();

        return lineNo;
    }

    /**
     * With customer_on = 1, the plan queries require a listed customer whose dates cover the order
     * date.
     */
    public void updateCustomerOn(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_on",(Integer) 1 );
        db.update("Discount_plan",values,"id = 3",null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


}
