package suport.spl.com.tabordering.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.AddonGroups;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.DiscountData;
import suport.spl.com.tabordering.model.POSupload;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.model.ProductIcon;

/**
 * Every method takes the database from DatabaseManager and releases it with closeDatabase after
 * closing its cursor. New methods should keep that pairing and order.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Maps the current row only. The cursor must already be positioned, and its query must select
     * every column named here. A column missing from the cursor gives getColumnIndex -1, and the
     * read then throws.
     */
    public Product getProduct(Cursor cursor) {
        Product pro = new Product();
        pro.id = cursor.getInt(cursor.getColumnIndex("id"));
        pro.code = cursor.getString(cursor.getColumnIndex("product_code"));
        pro.name = cursor.getString(cursor.getColumnIndex("name"));
        pro.subCatergory = cursor.getString(cursor.getColumnIndex("sub_catergory"));
        pro.catergory = cursor.getString(cursor.getColumnIndex("catergory"));
        pro.image = cursor.getString(cursor.getColumnIndex("image"));
        pro.price = cursor.getDouble(cursor.getColumnIndex("price"));
        pro.kotType = cursor.getInt(cursor.getColumnIndex("kot_type"));
        pro.stockControl = cursor.getInt(cursor.getColumnIndex("stock_controll_availble"));
        pro.barCode = cursor.getString(cursor.getColumnIndex("barcode"));
        pro.measurment = cursor.getString(cursor.getColumnIndex("measurement"));
        pro.is_demo = cursor.getInt(cursor.getColumnIndex("is_demo"));
        pro.quntity_change = cursor.getInt(cursor.getColumnIndex("quantity_change"));
        pro.is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
        pro.taxCode = cursor.getString(cursor.getColumnIndex("product_tax_code"));
        System.out.println("___taxCode__ "+pro.taxCode);
        pro.vatProduct = cursor.getInt(cursor.getColumnIndex("vat_product"));
        return pro;
    }
    
    public List<AddonGroups> getAddonGroupsByProductCode(String productCode) {
		// String.valueOf turns a null code into the text null, so a null argument matches rows
		// with that literal code instead of failing.
		String selectQuery = "SELECT AddonGroup.* FROM AddonGroup INNER JOIN AddonGroupProduct ON AddonGroup.addon_group_id "
				+ "= AddonGroupProduct.addon_group_id WHERE AddonGroupProduct.product_code = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(productCode));

		return getAddonGroups(selectQuery);
	}

    /**
     * Runs a caller-built query that must return addon_group_id and addon_group_name columns.
     * Values inside it must already be escaped.
     */
    public List<AddonGroups> getAddonGroups(String query) {
        List<AddonGroups> unitList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                AddonGroups unit = new AddonGroups ();
                unit.groupId = cursor.getString(cursor.getColumnIndex("addon_group_id"));
                unit.groupName = cursor.getString(cursor.getColumnIndex("addon_group_name"));
                unitList.add(unit);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return unitList;
    }
    
    public List<Addon> getAddonsByProductCode(String productCode) {
		String selectQuery = "SELECT table_addon.* FROM table_addon INNER JOIN ProductAddons ON table_addon."
				+ "addon_code = ProductAddons.addon_code WHERE ProductAddons.product_code"
				+ " = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode));

		return getAllAddons(selectQuery);
	}

    public List<Addon> getAddonsByGroupId(String groupId) {
        String selectQuery = "SELECT table_addon.* FROM table_addon INNER JOIN AddonGroupAddons ON table_addon.addon_code = AddonGroupAddons.addon_code WHERE AddonGroupAddons.addon_group_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId));

        return getAllAddons(selectQuery);
    }

	public List<Addon> getAllAddons() {
		String query = "SELECT  *  FROM table_addon WHERE status = 0";
		return getAllAddons(query);
	}

	/**
	 * The query is run as-is with no bind arguments, so any value placed in it must already be
	 * escaped, as the by-code and by-group helpers do. An empty result gives an empty list.
	 */
	public List<Addon> getAllAddons(String query) {

		System.out.println("____getAllAddons_____ " + query);

		List<Addon> addonList = new ArrayList<>();

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				Addon product = getAddon(cursor);
				addonList.add(product);
			} while (cursor.moveToNext());
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return addonList;
	}

	/**
	 * Maps the cursor's current row; the caller positions and closes the cursor.
	 */
	public Addon getAddon(Cursor cursor) {
        Addon ad = new Addon();
        ad.code = cursor.getString(cursor.getColumnIndex("addon_code"));
        ad.name = cursor.getString(cursor.getColumnIndex("addon_name"));
        ad.price = cursor.getDouble(cursor.getColumnIndex("addon_price"));

        return ad;
    }

    /**
     * Runs a caller-built query and maps only its first row. With no rows it returns an Addon that
     * was never filled, not null.
     */
    public Addon getAddon(String query) {

	    Addon ad = new Addon();

	    SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
	    Cursor cursor = db.rawQuery(query, null);

	    if (cursor.getCount() > 0) {
	        cursor.moveToFirst();
            ad = getAddon(cursor);
	    }

	    cursor.close();
	    DatabaseManager.getInstance(this).closeDatabase();
	    return ad;
    }

    public Addon getAddonByCode(String productCode) {
        String selectQuery = "SELECT * FROM table_addon WHERE addon_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode));

        return getAddon(selectQuery);
    }

    public long addSubCatergory(String mainCategory, String subCategory) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("catergory", mainCategory);
        values.put("sub_catergory", subCategory);
        // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped and -1 is returned
        // instead of throwing. Callers cannot tell a duplicate apart from other failures by the
        // return value.
        long x = db.insertWithOnConflict("sub_category_table", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(this).closeDatabase();
        return x;
    }

    public long addCatergory(String catergoryValue) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("catergory", catergoryValue);
        // Duplicate-ignoring insert, as in addSubCatergory; -1 means nothing was inserted.
        long x = db.insertWithOnConflict("category", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(this).closeDatabase();
        return x;
    }

    public ArrayList<String> getAllCategoryList() {
        ArrayList<String> catergoryList = new ArrayList<>();
        // Only category rows with status 0 are listed, in whatever order SQLite returns them.
        String selectQuery = "SELECT * FROM category WHERE status = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                catergoryList.add(cursor.getString(cursor
                        .getColumnIndex("catergory")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return catergoryList;
    }

    public ArrayList<String> getAllCategoryListFromProduct() {
        ArrayList<String> catergoryList = new ArrayList<>();
        // Unlike getAllCategoryList, this filters product rows on status = 1. GROUP BY yields each
        // category once, in ascending order.
        String selectQuery = "SELECT catergory FROM product WHERE status = 1 GROUP BY catergory ORDER BY catergory ASC";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                catergoryList.add(cursor.getString(cursor.getColumnIndex("catergory")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return catergoryList;
    }


    public ArrayList<String> getSubCategoryList(String catergory) {
        ArrayList<String> subCatergoryList = new ArrayList<>();
        String selectQuery = "SELECT * FROM sub_category_table WHERE " +
                "catergory=" + DatabaseUtils.sqlEscapeString(catergory) + " AND status = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Reads by position rather than by name, so the result depends on the column order
                // of sub_category_table under SELECT *. Reordering the table's columns changes
                // what this list holds.
                subCatergoryList
                        .add(cursor.getString(1));
            } while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return subCatergoryList;
    }

    public List<ProductIcon> getIconList() {
        // Only icons with is_enable = 0 are returned.
        String selectQuery = "SELECT * FROM productimgs WHERE is_enable = 0";
        List<ProductIcon> icnList = new ArrayList<>();
        ProductIcon icn;

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                icn = new ProductIcon();
                icn.url = cursor.getString(cursor.getColumnIndex("url"));
                icn.image = cursor.getString(cursor.getColumnIndex("product_image"));
                icn.code = cursor.getString(cursor.getColumnIndex("product_code"));
                icnList.add(icn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return icnList;
    }

    public double getUnitePrice(String proCode) {
        double price = 0;
        // Returns 0 when no product has this code. If several match, the first row returned is
        // used.
        String selectQuery = "SELECT price FROM product WHERE product_code = " + DatabaseUtils.sqlEscapeString(proCode);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            price = cursor.getDouble(cursor
                    .getColumnIndex("price"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return price;
    }


    /**
     * The int is quoted into the SQL text; being a number, it needs no escaping.
     */
    public Double getTotPrice(int orderId) {
        Double totPrice = 0.0;
        // An aggregate query always returns exactly one row, holding NULL when no bucket row
        // matches. The getCount check therefore never skips the read.
        String selectQuery = "SELECT SUM(tot_price_in_bucket) " +
                "FROM bucket " +
                "WHERE order_id = '" + orderId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            totPrice = cursor.getDouble(0);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totPrice;

    }

    public Double getTotPriceInTemp(int orderId) {
        Double totPrice = 0.0;
        // As in getTotPrice, SUM returns one row even for an empty order.
        String selectQuery = "SELECT SUM(tot_price_in_bucket) " +
                "FROM temp_table " +
                "WHERE order_id = '" + orderId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            totPrice = cursor.getDouble(0);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totPrice;

    }

    public Double getAddonTotPriceInTemp(int orderId) {
        Double totPrice = 0.0;
        // Adds qty times addon_price over all temp rows of the order. For example, rows (2, 1.5)
        // and (1, 3.0) give 2 × 1.5 + 1 × 3.0 = 6.0. It returns 0.0 when the order has no rows.
        String selectQuery = "SELECT qty,addon_price FROM temp_table WHERE "
                + "order_id = '" + orderId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                double addonPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
                double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                totPrice += (qty * addonPrice);
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totPrice;
    }

    public Double getTotAddonPriceBucket(int orderId) {
        Double totPrice = 0.0;
        // Same sum as getAddonTotPriceInTemp, but taken over the committed bucket table instead of
        // temp_table.
        String selectQuery = "SELECT qty,addon_price FROM bucket WHERE "
                + "order_id = '" + orderId + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                double addonPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
                double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                totPrice += (qty * addonPrice);
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totPrice;
    }

    public double getExistingQty(String pCode) {

        double qty = 0;
        // ORDER BY id DESC LIMIT 1 picks the temp row with the highest id for the product. The
        // loop below runs at most once, and the result is 0 when the product has no temp row.
        String selectQuery = "Select qty from temp_table where product_code = " + DatabaseUtils.sqlEscapeString(pCode) + " ORDER BY id DESC LIMIT 1";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                qty = cursor.getDouble(cursor.getColumnIndex("qty"));

            }
            while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return qty;
    }

    public ArrayList<BucketItem> getBucketItems(int orderId) {

        ArrayList<BucketItem> bucketItems = new ArrayList<>();
        // The order filter is placed in the ON clause; for an INNER JOIN this excludes rows
        // exactly as a WHERE would. Bucket rows whose product_code has no product row are dropped.
        String selectQuery = "SELECT  " +
                "B.*,P.name,P.kot_type,P.vat_product,P.product_tax_code" +
                ",P.id " +
                "FROM bucket AS B " +
                "INNER JOIN product AS P " +
                "ON (B.product_code=P.product_code AND B.order_id='" + orderId + "')";

        BucketItem bucketItem;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // listOrder is a 1-based position in the cursor's row order. There is no ORDER BY, so
            // it is not tied to insertion order or id.
            int listPosition = 1;

            do {
                bucketItem = new BucketItem();

                bucketItem.listOrder = listPosition;
                bucketItem.id = cursor.getInt(cursor.getColumnIndex("id"));
                bucketItem.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
                bucketItem.code = cursor.getString(cursor.getColumnIndex("product_code"));
                bucketItem.name = cursor.getString(cursor.getColumnIndex("name"));
                bucketItem.qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                bucketItem.kotType = cursor.getInt(cursor.getColumnIndex("kot_type"));
                bucketItem.price = cursor.getDouble(cursor.getColumnIndex("price"));
                bucketItem.totalRawval = cursor.getDouble(cursor.getColumnIndex("tot_price_in_bucket"));
                bucketItem.kotTarget = cursor.getString(cursor.getColumnIndex("kot_target"));
                bucketItem.kotNote = cursor.getString(cursor.getColumnIndex("kot_note"));
                bucketItem.newItem = cursor.getInt(cursor.getColumnIndex("is_item_new"));
                bucketItem.cancelItem = cursor.getInt(cursor.getColumnIndex("is_item_cancel"));
                // Reads the same id column as bucketItem.id, so both fields always hold the same
                // value.
                bucketItem.catchIsEditOrnot = cursor.getInt(cursor.getColumnIndex("id"));
                bucketItem.addOnName = cursor.getString(cursor.getColumnIndex("addon_name"));
                bucketItem.addOnPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
                bucketItem.rowId = cursor.getInt(cursor.getColumnIndex("row_id"));
                bucketItem.vatProduct = cursor.getInt(cursor.getColumnIndex("vat_product"));
                bucketItem.discountValue = cursor.getDouble(cursor.getColumnIndex("discount_value"));
                bucketItem.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
                bucketItem.taxCodes = cursor.getString(cursor.getColumnIndex("product_tax_code"));
                bucketItem.taxValue = cursor.getDouble(cursor.getColumnIndex("taxValue"));

                bucketItems.add(bucketItem);
                listPosition++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        System.out.println("GGG ");
        return bucketItems;
    }

    /**
     * Looks up by temp_table primary id. The returned object keeps its default values when the id
     * has no row.
     */
    public DiscountData getDiscountDataFromTemp(int id) {
        DiscountData data = new DiscountData();
        String query = "SELECT discount_type,discount_value FROM temp_table WHERE id = " + id;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            data.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
            data.discountValue = cursor.getInt(cursor.getColumnIndex("discount_value"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return data;
    }

    public BucketItem getTempItem(int itemTemId) {
        System.out.println("pajshdhsk " + itemTemId);
        BucketItem bucketItem = new BucketItem();
        // B.* already includes temp_table.id, so the result has two columns named id, and
        // getColumnIndex resolves to one of them. The B.id filter sits in the ON clause, which for
        // an INNER JOIN limits rows the same way a WHERE would.
        String selectQuery = "SELECT  " +
                "B.*,P.name,P.kot_type,P.vat_product,P.price,P.id " +
                "FROM temp_table AS B " +
                "INNER JOIN product AS P " +
                "ON (B.product_code=P.product_code AND B.id='" + itemTemId + "')";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // When the id has no row or no matching product, the returned item keeps its default field
        // values; it is never null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            bucketItem.id = cursor.getInt(cursor.getColumnIndex("id"));
            bucketItem.orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
            bucketItem.code = cursor.getString(cursor.getColumnIndex("product_code"));
            bucketItem.name = cursor.getString(cursor.getColumnIndex("name"));
            bucketItem.qty = cursor.getDouble(cursor.getColumnIndex("qty"));
            bucketItem.kotType = cursor.getInt(cursor.getColumnIndex("kot_type"));
            bucketItem.price = cursor.getDouble(cursor.getColumnIndex("price"));
            bucketItem.totalRawval = cursor.getDouble(cursor.getColumnIndex("tot_price_in_bucket"));
            bucketItem.kotTarget = cursor.getString(cursor.getColumnIndex("kot_target"));
            bucketItem.kotNote = cursor.getString(cursor.getColumnIndex("kot_note"));
            bucketItem.newItem = cursor.getInt(cursor.getColumnIndex("is_item_new"));
            bucketItem.cancelItem = cursor.getInt(cursor.getColumnIndex("is_item_cancel"));
            bucketItem.catchIsEditOrnot = cursor.getInt(cursor.getColumnIndex("id"));
            bucketItem.addOnName = cursor.getString(cursor.getColumnIndex("addon_name"));
            bucketItem.addOnPrice = cursor.getDouble(cursor.getColumnIndex("addon_price"));
            bucketItem.rowId = cursor.getInt(cursor.getColumnIndex("row_id"));
            bucketItem.vatProduct = cursor.getInt(cursor.getColumnIndex("vat_product"));
            bucketItem.discountType = cursor.getInt(cursor.getColumnIndex("discount_type"));
            bucketItem.discountValue = cursor.getInt(cursor.getColumnIndex("discount_value"));

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return bucketItem;
    }

    /**
     * Same cancelled-row query as the overload below, mapped to upload records. The int orderId
     * selects the rows, while uniqueId and oderId are stamped on every record exactly as passed.
     */
    public List<POSupload> getCancelBucketItem(int orderId, String uniqueId, String oderId) {
        ArrayList<POSupload> cancelItemList = new ArrayList<POSupload>();
        // Anti-join: keeps bucket rows of this order whose row_id has no match left in temp_table,
        // i.e. lines dropped while editing. They are returned with cancelItem forced to 1.
        String selectQuery = "SELECT "
                + "B.*,P.* FROM "
                + "bucket AS B "
                + "LEFT JOIN "
                + "temp_table AS T "
                + "ON B.row_id = T.row_id "
                + "INNER JOIN "
                + "product AS P "
                + "ON B.product_code = P.product_code "
                + "WHERE T.row_id IS NULL AND B.order_id = '" + orderId + "'";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursorItem = db.rawQuery(selectQuery, null);
        if (cursorItem.getCount() > 0) {
            POSupload bucketItem;
            cursorItem.moveToFirst();
            do {
                bucketItem = new POSupload();
                bucketItem.product_name = cursorItem.getString(cursorItem.getColumnIndex("name"));
                bucketItem.kot_no = cursorItem.getString(cursorItem.getColumnIndex("kot_type"));
                bucketItem.newItem = cursorItem.getInt(cursorItem.getColumnIndex("is_item_new"));
                bucketItem.cancelItem = 1;
                bucketItem.oderId = oderId;
                bucketItem.pCode = cursorItem.getString(cursorItem.getColumnIndex("product_code"));
                bucketItem.Qty = cursorItem.getString(cursorItem.getColumnIndex("qty"));
                bucketItem.kotTarget = cursorItem.getString(cursorItem.getColumnIndex("kot_target"));
                // B.* and P.* both carry price and product_code columns. getColumnIndex returns
                // only one index per name, so these reads depend on which duplicate it resolves
                // to.
                bucketItem.price = cursorItem.getString(cursorItem.getColumnIndex("price"));
                bucketItem.discountType = cursorItem.getInt(cursorItem.getColumnIndex("discount_type"));
                bucketItem.discountValue = cursorItem.getDouble(cursorItem.getColumnIndex("discount_value"));
                bucketItem.uniqueId = uniqueId;
                String kotVal = "";
                // Expects kot_target to be non-null in every such row, because equals is called on
                // it. An empty string gives isKOT 0 and any other text gives 1.
                if (cursorItem.getString(cursorItem.getColumnIndex("kot_target")).equals(kotVal)) {
                    bucketItem.isKOT = 0;
                } else {
                    bucketItem.isKOT = 1;
                }
                cancelItemList.add(bucketItem);
            } while (cursorItem.moveToNext());
        }
        cursorItem.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return cancelItemList;
    }

    /**
     * Same anti-join as the upload overload, returned as BucketItems marked as cancelled.
     */
    public List<BucketItem> getCancelBucketItem(int orderId) {
        List<BucketItem> cancelItemList = new ArrayList<BucketItem>();
        String selectQuery = "SELECT "
                + "B.*,P.* FROM "
                + "bucket AS B "
                + "LEFT JOIN "
                + "temp_table AS T "
                + "ON B.row_id = T.row_id "
                + "INNER JOIN "
                + "product AS P "
                + "ON B.product_code = P.product_code "
                + "WHERE T.row_id IS NULL AND B.order_id = '" + orderId + "'";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursorItem = db.rawQuery(selectQuery, null);
        if (cursorItem.getCount() > 0) {
            BucketItem bucketItem;
            cursorItem.moveToFirst();
            do {
                bucketItem = new BucketItem();

                bucketItem.orderId = cursorItem.getInt(cursorItem.getColumnIndex("order_id"));
                bucketItem.code = cursorItem.getString(cursorItem.getColumnIndex("product_code"));
                bucketItem.name = cursorItem.getString(cursorItem.getColumnIndex("name"));
                bucketItem.qty = cursorItem.getDouble(cursorItem.getColumnIndex("qty"));
                bucketItem.kotType = cursorItem.getInt(cursorItem.getColumnIndex("kot_type"));
                bucketItem.price = cursorItem.getDouble(cursorItem.getColumnIndex("price"));
                bucketItem.newItem = cursorItem.getInt(cursorItem.getColumnIndex("is_item_new"));
                bucketItem.cancelItem = 1;
                bucketItem.kotTarget = cursorItem.getString(cursorItem.getColumnIndex("kot_target"));

                // As in the overload above, kot_target must be non-null; an empty string means
                // isKOT 0.
                if (cursorItem.getString(cursorItem.getColumnIndex("kot_target")).equals("")) {
                    bucketItem.isKOT = 0;
                } else {
                    bucketItem.isKOT = 1;
                }

                cancelItemList.add(bucketItem);
            } while (cursorItem.moveToNext());
        }
        cursorItem.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return cancelItemList;

    }

    /**
     * Lists temp rows whose product code appears nowhere in bucket. The join matches on
     * product_code alone, not order_id, so a product present in any order's bucket is left out
     * here. Removals, by contrast, are matched by row_id in getCancelBucketItem.
     */
    public List<BucketItem> getUpdatedTempItem(int orderId) {
        ArrayList<BucketItem> tempItemList = new ArrayList<>();
        String selectQuery = "SELECT "
                + "T.* FROM "
                + "temp_table AS T "
                + "LEFT JOIN "
                + "bucket AS B "
                + "ON T.product_code = B.product_code "
                + "WHERE B.product_code IS NULL AND T.order_id = '" + orderId + "'";


        SQLiteDatabase dbtemp = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursorTemp = dbtemp.rawQuery(selectQuery, null);
        BucketItem bucketTemp;
        if (cursorTemp.getCount() > 0) {
            cursorTemp.moveToFirst();
            do {
                bucketTemp = new BucketItem();
                bucketTemp.id = cursorTemp.getInt(cursorTemp.getColumnIndex("id"));
                bucketTemp.orderId = cursorTemp.getInt(cursorTemp.getColumnIndex("order_id"));
                bucketTemp.code = cursorTemp.getString(cursorTemp.getColumnIndex("product_code"));
                bucketTemp.qty = cursorTemp.getDouble(cursorTemp.getColumnIndex("qty"));
                // Only id, order, code, qty and raw total are filled in; the other fields keep
                // their defaults.
                bucketTemp.totalRawval = cursorTemp.getDouble(cursorTemp.getColumnIndex("tot_price_in_bucket"));

                tempItemList.add(bucketTemp);
            } while (cursorTemp.moveToNext());
        }
        cursorTemp.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return tempItemList;
    }

}
