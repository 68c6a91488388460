/*
 * Home screen that opens the new-request, check-status and change-password screens and runs
 * logout. For logout, a progress dialog is shown and LogoutClient posts the request; the result
 * comes back through one of the two LogoutCallback methods. Both callbacks dismiss the dialog.
 * Success, or a failure code of 200 or 401, wipes the stored users and restarts at the login
 * screen with the task cleared. The dialog field is shared between logoutWebCall and the
 * callbacks, so the callbacks need it to have been shown first.
 */
package in.selredex.vodafonecaf.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import in.selredex.vodafonecaf.BaseActivity;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.account.ChangePasswordActivity;
import in.selredex.vodafonecaf.account.LoginActivity;
import in.selredex.vodafonecaf.check_status.CheckStatusActivity;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.new_request.NewRequestActivity;
import in.selredex.vodafonecaf.new_request.webutil.LogoutClient;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.LogoutCallback;

public class HomeActivity extends BaseActivity implements LogoutCallback{
    private Button buttonNewRequest;
    private Button buttonCheckStatus;
    private Button buttonChangePassword;
    private Button buttonLogout;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // init must follow setContentView because findViewById searches the inflated layout.
        // setListener must follow init because it dereferences the four buttons.
        init();
        setListener();
    }

    //Initialise the layout controls
    public void init(){
        buttonNewRequest=(Button)findViewById(R.id.buttonNewRequest);
        buttonCheckStatus=(Button)findViewById(R.id.buttonCheckStatus);
        buttonChangePassword=(Button)findViewById(R.id.buttonChangePassword);
        buttonLogout=(Button)findViewById(R.id.buttonLogout);
    }

    //Now apply Listener on all the controls
    public void setListener(){

        //Here we are setting onClickListener to each button
        buttonNewRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newRequestIntent=new Intent(HomeActivity.this,NewRequestActivity.class);
                startActivity(newRequestIntent);
            }
        });
        buttonCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent checkStatusIntent=new Intent(HomeActivity.this,CheckStatusActivity.class);
                startActivity(checkStatusIntent);
            }
        });
        buttonChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changePasswordIntent=new Intent(HomeActivity.this,ChangePasswordActivity.class);
                changePasswordIntent.putExtra("HomeActivity", true);
                startActivity(changePasswordIntent);
            }
        });
        buttonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutWebCall();
            }
        });
    }


    private void logoutWebCall(){

        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it or tap the
        // buttons behind it before a logout callback arrives.
        dialog = ProgressDialog.show(HomeActivity.this, null, getResources().getString(R.string.logging_out), true, false);
        new LogoutClient().logout(HomeActivity.this,HomeActivity.this);
    }

    @Override
    public void getLogoutCompleted() {
        dialog.dismiss();
        // sessionExpired already calls finishAffinity; finish then closes this activity
        // explicitly.
        sessionExpired();
        finish();
    }

    @Override
    public void getLogoutFailed(int erroCode) {
        dialog.dismiss();
        // LogoutClient passes on the HTTP status it got, so 200 here means the server answered but
        // not with status Success, and it is handled like 401 as an ended session. Code 0 is shown
        // as no internet. Any other code only dismisses the dialog and leaves the user on this
        // screen.
        switch (erroCode){
            case 0:
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_not_available),Toast.LENGTH_SHORT).show();
                break;
            case 200:
                sessionExpired();
                break;
            case 401:
                sessionExpired();
                break;
        }
    }
    private void sessionExpired(){
        // The stored users are deleted before LoginActivity starts. finishAffinity then closes
        // this activity and those below it in the task, so Back cannot return to a logged-in
        // screen.
        UserHelper.getInstance(this).deleteAllUser();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finishAffinity();
    }


}
