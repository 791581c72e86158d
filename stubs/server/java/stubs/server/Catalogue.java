package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in network (not app code): the products and collections of stubs/server/data/storefront.json as the search and
 * recommendation stand-ins read them (numeric ids, prices, option values, words).
 */
final class Catalogue {
  final JsonObject store = AppBuilderService.data("storefront.json");
  final List<JsonObject> products = new ArrayList<>(), collections = new ArrayList<>();

  Catalogue() {
    store.getAsJsonArray("products").forEach(p -> products.add(p.getAsJsonObject()));
    store.getAsJsonArray("collections").forEach(c -> collections.add(c.getAsJsonObject()));
  }

  /** The shop's myshopify domain. */
  String shop() { return store.getAsJsonObject("shop").getAsJsonObject("primaryDomain").get("host").getAsString(); }

  /** The number at the end of a global id (gid://shopify/Product/7001 is 7001). */
  static String number(JsonObject o) {
    String id = o.get("id").getAsString();
    return id.substring(id.lastIndexOf('/') + 1);
  }

  JsonObject product(String number) {
    for (JsonObject p : products) if (number(p).equals(number)) return p;
    return null;
  }

  /** The collection of that number or handle. */
  JsonObject collection(String numberOrHandle) {
    for (JsonObject c : collections)
      if (number(c).equals(numberOrHandle) || c.get("handle").getAsString().equals(numberOrHandle)) return c;
    return null;
  }

  List<JsonObject> collectionsOf(JsonObject p) {
    List<JsonObject> list = new ArrayList<>();
    p.getAsJsonArray("collections").forEach(h -> { JsonObject c = collection(h.getAsString()); if (c != null) list.add(c); });
    return list;
  }

  static List<String> tags(JsonObject p) {
    List<String> list = new ArrayList<>();
    p.getAsJsonArray("tags").forEach(t -> list.add(t.getAsString()));
    return list;
  }

  static List<JsonObject> variants(JsonObject p) {
    List<JsonObject> list = new ArrayList<>();
    p.getAsJsonArray("variants").forEach(v -> list.add(v.getAsJsonObject()));
    return list;
  }

  /** The lowest variant price. */
  static BigDecimal price(JsonObject p) {
    return variants(p).stream().map(v -> new BigDecimal(v.get("price").getAsString())).min(Comparator.naturalOrder()).orElse(BigDecimal.ZERO);
  }

  static boolean available(JsonObject p) {
    return variants(p).stream().anyMatch(v -> v.get("availableForSale").getAsBoolean());
  }

  static String image(JsonObject p) {
    JsonArray images = p.getAsJsonArray("images");
    return images == null || images.isEmpty() ? null : images.get(0).getAsJsonObject().get("originalSrc").getAsString();
  }

  /** The option names of the store's products, in their order. */
  Set<String> optionNames() {
    Set<String> names = new LinkedHashSet<>();
    for (JsonObject p : products) p.getAsJsonArray("options").forEach(o -> names.add(o.getAsJsonObject().get("name").getAsString()));
    return names;
  }

  /** The values of option [name] that the product's variants have (none when it has no such option). */
  static List<String> optionValues(JsonObject p, String name) {
    Set<String> values = new LinkedHashSet<>();
    for (JsonObject v : variants(p))
      for (JsonElement o : v.getAsJsonArray("selectedOptions"))
        if (o.getAsJsonObject().get("name").getAsString().equals(name)) values.add(o.getAsJsonObject().get("value").getAsString());
    return new ArrayList<>(values);
  }

  /** The words of a search text, in lower case. */
  static List<String> words(String text) {
    List<String> list = new ArrayList<>();
    for (String w : (text == null ? "" : text).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) list.add(w);
    return list;
  }

  /** Whether every word of [text] is in the product's title, type, vendor, tags or handle. */
  static boolean matches(JsonObject p, String text) {
    String all = String.join(" ", p.get("title").getAsString(), p.get("productType").getAsString(), p.get("vendor").getAsString(),
        String.join(" ", tags(p)), p.get("handle").getAsString()).toLowerCase(Locale.ROOT);
    return words(text).stream().allMatch(all::contains);
  }

  /** How many words of [text] the title holds. */
  static int titleHits(JsonObject p, String text) {
    String title = p.get("title").getAsString().toLowerCase(Locale.ROOT);
    return (int) words(text).stream().filter(title::contains).count();
  }

  /** The order of a sort named by field (title, price, created; anything else: the store's order) and direction. */
  static Comparator<JsonObject> order(String field, boolean descending) {
    Comparator<JsonObject> c;
    switch (field) {
      case "title": c = Comparator.comparing(p -> p.get("title").getAsString(), String.CASE_INSENSITIVE_ORDER); break;
      case "price": c = Comparator.comparing(Catalogue::price); break;
      case "created": c = Comparator.comparing(p -> p.get("createdAt").getAsString()); break;
      default: return (a, b) -> 0;
    }
    return descending ? c.reversed() : c;
  }
}
