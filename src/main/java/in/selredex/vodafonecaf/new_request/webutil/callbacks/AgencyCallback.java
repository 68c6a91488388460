/*
 * Reports an agency list request's outcome: the parsed agencies on success, or an integer error
 * code on failure.
 */
package in.selredex.vodafonecaf.new_request.webutil.callbacks;

import in.selredex.vodafonecaf.new_request.model.AgencyModel;

import java.util.ArrayList;

/**
 * Get Agency Name Response
 */

public interface AgencyCallback {
    void getAgencyListCompleted(ArrayList<AgencyModel> agencyList);

    void getAgencyListFailed(int errorCode);
}
