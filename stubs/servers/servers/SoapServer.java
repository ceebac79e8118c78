// Shared plumbing of the SOAP stand-ins in stubs/servers: an HttpServer on 127.0.0.1 that reads a SOAP 1.1 request into
// its method name and JSON parameters, calls that method's handler and writes its answer (or a Fault); also plain GET pages.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapServer {
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public interface Method {
        JsonElement call(JsonObject params) throws Exception;
    }

    // Answered as a SOAP Fault whose faultstring is the message ("NotConnectedException: ..." and so on)
    public static class Fault extends RuntimeException {
        public Fault(String faultstring) {
            super(faultstring);
        }
    }

    protected final Map<String, Method> methods = new ConcurrentHashMap<>();
    protected final Map<String, String> pages = new ConcurrentHashMap<>();
    private final String path;
    private HttpServer server;
    private int port;

    public SoapServer(String path, int port) {
        this.path = path;
        this.port = port;
    }

    public synchronized SoapServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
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

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public String getUrl() {
        return getBaseUrl() + path;
    }

    // The named section of seed.json (test class path, or stubs/servers/seed.json from the project root)
    public static JsonObject seed(String section) throws IOException {
        InputStream in = SoapServer.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream("stubs/servers/seed.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject().getAsJsonObject(section);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            String page = pages.get(ex.getRequestURI().getPath());
            send(ex, page == null ? 404 : 200, "text/plain", page == null ? "not found" : page);
            return;
        }
        String name = "?";
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + ENV
                + "\" xmlns:xsi=\"" + XSI + "\"><soapenv:Body>");
        int code = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element body = firstChild(f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement(), "Body");
            Element call = firstChild(body, null);
            name = call.getLocalName();
            JsonObject params = new JsonObject();
            for (Element p : children(call)) params.add(p.getLocalName(), fromXml(p));
            Method m = methods.get(name);
            if (m == null) throw new Fault("NoSuchMethodException: " + name);
            JsonElement answer = m.call(params);
            String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
            out.append("<ns:").append(name).append("Response xmlns:ns=\"").append(escape(ns)).append("\">");
            if (answer != null && answer.isJsonArray()) {
                for (JsonElement e : answer.getAsJsonArray()) toXml(out, name + "Return", e);
            } else if (answer != null) {
                toXml(out, name + "Return", answer);
            }
            out.append("</ns:").append(name).append("Response>");
        } catch (Exception e) {
            if (!(e instanceof Fault)) e.printStackTrace();
            code = 500;
            String msg = e instanceof Fault ? e.getMessage() : e.getClass().getSimpleName() + ": " + e.getMessage();
            out.setLength(out.indexOf("<soapenv:Body>") + "<soapenv:Body>".length());
            out.append("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>").append(escape(msg))
                    .append("</faultstring></soapenv:Fault>");
        }
        out.append("</soapenv:Body></soapenv:Envelope>");
        System.out.println("[" + getClass().getSimpleName() + "] " + name + " -> " + code);
        send(ex, code, "text/xml; charset=utf-8", out.toString());
    }

    // An element without child elements is its text; one whose children are all <item>/<string> is an array
    public static JsonElement fromXml(Element e) {
        String nil = e.getAttributeNS(XSI, "nil") + e.getAttributeNS(XSI, "null");
        if (nil.equals("true") || nil.equals("1")) return JsonNull.INSTANCE;
        List<Element> kids = children(e);
        if (kids.isEmpty()) return new JsonPrimitive(e.getTextContent());
        boolean list = true;
        for (Element k : kids) list &= k.getLocalName().equals("item") || k.getLocalName().equals("string");
        if (list) {
            JsonArray a = new JsonArray();
            for (Element k : kids) a.add(fromXml(k));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Element k : kids) o.add(k.getLocalName(), fromXml(k));
        return o;
    }

    // An object gives child elements, an array <item> children, null an xsi:nil element
    public static void toXml(StringBuilder out, String name, JsonElement v) {
        if (v == null || v.isJsonNull()) {
            out.append('<').append(name).append(" xsi:nil=\"true\"/>");
            return;
        }
        out.append('<').append(name).append('>');
        if (v.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) toXml(out, e.getKey(), e.getValue());
        } else if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) toXml(out, "item", e);
        } else {
            out.append(escape(v.getAsString()));
        }
        out.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) l.add((Element) n);
        }
        return l;
    }

    private static Element firstChild(Element e, String localName) {
        for (Element k : children(e)) {
            if (localName == null || localName.equals(k.getLocalName())) return k;
        }
        throw new Fault("BadRequestException: no " + (localName == null ? "method" : localName) + " element");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
