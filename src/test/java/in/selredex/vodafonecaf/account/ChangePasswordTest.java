/*
 * Drives the change-password screen through its two entries: from the home screen, and right after
 * a first sign-in. Each case checks both the screen's reaction and the password stored in
 * stub.data.
 */
package in.selredex.vodafonecaf.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.selredex.vodafonecaf.JobTestSupport;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends JobTestSupport {

    /**
     * getError is null on a field with no error, so this helper is called only where an error is
     * expected.
     */
    private static String error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError().toString();
    }

    @Test
    public void changePasswordFromHomeChecksTheFormAndTheOldPassword() throws Exception {
        click(home(), R.id.buttonChangePassword);
        Activity change = start(waitForNextActivity());

        // Each submit makes one more field valid, showing the checks run in order: old password,
        // then the new-password rule ("password" has no number or symbol), then the confirmation.
        // These errors appear on the fields themselves.
        changePassword(change, "", "", "");
        assertEquals("Can't be empty.", error(change, R.id.editTextOldPassword));
        changePassword(change, AGENT_PASSWORD, "password", "password");
        assertEquals("Password should be 8 to 20 characters, contain at-least one number and one symbol.", error(change, R.id.editTextNewPassword));
        changePassword(change, AGENT_PASSWORD, "newpass@1", "newpass@2");
        assertEquals("Does not match with the new password.", error(change, R.id.editTextConfirmPassword));

        // A wrong old password passes the form but is refused by the server, and the refusal shows
        // as a toast.
        changePassword(change, "wrong@123", "newpass@1", "newpass@1");
        assertEquals("Error in resetting password", waitForToast());

        changePassword(change, AGENT_PASSWORD, "newpass@1", "newpass@1");
        // Opened from home, a successful change only finishes the screen and starts nothing.
        // Users[0] in stub.data is the agent, whose stored password now matches.
        waitFor(change::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("newpass@1", stub.data.getJSONArray("users").getJSONObject(0).getString("password"));
    }

    @Test
    public void changeAfterFirstSignInOpensHome() throws Exception {
        // Signing in as this user opens the change screen itself, so the intent from signIn is
        // started directly.
        Activity change = start(signIn("9876500002", "start$001"));
        changePassword(change, "start$001", "mine$0002", "mine$0002");
        Intent next = waitForNextActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Users[2] is the account just signed in. The change stores the new password, sets
        // firstTimeLogin to "no", and ends the screen after opening home.
        JSONObject user = stub.data.getJSONArray("users").getJSONObject(2);
        assertEquals("mine$0002", user.getString("password"));
        assertEquals("no", user.getString("firstTimeLogin"));
        assertTrue(change.isFinishing());
    }
}
