/*
 * Stand-in for the courier backend server, which cannot be had. It answers the endpoints the app's
 * api package calls, in the JSON its callbacks parse, computing each answer from in-memory state
 * seeded from backend/seed.json. Start it with CourierBackend.start(port) or its main method.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CourierBackend {
    /** Order stages 0-4 are the app's five tabs; the others are out of every tab. */
    static final int BUSINESS = 0, WAIT_STORAGE = 1, SORTING = 2, DISTRIBUTION = 3, RECEIVE = 4,
            DONE = 5, SORTED = 6, CANCELLED = 7;
    /** Courier income per piece delivered and per piece sorted. */
    static final double DELIVERY_FEE = 1.0, SORT_FEE = 0.5;
    static final double COURIER_REWARD = 10, BUSINESS_REWARD = 20;
    static final String PASSED = "审核通过";

    private static CourierBackend running;

    private HttpServer server;
    private final SecureRandom random = new SecureRandom();

    private int versionCode;
    private JSONObject config;
    private Map<Integer, Courier> couriers;
    private List<Order> orders;
    private List<Address> addresses;
    private Map<String, Integer> typedAddresses;
    private int nextAddressId;
    private List<Bill> bills;
    private List<Withdrawal> withdrawals;
    private List<Invite> invites;
    private List<Msg> messages;
    private List<JSONObject> feedback;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> registrations = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();

    public static class Courier {
        public int userId, walletId;
        public String cellphone, name, pid, address;
        public boolean approved, sorting, pickUp, distribution, groupLeader, pushMessage;
        public double avAmount, avNotAmount;
    }

    public static class Order {
        public String orderNumber, businessName, businessPhone, businessDes, insertDate, sortingAddress = "",
                handledDate = "";
        public int userId, businessId, arriveNumber, goodsNumber, stage, addressId, parInType;
        public double collectionAmount;
        /** Seed only: the call time and handling day relative to now. */
        public int ageMinutes, handledDaysAgo;
    }

    public static class Address {
        public int addressId;
        public String address;
    }

    public static class Bill {
        public int billId, userId;
        public String billDate;
        public boolean settled;
        public List<Order> orders;
    }

    public static class Withdrawal {
        public int userId, status;
        public String applyDate, processDate = "";
        public double extAmount;
    }

    public static class Invite {
        public int userId, inviteType;
        public String regDate, name, mobile, auditDate = "", auditStatus;
    }

    public static class Msg {
        public String content, time;
    }

    private CourierBackend() {
        reset();
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::exchange);
        server.start();
    }

    /**
     * Starts the server on this port, or returns the one already running. After stop it serves
     * again with the same data and sessions.
     */
    public static synchronized CourierBackend start(int port) {
        if (running == null) {
            running = new CourierBackend();
        }
        if (running.server == null) {
            try {
                running.listen(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the courier backend on port " + port, e);
            }
        }
        return running;
    }

    /** Stops serving, so that requests fail as against an unreachable backend; start brings it back. */
    public static synchronized void stop() {
        if (running != null && running.server != null) {
            running.server.stop(0);
            running.server = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("Courier backend stand-in on http://localhost:" + port + "/api/");
    }

    /** Reloads the seed data and forgets sessions, codes and feedback. */
    public synchronized void reset() {
        JSONObject seed;
        try (InputStream in = CourierBackend.class.getResourceAsStream("/backend/seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend/seed.json", e);
        }
        config = seed.getJSONObject("config");
        versionCode = config.getIntValue("VersionCode");
        couriers = new LinkedHashMap<>();
        for (Courier c : seed.getJSONArray("couriers").toJavaList(Courier.class)) {
            couriers.put(c.userId, c);
        }
        orders = seed.getJSONArray("orders").toJavaList(Order.class);
        for (Order o : orders) {
            o.insertDate = format(new Date(System.currentTimeMillis() - o.ageMinutes * 60000L));
            if (o.stage == DONE || o.stage == SORTED) {
                o.handledDate = format(daysAgo(o.handledDaysAgo));
            }
        }
        addresses = seed.getJSONArray("addresses").toJavaList(Address.class);
        nextAddressId = 1;
        for (Address a : addresses) {
            nextAddressId = Math.max(nextAddressId, a.addressId + 1);
        }
        typedAddresses = new HashMap<>();
        bills = seed.getJSONArray("bills").toJavaList(Bill.class);
        withdrawals = seed.getJSONArray("withdrawals").toJavaList(Withdrawal.class);
        invites = seed.getJSONArray("invites").toJavaList(Invite.class);
        messages = seed.getJSONArray("messages").toJavaList(Msg.class);
        feedback = new ArrayList<>();
        tokens.clear();
        registrations.clear();
        codes.clear();
    }

    /** The code last sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setAppVersionCode(int code) {
        versionCode = code;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        boolean page = false;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8), params);
            }
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Object reply = handle(ex.getRequestMethod() + " " + path, params,
                    ex.getRequestHeaders().getFirst("Authorization"));
            if (reply == null) {
                status = 404;
                reply = fail("接口不存在");
            } else if (reply instanceof Integer) {
                // A rejected authorization code, answered like WeChat's OAuth endpoint.
                status = (Integer) reply;
                reply = JSON.parseObject("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
            }
            // A String reply is an HTML page; every other reply is JSON.
            page = reply instanceof String;
            body = page ? (String) reply : JSON.toJSONString(reply);
        } catch (RuntimeException e) {
            status = 500;
            body = JSON.toJSONString(fail("服务器错误:" + e.getMessage()));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Routes one request; gives the reply object, null for an unknown route, or 400 for a bad code.
     */
    synchronized Object handle(String route, Map<String, String> p, String token) {
        switch (route) {
            case "GET Courier/ValidateCode":
                return sendCode(p.get("tel"));
            case "GET Courier/Login":
                return login(p.get("tel"), p.get("code"));
            case "PUT Courier/Register":
                return register(token, p);
            case "GET Wallet/OpenId":
                return openId(p.get("code"));
            case "GET help":
                return helpPage();
        }
        if (!knownRoute(route)) {
            return null;
        }
        Courier c = token == null ? null : couriers.get(tokens.get(token));
        if (c == null) {
            return route.equals("GET Wallet/FastBusinessReport") ? summaryFail("请先登录")
                    : route.equals("GET Wallet/BillDetails") ? billFail("请先登录") : fail("请先登录");
        }
        switch (route) {
            case "GET User/Info": return courierInfo(c, token);
            case "GET User/AppConfig": return appConfig(c);
            case "PUT User/Settings": c.pushMessage = Boolean.parseBoolean(p.get("PushMessage")); return ok("设置成功");
            case "POST User/Suggestion": return suggestion(c, p.get("Content"));
            case "GET User/InviteStatistics": return inviteStatistics(c);
            case "GET User/Messages": return ok(page(messageRows(), p));
            case "GET InvitedLog/List": return ok(page(inviteRows(c, intParam(p, "inviteType", 16)), p));
            case "GET Order/List": return ok(page(orderList(c, intParam(p, "tab", 0)), p));
            case "GET Order/Quantity": return quantity(c);
            case "GET Order/PickUpList": return ok(pickUpList(c, p.get("pickUpId")));
            case "GET Order/DistributionList": return ok(distributionList(c, p.get("addressId")));
            case "POST Order/SendToSorting": return move(c, p.get("OrderNumber"), WAIT_STORAGE, BUSINESS);
            case "POST Order/PickUp": return move(c, p.get("OrderNumber"), RECEIVE, BUSINESS, DISTRIBUTION);
            case "POST Order/PutInStorage": return move(c, p.get("OrderNumber"), SORTING, WAIT_STORAGE);
            case "POST Order/Receive": return move(c, p.get("OrderNumber"), DONE, RECEIVE);
            case "PUT Order/Status": return updateStatus(c, p.get("OrderNumbers"), p.get("Status"));
            case "POST Order/Complete": return moveAll(c, p.get("OrderNumbers"), DISTRIBUTION, RECEIVE);
            case "POST Order/Sort": return sort(c, p.get("OrderNumber"), p.get("Items"));
            case "GET HarvestAddress/List": return ok(addressRows());
            case "POST HarvestAddress/Add": return addAddress(p.get("Address"));
            case "DELETE HarvestAddress/Delete": return deleteAddress(p.get("addressId"));
            case "GET Wallet/FastBusinessReport": return summary(c);
            case "GET Wallet/Info": return ok(wallet(c));
            case "GET Wallet/Bills": return ok(page(billRows(c), p));
            case "GET Wallet/BillDetails": return billDetails(c, p);
            case "POST Wallet/WeixinPay": return weixinPay(c, p.get("BillId"));
            case "GET Wallet/DistributionReport": return ok(page(report(c, intParam(p, "parinType", 0), intParam(p, "dateType", 0)), p));
            case "GET Wallet/Withdrawals": return ok(page(withdrawRows(c), p));
            case "GET Wallet/Performance": return ok(performance(c));
            case "POST Wallet/Withdraw": return withdraw(c, p.get("OpenId"), p.get("Amount"));
        }
        return null;
    }

    private static final String[] ROUTES = {"GET User/Info", "GET User/AppConfig", "PUT User/Settings",
            "POST User/Suggestion", "GET User/InviteStatistics", "GET User/Messages", "GET InvitedLog/List",
            "GET Order/List", "GET Order/Quantity", "GET Order/PickUpList", "GET Order/DistributionList",
            "POST Order/SendToSorting", "POST Order/PickUp", "POST Order/PutInStorage", "POST Order/Receive",
            "PUT Order/Status", "POST Order/Complete", "POST Order/Sort", "GET HarvestAddress/List",
            "POST HarvestAddress/Add", "DELETE HarvestAddress/Delete", "GET Wallet/FastBusinessReport",
            "GET Wallet/Info", "GET Wallet/Bills", "GET Wallet/BillDetails", "POST Wallet/WeixinPay",
            "GET Wallet/DistributionReport", "GET Wallet/Withdrawals", "GET Wallet/Performance",
            "POST Wallet/Withdraw"};

    private static boolean knownRoute(String route) {
        for (String r : ROUTES) {
            if (r.equals(route)) {
                return true;
            }
        }
        return false;
    }

    // ---- sign-in and registration ----

    private Object sendCode(String tel) {
        if (tel == null || !tel.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(tel, code);
        return ok("验证码已发送");
    }

    private Object login(String tel, String code) {
        if (tel == null || code == null || code.isEmpty() || !code.equals(codes.get(tel))) {
            return fail("验证码不正确");
        }
        Courier c = courierByPhone(tel);
        JSONObject r = new JSONObject(true);
        r.put("Cellphone", tel);
        if (c == null) {
            String reg = UUID.randomUUID().toString().replace("-", "");
            registrations.put(reg, tel);
            r.put("Success", false);
            r.put("State", 4);
            r.put("Message", reg);
            return r;
        }
        if (!c.approved) {
            r.put("Success", false);
            r.put("State", 3);
            r.put("Message", "资料审核中");
            return r;
        }
        codes.remove(tel);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, c.userId);
        r.put("Success", true);
        r.put("State", 1);
        r.put("Message", token);
        r.put("UserId", c.userId);
        r.put("IsSorting", c.sorting);
        r.put("IsPickUp", c.pickUp);
        r.put("IsDistribution", c.distribution);
        r.put("IsGroupLeader", c.groupLeader);
        return r;
    }

    private Object register(String token, Map<String, String> p) {
        String tel = token == null ? null : registrations.get(token);
        if (tel == null) {
            return fail("注册信息已失效,请重新登录");
        }
        if (courierByPhone(tel) != null) {
            return fail("该手机号已注册");
        }
        if (isEmpty(p.get("Name"))) {
            return fail("请输入姓名");
        }
        if (isEmpty(p.get("Pid"))) {
            return fail("请输入身份证号");
        }
        if (isEmpty(p.get("Address"))) {
            return fail("请输入地址");
        }
        Courier c = new Courier();
        c.userId = 1;
        for (int id : couriers.keySet()) {
            c.userId = Math.max(c.userId, id + 1);
        }
        c.walletId = 1000 + c.userId;
        c.cellphone = tel;
        c.name = p.get("Name");
        c.pid = p.get("Pid");
        c.address = p.get("Address");
        c.pushMessage = true;
        couriers.put(c.userId, c);
        registrations.remove(token);
        Courier inviter = isEmpty(p.get("InvitePhone")) ? null : courierByPhone(p.get("InvitePhone"));
        if (inviter != null) {
            Invite i = new Invite();
            i.userId = inviter.userId;
            i.inviteType = 16;
            i.regDate = format(new Date());
            i.name = c.name;
            i.mobile = tel;
            i.auditStatus = "审核中";
            invites.add(0, i);
        }
        return ok("资料已提交,请等待审核");
    }

    private Object openId(String code) {
        if (isEmpty(code)) {
            // Returns HTTP 400 with errcode 40029. WeChat's OAuth token endpoint reports that
            // errcode in a 200 reply, and on success it also gives access_token, refresh_token and
            // scope, where this gives only an openid derived from the code.
            return 400;
        }
        JSONObject r = new JSONObject(true);
        r.put("openid", "o" + md5("openid:" + code).substring(0, 27));
        return r;
    }

    // ---- courier ----

    private Object courierInfo(Courier c, String token) {
        JSONObject d = new JSONObject(true);
        d.put("UserId", c.userId);
        d.put("AccessToken", token);
        d.put("IsSorting", c.sorting);
        d.put("IsPickUp", c.pickUp);
        d.put("IsDistribution", c.distribution);
        d.put("IsGroupLeader", c.groupLeader);
        d.put("Cellphone", c.cellphone);
        d.put("Name", c.name);
        return ok(d);
    }

    /** The help page 帮助 opens: its title names the screen, and its link carries the service number. */
    private String helpPage() {
        String phone = config.getString("ContactPhone");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>帮助</title></head><body>"
                + "<p>订单、提现或账户的问题,请联系客服。</p>"
                + "<p><a href=\"help?tel=" + phone + "\">客服电话 " + phone + "</a></p></body></html>";
    }

    private Object appConfig(Courier c) {
        JSONObject d = new JSONObject(true);
        d.put("PushMessage", c.pushMessage);
        d.put("VersionCode", versionCode);
        d.put("DownLoadUrl", config.getString("DownLoadUrl"));
        d.put("ContactPhone", config.getString("ContactPhone"));
        d.put("PhoneShow", config.getBooleanValue("PhoneShow"));
        return ok(d);
    }

    private Object suggestion(Courier c, String content) {
        if (isEmpty(content)) {
            return fail("请输入反馈内容");
        }
        JSONObject f = new JSONObject(true);
        f.put("UserId", c.userId);
        f.put("Content", content);
        f.put("Time", format(new Date()));
        feedback.add(f);
        return ok("反馈成功");
    }

    private List<Object> messageRows() {
        List<Object> rows = new ArrayList<>();
        for (Msg m : messages) {
            JSONObject r = new JSONObject(true);
            r.put("Content", m.content);
            r.put("Time", m.time);
            rows.add(r);
        }
        return rows;
    }

    private Object inviteStatistics(Courier c) {
        int couriersInvited = 0, passedCouriers = 0, openBusinesses = 0;
        for (Invite i : invites) {
            if (i.userId != c.userId) {
                continue;
            }
            if (i.inviteType == 16) {
                couriersInvited++;
                passedCouriers += PASSED.equals(i.auditStatus) ? 1 : 0;
            } else if (i.inviteType == 17 && PASSED.equals(i.auditStatus)) {
                openBusinesses++;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("InviteCourierNumber", couriersInvited);
        d.put("OpenBusinessNumber", openBusinesses);
        d.put("CashReward", passedCouriers * COURIER_REWARD + openBusinesses * BUSINESS_REWARD);
        d.put("CourierBannerUrl", config.getString("CourierBannerUrl"));
        d.put("BusinessBannerUrl", config.getString("BusinessBannerUrl"));
        return ok(d);
    }

    private List<Object> inviteRows(Courier c, int type) {
        List<Object> rows = new ArrayList<>();
        for (Invite i : invites) {
            if (i.userId == c.userId && i.inviteType == type) {
                JSONObject r = new JSONObject(true);
                r.put("RegDate", i.regDate);
                r.put("Name", i.name);
                r.put("Mobile", i.mobile);
                r.put("AuditDate", i.auditDate);
                r.put("AuditStatus", i.auditStatus);
                rows.add(r);
            }
        }
        return rows;
    }

    // ---- orders ----

    /** Tab 0 rows are pick-up groups per business, tab 3 rows distribution groups per address. */
    private List<Object> orderList(Courier c, int tab) {
        List<Object> rows = new ArrayList<>();
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (Order o : orders) {
            if (o.userId != c.userId || o.stage != tab) {
                continue;
            }
            if (tab == BUSINESS) {
                JSONObject g = groups.get(String.valueOf(o.businessId));
                if (g == null) {
                    g = new JSONObject(true);
                    g.put("PickUpId", String.valueOf(o.businessId));
                    g.put("BusinessName", o.businessName);
                    g.put("BusinessPhone", o.businessPhone);
                    g.put("InsertDate", o.insertDate);
                    groups.put(String.valueOf(o.businessId), g);
                }
                add(g, "ArriveNumber", o.arriveNumber);
                add(g, "GoodsNumber", o.goodsNumber);
                add(g, "CollectionAmount", o.collectionAmount);
            } else if (tab == DISTRIBUTION) {
                JSONObject g = groups.get(String.valueOf(o.addressId));
                if (g == null) {
                    g = new JSONObject(true);
                    g.put("AddressId", String.valueOf(o.addressId));
                    g.put("Address", o.sortingAddress);
                    groups.put(String.valueOf(o.addressId), g);
                }
                add(g, "AllNumber", o.goodsNumber);
                add(g, "AllCollectionAmount", o.collectionAmount);
            } else {
                rows.add(orderRow(o));
            }
        }
        rows.addAll(groups.values());
        return rows;
    }

    private static void add(JSONObject g, String key, double value) {
        if (key.endsWith("Amount")) {
            g.put(key, round(g.getDoubleValue(key) + value));
        } else {
            g.put(key, g.getIntValue(key) + (int) value);
        }
    }

    private JSONObject orderRow(Order o) {
        JSONObject r = new JSONObject(true);
        r.put("OrderNumber", o.orderNumber);
        r.put("BusinessName", o.businessName);
        r.put("BusinessPhone", o.businessPhone);
        r.put("InsertDate", o.insertDate);
        r.put("ArriveNumber", o.arriveNumber);
        r.put("GoodsNumber", o.goodsNumber);
        r.put("CollectionAmount", round(o.collectionAmount));
        r.put("SortingAddress", o.sortingAddress);
        r.put("AddressId", o.addressId == 0 ? "" : String.valueOf(o.addressId));
        r.put("PickUpId", String.valueOf(o.businessId));
        return r;
    }

    private List<Object> pickUpList(Courier c, String pickUpId) {
        List<Object> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == c.userId && o.stage == BUSINESS && String.valueOf(o.businessId).equals(pickUpId)) {
                JSONObject r = orderRow(o);
                r.put("OrderCount", o.arriveNumber);
                r.put("PieceCount", o.goodsNumber);
                rows.add(r);
            }
        }
        return rows;
    }

    private List<Object> distributionList(Courier c, String addressId) {
        List<Object> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == c.userId && o.stage == DISTRIBUTION && String.valueOf(o.addressId).equals(addressId)) {
                rows.add(orderRow(o));
            }
        }
        return rows;
    }

    private Object quantity(Courier c) {
        int[] n = new int[5];
        for (Order o : orders) {
            if (o.userId == c.userId && o.stage <= RECEIVE) {
                n[o.stage]++;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("BusinessQty", n[BUSINESS]);
        d.put("WaiteInStorageQy", n[WAIT_STORAGE]);
        d.put("SortingQty", n[SORTING]);
        d.put("PickUpQty", n[DISTRIBUTION]);
        d.put("ReceiveQty", n[RECEIVE]);
        return ok(d);
    }

    private Order order(Courier c, String number) {
        for (Order o : orders) {
            if (o.userId == c.userId && o.orderNumber.equals(number)) {
                return o;
            }
        }
        return null;
    }

    /** Moves one order to stage `to` when it stands in one of the `from` stages. */
    private Object move(Courier c, String number, int to, int... from) {
        Order o = order(c, number);
        if (o == null) {
            return fail("订单不存在");
        }
        if (!in(o.stage, from)) {
            return fail("订单状态已变更,请刷新");
        }
        setStage(o, to);
        return ok("操作成功");
    }

    private void setStage(Order o, int to) {
        o.stage = to;
        if (to == DONE || to == SORTED) {
            o.handledDate = format(new Date());
        }
    }

    private static boolean in(int stage, int... stages) {
        for (int s : stages) {
            if (s == stage) {
                return true;
            }
        }
        return false;
    }

    /** Checks every listed order before moving any of them. */
    private Object moveAll(Courier c, String numbers, int from, int to) {
        List<Order> list = new ArrayList<>();
        JSONArray array = numbers == null ? null : JSON.parseArray(numbers);
        if (array == null || array.isEmpty()) {
            return fail("请选择订单");
        }
        for (int i = 0; i < array.size(); i++) {
            Order o = order(c, array.getString(i));
            if (o == null || o.stage != from) {
                return fail("订单" + array.getString(i) + "状态已变更,请刷新");
            }
            list.add(o);
        }
        for (Order o : list) {
            setStage(o, to);
        }
        return ok("操作成功");
    }

    /** "1" takes the pick-up orders to sorting, "0" cancels them. */
    private Object updateStatus(Courier c, String numbers, String status) {
        if ("1".equals(status)) {
            return moveAll(c, numbers, BUSINESS, WAIT_STORAGE);
        } else if ("0".equals(status)) {
            return moveAll(c, numbers, BUSINESS, CANCELLED);
        }
        return fail("状态无效");
    }

    /** Splits a sorting order into one distribution order per sorted part. */
    private Object sort(Courier c, String number, String itemsText) {
        Order o = order(c, number);
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.stage != SORTING) {
            return fail("订单状态已变更,请刷新");
        }
        JSONArray items;
        try {
            items = itemsText == null ? null : JSON.parseArray(itemsText);
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            return fail("请填写分拣信息");
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (isEmpty(item.getString("SortingAddress")) || item.getIntValue("GoodsNumber") <= 0
                    || item.getDoubleValue("CollectionAmount") < 0) {
                return fail("第" + (i + 1) + "项分拣信息不完整");
            }
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            Order part = new Order();
            part.orderNumber = o.orderNumber + "-" + (i + 1);
            part.userId = o.userId;
            part.businessId = o.businessId;
            part.businessName = o.businessName;
            part.businessPhone = o.businessPhone;
            part.businessDes = o.businessDes;
            part.insertDate = o.insertDate;
            part.arriveNumber = 1;
            part.goodsNumber = item.getIntValue("GoodsNumber");
            part.collectionAmount = item.getDoubleValue("CollectionAmount");
            part.sortingAddress = item.getString("SortingAddress").trim();
            part.addressId = resolveAddress(item.getIntValue("AddressId"), part.sortingAddress);
            part.stage = DISTRIBUTION;
            orders.add(part);
        }
        setStage(o, SORTED);
        return ok("分拣成功");
    }

    /** A chosen address keeps its id; a typed one gets the id of the same text, or a new one. */
    private int resolveAddress(int id, String text) {
        for (Address a : addresses) {
            if (id > 0 ? a.addressId == id : a.address.equals(text)) {
                return a.addressId;
            }
        }
        Integer typed = typedAddresses.get(text);
        if (typed == null) {
            typed = nextAddressId++;
            typedAddresses.put(text, typed);
        }
        return typed;
    }

    // ---- addresses ----

    private List<Object> addressRows() {
        List<Object> rows = new ArrayList<>();
        for (Address a : addresses) {
            JSONObject r = new JSONObject(true);
            r.put("AddressId", a.addressId);
            r.put("Address", a.address);
            rows.add(r);
        }
        return rows;
    }

    private Object addAddress(String text) {
        if (isEmpty(text)) {
            return fail("地址不能为空");
        }
        for (Address a : addresses) {
            if (a.address.equals(text.trim())) {
                return fail("地址已存在");
            }
        }
        Address a = new Address();
        a.addressId = nextAddressId++;
        a.address = text.trim();
        addresses.add(a);
        return ok(String.valueOf(a.addressId));
    }

    private Object deleteAddress(String id) {
        for (Address a : addresses) {
            if (String.valueOf(a.addressId).equals(id)) {
                addresses.remove(a);
                return ok("删除成功");
            }
        }
        return fail("地址不存在");
    }

    // ---- wallet, bills, statistics ----

    /** Records are delivered orders (配送, parInType 1) and sorted orders (分拣, parInType 2). */
    private static int parInType(Order o) {
        return o.stage == SORTED || o.parInType == 2 ? 2 : 1;
    }

    private static double income(Order o) {
        return o.goodsNumber * (parInType(o) == 2 ? SORT_FEE : DELIVERY_FEE);
    }

    private Object summary(Courier c) {
        String today = day(0), yesterday = day(1);
        int todayCount = 0, yesterdayCount = 0;
        double yesterdayIncome = 0;
        for (Order o : orders) {
            if (o.userId != c.userId || (o.stage != DONE && o.stage != SORTED)) {
                continue;
            }
            if (o.stage == DONE && o.handledDate.startsWith(today)) {
                todayCount++;
            }
            if (o.handledDate.startsWith(yesterday)) {
                yesterdayCount += o.stage == DONE ? 1 : 0;
                yesterdayIncome += income(o);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("success", true);
        r.put("incomeByYesterday", round(yesterdayIncome));
        r.put("cpnumberByToday", todayCount);
        r.put("cpnumberByYesterday", yesterdayCount);
        return r;
    }

    private JSONObject wallet(Courier c) {
        JSONObject d = new JSONObject(true);
        d.put("WalletId", c.walletId);
        d.put("UserId", c.userId);
        d.put("AllAmount", round(c.avAmount + c.avNotAmount));
        d.put("AvAmount", round(c.avAmount));
        d.put("AvNotAmount", round(c.avNotAmount));
        d.put("Deleted", false);
        return d;
    }

    private List<Object> billRows(Courier c) {
        List<Object> rows = new ArrayList<>();
        for (Bill b : bills) {
            if (b.userId != c.userId) {
                continue;
            }
            int sorted = 0, delivered = 0;
            double collected = 0, earned = 0;
            for (Order o : b.orders) {
                if (parInType(o) == 2) {
                    sorted++;
                } else {
                    delivered++;
                    collected += o.collectionAmount;
                }
                earned += income(o);
            }
            JSONObject r = new JSONObject(true);
            r.put("BillId", b.billId);
            r.put("BillDate", b.billDate);
            r.put("IncomeAmount", round(earned));
            r.put("SortingNumber", sorted);
            r.put("DesNumber", delivered);
            r.put("CollectionAmount", round(collected));
            // The app shows 未结算 and the hand-in button when Paid is true: the amount is still due.
            r.put("Paid", !b.settled);
            rows.add(r);
        }
        return rows;
    }

    private Bill bill(Courier c, String id) {
        for (Bill b : bills) {
            if (b.userId == c.userId && String.valueOf(b.billId).equals(id)) {
                return b;
            }
        }
        return null;
    }

    private Object billDetails(Courier c, Map<String, String> p) {
        Bill b = bill(c, p.get("billId"));
        if (b == null) {
            return billFail("账单不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Order o : b.orders) {
            JSONObject r = new JSONObject(true);
            r.put("OrderNumber", o.orderNumber);
            r.put("BusinessName", o.businessName);
            r.put("InsertDate", o.insertDate);
            r.put("ArriveNumber", o.arriveNumber);
            r.put("GoodsNumber", o.goodsNumber);
            r.put("CollectionAmount", round(o.collectionAmount));
            r.put("BusinessDes", o.businessDes);
            rows.add(r);
        }
        return ok(page(rows, p));
    }

    /** Pay parameters for the amount due; the bill stays unsettled, since no payment is reported. */
    private Object weixinPay(Courier c, String billId) {
        Bill b = bill(c, billId);
        if (b == null) {
            return fail("账单不存在");
        }
        if (b.settled) {
            return fail("该账单已结算");
        }
        JSONObject d = new JSONObject(true);
        d.put("appid", config.getString("WeixinAppId"));
        d.put("partnerid", config.getString("WeixinPartnerId"));
        d.put("prepayid", "wx" + System.currentTimeMillis() + b.billId);
        d.put("package", "Sign=WXPay");
        d.put("noncestr", md5(UUID.randomUUID().toString()));
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs the app's pay parameters with the merchant API key appended as &key=
        // before the MD5. This signature hashes the fields without any key, and the prepay id is
        // built locally instead of coming from WeChat.
        d.put("sign", md5("appid=" + d.getString("appid") + "&noncestr=" + d.getString("noncestr")
                + "&package=Sign=WXPay&partnerid=" + d.getString("partnerid") + "&prepayid="
                + d.getString("prepayid") + "&timestamp=" + d.getString("timestamp")).toUpperCase());
        return ok(d);
    }

    /** dateType 0 all, 1 today, 2 yesterday, 3 this month; parinType 0 all, 1 配送, 2 分拣. */
    private List<Object> report(Courier c, int parinType, int dateType) {
        String prefix = dateType == 1 ? day(0) : dateType == 2 ? day(1) : dateType == 3 ? day(0).substring(0, 7) : "";
        List<Object> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId == c.userId && (o.stage == DONE || o.stage == SORTED)
                    && (parinType == 0 || parInType(o) == parinType) && o.handledDate.startsWith(prefix)) {
                JSONObject r = orderRow(o);
                r.put("ParInType", parInType(o));
                rows.add(r);
            }
        }
        return rows;
    }

    private JSONObject performance(Courier c) {
        int complete = 0, sorted = 0, pieces = 0;
        double collected = 0, earned = 0;
        for (Order o : orders) {
            if (o.userId != c.userId) {
                continue;
            }
            if (o.stage == DONE) {
                complete++;
                pieces += o.goodsNumber;
                collected += o.collectionAmount;
                earned += income(o);
            } else if (o.stage == SORTED) {
                sorted++;
                earned += income(o);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("CompleteNumber", complete);
        d.put("SortNumber", sorted);
        d.put("GoodsNumber", pieces);
        d.put("CollectionAmount", round(collected));
        d.put("IncomeAmount", round(earned));
        d.put("StatisticsDate", day(0));
        return d;
    }

    private List<Object> withdrawRows(Courier c) {
        List<Object> rows = new ArrayList<>();
        for (Withdrawal w : withdrawals) {
            if (w.userId == c.userId) {
                JSONObject r = new JSONObject(true);
                r.put("ApplyDate", w.applyDate);
                r.put("ExtAmount", round(w.extAmount));
                r.put("ProcessDate", w.processDate);
                r.put("Status", w.status);
                rows.add(0, r);
            }
        }
        return rows;
    }

    private Object withdraw(Courier c, String openId, String amountText) {
        if (isEmpty(openId)) {
            return fail("请先授权微信");
        }
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (RuntimeException e) {
            return fail("提现金额不正确");
        }
        if (amount <= 0) {
            return fail("提现金额必须大于0");
        }
        if (amount > c.avAmount + 0.001) {
            return fail("可用余额不足");
        }
        c.avAmount = round(c.avAmount - amount);
        c.avNotAmount = round(c.avNotAmount + amount);
        Withdrawal w = new Withdrawal();
        w.userId = c.userId;
        w.applyDate = format(new Date());
        w.extAmount = round(amount);
        withdrawals.add(w);
        return ok("申请成功");
    }

    // ---- helpers ----

    private static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("Success", true);
        if (data instanceof String) {
            r.put("Message", data);
        } else {
            r.put("Message", "");
            r.put("Data", data);
        }
        return r;
    }

    private static JSONObject fail(String message) {
        JSONObject r = new JSONObject(true);
        r.put("Success", false);
        r.put("Message", message);
        return r;
    }

    private static JSONObject summaryFail(String message) {
        JSONObject r = new JSONObject(true);
        r.put("success", false);
        r.put("message", message);
        return r;
    }

    private static JSONObject billFail(String message) {
        JSONObject r = new JSONObject(true);
        r.put("Success", false);
        r.put("Msg", message);
        return r;
    }

    /** One page of rows; page counts from 1, size defaults to 20. */
    private static List<Object> page(List<Object> rows, Map<String, String> p) {
        int page = Math.max(1, intParam(p, "page", 1));
        int size = Math.max(1, intParam(p, "size", 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private Courier courierByPhone(String tel) {
        for (Courier c : couriers.values()) {
            if (c.cellphone.equals(tel)) {
                return c;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static Date daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -days);
        return cal.getTime();
    }

    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(daysAgo(daysAgo));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
