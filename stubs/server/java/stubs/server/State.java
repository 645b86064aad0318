// Stand-in backend: the in-memory state of the backend replacement, seeded from stubs/server/seed.json.
package stubs.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Everything the server knows; public so that tests can read it (SMS codes) and change it (balances). */
public final class State {
    public static class User {
        public String id, telphone, token = "", nickname = "", avatar = "", email = "", level = "1", membership = "0", device = "";
        public int integration;
        public double amount;
        public List<Car> cars = new ArrayList<>();
        public Set<String> collects = new LinkedHashSet<>(), shopCollects = new LinkedHashSet<>();
        public List<Map<String, Object>> wallet = new ArrayList<>();
    }

    public static class Car {
        public String id, number;
    }

    public static class Community {
        public String id, name, address, picture, is_open = "1", yzc_stime = "", yzc_etime = "";
        public double lat, lon, price, capping_price, free_hours, property_price, space_fee, rent_fee;
        public Map<String, Integer> districts = new LinkedHashMap<>();
        public List<Map<String, String>> configs = new ArrayList<>();
        public Set<String> supports = new LinkedHashSet<>();
        public List<Map<String, Object>> comments = new ArrayList<>();
    }

    /** A private space a user offers for rent by the hour on some weekdays. */
    public static class Park {
        public String id, owner, community, park, weeks, stime, etime, is_delay = "1", is_cycle = "1", picture = "", is_open = "1";
        public double price;
    }

    /**
     * A parking order: type "4" a car-park booking, "1" a private space. Status 1 booked, 2 parking, 3 done, 4 cancelled.
     * commentY / commentC: the evaluation text of the space's owner / of the booker (null until evaluated).
     */
    public static class Order {
        public String id, user, type, community, park = "", district = "", car_number, status = "1", delay = "0", score = "5.0", commentY, commentC;
        public long ctime, reserve, etime, endtime;
        public double amount;
        public boolean paid;
    }

    public static class MonthOrder {
        public String id, user, community, car_number, order_type, transfer_id = "", transfer_status = "0";
        public long stime, etime;
    }

    /**
     * An owner certification (door) with its parking spaces; property fees are paid per door. Status "0" is under the
     * property's review (spaces may still change), "1" approved by the property outside the app.
     */
    public static class Cert {
        public String id, user, community, realname, telphone, building, unit, doorplate, area, status = "0", is_app_open = "1";
        public long property_date;
        public List<Space> space = new ArrayList<>();
    }

    public static class Space {
        public String id, park_space, car_number, is_myself;
        public long park_date;
    }

    public static class Bill {
        public String id, user, door_id;
        public long pay_time;
        public double amount;
        public List<Map<String, Object>> items = new ArrayList<>();
        public String invoice = "";
    }

    public static class Shop {
        public String id, service_type, title, address, price, guide_price, ux_price, oil, oil_gun;
        public double lat, lon;
        public Activity activity;
        public Map<String, Integer> tagTotals = new LinkedHashMap<>();
    }

    /** The shop's group buy; its id is the shop's id. */
    public static class Activity {
        public String title, picture, rules, price, min_price;
        public int max_people, hours;
        public List<Map<String, String>> rulearr = new ArrayList<>();
    }

    /** A group-buy order; parent_id "0" opens a team, else it joins the team of that order. Status 1 paid, 2 fuelled, 3 rated. */
    public static class ServiceOrder {
        public String id, user, shop, parent_id = "0", pay_type = "", pay_status = "0", order_status = "0", oil_z = "", oil_gun_z = "", tags = "";
        public long ctime, pay_time;
        public double dingjin, total, amount, discount;
    }

    public Map<String, User> users = new LinkedHashMap<>();
    /** Last SMS code sent to each phone number (the SMS gateway's stand-in). */
    public Map<String, String> smsCodes = new HashMap<>();
    public Map<String, Community> communities = new LinkedHashMap<>();
    public Map<String, Park> parks = new LinkedHashMap<>();
    public Map<String, Order> orders = new LinkedHashMap<>();
    public Map<String, MonthOrder> months = new LinkedHashMap<>();
    public Map<String, Cert> certs = new LinkedHashMap<>();
    public Map<String, Bill> bills = new LinkedHashMap<>();
    public Map<String, Shop> shops = new LinkedHashMap<>();
    public Map<String, ServiceOrder> serviceOrders = new LinkedHashMap<>();
    public List<Map<String, String>> services = new ArrayList<>(), tags = new ArrayList<>(), banners = new ArrayList<>(),
            recharges = new ArrayList<>(), messages = new ArrayList<>();
    public Map<String, String> vip = new HashMap<>();
    public List<Map<String, String>> feedbacks = new ArrayList<>(), bannerFeedbacks = new ArrayList<>(), shares = new ArrayList<>();
    /** Uploaded files by path (e.g. "/Uploads/avatar/1.jpg"), served back at BASE + path. */
    public Map<String, byte[]> uploads = new HashMap<>();

