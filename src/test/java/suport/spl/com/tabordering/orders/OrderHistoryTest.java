package suport.spl.com.tabordering.orders;

import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import posterminal.PosTerminal;
import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.jobs.UserDownload;
import suport.spl.com.tabordering.model.Addon;
import suport.spl.com.tabordering.model.BucketItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order history: the list by dates and cashier, an order's lines, reprint, edit and cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest extends OrderTest {

    /**
     * The earlier order lies two days back, so the history's default view shows only today's.
     */
    private final LocalDate today = LocalDate.now(), before = today.minusDays(2);
    private MainActivity main;

    /** Two saved orders, as finishing an order writes them: today's by anna, an earlier one by ben. */
    @Before
    public void savedOrders() throws Exception {
        new UserDownload(RuntimeEnvironment.getApplication(), "TAB-7Q2K-01") {
            @Override
            public void onPost() {
            }
        }.execute();
        // Three entries are awaited before the orders are written, so the cashier filter can offer
        // ben.
        waitFor(() -> db.allUsers1().size() == 3);
        save(1, today, "anna", "P001", 2);
        save(2, before, "ben", "P002", 1);
    }

    /**
     * The order id also serves as the line's rowId, and the order's unique id is "T1-" plus the
     * id; the time is 10:00 on the given day.
     */
    private void save(int id, LocalDate day, String user, String code, double qty) {
        db.addOrder(id, "", "0");
        db.finishOrder(id, "T1-" + id, day + " 10:00:00", user, day.toString(), "COM1", "Table 1", 1, "0");
        BucketItem line = new BucketItem();
        line.code = code;
        line.orderId = id;
        line.qty = qty;
        line.price = 2.5;
        line.rowId = id;
        db.addBucket(line);
        db.addSelectedTable(id, "T1-" + id, "Table 1");
    }

    /**
     * Sums the quantities over the order's lines; after the edit order 1 goes from 2 to 3.
     */
    private double quantity(int order) {
        double qty = 0;
        for (BucketItem line : db.getBucketItems(order)) qty += line.qty;
        return qty;
    }

    private RecyclerView history() {
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        // Idling lets the drawer click replace the content before the list is read and laid out.
        shadowOf(getMainLooper()).idle();
        return laidOut((RecyclerView) main.findViewById(R.id.recycle));
    }

    /** Opens the date dialog of the shown history and taps the earlier day, then today. */
    private Dialog pickBothDays() {
        main.findViewById(R.id.date_pick).performClick();
        Dialog dates = dialog();
        CalendarView calendar = dates.findViewById(R.id.calendarView);
        // The calendar's day listener is read by reflection from the view's delegate and called as
        // a tap would call it; CalendarView months are zero-based, hence the minus one.
        CalendarView.OnDateChangeListener tap = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        for (LocalDate day : new LocalDate[]{before, today}) {
            tap.onSelectedDayChange(calendar, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        }
        return dates;
    }

    @Test
    public void todaysOrdersOtherDatesACashierAnOrdersLinesAndAReprint() throws Exception {
        usePrinter();
        main = open();
        RecyclerView orders = history();
        // Only today's order shows before any dates are picked.
        assertEquals(1, orders.getAdapter().getItemCount());

        // both days, then ben's orders alone
        pickBothDays().findViewById(R.id.btn_apply_date).performClick();
        // With both days applied the list holds both orders.
        assertEquals(2, laidOut(orders).getAdapter().getItemCount());
        Dialog dates = pickBothDays();
        ((Spinner) dates.findViewById(R.id.selectCashier)).setSelection(2);
        // Spinner position 2 is ben here; idling lets the selection register before the dates are
        // applied.
        shadowOf(getMainLooper()).idle();
        dates.findViewById(R.id.btn_apply_date).performClick();
        // Only ben's earlier order remains.
        assertEquals(1, laidOut(orders).getAdapter().getItemCount());

        orders.getChildAt(0).findViewById(R.id.btn_view).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView lines = laidOut((RecyclerView) main.findViewById(R.id.recycle));
        // The order's only line is ben's P002.
        assertEquals("P002", ((TextView) lines.getChildAt(0).findViewById(R.id.txt2)).getText().toString());
        main.findViewById(R.id.btn_print).performClick();
        // The receipt sent to the printer names P002's product, Cheese Sandwich.
        waitFor(() -> printed.size() == 1);
        assertTrue(printed.get(0), printed.get(0).contains("Cheese Sandwich"));
    }

    @Test
    public void anOrderIsEditedSavedAgainAndCancelled() throws Exception {
        main = open();
        history().getChildAt(0).findViewById(R.id.btn_edit).performClick();
        shadowOf(getMainLooper()).idle();
        // Editing loads the saved order's lines into the cart with their quantities, here two.
        assertEquals(2, db.getTempItems().get(0).qty, 0);
        // Tapping Espresso adds one more P001 to the loaded line.
        tapProduct(main, "Espresso");
        main.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> dialog() != null && withText(dialog().getWindow().getDecorView(), "YES") != null);
        answer("YES");
        // The first frame the POS receives carries the edited order under its original unique id.
        String frame = PosTerminal.await(pos.orders, 1, 10000);
        assertTrue(frame, frame.contains("\"pCode\":\"P001\"") && frame.contains("\"uniqueId\":\"T1-1\""));
        // 2 + 1 = 3 once the resubmitted order is saved back to order 1.
        waitFor(() -> quantity(1) == 3);

        RecyclerView orders = history();
        View row = orders.getChildAt(0);
        row.findViewById(R.id.btn_cancel).performClick();
        answer("YES");
        // The cancel arrives as the second frame, marked cancel_order 1 and with the same unique
        // id.
        frame = PosTerminal.await(pos.orders, 2, 10000);
        assertTrue(frame, frame.contains("\"cancel_order\":1") && frame.contains("\"uniqueId\":\"T1-1\""));
        waitFor(() -> db.getSelectedOderList(today.toString(), today.toString()).get(0).cancel_order == 1);
    }

    @Test
    public void anOpenOrderBelowManyCancelledOnesCanStillBeEditedAndCancelled() {
        // Thirty-eight orders, ids 3 to 40, are finished on today's date and then cancelled, so
        // the list is long enough to scroll.
        for (int id = 3; id <= 40; id++) {
            db.addOrder(id, "", "0");
            db.finishOrder(id, "T1-" + id, today + " 11:00:00", "anna", today.toString(), "COM1", "", 1, "0");
            db.cancelOrder(id);
        }
        main = open();
        RecyclerView orders = history();
        // Scrolls far past the end; the last visible child must be the adapter's last position,
        // and its edit and cancel buttons must show.
        orders.scrollBy(0, 100000);
        View last = orders.getChildAt(orders.getChildCount() - 1);
        assertEquals(orders.getAdapter().getItemCount() - 1, orders.getChildAdapterPosition(last));
        assertTrue(last.findViewById(R.id.btn_edit).isShown());
        assertTrue(last.findViewById(R.id.btn_cancel).isShown());
    }

    // A saved order's own addons

    @Test
    public void aSavedOrdersAddonsCountInItsHistoryRow() throws Exception {
        Addon addon = new Addon();
        addon.code = "A01";
        addon.price = 0.5;
        addon.qty = 1;
        addon.lineNumber = 1;
        addon.orderID = 1;
        db.addOrderAddon(addon);
        main = open();
        // 2 x (2.50 + 0.50)
        TextView amount = history().getChildAt(0).findViewById(R.id.amount);
        // Only the end of the text is compared, so whatever comes before the amount does not
        // matter.
        assertTrue(amount.getText().toString(), amount.getText().toString().endsWith(" 6.00"));
    }
}
