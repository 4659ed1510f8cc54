package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.AddonGroups;
import suport.spl.com.tabordering.model.GetStockData;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.model.ProductIcon;
import suport.spl.com.tabordering.model.QueryResultAdapter;

public class Database extends SQLiteOpenHelper {


    public void updateBucketPriceAndTax_Below_V13(SQLiteDatabase db) {

        for (Product p: getProducts(db)){

            // one placeholder per code in "a,b" for the IN list below
            String[] codes = p.taxCode.split(",", -1);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < codes.length; i++) {
                if (i > 0) s.append(',');
                s.append('?');
            }

            double tax = 0;

            Cursor c = db.rawQuery("SELECT SUM(taxValue) FROM Tax WHERE taxCode IN("+s+") AND status = 0",codes);
            if(c.getCount()>0) {
                c.moveToFirst();
                do {
                    tax = c.getDouble(0);
                } while(c.moveToNext());
            }
            c.close();

            ContentValues contentValues = new ContentValues();
            contentValues.put("taxValue", tax);
            contentValues.put("price",p.price);
            long val = db.update("bucket", contentValues, "product_code = " + DatabaseUtils.sqlEscapeString(p.code),null);
            System.out.println("____updateBucketPriceAndTax_Below_V13___ "+val);
        }

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    public List<Product> getProducts(SQLiteDatabase db) {
        System.out.println("hphphp 1");
        List<Product> bucketItems = new ArrayList<>();
        System.out.println("___db___ "+db);

        Cursor c = db.rawQuery("SELECT  *  FROM product WHERE status = 1", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                Product pr = getProduct(c);
                bucketItems.add(pr);

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        System.out.println("hphphp 2");
        return bucketItems;
    }

    public void addNetworkData(String ssid, String ip, String dateTime){

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
            cv.put("id", 1);
            cv.put("ssid", ssid);
            cv.put("ip", ip);
            cv.put("date_time", dateTime);
            db.replace("network_table", null, cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    public void insertVersionData(int version_code, String version_name,
            String model,String device,String brand,String android_version){

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("version_code", version_code);
        cv.put("version_name", version_name);
        cv.put("db_version",  db.getVersion());
        cv.put("model", model);
        cv.put("device", device);
        cv.put("brand", brand);
        cv.put("android_version", android_version);
        db.replace("app_info", null, cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    public String getSSID() {
        String ssid = "";
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery("SELECT ssid FROM network_table", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                ssid = c.getString(c.getColumnIndex("ssid"));
            } while (false);
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return ssid;
    }


    public void addOrderLog(String orderid, String data, String date_time){

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
            cv.put("data", data);
            cv.put("order_id", orderid);
            cv.put("date_time", date_time);
            db.insert("OrderLog", null, cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    public void deleteQueryData(String query_id){
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        db.execSQL("DELETE FROM QueryResult WHERE query_id IN("+query_id+")");
        DatabaseManager.getInstance(Database.this).closeDatabase();
    }
    public void addQueryResult(String query_id, String error, long effected_count, String execute_time){
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("query_id", query_id);
        cv.put("error", error);
        cv.put("effected_count", effected_count);
        cv.put("execute_time", execute_time);
        db.insertWithOnConflict("QueryResult", null, cv,SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    public ArrayList<QueryResultAdapter> getQueryResultsList(){
        ArrayList<QueryResultAdapter> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        Cursor c = db.rawQuery("SELECT * FROM QueryResult",null);
        if(c.getCount() > 0){
            c.moveToFirst();
            do{
                String query_id = c.getString(c.getColumnIndex("query_id"));
                String error = c.getString(c.getColumnIndex("error"));
                long effected_count = c.getLong(c.getColumnIndex("effected_count"));
                String execute_time = c.getString(c.getColumnIndex("execute_time"));
                list.add(new QueryResultAdapter(query_id,error,effected_count,execute_time));
            }while(c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return list;
    }

    public QueryResultAdapter queryExecute(String query_id, String query){
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        long effected_count = 0;
        String error = "";

        try{
            db.execSQL(query);
            SQLiteStatement s = db.compileStatement("SELECT changes()");
            effected_count = s.simpleQueryForLong();
        }catch(SQLException e){
            error = e.toString();
            effected_count = 0;
        }

        QueryResultAdapter q = new QueryResultAdapter(query_id,error,effected_count);
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return q;
    }


    public void addDbUploadUrl(String db_upload_url)
    {
        SQLiteDatabase db=DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv= new ContentValues();
        cv.put("id",1);
        cv.put("db_upload_url",db_upload_url);
        db.replace("sales_info",null,cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();


    }

    public String getDbUploadUrl() {
        String db_upload_url = "";
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c= db.rawQuery("SELECT db_upload_url FROM sales_info WHERE id = 1", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                db_upload_url = c.getString(c.getColumnIndex("db_upload_url"));
            } while (false);
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return db_upload_url;
    }





    public void addAddon(Addon addon){
        SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("addon_code",addon.code);
        cv.put("addon_name",addon.name);
        cv.put("addon_price",addon.price);
        db.replace("table_addon", null, cv);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }


    public boolean addProductAddon(String productCode,String addon_code, int status){
        SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("addon_code",addon_code);
        cv.put("product_code", productCode);
        cv.put("status",status);
        long id = db.replace("ProductAddons", null, cv);
        System.out.println("_____addProductAddon____ "+(id >= 0)+" - "+cv.toString());
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return id >= 0;

    }


   public boolean addAddonGroups(AddonGroups addonGroups){
       SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
       ContentValues cv = new ContentValues();
       cv.put("addon_group_id",addonGroups.groupId);
       cv.put("addon_group_name",addonGroups.groupName);
       cv.put("status",addonGroups.isEnable);
       long id = db.replace("AddonGroup", null, cv);
       DatabaseManager.getInstance(Database.this).closeDatabase();
       return id >=0;
   }

   public boolean addAddonGroupsAddons(Addon addon){
       SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
       ContentValues cv = new ContentValues();
       cv.put("addon_group_id",addon.groupId);
       cv.put("addon_code",addon.code);
       cv.put("status",addon.isEnable);
       long id = db.replace("AddonGroupAddons", null, cv);
       DatabaseManager.getInstance(Database.this).closeDatabase();
       return id >=0;
    }
   public boolean addAddonGroupsProduct(String addonGroupId,String productCode, int isEnable){
       SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
       ContentValues cv = new ContentValues();
       cv.put("addon_group_id",addonGroupId);
       cv.put("product_code", productCode);
       cv.put("status",isEnable);
       long id = db.replace("AddonGroupProduct", null, cv);
       System.out.println("_____addAddonGroupsProduct____ "+(id >= 0)+" - "+cv.toString());
       DatabaseManager.getInstance(Database.this).closeDatabase();
       return id >= 0;

    }



    public void addOrderAddonTemp(Addon addon){
        SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("addon_code",addon.code);
        cv.put("addon_name",addon.name);
        cv.put("addon_price",addon.price);
        cv.put("row_id",addon.lineNumber);
        cv.put("order_id",addon.orderID);
        
        cv.put("select_qty",addon.qty);
        
        long id = db.replace("TableOrderItemAddonTemp", null, cv);
        System.out.println("akslsaljd "+id+" "+addon.code+" "+addon.name+" "+addon.price+" "+addon.lineNumber+" "+addon.orderID+" "+addon.qty);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }

    public List<Addon> getAddonTempByLineId() {
        List<Addon> list = new ArrayList<Addon>();

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        Cursor c = db.rawQuery("SELECT * FROM TableOrderItemAddonTemp", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                Addon addon = new Addon();
                addon.code = c.getString(c.getColumnIndex("addon_code"));
                addon.name = c.getString(c.getColumnIndex("addon_name"));
                addon.lineNumber = c.getInt(c.getColumnIndex("row_id"));
                addon.orderID  = c.getInt(c.getColumnIndex("order_id"));
                addon.price = c.getDouble(c.getColumnIndex("addon_price"));
                addon.qty = c.getDouble(c.getColumnIndex("select_qty"));
                list.add(addon);

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return list;
    }

    public List<Addon> getAddonTempByOrderId(){
        String sql="SELECT * FROM TableOrderItemAddonTemp";
        return getAddonList(sql);
    }

    public List<Addon> getAddonPastByOrderId(String orderId){
        String sql="SELECT * FROM TableOrderItemAddon WHERE order_id = "+ DatabaseUtils.sqlEscapeString(orderId);
        return getAddonList(sql);
    }

    public List<Addon> getAddonTempByLineId(int rowId){
        String sql="SELECT * FROM TableOrderItemAddonTemp WHERE row_id = '"+ rowId +"'";
        return getAddonList(sql);
    }

    public List<Addon> getAddonList(String sql) {
        List<Addon> list = new ArrayList<Addon>();
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery(sql, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                Addon addon = new Addon();
                addon.code = c.getString(c.getColumnIndex("addon_code"));
                addon.name = c.getString(c.getColumnIndex("addon_name"));
                addon.lineNumber = c.getInt(c.getColumnIndex("row_id"));
                addon.orderID  = c.getInt(c.getColumnIndex("order_id"));
                addon.price = c.getDouble(c.getColumnIndex("addon_price"));
                addon.qty = c.getDouble(c.getColumnIndex("select_qty"));

                list.add(addon);

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return list;

    }

    public Addon getAddonTemp(int orderId, int rowId, String addonCode){
        String sql="SELECT * FROM TableOrderItemAddonTemp WHERE order_id = '"+orderId+"' AND row_id = '"+ rowId +"' AND addon_code = ?";

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery(sql, new String[]{addonCode});
        Addon addon = new Addon();

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                addon.code = c.getString(c.getColumnIndex("addon_code"));
                addon.name = c.getString(c.getColumnIndex("addon_name"));
                addon.lineNumber = c.getInt(c.getColumnIndex("row_id"));
                addon.orderID  = c.getInt(c.getColumnIndex("order_id"));
                addon.price = c.getDouble(c.getColumnIndex("addon_price"));
                addon.qty = c.getDouble(c.getColumnIndex("select_qty"));

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return addon;
    }
    public double getAddonLinePriceTemp(int rowId){
        String sql="SELECT addon_price,select_qty FROM TableOrderItemAddonTemp WHERE row_id = '"+ rowId +"'";
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery(sql, null);
        double price =0;
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
               price += c.getDouble(c.getColumnIndex("addon_price"))*c.getDouble(c.getColumnIndex("select_qty"));

            } while (c.moveToNext());
        }

        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();

        return price;
    }
    public void deleteAddonFromTemp(String addonCode,int rowId){
        SQLiteDatabase database = DatabaseManager.getInstance(Database.this).openDatabase();
        database.delete("TableOrderItemAddonTemp", "addon_code = ? AND row_id = '"+rowId+"'", new String[]{addonCode});
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }

    public boolean isAddonAddToTemp(String addonCode,int rowId){
        SQLiteDatabase database = DatabaseManager.getInstance(Database.this).openDatabase();
        boolean check=false;
        String sql = "SELECT addon_code FROM TableOrderItemAddonTemp WHERE addon_code = ? AND row_id = '"+rowId+"'";
        Cursor cursor = database.rawQuery(sql, new String[]{addonCode});
        if(cursor.getCount()>0)
            check=true;
        cursor.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return check;
    }

    public void deleteAddonFromTemp(int rowId){
        SQLiteDatabase database = DatabaseManager.getInstance(Database.this).openDatabase();
        database.delete("TableOrderItemAddonTemp", "row_id = '"+rowId+"'", null);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }


    public void clearAddonTemp(){
        SQLiteDatabase database = DatabaseManager.getInstance(Database.this).openDatabase();
        database.delete("TableOrderItemAddonTemp", null, null);
        DatabaseManager.getInstance(Database.this).closeDatabase();
    }
    public void addOrderAddon(Addon addon){
        SQLiteDatabase db =DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("addon_code",addon.code);
        cv.put("addon_name",addon.name);
        cv.put("addon_price",addon.price);
        cv.put("row_id",addon.lineNumber);
        cv.put("order_id",addon.orderID);
        cv.put("select_qty",addon.qty);
        db.replace("TableOrderItemAddon", null, cv);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }
    public String getAddOnCode(String addOnName)
    {
        String addOnCode="";
        addOnName= DatabaseUtils.sqlEscapeString(addOnName);
        SQLiteDatabase db=DatabaseManager.getInstance(Database.this).openDatabase();
        String query="SELECT addon_code FROM table_addon WHERE addon_name = "+addOnName;
        Cursor cs=db.rawQuery(query,null);
        if(cs.getCount()>0)
        {
            cs.moveToFirst();
            addOnCode=cs.getString(cs.getColumnIndex("addon_code"));
        }
        cs.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return addOnCode;
    }


    public boolean checkIsEditUseOrderId(String productcode) {
        boolean check = false;
        String query = "select * from temp_table where product_code =  " + DatabaseUtils.sqlEscapeString(productcode) + " and is_newItem=0";
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        Cursor c = db.rawQuery(query, null);
        if (c.getCount() > 0) {
            check = true;
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return check;

    }

    public void addTrialProduct(GetStockData getStockData){
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        ContentValues cv = new ContentValues();

    }




    public void updateTerminalIpAddress(String pos_terminalIp,String currency) {


        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pos_terminalIp", pos_terminalIp);
        cv.put("pos_terminal_currency", currency);

        int val = db.update("Terminal", cv, null, null);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }
    public void updateTerminalCurrency(String currency) {


        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();

        cv.put("pos_terminal_currency", currency);

        int val = db.update("Terminal", cv, null, null);
        DatabaseManager.getInstance(Database.this).closeDatabase();

    }







    public boolean updateTerminalIpAddress(String pin) {
         boolean b ;

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pos_terminalIp", pin);

        int val = db.update("Terminal", cv, null, null);

        b = val > 0;

        DatabaseManager.getInstance(Database.this).closeDatabase();

        return b;
    }






    public boolean updateNewAppKey(String startKey) {

        boolean b ;

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("masterkey", startKey);

        int id = db.update("Terminal", cv, null, null);

        b = id > 0;


        DatabaseManager.getInstance(Database.this).closeDatabase();

        return b;
    }



    public String getCurrency() {
        String currency = "";

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        Cursor c = db.rawQuery("SELECT pos_terminal_currency FROM Terminal", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                currency = c.getString(c.getColumnIndex("pos_terminal_currency"));
            } while (false);
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return currency;
    }



    public String getIpaddressTerminaltable(){
        SQLiteDatabase db=DatabaseManager.getInstance(Database.this).openDatabase();
        String ip = null;
        Cursor c=db.rawQuery("SELECT * FROM Terminal",null);
        if(c.getCount()>0){
            c.moveToFirst();
            do{
                ip=c.getString(c.getColumnIndex("pos_terminalIp"));
            }while(false);
        }
        c.close();
        DatabaseManager.getInstance(Database.this).closeDatabase();
        return ip;
    }

    public void addProductImages(ProductIcon iconObj) {

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("product_code", iconObj.code);
        cv.put("product_image", iconObj.iconId);
        cv.put("url", iconObj.url + iconObj.iconId);
        cv.put("is_enable", 0);

        db.replace("productimgs", null, cv);

        DatabaseManager.getInstance(Database.this).closeDatabase();


    }

    public void updateProductImageInProduct(String productCode, String imgName) {

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        db.execSQL("UPDATE product SET image = " + DatabaseUtils.sqlEscapeString(imgName) + "  WHERE product_code = " + DatabaseUtils.sqlEscapeString(productCode));

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    public void deleteProduct(String code, int status) {

        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        db.execSQL("UPDATE product SET status = '" + status + "'  WHERE product_code = " + DatabaseUtils.sqlEscapeString(code));

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }

    public void deleteCatergory(String category, int status) {
        System.out.println("ddydydydy " + category);
        SQLiteDatabase db = DatabaseManager.getInstance(Database.this).openDatabase();

        db.execSQL("UPDATE category SET status = '" + status + "'  WHERE catergory = " + DatabaseUtils.sqlEscapeString(category));

        // move the category's products to the "other" category
        ContentValues cv = new ContentValues();
        cv.put("catergory", Salesplay.other);
        cv.put("sub_catergory", "");
        db.update("product", cv, "catergory = " + DatabaseUtils.sqlEscapeString(category), null);

        DatabaseManager.getInstance(Database.this).closeDatabase();
    }




}
