package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Recharge's web checkout (https://checkout.rechargeapps.com/r/checkout/TOKEN?myshopify_domain=SHOP; not
 * app code). A browser's GET of a checkout of RechargeService, for the store it belongs to, stands for paying it: the
 * checkout is completed (once) and the page shows its order confirmation. An unknown checkout or shop is 404.
 */
final class RechargeCheckoutPage implements StubServer.Service {
  private final RechargeService recharge;

  RechargeCheckoutPage(RechargeService recharge) { this.recharge = recharge; }

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("GET") || !r.path.matches("/r/checkout/[0-9a-f]+")) return null;
    JsonObject checkout = recharge.shop.equals(r.params().get("myshopify_domain"))
        ? recharge.pay(r.path.substring("/r/checkout/".length())) : null;
    if (checkout == null) return page(404, "<h1>Checkout not found</h1>");
    StringBuilder lines = new StringBuilder();
    for (JsonElement e : checkout.getAsJsonArray("line_items")) {
      JsonObject l = e.getAsJsonObject();
      lines.append("<li>").append(l.get("quantity")).append(" x variant ").append(l.get("variant_id"))
          .append(l.has("order_interval_unit") ? ", every " + l.get("order_interval_frequency") + " " + l.get("order_interval_unit").getAsString() : "")
          .append(": ").append(l.get("line_price").getAsString()).append("</li>");
    }
    return page(200, "<h1>Thank you!</h1><p>Order " + checkout.get("external_checkout_id").getAsString() + " is confirmed.</p><ul>"
        + lines + "</ul><p>Total: " + checkout.get("total_price").getAsString() + "</p>");
  }

  private static StubServer.Reply page(int code, String body) {
    return new StubServer.Reply(code, "text/html; charset=utf-8",
        ("<!doctype html><html><head><title>Checkout</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
  }
}
