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
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Yotpo's review widget API (https://api.yotpo.com/; not app code). The store's app key is the one of
 * app-details.json (settings.integration.productReview.yotPo.apiKey); it holds the reviews of
 * stubs/server/data/yotpo-reviews.json for the products of storefront.json (plain ids) and keeps posted ones in memory:
 * - GET v1/widget/KEY/products/ID/reviews.json ?per_page (5) &page (1): a page of the product's reviews, newest
 *   first, with its bottomline (count and average score) and pagination; an unknown key answers 404;
 * - POST v1/widget/reviews {appkey, sku, display_name, email, review_title, review_content, review_score}: publishes
 *   the review (a score of 1 to 5, a known product and an e-mail address are needed, else 422).
 */
final class YotpoService implements StubServer.Service {
  private static final Pattern REVIEWS = Pattern.compile("/v1/widget/([^/]+)/products/([^/]+)/reviews\\.json");
  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

  private final String key = AppBuilderService.data("app-details.json").getAsJsonObject("settings")
      .getAsJsonObject("integration").getAsJsonObject("productReview").getAsJsonObject("yotPo").get("apiKey").getAsString();
  private final Set<String> products = HulkReviewsService.products();
  /**
   * Reviews posted here last only as long as this object, so each forked JVM starts again from
   * yotpo-reviews.json alone, while Yotpo's own server keeps published reviews.
   */
  private final List<JsonObject> reviews = new ArrayList<>();
  private final AtomicLong next = new AtomicLong(40001);

  YotpoService() {
    AppBuilderService.data("yotpo-reviews.json").getAsJsonArray("reviews").forEach(r -> reviews.add(r.getAsJsonObject()));
  }

  @Override
  public synchronized StubServer.Reply serve(StubServer.Request r) {
    Matcher m = REVIEWS.matcher(r.path);
    if (r.method.equals("GET") && m.matches()) {
      if (!m.group(1).equals(key)) return StubServer.Reply.json(404, status(404, "App key not found").toString());
      Map<String, String> params = r.params();
      int perPage = Integer.parseInt(params.getOrDefault("per_page", "5")), page = Integer.parseInt(params.getOrDefault("page", "1"));
      List<JsonObject> all = new ArrayList<>();
      for (JsonObject o : reviews) if (o.get("productId").getAsString().equals(m.group(2))) all.add(o);
      all.sort((a, b) -> b.get("createdAt").getAsString().compareTo(a.get("createdAt").getAsString()));
      JsonArray items = new JsonArray();
      double sum = 0;
      for (JsonObject o : all) sum += o.get("score").getAsInt();
      for (JsonObject o : all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage))) {
        JsonObject v = new JsonObject(), user = new JsonObject();
        for (String f : new String[] {"id", "score", "title", "content"}) v.add(f, o.get(f));
        v.add("created_at", o.get("createdAt"));
        user.add("display_name", o.get("displayName"));
        v.add("user", user);
        items.add(v);
      }
      JsonObject response = new JsonObject(), bottomline = new JsonObject(), pagination = new JsonObject();
      bottomline.addProperty("total_review", all.size());
      bottomline.addProperty("average_score", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0);
      pagination.addProperty("page", page);
      pagination.addProperty("per_page", perPage);
      pagination.addProperty("total", all.size());
      response.add("pagination", pagination);
      response.add("bottomline", bottomline);
      response.add("reviews", items);
      JsonObject answer = status(200, "OK");
      answer.add("response", response);
      return StubServer.Reply.json(200, answer.toString());
    }
    if (r.method.equals("POST") && r.path.equals("/v1/widget/reviews")) {
      JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject();
      if (!key.equals(text(body, "appkey"))) return StubServer.Reply.json(404, status(404, "App key not found").toString());
      int score = body.has("review_score") ? Math.round(body.get("review_score").getAsFloat()) : 0;
      if (!products.contains(text(body, "sku")) || score < 1 || score > 5 || !EMAIL.matcher(text(body, "email")).matches())
        return StubServer.Reply.json(422, status(422, "A review needs a product, a score of 1 to 5 and an e-mail address").toString());
      JsonObject o = new JsonObject();
      o.addProperty("id", next.getAndIncrement());
      o.addProperty("productId", text(body, "sku"));
      o.addProperty("score", score);
      o.addProperty("title", text(body, "review_title"));
      o.addProperty("content", text(body, "review_content"));
      o.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
      o.addProperty("displayName", text(body, "display_name"));
      o.addProperty("email", text(body, "email"));
      reviews.add(o);
      return StubServer.Reply.json(200, status(200, "OK").toString());
    }
    return null;
  }

  private static JsonObject status(int code, String message) {
    JsonObject status = new JsonObject(), answer = new JsonObject();
    status.addProperty("code", code);
    status.addProperty("message", message);
    answer.add("status", status);
    return answer;
  }

  private static String text(JsonObject o, String name) {
    JsonElement e = o.get(name);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }
}
