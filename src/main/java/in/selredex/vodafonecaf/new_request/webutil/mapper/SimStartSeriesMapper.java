package in.selredex.vodafonecaf.new_request.webutil.mapper;

import android.content.Context;

import cz.msebera.android.httpclient.entity.StringEntity;

import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.common.util.JsonUtil;
import in.selredex.vodafonecaf.database.UserHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get SIM Start Series
 */

public class SimStartSeriesMapper {

    /**
     * Builds the request body from the stored user's session ID and token; unlike the other
     * mappers, it marks the entity as application/json.
     */
    public StringEntity postSimStartSeriesRequest(Context context) {
        JSONObject simStartSeriesJsonObject = new JSONObject();
        try {
            UserModel userModel = UserHelper.getInstance(context).getUser();
            simStartSeriesJsonObject.put("userSessionID", userModel.getSessionId());
            simStartSeriesJsonObject.put("userToken", userModel.getToken());
        } catch (JSONException e) {
            // A JSONException is only printed, so the body may lack fields added after the
            // failure.
            e.printStackTrace();
        }
        StringEntity postSimStartSeriesEntity = null;
        try {
            postSimStartSeriesEntity = new StringEntity(simStartSeriesJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postSimStartSeriesEntity.setContentType("application/json");
        return postSimStartSeriesEntity;
    }

    public String getSimStartSeriesResponse(byte[] responseBody) throws Exception {
        // The response is a single JSON object decoded with the platform default charset, not an
        // array.
        JSONObject simStartSeriesJsonObject = new JSONObject(new String(responseBody));
        // A status matching "Session Expired!" ignoring case becomes an "unauthorized" exception;
        // otherwise the series field is returned as the start series.
        if (JsonUtil.getString(simStartSeriesJsonObject, "status").equalsIgnoreCase("Session Expired!")) {
            throw new Exception("unauthorized");
        } else {
            return JsonUtil.getString(simStartSeriesJsonObject, "series");
        }
    }
}
