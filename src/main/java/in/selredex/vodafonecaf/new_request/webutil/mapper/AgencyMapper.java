/*
 * Builds the JSON body for the agency list request from the stored user's session ID and token,
 * and parses the JSON array response into AgencyModel objects. The two methods share no state: a
 * caller builds the entity, sends it, then passes the raw response bytes to the parser.
 */
package in.selredex.vodafonecaf.new_request.webutil.mapper;

import android.content.Context;

import cz.msebera.android.httpclient.entity.StringEntity;

import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.common.util.JsonUtil;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.new_request.model.AgencyModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyMapper {

    public StringEntity postAgencyNameRequest(Context context) {
        JSONObject agencyNameJsonObject = new JSONObject();
        try {
            UserModel userModel = UserHelper.getInstance(context).getUser();
            // Any JSONException is only printed, so the body still goes out with whichever fields
            // were added before it.
            agencyNameJsonObject.put("userSessionID", userModel.getSessionId());
            agencyNameJsonObject.put("userToken", userModel.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity postAgencyNameEntity = null;
        try {
            postAgencyNameEntity = new StringEntity(agencyNameJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null only when the UnsupportedEncodingException path ran; callers get no other failure
        // signal.
        return postAgencyNameEntity;
    }

    public ArrayList<AgencyModel> getAgencyNameResponse(byte[] responseBody) throws Exception {
        JSONArray agencyNameJsonArray = new JSONArray(new String(responseBody));
        ArrayList<AgencyModel> agencyNameList = new ArrayList<>();
        for (int i = 0; i < agencyNameJsonArray.length(); i++) {
            JSONObject agencyNameJsonObject = JsonUtil.getJsonObject(agencyNameJsonArray, i);
            // A matching status on any element, compared ignoring case, aborts the whole parse
            // with an "unauthorized" exception and discards agencies read so far; an empty array
            // yields an empty list.
            if (JsonUtil.getString(agencyNameJsonObject, "status").equalsIgnoreCase("Session Expired!")) {
                throw new Exception("unauthorized");
            } else {
                AgencyModel agencyModel = new AgencyModel();
                agencyModel.setAgencyName(JsonUtil.getString(agencyNameJsonObject, "agencyName"));
                agencyModel.setAgencyId(JsonUtil.getString(agencyNameJsonObject, "agencyID"));
                agencyNameList.add(agencyModel);
            }
        }
        return agencyNameList;
    }
}
