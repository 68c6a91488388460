/*
 * Tests the reset-password screen started directly: its form checks, a refused old password, a
 * successful change, and the progress dialog after an error answer.
 */
package in.selredex.vodafonecaf.account;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.selredex.vodafonecaf.JobTestSupport;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends JobTestSupport {

    @Test
    public void resetPasswordPostsTheFormAndOpensHome() throws Exception {
        // Signing in gives the app the agent's session. The intent it returns is ignored and
        // ResetPasswordActivity is started by class.
        signIn(AGENT, AGENT_PASSWORD);
        Activity reset = start(new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class));

        // Unlike the change-password screen, this one reports its form checks by toast. The checks
        // run in turn for an empty new password, a new password equal to the old, and a mismatched
        // confirmation.
        changePassword(reset, AGENT_PASSWORD, "", "");
        assertEquals("Please fill in all fields", waitForToast());
        changePassword(reset, AGENT_PASSWORD, AGENT_PASSWORD, AGENT_PASSWORD);
        assertEquals("The new password must differ from the old one", waitForToast());
        changePassword(reset, AGENT_PASSWORD, "reset@456", "reset@457");
        assertEquals("The confirmed password does not match", waitForToast());
        // A wrong old password gets the server's error toast and opens no other screen.
        changePassword(reset, "wrong@123", "reset@456", "reset@456");
        assertEquals("Error in resetting password", waitForToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Success shows a toast, opens home, and stores reset@456 as the agent's password in
        // stub.data.
        changePassword(reset, AGENT_PASSWORD, "reset@456", "reset@456");
        assertEquals("Password changed successfully", waitForToast());
        assertEquals(HomeActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        assertEquals("reset@456", stub.data.getJSONArray("users").getJSONObject(0).getString("password"));
    }

    @Test
    public void anErrorAnswerClosesTheProgressAndSaysSo() throws Exception {
        // No one has signed in, so the server knows no such number and answers 400 with JSON.
        Activity reset = start(new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class));
        changePassword(reset, AGENT_PASSWORD, "reset@456", "reset@456");
        assertEquals("Error in resetting password", waitForToast());
        // The most recent dialog is the progress shown while posting, and it must be closed once
        // the error answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
