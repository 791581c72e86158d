package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the order status tracker app's server (https://order-tracker.example/, R.string.ORDER_URL; not app
 * code), for the store's orders: those of storefront.json's customers. Callers send the key of app-details.json's
 * integration.ordersAndShipping.ost in Authorization (else 401):
 * - GET ost-settings: the tracker's settings for the store (general, searchPage, resultPage), from
 *   stubs/server/data/order-tracker.json;
 * - GET email-orders?email&page&limit: that page of the orders placed with the e-mail (newest first), each {"id": its
 *   number}, with meta.pagination.total_pages;
 * - GET order-by-email?order_id&email: the order of that number (with or without the settings' prefix) if it was
 *   placed with the e-mail, else {"order": null};
 * - GET order-details?order_id: the order of that number, else {"order": null}.
 * An order answers as the store's admin API writes it; its order_status_url is its tracking page here
 * (GET status/NUMBER?key=KEY, no key needed: KEY is the order's own), which shows its progress and totals.
 */
final class OrderTrackerService implements StubServer.Service {
  private final JsonObject settings = AppBuilderService.data("order-tracker.json").getAsJsonObject("settings");
  private final JsonElement key = AppBuilderService.data("app-details.json").getAsJsonObject("settings")
      .getAsJsonObject("integration").getAsJsonObject("ordersAndShipping").getAsJsonObject("ost").get("key");
  /** The store's orders, newest first, and its variants' prices by global id. */
  private final List<JsonObject> orders = new ArrayList<>();
  private final Map<String, BigDecimal> prices = new HashMap<>();

  OrderTrackerService() {
    JsonObject store = AppBuilderService.data("storefront.json");
    for (JsonElement p : store.getAsJsonArray("products"))
      for (JsonElement v : p.getAsJsonObject().getAsJsonArray("variants"))
        prices.put(v.getAsJsonObject().get("id").getAsString(), v.getAsJsonObject().get("price").getAsBigDecimal());
    for (JsonElement c : store.getAsJsonArray("customers"))
      for (JsonElement o : c.getAsJsonObject().getAsJsonArray("orders")) orders.add(o.getAsJsonObject());
    orders.sort((a, b) -> b.get("processedAt").getAsString().compareTo(a.get("processedAt").getAsString()));
  }

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("GET")) return null;
    Map<String, String> q = r.params();
    if (r.path.matches("/status/\\d+")) return statusPage(find(r.path.substring("/status/".length())), q.get("key"));
    if (key == null || !key.getAsString().equals(r.header("Authorization")))
      return StubServer.Reply.json(401, "{\"message\":\"Unauthenticated.\"}");
    JsonObject answer = new JsonObject();
    switch (r.path) {
      case "/ost-settings":
        return StubServer.Reply.json(200, settings.toString());
      case "/email-orders": {
        int page = Integer.parseInt(q.getOrDefault("page", "1")), limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders) if (o.get("email").getAsString().equalsIgnoreCase(q.getOrDefault("email", ""))) found.add(o);
        JsonArray list = new JsonArray();
        for (JsonObject o : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit))) {
          JsonObject item = new JsonObject();
          item.addProperty("id", o.get("orderNumber").getAsString());
          list.add(item);
        }
        JsonObject pagination = new JsonObject(), meta = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", (found.size() + limit - 1) / limit);
        meta.add("pagination", pagination);
        answer.add("orders", list);
        answer.add("meta", meta);
        return StubServer.Reply.json(200, answer.toString());
      }
      case "/order-by-email": case "/order-details": {
        JsonObject o = find(q.getOrDefault("order_id", ""));
        boolean byEmail = r.path.equals("/order-by-email");
        answer.add("order", o == null || byEmail && !o.get("email").getAsString().equalsIgnoreCase(q.getOrDefault("email", ""))
            ? JsonNull.INSTANCE : admin(o));
        return StubServer.Reply.json(200, answer.toString());
      }
      default:
        return null;
    }
  }

  /** The order of that number, written with or without the settings' prefix (null if none). */
  private JsonObject find(String number) {
    String prefix = settings.getAsJsonObject("general").get("orderNumberPrefix").getAsString();
    String n = number.startsWith(prefix) ? number.substring(prefix.length()) : number;
    for (JsonObject o : orders) if (o.get("orderNumber").getAsString().equals(n)) return o;
    return null;
  }

  private static String orderKey(JsonObject o) { return o.get("id").getAsString().replaceAll(".*\\?key=", ""); }

  /** The order as the admin API writes it: the store's orders are paid, none is fulfilled yet. */
  private JsonObject admin(JsonObject o) {
    BigDecimal items = BigDecimal.ZERO;
    for (JsonElement l : o.getAsJsonArray("lineItems"))
      items = items.add(prices.get(l.getAsJsonObject().get("variant").getAsString()).multiply(l.getAsJsonObject().get("quantity").getAsBigDecimal()));
    JsonObject out = new JsonObject();
    out.add("id", o.get("orderNumber"));
    out.add("order_number", o.get("orderNumber"));
    out.add("email", o.get("email"));
    out.add("created_at", o.get("processedAt"));
    out.addProperty("financial_status", "paid");
    out.add("fulfillment_status", JsonNull.INSTANCE);
    out.addProperty("order_status_url", "https://order-tracker.example/status/" + o.get("orderNumber").getAsString() + "?key=" + orderKey(o));
    out.addProperty("total_line_items_price", items.toPlainString());
    out.addProperty("total_discounts", items.subtract(o.get("subtotalPrice").getAsBigDecimal()).toPlainString());
    out.add("total_tax", o.get("totalTax"));
    out.add("total_price", o.get("totalPrice"));
    return out;
  }

  /** The order's tracking page: its steps (general.translations), the reached ones marked, and its totals. */
  private StubServer.Reply statusPage(JsonObject o, String orderKey) {
    if (o == null || !orderKey(o).equals(orderKey))
      return new StubServer.Reply(404, "text/html; charset=utf-8", "<p>Order not found</p>".getBytes(StandardCharsets.UTF_8));
    JsonObject order = admin(o), steps = settings.getAsJsonObject("general").getAsJsonObject("translations");
    StringBuilder progress = new StringBuilder();
    for (Map.Entry<String, JsonElement> step : steps.entrySet()) {
      boolean reached = step.getKey().equals("ordered")
          || step.getKey().equals("shipped") && !order.get("fulfillment_status").isJsonNull();
      progress.append("<li>").append(step.getValue().getAsString()).append(reached ? " &#10003;" : "").append("</li>");
    }
    String page = "<html><body><h1>Order " + settings.getAsJsonObject("general").get("orderNumberPrefix").getAsString() + order.get("order_number")
        + "</h1><ol>" + progress + "</ol><p>Status: " + order.get("financial_status").getAsString() + "</p><p>Total: "
        + order.get("total_price").getAsString() + "</p></body></html>";
    return new StubServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }
}
