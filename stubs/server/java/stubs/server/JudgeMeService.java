package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Stand-in for Judge.me's API v1 (https://judge.me/api/v1/; not app code) for one shop, the myshopify domain of
 * storefront.json, whose API token is the key of app-details.json (settings.integration.productReview.judgeMe.key).
 * Judge.me knows the products of storefront.json under its own ids (3000001 on, in their order); it holds the reviews
 * of stubs/server/data/judgeme-reviews.json and keeps posted ones in memory:
 * - GET products/-1 ?shop_domain &handle &api_token: {"product"} of that handle (Judge.me's id, handle, external_id);
 * - GET reviews ?shop_domain &api_token &product_id (Judge.me's) &per_page (10) &page (1): a page of the product's
 *   reviews, newest first, with their reviewer and curated verdict;
 * - POST reviews {url (the shop's domain), id (the product's plain id), name, email, rating, title, body}: a new
 *   review, not yet curated (201).
 * A wrong token or domain answers 401, an unknown product 404, a review without a known product, a rating of 1 to 5
 * or an e-mail address 422.
 */
final class JudgeMeService implements StubServer.Service {
  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
  private static final long FIRST_ID = 3000001;

  private final Catalogue catalogue = new Catalogue();
  private final String token = AppBuilderService.data("app-details.json").getAsJsonObject("settings")
      .getAsJsonObject("integration").getAsJsonObject("productReview").getAsJsonObject("judgeMe").get("key").getAsString();
  private final List<JsonObject> reviews = new ArrayList<>();
  private final AtomicLong next = new AtomicLong(60001);

  JudgeMeService() {
    AppBuilderService.data("judgeme-reviews.json").getAsJsonArray("reviews").forEach(r -> reviews.add(r.getAsJsonObject()));
  }

  @Override
  public synchronized StubServer.Reply serve(StubServer.Request r) {
    Map<String, String> params = r.params();
    if (r.method.equals("GET") && (r.path.equals("/api/v1/products/-1") || r.path.equals("/api/v1/reviews"))) {
      if (!token.equals(params.get("api_token")) || !catalogue.shop().equals(params.get("shop_domain")))
        return error(401, "Invalid shop_domain or api_token");
      if (r.path.endsWith("/-1")) {
        for (int i = 0; i < catalogue.products.size(); i++) {
          JsonObject p = catalogue.products.get(i);
          if (!p.get("handle").getAsString().equals(params.get("handle"))) continue;
          JsonObject product = new JsonObject(), answer = new JsonObject();
          product.addProperty("id", FIRST_ID + i);
          product.add("handle", p.get("handle"));
          product.addProperty("external_id", Long.parseLong(Catalogue.number(p)));
          product.add("title", p.get("title"));
          answer.add("product", product);
          return StubServer.Reply.json(200, answer.toString());
        }
        return error(404, "Product not found");
      }
      int index = (int) (Long.parseLong(params.getOrDefault("product_id", "0")) - FIRST_ID);
      if (index < 0 || index >= catalogue.products.size()) return error(404, "Product not found");
      String productId = Catalogue.number(catalogue.products.get(index));
      int perPage = Integer.parseInt(params.getOrDefault("per_page", "10")), page = Integer.parseInt(params.getOrDefault("page", "1"));
      List<JsonObject> all = new ArrayList<>();
      for (JsonObject o : reviews) if (o.get("productId").getAsString().equals(productId)) all.add(o);
      all.sort((a, b) -> b.get("createdAt").getAsString().compareTo(a.get("createdAt").getAsString()));
      JsonArray items = new JsonArray();
      for (JsonObject o : all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage))) {
        JsonObject v = new JsonObject(), reviewer = new JsonObject();
        for (String f : new String[] {"id", "rating", "title", "body", "curated"}) v.add(f, o.get(f));
        v.addProperty("product_external_id", Long.parseLong(productId));
        v.add("created_at", o.get("createdAt"));
        reviewer.add("name", o.get("name"));
        reviewer.add("email", o.get("email"));
        v.add("reviewer", reviewer);
        items.add(v);
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("current_page", page);
      answer.addProperty("per_page", perPage);
      answer.add("reviews", items);
      return StubServer.Reply.json(200, answer.toString());
    }
    if (r.method.equals("POST") && r.path.equals("/api/v1/reviews")) {
      JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject();
      if (!catalogue.shop().equals(text(body, "url"))) return error(401, "Unknown shop " + text(body, "url"));
      int rating = body.has("rating") ? Math.round(body.get("rating").getAsFloat()) : 0;
      if (catalogue.product(text(body, "id")) == null || rating < 1 || rating > 5 || !EMAIL.matcher(text(body, "email")).matches())
        return error(422, "A review needs a product, a rating of 1 to 5 and an email");
      JsonObject o = new JsonObject();
      o.addProperty("id", next.getAndIncrement());
      o.addProperty("productId", text(body, "id"));
      o.addProperty("rating", rating);
      o.addProperty("title", text(body, "title"));
      o.addProperty("body", text(body, "body"));
      o.addProperty("name", text(body, "name"));
      o.addProperty("email", text(body, "email"));
      o.addProperty("curated", "not-yet");
      o.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
      reviews.add(o);
      JsonObject answer = new JsonObject();
      answer.addProperty("message", "Review created");
      return StubServer.Reply.json(201, answer.toString());
    }
    return null;
  }

  private static StubServer.Reply error(int code, String message) {
    JsonObject o = new JsonObject();
    o.addProperty("error", message);
    return StubServer.Reply.json(code, o.toString());
  }

  private static String text(JsonObject o, String name) {
    JsonElement e = o.get(name);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }
}
