/*
 * Sends account requests (login, logout, forgot password, change password and key fetch) as JSON
 * POSTs through HttpClient and reports each outcome back on the caller's AccountClientCallback.
 * Each method builds its body with AccountMapper and takes the request Context from the callback
 * itself. Its async handler then turns the response into a completed or failed call. Logout,
 * forgot password and change password read the reply's "status" field: "Success" (any case) calls
 * the completed method, "Session Expired!" becomes failure code 401, and any other status, an
 * unparseable body or a transport failure reports the HTTP status code. A successful key fetch
 * leaves the key in DataHolder.
 */
package in.selredex.vodafonecaf.account.webutil;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.account.webutil.callback.AccountClientCallback;
import in.selredex.vodafonecaf.account.webutil.mapper.AccountMapper;
import in.selredex.vodafonecaf.common.constants.UrlConstants;
import in.selredex.vodafonecaf.common.util.DataHolder;
import in.selredex.vodafonecaf.common.util.JsonUtil;
import in.selredex.vodafonecaf.common.webutil.HttpClient;
import in.selredex.vodafonecaf.database.UserHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountClient {

    /**
     * Login success depends only on AccountMapper.mapLoginResponse: any exception it throws,
     * including for a non-"Success" status, is reported as loginFailed with the HTTP code, so a
     * rejected login answered with HTTP 200 gives loginFailed(200).
     */
    public void login(final String userName, String password, final AccountClientCallback accountClientCallback) {
        HttpClient.post(getActivity(accountClientCallback), UrlConstants.LOGIN, new AccountMapper().mapLoginRequest(userName, password), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    accountClientCallback.loginCompleted(new AccountMapper().mapLoginResponse(userName, response));
                } catch (Exception e) {
                    accountClientCallback.loginFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                accountClientCallback.loginFailed(statusCode);
            }
        });
    }

    /**
     * Resolves the Context for a request from the callback: a support Fragment yields its host
     * activity, otherwise the callback is cast to Activity, so a callback that is neither throws
     * ClassCastException.
     */
    private Context getActivity(AccountClientCallback accountClientCallback) {
        return ((accountClientCallback instanceof Fragment) ? ((Fragment) accountClientCallback).getActivity() : (Activity) accountClientCallback);
    }

    public void logout(final AccountClientCallback accountClientCallback) {
        // The stored user is read here, before the request is sent, to supply the user ID; the
        // mapper reads the same stored user again for the session ID and token.
        HttpClient.post(getActivity(accountClientCallback), UrlConstants.LOGOUT, new AccountMapper().mapLogoutRequest(getActivity(accountClientCallback), UserHelper.getInstance(getActivity(accountClientCallback)).getUser().getUserId()), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    JSONObject logoutJsonObject = new JSONObject(new String(response));
                    if (JsonUtil.getString(logoutJsonObject, "status").equalsIgnoreCase("Success")) {
                        accountClientCallback.logoutCompleted();
                    } else {
                        // Example: HTTP 200 with status "Session Expired!" reports
                        // logoutFailed(401), while HTTP 200 with status "Error" reports
                        // logoutFailed(200).
                        if (JsonUtil.getString(logoutJsonObject, "status").equalsIgnoreCase("Session Expired!"))
                            accountClientCallback.logoutFailed(401);
                        else
                            accountClientCallback.logoutFailed(statusCode);
                    }
                } catch (Exception e) {
                    accountClientCallback.logoutFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                accountClientCallback.logoutFailed(statusCode);
            }
        });
    }


    public void forgotPassword(String mobileNumber, final AccountClientCallback accountClientCallback) {
        HttpClient.post(getActivity(accountClientCallback), UrlConstants.FORGOT_PASSWORD, new AccountMapper().mapForgotPasswordRequest(getActivity(accountClientCallback), mobileNumber), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    // A missing "status" key makes JSONObject.getString throw JSONException, which
                    // is caught below and reported as forgotPasswordFailed with the HTTP code.
                    if (jsonObject.getString("status").equalsIgnoreCase("Success")) {
                        accountClientCallback.forgotPasswordCompleted();
                    } else {
                        if (JsonUtil.getString(jsonObject, "status").equalsIgnoreCase("Session Expired!"))
                            accountClientCallback.forgotPasswordFailed(401);
                        else
                            accountClientCallback.forgotPasswordFailed(statusCode);
                    }
                } catch (JSONException e) {
                    accountClientCallback.forgotPasswordFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                accountClientCallback.forgotPasswordFailed(statusCode);
            }
        });
    }

    public void changePassword(String newPassword, String oldPassword, String mobileNumber, final AccountClientCallback accountClientCallback) {
        // Session ID and token are taken from the stored user inside the mapper, while the mobile
        // number is the one passed in.
        HttpClient.post(getActivity(accountClientCallback), UrlConstants.CHANGE_PASSWORD, new AccountMapper().mapChangePasswordRequest(getActivity(accountClientCallback), newPassword, oldPassword, mobileNumber), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    if (jsonObject.getString("status").equalsIgnoreCase("Success")) {
                        accountClientCallback.changePasswordCompleted();
                    } else {
                        if (jsonObject.getString("status").equalsIgnoreCase("Session Expired!"))
                            accountClientCallback.changePasswordFailed(401);
                        else
                            accountClientCallback.changePasswordFailed(statusCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    accountClientCallback.changePasswordFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                accountClientCallback.changePasswordFailed(statusCode);
            }
        });
    }

    /**
     * Fetches a key and keeps it globally in DataHolder; an empty or null key counts as failure
     * even when the HTTP request succeeded.
     */
    public void getMyKey(final AccountClientCallback accountClientCallback) {
        HttpClient.post(getActivity(accountClientCallback), UrlConstants.GET_KEY, new AccountMapper().mapGetMyKeyRequest(getActivity(accountClientCallback)), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String key = new AccountMapper().mapGetMyKeyResponse(response);
                    if(TextUtils.isEmpty(key))
                        accountClientCallback.getMyKeyFailed(statusCode);
                    else {
                        // The key is stored before getMyKeyCompleted fires so the callback can
                        // read it from DataHolder.
                        DataHolder.setKey(key);
                        accountClientCallback.getMyKeyCompleted();
                    }
                } catch (JSONException e) {
                    accountClientCallback.getMyKeyFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                accountClientCallback.getMyKeyFailed(statusCode);
            }
        });
    }
}
