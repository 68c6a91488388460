/*
 * Builds the JSON body for the connection type request from the stored user's session ID and
 * token, and parses the JSON array response into TypeOfConnectionModel objects. The two methods
 * share no state: the caller sends the entity and hands the raw response bytes to the parser,
 * which either returns the full list or throws.
 */
package in.selredex.vodafonecaf.new_request.webutil.mapper;

import android.content.Context;

import cz.msebera.android.httpclient.entity.StringEntity;

import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.common.util.JsonUtil;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.new_request.model.TypeOfConnectionModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get Type of Connection
 */

public class TypeOfConnectionMapper {

    public StringEntity postTypeOfConnectionRequest(Context context) {
        JSONObject typeOfConnectionJsonObject = new JSONObject();
        try {
            UserModel userModel = UserHelper.getInstance(context).getUser();
            typeOfConnectionJsonObject.put("userSessionID", userModel.getSessionId());
            // Failures from put are only printed, so a partial body can still be sent.
            typeOfConnectionJsonObject.put("userToken", userModel.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity typeOfConnectionEntity = null;
        try {
            typeOfConnectionEntity = new StringEntity(typeOfConnectionJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null only when encoding throws.
        return typeOfConnectionEntity;
    }

    public ArrayList<TypeOfConnectionModel> getTypeOfConnectionResponse(byte[] responseBody) throws Exception {
        // Bytes are decoded with the platform default charset; anything other than a JSON array
        // makes the constructor throw JSONException out of this method.
        JSONArray typeOfConnectionJsonArray = new JSONArray(new String(responseBody));
        ArrayList<TypeOfConnectionModel> connectionTypeList = new ArrayList<>();
        for (int i = 0; i < typeOfConnectionJsonArray.length(); i++) {
            JSONObject typeOfConnectionJsonObject = JsonUtil.getJsonObject(typeOfConnectionJsonArray, i);
            // Every element is checked: one expired-session status, compared ignoring case, throws
            // "unauthorized" and drops the types already parsed.
            if (JsonUtil.getString(typeOfConnectionJsonObject, "status").equalsIgnoreCase("Session Expired!")) {
                throw new Exception("unauthorized");
            } else {
                TypeOfConnectionModel typeOfConnectionModel = new TypeOfConnectionModel();
                // connectionTypeID becomes the id and connectionType the name.
                typeOfConnectionModel.setConnectionTypeId(JsonUtil.
                        getString(typeOfConnectionJsonObject, "connectionTypeID"));
                typeOfConnectionModel.setConnectionTypeName(JsonUtil.
                        getString(typeOfConnectionJsonObject, "connectionType"));
                connectionTypeList.add(typeOfConnectionModel);
            }
        }
        return connectionTypeList;
    }
}
