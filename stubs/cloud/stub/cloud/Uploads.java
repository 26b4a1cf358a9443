/*
 * Stand-in for the upload store (Qiniu's, not reachable here), on http://127.0.0.1:8091. It takes
 * the Qiniu SDK's form upload (a multipart POST to "/" with the fields token, key and file; the
 * token is one the cloud gave out with uploadInfo), keeps the bytes under the key and answers
 * {"key", "hash"} as JSON; a GET of "/<key>" serves the file back.
 */
package stub.cloud;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

final class Uploads {

    static final int PORT = Integer.getInteger("cloud.uploadPort", 8091);

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newFixedThreadPool(2));
        server.createContext("/", this::handle);
        server.start();
    }

    void stop() {
        server.stop(0);
        server = null;
    }

    /** The host:port the stored files are served from. */
    String domain() {
        return "127.0.0.1:" + PORT;
    }

    /** A new upload token in Qiniu's form (access key, signature, URL-safe Base64 policy). */
    synchronized String newToken() {
        String policy = "{\"scope\":\"avatars\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "stand-in:" + Long.toHexString(System.nanoTime()) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return token;
    }

    private synchronized boolean knows(String token) {
        return token != null && tokens.contains(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        if ("GET".equals(exchange.getRequestMethod())) {
            String key = exchange.getRequestURI().getPath().substring(1);
            byte[] file = files.get(key);
            System.out.println("upload store: GET /" + key + " -> " + (file == null ? 404 : 200));
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", key.endsWith(".png") ? "image/png" : "image/jpeg");
            send(exchange, 200, file);
            return;
        }
        Map<String, byte[]> fields = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        JsonObject answer = new JsonObject();
        int status;
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : null;
        // Only checks that this store issued the token. Qiniu also checks the signature and the
        // policy deadline, and answers 401 to a forged or expired token.
        if (!knows(token)) {
            status = 401;
            answer.addProperty("error", "bad token");
        } else if (!fields.containsKey("file") || !fields.containsKey("key")) {
            status = 400;
            answer.addProperty("error", "file or key is missing");
        } else {
            String key = new String(fields.get("key"), StandardCharsets.UTF_8);
            // Always overwrites. Qiniu refuses a different file under an existing key with status
            // 614, unless the policy's scope allows overwriting.
            files.put(key, fields.get("file"));
            status = 200;
            answer.addProperty("key", key);
            // A plain SHA-1 in URL-safe Base64. Qiniu's etag for files up to 4 MB puts the byte
            // 0x16 before the SHA-1 and then encodes it, so the two never match.
            answer.addProperty("hash", sha1(fields.get("file")));
        }
        System.out.println("upload store: POST -> " + status + " " + answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2; // after the delimiter's CRLF
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int valueStart = headersEnd + 4;
                int valueEnd = next - 2; // the CRLF before the next delimiter
                byte[] value = new byte[Math.max(0, valueEnd - valueStart)];
                System.arraycopy(body, valueStart, value, 0, value.length);
                fields.put(name, value);
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] bytes) {
        try {
            return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
