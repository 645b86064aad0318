// Stand-in backend: Order controller (car-park and private-space bookings, leaving, fees, payment, monthly rentals, evaluations).
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Order implements Req.Controller {
    /** Fee for cancelling a private booking less than half an hour before it starts. */
    static final double CANCEL_FEE = 3;

    @Override
    public Object call(String action, Req r) throws Exception {
        State st = r.st;
        State.User u = r.u;
        long now = System.currentTimeMillis();
        switch (action) {
            case "getAroundPark": {
                State.Order cur = null;
                for (State.Order o : mine(r, "4")) cur = o;
                Map<String, Object> orders = Req.m("id", "");
                if (cur != null) {
                    State.Community c = st.communities.get(cur.community);
                    orders = Req.m("id", cur.id, "coordinate", c.lon + "," + c.lat, "goods_name", c.name, "order_status", cur.status,
                            "car_number", cur.car_number, "reserve", State.fmt(cur.reserve), "price", State.money(c.price), "times", "" + elapsed(cur));
                }
                return Req.m("park", Index.publics(r), "orders", orders);
            }
            case "addCommunityOrderT": {
                String cid = r.get("community").isEmpty() ? r.get("zid") : r.get("community");
                State.Order o = book(r, cid, r.get("car_number"));
                State.Community c = st.communities.get(o.community);
                r.msg = "预约成功";
                return Req.m("id", o.id, "name", c.name, "goods_name", c.name, "car_number", o.car_number,
                        "reserve", State.fmt(o.reserve), "old_price", State.money(c.price), "price", State.money(c.price));
            }
            case "cancelCommunityOrderT": {
                State.Order o = find(r, r.get("order_id").isEmpty() ? r.get("zid") : r.get("order_id"), false);
                if (o.status.equals("2")) throw new Req.Fail("车辆已入场，无法取消预约");
                if (!o.status.equals("1")) throw new Req.Fail("订单已结束");
                o.status = "4";
                o.endtime = now;
                o.paid = true;
                r.msg = "取消成功";
                return "";
            }
            case "getOrderIngT": {
                List<Object> list = new ArrayList<>();
                for (State.Order o : mine(r, "4")) {
                    State.Community c = st.communities.get(o.community);
                    list.add(Req.m("id", o.id, "order_status", o.status, "name", c.name, "car_number", o.car_number,
                            "reserve", State.fmt(o.reserve), "old_price", State.money(c.price), "times", "" + elapsed(o), "order_type", o.type));
                }
                return list;
            }
            case "getOrderIng": {
                List<Object> data1 = new ArrayList<>(), data2 = new ArrayList<>();
                for (State.Order o : mine(r, "1")) data1.add(row(r, o));
                for (State.Order o : st.orders.values()) {
                    if (o.type.equals("1") && st.parks.get(o.park).owner.equals(u.id) && o.delay.equals("1") && o.endtime == 0) data2.add(row(r, o));
                }
                return Req.m("data1", data1, "data2", data2);
            }
            case "addCommunityOrder": {
                State.Park p = st.parks.get(r.need("park", "请先选择车位"));
                if (p == null) throw new Req.Fail("车位不存在");
                if (!p.is_open.equals("1")) throw new Req.Fail("该车位暂未开放");
                if (p.owner.equals(u.id)) throw new Req.Fail("不能预约自己的车位");
                String car = r.need("car_number", "请先添加车位信息");
                long day = State.parse(State.day(State.parse(r.need("weeks", "请选择时间"))));
                if (!Arrays.asList(p.weeks.split(",")).contains(State.week(day))) throw new Req.Fail("该车位" + State.week(day) + "不开放");
                long start = Math.max(day + State.clock(p.stime), now), end = day + State.clock(p.etime);
                if (end <= now) throw new Req.Fail("该时段已结束，请选择其他日期");
                for (State.Order o : st.orders.values()) {
                    if (p.id.equals(o.park) && (o.status.equals("1") || o.status.equals("2")) && o.endtime == 0 && o.reserve < end && start < o.etime) {
                        throw new Req.Fail("该车位当天已被预约");
                    }
                }
                State.Order o = create(r, "1", p.community, car, start);
                o.park = p.id;
                o.etime = end;
                r.msg = "预约成功";
                return Req.m("id", o.id);
            }
            case "cancelCommunityOrder": {
                State.Order o = find(r, r.get("order_id"), false);
                if (o.status.equals("2")) throw new Req.Fail("车辆已入场，无法取消");
                if (!o.status.equals("1")) throw new Req.Fail("订单已结束");
                o.status = "4";
                o.endtime = now;
                boolean late = o.type.equals("1") && now >= o.reserve - 30 * 60000;
                o.amount = late ? CANCEL_FEE : 0;
                o.paid = !late;
                r.msg = late ? "距开始不足30分钟，取消需支付违约金" + State.money(CANCEL_FEE) + "元" : "取消成功";
                return Req.m("flag", late ? "1" : "0");
            }
            case "orderCommunityDetail": {
                State.Order o = find(r, r.get("order_id"), true);
                State.Community c = st.communities.get(o.community);
                State.Park p = st.parks.get(o.park);
                return Req.m("id", o.id, "car_number", o.car_number, "name", c.name, "park", p == null ? o.district : p.park, "score", o.score,
                        "price", State.money(p == null ? c.price : p.price), "etime", o.etime == 0 ? "" : State.fmt(o.etime),
                        "ctime", State.fmt(o.ctime), "reserve", State.fmt(o.reserve), "c_telphone", st.users.get(o.user).telphone,
                        "y_telphone", p == null ? "" : st.users.get(p.owner).telphone, "times", "" + elapsed(o),
                        "order_status", status(o), "amount", State.money(o.endtime == 0 ? st.fee(o, now) : o.amount));
            }
            case "delayCommunityOrder": {
                State.Order o = find(r, r.get("order_id"), true);
                if (!o.type.equals("1") || o.endtime != 0) throw new Req.Fail("该订单不能延时");
                String is = r.get("is_delay");
                boolean owner = st.parks.get(o.park).owner.equals(u.id);
                if (is.equals("1") && o.user.equals(u.id)) {
                    if (o.delay.equals("1")) throw new Req.Fail("延时申请已提交，请等待车位主人确认");
                    o.delay = "1";
                    r.msg = "延时申请已提交，请等待车位主人确认";
                } else if ((is.equals("2") || is.equals("3")) && owner) {
                    if (!o.delay.equals("1")) throw new Req.Fail("没有待处理的延时申请");
                    o.delay = is;
                    if (is.equals("2")) o.etime += 3600000;
                    r.msg = is.equals("2") ? "已同意延时1小时" : "已拒绝延时";
                } else if (!is.equals("0")) {
                    throw new Req.Fail("无权操作该订单");
                }
                return Req.m("id", o.id, "is_delay", o.delay, "etime", State.fmt(o.etime));
            }
            case "orderCommunityEnd": {
                State.Order o = find(r, r.get("order_id"), false);
                if (o.status.equals("4")) throw new Req.Fail("订单已取消");
                if (o.paid) throw new Req.Fail("订单已结束");
                if (o.endtime == 0) {
                    o.endtime = now;
                    o.amount = o.status.equals("1") ? 0 : st.fee(o, now);
                    if (o.amount == 0) {
                        o.status = "3";
                        o.paid = true;
                    }
                }
                r.msg = o.amount == 0 ? "免费期间内无需支付费用" : "请支付停车费";
                return Req.m("id", o.id, "amount", State.money(o.amount), "times", "" + elapsed(o), "endtime", State.fmt(o.endtime),
                        "community", st.communities.get(o.community).name);
            }
            case "orderCommunityAllowPay":
                payable(find(r, r.get("order_id"), false));
                r.msg = "可以支付";
                return Req.m();
            case "communityOrderPay":
            case "communityOrderPayYzc": {
                State.Order o = find(r, r.get("order_id"), false);
                payable(o);
                if (!r.get("pay_type").equals("balance")) return Req.payParams(r.get("pay_type"), "O" + o.id, o.amount, "停车费", false);
                st.debit(u, o.amount, "停车费");
                o.paid = true;
                if (o.status.equals("2")) o.status = "3";
                r.msg = "支付成功";
                return Req.m("order_id", o.id, "amount", State.money(o.amount));
            }
            case "communityMonthOrderPayT": {
                State.Community c = st.communities.get(r.get("community"));
                if (c == null) throw new Req.Fail("停车场不存在");
                Map<String, String> plan = null;
                for (Map<String, String> x : c.configs) {
                    if (x.get("type").equals(r.get("order_type")) && x.get("months").equals(r.get("times"))) plan = x;
                }
                if (plan == null) throw new Req.Fail("套餐不存在");
                String car = r.need("car_number", "请选择车位信息");
                double amount = Double.parseDouble(plan.get("amount"));
                if (Math.abs(amount - r.num("amount")) > 0.001) throw new Req.Fail("金额有误");
                if (!r.get("pay_type").equals("balance")) return Req.payParams(r.get("pay_type"), "M" + c.id, amount, plan.get("note"), true);
                st.debit(u, amount, plan.get("note"));
                State.MonthOrder m = new State.MonthOrder();
                m.stime = now;
                for (State.MonthOrder x : st.months.values()) {
                    if (x.user.equals(u.id) && x.community.equals(c.id) && x.car_number.equals(car) && x.order_type.equals(plan.get("type")) && Mine.valid(x)) {
                        m.stime = Math.max(m.stime, x.etime);
                    }
                }
                m.id = State.next(st.months);
                m.user = u.id;
                m.community = c.id;
                m.car_number = car;
                m.order_type = plan.get("type");
                m.etime = State.addMonths(m.stime, Integer.parseInt(plan.get("months")));
                st.months.put(m.id, m);
                r.msg = "支付成功";
                return Req.m("id", m.id, "etime", State.day(m.etime));
            }
            case "evaluateY":
            case "evaluateC":
            case "evaluateF": {
                // The pages WebViewActivity loads (BASE/<page>.html): the form posts back to its own URL.
                State.Order o = find(r, r.get("order_id"), true);
                boolean owner = !o.user.equals(u.id);
                if ((owner ? o.commentY : o.commentC) == null && !action.equals("evaluateF") && r.p.containsKey("score")) {
                    if (!r.get("score").matches("[1-5]")) throw new Req.Fail("请选择1-5分");
                    String text = r.need("content", "请填写评价内容");
                    o.score = r.get("score") + ".0";
                    if (owner) o.commentY = text;
                    else o.commentC = text;
                }
                String text = owner ? o.commentY : o.commentC;
                if (text != null) return "<h3>我的评价</h3><p>" + o.score + "分</p><p>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p>";
                if (action.equals("evaluateF")) throw new Req.Fail("尚未评价");
                StringBuilder f = new StringBuilder("<form method=\"post\"><p>评分 <select name=\"score\">");
                for (int i = 5; i > 0; i--) f.append("<option>").append(i).append("</option>");
                return f.append("</select></p><p><textarea name=\"content\" placeholder=\"写下您的评价\"></textarea></p><p><button>提交评价</button></p></form>").toString();
            }
            default:
                throw new Req.Fail("接口不存在");
        }
    }

    /** Books a car-park space (type "4") at the time sent in reserve. */
    static State.Order book(Req r, String cid, String car) {
        State.Community c = r.st.communities.get(cid);
        if (c == null) throw new Req.Fail("停车场不存在");
        if (c.is_open.equals("0")) throw new Req.Fail("该停车场暂不开放预约");
        long t = State.parse(r.need("reserve", "请选择预约时间"));
        if (t < System.currentTimeMillis() - 60000) throw new Req.Fail("请选择十分钟以后的时间");
        if (car.trim().isEmpty()) throw new Req.Fail("请先选择车辆");
        for (State.Order o : mine(r, "4")) if (o.car_number.equals(car)) throw new Req.Fail("该车辆已有进行中的预约");
        String district = null;
        for (String d : c.districts.keySet()) if (district == null && r.st.free(c, d) > 0) district = d;
        if (district == null) throw new Req.Fail("车位已满");
        State.Order o = create(r, "4", c.id, car, t);
        o.district = district;
        return o;
    }

    private static State.Order create(Req r, String type, String community, String car, long reserve) {
        State.Order o = new State.Order();
        o.id = State.next(r.st.orders);
        o.user = r.u.id;
        o.type = type;
        o.community = community;
        o.car_number = car;
        o.ctime = System.currentTimeMillis();
        o.reserve = reserve;
        r.st.orders.put(o.id, o);
        return o;
    }

    /** My orders of a type that are booked or parking and not yet ended. */
    static List<State.Order> mine(Req r, String type) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : r.st.orders.values()) {
            r.st.tick(o);
            if (o.user.equals(r.u.id) && (type == null || o.type.equals(type)) && (o.status.equals("1") || o.status.equals("2")) && o.endtime == 0) list.add(o);
        }
        return list;
    }

    /** An order of mine (or, with owner, on my space). */
    static State.Order find(Req r, String id, boolean owner) {
        State.Order o = r.st.orders.get(id);
        State.Park p = o == null ? null : r.st.parks.get(o.park);
        if (o == null || !o.user.equals(r.u.id) && !(owner && p != null && p.owner.equals(r.u.id))) throw new Req.Fail("订单不存在");
        r.st.tick(o);
        return o;
    }

    private static void payable(State.Order o) {
        if (o.paid) throw new Req.Fail("订单已支付");
        if (o.endtime == 0 || o.amount <= 0) throw new Req.Fail("订单尚未结算，请先离场");
    }

    /** Seconds parked so far (to the end once ended). */
    static long elapsed(State.Order o) {
        return Math.max(0, (o.endtime == 0 ? System.currentTimeMillis() : o.endtime) - o.reserve) / 1000;
    }

    /** 1 booked, 2 parking, 3 done (paid, free or cancelled). */
    static String status(State.Order o) {
        return o.status.equals("4") ? "3" : o.status;
    }

    /** An order as StopOrderBean reads it; type 1 on my space, 2 my private booking, 3 my car-park booking. */
    static Map<String, Object> stopOrder(Req r, State.Order o, String type) {
        State.Community c = r.st.communities.get(o.community);
        State.Park p = r.st.parks.get(o.park);
        return Req.m("id", o.id, "type", type, "order_status", status(o), "amount", State.money(o.endtime == 0 ? r.st.fee(o, System.currentTimeMillis()) : o.amount),
                "score", o.score, "time", State.fmt(o.reserve), "community", c.name, "park", p == null ? o.district : p.park,
                "car_number", o.car_number, "goods_name", c.name, "price", State.money(p == null ? c.price : p.price), "times", "" + elapsed(o),
                "order_type", o.type, "commentY", o.commentY, "commentC", o.commentC);
    }

    private static Map<String, Object> row(Req r, State.Order o) {
        State.Community c = r.st.communities.get(o.community);
        return Req.m("id", o.id, "order_status", o.status, "name", c.name, "park", r.st.parks.get(o.park).park, "address", c.address,
                "car_number", o.car_number, "score", o.score, "ctime", State.fmt(o.reserve), "order_type", o.type);
    }
}
