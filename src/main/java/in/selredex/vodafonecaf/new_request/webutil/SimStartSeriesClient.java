package in.selredex.vodafonecaf.new_request.webutil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.common.constants.StringConstant;
import in.selredex.vodafonecaf.common.constants.UrlConstants;
import in.selredex.vodafonecaf.common.webutil.HttpClient;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.SimStartSeriesCallback;
import in.selredex.vodafonecaf.new_request.webutil.mapper.SimStartSeriesMapper;

public class SimStartSeriesClient {

    //It takes two parameters
    // 1. Context
    // 2. SimStartSeriesCallback that provides the callback method to the caller
    public void getSimStartSeries(Context context,final SimStartSeriesCallback simStartSeriesCallback){
        //here we are instantiating the object of mapper
        final SimStartSeriesMapper simStartSeriesMapper=new SimStartSeriesMapper();
        HttpClient.post(context, UrlConstants.GET_SIM_START_SERIES, simStartSeriesMapper.postSimStartSeriesRequest(context), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        //now we call the getSimStartSeriesCompleted method with the parsed response
                        simStartSeriesCallback.getSimStartSeriesCompleted(simStartSeriesMapper.getSimStartSeriesResponse(responseBody));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // "unauthorized" is the mapper's word for an expired session
                        simStartSeriesCallback.getSimStartSeriesFailed(StringConstant.UNAUTHORIZED.equals(e.getMessage()) ? 401 : statusCode);
                    }

                } else {
                    simStartSeriesCallback.getSimStartSeriesFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                simStartSeriesCallback.getSimStartSeriesFailed(statusCode);
            }
        });
    }
}
