/*
 * Stand-in for the app's gate server (POST /odin/servlet/gate/single and /merge), written from the
 * app's callers for local runs and tests. It keeps its data in memory, read at start from a seed
 * file (accounts, employees, customers, buddies, districts, configs, notices, ads, versions, orders),
 * and serves the pictures that the seed's ads and notices name, from stubs/gate/.
 * Run from the project folder (the README's command; -Dexec.args="PORT SEED" for another port, default
 * 8099, or seed, default stubs/gate/seed.json):
 *   mvn -q compile exec:java -Dexec.mainClass=gate.GateServer -Dexec.classpathScope=compile
 * It listens on 127.0.0.1 only. Test account: admin / 123456. Tests start it on a free port by start(0) and end it by stop().
 * The auth code an account asks for is printed (stand-in for the SMS) and given by authCode(phone).
 */
package gate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GateServer {

    static final long DAY = 86400000L;
    /** Names of the order states, by the codes the app's bill filter sends. */
    static final String[] STATUS = {"", "待提货", "已提货", "待装车", "已装车", "待发车", "在途中", "未到站", "已到站", "未送货",
            "已送货", "待调度", "已中转", "已签收", "已取消", "待回单", "已完成", "已回单", "未签收"};
    static final List<Integer> CANCELLABLE = Arrays.asList(1, 2, 3, 11, 12);
    /** Keys the app reads into Double fields: they are always written with a decimal point. */
    static final Set<String> DOUBLES = new HashSet<>(Arrays.asList("freightCollect", "paymentCollect", "freight", "pickupCharges",
            "deliverCharges", "insurancePrice", "insuranceFee", "collectFee", "rebate", "returnOnCash", "returnOnDebt", "weight",
            "volume", "unitPrice", "totalFreight", "totalPaymentCollect", "totalVolume", "totalWeight"));

    static HttpServer server;
    static JSONObject seed;
    static final Map<String, JSONObject> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final List<JSONObject> orders = new ArrayList<>();

    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    public static void main(String[] args) throws Exception {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099, args.length > 1 ? args[1] : "stubs/gate/seed.json");
        System.out.println("gate server at http://127.0.0.1:" + s.getAddress().getPort() + "/odin/servlet/gate/single");
    }

    public static HttpServer start(int port) throws Exception {
        return start(port, "stubs/gate/seed.json");
    }

    /** Loads the seed afresh (all earlier state is dropped) and listens on the loopback port, 0 for a free one. */
    public static HttpServer start(int port, String seedPath) throws Exception {
        stop();
        synchronized (GateServer.class) {
            seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedPath)), UTF_8));
            tokens.clear();
            codes.clear();
            orders.clear();
            for (JSONObject o : list("orders")) {
                JSONObject made = orders.get(create(o, account(o.getString("username")), System.currentTimeMillis() - o.optInt("daysAgo") * DAY).getInt("orderId") - 1);
                made.getJSONObject("order").put("status", o.optInt("status", 3));
                JSONArray hs = o.optJSONArray("history"); // later steps of the order, hours after it was made
                for (int i = 0; hs != null && i < hs.length(); i++)
                    history(made, hs.getJSONObject(i).getString("content"), made.getJSONObject("order").getLong("created") + hs.getJSONObject(i).optInt("hoursAfter") * 3600000L);
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/odin/servlet/gate/", GateServer::gate);
            server.createContext("/files/", GateServer::file);
            server.start();
            return server;
        }
    }

    /** Stops listening; the lock is not held meanwhile, since stopping waits for a reply in progress. */
    public static void stop() {
        HttpServer s;
        synchronized (GateServer.class) {
            s = server;
            server = null;
        }
        if (s != null) s.stop(0);
    }

    /** The last auth code sent to this phone, or null. */
    public static synchronized String authCode(String phone) {
        return codes.get(phone);
    }

    static synchronized void gate(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.endsWith("/single") && !path.endsWith("/merge")) throw new Fail(404, "服务器未响应");
            JSONObject me = tokens.get(ex.getRequestHeaders().getFirst("token")), body = new JSONObject();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String field = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
                JSONObject q;
                try {
                    q = new JSONObject(eq < 0 ? "{}" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                } catch (Exception e) {
                    throw new Fail(400, "参数格式不正确: " + field);
                }
                body.put(field, call(field, q, me, "http://" + ex.getRequestHeaders().getFirst("Host")));
            }
            reply.put("status", 200).put("message", "OK").put("body", body);
        } catch (Fail e) {
            put(reply, e.status, e.getMessage());
        } catch (Exception e) {
            put(reply, 400, "参数格式不正确: " + e);
        }
        StringBuilder b = new StringBuilder();
        write(b, "", reply);
        send(ex, 200, "application/json;charset=UTF-8", b.toString().getBytes(UTF_8));
    }

    static void put(JSONObject reply, int status, String message) {
        try {
            reply.put("status", status).put("message", message);
        } catch (Exception ignored) {
        }
    }

    static Object call(String method, JSONObject q, JSONObject me, String host) throws Exception {
        if (method.equals("TMSAccountsAPI.generateAccessToken")) return login(q);
        if (method.equals("simpleAccountService.analysisAccessToken")) return tokens.containsKey(q.optString("accessToken"));
        if (me == null) throw new Fail(401, "登录已失效，请重新登录");
        String op = me.getString("operator");
        JSONObject cfg = seed.getJSONObject("configs");
        switch (method) {
            case "simpleAuthCodeService.createAuthCode": {
                String phone = q.optString("phone");
                if (!phone.equals(me.optString("phone"))) throw new Fail(400, "手机号与账号不符");
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": 验证码 " + code);
                return true;
            }
            case "simpleUserService.updatePassword": {
                String code = codes.get(me.optString("phone")), salt = me.getString("salt");
                if (code == null || !code.equals(q.optString("authCode"))) throw new Fail(400, "验证码错误");
                String s = new String(Base64.getDecoder().decode(q.getString("password")), UTF_8);
                if (!s.endsWith(salt)) throw new Fail(400, "密码格式不正确");
                me.put("password", md5(new String(Base64.getDecoder().decode(s.substring(0, s.length() - salt.length())), UTF_8)));
                codes.remove(me.optString("phone"));
                return true;
            }
            case "simpleAppconfigService.getAppVersion":
                for (JSONObject v : list("versions"))
                    if (v.optInt("type") == q.optInt("type"))
                        return copy(v).put("urls", host + "/files/ktms-" + v.getString("version") + ".apk");
                throw new Fail(400, "没有该客户端的版本信息");
            case "simpleAppconfigService.getAvailableAdForKTMS": {
                List<JSONObject> ads = list("ads");
                ads.sort(Comparator.comparingInt(a -> a.optInt("position")));
                return new JSONArray(pictures(ads, host));
            }
            case "simpleAppconfigService.getMessageChannel": {
                List<JSONObject> ns = notices(0, 0);
                JSONObject r = new JSONObject();
                if (!ns.isEmpty())
                    r.put("notice", new JSONObject().put("content", ns.get(0).optString("title")).put("type", ns.get(0).optInt("type")).put("created", ns.get(0).getInt("created")));
                return r;
            }
            case "simpleAppconfigService.listNotices":
                return page(pictures(notices(q.optInt("target"), q.optInt("cityCode")), host), q, 10);
            case "TMSMemberConfigAPI.getInsuranceConfig":
                return cfg.getJSONObject("insurance");
            case "TMSMemberConfigAPI.getPrintConfig":
                return cfg.getJSONObject("print");
            case "TMSMemberConfigAPI.getTradeConfig":
                return cfg.getJSONObject("trade");
            case "TMSAppConfigAPI.getAllConfig": {
                JSONArray a = new JSONArray();
                for (Iterator<String> it = cfg.getJSONObject("bill").keys(); it.hasNext(); ) {
                    String k = it.next();
                    a.put(new JSONObject().put("key", k).put("val", cfg.getJSONObject("bill").getString(k)));
                }
                return a;
            }
            case "TMSAppConfigAPI.setConfig":
                if (!cfg.getJSONObject("bill").has(q.optString("key")) || q.optString("val").isEmpty()) throw new Fail(400, "无效的配置项: " + q.optString("key"));
                cfg.getJSONObject("bill").put(q.getString("key"), q.getString("val"));
                return true;
            case "simpleTmsOrderService.queryAllOrder": {
                JSONArray a = page(filter(op, q), q, 20);
                for (int i = 0; i < a.length(); i++) a.put(i, listRow(a.getJSONObject(i)));
                return a;
            }
            case "TMSOrderAPI.orderQueryStatistics": {
                int n = 0, qty = 0;
                double freight = 0, weight = 0, collect = 0, volume = 0;
                for (JSONObject o : filter(op, q)) {
                    n++;
                    freight += o.getJSONObject("transfer").optDouble("freight", 0);
                    collect += o.getJSONObject("order").optDouble("paymentCollect", 0);
                    JSONArray c = o.getJSONArray("cargo");
                    for (int i = 0; i < c.length(); i++) {
                        qty += c.getJSONObject(i).optInt("quantity");
                        weight += c.getJSONObject(i).optDouble("weight", 0);
                        volume += c.getJSONObject(i).optDouble("volume", 0);
                    }
                }
                return new JSONObject().put("totalNumber", n).put("totalQuantity", qty).put("totalFreight", freight)
                        .put("totalWeight", weight).put("totalPaymentCollect", collect).put("totalVolume", volume);
            }
            case "TMSOrderAPI.queryOne": {
                JSONObject o = find(op, q), order = o.getJSONObject("order");
                return new JSONObject().put("order", order).put("cargo", o.get("cargo")).put("transferIn", o.get("transfer"))
                        .put("currentPhaseStatus", order.getInt("status")).put("currentStatus", STATUS[order.getInt("status")])
                        .put("hasReceiptImage", false).put("employeeName", o.opt("employeeName"));
            }
            case "TMSOrderAPI.cancelOrder": {
                JSONObject o = find(op, q), order = o.getJSONObject("order");
                if (!CANCELLABLE.contains(order.getInt("status"))) throw new Fail(400, "运单" + STATUS[order.getInt("status")] + "，不能撤单");
                order.put("status", 14);
                history(o, "撤单，操作人 " + me.optString("trueName"), System.currentTimeMillis());
                return true;
            }
            case "TMSOrderAPI.getCirculateHistory":
                return find(op, q).get("history");
            case "TMSOrderAPI.create":
                return create(q, me, System.currentTimeMillis());
            case "TMSRegionAPI.getDistricts": {
                String kw = q.optString("keyword").trim().toLowerCase();
                List<JSONObject> ds = new ArrayList<>();
                for (JSONObject d : list("districts"))
                    if ((kw.isEmpty() ? d.optInt("parentId", -1) == q.optInt("parentId", -1)
                            : d.optString("name").contains(kw) || d.optString("namePY").startsWith(kw))
                            && (!q.has("type") || d.optInt("type") == q.optInt("type")))
                        ds.add(copy(d).put("name", path(d)));
                return new JSONObject().put("items", page(ds, q, 20));
            }
            case "MemberInviteAPI.getBuddies":
                return new JSONObject().put("items", page(select("buddies", b -> q.optInt("type") == 0 || b.optInt("type") == q.optInt("type")), q, 20));
            case "TMSCustomerAPI.getCustomers": {
                List<JSONObject> cs = select("customers", c -> q.optInt("type") == 0 || c.optInt("type") == q.optInt("type"));
                cs.sort(Comparator.comparing(c -> c.optString("trueNameFL")));
                return new JSONObject().put("items", page(cs, q, 50));
            }
            case "EmployeeAPI.getEmployees":
                return new JSONObject().put("items", page(select("employees", e -> (q.optInt("role") == 0 || e.optInt("role") == q.optInt("role"))
                        && e.optString("trueName").contains(q.optString("trueName")) && e.optString("username").contains(q.optString("username"))
                        && (e.optString("phone1") + e.optString("phone2") + e.optString("phone3")).contains(q.optString("phone"))), q, 50));
        }
        throw new Fail(400, "未知的接口: " + method);
    }

    static JSONObject login(JSONObject q) throws Exception {
        JSONObject a = account(q.optString("username"));
        if (a == null || !a.getString("password").equals(q.optString("password"))) throw new Fail(400, "用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        JSONObject user = copy(a).put("accessToken", token);
        user.remove("password");
        return user;
    }

    /** Stores an order as the app sends it (order, transfer, cargo) with the number, times and names the server adds. */
    static JSONObject create(JSONObject q, JSONObject me, long created) throws Exception {
        JSONObject order = q.optJSONObject("order"), transfer = q.optJSONObject("transfer");
        JSONArray cargo = q.optJSONArray("cargo");
        if (order == null || cargo == null || cargo.length() == 0) throw new Fail(400, "运单或货物信息不能为空");
        if (order.optString("consignerName").isEmpty() || order.optString("consigneeName").isEmpty()) throw new Fail(400, "收发货人不能为空");
        if (transfer == null) transfer = new JSONObject();
        int id = orders.size() + 1;
        String number = new SimpleDateFormat("yyMMdd").format(new Date(created)) + String.format("%04d", id);
        order.put("number", number).put("created", created).put("status", 3).put("operator", me.getString("operator"))
                .put("sourceDistrictName", me.optString("district"));
        transfer.put("orderId", id).put("created", created).put("sourceOperatorName", me.optString("station"))
                .put("employeeName", me.optString("trueName"));
        for (JSONObject b : list("buddies"))
            if (transfer.has("targetOperator") && b.getJSONObject("buddy").optInt("tmsId") == transfer.optInt("targetOperator"))
                transfer.put("targetOperatorName", b.optString("name")).put("targetStation", b.optString("name"));
        JSONObject o = new JSONObject().put("orderId", id).put("operator", me.getString("operator")).put("employeeName", me.optString("trueName"))
                .put("order", order).put("transfer", transfer).put("cargo", cargo).put("history", new JSONArray());
        history(o, "开单，运单号 " + number + "，由" + me.optString("station") + "发往" + order.optString("targetDistrictName"), created);
        orders.add(o);
        return new JSONObject().put("orderId", id).put("orderNumber", number).put("consignerId", order.opt("consignerId")).put("consigneeId", order.opt("consigneeId"));
    }

    static void history(JSONObject o, String content, long created) throws Exception {
        JSONArray h = o.getJSONArray("history");
        h.put(new JSONObject().put("id", h.length() + 1).put("orderId", o.getInt("orderId")).put("type", 1)
                .put("operator", o.getString("operator")).put("content", content).put("created", created));
    }

    static JSONObject find(String op, JSONObject q) throws Exception {
        int id = q.optInt("orderId");
        if (id < 1 || id > orders.size() || !orders.get(id - 1).getString("operator").equals(op)) throw new Fail(400, "运单不存在");
        return orders.get(id - 1);
    }

    /** The operator's orders, newest first, by status code, day offsets (dateStart/dateEnd days back from today) and keyword. */
    static List<JSONObject> filter(String op, JSONObject q) throws Exception {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        String kw = q.optString("keyWord").trim();
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : orders) {
            JSONObject order = o.getJSONObject("order");
            long created = order.getLong("created");
            StringBuilder text = new StringBuilder();
            for (String k : new String[]{"number", "entrustNumber", "consignerName", "consignerPhone", "consigneeName", "consigneePhone", "targetDistrictName"})
                text.append(order.optString(k)).append('|');
            for (int i = 0; i < o.getJSONArray("cargo").length(); i++) text.append(o.getJSONArray("cargo").getJSONObject(i).optString("name")).append('|');
            if (o.getString("operator").equals(op) && (!q.has("status") || order.getInt("status") == q.getInt("status"))
                    && (!q.has("dateStart") || created >= today - (q.getInt("dateStart") - 1) * DAY)
                    && (!q.has("dateEnd") || created < today - (q.getInt("dateEnd") - 1) * DAY)
                    && text.toString().contains(kw))
                r.add(o);
        }
        r.sort(Comparator.comparingLong(o -> -o.optJSONObject("order").optLong("created")));
        return r;
    }

    /** One row of the bill list and search result. */
    static JSONObject listRow(JSONObject o) throws Exception {
        JSONObject order = o.getJSONObject("order"), transfer = o.getJSONObject("transfer");
        JSONArray cargo = o.getJSONArray("cargo"), list = new JSONArray();
        for (int i = 0; i < cargo.length(); i++)
            list.put(new JSONObject().put("cargoName", cargo.getJSONObject(i).optString("name")).put("quantity", cargo.getJSONObject(i).optInt("quantity")));
        return new JSONObject().put("orderId", o.getInt("orderId")).put("orderNumber", order.getString("number")).put("created", order.getLong("created"))
                .put("status", STATUS[order.getInt("status")]).put("operator", o.getString("operator")).put("employeeId", transfer.opt("employeeId"))
                .put("sourceAddress", order.optString("sourceDistrictName")).put("targetAddress", order.optString("targetDistrictName"))
                .put("sourceOperatorName", order.optString("consignerName")).put("targetOperatorName", order.optString("consigneeName"))
                .put("cargoList", list).put("paymentType", transfer.optInt("paymentType", order.optInt("paymentType", 1)))
                .put("freight", transfer.optDouble("freight", 0)).put("paymentCollect", order.optDouble("paymentCollect", 0))
                .put("collectType", transfer.optInt("collectType")).put("receiptNumber", order.optInt("receiptNumber"));
    }

    /** Notices for a target (0 = all) and city, newest first, with created in seconds from the clock. */
    static List<JSONObject> notices(int target, int city) throws Exception {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject n : list("notices"))
            if ((target == 0 || n.optInt("target") == 0 || n.optInt("target") == target) && (n.optInt("cityCode") == 0 || n.optInt("cityCode") == city))
                r.add(copy(n).put("created", (int) (System.currentTimeMillis() / 1000 - n.optInt("hoursAgo") * 3600L)));
        r.sort(Comparator.comparingInt(n -> -n.optInt("created")));
        return r;
    }

    /** The seed names a picture by its file name under stubs/gate/; an answer names it at this server's /files/. */
    static List<JSONObject> pictures(List<JSONObject> items, String host) throws Exception {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : items) r.add(o.has("imageUrl") ? copy(o).put("imageUrl", host + "/files/" + o.getString("imageUrl")) : o);
        return r;
    }

    /** A district's name as the dash path from its province, e.g. "浙江省-杭州市-西湖区". */
    static String path(JSONObject d) throws Exception {
        for (JSONObject p : list("districts"))
            if (d.has("parentId") && p.getInt("id") == d.getInt("parentId")) return path(p) + "-" + d.getString("name");
        return d.getString("name");
    }

    static JSONArray page(List<JSONObject> all, JSONObject q, int size) {
        if (q.optInt("size") > 0) size = q.optInt("size");
        int from = (Math.max(1, q.optInt("page", 1)) - 1) * size;
        return new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static List<JSONObject> list(String name) {
        List<JSONObject> r = new ArrayList<>();
        JSONArray a = seed.optJSONArray(name);
        for (int i = 0; a != null && i < a.length(); i++) r.add(a.optJSONObject(i));
        return r;
    }

    static List<JSONObject> select(String name, Predicate<JSONObject> p) {
        List<JSONObject> r = list(name);
        r.removeIf(p.negate());
        return r;
    }

    static JSONObject account(String username) {
        for (JSONObject a : list("accounts")) if (a.optString("username").equals(username)) return a;
        return null;
    }

    static JSONObject copy(JSONObject o) throws Exception {
        return new JSONObject(o.toString());
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** JSON text in which numbers under the app's Double keys keep a decimal point (org.json would write 120.0 as 120). */
    static void write(StringBuilder b, String key, Object v) {
        if (v instanceof JSONObject) {
            b.append('{');
            for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
                String k = it.next();
                b.append(JSONObject.quote(k)).append(':');
                write(b, k, ((JSONObject) v).opt(k));
                if (it.hasNext()) b.append(',');
            }
            b.append('}');
        } else if (v instanceof JSONArray) {
            b.append('[');
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                if (i > 0) b.append(',');
                write(b, key, ((JSONArray) v).opt(i));
            }
            b.append(']');
        } else if (v instanceof Number) {
            b.append(v instanceof Double || DOUBLES.contains(key) ? String.valueOf(((Number) v).doubleValue()) : v.toString());
        } else if (v instanceof String) {
            b.append(JSONObject.quote((String) v));
        } else {
            b.append(v);
        }
    }

    /** GET /files/ktms-VERSION.apk: the update package the version answer names, built from that version's record;
     *  GET /files/NAME: a picture that an ad or notice of the seed names, read from stubs/gate/. */
    static synchronized void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        List<JSONObject> named = list("ads");
        named.addAll(list("notices"));
        for (JSONObject o : named) {
            if (name.equals(o.optString("imageUrl"))) {
                send(ex, 200, "image/png", Files.readAllBytes(Paths.get("stubs/gate", name)));
                return;
            }
        }
        for (JSONObject v : list("versions")) {
            if (name.equals("ktms-" + v.optString("version") + ".apk")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("assets/version.json"));
                    zip.write(v.toString().getBytes(UTF_8));
                }
                send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
