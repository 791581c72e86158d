package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the Volume Discount app (https://volume-discount.example/, R.string.VD_URL; not app code), installed on
 * the one shop of storefront.json (another shop gets 404):
 * - GET volume-discount-info?shop=&product_id=&collection_ids=&variant_id=&tags=: the tiers of the offer that holds
 *   for the product or one of its collections (stubs/server/data/volume-discounts.json) as offerLevels
 *   [{quantity: "2", price: "10% off"}], none when no offer holds;
 * - POST cart-details: the posted cart priced with the volume discounts, and with the option prices when the cart
 *   says that the Product Options app is on too (product_option), as the two apps work together (CartPricing);
 * - POST draft-order: a draft order of the store for the cart so priced (DraftOrders): its id and invoice URL.
 */
final class VolumeDiscountService implements StubServer.Service {
  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    boolean discountShow = CartPricing.DISCOUNTS.get("discountShow").getAsBoolean();
    if (!r.method.equals("GET") || !r.path.equals("/volume-discount-info")) return CartPricing.serveCart(r, false, true, discountShow);
    String shop = r.params().get("shop");
    if (!CartPricing.SHOP.equals(shop)) return CartPricing.unknownShop(shop);
    JsonArray collections = new JsonArray(), levels = new JsonArray();
    for (String c : r.params().getOrDefault("collection_ids", "").split(",")) if (!c.isEmpty()) collections.add(c);
    JsonObject offer = CartPricing.offer(r.params().get("product_id"), collections);
    if (offer != null) for (JsonElement t : offer.getAsJsonArray("tiers")) {
      JsonObject level = new JsonObject();
      level.addProperty("quantity", t.getAsJsonObject().get("quantity").getAsString());
      level.addProperty("price", CartPricing.label(t.getAsJsonObject()));
      levels.add(level);
    }
    JsonObject answer = new JsonObject();
    answer.add("offerLevels", levels);
    return StubServer.Reply.json(200, answer.toString());
  }
}
