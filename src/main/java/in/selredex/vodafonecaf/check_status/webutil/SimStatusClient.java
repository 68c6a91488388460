/*
 * Sends a SIM status query as a POST and reports the outcome through a callback. The mapper builds
 * the JSON body from the search model and the stored user, and HttpClient posts it to
 * GET_SIM_STATUS. On a 200 response the same mapper parses the body into a record list for
 * simStatusCompleted; every other outcome calls simStatusFailed with the status code.
 */
package in.selredex.vodafonecaf.check_status.webutil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.check_status.model.SimStatusModel;
import in.selredex.vodafonecaf.check_status.webutil.callback.SimStatusCallback;
import in.selredex.vodafonecaf.check_status.webutil.mapper.SimStatusMapper;
import in.selredex.vodafonecaf.common.constants.UrlConstants;
import in.selredex.vodafonecaf.common.webutil.HttpClient;

import org.json.JSONException;

public class SimStatusClient {

    public void getSimStatus(final Context context, final SimStatusCallback simStatusCallback, SimStatusModel simStatusModel) {
        // The mapper is final so the anonymous handler can reuse it to parse the response.
        final SimStatusMapper simStatusMapper = new SimStatusMapper();
        HttpClient.post(context, UrlConstants.GET_SIM_STATUS, simStatusMapper.mapCheckSimStatusRequest(context, simStatusModel), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only an exact 200 counts as success, so a 201 or 204 arrives at the callback as
                // a failure.
                if (statusCode == 200) {
                    try {

                        simStatusCallback.simStatusCompleted(simStatusMapper.getSimStatusResponse(responseBody));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that fails to parse is reported with code 200, so the callback
                        // receives 200 as a failure code here.
                        simStatusCallback.simStatusFailed(statusCode);
                    }
                } else {
                    simStatusCallback.simStatusFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport errors and error statuses both come here and are passed on as just the
                // status code.
                simStatusCallback.simStatusFailed(statusCode);
            }
        });

    }
}
