/*
 * Reports whether a logout request completed or failed with an integer error code.
 */
package in.selredex.vodafonecaf.new_request.webutil.callbacks;

/**
 * Get Logout Response
 */

public interface LogoutCallback {
    void getLogoutCompleted();

    void getLogoutFailed(int errorCode);
}
