/*
 * Changes the signed-in user's password by posting form parameters straight to the ChangePassword
 * web API through HttpClient, without going through AccountClient. The reset button requires all
 * three fields to be non-empty; validation then requires the new password to differ from the old
 * one and to match the confirm entry. Only then is a progress dialog shown and the request sent.
 * The JSON handler dismisses that dialog on each outcome and counts the call as done only when the
 * reply's status field says Success, in which case the fields are cleared and HomeActivity opens.
 */
package in.selredex.vodafonecaf.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.BaseActivity;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.common.webutil.HttpClient;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.home.HomeActivity;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
    Button buttonReset;
    EditText editTextNewPassword, editTextOldPassword, editTextConfirmPassword;
    String mobileNumber;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        buttonReset = (Button) findViewById(R.id.btnReset);
        editTextOldPassword = (EditText) findViewById(R.id.editTextOldPassword);
        editTextNewPassword = (EditText) findViewById(R.id.editTextNewPassword);
        editTextConfirmPassword = (EditText) findViewById(R.id.editTextConfirmPassword);

        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpwd = editTextOldPassword.getText().toString();
                String newpwd = editTextNewPassword.getText().toString();
                String confirmpwd = editTextConfirmPassword.getText().toString();
                // Read from the stored user on each click, before any check.
                mobileNumber = UserHelper.getInstance(ResetPasswordActivity.this).getUser().getMobileNumber();
                // Empty fields are caught here first, so validation only ever sees three non-empty
                // entries.
                if (!oldpwd.equals("") && !newpwd.equals("") && !confirmpwd.equals("")) {
                    if (validation()) {
                        // Shown before the request; each handler branch below dismisses it.
                        progressDialog = ProgressDialog.show(ResetPasswordActivity.this, null, getResources().getString(R.string.resetting));
                        resetPassword(mobileNumber, editTextOldPassword.getText().toString(), editTextNewPassword.getText().toString());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void resetPassword(String mobileNumber, String oldPassword, String newPassword) {

        RequestParams params = new RequestParams();
        Log.e("No", mobileNumber);
        // The number sent is fetched again from UserHelper; the mobileNumber argument is only
        // written to the log.
        params.put("mobileNumber", UserHelper.getInstance(this).getUser().getMobileNumber());
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        HttpClient.post(this, "https://203.0.113.10/MobileWebApi/api/WebAPI/ChangePassword", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("response", response.toString());
                progressDialog.dismiss();
                // A successful HTTP reply is not enough. optString gives an empty string when
                // status is missing, which leads to the error toast, as does any value other than
                // Success; the comparison ignores case.
                if (response.optString("status").equalsIgnoreCase("Success")) {
                    success();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.error_resetting_password, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("error", responseString);
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.error_resetting_password, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body, or none at all (no answer), comes here.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.error_resetting_password, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public Boolean validation() {
        String old = editTextOldPassword.getText().toString();
        String newp = editTextNewPassword.getText().toString();
        String confp = editTextConfirmPassword.getText().toString();

        // Checked in this order, so when old, new and confirm are all equal the message asks for
        // another password rather than reporting a confirm mismatch.
        if (old.equals(newp)) {
            Toast.makeText(getApplicationContext(), R.string.choose_another_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!newp.equals(confp)) {
            Toast.makeText(getApplicationContext(), R.string.check_confirm_password, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The fields are cleared before HomeActivity opens, because this activity is not finished and
     * would otherwise still show the passwords if the user returns to it.
     */
    public void success() {
        editTextNewPassword.setText("");
        editTextOldPassword.setText("");
        editTextConfirmPassword.setText("");
        Toast.makeText(getApplicationContext(), R.string.password_change, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
}
