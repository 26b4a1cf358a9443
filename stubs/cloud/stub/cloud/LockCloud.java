/*
 * Stand-in for the lock cloud (not reachable here), written for this app from its ApiService.
 * It answers the REST API on http://127.0.0.1:8090 in the BaseResponse form (err_code, err_msg,
 * result) and keeps in memory what the app sends. It is also the SMS gateway (sms/send prints the
 * code) and plays the gateways and locks: where a real device answers over MQTT, it publishes that
 * answer on the broker (Debian's mosquitto, tcp://127.0.0.1:1884).
 * Run: java -cp <test class path> stub.cloud.LockCloud
 */
package stub.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class LockCloud {

    public static final int PORT = Integer.getInteger("cloud.port", 8090);
    public static final String BROKER = System.getProperty("cloud.broker", "tcp://127.0.0.1:1884");

    private static LockCloud instance;

    final Gson gson = new Gson();
    final Random random = new Random();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private HttpServer server;
    private MqttClient mqtt;
    long nextId = 1;

    // accounts
    final Map<String, JsonObject> usersByPhone = new LinkedHashMap<>();
    final Map<String, JsonObject> usersByToken = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();

    // Each area below keeps its records as JsonObjects in the JSON form the app's beans read
    // (Family, Invitation; SmartCenter, Lock; LockUserDeal, LockSec, Finger, RFID, OpenInfo).
    final Map<Long, JsonObject> families = new LinkedHashMap<>();      // Families
    final Map<Long, JsonObject> invitations = new LinkedHashMap<>();   // Families
    final Map<String, JsonObject> smartCenters = new LinkedHashMap<>(); // Devices
    final Map<String, JsonObject> locks = new LinkedHashMap<>();       // Devices; lock/list in Families
    final Map<Long, JsonObject> lockUsers = new LinkedHashMap<>();     // LockUsers
    final Uploads uploads = new Uploads();                              // the upload store (avatars)

    /** Starts the cloud once in this JVM (tests) and returns it. */
    public static synchronized LockCloud start() throws IOException {
        if (instance == null) {
            instance = new LockCloud();
            instance.listen();
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("lock cloud on http://127.0.0.1:" + PORT + ", broker " + BROKER);
    }

    LockCloud() {
        Account.register(this);
        Families.register(this);
        Devices.register(this);
        LockUsers.register(this);
    }

    void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
        uploads.listen();
    }

    /** Stops answering, as an unreachable cloud would (tests); restart() answers again. */
    public synchronized void stop() {
        server.stop(0);
        uploads.stop();
    }

    public synchronized void restart() throws IOException {
        listen();
    }

    /** Adds an endpoint; an action that returns a Failure answers with its code. */
    void on(String path, Function<Req, Object> action) {
        routes.put(path, action);
    }

    /** Adds an endpoint that needs a known token. */
    void onUser(String path, Function<Req, Object> action) {
        on(path, req -> {
            String token = req.header("token");
            if (token == null || token.isEmpty()) {
                return new Failure(1003, "token is null");
            }
            req.user = usersByToken.get(token);
            if (req.user == null) {
                return new Failure(1004, "token is invalid");
            }
            return action.apply(req);
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Function<Req, Object> action = routes.get(path.replaceAll("/+$", ""));
        JsonObject body = new JsonObject();
        if (action == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Object result;
        synchronized (this) {
            try {
                result = action.apply(new Req(exchange));
            } catch (RuntimeException e) {
                e.printStackTrace();
                result = new Failure(500, String.valueOf(e.getMessage()));
            }
        }
        if (result instanceof Failure) {
            body.addProperty("err_code", ((Failure) result).code);
            body.addProperty("err_msg", ((Failure) result).message);
        } else {
            body.addProperty("err_code", 0);
            body.addProperty("err_msg", "success");
            body.add("result", result == null ? new JsonObject() : gson.toJsonTree(result));
        }
        System.out.println("cloud: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + body.get("err_code"));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Publishes {api, success, result} on a topic, as a device or the cloud would. */
    void publish(String topic, String api, JsonObject result) {
        JsonObject message = new JsonObject();
        message.addProperty("api", api);
        message.addProperty("success", true);
        message.add("result", result);
        try {
            if (mqtt == null || !mqtt.isConnected()) {
                mqtt = new MqttClient(BROKER, "lock-cloud-" + UUID.randomUUID(), new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                mqtt.connect(options);
            }
            mqtt.publish(topic, message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
            System.out.println("cloud: mqtt " + topic + " " + message);
        } catch (MqttException e) {
            System.out.println("cloud: mqtt publish failed: " + e);
        }
    }

    /** The locks the cloud keeps, by id, in Lock's JSON form (tests seed them here). */
    public Map<String, JsonObject> locks() {
        return locks;
    }

    /** The SMS the cloud last sent to this phone number. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The account with this id, or null. */
    JsonObject userById(long id) {
        for (JsonObject user : usersByPhone.values()) {
            if (user.get("id").getAsLong() == id) {
                return user;
            }
        }
        return null;
    }

    long id() {
        return nextId++;
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) pairs[i], (Boolean) v);
            } else {
                o.addProperty((String) pairs[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static final class Failure {
        final int code;
        final String message;

        Failure(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** A request: its form fields and query parameters in one map, its headers, its user. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        private final HttpExchange exchange;
        JsonObject user;

        Req(HttpExchange exchange) throws RuntimeException {
            this.exchange = exchange;
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                parse(out.toString(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String get(String key) {
            return params.get(key);
        }

        long getLong(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        }

        long userId() {
            return user.get("id").getAsLong();
        }
    }
}
