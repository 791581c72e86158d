package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Test-only setter (not app code): makes the app-builder stand-in answer app-details with another Android app version
 * (appDomain.appVersion.android) than its data file, or as the data file has it again. The server that the surefire
 * listener started lives outside the Robolectric sandbox, so tests reach this class through the system class loader.
 */
public final class ServedAppVersion {
  private static final String HOST = "app-builder.example";
  /** The registered stand-in, which keeps the tokens it issued to the app. */
  private static StubServer.Service builder;

  private ServedAppVersion() {}

  /** From now on app-details names [android] as the app version; null: the data file's again. */
  public static synchronized void set(String android) throws ReflectiveOperationException {
    Field f = StubServer.class.getDeclaredField("SERVICES");
    f.setAccessible(true);
    @SuppressWarnings("unchecked")
    Map<String, StubServer.Service> services = (Map<String, StubServer.Service>) f.get(null);
    if (builder == null) builder = services.get(HOST);
    StubServer.Service served = builder;
    services.put(HOST, android == null ? served : r -> {
      StubServer.Reply reply = served.serve(r);
      if (reply == null || reply.code != 200 || !r.path.equals("/api/app-details")) return reply;
      JsonObject details = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
      details.getAsJsonObject("appDomain").getAsJsonObject("appVersion").addProperty("android", android);
      return StubServer.Reply.json(200, details.toString());
    });
  }
}
