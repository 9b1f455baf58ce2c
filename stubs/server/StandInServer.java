/*
 * Stand-in for the app's REST services (microblog, IM, e-learning, sign-in, content ...), which
 * can't be had here: one JDK HttpServer on 127.0.0.1 with an in-memory store.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A generic REST store. POST to a path stores the JSON body as a new item of that collection,
 * with a new "id", and answers it; GET answers an item, a document or a collection
 * ({"items": [...], "count": n}, paged by $offset and $limit); PUT stores an item (when the parent
 * path is a collection) or a document; PATCH merges fields into one; DELETE removes it. A service
 * adds its own routes in a class of this package whose name ends in "Routes" (see {@link Routes}).
 * The app's REST client sends every request here while the system property "sdp.server" holds
 * {@link #url()}, which {@link #start()} sets.
 */
public final class StandInServer {
    public static final String SERVER_PROPERTY = "sdp.server";
    public static final ObjectMapper JSON = new ObjectMapper();
    private static StandInServer sInstance;

    private final HttpServer mServer;
    private final List<Route> mRoutes = new ArrayList<>();
    private final Map<String, LinkedHashMap<String, JsonNode>> mCollections = new LinkedHashMap<>();
    private final Map<String, JsonNode> mDocuments = new LinkedHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1);

    /** A service's routes: a class of this package named ...Routes, with a public no-argument constructor. */
    public interface Routes {
        void install(StandInServer server);
    }

    /** Answers a request that matched a route's pattern. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** A request: method, path, query, JSON body (or null) and the groups of the route's pattern. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonNode body;
        /** The body's bytes as sent. */
        public final byte[] raw;
        public final Matcher match;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Every value of each query parameter (query keeps the last). */
        public final Map<String, List<String>> params = new LinkedHashMap<>();

        Call(String method, String path, Map<String, String> query, JsonNode body, byte[] raw, Matcher match) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.raw = raw;
            this.match = match;
        }
    }

    /** A status and a body: bytes as they are, a String as JSON text, any other object written as JSON. */
    public static final class Reply {
        public final int status;
        public final Object body;
        /** The bytes' content type (null: application/octet-stream). */
        public final String type;

        public Reply(int status, Object body) {
            this(status, body, null);
        }

        public Reply(int status, byte[] body, String type) {
            this(status, (Object) body, type);
        }

        private Reply(int status, Object body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private StandInServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        installRoutes();
        mServer.start();
    }

    /** Starts the server once (port from "sdp.server.port", else any free one) and points the app at it. */
    public static synchronized StandInServer start() {
        if (sInstance == null) {
            try {
                sInstance = new StandInServer(Integer.getInteger("sdp.server.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(SERVER_PROPERTY, sInstance.url());
        return sInstance;
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Adds a route: a method (or "*") and a regular expression that the whole path must match; a handler answering null leaves the call to the routes added before it. */
    public synchronized void route(String method, String pathRegex, Handler handler) {
        mRoutes.add(0, new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** Empties the store. */
    public synchronized void clear() {
        mCollections.clear();
        mDocuments.clear();
    }

    /** Stores an item in a collection, as a POST does, and returns it with its id. */
    public synchronized JsonNode add(String collection, JsonNode item) {
        String id = item.hasNonNull("id") ? item.get("id").asText() : String.valueOf(mNextId.getAndIncrement());
        if (item.isObject() && !item.has("id")) {
            ((ObjectNode) item).put("id", Long.parseLong(id));
        }
        mCollections.computeIfAbsent(trim(collection), k -> new LinkedHashMap<>()).put(id, item);
        return item;
    }

    /** The item, document or collection at a path, as a GET answers it, or null. */
    public synchronized JsonNode get(String path) {
        path = trim(path);
        if (mDocuments.containsKey(path)) {
            return mDocuments.get(path);
        }
        if (mCollections.containsKey(path)) {
            return list(mCollections.get(path).values(), 0, Integer.MAX_VALUE);
        }
        LinkedHashMap<String, JsonNode> parent = mCollections.get(parent(path));
        return parent == null ? null : parent.get(last(path));
    }

    /** Removes the item, document or collection at a path; false when there was none. */
    public synchronized boolean remove(String path) {
        path = trim(path);
        LinkedHashMap<String, JsonNode> parent = mCollections.get(parent(path));
        return mDocuments.remove(path) != null || mCollections.remove(path) != null
                || (parent != null && parent.remove(last(path)) != null);
    }

    /** The items of a collection (empty when there is none). */
    public synchronized List<JsonNode> items(String collection) {
        LinkedHashMap<String, JsonNode> items = mCollections.get(trim(collection));
        return items == null ? new ArrayList<JsonNode>() : new ArrayList<>(items.values());
    }

    /** Stores a document at a path, as a PUT to a path that is no collection's item does. */
    public synchronized void put(String path, JsonNode value) {
        mDocuments.put(trim(path), value);
    }

    private void installRoutes() {
        URL here = StandInServer.class.getResource("StandInServer.class");
        if (here == null || !"file".equals(here.getProtocol())) {
            return;
        }
        File[] files = new File(URLDecoder.decode(here.getPath(), StandardCharsets.UTF_8)).getParentFile().listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith("Routes.class") && !name.contains("$")) {
                try {
                    Class<?> c = Class.forName("server." + name.substring(0, name.length() - 6));
                    if (Routes.class.isAssignableFrom(c)) {
                        ((Routes) c.getDeclaredConstructor().newInstance()).install(this);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot install " + name, e);
                }
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = answer(ex);
        } catch (Exception e) {
            reply = error(500, "SERVER/INTERNAL_ERROR", String.valueOf(e));
        }
        byte[] out = reply.body == null ? new byte[0] : reply.body instanceof byte[] ? (byte[]) reply.body
                : (reply.body instanceof String ? (String) reply.body : JSON.writeValueAsString(reply.body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type != null ? reply.type
                : reply.body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply answer(HttpExchange ex) throws Exception {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        return answer(ex.getRequestMethod(), ex.getRequestURI(), read(ex.getRequestBody()), headers);
    }

    /** Answers a route's call to this server's own routes as a request of that method, URL (whatever its host) and body is answered. */
    public Reply call(String method, String url, byte[] body) throws Exception {
        return answer(method, URI.create(url), body, new LinkedHashMap<String, String>());
    }

    private Reply answer(String verb, URI uri, byte[] raw, Map<String, String> headers) throws Exception {
        String method = verb.toUpperCase();
        String path = trim(uri.getPath());
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, List<String>> params = new LinkedHashMap<>();
        String rawQuery = uri.getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.put(key, value);
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonNode body;
        try {
            body = text.trim().isEmpty() ? null : JSON.readTree(text);
        } catch (IOException e) {
            body = JSON.getNodeFactory().textNode(text);
        }
        List<Route> routes;
        synchronized (this) {
            routes = new ArrayList<>(mRoutes);
        }
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (("*".equals(r.method) || r.method.equalsIgnoreCase(method)) && m.matches()) {
                Call call = new Call(method, path, query, body, raw, m);
                call.params.putAll(params);
                call.headers.putAll(headers);
                Reply reply = r.handler.handle(call);
                if (reply != null) {
                    return reply;
                }
            }
        }
        return store(method, path, query, body);
    }

    /** What the generic store answers to a call; a route may use it and change the answer. */
    public Reply rest(Call call) {
        return store(call.method, call.path, call.query, call.body);
    }

    private synchronized Reply store(String method, String path, Map<String, String> query, JsonNode body) {
        String parent = parent(path);
        String id = last(path);
        LinkedHashMap<String, JsonNode> parentItems = mCollections.get(parent);
        switch (method) {
            case "GET": {
                if (mCollections.containsKey(path)) {
                    int offset = intParam(query, "$offset", 0);
                    int limit = intParam(query, "$limit", Integer.MAX_VALUE);
                    return new Reply(200, list(mCollections.get(path).values(), offset, limit));
                }
                JsonNode found = get(path);
                return found != null ? new Reply(200, found) : notFound(path);
            }
            case "POST":
                return new Reply(201, add(path, body == null ? JSON.createObjectNode() : body));
            case "PUT":
            case "PATCH": {
                boolean item = parentItems != null || isNumber(id);
                JsonNode old = item ? (parentItems == null ? null : parentItems.get(id)) : mDocuments.get(path);
                JsonNode value = body;
                if ("PATCH".equals(method) && old != null && old.isObject() && body != null && body.isObject()) {
                    value = ((ObjectNode) old).setAll((ObjectNode) body);
                }
                if (value == null) {
                    value = JSON.createObjectNode();
                }
                if (item) {
                    if (value.isObject()) {
                        ((ObjectNode) value).set("id", isNumber(id) ? JSON.getNodeFactory().numberNode(Long.parseLong(id))
                                : JSON.getNodeFactory().textNode(id));
                    }
                    mCollections.computeIfAbsent(parent, k -> new LinkedHashMap<>()).put(id, value);
                } else {
                    mDocuments.put(path, value);
                }
                return new Reply(200, value);
            }
            case "DELETE":
                if (mDocuments.remove(path) != null || mCollections.remove(path) != null
                        || (parentItems != null && parentItems.remove(id) != null)) {
                    return new Reply(204, null);
                }
                return notFound(path);
            default:
                return error(405, "SERVER/METHOD_NOT_ALLOWED", method);
        }
    }

    public static Reply error(int status, String code, String message) {
        ObjectNode body = JSON.createObjectNode();
        body.put("code", code);
        body.put("message", message);
        return new Reply(status, body);
    }

    private static Reply notFound(String path) {
        return error(404, "SERVER/NOT_FOUND", path);
    }

    private static ObjectNode list(Iterable<JsonNode> values, int offset, int limit) {
        ObjectNode result = JSON.createObjectNode();
        ArrayNode items = result.putArray("items");
        int i = 0;
        for (JsonNode v : values) {
            if (i >= offset && items.size() < limit) {
                items.add(v);
            }
            i++;
        }
        result.put("count", i);
        return result;
    }

    private static int intParam(Map<String, String> query, String name, int def) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean isNumber(String s) {
        return !s.isEmpty() && s.chars().allMatch(Character::isDigit);
    }

    private static String trim(String path) {
        String p = path.replaceAll("/+", "/");
        p = p.endsWith("/") && p.length() > 1 ? p.substring(0, p.length() - 1) : p;
        return p.startsWith("/") ? p : "/" + p;
    }

    private static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i <= 0 ? "/" : path.substring(0, i);
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server until the process ends: {@code java -cp ... server.StandInServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            System.setProperty("sdp.server.port", args[0]);
        }
        System.out.println("stand-in server at " + start().url());
        Thread.currentThread().join();
    }
}
