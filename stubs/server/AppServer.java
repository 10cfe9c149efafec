/*
 * Stand-in for the app's own server, https://app.example/, that net.http.RetrofitClient talks to
 * through the Retrofit interfaces in model.api. The real server also commands the vehicles'
 * trackers, so it is not rebuilt: this is a plain HTTP server on loopback (127.0.0.1, a free port)
 * that keeps what the app posts in memory, seeded from server/seed.json, and answers in the app's
 * wrapper {"retCode":0,"msg":"...","data":...} with the JSON names of the app's model classes.
 * It records every request it receives, so a test can read what the app sent. Nothing here calls out.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    /** One request as received: query parameters, form fields, JSON body members and multipart text parts in params. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final JsonObject params;
        public final String authorization;

        Recorded(String method, String path, JsonObject params, String authorization) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.authorization = authorization;
        }

        public String param(String name) {
            return s(params, name);
        }

        @Override
        public String toString() {
            return method + " /" + path + " " + params;
        }
    }

    private interface Handler {
        Object handle(JsonObject in, JsonObject user) throws Exception;
    }

    /** A business failure: answered with retCode -1 and the message. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private static final int PAGE = 10;
    private static final String[] RECORDS = {"oil", "Maintain", "Repair", "Renewal", "Insurance", "OtherProject"};
    private static final String[] SHARES = {"centerShare", "ebikeShare", "motobikeShare", "privateShare", "heavyMachineStealingShare", "publicShare"};

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Set<String> bare = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private final JsonObject db;
    private HttpServer http;
    private String baseUrl;
    private int uploads;
    private String uploadName;
    private byte[] uploadBytes;

    public AppServer() throws IOException {
        try (Reader reader = new InputStreamReader(AppServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : all("pages")) {
            JsonObject page = e.getAsJsonObject();
            files.put(s(page, "Path"), page.has("Base64") ? Base64.getDecoder().decode(s(page, "Base64")) : s(page, "Text").getBytes(StandardCharsets.UTF_8));
        }
        // accounts (no token needed)
        open("api/user/SendCode", (in, u) -> sendCode(need(in, "Mobile")));
        open("api/user/Login", (in, u) -> login(in));
        open("api/user/RegMobile", (in, u) -> codeLogin(in));
        open("api/user/RegOrganization", (in, u) -> register(in));
        open("api/user/UpdatePassword", (in, u) -> resetPassword(in));
        open("api/car/GetCarBrandList", (in, u) -> list("brands", "Type", s(in, "type")));
        on("api/user/UpdateUserWXInfo", (in, u) -> set(get("users", "UserId", need(in, "UserId")), "WXName", in.get("wxName"), "WXImage", in.get("wxImage")).get("UserId"));
        on("api/user/CheckIn", (in, u) -> add("checkIns", obj("UserId", need(in, "userId"))).get("Id"));
        on("api/user/GetAllShare", (in, u) -> shares(need(in, "userId")));
        on("api/User/GetPayVersion", (in, u) -> obj("payType", db.getAsJsonObject("config").get("payType")));
        on("api/Feedback/Add", (in, u) -> add("feedback", in).get("Id"));
        on("api/Upload/UploadFileStream", (in, u) -> upload());
        on("api/Upload/UploadVideoFileStream", (in, u) -> upload());
        // app, mall
        on("api/SplashScreen/GetInfo", (in, u) -> first("launch"));
        on("api/SysNotice/GetList", (in, u) -> sorted(list("notices", "IsShow", "true"), "CreateTime"));
        on("api/SysNotice/GetAllList", (in, u) -> sorted(list("notices"), "CreateTime"));
        open("api/User/GetMall", (in, u) -> linked(list("products"), "Image", "Url"));
        bare.add("api/user/getmall");
        on("api/ProductSynopsis/GetProductSynopsisList", (in, u) -> linked(list("manuals"), "PhotoUrl", "Url"));
        // vehicles and their trackers
        on("api/car/getCarList", (in, u) -> list("vehicles", "OrganizationId", need(in, "orgId")));
        on("api/car/GetCarListByUserId", (in, u) -> list("vehicles", "UserId", need(in, "userId")));
        on("api/car/Add", (in, u) -> saveVehicle(in, true));
        on("api/car/Update", (in, u) -> saveVehicle(in, false));
        on("api/car/DeleteCar", (in, u) -> delete("vehicles", "Id", s(in, "carId")));
        on("api/car/GetIsBindCar", (in, u) -> bindState(device("DeviceNumber", s(in, "deviceNumber"))));
        on("api/car/GetCarPosition", (in, u) -> position(device("DeviceNumber", s(in, "deviceNumber"))));
        on("api/car/GetCarListPosition", (in, u) -> positions(list("vehicles", "OrganizationId", need(in, "orgId"))));
        on("api/car/GetCarPositionByDeviceId", (in, u) -> track(device("Id", s(in, "deviceId"))));
        on("api/car/UpdateCarMileage", (in, u) -> set(get("vehicles", "BindDeviceNumber", s(in, "BindDeviceNumber")), "KilometerCalibration", in.get("KilometerCalibration")).get("Id"));
        on("api/HisCommand/GetListByDeviceNumber", (in, u) -> sorted(list("commands", "DeviceNumber", need(in, "DeviceNumber")), "SendTime"));
        // The command is only stored with ProcessState 0: no tracker receives it, so it stays
        // pending until Revoke sets it to 2 or a test changes it through store().
        on("api/HisCommand/Add", (in, u) -> add("commands", set(in, "SendTime", now(0), "ProcessState", 0)).get("Id"));
        on("api/HisCommand/Revoke", (in, u) -> revoke(get("commands", "Id", s(in, "Id"))));
        on("api/user/LocateShare", (in, u) -> baseUrl + "share/location?id=" + s(add("shares", in), "Id"));
        // fences, alarm phone, collection points, car care
        on("api/Fence/Add", (in, u) -> add("fences", in).get("Id"));
        on("api/Fence/Update", (in, u) -> update("fences", in).get("Id"));
        on("api/Fence/Delete", (in, u) -> delete("fences", "Id", s(in, "id")));
        on("api/Fence/GetListByCarId", (in, u) -> list("fences", "CarId", need(in, "carId")));
        on("api/Fence/Get", (in, u) -> first("fences", "UserId", need(in, "UserId")));
        on("api/AlarmPhone/Get", (in, u) -> alarmPhone(u).get("IsOpen"));
        on("api/AlarmPhone/GetByUserId", (in, u) -> first("alarmPhones", "UserId", need(in, "UserId")));
        on("api/AlarmPhone/UpdateOpenStatus", (in, u) -> set(alarmPhone(u), "IsOpen", "true".equals(s(in, "isOpen")) ? 1 : 0).get("IsOpen"));
        on("api/AlarmPhone/Update", (in, u) -> set(alarmPhone(u), "Status", number(need(in, "status"))).get("Status"));
        on("api/Collection/Add", (in, u) -> add("places", owner(in, u)).get("Id"));
        on("api/Collection/Update", (in, u) -> update("places", in).get("Id"));
        on("api/Collection/Delete", (in, u) -> delete("places", "Id", s(in, "id")));
        on("api/Collection/GetList", (in, u) -> list("places", "OrganizationId", need(in, "orgId"), "UserId", need(in, "userId")));
        // No SMS goes out here; the car and mobile pair is only stored, and a repeat of a stored
        // pair answers null without adding a second row.
        on("api/User/SendCareSMS", (in, u) -> first("carCare", "CarId", need(in, "carId"), "Mobile", need(in, "mobile")) != null ? null
                : add("carCare", obj("CarId", number(s(in, "carId")), "Mobile", s(in, "mobile"))).get("Id"));
        on("api/User/GetCarCareUserByCarId", (in, u) -> list("carCare", "CarId", need(in, "CarId")));
        on("api/User/DeleteCareCarUser", (in, u) -> delete("carCare", "CarId", s(in, "carId"), "Mobile", s(in, "mobile")));
        // records of a vehicle: api/{oil,Maintain,Repair,Renewal,Insurance,OtherProject}/{GetList,Add,Update,Delete};
        // the app lists no oil or maintenance records (HousekeeperActivity has no such tab)
        for (String kind : RECORDS) {
            String c = "records-" + kind;
            if (!"oil".equals(kind) && !"Maintain".equals(kind)) {
                on("api/" + kind + "/GetList", (in, u) -> daysLeft(list(c, "UserId", need(in, "userId"), "CarId", s(in, "carId"))));
            }
            on("api/" + kind + "/Add", (in, u) -> add(c, in).get("Id"));
            on("api/" + kind + "/Update", (in, u) -> update(c, in).get("Id"));
            on("api/" + kind + "/Delete", (in, u) -> delete(c, "Id", s(in, "Id")));
        }
        on("api/ReturnApply/GetListByUserId", (in, u) -> list("returns", "UserId", need(in, "userId")));
        on("api/ReturnApply/Add", (in, u) -> add("returns", set(in, "ApplyTime", now(0), "AuditStatus", 0, "AuditStatusText", "待审核")).get("Id"));
        // trips, tracks, messages
        on("api/car/GetCarSubTrack", (in, u) -> trips(in));
        on("api/car/GetStatisticsSubTrack", (in, u) -> statistics(trips(in)));
        on("api/car/UpdateCarSubTrack", (in, u) -> set(get("trips", "Id", s(in, "id")), "Cause", in.get("cause"),
                "Type", in.has("type") ? number(s(in, "type")) : null).get("Id"));
        on("api/car/GetCarTrackById", (in, u) -> list("points", "SubTrackId", need(in, "subTrackId"), "DeviceId", s(in, "deviceId")));
        on("api/car/GetSubTrackAlarm", (in, u) -> within(list("alarms", "DeviceId", need(in, "deviceId")), "RTime", s(in, "beginTime"), s(in, "endTime")));
        on("api/user/GetUserAlarmNoticeList", (in, u) -> alarmSummary(owned("alarms", "CarId", in, "Id")));
        on("api/user/GetAlarmNoticeDetailList", (in, u) -> page(sorted(owned("alarms", "CarId", in, "Id"), "RTime"), s(in, "pageNo")));
        on("api/user/GetUserNoticeList", (in, u) -> noticeSummary(withTrips(owned("messages", "CarId", in, "Id"), owned("trips", "DeviceId", in, "DeviceId"))));
        on("api/user/GetUserNoticeDetailList", (in, u) -> page(sorted(filter(owned("messages", "CarId", in, "Id"), "Type", s(in, "type")), "CreateTime"), s(in, "pageNo")));
        on("api/car/GetCarSubTrackNoticeList", (in, u) -> page(sorted(owned("trips", "DeviceId", in, "DeviceId"), "StartTime"), s(in, "pageNo")));
        // company reports
        on("api/Organization/GetList", (in, u) -> organizations(need(in, "OrganizationId")));
        on("api/Report/GetCarList", (in, u) -> report(need(in, "orgId"), s(in, "name")));
        on("api/Report/GetTripList", (in, u) -> within(where("trips", "DeviceId", list("vehicles", "OrganizationId", need(in, "orgId")), "DeviceId"),
                "StartTime", s(in, "startTime"), s(in, "endTime")));
        // The mail is only kept in the mails collection; nothing is sent from here.
        on("api/Mail/Send", (in, u) -> add("mails", in).get("Id"));
        // wallet
        on("api/RedEnvelope/GetUserInfo", (in, u) -> list("members", "UserId", need(in, "userId")));
        on("api/RedEnvelope/GetList", (in, u) -> terminals(ownVehicles(get("users", "UserId", need(in, "userId")))));
        on("api/ManPoint/GetRechargeListByUserId", (in, u) -> list("pointRecharges", "UserId", need(in, "userId")));
        on("api/ManPoint/GetRecommendedPurchase", (in, u) -> list("pointRewards", "UserId", need(in, "userId")));
        on("api/ManPoint/GetListByUserId", (in, u) -> list("pointStatements", "UserId", need(in, "userId")));
        on("api/Diamond/GetRechargeListByUserId", (in, u) -> list("diamondRecharges", "UserId", need(in, "userId")));
        on("api/Diamond/GetListByUserId", (in, u) -> list("diamondStatements", "UserId", need(in, "userId")));
        on("api/Promotions/GetList", (in, u) -> list("rechargeTypes", "Type", s(in, "type")));
        on("api/Payment/GetAlipayTradeAppPayOrder", (in, u) -> pay(u, null, in));
        on("api/user/GetUserBuyListByMobile", (in, u) -> list("buys", "Mobile", need(in, "mobile")));
        on("api/user/GetUserInviteList", (in, u) -> list("invites", "ReferrerId", need(in, "userId")));
        on("api/Partner/GetUserRecommend", (in, u) -> recommend(get("users", "Mobile", s(in, "mobile"))));
        on("api/user/GetUserRewardInfo", (in, u) -> rewardInfo(need(in, "userId")));
        on("api/Expenditure/GetListByUserId", (in, u) -> list("rewards", "UserId", need(in, "userId")));
        on("api/Operator/Add", (in, u) -> add("applications", set(in, "Kind", "operator")).get("Id"));
        on("api/Partner/Add", (in, u) -> add("applications", set(in, "Kind", "partner")));
        on("api/Operator/UpdateChannelRemark", (in, u) -> update("invites", in).get("Id"));
        on("api/Payment/Transfer", (in, u) -> withdraw(u, in));
        // insurance
        on("api/Insurance/IsCanBuyInsurance", (in, u) -> check("true".equals(s(db.getAsJsonObject("config"), "insuranceOpen")), "暂未开放"));
        on("api/InsuranceType/GetList", (in, u) -> list("insuranceTypes"));
        on("api/CarModel/GetList", (in, u) -> list("motorBrands"));
        on("api/CarModel/GetListByBrand", (in, u) -> list("motorModels", "CarBrand", need(in, "carBrand")));
        on("api/Insurance/GetListByInsuranTypeIdV2", (in, u) -> list("companies", "InsuranceTypeId", need(in, "insuranceTypeId")));
        on("api/Insurance/GetByCityId", (in, u) -> filter(where("companies", "Id", list("cities", "CityId", need(in, "CityId")), "InsuranceId"),
                "InsuranceTypeId", s(in, "TypeId")));
        on("api/Insurance/GetSecurityCard", (in, u) -> list("companies", "InsuranceTypeId", "4"));
        on("api/Insurance/GetAccidentInsurance", (in, u) -> list("companies", "InsuranceTypeId", need(in, "insuranceTypeId")));
        on("api/InsuranceOrder/GetOpenCityList", (in, u) -> where("cities", "InsuranceId", list("companies", "InsuranceTypeId", need(in, "InsuranceId")), "Id"));
        on("api/Insurance/GetCompulsoryInsurancePriceV2", (in, u) -> get("prices", "InsuranceId", s(in, "InsuranceId"), "DisplacementType", s(in, "DisplacementType")));
        on("api/Insurance/GetInsurancePrice", (in, u) -> get("prices", "Name", s(in, "Name"), "DisplacementType", s(in, "DisplacementType"),
                "ThreeInsuranceType", s(in, "ThreeInsuranceType")));
        on("api/Insurance/GetInsurancePriceSetting", (in, u) -> get("priceLevels", "InsuranceId", s(in, "insuranceId")));
        on("api/Insurance/GetThreeInsuranceOutOrderDate", (in, u) -> get("orders", "Id", s(in, "insuranceId"), "UserId", s(u, "UserId")).get("OutOrderTime"));
        on("api/SysNotice/GetInsuranceTypeNotice", (in, u) -> first("insuranceNotices", "InsuranceTypeId", need(in, "insuranceTypeId")));
        on("api/SysNotice/GetInsuranceNotice", (in, u) -> first("insuranceNotices", "InsuranceId", need(in, "insuranceId"), "InsuranceTypeId", s(in, "insuranceTypeId")));
        String[][] orders = {{"Add", "GetListByStatus", "Insurance"}, {"AddCompulsoryInsuranceV2", "GetCompulsoryListByStatus", "CompulsoryInsurance"},
                {"AddAccidentInsurance", "GetAccidentInsuranceList", "AccidentInsurance"}, {"AddSecurityCard", "GetSecurityCardList", "SecurityCard"}};
        for (int i = 0; i < orders.length; i++) {
            int kind = i + 1;
            on("api/InsuranceOrder/" + orders[i][0], (in, u) -> addOrder(in, u, kind));
            // compulsory orders are listed by their audit status; "all" is -1, and 0 for third-party orders
            on("api/InsuranceOrder/" + orders[i][1], (in, u) -> list("orders", "UserId", s(u, "UserId"), "Kind", String.valueOf(kind),
                    kind == 2 ? "CompulsoryAuditStatus" : "Status", "-1".equals(s(in, "status")) || kind == 1 && "0".equals(s(in, "status")) ? null : s(in, "status")));
            on("api/Payment/GetAlipayTradeAppPayOrderFor" + orders[i][2], (in, u) -> pay(u, get("orders", "Id", s(in, "OrderId"), "UserId", s(u, "UserId")), in));
        }
        on("api/InsuranceOrder/Delete", (in, u) -> delete("orders", "Id", s(in, "OrderId"), "UserId", s(u, "UserId")));
        on("api/InsuranceOrder/GetOrderStatus", (in, u) -> get("orders", "Id", s(in, "OrderId"), "UserId", s(u, "UserId")).get("Status"));
    }

    // ---- life cycle and what a test reads ----

    /** Starts on 127.0.0.1 at a free port and returns the base URL, http://127.0.0.1:PORT/. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** A collection of the store, for a test to read or change what the stand-in answers next. */
    public JsonArray store(String collection) {
        return all(collection);
    }

    public List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to the given path (leading slash and case ignored), or null. */
    public Recorded lastRequest(String path) {
        String p = path.replaceFirst("^/+", "");
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equalsIgnoreCase(p)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** The store itself, for a test to seed what the app cannot make (an issued policy, a closed channel). */
    public synchronized JsonObject store() {
        return db;
    }

    /** The SMS code last issued by SendCode for this phone and not yet used, or null. */
    public synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    /** What a tracker reports (trips, track points, alarms), stored as the server records it; returns the stored item. */
    public synchronized JsonObject report(String collection, JsonObject item) {
        // Besides the seed, only this call adds trips, track points or alarms, since no tracker
        // reports here; device positions likewise change only through the seed or store().
        return add(collection, item);
    }

    // ---- HTTP ----

    private void open(String path, Handler handler) {
        on(path, handler);
        open.add(path.toLowerCase(Locale.ROOT));
    }

    private void on(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String key = path.toLowerCase(Locale.ROOT);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String token = ex.getRequestHeaders().getFirst("Authorization");
            byte[] raw = readAll(ex.getRequestBody());
            String body = type.startsWith("multipart/") ? "" : new String(raw, StandardCharsets.UTF_8);
            synchronized (this) {
                JsonObject in = new JsonObject();
                form(in, ex.getRequestURI().getRawQuery());
                uploadBytes = null;
                if (type.startsWith("multipart/")) {
                    multipart(in, raw, type);
                } else if (type.contains("x-www-form-urlencoded")) {
                    form(in, body);
                } else if (body.trim().startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        in.add(e.getKey(), e.getValue());
                    }
                }
                requests.add(new Recorded(ex.getRequestMethod(), path, in.deepCopy(), token));
                Handler handler = routes.get(key);
                JsonObject user = token == null || token.isEmpty() ? null : first("users", "Token", token);
                if (files.containsKey(path)) {
                    String mime = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, mime == null ? "application/octet-stream" : mime, files.get(path));
                } else if (handler == null) {
                    send(ex, 404, wrap(404, "接口不存在", null));
                } else if (user == null && !open.contains(key)) {
                    send(ex, 401, wrap(401, "登录已失效，请重新登录", null));
                } else {
                    JsonElement data;
                    try {
                        data = json(handler.handle(in, user));
                    } catch (Fail f) {
                        send(ex, 200, wrap(-1, f.getMessage(), null));
                        return;
                    }
                    send(ex, 200, bare.contains(key) ? data.toString() : wrap(0, "成功", data));
                }
            }
        } catch (Exception e) {
            send(ex, 500, wrap(-1, e.toString(), null));
        }
    }

    private static String wrap(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o.toString();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(JsonObject in, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            in.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to in; the file part is kept for the upload handler and its name put in in. */
    private void multipart(JsonObject in, byte[] raw, String type) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            if (file != null) {
                uploadName = file;
                uploadBytes = content;
                in.addProperty(name, file);
            } else if (name != null) {
                in.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- the store: named JSON collections ----

    private JsonArray all(String c) {
        if (!db.has(c)) {
            db.add(c, new JsonArray());
        }
        return db.getAsJsonArray(c);
    }

    /** Items of c whose fields equal the values, given as field, value pairs; a null or blank value matches all. */
    private JsonArray list(String c, String... fv) {
        return filter(all(c), fv);
    }

    private static JsonArray filter(JsonArray items, String... fv) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            boolean match = true;
            for (int i = 0; i < fv.length; i += 2) {
                match &= blank(fv[i + 1]) || fv[i + 1].equals(s(e.getAsJsonObject(), fv[i]));
            }
            if (match) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject first(String c, String... fv) {
        JsonArray items = list(c, fv);
        return items.size() == 0 ? null : items.get(0).getAsJsonObject();
    }

    /** Like first, but every value must be given and an item must match. */
    private JsonObject get(String c, String... fv) {
        for (int i = 1; i < fv.length; i += 2) {
            need(fv[i]);
        }
        JsonObject o = first(c, fv);
        if (o == null) {
            throw new Fail("记录不存在");
        }
        return o;
    }

    private JsonObject add(String c, JsonObject o) {
        long id = 0;
        for (JsonElement e : all(c)) {
            id = Math.max(id, number(s(e.getAsJsonObject(), "Id")).longValue());
        }
        o.addProperty("Id", id + 1);
        if (!o.has("CreateTime")) {
            o.addProperty("CreateTime", now(0));
        }
        all(c).add(o);
        return o;
    }

    private JsonObject update(String c, JsonObject in) {
        JsonObject o = get(c, "Id", s(in, "Id"));
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("ModifyTime", now(0));
        return o;
    }

    private Object delete(String c, String... fv) {
        get(c, fv);
        JsonArray items = all(c);
        for (int i = items.size() - 1; i >= 0; i--) {
            if (filter(array(items.get(i)), fv).size() > 0) {
                items.remove(i);
            }
        }
        return null;
    }

    /** Items of c whose field is among the values of fromField in from. */
    private JsonArray where(String c, String field, JsonArray from, String fromField) {
        Set<String> values = new HashSet<>();
        for (JsonElement e : from) {
            values.add(s(e.getAsJsonObject(), fromField));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : all(c)) {
            if (values.contains(s(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Items of c that belong to the vehicles of an owner: an organisation for roleId 1, else a user. */
    private JsonArray owned(String c, String field, JsonObject in, String vehicleField) {
        String id = need(in, "id");
        return where(c, field, list("vehicles", "1".equals(s(in, "roleId")) ? "OrganizationId" : "UserId", id), vehicleField);
    }

    /** Newest first by the time field (string order of yyyy-MM-dd HH:mm:ss). */
    private static JsonArray sorted(JsonArray items, String field) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort((a, b) -> s(b.getAsJsonObject(), field).compareTo(s(a.getAsJsonObject(), field)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonArray within(JsonArray items, String field, String begin, String end) {
        JsonArray out = new JsonArray();
        String last = end.length() <= 10 ? end + " 23:59:59" : end;
        for (JsonElement e : sorted(items, field)) {
            String t = s(e.getAsJsonObject(), field);
            if ((blank(begin) || t.compareTo(begin) >= 0) && (blank(end) || t.compareTo(last) <= 0)) {
                out.add(e);
            }
        }
        return out;
    }

    /** One page of PAGE items (pageNo from 1); what it hands out counts as read. */
    private static JsonArray page(JsonArray items, String pageNo) {
        JsonArray out = new JsonArray();
        int from = (int) Math.max(0, (number(pageNo).longValue() - 1) * PAGE);
        for (int i = from; i < Math.min(items.size(), from + PAGE); i++) {
            items.get(i).getAsJsonObject().addProperty("IsRead", true);
            out.add(items.get(i));
        }
        return out;
    }

    // ---- accounts ----

    private String sendCode(String mobile) {
        // No SMS goes out here: the six-digit code is only kept, for a test to read through
        // code(mobile) and for checkCode to accept once and then drop.
        codes.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return mobile;
    }

    private void checkCode(String mobile, String code) {
        if (blank(mobile) || blank(code) || !code.equals(codes.get(mobile))) {
            throw new Fail("验证码错误");
        }
        codes.remove(mobile);
    }

    private JsonObject login(JsonObject in) {
        JsonObject user = first("users", "UserName", need(in, "UserName"));
        if (user == null || !s(user, "Password").equals(s(in, "Password")) || blank(s(in, "Password"))) {
            throw new Fail("用户名或密码错误");
        }
        return session(user);
    }

    private JsonObject codeLogin(JsonObject in) {
        JsonObject user = first("users", "Mobile", need(in, "Mobile"));
        // an account with a fixed code (the demo account) signs in with it, the others with the SMS code
        if (user == null || blank(s(user, "Password")) || !s(user, "Password").equals(s(in, "Code"))) {
            checkCode(s(in, "Mobile"), s(in, "Code"));
        }
        return session(user != null ? user : addUser(s(in, "Mobile"), s(in, "Mobile"), null, 0, 4));
    }

    private JsonObject register(JsonObject in) {
        checkCode(s(in, "ownerMobile"), s(in, "Code"));
        if (first("users", "UserName", need(in, "Username")) != null) {
            throw new Fail("用户名已存在");
        }
        JsonObject org = add("organizations", obj("OrganizationName", s(in, "Username"), "OwnerName", s(in, "Owner"),
                "Mobile", s(in, "ownerMobile"), "Level", 1, "ParentOrganizationId", 0));
        return session(addUser(s(in, "Username"), s(in, "ownerMobile"), need(in, "Password"), number(s(org, "Id")).intValue(), 1));
    }

    private Object resetPassword(JsonObject in) {
        checkCode(s(in, "Mobile"), s(in, "Code"));
        JsonObject user = get("users", "UserName", s(in, "Username"));
        check(s(user, "Mobile").equals(s(in, "Mobile")), "手机号与账号不符");
        set(user, "Password", need(in, "Password"));
        return null;
    }

    private JsonObject addUser(String name, String mobile, String password, int orgId, int roleId) {
        long id = 0;
        for (JsonElement e : all("users")) {
            id = Math.max(id, number(s(e.getAsJsonObject(), "UserId")).longValue());
        }
        JsonObject user = obj("UserId", id + 1, "UserName", name, "Mobile", mobile, "Password", password, "OrgId", orgId, "RoleId", roleId,
                "CreateTime", now(0));
        all("users").add(user);
        return user;
    }

    /** The user's token, made at the first sign-in; the answer leaves out the password. */
    private static JsonObject session(JsonObject user) {
        if (blank(s(user, "Token"))) {
            user.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject out = user.deepCopy();
        out.remove("Password");
        return out;
    }

    private JsonObject shares(String userId) {
        JsonObject out = new JsonObject();
        for (String k : SHARES) {
            out.addProperty(k, baseUrl + "share/" + k + "?userId=" + userId);
        }
        return out;
    }

    private Object upload() {
        if (uploadBytes == null) {
            throw new Fail("请选择文件");
        }
        String path = "upload/" + (++uploads) + "/" + uploadName.replaceAll("[^\\w.-]", "_");
        files.put(path, uploadBytes);
        return "/" + path;
    }

    /** Collection points belong to the organisation of a company user, else to the user; the other key is 0. */
    private static JsonObject owner(JsonObject in, JsonObject user) {
        boolean company = "1".equals(s(user, "RoleId"));
        return set(in, "OrganizationId", company ? s(user, "OrgId") : "0", "UserId", company ? "0" : s(user, "UserId"));
    }

    private JsonObject alarmPhone(JsonObject user) {
        JsonObject o = first("alarmPhones", "UserId", s(user, "UserId"));
        return o != null ? o : add("alarmPhones", obj("UserId", user.get("UserId"), "Mobile", user.get("Mobile"), "Status", 0, "IsOpen", 0));
    }

    // ---- vehicles and trackers ----

    private JsonObject device(String field, String value) {
        JsonObject d = first("devices", field, need(value));
        if (d == null) {
            throw new Fail("设备不存在");
        }
        return d;
    }

    private Object saveVehicle(JsonObject in, boolean add) {
        JsonObject d = device("DeviceNumber", s(in, "BindDeviceNumber"));
        JsonObject other = first("vehicles", "BindDeviceNumber", s(d, "DeviceNumber"));
        check(other == null || !add && s(other, "Id").equals(s(in, "Id")), "设备已绑定车辆");
        in.add("DeviceId", d.get("Id"));
        return s(add ? add("vehicles", set(in, "IsCanDelete", true)) : update("vehicles", in), "Id");
    }

    private JsonObject bindState(JsonObject d) {
        boolean bound = first("vehicles", "BindDeviceNumber", s(d, "DeviceNumber")) != null;
        return obj("isBind", bound, "isCanAdd", !bound, "simNumber", d.get("simNumber"), "activationTime", d.get("activationTime"),
                "expireTime", d.get("expireTime"), "tipText", bound ? "设备已绑定车辆" : "");
    }

    /** The device's last fix with the bound vehicle's names, as VehiclePosition, TrackBean and VehicleReport read it. */
    private JsonObject position(JsonObject d) {
        JsonObject p = d.deepCopy();
        p.add("DeviceId", d.get("Id"));
        p.add("ExpireTime", d.get("expireTime"));
        JsonObject v = first("vehicles", "DeviceId", s(d, "Id"));
        if (v != null) {
            JsonObject brand = first("brands", "Id", s(v, "CarBrandId"));
            set(p, "CarName", v.get("CarName"), "CarBrandId", v.get("CarBrandId"), "CarType", v.get("CarType"), "Contact", v.get("Contact"),
                    "UserName", v.get("Contact"), "ContactMobile", v.get("ContactMobile"), "Mobile", v.get("ContactMobile"),
                    "KilometerCalibration", v.get("KilometerCalibration"), "UserId", v.get("UserId"),
                    "ImageUrl", brand == null ? null : brand.get("ImageUrl"), "CarBrandUrl", brand == null ? null : brand.get("ImageUrl"));
        }
        return p;
    }

    /** The device's stored track points, oldest first, ending with its current position. */
    private JsonArray track(JsonObject d) {
        JsonArray out = list("points", "DeviceId", s(d, "Id"));
        out.add(position(d));
        return out;
    }

    private JsonArray positions(JsonArray vehicles) {
        JsonArray out = new JsonArray();
        for (JsonElement d : where("devices", "Id", vehicles, "DeviceId")) {
            out.add(position(d.getAsJsonObject()));
        }
        return out;
    }

    private Object revoke(JsonObject command) {
        check("0".equals(s(command, "ProcessState")), "该指令无法撤销");
        return set(command, "ProcessState", 2).get("Id");
    }

    private JsonArray trips(JsonObject in) {
        return within(list("trips", "DeviceId", need(in, "deviceId")), "StartTime", s(in, "beginTime"), s(in, "endTime"));
    }

    private static JsonObject statistics(JsonArray trips) {
        return obj("CumulativeTime", sum(trips, "CostTime"), "CumulativeTravel", String.valueOf(trips.size()),
                "CumulativeMileage", sum(trips, "Mileage"), "BadDriving", sum(trips, "BadDriverNumber"), "Reason", "");
    }

    private static JsonObject alarmSummary(JsonArray alarms) {
        JsonArray items = sorted(alarms, "RTime");
        JsonObject latest = items.size() == 0 ? null : items.get(0).getAsJsonObject();
        return obj("type", latest == null ? 0 : latest.get("AlarmType"), "unReadNumber", String.valueOf(filter(items, "IsRead", "false").size()),
                "info", latest);
    }

    /** Trip reports count as notices of type 2 (RemindType.TRIP), dated by their start. */
    private static JsonArray withTrips(JsonArray messages, JsonArray trips) {
        JsonArray out = messages.deepCopy();
        for (JsonElement e : trips) {
            JsonObject t = e.getAsJsonObject();
            out.add(obj("Type", 2, "CarName", t.get("CarName"), "CreateTime", t.get("StartTime"), "IsRead", t.get("IsRead")));
        }
        return out;
    }

    /** One NoticeBean per message type, with its unread count and latest message. */
    private static JsonArray noticeSummary(JsonArray messages) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : sorted(messages, "CreateTime")) {
            groups.computeIfAbsent(s(e.getAsJsonObject(), "Type"), k -> new JsonArray()).add(e);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            out.add(obj("type", number(g.getKey()), "unReadNumber", String.valueOf(filter(g.getValue(), "IsRead", "false").size()),
                    "info", g.getValue().get(0)));
        }
        return out;
    }

    private JsonArray organizations(String id) {
        JsonArray out = list("organizations", "Id", id);
        out.addAll(list("organizations", "ParentOrganizationId", id));
        return out;
    }

    /**
     * Each vehicle's row: the odometer is its calibration plus its trips, maintenance is due at the latest record's next
     * mileage, and the renewal and insurance rows count the days to the latest records' dates (absent without a record).
     */
    private JsonArray report(String orgId, String name) {
        JsonObject org = first("organizations", "Id", orgId);
        JsonArray out = new JsonArray();
        for (JsonElement e : positions(list("vehicles", "OrganizationId", orgId))) {
            JsonObject row = e.getAsJsonObject();
            if (s(row, "CarName").contains(name)) {
                JsonObject v = first("vehicles", "DeviceId", s(row, "Id"));
                JsonArray trips = list("trips", "DeviceId", s(row, "Id"));
                BigDecimal mileage = number(s(v, "KilometerCalibration")).add(number(sum(trips, "Mileage")));
                JsonObject maintain = latest("records-Maintain", v, "MaintainTime");
                int causes = 0;
                for (JsonElement trip : trips) {
                    causes += blank(s(trip.getAsJsonObject(), "Cause")) ? 1 : 0;
                }
                out.add(set(row, "OrganizationName", org == null ? null : org.get("OrganizationName"),
                        "BadDriverNumber", number(sum(trips, "BadDriverNumber")), "CauseNumber", causes, "DashboardMileage", mileage,
                        "MaintainMileage", maintain == null ? null : number(s(maintain, "NextMaintainMileage")).subtract(mileage).toPlainString(),
                        "RemainingRenewalTime", days(latest("records-Renewal", v, "NextRenewalTime"), "NextRenewalTime"),
                        "ForceInsuranceExpireTime", days(latest("records-Insurance", v, "ExpireTime", "Type", "0"), "ExpireTime"),
                        "BusinessInsuranceExpireTime", days(latest("records-Insurance", v, "ExpireTime", "Type", "1"), "ExpireTime")));
            }
        }
        return out;
    }

    /** The vehicle's record of c (matching the field, value pairs) with the latest time field, or null. */
    private JsonObject latest(String c, JsonObject vehicle, String time, String... fv) {
        JsonArray items = sorted(filter(list(c, "CarId", s(vehicle, "Id")), fv), time);
        return items.size() == 0 ? null : items.get(0).getAsJsonObject();
    }

    /** Days from today to the record's date field, or null without a record or date. */
    private static Long days(JsonObject record, String field) {
        String date = s(record, field);
        return blank(date) ? null : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date.substring(0, 10)));
    }

    /** Sets on each record with an expiry date the days left to it (ExpireTimeOfDay). */
    private static JsonArray daysLeft(JsonArray records) {
        for (JsonElement e : records) {
            set(e.getAsJsonObject(), "ExpireTimeOfDay", days(e.getAsJsonObject(), "ExpireTime"));
        }
        return records;
    }

    // ---- wallet and payments ----

    /** The vehicles of a company user's organisation, else the user's own. */
    private JsonArray ownVehicles(JsonObject user) {
        boolean company = "1".equals(s(user, "RoleId"));
        return list("vehicles", company ? "OrganizationId" : "UserId", company ? s(user, "OrgId") : s(user, "UserId"));
    }

    private JsonArray terminals(JsonArray vehicles) {
        JsonArray out = new JsonArray();
        for (JsonElement e : vehicles) {
            JsonObject v = e.getAsJsonObject();
            JsonObject brand = first("brands", "Id", s(v, "CarBrandId"));
            out.add(obj("CarName", v.get("CarName"), "CarType", v.get("CarType"), "CarImgUrl", brand == null ? null : brand.get("ImageUrl"),
                    "DayConsumptionPoint", s(db.getAsJsonObject("config"), "dayConsumptionPoint")));
        }
        return out;
    }

    private JsonObject recommend(JsonObject user) {
        JsonObject member = first("members", "UserId", s(user, "UserId"));
        JsonObject org = first("organizations", "Id", s(user, "OrgId"));
        return obj("Id", user.get("UserId"), "Mobile", user.get("Mobile"), "RegisterTime", user.get("CreateTime"),
                "RecommendUserNumber", list("invites", "ReferrerId", s(user, "UserId")).size(), "SubUserNumber", 0,
                "RoleName", member == null ? null : member.get("RoleName"), "OrganizationName", org == null ? null : org.get("OrganizationName"));
    }

    private JsonObject rewardInfo(String userId) {
        JsonArray details = list("rewardDetails", "UserId", userId);
        BigDecimal reward = new BigDecimal(sum(details, "Price"));
        BigDecimal withdrawn = new BigDecimal(sum(list("withdrawals", "UserId", userId), "Amount"));
        return obj("Amount", reward.subtract(withdrawn), "GrandTotalReward", reward, "GrandTotalWithdraw", withdrawn, "RewardDetailInfos", details);
    }

    /** A transfer to the payee; it comes off the member's balance, which it may not exceed. */
    private Object withdraw(JsonObject user, JsonObject in) {
        // Unlike a real transfer, no money reaches a payee here: the call only lowers the member's
        // Amount and adds a reward and a withdrawal record.
        JsonObject member = get("members", "UserId", s(user, "UserId"));
        BigDecimal left = number(s(member, "Amount")).subtract(number(need(in, "Amount")));
        check(left.signum() >= 0, "余额不足");
        set(member, "Amount", left.toPlainString());
        add("rewards", obj("UserId", user.get("UserId"), "Type", 1, "TypeText", "提现", "Project", 1, "ProjectText", "奖励提现",
                "PaymentTime", now(0), "Amount", number(s(in, "Amount"))));
        return add("withdrawals", set(in, "UserId", user.get("UserId"))).get("Id");
    }

    /**
     * An unpaid payment order for an insurance order or a recharge (priced by the recharge type of the number chosen); the
     * answer is the order string handed to the payment SDK.
     */
    private String pay(JsonObject user, JsonObject order, JsonObject in) {
        JsonObject payment = add("payments", obj("UserId", user.get("UserId"), "OrderId", order == null ? null : order.get("Id"),
                "Amount", order == null ? get("rechargeTypes", "Number", s(in, "number")).get("SalesPrice") : order.get("Amount"),
                "Number", in.get("number"), "UseType", in.get("useType"), "Status", 0));
        // The answer lacks the app_id, method, biz_content and sign of an Alipay app-pay order
        // string, so the Alipay SDK cannot pay it, and nothing here moves a payment off Status 0.
        return "out_trade_no=" + s(payment, "Id") + "&total_amount=" + s(payment, "Amount") + "&subject=" + (order == null ? "recharge" : "insurance");
    }

    private Object addOrder(JsonObject in, JsonObject user, int kind) {
        JsonObject company = get("companies", "Id", s(in, "InsuranceId"));
        set(in, "Kind", kind, "UserId", user.get("UserId"), "Status", 1, "CompulsoryAuditStatus", kind == 2 ? 1 : null,
                "InsuranceName", company.get("Name"), "Amount", amount(in, company, kind),
                "OutOrderTime", now(number(s(company, "OutOrderHours")).longValue()));
        return add("orders", in).get("Id");
    }

    /**
     * What the order's price rule gives: the price row of its insurer and displacement (and level, for third-party
     * orders); for accident orders the tier of its days times copies and people plus each fee per person; the card's price.
     */
    private BigDecimal amount(JsonObject in, JsonObject company, int kind) {
        if (kind == 4) {
            return number(JsonParser.parseString(s(company, "PriceSetting")).getAsJsonObject().get("price").getAsString());
        } else if (kind == 3) {
            long days = 1 + ChronoUnit.DAYS.between(LocalDate.parse(need(in, "StartTime").substring(0, 10)), LocalDate.parse(need(in, "CloseTime").substring(0, 10)));
            BigDecimal price = null;
            for (JsonElement e : company.getAsJsonArray("AccidentInsurancePrices")) {
                if (price == null && days >= number(s(e.getAsJsonObject(), "begin")).longValue() && days <= number(s(e.getAsJsonObject(), "end")).longValue()) {
                    price = number(s(e.getAsJsonObject(), "price"));
                }
            }
            check(price != null, "投保天数超出范围");
            BigDecimal each = price.multiply(number(s(in, "NumberOfCopies"))).add(number(sum(company.getAsJsonArray("AccidentInsuranceAttachPrice"), "price")));
            return each.multiply(BigDecimal.valueOf(in.getAsJsonArray("AccidentInsurancePeoples").size()));
        }
        JsonObject row = first("prices", "InsuranceId", s(company, "Id"), "DisplacementType", s(in, "DisplacementType"),
                "ThreeInsuranceType", kind == 1 ? s(in, "ThreeInsuranceType") : null);
        check(row != null, "没有该保险的价格");
        return number(s(row, "AmountTotal"));
    }

    // ---- small helpers ----

    /** Copies of the items with their relative links made absolute on this server (which serves the seed's pages). */
    private JsonArray linked(JsonArray items, String... fields) {
        JsonArray out = items.deepCopy();
        for (JsonElement e : out) {
            for (String f : fields) {
                if (!blank(s(e.getAsJsonObject(), f)) && !s(e.getAsJsonObject(), f).contains("://")) {
                    e.getAsJsonObject().addProperty(f, baseUrl + s(e.getAsJsonObject(), f));
                }
            }
        }
        return out;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String need(String value) {
        if (blank(value)) {
            throw new Fail("参数错误");
        }
        return value;
    }

    private static String need(JsonObject in, String k) {
        return need(s(in, k));
    }

    private static Object check(boolean ok, String message) {
        if (!ok) {
            throw new Fail(message);
        }
        return null;
    }

    private static BigDecimal number(String s) {
        return blank(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    private static String sum(JsonArray items, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : items) {
            total = total.add(number(s(e.getAsJsonObject(), field)));
        }
        return total.stripTrailingZeros().toPlainString();
    }

    private static String now(long plusHours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + plusHours * 3600000L));
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonElement json(Object o) {
        if (o == null) {
            return JsonNull.INSTANCE;
        } else if (o instanceof JsonElement) {
            return (JsonElement) o;
        } else if (o instanceof Number) {
            return new JsonPrimitive((Number) o);
        } else if (o instanceof Boolean) {
            return new JsonPrimitive((Boolean) o);
        }
        return new JsonPrimitive(o.toString());
    }

    /** Sets key, value pairs on o; a null value leaves the key as it was. */
    private static JsonObject set(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], json(kv[i + 1]));
            }
        }
        return o;
    }

    private static JsonObject obj(Object... kv) {
        return set(new JsonObject(), kv);
    }
}
