/*
 * Walks the forgot-password screen from sign-in through three submits: a malformed number, an
 * unknown number and the agent's number. It checks the field error, the toasts, whether the screen
 * stays open, and the account stored in stub.data.
 */
package in.selredex.vodafonecaf.account;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.selredex.vodafonecaf.JobTestSupport;
import in.selredex.vodafonecaf.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends JobTestSupport {

    @Test
    public void forgotPasswordFromSignInResetsAKnownNumber() throws Exception {
        click(launch(), R.id.buttonForgotPassword);
        Activity forgot = start(waitForNextActivity());
        assertTrue(forgot instanceof ForgotPasswordActivity);

        // Five digits are rejected with a field error, with no toast waited for.
        type(forgot, R.id.editTextEmailId, "98765");
        click(forgot, R.id.buttonSubmit);
        assertEquals("Enter correct mobile number", ((EditText) forgot.findViewById(R.id.editTextEmailId)).getError().toString());

        // A well-formed number the server doesn't know gives the error toast, and the screen stays
        // open for another try.
        type(forgot, R.id.editTextEmailId, "9000000000");
        click(forgot, R.id.buttonSubmit);
        assertEquals("Error in resetting password", waitForToast());
        assertFalse(forgot.isFinishing());

        type(forgot, R.id.editTextEmailId, AGENT);
        click(forgot, R.id.buttonSubmit);
        assertEquals("Password reset successfully.", waitForToast());
        assertTrue(forgot.isFinishing());
        // After the reset the agent's stored password differs from the known one and
        // firstTimeLogin is "yes" again.
        JSONObject user = stub.data.getJSONArray("users").getJSONObject(0);
        assertNotEquals(AGENT_PASSWORD, user.getString("password"));
        assertEquals("yes", user.getString("firstTimeLogin"));
    }
}
