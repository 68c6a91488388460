/*
 * Robolectric tests of the New Request form: what it loads, how the process type changes the
 * connection types and the mobile number length, capturing, viewing and deleting document photos,
 * keeping a capture across the form's recreation, the order of save checks and the upload the stub
 * records, refused uploads, and the discard prompt on back. Helpers open the form and wait for its
 * loads, drive spinners and play the camera by writing a JPEG to the URI the app handed over;
 * tests read the stub's data to check what reached it.
 */
package in.selredex.vodafonecaf.new_request;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.selredex.vodafonecaf.JobTestSupport;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.account.LoginActivity;
import in.selredex.vodafonecaf.check_status.CheckStatusActivity;
import in.selredex.vodafonecaf.check_status.model.SimGetStatusModel;
import in.selredex.vodafonecaf.new_request.adapter.TypeOfConnectionAdapter;
import in.selredex.vodafonecaf.new_request.model.AgencyModel;
import in.selredex.vodafonecaf.new_request.model.TypeOfConnectionModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewRequestTest extends JobTestSupport {

    /**
     * A 19-digit SIM number the stub has no request for yet, so an upload with it is accepted.
     */
    private static final String SIM = "8991101234567899999";

    /** Signs in, opens New Request from Home and waits for the form's loads. */
    private Activity newRequest() throws Exception {
        click(home(), R.id.buttonNewRequest);
        Activity form = start(waitForNextActivity());
        // The form counts as loaded once the SIM field holds 899110, the agency spinner has an
        // adapter and three connection types are listed.
        waitFor(() -> text(form, R.id.editTextSim).equals("899110")
                && ((Spinner) form.findViewById(R.id.spinnerAgency)).getAdapter() != null
                && connectionTypes(form).size() == 3);
        // The agency list and the spinner's first selection fetch the connection types again.
        settle();
        return form;
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static List<String> connectionTypes(Activity form) {
        Spinner spinner = (Spinner) form.findViewById(R.id.spinnerTypeOfConnection);
        List<String> names = new ArrayList<>();
        // The loop checks for an adapter on each pass, so a spinner with none gives an empty list.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            names.add(((TypeOfConnectionModel) spinner.getAdapter().getItem(i)).getConnectionTypeName());
        }
        return names;
    }

    private static void select(Activity form, int spinner, int position) throws InterruptedException {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // Waits until the spinner reports the new position before the test goes on.
        waitFor(() -> ((Spinner) form.findViewById(spinner)).getSelectedItemPosition() == position);
    }

    private void processType(Activity form, int position, String... types) throws InterruptedException {
        select(form, R.id.spinnerProcessType, position);
        // The list must become exactly these names, in this order.
        waitFor(() -> connectionTypes(form).equals(Arrays.asList(types)));
        settle();
    }

    /** Plays the camera app: a real JPEG goes to the URI the app handed over, then RESULT_OK. */
    private static void takePhoto(Activity form) throws Exception {
        ShadowActivity.IntentForResult capture = startCapture(form);
        writePhoto(form, capture);
        // Passes no data intent: the photo exists only at the output URI.
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Taps Capture with a camera app present and CAMERA granted. */
    private static ShadowActivity.IntentForResult startCapture(Activity form) {
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A camera activity whose ACTION_IMAGE_CAPTURE filter is in the DEFAULT category, which
        // implicit intents need, lets the capture intent resolve; CAMERA is granted beforehand.
        packageManager.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(camera, filter);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        click(form, R.id.buttonCapture);
        ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        return capture;
    }

    private static void writePhoto(Activity form, ShadowActivity.IntentForResult capture) throws Exception {
        // The output URI must come from the app's own provider authority, and the photo is written
        // to it through the content resolver.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("in.selredex.vodafonecaf.provider", output.getAuthority());
        // A 1600 by 1200 solid-colour image, wider than the 1280 pixels the compressed copy is
        // expected to have.
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        try (OutputStream stream = form.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    private static void confirm(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper lets the button's listener finish before the test reads its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formLoadsSeriesAgenciesAndConnectionTypesPerProcessType() throws Exception {
        Activity form = newRequest();
        Spinner agencies = (Spinner) form.findViewById(R.id.spinnerAgency);
        assertEquals(3, agencies.getAdapter().getCount());
        assertEquals("City Mobile Point", ((AgencyModel) agencies.getAdapter().getItem(0)).getAgencyName());
        assertEquals(Arrays.asList("Prepaid", "Postpaid", "Corporate"), connectionTypes(form));
        TypeOfConnectionAdapter types = (TypeOfConnectionAdapter) ((Spinner) form.findViewById(R.id.spinnerTypeOfConnection)).getAdapter();
        // refreshList swaps in the list it is given: only item 1 remains, so the spinner shows
        // Postpaid alone.
        types.refreshList(new ArrayList<>(Arrays.asList((TypeOfConnectionModel) types.getItem(1))));
        assertEquals(Arrays.asList("Postpaid"), connectionTypes(form));

        // Position 1 drops Prepaid, 2 puts a --Select-- placeholder first, 3 offers COCP alone,
        // and 0 restores the three types.
        processType(form, 1, "Postpaid", "Corporate");
        processType(form, 2, "--Select--", "Prepaid", "Postpaid", "Corporate");
        processType(form, 3, "COCP");
        type(form, R.id.editTextMobileNo, "98123456789012345");
        // Under process type 3 the mobile field keeps the first 13 of 17 typed digits; under type
        // 0, below, it keeps the first 10.
        assertEquals("9812345678901", text(form, R.id.editTextMobileNo));

        processType(form, 0, "Prepaid", "Postpaid", "Corporate");
        type(form, R.id.editTextMobileNo, "98123456789012345");
        assertEquals("9812345678", text(form, R.id.editTextMobileNo));
        select(form, R.id.spinnerTypeOfConnection, 2);
        // Corporate, at position 2, hides the number of connections row and sets it to 0.
        assertEquals(View.GONE, form.findViewById(R.id.linearNumberOfConnection).getVisibility());
        assertEquals("0", text(form, R.id.editTextNumberOfConnection));
    }

    @Test
    public void capturedPhotoIsCompressedShownViewedAndDeleted() throws Exception {
        Activity form = newRequest();
        click(form, R.id.buttonCapture);
        // Capture is refused until the number of connections is entered.
        assertEquals("Please enter the number of connections first", waitForToast());

        type(form, R.id.editTextNumberOfConnection, "1");
        takePhoto(form);
        GridView grid = (GridView) form.findViewById(R.id.gridDocs);
        assertEquals(1, grid.getAdapter().getCount());
        String compressed = (String) grid.getAdapter().getItem(0);
        // The grid's item is a file path under a CompressedImages folder.
        assertTrue(compressed.contains("CompressedImages"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed, size);
        // inJustDecodeBounds reads only the size: the 1600-pixel-wide photo was scaled down to
        // 1280.
        assertEquals(1280, size.outWidth);

        // The cell is built from the adapter; tapping its image starts the viewer with the path in
        // imagePath, and the viewer shows the image.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.image).performClick();
        Intent view = waitForNextActivity();
        assertEquals(compressed, view.getStringExtra("imagePath"));
        Activity viewer = start(view);
        assertNotNull(((ImageView) viewer.findViewById(R.id.imageView)).getDrawable());

        cell.findViewById(R.id.imageButtonDelete).performClick();
        // Deleting asks first; the positive button removes the photo from the grid.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void aCaptureOutlivesTheFormsRecreation() throws Exception {
        Activity form = newRequest();
        type(form, R.id.editTextNumberOfConnection, "1");
        // The system recreates the form while the camera app is in front.
        ShadowActivity.IntentForResult capture = startCapture(form);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(form, state);
        // The new instance is built from the same intent and the saved bundle, as the system would
        // rebuild it.
        NewRequestActivity recreated = Robolectric.buildActivity(NewRequestActivity.class, form.getIntent()).setup(state).get();
        writePhoto(recreated, capture);
        // Only the new instance gets the result; one photo in its grid shows the capture's target
        // survived in the saved state.
        shadowOf(recreated).callOnActivityResult(0, Activity.RESULT_OK, null);
        assertEquals(1, ((GridView) recreated.findViewById(R.id.gridDocs)).getAdapter().getCount());
    }

    @Test
    public void saveValidatesThenUploadsAndResetsTheForm() throws Exception {
        Activity form = newRequest();
        // Save checks in order: mobile number, SIM length, photos, then the type of connection.
        click(form, R.id.buttonSave);
        assertEquals("Please enter the mobile number", waitForToast());
        type(form, R.id.editTextMobileNo, "9812300001");
        type(form, R.id.editTextSim, "8991");
        click(form, R.id.buttonSave);
        assertEquals("The SIM number must have 19 digits or more", waitForToast());
        type(form, R.id.editTextSim, SIM);
        type(form, R.id.editTextNumberOfConnection, "1");
        click(form, R.id.buttonSave);
        assertEquals("Please capture the document photos", waitForToast());

        takePhoto(form);
        // Process type 2 puts the --Select-- placeholder first and it is selected, so the type of
        // connection is missing.
        processType(form, 2, "--Select--", "Prepaid", "Postpaid", "Corporate");
        type(form, R.id.editTextMobileNo, "9812300001");
        click(form, R.id.buttonSave);
        assertEquals("Please select the type of connection", waitForToast());

        // Position 1 is Prepaid, the type the stub then records.
        select(form, R.id.spinnerTypeOfConnection, 1);
        click(form, R.id.buttonSave);
        assertEquals("Success", waitForToast());

        JSONArray requests = stub.data.getJSONArray("requests");
        // The stub appends each upload to its requests, so the last entry is this one; ACT is what
        // process type 2 sends, and 1 is the signed-in user's ID.
        JSONObject uploaded = requests.getJSONObject(requests.length() - 1);
        assertEquals("9812300001", uploaded.getString("mobileNO"));
        assertEquals(SIM, uploaded.getString("simNO"));
        assertEquals("City Mobile Point", uploaded.getString("agencyName"));
        assertEquals("Prepaid", uploaded.getString("connectionType"));
        assertEquals("ACT", uploaded.getString("processType"));
        assertEquals("1", uploaded.getString("userID"));
        assertEquals(1, uploaded.getJSONArray("images").length());
        // The image part reached the stub with content.
        assertTrue(uploaded.getJSONArray("images").getJSONObject(0).getInt("size") > 0);

        // A successful save resets the form: the mobile number is cleared, the SIM goes back to
        // 899110, the grid has no adapter, and the compressed images folder is removed.
        assertEquals("", text(form, R.id.editTextMobileNo));
        assertEquals("899110", text(form, R.id.editTextSim));
        assertNull(((GridView) form.findViewById(R.id.gridDocs)).getAdapter());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertFalse(new File(pictures, "CompressedImages").exists());

        // Check Status lists it as pending.
        Activity status = start(new Intent(form, CheckStatusActivity.class));
        ((Spinner) status.findViewById(R.id.spinnerProcessType)).setSelection(2);
        type(status, R.id.editTextMobileNo, "9812300001");
        click(status, R.id.buttonSearch);
        ListView rows = (ListView) status.findViewById(R.id.listViewStatus);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The stub stores each new upload as Pending.
        assertEquals("Pending", ((SimGetStatusModel) rows.getAdapter().getItem(0)).getStatus());
        assertEquals(SIM, ((SimGetStatusModel) rows.getAdapter().getItem(0)).getSimNo());
    }

    @Test
    public void refusedUploadsShowTheirToastsAndA401SignsOut() throws Exception {
        Activity form = newRequest();
        type(form, R.id.editTextMobileNo, "9812300001");
        type(form, R.id.editTextSim, "8991101234567890123");
        type(form, R.id.editTextNumberOfConnection, "1");
        takePhoto(form);
        GridView grid = (GridView) form.findViewById(R.id.gridDocs);
        // With the photo's file removed the save fails with Try Again!!!, and the stale grid entry
        // is then deleted through its dialog.
        assertTrue(new File((String) grid.getAdapter().getItem(0)).delete());
        click(form, R.id.buttonSave);
        assertEquals("Try Again!!!", waitForToast());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageButtonDelete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);

        takePhoto(form);
        click(form, R.id.buttonSave);
        // This SIM number is already among the stub's requests, so the stub refuses it with a 409,
        // which the app shows as already sent.
        assertEquals("This request has already been sent", waitForToast());

        type(form, R.id.editTextSim, SIM);
        // With the SIM now new, clearing the sessions makes the stub answer the upload with 401,
        // which signs the user out.
        stub.sessions.clear();
        click(form, R.id.buttonSave);
        assertEquals("Session expired, please sign in again", waitForToast());
        assertEquals(LoginActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        // None of the refused saves added a request: a 409 or 401 stores nothing, so the stub's
        // list stays at 4.
        assertEquals(4, stub.data.getJSONArray("requests").length());
    }

    @Test
    public void leavingWithInputAsksToDiscard() throws Exception {
        Activity form = newRequest();
        type(form, R.id.editTextMobileNo, "9812300001");
        // A full back press with input shows the discard dialog and leaves the form open until the
        // user confirms.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Discard changes?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(form.isFinishing());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());

        Activity empty = newRequest();
        // An untouched form finishes on the key-down alone.
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(empty.isFinishing());
    }
}
