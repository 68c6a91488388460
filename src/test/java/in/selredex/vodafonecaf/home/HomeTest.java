/*
 * Robolectric tests of the Home screen: each button opens its screen, logout ends the session at
 * the stub and clears the stored user, and both a refused token and a session the server has ended
 * send the user back to sign-in with the stored user cleared.
 */
package in.selredex.vodafonecaf.home;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.selredex.vodafonecaf.JobTestSupport;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.account.ChangePasswordActivity;
import in.selredex.vodafonecaf.account.LoginActivity;
import in.selredex.vodafonecaf.check_status.CheckStatusActivity;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.new_request.NewRequestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends JobTestSupport {

    /**
     * Clicks a button and gives the class name of the next activity started from it.
     */
    private static String opens(Activity home, int button) throws InterruptedException {
        click(home, button);
        return waitForNextActivity().getComponent().getClassName();
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        Activity home = home();
        assertEquals(NewRequestActivity.class.getName(), opens(home, R.id.buttonNewRequest));
        assertEquals(CheckStatusActivity.class.getName(), opens(home, R.id.buttonCheckStatus));
        assertEquals(ChangePasswordActivity.class.getName(), opens(home, R.id.buttonChangePassword));
    }

    @Test
    public void logoutEndsTheSessionAndOpensSignIn() throws Exception {
        Activity home = home();
        // Reaching Home left one session at the stub; logout must remove it.
        assertEquals(1, stub.sessions.size());
        assertEquals(LoginActivity.class.getName(), opens(home, R.id.buttonLogout));
        assertTrue(stub.sessions.isEmpty());
        assertEquals("", UserHelper.getInstance(home).getUser().getUserId());
    }

    @Test
    public void anExpiredSessionSignsTheUserOut() throws Exception {
        // The server forgot every token: HTTP 401.
        Activity home = home();
        // Reloading the stub's data forgets every token, so the next authorized call gets a 401.
        stub.load();
        click(home, R.id.buttonNewRequest);
        start(waitForNextActivity());
        assertEquals(LoginActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        assertEquals("", UserHelper.getInstance(home).getUser().getUserId());

        // The token holds but the server ended the session: "Session Expired!".
        settle();
        home = home();
        // Clearing only the sessions keeps the token valid, so calls pass authorization and the
        // stub answers with a Session Expired! status instead.
        stub.sessions.clear();
        click(home, R.id.buttonChangePassword);
        Activity change = start(waitForNextActivity());
        changePassword(change, AGENT_PASSWORD, "newpass@1", "newpass@1");
        Intent next = waitForNextActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", UserHelper.getInstance(home).getUser().getUserId());

        // The same on New Request, whose loads hear "Session Expired!" in a 200 answer.
        settle();
        home = home();
        stub.sessions.clear();
        click(home, R.id.buttonNewRequest);
        start(waitForNextActivity());
        assertEquals(LoginActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        assertEquals("", UserHelper.getInstance(home).getUser().getUserId());
    }
}
