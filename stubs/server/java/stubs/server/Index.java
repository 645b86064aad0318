// Stand-in backend: Index controller (car parks and communities near a point, follows, home lists, banners, messages).
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers the Index actions from the shared State: each returns maps and lists, mostly of strings,
 * as JSON data, may set r.msg, and throws Req.Fail for an error shown to the user, an unknown
 * action included. Lists near a point come from near(), which keeps communities within RADIUS km,
 * nearest first; publics() also drops those without districts. Bookings and order lists go through
 * Order and State's fee helper. The followed-park and shared-space lists give an empty string
 * rather than an empty list. Actions open without a token never read r.u, which the handler
 * assigns only after its token check.
 */
final class Index implements Req.Controller {
    /** Lists near a point reach this far (km). */
    static final double RADIUS = 5;

    @Override
    public Object call(String action, Req r) throws Exception {
        State st = r.st;
        State.User u = r.u;
        switch (action) {
            case "getAroundPublic":
                return publics(r);
            case "getFreePublicPark": {
                List<State.Order> cur = Order.mine(r, null);
                return Req.m("order", Req.m("id", cur.isEmpty() ? "" : cur.get(0).id), "numbers", "" + publics(r).size());
            }
            case "addOrderPublic": {
                State.Order o = Order.book(r, r.get("zid"), u.cars.isEmpty() ? "" : u.cars.get(0).number);
                r.msg = "预约成功";
                return Req.m("id", o.id);
            }
            case "getFocusPublicPark": {
                if (!r.get("zid").isEmpty()) {
                    if (!st.communities.containsKey(r.get("zid"))) throw new Req.Fail("车场不存在");
                    u.collects.add(r.get("zid"));
                    r.msg = "关注成功";
                }
                List<Object> list = new ArrayList<>();
                for (String id : u.collects) list.add(publicBean(r, st.communities.get(id)));
                return list.isEmpty() ? "" : list;
            }
            case "getFocusPublicParkDetail": {
                State.Community c = community(r, r.get("zid"));
                Map<String, Object> m = publicBean(r, c);
                List<Object> parks = new ArrayList<>();
                for (String d : c.districts.keySet()) parks.add(Req.m("district", d, "num", "" + st.free(c, d)));
                m.put("support", c.supports.contains(u.id) ? "1" : "0");
                m.put("park", parks);
                m.put("comments", c.comments);
                return m;
            }
            case "addFocusPublicSupport": {
                State.Community c = community(r, r.get("zid"));
                c.supports.add(u.id);
                r.msg = "点赞成功";
                return "";
            }
            case "addFocusPublicComment": {
                State.Community c = community(r, r.get("zid"));
                c.comments.add(0, Req.m("avatar", r.url(u.avatar), "nickname", u.nickname, "ctime", State.fmt(System.currentTimeMillis()),
                        "contents", r.need("content", "请输入评论内容")));
                r.msg = "评论成功";
                return "";
            }
            case "getPrivatePark": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> s : st.shares) if (s.get("user").equals(u.id)) list.add(s);
                return list.isEmpty() ? "" : list; // the caller shows its empty view on ""
            }
            case "addPrivatePark":
                st.shares.add(Mine.strings("id", "" + (st.shares.size() + 1), "user", u.id, "realname", r.need("realname", "请输入姓名"),
                        "telphone", r.need("telphone", "请输入电话号码"), "address", r.need("address", "请输入地址"), "price", r.need("price", "请输入价格"),
                        "note", r.need("note", "请输入备注"), "status", "0", "ctime", State.fmt(System.currentTimeMillis())));
                r.msg = "提交成功，请耐心等待审核";
                return "";
            case "getMyCollect": {
                List<Object> list = new ArrayList<>();
                for (String id : u.collects) {
                    State.Community c = st.communities.get(id);
                    list.add(Req.m("id", c.id, "name", c.name, "parks", "" + parks(st, c).size()));
                }
                return list;
            }
            case "getAroundCommunity": {
                List<Object> list = new ArrayList<>();
                for (State.Community c : near(r)) {
                    list.add(Req.m("id", c.id, "lon", "" + c.lon, "lat", "" + c.lat, "address", c.address, "name", c.name,
                            "numbers", "" + parks(st, c).size(), "minprice", minprice(st, c), "is_guanzhu", u.collects.contains(c.id) ? "1" : "0",
                            "distance", r.dist(c.lat, c.lon)));
                }
                return list;
            }
            case "getCommunityDetail": {
                State.Community c = community(r, r.get("community"));
                List<Object> parks = new ArrayList<>();
                for (State.Park p : parks(st, c)) {
                    parks.add(Req.m("id", p.id, "park", p.park, "price", State.money(p.price), "stime", p.stime, "etime", p.etime,
                            "score", "5.0", "weeks", p.weeks));
                }
                return Req.m("name", c.name, "address", c.address, "picture", r.url(c.picture), "minprice", minprice(st, c), "parks", parks);
            }
            case "getCommunity": {
                List<Object> list = new ArrayList<>();
                for (State.Community c : st.communities.values()) list.add(Req.m("id", c.id, "name", c.name, "address", c.address));
                return list;
            }
            case "getAroundCommunityT": {
                List<Object> list = new ArrayList<>();
                for (State.Community c : near(r)) {
                    list.add(Req.m("id", c.id, "lon", "" + c.lon, "lat", "" + c.lat, "name", c.name, "address", c.address,
                            "numbers", "" + st.free(c), "old_price", State.money(c.price), "capping_price", State.money(c.capping_price),
                            "distance", r.dist(c.lat, c.lon), "configs", c.configs, "is_open", c.is_open,
                            "yzc_stime", c.yzc_stime, "yzc_etime", c.yzc_etime, "free_hours", "" + c.free_hours));
                }
                return list;
            }
            case "getCommunityConfigs":
                return community(r, r.get("community")).configs;
            case "getMyPaidOrders": {
                List<Object> list = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (State.Order o : Order.mine(r, null)) {
                    if (!o.status.equals("2")) continue;
                    State.Community c = st.communities.get(o.community);
                    State.Park p = st.parks.get(o.park);
                    list.add(Req.m("id", o.id, "car_number", o.car_number, "reserve", State.fmt(o.reserve), "order_type", o.type,
                            "park_id", p == null ? "" : p.id, "free_hours", "" + (p == null ? c.free_hours : 0), "old_price", State.money(c.price),
                            "capping_price", State.money(c.capping_price), "price", State.money(p == null ? c.price : p.price),
                            "times", (int) Order.elapsed(o), "amount", State.money(st.fee(o, now))));
                }
                return list;
            }
            case "getMyOwnOrders": {
                List<Object> list = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (State.Order o : st.orders.values()) {
                    st.tick(o);
                    State.Park p = st.parks.get(o.park);
                    if (p == null || !p.owner.equals(u.id) || !o.status.equals("2") || o.endtime != 0) continue;
                    list.add(Req.m("id", o.id, "car_number", o.car_number, "name", st.communities.get(o.community).name, "park", p.park,
                            "ctime", State.fmt(o.reserve), "amount", State.money(st.fee(o, now))));
                }
                return list;
            }
            case "banners": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> b : st.banners) {
                    Map<String, Object> m = new java.util.LinkedHashMap<>(b);
                    m.put("pic_path", r.url(b.get("pic_path")));
                    list.add(m);
                }
                return list;
            }
            case "addBannerFeedback": {
                boolean found = false;
                for (Map<String, String> b : st.banners) found |= b.get("id").equals(r.get("banner_id"));
                if (!found) throw new Req.Fail("广告不存在");
                st.bannerFeedbacks.add(Mine.strings("banner_id", r.get("banner_id"), "realname", r.need("realname", "姓名不能为空"),
                        "telphone", r.need("telphone", "电话不能为空"), "community", r.need("community", "请选择小区"),
                        "note", r.need("note", "反馈内容不能为空"), "ctime", State.fmt(System.currentTimeMillis())));
                r.msg = "提交成功，我们会尽快与您联系";
                return "";
            }
            case "getCommunityByKeywords": {
                List<Object> list = new ArrayList<>();
                for (State.Community c : near(r)) {
                    boolean month = false, night = false;
                    for (Map<String, String> x : c.configs) {
                        if (x.get("type").equals("10")) night = true;
                        else month = true;
                    }
                    list.add(Req.m("id", c.id, "name", c.name, "address", c.address, "distance", r.dist(c.lat, c.lon),
                            "monthCar", month ? "1" : "0", "nightCar", night ? "1" : "0",
                            "temporaryCar", c.is_open.equals("1") && !c.districts.isEmpty() ? "1" : "0",
                            "privateCar", parks(st, c).isEmpty() ? "0" : "1", "yzc_stime", c.yzc_stime, "yzc_etime", c.yzc_etime));
                }
                return list;
            }
            case "getSysMessage": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> m : st.messages) {
                    if (m.get("user").isEmpty() || m.get("user").equals(u.id)) {
                        list.add(Req.m("id", m.get("id"), "title", m.get("title"), "content", m.get("content"), "ctime", m.get("ctime")));
                    }
                }
                return list;
            }
            default:
                throw new Req.Fail("接口不存在");
        }
    }

    private static State.Community community(Req r, String id) {
        State.Community c = r.st.communities.get(id);
        if (c == null) throw new Req.Fail("小区不存在");
        return c;
    }

    /** Communities within RADIUS of the lat/lon sent, nearest first (all of them when no point is sent). */
    static List<State.Community> near(Req r) {
        List<State.Community> list = new ArrayList<>();
        for (State.Community c : r.st.communities.values()) if (r.km(c.lat, c.lon) <= RADIUS) list.add(c);
        list.sort(Comparator.comparingDouble(c -> r.km(c.lat, c.lon)));
        return list;
    }

    /** Car parks near the point as StopCarBean reads them. */
    static List<Object> publics(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Community c : near(r)) if (!c.districts.isEmpty()) list.add(publicBean(r, c));
        return list;
    }

    private static Map<String, Object> publicBean(Req r, State.Community c) {
        String free = "" + r.st.free(c);
        return Req.m("id", c.id, "goods_name", c.name, "address", c.address, "numbers", free, "distance", r.dist(c.lat, c.lon),
                "is_guanzhu", r.u.collects.contains(c.id) ? "1" : "0", "coordinate", c.lon + "," + c.lat,
                "capping_price", State.money(c.capping_price), "free_park", free, "price", State.money(c.price), "picture", c.picture);
    }

    /** The open private spaces of a community. */
    private static List<State.Park> parks(State st, State.Community c) {
        List<State.Park> list = new ArrayList<>();
        for (State.Park p : st.parks.values()) if (p.community.equals(c.id) && p.is_open.equals("1")) list.add(p);
        return list;
    }

    private static String minprice(State st, State.Community c) {
        double min = Double.MAX_VALUE;
        for (State.Park p : parks(st, c)) min = Math.min(min, p.price);
        return min == Double.MAX_VALUE ? null : State.money(min);
    }
}
