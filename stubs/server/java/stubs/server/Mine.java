// Stand-in backend: Mine controller (profile, cars, wallet, uploads, my spaces, monthly rentals, property fees).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Mine implements Req.Controller {
    @Override
    public Object call(String action, Req r) throws Exception {
        State st = r.st;
        State.User u = r.u;
        switch (action) {
            case "getInformation":
                return Register.user(r, u);
            case "cardList":
                // No cars is answered "", as MyCarsActivty reads it.
                return u.cars.isEmpty() ? "" : cars(u);
            case "addCard": {
                String number = r.need("number", "请输入车牌号").toUpperCase(Locale.ROOT);
                for (State.Car c : u.cars) if (c.number.equals(number)) throw new Req.Fail("该车辆已添加");
                State.Car c = new State.Car();
                c.id = "" + st.carSeq();
                c.number = number;
                u.cars.add(c);
                r.msg = "添加成功";
                return Req.m("id", c.id, "number", c.number);
            }
            case "delCard": {
                if (!u.cars.removeIf(c -> c.id.equals(r.get("zid")))) throw new Req.Fail("车辆不存在");
                r.msg = "删除成功";
                return cars(u);
            }
            case "getMyCommunityOrderList": {
                List<Object> list = new ArrayList<>();
                for (State.Order o : st.orders.values()) {
                    st.tick(o);
                    State.Park p = st.parks.get(o.park);
                    String type = o.user.equals(u.id) ? (o.type.equals("4") ? "3" : "2") : p != null && p.owner.equals(u.id) ? "1" : null;
                    if (type != null) list.add(0, Order.stopOrder(r, o, type));
                }
                return list;
            }
            case "getWalletDetail":
                return u.wallet;
            case "drawCash": {
                double money = r.num("money");
                if (money <= 0) throw new Req.Fail("请输入正确的提现金额");
                if (money > u.amount + 0.001) throw new Req.Fail("提现金额不能大于余额");
                u.amount = State.round(u.amount - money);
                st.record(u, "2", money, "提现");
                r.msg = "提现申请已提交";
                return Req.m("amount", State.money(u.amount));
            }
            case "upload": {
                String folder = r.get("type").isEmpty() ? "image" : r.get("type").toLowerCase(Locale.ROOT);
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < r.files.size(); i++) {
                    String name = r.fileNames.get(i);
                    String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
                    String path = "/Uploads/" + folder + "/" + (st.uploads.size() + 1) + ext;
                    st.uploads.put(path, r.files.get(i));
                    paths.add(path);
                }
                r.msg = "上传成功";
                return String.join(",", paths);
            }
            case "saveFeedback":
                st.feedbacks.add(strings("user", u.id, "telphone", r.need("telphone", "请输入手机号"),
                        "content", r.need("content", "请填写反馈内容"), "pictures", r.get("pictures"), "ctime", State.fmt(System.currentTimeMillis())));
                r.msg = "反馈成功";
                return "";
            case "editData":
                if (!r.get("nickname").trim().isEmpty()) u.nickname = r.get("nickname").trim();
                if (!r.get("email").trim().isEmpty()) u.email = r.get("email").trim();
                if (!r.get("avatar").isEmpty()) u.avatar = r.get("avatar");
                r.msg = "资料编辑成功";
                return "";
            case "updateDevice":
                u.device = r.get("device");
                return "";
            case "getRecharge": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> o : st.recharges) {
                    list.add(Req.m("id", o.get("id"), "type", "1", "ying_amount", o.get("ying_amount"), "shi_amount", o.get("shi_amount"),
                            "shiAmountName", "到账" + o.get("shi_amount") + "元", "yingAmountName", "售价" + o.get("ying_amount") + "元"));
                }
                return list;
            }
            case "chargePay": {
                Map<String, String> o = null;
                for (Map<String, String> x : st.recharges) if (x.get("id").equals(r.get("zid"))) o = x;
                if (o == null || Math.abs(Double.parseDouble(o.get("ying_amount")) - r.num("amount")) > 0.001) throw new Req.Fail("充值金额有误");
                Map<String, Object> p = Req.payParams(r.get("pay_type"), "R" + System.currentTimeMillis(), r.num("amount"), "钱包充值", true);
                if (!r.get("pay_type").equals("wxpay")) return p;
                // The WeChat SDK's PayReq field names.
                return Req.m("appId", p.get("appid"), "partnerId", p.get("partnerid"), "prepayId", p.get("prepayid"), "packageValue", p.get("package"),
                        "nonceStr", p.get("noncestr"), "timeStamp", p.get("timestamp"), "sign", p.get("sign"));
            }
            case "getConfigs":
                return st.vip;
            case "addUserCommunityCollect": {
                String id = r.get("zid");
                if (!st.communities.containsKey(id)) throw new Req.Fail("车场不存在");
                boolean followed = u.collects.remove(id);
                if (!followed) u.collects.add(id);
                r.msg = followed ? "取消成功" : "关注成功";
                return "";
            }
            case "addUserCommunityPark": {
                State.Community c = st.communities.get(r.need("community", "请选择小区"));
                if (c == null) throw new Req.Fail("请选择小区");
                State.Park p = new State.Park();
                p.park = r.need("park", "请输入车位信息");
                p.weeks = r.need("weeks", "请选择星期");
                p.stime = r.need("stime", "请选择开始时间");
                p.etime = r.need("etime", "请选择结束时间");
                p.price = r.num("price");
                if (p.price <= 0) throw new Req.Fail("请选择价格");
                if (State.clock(p.etime) <= State.clock(p.stime)) throw new Req.Fail("结束时间不能小于等于开始时间");
                p.id = State.next(st.parks);
                p.owner = u.id;
                p.community = c.id;
                if (!r.get("is_delay").isEmpty()) p.is_delay = r.get("is_delay");
                if (!r.get("is_cycle").isEmpty()) p.is_cycle = r.get("is_cycle");
                p.picture = r.get("picture");
                st.parks.put(p.id, p);
                r.msg = "发布成功";
                return Req.m("id", p.id);
            }
            case "getMyCommunityParkStatus": {
                List<Object> list = new ArrayList<>();
                for (State.Park p : st.parks.values()) {
                    if (!p.owner.equals(u.id)) continue;
                    State.Community c = st.communities.get(p.community);
                    boolean rented = false;
                    for (State.Order o : st.orders.values()) {
                        st.tick(o);
                        if (p.id.equals(o.park) && (o.status.equals("1") || o.status.equals("2")) && o.endtime == 0) rented = true;
                    }
                    list.add(Req.m("id", p.id, "name", c.name, "address", c.address, "price", State.money(p.price), "park", p.park,
                            "weeks", p.weeks, "stime", p.stime, "etime", p.etime, "is_open", p.is_open, "status", rented ? "1" : "0"));
                }
                return list;
            }
            case "updateUserCommunityPark":
            case "setMyCommunityPark": {
                State.Park p = st.parks.get(r.get("park_id"));
                if (p == null || !p.owner.equals(u.id)) throw new Req.Fail("车位不存在");
                p.is_open = p.is_open.equals("1") ? "0" : "1";
                r.msg = p.is_open.equals("1") ? "车位已开放" : "车位已关闭";
                return Req.m("id", p.id, "is_open", p.is_open);
            }
            case "getMyMonthOrder": {
                List<Object> list = new ArrayList<>();
                for (State.MonthOrder o : st.months.values()) {
                    if (!o.user.equals(u.id)) continue;
                    State.Community c = st.communities.get(o.community);
                    list.add(Req.m("id", o.id, "name", c.name, "etime", State.day(o.etime), "car_number", o.car_number,
                            "yzc_stime", c.yzc_stime, "yzc_etime", c.yzc_etime, "order_status", valid(o) ? "1" : "3",
                            "order_type", o.order_type, "transfer_id", o.transfer_id, "transfer_status", o.transfer_status));
                }
                return list;
            }
            case "getUserByTelphone": {
                State.User to = st.userByPhone(r.need("telphone", "请输入手机号"));
                if (to == null) throw new Req.Fail("该手机号尚未注册");
                if (to == u) throw new Req.Fail("不能转让给自己");
                if (to.cars.isEmpty()) throw new Req.Fail("该用户尚未添加车辆");
                List<Object> cars = new ArrayList<>();
                for (State.Car c : to.cars) cars.add(Req.m("car_number", c.number));
                return Req.m("id", to.id, "car", cars);
            }
            case "transferMonthOrder": {
                State.MonthOrder o = st.months.get(r.get("order_id"));
                if (o == null || !o.user.equals(u.id)) throw new Req.Fail("订单不存在");
                if (!valid(o)) throw new Req.Fail("该月租已结束，无法转让");
                State.User to = st.users.get(r.get("user_id"));
                if (to == null || to == u) throw new Req.Fail("接收人不存在");
                boolean hasCar = false;
                for (State.Car c : to.cars) hasCar |= c.number.equals(r.get("car_number"));
                if (!hasCar) throw new Req.Fail("请选择接收人的车牌号");
                State.MonthOrder n = new State.MonthOrder();
                n.id = State.next(st.months);
                n.user = to.id;
                n.community = o.community;
                n.car_number = r.get("car_number");
                n.order_type = o.order_type;
                n.stime = System.currentTimeMillis();
                n.etime = o.etime;
                st.months.put(n.id, n);
                o.etime = n.stime;
                o.transfer_id = n.id;
                o.transfer_status = "1";
                r.msg = "转让成功";
                return Req.m("id", n.id);
            }
            case "getUserCommunity": {
                State.Cert c = cert(r);
                return c == null ? null : certBean(r, c);
            }
            case "checkUserCommunity": {
                State.Community com = st.communities.get(r.get("community"));
                if (com == null) throw new Req.Fail("请选择小区");
                State.Cert c = cert(r);
                if (c == null) {
                    c = new State.Cert();
                    c.id = State.next(st.certs);
                    c.user = u.id;
                    c.property_date = State.parse(State.day(System.currentTimeMillis()));
                    st.certs.put(c.id, c);
                }
                c.community = com.id;
                c.realname = r.need("realname", "姓名不能为空");
                c.telphone = r.need("telphone", "手机号不能为空");
                c.building = r.need("building", "门牌号不能为空");
                c.unit = r.need("unit", "门牌号不能为空");
                c.doorplate = r.need("doorplate", "门牌号不能为空");
                c.area = r.need("area", "房屋面积不能为空");
                r.num("area");
                r.msg = "认证成功";
                return Req.m("id", c.id);
            }
            case "addUserCommunitySpace": {
                State.Cert c = st.certs.get(r.get("user_community_id"));
                if (c == null || !c.user.equals(u.id)) throw new Req.Fail("请先完成业主认证");
                State.Space s = new State.Space();
                s.park_space = r.need("park_space", "请输入车位号");
                s.car_number = r.need("car_number", "车牌号不合法").toUpperCase(Locale.ROOT);
                s.is_myself = r.get("is_myself").equals("1") ? "1" : "0";
                s.park_date = State.parse(State.day(System.currentTimeMillis()));
                int n = 0;
                for (State.Cert x : st.certs.values()) for (State.Space y : x.space) n = Math.max(n, Integer.parseInt(y.id));
                s.id = "" + (n + 1);
                c.space.add(s);
                r.msg = "添加成功";
                return Req.m("id", s.id);
            }
            case "delUserCommunitySpace": {
                State.Cert c = cert(r);
                if (c == null || !c.space.removeIf(s -> s.id.equals(r.get("key")))) throw new Req.Fail("车位不存在");
                r.msg = "删除成功";
                return "";
            }
            case "getMyCommunityPayment": {
                State.Cert c = cert(r);
                if (c == null) throw new Req.Fail("请先完成业主认证");
                List<Map<String, Object>> items = items(r, c);
                double sum = 0;
                for (Map<String, Object> i : items) sum += Double.parseDouble((String) i.get("amount"));
                return estate(r, c, sum, "", items);
            }
            case "communityPaymentPay": {
                State.Cert c = st.certs.get(r.get("door_id"));
                if (c == null || !c.user.equals(u.id)) throw new Req.Fail("请先完成业主认证");
                List<Map<String, Object>> all = items(r, c), chosen = new ArrayList<>();
                List<Map<String, Object>> sent = new Gson().fromJson(r.get("space_info").isEmpty() ? "[]" : r.get("space_info"),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
                double sum = 0;
                for (Map<String, Object> s : sent) {
                    Object id = s.get("space_id") != null ? s.get("space_id") : s.get("id");
                    for (Map<String, Object> i : all) {
                        if (i.get("id").equals(String.valueOf(id)) && !chosen.contains(i)) {
                            chosen.add(i);
                            sum += Double.parseDouble((String) i.get("amount"));
                        }
                    }
                }
                if (chosen.isEmpty()) throw new Req.Fail("请选择缴费项目");
                sum = State.round(sum);
                if (Math.abs(sum - r.num("amount")) > 0.001) throw new Req.Fail("缴费金额有误");
                if (!r.get("pay_type").equals("balance")) return Req.payParams(r.get("pay_type"), "P" + c.id, sum, "物业缴费", false);
                st.debit(u, sum, "物业缴费");
                for (Map<String, Object> i : chosen) {
                    if (i.get("id").equals("0")) c.property_date = State.addMonths(c.property_date, 1);
                    for (State.Space s : c.space) if (s.id.equals(i.get("id"))) s.park_date = State.addMonths(s.park_date, 1);
                }
                State.Bill b = new State.Bill();
                b.id = State.next(st.bills);
                b.user = u.id;
                b.door_id = c.id;
                b.pay_time = System.currentTimeMillis();
                b.amount = sum;
                b.items = chosen;
                st.bills.put(b.id, b);
                r.msg = "缴费成功";
                return Req.m("order_id", b.id);
            }
            case "getMyCommunityPaymentHistory": {
                List<Object> list = new ArrayList<>();
                for (State.Bill b : st.bills.values()) {
                    if (!b.user.equals(u.id) || !b.door_id.equals(r.get("door_id"))) continue;
                    List<Object> detail = new ArrayList<>();
                    for (Map<String, Object> i : b.items) detail.add(Req.m("title", i.get("park_space"), "amount", i.get("amount")));
                    list.add(0, Req.m("order_id", b.id, "pay_time", State.fmt(b.pay_time), "amount", State.money(b.amount), "detail", detail));
                }
                return list;
            }
            case "getMyCommunityPaymentHistoryDetail": {
                State.Bill b = bill(r);
                return estate(r, st.certs.get(b.door_id), b.amount, State.fmt(b.pay_time), b.items);
            }
            case "addUserInvoice": {
                State.Bill b = bill(r);
                String email = r.get("email").trim().isEmpty() ? u.email : r.get("email").trim();
                if (email.isEmpty()) throw new Req.Fail("请先完善邮箱");
                if (!b.invoice.isEmpty()) throw new Req.Fail("该订单已申请过发票");
                b.invoice = email;
                r.msg = "发票申请已提交，将发送至" + email;
                return Req.m("order_id", b.id, "email", email);
            }
            default:
                throw new Req.Fail("接口不存在");
        }
    }

    private static List<Object> cars(State.User u) {
        List<Object> list = new ArrayList<>();
        for (State.Car c : u.cars) list.add(Req.m("id", c.id, "number", c.number));
        return list;
    }

    static boolean valid(State.MonthOrder o) {
        return o.transfer_id.isEmpty() && o.etime > System.currentTimeMillis();
    }

    private static State.Cert cert(Req r) {
        for (State.Cert c : r.st.certs.values()) if (c.user.equals(r.u.id)) return c;
        return null;
    }

    private static State.Bill bill(Req r) {
        State.Bill b = r.st.bills.get(r.get("order_id"));
        if (b == null || !b.user.equals(r.u.id)) throw new Req.Fail("订单有误");
        return b;
    }

    private static Map<String, Object> certBean(Req r, State.Cert c) {
        List<Object> spaces = new ArrayList<>();
        List<String> parks = new ArrayList<>(), cars = new ArrayList<>();
        for (State.Space s : c.space) {
            spaces.add(Req.m("id", s.id, "park_space", s.park_space, "car_number", s.car_number, "is_myself", s.is_myself, "park_date", State.day(s.park_date)));
            parks.add(s.park_space);
            cars.add(s.car_number);
        }
        return Req.m("id", c.id, "community", c.community, "realname", c.realname, "telphone", c.telphone, "building", c.building,
                "unit", c.unit, "doorplate", c.doorplate, "area", c.area, "status", c.status, "is_app_open", c.is_app_open,
                "door", c.building + "-" + c.unit + "-" + c.doorplate, "park_space", String.join(",", parks), "car_number", String.join(",", cars),
                "park_date", "", "property_date", State.day(c.property_date), "park_space_num", parks.size(), "car_number_num", cars.size(), "space", spaces);
    }

    /** The bill of one month for the home (area × the community's rate) and for each space (own: service fee, rented: rent). */
    private static List<Map<String, Object>> items(Req r, State.Cert c) {
        State.Community com = r.st.communities.get(c.community);
        List<Map<String, Object>> list = new ArrayList<>();
        double fee = State.round(Double.parseDouble(c.area) * com.property_price);
        list.add(item("0", "物业费", "", "", fee, c.property_date));
        for (State.Space s : c.space) {
            list.add(item(s.id, s.park_space, s.car_number, s.is_myself, s.is_myself.equals("1") ? com.space_fee : com.rent_fee, s.park_date));
        }
        return list;
    }

    private static Map<String, Object> item(String id, String park, String car, String myself, double price, long from) {
        return Req.m("id", id, "amount", State.money(price), "park_space", park, "car_number", car, "is_myself", myself,
                "price", State.money(price), "stime", State.fmt(from), "etime", State.fmt(State.addMonths(from, 1)));
    }

    private static Map<String, Object> estate(Req r, State.Cert c, double amount, String payTime, List<Map<String, Object>> items) {
        State.Community com = r.st.communities.get(c.community);
        return Req.m("community_name", com.name, "community", com.id, "door_id", c.id, "building", c.building, "unit", c.unit,
                "doorplate", c.doorplate, "realname", c.realname, "amount", State.money(amount), "pay_time", payTime, "area", c.area, "space", items);
    }

    static Map<String, String> strings(String... kv) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
