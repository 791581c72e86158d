package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the advanced wishlist app's server (https://wishlist.example/, R.string.advancedWishListURL; not app
 * code). It serves one shop, the one of app-details.json (appDomain.domain; another shop gets 404), to callers whose
 * Authorization is "Bearer KEY" with the key of app-details.json's integration.wishList.advancedWishList (else 401):
 * - GET store-settings: the store's wishlist settings, from stubs/server/data/wishlist.json;
 * - a customer's lists (GET wishlists, POST wishlists, wishlists/delete, wishlists/subscribe, wishlists/unsubscribe):
 *   every customer starts with one default list, which can't be deleted; more lists only while the settings allow
 *   several (else 403);
 * - the products in them (GET products, optionally of one wishlist_id; POST products/add, products/remove,
 *   product-status): an add without wishlist_ids goes to the default list, with them the product is in exactly those
 *   lists; a remove takes it out of the lists named, or of all;
 * - a guest's list, under a uuid that its first add issues (GET guest/products, POST guest/products/add,
 *   guest/products/remove; product-status with a uuid), only while the settings allow guests (else 403);
 *   wishlists/sync moves a guest's products into the customer's default list.
 * Products go by their plain ids; their title, image and price come from storefront.json. What the app creates is kept
 * in memory.
 */
final class WishListService implements StubServer.Service {
  /** One list of a customer: what AdvancedWishListModel reads, and its products (product id to variant id). */
  private static final class WishList {
    final String id, customerId, uniqueIdentifier = UUID.randomUUID().toString();
    final String name;
    final boolean isDefault;
    String subscribedEmail, subscribedOn;
    final Map<String, String> products = new LinkedHashMap<>();

    WishList(String id, String customerId, String name, boolean isDefault) {
      this.id = id; this.customerId = customerId; this.name = name; this.isDefault = isDefault;
    }
  }

  private final JsonObject data = AppBuilderService.data("wishlist.json");
  private final JsonObject settings = data.getAsJsonObject("settings");
  private final JsonObject general = settings.getAsJsonObject("general");
  private final JsonObject details = AppBuilderService.data("app-details.json");
  private final String shop = URI.create(details.getAsJsonObject("appDomain").get("domain").getAsString()).getHost();
  private final JsonElement key = details.getAsJsonObject("settings").getAsJsonObject("integration")
      .getAsJsonObject("wishList").getAsJsonObject("advancedWishList").get("key");
  /** The store's products, by plain id. */
  private final Map<String, JsonObject> products = new HashMap<>();
  /**
   * Customers' lists and guests' lists live only in this object, so each forked JVM starts with
   * none, while the wishlist app's own server keeps them between sessions.
   */
  private final Map<String, List<WishList>> lists = new HashMap<>();
  private final Map<String, Map<String, String>> guests = new HashMap<>();
  private final AtomicLong next = new AtomicLong(31001);

  WishListService() {
    for (JsonElement e : AppBuilderService.data("storefront.json").getAsJsonArray("products"))
      products.put(plain(e.getAsJsonObject().get("id").getAsString()), e.getAsJsonObject());
  }

