/*
 * Converts between account data and the JSON bodies used by AccountClient. The request methods put
 * fields into a JSONObject and wrap its text in a StringEntity, and the response methods parse raw
 * response bytes into a UserModel or a key string. Logout and change-password bodies also carry
 * the session ID and token of the user stored through UserHelper, so they need a logged-in user.
 * When building the entity fails, the exception is printed and null is returned instead.
 */
package in.selredex.vodafonecaf.account.webutil.mapper;

import android.content.Context;

import cz.msebera.android.httpclient.entity.StringEntity;

import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.common.util.JsonUtil;
import in.selredex.vodafonecaf.database.UserHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMapper {

    public StringEntity mapLoginRequest(String userName, String password) {
        JSONObject loginJsonObject = new JSONObject();
        try {
            loginJsonObject.put("mobileNumber", userName);
            loginJsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(loginJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    /**
     * Parses a login reply; any status other than "Success" (case-insensitive) throws a plain
     * Exception, which AccountClient reports as loginFailed. The mobile number is the given
     * userName rather than a value from the reply.
     */
    public UserModel mapLoginResponse(String userName,byte[] response) throws Exception {
        JSONObject loginJsonObject = new JSONObject(new String(response));
        if(!JsonUtil.getString(loginJsonObject, "status").equalsIgnoreCase("Success"))
            throw new Exception();
        UserModel userModel = new UserModel();
        userModel.setSessionId(JsonUtil.getString(loginJsonObject, "sessionID"));
        userModel.setMobileNumber(userName);
        userModel.setUserId(JsonUtil.getString(loginJsonObject, "userID"));
        userModel.setFirstTimeLogin(JsonUtil.getString(loginJsonObject, "firstTimeLogin"));
        userModel.setToken(JsonUtil.getString(loginJsonObject, "token"));
        // sessionEndTime is read as a long, unlike the other fields, which are kept as strings.
        userModel.setSessionEndTime(JsonUtil.getLong(loginJsonObject, "sessionEndTime"));
        return userModel;
    }

    public StringEntity mapLogoutRequest(Context activity,String userId) {
        JSONObject logoutJsonObject = new JSONObject();
        try {

            // Session ID and token come from the stored user, but the user ID comes from the
            // parameter; AccountClient passes the stored user's own ID.
            UserModel user = UserHelper.getInstance(activity).getUser();
            logoutJsonObject.put("userSessionID", user.getSessionId());
            logoutJsonObject.put("userToken", user.getToken());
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
        return stringEntity;
    }

    public StringEntity mapForgotPasswordRequest(Context activity, String mobileNumber) {
        JSONObject forgotPasswordJsonObject = new JSONObject();
        try {
            forgotPasswordJsonObject.put("mobileNumber", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(forgotPasswordJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    public StringEntity mapChangePasswordRequest(Context activity, String newPassword, String oldPassword, String mobileNumber) {
        JSONObject changePasswordJsonObject = new JSONObject();
        try {
            UserModel user = UserHelper.getInstance(activity).getUser();
            changePasswordJsonObject.put("userSessionID", user.getSessionId());
            changePasswordJsonObject.put("userToken", user.getToken());
            changePasswordJsonObject.put("newPassword", newPassword);
            changePasswordJsonObject.put("oldPassword", oldPassword);
            changePasswordJsonObject.put("mobileNumber", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(changePasswordJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    /**
     * The body is always an empty JSON object, "{}", so the request carries no fields.
     */
    public StringEntity mapGetMyKeyRequest(Context activity) {
        JSONObject getMyKeyJsonObject = new JSONObject();
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(getMyKeyJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    public String mapGetMyKeyResponse(byte[] response) throws JSONException {
        JSONObject getKeyJsonObject = new JSONObject(new String(response));
        // The key is read from the "Key" field of the reply; AccountClient treats an empty result
        // as failure.
        return JsonUtil.getString(getKeyJsonObject, "Key");
    }
}
