package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for Searchanise's search API (https://www.searchanise.com/; not app code), answering GET getresults from the
 * products and collections of stubs/server/data/storefront.json. api_key must be the store's Searchanise key of
 * app-details.json (settings.integration.productSearch.searchanise.key), or it answers 401. The products hold every
 * word of q; restrictBy[ATTRIBUTE]=a|b keeps those with one of the values, restrictBy[price]=min,max those priced in
 * between; sortBy (relevance: most words in the title first; title, price, created) and sortOrder; startIndex and
 * maxResults cut the page. Asked for, it adds the facets (price slider, product type, each product option, tags) with
 * the values that the found products hold under the other restrictions (with facetsShowUnavailableOptions=true: of all
 * products), the collections whose title holds the words (categories) and the titles of the found products
 * (suggestions).
 */
final class SearchaniseService implements StubServer.Service {
  private final Catalogue catalogue = new Catalogue();
  private final JsonElement apiKey = AppBuilderService.data("app-details.json").getAsJsonObject("settings").getAsJsonObject("integration")
      .getAsJsonObject("productSearch").getAsJsonObject("searchanise").get("key");
  /** The facets: attribute, title and the values a product has (null for the price slider). */
  private final Map<String, String> titles = new LinkedHashMap<>();
  private final Map<String, Function<JsonObject, List<String>>> values = new LinkedHashMap<>();

  SearchaniseService() {
    facet("price", "Price", null);
    facet("product_type", "Product type", p -> List.of(p.get("productType").getAsString()));
    for (String name : catalogue.optionNames()) facet(name.toLowerCase(Locale.ROOT), name, p -> Catalogue.optionValues(p, name));
    facet("tags", "Tags", Catalogue::tags);
  }