  @Override
  public synchronized StubServer.Reply serve(StubServer.Request r) {
    if (key == null || !("Bearer " + key.getAsString()).equals(r.header("Authorization")))
      return message(401, "Unauthorized");
    JsonObject body = r.method.equals("POST") ? JsonParser.parseString(r.text()).getAsJsonObject() : new JsonObject();
    r.params().forEach(body::addProperty);
    if (!shop.equals(str(body, "shop"))) return message(404, "No wishlist app for the shop " + str(body, "shop"));
    String call = r.method + " " + r.path.substring(1);
    boolean guestCall = call.contains("guest/") || (call.equals("POST product-status") && str(body, "customer_id") == null);
    if (guestCall && !general.get("is_guest_enabled").getAsBoolean()) return message(403, "Guest wishlists are off");
    String customer = str(body, "customer_id");
    if (!guestCall && !call.equals("GET store-settings") && customer == null) return message(400, "customer_id is missing");
    switch (call) {
      case "GET store-settings": return StubServer.Reply.json(200, settings.toString());
      case "GET wishlists": {
        JsonArray answer = new JsonArray();
        for (WishList l : listsOf(customer)) answer.add(model(l));
        return StubServer.Reply.json(200, answer.toString());
      }
      case "POST wishlists": {
        if (!general.get("has_multiple_wishlist").getAsBoolean()) return message(403, "This store keeps one wishlist");
        String name = str(body, "name");
        if (name == null || name.isBlank()) return message(422, "A wishlist needs a name");
        WishList l = new WishList(String.valueOf(next.getAndIncrement()), customer, name.trim(), false);
        listsOf(customer).add(l);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Wishlist " + l.name + " created");
        answer.addProperty("id", l.id);
        return StubServer.Reply.json(200, answer.toString());
      }
      case "POST wishlists/delete": {
        WishList l = list(customer, str(body, "wishlist_id"));
        if (l == null) return message(404, "No such wishlist");
        if (l.isDefault) return message(422, "The default wishlist can't be deleted");
        listsOf(customer).remove(l);
        return message(200, "Wishlist " + l.name + " deleted");
      }
      case "POST wishlists/subscribe":
      case "POST wishlists/unsubscribe": {
        WishList l = list(customer, str(body, "wishlist_id"));
        if (l == null) return message(404, "No such wishlist");
        boolean subscribe = call.endsWith("/subscribe");
        String email = str(body, "email");
        if (subscribe && (email == null || !email.contains("@"))) return message(422, "A valid email is needed");
        l.subscribedEmail = subscribe ? email : null;
        l.subscribedOn = subscribe ? Instant.now().toString() : null;
        return message(200, (subscribe ? email + " is subscribed to " : "Unsubscribed from ") + l.name);
      }
      case "POST wishlists/sync": {
        Map<String, String> guest = guests.remove(String.valueOf(str(body, "uuid")));
        WishList target = listsOf(customer).get(0);
        int moved = 0;
        if (guest != null) for (Map.Entry<String, String> p : guest.entrySet())
          if (target.products.putIfAbsent(p.getKey(), p.getValue()) == null) moved++;
        return message(200, moved + (moved == 1 ? " product" : " products") + " moved to " + target.name);
      }
      case "GET products": {
        WishList only = str(body, "wishlist_id") == null ? null : list(customer, str(body, "wishlist_id"));
        if (str(body, "wishlist_id") != null && only == null) return message(404, "No such wishlist");
        Map<String, String> all = new LinkedHashMap<>();
        for (WishList l : listsOf(customer)) if (only == null || only == l) l.products.forEach(all::putIfAbsent);
        return products(all);
      }
      case "GET guest/products": return products(guests.getOrDefault(String.valueOf(str(body, "uuid")), Map.of()));
      case "POST product-status": {
        JsonArray answer = new JsonArray();
        Map<String, String> guest = guests.getOrDefault(String.valueOf(str(body, "uuid")), Map.of());
        for (JsonElement e : body.has("ids") ? body.getAsJsonArray("ids") : new JsonArray()) {
          String product = str(e.getAsJsonObject(), "product_id");
          JsonArray in = new JsonArray();
          if (customer != null) for (WishList l : listsOf(customer)) if (l.products.containsKey(product)) in.add(l.id);
          boolean listed = customer != null ? in.size() > 0 : guest.containsKey(product);
          JsonObject status = new JsonObject();
          status.addProperty("product_id", product);
          status.addProperty("status", listed);
          status.addProperty("is_exist", listed);
          status.add("wishlist_ids", in);
          answer.add(status);
        }
        return StubServer.Reply.json(200, answer.toString());
      }
      case "POST products/add":
      case "POST products/remove": {
        String product = str(body, "product_id"), variant = str(body, "variant_id");
        if (!products.containsKey(product)) return message(404, "No product " + product + " in the shop");
        List<String> named = new ArrayList<>();
        if (body.has("wishlist_ids") && body.get("wishlist_ids").isJsonArray())
          for (JsonElement e : body.getAsJsonArray("wishlist_ids")) named.add(e.getAsString());
        for (String id : named) if (list(customer, id) == null) return message(404, "No such wishlist " + id);
        boolean add = call.endsWith("/add");
        for (WishList l : listsOf(customer)) {
          if (add && (named.isEmpty() ? l.isDefault : named.contains(l.id))) l.products.put(product, variant);
          else if (add ? !named.isEmpty() : named.isEmpty() || named.contains(l.id)) l.products.remove(product);
        }
        return message(200, add ? "Added to your wishlist" : "Removed from your wishlist");
      }
      case "POST guest/products/add":
      case "POST guest/products/remove": {
        String product = str(body, "product_id");
        if (!products.containsKey(product)) return message(404, "No product " + product + " in the shop");
        String uuid = str(body, "uuid");
        if (uuid == null || !guests.containsKey(uuid)) {
          uuid = UUID.randomUUID().toString();
          guests.put(uuid, new LinkedHashMap<>());
        }
        boolean add = call.endsWith("/add");
        if (add) guests.get(uuid).put(product, str(body, "variant_id"));
        else guests.get(uuid).remove(product);
        JsonObject answer = new JsonObject(), issued = new JsonObject();
        answer.addProperty("message", add ? "Added to your wishlist" : "Removed from your wishlist");
        issued.addProperty("uuid", uuid);
        answer.add("data", issued);
        return StubServer.Reply.json(200, answer.toString());
      }
      default: return null;
    }
  }

