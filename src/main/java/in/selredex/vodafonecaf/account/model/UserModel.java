/*
 * Holds one user's sign-in fields behind plain getters and setters, with no checks on what is set.
 */
package in.selredex.vodafonecaf.account.model;

/**
 * The signed-in user as PostLogin returns it. Every field starts empty, so an empty User table
 * gives a model that reads as expired.
 */
public class UserModel {

    /**
     * The Strings start as "" rather than null, so a getter returns null only after its setter was
     * given null.
     */
    private String userId = "";
    private String sessionId = "";
    private String token = "";
    private String mobileNumber = "";
    private String firstTimeLogin = "";
    /**
     * The session end is held as a long and stays 0 until setSessionEndTime is called; nothing
     * here compares it with the clock.
     */
    private long sessionEndTime = 0;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getFirstTimeLogin() {
        return firstTimeLogin;
    }

    public void setFirstTimeLogin(String firstTimeLogin) {
        this.firstTimeLogin = firstTimeLogin;
    }

    public long getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(long sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }
}
