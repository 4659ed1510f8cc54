package suport.spl.com.tabordering.cloud;

import android.os.Build;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backoffice.BackOffice;
import suport.spl.com.tabordering.jobs.AuthenticateSelect;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.DatabaseManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-office replacement from its seed for each test, on the free port that the pom
 * names in the app's settings (outside Maven, on one it picks before Salesplay loads).
 */
public abstract class CloudTest {

    protected HttpServer server;
    protected Database db;

    @Before
    public void startBackOffice() throws Exception {
        String base = System.getProperty("tabordering.base_url");
        server = BackOffice.start(base == null ? 0 : Integer.parseInt(base.replaceAll(".*:(\\d+)/.*", "$1")), new File("stubs/backoffice"));
        System.setProperty("tabordering.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/modules");
        System.setProperty("tabordering.check_host", "127.0.0.1");
        db = new Database(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackOffice() throws Exception {
        server.stop(0);
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db.close();
    }

    /** Registers the tablet with the seed's PIN through the app's registration job and stores its keys as Registration does. */
    protected void register() throws Exception {
        new AuthenticateSelect(RuntimeEnvironment.getApplication(), "4321", "a1", "15", "15", Build.MODEL, Build.BRAND, Build.DEVICE, "10.1") {
            @Override
            public void loginauth(String key, String masterKey, String tabId, String locationId) {
                db.addTerminals(key, Build.MODEL, masterKey, "", tabId, "No", locationId);
            }

            @Override
            public void error(String msg) {
            }

            @Override
            public void somthingWentWrong() {
            }
        }.execute();
        waitFor(() -> !db.getTabKey().isEmpty());
    }

    /** Runs the main looper until the condition holds (the jobs' HTTP calls run on background threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
