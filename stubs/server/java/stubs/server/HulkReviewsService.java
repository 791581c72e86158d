/*
 * Answers the review API under PREFIX only when the Authorization header equals the configured
 * key, but serves uploaded media under /media/ before that check, typed by extension as mp4, png
 * or otherwise jpeg. Reviews and questions start from hulk-reviews.json; new ones get ids from a
 * counter starting at 10001 and a createdAt truncated to seconds, so sorting by that string puts
 * the newest first. Pages are clamped to at least 1, and avgRating is the mean of all the
 * product's ratings rounded to one decimal, not just those on the page. Review posts are read by
 * scanning the raw body bytes for the multipart boundary. Votes live in each entry's votes object
 * keyed by customer, and serve is synchronized, so these lists and maps change for one request at
 * a time.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Hulk product reviews app (https://reviews.hulkapps.com/api/public/v2/; not app code). Its key is the
 * one of app-details.json (settings.integration.productReview.hulkReview.key), sent as Authorization (else 401). It
 * holds the reviews, questions and custom review fields of stubs/server/data/hulk-reviews.json for the products of
 * storefront.json (plain ids), and keeps what the app posts in memory:
 * - GET reviews / questions ?product_id&customer_id&page: a page (10, newest first) of the product's reviews with
 *   avgRating and meta.total, or of its questions; each with its helpful votes, customerResponse being the asking
 *   customer's own vote;
 * - GET review-custom-fields: the extra fields of the review form;
 * - POST reviews (multipart: product_id, name, email, rating, title, body, custom_fields[] {"id","value"}, media[]
 *   files): publishes the review; its media are served back under media/; an e-mail that is not one, or that already
 *   reviewed the product, is answered in errors.email;
 * - POST questions ({"productId","name","email","question"}): publishes the question, unanswered;
 * - PUT reviews/ID/helpful and questions/ID/helpful ?customer_id ({"helpful": true|false}, none withdraws): sets the
 *   customer's vote and answers the new counts.
 */
final class HulkReviewsService implements StubServer.Service {
  private static final String PREFIX = "/api/public/v2/";
  private static final int PAGE = 10;
  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
  private static final Pattern HELPFUL = Pattern.compile("(reviews|questions)/(\\d+)/helpful");

  private final JsonObject data = AppBuilderService.data("hulk-reviews.json");
  private final String key = AppBuilderService.data("app-details.json").getAsJsonObject("settings")
      .getAsJsonObject("integration").getAsJsonObject("productReview").getAsJsonObject("hulkReview").get("key").getAsString();
  private final Set<String> products = products();
  private final List<JsonObject> reviews = new ArrayList<>(), questions = new ArrayList<>();
  private final Map<String, byte[]> media = new LinkedHashMap<>();
  private final AtomicLong next = new AtomicLong(10001);

  HulkReviewsService() {
    data.getAsJsonArray("reviews").forEach(r -> reviews.add(r.getAsJsonObject()));
    data.getAsJsonArray("questions").forEach(q -> questions.add(q.getAsJsonObject()));
  }

  /** The plain ids of the products of storefront.json ("7001" of gid://shopify/Product/7001). */
  static Set<String> products() {
    Set<String> ids = new HashSet<>();
    for (JsonElement p : AppBuilderService.data("storefront.json").getAsJsonArray("products")) {
      String id = p.getAsJsonObject().get("id").getAsString();
      ids.add(id.substring(id.lastIndexOf('/') + 1));
    }
    return ids;
  }

