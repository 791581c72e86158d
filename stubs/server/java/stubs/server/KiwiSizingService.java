package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for Kiwi Sizing's size guide page (https://app.kiwisizing.com/size?shop=SHOP&product=ID&vendor=V&type=T;
 * not app code), for the store of stubs/server/data/kiwisizing.json: a GET answers an HTML page with the product's size
 * chart (its title and table): the chart that names the product's plain id, else the one for its product type. Another
 * shop, or a product that no chart fits, is 404.
 */
final class KiwiSizingService implements StubServer.Service {
  private final JsonObject data = AppBuilderService.data("kiwisizing.json");

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("GET") || !r.path.equals("/size")) return null;
    Map<String, String> q = r.params();
    JsonObject chart = null;
    if (data.get("shop").getAsString().equals(q.get("shop"))) {
      chart = chart("products", q.get("product"));
      if (chart == null) chart = chart("productTypes", q.get("type"));
    }
    if (chart == null) return page(404, "Size guide", "<p>No size chart for this product.</p>");
    StringBuilder table = new StringBuilder("<table><tr>");
    for (JsonElement c : chart.getAsJsonArray("columns")) table.append("<th>").append(c.getAsString()).append("</th>");
    table.append("</tr>");
    for (JsonElement row : chart.getAsJsonArray("rows")) {
      table.append("<tr>");
      for (JsonElement cell : row.getAsJsonArray()) table.append("<td>").append(cell.getAsString()).append("</td>");
      table.append("</tr>");
    }
    String title = chart.get("title").getAsString();
    return page(200, title, "<h1>" + title + "</h1>" + table + "</table>");
  }

  /** The first chart whose [key] list holds [value]. */
  private JsonObject chart(String key, String value) {
    for (JsonElement e : data.getAsJsonArray("charts")) {
      JsonArray list = e.getAsJsonObject().getAsJsonArray(key);
      if (value != null && list != null && list.contains(new JsonPrimitive(value))) return e.getAsJsonObject();
    }
    return null;
  }

  private static StubServer.Reply page(int code, String title, String body) {
    return new StubServer.Reply(code, "text/html; charset=utf-8", ("<!doctype html><html><head><title>" + title
        + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
  }
}
