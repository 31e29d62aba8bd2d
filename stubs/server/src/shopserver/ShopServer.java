// Stand-in for the shop's backend: the shop API under one base URL, all state in memory per instance.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String SALT = System.getProperty("sign.salt", "YOUR_SIGN_SALT");
    static final List<String> USER_PATHS = List.of("fullReductionLog/findByUserId/reduction", "feedback/saveFeedback",
            "returnDetails/saveReturnDetails", "file/uploadFile");
    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    // catalogue (data file)
    static class Data {
        Map<String, Object> update, shop, codes;
        double maxOrderMoney;
        long spikeMinutes;
        String advertisement;
        List<Map<String, Object>> banners, notices;
        List<CouponKind> coupons;
        List<Type> types;
        List<Goods> goods;
    }
    static class CouponKind { String name; double full, reduce; int days; }
    static class Type { String label, value, icon, remraks; List<Type> children; }
    static class Goods { String id, name, typeId, imgs, content; double price; int stock, sales; boolean off, spike; List<Product> products; }
    static class Product { String id, spec; double price; int stock; }

    // state
    static class Owned { transient String userId; }
    static class User { String id, account, token, nickname = "", birthday = "", headImg = ""; int sex = 1; }
    static class Cart extends Owned { String id, goodsId, productId; int num; }
    static class Address extends Owned { String id, userName, phone, area, address, state = "0"; }
    static class Coupon extends Owned {
        String id, userReductionName, userStartTime, userEndTime;
        double fullReductionMoney, reduceReductionMoney;
        transient boolean used;
    }
    static class Msg extends Owned { String title, content, type, objectId, createTime = now(); transient boolean read; }
    static class Line { String goodsId, productId, img, firstImg, goodsName, spec; double price; int num; transient String cartId; }
    static class Order extends Owned {
        String orderId, orderNo, payWay, linkMan, linkPhone, addresss, remarks, totalMoney, discountMoney, payMoney,
                payTime = "", deliveryTime = "", receiveTime = "", returnReason, returnImgs;
        int state = -1, goodsNum;
        List<Line> goodsInfo;
        transient String reductionId;
        transient boolean deleted;
    }
    static class Refuse extends RuntimeException {
        Refuse(String msg) { super(msg); }
    }

    HttpServer http;
    Data data;
    long spikeEnd;
    int seq = 100;
    final Random rnd = new Random();
    final List<User> users = new ArrayList<>();
    final List<Cart> carts = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<String> favs = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, String> stamps = new HashMap<>(), smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer();
        try (Reader rd = new InputStreamReader(ShopServer.class.getResourceAsStream("/shop-data.json"), UTF_8)) { s.data = GSON.fromJson(rd, Data.class); }
        s.spikeEnd = System.currentTimeMillis() + s.data.spikeMinutes * 60000;
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/shopapi/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/shopapi/"; }

    public void stop() { http.stop(0); }

    public synchronized String lastCode(String account) { return smsCodes.get(account); }

    /** The shop ships an order: state 1 (to deliver) → 2 (to receive). */
    public synchronized void deliver(String orderId) {
        Order o = orders.stream().filter(x -> x.orderId.equals(orderId) && x.state == 1).findFirst()
                .orElseThrow(() -> new IllegalStateException("no order " + orderId + " to deliver"));
        o.state = 2;
        o.deliveryTime = now();
        msg(o.userId, "订单已发货", "您的订单" + o.orderNo + "已发货，请注意查收", "order", o);
    }

    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/shopapi/".length());
        try {
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("upload/")) {
                byte[] f = files.get(path);
                send(ex, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
                return;
            }
            Req r = new Req(ex);
            String t = ex.getRequestHeaders().getFirst("token");
            User u = users.stream().filter(x -> t != null && t.equals(x.token)).findFirst().orElse(null);
            if (u == null && (path.contains("auth/") || USER_PATHS.contains(path))) {
                json(ex, 401, env("3", "登录已失效，请重新登录", null));
                return;
            }
            Object res;
            try {
                res = route(path, r, u);
            } catch (Refuse e) {
                res = env("0", e.getMessage(), null);
            }
            json(ex, res == null ? 404 : 200, res == null ? env("0", "无此接口：" + path, null) : res);
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, env("0", String.valueOf(e), null));
        }
    }

    @SuppressWarnings("unchecked")
    Object route(String path, Req r, User u) throws Exception {
        return switch (path) {
            case "user/getSysTimestamp" -> {
                String t = String.valueOf(System.currentTimeMillis());
                stamps.put(r.get("account"), t);
                yield ok(t);
            }
            case "user/getMsgCode" -> msgCode(r.get("account"), r.get("secret"));
            case "user/login" -> login(r.get("account"), r.get("msgCode"));
            case "user/auth/getLoginInfo" -> ok(u);
            case "user/auth/user/updateInfo" -> {
                if (!r.files.isEmpty()) u.headImg = store(r).get(0);
                if (r.p.containsKey("sex")) u.sex = num(r.get("sex"), u.sex);
                if (r.p.containsKey("birthday")) u.birthday = r.get("birthday");
                if (r.p.containsKey("nickname")) u.nickname = r.get("nickname");
                yield env("1", "修改成功", m("data", u));
            }
            case "code/findCodeByKey" -> {
                Object v = data.codes.get(r.get("key"));
                if (v == null) throw no("未找到配置：" + r.get("key"));
                yield ok((v instanceof List<?> l ? l : List.of(v)).stream().map(x -> m("codeKey", r.get("key"), "codeValue", x)).toList());
            }
            case "auth/shop/findShopInfo.app" -> ok(data.shop);
            case "getUpdateInfo" -> ok(data.update);
            case "file/uploadFile" -> ok(String.join(",", store(r)));
            case "feedback/saveFeedback" -> {
                feedback.add(Map.of("userId", u.id, "content", r.get("content"), "imgs", r.get("imgs")));
                yield done("感谢您的反馈");
            }
            case "index/getIndexData" -> ok(m("banner", data.banners, "notice", data.notices,
                    "types", data.types,
                    "noRead", u != null && mine(msgs, u).anyMatch(x -> !x.read), "advertisement", data.advertisement));
            case "activitySeckill/findSpike" -> {
                List<Map<String, Object>> l = onShelf().filter(g -> g.spike).map(this::summary).toList();
                Map<String, Object> pg = page(l.stream(), r);
                yield ok(m("goods", !l.isEmpty(), "data", pg.get("data"), "otherData", pg.get("otherData"),
                        "spikeAround", spikeAround(), "spikeTime", spikeLeft()));
            }
            case "index/findAllType" -> ok(data.types);
            case "goods/findListByInfo" -> ok(page(sorted(inType(r.get("typeId")), r.get("order")).map(this::summary), r));
            case "goods/indexSerch" -> ok(page(onShelf().filter(g -> g.name.contains(r.get("serch"))).map(this::summary), r));
            case "goods/findById" -> {
                Goods g = goods(r.get("goodsId"));
                Map<String, Object> d = summary(g);
                d.putAll(m("imgs", g.imgs, "content", g.content, "isCollection", u != null && favs.contains(u.id + "/" + g.id) ? "1" : "0",
                        "isSpike", g.spike ? "1" : "0", "spikeAround", spikeAround(), "spikeTime", spikeLeft(),
                        "products", g.products));
                yield ok(d);
            }
            case "auth/collection/saveOrCancel" -> {
                String k = u.id + "/" + goods(r.get("goodsId")).id;
                if ("1".equals(r.get("state"))) {
                    favs.remove(k);
                    yield done("已取消收藏");
                }
                if (!favs.contains(k)) favs.add(0, k);
                yield done("收藏成功");
            }
            case "auth/collection/findByUser" -> ok(page(favs.stream().filter(k -> k.startsWith(u.id + "/"))
                    .map(k -> summary(goods(k.substring(k.indexOf('/') + 1)))), r));
            case "auth/shoppingCar/saveEntity" -> {
                Goods g = goods(r.get("goodsId"));
                String pid = g.products == null ? "" : product(g, r.get("productId")).id;
                Cart c = mine(carts, u).filter(x -> x.goodsId.equals(g.id) && x.productId.equals(pid)).findFirst().orElse(null);
                if (c == null) {
                    c = new Cart();
                    c.id = id();
                    c.userId = u.id;
                    c.goodsId = g.id;
                    c.productId = pid;
                    carts.add(0, c);
                }
                c.num += num(r.get("num"), 0);
                yield env("1", "已加入购物车", "1");
            }
            case "auth/shoppingCar/getGoodsList" -> ok(mine(carts, u).map(c -> {
                Goods g = goods(c.goodsId);
                Line l = line(g, c.productId, c.num);
                return m("id", c.id, "goodsId", g.id, "img", l.img, "goodsName", g.name, "specs", l.spec, "price", l.price, "num", c.num,
                        "isSpike", g.spike ? "1" : "0", "stockNum", stock(g, c.productId), "offShelve", g.off ? 1 : 0);
            }).toList());
            case "auth/shoppingCar/updateGoodsNum" -> {
                int n = num(r.get("num"), 0);
                if (n < 1) throw no("购买数量有误");
                cart(u, r.get("carId")).num = n;
                yield done("修改成功");
            }
            case "auth/shoppingCar/deleteEntity" -> {
                List<String> ids = List.of(r.get("ids").split(","));
                carts.removeIf(c -> c.userId.equals(u.id) && ids.contains(c.id));
                yield done("删除成功");
            }
            case "auth/orders/judgeQuotaNum" -> {
                List<Line> ls = lines(r, u);
                if (r.get("carIds").isEmpty()) ls.get(0).num = Math.max(1, (int) Math.round(dbl(r.get("moneySum")) / ls.get(0).price));
                check(ls);
                yield done("ok");
            }
            case "auth/orders/prePaymentByGoods", "auth/orders/prePaymentByCar" -> {
                try {
                    List<Line> ls = lines(r, u);
                    check(ls);
                    Address a = mine(addresses, u).filter(x -> "1".equals(x.state)).findFirst().orElse(mine(addresses, u).findFirst().orElse(null));
                    yield ok(m("addressInfo", a == null ? null : m("addressId", a.id, "userName", a.userName, "phone", a.phone, "area", a.area, "address", a.address),
                            "goodsInfo", ls, "total", money(total(ls))));
                } catch (Refuse e) {
                    yield env("2", e.getMessage(), null);
                }
            }
            case "auth/orders/saveEntity" -> saveOrder(r, u);
            case "auth/orders/findListApp" -> ok(page(mine(orders, u).filter(o -> !o.deleted
                    && (r.get("state").isEmpty() || String.valueOf(o.state).equals(r.get("state")))), r));
            case "auth/orders/findOrderInfo" -> ok(order(u, r.get("orderId")));
            case "auth/orders/cancelOrder" -> {
                Order o = order(u, r.get("orderId"), -1, 1);
                boolean paid = o.state == 1;
                if (paid) for (Line l : o.goodsInfo) move(l, l.num);
                mine(coupons, u).filter(c -> c.id.equals(o.reductionId)).forEach(c -> c.used = false);
                o.state = 0;
                msg(u.id, "订单已取消", "您的订单" + o.orderNo + "已取消" + (paid ? "，货款" + o.payMoney + "元将退回" : ""), paid ? "money" : "order", o);
                yield done("订单已取消");
            }
            case "auth/orders/sureGetGoods" -> {
                Order o = order(u, r.get("orderId"), 2);
                o.state = 3;
                o.receiveTime = now();
                msg(u.id, "订单已完成", "您的订单" + o.orderNo + "已确认收货", "order", o);
                yield done("已确认收货");
            }
            case "auth/orders/deleteEntity" -> {
                order(u, r.get("orderId"), 0, 3).deleted = true;
                yield done("订单已删除");
            }
            case "returnDetails/saveReturnDetails" -> {
                Order o = order(u, r.get("orderId"), 2);
                o.state = 4;
                o.returnReason = r.get("content");
                o.returnImgs = r.get("imgs");
                msg(u.id, "退货申请已提交", "您的订单" + o.orderNo + "退货申请已提交，等待审核", "money", o);
                yield done("退货申请已提交");
            }
            case "fullReductionLog/findByUserId/reduction" -> ok(mine(coupons, u).filter(c -> !c.used
                    && (r.get("totalSum").isEmpty() || c.fullReductionMoney <= dbl(r.get("totalSum")))).toList());
            case "auth/receiveAddress/findList" -> ok(mine(addresses, u).toList());
            case "auth/receiveAddress/saveEntity" -> {
                if (!"1".equals(r.get("delFlag")) && !r.get("phone").matches("1[3-9]\\d{9}")) throw no("请填写正确的手机号");
                Address a;
                if (r.get("id").isEmpty()) {
                    a = new Address();
                    a.id = id();
                    a.userId = u.id;
                    addresses.add(a);
                } else {
                    a = address(u, r.get("id"));
                    if ("1".equals(r.get("delFlag"))) {
                        addresses.remove(a);
                        yield done("删除成功");
                    }
                }
                a.userName = r.get("userName");
                a.phone = r.get("phone");
                a.area = r.get("area");
                a.address = r.get("address");
                if ("1".equals(r.get("isDefault"))) setDefault(u, a);
                else a.state = "0";
                yield done("保存成功");
            }
            case "auth/receiveAddress/setDefault" -> {
                setDefault(u, address(u, r.get("id")));
                yield done("设置成功");
            }
            case "auth/notict/findByUser" -> {
                Map<String, Object> pg = page(mine(msgs, u), r);
                ((List<Msg>) pg.get("data")).forEach(x -> x.read = true);
                yield ok(pg);
            }
            case "auth/notict/findList" -> ok(page(data.notices.stream(), r));
            default -> null;
        };
    }

    Object msgCode(String account, String secret) throws Exception {
        String t = stamps.get(account);
        if (t == null || !md5(account + t + SALT).equalsIgnoreCase(secret)) return env("0", "校验失败", null);
        String c = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(account, c);
        System.out.println("ShopServer: verification code for " + account + " is " + c);
        Map<String, Object> res = done("验证码已发送");
        res.put("remark", m("isRegister", user(account) == null ? "1" : "0"));
        return res;
    }

    Object login(String account, String code) {
        if (!code.equals(smsCodes.get(account))) return env("0", "验证码错误", null);
        User u = user(account);
        if (u == null) {
            u = new User();
            u.id = id();
            u.account = account;
            users.add(u);
            for (CouponKind k : data.coupons) {
                Coupon c = new Coupon();
                c.id = id();
                c.userId = u.id;
                c.userReductionName = k.name;
                c.fullReductionMoney = k.full;
                c.reduceReductionMoney = k.reduce;
                c.userStartTime = now();
                c.userEndTime = time(System.currentTimeMillis() + k.days * 86400000L);
                coupons.add(c);
            }
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        return env("1", "登录成功", u);
    }

    Object saveOrder(Req r, User u) {
        Order o;
        if (!r.get("id").isEmpty()) o = order(u, r.get("id"), -1);
        else {
            List<Line> ls = lines(r, u);
            check(ls);
            Address a = address(u, r.get("addressId"));
            double total = total(ls), off = 0;
            o = new Order();
            if (!r.get("reductionId").isEmpty()) {
                Coupon c = mine(coupons, u).filter(x -> x.id.equals(r.get("reductionId")) && !x.used && x.fullReductionMoney <= total)
                        .findFirst().orElseThrow(() -> no("优惠券不可用"));
                c.used = true;
                o.reductionId = c.id;
                off = c.reduceReductionMoney;
            }
            o.userId = u.id;
            o.orderId = id();
            o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.orderId;
            o.goodsInfo = ls;
            o.goodsNum = ls.stream().mapToInt(l -> l.num).sum();
            o.linkMan = a.userName;
            o.linkPhone = a.phone;
            o.addresss = a.area + a.address;
            o.remarks = r.get("remarks");
            o.totalMoney = money(total);
            o.discountMoney = money(off);
            o.payMoney = money(total - off);
            orders.add(0, o);
            msg(u.id, "订单已提交", "您的订单" + o.orderNo + "已提交，应付" + o.payMoney + "元", "order", o);
        }
        o.payWay = r.get("payWay");
        if ("cash".equals(o.payWay)) {
            check(o.goodsInfo);
            for (Line l : o.goodsInfo) move(l, -l.num);
            List<Line> ls = o.goodsInfo;
            carts.removeIf(c -> ls.stream().anyMatch(l -> c.id.equals(l.cartId)));
            o.state = 1;
            o.payTime = now();
            msg(u.id, "下单成功", "您的订单" + o.orderNo + "已下单，货到付款" + o.payMoney + "元", "order", o);
        }
        // wechat/alipay: the pay parameters for the app's payment stand-ins
        return env("1", o.orderId, "cash".equals(o.payWay) ? null : m("payWay", o.payWay, "orderNo", o.orderNo, "amount", o.payMoney));
    }

    // order lines: from carIds (cart rows) or from goodsId/productId/num
    List<Line> lines(Req r, User u) {
        List<Line> ls = new ArrayList<>();
        if (r.get("carIds").isEmpty()) ls.add(line(goods(r.get("goodsId")), r.get("productId"), num(r.get("num"), 1)));
        else for (String id : r.get("carIds").split(",")) {
            Cart c = cart(u, id);
            Line l = line(goods(c.goodsId), c.productId, c.num);
            l.cartId = c.id;
            ls.add(l);
        }
        return ls;
    }

    Line line(Goods g, String productId, int num) {
        Product p = product(g, productId);
        Line l = new Line();
        l.goodsId = g.id;
        l.productId = p == null ? "" : p.id;
        l.img = l.firstImg = g.imgs.split(",")[0];
        l.goodsName = g.name;
        l.spec = p == null ? "" : p.spec;
        l.price = p == null ? g.price : p.price;
        l.num = num;
        return l;
    }

    // off shelf, stock and the per-order maximum
    void check(List<Line> ls) {
        for (Line l : ls) {
            Goods g = goods(l.goodsId);
            if (g.off) throw no(g.name + "已经下架");
            if (l.num > stock(g, l.productId)) throw no(g.name + "库存不足");
        }
        if (total(ls) > data.maxOrderMoney) throw no("单笔订单金额不能超过" + money(data.maxOrderMoney) + "元");
    }

    // stock += n, sales -= n: a sale moves n < 0, a cancel moves it back
    void move(Line l, int n) {
        Goods g = goods(l.goodsId);
        Product p = product(g, l.productId);
        if (p == null) g.stock += n;
        else p.stock += n;
        g.sales -= n;
    }

    void msg(String userId, String title, String content, String type, Order o) {
        Msg x = new Msg();
        x.userId = userId;
        x.title = title;
        x.content = content;
        x.type = type;
        x.objectId = o.orderId;
        msgs.add(0, x);
    }

    void setDefault(User u, Address a) { mine(addresses, u).forEach(x -> x.state = x == a ? "1" : "0"); }

    User user(String account) { return users.stream().filter(x -> x.account.equals(account)).findFirst().orElse(null); }

    Goods goods(String id) { return data.goods.stream().filter(g -> g.id.equals(id)).findFirst().orElseThrow(() -> no("商品不存在")); }

    Product product(Goods g, String id) {
        return g.products == null ? null : g.products.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow(() -> no("请选择商品规格"));
    }

    Cart cart(User u, String id) { return mine(carts, u).filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> no("购物车中没有该商品")); }

    Address address(User u, String id) { return mine(addresses, u).filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> no("请选择收货地址")); }

    Order order(User u, String id, int... states) {
        Order o = mine(orders, u).filter(x -> x.orderId.equals(id) && !x.deleted).findFirst().orElseThrow(() -> no("订单不存在"));
        if (states.length > 0 && Arrays.stream(states).noneMatch(s -> s == o.state)) throw no("订单状态已变更，请刷新");
        return o;
    }

    <T extends Owned> Stream<T> mine(List<T> l, User u) { return l.stream().filter(x -> x.userId.equals(u.id)); }

    Stream<Goods> onShelf() { return data.goods.stream().filter(g -> !g.off); }

    // goods of a type at any level (all goods for "")
    Stream<Goods> inType(String typeId) {
        Set<String> ids = new HashSet<>();
        under(data.types, typeId, typeId.isEmpty(), ids);
        return onShelf().filter(g -> ids.contains(g.typeId));
    }

    void under(List<Type> ts, String id, boolean in, Set<String> out) {
        if (ts != null) for (Type t : ts) {
            boolean match = in || t.value.equals(id);
            if (match) out.add(t.value);
            under(t.children, id, match, out);
        }
    }

    Stream<Goods> sorted(Stream<Goods> s, String order) {
        return switch (order) {
            case "sales" -> s.sorted(Comparator.comparingInt(g -> -g.sales));
            case "up" -> s.sorted(Comparator.comparingDouble(this::price));
            case "down" -> s.sorted(Comparator.comparingDouble(g -> -price(g)));
            default -> s;
        };
    }

    double price(Goods g) { return g.products == null ? g.price : g.products.stream().mapToDouble(p -> p.price).min().orElse(0); }

    int stock(Goods g, String productId) {
        Product p = product(g, productId);
        return p == null ? g.stock : p.stock;
    }

    Map<String, Object> summary(Goods g) {
        boolean spec = g.products != null;
        return m("id", g.id, "goodsId", g.id, "firstImg", g.imgs.split(",")[0], "goodsName", g.name, "isSpec", spec ? "1" : "0",
                "minproduct", price(g), "maxproduct", spec ? g.products.stream().mapToDouble(p -> p.price).max().orElse(0) : g.price,
                "price", price(g), "sales", g.sales, "num", spec ? g.products.stream().mapToInt(p -> p.stock).sum() : g.stock);
    }

    long spikeLeft() { return Math.max(0, spikeEnd - System.currentTimeMillis()); }

    String spikeAround() { return spikeLeft() > 0 ? "2" : "1"; }

    List<String> store(Req r) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files) {
            String n = f.getKey(), path = "upload/" + id() + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : ".jpg");
            files.put(path, f.getValue());
            out.add(path);
        }
        return out;
    }

    String id() { return String.valueOf(++seq); }

    // paged list: {"data":[...],"otherData":{"pages":N}}
    static Map<String, Object> page(Stream<?> s, Req r) {
        List<?> l = s.toList();
        int size = Math.max(1, num(r.get("pageSize"), 10)), n = Math.max(1, num(r.get("pageNum"), 1));
        return m("data", l.subList(Math.min(l.size(), (n - 1) * size), Math.min(l.size(), n * size)),
                "otherData", m("pages", Math.max(1, (l.size() + size - 1) / size)));
    }

    static Map<String, Object> env(String state, String msg, Object data) { return m("resultState", state, "msg", msg, "data", data); }

    static Map<String, Object> ok(Object data) { return env("1", "ok", data); }

    static Map<String, Object> done(String msg) { return env("1", msg, null); }

    static Refuse no(String msg) { return new Refuse(msg); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static double total(List<Line> ls) { return Math.round(ls.stream().mapToDouble(l -> l.price * l.num).sum() * 100) / 100.0; }

    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static int num(String s, int d) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() { return time(System.currentTimeMillis()); }

    static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }

    // placeholder image: a small PNG in a colour taken from its name
    static byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) im.setRGB(x, y, name.hashCode() & 0x7f7f7f | 0x303030); // mid tones: white text stays readable on them
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    static void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json;charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    // request parameters from the query string, a form body or multipart fields; multipart files by file name
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Map.Entry<String, byte[]>> files = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (!ct.startsWith("multipart/")) {
                form(new String(body, UTF_8));
                return;
            }
            String s = new String(body, ISO_8859_1), boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : s.split(Pattern.quote(boundary))) {
                int i = part.indexOf("\r\n\r\n");
                if (i < 0) continue;
                String head = part.substring(0, i);
                byte[] v = part.substring(i + 4, part.length() - 2).getBytes(ISO_8859_1);
                Matcher n = NAME.matcher(head), f = FILE.matcher(head);
                if (f.find()) files.add(Map.entry(f.group(1), v));
                else if (n.find()) p.put(n.group(1), new String(v, UTF_8));
            }
        }

        void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        String get(String k) { return p.getOrDefault(k, ""); }
    }
}
