// Stand-in news server for local runs and tests: not the real service. Serves the feeds, the
// webservice (tncms/webservice/v1/...), placeholder images, silent media, live streams and pages
// over HTTPS with a self-signed certificate made at start with the JDK's keytool. Content comes
// from the data files under resources/stubserver/data; NewsStore keeps the state (users, device
// tokens, video markers).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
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
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * handle checks each request path in a fixed order and picks the first branch that matches.
 * Webservice endpoints, live streams, media and any path not matched earlier go to NewsStore,
 * together with the decoded query and form parameters. Feeds and pages are read from the data
 * resources, with {{...}} placeholders filled from the base URL and the current UTC time. Images
 * are drawn once per name and then served from a cache, and any exception becomes a 500 reply. The
 * constructor sets up TLS and base before it gives NewsStore this server, and stop deletes the
 * temporary directory.
 */
public final class NewsServer {

    static final DateTimeFormatter RFC822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    static final DateTimeFormatter SCHEDULE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{(base|rfc|iso|utc)(?::(-?\\d+))?}}");
    private static final String PASSWORD = "changeit";
    private static final String WEBSERVICE = "/tncms/webservice/v1/";
    private static final Pattern FEED = Pattern.compile("/(?:native|nowapp)/(.+)");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpsServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path dir;
    private final Path trustStore;
    private final Path certificate;
    private final String base;
    private final NewsStore store;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private NewsServer(int port) throws Exception {
        dir = Files.createTempDirectory("stub-news-server");
        Path keyStore = dir.resolve("server.p12");
        certificate = dir.resolve("server.pem");
        // A JVM that names its trust store at start (the TLS provider caches it) gets the certificate there.
        trustStore = Path.of(System.getProperty("javax.net.ssl.trustStore", dir.resolve("truststore.p12").toString()));
        keytool("-genkeypair", "-alias", "stub-news", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        Certificate cert = ks.getCertificate("stub-news");
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stub-news", cert);
        try (OutputStream out = Files.newOutputStream(trustStore)) {
            trusted.store(out, PASSWORD.toCharArray());
        }
        Files.writeString(certificate, "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n");

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        base = "https://" + host() + "/";
        store = new NewsStore(this);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static NewsServer start(int port) throws Exception {
        return new NewsServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "localhost:<port>", the value for the app's callavia.server property. */
    public String host() {
        return "localhost:" + port();
    }

    /** PKCS12 store holding the server certificate, for javax.net.ssl.trustStore. */
    public String trustStorePath() {
        return trustStore.toString();
    }

    public String trustStorePassword() {
        return PASSWORD;
    }

    /** Stops serving and deletes the key, certificate and trust store files. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        try (var files = Files.list(dir)) {
            for (Path f : files.toList()) Files.delete(f);
            Files.delete(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("host: " + s.host());
        System.out.println("trust store: " + s.trustStorePath() + " (password " + s.trustStorePassword() + ")");
        System.out.println("certificate (PEM): " + s.certificate);
    }

    String base() {
        return base;
    }

    // ---- requests ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher feed = FEED.matcher(path);
            NewsStore.Reply reply;
            if (path.startsWith(WEBSERVICE)) {
                String endpoint = path.substring(WEBSERVICE.length()).replaceAll("/+$", "");
                reply = store.webservice(endpoint, params(ex));
            } else if (feed.matches()) {
                reply = feed(feed.group(1));
            } else if (path.matches("/images/[\\w.-]+\\.png")) {
                reply = new NewsStore.Reply(200, "image/png", image(path.substring(8, path.length() - 4)));
            } else if (path.startsWith("/media/live/")) {
                reply = store.live(path.substring(12));
            } else if (path.matches("/media/[\\w.-]+\\.(mp4|mp3)")) {
                reply = store.media(path);
            } else if (path.matches("/pages/[\\w-]+\\.html")) {
                String page = text("pages" + path.substring(6));
                reply = page == null ? NewsStore.error(404, "Page not found")
                        : new NewsStore.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                reply = NewsStore.html("<p>Stand-in news server</p>");
            } else {
                reply = store.page(path, params(ex));
            }
            send(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, NewsStore.error(500, String.valueOf(e)));
        }
    }

    private static void send(HttpExchange ex, NewsStore.Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** Query string and, for form posts, the body. Every value of a repeated key is kept. */
    private static Map<String, List<String>> params(HttpExchange ex) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        addParams(params, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addParams(params, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void addParams(Map<String, List<String>> params, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>())
                    .add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** The app sends some values unencoded (search text), so a stray "%" is kept as it is. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Feed files under data/feeds: JSON gets its cards filled from the article store. */
    private NewsStore.Reply feed(String rel) {
        String text = text("feeds/" + rel);
        if (text == null) return NewsStore.error(404, "Feed not found");
        if (rel.endsWith(".json")) {
            JsonElement json = JsonParser.parseString(text);
            store.fillCards(json);
            return NewsStore.json(200, json);
        }
        return new NewsStore.Reply(200, rel.endsWith(".xml") ? "application/xml; charset=utf-8" : "text/plain; charset=utf-8",
                text.getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid-colour PNG; the colour is picked from the name. */
    private byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            int rgb = java.awt.Color.HSBtoRGB((n.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
            BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++)
                for (int y = 0; y < 18; y++)
                    img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // ---- data files ----

    /** A data file with its placeholders filled in, or null when there is none. */
    String text(String rel) {
        if (rel.contains("..")) return null;
        try (InputStream in = NewsServer.class.getResourceAsStream("/stubserver/data/" + rel)) {
            return in == null ? null : fill(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON data file (comments allowed) with its placeholders filled in. */
    JsonObject json(String rel) {
        return JsonParser.parseString(text(rel)).getAsJsonObject();
    }

    /**
     * {{base}} = https://localhost:port/; {{rfc:N}}, {{iso:N}} and {{utc:N}} = now plus N minutes
     * as an RFC-822 date, an ISO date with a +0000 offset, or a "yyyy-MM-dd HH:mm" UTC time.
     */
    private String fill(String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).withNano(0);
        while (m.find()) {
            ZonedDateTime t = now.plusMinutes(m.group(2) == null ? 0 : Long.parseLong(m.group(2)));
            String value = switch (m.group(1)) {
                case "base" -> base;
                case "rfc" -> RFC822.format(t);
                case "iso" -> ISO.format(t);
                default -> SCHEDULE.format(t);
            };
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }
}
