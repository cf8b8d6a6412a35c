/*
 * Stands in for the servers the app calls (lesson-content CDN, trainer step content, learner-journey
 * API, SMP account/auth and device API, test auth, web subscription, update forcer, benefit-slider
 * assets). One HTTP server on 127.0.0.1 answers all of them at the paths the app's API classes
 * build, so every base URL (without a trailing "/") is this server's baseUrl():
 *   GET  <path>                      file <dataDir>/cdn/<path> (content, release tags, uiconfig,
 *                                    songs, update forcer, benefit slider, trainer step files);
 *                                    releases/<tag>/<x> falls back to <x>; <dir>.zip packs <dir>
 *   /v1/learners/me/…, /learners/…   Journey (events in, progress/streak/achievements out)
 *   /v1/apps/<os>/<ver>/<locale>/…   Journey (achievement catalogue, questionnaire)
 *   /api/v1/…, /api/v1.6/…           Accounts (SMP OAuth, refresh, logout, account, subscriptions,
 *                                    test auth); /devices, /register, /optout/…, /log/… (SMP)
 * What the app posts is kept in memory for the life of the server.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Written in served JSON files where the server's own base URL belongs (image URLs). */
    static final String BASE_PLACEHOLDER = "{{BASE}}";

    private final Path cdn;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    final Accounts accounts;
    final Journey journey;

    private StubServer(Path dataDir, int port) throws IOException {
        this.cdn = dataDir.resolve("cdn");
        this.journey = new Journey(dataDir.resolve("journey"));
        this.accounts = new Accounts(journey);
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one (see {@link #port()}). */
    public static StubServer start(Path dataDir, int port) throws IOException {
        StubServer stub = new StubServer(dataDir, port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value every base-URL setting of the app is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** How long every answer waits before it is worked out, in ms: a slow server (0: none). */
    public volatile long answerDelayMillis;

    /** Where the login page of the OAuth flow sends the browser with ?code=…&state=…. */
    public void setOAuthCallback(String callbackUrl) {
        accounts.oauthCallback = callbackUrl;
    }

    /**
     * Signs in (or signs up) a test-auth account and returns its bearer token, as POST
     * /api/v1.6/authenticate does; for a start or test that plays the host's login.
     */
    public String issueToken(String email, String password) {
        return accounts.authenticate(email, password);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        StubServer stub = start(data, port);
        System.out.println("stub server on " + stub.baseUrl() + " serving " + data.toAbsolutePath());
    }

    // ---------------------------------------------------------------- request plumbing

    record Req(String method, String path, Map<String, String> query, HttpExchange exchange, String body) {
        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The bearer token of "Authorization: Bearer X", or the raw header when it has no scheme. */
        String token() {
            String h = header("Authorization");
            if (h == null) return query.get("token");
            return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h.trim();
        }

        JsonObject json() {
            if (body == null || body.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject()) {
                if (e.isJsonNull()) return new JsonObject();
                throw new HttpError(400, "JSON object expected");
            }
            return e.getAsJsonObject();
        }

        String base() {
            String host = header("Host");
            return "http://" + (host != null ? host : exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort());
        }
    }

    record Res(int status, String contentType, byte[] body, Map<String, String> headers) {
        static Res json(int status, Object value) {
            String text = value instanceof JsonElement e ? GSON.toJson(e) : GSON.toJson(value);
            return new Res(status, "application/json", text.getBytes(StandardCharsets.UTF_8), Map.of());
        }

        static Res ok(Object value) {
            return json(200, value);
        }

        static Res message(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(status, o);
        }

        static Res empty(int status) {
            return new Res(status, null, new byte[0], Map.of());
        }

        static Res redirect(String location) {
            return new Res(302, null, new byte[0], Map.of("Location", location));
        }
    }

    /** Thrown by a handler to answer with an error status and {"message": …}. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        if (Boolean.getBoolean("stubs.server.log")) System.out.println("[stub server] " + ex.getRequestMethod() + " " + ex.getRequestURI());
        Res res;
        try {
            Thread.sleep(answerDelayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            // Clients join base URL and path with "/", so "//" can occur; it means one "/".
            String path = URLDecoder.decode(rawPath.replaceAll("/{2,}", "/"), StandardCharsets.UTF_8);
            Req req = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, query(ex.getRequestURI().getRawQuery()),
                    ex, readBody(ex.getRequestBody()));
            res = route(req);
        } catch (HttpError e) {
            res = Res.message(e.status, e.getMessage());
        } catch (RuntimeException e) {
            res = Res.message(400, "bad request: " + e);
        }
        for (Map.Entry<String, String> h : res.headers().entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (res.contentType() != null) ex.getResponseHeaders().set("Content-Type", res.contentType());
        // A 401 goes out without a body: the JDK's HttpURLConnection (Ktor's Android engine on the JVM) drops
        // the body of a 401 to a request that sent one, and Ktor then fails on the Content-Length instead of
        // seeing the status. The app reads no 401 body.
        boolean noBody = res.body().length == 0 || "HEAD".equals(ex.getRequestMethod()) || res.status() == 401;
        ex.sendResponseHeaders(res.status(), noBody ? -1 : res.body().length);
        if (!noBody) try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body());
        }
        ex.close();
    }

    /** Paths answered with a 500, for a run that plays a failing server. */
    public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private Res route(Req req) throws IOException {
        if (failing.contains(req.path())) return Res.message(500, "failing: " + req.path());
        Res res = accounts.handle(req);
        if (res == null) res = journey.handle(req, accounts);
        if (res != null) return res;
        if (req.method().equals("GET") || req.method().equals("HEAD")) {
            res = serveFile(req, req.path().substring(1), true);
            if (res != null) return res;
        }
        return Res.message(404, "not found: " + req.method() + " " + req.path());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            q.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- CDN files

    /**
     * Serves cdn/<rel>. "<dir>.zip" is packed on request from the folder cdn/<dir> (entries named
     * "<dir-name>/…", as the trainer unpacks the archive beside itself). A file missing under
     * "releases/<tag>/" is looked up again without that prefix: a release only holds what it
     * changes.
     */
    private Res serveFile(Req req, String rel, boolean overlay) throws IOException {
        if (rel.isEmpty() || Stream.of(rel.split("/")).anyMatch(s -> s.equals("..") || s.equals("."))) return null;
        Path file = cdn.resolve(rel).normalize();
        if (!file.startsWith(cdn)) return null;
        if (Files.isRegularFile(file)) {
            byte[] bytes = Files.readAllBytes(file);
            String type = contentType(rel);
            if (type.equals("application/json")) {
                bytes = new String(bytes, StandardCharsets.UTF_8).replace(BASE_PLACEHOLDER, req.base()).getBytes(StandardCharsets.UTF_8);
            }
            return new Res(200, type, bytes, Map.of());
        }
        if (rel.endsWith(".zip")) {
            Path dir = cdn.resolve(rel.substring(0, rel.length() - 4)).normalize();
            if (dir.startsWith(cdn) && Files.isDirectory(dir)) return new Res(200, "application/zip", zip(dir), Map.of());
        }
        if (overlay && rel.startsWith("releases/")) {
            String[] parts = rel.split("/", 3);
            if (parts.length == 3) return serveFile(req, parts[2], false);
        }
        return null;
    }

    private static byte[] zip(Path dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Path root = dir.getParent();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path f : files) {
                zip.putNextEntry(new ZipEntry(root.relativize(f).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return switch (ext) {
            case "json" -> "application/json";
            case "js" -> "application/javascript";
            case "yml", "yaml" -> "application/x-yaml";
            case "svg" -> "image/svg+xml";
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "webp" -> "image/webp";
            case "mp4" -> "video/mp4";
            case "zip" -> "application/zip";
            default -> "text/plain; charset=utf-8";
        };
    }
}
