// Stand-in for every server the app calls (the main API hosts, SPR, GL, cross-promotion, images and
// streams), none of which can be reached from here: one HTTPS server on port 443 of a loopback
// address, reached through the hosts file named by -Djdk.net.hosts.file and trusted through a
// certificate generated with keytool.
package stubs.server;

import app.dalvefen.free.api.Security;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Tests call start() before the app makes its first call. Robolectric loads test classes once per
 * sandbox, so every public method runs on the copy of this class in the outermost class loader
 * that can see it: one server and one store of users, reports and tokens per JVM.
 */
public final class StubServer {

    /** The stand-in's own host: images, streams, subtitles and the GL service (tests set App.gl to it). */
    public static final String MEDIA_HOST = "media.stand-in.test";
    /** App.spr's default host. */
    public static final String SPR_HOST = "sepehr.irib.ir";
    /** The cross-promotion library's host. */
    public static final String PROMO_HOST = "promo-service.example";
    /** ApiClient starts at the stored server id (4 unless told otherwise) and moves on up to ten times. */
    private static final int MAX_SERVER_ID = 20;
    private static final String PASSWORD = "stand-in";

    static final class Reply {
        final int code; final String type; final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static HttpsServer server;
    private static StubApi api;
    private static Set<String> apiHosts;
    private static volatile boolean lo = Boolean.getBoolean("stubs.server.lo");

    private StubServer() {
    }

    /** Starts the server once per JVM, writes the hosts file and sets the trust store properties. */
    public static void start() {
        forward("startHere");
    }

    /** The lo claim of tokens issued from now on: on (even) or off (odd). Also -Dstubs.server.lo=true. */
    public static void setLo(boolean on) {
        forward("setLoHere", on);
    }

    /** Registered users: username to password. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> users() {
        return (Map<String, String>) forward("storeHere", "users");
    }

    /** user/report bodies (movieId, problemId, description), each with the reporting username. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> reports() {
        return (List<Map<String, String>>) forward("storeHere", "reports");
    }

    /** network/report parts (name, errorCode, error, carrier) with networkId and username. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> networkReports() {
        return (List<Map<String, String>>) forward("storeHere", "networkReports");
    }

    /** user/fcmToken values, in the order received. */
    @SuppressWarnings("unchecked")
    public static List<String> fcmTokens() {
        return (List<String>) forward("storeHere", "fcmTokens");
    }

    /** The main API host of each server id ApiClient may try, from the app's own Security.Generator. */
    public static List<String> apiHosts() {
        return new ArrayList<>(apiHostsHere());
    }

    static boolean lo() {
        return lo;
    }

    // ---- the copy that runs the server ----

    private static Class<?> home() throws ClassNotFoundException {
        String name = StubServer.class.getName();
        ClassLoader home = StubServer.class.getClassLoader();
        for (ClassLoader l = home.getParent(); l != null; l = l.getParent()) {
            try {
                Class.forName(name, false, l);
                home = l;
            } catch (ClassNotFoundException e) {
                // not visible from l: keep the loader below it
            }
        }
        return Class.forName(name, true, home);
    }

