package in.selredex.vodafonecaf.account.webutil.mapper;

import com.loopj.android.http.RequestParams;

import in.selredex.vodafonecaf.common.constants.JsonKeys;
import in.selredex.vodafonecaf.common.util.JsonUtil;
import in.selredex.vodafonecaf.database.AuthDataHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthClientMapper {

    /**
     * The token request is a password grant sent as form fields.
     */
    public RequestParams mapGrabAuthTicketRequest(String userName, String password) {
        RequestParams params = new RequestParams();
        params.put(JsonKeys.GRANT_TYPE, "password");
        params.put("username", userName);
        params.put(JsonKeys.PASSWORD, password);
        return params;
    }

    /**
     * Keeps "token_type access_token" as the Authorization value of every later request.
     */
    public void mapGrabAuthTicketResponse(byte[] response) throws JSONException {
        JSONObject tokenJsonObject = new JSONObject(new String(response));
        AuthDataHolder.getInstance().setAccessToken(JsonUtil.getString(tokenJsonObject, JsonKeys.TOKEN_TYPE) + " " + tokenJsonObject.getString(JsonKeys.ACCESS_TOKEN));
    }
}
