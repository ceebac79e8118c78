// Stand-in for the Vodia PBX REST API of ptt/apivodia/VodiaService on 127.0.0.1: the session login (the PBX
// credentials and domain of the toolkit's ptt.* options in seed.json) and the extensions of its "vodia" section.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VodiaServer {
    private static final Pattern EXTENSIONS = Pattern.compile("/rest/domain/([^/]+)/userlist/extensions");

    private final JsonObject options;
    private final JsonArray extensions;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private int port;

    public VodiaServer(int port) throws IOException {
        this.options = SoapServer.seed("toolkit").getAsJsonObject("options");
        this.extensions = SoapServer.seed("vodia").getAsJsonArray("extensions");
        this.port = port;
    }

    public synchronized VodiaServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/rest/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    public int getPort() {
        return port;
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + port;
    }

    public void useInApp() {
        System.setProperty("supervisionagent.vodia.endpoint", getEndpoint());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) && "/rest/system/session".equals(path)) {
            JsonElement body = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (!credentialsOk(body)) {
                send(ex, 403, "\"Forbidden\"");
                return;
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.add(sid);
            ex.getResponseHeaders().add("Set-Cookie", "session=" + sid + "; Path=/");
            send(ex, 200, new Gson().toJson(sid));
            return;
        }
        Matcher m = EXTENSIONS.matcher(path);
        if ("GET".equals(method) && m.matches()) {
            if (!hasSession(ex.getRequestHeaders().getFirst("Cookie"))) {
                send(ex, 401, "{}");
                return;
            }
            JsonArray accounts = m.group(1).equals(options.get("ptt.domain").getAsString()) ? extensions : new JsonArray();
            JsonObject answer = new JsonObject();
            answer.add("accounts", accounts);
            send(ex, 200, answer.toString());
            return;
        }
        send(ex, 404, "{}");
    }

    // Session's sid: "<ipbx_username> <ipbx_password_md5>" (ptt.apivodia.method.UsersListIpbx)
    private boolean credentialsOk(JsonElement body) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("sid")) return false;
        String expected = options.get("ptt.ipbx_username").getAsString() + " " + options.get("ptt.ipbx_password_md5").getAsString();
        return body.getAsJsonObject().get("sid").getAsString().equals(expected);
    }

    private boolean hasSession(String cookie) {
        if (cookie == null) return false;
        for (String pair : cookie.split(";")) {
            String value = pair.substring(pair.indexOf('=') + 1).trim();
            if (sessions.contains(value)) return true;
        }
        return false;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
