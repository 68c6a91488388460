/*
 * Assembles a multipart upload from a MultipleFilesModel: the image paths are sorted and attached
 * as numbered file parts, then the stored user's credentials and the model's form fields are
 * added. The request builder calls sort, which reorders the list it receives in place. The
 * response parser ignores its input and returns an empty string.
 */
package in.selredex.vodafonecaf.new_request.webutil.mapper;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.new_request.model.MultipleFilesModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MultipleFilesMapper {

    /**
     * Builds a multipart request in which each image path becomes a file part named images0,
     * images1 and so on. The user fields and form fields follow the images. Returns null when an
     * image file is missing, so that no request goes out without it.
     */
    public RequestParams postMultipleFilesRequest(Context context, MultipleFilesModel multipleFilesModel) {
        RequestParams postMultipleFilesRequest = new RequestParams();
        ArrayList<String> imageList = multipleFilesModel.getImageList();

        // Sorting first fixes which path gets which part name, so images0 is always the
        // lexicographically smallest path.
        sort(imageList);

        for (int i = 0; i < imageList.size(); i++) {
            try {
                // An empty list adds no file parts but still produces a request with the form
                // fields.
                postMultipleFilesRequest.put("images" + i, new File(imageList.get(i)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Leaving here skips the user lookup and the form fields entirely.
                return null;
            }
        }

        UserModel userModel = UserHelper.getInstance(context).getUser();

        postMultipleFilesRequest.put("userSessionID", userModel.getSessionId());
        postMultipleFilesRequest.put("userToken", userModel.getToken());
        postMultipleFilesRequest.put("userID", userModel.getUserId());
        postMultipleFilesRequest.put("mobileNO", multipleFilesModel.getMobileNumber());
        postMultipleFilesRequest.put("agencyName", multipleFilesModel.getAgencyName());
        postMultipleFilesRequest.put("simNo", multipleFilesModel.getSimNumber());
        postMultipleFilesRequest.put("connectionType", multipleFilesModel.getConnectionType());
        postMultipleFilesRequest.put("numberOfConnection", multipleFilesModel.getNumberOfConnection());
        postMultipleFilesRequest.put("language", multipleFilesModel.getLanguage());
        postMultipleFilesRequest.put("processType", multipleFilesModel.getProcessType());
        return postMultipleFilesRequest;
    }

    public void sort(ArrayList<String> imageList) {
        // String.compareTo orders by UTF-16 code units, not numerically: "img10.jpg" sorts before
        // "img2.jpg" because '1' is below '2'.
        Collections.sort(imageList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }

    public String postMultipleFilesResponse(byte[] responseBody) {
        return "";
    }
}
