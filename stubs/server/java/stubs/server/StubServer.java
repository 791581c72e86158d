package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in network (not app code): one HTTPS server on 127.0.0.1:443 that answers every host of stubs/server/hosts.
 * It routes on the Host header to the stand-in service registered for that host; a host or path that no stand-in
 * serves answers 404. Its key pair comes from build/keypair.sh.
 */
public final class StubServer {
  /** One request, as a stand-in service sees it. */
  public static final class Request {
    public final String method, host, path, query;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    Request(String method, String host, String path, String query, Map<String, List<String>> headers, byte[] body) {
      this.method = method; this.host = host; this.path = path; this.query = query; this.headers = headers; this.body = body;
    }

    public String header(String name) {
      for (Map.Entry<String, List<String>> e : headers.entrySet())
        if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
      return null;
    }

    public String text() { return new String(body, StandardCharsets.UTF_8); }

    /** Query parameters, decoded, in their order. */
    public Map<String, String> params() {
      Map<String, String> m = new LinkedHashMap<>();
      if (query == null || query.isEmpty()) return m;
      for (String pair : query.split("&")) {
        int i = pair.indexOf('=');
        String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
        m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
      }
      return m;
    }
  }

  /** One answer. */
  public static final class Reply {
    public final int code;
    public final String type;
    public final byte[] body;

    public Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }

    public static Reply json(int code, String json) {
      return new Reply(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound(Request r) {
      return json(404, "{\"error\":\"no stand-in serves " + r.method + " " + r.host + r.path + "\"}");
    }
  }

  /** A stand-in service: answers the requests of the hosts that it is registered for. */
  public interface Service {
    Reply serve(Request request) throws Exception;
  }

  private static final Map<String, Service> SERVICES = new ConcurrentHashMap<>();
  private static HttpsServer server;

  private StubServer() {}

  public static void register(Service service, String... hosts) {
    for (String h : hosts) SERVICES.put(h.toLowerCase(Locale.ROOT), service);
  }

  /** The stand-in service registered for [host], for the stand-ins that answer with another's state. */
  static Service service(String host) { return SERVICES.get(host); }

  public static synchronized void start(Path keystore, char[] pass, int port) throws Exception {
    if (server != null) return;
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = Files.newInputStream(keystore)) {
      ks.load(in, pass);
    }
    // The JDK's own JSSE for the server, whatever providers Robolectric inserts later.
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
    kmf.init(ks, pass);
    SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
    ctx.init(kmf.getKeyManagers(), null, null);
    // Robolectric puts Conscrypt first among the providers; SunJSSE's static tables must be initialised before
    // that, or the JDK's TLS breaks for the whole JVM. One engine now does it.
    ctx.createSSLEngine();
    InetAddress loopback = InetAddress.getByName(System.getProperty("stubnet.bind", "127.0.0.1"));
    HttpsServer s;
    try {
      s = HttpsServer.create(new InetSocketAddress(loopback, port), 64);
    } catch (IOException e) {
      throw new IOException("the stand-in network can't listen on " + loopback.getHostAddress() + ":" + port
          + " (taken, or not root?): " + e.getMessage(), e);
    }
    s.setHttpsConfigurator(new HttpsConfigurator(ctx));
    s.createContext("/", StubServer::handle);
    s.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stubnet");
      t.setDaemon(true);
      return t;
    }));
    Services.registerAll();
    s.start();
    server = s;
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private static void handle(HttpExchange ex) throws IOException {
    String host = ex.getRequestHeaders().getFirst("Host");
    host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
    Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getRawPath(),
        ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), ex.getRequestBody().readAllBytes());
    Reply reply;
    Service service = SERVICES.get(host);
    try {
      reply = service == null ? Reply.notFound(req) : service.serve(req);
      if (reply == null) reply = Reply.notFound(req);
    } catch (Exception e) {
      e.printStackTrace();
      reply = Reply.json(500, "{\"error\":\"" + String.valueOf(e).replace("\"", "'") + "\"}");
    }
    if (Boolean.getBoolean("stubnet.log")) System.out.println("[stubnet] " + req.method + " " + host + req.path + " -> " + reply.code);
    ex.getResponseHeaders().set("Content-Type", reply.type);
    ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(reply.body);
    }
  }
}
