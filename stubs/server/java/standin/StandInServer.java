// Stand-in for every server the code names (mall, platform, tracking, SDK report hosts): one local
// HTTP (port 80) and HTTPS (port 443) server. stubs/server/hosts maps the host names to 127.0.0.1
// (JVM property jdk.net.hosts.file). It holds no per-endpoint logic: it answers each request from a
// data folder and records every request so a test can read what the app sent.
//
// Answer lookup for host H and path P, in the data folder:
//   H/P@name=value.json  for each query or form parameter of the request (first found),
//   H/P.METHOD.json, then H/P.json, then H/P itself (any file, e.g. an image); else 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One request as it reached the server. */
    public static final class Recorded {
        public final String method, host, path, query, contentType;
        public final byte[] body;

        Recorded(String method, String host, String path, String query, String contentType, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query == null ? "" : query;
            this.contentType = contentType == null ? "" : contentType;
            this.body = body;
        }

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query and url-encoded form parameters. */
        public Map<String, String> params() {
            Map<String, String> map = new LinkedHashMap<>();
            parse(query, map);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(body(), map);
            }
            return map;
        }

        public String param(String name) {
            return params().get(name);
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query.isEmpty() ? "" : "?" + query) + " " + body().length() + "b";
        }

        private static void parse(String s, Map<String, String> map) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    // Robolectric loads this class once per sandbox, so the state every copy shares (the ports are
    // fixed) lives in JDK objects kept in the system properties: the data folder and the requests.
    private final AtomicReference<Path> data;
    private final List<Object[]> requests;

    @SuppressWarnings("unchecked")
    private StandInServer() {
        Properties p = System.getProperties();
        data = (AtomicReference<Path>) p.computeIfAbsent("standin.dataDir", k -> new AtomicReference<Path>());
        requests = (List<Object[]>) p.computeIfAbsent("standin.requests", k -> new CopyOnWriteArrayList<Object[]>());
    }

    /** Starts the server once per JVM and points it at the data folder. */
    public static StandInServer start(Path dataDir) throws Exception {
        StandInServer s = new StandInServer();
        synchronized (System.getProperties()) {
            if (System.getProperties().putIfAbsent("standin.started", Boolean.TRUE) == null) {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                http.createContext("/", s::handle);
                http.setExecutor(Executors.newCachedThreadPool());
                http.start();
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                https.createContext("/", s::handle);
                https.setExecutor(Executors.newCachedThreadPool());
                https.start();
            }
        }
        s.data.set(dataDir);
        s.requests.clear();
        return s;
    }

    /** The sample data the launcher starts the app with (stubs/server/data). */
    public static StandInServer startWithSampleData() throws Exception {
        return start(Paths.get(System.getProperty("standin.data", "stubs/server/data")));
    }

    public Path data() {
        return data.get();
    }

    public List<Recorded> requests() {
        List<Recorded> out = new ArrayList<>();
        for (Object[] r : requests) {
            out.add(new Recorded((String) r[0], (String) r[1], (String) r[2], (String) r[3], (String) r[4], (byte[]) r[5]));
        }
        return out;
    }

    /** The recorded requests whose path ends with the given text. */
    public List<Recorded> requests(String pathEnd) {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : requests()) {
            if (r.path.endsWith(pathEnd)) {
                out.add(r);
            }
        }
        return out;
    }

    public void clear() {
        requests.clear();
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(body);
            Object[] raw = {ex.getRequestMethod(), host, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body.toByteArray()};
            Recorded r = new Recorded((String) raw[0], host, path, (String) raw[3], (String) raw[4], (byte[]) raw[5]);
            Path file = answer(r);
            byte[] out = file == null ? null : Files.readAllBytes(file);
            // recorded once its answer is read: a test that sees the request may change the next answer
            requests.add(raw);
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String name = file.getFileName().toString();
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                    : "application/octet-stream");
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private Path answer(Recorded r) {
        Path dir = data.get();
        if (dir == null) {
            return null;
        }
        String rel = r.host + URLDecoder.decode(r.path, StandardCharsets.UTF_8);
        if (rel.endsWith("/")) {
            rel += "index";
        }
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, String> p : r.params().entrySet()) {
            names.add(rel + "@" + p.getKey() + "=" + p.getValue() + ".json");
        }
        names.add(rel + "." + r.method + ".json");
        names.add(rel + ".json");
        names.add(rel);
        for (String n : names) {
            try {
                Path f = dir.resolve(n).normalize();
                if (f.startsWith(dir) && Files.isRegularFile(f)) {
                    return f;
                }
            } catch (RuntimeException badName) {
                // a parameter value that is no file name: not an answer
            }
        }
        return null;
    }
}
