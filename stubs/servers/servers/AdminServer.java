// Stand-in for the admin SOAP server of enrolment/toolkit/ToolkitAdminManager, answered from the "admin" and "toolkit"
// sections of seed.json. It is the licence server: addPhone, transfer and deletePhone always refuse.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdminServer extends SoapServer {
    // ThreadEnrolmentValidation: -21/-22/-23 = "contact the vendor"
    private static final int REFUS_LICENCE = -21;

    private final JsonObject admin, toolkit;
    private final JsonArray aliases = new JsonArray();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    public AdminServer(int port) throws IOException {
        super("/services/ATK", port);
        admin = seed("admin").deepCopy();
        toolkit = seed("toolkit");
        JsonObject agent = toolkit.getAsJsonObject("alias");
        JsonObject alias = new JsonObject();
        for (String k : new String[]{"id", "login", "password", "droits"}) alias.add(k, agent.get(k));
        alias.add("accounts", admin.get("agentAccounts"));
        aliases.add(alias);
        aliases.addAll(admin.getAsJsonArray("managers"));

        methods.put("connect", p -> {
            JsonObject a = find(aliases, "login", str(p, "login"));
            if (a == null || !a.get("password").getAsString().equals(str(p, "password"))) return new JsonPrimitive("-1");
            String key = "ALIAS" + UUID.randomUUID().toString().replace("-", "");
            JsonObject s = new JsonObject();
            s.add("alias", a);
            sessions.put(key, s);
            return new JsonPrimitive(key);
        });
        methods.put("close", p -> new JsonPrimitive(sessions.remove(str(p, "sessionKey")) != null));
        methods.put("getAlias", p -> aliasAnswer(session(p).getAsJsonObject("alias")));
        methods.put("getAllAlias", p -> {
            session(p);
            JsonObject a = find(aliases, "login", str(p, "search"));
            if (a == null) throw new Fault("NotFoundException: alias " + str(p, "search"));
            return aliasAnswer(a);
        });
        methods.put("getUser", p -> {
            JsonObject s = session(p);
            JsonObject u = user("login", str(p, "login"));
            if (u == null || !s.getAsJsonObject("alias").getAsJsonArray("accounts").contains(u.get("id"))
                    || !u.get("password").getAsString().equals(str(p, "password")))
                throw new Fault("AuthenticationException: " + str(p, "login"));
            s.add("user", u);
            return u;
        });
        methods.put("getPhone", p -> {
            session(p);
            JsonObject ph = find(toolkit.getAsJsonArray("phones"), "phoneId", str(p, "phoneId"));
            if (ph == null || !holders(ph).contains(new JsonPrimitive(Integer.parseInt(str(p, "iduser")))))
                throw new Fault("NotFoundException: phone " + str(p, "phoneId"));
            return ph;
        });
        methods.put("getUsersPhone", p -> {
            session(p);
            JsonArray logins = new JsonArray();
            JsonObject ph = find(toolkit.getAsJsonArray("phones"), "phoneId", str(p, "phoneId"));
            if (ph != null) for (JsonElement id : holders(ph)) logins.add(user("id", id.getAsString()).get("login"));
            return logins;
        });
        methods.put("getPhoneOptions", p -> {
            session(p);
            JsonArray options = new JsonArray();
            for (JsonElement o : phoneOptions(str(p, "phoneId"))) {
                JsonObject option = new JsonObject();
                option.addProperty("mid", str(p, "phoneId"));
                option.add("property", o.getAsJsonObject().get("property"));
                option.add("value", o.getAsJsonObject().get("value"));
                options.add(option);
            }
            return options;
        });
        methods.put("updatePhoneOption", p -> {
            session(p);
            if (find(toolkit.getAsJsonArray("phones"), "phoneId", str(p, "phoneId")) == null) return new JsonPrimitive(-1);
            JsonObject in = p.getAsJsonObject("phoneOption");
            JsonArray options = phoneOptions(str(p, "phoneId"));
            JsonObject o = find(options, "property", str(in, "property"));
            if (o == null) {
                o = new JsonObject();
                o.add("property", in.get("property"));
                options.add(o);
            }
            o.add("value", in.get("value"));
            return new JsonPrimitive(1);
        });
        methods.put("updateAlias", p -> {
            session(p);
            JsonObject in = p.getAsJsonObject("alias");
            JsonObject a = find(aliases, "login", str(in, "login"));
            if (a == null) return new JsonPrimitive(-1);
            JsonArray accounts = new JsonArray();
            if (in.get("accountIds").isJsonArray()) {
                for (JsonElement id : in.getAsJsonArray("accountIds")) {
                    JsonPrimitive n = new JsonPrimitive(id.getAsInt());
                    if (user("id", id.getAsString()) != null && !accounts.contains(n)) accounts.add(n);
                }
            }
            a.add("accounts", accounts);
            return new JsonPrimitive(1);
        });
        methods.put("addPhone", p -> refus(p));
        methods.put("transfer", p -> refus(p));
        methods.put("deletePhone", p -> refus(p));
    }

    public void useInApp() {
        System.setProperty("supervisionagent.admin.url", getUrl());
    }

    private JsonElement refus(JsonObject p) {
        session(p);
        return new JsonPrimitive(REFUS_LICENCE);
    }

    private JsonObject session(JsonObject p) {
        JsonObject s = sessions.get(str(p, "sessionKey"));
        if (s == null) throw new Fault("NotConnectedException: session " + str(p, "sessionKey"));
        return s;
    }

    private JsonObject aliasAnswer(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "login", "password", "droits"}) o.add(k, a.get(k));
        for (String k : new String[]{"aliasCreator", "createdate", "endvalidity", "menus", "locale"}) o.add(k, admin.get(k));
        JsonArray accounts = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("accounts")) accounts.add(user("id", id.getAsString()));
        o.add("accounts", accounts);
        return o;
    }

    // id, login and password of a fleet account: the toolkit's users with their admin passwords
    private JsonObject user(String key, String value) {
        JsonObject u = find(toolkit.getAsJsonArray("users"), key, value);
        if (u == null) return null;
        JsonObject o = new JsonObject();
        o.add("id", u.get("id"));
        o.add("login", u.get("login"));
        o.add("password", admin.getAsJsonObject("userPasswords").get(u.get("login").getAsString()));
        return o;
    }

    private JsonArray holders(JsonObject phone) {
        JsonElement ids = admin.getAsJsonObject("phoneUsers").get(phone.get("phoneId").getAsString());
        return ids == null ? new JsonArray() : ids.getAsJsonArray();
    }

    private JsonArray phoneOptions(String phoneId) {
        JsonObject all = admin.getAsJsonObject("phoneOptions");
        if (!all.has(phoneId)) all.add(phoneId, new JsonArray());
        return all.getAsJsonArray(phoneId);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
