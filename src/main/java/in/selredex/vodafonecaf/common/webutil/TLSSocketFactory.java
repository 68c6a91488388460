package in.selredex.vodafonecaf.common.webutil;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

public class TLSSocketFactory {

    private static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    /**
     * The https factory for HttpClient with TLS 1.1 and 1.2 switched on, which older Android
     * versions support but leave off; the platform's trust store and host checks stay.
     */
    public static SSLSocketFactory getFixedSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return new SSLSocketFactory(sslContext, PROTOCOLS, null, SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (GeneralSecurityException e) {
            return SSLSocketFactory.getSocketFactory();
        }
    }
}
