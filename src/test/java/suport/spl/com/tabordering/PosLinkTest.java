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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;

import posterminal.PosTerminal;
import suport.spl.com.tabordering.adpter.MultiSelectionSpinner;
import suport.spl.com.tabordering.barcode_zwing.ZXingScannerView;
import suport.spl.com.tabordering.cloud.CloudTest;
import suport.spl.com.tabordering.fragment.Bucket;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.Order;
import suport.spl.com.tabordering.model.Product;
import suport.spl.com.tabordering.util.SendLocalOrder;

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
        open(MainActivity.class, null);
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

    /** A connection that drops before its frame stops neither listener, and the tablet hangs up after each frame. */
    @Test
    public void listenersOutliveADroppedConnectionAndKeepBackToBackFrames() throws Exception {
        open(MainActivity.class, null);
        db.finishOrder(1, "T1-1", "2024-01-01 10:00:00", "anna", "2024-01-01", "COM1", "", 1, "0");
        db.addOrder(2, "", "2024-01-01 10:05:00");
        db.finishOrder(2, "T1-2", "2024-01-01 10:05:00", "anna", "2024-01-01", "COM1", "", 1, "0");
        for (final int port : new int[]{PosTerminal.FINISH_PORT, PosTerminal.STOCK_PORT}) {
            waitFor(() -> {
                try {
                    new Socket("127.0.0.1", port).close();
                    return true;
                } catch (IOException e) {
                    return false; // the listener is still binding
                }
            });
        }
        // the main thread runs no posted write until the second frame of each pair has been read
        PosTerminal.sendFinishedOrder("127.0.0.1", "T1-1", "", 1, 0);
        sendAndAwaitHangUp(PosTerminal.FINISH_PORT, "[{\"kotNumber\":\"\",\"uniqueId\":\"T1-2\",\"targetId\":\"\",\"isFinished\":1,\"isCancel\":0}]");
        PosTerminal.sendStock("127.0.0.1", "P002", 7.0, 1);
        sendAndAwaitHangUp(PosTerminal.STOCK_PORT, "{\"productCode\":\"P003\",\"inHandQty\":2.0,\"isStockControlOn\":1}");
        waitFor(() -> db.getInhandQty("P002") == 7.0 && db.getInhandQty("P003") == 2.0);
        List<Order> orders = db.getSelectedOderList("2024-01-01", "2024-01-01");
        assertEquals(1, orders.get(0).finish_order);
        assertEquals(1, orders.get(1).finish_order);
    }

    private static void sendAndAwaitHangUp(int port, String json) throws IOException {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            new DataOutputStream(socket.getOutputStream()).writeUTF(json);
            socket.setSoTimeout(5000);
            assertEquals(-1, socket.getInputStream().read());
        }
    }

    @Test
    public void aLocalOrderCarriesEachItemsUnitPrice() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        bucket(main).addItemViaBarcode("4006381333931");
        new SendLocalOrder(main, 0) {
            @Override
            public void printOrder() {
            }

            @Override
            public void orderCreationSuccess() {
            }
        }.sendOrder();

        String frame = PosTerminal.await(pos.orders, 1, 10000);
        assertNotNull(frame);
        JSONObject item = new JSONObject(frame).getJSONObject("result").getJSONArray("items").getJSONObject(0);
        assertEquals(1.0, item.getDouble("qty"), 0);
        assertEquals(4.0, item.getDouble("unitPrice"), 0);
    }

    @Test
    public void aKotOrderGoesThroughTheKotDialogToThePos() throws Exception {
        MainActivity main = open(MainActivity.class, null);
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
        MainActivity main = open(MainActivity.class, null);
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
