package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Hulk Restock Master app (https://restock-master.hulkapps.com/; not app code), installed on the one
 * shop of storefront.json. Its calls carry the key it gave the store (app-details.json's restockApp key) in
 * Authorization; another key gets 401.
 * - GET settings?shop=: the store's notify-me button and pop-up (NotifyMeDialogDesign) from data/restock.json;
 * - POST notify-me {email, productId, variantId, quantity}: signs the email up for the variant's restock (kept in
 *   memory): "success"; a variant in stock, or one the email is signed up for already, is answered with why; a product
 *   or variant that the store lacks gets 404.
 */
final class RestockService implements StubServer.Service {
  private final JsonObject design = AppBuilderService.data("restock.json");
  private final String key = AppBuilderService.data("app-details.json").getAsJsonObject("settings").getAsJsonObject("integration")
      .getAsJsonObject("salesAndConversion").getAsJsonObject("restockApp").get("key").getAsString();
  private final JsonObject store = AppBuilderService.data("storefront.json");
  private final Set<String> signUps = ConcurrentHashMap.newKeySet();

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!key.equals(r.header("Authorization"))) return answer(401, "Invalid key");
    if (r.method.equals("GET") && r.path.equals("/settings")) {
      String shop = r.params().get("shop");
      return CartPricing.SHOP.equals(shop) ? StubServer.Reply.json(200, design.toString()) : CartPricing.unknownShop(shop);
    }
    if (!r.method.equals("POST") || !r.path.equals("/notify-me")) return null;
    JsonObject notify = JsonParser.parseString(r.text()).getAsJsonObject();
    JsonObject variant = null;
    for (JsonElement p : store.getAsJsonArray("products")) {
      if (!p.getAsJsonObject().get("id").getAsString().equals("gid://shopify/Product/" + CartPricing.text(notify, "productId"))) continue;
      for (JsonElement v : p.getAsJsonObject().getAsJsonArray("variants"))
        if (v.getAsJsonObject().get("id").getAsString().equals("gid://shopify/ProductVariant/" + CartPricing.text(notify, "variantId")))
          variant = v.getAsJsonObject();
    }
    if (variant == null) return answer(404, "Product not found");
    if (variant.get("availableForSale").getAsBoolean()) return answer(200, "This variant is in stock");
    String email = String.valueOf(CartPricing.text(notify, "email")).toLowerCase();
    if (!signUps.add(email + " " + variant.get("id").getAsString())) return answer(200, "You are signed up for this product already");
    return answer(200, "success");
  }

  private static StubServer.Reply answer(int code, String message) {
    JsonObject o = new JsonObject();
    o.addProperty("statusMessage", message);
    return StubServer.Reply.json(code, o.toString());
  }
}
