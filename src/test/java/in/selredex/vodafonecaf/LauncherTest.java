/*
 * Checks that the manifest's launcher entry opens LoginActivity, and that the screen has its four
 * controls with the expected widget types.
 */
package in.selredex.vodafonecaf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.selredex.vodafonecaf.account.LoginActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensSignInScreen() throws Exception {
        // Only launch() is used and nothing is submitted, so no web API is needed. The class
        // doesn't extend JobTestSupport, so that class's @Before resets don't run here.
        Activity activity = JobTestSupport.launch();
        assertTrue(activity instanceof LoginActivity);
        assertTrue(activity.findViewById(R.id.editTextUsername) instanceof EditText);
        assertTrue(activity.findViewById(R.id.editTextPassword) instanceof EditText);
        assertTrue(activity.findViewById(R.id.buttonLogin) instanceof Button);
        assertTrue(activity.findViewById(R.id.buttonForgotPassword) instanceof Button);
    }
}
