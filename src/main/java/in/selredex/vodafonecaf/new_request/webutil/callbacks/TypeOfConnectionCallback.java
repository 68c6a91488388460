/*
 * Reports a connection type request's outcome: the parsed types on success, or an integer error
 * code on failure.
 */
package in.selredex.vodafonecaf.new_request.webutil.callbacks;

import in.selredex.vodafonecaf.new_request.model.TypeOfConnectionModel;

import java.util.ArrayList;

/**
 * Get Type of Connection Response
 */

public interface TypeOfConnectionCallback {
    void getTypeOfConnectionCompleted(ArrayList<TypeOfConnectionModel> connectionTypeList);

    void getTypeOfConnectionFailed(int errorCode);
}
