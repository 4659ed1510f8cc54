/*
 * Types a PIN into the registration screen's code field and follows what the back office's answer
 * does to the screen and the database. The seed's PIN stores the terminal keys, the POS address,
 * the users, catalogue, customers and profile, then moves on to the login. A wrong PIN and a
 * stopped back office each end in a toast, with no tab key stored.
 */
package suport.spl.com.tabordering.cloud;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import suport.spl.com.tabordering.R;
import suport.spl.com.tabordering.Salesplay;
import suport.spl.com.tabordering.activity.LoginUser;
import suport.spl.com.tabordering.activity.Registration;
import suport.spl.com.tabordering.model.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PIN typed on the registration keypad registers the tablet with the back office. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends CloudTest {

    /**
     * Appends the digits to the code field one by one instead of pressing keypad buttons; typing
     * the full code alone starts the registration.
     */
    private Registration typePin(String pin) {
        Registration activity = open(Registration.class, null);
        EditText code = activity.findViewById(R.id.et_varifycode);
        for (char digit : pin.toCharArray()) {
            code.append(String.valueOf(digit));
        }
        return activity;
    }

    @Test
    public void seedPinRegistersAndDownloadsTheTabletsData() throws Exception {
        final Registration activity = typePin("4321");
        // Both the started screen and a downloaded customer are awaited, so the asserts on stored
        // data that follow do not run ahead of the downloads.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && db.getCustomersIsExists("CUS001"));

        // two users: the next screen is the login
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginUser.class.getName(), next.getComponent().getClassName());
        Terminal terminal = db.getTerminal();
        assertEquals("TAB-7Q2K-01", terminal.tabKey);
        assertEquals("POS-M4X9-01", terminal.masterKey);
        assertEquals("T1", terminal.tabId);
        assertEquals("127.0.0.1", db.getIpaddressTerminaltable());
        assertEquals(Arrays.asList("anna", "ben"), db.allUsers());
        assertEquals(3, db.getAllProducts().size());
        assertEquals("Corner Cafe", db.getProfileData().name);
        // the catalogue's confirm (sent with no removal ids) reached the server: nothing is pending
        waitFor(() -> pending(Salesplay.productDownloadUrl, terminal.tabKey).contains("\"qty\":0"));
    }

    @Test
    public void wrongPinShowsTheServersErrorAndWritesNothing() throws Exception {
        typePin("1234");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid verification code", ShadowToast.getTextOfLatestToast());
        // An empty tab key, no users, no products and a null POS address show that the failed
        // registration stored nothing.
        assertEquals("", db.getTabKey());
        assertTrue(db.allUsers().isEmpty());
        assertTrue(db.getAllProducts().isEmpty());
        assertNull(db.getIpaddressTerminaltable());
    }

    @Test
    public void withTheBackOfficeStoppedTheDialogClosesWithAMessageAndNothingIsStored() throws Exception {
        // Stopping the server before the PIN is typed makes the registration request fail at the
        // connection.
        server.stop(0);
        typePin("4321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // The progress dialog is closed as well, so the screen does not stay blocked after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", db.getTabKey());
    }
}