    private static Object forward(String name, Object... args) {
        try {
            for (Method m : home().getDeclaredMethods())
                if (m.getName().equals(name)) {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                }
            throw new NoSuchMethodException(name);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Server stand-in: " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void startHere() throws Exception {
        if (server != null) return;
        List<String> hosts = new ArrayList<>(apiHostsHere());
        hosts.addAll(Arrays.asList(SPR_HOST, PROMO_HOST, MEDIA_HOST));
        File hostsFile = new File(System.getProperty("jdk.net.hosts.file", "target/stub-hosts")).getAbsoluteFile();
        hostsFile.getParentFile().mkdirs();
        SSLContext tls = tls(hostsFile.getParentFile(), hosts);
        api = new StubApi(MEDIA_HOST);

        // Another JVM (a second build) may hold 127.0.0.1:443; any 127.x address is this machine too.
        HttpsServer s = null;
        for (int i = 1; s == null; i++) {
            try {
                s = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) i}), 443), 50);
            } catch (BindException e) {
                if (i == 9) throw e;
            }
        }
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.createContext("/", StubServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.start();

        // The JDK reads this file at lookup time: keep the machine's own names, add ours.
        StringBuilder text = new StringBuilder();
        File etcHosts = new File("/etc/hosts");
        if (etcHosts.canRead()) text.append(Files.readString(etcHosts.toPath())).append('\n');
        text.append(s.getAddress().getAddress().getHostAddress()).append(' ').append(String.join(" ", hosts)).append('\n');
        Files.writeString(hostsFile.toPath(), text);
        server = s;
    }

    private static void setLoHere(boolean on) {
        lo = on;
    }

    /** A copy, of JDK types only, so that any class loader's copy of this class can read it. */
    private static Object storeHere(String which) throws Exception {
        startHere();
        switch (which) {
            case "users": return new HashMap<>(api.users);
            case "reports": return new ArrayList<>(api.reports);
            case "networkReports": return new ArrayList<>(api.networkReports);
            default: return new ArrayList<>(api.fcmTokens);
        }
    }

    private static synchronized Set<String> apiHostsHere() {
        if (apiHosts == null) {
            apiHosts = new LinkedHashSet<>();
            for (int id = 0; id <= MAX_SERVER_ID; id++) apiHosts.add("l" + Security.Generator(id) + ".xyz");
        }
        return apiHosts;
    }

    /**
     * A key store made once by keytool with every host as a subject alternative name, and a trust
     * store holding its certificate, which the JVM's TLS clients are then told to trust.
     */
    private static SSLContext tls(File dir, List<String> hosts) throws Exception {
        String tag = Integer.toHexString(String.join(",", hosts).hashCode());
        File keys = new File(dir, "stub-server-" + tag + ".p12"), trust = new File(dir, "stub-trust-" + tag + ".jks");
        if (!keys.exists() || !trust.exists()) {
            keys.delete();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stand-in",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=server stand-in",
                    "-ext", "SAN=" + hosts.stream().map(h -> "dns:" + h).collect(Collectors.joining(",")),
                    "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
            KeyStore trusted = KeyStore.getInstance("JKS");
            trusted.load(null, null);
            trusted.setCertificateEntry("stand-in", load(keys).getCertificate("stand-in"));
            try (OutputStream o = new FileOutputStream(trust)) {
                trusted.store(o, PASSWORD.toCharArray());
            }
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        // HttpsURLConnection (Glide, ExoPlayer) keeps the default context it made before this ran.
        KeyStore trusted = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(trust)) {
            trusted.load(in, PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(load(keys), PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt ahead of the JDK's providers, and the JDK's TLS classes then
        // fail to initialise (Conscrypt refuses the binary-field curves they list): initialise
        // them once with only the JDK's providers in place.
        List<Provider> ahead = new ArrayList<>();
        for (Provider p : java.security.Security.getProviders()) {
            if (p.getName().equals("SUN")) break;
            ahead.add(p);
        }
        ahead.forEach(p -> java.security.Security.removeProvider(p.getName()));
        try {
            context.createSSLEngine();
        } finally {
            for (int i = 0; i < ahead.size(); i++) java.security.Security.insertProviderAt(ahead.get(i), i + 1);
        }
        return context;
    }

    private static KeyStore load(File file) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        return ks;
    }

    // ---- requests ----

    private static void handle(HttpExchange ex) throws IOException {
        Reply r = null;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":[0-9]+$", "").toLowerCase(Locale.ROOT);
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            Object json = null;
            if (apiHostsHere().contains(host)) {
                if (path.equals("/privacy_policy.html"))
                    r = new Reply(200, "text/html; charset=utf-8", api.d.privacyPolicy.getBytes(StandardCharsets.UTF_8));
                else if (path.startsWith("/api/v2/"))
                    json = api.call(method, path.substring(8), q, ex.getRequestHeaders().getFirst("Authorization"),
                            ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (host.equals(SPR_HOST) && method.equals("POST") && path.matches("/getLink/[^/]+/[^/]+")) {
                String[] p = path.split("/");
                r = api.spr(p[2], p[3], ex.getRequestHeaders().getFirst("X-CSRF-TOKEN"));
            } else if (host.equals(PROMO_HOST) && path.equals("/crosspromotion/api/v1/index.php")) {
                json = api.promo(q);
            } else if (host.equals(MEDIA_HOST)) {
                if (path.equals("/authMobile.aspx") && method.equals("POST")) json = api.gl(body);
                else r = StubMedia.serve(path);
            }
            if (json != null) r = json(200, json);
            if (r == null) r = json(404, StubApi.m("message", "Not found: " + host + path));
        } catch (StubApi.Fail f) {
            r = json(f.code, StubApi.m("message", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(500, StubApi.m("message", String.valueOf(e)));
        }
        send(ex, r);
    }

    private static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", StubApi.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(r.body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }
}
