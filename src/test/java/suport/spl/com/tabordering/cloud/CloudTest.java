package suport.spl.com.tabordering.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import backoffice.BackOffice;
import suport.spl.com.tabordering.jobs.AuthenticateSelect;
import suport.spl.com.tabordering.util.Database;
import suport.spl.com.tabordering.util.FreshDatabase;
import suport.spl.com.tabordering.util.Servicehandler1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-office replacement from its seed for each test, on the free port that the pom
 * names in the app's settings (outside Maven, on one it picks before Salesplay loads).
 */
public abstract class CloudTest {

    protected HttpServer server;
    protected Database db;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackOffice() throws Exception {
        String base = System.getProperty("tabordering.base_url");
        server = BackOffice.start(base == null ? 0 : Integer.parseInt(base.replaceAll(".*:(\\d+)/.*", "$1")), new File("stubs/backoffice"));
        System.setProperty("tabordering.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/modules");
        System.setProperty("tabordering.check_host", "127.0.0.1");
        db = new Database(RuntimeEnvironment.getApplication());
    }

    /** Opens a screen as the app would; it is destroyed after the test, so its timers and jobs end with it. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void stopBackOffice() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        FreshDatabase.release(db);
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

    /** The back office's reply to a download that the tablet with this key makes now: what it still holds for it. */
    protected String pending(String url, String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "download");
        params.put("key", key);
        return new Servicehandler1(RuntimeEnvironment.getApplication()).makeHttpRequest(url, 2, params);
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
