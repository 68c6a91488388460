/*
 * Signs the user in through a chain of requests, each started from the previous one's success
 * callback. The login button validates both fields and calls AuthClient.grabAuthTicket; that
 * request's completion calls AccountClient.getMyKey, and that completion calls AccountClient.login
 * only if UserHelper reports the session for the typed username as expired. One progress dialog,
 * opened on click, covers the whole chain and is dismissed by whichever callback ends it. A
 * completed login replaces the stored user and goes to HomeActivity, or to ChangePasswordActivity
 * when the first-time flag is not no.
 */
package in.selredex.vodafonecaf.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.selredex.vodafonecaf.BaseActivity;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.account.webutil.AccountClient;
import in.selredex.vodafonecaf.account.webutil.AuthClient;
import in.selredex.vodafonecaf.account.webutil.callback.AccountClientCallback;
import in.selredex.vodafonecaf.account.webutil.callback.AuthClientCallback;
import in.selredex.vodafonecaf.common.util.KeyboardUtil;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.home.HomeActivity;

public class LoginActivity extends BaseActivity implements AccountClientCallback, AuthClientCallback {

    private EditText editTextUsername;
    private EditText editTextPassword;
    private Button buttonLogin;
    private Button buttonForgotPassword;
    private ProgressDialog dialog;
    /**
     * Replaced in loginCompleted; showNextActivity reads its first-time flag.
     */
    private UserModel user=new UserModel();
    private int webServiceCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();
        setListener();
    }

    private void setListener() {

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                webServiceCount = 0;

                KeyboardUtil.hideKeyboard(LoginActivity.this);

                int errorMessage = validateData();

                // validateData returns -1 for no error, or otherwise the R.string id of the
                // message to toast.
                if (errorMessage == -1) {

                    dialog = ProgressDialog.show(LoginActivity.this,null,getResources().getString(R.string.logging_into_account),true,false);

                    webServiceCount++;
                    // Raw field text is sent here, while getMyKeyCompleted trims the username only
                    // for the session lookup.
                    new AuthClient().grabAuthTicket(editTextUsername.getText().toString(), editTextPassword.getText().toString(), LoginActivity.this);

                } else {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    private int validateData() {

        // The username is checked before the password, so with both fields empty only the
        // empty-username message appears.
        return TextUtils.isEmpty(editTextUsername.getText()) ? R.string.empty_user_name : TextUtils.isEmpty(editTextPassword.getText()) ? R.string.empty_password : -1;
    }

    private void init() {

        editTextUsername = (EditText) findViewById(R.id.editTextUsername);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);

        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        buttonForgotPassword = (Button) findViewById(R.id.buttonForgotPassword);
    }


    @Override
    public void loginCompleted(UserModel userModel) {
        user=userModel;
        // Deleting before inserting leaves a single stored user, the one just logged in.
        UserHelper.getInstance(this).deleteAllUser();
        UserHelper.getInstance(this).insertUser(userModel);
        dialog.dismiss();
        // Any value other than exactly no, including yes, leads to the password change screen.
        // ChangePasswordActivity gets no HomeActivity extra, so on success it opens HomeActivity
        // itself; this activity is not finished in that branch.
        if(userModel.getFirstTimeLogin().equals("no")){
            showNextActivity();
        }
        else{
            Intent intentChange= new Intent(this,ChangePasswordActivity.class);
            startActivity(intentChange);
        }

    }

    @Override
    public void logoutFailed(int errorCode) {

    }

    @Override
    public void logoutCompleted() {
    }

    @Override
    public void getMyKeyCompleted() {

        // When UserHelper does not report the session as expired, the login request is skipped and
        // the user goes straight to the next screen.
        if (UserHelper.getInstance(this).isSessionExpired(editTextUsername.getText().toString().trim())) {
            new AccountClient().login(editTextUsername.getText().toString(), editTextPassword.getText().toString(), this);
        } else {
            dialog.dismiss();
            showNextActivity();
        }
    }

    @Override
    public void getMyKeyFailed(int errorCode) {

        switch (errorCode) {
            case 0:
                Toast.makeText(getApplicationContext(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(getApplicationContext(), R.string.unable_to_login, Toast.LENGTH_SHORT).show();
                break;
        }
        dialog.dismiss();
    }

    @Override
    public void loginFailed(int errorCode) {

        dialog.dismiss();

        // Code 0 means no network and 200 is shown as invalid credentials; other codes get the
        // generic login error.
        switch (errorCode) {
            case 0:
                Toast.makeText(getApplicationContext(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
                break;


            case 200:
                Toast.makeText(getApplicationContext(), R.string.invalid_credentials, Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(getApplicationContext(), R.string.unable_to_login, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showNextActivity() {

        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("mobileNumber", editTextUsername.getText().toString());
        // True only when the flag equals yes, ignoring case.
        intent.putExtra("firstTimeLogin",user.getFirstTimeLogin().equalsIgnoreCase("yes"));
        startActivity(intent);
        finish();
    }

    @Override
    public void forgotPasswordCompleted() {

    }

    @Override
    public void forgotPasswordFailed(int errorCode) {

    }

    @Override
    public void changePasswordCompleted() {

    }

    @Override
    public void changePasswordFailed(int errorCode) {

    }

    /**
     * Ends the chain at its first step; code 0 is shown as no network.
     */
    @Override
    public void grabAuthTicketFailed(int errorCode) {

        dialog.dismiss();
        switch (errorCode) {
            case 0:
                Toast.makeText(getApplicationContext(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(getApplicationContext(), R.string.unable_to_login, Toast.LENGTH_SHORT).show();
                break;
        }
        dialog.dismiss();
    }


    @Override
    public void grabAuthTicketCompleted() {

        // Second step of the chain, reached only after the auth ticket request succeeded; the
        // getMyKey callbacks either continue the chain or end it.
        new AccountClient().getMyKey(this);
    }
}
