/*
 * Builds the JSON logout body from the stored user's session ID and token plus the user ID passed
 * in by the caller.
 */
package in.selredex.vodafonecaf.new_request.webutil.mapper;

import android.content.Context;

import cz.msebera.android.httpclient.entity.StringEntity;

import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.database.UserHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutMapper {

    public StringEntity mapLogoutRequest(Context context, String userId) {
        JSONObject logoutJsonObject = new JSONObject();
        try {
            UserModel userModel = UserHelper.getInstance(context).getUser();
            logoutJsonObject.put("userSessionID", userModel.getSessionId());
            logoutJsonObject.put("userToken", userModel.getToken());
            // The user ID comes from the argument, not from the stored user model, so the two can
            // differ.
            logoutJsonObject.put("userID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(logoutJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null when encoding fails; a JSONException is only printed, leaving a partial body.
        return stringEntity;
    }
}
