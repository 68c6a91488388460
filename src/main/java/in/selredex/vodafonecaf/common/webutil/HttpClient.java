/*
 * Wraps one static AsyncHttpClient that a static block configures once. It gets a 60-second
 * timeout, the socket factory from TLSSocketFactory and, when the JVM proxy properties are set, a
 * proxy. Both post overloads add the access token from AuthDataHolder as the Authorization header
 * and then send through that shared client. Headers are added to the shared client itself, so they
 * also go out with later requests.
 */
package in.selredex.vodafonecaf.common.webutil;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

import in.selredex.vodafonecaf.database.AuthDataHolder;

public class HttpClient {

    public static final String CONTENT_TYPE = "application/json";

    /**
     * 60000 ms, that is 60 seconds, handed to setTimeout.
     */
    private final static int CONNECTION_TIMEOUT = 60000;

    private static final AsyncHttpClient httpClient = new AsyncHttpClient();

    static {
        httpClient.setTimeout(CONNECTION_TIMEOUT);
        httpClient.setSSLSocketFactory(TLSSocketFactory.getFixedSocketFactory());

        try {
            // Both host and port properties must be non-empty. A port that is not a number makes
            // parseInt throw; the catch below swallows it, and the client then runs without a
            // proxy.
            if (!TextUtils.isEmpty(System.getProperty("http.proxyHost")) && !TextUtils.isEmpty(System.getProperty("http.proxyPort"))) {
                httpClient.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort")));
            }
        } catch (Exception e) {
            // ignore invalid settings
        }
    }


    public static void post(Context context,
                            String url,
                            RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        // The header is added only when a token is present. A null or empty token skips it for
        // this call.
        if (!TextUtils.isEmpty(AuthDataHolder.getInstance().getAccessToken())) {
            httpClient.addHeader("Authorization", AuthDataHolder.getInstance().getAccessToken());

        }
        httpClient.post(context, url, params, responseHandler);
    }

    public static void post(Context mContext,
                            String url,
                            StringEntity stringEntity,
                            AsyncHttpResponseHandler responseHandler) {
        // Unlike the form overload, this one sets the header without checking whether the token is
        // empty.
        httpClient.addHeader("Authorization", AuthDataHolder.getInstance().getAccessToken());
        httpClient.addHeader("Content_Type", "application/json");
        // CONTENT_TYPE is passed as the entity's content type, so the body goes out as JSON.
        httpClient.post(mContext, url, stringEntity, CONTENT_TYPE, responseHandler);
    }


}
