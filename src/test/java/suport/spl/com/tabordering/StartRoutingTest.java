package suport.spl.com.tabordering;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import suport.spl.com.tabordering.activity.LoginUser;
import suport.spl.com.tabordering.activity.Registration;
import suport.spl.com.tabordering.activity.SplashScreen;
import suport.spl.com.tabordering.cloud.CloudTest;
import suport.spl.com.tabordering.util.SharedPref;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Where SplashScreen sends the tablet, and the login that opens the order screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest extends CloudTest {

    private Intent routeFromSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    private void registered(String... users) {
        db.addTerminals("TAB-1", "model", "POS-1", "2024-01-01 10:00:00", "T1", "No", "1");
        for (String user : users) {
            db.insertusers(user, user + "-pw", user, 1);
        }
    }

    @Test
    public void withoutATerminalTheTabletRegisters() {
        assertEquals(Registration.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void withOneUserTheOrderScreenOpens() {
        registered("anna");
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void withTwoUsersTheChosenUserLogsIn() {
        registered("anna", "ben");
        Intent login = routeFromSplash();
        assertEquals(LoginUser.class.getName(), login.getComponent().getClassName());

        LoginUser loginUser = Robolectric.buildActivity(LoginUser.class, login).setup().get();
        ((Spinner) loginUser.findViewById(R.id.spinner1)).setSelection(1);
        EditText password = loginUser.findViewById(R.id.edt_password);
        Button signIn = loginUser.findViewById(R.id.email_sign_in_button);
        password.setText("anna-pw");
        signIn.performClick();
        assertNull(shadowOf(loginUser).getNextStartedActivity());
        assertFalse(loginUser.isFinishing());

        password.setText("ben-pw");
        signIn.performClick();
        Intent main = shadowOf(loginUser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals("ben", SharedPref.getUser(RuntimeEnvironment.getApplication()));
    }
}
