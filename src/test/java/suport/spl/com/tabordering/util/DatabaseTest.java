/*
 * Robolectric tests of Database, each against its own SQLite file. setUp builds a Database on the
 * application context, and tearDown releases the shared DatabaseManager so the next test opens its
 * own. The one helper runs a raw query through the manager and returns the first column of the
 * first row, or null. The product and line helpers build rows at price 2.5. The tests cover the
 * schema, an order round trip, notes, customers, stock and discounts, keeping bucket lines apart,
 * connection handling and deleting sample orders.
 */
package suport.spl.com.tabordering.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Customer;
import suport.spl.com.tabordering.model.InvoiceDiscount;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Database db;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = new Database(context);
    }

    @After
    public void tearDown() throws Exception {
        // Without the release, the process-wide manager would keep serving the first test's
        // database to every later test.
        FreshDatabase.release(db);
    }

    private String one(String sql, String... args) {
        // Each open is paired with closeDatabase, which is the balance the connection test relies
        // on when it expects the handle to end up closed.
        SQLiteDatabase sqlite = DatabaseManager.getInstance(db).openDatabase();
        Cursor c = sqlite.rawQuery(sql, args);
        // getString returns text even for COUNT(*), so the assertions compare strings such as "2".
        // The result is null when the query returns no row.
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        DatabaseManager.getInstance(db).closeDatabase();
        return value;
    }

    /**
     * The fixed price of 2.5 is what makes a quantity of 3 total 7.5 in the round-trip test.
     */
    private Product product(String code, int demo) {
        Product p = new Product();
        p.code = code;
        p.name = "Item " + code;
        p.price = 2.5;
        p.status = 1;
        p.is_demo = demo;
        p.taxCode = "";
        db.addProduct(p);
        return p;
    }

    /**
     * rowId is independent of orderId, so the tests can reuse row ids across orders to check that
     * lines stay apart.
     */
    private BucketItem line(String code, int orderId, double qty, int rowId) {
        BucketItem item = new BucketItem();
        item.code = code;
        item.orderId = orderId;
        item.qty = qty;
        item.price = 2.5;
        item.rowId = rowId;
        return item;
    }

    @Test
    public void freshDatabaseHasEveryTableOnCreateCreates() throws Exception {
        // The pattern captures the table name after CREATE TABLE, with IF NOT EXISTS optional, and
        // lookingAt requires the string to start that way, so other string fields are skipped.
        Pattern create = Pattern.compile("CREATE TABLE (?:IF NOT EXISTS )?(\\w+)", Pattern.CASE_INSENSITIVE);
        int checked = 0;
        for (Field f : Database.class.getDeclaredFields()) {
            // filted_buket's statement is declared but run by neither onCreate nor onUpgrade
            if (f.getType() != String.class || f.getName().equals("CREATE_FILTED_BUCKET_TABLE")) continue;
            f.setAccessible(true);
            // Static fields are read with a null receiver and instance fields from db.
            Object v = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? f.get(null) : f.get(db);
            Matcher m = create.matcher(v == null ? "" : (String) v);
            if (!m.lookingAt()) continue;
            // The expected value is the table name, and the actual value is that name only if
            // sqlite_master holds it (ignoring case), otherwise null. A missing table therefore
            // fails with its name in the message.
            assertEquals(m.group(1), one("SELECT name FROM sqlite_master WHERE type='table' AND name=? COLLATE NOCASE", m.group(1)) == null
                    ? null : m.group(1));
            checked++;
        }
        // Requiring more than 40 matches keeps the loop from passing without having checked
        // anything.
        assertTrue(checked > 40);
    }

    @Test
    public void orderGoesInAndComesBack() {
        product("P1", 0);
        db.addOrder(7, "T1", "0");
        db.addTemp(line("P1", 7, 3, 1), 0);
        // Today's date is used so that getSelectedOderList(day, day) covers the finished order.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        db.finishOrder(7, "1-7", day + " 10:00:00", "waiter", day, "COM1", "T1", 0, "0");
        for (BucketItem item : db.getTempItems()) {
            // The temp line is copied into the bucket after finishOrder, and 3 × 2.5 comes back as
            // a totalRawval of 7.5.
            db.addBucket(item);
        }

        List<BucketItem> lines = db.getBucketItems(7);
        assertEquals(1, lines.size());
        assertEquals("P1", lines.get(0).code);
        assertEquals(3, lines.get(0).qty, 0);
        assertEquals(7.5, lines.get(0).totalRawval, 0);

        List<Order> orders = db.getSelectedOderList(day, day);
        assertEquals(1, orders.size());
        assertEquals(7, orders.get(0).orderId);
        assertEquals("COM1", orders.get(0).customer);
        // The test expects orderNo to come back as the fourth argument of finishOrder.
        assertEquals("waiter", orders.get(0).orderNo);
    }

    @Test
    public void kotNoteRemovalMarksTheNote() {
        db.addTableNotes("No onion", 1);
        db.deleteKotNotes("No onion", 1);
        // Deleting a note keeps its row and sets status to 1.
        assertEquals("1", one("SELECT status FROM kotnotes WHERE kot_note=?", "No onion"));
    }

    @Test
    public void customerKeepsItsLoyaltyType() {
        Customer c = new Customer();
        c.unique_reference = "C9";
        c.customer_status = 1;
        c.loyalty_type = 2;
        db.addCustomer(c);
        assertEquals("2", one("SELECT customer_loyality_type FROM customer_table WHERE customer_unique_reference=?", "C9"));
        c.loyalty_type = 3;
        db.updateCustomer(c);
        assertEquals("3", one("SELECT customer_loyality_type FROM customer_table WHERE customer_unique_reference=?", "C9"));
        // The test expects CheckProductCode to report true for the lower-case c9 once customer C9
        // is stored.
        assertTrue(db.CheckProductCode("c9"));
    }

    @Test
    public void fractionalStockAndDiscountAreKept() {
        // Stock is set before the product exists, and 0.5 must survive the round trip, so
        // fractional quantities are kept.
        db.updateInhandQty("P1", 0.5);
        assertEquals(0.5, db.getInhandQty("P1"), 0);

        product("P1", 0);
        BucketItem item = line("P1", 1, 1, 1);
        item.discountValue = 2.5;
        db.addTemp(item, 0);
        // addTemp does not return the new id, so it is read back from the temp table.
        int id = db.getTempItems().get(0).id;
        assertEquals(2.5, db.getDiscountDataFromTemp(id).discountValue, 0);
        assertEquals(2.5, db.getTempItem(id).discountValue, 0);
    }

    @Test
    public void invoiceDiscountPlanIsFoundOnItsOrder() {
        InvoiceDiscount plan = new InvoiceDiscount();
        plan.invoice_number = 7;
        plan.plan_id = "D1";
        db.addInvoiceDiscount(plan);
        assertTrue(db.isDiscountAdd(7, "D1"));
    }

    @Test
    public void bucketLinesOfOtherOrdersStayApart() {
        product("P1", 0);
        db.addBucket(line("P1", 1, 1, 1));
        db.addBucket(line("P1", 1, 2, 2));
        db.addTemp(line("P1", 2, 1, 1), 0);   // order 2 adds what order 1 already holds
        // Order 2 gets its own temp line even though P1 is already in order 1's bucket.
        assertEquals(1, db.getUpdatedTempItem(2).size());

        db.removeDublicateInBucket();
        // Order 1's two lines have row ids 1 and 2, and both must survive removeDublicateInBucket.
        assertEquals("2", one("SELECT COUNT(*) FROM bucket"));

        BucketItem first = line("P1", 3, 2, 1), second = line("P1", 3, 1, 2);
        first.totalRawval = 5;
        second.totalRawval = 2.5;
        db.addBucket(first);
        db.addBucket(second);
        // Order 3's total is summed from totalRawval: 5 + 2.5 = 7.5. The order id is passed as the
        // string "3".
        assertEquals(7.5, db.getTotPriceInBucket("3"), 0);
    }

    @Test
    public void userChecksAndUpdatesHandTheConnectionBack() {
        db.insertusers("anna", "1111", "Anna Baker", 1);
        assertTrue(db.userpass("anna", "1111"));
        assertFalse(db.checkDonloadedImages("none.png"));
        db.createUSERSTable();
        db.updateIsCancel("P1");
        db.updateBucketItem(1, "P1", "2", 5.0);
        db.updatePoduct("P1");

        SQLiteDatabase handle = DatabaseManager.getInstance(db).openDatabase();
        DatabaseManager.getInstance(db).closeDatabase();
        // Each call above opens and closes through the manager, and one balanced pair afterwards
        // leaves the handle closed, so none of those calls left the connection open.
        assertFalse(handle.isOpen());
    }

    @Test
    public void sampleOrderDeleteKeepsOtherOrdersLines() {
        product("DEMO", 1);
        product("REAL", 0);
        db.addBucket(line("REAL", 1, 1, 1));  // bucket row id 1 belongs to order 1
        db.addBucket(line("DEMO", 2, 1, 1));
        db.addBucket(line("DEMO", 1, 1, 2));   // order 1 is also a demo order now
        db.addBucket(line("REAL", 5, 1, 1));  // bucket row id 4, order 5
        db.addBucket(line("DEMO", 4, 1, 1));  // demo order 4: its number equals row id 4

        // The rows are 1 REAL/order 1, 2 DEMO/order 2, 3 DEMO/order 1, 4 REAL/order 5 and 5
        // DEMO/order 4. Order 5's line has to survive even though its row id 4 equals demo order
        // 4's number, and every DEMO row has to go.
        db.deleteSampleOrder();

        assertEquals("1", one("SELECT COUNT(*) FROM bucket WHERE order_id=5"));
        assertEquals("0", one("SELECT COUNT(*) FROM bucket WHERE product_code='DEMO'"));
    }
}
