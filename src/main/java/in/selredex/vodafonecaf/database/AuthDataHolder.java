/*
 * Keeps the current access token in a lazily created, process-wide singleton. HttpClient reads it
 * to build the Authorization header.
 */
package in.selredex.vodafonecaf.database;

public class AuthDataHolder {
    private static AuthDataHolder authDataHolder;

    private String accessToken;

    /**
     * The method is synchronized, so callers racing on first use still get the same single
     * instance.
     */
    public static synchronized AuthDataHolder getInstance() {
        if (authDataHolder == null) {
            authDataHolder = new AuthDataHolder();
        }
        return authDataHolder;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
