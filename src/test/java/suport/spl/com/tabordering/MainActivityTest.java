package suport.spl.com.tabordering;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import suport.spl.com.tabordering.cloud.CloudTest;
import suport.spl.com.tabordering.fragment.Bucket;
import suport.spl.com.tabordering.fragment.ParentFrag;
import suport.spl.com.tabordering.fragment.RestoretFragment;
import suport.spl.com.tabordering.fragment.Settings;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order screen: its fragments, its drawer and the printer dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends CloudTest {

    private MainActivity open() {
        db.addTerminals("TAB-7Q2K-01", "model", "POS-M4X9-01", "2024-01-01 10:00:00", "T1", "No", "1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown(MainActivity main) {
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void opensOnBucketAndTheDrawerOpensTheOtherScreens() {
        MainActivity main = open();
        assertTrue(shown(main) instanceof Bucket);
        ListView drawer = main.findViewById(R.id.left_drawer);
        Class<?>[] screens = {Bucket.class, ParentFrag.class, Settings.class, RestoretFragment.class};
        for (int i = 3; i >= 0; i--) {
            drawer.performItemClick(null, i, i);
            assertEquals(screens[i], shown(main).getClass());
        }
    }

    @Test
    public void thePrinterDialogAddsEnablesAndRemovesPrinters() {
        MainActivity main = open();
        main.getPrinterButton(main).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.printer_model)).setSelection(0);
        ((Spinner) dialog.findViewById(R.id.printer_connection)).setSelection(0);
        ((Spinner) dialog.findViewById(R.id.printer_paper)).setSelection(0);
        ((EditText) dialog.findViewById(R.id.printer_address)).setText("127.0.0.1");
        dialog.findViewById(R.id.printer_add).performClick();
        ((Spinner) dialog.findViewById(R.id.printer_model)).setSelection(2);
        ((EditText) dialog.findViewById(R.id.printer_address)).setText("TCP:127.0.0.2");
        dialog.findViewById(R.id.printer_add).performClick();

        // the printer added last is the one in use
        ExternalPrinterAdapter enabled = db.getExternalPrinter(true);
        assertEquals("TM-T20II", enabled.getPrinter_name());
        assertEquals(2, db.getAllExternalPrinters().size());

        ListView list = dialog.findViewById(R.id.printer_list);
        list.performItemClick(null, 0, 0);
        enabled = db.getExternalPrinter(true);
        assertEquals("OTHER1", enabled.getPrinter_name());
        assertEquals("Network", enabled.getPrinter_type());
        assertEquals("127.0.0.1", enabled.getDevice());
        assertEquals(1, enabled.getPaperSize());

        dialog.findViewById(R.id.printer_remove).performClick();
        List<ExternalPrinterAdapter> left = db.getAllExternalPrinters();
        assertEquals(1, left.size());
        assertEquals("TM-T20II", left.get(0).getPrinter_name());
    }
}
