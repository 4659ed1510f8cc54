package suport.spl.com.tabordering;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

import posterminal.PosTerminal;
import suport.spl.com.tabordering.adpter.MultiSelectionSpinner;
import suport.spl.com.tabordering.barcode_zwing.ZXingScannerView;
import suport.spl.com.tabordering.cloud.CloudTest;
import suport.spl.com.tabordering.fragment.Bucket;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The link with the POS terminal stand-in, the KOT dialog and the camera scanner on the order screen. */
@RunWith(RobolectricTestRunner.class)
public class PosLinkTest extends CloudTest {

    private PosTerminal pos;

    @Before
    public void startPos() throws IOException {
        pos = new PosTerminal().start();
        db.addTerminals("TAB-7Q2K-01", "model", "POS-M4X9-01", "2024-01-01 10:00:00", "T1", "No", "1");
        db.updateTerminalIpAddress("127.0.0.1");
        Product p = new Product();
        p.code = "P002";
        p.name = "Cheese Sandwich";
        p.catergory = "Food";
        p.price = 4.0;
        p.barCode = "4006381333931";
        p.kotType = 1;
        p.status = 1;
        db.addProduct(p);
        db.addKotTarget(1, "1", "Kitchen", 1, "WI-FI", "127.0.0.1", "", "2024-01-05 09:00:00", 1);
        db.addTableNotes("No sugar", 1);
    }

    @After
    public void stopPos() throws IOException {
        pos.stop();
    }

    private Bucket bucket(MainActivity main) {
        return (Bucket) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void finishedOrderAndStockFramesLandInTheDatabase() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        db.finishOrder(1, "T1-1", "2024-01-01 10:00:00", "anna", "2024-01-01", "COM1", "", 1, "0");
        waitFor(() -> {
            try {
                PosTerminal.sendFinishedOrder("127.0.0.1", "T1-1", "", 1, 0);
                return true;
            } catch (IOException e) {
                return false; // the listener is still binding
            }
        });
        waitFor(() -> db.getSelectedOderList("2024-01-01", "2024-01-01").get(0).finish_order == 1);

        waitFor(() -> {
            try {
                PosTerminal.sendStock("127.0.0.1", "P002", 7.0, 1);
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        waitFor(() -> db.getInhandQty("P002") == 7.0);
    }

    @Test
    public void aKotOrderGoesThroughTheKotDialogToThePos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bucket(main).addItemViaBarcode("4006381333931");
        main.findViewById(R.id.btn_submit).performClick();

        Dialog kot = ShadowDialog.getLatestDialog();
        RecyclerView lines = kot.findViewById(R.id.kot_list);
        lines.measure(0, 0);
        lines.layout(0, 0, 800, 800);
        MultiSelectionSpinner notes = lines.getChildAt(0).findViewById(R.id.spinner2);
        notes.performClick();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        choices.performItemClick(null, 0, 0);
        kot.findViewById(R.id.kot_confirm).performClick();

        String frame = PosTerminal.await(pos.orders, 1, 10000);
        assertNotNull(frame);
        assertTrue(frame, frame.contains("\"pCode\":\"P002\"") && frame.contains("\"isKOT\":1")
                && frame.contains("\"kotNote\":\"No sugar\"") && frame.contains("\"uniqueId\":\"T1-1\""));
        // the first order is saved under its own id once the POS has it
        waitFor(() -> db.getBucketItems(1).size() == 1);
        assertEquals("No sugar", db.getBucketKotNotes(1, db.getBucketItems(1).get(0).rowId));
    }

    @Test
    public void theCameraDecodesABarcodeIntoTheOrder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.barCodeOpen).performClick();
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) main.findViewById(R.id.content_frame)).getChildAt(0);
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // a camera frame (NV21) showing the product's EAN-13 code
        BitMatrix code = new MultiFormatWriter().encode("4006381333931", BarcodeFormat.EAN_13, size.width, size.height / 2);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            int x = i % size.width, y = i / size.width - size.height / 4;
            frame[i] = (byte) (i >= size.width * size.height ? 128 : y >= 0 && y < code.getHeight() && code.get(x, y) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);

        List<BucketItem> items = db.getTempItems();
        assertEquals(1, items.size());
        assertEquals("P002", items.get(0).code);
    }
}