  private void facet(String attribute, String title, Function<JsonObject, List<String>> of) {
    titles.put(attribute, title);
    values.put(attribute, of);
  }

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("GET") || !r.path.equals("/getresults")) return null;
    Map<String, String> q = r.params();
    if (apiKey == null || !apiKey.getAsString().equals(q.get("api_key"))) return StubServer.Reply.json(401, "{\"error\":\"WRONG_API_KEY\"}");
    String words = q.getOrDefault("q", "");
    Map<String, List<String>> restrictions = new LinkedHashMap<>();
    q.forEach((k, v) -> {
      if (k.startsWith("restrictBy[") && k.endsWith("]") && titles.containsKey(k.substring(11, k.length() - 1)))
        restrictions.put(k.substring(11, k.length() - 1), Arrays.asList(v.split(k.equals("restrictBy[price]") ? "," : "\\|")));
    });
    List<JsonObject> matching = new ArrayList<>();
    for (JsonObject p : catalogue.products) if (Catalogue.matches(p, words)) matching.add(p);
    List<JsonObject> found = restricted(matching, restrictions, null);
    String sortBy = q.getOrDefault("sortBy", "relevance");
    boolean descending = q.getOrDefault("sortOrder", "desc").equals("desc");
    found.sort(sortBy.equals("relevance") ? Comparator.comparing(p -> descending ? -Catalogue.titleHits(p, words) : Catalogue.titleHits(p, words))
        : Catalogue.order(sortBy, descending));
    int start = Integer.parseInt(q.getOrDefault("startIndex", "0")), max = Integer.parseInt(q.getOrDefault("maxResults", "10"));

    JsonObject answer = new JsonObject();
    answer.addProperty("totalItems", found.size());
    answer.addProperty("startIndex", start);
    answer.addProperty("itemsPerPage", max);
    if ("true".equals(q.get("items"))) {
      JsonArray items = new JsonArray();
      found.stream().skip(start).limit(max).forEach(p -> items.add(item(p)));
      answer.addProperty("currentItemCount", items.size());
      answer.add("items", items);
    }
    if ("true".equals(q.get("facets"))) {
      boolean all = "true".equals(q.get("facetsShowUnavailableOptions"));
      JsonArray facets = new JsonArray();
      titles.forEach((attribute, title) -> facets.add(facet(attribute, all ? catalogue.products : restricted(matching, restrictions, attribute))));
      answer.add("facets", facets);
    }
    if ("true".equals(q.get("categories"))) {
      JsonArray categories = new JsonArray();
      for (JsonObject c : catalogue.collections) {
        String title = c.get("title").getAsString();
        if (!Catalogue.words(words).isEmpty() && Catalogue.words(words).stream().allMatch(title.toLowerCase(Locale.ROOT)::contains)) {
          JsonObject category = new JsonObject();
          category.addProperty("category_id", Catalogue.number(c));
          category.addProperty("title", title);
          categories.add(category);
        }
      }
      answer.add("categories", categories);
    }
    if ("true".equals(q.get("suggestions"))) {
      Set<String> suggestions = new LinkedHashSet<>();
      for (JsonObject p : found) suggestions.add(p.get("title").getAsString().toLowerCase(Locale.ROOT));
      suggestions.remove(words.trim().toLowerCase(Locale.ROOT));
      JsonArray list = new JsonArray();
      suggestions.forEach(list::add);
      answer.add("suggestions", list);
    }
    return StubServer.Reply.json(200, answer.toString());
  }

  /** The products of [all] that meet every restriction but that of [except]. */
  private List<JsonObject> restricted(List<JsonObject> all, Map<String, List<String>> restrictions, String except) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonObject p : all) {
      boolean ok = true;
      for (Map.Entry<String, List<String>> e : restrictions.entrySet()) {
        if (e.getKey().equals(except)) continue;
        Function<JsonObject, List<String>> of = values.get(e.getKey());
        if (of == null) {
          BigDecimal price = Catalogue.price(p);
          ok &= price.compareTo(new BigDecimal(e.getValue().get(0))) >= 0 && price.compareTo(new BigDecimal(e.getValue().get(1))) <= 0;
        } else ok &= of.apply(p).stream().anyMatch(e.getValue()::contains);
      }
      if (ok) list.add(p);
    }
    return list;
  }

  /** A facet with the values (and counts) that [pool] holds; the price slider spans its prices. */
  private JsonObject facet(String attribute, List<JsonObject> pool) {
    JsonObject json = new JsonObject();
    json.addProperty("attribute", attribute);
    json.addProperty("title", titles.get(attribute));
    json.addProperty("type", values.get(attribute) == null ? "slider" : "select");
    json.addProperty("showOnMobile", "Y");
    JsonArray buckets = new JsonArray();
    if (values.get(attribute) == null) {
      if (!pool.isEmpty()) {
        JsonObject range = new JsonObject();
        BigDecimal min = pool.stream().map(Catalogue::price).min(Comparator.naturalOrder()).get();
        BigDecimal max = pool.stream().map(Catalogue::price).max(Comparator.naturalOrder()).get();
        range.addProperty("value", min + "-" + max);
        range.addProperty("left", min);
        range.addProperty("right", max);
        buckets.add(range);
      }
    } else {
      Map<String, Integer> counts = new LinkedHashMap<>();
      for (JsonObject p : pool) for (String v : values.get(attribute).apply(p)) counts.merge(v, 1, Integer::sum);
      counts.forEach((v, n) -> {
        JsonObject bucket = new JsonObject();
        bucket.addProperty("value", v);
        bucket.addProperty("count", n);
        buckets.add(bucket);
      });
    }
    json.add("buckets", buckets);
    return json;
  }

  /** A product as Searchanise lists it. */
  private static JsonObject item(JsonObject p) {
    JsonObject json = new JsonObject();
    json.addProperty("product_id", Catalogue.number(p));
    json.add("title", p.get("title"));
    json.addProperty("price", Catalogue.price(p).toPlainString());
    json.addProperty("image_link", Catalogue.image(p));
    json.addProperty("tags", String.join(", ", Catalogue.tags(p)));
    return json;
  }
}
