package in.selredex.vodafonecaf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.BooleanSupplier;

import in.selredex.vodafonecaf.database.DatabaseManager;
import in.selredex.vodafonecaf.database.MobileHLRHelper;
import in.selredex.vodafonecaf.database.SimHLRHelper;
import in.selredex.vodafonecaf.database.UserHelper;
import webapi.WebApiStub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the web API stand-in: the app's HttpClient takes it as its proxy, and the
 * stand-in's certificate is the one trusted.
 */
public abstract class JobTestSupport {

    public static final String AGENT = "9876543210";
    public static final String AGENT_PASSWORD = "agent@123";

    protected static WebApiStub stub;

    @Before
    public void startStandIn() throws Exception {
        if (stub == null) {
            stub = new WebApiStub(new File("stubs/webapi/data.json"), 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
            System.setProperty("javax.net.ssl.trustStore", stub.keyStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", WebApiStub.STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        stub.load();
        // Each test has a new application and database; the helpers' singletons must not keep
        // the last test's connection.
        for (Class<?> singleton : new Class<?>[]{DatabaseManager.class, UserHelper.class, SimHLRHelper.class, MobileHLRHelper.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // FileProvider keeps each authority's roots, which lie in the last test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowToast.reset();
    }

    /** Lets the answers still on their way arrive, here rather than in the next test. */
    @After
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The manifest's MAIN/LAUNCHER activity, resolved and started as a launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        return start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Idles the main looper, where the HTTP callbacks arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static Intent waitForNextActivity() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String waitForToast() throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the old, new and confirm fields of a password screen and submits them. */
    public static void changePassword(Activity activity, String oldPassword, String newPassword, String confirmPassword) {
        type(activity, R.id.editTextOldPassword, oldPassword);
        type(activity, R.id.editTextNewPassword, newPassword);
        type(activity, R.id.editTextConfirmPassword, confirmPassword);
        click(activity, R.id.btnReset);
    }

    /** Signs in from the launcher activity and returns the intent of the screen it opens. */
    public static Intent signIn(String mobileNumber, String password) throws Exception {
        // Screens of earlier steps may have queued starts of their own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Activity login = launch();
        type(login, R.id.editTextUsername, mobileNumber);
        type(login, R.id.editTextPassword, password);
        click(login, R.id.buttonLogin);
        return waitForNextActivity();
    }

    /** Signs in as the agent and starts the home screen that sign-in opens. */
    public static Activity home() throws Exception {
        return start(signIn(AGENT, AGENT_PASSWORD));
    }
}
