/*
 * Robolectric tests of the sign-in screen, driven through the shared support class: a correct
 * login opens Home and stores the user, with the mobile number stored in another form in the
 * database, a repeat sign-in keeps the stored session, a first-time account is sent to Change
 * Password, and empty fields or a wrong password leave the screen open with a toast.
 */
package in.selredex.vodafonecaf.account;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.selredex.vodafonecaf.JobTestSupport;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.database.DatabaseManager;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends JobTestSupport {

    @Test
    public void signInStoresTheUserEncryptedAndOpensHome() throws Exception {
        Intent next = signIn(AGENT, AGENT_PASSWORD);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        UserModel user = UserHelper.getInstance(RuntimeEnvironment.getApplication()).getUser();
        assertEquals(AGENT, user.getMobileNumber());
        assertEquals("1", user.getUserId());
        // The stub's session map has a single entry after one sign-in, so its first key is the
        // session the app must have saved.
        assertEquals(stub.sessions.keySet().iterator().next(), user.getSessionId());
        assertFalse(UserHelper.getInstance(RuntimeEnvironment.getApplication()).isSessionExpired(AGENT));
        // Reads the stored column directly: it must not equal the plain number getUser returned,
        // so the number is kept in another form at rest.
        try (Cursor cursor = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query(UserHelper.TABLE_NAME, new String[]{"MobileNumber"}, null, null, null, null, null)) {
            cursor.moveToFirst();
            assertNotEquals(AGENT, cursor.getString(0));
        }
    }

    @Test
    public void aStoredValidSessionIsKeptWithoutANewLogin() throws Exception {
        signIn(AGENT, AGENT_PASSWORD);
        assertEquals(HomeActivity.class.getName(), signIn(AGENT, AGENT_PASSWORD).getComponent().getClassName());
        // Each PostLogin adds a session to the stub, so still having one session means the second
        // sign-in reused the stored one.
        assertEquals(1, stub.sessions.size());
    }

    @Test
    public void firstSignInOpensChangePassword() throws Exception {
        assertEquals(ChangePasswordActivity.class.getName(), signIn("9876500002", "start$001").getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnSignIn() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        // The user name is checked first, so the password toast only appears once a user name is
        // typed.
        click(login, R.id.buttonLogin);
        assertEquals("Please enter your user name", waitForToast());
        type(login, R.id.editTextUsername, AGENT);
        click(login, R.id.buttonLogin);
        assertEquals("Please enter your password", waitForToast());

        type(login, R.id.editTextPassword, "wrong@123");
        click(login, R.id.buttonLogin);
        assertEquals("Invalid credentials", waitForToast());
        // A refused login starts no activity and leaves the stored user ID empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", UserHelper.getInstance(login).getUser().getUserId());
    }
}
