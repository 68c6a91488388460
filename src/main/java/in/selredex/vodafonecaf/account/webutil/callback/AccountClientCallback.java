/*
 * Receives the outcome of each AccountClient request; failure methods get the HTTP status, or 401
 * where the server reports an expired session.
 */
package in.selredex.vodafonecaf.account.webutil.callback;

import in.selredex.vodafonecaf.account.model.UserModel;

public interface AccountClientCallback {

    public void loginCompleted(UserModel userModel);

    public void loginFailed(int errorCode);

    public void logoutCompleted();

    public void logoutFailed(int errorCode);

    public void forgotPasswordCompleted();

    public void forgotPasswordFailed(int errorCode);

    public void changePasswordCompleted();

    public void changePasswordFailed(int errorCode);

    void getMyKeyCompleted();

    void getMyKeyFailed(int errorCode);
}
