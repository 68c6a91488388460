/*
 * Robolectric tests of the Check Status screen: searching lists the signed-in user's requests and
 * narrows them by status, date range and mobile number, Reset clears both results and filters,
 * short SIM or mobile numbers are refused with a toast before any search, and leaving with typed
 * input asks first. Three helpers click Search and wait for a fresh list, read one row's field,
 * and pick a date through the dialog.
 */
package in.selredex.vodafonecaf.check_status;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import in.selredex.vodafonecaf.JobTestSupport;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.common.util.DateFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckStatusTest extends JobTestSupport {

    /**
     * Keeps the old adapter so the wait passes only once Search has set a new one with the
     * expected row count, not on a leftover list of the same size.
     */
    private static ListAdapter search(Activity screen, int rows) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.listViewStatus);
        ListAdapter before = list.getAdapter();
        click(screen, R.id.buttonSearch);
        waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() == rows);
        return list.getAdapter();
    }

    private static String cell(ListAdapter rows, int row, int id) {
        TextView view = (TextView) rows.getView(row, null, null).findViewById(id);
        // Any visibility but VISIBLE reads as "(hidden)", so a test can check that a row hides a
        // field.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    /**
     * The month is zero-based, as DatePickerDialog takes it; idling the main looper lets the
     * date-set callback write the field before the test reads it.
     */
    private static void pickDate(Activity screen, int id, int year, int month, int day) {
        click(screen, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFiltersAndResetsTheSignedInUsersRequests() throws Exception {
        click(home(), R.id.buttonCheckStatus);
        Activity screen = start(waitForNextActivity());

        ListAdapter rows = search(screen, 2);
        assertEquals("9812345670", cell(rows, 0, R.id.textViewMobileNumber));
        assertEquals("Accepted", cell(rows, 0, R.id.textViewStatus));
        // The first row is accepted, so its reject reason is hidden; the second row shows one.
        assertEquals("(hidden)", cell(rows, 0, R.id.textViewRejectReason));
        assertEquals("Address proof unreadable", cell(rows, 1, R.id.textViewRejectReason));
        assertEquals("Normal", cell(rows, 1, R.id.textViewProcessType));

        ((RadioButton) screen.findViewById(R.id.radio_rejected)).performClick();
        assertEquals("Rejected", cell(search(screen, 1), 0, R.id.textViewStatus));

        click(screen, R.id.buttonReset);
        assertEquals(0, ((ListView) screen.findViewById(R.id.listViewStatus)).getAdapter().getCount());
        assertFalse(((RadioButton) screen.findViewById(R.id.radio_rejected)).isChecked());
        pickDate(screen, R.id.text_start_date, 2026, 10, 5);
        pickDate(screen, R.id.text_end_date, 2026, 10, 10);
        // Month 10 is November, so the field reads day/month/year: 05/11/2026.
        assertEquals("05/11/2026", ((TextView) screen.findViewById(R.id.text_start_date)).getText().toString());
        assertEquals("9812345671", cell(search(screen, 1), 0, R.id.textViewMobileNumber));

        click(screen, R.id.buttonReset);
        assertEquals("Select from date", ((TextView) screen.findViewById(R.id.text_start_date)).getText().toString());
        type(screen, R.id.editTextMobileNo, "9812345670");
        assertEquals("8991101234567890123", cell(search(screen, 1), 0, R.id.textViewSimNumber));
    }

    @Test
    public void aShortTimestampIsPaddedToMilliseconds() {
        // A one-digit value is scaled up to milliseconds: dividing the result by 10^12 gives 5
        // back, so 5 becomes a 13-digit number starting with 5.
        assertEquals(5, DateFormatter.correctTimestamp(5) / 1000000000000L);
    }

    @Test
    public void shortNumbersAreRefusedAndUnsavedInputAsksBeforeLeaving() throws Exception {
        click(home(), R.id.buttonCheckStatus);
        Activity screen = start(waitForNextActivity());
        type(screen, R.id.editTextSim, "8991");
        click(screen, R.id.buttonSearch);
        assertEquals("The SIM number must have 19 digits or more", waitForToast());
        type(screen, R.id.editTextMobileNo, "98123");
        click(screen, R.id.buttonSearch);
        assertEquals("The mobile number must have 10 digits", waitForToast());
        ((Spinner) screen.findViewById(R.id.spinnerProcessType)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.editTextMobileNo, "9812345670");
        click(screen, R.id.buttonSearch);
        assertEquals("An M2M mobile number must have 13 digits", waitForToast());
        // No search ran, so the list still has no adapter.
        assertEquals(null, ((ListView) screen.findViewById(R.id.listViewStatus)).getAdapter());

        // With input typed, the Up item shows the discard dialog and keeps the screen open.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals("Discard changes?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(screen.isFinishing());
    }
}
