/*
 * Web API endpoint URLs, each made by appending an action name to one private base URL, so a
 * change to the base changes every derived endpoint at once.
 */
package in.selredex.vodafonecaf.common.constants;

public class UrlConstants {

    private static final String BASE_URL = "https://203.0.113.10/VodafoneMHWebApi/api/SimExWebAPI/";

    public final static String LOGIN = BASE_URL + "PostLogin";
    public final static String LOGOUT = BASE_URL + "Logout";
    public final static String GET_KEY = BASE_URL + "GetKey";
    public final static String POST_MULTIPLE_FILE = BASE_URL + "PostMultipleFiles";
    public final static String CHANGE_PASSWORD = BASE_URL + "ChangePassword";
    public final static String GET_AGENCY_NAME = BASE_URL + "getAgencyList";
    public final static String GET_CONNECTION_TYPE = BASE_URL + "GetConnectionType";
    public final static String GET_SIM_START_SERIES = BASE_URL + "GetSimStartSeries";
    public final static String GET_SIM_STATUS = BASE_URL + "GetSimStatus";
    public final static String FORGOT_PASSWORD = BASE_URL + "ForgotPassword";
    /**
     * The token URL is written out in full instead of being built from BASE_URL, so a change to
     * the host or path must be repeated here.
     */
    public final static String GET_AUTH_TOKEN = "https://203.0.113.10/VodafoneMHWebApi/token";

}
