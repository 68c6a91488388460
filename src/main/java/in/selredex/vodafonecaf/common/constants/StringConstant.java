/*
 * Shared string literals for success, unauthorized and session-expired outcomes, plus "yes".
 */
package in.selredex.vodafonecaf.common.constants;

public class StringConstant {
    public static final String SUCCESS = "Success";
    public static final String UNAUTHORIZED = "unauthorized";
    public static final String SESSION_EXPIRED = "Session Expired!";
    public static final String YES ="yes" ;
}
