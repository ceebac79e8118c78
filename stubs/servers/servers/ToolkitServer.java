// Stand-in for the "toolkit" SOAP server (toolkit/ToolkitManager, ConnectionDetector's getTime, vpn/toolkit) on 127.0.0.1:
// one account from the "toolkit" section of seed.json; what the app sends is kept in the public stores below.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class ToolkitServer extends SoapServer {
    private final JsonObject seed, tpl, alias;

    public final Map<String, String> sessions = new ConcurrentHashMap<>(); // session key -> connected user login ("" = alias only)
    public final Map<Integer, JsonObject> missions = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    public final Map<Integer, JsonObject> events = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    public final Map<Integer, Integer> eventMission = new ConcurrentHashMap<>(); // event id -> mission id
    public final Map<Integer, JsonObject> responses = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, long[]> consigneDates = new ConcurrentHashMap<>(); // "idCons/phoneId" -> receipt, read, accept
    public final Set<String> consigneSubscriptions = ConcurrentHashMap.newKeySet();
    public final List<JsonObject> sms = new CopyOnWriteArrayList<>(), mails = new CopyOnWriteArrayList<>();
    // Last frame that the GPS tracking receiver got from a phone (e.g. trackingServer::lastFrame), answered by localize
    public volatile Function<String, TrackingServer.Frame> lastFrame = id -> null;
    private final AtomicInteger ids = new AtomicInteger(10000);

    public ToolkitServer(int port) throws IOException {
        super("/services/BGPSTK", port);
        seed = seed("toolkit");
        tpl = seed.getAsJsonObject("templates");
        alias = seed.getAsJsonObject("alias");
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            String v = f.getValue().getAsString();
            files.put(f.getKey(), v.startsWith("base64:") ? Base64.getDecoder().decode(v.substring(7)) : v.getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder body = new StringBuilder();
        while (body.length() < 16384) body.append("supervision agent connection check\n");
        pages.put("/check/internet", body.toString());
        pages.put("/check/toolkit", "OK");

        methods.put("getTime", p -> str(System.currentTimeMillis()));
        methods.put("autentificate", p -> {
            if (!alias.get("login").getAsString().equals(s(p, "login")) || !alias.get("password").getAsString().equals(s(p, "password"))) {
                throw new Fault("AuthenticationException: identifiants incorrects");
            }
            String key = "ALIAS" + UUID.randomUUID().toString().replace("-", "");
            sessions.put(key, "");
            return str(key);
        });
        methods.put("close", p -> str(sessions.remove(s(p, "sessionKey")) != null));
        methods.put("getAlias", p -> {
            session(p);
            JsonObject a = alias.deepCopy();
            a.add("accounts", seed.get("users"));
            a.add("technician", find("technicians", "id", alias.get("technician").getAsString()));
            return rec("alias", a);
        });
        methods.put("connectUser", p -> connect(p, s(p, "login")));
        methods.put("connectFavUser", p -> connect(p, alias.get("favUser").getAsString()));
        methods.put("getBranchUsers", p -> {
            session(p);
            return list("user", seed.getAsJsonArray("users"));
        });
        methods.put("getPhones", p -> {
            session(p);
            JsonArray out = new JsonArray();
            for (JsonElement ph : seed.getAsJsonArray("phones")) {
                if (!ph.getAsJsonObject().get("phoneId").getAsString().equalsIgnoreCase(md5("ALS" + alias.get("login").getAsString()))) out.add(rec("phone", ph));
            }
            return out;
        });
        methods.put("canAddPhoneAdvanced", p -> {
            session(p);
            return str(false);
        });
        methods.put("getOptionsPhone", p -> {
            session(p);
            JsonArray options = new JsonArray();
            for (String key : seed.getAsJsonObject("options").keySet()) options.add(option(s(p, "phoneId"), key));
            return rec("optionsPhone", obj("phone", str(s(p, "phoneId")), "options", options));
        });
        methods.put("getOptionPhone", p -> {
            session(p);
            return option(s(p, "phoneId"), s(p, "optionKey"));
        });
        methods.put("getOptionsAddress", p -> {
            session(p);
            JsonObject poi = find("pois", "id", s(p, "address"));
            JsonArray options = new JsonArray();
            for (String key : new String[]{"tag", "ean"}) {
                if (poi != null && poi.has(key)) options.add(obj("address", poi.get("id"), "key", str(key), "value", poi.get(key)));
            }
            JsonArray out = new JsonArray();
            out.add(rec("optionAddressList", obj("address", str(s(p, "address")), "options", options)));
            return out;
        });
        methods.put("getPOIs", p -> {
            session(p);
            JsonArray pois = new JsonArray();
            for (JsonElement poi : seed.getAsJsonArray("pois")) {
                if (poi.getAsJsonObject().get("name").getAsString().toLowerCase().contains(s(p, "selection").toLowerCase())) pois.add(poi);
            }
            JsonArray out = new JsonArray();
            out.add(addressList(pois, s(p, "selection")));
            return out;
        });
        methods.put("getAdvancedAddresses", p -> {
            session(p);
            List<JsonElement> pois = new ArrayList<>();
            seed.getAsJsonArray("pois").forEach(pois::add);
            double lat = d(p, "latitude"), lon = d(p, "longitude");
            pois.sort((a, b) -> Double.compare(dist(a, lat, lon), dist(b, lat, lon)));
            JsonArray nearest = new JsonArray();
            for (int i = 0; i < Math.min(Math.max(1, (int) d(p, "size")), pois.size()); i++) nearest.add(pois.get(i));
            return addressList(nearest, "");
        });
        methods.put("localize", p -> {
            session(p);
            JsonArray inputs = new JsonArray(), positions = new JsonArray();
            JsonElement ids = p.get("phonesIds");
            for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                TrackingServer.Frame f = lastFrame.apply(id.getAsString());
                if (f == null) continue;
                inputs.add(obj("phoneId", id, "date", str(f.date), "batLevel", str(f.battery), "input1", str(f.status),
                        "inputV1", str(f.reportRef), "inputV2", str(f.roundRef), "output3", str(f.serviceRef)));
                List<JsonElement> pois = new ArrayList<>();
                seed.getAsJsonArray("pois").forEach(pois::add);
                pois.sort((a, b) -> Double.compare(dist(a, f.latitude, f.longitude), dist(b, f.latitude, f.longitude)));
                positions.add(obj("phoneId", id, "date", str(f.date), "latitude", str(f.latitude), "longitude", str(f.longitude),
                        "altitude", str((int) f.altitude), "heading", str((int) f.bearing), "speed", str(f.speed), "radius", str((int) f.accuracy),
                        "address", pois.isEmpty() ? null : pois.get(0)));
            }
            return rec("realTimePosition", obj("inputs", inputs, "positions", positions));
        });
        methods.put("getTypesEvents", p -> {
            JsonObject user = find("users", "login", session(p));
            JsonArray out = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("typesEvents")) {
                JsonObject te = t.getAsJsonObject().deepCopy();
                te.add("user", user == null ? str(0) : user.get("id"));
                out.add(rec("typeEvent", te));
            }
            return out;
        });
        methods.put("getTestsPlanType", p -> {
            session(p);
            return list("itpType", seed.getAsJsonArray("itpTypes"));
        });
        methods.put("getProjectList", p -> {
            session(p);
            JsonArray out = new JsonArray();
            for (JsonElement pr : seed.getAsJsonArray("projects")) {
                JsonObject project = pr.getAsJsonObject().deepCopy();
                for (JsonElement itp : project.getAsJsonArray("testsPlan")) {
                    JsonArray tests = itp.getAsJsonObject().getAsJsonArray("tests");
                    for (int i = 0; i < tests.size(); i++) {
                        JsonObject t = tests.get(i).getAsJsonObject();
                        if (!t.has("id")) t.addProperty("id", itp.getAsJsonObject().get("id").getAsInt() * 100 + i + 1);
                        if (!t.has("nomenclature1")) t.addProperty("nomenclature1", String.format("%02d", i + 1));
                        if (!t.has("nomenclature2")) t.addProperty("nomenclature2", String.valueOf(i + 1));
                    }
                }
                out.add(rec("project", project));
            }
            return out;
        });
        methods.put("synchonize", p -> {
            session(p);
            String type = p.get("request").getAsJsonObject().get("dataType").getAsString();
            if (type.equals("16")) {
                JsonArray techs = seed.getAsJsonArray("technicians");
                return rec("synchroPersons", obj("persons", obj("count", str(techs.size()), "items", techs)));
            }
            if (type.equals("32")) {
                JsonArray pois = seed.getAsJsonArray("pois");
                return rec("synchroAddresses", obj("addresses", obj("count", str(pois.size()), "addressVector", pois)));
            }
            return new JsonObject();
        });
        methods.put("addOrUpdateMission", p -> {
            session(p);
            JsonObject m = p.getAsJsonObject("mission");
            int id = keep(missions, m);
            return rec("addUpdate", obj("response", str(id), "versionKey", m.get("versionKey")));
        });
        methods.put("selectMissions", p -> {
            session(p);
            JsonArray out = new JsonArray();
            for (JsonObject m : snapshot(missions)) {
                if (s(p, "phoneId").equals(s(m, "phoneId"))) out.add(rec("mission", m));
            }
            return out;
        });
        methods.put("getMissionById", p -> {
            session(p);
            JsonObject m = missions.get((int) d(p, "id"));
            if (m == null) throw new Fault("NotFoundException: mission " + s(p, "id"));
            return rec("mission", m);
        });
        methods.put("syncEventToMission", p -> {
            session(p);
            JsonObject e = p.getAsJsonObject("event");
            int id = keep(events, e);
            eventMission.put(id, (int) d(p, "missionId"));
            return rec("addUpdate", obj("response", str(id), "versionKey", e.get("versionKey")));
        });
        methods.put("getEventsFromMission", p -> {
            session(p);
            JsonArray out = new JsonArray();
            for (JsonObject e : snapshot(events)) {
                if (Integer.valueOf((int) d(p, "missionId")).equals(eventMission.get(e.get("id").getAsInt()))) out.add(event(e));
            }
            return out;
        });
        methods.put("getJournal", p -> {
            session(p);
            JsonObject r = p.getAsJsonObject("request");
            long endMin = r.get("endMin").getAsLong(), endMax = r.get("endMax").getAsLong();
            JsonArray out = new JsonArray();
            for (JsonObject e : snapshot(events)) {
                long end = (long) d(e, "end");
                if ((r.get("type").getAsInt() <= 0 || r.get("type").getAsInt() == (int) d(e, "type"))
                        && (endMin <= 0 || end >= endMin) && (endMax <= 0 || end <= endMax)) out.add(event(e));
            }
            return rec("eventList", obj("count", str(out.size()), "dateDebut", str(endMin), "dateFin", str(endMax), "first", str(0),
                    "last", str(Math.max(0, out.size() - 1)), "events", out));
        });
        methods.put("addResponses", p -> {
            session(p);
            JsonElement items = p.getAsJsonObject("responses").get("responses");
            int n = 0;
            for (JsonElement r : items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                JsonObject resp = r.getAsJsonObject();
                resp.addProperty("id", 0);
                keep(responses, resp);
                n++;
            }
            return str(n);
        });
        methods.put("getResponsesOfParent", p -> {
            session(p);
            JsonArray out = new JsonArray();
            for (JsonObject r : snapshot(responses)) {
                if (s(r, "parent").equals(s(p, "parent"))) out.add(r);
            }
            return rec("responseList", obj("responses", out));
        });
        methods.put("addJoinedFile", p -> {
            session(p);
            files.put(s(p, "name"), Base64.getMimeDecoder().decode(s(p, "filecontent")));
            return str(1);
        });
        for (String m : new String[]{"getJoinedFile", "getEventJoinedFile", "getRespJoinedFile", "getConsigneJoinedFile"}) {
            methods.put(m, p -> {
                session(p);
                byte[] f = files.get(s(p, "name"));
                if (f == null) throw new Fault("FileNotFoundException: " + s(p, "name"));
                return str(Base64.getEncoder().encodeToString(f));
            });
        }
        methods.put("subscribeAllConsigne", p -> {
            session(p);
            consigneSubscriptions.add(s(p, "phoneId"));
            return str(1);
        });
        methods.put("getConsigneRequest", p -> {
            session(p);
            String phoneId = p.getAsJsonObject("request").get("phoneId").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement c : seed.getAsJsonArray("consignes")) {
                JsonObject cons = c.getAsJsonObject().deepCopy();
                long[] dates = consigneDates.getOrDefault(cons.get("id").getAsString() + "/" + phoneId, new long[3]);
                JsonArray phones = new JsonArray();
                phones.add(obj("phoneId", str(phoneId), "receiptDate", str(dates[0]), "readDate", str(dates[1]), "acceptDate", str(dates[2])));
                cons.add("consignePhones", phones);
                out.add(cons);
            }
            return rec("consigneList", obj("count", str(out.size()), "items", out));
        });
        String[] dateMethods = {"updateReceiptConsigne", "updateReadDateConsigne", "updateAcceptConsigne"};
        for (int i = 0; i < dateMethods.length; i++) {
            final int which = i;
            methods.put(dateMethods[i], p -> {
                session(p);
                if (find("consignes", "id", s(p, "idCons")) == null) return str(-1);
                consigneDates.computeIfAbsent(s(p, "idCons") + "/" + s(p, "phoneId"), k -> new long[3])[which] = System.currentTimeMillis();
                return str(1);
            });
        }
        methods.put("sendMultipleSms", p -> {
            session(p);
            sms.add(obj("dest", p.get("dest"), "message", p.get("message")));
            return str(p.get("dest").isJsonArray() ? p.getAsJsonArray("dest").size() : 1);
        });
        methods.put("sendEmail", p -> {
            session(p);
            mails.add(obj("dest", p.get("dest"), "message", p.get("message"), "object", p.get("object")));
            return str(1);
        });
    }

    public ToolkitServer start() throws IOException {
        super.start();
        return this;
    }

    // Points the app's toolkit, getTime, vpn toolkit and connection-check addresses at the server at baseUrl
    public static void useInApp(String baseUrl) {
        System.setProperty("supervisionagent.toolkit.url", baseUrl + "/services/BGPSTK");
        System.setProperty("supervisionagent.time.url", baseUrl + "/services/BGPSTK");
        System.setProperty("supervisionagent.vpn.toolkit.url", baseUrl + "/services/BGPSTK");
        System.setProperty("supervisionagent.check.internet.url", baseUrl + "/check/internet");
        System.setProperty("supervisionagent.check.toolkit.url", baseUrl + "/check/toolkit");
    }

    public void useInApp() {
        useInApp(getBaseUrl());
    }

    public List<JsonObject> eventsOfMission(int missionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : snapshot(events)) {
            if (Integer.valueOf(missionId).equals(eventMission.get(e.get("id").getAsInt()))) out.add(e);
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        ToolkitServer server = new ToolkitServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("toolkit " + server.getUrl());
    }

    // The session's connected user login; a call without a key or with an unknown one gets the fault of its kind
    private String session(JsonObject p) {
        String key = s(p, "sessionKey");
        if (key.isEmpty()) throw new Fault("IllegalArgumentException: sessionKey absent");
        String user = sessions.get(key);
        if (user == null) throw new Fault("NotConnectedException: session inconnue ou fermée");
        return user;
    }

    private JsonElement connect(JsonObject p, String login) {
        String key = s(p, "sessionKey");
        session(p);
        JsonObject user = find("users", "login", login);
        if (user == null) throw new Fault("UnknownUserException: compte inconnu " + login);
        if (!s(p, "password").isEmpty() && user.has("password") && !user.get("password").getAsString().equals(s(p, "password"))) {
            throw new Fault("AuthenticationException: mot de passe incorrect");
        }
        sessions.put(key, login);
        return rec("user", user);
    }

    private JsonElement option(String phoneId, String key) {
        JsonElement v = seed.getAsJsonObject("options").get(key);
        JsonObject o = rec("optionPhone", obj("key", str(key), "phone", str(phoneId))).getAsJsonObject();
        o.add("value", v == null ? JsonNull.INSTANCE : str(v.getAsString().replace("${url}", getBaseUrl())));
        return o;
    }

    private JsonElement addressList(JsonArray pois, String selection) {
        return rec("addressList", obj("count", str(pois.size()), "first", str(0), "last", str(Math.max(0, pois.size() - 1)),
                "size", str(pois.size()), "selection", str(selection), "addressVector", pois));
    }

    private JsonElement event(JsonObject e) {
        JsonObject ev = rec("event", e).getAsJsonObject();
        JsonElement person = e.get("person");
        if (person != null && person.isJsonObject() && person.getAsJsonObject().has("id")) {
            JsonObject tech = find("technicians", "id", person.getAsJsonObject().get("id").getAsString());
            if (tech != null) ev.add("person", rec("technician", tech));
        }
        return ev;
    }

    // Stores a mission, event or response sent by the app: a new id unless it updates a known one; a new version key
    private int keep(Map<Integer, JsonObject> store, JsonObject o) {
        int id = o.has("id") && o.get("id").isJsonPrimitive() ? (int) Double.parseDouble(o.get("id").getAsString()) : 0;
        if (id <= 0 || !store.containsKey(id)) id = ids.incrementAndGet();
        o.addProperty("id", id);
        o.addProperty("versionKey", "v" + ids.incrementAndGet());
        store.put(id, o);
        return id;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray list(String template, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(rec(template, e));
        return out;
    }

    // The named template of seed.json filled with the record: the template's fields only, its values where the record
    // has none; "@name" refers to another template, [x] is a list of x, {} takes the record as it is
    private JsonElement rec(String template, JsonElement v) {
        return merge(tpl.get(template), v);
    }

    private JsonElement merge(JsonElement t, JsonElement v) {
        if (t.isJsonPrimitive() && t.getAsString().startsWith("@")) return rec(t.getAsString().substring(1), v);
        if (t.isJsonArray()) {
            JsonArray out = new JsonArray();
            if (v != null && v.isJsonArray()) {
                for (JsonElement i : v.getAsJsonArray()) out.add(t.getAsJsonArray().size() > 0 ? merge(t.getAsJsonArray().get(0), i) : i);
            }
            return out;
        }
        if (t.isJsonObject()) {
            JsonObject o = v != null && v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
            if (t.getAsJsonObject().size() == 0) return o;
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) out.add(e.getKey(), merge(e.getValue(), o.get(e.getKey())));
            return out;
        }
        return v == null || !v.isJsonPrimitive() ? t : v;
    }

    private static List<JsonObject> snapshot(Map<Integer, JsonObject> store) {
        synchronized (store) {
            return new ArrayList<>(store.values());
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], (JsonElement) kv[i + 1]);
        return o;
    }

    private static JsonPrimitive str(Object v) {
        return new JsonPrimitive(String.valueOf(v));
    }

    private static String s(JsonObject p, String name) {
        JsonElement e = p.get(name);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double d(JsonObject p, String name) {
        String v = s(p, name);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static double dist(JsonElement poi, double lat, double lon) {
        JsonObject o = poi.getAsJsonObject();
        return Math.hypot(o.get("latitude").getAsDouble() - lat, o.get("longitude").getAsDouble() - lon);
    }

    static String md5(String s) throws Exception {
        byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, h));
    }
}
