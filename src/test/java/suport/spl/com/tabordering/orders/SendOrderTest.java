/*
 * Robolectric tests drive MainActivity through the OrderTest helpers. A sent order is checked in
 * the POS frame, the saved bucket line, the printed receipt and the next open order. An order over
 * stock must be cut back and nothing sent. The settings screen must keep a valid POS address and
 * toggle the online stock check.
 */
package suport.spl.com.tabordering.orders;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import posterminal.PosTerminal;
import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.util.SharedPref;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending the order (the stock check, the POS, the saved order, the receipt) and its settings. */
@RunWith(RobolectricTestRunner.class)
public class SendOrderTest extends OrderTest {

    @Test
    public void anOrderGoesToThePosIsSavedPrintedAndANewOneOpens() throws Exception {
        usePrinter();
        MainActivity main = open();
        tapProduct(main, "Espresso");
        main.findViewById(R.id.btn_submit).performClick();
        // Espresso's stock is checked with the back office (40 in hand) before the order is confirmed
        waitFor(() -> dialog() != null && withText(dialog().getWindow().getDecorView(), "YES") != null);
        answer("YES");

        // The frame is matched as text on the product code and the unique id, so the order of the
        // JSON fields does not matter.
        String frame = PosTerminal.await(pos.orders, 1, 10000);
        assertTrue(frame, frame.contains("\"pCode\":\"P001\"") && frame.contains("\"uniqueId\":\"T1-1\""));
        // Saving and printing finish separately after the POS gets the frame, so each is waited
        // for on its own.
        waitFor(() -> db.getBucketItems(1).size() == 1);
        waitFor(() -> printed.size() == 1);
        assertTrue(printed.get(0), printed.get(0).contains("Espresso"));
        // The editable order id moving on to 2 and the empty temp table show that a new order was
        // opened.
        assertEquals(2, db.getIsEditOrderId());
        assertEquals(0, db.getTempItems().size());
    }

    @Test
    public void shortStockCutsTheLineBackAndSendsNothing() throws Exception {
        MainActivity main = open();
        tapProduct(main, "Espresso");
        // The line asks for 41 while 40 are in hand, so the stock check must cut it to 40, mark
        // stockNotAvailable as 1 and send nothing.
        db.updateQty(db.getTempItems().get(0).id, "41");
        main.findViewById(R.id.btn_submit).performClick();
        // The stock check answers asynchronously, so the test polls until the quantity changes.
        waitFor(() -> db.getTempItems().get(0).qty == 40);
        BucketItem line = db.getTempItems().get(0);
        assertEquals(1, line.stockNotAvailable);
        assertEquals(0, pos.orders.size());
    }

    @Test
    public void settingsKeepThePosAddressAndTheStockCheckSwitch() {
        MainActivity main = open();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        shadowOf(getMainLooper()).idle();
        EditText address = main.findViewById(R.id.edt_ip);
        assertEquals("127.0.0.1", address.getText().toString());
        address.setText("127.0.0.2");
        main.findViewById(R.id.save_ip).performClick();
        assertEquals("127.0.0.2", db.getIpaddressTerminaltable());
        // A three-part address is refused: the stored value stays 127.0.0.2.
        address.setText("127.0.0");
        main.findViewById(R.id.save_ip).performClick();
        assertEquals("127.0.0.2", db.getIpaddressTerminaltable());

        main.findViewById(R.id.online_stock_check).performClick();
        // A single click leaves the setting off, so in this setup it starts on.
        assertFalse(SharedPref.getOnlineStockCheck(main));
    }
}
