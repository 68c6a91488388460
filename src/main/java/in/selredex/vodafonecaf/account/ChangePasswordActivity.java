/*
 * Lets a signed-in user change their password. The reset button runs validateData over the three
 * fields and shows a field error for the first problem it finds. When every field passes and the
 * new and confirm entries match, it shows a progress dialog and sends the change through
 * AccountClient. AccountClient answers through the AccountClientCallback methods, but only the
 * change-password pair acts here, and both dismiss the dialog opened on send. On success the
 * screen either just closes or opens HomeActivity, depending on the HomeActivity extra read in
 * onCreate; a 401 failure clears the stored user and restarts at LoginActivity.
 */
package in.selredex.vodafonecaf.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.selredex.vodafonecaf.BaseActivity;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.account.webutil.AccountClient;
import in.selredex.vodafonecaf.account.webutil.callback.AccountClientCallback;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.home.HomeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity implements AccountClientCallback {

    private EditText editTextOldPassword;
    private EditText editTextNewPassword;
    private EditText editTextConformPassword;
    private Button btnReset;

    private ProgressDialog progressDialog;
    /**
     * True when the launching intent carried the HomeActivity extra as true;
     * changePasswordCompleted uses it to decide whether finish() alone is enough or HomeActivity
     * must be started first.
     */
    private boolean activityFlag = false;
    private String userId;

    /**
     * Matched against the whole input: at least one digit, one lowercase letter and one of @ # $
     * %, with 8 to 20 characters in all; for example abcd123@ (8 characters) passes, while
     * abcdefg1 fails for lacking a symbol.
     */
    private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[0-9])(?=.*[@#$%]).{8,20})";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle("Change Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userId = UserHelper.getInstance(this).getUser().getMobileNumber();
        activityFlag = getIntent().getBooleanExtra("HomeActivity", false);

        init();
        actionListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action-bar up arrow behaves like the back key.
                onBackPressed();
                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    public void init() {

        editTextOldPassword = (EditText) findViewById(R.id.editTextOldPassword);
        editTextNewPassword = (EditText) findViewById(R.id.editTextNewPassword);
        editTextConformPassword = (EditText) findViewById(R.id.editTextConfirmPassword);
        btnReset = (Button) findViewById(R.id.btnReset);
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void actionListener() {

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideKeyboard();
                String oldPassword = editTextOldPassword.getText().toString();
                String newPassword = editTextNewPassword.getText().toString();
                String conformPassword = editTextConformPassword.getText().toString();
                // Codes map to fields in the switch below: 1 and 4 are the old field, 2 and 5 the
                // new, 3 and 6 the confirm; the lower number means empty and the higher means it
                // fails PASSWORD_PATTERN, and only one error is shown per click.
                int result = validateData();
                switch (result) {
                    case 0:
                        // The match check runs only after all three fields pass the pattern, so a
                        // mismatch is reported on the confirm field alone.
                        if (newPassword.equals(conformPassword)) {
                            progressDialog = ProgressDialog.show(ChangePasswordActivity.this, "", getResources().getString(R.string.sending_request_to_server), true, false);
                            // The mobile number is read from the stored user at send time; the
                            // reply arrives on changePasswordCompleted or changePasswordFailed,
                            // and each of them dismisses the dialog opened above.
                            new AccountClient().changePassword(newPassword, oldPassword, UserHelper.getInstance(ChangePasswordActivity.this).getUser().getMobileNumber(), ChangePasswordActivity.this);
                        } else {
                            editTextConformPassword.setError("Does not match with the new password.");
                        }
                        break;
                    case 1:
                        editTextOldPassword.setError("Can't be empty.");
                        break;
                    case 2:
                        editTextNewPassword.setError("Can't be empty.");
                        break;

                    case 3:
                        editTextConformPassword.setError("Can't be empty.");
                        break;

                    case 4:
                        editTextOldPassword.setError("Password should be 8 to 20 characters, contain at-least one number and one symbol.");
                        break;

                    case 5:
                        editTextNewPassword.setError("Password should be 8 to 20 characters, contain at-least one number and one symbol.");
                        break;

                    case 6:
                        editTextConformPassword.setError("Password should be 8 to 20 characters, contain at-least one number and one symbol.");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Checks the old, new and confirm fields in that order, empty before pattern for each, and
     * returns the first failure; for example, a valid old password and an empty new one yields 2
     * even if confirm is also empty.
     */
    private int validateData() {
        return editTextOldPassword.getText().toString().isEmpty() ? 1 : !passwordValidation(editTextOldPassword.getText().toString()) ? 4 :
                (editTextNewPassword.getText().toString().isEmpty() ? 2 : !passwordValidation(editTextNewPassword.getText().toString()) ? 5 : editTextConformPassword.getText().toString().isEmpty() ? 3 : !passwordValidation(editTextConformPassword.getText().toString()) ? 6 : 0);
    }

    public boolean passwordValidation(String password) {
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Callbacks for requests this screen never starts are left empty; they exist only to satisfy
     * AccountClientCallback.
     */
    @Override
    public void forgotPasswordCompleted() {

    }

    @Override
    public void forgotPasswordFailed(int errorCode) {

    }

    @Override
    public void changePasswordCompleted() {
        progressDialog.dismiss();
        if (activityFlag) {
            // Opened from the home screen, so closing returns to it.
            finish();
        } else {
            // Not opened from the home screen, so go there now.
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void changePasswordFailed(int errorCode) {

        progressDialog.dismiss();
        // 401 ends the session, 0 is treated as no network, and any other code gets the generic
        // toast.
        switch (errorCode) {
            case 401:
                sessionExpired();
                break;

            case 0:
                Toast.makeText(this, "Internet unavailable", Toast.LENGTH_LONG).show();
                break;

            default:
                Toast.makeText(this, "Error in resetting password", Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void sessionExpired() {
        // Clears every stored user, then opens LoginActivity; finishAffinity closes this activity
        // and those below it in the task with the same affinity, so back does not return to them.
        UserHelper.getInstance(this).deleteAllUser();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void loginFailed(int errorCode) {

    }

    @Override
    public void loginCompleted(UserModel userModel) {

    }

    @Override
    public void logoutFailed(int errorCode) {

    }

    @Override
    public void logoutCompleted() {

    }

    @Override
    public void getMyKeyCompleted() {

    }

    @Override
    public void getMyKeyFailed(int errorCode) {

    }
}
