/*
 * Sends each push title through MyFirebaseMessagingService as a data message and waits until the
 * job it starts has written its result to the database or the icon directory. Before each test
 * register() stores the tablet's keys, which the jobs download with. waitFor keeps idling the main
 * looper because the jobs' HTTP calls finish on background threads. Some checks also ask the back
 * office through pending() what it still holds for the tablet, which shows that a job's
 * confirmation reached it.
 */
package suport.spl.com.tabordering.cloud;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.fireBase.MyFirebaseMessagingService;
import suport.spl.com.tabordering.jobs.StockDownload;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each push title starts its job against the back office, and the job's result lands in the database. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends CloudTest {

    private MyFirebaseMessagingService service;
    private Context context;

    @Before
    public void registerTablet() throws Exception {
        register();
        context = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Puts both the title and the body into the message data; the test for a message without a
     * body builds its own message instead.
     */
    private void push(String title, String body) {
        service.onMessageReceived(new RemoteMessage.Builder("tablet@fcm.googleapis.com").addData("title", title).addData("body", body).build());
    }

    /**
     * Searches every product for the code and returns null when none matches, so the wait
     * conditions check for null before reading a field.
     */
    private Product product(String code) {
        for (Product p : db.getAllProducts()) {
            if (p.code.equals(code)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Writes a product row directly with status 1, so a test can start from a local row that the
     * pushed job then changes.
     */
    private void addProduct(String code, String name, double price) {
        Product p = new Product();
        p.code = code;
        p.name = name;
        p.price = price;
        p.status = 1;
        db.addProduct(p);
    }

    @Test
    public void productDownloadsTheCatalogueAndItsImages() throws Exception {
        push("PRODUCT", "");
        // The image name is part of the condition because it can arrive after the three product
        // rows are written.
        waitFor(() -> db.getAllProducts().size() == 3 && product("P001") != null && "p001.png".equals(product("P001").image));
        assertEquals(Arrays.asList("Drinks", "Food"), db.getAllCategoryListFromProduct());
        assertTrue(new File(Utility.Create_ICON_DIR(context), "p001.png").length() > 0);
        // the addon's image is fetched too
        waitFor(() -> new File(Utility.Create_ICON_DIR(context), "a01.png").length() > 0);
    }

    @Test
    public void aTitleWithoutABodyStillStartsItsJob() {
        // No body entry at all; the clear-records flag is read at once, with no wait, so it is set
        // while the message is handled.
        service.onMessageReceived(new RemoteMessage.Builder("tablet@fcm.googleapis.com").addData("title", "CLEAR_RECORDS").build());
        assertTrue(SharedPref.getClearRequestStatus(context));
    }

    @Test
    public void customerDownloadsCustomers() throws Exception {
        push("CUSTOMER", "");
        waitFor(() -> db.getCustomersIsExists("CUS001"));
        assertEquals("Clara", db.getCustomer("CUS001").first_name);
    }

    @Test
    public void priceChangeUpdatesThePrice() throws Exception {
        // The local price is 4.0; the wait ends once the downloaded change has made it 4.25.
        addProduct("P002", "Cheese Sandwich", 4.0);
        push("PRICE_CHANGE", "");
        waitFor(() -> db.getUnitePrice("P002") == 4.25);
    }

    @Test
    public void stockTakesTheInHandQuantities() throws Exception {
        push("STOCK", "");
        waitFor(() -> db.getInhandQty("P001") == 40.0);
        assertEquals(3.0, db.getInhandQty("P002"), 0);
    }

    @Test
    public void stockReportsSuccessAlsoWhenNoOrderStatusCame() throws Exception {
        // A one-element array holds the count because the anonymous class can only capture
        // effectively final locals.
        final int[] successes = {0};
        for (int run = 1; run <= 2; run++) {
            new StockDownload(context) {
                @Override
                public void success() {
                    successes[0]++;
                }
            }.execute();
            // Copied into a final local for the lambda: after the first run one success is
            // expected, after the second two, though the second run gets no order status.
            final int expected = run;
            waitFor(() -> successes[0] == expected);
            // the first run confirms the order status it got, so the second gets none
            waitFor(() -> pending(Salesplay.stock_sync, db.getTabKey()).contains("\"order_status_count\":0"));
        }
    }

    @Test
    public void productwiseStockTakesTheQuantitiesInTheMessage() {
        // The quantities travel in the body, so no download is made and P009 holds 7.5 as soon as
        // the message is handled.
        push("PRODUCTWISE_STOCK", "{\"stock_records_count\":1,\"stock_records\":[{\"stock_item_code\":\"P009\",\"inhand_qty\":7.5}]}");
        assertEquals(7.5, db.getInhandQty("P009"), 0);
    }

    @Test
    public void tabUsersDownloadsUsersAndThePosAddress() throws Exception {
        // System.out is swapped for a buffer during the download and put back in finally, so later
        // output goes to the console even if the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            push("DOWNLOAD_TAB_USERS", "");
            waitFor(() -> db.allUsers().size() == 2);
        } finally {
            System.setOut(out);
        }
        // the users' passwords stay out of the log
        assertFalse(log.toString().contains("login_password"));
        assertEquals(Arrays.asList("anna", "ben"), db.allUsers());
        assertEquals("127.0.0.1", db.getIpaddressTerminaltable());
    }

    @Test
    public void setupDownloadsTheProfileItsLogoAndTheBackupPath() throws Exception {
        push("SETUP", "");
        // The logo counts as downloaded only when the file at the profile's image path is
        // non-empty.
        waitFor(() -> "Corner Cafe".equals(db.getProfileData().name) && "backups/".equals(db.getDbUploadUrl())
                && new File(db.getProfileData().imgPath).length() > 0);
    }

    @Test
    public void queryRunsTheServersSqlAndReportsIt() throws Exception {
        // P001 must exist locally as Espresso, so the server's SQL has a row to rename to Espresso
        // Doppio.
        addProduct("P001", "Espresso", 2.5);
        push("QUERY", "");
        // the report's reply deletes the stored results, so an empty list after the change means it was sent
        waitFor(() -> "Espresso Doppio".equals(product("P001").name) && db.getQueryResultsList().isEmpty());
    }

    @Test
    public void allSyncBringsEveryTitlesChangesInOnTheNextPeriodicRun() throws Exception {
        push("ALL_SYNC", "");
        // ALL_SYNC only sets the flag; the downloads happen on the main screen's periodic run,
        // which is started by hand here and clears the flag when done.
        assertTrue(SharedPref.getAllSyncStatus(context));
        open(MainActivity.class, null).getRunAutoJob();
        // the catalogue also carries the changed product, so the price change shows as received by the back office
        waitFor(() -> db.getAllProducts().size() == 3 && db.getCustomersIsExists("CUS001") && db.allUsers().size() == 2
                && db.getInhandQty("P001") == 40.0 && "Corner Cafe".equals(db.getProfileData().name)
                && pending(Salesplay.downloadPriceChangesURL, db.getTabKey()).contains("\"qty\":0"));
        assertFalse(SharedPref.getAllSyncStatus(context));
    }
}
