/*
 * Stand-in for the app's web API (VodafoneMHWebApi and MobileWebApi), which can't be had here.
 * The app reaches it as its proxy (the http.proxyHost and http.proxyPort system properties that
 * common.webutil.HttpClient reads): each https connection the app asks for with CONNECT is led to
 * the stand-in's own https server, so nothing connects to the address the app names. That server's
 * certificate is made out to that address by keytool at each start, into the PKCS12 file named by
 * keyStore (password "webapi-stub"), which a run names as its trust store. It answers only the
 * calls the app makes, computing each answer from the request and its own state: users, tokens,
 * sessions, the AES key, agencies, connection types, the SIM start series and the uploaded
 * requests, loaded from data.json.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=webapi.WebApiStub -Dexec.arguments=8080
 */
package webapi;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class WebApiStub {

    private static final String API = "/VodafoneMHWebApi/api/SimExWebAPI/";
    private static final String SESSION_EXPIRED = "Session Expired!";
    /** The address the app names, to which the certificate is made out. */
    private static final String HOST = "203.0.113.10";
    /** The key store's password. */
    public static final String STORE_PASSWORD = "webapi-stub";

    private final File dataFile;
    private final HttpsServer server;
    private final ServerSocket proxy;
    /** The PKCS12 file with the https server's key and certificate. */
    public final File keyStore;
    private final SecureRandom random = new SecureRandom();

    /** The data file's content, changed in place as the app's calls change it. */
    public JSONObject data;
    private final Map<String, String> tokens = new HashMap<>();
    /** Open sessions by sessionID. */
    public final Map<String, JSONObject> sessions = new HashMap<>();

    public WebApiStub(File dataFile, int port) throws IOException, JSONException, GeneralSecurityException, InterruptedException {
        this.dataFile = dataFile;
        load();
        keyStore = File.createTempFile("webapi-stub", ".p12");
        keyStore.deleteOnExit();
        keyStore.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "webapi", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=" + HOST, "-ext", "san=ip:" + HOST, "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", STORE_PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the stand-in's certificate");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream inputStream = Files.newInputStream(keyStore.toPath())) {
            keys.load(inputStream, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD.toCharArray());
        // Its own trust managers, so that the platform's default ones are made only once a run has
        // named this key store as its trust store.
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client));
                }
            } catch (IOException e) {
                // the proxy socket is closed
            }
        });
    }

    public static void main(String[] args) throws Exception {
        WebApiStub stub = new WebApiStub(new File(args.length > 1 ? args[1] : "stubs/webapi/data.json"), Integer.parseInt(args[0]));
        System.out.println("Web API stand-in: proxy on 127.0.0.1:" + stub.getPort() + ", trust store " + stub.keyStore
                + " (PKCS12, password " + STORE_PASSWORD + ")");
    }

    /** The proxy's port. */
    public int getPort() {
        return proxy.getLocalPort();
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "web-api-stand-in");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** Answers a CONNECT and then carries the bytes both ways between the app and the https server. */
    private void tunnel(Socket client) {
        try (Socket app = client; Socket https = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream fromApp = app.getInputStream();
            for (int read; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (read = fromApp.read()) >= 0; ) {
                head.write(read);
            }
            if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                app.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Thread back = daemon(() -> pipe(https, app));
            pipe(app, https);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the connection ended
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    /** Reads the data file again and forgets every token and session. */
    public synchronized void load() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        tokens.clear();
        sessions.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Reply reply;
        try {
            synchronized (this) {
                reply = answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), body);
            }
        } catch (JSONException e) {
            reply = new Reply(400, "text/plain", "Bad request: " + e.getMessage());
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream outputStream = exchange.getResponseBody()) {
            outputStream.write(bytes);
        }
    }

    private Reply answer(String path, Headers headers, byte[] body) throws JSONException {
        if (path.equals("/VodafoneMHWebApi/token")) {
            return token(parseForm(body));
        }
        if (path.equals("/MobileWebApi/api/WebAPI/ChangePassword")) {
            Map<String, String> form = parseForm(body);
            JSONObject user = findUser(form.get("mobileNumber"));
            if (user == null) {
                return new Reply(400, "application/json", "{\"Message\":\"Mobile number is not registered\"}");
            }
            if (!user.getString("password").equals(form.get("oldPassword"))) {
                return status("Old password is wrong");
            }
            user.put("password", form.get("newPassword"));
            return json(new JSONObject().put("status", "Success"));
        }
        if (!path.startsWith(API)) {
            return new Reply(404, "text/plain", "Not found");
        }
        String call = path.substring(API.length());
        if (!call.equals("ForgotPassword") && !authorized(headers.getFirst("Authorization"))) {
            return new Reply(401, "application/json", "{\"Message\":\"Authorization has been denied for this request.\"}");
        }
        if (call.equals("PostMultipleFiles")) {
            return postMultipleFiles(parseMultipart(headers.getFirst("Content-Type"), body));
        }
        JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
        JSONObject session = findSession(request);
        switch (call) {
            case "GetKey":
                return json(new JSONObject().put("Key", data.getString("key")));
            case "PostLogin":
                return login(request);
            case "ForgotPassword":
                return forgotPassword(request.optString("mobileNumber"));
            case "Logout":
                if (session == null) {
                    return status(SESSION_EXPIRED);
                }
                sessions.remove(session.getString("sessionID"));
                return status("Success");
            case "ChangePassword":
                return changePassword(session, request);
            case "getAgencyList":
                return session == null ? expiredList() : json(data.getJSONArray("agencies"));
            case "GetConnectionType":
                return session == null ? expiredList() : json(data.getJSONArray("connectionTypes"));
            case "GetSimStartSeries":
                return session == null ? status(SESSION_EXPIRED) : json(new JSONObject().put("series", data.getString("series")));
            case "GetSimStatus":
                return session == null ? new Reply(401, "text/plain", SESSION_EXPIRED) : json(simStatus(session.getString("userID"), request));
            default:
                return new Reply(404, "text/plain", "Not found");
        }
    }

    private Reply token(Map<String, String> form) throws JSONException {
        // The password itself is checked by PostLogin, which tells a wrong one apart.
        JSONObject user = findUser(form.get("username"));
        if (!"password".equals(form.get("grant_type")) || user == null || !form.containsKey("password")) {
            return new Reply(400, "application/json", "{\"error\":\"invalid_grant\"}");
        }
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, user.getString("mobileNumber"));
        return json(new JSONObject().put("access_token", accessToken).put("token_type", "bearer"));
    }

    private boolean authorized(String authorization) {
        if (authorization == null || !authorization.contains(" ")) {
            return false;
        }
        String[] parts = authorization.split(" ", 2);
        return parts[0].equalsIgnoreCase("bearer") && tokens.containsKey(parts[1]);
    }

    private Reply login(JSONObject request) throws JSONException {
        JSONObject user = findUser(request.optString("mobileNumber"));
        if (user == null || !user.getString("password").equals(request.optString("password"))) {
            return status("Invalid mobile number or password");
        }
        JSONObject session = new JSONObject()
                .put("sessionID", UUID.randomUUID().toString())
                .put("token", UUID.randomUUID().toString())
                .put("userID", user.getString("userID"))
                .put("sessionEndTime", System.currentTimeMillis() + data.getLong("sessionMinutes") * 60000);
        sessions.put(session.getString("sessionID"), session);
        return json(new JSONObject(session.toString())
                .put("status", "Success")
                .put("firstTimeLogin", user.getString("firstTimeLogin")));
    }

    /** The new password goes out by SMS; here it is printed. */
    private Reply forgotPassword(String mobileNumber) throws JSONException {
        JSONObject user = findUser(mobileNumber);
        if (user == null) {
            return status("Mobile number is not registered");
        }
        String password = "temp@" + (1000 + random.nextInt(9000));
        user.put("password", password).put("firstTimeLogin", "yes");
        System.out.println("SMS to " + mobileNumber + ": your temporary password is " + password);
        return status("Success");
    }

    private Reply changePassword(JSONObject session, JSONObject request) throws JSONException {
        if (session == null) {
            return status(SESSION_EXPIRED);
        }
        JSONObject user = findUser(request.optString("mobileNumber"));
        if (user == null || !user.getString("userID").equals(session.getString("userID"))
                || !user.getString("password").equals(request.optString("oldPassword"))) {
            return status("Old password is wrong");
        }
        user.put("password", request.getString("newPassword")).put("firstTimeLogin", "no");
        return status("Success");
    }

    private Reply postMultipleFiles(Map<String, Part> parts) throws JSONException {
        JSONObject session = findSession(new JSONObject()
                .put("userSessionID", text(parts, "userSessionID"))
                .put("userToken", text(parts, "userToken")));
        if (session == null) {
            return new Reply(401, "text/plain", SESSION_EXPIRED);
        }
        JSONArray requests = data.getJSONArray("requests");
        for (int i = 0; i < requests.length(); i++) {
            if (requests.getJSONObject(i).getString("simNO").equals(text(parts, "simNo"))) {
                return new Reply(409, "text/plain", "A request for this SIM number exists");
            }
        }
        JSONObject stored = new JSONObject().put("userID", session.getString("userID"));
        for (String field : new String[]{"mobileNO", "agencyName", "connectionType", "numberOfConnection", "language", "processType"}) {
            stored.put(field, text(parts, field));
        }
        stored.put("simNO", text(parts, "simNo"));
        JSONArray images = new JSONArray();
        for (int i = 0; parts.containsKey("images" + i); i++) {
            Part image = parts.get("images" + i);
            images.put(new JSONObject().put("fileName", image.fileName).put("size", image.content.length));
        }
        stored.put("images", images)
                .put("status", "Pending")
                .put("rejectReason", "")
                .put("uploadedOn", System.currentTimeMillis())
                .put("qcDoneOn", 0);
        requests.put(stored);
        return status("Success");
    }

    /** "" or a missing filter matches every request; status "1" is Accepted and "2" Rejected. */
    private JSONArray simStatus(String userID, JSONObject filter) throws JSONException {
        String status = filter.optString("status").equals("1") ? "Accepted" : filter.optString("status").equals("2") ? "Rejected" : "";
        long fromDate = filter.optLong("fromDate", 0);
        long toDate = filter.optLong("toDate", Long.MAX_VALUE);
        JSONArray requests = data.getJSONArray("requests");
        JSONArray result = new JSONArray();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            long uploadedOn = request.getLong("uploadedOn");
            if (request.getString("userID").equals(userID)
                    && matches(filter.optString("mobileNO"), request.getString("mobileNO"))
                    && matches(filter.optString("simNo"), request.getString("simNO"))
                    && matches(filter.optString("processType"), request.getString("processType"))
                    && matches(status, request.getString("status"))
                    && uploadedOn >= fromDate && uploadedOn <= toDate) {
                JSONObject row = new JSONObject();
                for (String field : new String[]{"mobileNO", "simNO", "rejectReason", "uploadedOn", "qcDoneOn", "status", "processType"}) {
                    row.put(field, request.get(field));
                }
                result.put(row);
            }
        }
        return result;
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    private JSONObject findUser(String mobileNumber) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("mobileNumber").equals(mobileNumber)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The session named by userSessionID and userToken, while it lasts. */
    private JSONObject findSession(JSONObject request) throws JSONException {
        JSONObject session = sessions.get(request.optString("userSessionID"));
        if (session == null || !session.getString("token").equals(request.optString("userToken"))
                || session.getLong("sessionEndTime") < System.currentTimeMillis()) {
            return null;
        }
        return session;
    }

    private static Reply status(String status) throws JSONException {
        return json(new JSONObject().put("status", status));
    }

    private static Reply expiredList() throws JSONException {
        return json(new JSONArray().put(new JSONObject().put("status", SESSION_EXPIRED)));
    }

    private static Reply json(Object value) {
        return new Reply(200, "application/json", value.toString());
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        return part == null ? "" : new String(part.content, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its parts, by name. */
    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        byte[] delimiter = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) + delimiter.length - 2;
        while (position >= delimiter.length - 2 && position + 2 <= body.length && body[position] != '-') {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), position);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, position + 2, headersEnd - position - 2, StandardCharsets.UTF_8);
            String name = attribute(partHeaders, "name");
            if (name != null) {
                parts.put(name, new Part(attribute(partHeaders, "filename"), Arrays.copyOfRange(body, headersEnd + 4, next)));
            }
            position = next + delimiter.length;
        }
        return parts;
    }

    private static String attribute(String headers, String attribute) {
        String marker = " " + attribute + "=\"";
        int start = headers.indexOf(marker);
        return start < 0 ? null : headers.substring(start + marker.length(), headers.indexOf('"', start + marker.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = inputStream.read(buffer)) > 0; ) {
            outputStream.write(buffer, 0, read);
        }
        return outputStream.toByteArray();
    }

    private static class Part {
        final String fileName;
        final byte[] content;

        Part(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }

    private static class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}
