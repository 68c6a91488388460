/*
 * Fetches the list of connection types and hands the result to TypeOfConnectionCallback. The
 * mapper builds the POST params and, on an HTTP 200 reply, parses the body. The same mapper
 * instance serves both steps; it is final so the anonymous handler can capture it.
 */
package in.selredex.vodafonecaf.new_request.webutil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.common.constants.StringConstant;
import in.selredex.vodafonecaf.common.constants.UrlConstants;
import in.selredex.vodafonecaf.common.webutil.HttpClient;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.TypeOfConnectionCallback;
import in.selredex.vodafonecaf.new_request.webutil.mapper.TypeOfConnectionMapper;

public class TypeOfConnectionClient {

    public void getConnectinType(Context context,final TypeOfConnectionCallback typeOfConnectionCallback){
        //here we are instantiating the object of mapper
        final TypeOfConnectionMapper typeOfConnectionMapper=new TypeOfConnectionMapper();
        HttpClient.post(context, UrlConstants.GET_CONNECTION_TYPE, typeOfConnectionMapper.postTypeOfConnectionRequest(context), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        //now we call the getTypeOfConnectionCompleted method with the parsed response
                        typeOfConnectionCallback.getTypeOfConnectionCompleted(typeOfConnectionMapper.getTypeOfConnectionResponse(responseBody));
                    } catch (Exception e) {
                        // A throw from parsing or from the completed callback itself ends here.
                        // For example, a mapper exception whose message equals
                        // StringConstant.UNAUTHORIZED gives failure code 401, while any other
                        // exception gives 200.
                        e.printStackTrace();
                        // "unauthorized" is the mapper's word for an expired session
                        typeOfConnectionCallback.getTypeOfConnectionFailed(StringConstant.UNAUTHORIZED.equals(e.getMessage()) ? 401 : statusCode);
                    }

                } else {
                    // A non-200 status that the library still treats as success is passed through
                    // unchanged.
                    typeOfConnectionCallback.getTypeOfConnectionFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                typeOfConnectionCallback.getTypeOfConnectionFailed(statusCode);
            }
        });
    }
}
