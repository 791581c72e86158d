package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Klaviyo's Lists API v2 (https://a.klaviyo.com/api/v2/; not app code), for the account of
 * stubs/server/data/klaviyo.json. POST list/LIST/subscribe {"api_key", "profiles": [{"email"}]} subscribes each
 * profile to that list (single opt-in), kept in memory, and answers the profiles that it subscribed, each with its
 * id; an address already on the list is left as it is and not listed again (a repeat answers []). A wrong key is
 * 403, an unknown list 404, a profile without a valid e-mail address 400, each with Klaviyo's {"detail"}.
 */
final class KlaviyoService implements StubServer.Service {
  private final JsonObject account = AppBuilderService.data("klaviyo.json");
  private final String apiKey = account.get("apiKey").getAsString();
  /** The profiles of each list, by lower-case address. */
  private final Map<String, Map<String, JsonObject>> lists = new ConcurrentHashMap<>();
  private final AtomicLong next = new AtomicLong(1);

  KlaviyoService() {
    for (JsonElement l : account.getAsJsonArray("lists")) lists.put(l.getAsJsonObject().get("id").getAsString(), new ConcurrentHashMap<>());
  }

  @Override
  public synchronized StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("POST") || !r.path.matches("/api/v2/list/[^/]+/subscribe/?")) return null;
    JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject();
    if (!body.has("api_key") || !apiKey.equals(body.get("api_key").getAsString())) return detail(403, "The API key specified is invalid.");
    Map<String, JsonObject> profiles = lists.get(r.path.split("/")[4]);
    if (profiles == null) return detail(404, "List not found.");
    JsonArray given = body.has("profiles") ? body.getAsJsonArray("profiles") : new JsonArray();
    for (JsonElement p : given) {
      JsonElement email = p.getAsJsonObject().get("email");
      if (email == null || !email.getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
        return detail(400, "Each profile needs a valid email.");
    }
    JsonArray subscribed = new JsonArray();
    for (JsonElement p : given) {
      String email = p.getAsJsonObject().get("email").getAsString();
      if (profiles.containsKey(email.toLowerCase(Locale.ROOT))) continue;
      JsonObject profile = new JsonObject();
      profile.addProperty("id", String.format("01KLAV%020d", next.getAndIncrement()));
      profile.addProperty("email", email);
      profiles.put(email.toLowerCase(Locale.ROOT), profile);
      subscribed.add(profile);
    }
    return StubServer.Reply.json(200, subscribed.toString());
  }

  private static StubServer.Reply detail(int status, String detail) {
    JsonObject o = new JsonObject();
    o.addProperty("detail", detail);
    return StubServer.Reply.json(status, o.toString());
  }
}
