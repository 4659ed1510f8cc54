package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.adpter.GetTaxData;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.DeleteData;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;
import suport.spl.com.tabordering.model.Profile;

/**
 * Every method pairs DatabaseManager.getInstance(this).openDatabase() with closeDatabase() on the
 * same path, so keep that pairing when adding an early return or a new query.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Returns 0 when no order has this unique_id, and the first row when several do. A null
     * uniqueId is bound as the text "null" by String.valueOf.
     */
    public int getOrderIdFromUniqueId(String uniqueId)
    {
        int value = 0;
        String selectQuery="SELECT id FROM orders WHERE unique_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uniqueId)});

        // An empty cursor has no first row, so the default stays in place instead of reading a
        // column.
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
     * insert returns -1 on failure, so true means a row id above 0 was created. isBackup is left
     * to the column default.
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
     * isBackup is reset to 0 on every edit, the same as in the other printer updates.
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
        // An empty deviceId keeps the stored device_id. A null deviceId throws here before any
        // update.
        if (deviceId.length() > 0) {
            contentValues.put("device_id", deviceId);
        }

        db.update("ExternalPrinter", contentValues, " id ='" + id + "'", null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Enabling a printer first disables every other row and then enables this one, so this call
     * leaves one enabled printer. Disabling touches only this row.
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
    public void dissableAllPrinter() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("is_enable", 0);
        contentValues.put("isBackup", 0);

        db.update("ExternalPrinter", contentValues, null, null);

        DatabaseManager.getInstance(this).closeDatabase();

    }


    /**
     * Returns an empty list when the table is empty. device_id is not read here, unlike
     * getExternalPrinter.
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

    public void deletePrinter(int id) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        db.delete("ExternalPrinter", " id ='" + id + "'", null);

        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * With isBackup false this returns the first row whatever its is_enable value. With true it
     * returns the first enabled row. Neither query has an ORDER BY. Returns null when nothing
     * matches.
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
     * The fixed id 1 with replace keeps the profile to a single row. SQLite REPLACE deletes the
     * old row and inserts a new one, so columns not put here, such as image_path, go back to their
     * defaults.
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
     * Never returns null. With no profile row, the fields keep the defaults of a new Profile.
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
     * Returns null when no product has this barcode, and the first match when several do.
     * sqlEscapeString wraps the value in quotes and doubles inner quotes.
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


        return z > 0;
    }

    /**
     * Only updates the row with id 1, so this returns false until addProfileData has run. It must
     * also run after every addProfileData, because that replace clears image_path.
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
     * Returns 0 both for an unknown product code and for a stored flag of 0.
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
     * The quantity passed becomes the stored value. It is not added to a previous one.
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
     * SUM always yields one row, and it is NULL when no temp rows match, which getInt turns into
     * 0. Fractions are truncated: qty rows 1.5 and 2 sum to 3.5 and come back as 3.
     */
    public int getTempProductQty(String productCode) {
        int value = 0;
        String selectQuery = "SELECT SUM(qty) FROM temp_table WHERE product_code =  "
                + DatabaseUtils.sqlEscapeString(productCode);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // The loop body runs once, because the aggregate has a single row.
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
     * Returns 0 when the product has no stock_control row.
     */
    public double getInhandQty(String productCode) {
        double value = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT inhandqty  FROM stock_control WHERE product_code =  " + DatabaseUtils.sqlEscapeString(productCode);
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            value = cursor.getInt(cursor.getColumnIndex("inhandqty"));

        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return value;
    }

    /**
     * available is written to stock_not_availble as given. Returns true only if a temp_table row
     * with this id exists.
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
     * replace is keyed on id, so calling again with the same id overwrites that tax. The
     * vat_receipt column takes isVat.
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
     * Only rows with status 0 are considered, the same filter getProductTaxSum uses. Returns the
     * first such row with vat_receipt 1, or null.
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
        // For example, codes "A,B" is escaped to 'A,B', and the replace turns that into 'A','B',
        // giving IN('A','B'). Spaces are kept, so "A, B" matches 'A' and ' B'. With no match SUM
        // is NULL, and getDouble returns 0.0.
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

    public List<Integer> getImageIsDownLoad() {
        List<Integer> isEnables = new ArrayList<Integer>();
        // Every value returned is 0 because of the filter. The list size is the number of rows,
        // capped at 15, with a non-empty product_image and is_enable 0.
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
     * Lists the products flagged is_demo = 1, which clearTestData removes along with their
     * category and sub-category rows.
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
     * The join needs the demo product rows to still exist, so this must run before those products
     * are deleted.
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

    public void deleteSampleOrder() {
        // Reads the order ids with its own open and close before this method opens the database.
        List<Integer> integerList = getOrderNumbersForSampleDelete();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        for (int i = 0; i < integerList.size(); i++) {
            db.delete("orders", "id = " + integerList.get(i), null);
            db.delete("bucket", "order_id = " + integerList.get(i), null);
            db.delete("bucket","id = " + integerList.get(i),null);
        }
        // Empties the whole temp_table, including rows for non-demo products.
        db.delete("temp_table",null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * deleteSampleOrder must come first, because it finds demo orders through the join with demo
     * products, and the loop below deletes those products.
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
            // Every product sharing a demo category moves to Salesplay.other, and every product
            // sharing a demo sub-category gets an empty one, whether or not it is a demo product.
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
     * The orders row with id 0 is kept. profile, Tax and ExternalPrinter are not touched.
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
     * Same order tables as clearAllRecord, and the orders row with id 0 is kept here too.
     */
    public void clearAllOrderRecord() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("bucket", null, null);
        db.delete("temp_table", null, null);
        db.delete("orders", "id != " + 0, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes orders whose key_time date falls on or before the date 30 days ago. SQLite's
     * date('now') is in UTC. A key_time that date() cannot parse gives NULL, so that order is
     * kept. This does not protect id 0 and leaves temp_table alone.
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

        // Bucket rows are removed with their order, so no bucket row points to a deleted order.
        for (int i = 0; i < orderNum.size(); i++) {
            System.out.println("jojojo "+orderNum.get(i));
            db.delete("orders","id = "+orderNum.get(i),null);
            db.delete("bucket","order_id = "+orderNum.get(i),null);
        }

        DatabaseManager.getInstance(this).closeDatabase();



    }
    /**
     * A value of 1 puts the product in the set that clearTestData and deleteSampleOrder remove.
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
     * Sets quantity_change for every product row with this product_code.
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

}
