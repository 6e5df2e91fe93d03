// Stand-in for the Firebase installations server: an HTTPS server on this machine that creates
// installations. POST /v1/projects/{project}/installations takes a gzip JSON body with fid and
// appId, refuses a request without the x-goog-api-key header, and answers the fid with a new
// refresh token and auth token, all computed per request. Its key store is the file that the
// system property fcm.installations.keystore names (password fcm.installations.password).
package com.google.firebase.installations.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers every installation POST for any project and any non-empty x-goog-api-key, whereas the
 * real service checks the key against the project. Its tokens are just the fid (the auth token
 * also takes appId) plus a random salt, Base64-encoded, so two answers for one fid differ. Unlike
 * the real service, the auth token's expiresIn can be changed or left out through setExpiresIn.
 * The request count covers every request that reaches the handler, refused ones included.
 */
public final class InstallationsServer implements AutoCloseable {
    private static final Pattern PATH = Pattern.compile("/v1/projects/([^/]+)/installations");

    private final HttpsServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private volatile String expiresIn = "604800s";

    private InstallationsServer(HttpsServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at the port (443 for the real host name). */
    public static InstallationsServer start(int port) throws Exception {
        char[] password = System.getProperty("fcm.installations.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("fcm.installations.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        InstallationsServer installations = new InstallationsServer(https);
        https.createContext("/v1/projects/", installations::handle);
        https.start();
        return installations;
    }

    /** How many installation requests have arrived. */
    public int getRequestCount() {
        return requests.get();
    }

    /** The expiresIn that later answers give; null leaves it out. */
    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try {
            Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
            String apiKey = exchange.getRequestHeaders().getFirst("x-goog-api-key");
            if (!"POST".equals(exchange.getRequestMethod()) || !path.matches()) {
                answer(exchange, 404, error(404, "Not found"));
                return;
            }
            if (apiKey == null || apiKey.isEmpty()) {
                answer(exchange, 401, error(401, "API key required"));
                return;
            }
            InputStream body = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(body);
            }
            JSONObject request = new JSONObject(new String(readAll(body), StandardCharsets.UTF_8));
            String fid = request.getString("fid");
            JSONObject authToken = new JSONObject().put("token", "eyJ" + token(fid + request.optString("appId")));
            if (expiresIn != null) {
                authToken.put("expiresIn", expiresIn);
            }
            JSONObject created = new JSONObject()
                    .put("name", "projects/" + path.group(1) + "/installations/" + fid)
                    .put("fid", fid)
                    .put("refreshToken", "3_" + token(fid))
                    .put("authToken", authToken);
            answer(exchange, 200, created.toString());
        } catch (JSONException e) {
            answer(exchange, 400, error(400, "Bad request: " + e.getMessage()));
        }
    }

    /** A new token for the value: the value with random bytes, Base64. */
    private String token(String value) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(
                (value + ":" + Base64.getEncoder().encodeToString(salt)).getBytes(StandardCharsets.UTF_8));
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + JSONObject.quote(message) + "}}";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
