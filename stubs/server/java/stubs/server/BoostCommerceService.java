/*
 * Answers a product-filter request by narrowing the catalogue in stages and describing the result
 * as JSON. The constructor fixes the filter options once: collection, product type, one per option
 * name the catalogue reports, tag and price. Each option holds a function that lists a product's
 * keys, except price, which has none and is matched against min:max ranges instead. serve turns
 * the query into a map of repeated parameters and keeps the products in scope that match the words
 * and availability. It then applies every chosen option through filtered, sorts, and cuts out the
 * requested page; page and limit are raised to at least 1, so a page past the end is empty, and a
 * sort with no dash (such as the default manual) orders by descending title hits, with ties
 * keeping catalogue order. For the filter tree, each option counts its values over the products
 * that all the other chosen options accept, so choosing a value never hides that option's other
 * values.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in for Boost Commerce's product filter and search API (https://services.mybcapps.com/; not app code), answering
 * GET bc-sf-filter/filter from the products and collections of stubs/server/data/storefront.json. The query names the
 * shop (its myshopify domain; another shop gets 404), the collection_scope (a collection's number, 0 for all), the
 * search words q, the chosen filter values (OPTION_ID[]=key, several keys of one option are either-or; a price range is
 * min:max), product_available, sort (manual, best-selling, title-, price-, created- ascending/descending), page and
 * limit. It answers that page of products, their count and, with build_filter_tree=true, the filter options with the
 * values (and counts) that the products in scope hold under the other options' choices: collection, product type, each
 * product option, tag, and the price range.
 */
final class BoostCommerceService implements StubServer.Service {
  private final Catalogue catalogue = new Catalogue();
  private final List<Option> options = new ArrayList<>();

  /** A filter option and the keys a product holds for it (null for the price range). */
  private static final class Option {
    final String id, label, filterType, displayType, selectType;
    final Function<JsonObject, List<String>> keys;

    Option(String id, String label, String filterType, String displayType, String selectType, Function<JsonObject, List<String>> keys) {
      this.id = id; this.label = label; this.filterType = filterType; this.displayType = displayType; this.selectType = selectType; this.keys = keys;
    }

    boolean accepts(JsonObject p, List<String> chosen) {
      if (keys != null) return keys.apply(p).stream().anyMatch(chosen::contains);
      BigDecimal price = Catalogue.price(p);
      for (String range : chosen) {
        String[] b = range.split(":");
        if (price.compareTo(new BigDecimal(b[0])) >= 0 && price.compareTo(new BigDecimal(b[1])) <= 0) return true;
      }
      return false;
    }
  }

