/*
 * Robolectric tests that build an order on MainActivity's order screen by clicking its real views
 * and dialogs. Each test seeds data through the inherited db field, calls open(), works the screen
 * with the inherited helpers (tapProduct, dialog, laidOut, withText, bucket, answer, waitFor), and
 * then checks three places: the temporary order tables in db, the customer, table and discount
 * values kept in SharedPref, and the total text on btn_submit. Catalogue data that a test adds
 * itself, such as latte() or the extra combo pools, is written before open(). Tests that save an
 * order call finishOrder() on bucket(main) and then read the saved rows back.
 */
package suport.spl.com.tabordering.orders;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import posterminal.PosTerminal;
import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.jobs.DownloadCustermer;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Pool;
import suport.spl.com.tabordering.model.PoolItem;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.CommonMethods;
import suport.spl.com.tabordering.util.SharedPref;
import suport.spl.com.tabordering.util.Utility;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Building an order on the order screen: products, lines, customer, tables, discounts, combos. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest extends OrderTest {

    /**
     * Returns the names on the product cards that the grid has laid out, in display order. Idling
     * the main looper first lets filter results posted by a category click or a search reach the
     * adapter. Only laid-out children are read, so products scrolled off screen are not counted.
     */
    private List<String> shownProducts(MainActivity main) {
        shadowOf(getMainLooper()).idle();
        // laidOut is applied because an unmeasured RecyclerView has no children in Robolectric,
        // and the loop below would then find nothing.
        RecyclerView grid = laidOut((RecyclerView) main.findViewById(R.id.itemList));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.itemName)).getText().toString());
        }
        return names;
    }

    /**
     * Finds the row that shows the given label in a list adapter. A missing label throws an
     * AssertionError naming it, so the test fails at the lookup instead of clicking with a -1
     * index.
     */
    private static int indexOf(ListAdapter adapter, String item) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(item)) return i;
        }
        throw new AssertionError("no " + item);
    }

    @Test
    public void categoriesSubCategoriesAndSearchFilterTheProducts() {
        MainActivity main = open();
        // All three seeded products show before any filter is applied.
        assertEquals(3, shownProducts(main).size());

        // The category list only opens after this wrapper is clicked.
        main.findViewById(R.id.wrapperOtype).performClick();
        ListView categories = main.findViewById(R.id.lvExp);
        // The item id passed to performItemClick is the position itself, so the click handler gets
        // the same value either way.
        int food = indexOf(categories.getAdapter(), "Food");
        categories.performItemClick(null, food, food);
        assertEquals(Arrays.asList("Breakfast Set", "Cheese Sandwich"), shownProducts(main));

        // the sub-categories open under their category
        ExpandableListView groups = main.findViewById(R.id.lvExp2);
        // The Drinks index is read from lvExp's adapter but used on lvExp2, so the two lists must
        // show the categories in the same order.
        int drinks = indexOf(categories.getAdapter(), "Drinks");
        // Clicking the group view at the Drinks position expands that group. With the earlier
        // groups collapsed, flat position drinks + 1 is then the first sub-category under Drinks,
        // which is what the next click selects.
        groups.performItemClick(groups.getExpandableListAdapter().getGroupView(drinks, false, null, groups), drinks, drinks);
        groups.performItemClick(null, drinks + 1, 0);
        assertEquals(Arrays.asList("Espresso"), shownProducts(main));

        ((SearchView) main.findViewById(R.id.searchView1)).setQuery("chee", true);
        assertEquals(Arrays.asList("Cheese Sandwich"), shownProducts(main));
    }

    /** A product that asks for its quantity first, in the catalogue as the download writes it. */
    private void latte() {
        // quntity_change = 1 is what makes a tap open the customize dialog instead of adding the
        // line straight away. The tests below rely on this.
        Product latte = new Product();
        latte.code = "P004";
        latte.name = "Latte";
        latte.catergory = "Drinks";
        latte.price = 3.0;
        latte.taxCode = "VAT";
        latte.quntity_change = 1;
        latte.kotType = 1;
        latte.status = 1;
        db.addProduct(latte);
    }

    @Test
    public void productsGoInByTapCustomizingAndTypedBarcode() {
        latte();
        MainActivity main = open();

        // Two taps on the same product raise one line's quantity rather than adding a second line,
        // so index 0 holds qty 2.
        tapProduct(main, "Espresso");
        tapProduct(main, "Espresso");
        assertEquals(2, db.getTempItems().get(0).qty, 0);

        // a product that asks for its quantity first; closing the dialog leaves its card usable
        tapProduct(main, "Latte");
        // Cancel must put the card back into a clickable state; otherwise the second tap below
        // would be ignored.
        dialog().findViewById(R.id.cancel).performClick();
        assertTrue(card(main, "Latte").isClickable());
        tapProduct(main, "Latte");
        Dialog customize = dialog();
        // plus raises the dialog's quantity from 1 to 2 before confirm. discountPer selects the
        // percentage type, so the typed 10 is stored as 10 % and not as a value.
        customize.findViewById(R.id.plus).performClick();
        customize.findViewById(R.id.discountPer).performClick();
        ((EditText) customize.findViewById(R.id.discount)).setText("10");
        customize.findViewById(R.id.confirm).performClick();
        // The customized Latte is the second line, because the Espresso line already existed.
        BucketItem line = db.getTempItems().get(1);
        assertEquals("P004", line.code);
        assertEquals(2, line.qty, 0);
        assertEquals(10, line.discountValue, 0);
        assertEquals(Utility.DISCOUNT_PRECENTAGE, line.discountType);

        EditText barcode = main.findViewById(R.id.etBarcode);
        barcode.setText("4006381333931");
        barcode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(3, db.getTempItems().get(0).qty, 0);
        // The item counter adds up quantities, not lines: 3 Espresso plus 2 Latte gives "5".
        assertEquals("5", ((TextView) main.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void aLineTakesAKeypadDiscountIsEditedAndAnotherIsDeleted() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        tapProduct(main, "Cheese Sandwich");
        main.findViewById(R.id.wrapperCart).performClick();
        ListView cart = main.findViewById(R.id.invoiceList);
        // the newest line is shown first
        View espresso = cart.getAdapter().getView(1, null, cart);

        // The discount field opens its keypad on a touch-down, so a plain performClick would not
        // open it.
        touch(espresso.findViewById(R.id.etDvalue));
        Dialog keypad = dialog();
        // value switches the keypad to a fixed amount. Without it the 0.5 would be taken as a
        // percentage.
        keypad.findViewById(R.id.value).performClick();
        ((EditText) keypad.findViewById(R.id.etValue)).setText("0.5");
        keypad.findViewById(R.id.btnOk).performClick();
        BucketItem line = db.getTempItems().get(0);
        assertEquals(0.5, line.discountValue, 0);
        assertEquals(Utility.DISCOUNT_VAL, line.discountType);

        // The row is rebuilt so its click handler sees the line as it now is, with the keypad
        // discount applied.
        espresso = cart.getAdapter().getView(1, null, cart);
        espresso.findViewById(R.id.item_wrapper).performClick();
        Dialog editor = dialog();
        editor.findViewById(R.id.plus).performClick();
        // the product's addon group lists its addons
        ListView groups = editor.findViewById(R.id.addon_list);
        // The addon group row and its inner RecyclerView each need a layout pass before child 0
        // exists. A click on the first card picks addon A01.
        RecyclerView addons = laidOut(groups.getAdapter().getView(0, null, groups)).findViewById(R.id.addon_rv);
        laidOut(addons).getChildAt(0).findViewById(R.id.card_view).performClick();
        editor.findViewById(R.id.confirm).performClick();
        line = db.getTempItems().get(0);
        assertEquals(2, line.qty, 0);
        // Addons are stored against the line's rowId and not inside the line, so they are read
        // back by that id.
        assertEquals("A01", db.getAddonTempByLineId(line.rowId).get(0).code);

        View sandwich = cart.getAdapter().getView(0, null, cart);
        // The sandwich is at index 0 because it was added last.
        sandwich.findViewById(R.id.delete).performClick();
        assertEquals(1, db.getTempItems().size());
        // Worked total: 2 × 2.50 = 5.00, less the 0.50 value discount is 4.50, plus 10 % tax is
        // 4.95, plus the 0.50 addon for each of the two units is 5.95.
        assertTrue(((TextView) main.findViewById(R.id.btn_submit)).getText().toString().endsWith(": 5.95"));
    }

    @Test
    public void aCustomerIsSelectedEditedAndRemovedAndANewOneGoesToThePos() throws Exception {
        new DownloadCustermer("TAB-7Q2K-01", RuntimeEnvironment.getApplication()) {
        }.execute();
        // The download runs asynchronously, so the test polls until the single seeded customer is
        // stored before it opens the screen.
        waitFor(() -> db.getCustomers().size() == 1);
        MainActivity main = open();

        main.findViewById(R.id.btn_customer).performClick();
        Dialog customers = dialog();
        ((ListView) customers.findViewById(R.id.commonListView)).performItemClick(null, 0, 0);
        customers.findViewById(R.id.confirm).performClick();
        assertEquals("CUS001", SharedPref.getCustomer(main));

        // the dialog opens on the order's customer
        main.findViewById(R.id.btn_customer).performClick();
        customers = dialog();
        // edit_btn switches the dialog to the form for the selected customer. Only the phone is
        // changed here.
        customers.findViewById(R.id.edit_btn).performClick();
        ((EditText) customers.findViewById(R.id.etPhone)).setText("555-0199");
        customers.findViewById(R.id.confirm).performClick();
        // The edit is sent to the POS before the local row is updated. That is why the phone
        // change is awaited with waitFor and not read at once.
        assertTrue(PosTerminal.await(pos.customers, 1, 10000).contains("\"unique_reference\":\"CUS001\""));
        waitFor(() -> db.getCustomer("CUS001").phone_number.equals("555-0199"));
        assertEquals("Diaz", db.getCustomer("CUS001").last_name);
        // what the form doesn't show stays
        assertEquals("1 Main St", db.getCustomer("CUS001").address);
        // Editing updates the existing row and does not add a second customer.
        assertEquals(1, db.getCustomers().size());
        customers.findViewById(R.id.remove).performClick();
        // remove clears the choice back to "COM1", the same value an order has before any customer
        // is set.
        assertEquals("COM1", SharedPref.getCustomer(main));

        main.findViewById(R.id.btn_customer).performClick();
        customers = dialog();
        customers.findViewById(R.id.buttonADDNew).performClick();
        ((EditText) customers.findViewById(R.id.wrapperForm).findViewById(R.id.name)).setText("Dan Evans");
        ((EditText) customers.findViewById(R.id.etPhone)).setText("555-0102");
        customers.findViewById(R.id.confirm).performClick();
        String frame = PosTerminal.await(pos.customers, 2, 10000);
        // The form's single name field "Dan Evans" reaches the POS split into first and last name.
        assertTrue(frame, frame.contains("\"first_name\":\"Dan\""));
        // The new customer is stored locally under the code the test expects, "CUST1002", with the
        // last name from the split.
        waitFor(() -> db.getCustomer("CUST1002").last_name.equals("Evans"));
    }

    @Test
    public void aNewCustomerThatWasNotSavedNeverGoesOnTheOrder() throws Exception {
        MainActivity main = open();
        main.findViewById(R.id.btn_customer).performClick();
        Dialog customers = dialog();
        // back from the create form shows the list alone
        customers.findViewById(R.id.buttonADDNew).performClick();
        customers.findViewById(R.id.cancel).performClick();
        // Cancel on the create form must hide the form and show the list again, not leave both
        // visible.
        assertTrue(customers.findViewById(R.id.wrapperList).isShown());
        assertFalse(customers.findViewById(R.id.wrapperForm).isShown());

        // with Wi-Fi off the form stays, and its button saves again
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        customers.findViewById(R.id.buttonADDNew).performClick();
        ((EditText) customers.findViewById(R.id.wrapperForm).findViewById(R.id.name)).setText("Dan Evans");
        // Two confirms in a row: with Wi-Fi off, the first must not leave the form unusable, and
        // the second must also leave the order's customer unchanged.
        customers.findViewById(R.id.confirm).performClick();
        customers.findViewById(R.id.confirm).performClick();
        assertEquals("COM1", SharedPref.getCustomer(main));

        // an upload the POS does not take goes back to the list
        wifi.setWifiEnabled(true);
        // With the POS stopped the upload fails. The failure toast is awaited because the upload
        // finishes on another thread.
        pos.stop();
        customers.findViewById(R.id.confirm).performClick();
        waitFor(() -> main.getString(R.string.customer_creation_failed_si).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the failure, confirm takes the dialog back to the list without setting a customer.
        // No customer row was stored.
        customers.findViewById(R.id.confirm).performClick();
        assertEquals("COM1", SharedPref.getCustomer(main));
        assertTrue(customers.findViewById(R.id.wrapperList).isShown());
        assertEquals(0, db.getCustomers().size());
    }

    @Test
    public void tablesArePickedAndATableInUseOpensItsOrder() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        main.findViewById(R.id.btn_table).performClick();
        Dialog tables = dialog();
        // btn_all_table shows every table, so Table 1 can be picked whatever the default filter
        // is.
        tables.findViewById(R.id.btn_all_table).performClick();
        RecyclerView tiles = laidOut((RecyclerView) tables.findViewById(R.id.table_rv));
        withText(tiles, "Table 1").performClick();
        tables.findViewById(R.id.confirm).performClick();
        // it opens again on the chosen table, and a second one joins it
        main.findViewById(R.id.btn_table).performClick();
        tables = dialog();
        tables.findViewById(R.id.btn_all_table).performClick();
        withText(laidOut((RecyclerView) tables.findViewById(R.id.table_rv)), "Table 2").performClick();
        tables.findViewById(R.id.confirm).performClick();
        // A second pick is added to the first and not put in its place. The stored value joins the
        // names with a comma.
        assertEquals("Table 1,Table 2", SharedPref.getTable(main));

        // finishOrder saves the order and empties the temporary lines. The looper is idled so any
        // work it posts runs before the check.
        bucket(main).finishOrder();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, db.getTempItems().size());
        main.findViewById(R.id.btn_table).performClick();
        // After saving, the tables dialog opens without the all-tables click and Table 1 is
        // listed. A tap on a table in use loads its saved order.
        tiles = laidOut((RecyclerView) dialog().findViewById(R.id.table_rv));
        withText(tiles, "Table 1").performClick();
        shadowOf(getMainLooper()).idle();
        // Opening a table in use puts the saved Espresso (P001) back into the temporary lines and
        // marks edit mode on saved order 1, with both table names restored.
        assertEquals("P001", db.getTempItems().get(0).code);
        assertEquals(1, db.getIsEditOrderId());
        assertEquals(1, (int) db.getIsEdit_EditOrNot());
        assertEquals("Table 1,Table 2", SharedPref.getTable(main));
    }

    @Test
    public void theOrderDiscountIsACustomOneOrAPlanValidNow() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        // no invoice plan is valid: the custom discount, 10 % of 2.75
        main.findViewById(R.id.btn_discount).performClick();
        // Without a valid invoice plan the discount button goes straight to the keypad. Its
        // default type is percentage.
        Dialog keypad = dialog();
        ((EditText) keypad.findViewById(R.id.etValue)).setText("10");
        keypad.findViewById(R.id.btnOk).performClick();
        assertEquals(Utility.DISCOUNT_PRECENTAGE, SharedPref.getTotalDiscountType(main));
        // Worked numbers: 10 % of the 2.75 taxed Espresso is 0.275. The total is 2.75 − 0.275 =
        // 2.475, shown as 2.48.
        assertEquals(0.275, db.getOrderDiscountTemp().get(0).totalLineDiscount, 1e-9);
        assertTrue(((TextView) main.findViewById(R.id.btn_submit)).getText().toString().endsWith(": 2.48"));

        // an invoice plan for this weekday (SQLite's, in UTC) and all day
        String day = String.valueOf(ZonedDateTime.now(ZoneOffset.UTC).getDayOfWeek().getValue() % 7);
        db.addDiscountPlane("D2", "Staff", "2024-01-01", "", 0, "INVOICE_WISE", Utility.DISCOUNT_VAL, "1", 1, "2024-01-01", 0);
        db.addDiscountPlanDays(2, "D2", day, "", "00:00", "23:59:59", 1, "2024-01-01");
        main.findViewById(R.id.btn_discount).performClick();
        Dialog plans = dialog();
        ((ListView) plans.findViewById(R.id.select_price)).performItemClick(null, 0, 0);
        assertEquals(Utility.DISCOUNT_VAL, SharedPref.getTotalDiscountType(main));
        // The plan's discount is stored as a second record after the custom 10 %. That record is
        // at index 1.
        assertEquals("D2", db.getOrderDiscountTemp().get(1).plan_id);
        assertTrue(((TextView) main.findViewById(R.id.btn_submit)).getText().toString().endsWith(": 1.75"));

        // its regular card opens the custom discount
        main.findViewById(R.id.btn_discount).performClick();
        // The regular card on the plan list leads to the same keypad as the no-plan case.
        dialog().findViewById(R.id.regular).performClick();
        assertTrue(dialog().findViewById(R.id.etValue) != null);
    }

    @Test
    public void aComboKeepsTheChosenItemsWithItsLine() {
        MainActivity main = open();
        tapProduct(main, "Breakfast Set");
        Dialog combo = dialog();
        RecyclerView pools = laidOut((RecyclerView) combo.findViewById(R.id.combo_item_list));
        // Pool 0 is pool S1. Tapping its first product image picks P001 for that pool.
        RecyclerView items = laidOut((RecyclerView) pools.getChildAt(0).findViewById(R.id.combo_product_list));
        items.getChildAt(0).findViewById(R.id.img).performClick();
        combo.findViewById(R.id.done).performClick();

        BucketItem line = db.getTempItems().get(0);
        assertEquals("P003", line.code);
        // Combo picks are stored against the combo line's rowId, the same way addons are.
        PoolItem chosen = db.getComboItem(line.rowId).get(0);
        assertEquals("P001", chosen.productCode);
        assertEquals("S1", chosen.poolId);

        bucket(main).finishOrder();
        // After saving, the pick is read back by the saved order "1". It keeps the temporary rowId
        // as its invoice line number.
        PoolItem kept = db.getComboItemFromSelectedCombo("1").get(0);
        assertEquals("P001", kept.productCode);
        assertEquals(line.rowId, kept.inv_line_no);
    }

    @Test
    public void aComboShowsDoneOnlyWhenEveryPoolIsFilledEvenOffScreen() {
        // four pools more, one drink each: five cards, four of them on the screen
        for (int n = 2; n <= 5; n++) {
            // Each extra pool belongs to the P003 combo, asks for one item and offers only P001.
            // The combo then has five pools to fill.
            Pool pool = new Pool();
            pool.poolId = "S" + n;
            pool.poolName = "Pick " + n;
            pool.selectQty = 1;
            pool.comboCode = "P003";
            pool.isEnable = 1;
            db.addPoolData(pool);
            PoolItem item = new PoolItem();
            item.productCode = "P001";
            item.comboCode = "P003";
            item.poolId = pool.poolId;
            item.isEnable = 1;
            db.addPoolItemData(item);
        }
        MainActivity main = open();
        tapProduct(main, "Breakfast Set");
        Dialog combo = dialog();
        RecyclerView pools = laidOut((RecyclerView) combo.findViewById(R.id.combo_item_list));
        // Only four pool cards are laid out at this size, so the loop below fills four of the five
        // pools.
        assertEquals(4, pools.getChildCount());
        for (int i = 0; i < pools.getChildCount(); i++) {
            laidOut((RecyclerView) pools.getChildAt(i).findViewById(R.id.combo_product_list)).getChildAt(0).findViewById(R.id.img).performClick();
        }
        // Done stays hidden while any pool is unfilled, including one that is off screen and has
        // no bound view.
        assertEquals(View.GONE, combo.findViewById(R.id.done).getVisibility());

        // A horizontal scroll well past the end brings the fifth card into view as the last
        // laid-out child.
        pools.scrollBy(2000, 0);
        View last = pools.getChildAt(pools.getChildCount() - 1);
        assertEquals("Pick 5", ((TextView) last.findViewById(R.id.item_name)).getText().toString());
        laidOut((RecyclerView) last.findViewById(R.id.combo_product_list)).getChildAt(0).findViewById(R.id.img).performClick();
        assertEquals(View.VISIBLE, combo.findViewById(R.id.done).getVisibility());
        combo.findViewById(R.id.done).performClick();
        // All five picks are kept, one row per pool.
        assertEquals(5, db.getComboItem(db.getTempItems().get(0).rowId).size());
    }

    @Test
    @Config(qualifiers = "de")
    public void aComboItemsFractionalQuantityIsReadBackWhereACommaIsTheDecimalSign() {
        MainActivity main = open();
        tapProduct(main, "Breakfast Set");
        Dialog combo = dialog();
        RecyclerView pools = laidOut((RecyclerView) combo.findViewById(R.id.combo_item_list));
        View espresso = laidOut((RecyclerView) pools.getChildAt(0).findViewById(R.id.combo_product_list)).getChildAt(0);
        espresso.findViewById(R.id.btn_edit_img).performClick();
        Dialog quantity = dialog();
        ((EditText) quantity.findViewById(R.id.qty)).setText("0,5");
        quantity.findViewById(R.id.confirm).performClick();
        // a tap on the picked item drops it and the next picks it again, reading its quantity from the button
        espresso.findViewById(R.id.img).performClick();
        espresso.findViewById(R.id.img).performClick();
        // The remaining text is formatted with a dot even under de.
        assertEquals("Item Remaining : 0.5", ((TextView) pools.getChildAt(0).findViewById(R.id.remaining_qty)).getText().toString());
    }

    @Test
    public void discardingEmptiesTheOrder() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        main.findViewById(R.id.btn_table).performClick();
        Dialog tables = dialog();
        tables.findViewById(R.id.btn_all_table).performClick();
        withText(laidOut((RecyclerView) tables.findViewById(R.id.table_rv)), "Table 1").performClick();
        tables.findViewById(R.id.confirm).performClick();
        main.findViewById(R.id.btn_discard).performClick();
        // answer confirms the discard prompt. Without it nothing is cleared.
        answer("YES");
        assertEquals(0, db.getTempItems().size());
        assertEquals("", SharedPref.getTable(main));
        // the next order's table dialog starts with no table
        main.findViewById(R.id.btn_table).performClick();
        // Confirming at once, with no pick, must keep the table empty. A chosen table must not
        // carry over from the discarded order.
        dialog().findViewById(R.id.confirm).performClick();
        assertEquals("", SharedPref.getTable(main));
        // The item counter goes back to zero with the lines.
        assertEquals("0", ((TextView) main.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void customizedLinesKeepTheirTaxAndTheirOwnLineNumbers() {
        latte();
        MainActivity main = open();
        tapProduct(main, "Latte");
        // Confirming straight away adds one Latte per tap. Each confirm makes a separate line, not
        // a higher quantity.
        dialog().findViewById(R.id.confirm).performClick();
        tapProduct(main, "Latte");
        dialog().findViewById(R.id.confirm).performClick();
        List<BucketItem> lines = db.getTempItems();
        assertEquals(10, lines.get(0).taxValue, 0);
        // Each customized line gets its own positive, increasing rowId, so the two can be told
        // apart.
        assertTrue(lines.get(0).rowId > 0 && lines.get(1).rowId > lines.get(0).rowId);
        // 2 x 3.00 and 10 % tax
        assertTrue(((TextView) main.findViewById(R.id.btn_submit)).getText().toString().endsWith(": 6.60"));
        // they count when the order is sent: a kitchen line goes through the KOT dialog
        main.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog().findViewById(R.id.kot_list) != null);
    }

    // Taking orders: totals, line totals, the cart row's X, plan picks, the customize dialog's width, the icons

    /** Opens the editor of the cart's only line, picks its first addon and a 0.50 value discount, and confirms. */
    private void addonAndDiscount(MainActivity main) {
        // The cart must be opened first so its list is showing. The line is the only one, at index
        // 0.
        main.findViewById(R.id.wrapperCart).performClick();
        ListView cart = main.findViewById(R.id.invoiceList);
        cart.getAdapter().getView(0, null, cart).findViewById(R.id.item_wrapper).performClick();
        Dialog editor = dialog();
        ListView groups = editor.findViewById(R.id.addon_list);
        RecyclerView addons = laidOut(groups.getAdapter().getView(0, null, groups)).findViewById(R.id.addon_rv);
        laidOut(addons).getChildAt(0).findViewById(R.id.card_view).performClick();
        // discountValue selects a fixed amount, so the 0.5 is taken as 0.50 off the line.
        editor.findViewById(R.id.discountValue).performClick();
        ((EditText) editor.findViewById(R.id.discount)).setText("0.5");
        editor.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void theTotalsShownAfterTheEditorCountTheAddonsJustChosen() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        addonAndDiscount(main);
        // 2.50 less 0.50, 10 % tax, and the 0.50 addon
        assertTrue(total(main), total(main).endsWith(": 2.70"));
    }

    @Test
    public void aTapThatRaisesTheQuantityRaisesTheLineTotal() {
        MainActivity main = open();
        for (int i = 0; i < 3; i++) tapProduct(main, "Espresso");
        // Worked line total: 3 × 2.50 = 7.50 before tax. The line's total follows the quantity,
        // not the first tap alone.
        assertEquals(7.5, db.getTempItems().get(0).totalRawval, 1e-9);
        // a value discount up to the bill is taken
        main.findViewById(R.id.btn_discount).performClick();
        Dialog keypad = dialog();
        keypad.findViewById(R.id.value).performClick();
        ((EditText) keypad.findViewById(R.id.etValue)).setText("6");
        keypad.findViewById(R.id.btnOk).performClick();
        // A discount of 6 is below the taxed bill of 8.25 and is kept. It is stored as the string
        // "6.0".
        assertEquals("6.0", SharedPref.getTotalDiscountValue(main));
    }

    @Test
    public void theCartRowsXTakesTheLinesAddonsAndDiscountWithIt() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        addonAndDiscount(main);
        tapProduct(main, "Cheese Sandwich");
        ListView cart = main.findViewById(R.id.invoiceList);
        // The sandwich, added last, is at index 0, so index 1 is the Espresso that carries the
        // addon and the discount.
        cart.getAdapter().getView(1, null, cart).findViewById(R.id.delete).performClick();
        assertEquals("P002", db.getTempItems().get(0).code);
        // Deleting the line also deletes its addon rows and its discount record. Nothing is left
        // behind under the order.
        assertEquals(0, db.getAddonTempByOrderId().size());
        assertEquals(0, db.getOrderDiscountTemp().size());
    }

    @Test
    public void aNewPlanPickReplacesTheOrdersPlan() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        String day = String.valueOf(ZonedDateTime.now(ZoneOffset.UTC).getDayOfWeek().getValue() % 7);
        // Two plans, D2 and D3, both valid all day today. The list shows them in that order, so
        // pick 0 is D2 and pick 1 is D3.
        for (int plan = 2; plan <= 3; plan++) {
            db.addDiscountPlane("D" + plan, "Staff", "2024-01-01", "", 0, "INVOICE_WISE", Utility.DISCOUNT_VAL, "1", 1, "2024-01-01", 0);
            db.addDiscountPlanDays(plan, "D" + plan, day, "", "00:00", "23:59:59", 1, "2024-01-01");
        }
        for (int pick = 0; pick < 2; pick++) {
            main.findViewById(R.id.btn_discount).performClick();
            ((ListView) dialog().findViewById(R.id.select_price)).performItemClick(null, pick, pick);
        }
        // The second pick replaces the first instead of stacking: one record is left, and it is
        // D3.
        assertEquals(1, db.getOrderDiscountTemp().size());
        assertEquals("D3", db.getOrderDiscountTemp().get(0).plan_id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w600dp-h960dp-port-mdpi")
    public void theCustomizeDialogsDiscountFieldHasRoomToTypeInAt600dp() {
        latte();
        MainActivity main = open();
        tapProduct(main, "Latte");
        // mdpi: 48 px are 48 dp, room for a few digits
        assertTrue(dialog().findViewById(R.id.discount).getWidth() >= 48);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyIconButtonsTextIsDrawnByTheBundledFont() throws Exception {
        Paint paint = new Paint();
        // The font file is loaded from the app's assets, so the check uses exactly the glyphs the
        // app ships.
        paint.setTypeface(Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "fonts/Font-Awesome-5-Free-Solid-900.otf"));
        for (Field icon : R.string.class.getFields()) {
            // Only string resources named with the fa_ prefix are checked. Every other name maps
            // to "", and its inner loop does nothing.
            String text = icon.getName().startsWith("fa_") ? RuntimeEnvironment.getApplication().getString(icon.getInt(null)) : "";
            for (char c : text.toCharArray()) {
                // Each character is checked on its own, and the failure message names the
                // resource.
                assertTrue(icon.getName(), paint.hasGlyph(String.valueOf(c)));
            }
        }
    }

    // The running order of a table, the landscape screen, the Table button and the applied discounts

    private static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.btn_submit)).getText().toString();
    }

    /** A 10 % order discount typed on the discount keypad. */
    private static void tenPercentOff(MainActivity main) {
        // The keypad is left on its default percentage type, so 10 means 10 %.
        main.findViewById(R.id.btn_discount).performClick();
        Dialog keypad = dialog();
        ((EditText) keypad.findViewById(R.id.etValue)).setText("10");
        keypad.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void aTablesRunningOrderOpensWithItsAddonComboAndDiscountAndKeepsThem() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        addonAndDiscount(main);
        tapProduct(main, "Breakfast Set");
        Dialog combo = dialog();
        RecyclerView pools = laidOut((RecyclerView) combo.findViewById(R.id.combo_item_list));
        laidOut((RecyclerView) pools.getChildAt(0).findViewById(R.id.combo_product_list)).getChildAt(0).findViewById(R.id.img).performClick();
        combo.findViewById(R.id.done).performClick();
        tenPercentOff(main);
        // The table is set directly in SharedPref and not through the dialog, so the order is
        // saved as that table's running order.
        SharedPref.setTable(main, "Table 1");
        // The total is captured before saving, so reopening can be compared against it.
        String before = total(main);
        bucket(main).finishOrder();
        shadowOf(getMainLooper()).idle();

        main.findViewById(R.id.btn_table).performClick();
        withText(laidOut((RecyclerView) dialog().findViewById(R.id.table_rv)), "Table 1").performClick();
        shadowOf(getMainLooper()).idle();
        // Reopening must bring back the addon, the combo pick and both discounts; otherwise the
        // total would differ.
        assertEquals(before, total(main));
        // saving it again keeps the discount and the combo's pick
        bucket(main).finishOrder();
        // The line's value discount and the order's 10 % give two invoice discount records, and
        // saving again does not duplicate them.
        assertEquals(2, db.getInvoiceDiscount(1).size());
        assertEquals("P001", db.getComboItemFromSelectedCombo("1").get(0).productCode);
    }

    @Test
    @Config(qualifiers = "w960dp-h600dp-land")
    public void theLandscapeScreenFiltersBySubCategoryAndAsTheSearchIsTyped() {
        MainActivity main = open();
        ExpandableListView groups = main.findViewById(R.id.lvExp2);
        // In landscape the sub-category list and the cart are both on screen at once.
        assertTrue(groups.isShown() && main.findViewById(R.id.invoiceList).isShown());
        int drinks = 0;
        while (!groups.getExpandableListAdapter().getGroup(drinks).equals("Drinks")) drinks++;
        groups.performItemClick(groups.getExpandableListAdapter().getGroupView(drinks, false, null, groups), drinks, drinks);
        groups.performItemClick(null, drinks + 1, 0);
        assertEquals(Arrays.asList("Espresso"), shownProducts(main));
        ((EditText) main.findViewById(R.id.item_search)).setText("chee");
        assertEquals(Arrays.asList("Cheese Sandwich"), shownProducts(main));
    }

    @Test
    public void anEmptyOrderReachesTheTableButton() {
        MainActivity main = open();
        View table = main.findViewById(R.id.btn_table);
        assertTrue(table.isShown());
        table.performClick();
        // Without any lines, the table button is still shown and opens the table picker.
        assertTrue(dialog().findViewById(R.id.table_rv) != null);
    }

    @Test
    public void theDiscountTotalListsTheAppliedDiscountsAndDropsOne() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        tenPercentOff(main);
        main.findViewById(R.id.wrapperCart).performClick();
        View discount = main.findViewById(R.id.txt_total_discount);
        // The discount total only becomes visible once a discount has been applied. Clicking it
        // lists each applied discount.
        assertTrue(discount.isShown());
        discount.performClick();
        Dialog applied = dialog();
        ListView rows = applied.findViewById(R.id.select_price);
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();
        // Deleting a row takes effect on Done. The looper is idled so the total is redrawn before
        // it is checked.
        applied.findViewById(R.id.tvDone).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, db.getOrderDiscountTemp().size());
        // With the 10 % removed, the total returns to the taxed Espresso price of 2.75.
        assertTrue(total(main), total(main).endsWith(": 2.75"));
    }

    // The keypads, the line editor, the scan beep and the totals of a saved order

    private static void touch(View view) {
        // The event has zero times, zero coordinates and no meta state. Only its ACTION_DOWN type
        // matters to the field's touch listener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void theLineKeypadRecalculatesItsOwnLineNotTheLastEditedOne() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        tapProduct(main, "Cheese Sandwich");
        main.findViewById(R.id.wrapperCart).performClick();
        ListView cart = main.findViewById(R.id.invoiceList);
        cart.getAdapter().getView(1, null, cart).findViewById(R.id.item_wrapper).performClick();
        Dialog editor = dialog();
        // discountPer gives the Espresso line a 10 % discount, which stays stored as a percentage.
        editor.findViewById(R.id.discountPer).performClick();
        ((EditText) editor.findViewById(R.id.discount)).setText("10");
        editor.findViewById(R.id.confirm).performClick();
        // two more espressos, then the sandwich takes a keypad discount
        tapProduct(main, "Espresso");
        tapProduct(main, "Espresso");
        // The keypad opens on the sandwich row at index 0. Its 0.5 must be applied to the sandwich
        // and not to the Espresso line that was edited last.
        touch(cart.getAdapter().getView(0, null, cart).findViewById(R.id.etDvalue));
        Dialog keypad = dialog();
        keypad.findViewById(R.id.value).performClick();
        ((EditText) keypad.findViewById(R.id.etValue)).setText("0.5");
        keypad.findViewById(R.id.btnOk).performClick();
        // 10 % of 3 x 2.50
        int espresso = db.getTempItems().get(0).rowId;
        assertEquals(0.75, db.getOrderDiscountTemp(String.valueOf(espresso)).get(0).totalLineDiscount, 1e-9);
    }

    @Test
    public void aDotWithNoNumberOnEitherDiscountKeypadIsRefused() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        main.findViewById(R.id.btn_discount).performClick();
        Dialog keypad = dialog();
        // A lone dot has no number, so OK must leave the order keypad open.
        keypad.findViewById(R.id.dot).performClick();
        keypad.findViewById(R.id.btnOk).performClick();
        assertTrue(keypad.isShowing());
        // btnReturn33 closes the order keypad before the line keypad is opened.
        keypad.findViewById(R.id.btnReturn33).performClick();

        main.findViewById(R.id.wrapperCart).performClick();
        ListView cart = main.findViewById(R.id.invoiceList);
        touch(cart.getAdapter().getView(0, null, cart).findViewById(R.id.etDvalue));
        keypad = dialog();
        keypad.findViewById(R.id.dot).performClick();
        // Two dots with no digit are refused in the same way, and the line's discount stays 0.
        keypad.findViewById(R.id.dot).performClick();
        keypad.findViewById(R.id.btnOk).performClick();
        assertTrue(keypad.isShowing());
        assertEquals(0, db.getTempItems().get(0).discountValue, 0);
    }

    @Test
    public void theEditorKeepsTheLinesAddonsAndDropsTheRecordOfAZeroedDiscount() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        addonAndDiscount(main);
        // The addon's name is copied onto the line row.
        assertEquals("Extra shot", db.getTempItems().get(0).addOnName);
        ListView cart = main.findViewById(R.id.invoiceList);
        cart.getAdapter().getView(0, null, cart).findViewById(R.id.item_wrapper).performClick();
        Dialog editor = dialog();
        ((EditText) editor.findViewById(R.id.discount)).setText("0");
        editor.findViewById(R.id.confirm).performClick();
        assertEquals(0, db.getOrderDiscountTemp().size());
    }

    @Test
    public void eachScanBeepsPlayerIsReleasedOnceItHasPlayed() {
        // Every media source reports a 100 ms duration with no preparation delay. The create
        // listener collects each player the app builds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<MediaPlayer> beeps = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(player));
        MainActivity main = open();
        bucket(main).handleResult(new Result("4006381333931", null, null, BarcodeFormat.EAN_13));
        // Idling 200 ms goes past the 100 ms beep, so its completion runs. The END state shows
        // that release was called on the first player.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(beeps.get(0)).getState());
    }

    @Test
    public void theVatIsTakenLineByLineAndASavedOrdersDiscountByItsOwnType() {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        tapProduct(main, "Cheese Sandwich");
        // 10 % of 2.50 and of 4.00
        assertEquals(0.65, new CommonMethods().getTotalVat(db, true, 0), 1e-9);
        main.findViewById(R.id.btn_discount).performClick();
        Dialog keypad = dialog();
        // value makes the 1 a fixed 1.00 off the order, not 1 %.
        keypad.findViewById(R.id.value).performClick();
        ((EditText) keypad.findViewById(R.id.etValue)).setText("1");
        keypad.findViewById(R.id.btnOk).performClick();
        bucket(main).finishOrder();
        // the next order starts at 0 %, the saved one keeps its 1.00 off
        assertEquals(1, CommonMethods.getTotalDiscount(main, db, false, 1), 1e-9);
    }
}
