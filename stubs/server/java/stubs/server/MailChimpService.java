package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the MailChimp Marketing API 3.0 (https://DC.api.mailchimp.com/3.0/; not app code), for the account of
 * stubs/server/data/mailchimp.json. POST lists/LIST/members with Authorization "apikey KEY" (the key's data centre must
 * be the host's) adds {"email_address","status"} to that audience, kept in memory, and answers the member (its id is
 * the MD5 of the lower-case address, as MailChimp's); an address already on the list is 400 "Member Exists", a bad
 * address or status 400 "Invalid Resource", an unknown list 404, a wrong key 401 — MailChimp's problem documents.
 */
final class MailChimpService implements StubServer.Service {
  private static final Set<String> STATUSES = Set.of("subscribed", "unsubscribed", "cleaned", "pending", "transactional");

  private final JsonObject account = AppBuilderService.data("mailchimp.json");
  private final String apiKey = account.get("apiKey").getAsString();
  /** The members of each list, by the MD5 of their lower-case address. */
  private final Map<String, Map<String, JsonObject>> lists = new ConcurrentHashMap<>();

  MailChimpService() {
    for (JsonElement l : account.getAsJsonArray("lists")) lists.put(l.getAsJsonObject().get("id").getAsString(), new ConcurrentHashMap<>());
  }

  @Override
  public StubServer.Reply serve(StubServer.Request r) throws Exception {
    if (!r.method.equals("POST") || !r.path.matches("/3\\.0/lists/[^/]+/members/?")) return null;
    String dc = r.host.substring(0, r.host.indexOf('.'));
    if (!("apikey " + apiKey).equals(r.header("Authorization")) || !apiKey.endsWith("-" + dc))
      return problem(401, "API Key Invalid", "Your API key may be invalid, or you've attempted to access the wrong datacenter.");
    String listId = r.path.split("/")[3];
    Map<String, JsonObject> members = lists.get(listId);
    if (members == null) return problem(404, "Resource Not Found", "The requested resource could not be found.");
    JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject();
    String email = body.has("email_address") ? body.get("email_address").getAsString() : "";
    String status = body.has("status") ? body.get("status").getAsString() : "";
    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !STATUSES.contains(status))
      return problem(400, "Invalid Resource", "The resource submitted could not be validated.");
    String id = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
        .digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))));
    JsonObject member = new JsonObject();
    member.addProperty("id", id);
    member.addProperty("email_address", email);
    member.addProperty("status", status);
    member.addProperty("list_id", listId);
    member.addProperty("timestamp_signup", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    if (members.putIfAbsent(id, member) != null)
      return problem(400, "Member Exists", email + " is already a list member. Use PUT to insert or update list members.");
    return StubServer.Reply.json(200, member.toString());
  }

  private static StubServer.Reply problem(int status, String title, String detail) {
    JsonObject p = new JsonObject();
    p.addProperty("type", "https://mailchimp.com/developer/marketing/docs/errors/");
    p.addProperty("title", title);
    p.addProperty("status", status);
    p.addProperty("detail", detail);
    return new StubServer.Reply(status, "application/problem+json; charset=utf-8", p.toString().getBytes(StandardCharsets.UTF_8));
  }
}
