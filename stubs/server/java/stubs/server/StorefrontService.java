package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Shopify Storefront GraphQL API of the store (POST https://examplestore.myshopify.com/api/VERSION/
 * graphql.json; not app code). The body is the GraphQL text (application/graphql) or JSON {"query","variables"}; the
 * X-Shopify-Storefront-Access-Token header must carry the store's token (else 401). It parses the document (operations,
 * nested selections, aliases, arguments of every kind, variables, inline fragments and named fragments) and answers
 * {"data": ...} with exactly the selected fields, from stubs/server/data/storefront.json:
 * - a field selects the same-named key of the current object; a field that the object lacks is a GraphQL error
 *   (undefinedField, no data, as Shopify answers a document that does not validate);
 * - an array selected with edges/pageInfo is a connection (query filter, sortKey, reverse, after/before, first/last,
 *   cursors); other arrays are lists (first/last);
 * - root fields: shop, collections, products, collection(ByHandle), product(ByHandle), node(s), customer,
 *   productRecommendations;
 * - mutations keep their state in memory: customers and their access tokens, addresses, checkouts (prices computed
 *   from variant prices, discount codes, shipping rates, tax and gift cards) and the orders of free checkouts.
 * A checkout's webUrl (GET /checkouts/TOKEN) is its web checkout page: fetching it stands for the shopper paying what
 * is due there, which completes the checkout into an order once, and answers a small HTML page. Of the online store it
 * also serves its pages (GET /pages/HANDLE, storefront.json's pages) and the Recharge customer portal (RechargeService's).
 * Ids are global ids, written Base64 as the Storefront API did (and as the app decodes them); both forms are read.
 * Of the admin REST API on the same host it answers GET admin/api/VERSION/variants/N.json (the variant's stock),
 * countries.json, a customer's orders/N.json and orders/N/cancel.json, the store's pages/N.json and
 * blogs/N/articles(/M).json, and the metafields.json of customers, products and variants (RechargeService's), with the
 * store's admin token in X-Shopify-Access-Token; the store's draft orders (admin draft_orders/N.json and their invoice
 * pages) are DraftOrders'.
 */
final class StorefrontService implements StubServer.Service {
  private static final String GID = "gid://shopify/";
  private static final String[] ADDRESS = {"firstName", "lastName", "company", "address1", "address2", "city",
      "province", "provinceCode", "country", "countryCodeV2", "zip", "phone"};

  private final JsonObject store = AppBuilderService.data("storefront.json");
  private final String accessToken = store.remove("storefrontAccessToken").getAsString();
  private final String adminToken = store.remove("adminAccessToken").getAsString();
  private final JsonObject shop = store.getAsJsonObject("shop");
  private final JsonObject root = new JsonObject();
  /** Every object with an id, by its global id. */
  private final Map<String, JsonObject> nodes = new HashMap<>();
  private final Map<String, String> passwords = new HashMap<>(), tokens = new HashMap<>();
  private final AtomicLong next = new AtomicLong(20001);

  StorefrontService() {
    index(store);
    JsonArray collections = store.getAsJsonArray("collections"), products = store.getAsJsonArray("products");
    for (JsonElement c : collections) c.getAsJsonObject().add("products", new JsonArray());
    for (JsonElement e : products) {
      JsonObject p = e.getAsJsonObject();
      JsonArray in = new JsonArray(), media = new JsonArray();
      for (JsonElement h : p.getAsJsonArray("collections")) {
        JsonObject c = find(collections, "handle", h.getAsString());
        c.getAsJsonArray("products").add(p);
        in.add(c);
      }
      p.add("collections", in);
      p.addProperty("description", p.get("descriptionHtml").getAsString().replaceAll("<[^>]*>", ""));
      p.addProperty("onlineStoreUrl", shop.getAsJsonObject("primaryDomain").get("url").getAsString() + "/products/"
          + p.get("handle").getAsString());
      boolean available = false;
      for (JsonElement v : p.getAsJsonArray("variants")) {
        JsonObject variant = v.getAsJsonObject();
        variant.add("product", p);
        variant.add("priceV2", money(variant.get("price")));
        variant.add("compareAtPriceV2", money(variant.get("compareAtPrice")));
        available |= variant.get("availableForSale").getAsBoolean();
      }
      p.addProperty("availableForSale", available);
      // the product's videos and external videos (its "media" in storefront.json) come first, then its images
      if (p.has("media")) media.addAll(p.getAsJsonArray("media"));
      for (JsonElement i : p.getAsJsonArray("images")) {
        JsonObject m = new JsonObject();
        m.addProperty("__typename", "MediaImage");
        m.addProperty("id", encode(gid(i.getAsJsonObject().get("id").getAsString()).replace("ProductImage", "MediaImage")));
        m.addProperty("mediaContentType", "IMAGE");
        m.add("image", i);
        media.add(m);
      }
      p.add("media", media);
    }
    shop.addProperty("__typename", "Shop");
    root.addProperty("__typename", "QueryRoot");
    shop.add("collections", collections);
    shop.add("products", products);
    root.add("shop", shop);
    root.add("collections", collections);
    root.add("products", products);
    for (JsonElement e : store.getAsJsonArray("customers")) {
      JsonObject c = e.getAsJsonObject();
      passwords.put(gid(c), c.remove("password").getAsString());
      for (JsonElement address : c.getAsJsonArray("addresses")) address(address.getAsJsonObject(), new JsonObject());
      c.add("defaultAddress", node(c.get("defaultAddress")));
      c.addProperty("displayName", displayName(c));
      for (JsonElement o : c.getAsJsonArray("orders")) {
        JsonObject order = o.getAsJsonObject();
        order.add("shippingAddress", node(order.get("shippingAddress")).deepCopy());
        for (JsonElement l : order.getAsJsonArray("lineItems")) l.getAsJsonObject().add("variant", node(l.getAsJsonObject().get("variant")));
      }
    }
  }

  @Override
  public synchronized StubServer.Reply serve(StubServer.Request r) {
    if (r.path.matches(ADMIN_ACCOUNT)) return adminAccount(r);
    Matcher content = ADMIN_CONTENT.matcher(r.path);
    if (r.method.equals("GET") && content.matches()) return adminContent(r, content);
    if (r.path.matches(DraftOrders.PATHS)) return DraftOrders.serve(r);
    Matcher variant = ADMIN_VARIANT.matcher(r.path);
    if (r.method.equals("GET") && variant.matches()) return adminVariant(r, variant.group(1));
    Matcher page = CHECKOUT_PAGE.matcher(r.path);
    if (r.method.equals("GET") && page.matches()) return checkoutPage(page.group(1));
    if (r.method.equals("GET") && r.path.matches(COLLECTION_VIEW)) return collectionView(r);
    if (r.method.equals("GET") && r.path.startsWith("/pages/")) return storePage(r.path.substring("/pages/".length()));
    if (r.method.equals("GET") && r.path.startsWith("/tools/recurring/"))
      return ((RechargeService) StubServer.service("api.rechargeapps.com")).portal(r.path);
    Matcher metafields = ADMIN_METAFIELDS.matcher(r.path);
    if (r.method.equals("GET") && metafields.matches()) return adminMetafields(r, metafields);
    // Whatever API version the path names is ignored: every version gets the same schema and the
    // same answers, which Shopify's Storefront API does not give across its versions.
    if (!r.method.equals("POST") || !r.path.matches("/api/[^/]+/graphql(\\.json)?")) return null;
    if (!accessToken.equals(r.header("X-Shopify-Storefront-Access-Token")))
      return StubServer.Reply.json(401, "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
    String text = r.text(), type = String.valueOf(r.header("Content-Type"));
    JsonObject variables = new JsonObject();
    String operation = null;
    if (type.contains("json")) {
      JsonObject body = JsonParser.parseString(text).getAsJsonObject();
      text = body.get("query").getAsString();
      if (body.has("variables") && body.get("variables").isJsonObject()) variables = body.getAsJsonObject("variables");
      if (body.has("operationName") && !body.get("operationName").isJsonNull()) operation = body.get("operationName").getAsString();
    }
    JsonArray errors = new JsonArray();
    JsonObject answer = new JsonObject();
    try {
      Parser parser = new Parser(text, variables);
      Field op = parser.document(operation);
      Execution x = new Execution(parser, errors);
      JsonObject data = new JsonObject();
      List<Object> path = List.of(op.name);
      for (Map.Entry<String, List<Field>> e : x.collect(root, op.selections).entrySet()) {
        Field f = merge(e.getValue());
        data.add(e.getKey(), op.name.equals("mutation") ? x.value(mutate(f, x), f, add(path, f.key()))
            : x.resolve(root, f, add(path, f.key())));
      }
      if (errors.isEmpty()) answer.add("data", data);
    } catch (IllegalArgumentException e) {
      errors.add(error(e.getMessage(), null, null, null));
    }
    if (!errors.isEmpty()) answer.add("errors", errors);
    return StubServer.Reply.json(200, answer.toString());
  }

  private static final Pattern ADMIN_VARIANT = Pattern.compile("/admin/api/[^/]+/variants/(\\d+)\\.json");

  /** The admin REST API's variant (its stock), which the app reads before it adds to the cart. */
  private StubServer.Reply adminVariant(StubServer.Request r, String number) {
    if (!adminToken.equals(r.header("X-Shopify-Access-Token")))
      return StubServer.Reply.json(401, "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
    JsonObject v = nodes.get(GID + "ProductVariant/" + number);
    if (v == null) return StubServer.Reply.json(404, "{\"errors\":\"Not Found\"}");
    JsonObject out = new JsonObject(), answer = new JsonObject();
    out.addProperty("id", Long.parseLong(number));
    out.addProperty("product_id", Long.parseLong(gid(v.getAsJsonObject("product")).replaceAll(".*/", "")));
    for (String[] k : new String[][] {{"title", "title"}, {"price", "price"}, {"sku", "sku"}, {"compare_at_price", "compareAtPrice"},
        {"inventory_quantity", "quantityAvailable"}}) out.add(k[0], v.get(k[1]));
    // The policy is the store-wide inventoryPolicy of storefront.json and inventory_management is
    // fixed to shopify, whereas the admin API gives each variant its own values.
    out.add("inventory_policy", store.get("inventoryPolicy"));
    out.addProperty("inventory_management", "shopify");
    answer.add("variant", out);
    return StubServer.Reply.json(200, answer.toString());
  }

  private static final Pattern ADMIN_CONTENT =
      Pattern.compile("/admin/api/[^/]+/(?:pages/(\\d+)|blogs/(\\d+)/articles(?:/(\\d+))?)\\.json");

  /** The admin REST API's store page by id, a blog's articles, and one article of a blog (each with its blog_id). */
  private StubServer.Reply adminContent(StubServer.Request r, Matcher m) {
    if (!adminToken.equals(r.header("X-Shopify-Access-Token")))
      return StubServer.Reply.json(401, "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
    JsonObject found = m.group(1) != null ? find(store.getAsJsonArray("pages"), "id", m.group(1))
        : find(store.getAsJsonArray("blogs"), "id", m.group(2));
    JsonObject answer = new JsonObject();
    if (found != null && m.group(1) != null) answer.add("page", found);
    if (found != null && m.group(2) != null) {
      JsonArray articles = new JsonArray();
      for (JsonElement e : found.getAsJsonArray("articles")) {
        JsonObject article = e.getAsJsonObject().deepCopy();
        article.add("blog_id", found.get("id"));
        if (m.group(3) == null) articles.add(article);
        else if (article.get("id").getAsString().equals(m.group(3))) answer.add("article", article);
      }
      if (m.group(3) == null) answer.add("articles", articles);
    }
    return answer.size() == 0 ? StubServer.Reply.json(404, "{\"errors\":\"Not Found\"}") : StubServer.Reply.json(200, answer.toString());
  }

  private static final Pattern ADMIN_METAFIELDS =
      Pattern.compile("/admin/api/[^/]+/(customers|products)/(\\d+)(/variants/(\\d+))?/metafields\\.json");

  /** The admin REST API's metafields of a customer, product or variant: those the Recharge app keeps on it. */
  private StubServer.Reply adminMetafields(StubServer.Request r, Matcher m) {
    if (!adminToken.equals(r.header("X-Shopify-Access-Token")))
      return StubServer.Reply.json(401, "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
    boolean customer = m.group(1).equals("customers"), variant = m.group(4) != null;
    String number = variant ? m.group(4) : m.group(2);
    JsonObject owner = nodes.get(GID + (customer ? "Customer/" : variant ? "ProductVariant/" : "Product/") + number);
    if (owner == null || variant && !gid(owner.getAsJsonObject("product")).equals(GID + "Product/" + m.group(2)))
      return StubServer.Reply.json(404, "{\"errors\":\"Not Found\"}");
    JsonObject answer = new JsonObject();
    answer.add("metafields", ((RechargeService) StubServer.service("api.rechargeapps.com"))
        .metafields(customer ? "customer" : variant ? "variant" : "product", Long.parseLong(number)));
    return StubServer.Reply.json(200, answer.toString());
  }

  private static final String ADMIN_ACCOUNT = "/admin/api/[^/]+/(countries|orders/\\d+(/cancel)?)\\.json";

  /**
   * The admin REST API's countries (the store's shipping countries and their provinces, for the address form), and a
   * customer's order by its number (GET), which POST .../cancel.json cancels once (a 422 after that).
   */
  private StubServer.Reply adminAccount(StubServer.Request r) {
    if (!adminToken.equals(r.header("X-Shopify-Access-Token")))
      return StubServer.Reply.json(401, "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
    JsonObject answer = new JsonObject();
    if (r.path.endsWith("/countries.json")) {
      if (!r.method.equals("GET")) return null;
      answer.add("countries", store.get("countries"));
      return StubServer.Reply.json(200, answer.toString());
    }
    String number = r.path.replaceAll(".*/orders/(\\d+).*", "$1");
    JsonObject order = null;
    for (JsonElement c : store.getAsJsonArray("customers"))
      for (JsonElement o : c.getAsJsonObject().getAsJsonArray("orders"))
        if (gid(o.getAsJsonObject()).matches(GID + "Order/" + number + "(\\?.*)?")) order = o.getAsJsonObject();
    if (order == null) return StubServer.Reply.json(404, "{\"errors\":\"Not Found\"}");
    boolean cancel = r.path.endsWith("/cancel.json");
    if (!r.method.equals(cancel ? "POST" : "GET")) return null;
    if (cancel && order.has("cancelledAt")) return StubServer.Reply.json(422, "{\"errors\":\"Order has already been cancelled\"}");
    if (cancel) order.addProperty("cancelledAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    JsonObject out = new JsonObject();
    out.addProperty("id", Long.parseLong(number));
    out.add("order_number", order.get("orderNumber"));
    out.add("email", order.get("email"));
    // financial_status, fulfillment_status and total_discounts are fixed here, so every order
    // reads paid, unfulfilled and undiscounted even when its checkout had a discount code; the
    // admin API reports each order's own state.
    out.addProperty("financial_status", "paid");
    out.add("fulfillment_status", JsonNull.INSTANCE);
    out.add("cancelled_at", order.has("cancelledAt") ? order.get("cancelledAt") : JsonNull.INSTANCE);
    out.add("order_status_url", order.get("customerUrl"));
    out.add("total_line_items_price", order.get("subtotalPrice"));
    out.addProperty("total_discounts", "0.00");
    out.add("total_tax", order.get("totalTax"));
    out.add("total_price", order.get("totalPrice"));
    answer.add("order", out);
    if (cancel) answer.addProperty("notice", "Order has been canceled");
    return StubServer.Reply.json(200, answer.toString());
  }

  // ---- the document -------------------------------------------------------------------------------------------

  /** A field of a selection set, or a fragment (name null: inline with type condition on, or spread of a named one). */
  static final class Field {
    String alias, name, on, spread;
    int at;
    final Map<String, JsonElement> args = new LinkedHashMap<>();
    final List<Field> selections = new ArrayList<>();

    String key() { return alias != null ? alias : name; }
  }

  /** Recursive-descent parser of a GraphQL document; values become JSON (enums as strings). */
  static final class Parser {
    private final String s;
    private final JsonObject variables;
    private final Map<String, Field> fragments = new HashMap<>();
    private int i;

    Parser(String s, JsonObject variables) { this.s = s; this.variables = variables; }

    /** The operation named [wanted] (or the first); its name is "query" or "mutation". */
    Field document(String wanted) {
      Field chosen = null;
      while (skip() < s.length()) {
        Field op = new Field();
        op.name = "query";
        if (peek() != '{') {
          String word = name();
          if (word.equals("fragment")) {
            Field f = new Field();
            f.name = name();
            expectWord("on");
            f.on = name();
            selections(f);
            fragments.put(f.name, f);
            continue;
          }
          if (!word.equals("query") && !word.equals("mutation")) throw fail("unexpected " + word);
          op.name = word;
          if (Character.isLetter(peek()) || peek() == '_') op.alias = name();
          // Variable definitions are skipped unread, so a default such as $first: Int = 10 is
          // never applied: a variable the request leaves out reads as null, where GraphQL would
          // use the default.
          if (peek() == '(') skipBalanced('(', ')');
        }
        selections(op);
        // With several operations and no operationName the first one runs; GraphQL instead rejects
        // such a request as ambiguous.
        if (chosen == null && (wanted == null || wanted.equals(op.alias))) chosen = op;
      }
      if (chosen == null) throw new IllegalArgumentException("No operation named \"" + wanted + "\"");
      return chosen;
    }

    private void selections(Field parent) {
      expect('{');
      while (skip() < s.length() && peek() != '}') {
        Field f = new Field();
        f.at = i;
        if (s.startsWith("...", i)) {
          i += 3;
          skip();
          if (s.startsWith("on", i) && !Character.isLetterOrDigit(s.charAt(i + 2))) {
            name();
            f.on = name();
          } else if (peek() != '{') f.spread = name();
          if (f.spread == null) selections(f);
        } else {
          f.name = name();
          if (peek() == ':') {
            i++;
            f.alias = f.name;
            f.name = name();
          }
          if (peek() == '(') {
            i++;
            while (peek() != ')') {
              String arg = name();
              expect(':');
              // Argument names are not checked against any schema, so an unknown or misspelt
              // argument is kept silently, where Shopify answers with a validation error.
              f.args.put(arg, value());
            }
            i++;
          }
          // Directives such as @include or @skip are not parsed: the '@' then fails with expected
          // a name, whereas GraphQL applies them.
          if (peek() == '{') selections(f);
        }
        parent.selections.add(f);
      }
      expect('}');
    }

    private JsonElement value() {
      char c = peek();
      if (c == '$') {
        i++;
        JsonElement v = variables.get(name());
        return v == null ? JsonNull.INSTANCE : v;
      }
      // Block strings in triple quotes are not read as such: the first two quotes give an empty
      // string, and as an argument value the third quote then ends in a parse error, unlike
      // GraphQL.
      if (c == '"') return new JsonPrimitive(string());
      if (c == '[') {
        i++;
        JsonArray a = new JsonArray();
        while (peek() != ']') a.add(value());
        i++;
        return a;
      }
      if (c == '{') {
        i++;
        JsonObject o = new JsonObject();
        while (peek() != '}') {
          String k = name();
          expect(':');
          o.add(k, value());
        }
        i++;
        return o;
      }
      if (c == '-' || Character.isDigit(c)) {
        int start = i;
        while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
        return new JsonPrimitive(new BigDecimal(s.substring(start, i)));
      }
      String word = name();
      return word.equals("true") || word.equals("false") ? new JsonPrimitive(Boolean.parseBoolean(word))
          : word.equals("null") ? JsonNull.INSTANCE : new JsonPrimitive(word);
    }

    private String string() {
      StringBuilder b = new StringBuilder();
      i++;
      while (i < s.length() && s.charAt(i) != '"') {
        char c = s.charAt(i++);
        if (c != '\\') { b.append(c); continue; }
        char e = s.charAt(i++);
        switch (e) {
          case 'n': b.append('\n'); break;
          case 't': b.append('\t'); break;
          case 'r': b.append('\r'); break;
          case 'b': b.append('\b'); break;
          case 'f': b.append('\f'); break;
          case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
          default: b.append(e);
        }
      }
      if (i >= s.length()) throw fail("unterminated string");
      i++;
      return b.toString();
    }

    private String name() {
      skip();
      int start = i;
      while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
      if (start == i) throw fail("expected a name");
      return s.substring(start, i);
    }

    private void skipBalanced(char open, char close) {
      int depth = 0;
      do {
        char c = s.charAt(i);
        if (c == '"') { string(); continue; }
        depth += c == open ? 1 : c == close ? -1 : 0;
        i++;
      } while (depth > 0);
    }

    private void expectWord(String w) { if (!name().equals(w)) throw fail("expected " + w); }

    private void expect(char c) {
      if (peek() != c) throw fail("expected " + c);
      i++;
    }

    private char peek() { return skip() < s.length() ? s.charAt(i) : '\0'; }

    /** Skips white space, commas and comments; the new position. */
    private int skip() {
      while (i < s.length()) {
        char c = s.charAt(i);
        if (c == '#') while (i < s.length() && s.charAt(i) != '\n') i++;
        else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') i++;
        else break;
      }
      return i;
    }

    private IllegalArgumentException fail(String why) {
      int[] lc = lineColumn(s, i);
      return new IllegalArgumentException("Parse error on " + (i < s.length() ? "\"" + s.charAt(i) + "\"" : "end of input")
          + " (" + why + ") at [" + lc[0] + ", " + lc[1] + "]");
    }
  }

  static int[] lineColumn(String s, int at) {
    int line = 1, column = 1;
    for (int k = 0; k < at && k < s.length(); k++) {
      if (s.charAt(k) == '\n') { line++; column = 1; } else column++;
    }
    return new int[] {line, column};
  }

  // ---- execution ----------------------------------------------------------------------------------------------

  /** Selects fields from the store's objects; undefined fields go to [errors]. */
  final class Execution {
    private final Parser parser;
    private final JsonArray errors;

    Execution(Parser parser, JsonArray errors) { this.parser = parser; this.errors = errors; }

    /** The fields of [selections] that apply to [o], by response key in order (fragments of its type flattened). */
    Map<String, List<Field>> collect(JsonObject o, List<Field> selections) {
      Map<String, List<Field>> out = new LinkedHashMap<>();
      for (Field f : selections) {
        if (f.name != null) { out.computeIfAbsent(f.key(), k -> new ArrayList<>()).add(f); continue; }
        Field fragment = f.spread != null ? parser.fragments.get(f.spread) : f;
        if (fragment == null) { undefined("Fragment " + f.spread + " was used, but not defined", f, List.of()); continue; }
        // Only the object's exact type and Node satisfy a type condition; a fragment on another
        // interface or union that the type belongs to is dropped silently, though GraphQL would
        // apply it.
        if (fragment.on == null || fragment.on.equals(typeOf(o)) || fragment.on.equals("Node"))
          collect(o, fragment.selections).forEach((k, v) -> out.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
      }
      return out;
    }

    JsonElement resolve(JsonObject o, Field f, List<Object> path) {
      if (f.name.equals("__typename")) return new JsonPrimitive(typeOf(o));
      JsonElement v = o == root || o == shop ? lookup(f) : null;
      if (v == null && !o.has(f.name)) {
        undefined("Field '" + f.name + "' doesn't exist on type '" + typeOf(o) + "'", f, path);
        return JsonNull.INSTANCE;
      }
      // Any key the JSON object holds answers, including keys the Shopify schema lacks, and
      // arguments on ordinary fields (image transforms, metafield keys and the like) are ignored.
      return value(v != null ? v : o.get(f.name), f, path);
    }

    JsonElement value(JsonElement v, Field f, List<Object> path) {
      if (v == null || v.isJsonNull()) return JsonNull.INSTANCE;
      if (v.isJsonArray()) {
        boolean connection = f.selections.stream().anyMatch(s -> "edges".equals(s.name) || "pageInfo".equals(s.name) || "nodes".equals(s.name));
        if (connection) return object(connection(v.getAsJsonArray(), f.args), f, path);
        JsonArray out = new JsonArray();
        List<JsonElement> list = slice(v.getAsJsonArray(), f.args);
        for (int k = 0; k < list.size(); k++) out.add(value(list.get(k), f, add(path, k)));
        return out;
      }
      if (v.isJsonObject()) {
        if (!f.selections.isEmpty()) return object(v.getAsJsonObject(), f, path);
        undefined("Field must have selections (field '" + f.name + "' returns " + typeOf(v.getAsJsonObject()) + " but has no selections)", f, path);
        return JsonNull.INSTANCE;
      }
      if (!f.selections.isEmpty()) undefined("Selections can't be made on scalars (field '" + f.name + "')", f, path);
      return v;
    }

    private JsonObject object(JsonObject o, Field f, List<Object> path) {
      JsonObject out = new JsonObject();
      for (Map.Entry<String, List<Field>> e : collect(o, f.selections).entrySet())
        out.add(e.getKey(), resolve(o, merge(e.getValue()), add(path, e.getKey())));
      return out;
    }

    private void undefined(String message, Field f, List<Object> path) {
      int[] lc = lineColumn(parser.s, f.at);
      JsonObject at = new JsonObject();
      at.addProperty("line", lc[0]);
      at.addProperty("column", lc[1]);
      JsonArray p = new JsonArray();
      path.forEach(x -> p.add(String.valueOf(x)));
      errors.add(error(message, at, p, "undefinedField"));
    }
  }

  /** The fields that the root (and, as the older API had them, the shop) answer from arguments; null for others. */
  private JsonElement lookup(Field f) {
    JsonArray collections = store.getAsJsonArray("collections"), products = store.getAsJsonArray("products");
    switch (f.name) {
      case "collectionByHandle": case "collection":
        return f.args.containsKey("handle") ? find(collections, "handle", str(f.args, "handle")) : node(f.args.get("id"));
      case "productByHandle": case "product":
        return f.args.containsKey("handle") ? find(products, "handle", str(f.args, "handle")) : node(f.args.get("id"));
      case "node":
        return node(f.args.get("id"));
      case "nodes": {
        JsonArray out = new JsonArray();
        for (JsonElement id : f.args.get("ids").getAsJsonArray()) out.add(node(id));
        return out;
      }
      case "customer":
        return customer(str(f.args, "customerAccessToken"));
      case "productRecommendations": {
        JsonElement p = node(f.args.get("productId"));
        if (p.isJsonNull()) return JsonNull.INSTANCE;
        JsonArray out = new JsonArray();
        for (JsonElement c : p.getAsJsonObject().getAsJsonArray("collections"))
          for (JsonElement other : c.getAsJsonObject().getAsJsonArray("products")) if (other != p && !has(out, other)) out.add(other);
        return out;
      }
      default:
        return null;
    }
  }

  /** The online store's page of that handle (storefront.json's pages): its title and body; an unknown handle is 404. */
  private StubServer.Reply storePage(String handle) {
    JsonObject page = find(store.getAsJsonArray("pages"), "handle", handle);
    String html = page == null ? "<h1>Page not found</h1>"
        : "<h1>" + page.get("title").getAsString() + "</h1>" + page.get("body_html").getAsString();
    // The page is bare HTML with only the title and body, not rendered through the store's theme
    // as Shopify's online store renders it.
    return new StubServer.Reply(page == null ? 404 : 200, "text/html; charset=utf-8", ("<!doctype html><html><head><title>"
        + shop.get("name").getAsString() + "</title></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
  }

  private static final String COLLECTION_VIEW = "/collections/[^/]+";

  /**
   * The online store's collection page in the theme's JSON view (?view=filter; other views are HTML, not served):
   * {"products": [{"product", "options_with_values"}]} as Liquid's json filter writes them (plain ids, prices in
   * cents, weights in grams) for the products that carry every tag of ?constraint (handles joined by "+"), sorted by
   * ?sort_by, 12 a page (?page from 1); an unknown collection is 404.
   */
  private StubServer.Reply collectionView(StubServer.Request r) {
    Map<String, String> q = r.params();
    JsonObject c = find(store.getAsJsonArray("collections"), "handle", r.path.substring("/collections/".length()));
    if (c == null || !"filter".equals(q.get("view"))) return null;
    String sort = q.getOrDefault("sort_by", "manual");
    List<JsonElement> list = new ArrayList<>();
    for (JsonElement e : c.getAsJsonArray("products")) {
      List<String> tags = new ArrayList<>();
      for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tags")) tags.add(handleize(t.getAsString()));
      boolean all = true;
      for (String t : q.getOrDefault("constraint", "").split("[+ ]")) all &= t.isBlank() || tags.contains(handleize(t));
      if (all) list.add(e);
    }
    Comparator<JsonElement> order = comparator(sort.replaceAll("-(a|de)scending$", "").toUpperCase(Locale.ROOT));
    if (order != null) list.sort(sort.endsWith("-descending") ? order.reversed() : order);
    int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
    JsonArray products = new JsonArray();
    for (JsonElement e : list.subList(Math.min(list.size(), (page - 1) * 12), Math.min(list.size(), page * 12))) {
      JsonObject p = e.getAsJsonObject(), out = new JsonObject(), item = new JsonObject();
      JsonArray variants = new JsonArray(), media = new JsonArray(), options = new JsonArray();
      out.add("id", plainId(p));
      for (String k : new String[] {"title", "handle", "vendor", "tags"}) out.add(k, p.get(k));
      for (JsonElement v : p.getAsJsonArray("variants")) {
        JsonObject variant = v.getAsJsonObject(), o = new JsonObject();
        o.add("id", plainId(variant));
        o.add("title", variant.get("title"));
        o.add("price", cents(variant.get("price")));
        o.add("compare_at_price", cents(variant.get("compareAtPrice")));
        o.add("available", variant.get("availableForSale"));
        o.addProperty("weight", Math.round(variant.get("weight").getAsDouble() * GRAMS.getOrDefault(str(variant, "weightUnit"), 1.0)));
        variants.add(o);
      }
      for (JsonElement i : p.getAsJsonArray("images")) {
        JsonObject m = new JsonObject();
        m.add("id", plainId(i.getAsJsonObject()));
        m.addProperty("media_type", "image");
        m.add("src", i.getAsJsonObject().get("originalSrc"));
        media.add(m);
      }
      for (JsonElement o : p.getAsJsonArray("options")) {
        JsonObject option = new JsonObject();
        option.add("name", o.getAsJsonObject().get("name"));
        option.add("values", o.getAsJsonObject().get("values"));
        options.add(option);
      }
      out.add("price", variants.get(0).getAsJsonObject().get("price"));
      out.add("variants", variants);
      out.add("media", media);
      item.add("product", out);
      item.add("options_with_values", options);
      products.add(item);
    }
    JsonObject answer = new JsonObject();
    answer.add("products", products);
    return StubServer.Reply.json(200, answer.toString());
  }

  private static final Map<String, Double> GRAMS = Map.of("GRAMS", 1.0, "KILOGRAMS", 1000.0, "OUNCES", 28.3495, "POUNDS", 453.592);

  /** A tag or name as Shopify's handle filter writes it: lower case, runs of other characters as one "-". */
  private static String handleize(String text) {
    return text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "-").replaceAll("^-|-$", "");
  }

  private static JsonElement plainId(JsonObject o) { return new JsonPrimitive(Long.parseLong(gid(o).replaceAll(".*/", ""))); }

  private static JsonElement cents(JsonElement amount) {
    return amount == null || amount.isJsonNull() ? JsonNull.INSTANCE : new JsonPrimitive(new BigDecimal(amount.getAsString()).movePointRight(2).intValue());
  }

  /** The edges and page info of [all] as the arguments ask: filtered by query, sorted, then cut by cursor and count. */
  private JsonObject connection(JsonArray all, Map<String, JsonElement> args) {
    List<JsonElement> list = new ArrayList<>();
    for (JsonElement e : all) if (matches(e, str(args, "query"))) list.add(e);
    Comparator<JsonElement> order = comparator(str(args, "sortKey"));
    if (order != null) list.sort(order);
    if (args.containsKey("reverse") && args.get("reverse").getAsBoolean()) Collections.reverse(list);
    List<String> cursors = new ArrayList<>();
    for (int k = 0; k < list.size(); k++) {
      JsonElement id = list.get(k).isJsonObject() ? list.get(k).getAsJsonObject().get("id") : null;
      cursors.add(encode("cursor:" + (id != null ? id.getAsString() : k)));
    }
    int from = args.containsKey("after") ? cursors.indexOf(str(args, "after")) + 1 : 0;
    int to = args.containsKey("before") && cursors.contains(str(args, "before")) ? cursors.indexOf(str(args, "before")) : list.size();
    // Without first or last a connection returns every item left after the cursors, and counts are
    // not capped; Shopify rejects a connection with neither argument, or one asking for more than
    // 250.
    if (args.containsKey("first")) to = Math.min(to, from + args.get("first").getAsInt());
    if (args.containsKey("last")) from = Math.max(from, to - args.get("last").getAsInt());
    JsonArray edges = new JsonArray(), nodes = new JsonArray();
    for (int k = from; k < to; k++) {
      JsonObject edge = new JsonObject();
      edge.addProperty("cursor", cursors.get(k));
      edge.add("node", list.get(k));
      edges.add(edge);
      nodes.add(list.get(k));
    }
    JsonObject page = new JsonObject(), c = new JsonObject();
    page.addProperty("hasNextPage", to < list.size());
    page.addProperty("hasPreviousPage", from > 0);
    page.addProperty("startCursor", from < to ? cursors.get(from) : null);
    page.addProperty("endCursor", from < to ? cursors.get(to - 1) : null);
    c.add("edges", edges);
    c.add("nodes", nodes);
    c.add("pageInfo", page);
    return c;
  }

  private static List<JsonElement> slice(JsonArray a, Map<String, JsonElement> args) {
    List<JsonElement> list = new ArrayList<>();
    a.forEach(list::add);
    if (args.containsKey("first")) list = list.subList(0, Math.min(list.size(), args.get("first").getAsInt()));
    if (args.containsKey("last")) list = list.subList(Math.max(0, list.size() - args.get("last").getAsInt()), list.size());
    return list;
  }

  private static Comparator<JsonElement> comparator(String sortKey) {
    if (sortKey == null) return null;
    switch (sortKey) {
      case "TITLE": return Comparator.comparing(e -> e.getAsJsonObject().get("title").getAsString(), String.CASE_INSENSITIVE_ORDER);
      case "PRICE": return Comparator.comparing(e -> new BigDecimal(e.getAsJsonObject().getAsJsonArray("variants").get(0).getAsJsonObject().get("price").getAsString()));
      case "CREATED": case "CREATED_AT": return Comparator.comparing(e -> e.getAsJsonObject().get("createdAt").getAsString());
      case "UPDATED_AT": return Comparator.comparing(e -> e.getAsJsonObject().get("updatedAt").getAsString());
      case "ID": return Comparator.comparing(e -> Long.parseLong(gid(e.getAsJsonObject()).replaceAll("\\?.*", "").replaceAll(".*/", "")));
      default: return null; // BEST_SELLING, RELEVANCE, COLLECTION_DEFAULT, MANUAL, PROCESSED_AT...: the store's order
    }
  }

  private static final Pattern TERM = Pattern.compile("(?:(\\w+):)?(\"[^\"]*\"|\\S+)");

  /** Shopify's search syntax, as far as needed: words (and word*) in title, type, vendor, tags or handle; field:value. */
  private static boolean matches(JsonElement e, String query) {
    if (query == null || query.isBlank() || !e.isJsonObject()) return true;
    JsonObject o = e.getAsJsonObject();
    Matcher m = TERM.matcher(query);
    // Terms are joined by AND only: OR, NOT, a leading minus and comparisons such as >, which
    // Shopify's search syntax accepts, are not understood, so OR is looked for as a word.
    while (m.find()) {
      String field = m.group(1), word = m.group(2).replace("\"", "").replace("*", "").toLowerCase(Locale.ROOT);
      if (field == null && word.equals("and")) continue;
      List<String> keys = field == null ? List.of("title", "productType", "vendor", "tags", "handle")
          : List.of(field.equals("tag") ? "tags" : field.equals("product_type") ? "productType" : field);
      boolean found = false;
      for (String k : keys) {
        JsonElement v = o.get(k);
        if (v == null || v.isJsonNull()) continue;
        JsonArray values = new JsonArray();
        if (v.isJsonArray()) values.addAll(v.getAsJsonArray()); else values.add(v);
        for (JsonElement x : values) {
          String text = x.getAsString().toLowerCase(Locale.ROOT);
          found |= field != null && k.equals("tags") ? text.equals(word) : text.contains(word);
        }
      }
      if (!found) return false;
    }
    return true;
  }

  // ---- mutations ----------------------------------------------------------------------------------------------

  private JsonElement mutate(Field f, Execution x) {
    Map<String, JsonElement> a = f.args;
    JsonObject input = a.get("input") != null && a.get("input").isJsonObject() ? a.get("input").getAsJsonObject() : new JsonObject();
    switch (f.name) {
      case "customerAccessTokenCreate": {
        JsonObject c = customerByEmail(str(input, "email"));
        if (c == null || !passwords.get(gid(c)).equals(str(input, "password")))
          return payload("customerAccessToken", null, userError(null, "Unidentified customer", "UNIDENTIFIED_CUSTOMER"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, gid(c));
        return payload("customerAccessToken", accessToken(token));
      }
      case "customerAccessTokenRenew": {
        String token = str(a, "customerAccessToken");
        return tokens.containsKey(token) ? payload("customerAccessToken", accessToken(token))
            : payload("customerAccessToken", null, userError(null, "Access token does not exist", "INVALID"));
      }
      case "customerCreate": {
        String email = str(input, "email"), password = str(input, "password");
        if (customerByEmail(email) != null)
          return payload("customer", null, userError(List.of("input", "email"), "Email has already been taken", "TAKEN"));
        if (password == null || password.length() < 5)
          return payload("customer", null, userError(List.of("input", "password"), "Password is too short (minimum is 5 characters)", "TOO_SHORT"));
        JsonObject c = new JsonObject();
        c.addProperty("id", encode(GID + "Customer/" + next.getAndIncrement()));
        for (String k : new String[] {"email", "firstName", "lastName", "phone"}) c.add(k, input.has(k) ? input.get(k) : JsonNull.INSTANCE);
        c.addProperty("acceptsMarketing", input.has("acceptsMarketing") && input.get("acceptsMarketing").getAsBoolean());
        c.add("tags", new JsonArray());
        c.add("addresses", new JsonArray());
        c.add("defaultAddress", JsonNull.INSTANCE);
        c.add("orders", new JsonArray());
        c.addProperty("displayName", displayName(c));
        store.getAsJsonArray("customers").add(c);
        nodes.put(gid(c), c);
        passwords.put(gid(c), password);
        return payload("customer", c);
      }
      case "customerRecover":
        // Nothing is sent here: Shopify mails a reset link to a known address, while this answer
        // only tells whether the email belongs to a customer.
        return customerByEmail(str(a, "email")) != null ? payload("customer", null)
            : payload("customer", null, userError(List.of("email"), "Could not find customer", "UNIDENTIFIED_CUSTOMER"));
      default:
    }
    // A customer mutation not handled below, such as customerAccessTokenDelete with a valid token,
    // falls through to the undefined-field error at the end, though Shopify's schema has it.
    if (f.name.startsWith("customer")) {
      JsonElement c = customer(str(a, "customerAccessToken"));
      if (c.isJsonNull()) return payload("customer", null, userError(List.of("customerAccessToken"), "Unidentified customer", "UNIDENTIFIED_CUSTOMER"));
      JsonObject customer = c.getAsJsonObject();
      JsonArray addresses = customer.getAsJsonArray("addresses");
      JsonElement address = node(a.get(f.name.equals("customerDefaultAddressUpdate") ? "addressId" : "id"));
      if (f.name.matches("customerAddress(Update|Delete)|customerDefaultAddressUpdate") && !has(addresses, address))
        return payload("customer", null, userError(List.of("id"), "Address does not exist", "INVALID"));
      switch (f.name) {
        case "customerUpdate": {
          JsonObject changes = a.get("customer").getAsJsonObject();
          for (String k : new String[] {"firstName", "lastName", "email", "phone", "acceptsMarketing"}) if (changes.has(k)) customer.add(k, changes.get(k));
          // Changing the password leaves every token of the customer valid, and the payload holds
          // no customerAccessToken; Shopify revokes the old token and returns a new one in
          // customerUpdate's payload.
          if (changes.has("password")) passwords.put(gid(customer), str(changes, "password"));
          customer.addProperty("displayName", displayName(customer));
          return payload("customer", customer);
        }
        case "customerAddressCreate": {
          JsonObject created = new JsonObject();
          created.addProperty("id", encode(GID + "MailingAddress/" + next.getAndIncrement()));
          for (String k : ADDRESS) created.add(k, JsonNull.INSTANCE);
          address(created, a.get("address").getAsJsonObject());
          addresses.add(created);
          nodes.put(gid(created), created);
          if (customer.get("defaultAddress").isJsonNull()) customer.add("defaultAddress", created);
          return payload("customerAddress", created);
        }
        case "customerAddressUpdate":
          address(address.getAsJsonObject(), a.get("address").getAsJsonObject());
          return payload("customerAddress", address);
        case "customerAddressDelete": {
          addresses.remove(indexOf(addresses, address));
          if (customer.get("defaultAddress") == address) customer.add("defaultAddress", addresses.isEmpty() ? JsonNull.INSTANCE : addresses.get(0));
          return payload("deletedCustomerAddressId", address.getAsJsonObject().get("id"));
        }
        case "customerDefaultAddressUpdate":
          customer.add("defaultAddress", address);
          return payload("customer", customer);
        default:
      }
    }
    if (f.name.equals("checkoutCreate")) return checkoutCreate(input);
    if (f.name.startsWith("checkout") && a.containsKey("checkoutId")) {
      JsonObject c = node(a.get("checkoutId")) instanceof JsonObject ? node(a.get("checkoutId")).getAsJsonObject() : null;
      if (c == null || !"Checkout".equals(typeOf(c)))
        return payload("checkout", null, userError(List.of("checkoutId"), "Checkout does not exist", "INVALID"));
      if (!c.get("completedAt").isJsonNull())
        return payload("checkout", null, userError(List.of("checkoutId"), "Checkout is already completed.", "ALREADY_COMPLETED"));
      JsonObject error = checkoutChange(f.name.replaceAll("V\\d$", ""), c, a);
      if (error == null) price(c);
      return error != null ? payload("checkout", c, error) : payload("checkout", c);
    }
    x.undefined("Field '" + f.name + "' doesn't exist on type 'Mutation'", f, List.of("mutation", f.key()));
    return JsonNull.INSTANCE;
  }

  private JsonObject checkoutCreate(JsonObject input) {
    JsonObject c = new JsonObject();
    String token = UUID.randomUUID().toString().replace("-", "");
    c.addProperty("id", encode(GID + "Checkout/" + token + "?key=" + token.substring(0, 12)));
    c.addProperty("webUrl", shop.getAsJsonObject("primaryDomain").get("url").getAsString() + "/checkouts/" + token);
    c.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    c.add("completedAt", JsonNull.INSTANCE);
    c.add("order", JsonNull.INSTANCE);
    c.add("email", input.has("email") ? input.get("email") : JsonNull.INSTANCE);
    c.add("note", input.has("note") ? input.get("note") : JsonNull.INSTANCE);
    c.add("customAttributes", input.has("customAttributes") ? input.get("customAttributes") : new JsonArray());
    c.add("currencyCode", shop.get("currencyCode"));
    c.addProperty("taxesIncluded", false);
    c.addProperty("taxExempt", false);
    c.addProperty("requiresShipping", true);
    c.add("shippingAddress", JsonNull.INSTANCE);
    c.add("shippingLine", JsonNull.INSTANCE);
    c.add("discountCode", JsonNull.INSTANCE);
    c.add("discountApplications", new JsonArray());
    c.add("appliedGiftCards", new JsonArray());
    JsonArray lines = new JsonArray();
    JsonArray items = input.has("lineItems") ? input.getAsJsonArray("lineItems") : new JsonArray();
    for (int k = 0; k < items.size(); k++) {
      JsonObject item = items.get(k).getAsJsonObject();
      JsonElement v = node(item.get("variantId"));
      int quantity = item.get("quantity").getAsInt();
      List<String> field = List.of("input", "lineItems", String.valueOf(k), "variantId");
      if (v.isJsonNull() || !"ProductVariant".equals(typeOf(v.getAsJsonObject())))
        return payload("checkout", null, userError(field, "Variant is invalid", "INVALID"));
      JsonObject variant = v.getAsJsonObject();
      if (quantity > variant.get("quantityAvailable").getAsInt())
        return payload("checkout", null, userError(List.of("input", "lineItems", String.valueOf(k), "quantity"),
            "Not enough items available. Only " + variant.get("quantityAvailable").getAsInt() + " left.", "NOT_ENOUGH_IN_STOCK"));
      JsonObject line = new JsonObject();
      line.addProperty("id", encode(GID + "CheckoutLineItem/" + next.getAndIncrement()));
      line.add("title", variant.getAsJsonObject("product").get("title"));
      line.addProperty("quantity", quantity);
      line.add("variant", variant);
      line.add("customAttributes", item.has("customAttributes") ? item.get("customAttributes") : new JsonArray());
      lines.add(line);
    }
    c.add("lineItems", lines);
    if (input.has("shippingAddress")) checkoutChange("checkoutShippingAddressUpdate", c, Map.of("shippingAddress", input.get("shippingAddress")));
    price(c);
    nodes.put(gid(c), c);
    return payload("checkout", c);
  }

  /** Applies one checkout mutation; a user error, or null when it applied. */
  private JsonObject checkoutChange(String name, JsonObject c, Map<String, JsonElement> a) {
    switch (name) {
      case "checkoutEmailUpdate":
        c.add("email", a.get("email"));
        return null;
      case "checkoutShippingAddressUpdate": {
        JsonObject address = new JsonObject();
        address.addProperty("id", encode(GID + "MailingAddress/" + next.getAndIncrement()));
        for (String k : ADDRESS) address.add(k, JsonNull.INSTANCE);
        address(address, a.get("shippingAddress").getAsJsonObject());
        c.add("shippingAddress", address);
        c.add("shippingLine", JsonNull.INSTANCE);
        return null;
      }
      case "checkoutShippingLineUpdate": {
        if (c.get("shippingAddress").isJsonNull()) return userError(List.of("shippingRateHandle"), "Shipping address is required", "INVALID");
        JsonObject rate = find(store.getAsJsonArray("shippingRates"), "handle", str(a, "shippingRateHandle"));
        if (rate == null) return userError(List.of("shippingRateHandle"), "Shipping rate is invalid", "INVALID");
        c.add("shippingLine", rate);
        return null;
      }
      case "checkoutDiscountCodeApply": {
        JsonObject code = find(store.getAsJsonArray("discountCodes"), "code", str(a, "discountCode"));
        if (code == null) return userError(List.of("discountCode"), "Discount code Unable to find a valid discount matching the code entered", "DISCOUNT_NOT_FOUND");
        c.add("discountCode", code);
        JsonObject value = new JsonObject(), application = new JsonObject();
        value.addProperty("__typename", code.has("percentage") ? "PricingPercentageValue" : "MoneyV2");
        if (code.has("percentage")) value.add("percentage", code.get("percentage"));
        else { value.add("amount", code.get("amount")); value.add("currencyCode", shop.get("currencyCode")); }
        application.addProperty("__typename", "DiscountCodeApplication");
        application.add("code", code.get("code"));
        application.addProperty("applicable", true);
        application.addProperty("allocationMethod", code.has("percentage") ? "EACH" : "ACROSS");
        application.addProperty("targetSelection", "ALL");
        application.addProperty("targetType", "LINE_ITEM");
        application.add("value", value);
        c.add("discountApplications", new JsonArray());
        c.getAsJsonArray("discountApplications").add(application);
        return null;
      }
      case "checkoutDiscountCodeRemove":
        c.add("discountCode", JsonNull.INSTANCE);
        c.add("discountApplications", new JsonArray());
        return null;
      case "checkoutGiftCardApply": case "checkoutGiftCardsAppend": {
        JsonArray codes = a.containsKey("giftCardCodes") ? a.get("giftCardCodes").getAsJsonArray() : new JsonArray();
        if (a.containsKey("giftCardCode")) codes.add(a.get("giftCardCode"));
        for (JsonElement code : codes) {
          JsonObject card = find(store.getAsJsonArray("giftCards"), "code", code.getAsString());
          if (card == null) return userError(List.of("giftCardCode"), "Gift card code is invalid", "GIFT_CARD_CODE_INVALID");
          JsonObject applied = new JsonObject();
          applied.addProperty("id", encode(GID + "AppliedGiftCard/" + next.getAndIncrement()));
          applied.addProperty("lastCharacters", card.get("code").getAsString().substring(card.get("code").getAsString().length() - 4));
          applied.add("card", card);
          c.getAsJsonArray("appliedGiftCards").add(applied);
          nodes.put(gid(applied), applied);
        }
        return null;
      }
      case "checkoutGiftCardRemove": {
        int card = indexOf(c.getAsJsonArray("appliedGiftCards"), node(a.get("appliedGiftCardId")));
        if (card < 0) return userError(List.of("appliedGiftCardId"), "Applied gift card does not exist", "GIFT_CARD_NOT_FOUND");
        c.getAsJsonArray("appliedGiftCards").remove(card);
        return null;
      }
      case "checkoutCompleteFree": {
        if (new BigDecimal(c.get("paymentDue").getAsString()).signum() > 0) return userError(null, "Checkout is not free", "INVALID");
        complete(c);
        return null;
      }
      default:
        return userError(null, "Unsupported checkout change " + name, "INVALID");
    }
  }

  /** Turns the checkout into an order (its customer's, by the checkout's email) and marks it completed. */
  private void complete(JsonObject c) {
    JsonObject order = new JsonObject();
    String number = String.valueOf(next.getAndIncrement());
    String key = UUID.randomUUID().toString().substring(0, 8);
    order.addProperty("id", encode(GID + "Order/" + number + "?key=" + key));
    order.addProperty("orderNumber", Long.parseLong(number));
    order.addProperty("processedAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    for (String k : new String[] {"currencyCode", "email", "subtotalPrice", "totalTax", "totalPrice", "shippingAddress"}) order.add(k, c.get(k));
    // The store's one language; a checkout carries no phone for SMS updates; the order's page in the customer's account.
    order.addProperty("customerLocale", "en");
    order.add("phone", JsonNull.INSTANCE);
    order.addProperty("customerUrl", shop.getAsJsonObject("primaryDomain").get("url").getAsString() + "/account/orders/" + key);
    order.addProperty("totalRefunded", "0.00");
    order.add("totalShippingPriceV2", money(c.get("shippingLine").isJsonNull() ? new JsonPrimitive("0.00") : c.getAsJsonObject("shippingLine").get("price")));
    order.add("lineItems", c.get("lineItems"));
    nodes.put(gid(order), order);
    JsonObject customer = customerByEmail(str(c, "email"));
    if (customer != null) customer.getAsJsonArray("orders").add(order);
    c.add("order", order);
    c.add("completedAt", order.get("processedAt"));
  }

  private static final Pattern CHECKOUT_PAGE = Pattern.compile("/checkouts/([0-9a-f]{32})");

  /** The checkout's web page (its webUrl): a GET stands for the shopper paying what is due there; it completes it once. */
  private StubServer.Reply checkoutPage(String token) {
    JsonObject c = nodes.get(GID + "Checkout/" + token + "?key=" + token.substring(0, 12));
    if (c == null) return new StubServer.Reply(404, "text/html; charset=utf-8", "<p>Checkout not found</p>".getBytes(StandardCharsets.UTF_8));
    if (c.get("completedAt").isJsonNull()) complete(c);
    String page = "<html><body><h1>Thank you!</h1><p>Order #" + c.getAsJsonObject("order").get("orderNumber") + " is confirmed. Paid: "
        + c.get("paymentDue").getAsString() + " " + c.get("currencyCode").getAsString() + "</p></body></html>";
    return new StubServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  /** Works out the checkout's prices: items, discount, shipping, tax, then what gift cards pay. */
  private void price(JsonObject c) {
    BigDecimal items = BigDecimal.ZERO;
    for (JsonElement l : c.getAsJsonArray("lineItems")) {
      JsonObject line = l.getAsJsonObject();
      items = items.add(new BigDecimal(line.getAsJsonObject("variant").get("price").getAsString()).multiply(new BigDecimal(line.get("quantity").getAsInt())));
    }
    BigDecimal discount = BigDecimal.ZERO;
    if (!c.get("discountCode").isJsonNull()) {
      JsonObject code = c.getAsJsonObject("discountCode");
      discount = code.has("percentage") ? items.multiply(code.get("percentage").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
          : items.min(new BigDecimal(code.get("amount").getAsString()));
    }
    BigDecimal subtotal = items.subtract(discount);
    BigDecimal shipping = c.get("shippingLine").isJsonNull() ? BigDecimal.ZERO : new BigDecimal(c.getAsJsonObject("shippingLine").get("price").getAsString());
    // Tax is the store's one taxRate on the discounted items, whatever the shipping address, and
    // shipping is never taxed (100.00 at a rate of 0.08 gives 8.00); Shopify works tax out from
    // the address and the store's tax settings.
    BigDecimal tax = subtotal.multiply(new BigDecimal(store.get("taxRate").getAsString())).setScale(2, RoundingMode.HALF_UP);
    BigDecimal total = subtotal.add(shipping).add(tax), due = total;
    for (JsonElement g : c.getAsJsonArray("appliedGiftCards")) {
      JsonObject applied = g.getAsJsonObject();
      // The card's own balance is never lowered, not even when the checkout completes, so one card
      // pays its full balance again on every checkout; Shopify spends the gift card when the order
      // is placed.
      BigDecimal balance = new BigDecimal(applied.getAsJsonObject("card").get("balance").getAsString()), used = balance.min(due);
      due = due.subtract(used);
      applied.addProperty("amountUsed", amount(used));
      applied.add("amountUsedV2", money(new JsonPrimitive(amount(used))));
      applied.addProperty("balance", amount(balance.subtract(used)));
    }
    String[][] prices = {{"lineItemsSubtotalPrice", amount(items)}, {"subtotalPrice", amount(subtotal)}, {"totalTax", amount(tax)},
        {"totalPrice", amount(total)}, {"paymentDue", amount(due)}};
    for (String[] p : prices) {
      c.addProperty(p[0], p[1]);
      c.add(p[0] + "V2", money(new JsonPrimitive(p[1])));
    }
    JsonObject rates = new JsonObject();
    boolean ready = !c.get("shippingAddress").isJsonNull();
    rates.addProperty("ready", ready);
    rates.add("shippingRates", ready ? store.getAsJsonArray("shippingRates") : JsonNull.INSTANCE);
    c.add("availableShippingRates", rates);
    c.addProperty("ready", true);
  }

  // ---- helpers ------------------------------------------------------------------------------------------------

  /** Indexes every object with a global id and writes its id Base64. */
  private void index(JsonElement e) {
    if (e.isJsonArray()) e.getAsJsonArray().forEach(this::index);
    if (!e.isJsonObject()) return;
    JsonObject o = e.getAsJsonObject();
    JsonElement id = o.get("id");
    if (id != null && id.isJsonPrimitive() && id.getAsString().startsWith(GID)) {
      nodes.put(id.getAsString(), o);
      o.addProperty("id", encode(id.getAsString()));
    }
    for (Map.Entry<String, JsonElement> m : o.entrySet()) index(m.getValue());
  }

  private JsonElement node(JsonElement id) {
    JsonObject o = id == null || id.isJsonNull() ? null : nodes.get(gid(id.getAsString()));
    return o != null ? o : JsonNull.INSTANCE;
  }

  private JsonElement customer(String token) {
    // Tokens never expire here: the expiresAt handed out is not checked, and nothing removes a
    // token once issued.
    String id = token == null ? null : tokens.get(token);
    return id != null ? nodes.get(id) : JsonNull.INSTANCE;
  }

  private JsonObject customerByEmail(String email) {
    for (JsonElement c : store.getAsJsonArray("customers"))
      if (email != null && email.equalsIgnoreCase(str(c.getAsJsonObject(), "email"))) return c.getAsJsonObject();
    return null;
  }

  private JsonObject accessToken(String token) {
    JsonObject t = new JsonObject();
    t.addProperty("accessToken", token);
    t.addProperty("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
    return t;
  }

  private static void address(JsonObject address, JsonObject input) {
    for (String k : ADDRESS) if (input.has(k)) address.add(k, input.get(k));
    address.addProperty("name", (str(address, "firstName") == null ? "" : str(address, "firstName")) + " "
        + (str(address, "lastName") == null ? "" : str(address, "lastName")));
    address.addProperty("name", address.get("name").getAsString().trim());
  }

  private static String displayName(JsonObject c) {
    String name = ((str(c, "firstName") == null ? "" : str(c, "firstName")) + " " + (str(c, "lastName") == null ? "" : str(c, "lastName"))).trim();
    return name.isEmpty() ? str(c, "email") : name;
  }

  /** A mutation's payload: the result under [key] and the errors as userErrors and its newer name. */
  private static JsonObject payload(String key, JsonElement result, JsonObject... errors) {
    JsonObject p = new JsonObject();
    JsonArray list = new JsonArray();
    for (JsonObject e : errors) list.add(e);
    p.add(key, result == null ? JsonNull.INSTANCE : result);
    p.add("userErrors", list);
    // Every payload carries userErrors, customerUserErrors and checkoutUserErrors alike, whereas
    // each Shopify payload type defines only some of them, so selecting one that the real type
    // lacks passes here but not there.
    p.add("customerUserErrors", list);
    p.add("checkoutUserErrors", list);
    return p;
  }

  private static JsonObject userError(List<String> field, String message, String code) {
    JsonObject e = new JsonObject();
    JsonArray f = new JsonArray();
    if (field != null) field.forEach(f::add);
    e.add("field", field == null ? JsonNull.INSTANCE : f);
    e.addProperty("message", message);
    e.addProperty("code", code);
    return e;
  }

  private static JsonObject error(String message, JsonObject at, JsonArray path, String code) {
    JsonObject e = new JsonObject();
    e.addProperty("message", message);
    if (at != null) {
      JsonArray locations = new JsonArray();
      locations.add(at);
      e.add("locations", locations);
    }
    if (path != null) e.add("path", path);
    if (code != null) {
      JsonObject x = new JsonObject();
      x.addProperty("code", code);
      e.add("extensions", x);
    }
    return e;
  }

  private JsonElement money(JsonElement amount) {
    if (amount == null || amount.isJsonNull()) return JsonNull.INSTANCE;
    JsonObject m = new JsonObject();
    m.add("amount", amount);
    m.add("currencyCode", shop.get("currencyCode"));
    return m;
  }

  private static String amount(BigDecimal value) { return value.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

  private static Field merge(List<Field> same) {
    if (same.size() == 1) return same.get(0);
    Field f = new Field();
    f.alias = same.get(0).alias;
    f.name = same.get(0).name;
    f.at = same.get(0).at;
    // Only the first occurrence's arguments are kept; GraphQL rejects a document in which two
    // fields under one response key have different arguments.
    f.args.putAll(same.get(0).args);
    for (Field s : same) f.selections.addAll(s.selections);
    return f;
  }

  private static List<Object> add(List<Object> path, Object key) {
    List<Object> p = new ArrayList<>(path);
    p.add(key);
    return p;
  }

  private static JsonObject find(JsonArray a, String key, String value) {
    for (JsonElement e : a) if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
    return null;
  }

  private static String str(Map<String, JsonElement> args, String key) {
    JsonElement v = args.get(key);
    return v == null || v.isJsonNull() ? null : v.getAsString();
  }

  private static String str(JsonObject o, String key) {
    JsonElement v = o.get(key);
    return v == null || v.isJsonNull() ? null : v.getAsString();
  }

  /** Where [e] itself (not an equal copy: the store's objects refer to each other) stands in [a]; -1 if not. */
  private static int indexOf(JsonArray a, JsonElement e) {
    for (int k = 0; k < a.size(); k++) if (a.get(k) == e) return k;
    return -1;
  }

  private static boolean has(JsonArray a, JsonElement e) { return indexOf(a, e) >= 0; }

  /** The type of an object: its __typename, else the type its global id names. */
  private static String typeOf(JsonObject o) {
    if (o.has("__typename")) return o.get("__typename").getAsString();
    if (!o.has("id") || !o.get("id").isJsonPrimitive()) return "Object";
    String g = gid(o);
    return g.startsWith(GID) ? g.substring(GID.length(), g.indexOf('/', GID.length())) : "Object";
  }

  private static String gid(JsonObject o) { return gid(o.get("id").getAsString()); }

  /** The global id of an id in either form. */
  private static String gid(String id) {
    if (id.startsWith(GID)) return id;
    try {
      return new String(Base64.getDecoder().decode(id.trim()), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return id;
    }
  }

  private static String encode(String text) { return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)); }
}
