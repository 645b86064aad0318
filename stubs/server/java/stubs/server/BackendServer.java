// Stand-in backend: a small working replacement of the app's backend (api.php/<Controller>/<action>, evaluate*.html) on 127.0.0.1.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Runs each request on a daemon pool thread: paths outside api.php and the evaluate pages are
 * served from stored uploads; otherwise query parameters are read first, then the form or
 * multipart body, whose fields override same-named query ones. The first route segment picks the
 * controller, the second the action; evaluateY/C/F pages become Order actions. Controller calls
 * hold the State lock, so requests change State one at a time, and routes outside OPEN need a
 * known user's id and matching token. API answers are status 200 JSON with code 1 and data, or
 * code 0 and a message; pages get HTML.
 */
public final class BackendServer {
    /** The calls the app makes without a token. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("Register/sendCode", "Register/telLogin",
            "Index/getAroundCommunityT", "Index/getCommunityConfigs", "Index/getCommunity", "Index/banners",
            "Index/addBannerFeedback", "Index/getCommunityDetail"));

    public final State state;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Req.Controller> controllers = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private BackendServer(int port) throws Exception {
        state = State.load("stubs/server/seed.json");
        controllers.put("Register", new Register());
        controllers.put("Mine", new Mine());
        controllers.put("Index", new Index());
        controllers.put("Order", new Order());
        controllers.put("Service", new Service());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stub failed to start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8").trim();
            boolean page = path.matches("/evaluate[YCF]\\.html");
            if (!path.startsWith("/api.php/") && !page) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req(state);
            r.base = baseUrl();
            form(ex.getRequestURI().getRawQuery(), r);
            byte[] body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
            else if (body.length > 0) form(new String(body, "UTF-8"), r);
            String route = page ? "Order/" + path.substring(1, path.length() - 5) : path.substring("/api.php/".length());
            Object data;
            int code = 1;
            synchronized (state) {
                try {
                    String[] seg = route.split("/");
                    Req.Controller c = seg.length == 2 ? controllers.get(seg[0]) : null;
                    if (c == null) throw new Req.Fail("接口不存在");
                    if (!OPEN.contains(route)) {
                        r.u = state.users.get(r.get("id"));
                        if (r.u == null || r.get("token").isEmpty() || !r.get("token").equals(r.u.token)) throw new Req.Fail("登录已失效，请重新登录");
                    }
                    data = c.call(seg[1], r);
                } catch (Req.Fail f) {
                    code = 0;
                    r.msg = f.getMessage();
                    data = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 0;
                    r.msg = "服务器错误";
                    data = "";
                }
            }
            if (page) send(ex, 200, "text/html;charset=utf-8", ("<!DOCTYPE html><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + (code == 1 ? data : r.msg)).getBytes("UTF-8"));
            else send(ex, 200, "application/json;charset=utf-8", gson.toJson(Req.m("code", code, "msg", r.msg, "data", data)).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    /** Uploaded files; seeded pictures (/Uploads/seed/...) are plain one-colour placeholders. */
    private void serveFile(HttpExchange ex, String path) throws Exception {
        byte[] data;
        synchronized (state) {
            data = state.uploads.get(path);
            if (data == null && path.startsWith("/Uploads/seed/")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
                for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                state.uploads.put(path, data = out.toByteArray());
            }
        }
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
        else send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg", data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Req r) throws Exception {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            r.p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: parts with a filename are files (any field name), the others parameters. */
    private static void multipart(byte[] body, String boundary, Req r) throws Exception {
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, "UTF-8");
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                r.fileNames.add(file.group(1));
                r.files.add(content);
            } else if (name.find()) {
                r.p.put(name.group(1), new String(content, "UTF-8"));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
