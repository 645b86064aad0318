// Stand-in backend: one API call (its parameters, files and signed-in user) and the helpers the controllers share.
package stubs.server;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    /** A business error: answered as code 0 with this msg. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One controller (Register, Mine, Index, Order, Service): answers an action with the envelope's data. */
    interface Controller {
        Object call(String action, Req r) throws Exception;
    }

    final State st;
    final Map<String, String> p = new LinkedHashMap<>();
    final List<String> fileNames = new ArrayList<>();
    final List<byte[]> files = new ArrayList<>();
    String base;
    State.User u;
    String msg = "操作成功";

    Req(State st) {
        this.st = st;
    }

    String get(String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    String need(String k, String failMsg) {
        String v = get(k).trim();
        if (v.isEmpty()) throw new Fail(failMsg);
        return v;
    }

    double num(String k) {
        try {
            return Double.parseDouble(get(k).trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数" + k + "有误");
        }
    }

    /** Distance in km from the lat/lon sent, as the app shows it. */
    String dist(double lat, double lon) {
        if (get("lat").isEmpty() || get("lon").isEmpty()) return "";
        return String.format(java.util.Locale.US, "%.2f", State.km(num("lat"), num("lon"), lat, lon));
    }

    double km(double lat, double lon) {
        return get("lat").isEmpty() ? 0 : State.km(num("lat"), num("lon"), lat, lon);
    }

    /** A full URL of a stored path (pictures the app loads without prefixing). */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Payment parameters for the WeChat / Alipay SDKs (api.md section 8). Nothing is paid here: those payments
     * never complete against this stand-in. wx: "orderStr" wraps the WeChat fields unless flat; ali: orderStr string.
     */
    static Map<String, Object> payParams(String payType, String no, double amount, String subject, boolean flat) throws Exception {
        if (payType.equals("wxpay")) {
            Map<String, Object> wx = m("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1900000109", "prepayid", "wx" + State.token(),
                    "package", "Sign=WXPay", "noncestr", State.token(), "timestamp", "" + System.currentTimeMillis() / 1000, "sign", State.token().toUpperCase());
            return flat ? wx : m("orderStr", wx);
        }
        if (payType.equals("alipay")) {
            String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + State.money(amount) + "\",\"subject\":\"" + subject + "\"}";
            return m("orderStr", "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&sign=" + State.token());
        }
        throw new Fail("不支持的支付方式");
    }
}
