package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for LimeSpot's personalization API (https://personalizer.io/v1/; not app code), recommending from the
 * products and collections of stubs/server/data/storefront.json:
 * - POST users/authenticate {SubscriberKey, UserEmailAddress, ...}: with the store's key (app-details.json's
 *   settings.integration.productRecommendations.limeSpot.key; another key gets 401) it answers the shopper's ContextID,
 *   one per e-mail address (a new one for each guest), kept in memory;
 * - GET recommendations/{related,bought-together,cross-sell,new-arrivals}?contextId&itemIdentifier&top&fields: for a
 *   context it gave (else 401), up to top products other than the item, with the fields asked for: related, the other
 *   products of the item's collections; bought-together, those of other collections that share a tag with it;
 *   cross-sell, those of other collections; each with the most tags in common first, then the store's bestsellers.
 *   Without an item, related, bought-together and cross-sell are the bestsellers. New arrivals: the newest first.
 */
final class LimeSpotService implements StubServer.Service {
  private static final String BESTSELLER = "bestseller";
  private final Catalogue catalogue = new Catalogue();
  private final JsonElement key = AppBuilderService.data("app-details.json").getAsJsonObject("settings").getAsJsonObject("integration")
      .getAsJsonObject("productRecommendations").getAsJsonObject("limeSpot").get("key");
  /** Context id by shopper e-mail, and the contexts given. */
  private final Map<String, String> contexts = new ConcurrentHashMap<>();
  private final Map<String, Boolean> given = new ConcurrentHashMap<>();

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (r.method.equals("POST") && r.path.equals("/v1/users/authenticate")) {
      JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject();
      if (key == null || !key.equals(body.get("SubscriberKey"))) return StubServer.Reply.json(401, "{\"Message\":\"Unknown subscriber\"}");
      JsonElement email = body.get("UserEmailAddress");
      String id = UUID.randomUUID().toString();
      if (email != null && !email.isJsonNull() && !email.getAsString().isEmpty()) id = contexts.computeIfAbsent(email.getAsString(), e -> UUID.randomUUID().toString());
      given.put(id, true);
      JsonObject answer = new JsonObject();
      answer.addProperty("ContextID", id);
      return StubServer.Reply.json(200, answer.toString());
    }
    if (!r.method.equals("GET") || !r.path.startsWith("/v1/recommendations/")) return null;
    Map<String, String> q = r.params();
    if (!given.containsKey(q.getOrDefault("contextId", ""))) return StubServer.Reply.json(401, "{\"Message\":\"Unknown context\"}");
    JsonObject item = catalogue.product(q.getOrDefault("itemIdentifier", ""));
    List<JsonObject> list = new ArrayList<>();
    String kind = r.path.substring("/v1/recommendations/".length());
    for (JsonObject p : catalogue.products) {
      if (p == item) continue;
      boolean sameCollection = item != null && catalogue.collectionsOf(p).stream().anyMatch(catalogue.collectionsOf(item)::contains);
      switch (kind) {
        case "new-arrivals": list.add(p); break;
        case "related": if (item == null ? bestseller(p) : sameCollection) list.add(p); break;
        case "bought-together": if (item == null ? bestseller(p) : !sameCollection && shared(p, item) > 0) list.add(p); break;
        case "cross-sell": if (item == null ? bestseller(p) : !sameCollection) list.add(p); break;
        default: return null;
      }
    }
    list.sort(kind.equals("new-arrivals") ? Catalogue.order("created", true)
        : Comparator.<JsonObject>comparingInt(p -> -shared(p, item)).thenComparing(p -> !bestseller(p)));
    JsonArray answer = new JsonArray();
    list.stream().limit(Integer.parseInt(q.getOrDefault("top", "6"))).forEach(p -> answer.add(fields(p, item, q.getOrDefault("fields", "Identifier"))));
    return StubServer.Reply.json(200, answer.toString());
  }

  private static boolean bestseller(JsonObject p) { return Catalogue.tags(p).contains(BESTSELLER); }

  /** How many tags two products share (none without an item). */
  private static int shared(JsonObject p, JsonObject item) {
    return item == null ? 0 : (int) Catalogue.tags(p).stream().filter(Catalogue.tags(item)::contains).count();
  }

  /** The product with the fields asked for (comma-separated, LimeSpot's names), under their camel-case names. */
  private JsonObject fields(JsonObject p, JsonObject item, String fields) {
    JsonObject json = new JsonObject();
    for (String f : fields.split(",")) {
      String name = f.trim();
      if (name.isEmpty()) continue;
      String as = Character.toLowerCase(name.charAt(0)) + name.substring(1);
      switch (name.toLowerCase()) {
        case "identifier": case "id": json.addProperty(as, Catalogue.number(p)); break;
        case "title": case "vendor": json.add(as, p.get(as)); break;
        case "imageurl": json.addProperty(as, Catalogue.image(p)); break;
        case "price": json.addProperty(as, Catalogue.price(p)); break;
        case "originalprice": {
          JsonElement compare = Catalogue.variants(p).get(0).get("compareAtPrice");
          json.addProperty(as, compare == null || compare.isJsonNull() ? Catalogue.price(p) : compare.getAsBigDecimal());
          break;
        }
        case "description": json.addProperty(as, p.get("descriptionHtml").getAsString().replaceAll("<[^>]*>", "")); break;
        case "prevalence": json.addProperty(as, shared(p, item)); break;
        case "tags": json.add(as, p.get("tags")); break;
        case "active": json.addProperty(as, Catalogue.available(p)); break;
        case "collections": {
          JsonArray titles = new JsonArray();
          catalogue.collectionsOf(p).forEach(c -> titles.add(c.get("title")));
          json.add(as, titles);
          break;
        }
        default: break;
      }
    }
    return json;
  }
}
