/*
 * Tests that open the order screen extend this base, which sets the tablet up before each test.
 * Setup starts a PosTerminal and registers the tablet. It points the stored terminal address at
 * this machine, downloads the catalogue and waits until three products are stored. It then opens a
 * loopback server socket whose listener thread records the bytes of each connection in printed.
 * The helpers open MainActivity, find views by their text, tap product cards and answer the latest
 * dialog, and each one idles the main looper so posted work has run before the test looks.
 */
package suport.spl.com.tabordering.orders;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import posterminal.PosTerminal;
import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.cloud.CloudTest;
import suport.spl.com.tabordering.fragment.Bucket;
import suport.spl.com.tabordering.util.Utility;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order screen as a registered tablet shows it: the catalogue downloaded from the back-office
 * replacement, the POS stand-in listening and a network printer whose bytes are kept.
 */
public abstract class OrderTest extends CloudTest {

    protected PosTerminal pos;
    /**
     * The listener thread adds to this list while the test thread polls it through waitFor, so it
     * has to be synchronized.
     */
    protected final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
    private ServerSocket printer;

    @Before
    public void registeredTablet() throws Exception {
        pos = new PosTerminal().start();
        register();
        // Orders the app sends go to this machine, where pos was started above.
        db.updateTerminalIpAddress("127.0.0.1");
        new Bucket.SubDownloadProduct(RuntimeEnvironment.getApplication(), "TAB-7Q2K-01", "Admin", false, Utility.REGISTRATION).execute();
        // The download runs asynchronously through execute, so the test waits for the three
        // products, Espresso among them, before any test taps a card.
        waitFor(() -> db.getAllProducts().size() == 3);
        printer = new ServerSocket();
        // Port 0 lets the system pick a free port, and usePrinter reads it back with getLocalPort.
        printer.bind(new InetSocketAddress("127.0.0.1", 0));
        Thread listener = new Thread(() -> {
            // Each accepted connection is read until the sender closes it (read returns -1) and
            // becomes one entry of printed. ISO-8859-1 maps every byte to exactly one char, so no
            // byte is lost or merged.
            while (!printer.isClosed()) {
                try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    for (int b; (b = in.read()) != -1; ) bytes.write(b);
                    printed.add(bytes.toString("ISO-8859-1"));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // As a daemon, a listener still blocked in accept does not keep the JVM alive.
        listener.setDaemon(true);
        listener.start();
    }

    @After
    public void stopPeers() throws Exception {
        pos.stop();
        // Closing the socket makes the blocked accept throw, and the loop then sees isClosed and
        // ends.
        printer.close();
    }

    protected void usePrinter() {
        // Only tests that call this have a printer row pointing at the listener, so only their
        // receipts land in printed.
        db.addExternalPrinter("OTHER1", "Network", "127.0.0.1:" + printer.getLocalPort(), 1, "2024-01-01 10:00:00", "", 1, "");
    }

    protected MainActivity open() {
        MainActivity main = open(MainActivity.class, null);
        // Idling lets the fragment transactions and posted work of startup finish before the
        // caller looks up views.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    protected Bucket bucket(MainActivity main) {
        // The cast fails if a fragment other than Bucket is in container_body.
        return (Bucket) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Lays the view out on a tablet-sized area, so lists bind their rows. */
    protected static <T extends View> T laidOut(T view) {
        // A RecyclerView creates its rows only after it is measured and laid out, so card calls
        // this before it scans the children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1200, 1900);
        return view;
    }

    /** The first view under root that shows the text. */
    protected static View withText(View root, String text) {
        // The search is depth-first and pre-order and needs an exact match of the whole text. It
        // returns null when nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The image of the product card that shows the name in the order screen's grid. */
    protected View card(MainActivity main, String name) {
        RecyclerView grid = laidOut((RecyclerView) main.findViewById(R.id.itemList));
        // Only rows the layout created are searched, so a card that falls beyond the 1900-pixel
        // height would end in the AssertionError.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (withText(grid.getChildAt(i), name) != null) {
                // The click target is the row's img view, not the row itself.
                return grid.getChildAt(i).findViewById(R.id.img);
            }
        }
        throw new AssertionError("no card " + name);
    }

    protected void tapProduct(MainActivity main, String name) {
        card(main, name).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static Dialog dialog() {
        shadowOf(getMainLooper()).idle();
        // The result is null if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button of the latest dialog that shows the text (FancyAlertDialog's YES / NO). */
    protected static void answer(String text) {
        // A dialog showing this text must be present, otherwise withText returns null and the
        // click throws.
        withText(dialog().getWindow().getDecorView(), text).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
