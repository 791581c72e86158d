package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Recharge subscriptions API (https://api.rechargeapps.com/; not app code), for the store's Recharge
 * account of stubs/server/data/recharge.json (its X-Recharge-Access-Token, subscription plans of products of
 * storefront.json, customers):
 * - POST checkouts {"checkout":{"line_items":[...]}} checks each line against the store's variants and, for a line with
 *   an interval, against the product's plan (unit, offered frequency, charge a multiple of order frequency); it prices
 *   the lines from the variant prices, less the plan's discount on subscription lines, and keeps the checkout in
 *   memory (422 with Recharge's errors otherwise);
 * - GET checkouts answers the latest checkout made with the token (completed_at and external_checkout_id set once its
 *   web checkout, RechargeCheckoutPage, was paid).
 * Recharge keeps its plans on the store's Shopify objects as metafields in the "subscriptions" namespace;
 * StorefrontService answers them from metafields(...) here, and serves the customer portal on the store from portal(...).
 */
final class RechargeService implements StubServer.Service {
  private final JsonObject account = AppBuilderService.data("recharge.json");
  final String shop = account.get("shop").getAsString();
  private final String token = account.get("apiToken").getAsString();
  private final Map<Long, JsonObject> plans = new HashMap<>(), customers = new HashMap<>();
  /** Every variant of the store (storefront.json) by its number: its product's number and its price. */
  private final Map<Long, Long> variantProduct = new HashMap<>();
  private final Map<Long, BigDecimal> variantPrice = new HashMap<>();
  private final Map<Long, String> variantTitle = new HashMap<>();
  private final Map<String, JsonObject> checkouts = new LinkedHashMap<>();
  private final AtomicLong orders = new AtomicLong(4600001), fieldIds = new AtomicLong(91000001);
  private JsonObject latest;

  RechargeService() {
    for (JsonElement p : account.getAsJsonArray("products"))
      plans.put(p.getAsJsonObject().get("shopify_product_id").getAsLong(), p.getAsJsonObject());
    for (JsonElement c : account.getAsJsonArray("customers"))
      customers.put(c.getAsJsonObject().get("shopify_customer_id").getAsLong(), c.getAsJsonObject());
    for (JsonElement e : AppBuilderService.data("storefront.json").getAsJsonArray("products")) {
      long product = number(e.getAsJsonObject().get("id").getAsString());
      for (JsonElement v : e.getAsJsonObject().getAsJsonArray("variants")) {
        long variant = number(v.getAsJsonObject().get("id").getAsString());
        variantProduct.put(variant, product);
        variantPrice.put(variant, v.getAsJsonObject().get("price").getAsBigDecimal());
        variantTitle.put(variant, e.getAsJsonObject().get("title").getAsString() + " - " + v.getAsJsonObject().get("title").getAsString());
      }
    }
  }

  private static long number(String gid) { return Long.parseLong(gid.substring(gid.lastIndexOf('/') + 1)); }

  @Override
  public synchronized StubServer.Reply serve(StubServer.Request r) {
    if (!r.path.equals("/checkouts")) return null;
    if (!token.equals(r.header("X-Recharge-Access-Token")))
      return StubServer.Reply.json(401, "{\"errors\":\"A valid access token is required\"}");
    if (r.method.equals("GET"))
      return latest == null ? StubServer.Reply.json(404, "{\"errors\":\"Not Found\"}") : answer(latest);
    if (!r.method.equals("POST")) return null;
    JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject().getAsJsonObject("checkout");
    JsonArray asked = body == null ? null : body.getAsJsonArray("line_items"), lines = new JsonArray();
    if (asked == null || asked.isEmpty()) return invalid("line_items", "can't be blank");
    BigDecimal subtotal = BigDecimal.ZERO;
    for (JsonElement e : asked) {
      JsonObject in = e.getAsJsonObject(), line = new JsonObject();
      long variant = in.has("variant_id") ? in.get("variant_id").getAsLong() : 0;
      int quantity = in.has("quantity") ? in.get("quantity").getAsInt() : 0;
      if (!variantProduct.containsKey(variant)) return invalid("variant_id", "no variant " + variant + " in the store");
      long product = variantProduct.get(variant);
      if (in.has("product_id") && in.get("product_id").getAsLong() != product)
        return invalid("product_id", "variant " + variant + " is not of product " + in.get("product_id"));
      if (quantity < 1) return invalid("quantity", "must be greater than 0");
      BigDecimal price = variantPrice.get(variant);
      line.addProperty("product_id", product);
      line.addProperty("variant_id", variant);
      line.addProperty("quantity", quantity);
      if (in.has("order_interval_unit") && !in.get("order_interval_unit").isJsonNull()) {
        JsonObject plan = plans.get(product);
        if (plan == null) return invalid("line_items", "product " + product + " has no subscription");
        String unit = in.get("order_interval_unit").getAsString();
        int every = in.has("order_interval_frequency") ? in.get("order_interval_frequency").getAsInt() : 0;
        int charge = in.has("charge_interval_frequency") ? in.get("charge_interval_frequency").getAsInt() : 0;
        if (!plan.get("order_interval_unit").getAsString().equals(unit))
          return invalid("order_interval_unit", "must be " + plan.get("order_interval_unit").getAsString());
        if (!plan.getAsJsonArray("order_interval_frequency_options").contains(new JsonPrimitive(String.valueOf(every))))
          return invalid("order_interval_frequency", "is not offered");
        if (charge < every || charge % every != 0)
          return invalid("charge_interval_frequency", "must be a multiple of order_interval_frequency");
        price = discounted(price, plan);
        line.add("subscription_id", plan.get("subscription_id"));
        line.addProperty("order_interval_unit", unit);
        line.addProperty("order_interval_frequency", every);
        line.addProperty("charge_interval_frequency", charge);
      }
      BigDecimal linePrice = price.multiply(BigDecimal.valueOf(quantity));
      line.addProperty("price", price.toPlainString());
      line.addProperty("line_price", linePrice.toPlainString());
      subtotal = subtotal.add(linePrice);
      lines.add(line);
    }
    JsonObject checkout = new JsonObject();
    String t = UUID.randomUUID().toString().replace("-", "");
    checkout.addProperty("token", t);
    checkout.add("email", body.has("email") ? body.get("email") : JsonNull.INSTANCE);
    checkout.add("line_items", lines);
    checkout.addProperty("subtotal_price", subtotal.toPlainString());
    checkout.addProperty("total_price", subtotal.toPlainString());
    checkout.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    checkout.add("completed_at", JsonNull.INSTANCE);
    checkout.add("external_checkout_id", JsonNull.INSTANCE);
    checkouts.put(t, checkout);
    latest = checkout;
    return answer(checkout);
  }

  /** The checkout of [token] after it is paid on its web checkout (once; null when there is no such checkout). */
  synchronized JsonObject pay(String token) {
    JsonObject checkout = checkouts.get(token);
    if (checkout != null && checkout.get("completed_at").isJsonNull()) {
      checkout.addProperty("completed_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
      checkout.addProperty("external_checkout_id", String.valueOf(orders.getAndIncrement()));
    }
    return checkout == null ? null : checkout.deepCopy();
  }

  /**
   * The metafields Recharge keeps on the store's [owner] ("product", "variant" or "customer") of that number: a plan's
   * subscription_id, shipping_interval_frequency, shipping_interval_unit_type ("Weeks") and discount_percentage on its
   * product, discount_variant_price on each variant, and the customer_string of the customer's portal.
   */
  synchronized JsonArray metafields(String owner, long id) {
    JsonArray fields = new JsonArray();
    if (owner.equals("customer") && customers.containsKey(id))
      fields.add(field(owner, id, "customer_string", customers.get(id).get("hash").getAsString()));
    JsonObject plan = owner.equals("product") ? plans.get(id)
        : owner.equals("variant") && variantProduct.containsKey(id) ? plans.get(variantProduct.get(id)) : null;
    if (plan == null) return fields;
    if (owner.equals("variant")) {
      fields.add(field(owner, id, "discount_variant_price", discounted(variantPrice.get(id), plan).toPlainString()));
      return fields;
    }
    String unit = plan.get("order_interval_unit").getAsString();
    StringBuilder every = new StringBuilder();
    for (JsonElement f : plan.getAsJsonArray("order_interval_frequency_options")) every.append(every.length() > 0 ? "," : "").append(f.getAsString());
    fields.add(field(owner, id, "subscription_id", plan.get("subscription_id").getAsString()));
    fields.add(field(owner, id, "shipping_interval_frequency", every.toString()));
    fields.add(field(owner, id, "shipping_interval_unit_type", unit.substring(0, 1).toUpperCase(Locale.ROOT) + unit.substring(1) + "s"));
    fields.add(field(owner, id, "discount_percentage", plan.get("discount_percentage").getAsString()));
    return fields;
  }

  /**
   * The customer portal on the store (GET /tools/recurring/customer/HASH/account, HASH the customer_string of the
   * customer's metafield): the customer's subscriptions, each its variant, quantity, interval, discounted price and next
   * charge; an unknown HASH is 404.
   */
  synchronized StubServer.Reply portal(String path) {
    JsonObject customer = null;
    for (JsonObject c : customers.values())
      if (path.equals("/tools/recurring/customer/" + c.get("hash").getAsString() + "/account")) customer = c;
    if (customer == null) return page(404, "<h1>Page not found</h1>");
    StringBuilder list = new StringBuilder();
    for (JsonElement e : customer.getAsJsonArray("subscriptions")) {
      JsonObject sub = e.getAsJsonObject();
      long variant = sub.get("shopify_variant_id").getAsLong();
      String every = sub.get("order_interval_frequency").getAsString();
      list.append("<li>").append(sub.get("quantity")).append(" x ").append(variantTitle.get(variant)).append(", every ").append(every)
          .append(" ").append(sub.get("order_interval_unit").getAsString()).append(every.equals("1") ? "" : "s")
          .append(", ").append(discounted(variantPrice.get(variant), plans.get(variantProduct.get(variant))).toPlainString())
          .append(" each, next charge ").append(sub.get("next_charge_scheduled_at").getAsString()).append("</li>");
    }
    return page(200, "<h1>Your subscriptions</h1><p>" + customer.get("email").getAsString() + "</p><ul>" + list + "</ul>");
  }

  private static StubServer.Reply page(int code, String body) {
    return new StubServer.Reply(code, "text/html; charset=utf-8",
        ("<!doctype html><html><head><title>Subscriptions</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
  }

  private static BigDecimal discounted(BigDecimal price, JsonObject plan) {
    BigDecimal off = plan.get("discount_percentage").getAsBigDecimal();
    return price.multiply(BigDecimal.valueOf(100).subtract(off)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
  }

  private JsonObject field(String owner, long id, String key, String value) {
    JsonObject f = new JsonObject();
    f.addProperty("id", fieldIds.getAndIncrement());
    f.addProperty("namespace", "subscriptions");
    f.addProperty("key", key);
    f.addProperty("value", value);
    f.addProperty("type", "single_line_text_field");
    f.addProperty("owner_id", id);
    f.addProperty("owner_resource", owner);
    return f;
  }

  private static StubServer.Reply answer(JsonObject checkout) {
    JsonObject answer = new JsonObject();
    answer.add("checkout", checkout);
    return StubServer.Reply.json(200, answer.toString());
  }

  private static StubServer.Reply invalid(String field, String message) {
    JsonObject errors = new JsonObject(), answer = new JsonObject();
    errors.addProperty(field, message);
    answer.add("errors", errors);
    return StubServer.Reply.json(422, answer.toString());
  }
}
