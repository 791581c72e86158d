package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Stand-in for the LogBase delivery-slot app (https://slots-app.logbase.io/api/; not app code). GET slots?shop=SHOP
 * answers the shop's setup and its bookable slots, computed from stubs/server/data/logbase.json at the time asked:
 * for delivery and pickup, each day from firstDay to lastDay days after today (store time) that is one of its weekdays
 * and not closed, with its time slots (today's only those not begun yet); dates are written "EEE, d MMM yyyy", as the
 * app reads them. Another shop is 404.
 */
final class LogBaseService implements StubServer.Service {
  private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.ENGLISH);

  private final JsonObject settings = AppBuilderService.data("logbase.json");

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    if (!r.method.equals("GET") || !r.path.equals("/api/slots")) return null;
    if (!settings.get("shop").getAsString().equals(r.params().get("shop")))
      return StubServer.Reply.json(404, "{\"error\":\"Shop not found\"}");
    ZonedDateTime now = ZonedDateTime.now(ZoneId.of(settings.get("timeZone").getAsString()));
    JsonArray slots = new JsonArray();
    for (String type : new String[] {"delivery", "pickup"}) {
      JsonObject rule = settings.getAsJsonObject(type);
      for (int d = rule.get("firstDay").getAsInt(); d <= rule.get("lastDay").getAsInt(); d++) {
        LocalDate day = now.toLocalDate().plusDays(d);
        if (!rule.getAsJsonArray("weekdays").contains(new JsonPrimitive(day.getDayOfWeek().name()))
            || settings.getAsJsonArray("closed").contains(new JsonPrimitive(day.toString()))) continue;
        JsonArray times = new JsonArray();
        for (JsonElement t : rule.getAsJsonArray("timeSlots"))
          if (d > 0 || LocalTime.parse(t.getAsString().substring(0, 5)).isAfter(now.toLocalTime())) times.add(t);
        if (times.isEmpty()) continue;
        JsonObject slot = new JsonObject();
        slot.addProperty("date", DATE.format(day));
        slot.addProperty("type", type);
        slot.add("timeSlots", times);
        slots.add(slot);
      }
    }
    JsonObject answer = new JsonObject();
    answer.add("setup", settings.get("setup"));
    answer.add("slots", slots);
    return StubServer.Reply.json(200, answer.toString());
  }
}
