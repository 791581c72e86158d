/*
 * Builds draft orders from a CartPricing and keeps each in two concurrent maps, one keyed by the
 * numeric id (counting up from 1001, named "#D" plus id minus 1000) and one by the random hex
 * token in its invoice_url. Each line is priced at its undiscounted unit price, with its per-unit
 * offer discount and line total as an applied_discount, and the order total is the discounted
 * subtotal less the code discount. On the admin path, serve checks the access token and answers
 * with a deep copy taken while holding the order's lock. On the invoice path, it uses the same
 * lock to switch an open order to completed and list each line's total.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in network (not app code): the store's draft orders, kept in memory in the Shopify admin API's shape. The
 * Product Options and Volume Discount stand-ins make one for a priced cart (CartPricing), as those apps do through
 * the admin API; the store's stand-in (StorefrontService) answers for them on its host:
 * - GET admin/api/VERSION/draft_orders/N.json, with the store's admin token in X-Shopify-Access-Token: {"draft_order"};
 * - GET invoices/TOKEN (the draft order's invoice_url): its invoice page. Fetching it, as a browser does, stands for
 *   paying it (no payment is rebuilt): the draft order is completed.
 */
final class DraftOrders {
  static final String PATHS = "/admin/api/[^/]+/draft_orders/\\d+\\.json|/invoices/[0-9a-f]+";
  private static final Pattern ADMIN = Pattern.compile("/admin/api/[^/]+/draft_orders/(\\d+)\\.json");
  private static final String ADMIN_TOKEN = AppBuilderService.data("storefront.json").get("adminAccessToken").getAsString();
  private static final Map<String, JsonObject> BY_ID = new ConcurrentHashMap<>(), BY_TOKEN = new ConcurrentHashMap<>();
  private static final AtomicLong NEXT = new AtomicLong(1001);

  private DraftOrders() {}

  /** A new open draft order of the priced cart: its lines at their discounted unit prices, less the discount code. */
  static JsonObject create(CartPricing pricing) {
    long id = NEXT.getAndIncrement();
    String token = UUID.randomUUID().toString().replace("-", "");
    JsonObject order = new JsonObject();
    order.addProperty("id", id);
    order.addProperty("name", "#D" + (id - 1000));
    order.addProperty("status", "open");
    order.addProperty("invoice_url", "https://" + CartPricing.SHOP + "/invoices/" + token);
    JsonObject cart = pricing.cart.getAsJsonObject("cart");
    order.addProperty("note", CartPricing.text(cart, "note"));
    JsonArray attributes = new JsonArray();
    if (cart.has("attributes")) for (Map.Entry<String, JsonElement> a : cart.getAsJsonObject("attributes").entrySet())
      attributes.add(nameValue(a.getKey(), a.getValue()));
    order.add("note_attributes", attributes);
    JsonObject customer = pricing.cart.getAsJsonObject("customer");
    order.add("customer", customer != null && customer.has("id") ? customer : JsonNull.INSTANCE);
    JsonArray lines = new JsonArray();
    for (CartPricing.Line l : pricing.lines) {
      JsonObject line = new JsonObject();
      for (String key : new String[] {"variant_id", "product_id", "title", "variant_title"}) line.add(key, l.item.get(key));
      line.addProperty("quantity", l.quantity);
      line.addProperty("price", plain(l.unit()));
      JsonArray properties = new JsonArray();
      if (l.item.has("properties") && l.item.get("properties").isJsonObject())
        for (Map.Entry<String, JsonElement> p : l.item.getAsJsonObject("properties").entrySet()) properties.add(nameValue(p.getKey(), p.getValue()));
      line.add("properties", properties);
      line.add("applied_discount", l.discount == 0 ? JsonNull.INSTANCE : discount(l.message, l.discount, l.discount * l.quantity));
      lines.add(line);
    }
    order.add("line_items", lines);
    order.addProperty("subtotal_price", plain(pricing.discountedTotal()));
    order.add("applied_discount", pricing.codeDiscount == 0 ? JsonNull.INSTANCE
        : discount(pricing.code, pricing.codeDiscount, pricing.codeDiscount));
    order.addProperty("total_price", plain(pricing.discountedTotal() - pricing.codeDiscount));
    order.addProperty("created_at", Instant.now().toString());
    order.add("completed_at", JsonNull.INSTANCE);
    BY_ID.put(String.valueOf(id), order);
    BY_TOKEN.put(token, order);
    return order;
  }

  /** The calls of PATHS, on the store's host. */
  static StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("GET")) return null;
    Matcher admin = ADMIN.matcher(r.path);
    if (admin.matches()) {
      if (!ADMIN_TOKEN.equals(r.header("X-Shopify-Access-Token")))
        return StubServer.Reply.json(401, "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
      JsonObject order = BY_ID.get(admin.group(1));
      if (order == null) return StubServer.Reply.json(404, "{\"errors\":\"Not Found\"}");
      JsonObject answer = new JsonObject();
      synchronized (order) {
        answer.add("draft_order", order.deepCopy());
      }
      return StubServer.Reply.json(200, answer.toString());
    }
    JsonObject order = BY_TOKEN.get(r.path.substring("/invoices/".length()));
    if (order == null) return null;
    StringBuilder page = new StringBuilder("<html><body><h1>Order ").append(order.get("name").getAsString()).append("</h1><ul>");
    synchronized (order) {
      if (order.get("status").getAsString().equals("open")) {
        order.addProperty("status", "completed");
        order.addProperty("completed_at", Instant.now().toString());
      }
      for (JsonElement e : order.getAsJsonArray("line_items")) {
        JsonObject l = e.getAsJsonObject();
        BigDecimal total = new BigDecimal(l.get("price").getAsString()).multiply(BigDecimal.valueOf(l.get("quantity").getAsInt()));
        if (!l.get("applied_discount").isJsonNull()) total = total.subtract(new BigDecimal(l.getAsJsonObject("applied_discount").get("amount").getAsString()));
        page.append("<li>").append(l.get("quantity").getAsInt()).append(" &times; ").append(l.get("title").getAsString())
            .append(": ").append(total).append("</li>");
      }
    }
    page.append("</ul><p>Total ").append(order.get("total_price").getAsString()).append(": paid. Thank you!</p></body></html>");
    return new StubServer.Reply(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
  }

  private static JsonObject nameValue(String name, JsonElement value) {
    JsonObject o = new JsonObject();
    o.addProperty("name", name);
    o.add("value", value);
    return o;
  }

  private static JsonObject discount(String description, long value, long amount) {
    JsonObject d = new JsonObject();
    d.addProperty("description", description);
    d.addProperty("value_type", "fixed_amount");
    d.addProperty("value", plain(value));
    d.addProperty("amount", plain(amount));
    return d;
  }

  private static String plain(long cents) {
    return String.format(Locale.US, "%.2f", cents / 100.0);
  }
}
