/*
 * Stand-in for the app's backend server (its real one can't be had): a small in-memory HTTP
 * server on 127.0.0.1 that answers every FzyxApi endpoint under "<root>api/" from the data in
 * stubs/backend/data.json (or the file named by the system property "backend.data") and from what
 * the requests store, and serves plain placeholder PNGs under "<root>img/". Each request's "sign"
 * is checked by ApiSignInterceptor's rule. State lives per server instance.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class BackendServer {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final Comparator<JsonObject> NEWEST = Comparator.comparingDouble((JsonObject r) -> -d(r, "createDate"));
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();
    private static final Set<String> FAIL_NEXT = ConcurrentHashMap.newKeySet();
    private static final Pattern FILTER = Pattern.compile("(\\w*)([=:~<>?])(.*)");
    private static final Pattern BAIKE = Pattern.compile("article/baike-(\\w+)-house\\.json");
    /** Team-detail tab type (买房 1, 卖房 2, 装修 3, 新房 4, 租房 5) to a record's recomendType. */
    private static final String[] TEAM_DETAIL_TYPE = {"", "1", "2", "5", "6", "3"};
    /** Form fields each request form stores under the record keys the record list reads. */
    private static final String[][] FORM_KEYS = {
            {"lease", "leaseArea", "houseAdd", "leaseLent", "housePrice", "leaseHouseName", "houseRoomName", "leaseSqaure", "houseSquare"},
            {"rent", "buildName", "houseAdd", "rentPrice", "housePrice", "houseTypeName", "houseRoomName", "square", "houseSquare"},
            {"sale", "buildName", "houseAdd", "salePrice", "housePrice", "houseTypeName", "houseRoomName", "square", "houseSquare"},
            {"clean", "cleanTypeName", "houseRoomName", "cleanProjectName", "houseRenovaName"},
            {"renova", "renovaSquare", "houseSquare", "renovaFashionName", "houseRenovaName"}};

    private interface Route {
        JsonElement run(Map<String, String> p);
    }

    private static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private final JsonObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 100000;
    /** The house whose detail was asked for last: its page asks for its building's houses by building only, and they leave it out. */
    private String shownHouse = "";

    private BackendServer(JsonObject data) {
        db = data;
        for (JsonObject h : t("houses")) {  // a house lies where its building lies, and was built with it
            JsonObject b = byId("buildings", s(h, "buildingId"), "楼盘");
            h.add("buildingName", b.get("name"));
            for (String f : new String[]{"area", "areaIdentId", "streetIdentId", "longitude", "latitude", "buildDate"}) h.add(f, b.get(f));
        }
        routes();
    }

    /** Starts a server with fresh data on 127.0.0.1 (port 0 = any free port); returns its root URL. */
    public static String start(int port) {
        try {
            String file = System.getProperty("backend.data", "stubs/backend/data.json");
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            BackendServer backend = new BackendServer(data);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last SMS code any server issued for a phone (for tests, which can't read the log). */
    public static String lastCode(String phone) {
        return LAST_CODES.get(phone);
    }

    /** Makes the next request to an api path (e.g. "house/list") answer HTTP 500, as a failed network or server would (for tests). */
    public static void failNext(String path) {
        FAIL_NEXT.add(path);
    }

    public static void main(String[] args) {
        System.out.println("Backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath();
        int status = 200;
        byte[] body;
        if (path.startsWith("/img/")) {
            x.getResponseHeaders().set("Content-Type", "image/png");
            body = png(path);
        } else {
            Map<String, String> p = params(x.getRequestURI().getRawQuery());
            byte[] form = readAll(x);
            p.putAll(params(new String(form, StandardCharsets.UTF_8)));
            JsonElement reply = null;
            if (path.startsWith("/api/") && FAIL_NEXT.remove(path.substring(5))) {
                status = 500;
                reply = fail("服务器出错");
            } else if (path.startsWith("/api/")) {
                synchronized (this) {
                    reply = answer(path.substring(5), p);
                }
            }
            if (reply == null) {
                status = 404;
                reply = fail("没有这个接口: " + path);
            }
            String root = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
            body = reply.toString().replace("\"img/", "\"" + root + "img/").getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        x.getResponseHeaders().set("Cache-Control", "no-store");
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(HttpExchange x) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = x.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Decoded name=value pairs of a query or form body; a repeated name keeps its last value. */
    private static Map<String, String> params(String raw) {
        Map<String, String> p = new TreeMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid placeholder picture, its colour taken from the path so pictures tell apart. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- envelopes

    private JsonElement answer(String path, Map<String, String> p) {
        String sign = p.remove("sign");
        StringBuilder signed = new StringBuilder();
        p.forEach((k, v) -> signed.append(k).append('=').append(v));
        boolean signOk = sign != null && sign.equalsIgnoreCase(md5(signed + SIGN_KEY));
        Matcher baike = BAIKE.matcher(path);
        if (baike.matches()) {
            p.put("type", baike.group(1));
            path = "article/baike.json";
        } else if (path.startsWith("banner/") && path.endsWith(".json")) {
            p.put("place", path.substring(7, path.length() - 5));
            path = "banner";
        }
        JsonElement options = db.getAsJsonObject("options").get(path);
        Route route = routes.get(path);
        if (options == null && route == null) return null;
        if (!signOk) return fail("签名错误");
        try {
            return options != null ? options : route.run(p);
        } catch (Fail e) {
            return fail(e.getMessage());
        } catch (NumberFormatException e) {
            return fail("参数格式错误: " + e.getMessage());
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        return o;
    }

    private static JsonObject ok(JsonElement rows) {
        JsonObject o = ok();
        o.add("rows", rows);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", 400);
        o.addProperty("msg", msg);
        return o;
    }

    /** The "page"-th slice of "rows" items (all of them when no rows are asked for). */
    private static JsonObject page(Stream<JsonObject> items, Map<String, String> p) {
        int rows = p.containsKey("rows") ? Integer.parseInt(p.get("rows")) : Integer.MAX_VALUE;
        int page = Math.max(1, p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1);
        JsonArray out = new JsonArray();
        items.skip((long) (page - 1) * rows).limit(rows).forEach(out::add);
        return ok(out);
    }

    // ---------------------------------------------------------------- the store

    private List<JsonObject> t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        List<JsonObject> rows = new ArrayList<>();
        db.getAsJsonArray(table).forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    private JsonObject insert(String table, JsonObject row) {
        t(table);
        row.addProperty("id", ++seq);
        row.addProperty("createDate", System.currentTimeMillis());
        db.getAsJsonArray(table).add(row);
        return row;
    }

    private void delete(String table, Predicate<JsonObject> which) {
        JsonArray kept = new JsonArray();
        t(table).stream().filter(which.negate()).forEach(kept::add);
        db.add(table, kept);
    }

    private JsonObject find(String table, String field, Object value, String what) {
        return t(table).stream().filter(r -> same(r.get(field), String.valueOf(value))).findFirst()
                .orElseThrow(() -> new Fail(what + "不存在: " + value));
    }

    private JsonObject byId(String table, String id, String what) {
        return find(table, "id", id, what);
    }

    private static String s(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject row, String field) {
        String v = s(row, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static boolean same(JsonElement e, String value) {
        String v = e == null || e.isJsonNull() ? "" : e.getAsString();
        try {
            return Double.parseDouble(v) == Double.parseDouble(value);
        } catch (NumberFormatException notNumbers) {
            return v.equals(value);
        }
    }

    /**
     * The rows of a table that pass every filter. A filter is "field=param" (equal), "field~param"
     * (within the range "low-high"), "field<param" (at most), "field>param" (at least) or "?param"
     * (a keyword in any text field); param is a request parameter, the filter skipped when it is
     * empty or 0 ("不限"), or a literal in quotes. "field:param" is equal and never skipped.
     */
    private Stream<JsonObject> where(String table, Map<String, String> p, String... filters) {
        Stream<JsonObject> rows = t(table).stream();
        for (String f : filters) {
            Matcher m = FILTER.matcher(f);
            if (!m.matches()) throw new IllegalArgumentException(f);
            String field = m.group(1), op = m.group(2), param = m.group(3);
            String v = param.startsWith("'") ? param.substring(1, param.length() - 1) : p.getOrDefault(param, "");
            if (!param.startsWith("'") && !op.equals(":") && (v.isEmpty() || v.equals("0"))) continue;
            switch (op) {
                case "=":
                case ":":
                    rows = rows.filter(r -> same(r.get(field), v));
                    break;
                case "~":
                    String[] range = v.split("-");
                    rows = rows.filter(r -> d(r, field) >= Double.parseDouble(range[0]) && d(r, field) <= Double.parseDouble(range[1]));
                    break;
                case "<":
                    rows = rows.filter(r -> d(r, field) <= Double.parseDouble(v));
                    break;
                case ">":
                    rows = rows.filter(r -> d(r, field) >= Double.parseDouble(v));
                    break;
                default:
                    rows = rows.filter(r -> r.entrySet().stream().anyMatch(e -> e.getValue().isJsonPrimitive()
                            && e.getValue().getAsJsonPrimitive().isString() && !e.getValue().getAsString().startsWith("img/")
                            && e.getValue().getAsString().toLowerCase().contains(v.toLowerCase())));
            }
        }
        return rows;
    }

    /** Nearest first when the request names a point. */
    private static Stream<JsonObject> near(Stream<JsonObject> rows, Map<String, String> p) {
        if (p.getOrDefault("longitude", "").isEmpty() || p.getOrDefault("latitude", "").isEmpty()) return rows;
        double lon = Double.parseDouble(p.get("longitude")), lat = Double.parseDouble(p.get("latitude"));
        return rows.sorted(Comparator.comparingDouble(r -> Math.hypot(d(r, "longitude") - lon, d(r, "latitude") - lat)));
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static JsonArray array(Stream<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static JsonObject with(JsonObject row, String field, JsonElement value) {
        JsonObject copy = row.deepCopy();
        copy.add(field, value);
        return copy;
    }

    // ---------------------------------------------------------------- users and codes

    private String issueCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        LAST_CODES.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    private void useCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) throw new Fail("验证码错误");
        codes.remove(mobile);
    }

    private JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile, "该手机号的用户");
    }

    private JsonObject login(JsonObject user) {
        JsonObject client = new JsonObject();
        int clientId = user.get("clientId").getAsInt();
        client.addProperty("id", clientId);
        List<JsonObject> log = t("integralLogs").stream().filter(r -> same(r.get("clientId"), "" + clientId)).collect(Collectors.toList());
        client.addProperty("integral", log.stream().mapToDouble(r -> d(r, "integral")).sum());
        client.addProperty("consumeIntegral", 0 - log.stream().mapToDouble(r -> Math.min(0, d(r, "integral"))).sum());
        user.addProperty("lastLoginDate", System.currentTimeMillis());
        JsonObject info = new JsonObject();
        info.add("user", user);
        JsonObject reply = ok();
        reply.add("client", client);
        reply.add("userLoginInfo", info);
        reply.addProperty("loginToken", UUID.randomUUID().toString());
        return reply;
    }

    private JsonObject user(Map<String, String> p) {
        return byId("users", p.get("userId"), "用户");
    }

    private JsonObject client(Map<String, String> p) {
        return find("users", "clientId", p.get("clientId"), "用户");
    }

    private Stream<JsonObject> team(String userId) {
        return t("users").stream().filter(u -> same(u.get("teamUpId"), userId));
    }

    private Stream<JsonObject> secondTeam(String userId) {
        List<String> first = team(userId).map(u -> s(u, "id")).collect(Collectors.toList());
        return t("users").stream().filter(u -> first.contains(s(u, "teamUpId")));
    }

    /** A request form stored as a referral record of its user. */
    private JsonObject form(String form, String recomendType, Map<String, String> p) {
        JsonObject user = user(p);
        JsonObject row = new JsonObject();
        p.forEach(row::addProperty);
        for (String[] keys : FORM_KEYS) {
            if (!keys[0].equals(form)) continue;
            for (int i = 1; i < keys.length; i += 2) row.addProperty(keys[i + 1], p.getOrDefault(keys[i], ""));
        }
        row.addProperty("form", form);
        row.addProperty("recomendType", recomendType);
        row.addProperty("recomendStatus", "0");
        row.addProperty("clientId", s(user, "clientId"));
        row.addProperty("userName", s(user, "realname").isEmpty() ? s(user, "nickname") : s(user, "realname"));
        insert("records", row);
        return ok();
    }

    // ---------------------------------------------------------------- houses

    private JsonObject house(String id) {
        return byId("houses", id, "房源");
    }

    private Stream<JsonObject> clientHouses(String table, Map<String, String> p, String idField) {
        return t(table).stream().filter(r -> same(r.get("clientId"), p.get("clientId")))
                .sorted(NEWEST).map(r -> with(house(s(r, "houseId")), idField, r.get("id")))
                .filter(h -> !p.containsKey("kind") || same(h.get("kind"), p.get("kind")));
    }

    private Stream<JsonObject> salesmen(Stream<JsonObject> owners) {
        List<String> ids = owners.map(o -> s(o, "salemanId")).distinct().collect(Collectors.toList());
        return t("salesmen").stream().filter(s -> ids.contains(s(s, "id")));
    }

    private JsonObject reserveRow(JsonObject reserve) {
        JsonObject b = byId("buildings", s(reserve, "buildingId"), "楼盘");
        JsonObject row = new JsonObject();
        row.add("id", b.get("id"));
        row.add("buildingId", b.get("id"));
        row.add("reserveId", reserve.get("id"));
        row.add("browseHistoryId", reserve.get("id"));
        row.add("buildingName", b.get("name"));
        row.add("title", b.get("name"));
        row.add("coverImage", b.get("coverImage"));
        row.add("coverThumb", b.get("coverThumb"));
        row.add("description", b.get("address"));
        row.addProperty("totalPrice", d(b, "averagePrice"));
        row.add("createDate", reserve.get("createDate"));
        return row;
    }

    // ---------------------------------------------------------------- the routes

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private void routes() {
        // places and articles
        on("area/areaList.json", p -> page(where("areas", p, "grade=grade"), p));
        on("area/childrenArea.json", p -> page(where("areas", p, "parentId='" + p.getOrDefault("identId", "0") + "'"), p));
        on("article/index-article.json", p -> page(where("articles", p), p));
        on("article/index-hot-article.json", p -> page(where("articles", p, "hot='true'"), p));
        on("article/new-house-hot-article.json", p -> page(where("articles", p, "newHouse='true'"), p));
        on("article/article-detail-info.json", p -> ok(byId("articles", p.get("articleId"), "文章")));
        on("article/baike.json", p -> page(where("baike", p, "type=type"), p));
        on("banner", p -> page(where("banners", p, "place=place"), p));
        on("cleanHome/getProjectList.json", p -> page(where("cleanProjects", p), p));

        // buildings
        on("fjzx/common/search-new-building.json", p -> page(where("buildings", p, "isNew='true'", "?searchKey",
                "averagePrice~averagePrice", "areaIdentId=areaIdentId", "streetIdentId=streetIdentId"), p));
        on("fjzx/common/searchBuilding.json", p -> page(where("buildings", p, "?searchKey"), p));
        on("fjzx/common/building-detail.json", p -> {
            JsonObject b = byId("buildings", p.get("buildingId"), "楼盘");
            JsonObject reply = ok();
            reply.add("building", b);
            t("salesmen").stream().filter(s -> same(s.get("id"), s(b, "salemanId"))).findFirst().ifPresent(s -> reply.add("saleman", s));
            reply.add("albumList", array(where("albums", p, "buildingId='" + s(b, "id") + "'")
                    .map(a -> with(a, "photoList", array(where("photos", p, "houseAlbumId='" + s(a, "id") + "'"))))));
            return reply;
        });
        for (String[] rank : new String[][]{{"search", "searchNum"}, {"See", "favorNum"}, {"click", "clickNum"}, {"sell", "sellNum"}}) {
            on("building/get-building-hot-rank-by-" + rank[0] + ".json", p -> page(where("buildings", p)
                    .sorted(Comparator.comparingDouble((JsonObject b) -> d(b, rank[1])).reversed()), p));
        }
        on("fjzx/common/building-buy-reg.json", p -> {
            byId("buildings", p.get("buildingId"), "楼盘");
            if (p.getOrDefault("mobile", "").isEmpty()) throw new Fail("请填写手机号码");
            JsonObject row = new JsonObject();
            p.forEach(row::addProperty);
            t("users").stream().filter(u -> same(u.get("mobile"), p.get("mobile"))).findFirst().ifPresent(u -> row.add("clientId", u.get("clientId")));
            insert("reserves", row);
            return ok();
        });
        on("fjzx/client/new-building-reserve-list.json", p -> page(where("reserves", p, "clientId:clientId").map(this::reserveRow), p));
        on("fjzx/client/cancel-new-building-reserve.json", p -> {
            byId("reserves", p.get("reserveId"), "预约");
            delete("reserves", r -> same(r.get("id"), p.get("reserveId")));
            return ok();
        });

        // houses
        on("fjzx/common/searchHouseList.json", p -> page(near(where("houses", p, "kind='2'", "usageType=usageType", "?searchKey",
                "areaIdentId=areaIdentId", "streetIdentId=streetIdentId", "totalPrice~housePrice", "bedRoomNumber=bedRoomNumber"), p), p));
        on("fjzx/common/search-house-lease-list.json", p -> page(near(where("houses", p, "kind='3'", "shed=''", "?searchKey",
                "areaIdentId=areaIdentId", "streetIdentId=streetIdentId", "leasePriceMonth~housePrice", "bedRoomNumber=bedRoomNumber"), p), p));
        for (String shed : new String[]{"whole", "day", "part"}) {
            on("shed/search-shed-" + shed + "-house-list.json", p -> page(where("houses", p, "shed='" + shed + "'", "?searchKey",
                    "areaIdentId=areaIdentId", "bedRoomNumber=bedRoomNumber", "leasePriceMonth<leasePrice", "square>square"), p));
        }
        on("fjzx/common/house-detail.json", p -> {
            JsonObject h = house(p.get("houseId"));
            shownHouse = s(h, "id");
            JsonObject reply = ok();
            reply.add("house", h);
            reply.add("houseLease", h.get("houseLease"));
            reply.add("photoList", array(where("photos", p, "houseId='" + s(h, "id") + "'")));
            t("salesmen").stream().filter(s -> same(s.get("id"), s(h, "salemanId"))).findFirst().ifPresent(s -> reply.add("saleman", s));
            reply.addProperty("collectionId", where("collections", p, "clientId:clientId", "houseId=houseId").findFirst()
                    .map(c -> c.get("id").getAsInt()).orElse(0));
            return reply;
        });
        on("second/house/video/list.json", p -> page(where("videos", p, "houseId=secondHouseId"), p));
        // recommendations are houses for sale (kind 2), as their rows show a total price and open the sale detail
        on("fjzx/client/house-recommend-list.json", p -> page(p.getOrDefault("buildId", "0").equals("0")
                ? where("houses", p, "kind='2'", "recommend='true'")
                : where("houses", p, "kind='2'", "buildingId:buildId").filter(r -> !same(r.get("id"), shownHouse)), p));
        on("fjzx/client/house-recommend-list-house.json", p -> {
            JsonObject h = house(p.get("houseId"));
            return page(where("houses", p, "buildingId='" + s(h, "buildingId") + "'", "kind='2'")
                    .filter(r -> r != h), p);
        });
        on("fjzx/client/house-near-recommend-list-house.json", p -> {
            JsonObject h = house(p.get("houseId"));
            return page(where("houses", p, "areaIdentId='" + s(h, "areaIdentId") + "'", "kind='2'", "recommend='true'")
                    .filter(r -> r != h), p);
        });
        on("fjzx/client/house-recommend-list-build.json", p -> {
            JsonObject h = house(p.get("houseId"));
            return page(where("houses", p, "areaIdentId='" + s(h, "areaIdentId") + "'", "kind='2'")
                    .filter(r -> !same(r.get("buildingId"), s(h, "buildingId"))), p);
        });
        on("fjzx/client/house-near-recommend-list.json", p -> {
            JsonObject b = byId("buildings", p.get("buildId"), "楼盘");
            return page(where("houses", p, "areaIdentId='" + s(b, "areaIdentId") + "'", "kind='2'")
                    .filter(r -> !same(r.get("buildingId"), s(b, "id"))), p);
        });
        on("fjzx/common/more-recommend-house-list.json", p -> {
            double square = Double.parseDouble(p.getOrDefault("square", "0"));
            return page(where("houses", p, "bedRoomNumber=bedRoomNumber", "livingRoomNumber=livingRoomNumber")
                    .filter(r -> !same(r.get("id"), p.getOrDefault("filterHouseId", "")))
                    .sorted(Comparator.comparingDouble(r -> Math.abs(d(r, "square") - square))), p);
        });

        // a client's houses
        on("fjzx/client/add-house-collection.json", p -> {
            client(p);
            house(p.get("houseId"));
            JsonObject c = where("collections", p, "clientId:clientId", "houseId=houseId").findFirst().orElseGet(() -> {
                JsonObject row = new JsonObject();
                row.addProperty("clientId", p.get("clientId"));
                row.addProperty("houseId", p.get("houseId"));
                return insert("collections", row);
            });
            return ok(c.get("id"));
        });
        on("fjzx/client/house-collection-list.json", p -> page(clientHouses("collections", p, "collctionId"), p));
        on("fjzx/client/cancel-house-collection.json", p -> {
            byId("collections", p.get("collectionId"), "收藏");
            delete("collections", r -> same(r.get("id"), p.get("collectionId")));
            return ok();
        });
        on("fjzx/client/house-browser-record.json", p -> {
            client(p);
            house(p.get("houseIds"));
            delete("browses", r -> same(r.get("clientId"), p.get("clientId")) && same(r.get("houseId"), p.get("houseIds")));
            JsonObject row = new JsonObject();
            row.addProperty("clientId", p.get("clientId"));
            row.addProperty("houseId", p.get("houseIds"));
            insert("browses", row);
            return ok();
        });
        on("fjzx/client/house-browse-list.json", p -> page(clientHouses("browses", p, "browseHistoryId"), p));
        on("fjzx/client/clear-house-browse.json", p -> {
            List<String> ids = Arrays.asList(p.getOrDefault("ids", "").split(","));
            delete("browses", r -> ids.contains(s(r, "id")));
            return ok();
        });
        on("fjzx/client/house-subscription-list.json", p -> page(clientHouses("subscriptions", p, "subscriptionId"), p));
        on("fjzx/client/delete-subscription-house.json", p -> {
            List<String> ids = Arrays.asList(p.getOrDefault("ids", "").split(","));
            delete("subscriptions", r -> ids.contains(s(r, "houseId")));
            return ok();
        });
        on("fjzx/client/saleman-list.json", p -> page(salesmen(Stream.concat(Stream.concat(
                clientHouses("collections", p, "collctionId"), clientHouses("browses", p, "browseHistoryId")),
                where("publishes", p, "clientId:clientId", "kind=kind"))), p));
        on("fjzx/client/saleman-building-list.json", p -> page(salesmen(where("reserves", p, "clientId:clientId")
                .map(r -> byId("buildings", s(r, "buildingId"), "楼盘"))), p));
        on("fjzx/client/add-house-publish.json", p -> {
            client(p);
            if (p.containsKey("buildingId")) byId("buildings", p.get("buildingId"), "楼盘");
            JsonObject row = new JsonObject();
            p.forEach(row::addProperty);
            row.add("salemanId", p.containsKey("buildingId") ? byId("buildings", p.get("buildingId"), "楼盘").get("salemanId")
                    : t("salesmen").get(0).get("id"));
            insert("publishes", row);
            return ok();
        });
        on("fjzx/client/add-house-appraisal.json", p -> {
            if (p.containsKey("buildingId")) byId("buildings", p.get("buildingId"), "楼盘");
            JsonObject row = new JsonObject();
            p.forEach(row::addProperty);
            t("users").stream().filter(u -> same(u.get("mobile"), p.get("mobile"))).findFirst().ifPresent(u -> row.add("clientId", u.get("clientId")));
            insert("appraisals", row);
            return ok();
        });

        // decoration
        on("renova/comp/getListPageRenovaComp.json", p -> page(where("comps", p), p));
        on("renova/comp/getRenovaCompInfo.json", p -> ok(byId("comps", p.get("compId"), "装修公司")));
        on("renova/comp/getRenovaCompTeam.json", p -> page(where("teams", p, "compId=compId"), p));
        on("renova/comp/getListPageRenovaCase.json", p -> page(where("cases", p, "compId=compId"), p));
        on("renovaCms/getListRenovaCmsCategory.json", p -> page(where("cmsCategories", p), p));
        on("renovaCms/getListCmsByCategory.json", p -> page(where("cms", p, "cmsCategoryId=categoryId"), p));
        on("shop/list.json", p -> page(where("comps", p, "?searchKey", "shopTypeEnumValue=shopTypeEnumValue",
                "areaIdentId=areaIdentId", "streetIdentId=streetIdentId"), p));

        // users
        on("user/mobileCode.json", p -> {
            issueCode(p.getOrDefault("mobile", ""));
            return ok();
        });
        on("user/register.json", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (t("users").stream().anyMatch(u -> same(u.get("mobile"), mobile))) throw new Fail("该手机号已注册");
            if (p.getOrDefault("password", "").isEmpty()) throw new Fail("请输入密码");
            useCode(mobile, p.get("code"));
            JsonObject u = new JsonObject();
            u.addProperty("mobile", mobile);
            u.addProperty("username", mobile);
            u.addProperty("nickname", mobile);
            u.addProperty("password", p.get("password"));
            u.addProperty("userTypeEnumValue", p.getOrDefault("userType", "1"));
            u.addProperty("enable", true);
            insert("users", u).addProperty("clientId", seq + 100);
            return ok();
        });
        on("user/login.json", p -> {
            JsonObject u = t("users").stream().filter(r -> same(r.get("mobile"), p.getOrDefault("mobile", ""))).findFirst()
                    .orElseThrow(() -> new Fail("该手机号尚未注册"));
            if (!s(u, "password").equalsIgnoreCase(p.getOrDefault("password", ""))) throw new Fail("密码错误");
            return login(u);
        });
        on("user/login-by-code.json", p -> {
            JsonObject u = userByMobile(p.getOrDefault("mobile", ""));
            useCode(p.get("mobile"), p.get("code"));
            return login(u);
        });
        on("user/modify-pwd-by-code.json", p -> {
            JsonObject u = userByMobile(p.getOrDefault("mobile", ""));
            if (p.getOrDefault("password", "").isEmpty()) throw new Fail("请输入密码");
            useCode(p.get("mobile"), p.get("code"));
            u.addProperty("password", p.get("password"));
            return ok();
        });
        on("user/updateUserInfo.json", p -> {
            user(p).addProperty("nickname", p.getOrDefault("nickname", ""));
            return ok();
        });

        // team, records, wallet, points
        on("user/getMyTeamInfo.json", p -> {
            JsonArray team = array(team(user(p).get("id").getAsString()));
            JsonObject reply = ok(team);
            reply.addProperty("newNum", team(p.get("userId")).filter(u -> (long) d(u, "createDate") >= today()).count());
            return reply;
        });
        on("user/getMySecondTeamInfo.json", p -> ok(array(secondTeam(user(p).get("id").getAsString()))));
        on("user/remarkMyTeam.json", p -> {
            byId("users", p.get("id"), "团队成员").addProperty("remark", p.getOrDefault("remark", ""));
            return ok();
        });
        on("user/getMyTeamDetail.json", p -> {
            int type = Integer.parseInt(p.getOrDefault("type", "0"));
            return ok(array(where("records", p, "userId:userId",
                    "recomendType='" + (type > 0 && type < TEAM_DETAIL_TYPE.length ? TEAM_DETAIL_TYPE[type] : "") + "'")));
        });
        on("recomend/list/getMyRecomendListPage.json", p -> {
            String userId = user(p).get("id").getAsString();
            String teamtype = p.getOrDefault("teamtype", "0");
            List<String> users = (teamtype.equals("1") ? team(userId) : teamtype.equals("2") ? secondTeam(userId) : Stream.of(user(p)))
                    .map(u -> s(u, "id")).collect(Collectors.toList());
            return page(where("records", p, "recomendType=recomendType", "recomendStatus='" + p.getOrDefault("recomendstatus", "0") + "'")
                    .filter(r -> users.contains(s(r, "userId"))).sorted(NEWEST), p);
        });
        on("recomend/list/getRenovaHouseRecomendListPage.json", p -> page(where("records", p, "userId:userId",
                "recomendType=recomendType", "recomendStatus='" + p.getOrDefault("recomendstatus", "0") + "'").sorted(NEWEST), p));
        on("recomend/buy/add-buy-house-recomend.json", p -> form("buy", "1".equals(p.get("kind")) ? "6" : "1", p));
        on("recomend/sale/add-sale-house-recomend.json", p -> form("sale", "2", p));
        on("recomend/rent/add-rent-house-recomend.json", p -> form("rent", "3", p));
        on("recomend/lease/add-lease-house-recomend.json", p -> form("lease", "3", p));
        on("recomend/clean/add-clean-house-recomend.json", p -> form("clean", "4", p));
        on("recomend/renova/add-renova-house-recomend.json", p -> form("renova", "5", p));
        on("recomend/buy/getBuyHouseRecomendListPage.json", p -> page(where("records", p, "form='buy'", "userId:userId", "kind=kind").sorted(NEWEST), p));
        for (String form : new String[]{"sale", "lease", "clean", "renova"}) {
            String path = "recomend/" + form + "/get" + Character.toUpperCase(form.charAt(0)) + form.substring(1) + "HouseRecomendListPage.json";
            on(path, p -> page(where("records", p, "form='" + form + "'", "userId:userId").sorted(NEWEST), p));
        }
        on("user/getMyComisionList.json", p -> {
            // teamtype 0 is the user's own reports, 1 the direct team's (both level "1"), 2 the indirect team's (level "2")
            String teamtype = p.getOrDefault("teamtype", "0");
            return page(where("commissions", p, "userId:userId", "commisionLevel='" + (teamtype.equals("2") ? "2" : "1") + "'")
                    .filter(c -> teamtype.equals("2") || teamtype.equals("0")
                            == same(byId("records", s(c, "commisionObjId"), "报备").get("userId"), p.get("userId")))
                    .sorted(NEWEST), p);
        });
        on("wallet/getClientWalletInfo.json", p -> {
            JsonObject u = user(p);
            double all = where("commissions", p, "userId:userId").mapToDouble(c -> d(c, "commisionMoney")).sum();
            double out = where("withdrawals", p, "userId:userId").mapToDouble(w -> d(w, "withdrawMoney")).sum();
            JsonObject wallet = new JsonObject();
            wallet.add("id", u.get("id"));
            wallet.add("userId", u.get("id"));
            wallet.addProperty("allMoney", all);
            wallet.addProperty("withMoney", out);
            wallet.addProperty("supMoney", all - out);
            wallet.add("createDate", u.get("createDate"));
            return ok(wallet);
        });
        on("wallet/addWalletWithdraw.json", p -> {
            user(p);
            double money = Double.parseDouble(p.getOrDefault("withdrawMoney", "0"));
            double left = where("commissions", p, "userId:userId").mapToDouble(c -> d(c, "commisionMoney")).sum()
                    - where("withdrawals", p, "userId:userId").mapToDouble(w -> d(w, "withdrawMoney")).sum();
            if (money <= 0) throw new Fail("请输入提现金额");
            if (money > left + 1e-9) throw new Fail("余额不足");
            JsonObject row = new JsonObject();
            p.forEach(row::addProperty);
            insert("withdrawals", row);
            return ok();
        });
        on("integral/integralInfo.json", p -> {
            client(p);
            List<JsonObject> log = where("integralLogs", p, "clientId:clientId").collect(Collectors.toList());
            int today = (int) Math.round(log.stream().filter(r -> (long) d(r, "createDate") >= today()).mapToDouble(r -> d(r, "integral")).sum());
            JsonObject reply = ok(new JsonPrimitive((int) Math.round(log.stream().mapToDouble(r -> d(r, "integral")).sum())));
            reply.addProperty("newIntegral", today);
            return reply;
        });
        on("integral/integralLog.json", p -> page(where("integralLogs", p, "clientId:clientId").sorted(NEWEST), p));
    }
}
