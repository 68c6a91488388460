/*
 * Receives the result of a SIM status query: the parsed records, or a failure status code.
 */
package in.selredex.vodafonecaf.check_status.webutil.callback;

import in.selredex.vodafonecaf.check_status.model.SimGetStatusModel;

import java.util.ArrayList;

public interface SimStatusCallback {


    void simStatusCompleted(ArrayList<SimGetStatusModel> simStatusList);

    void simStatusFailed(int statusCode);
}
