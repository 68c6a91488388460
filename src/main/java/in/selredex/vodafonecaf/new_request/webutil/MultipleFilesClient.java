/*
 * Builds request params from a MultipleFilesModel through MultipleFilesMapper, posts them to the
 * multiple-file URL and reports the outcome through MultipleFilesCallback. A null params object
 * from the mapper stops the call early with failure code 0. Otherwise only an HTTP 200 reply
 * counts as completed. Every other status, including transport failures, goes to
 * getMultipleFilesFailed with that status.
 */
package in.selredex.vodafonecaf.new_request.webutil;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.selredex.vodafonecaf.common.constants.UrlConstants;
import in.selredex.vodafonecaf.common.webutil.HttpClient;
import in.selredex.vodafonecaf.new_request.model.MultipleFilesModel;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.MultipleFilesCallback;
import in.selredex.vodafonecaf.new_request.webutil.mapper.MultipleFilesMapper;

public class MultipleFilesClient {
    public void getMultipleFiles(Context context,final MultipleFilesCallback multipleFilesCallback, MultipleFilesModel multipleFilesModel) {

        //here we are instantiating the object of mapper
        final MultipleFilesMapper multipleFilesMapper = new MultipleFilesMapper();
        RequestParams multipleFilesRequest = multipleFilesMapper.postMultipleFilesRequest(context, multipleFilesModel);
        if (multipleFilesRequest == null) {
            // an image file is gone: nothing is sent
            multipleFilesCallback.getMultipleFilesFailed(0);
            return;
        }

        HttpClient.post(context, UrlConstants.POST_MULTIPLE_FILE, multipleFilesRequest, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        //now we notify the caller that the upload completed
                        multipleFilesCallback.getMultipleFilesCompleted();
                    } catch (Exception e) {
                        // An exception thrown by the completed callback is only printed, not
                        // turned into a failure call.
                        e.printStackTrace();
                    }

                } else {
                    multipleFilesCallback.getMultipleFilesFailed(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                multipleFilesCallback.getMultipleFilesFailed(statusCode);
            }
        });
    }
}
