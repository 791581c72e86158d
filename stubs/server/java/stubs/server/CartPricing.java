package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in network (not app code): prices a cart as the Product Options and Volume Discount apps do, for their
 * stand-ins (ProductOptionsService, VolumeDiscountService). The cart is the one the app posts (CartData, the cart.js
 * shape: lines keyed by position, money in minor units). A line's unit price is its posted price plus, when the
 * options app prices it, the optionPrice of each option value that the line's properties name (product-options.json);
 * when the discount app prices it, the unit price of the product comes down by the tier of the line's offer that the
 * cart's quantity of that offer reaches (volume-discounts.json). The shop's discount code (storefront.json) then comes
 * off the discounted total.
 */
final class CartPricing {
  static final JsonObject OPTIONS = AppBuilderService.data("product-options.json");
  static final JsonObject DISCOUNTS = AppBuilderService.data("volume-discounts.json");
  private static final JsonObject STORE = AppBuilderService.data("storefront.json");
  /** The one shop the apps are installed on: its myshopify domain, as the app names it (shop, storeId). */
  static final String SHOP =
      URI.create(STORE.getAsJsonObject("shop").getAsJsonObject("primaryDomain").get("url").getAsString()).getHost();
  /** How the shop shows money (offer labels, discount messages). */
  static final String SHOP_MONEY = STORE.getAsJsonObject("shop").get("moneyFormat").getAsString();

  /** One line of the cart, priced. Money in minor units, per unit. */
  static final class Line {
    final JsonObject item;
    final int quantity;
    final long base, options;
    long discount;
    String message = "";

    Line(JsonObject item, long options) {
      this.item = item;
      this.quantity = Integer.parseInt(text(item, "quantity"));
      this.base = Math.round(Double.parseDouble(text(item, "price")));
      this.options = options;
    }

    long unit() { return base + options; }
    long discounted() { return unit() - discount; }
  }

  final List<Line> lines = new ArrayList<>();
  final JsonObject cart;
  final String moneyFormat, code;
  long codeDiscount;

  /** Prices [cart] (CartData) with the option prices when [options], with the volume discounts when [discounts]. */
  CartPricing(JsonObject cart, String discountCode, boolean options, boolean discounts) {
    this.cart = cart;
    this.moneyFormat = cart.has("money_format") ? text(cart, "money_format") : SHOP_MONEY;
    this.code = discountCode == null ? "" : discountCode.trim();
    JsonObject items = cart.getAsJsonObject("cart").getAsJsonObject("items");
    Map<Integer, JsonObject> byPosition = new TreeMap<>();
    for (Map.Entry<String, JsonElement> e : items.entrySet()) byPosition.put(Integer.valueOf(e.getKey()), e.getValue().getAsJsonObject());
    for (JsonObject item : byPosition.values())
      lines.add(new Line(item, options ? optionPrice(text(item, "product_id"), item.getAsJsonObject("properties")) : 0));
    if (discounts) applyOffers();
    long total = discountedTotal();
    for (JsonElement e : STORE.getAsJsonArray("discountCodes")) {
      JsonObject c = e.getAsJsonObject();
      if (!c.get("code").getAsString().equalsIgnoreCase(code)) continue;
      codeDiscount = c.has("percentage") ? Math.round(total * c.get("percentage").getAsDouble() / 100)
          : Math.min(cents(c.get("amount").getAsString()), total);
    }
  }

  /** Each line's offer takes the tier that the cart's quantity of that offer's products reaches. */
  private void applyOffers() {
    JsonObject collections = cart.has("cart_collections") ? cart.getAsJsonObject("cart_collections") : new JsonObject();
    Map<Line, JsonObject> offers = new HashMap<>();
    Map<JsonObject, Integer> quantities = new HashMap<>();
    for (Line line : lines) {
      JsonElement in = collections.get(text(line.item, "variant_id"));
      JsonObject offer = offer(text(line.item, "product_id"), in == null ? new JsonArray() : in.getAsJsonArray());
      if (offer == null) continue;
      offers.put(line, offer);
      quantities.merge(offer, line.quantity, Integer::sum);
    }
    for (Map.Entry<Line, JsonObject> e : offers.entrySet()) {
      Line line = e.getKey();
      JsonObject tier = null;
      for (JsonElement t : e.getValue().getAsJsonArray("tiers"))
        if (t.getAsJsonObject().get("quantity").getAsInt() <= quantities.get(e.getValue())) tier = t.getAsJsonObject();
      if (tier == null) continue;
      line.discount = tier.has("percentage") ? Math.round(line.base * tier.get("percentage").getAsDouble() / 100)
          : Math.min(cents(tier.get("amount").getAsString()), line.base);
      line.message = "Buy " + tier.get("quantity").getAsInt() + "+, " + label(tier);
    }
  }

  long originalTotal() { return lines.stream().mapToLong(l -> l.unit() * l.quantity).sum(); }

  long discountedTotal() { return lines.stream().mapToLong(l -> l.discounted() * l.quantity).sum(); }

