package suport.spl.com.tabordering.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.widget.TextView;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.fenrino.p25library.MSR;
import com.fenrino.p25library.MagneticCardRecord;
import com.fenrino.p25library.P25Session;
import com.fenrino.p25library.pockdata.PocketPos;
import com.fenravel.smartpos.sdk.smartcard.SmartCardManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.jobs.PrintTaskSPLHTest;
import suport.spl.com.tabordering.model.BucketItem;
import suport.spl.com.tabordering.model.ExternalPrinterAdapter;
import suport.spl.com.tabordering.model.Product;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
    private static final String MAC = "00:11:22:33:44:55";

    private Activity activity;
    private Database db;
    private PrintString printString;
    private boolean finished, reported;
    private String logo = "";
    private Bitmap qr;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        db = new Database(activity);
    }

    @After
    public void tearDown() throws Exception {
        FreshDatabase.release(db);
    }

    /** Order 7: two teas at 2.50, stored as a finished order. */
    private void storedOrder() {
        Product p = new Product();
        p.code = "P1";
        p.name = "Tea";
        p.price = 2.5;
        p.status = 1;
        p.taxCode = "";
        db.addProduct(p);
        db.addOrder(7, "T1", "0");
        BucketItem item = new BucketItem();
        item.code = "P1";
        item.name = "Tea";
        item.orderId = 7;
        item.qty = 2;
        item.price = 2.5;
        item.taxValue = 18;
        item.rowId = 1;
        db.addTemp(item, 0);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        db.finishOrder(7, "1-7", day + " 10:00:00", "waiter", day, "COM1", "T1", 0, "0");
        for (BucketItem line : db.getTempItems()) {
            db.addBucket(line);
        }
    }

    /** Adds a printer row and makes it the one enabled printer. */
    private void printer(String name, String type, String device, int paperSize) {
        db.addExternalPrinter(name, type, device, 0, "2024-01-01 10:00:00", "admin", paperSize, "");
        List<ExternalPrinterAdapter> rows = db.getAllExternalPrinters();
        db.updatePrinterEnable(rows.get(rows.size() - 1).getId(), 1);
    }

    /** Prints as Bucket and ChildFrag do, their MyPrintHandler included, until the job reports "finish". */
    private void print(String deviceType, ArrayList<String> text) throws InterruptedException {
        print(deviceType, text, false);
    }

    /** As print, and with firstReport until the job's first report, "finish" or not. */
    private void print(String deviceType, ArrayList<String> text, final boolean firstReport) throws InterruptedException {
        finished = reported = false;
        printString = new PrintString(activity, new TextView(activity), null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    printString.print();
                } else if (msg.what == 2) {
                    reported = true;
                    finished |= printString.getPrintFinish().equals("finish");
                }
            }
        }, deviceType, 1, text);
        printString.sethPath(logo);
        printString.setQrCode(qr);
        printString.configPrinter();
        for (long end = System.currentTimeMillis() + 20000; !finished && !(firstReport && reported) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void networkPrinterReceivesTheReceipt() throws Exception {
        storedOrder();
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        printer("OTHER1", "Network", "127.0.0.1:" + server.getLocalPort(), 0);
        ArrayList<String> receipt = new PrinterString(activity, 7, 0).getPrintString("OTHER1", 1);
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        Thread peer = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                    for (int b; (b = in.read()) != -1; ) {
                        got.write(b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        peer.start();

        print("OTHER1", receipt);
        peer.join(5000);
        server.close();

        assertTrue(finished);
        String bytes = got.toString("GBK");
        assertTrue(receipt.get(0).contains("Tablet ID :") && receipt.get(0).contains("Tea"));
        assertEquals("\u001B@" + String.join("", receipt) + "\u001Bd\u0004\u001DV\u0001", bytes);
    }

    @Test
    public void everyModelFinishesOnItsDevice() throws Exception {
        bondPrinters();
        UsbDevice usb = usbDevice(0x0416, 0x5011);
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);

        String[][] models = {{"SPLH10A", "", ""}, {"SPLH10B", "", ""}, {"SPLH15A", "", ""}, {"SPLH12A", "", ""},
                {"SPLH12B", "USB", ""}, {"SPLH10C", "", ""}, {"SPLH13AS", "", ""}, {"SPLH10D", "", ""},
                {"SGT-B58V", "Bluetooth", ""}, {"P10-005434-02", "Bluetooth", MAC}, {"XXZN16-25-0025", "Bluetooth", MAC},
                {"SPR-350IIOBE", "Bluetooth", MAC}, {"TM-T20II", "Bluetooth", "BT:" + MAC}, {"PDM-02", "Bluetooth", ""},
                {"OTHER2", "Bluetooth", MAC}, {"ZEBRA ZQ110", "USB", "USB:" + usb.getDeviceName()},
                {"WI-FI", "Wifi", "127.0.0.1"}, {"NW", "Network", "127.0.0.1"}};
        for (String[] model : models) {
            // Robolectric gives every device one shared socket: each job gets a fresh one
            ShadowBluetoothDevice.reset();
            printer(model[0], model[1], model[2], 0);
            print(model[0], new ArrayList<>(Arrays.asList("Walk " + model[0] + "\n")));
            assertTrue(model[0], finished);
        }
    }

    /** The P25, the SGT-B58V and a PDM-02 printer, paired and Bluetooth on. */
    private void bondPrinters() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        for (String[] named : new String[][]{{MAC, "P25"}, {"00:11:22:33:44:01", "SGT-B58V"}, {"00:11:22:33:44:02", "PDM-02 #1"}}) {
            BluetoothDevice device = adapter.getRemoteDevice(named[0]);
            ShadowBluetoothDevice shadow = Shadow.extract(device);
            shadow.setName(named[1]);
            shadow.setBondState(BluetoothDevice.BOND_BONDED);
            bonded.add(device);
        }
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /** A USB device with one bulk OUT endpoint. */
    private static UsbDevice usbDevice(int vendor, int product) {
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0, 0);
        configuration.setInterfaces(new Parcelable[]{printer});
        return new UsbDevice.Builder("/dev/bus/usb/001/00" + (product & 7), vendor, product, 0, 0, 0, "ZJ", "Printer", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    @Test
    public void smallModelsGetTheNarrowReceiptUnlessAPaperSizeIsSet() {
        storedOrder();
        printer("SPLH10A", "", "", 0);
        assertEquals(3, new PrinterString(activity, 7, 0).getPrintString("SPLH10A", 1).size());
        printer("SPLH10A", "", "", Utility.LARGE);
        assertEquals(1, new PrinterString(activity, 7, 0).getPrintString("SPLH10A", 1).size());
    }

    @Test
    public void narrowReceiptPrintsEveryPart() throws Exception {
        storedOrder();
        printer("SPLH10B", "", "", Utility.SMALL);
        ArrayList<String> receipt = new PrinterString(activity, 7, 0).getPrintString("SPLH10B", 1);
        cn.wintec.wtandroidjar.Printer.printed.reset();

        print("SPLH10B", receipt);

        assertTrue(finished);
        assertEquals(String.join("", receipt) + "\u001Bd\u0006\u001DV\u0001", cn.wintec.wtandroidjar.Printer.printed.toString("GBK"));
    }

    @Test
    public void narrowTotalsShowTheTaxAndFitTheirColumns() {
        storedOrder();
        db.addTax(1, "VAT", "10", 0, 1, 1, "", "");
        printer("SPLH10A", "", "", 0);
        List<String> receipt = new PrinterString(activity, 7, 0).getPrintString("SPLH10A", 1);
        String totals = receipt.get(receipt.size() - 1), currency = "(" + db.getCurrency() + ")";

        assertTrue(totals, totals.contains(String.format("%-20s%10s\n", activity.getString(R.string.print_inv_SUB_total_excl_si) + currency, "5.00")));
        assertTrue(totals, totals.contains(String.format("%-20s%10s\n", activity.getString(R.string.print_inv_total_tax_si) + currency, "0.90")));
    }

    @Test
    public void wideTotalsShowTheTaxWithoutARegistrationNumber() {
        storedOrder();
        db.addTax(1, "VAT", "10", 0, 1, 1, "", "");
        printer("OTHER1", "Network", "127.0.0.1", 0);
        String receipt = new PrinterString(activity, 7, 0).getPrintString("OTHER1", 1).get(0);
        String tax = activity.getString(R.string.print_inv_total_tax_si) + "(" + db.getCurrency() + ")";

        assertTrue(receipt, receipt.contains(String.format("%-30s%17s\n", tax, "0.90")));
    }

    @Test
    public void bixolonPrintsTheQrBeforeTheCutAndReportsAFailedConnect() throws Exception {
        bondPrinters();
        printer("SPR-350IIOBE", "Bluetooth", MAC, 0);
        qr = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        com.bixolon.printer.BixolonPrinter.printed.reset();
        print("SPR-350IIOBE", new ArrayList<>(Arrays.asList("Bill\n")));
        String sent = com.bixolon.printer.BixolonPrinter.printed.toString("ISO-8859-1");
        assertTrue(finished);
        assertTrue(sent, sent.contains("\u001Dv0") && sent.indexOf("\u001Dv0") < sent.indexOf("\u001DVB"));

        // no paired printer has the row's address
        qr = null;
        printer("SPR-350IIOBE", "Bluetooth", "00:11:22:33:44:66", 0);
        print("SPR-350IIOBE", new ArrayList<>(Arrays.asList("Bill\n")), true);
        assertTrue(reported && !finished);

        // no USB printer attached
        printer("SPR-350IIOBE", "USB", "", 0);
        print("SPR-350IIOBE", new ArrayList<>(Arrays.asList("Bill\n")), true);
        assertTrue(reported && !finished);

        // a network printer that took one bill is gone for the next
        ServerSocket server = new ServerSocket(9100, 1, InetAddress.getByName("127.0.0.1"));
        printer("SPR-350IIOBE", "Network", "127.0.0.1", 0);
        print("SPR-350IIOBE", new ArrayList<>(Arrays.asList("Bill 1\n")));
        assertTrue(finished);
        server.close();
        print("SPR-350IIOBE", new ArrayList<>(Arrays.asList("Bill 2\n")), true);
        assertTrue(reported && !finished);
    }

    @Test
    public void usbPrinterWithoutPaperSaysSo() throws Exception {
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usbDevice(0x0416, 0x5011), true);
        printer("SPLH12B", "USB", "", 0);
        com.zj.usbsdk.UsbController.status = 0x38;
        try {
            print("SPLH12B", new ArrayList<>(Arrays.asList("Bill\n")), true);
        } finally {
            com.zj.usbsdk.UsbController.status = 0;
        }
        assertTrue(reported && !finished);
        assertTrue(ShadowToast.showedToast("The printer has no paper"));
    }

    @Test
    public void aMissingLogoLeavesTheReceiptToPrint() throws Exception {
        printer("SPLH10C", "", "", 0);
        logo = new File(activity.getFilesDir(), "logo.png").getPath();
        print("SPLH10C", new ArrayList<>(Arrays.asList("Bill\n")));
        assertTrue(finished);
    }

    @Test
    public void rtPrinterConnectsOnceBluetoothIsTurnedOn() throws Exception {
        // as on a fresh start: no adapter looked up, the driver not connected
        PrintTaskSPLHTest.mBluetoothAdapter = null;
        new BluetoothPrintDriver(activity, new Handler()).stop();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        printer("SGT-B58V", "Bluetooth", "", 0);
        print("SGT-B58V", new ArrayList<>(Arrays.asList("Bill 1\n")), true);
        assertTrue(reported && !finished);

        bondPrinters();
        print("SGT-B58V", new ArrayList<>(Arrays.asList("Bill 2\n")));
        assertTrue(finished);
    }

    @Test
    public void nwTicketsInARowBothArrive() throws Exception {
        final ServerSocket server = new ServerSocket(9100, 2, InetAddress.getByName("127.0.0.1"));
        printer("NW", "Network", "127.0.0.1", 0);
        final List<String> got = new ArrayList<>();
        Thread peer = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 2; i++) {
                    try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                        s.setSoTimeout(10000);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        for (int b; (b = in.read()) != -1; ) {
                            bytes.write(b);
                        }
                        got.add(bytes.toString("GBK"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        peer.start();

        print("NW", new ArrayList<>(Arrays.asList("Ticket 1\n")));
        print("NW", new ArrayList<>(Arrays.asList("Ticket 2\n")));
        peer.join(10000);
        server.close();

        assertEquals(Arrays.asList("Ticket 1\n\u001DVBZ", "Ticket 2\n\u001DVBZ"), got);
    }

    @Test
    public void secondDotMatrixJobFinishesOnItsOwnHandler() throws Exception {
        bondPrinters();
        printer("PDM-02", "Bluetooth", "", 0);
        for (int job = 1; job <= 2; job++) {
            print("PDM-02", new ArrayList<>(Arrays.asList("Job " + job + "\n")));
            assertTrue("job " + job, finished);
        }
    }

    @Test
    public void smartCardPowerOffLeavesNoAtr() throws Exception {
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usbDevice(0x058F, 0x9540), true);
        SmartCardManager card = SmartCardManager.getInstance();
        try {
            assertEquals(1, card.init(activity));
            card.powerOn();
            assertNotNull(card.getATR());
            assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, card.sendAPDU(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}));
            card.powerOff();
            assertNull(card.getATR());
        } finally {
            card.deinit();
        }
    }

    @Test
    public void alignmentPadsToTheWidthAndWrapsLongerText() {
        assertEquals("ab   ", new StringAlignUtils(5, StringAlignUtils.Alignment.LEFT).format("ab"));
        assertEquals(" ab  ", new StringAlignUtils(5, StringAlignUtils.Alignment.CENTER).format("ab"));
        assertEquals("   ab", new StringAlignUtils(5, StringAlignUtils.Alignment.RIGHT).format("ab"));
        assertEquals("abcde", new StringAlignUtils(5, StringAlignUtils.Alignment.CENTER).format("abcde"));
        assertEquals("abcde\n fg  ", new StringAlignUtils(5, StringAlignUtils.Alignment.CENTER).format("abcdefg"));
    }

    @Test
    public void cardReadIsParsedFromTheP25Reply() throws Exception {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        P25Session session = P25Session.getInstance();
        assertTrue(session.connect(socket));
        MSR msr = new MSR();
        final MagneticCardRecord[] read = new MagneticCardRecord[1];
        final CountDownLatch latch = new CountDownLatch(1);
        session.setMagneticCardResponseListener(new P25Session.MagneticCardResponseListener() {
            @Override
            public void onReadPlainTextCardRecord(MagneticCardRecord record) {
                read[0] = record;
                latch.countDown();
            }

            @Override
            public void onReadFailedResponse() {
            }

            @Override
            public void onReadEncryptedCardRecord(MagneticCardRecord record) {
            }
        });

        assertTrue(msr.readMagneticCard(10));
        byte[] tracks = "10015B4111^DOE/JOHN^20022;4111111111111111=2512".getBytes("US-ASCII");
        ((ShadowBluetoothSocket) Shadow.extract(socket)).getInputStreamFeeder().write(PocketPos.FramePack((byte) 0x48, tracks, 0, tracks.length));

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("DOE/JOHN", read[0].cardHolderName);
        assertEquals("4111111111111111", read[0].cardNumber);
        assertEquals("2512", read[0].expireDate);
    }
}