  @Override
  public synchronized StubServer.Reply serve(StubServer.Request r) throws Exception {
    if (r.method.equals("GET") && r.path.startsWith("/media/") && media.containsKey(r.path)) {
      String type = r.path.endsWith(".mp4") ? "video/mp4" : r.path.endsWith(".png") ? "image/png" : "image/jpeg";
      return new StubServer.Reply(200, type, media.get(r.path));
    }
    if (!r.path.startsWith(PREFIX)) return null;
    if (!key.equals(r.header("Authorization"))) return StubServer.Reply.json(401, "{\"message\":\"Unauthenticated.\"}");
    String call = r.path.substring(PREFIX.length());
    Map<String, String> params = r.params();
    String customer = params.get("customer_id");
    if (r.method.equals("GET") && call.equals("review-custom-fields")) return answer("data", data.get("customFields"));
    if (r.method.equals("GET") && (call.equals("reviews") || call.equals("questions"))) {
      boolean isReviews = call.equals("reviews");
      List<JsonObject> all = new ArrayList<>();
      for (JsonObject o : isReviews ? reviews : questions)
        if (o.get("productId").getAsString().equals(params.get("product_id"))) all.add(o);
      all.sort((a, b) -> b.get("createdAt").getAsString().compareTo(a.get("createdAt").getAsString()));
      int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
      JsonArray items = new JsonArray();
      for (JsonObject o : all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)))
        items.add(isReviews ? review(o, customer) : question(o, customer));
      JsonObject answer = new JsonObject();
      answer.add("data", items);
      if (isReviews) {
        double sum = 0;
        for (JsonObject o : all) sum += o.get("rating").getAsInt();
        answer.addProperty("avgRating", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0);
        JsonObject meta = new JsonObject();
        meta.addProperty("total", all.size());
        meta.addProperty("currentPage", page);
        meta.addProperty("perPage", PAGE);
        answer.add("meta", meta);
      }
      return StubServer.Reply.json(200, answer.toString());
    }
    if (r.method.equals("POST") && call.equals("reviews")) return createReview(r, customer);
    if (r.method.equals("POST") && call.equals("questions")) {
      JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject();
      String product = string(body, "productId");
      if (!products.contains(product)) return StubServer.Reply.json(404, "{\"message\":\"No product " + product + "\"}");
      if (string(body, "question").isBlank() || !EMAIL.matcher(string(body, "email")).matches())
        return StubServer.Reply.json(422, "{\"message\":\"A question needs a question and an e-mail address\"}");
      JsonObject q = entry(product, string(body, "name"), string(body, "email"));
      q.addProperty("question", string(body, "question"));
      questions.add(q);
      return answer("message", new JsonPrimitive("Your question has been submitted"));
    }
    Matcher m = HELPFUL.matcher(call);
    if (r.method.equals("PUT") && m.matches()) {
      boolean isReview = m.group(1).equals("reviews");
      JsonObject o = null;
      for (JsonObject x : isReview ? reviews : questions) if (x.get("id").getAsString().equals(m.group(2))) o = x;
      if (o == null) return StubServer.Reply.json(404, "{\"message\":\"No " + m.group(1) + " " + m.group(2) + "\"}");
      if (customer == null || customer.isEmpty())
        return StubServer.Reply.json(422, "{\"message\":\"Only a customer may vote\"}");
      JsonElement helpful = JsonParser.parseString(r.text().isEmpty() ? "{}" : r.text()).getAsJsonObject().get("helpful");
      JsonObject votes = o.getAsJsonObject("votes");
      if (helpful == null || helpful.isJsonNull()) votes.remove(customer);
      else votes.addProperty(customer, helpful.getAsBoolean());
      JsonObject d = new JsonObject();
      d.addProperty("id", o.get("id").getAsLong());
      d.add("helpfuls", helpfuls(o, customer));
      return answer("data", d);
    }
    return null;
  }

  private StubServer.Reply createReview(StubServer.Request r, String customer) {
    Map<String, List<Part>> parts = multipart(r);
    String product = text(parts, "product_id"), email = text(parts, "email");
    if (!products.contains(product)) return StubServer.Reply.json(404, "{\"message\":\"No product " + product + "\"}");
    String emailError = !EMAIL.matcher(email).matches() ? "The email must be a valid email address." : null;
    for (JsonObject o : reviews)
      if (o.get("productId").getAsString().equals(product) && o.get("email").getAsString().equalsIgnoreCase(email))
        emailError = "You have already reviewed this product.";
    if (emailError != null) {
      JsonObject errors = new JsonObject();
      JsonArray list = new JsonArray();
      list.add(emailError);
      errors.add("email", list);
      return answer("errors", errors);
    }
    int rating = Math.round(Float.parseFloat(text(parts, "rating").isEmpty() ? "0" : text(parts, "rating")));
    if (rating < 1 || rating > 5 || text(parts, "body").isBlank())
      return StubServer.Reply.json(422, "{\"message\":\"A review needs a rating of 1 to 5 and a text\"}");
    JsonObject review = entry(product, text(parts, "name"), email);
    review.addProperty("rating", rating);
    review.addProperty("title", text(parts, "title"));
    review.addProperty("body", text(parts, "body"));
    JsonArray fields = new JsonArray();
    for (Part p : parts.getOrDefault("custom_fields[]", List.of())) fields.add(JsonParser.parseString(p.text()));
    review.add("customFields", fields);
    JsonArray list = new JsonArray();
    for (Part p : parts.getOrDefault("media[]", List.of())) {
      String path = "/media/" + review.get("id").getAsString() + "/" + (list.size() + 1) + "-" + p.filename;
      media.put(path, p.body);
      JsonObject item = new JsonObject();
      item.addProperty("src", "https://" + r.host + path);
      item.addProperty("type", p.filename.toLowerCase().matches(".+\\.(mp4|mov|3gp|webm)") ? "video" : "image");
      list.add(item);
    }
    review.add("media", list);
    reviews.add(review);
    return answer("message", new JsonPrimitive("Thank you for your review"));
  }

  /** A new review or question of [product]: id, author and time, no votes yet. */
  private JsonObject entry(String product, String name, String email) {
    JsonObject o = new JsonObject();
    o.addProperty("id", next.getAndIncrement());
    o.addProperty("productId", product);
    o.addProperty("name", name);
    o.addProperty("email", email);
    o.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    o.add("votes", new JsonObject());
    return o;
  }

  private JsonObject review(JsonObject o, String customer) {
    JsonObject v = new JsonObject();
    for (String f : Arrays.asList("id", "title", "body", "rating", "name", "createdAt", "media")) v.add(f, o.get(f));
    JsonArray fields = new JsonArray();
    for (JsonElement e : o.getAsJsonArray("customFields")) {
      String id = e.getAsJsonObject().get("id").getAsString();
      for (JsonElement f : data.getAsJsonArray("customFields"))
        if (f.getAsJsonObject().get("id").getAsString().equals(id)) {
          JsonObject field = new JsonObject();
          field.add("name", f.getAsJsonObject().get("name"));
          field.add("value", e.getAsJsonObject().get("value"));
          fields.add(field);
        }
    }
    v.add("customFields", fields);
    v.add("helpfuls", helpfuls(o, customer));
    return v;
  }

  private JsonObject question(JsonObject o, String customer) {
    JsonObject v = new JsonObject();
    for (String f : Arrays.asList("id", "question", "answer", "name", "createdAt")) v.add(f, o.get(f));
    v.add("helpful", helpfuls(o, customer));
    return v;
  }

  /** The votes of [o]: how many found it helpful or not, and [customer]'s own vote (null: none). */
  private static JsonObject helpfuls(JsonObject o, String customer) {
    int yes = 0, no = 0;
    for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("votes").entrySet()) {
      if (e.getValue().getAsBoolean()) yes++;
      else no++;
    }
    JsonObject h = new JsonObject();
    h.addProperty("helpful", yes);
    h.addProperty("notHelpful", no);
    JsonElement own = customer == null ? null : o.getAsJsonObject("votes").get(customer);
    h.add("customerResponse", own == null ? JsonNull.INSTANCE : own);
    return h;
  }

  private static StubServer.Reply answer(String name, JsonElement value) {
    JsonObject o = new JsonObject();
    o.add(name, value);
    return StubServer.Reply.json(200, o.toString());
  }

  private static String string(JsonObject o, String name) {
    JsonElement e = o.get(name);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  /** One part of a multipart/form-data body. */
  private static final class Part {
    final String filename;
    final byte[] body;

    Part(String filename, byte[] body) { this.filename = filename; this.body = body; }

    String text() { return new String(body, StandardCharsets.UTF_8); }
  }

  private static String text(Map<String, List<Part>> parts, String name) {
    List<Part> p = parts.get(name);
    return p == null ? "" : p.get(0).text();
  }

  /** The parts of a multipart/form-data body, by their field name, in order. */
  private static Map<String, List<Part>> multipart(StubServer.Request r) {
    Map<String, List<Part>> parts = new LinkedHashMap<>();
    Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.header("Content-Type")));
    if (!b.find()) return parts;
    byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), body = r.body;
    int at = indexOf(body, delimiter, 0);
    while (at >= 0) {
      int start = at + delimiter.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int end = indexOf(body, delimiter, headersEnd);
      if (headersEnd < 0 || end < 0) break;
      String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
      Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
      Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
      if (name.find())
        parts.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new Part(file.find() ? file.group(1) : "",
            Arrays.copyOfRange(body, headersEnd + 4, end - 2)));
      at = end;
    }
    return parts;
  }

  private static int indexOf(byte[] data, byte[] what, int from) {
    outer:
    for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
      for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
      return i;
    }
    return -1;
  }
}