  /** The answer to POST cart-details (GetCartDetailsResponse): every line, priced, and the totals. */
  JsonObject details(boolean discountShow) {
    JsonArray items = new JsonArray();
    for (Line l : lines) {
      JsonObject i = new JsonObject();
      i.addProperty("key", text(l.item, "key"));
      i.addProperty("variantId", text(l.item, "variant_id"));
      i.addProperty("discountMessage", l.message);
      i.addProperty("originalFriceFormat", money(l.unit(), moneyFormat));
      i.addProperty("discountedPriceFormat", money(l.discounted(), moneyFormat));
      i.addProperty("originalLinePrice", String.valueOf(l.unit() * l.quantity));
      i.addProperty("originalLinePriceFormat", money(l.unit() * l.quantity, moneyFormat));
      i.addProperty("discountedLinePriceFormat", money(l.discounted() * l.quantity, moneyFormat));
      items.add(i);
    }
    JsonObject cartItems = new JsonObject();
    cartItems.add("items", items);
    JsonObject discounts = new JsonObject();
    discounts.add("cart", cartItems);
    discounts.addProperty("originalPriceTotal", money(originalTotal(), moneyFormat));
    discounts.addProperty("discountedPriceTotal", money(discountedTotal(), moneyFormat));
    discounts.addProperty("withDiscount", money(codeDiscount, moneyFormat));
    discounts.addProperty("discountShow", discountShow);
    JsonObject answer = new JsonObject();
    answer.add("discounts", discounts);
    return answer;
  }

  /**
   * POST cart-details and POST draft-order, as both apps answer them, for the shop they are installed on; null for
   * other calls. [options] and [discounts] say which prices the answering app adds.
   */
  static StubServer.Reply serveCart(StubServer.Request r, boolean options, boolean discounts, boolean discountShow) {
    boolean draft = r.path.equals("/draft-order");
    if (!r.method.equals("POST") || !(draft || r.path.equals("/cart-details"))) return null;
    JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject();
    if (!SHOP.equals(text(body, "storeId"))) return unknownShop(text(body, "storeId"));
    JsonObject cart = body.getAsJsonObject(draft ? "cartJson" : "data");
    CartPricing pricing = new CartPricing(cart, text(body, "discountCode"),
        options || "true".equals(text(cart, "product_option")), discounts);
    if (!draft) return StubServer.Reply.json(200, pricing.details(discountShow).toString());
    JsonObject order = DraftOrders.create(pricing);
    JsonObject answer = new JsonObject();
    answer.addProperty("orderId", order.get("id").getAsString());
    answer.addProperty("url", order.get("invoice_url").getAsString());
    return StubServer.Reply.json(200, answer.toString());
  }

  static StubServer.Reply unknownShop(String shop) {
    return StubServer.Reply.json(404, "{\"message\":\"The app is not installed on " + shop + "\"}");
  }

  /** The option set of a product (numeric id), or null. */
  static JsonObject optionSet(String productId) {
    for (JsonElement s : OPTIONS.getAsJsonArray("optionSets"))
      if (s.getAsJsonObject().getAsJsonArray("products").contains(new JsonPrimitive(String.valueOf(productId))))
        return s.getAsJsonObject();
    return null;
  }

  /** The price of the option values that [properties] (option label: picked values, ", "-joined) name. */
  static long optionPrice(String productId, JsonObject properties) {
    JsonObject set = optionSet(productId);
    if (set == null || properties == null) return 0;
    long sum = 0;
    for (JsonElement o : set.getAsJsonArray("options")) {
      JsonElement value = properties.get(o.getAsJsonObject().get("label").getAsString());
      if (value == null || !value.isJsonPrimitive()) continue;
      List<String> picked = Arrays.asList(value.getAsString().split(", "));
      for (JsonElement v : o.getAsJsonObject().getAsJsonArray("valuesJson"))
        if (picked.contains(v.getAsJsonObject().get("optionVal").getAsString()))
          sum += cents(v.getAsJsonObject().get("optionPrice").getAsString());
    }
    return sum;
  }

  /** The first offer for a product (numeric id) or one of its collections (numeric ids), or null. */
  static JsonObject offer(String productId, JsonArray collections) {
    for (JsonElement e : DISCOUNTS.getAsJsonArray("offers")) {
      JsonObject offer = e.getAsJsonObject();
      if (offer.getAsJsonArray("products").contains(new JsonPrimitive(String.valueOf(productId)))) return offer;
      for (JsonElement c : collections) if (offer.getAsJsonArray("collections").contains(c)) return offer;
    }
    return null;
  }

  /** What a tier takes off, as the shop shows it: "10% off", "$10.00 off". */
  static String label(JsonObject tier) {
    return (tier.has("percentage") ? tier.get("percentage").getAsString() + "%" : money(cents(tier.get("amount").getAsString()), SHOP_MONEY))
        + " off";
  }

  static long cents(String amount) {
    return amount == null || amount.isEmpty() ? 0 : new BigDecimal(amount).movePointRight(2).longValueExact();
  }

  /** Minor units in a Shopify money format ("{{amount}}": 1,234.50). */
  static String money(long cents, String format) {
    return format.replace("{{amount}}", String.format(Locale.US, "%,.2f", cents / 100.0));
  }

  static String text(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }
}
