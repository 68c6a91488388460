/*
 * Asks for a mobile number and requests a password reset for it. The submit button accepts exactly
 * 10 characters, shows a non-cancelable progress dialog and calls AccountClient.forgotPassword
 * with this activity as the callback. Only the forgot-password callbacks act: success closes the
 * screen with a toast, while failure maps 401 to clearing the stored user and returning to login,
 * and 0 to a no-network toast.
 */
package in.selredex.vodafonecaf.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

public class ForgotPasswordActivity extends BaseActivity implements AccountClientCallback
{
    private EditText editTextMobileNumber;
    private Button buttonSubmit;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        init();
        registerListener();
    }

    private void init()
    {
        buttonSubmit=(Button) findViewById(R.id.buttonSubmit);
        // The number is typed into the view whose id is editTextEmailId.
        editTextMobileNumber=(EditText) findViewById(R.id.editTextEmailId);


    }

    private void registerListener()
    {

        buttonSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard();
                String mobileNo=editTextMobileNumber.getText().toString();
                // Only the length is checked, not the characters; for example 12345 (5 characters)
                // shows the field error and sends nothing.
                if(mobileNo!=null&&mobileNo.length()==10){
                    // The dialog cannot be cancelled by the user, so it stays up until one of the
                    // forgot-password callbacks dismisses it.
                    progressDialog = ProgressDialog.show(ForgotPasswordActivity.this, "", getResources().getString(R.string.sending_request_to_server), true, false);
                    new AccountClient().forgotPassword(mobileNo, ForgotPasswordActivity.this);
                }
                else{
                    editTextMobileNumber.setError("Enter correct mobile number");
                }
            }
        });
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Callbacks for requests this screen never issues are left empty to satisfy
     * AccountClientCallback.
     */
    @Override
    public void loginCompleted(UserModel userModel) {

    }

    @Override
    public void loginFailed(int errorCode) {

    }

    @Override
    public void logoutCompleted() {

    }

    @Override
    public void logoutFailed(int errorCode) {

    }

    @Override
    public void forgotPasswordCompleted() {
        progressDialog.dismiss();
        Toast.makeText(this,"Password reset successfully.",Toast.LENGTH_LONG).show();
        // Closing returns to whatever started this screen, such as the login form's
        // forgot-password button.
        finish();
    }

    @Override
    public void forgotPasswordFailed(int errorCode) {

        progressDialog.dismiss();
        // 401 ends the session, 0 means no network, and any other code gets a generic error toast.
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

    /**
     * Drops all stored users and restarts at LoginActivity, closing this activity and those below
     * it in the task with the same affinity.
     */
    private void sessionExpired() {
        UserHelper.getInstance(this).deleteAllUser();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void changePasswordCompleted() {

    }

    @Override
    public void changePasswordFailed(int errorCode) {

    }

    @Override
    public void getMyKeyCompleted() {

    }

    @Override
    public void getMyKeyFailed(int errorCode) {

    }
}
