/*
 * Receives whether an AuthClient ticket request succeeded, with the HTTP status on failure.
 */
package in.selredex.vodafonecaf.account.webutil.callback;

public interface AuthClientCallback {
    void grabAuthTicketCompleted();

    void grabAuthTicketFailed(int errorCode);
}