  /** A customer's lists; the default one first, made on the first call. */
  private List<WishList> listsOf(String customer) {
    return lists.computeIfAbsent(customer, c -> new ArrayList<>(List.of(
        new WishList(String.valueOf(next.getAndIncrement()), c, data.get("defaultListName").getAsString(), true))));
  }

  private WishList list(String customer, String id) {
    for (WishList l : listsOf(customer)) if (l.id.equals(id)) return l;
    return null;
  }

  private JsonObject model(WishList l) {
    JsonObject m = new JsonObject();
    m.addProperty("id", l.id);
    m.addProperty("name", l.name);
    m.addProperty("customer_id", l.customerId);
    m.addProperty("shop_id", shop);
    m.addProperty("is_default", l.isDefault);
    m.addProperty("unique_identifier", l.uniqueIdentifier);
    m.addProperty("can_share_wishlist", true);
    m.addProperty("is_subscribed", l.subscribedEmail != null);
    m.addProperty("subscribed_email", l.subscribedEmail);
    m.addProperty("subscribed_on", l.subscribedOn);
    m.addProperty("total_products", String.valueOf(l.products.size()));
    return m;
  }

  /** The products (product id to variant id) with their title, image and the variant's price. */
  private StubServer.Reply products(Map<String, String> listed) {
    JsonArray rows = new JsonArray();
    listed.forEach((id, variantId) -> {
      JsonObject p = products.get(id), variant = null;
      for (JsonElement v : p.getAsJsonArray("variants"))
        if (variant == null || plain(v.getAsJsonObject().get("id").getAsString()).equals(variantId)) variant = v.getAsJsonObject();
      JsonObject row = new JsonObject();
      row.addProperty("product_id", id);
      row.addProperty("variant_id", plain(variant.get("id").getAsString()));
      row.addProperty("title", p.get("title").getAsString());
      JsonArray images = p.getAsJsonArray("images");
      if (!images.isEmpty()) row.add("image", images.get(0).getAsJsonObject().get("originalSrc"));
      row.add("price", variant.get("price"));
      rows.add(row);
    });
    JsonObject answer = new JsonObject();
    answer.add("data", rows);
    return StubServer.Reply.json(200, answer.toString());
  }

  private static StubServer.Reply message(int code, String message) {
    JsonObject m = new JsonObject();
    m.addProperty("message", message);
    return StubServer.Reply.json(code, m.toString());
  }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
  }

  private static String plain(String gid) { return gid.substring(gid.lastIndexOf('/') + 1); }
}
