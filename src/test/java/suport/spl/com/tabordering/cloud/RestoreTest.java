/*
 * Opens the restore screen from the main screen's drawer (item 3), waits for the single backup the
 * back office lists and presses its restore button. The progress text turning "OK" marks the end
 * of a restore whether it worked or not, and the message field tells the two apart. The first test
 * shows a restore replacing a local-only product with exactly the backup's two products and
 * prices. The second restores without the storage permission, then shows that with the server
 * stopped a failed download keeps the database, and that reopening the screen finds no backup.
 */
package suport.spl.com.tabordering.cloud;

import android.Manifest;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import suport.spl.com.tabordering.MainActivity;
import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.model.Product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The restore screen lists the back office's backups and restores the chosen one over the database. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest extends CloudTest {

    @Test
    public void restoreReplacesTheDatabasesContents() throws Exception {
        register();
        Product local = new Product();
        local.code = "P777";
        local.name = "Local only";
        local.status = 1;
        // P777 exists only locally, so its absence afterwards shows the restore replaces the
        // contents rather than merging them.
        db.addProduct(local);
        // Granted here only; the second test restores without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, null);
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);

        waitFor(() -> main.findViewById(R.id.listview) != null && ((ListView) main.findViewById(R.id.listview)).getCount() == 1);
        ListView backups = main.findViewById(R.id.listview);
        // The adapter builds a new row for position 0, and its restore button's click starts the
        // download and restore.
        backups.getAdapter().getView(0, null, backups).findViewById(R.id.btnRestore).performClick();
        final TextView progress = main.findViewById(R.id.tv);
        waitFor(() -> "OK".equals(progress.getText().toString()));

        assertEquals(main.getString(R.string.restore_msg_success), ((TextView) main.findViewById(R.id.tvMsg)).getText().toString());
        List<String> products = new ArrayList<>();
        for (Product p : db.getAllProducts()) {
            products.add(p.code + " " + p.price);
        }
        // Each entry is the code, a space and the price as a double, so the backup's two products
        // read "P001 2.4" and "P010 1.9".
        assertEquals("[P001 2.4, P010 1.9]", products.toString());
    }

    /** Without the storage permission (never granted on scoped storage); with the back office gone, nothing is restored. */
    @Test
    public void aRestoreNeedsNoStoragePermissionAndAFailedDownloadKeepsTheDatabase() throws Exception {
        register();
        MainActivity main = open(MainActivity.class, null);
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
        waitFor(() -> main.findViewById(R.id.listview) != null && ((ListView) main.findViewById(R.id.listview)).getCount() == 1);
        ListView backups = main.findViewById(R.id.listview);
        final TextView progress = main.findViewById(R.id.tv);
        final TextView message = main.findViewById(R.id.tvMsg);
        backups.getAdapter().getView(0, null, backups).findViewById(R.id.btnRestore).performClick();
        waitFor(() -> "OK".equals(progress.getText().toString()));
        assertEquals(main.getString(R.string.restore_msg_success), message.getText().toString());

        Product local = new Product();
        local.code = "P777";
        local.name = "Local only";
        local.status = 1;
        // After the first restore the database holds the backup's two products; this local row
        // makes three.
        db.addProduct(local);
        // the network drops before the next restore
        server.stop(0);
        // Back leaves the progress view for the backup list captured earlier, where the second
        // restore is started.
        main.findViewById(R.id.btn_back).performClick();
        backups.getAdapter().getView(0, null, backups).findViewById(R.id.btnRestore).performClick();
        waitFor(() -> "OK".equals(progress.getText().toString()));
        assertEquals(main.getString(R.string.restore_msg_fail), message.getText().toString());
        // The failed download left the two restored products plus P777, 2 + 1 = 3.
        assertEquals(3, db.getAllProducts().size());

        // opened again, it says that it found no backup
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
        waitFor(() -> main.getString(R.string.restore_not_found).equals(((TextView) main.findViewById(R.id.tvError)).getText().toString()));
    }
}
