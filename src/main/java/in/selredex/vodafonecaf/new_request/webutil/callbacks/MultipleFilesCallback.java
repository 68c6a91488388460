/*
 * Reports a multi-file upload's outcome: completion carries no data, failure an error code.
 */
package in.selredex.vodafonecaf.new_request.webutil.callbacks;

public interface MultipleFilesCallback {
    void getMultipleFilesCompleted();

    void getMultipleFilesFailed(int errorCode);
}
