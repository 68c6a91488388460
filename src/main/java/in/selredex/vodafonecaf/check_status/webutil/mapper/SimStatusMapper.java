/*
 * Converts a SIM status search into request data and converts the server's reply back into
 * records. Both request builders add the session id, token and user id of the user stored through
 * UserHelper, then the search filters. The form-parameter builder leaves empty filters out. The
 * JSON builder always sends every key and uses "" for an empty filter. The reply is parsed as a
 * JSON array, and each element becomes one SimGetStatusModel in array order.
 */
package in.selredex.vodafonecaf.check_status.webutil.mapper;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.check_status.model.SimGetStatusModel;
import in.selredex.vodafonecaf.check_status.model.SimStatusModel;
import in.selredex.vodafonecaf.common.util.JsonUtil;
import in.selredex.vodafonecaf.database.UserHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static in.selredex.vodafonecaf.common.constants.JsonKeys.FROM_DATE;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.MOBILE_NO;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.PROCESS_TYPE;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.QC_DONE_ON;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.REJECT_REASON;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.SESSION_ID;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.SIM_NO;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.SIM_NO_CAPS;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.STATUS;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.TOKEN;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.TO_DATE;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.UPLOADED_ON;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.USER_ID;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.USER_SESSION_ID;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.USER_TOKEN;
import static in.selredex.vodafonecaf.common.constants.JsonKeys.VALID_TOKEN;

public class SimStatusMapper {

    /**
     * Builds form parameters; an empty mobile, SIM, status or process type is left out. Both dates
     * are always sent, even when they are 0. SimStatusClient uses the JSON builder below rather
     * than this one.
     */
    public RequestParams postSimStatusRequest(Context context, SimStatusModel simStatusModel) {
        RequestParams params = new RequestParams();

        // The credentials come from the locally stored user on every call, so a request is built
        // for whichever user is saved at the time.
        UserModel userModel = UserHelper.getInstance(context).getUser();
        params.put(USER_SESSION_ID, userModel.getSessionId());
        params.put(USER_TOKEN, userModel.getToken());
        params.put(USER_ID, userModel.getUserId());

        // The filter getters must return non-null strings, because isEmpty is called on them
        // directly.
        if (!simStatusModel.getMobileNO().isEmpty()) {
            params.put(MOBILE_NO, simStatusModel.getMobileNO());
        }
        if (!simStatusModel.getSimNO().isEmpty()) {
            params.put(SIM_NO, simStatusModel.getSimNO());
        }
        if (!simStatusModel.getStatus().isEmpty()) {
            params.put(STATUS, simStatusModel.getStatus());
        }
        if (!simStatusModel.getProcessType().isEmpty()) {
            params.put(PROCESS_TYPE, simStatusModel.getProcessType());
        }
        params.put(FROM_DATE, simStatusModel.getFromDate());
        params.put(TO_DATE, simStatusModel.getToDate());
        return params;
    }

    /**
     * Builds a JSON body in which every filter key is always present. An empty string filter
     * becomes "", and a zero date also becomes "" rather than 0. For example, a fromDate of 0
     * sends "" under FROM_DATE, while a nonzero value sends the number itself.
     */
    public StringEntity mapCheckSimStatusRequest(Context context, SimStatusModel simStatusModel) {
        JSONObject simStatusJsonObject = new JSONObject();
        try {
            UserModel userModel = UserHelper.getInstance(context).getUser();
            simStatusJsonObject.put(USER_SESSION_ID, userModel.getSessionId());
            simStatusJsonObject.put(USER_TOKEN, userModel.getToken());
            simStatusJsonObject.put(USER_ID, userModel.getUserId());
            if (!simStatusModel.getMobileNO().isEmpty()) {
                simStatusJsonObject.put(MOBILE_NO, simStatusModel.getMobileNO());
            } else simStatusJsonObject.put(MOBILE_NO, "");
            if (!simStatusModel.getSimNO().isEmpty()) {
                simStatusJsonObject.put(SIM_NO, simStatusModel.getSimNO());
            } else simStatusJsonObject.put(SIM_NO, "");
            // A date of 0 is the only value treated as unset; any other long, including a negative
            // one, is sent as is.
            if (simStatusModel.getFromDate() != 0) {
                simStatusJsonObject.put(FROM_DATE, simStatusModel.getFromDate());

            } else simStatusJsonObject.put(FROM_DATE, "");
            if (simStatusModel.getToDate() != 0) {
                simStatusJsonObject.put(TO_DATE, simStatusModel.getToDate());
            } else simStatusJsonObject.put(TO_DATE, "");
            if (!simStatusModel.getStatus().isEmpty()) {
                simStatusJsonObject.put(STATUS, simStatusModel.getStatus());
            } else simStatusJsonObject.put(STATUS, "");
            if (!simStatusModel.getProcessType().isEmpty()) {
                simStatusJsonObject.put(PROCESS_TYPE, simStatusModel.getProcessType());
            } else simStatusJsonObject.put(PROCESS_TYPE, "");

        } catch (JSONException e) {
            // A JSONException is only printed, so the keys put before the failure are still
            // serialized and sent.
            e.printStackTrace();
        }
        // If building the entity fails, this stays null and is returned to the caller as is.
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(simStatusJsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return stringEntity;
    }

    /**
     * The whole body must be a JSON array. A body that is an object or is malformed throws
     * JSONException, which the client reports as a failure. An empty array gives an empty list.
     */
    public ArrayList<SimGetStatusModel> getSimStatusResponse(byte[] responseBody) throws JSONException {
        JSONArray simStatusJsonArray = new JSONArray(new String(responseBody));
        ArrayList<SimGetStatusModel> simStatusList = new ArrayList<>();
        for (int i = 0; i < simStatusJsonArray.length(); i++) {
            JSONObject simStatusJsonObject = JsonUtil.getJsonObject(simStatusJsonArray, i);
            SimGetStatusModel simGetStatusModel = new SimGetStatusModel();
            simGetStatusModel.setMobileNo(JsonUtil.getString(simStatusJsonObject, MOBILE_NO));
            // The SIM number is read under SIM_NO_CAPS, not the SIM_NO key that the request
            // builders send.
            simGetStatusModel.setSimNo(JsonUtil.getString(simStatusJsonObject, SIM_NO_CAPS));
            simGetStatusModel.setRejectReason(JsonUtil.getString(simStatusJsonObject, REJECT_REASON));
            simGetStatusModel.setUploadedOn(JsonUtil.getLong(simStatusJsonObject, UPLOADED_ON));
            simGetStatusModel.setQcDoneOn(JsonUtil.getLong(simStatusJsonObject, QC_DONE_ON));
            simGetStatusModel.setSessionID(JsonUtil.getString(simStatusJsonObject, SESSION_ID));
            simGetStatusModel.setStatus(JsonUtil.getString(simStatusJsonObject, STATUS));
            simGetStatusModel.setToken(JsonUtil.getString(simStatusJsonObject, TOKEN));
            simGetStatusModel.setValidToken(JsonUtil.getString(simStatusJsonObject, VALID_TOKEN));
            simGetStatusModel.setProcessType(JsonUtil.getString(simStatusJsonObject, PROCESS_TYPE));
            // Records are appended in array order, so the adapter shows them in the order the
            // server returned.
            simStatusList.add(simGetStatusModel);
        }
        return simStatusList;
    }
}
