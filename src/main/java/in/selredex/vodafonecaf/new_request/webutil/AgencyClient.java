package in.selredex.vodafonecaf.new_request.webutil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.common.constants.StringConstant;
import in.selredex.vodafonecaf.common.constants.UrlConstants;
import in.selredex.vodafonecaf.common.webutil.HttpClient;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.AgencyCallback;
import in.selredex.vodafonecaf.new_request.webutil.mapper.AgencyMapper;

public class AgencyClient {
    //It takes two parameters
    // 1. Context
    // 2. AgencyCallback that provides the callback method to the caller

    public void getAgencyName(Context context,final AgencyCallback agencyCallback) {

        //here we are instantiating the object of mapper
        final AgencyMapper agencyMapper = new AgencyMapper();

        HttpClient.post(context, UrlConstants.GET_AGENCY_NAME, agencyMapper.postAgencyNameRequest(context), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        //now we call the getAgencyListCompleted method with the parsed agency list
                        agencyCallback.getAgencyListCompleted(agencyMapper.getAgencyNameResponse(responseBody));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // "unauthorized" is the mapper's word for an expired session
                        agencyCallback.getAgencyListFailed(StringConstant.UNAUTHORIZED.equals(e.getMessage()) ? 401 : statusCode);
                    }

                } else {
                    agencyCallback.getAgencyListFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                agencyCallback.getAgencyListFailed(statusCode);
            }
        });
    }
}
