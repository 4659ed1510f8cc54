package suport.spl.com.tabordering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import posterminal.PosTerminal;
import suport.spl.com.tabordering.activity.LoginUser;
import suport.spl.com.tabordering.activity.Registration;
import suport.spl.com.tabordering.activity.SplashScreen;
import suport.spl.com.tabordering.cloud.CloudTest;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README, "Run"): the app from SplashScreen, with the back-office replacement and the
 * POS stand-in on 127.0.0.1. It registers with the seed's PIN on the keypad, logs in as the seed's
 * first user and writes a PNG of each screen to target/screens/, the order screen also in landscape. Its name keeps it out of the
 * test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h960dp-port-mdpi")
public class StartApp extends CloudTest {

    @Test
    public void start() throws Exception {
        PosTerminal pos = new PosTerminal().start();
        Activity splash = open(SplashScreen.class, null);
        png(splash, "1-splash");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        final Activity registration = next(splash, Registration.class);
        png(registration, "2-registration");
        // the code field has the focus the keypad writes into (Robolectric keeps it apart from the view tree)
        shadowOf(registration).setCurrentFocus(registration.findViewById(R.id.et_varifycode));
        for (int key : new int[]{R.id.four, R.id.three, R.id.two, R.id.one}) {
            registration.findViewById(key).performClick();
        }
        waitFor(() -> shadowOf(registration).peekNextStartedActivity() != null);

        final Activity login = next(registration, LoginUser.class);
        png(login, "3-login");
        ((EditText) login.findViewById(R.id.edt_password)).setText("1111");
        login.findViewById(R.id.email_sign_in_button).performClick();

        Activity main = next(login, MainActivity.class);
        png(main, "4-order-screen");
        // and on a tablet held in landscape
        RuntimeEnvironment.setQualifiers("w960dp-h600dp-land-mdpi");
        png(open(MainActivity.class, null), "5-order-screen-landscape");
        pos.stop();
    }

    private Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("opened " + intent.getComponent() + ", not " + expected.getName());
        }
        return open(expected, intent);
    }

    private void png(Activity activity, String name) throws IOException {
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png"));
    }
}
