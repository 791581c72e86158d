package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app-builder backend (https://app-builder.example/api/, R.string.BASE_URL; not app code). It knows
 * one shop, the one of stubs/server/data/app-details.json (appDomain.domain):
 * - POST app-token?shop=DOMAIN issues a token for that shop (plain text; an unknown shop gets 404). Tokens are kept in
 *   memory, and the calls that send one in Authorization ("Bearer TOKEN") get 401 without a token it issued;
 * - GET app-details answers the shop's app configuration from the data file (the same for every view);
 * - the reports the app posts (app-installed, error-log, customer-token, mobile-user, mobile-user-tags,
 *   product-seen, cart-perform, abandoned-cart-conversion, sale-product) are kept in memory, by path;
 * - GET notification-history answers the notifications it holds: those of notification-history.json.
 */
final class AppBuilderService implements StubServer.Service {
  private static final String PREFIX = "/api/";
  /** The calls whose Authorization must carry an issued token. */
  private static final Set<String> AUTHORIZED = Set.of("app-details", "customer-token", "mobile-user", "mobile-user-tags",
      "error-log", "notification-history");
  /** The reports that are kept as they come. */
  private static final Set<String> REPORTS = Set.of("app-installed", "error-log", "customer-token", "mobile-user",
      "mobile-user-tags", "product-seen", "cart-perform", "abandoned-cart-conversion", "sale-product");

  private final JsonObject details = data("app-details.json");
  private final JsonObject notifications = data("notification-history.json");
  private final String shop = URI.create(details.getAsJsonObject("appDomain").get("domain").getAsString()).getHost();
  private final Map<String, String> tokens = new ConcurrentHashMap<>();
  private final Map<String, List<JsonElement>> reports = new ConcurrentHashMap<>();

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!r.path.startsWith(PREFIX)) return null;
    String call = r.path.substring(PREFIX.length());
    if (AUTHORIZED.contains(call) && !authorized(r.header("Authorization")))
      return StubServer.Reply.json(401, "{\"message\":\"Unauthorized\"}");
    if (r.method.equals("POST") && call.equals("app-token")) {
      String asked = r.params().get("shop");
      if (!shop.equals(asked)) return StubServer.Reply.json(404, "{\"message\":\"No app for the shop " + asked + "\"}");
      String token = UUID.randomUUID().toString().replace("-", "");
      tokens.put(token, shop);
      return new StubServer.Reply(200, "text/plain; charset=utf-8", token.getBytes(StandardCharsets.UTF_8));
    }
    if (r.method.equals("GET") && call.equals("app-details")) return StubServer.Reply.json(200, details.toString());
    if (r.method.equals("GET") && call.equals("notification-history")) {
      JsonObject answer = new JsonObject();
      answer.add("history", notifications.get("history"));
      answer.addProperty("message", "success");
      return StubServer.Reply.json(200, answer.toString());
    }
    if (r.method.equals("POST") && REPORTS.contains(call)) {
      JsonElement body = JsonParser.parseString(r.text().isEmpty() ? "{}" : r.text());
      reports.computeIfAbsent(call, k -> Collections.synchronizedList(new ArrayList<>())).add(body);
      return StubServer.Reply.json(200, "{}");
    }
    return null;
  }

  private boolean authorized(String authorization) {
    return authorization != null && authorization.startsWith("Bearer ")
        && tokens.containsKey(authorization.substring("Bearer ".length()));
  }

  /** A data file of stubs/server/data: from the class path (stubdata/) or, when run from the checkout, the file. */
  static JsonObject data(String name) {
    try (InputStream in = AppBuilderService.class.getResourceAsStream("/stubdata/" + name)) {
      String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
          : Files.readString(Path.of("stubs/server/data", name));
      JsonObject o = new Gson().fromJson(text, JsonObject.class);
      o.remove("_comment");
      return o;
    } catch (IOException e) {
      throw new IllegalStateException("stand-in data " + name + " can't be read", e);
    }
  }
}
