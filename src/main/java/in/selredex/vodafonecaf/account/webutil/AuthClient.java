/*
 * Requests an auth ticket by POSTing a username and password as JSON and tells the
 * AuthClientCallback whether it succeeded.
 */
package in.selredex.vodafonecaf.account.webutil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.account.webutil.callback.AuthClientCallback;
import in.selredex.vodafonecaf.account.webutil.mapper.AuthClientMapper;
import in.selredex.vodafonecaf.common.constants.UrlConstants;
import in.selredex.vodafonecaf.common.webutil.HttpClient;

import org.json.JSONException;

public class AuthClient  {

    public void grabAuthTicket(String userName, String password, final AuthClientCallback authClientCallback) {
        // The callback doubles as the request Context, so it must be a Context such as an Activity
        // or the cast throws.
        HttpClient.post((Context) authClientCallback, UrlConstants.GET_AUTH_TOKEN, new AuthClientMapper().mapGrabAuthTicketRequest(userName, password), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The mapper's result is discarded; success means only that mapping the body
                    // threw no JSONException.
                    new AuthClientMapper().mapGrabAuthTicketResponse(response);
                    authClientCallback.grabAuthTicketCompleted();
                } catch (JSONException e) {
                    authClientCallback.grabAuthTicketFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                authClientCallback.grabAuthTicketFailed(statusCode);
            }
        });
    }
}