  BoostCommerceService() {
    options.add(new Option("pf_c_collection", "Collection", "collection", "list", "single",
        p -> catalogue.collectionsOf(p).stream().map(Catalogue::number).collect(Collectors.toList())));
    options.add(new Option("pf_pt_product_type", "Product type", "product_type", "list", "multiple", p -> List.of(p.get("productType").getAsString())));
    for (String name : catalogue.optionNames())
      options.add(new Option("pf_opt_" + name.toLowerCase(Locale.ROOT), name, "option", "list", "multiple", p -> Catalogue.optionValues(p, name)));
    options.add(new Option("pf_t_tag", "Tag", "tag", "list", "multiple", Catalogue::tags));
    options.add(new Option("pf_p_price", "Price", "price", "range", "multiple", null));
  }

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("GET") || !r.path.equals("/bc-sf-filter/filter")) return null;
    Map<String, List<String>> q = new LinkedHashMap<>();
    for (String pair : (r.query == null ? "" : r.query).split("&")) {
      int i = pair.indexOf('=');
      if (i > 0) q.computeIfAbsent(decode(pair.substring(0, i)), k -> new ArrayList<>()).add(decode(pair.substring(i + 1)));
    }
    if (!catalogue.shop().equals(first(q, "shop", ""))) return StubServer.Reply.json(404, "{\"error\":\"Shop not found\"}");
    String words = first(q, "q", ""), scope = first(q, "collection_scope", "0"), sort = first(q, "sort", "manual");
    boolean onlyAvailable = first(q, "product_available", "false").equals("true");
    int page = Math.max(1, Integer.parseInt(first(q, "page", "1"))), limit = Math.max(1, Integer.parseInt(first(q, "limit", "24")));
    Map<Option, List<String>> chosen = new LinkedHashMap<>();
    for (Option o : options) if (q.containsKey(o.id + "[]")) chosen.put(o, q.get(o.id + "[]"));

    JsonObject collection = scope.equals("0") ? null : catalogue.collection(scope);
    List<JsonObject> inScope = new ArrayList<>();
    for (JsonObject p : catalogue.products)
      if ((scope.equals("0") || collection != null && p.getAsJsonArray("collections").contains(collection.get("handle")))
          && Catalogue.matches(p, words) && (!onlyAvailable || Catalogue.available(p))) inScope.add(p);
    List<JsonObject> found = filtered(inScope, chosen, null);
    int dash = sort.lastIndexOf('-');
    found.sort(dash < 0 ? Comparator.comparing(p -> -Catalogue.titleHits(p, words)) : Catalogue.order(sort.substring(0, dash), sort.endsWith("-descending")));

    JsonObject answer = new JsonObject();
    answer.addProperty("total_product", found.size());
    answer.addProperty("total_page", (found.size() + limit - 1) / limit);
    JsonArray products = new JsonArray();
    found.stream().skip((long) (page - 1) * limit).limit(limit).forEach(p -> products.add(product(p)));
    answer.add("products", products);
    if (first(q, "build_filter_tree", "false").equals("true")) {
      JsonArray tree = new JsonArray();
      for (Option o : options) tree.add(option(o, filtered(inScope, chosen, o)));
      JsonObject filter = new JsonObject();
      filter.add("options", tree);
      answer.add("filter", filter);
    }
    return StubServer.Reply.json(200, answer.toString());
  }

  /** The products of [all] that every chosen option but [except] accepts. */
  private static List<JsonObject> filtered(List<JsonObject> all, Map<Option, List<String>> chosen, Option except) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonObject p : all)
      if (chosen.entrySet().stream().allMatch(e -> e.getKey() == except || e.getKey().accepts(p, e.getValue()))) list.add(p);
    return list;
  }

  /** A filter option with the values that [pool] holds: keys with labels and counts, or the price range. */
  private JsonObject option(Option o, List<JsonObject> pool) {
    JsonObject json = new JsonObject();
    json.addProperty("filterOptionId", o.id);
    json.addProperty("label", o.label);
    json.addProperty("filterType", o.filterType);
    json.addProperty("displayType", o.displayType);
    json.addProperty("selectType", o.selectType);
    json.addProperty("status", "active");
    if (o.keys == null) {
      JsonObject range = new JsonObject();
      range.addProperty("min", pool.stream().map(Catalogue::price).min(Comparator.naturalOrder()).orElse(BigDecimal.ZERO));
      range.addProperty("max", pool.stream().map(Catalogue::price).max(Comparator.naturalOrder()).orElse(BigDecimal.ZERO));
      json.add("values", range);
      return json;
    }
    Map<String, Integer> counts = new LinkedHashMap<>();
    for (JsonObject p : pool) for (String key : o.keys.apply(p)) counts.merge(key, 1, Integer::sum);
    JsonArray values = new JsonArray();
    counts.forEach((key, count) -> {
      JsonObject v = new JsonObject();
      v.addProperty("key", key);
      JsonObject c = o.filterType.equals("collection") ? catalogue.collection(key) : null;
      v.addProperty("label", c == null ? key : c.get("title").getAsString());
      if (c != null) v.addProperty("handle", c.get("handle").getAsString());
      v.addProperty("doc_count", count);
      values.add(v);
    });
    json.add("values", values);
    return json;
  }

  /** A product as Boost lists it: numeric ids, the first image, variants, options with values, collections. */
  private JsonObject product(JsonObject p) {
    JsonObject json = new JsonObject();
    json.addProperty("id", Long.parseLong(Catalogue.number(p)));
    for (String k : new String[] {"title", "handle", "vendor"}) json.add(k, p.get(k));
    json.add("product_type", p.get("productType"));
    json.add("tags", p.get("tags"));
    json.addProperty("available", Catalogue.available(p));
    JsonObject images = new JsonObject();
    if (Catalogue.image(p) != null) images.addProperty("1", Catalogue.image(p));
    json.add("images", images);
    JsonArray variants = new JsonArray();
    for (JsonObject v : Catalogue.variants(p)) {
      JsonObject variant = new JsonObject();
      variant.addProperty("id", Long.parseLong(Catalogue.number(v)));
      variant.add("title", v.get("title"));
      variant.add("price", v.get("price"));
      variant.add("compare_at_price", v.get("compareAtPrice"));
      variant.add("available", v.get("availableForSale"));
      variant.add("inventory_quantity", v.get("quantityAvailable"));
      variants.add(variant);
    }
    json.add("variants", variants);
    JsonArray withValues = new JsonArray();
    p.getAsJsonArray("options").forEach(o -> {
      JsonObject option = new JsonObject();
      option.add("name", o.getAsJsonObject().get("name"));
      JsonArray values = new JsonArray();
      o.getAsJsonObject().getAsJsonArray("values").forEach(v -> { JsonObject t = new JsonObject(); t.add("title", v); values.add(t); });
      option.add("values", values);
      withValues.add(option);
    });
    json.add("options_with_values", withValues);
    JsonArray collections = new JsonArray();
    for (JsonObject c : catalogue.collectionsOf(p)) {
      JsonObject collection = new JsonObject();
      collection.addProperty("id", Long.parseLong(Catalogue.number(c)));
      collection.add("handle", c.get("handle"));
      collection.add("title", c.get("title"));
      collections.add(collection);
    }
    json.add("collections", collections);
    return json;
  }

  private static String first(Map<String, List<String>> q, String key, String otherwise) {
    List<String> v = q.get(key);
    return v == null || v.isEmpty() ? otherwise : v.get(0);
  }

  private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
}