    static State load(String file) throws Exception {
        State s;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), "UTF-8")) {
            s = new Gson().fromJson(in, State.class);
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, User> e : s.users.entrySet()) e.getValue().id = e.getKey();
        for (Map.Entry<String, Community> e : s.communities.entrySet()) e.getValue().id = e.getKey();
        for (Map.Entry<String, Park> e : s.parks.entrySet()) e.getValue().id = e.getKey();
        for (Map.Entry<String, Shop> e : s.shops.entrySet()) e.getValue().id = e.getKey();
        for (Map.Entry<String, ServiceOrder> e : s.serviceOrders.entrySet()) {
            ServiceOrder o = e.getValue();
            o.id = e.getKey();
            o.ctime = o.pay_time = now;
        }
        for (User u : s.users.values()) u.token = token();
        return s;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The next free numeric id of a map. */
    static String next(Map<String, ?> m) {
        int n = m.size() + 1;
        while (m.containsKey("" + n)) n++;
        return "" + n;
    }

    public User userByPhone(String tel) {
        for (User u : users.values()) if (u.telphone.equals(tel)) return u;
        return null;
    }

    int carSeq() {
        int n = 0;
        for (User u : users.values()) for (Car c : u.cars) n = Math.max(n, Integer.parseInt(c.id));
        return n + 1;
    }

    /** Books a wallet movement: type 1 recharge, 2 withdrawal, 3 payment. */
    void record(User u, String type, double amt, String title) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "" + (u.wallet.size() + 1));
        m.put("type", type);
        m.put("typeName", title);
        m.put("ying_amount", money(amt));
        m.put("shi_amount", money(amt));
        m.put("busi_shi", "0.00");
        m.put("ctime", fmt(System.currentTimeMillis()));
        m.put("amountName", (type.equals("1") ? "+" : "-") + money(amt));
        u.wallet.add(0, m);
    }

    /** Pays from the wallet; a short balance fails with a message. */
    void debit(User u, double amt, String title) {
        if (u.amount + 0.001 < amt) throw new Req.Fail("余额不足，请充值后再支付");
        u.amount = round(u.amount - amt);
        record(u, "3", amt, title);
    }

    /** Refreshes a booking that has reached its start time. */
    void tick(Order o) {
        if (o.status.equals("1") && System.currentTimeMillis() >= o.reserve) o.status = "2";
    }

    /** Fee of an order from its start to end: private spaces by the started hour; car parks after the free period, capped per day. */
    double fee(Order o, long end) {
        double hours = Math.max(0, end - o.reserve) / 3600000.0;
        if (o.type.equals("1")) return round(Math.ceil(hours - 1e-9) * parks.get(o.park).price);
        Community c = communities.get(o.community);
        if (hours <= c.free_hours) return 0;
        long h = (long) Math.ceil(hours - c.free_hours - 1e-9);
        return round(h / 24 * c.capping_price + Math.min(h % 24 * c.price, c.capping_price));
    }

    /** Free spaces of a district: its capacity less the car-park orders holding a space there. */
    int free(Community c, String district) {
        int used = 0;
        for (Order o : orders.values()) {
            if (o.community.equals(c.id) && o.district.equals(district) && (o.status.equals("1") || o.status.equals("2") && o.endtime == 0)) used++;
        }
        return Math.max(0, c.districts.get(district) - used);
    }

    int free(Community c) {
        int n = 0;
        for (String d : c.districts.keySet()) n += free(c, d);
        return n;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(ms);
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ms);
    }

    /** Reads a time the app sends: "yyyy-MM-dd[ HH:mm[:ss]]" or epoch seconds / milliseconds. */
    static long parse(String s) {
        s = s.trim();
        if (s.matches("\\d{10}")) return Long.parseLong(s) * 1000;
        if (s.matches("\\d{13}")) return Long.parseLong(s);
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            try {
                if (s.length() == p.length()) return f.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new Req.Fail("时间格式有误");
    }

    /** Milliseconds of an "HH:mm" time of day. */
    static long clock(String hm) {
        String[] a = hm.trim().split(":");
        try {
            return (Integer.parseInt(a[0]) * 60L + Integer.parseInt(a[1])) * 60000;
        } catch (RuntimeException e) {
            throw new Req.Fail("时间格式有误");
        }
    }

    static long addMonths(long ms, int n) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.add(Calendar.MONTH, n);
        return c.getTimeInMillis();
    }

    /** 周一..周日 of a date. */
    static String week(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
