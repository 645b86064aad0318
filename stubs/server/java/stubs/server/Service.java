// Stand-in backend: Service controller (car-service shops, group buys, paying at the pump, ratings).
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Runs the car-service group-buy flow against the shared State. addCarServiceOrders opens a team,
 * or joins one when is_kai is "1", and pays the deposit (dingjin), with order_status "1".
 * addCarServiceOrderFinish then pays the entered total less the team discount and the deposit, and
 * sets order_status to "2". addCarServiceShopComment sets it to "3" and adds one to the shop's
 * tagTotals for each chosen tag. A team is the paid opener plus the paid orders whose parent_id is
 * the opener's id. It closes activity.hours after the opener's ctime.
 */
final class Service implements Req.Controller {
    @Override
    public Object call(String action, Req r) throws Exception {
        State st = r.st;
        State.User u = r.u;
        switch (action) {
            case "getAllCarServices": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> s : st.services) {
                    double max = 0;
                    for (State.Shop sh : st.shops.values()) if (sh.service_type.equals(s.get("id"))) max = Math.max(max, maxDiscount(sh));
                    list.add(Req.m("id", s.get("id"), "title", s.get("title"), "sub_title", s.get("sub_title"),
                            "discount", max == 0 ? "" : State.money(max), "note", s.get("note")));
                }
                return list;
            }
            case "getAllCarServiceShops": {
                List<State.Shop> shops = new ArrayList<>();
                String kw = r.get("keywords").trim();
                for (State.Shop sh : st.shops.values()) {
                    if (sh.service_type.equals(r.get("service_type")) && (sh.title.contains(kw) || sh.address.contains(kw))) shops.add(sh);
                }
                // Pinned shops first, then the nearest.
                shops.sort(Comparator.comparing((State.Shop sh) -> !u.shopCollects.contains(sh.id)).thenComparingDouble(sh -> r.km(sh.lat, sh.lon)));
                List<Object> list = new ArrayList<>();
                for (State.Shop sh : shops) {
                    list.add(Req.m("id", sh.id, "title", sh.title, "is_collect", u.shopCollects.contains(sh.id) ? 1 : 0, "address", sh.address,
                            "price", sh.price, "guide_price", sh.guide_price, "ux_price", sh.ux_price, "distance", r.dist(sh.lat, sh.lon),
                            "lat", "" + sh.lat, "lon", "" + sh.lon));
                }
                return list;
            }
            case "addCarServiceUserCollect": {
                shop(r, r.get("shop_id"));
                boolean had = u.shopCollects.remove(r.get("shop_id"));
                if (!had) u.shopCollects.add(r.get("shop_id"));
                r.msg = had ? "已取消收藏" : "收藏成功";
                return "";
            }
            case "getCarServiceShopActivity": {
                State.Shop sh = shop(r, r.get("shop_id"));
                State.Activity a = sh.activity;
                List<Object> comments = new ArrayList<>();
                for (Map.Entry<String, Integer> e : sh.tagTotals.entrySet()) comments.add(Req.m("title", e.getKey(), "total", "" + e.getValue()));
                return Req.m("id", sh.id, "picture", r.url(a.picture), "title", a.title, "max_people", "" + a.max_people, "rules", a.rules,
                        "price", a.price, "min_price", a.min_price, "comments", comments);
            }
            case "getCarServiceOrderIng": {
                State.Shop sh = shop(r, r.get("activity_id"));
                List<Object> list = new ArrayList<>();
                for (State.ServiceOrder o : st.serviceOrders.values()) {
                    if (!o.shop.equals(sh.id) || !o.parent_id.equals("0") || !o.pay_status.equals("1") || left(r, o) <= 0) continue;
                    int n = team(r, o).size();
                    if (n >= sh.activity.max_people) continue;
                    State.User leader = st.users.get(o.user);
                    list.add(Req.m("id", o.id, "avatar", r.url(leader.avatar), "nickname", leader.nickname, "times", (int) left(r, o),
                            "numstr", "已有" + n + "人，还差" + (need(sh, n) - n) + "人"));
                }
                return list;
            }
            case "getCarServiceOrderFinish": {
                State.Shop sh = shop(r, r.get("activity_id"));
                List<Object> list = new ArrayList<>();
                for (State.ServiceOrder o : st.serviceOrders.values()) {
                    if (!o.shop.equals(sh.id) || !(o.order_status.equals("2") || o.order_status.equals("3"))) continue;
                    State.User b = st.users.get(o.user);
                    list.add(0, Req.m("avatar", r.url(b.avatar), "nickname", b.nickname, "pay_time", State.fmt(o.pay_time),
                            "amount", State.money(o.total), "discount", State.money(o.discount + o.dingjin)));
                }
                return list;
            }
            case "getMyCarServiceOrders": {
                boolean used = r.get("position").equals("0");
                List<Object> list = new ArrayList<>();
                for (State.ServiceOrder o : st.serviceOrders.values()) {
                    if (!o.user.equals(u.id) || !o.pay_status.equals("1") || o.order_status.equals("1") == used) continue;
                    list.add(0, mainBean(r, o));
                }
                return list;
            }
            case "CarServiceOrdersPay":
                return detail(r, order(r, r.get("order_id"), false));
            case "addCarServiceOrders": {
                State.Shop sh = shop(r, r.get("activity_id"));
                State.ServiceOrder o = new State.ServiceOrder();
                if (r.get("is_kai").equals("1")) {
                    State.ServiceOrder lead = st.serviceOrders.get(r.get("parent_id"));
                    if (lead == null || !lead.shop.equals(sh.id) || !lead.parent_id.equals("0") || !lead.pay_status.equals("1")) throw new Req.Fail("拼团不存在");
                    if (left(r, lead) <= 0) throw new Req.Fail("拼团已结束");
                    List<State.ServiceOrder> team = team(r, lead);
                    if (team.size() >= sh.activity.max_people) throw new Req.Fail("该团已满员");
                    for (State.ServiceOrder x : team) if (x.user.equals(u.id)) throw new Req.Fail("您已在该团中");
                    o.parent_id = lead.id;
                }
                o.id = State.next(st.serviceOrders);
                o.user = u.id;
                o.shop = sh.id;
                o.ctime = System.currentTimeMillis();
                o.dingjin = Double.parseDouble(sh.activity.price);
                o.pay_type = r.get("pay_type");
                // For WeChat or Alipay, only fake SDK parameters come back. The order is stored
                // without setting pay_status, order_status or pay_time. Only the balance branch
                // below marks an order paid.
                if (!o.pay_type.equals("balance")) {
                    Map<String, Object> p = Req.payParams(o.pay_type, "S" + o.id, o.dingjin, sh.activity.title, false);
                    st.serviceOrders.put(o.id, o);
                    p.put("order_id", o.id);
                    return p;
                }
                st.debit(u, o.dingjin, "拼团定金");
                o.pay_status = o.order_status = "1";
                o.pay_time = o.ctime;
                st.serviceOrders.put(o.id, o);
                r.msg = "支付成功";
                return Req.m("order_id", o.id);
            }
            case "addCarServiceOrderFinish": {
                State.ServiceOrder o = order(r, r.get("order_id"), true);
                if (!o.pay_status.equals("1") || !o.order_status.equals("1")) throw new Req.Fail("该订单已使用");
                double total = r.num("total");
                if (total <= 0) throw new Req.Fail("请输入金额");
                String oil = r.need("oil", "请选择油号"), gun = r.need("oil_gun", "请选择油枪");
                double discount = discount(r, o);
                double amount = State.round(Math.max(0, total - discount - o.dingjin));
                // A non-balance pay_type returns payment parameters and changes nothing on the
                // order. Its order_status stays "1", and total, amount and discount are left
                // unset.
                if (!r.get("pay_type").equals("balance")) return Req.payParams(r.get("pay_type"), "F" + o.id, amount, st.shops.get(o.shop).title, false);
                st.debit(u, amount, st.shops.get(o.shop).title);
                o.total = total;
                o.amount = amount;
                o.discount = discount;
                o.oil_z = oil;
                o.oil_gun_z = gun;
                o.pay_time = System.currentTimeMillis();
                o.order_status = "2";
                r.msg = "支付成功";
                return Req.m("order_id", o.id, "amount", State.money(amount));
            }
            case "getCarServiceShopComment":
                shop(r, r.get("shop_id"));
                return st.tags;
            case "addCarServiceShopComment": {
                State.ServiceOrder o = order(r, r.get("order_id"), true);
                if (o.order_status.equals("3")) throw new Req.Fail("该订单已评价");
                if (!o.order_status.equals("2")) throw new Req.Fail("请先完成消费再评价");
                State.Shop sh = st.shops.get(o.shop);
                for (String id : r.need("tags", "请选择评论标签").split(",")) {
                    for (Map<String, String> t : st.tags) if (t.get("id").equals(id.trim())) sh.tagTotals.merge(t.get("title"), 1, Integer::sum);
                }
                o.tags = r.get("tags");
                o.order_status = "3";
                r.msg = "评价成功";
                return "";
            }
            default:
                throw new Req.Fail("接口不存在");
        }
    }

    private static State.Shop shop(Req r, String id) {
        State.Shop sh = r.st.shops.get(id);
        if (sh == null) throw new Req.Fail("商家不存在");
        return sh;
    }

    /** An order of mine, or (to view a team one may join) any paid order. */
    private static State.ServiceOrder order(Req r, String id, boolean own) {
        State.ServiceOrder o = r.st.serviceOrders.get(id);
        if (o == null || (own || !o.pay_status.equals("1")) && !o.user.equals(r.u.id)) throw new Req.Fail("订单不存在");
        return o;
    }

    private static State.ServiceOrder lead(Req r, State.ServiceOrder o) {
        return o.parent_id.equals("0") ? o : r.st.serviceOrders.get(o.parent_id);
    }

    /** The paid orders of a team, its opener first. */
    private static List<State.ServiceOrder> team(Req r, State.ServiceOrder lead) {
        List<State.ServiceOrder> list = new ArrayList<>();
        for (State.ServiceOrder o : r.st.serviceOrders.values()) {
            if (o.pay_status.equals("1") && (o == lead || o.parent_id.equals(lead.id))) list.add(o);
        }
        return list;
    }

    /** Seconds left until the team closes. */
    private static long left(Req r, State.ServiceOrder o) {
        State.ServiceOrder lead = lead(r, o);
        return Math.max(0, lead.ctime + r.st.shops.get(lead.shop).activity.hours * 3600000L - System.currentTimeMillis()) / 1000;
    }

    /** The discount the team's size has reached. */
    private static double discount(Req r, State.ServiceOrder o) {
        int n = team(r, lead(r, o)).size();
        double d = 0;
        for (Map<String, String> rule : r.st.shops.get(o.shop).activity.rulearr) {
            if (Integer.parseInt(rule.get("peoples")) <= n) d = Math.max(d, Double.parseDouble(rule.get("discount")));
        }
        return d;
    }

    private static double maxDiscount(State.Shop sh) {
        double d = 0;
        for (Map<String, String> rule : sh.activity.rulearr) d = Math.max(d, Double.parseDouble(rule.get("discount")));
        return d;
    }

    /** Team size of the next discount step (the full team once all are reached). */
    private static int need(State.Shop sh, int n) {
        for (Map<String, String> rule : sh.activity.rulearr) if (Integer.parseInt(rule.get("peoples")) > n) return Integer.parseInt(rule.get("peoples"));
        return sh.activity.max_people;
    }

    private static Map<String, Object> mainBean(Req r, State.ServiceOrder o) {
        State.Shop sh = r.st.shops.get(o.shop);
        State.Activity a = sh.activity;
        String n = "" + team(r, lead(r, o)).size();
        long left = left(r, o);
        return Req.m("id", o.id, "title", sh.title, "address", sh.address, "days", "" + left / 86400, "ctime", State.fmt(o.ctime),
                "ctime_z", State.fmt(lead(r, o).ctime), "activity_id", sh.id, "parent_id", o.parent_id, "max_discount", State.money(maxDiscount(sh)),
                "max_people", "" + a.max_people, "activity_title", a.title, "price", State.money(o.dingjin), "min_price", a.min_price,
                "shop_price", sh.price, "guide_price", sh.guide_price, "ux_price", sh.ux_price, "pay_status", o.pay_status,
                "order_status", o.order_status, "picture", r.url(a.picture), "rulestr", a.rules, "current_people", n, "current_people_z", n,
                "shop_id", sh.id, "times", (int) left, "peopleNum", n, "rulearr", a.rulearr);
    }

    /** An order as AssembleOrderListBean reads it (group-buy page, pump and rating screens). */
    private static Map<String, Object> detail(Req r, State.ServiceOrder o) {
        State.Shop sh = r.st.shops.get(o.shop);
        State.ServiceOrder lead = lead(r, o);
        List<Object> member = new ArrayList<>(), comments = new ArrayList<>();
        for (State.ServiceOrder x : team(r, lead)) if (x != lead) member.add(Req.m("avatar", r.url(r.st.users.get(x.user).avatar)));
        for (String id : o.tags.split(",")) {
            for (Map<String, String> t : r.st.tags) if (t.get("id").equals(id.trim())) comments.add(Req.m("title", t.get("title")));
        }
        Map<String, Object> m = mainBean(r, o);
        m.put("title", sh.title);
        m.put("rules", sh.activity.rules);
        m.put("current_discount", State.money(o.order_status.equals("1") ? discount(r, o) : o.discount));
        m.put("avatar", r.url(r.st.users.get(lead.user).avatar));
        m.put("member", member);
        m.put("times", "" + left(r, o));
        m.put("distance", r.dist(sh.lat, sh.lon));
        m.put("paid", State.money(o.dingjin));
        m.put("oil", sh.oil);
        m.put("oil_gun", sh.oil_gun);
        m.put("order_sn", String.format("S%08d", Integer.parseInt(o.id)));
        m.put("oil_z", o.oil_z);
        m.put("oil_gun_z", o.oil_gun_z);
        m.put("total", State.money(o.total));
        m.put("discount", State.money(o.discount));
        m.put("amount", State.money(o.amount));
        m.put("lat", "" + sh.lat);
        m.put("lon", "" + sh.lon);
        m.put("comments", comments);
        return m;
    }
}
