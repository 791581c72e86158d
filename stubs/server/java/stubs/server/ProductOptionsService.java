package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the Product Options app (https://product-options.example/, R.string.PO_URL; not app code), installed on
 * the one shop of storefront.json (another shop gets 404):
 * - GET product-options?shop=&product_id=N: the product's option set from stubs/server/data/product-options.json
 *   (options, conditions and display settings; the last two as the JSON strings the app parses), {} for a product
 *   without options;
 * - POST cart-details: the posted cart priced with the option prices of its lines (CartPricing);
 * - POST draft-order: a draft order of the store for the cart so priced (DraftOrders): its id and invoice URL.
 */
final class ProductOptionsService implements StubServer.Service {
  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    boolean discountShow = CartPricing.OPTIONS.get("discountShow").getAsBoolean();
    if (!r.method.equals("GET") || !r.path.equals("/product-options")) return CartPricing.serveCart(r, true, false, discountShow);
    String shop = r.params().get("shop");
    if (!CartPricing.SHOP.equals(shop)) return CartPricing.unknownShop(shop);
    JsonObject set = CartPricing.optionSet(r.params().get("product_id")), answer = new JsonObject();
    if (set != null) {
      answer.add("options", set.get("options"));
      JsonArray conditions = new JsonArray();
      for (JsonElement c : set.getAsJsonArray("conditions")) {
        JsonObject condition = new JsonObject();
        condition.addProperty("conditions", c.toString());
        conditions.add(condition);
      }
      answer.add("condition", conditions);
      JsonObject display = new JsonObject();
      display.addProperty("premiumOptionSettings", CartPricing.OPTIONS.get("premiumOptionSettings").toString());
      answer.add("displaySettings", display);
    }
    return StubServer.Reply.json(200, answer.toString());
  }
}
