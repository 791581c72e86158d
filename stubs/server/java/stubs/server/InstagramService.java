package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Instagram Graph API's media of the signed-in account (https://graph.instagram.com/; not app code),
 * for the account of stubs/server/data/instagram.json. GET me/media ?access_token &limit (25 when empty) &fields
 * answers {"data": [...]}: the account's posts, newest first, up to limit, each with its id and the asked fields of
 * its data (caption, media_type, media_url, timestamp). A wrong token is Graph's OAuthException 190, a
 * field that a post doesn't have its error 100.
 */
final class InstagramService implements StubServer.Service {
  private final JsonObject account = AppBuilderService.data("instagram.json");
  private final String token = account.get("accessToken").getAsString();

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("GET") || !r.path.matches("/(v[0-9.]+/)?me/media/?")) return null;
    Map<String, String> params = r.params();
    if (!token.equals(params.get("access_token"))) return error(190, "OAuthException", "Invalid OAuth access token - Cannot parse access token");
    String limit = params.getOrDefault("limit", "");
    int max = limit.isEmpty() ? 25 : Integer.parseInt(limit);
    String[] fields = params.getOrDefault("fields", "id").split(",");
    List<JsonObject> media = new ArrayList<>();
    account.getAsJsonArray("media").forEach(m -> media.add(m.getAsJsonObject()));
    media.sort((a, b) -> b.get("timestamp").getAsString().compareTo(a.get("timestamp").getAsString()));
    JsonArray data = new JsonArray();
    for (JsonObject m : media.subList(0, Math.min(max, media.size()))) {
      JsonObject item = new JsonObject();
      item.add("id", m.get("id"));
      for (String f : fields) {
        JsonElement value = m.get(f.trim());
        if (value == null) return error(100, "IGApiException", "Tried accessing nonexisting field (" + f.trim() + ")");
        item.add(f.trim(), value);
      }
      data.add(item);
    }
    JsonObject answer = new JsonObject();
    answer.add("data", data);
    return StubServer.Reply.json(200, answer.toString());
  }

  private static StubServer.Reply error(int code, String type, String message) {
    JsonObject error = new JsonObject(), answer = new JsonObject();
    error.addProperty("message", message);
    error.addProperty("type", type);
    error.addProperty("code", code);
    answer.add("error", error);
    return StubServer.Reply.json(400, answer.toString());
  }
}
