/*
 * Posts a logout request for the stored user and turns the reply into one LogoutCallback call.
 * getLogoutCompleted is called only when the JSON field status equals Success, ignoring case.
 * Every other reply, parse error or transport failure goes to getLogoutFailed with the HTTP status
 * code.
 */
package in.selredex.vodafonecaf.new_request.webutil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.common.constants.UrlConstants;
import in.selredex.vodafonecaf.common.util.JsonUtil;
import in.selredex.vodafonecaf.common.webutil.HttpClient;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.LogoutCallback;
import in.selredex.vodafonecaf.new_request.webutil.mapper.LogoutMapper;

import org.json.JSONObject;

public class LogoutClient {
    public  void logout(Context context,final LogoutCallback logoutCallback){

        // The user id is read from UserHelper before sending, so a stored user must exist when
        // logout is called.
        HttpClient.post(context, UrlConstants.LOGOUT,new LogoutMapper().mapLogoutRequest(context, UserHelper.getInstance(context).getUser().getUserId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    JSONObject logoutJsonObject=new JSONObject(new String(bytes));
                    if (JsonUtil.getString(logoutJsonObject,"status").equalsIgnoreCase("Success")) {
                        logoutCallback.getLogoutCompleted();
                    }else if (JsonUtil.getString(logoutJsonObject,"status").equalsIgnoreCase("Session Expired!")){
                        logoutCallback.getLogoutFailed(statusCode);
                    }else {
                        logoutCallback.getLogoutFailed(statusCode);
                    }
                }catch (Exception e){
                    // A body that is not JSON lands here and is reported with the reply's status
                    // code.
                    logoutCallback.getLogoutFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                logoutCallback.getLogoutFailed(statusCode);
            }
        });
    }
}
