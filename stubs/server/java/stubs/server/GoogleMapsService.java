package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Stand-in for Google's Geocoding and Place Details APIs (https://maps.googleapis.com/; not app code), for callers with
 * the key of app-details.json's integration.miscellaneous.googleAutoComplete (else status REQUEST_DENIED), over the
 * places of stubs/server/data/google-maps.json:
 * - GET maps/api/geocode/json?latlng=LAT,LNG: the address of that point, the nearest place within 50 km (else
 *   ZERO_RESULTS), as "results";
 * - GET maps/api/place/details/json?placeid=ID: that place as "result" (else NOT_FOUND).
 * As Google does, every answer is 200 with a "status"; a malformed request is INVALID_REQUEST.
 */
final class GoogleMapsService implements StubServer.Service {
  private static final double RADIUS_KM = 50;

  private final JsonArray places = AppBuilderService.data("google-maps.json").getAsJsonArray("places");
  private final JsonElement key = AppBuilderService.data("app-details.json").getAsJsonObject("settings")
      .getAsJsonObject("integration").getAsJsonObject("miscellaneous").getAsJsonObject("googleAutoComplete").get("key");

  @Override
  public StubServer.Reply serve(StubServer.Request r) {
    boolean geocode = r.path.equals("/maps/api/geocode/json"), details = r.path.equals("/maps/api/place/details/json");
    if (!r.method.equals("GET") || !geocode && !details) return null;
    Map<String, String> p = r.params();
    JsonObject answer = new JsonObject();
    if (key == null || !key.getAsString().equals(p.get("key"))) {
      answer.addProperty("error_message", "The provided API key is invalid.");
      return status(answer, "REQUEST_DENIED", geocode);
    }
    if (details) {
      for (JsonElement e : places) {
        if (e.getAsJsonObject().get("place_id").getAsString().equals(p.get("placeid"))) {
          answer.add("result", place(e.getAsJsonObject()));
          return status(answer, "OK", false);
        }
      }
      return status(answer, p.containsKey("placeid") ? "NOT_FOUND" : "INVALID_REQUEST", false);
    }
    double lat, lng;
    try {
      String[] point = p.getOrDefault("latlng", "").split(",");
      lat = Double.parseDouble(point[0].trim());
      lng = Double.parseDouble(point[1].trim());
    } catch (RuntimeException e) {
      answer.addProperty("error_message", "Invalid request. Invalid 'latlng' parameter.");
      return status(answer, "INVALID_REQUEST", true);
    }
    JsonObject nearest = null;
    double best = RADIUS_KM;
    for (JsonElement e : places) {
      JsonObject o = e.getAsJsonObject();
      double d = kilometres(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
      if (d <= best) {
        best = d;
        nearest = o;
      }
    }
    JsonArray results = new JsonArray();
    if (nearest != null) results.add(place(nearest));
    answer.add("results", results);
    return status(answer, nearest != null ? "OK" : "ZERO_RESULTS", false);
  }

  /** A place as Google answers it: its components, address, point (geometry.location), id and types. */
  private static JsonObject place(JsonObject o) {
    JsonObject place = new JsonObject();
    place.add("address_components", o.get("address_components"));
    place.add("formatted_address", o.get("formatted_address"));
    JsonObject location = new JsonObject();
    location.add("lat", o.get("lat"));
    location.add("lng", o.get("lng"));
    JsonObject geometry = new JsonObject();
    geometry.add("location", location);
    place.add("geometry", geometry);
    place.add("place_id", o.get("place_id"));
    place.add("types", o.get("types"));
    return place;
  }

  private static StubServer.Reply status(JsonObject answer, String status, boolean emptyResults) {
    if (emptyResults) answer.add("results", new JsonArray());
    answer.addProperty("status", status);
    return StubServer.Reply.json(200, answer.toString());
  }

  /** The great-circle distance between two points, in kilometres. */
  private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
    return 6371 * 2 * Math.asin(Math.sqrt(a));
  }
}
