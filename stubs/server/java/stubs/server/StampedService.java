package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Stamped.io's reviews API (https://stamped.io/api/; not app code) for one store, whose keys and store
 * hash are those of app-details.json (settings.integration.productReview.stampedIo). It holds the reviews of
 * stubs/server/data/stamped-reviews.json for the products of storefront.json (plain ids) and keeps posted ones in
 * memory:
 * - GET v2/STOREHASH/dashboard/reviews ?productId, with HTTP Basic public:private keys: {"results": [{"review"}]},
 *   the product's reviews, newest first, published or not (reviewState), and {"summary": {"published"}};
 * - POST reviews3 ?apiKey (the public key) &sId (the store hash), a form of productId, author, email, reviewRating,
 *   reviewTitle, reviewMessage, productName, productImageUrl: a new review, published, answered as itself.
 * Wrong keys answer 401, a review without a known product, a rating of 1 to 5, an author or an e-mail address 400.
 */
final class StampedService implements StubServer.Service {
  private final JsonObject settings = AppBuilderService.data("app-details.json").getAsJsonObject("settings")
      .getAsJsonObject("integration").getAsJsonObject("productReview").getAsJsonObject("stampedIo");
  private final String publicKey = settings.get("apiKeyPublic").getAsString(), storeHash = settings.get("storeHash").getAsString();
  private final String basic = "Basic " + Base64.getEncoder().encodeToString(
      (publicKey + ":" + settings.get("apiKeyPrivate").getAsString()).getBytes(StandardCharsets.ISO_8859_1));
  private final Catalogue catalogue = new Catalogue();
  private final List<JsonObject> reviews = new ArrayList<>();
  private final AtomicLong next = new AtomicLong(80001);

  StampedService() {
    AppBuilderService.data("stamped-reviews.json").getAsJsonArray("reviews").forEach(r -> reviews.add(r.getAsJsonObject()));
  }

  @Override
  public synchronized StubServer.Reply serve(StubServer.Request r) {
    if (r.method.equals("GET") && r.path.matches("/api/v2/[^/]+/dashboard/reviews/?")) {
      if (!basic.equals(r.header("Authorization")) || !r.path.split("/")[3].equals(storeHash)) return error(401, "Unauthorized");
      String productId = r.params().getOrDefault("productId", "");
      List<JsonObject> all = new ArrayList<>();
      for (JsonObject o : reviews) if (o.get("productId").getAsString().equals(productId)) all.add(o);
      all.sort((a, b) -> b.get("dateCreated").getAsString().compareTo(a.get("dateCreated").getAsString()));
      JsonArray results = new JsonArray();
      int published = 0;
      for (JsonObject o : all) {
        JsonObject result = new JsonObject();
        result.add("review", o);
        results.add(result);
        if (o.get("reviewState").getAsInt() > 0) published++;
      }
      JsonObject answer = new JsonObject(), summary = new JsonObject();
      summary.addProperty("published", published);
      answer.add("results", results);
      answer.add("summary", summary);
      return StubServer.Reply.json(200, answer.toString());
    }
    if (r.method.equals("POST") && r.path.equals("/api/reviews3")) {
      Map<String, String> params = r.params(), form = form(r.text());
      if (!publicKey.equals(params.get("apiKey")) || !storeHash.equals(params.get("sId"))) return error(401, "Unauthorized");
      int rating = form.getOrDefault("reviewRating", "").matches("[1-5]") ? Integer.parseInt(form.get("reviewRating")) : 0;
      if (catalogue.product(form.getOrDefault("productId", "")) == null || rating == 0 || form.getOrDefault("author", "").isBlank()
          || !form.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
        return error(400, "A review needs a product, a rating of 1 to 5, an author and an email");
      JsonObject o = new JsonObject();
      o.addProperty("id", next.getAndIncrement());
      o.addProperty("productId", form.get("productId"));
      o.addProperty("rating", rating);
      o.addProperty("reviewTitle", form.getOrDefault("reviewTitle", ""));
      o.addProperty("reviewMessage", form.getOrDefault("reviewMessage", ""));
      o.addProperty("author", form.get("author"));
      o.addProperty("email", form.get("email"));
      o.addProperty("reviewState", 1);
      o.addProperty("dateCreated", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString());
      reviews.add(o);
      return StubServer.Reply.json(200, o.toString());
    }
    return null;
  }

  /** The fields of a form-encoded body. */
  private static Map<String, String> form(String body) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String pair : body.split("&")) {
      int i = pair.indexOf('=');
      if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
    }
    return m;
  }

  private static StubServer.Reply error(int code, String message) {
    JsonObject o = new JsonObject();
    o.addProperty("message", message);
    return StubServer.Reply.json(code, o.toString());
  }
}
