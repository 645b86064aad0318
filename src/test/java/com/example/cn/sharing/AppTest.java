package com.example.cn.sharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.utils.FastJsonUtil;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.lzy.okhttputils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import stubs.server.BackendServer;

/**
 * Base of the job tests: the backend replacement runs in this JVM on a free loopback port, and
 * the app is pointed at it through the sharing.base setting before CommonUrl is first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final BackendServer SERVER = startServer();
    private static final Field CLIENT = clientField();

    private static BackendServer startServer() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("sharing.base", server.baseUrl());
        return server;
    }

    private static Field clientField() {
        try {
            Field f = OkhttpCommonClient.class.getDeclaredField("CLIENT");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void signOut() throws Exception {
        CommonUserHelper.exitUser();
        // FileProvider keeps its roots across tests; each test has its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Screens of earlier tests stay registered on the default EventBus: a new bus forgets them.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lets the answers in flight arrive, ButterKnife's click debounce re-arm, and closes a loading popup left open. */
    @After
    public void settle() throws Exception {
        await(() -> true);
        CommonLoadingUtils.getInstance().closeFunction();
        CommonUserHelper.exitUser();
    }

    /** Signs in as the SMS sign-in screen does and stores the user; seeded: 13800000001, 13800000002. */
    protected static RegisterBean signIn(String phone) throws Exception {
        call("Register/sendCode?telphone=" + phone);
        String body = call("Register/telLogin?telphone=" + phone + "&verify=" + SERVER.state.smsCodes.get(phone) + "&device=t&device_type=1");
        RegisterBean user = FastJsonUtil.toBean(new JSONObject(body).getJSONObject("data").toString(), RegisterBean.class);
        CommonUserHelper.saveUserData(user);
        return user;
    }

    private static String call(String route) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/api.php/" + route).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /**
     * Runs the main looper until no HTTP call of the app is in flight and the condition holds
     * (answers are posted to the main looper).
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (running(CLIENT.get(null)) + running(OkHttpUtils.getInstance().getOkHttpClient()) == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    private static int running(Object client) {
        return ((OkHttpClient) client).dispatcher().runningCallsCount();
    }

    /** Waits for the next toast and returns its text. */
    protected static String awaitToast(Runnable action) throws Exception {
        final int count = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > count);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs the AMap app, which the navigation chooser offers. */
    protected static void installMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        idle();
    }

    /** 导航 with the map app installed, through its chooser: the route that the app is handed. */
    protected static Intent route(Activity a, View v) {
        installMapApp();
        v.findViewById(R.id.ll_daohang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen the activity started last, checked to be the expected one. */
    protected static Intent next(Activity from, Class<?> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Follows the next started screen and opens it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** The first view of the type in the tree under v (depth first), or null. */
    protected static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Every text shown under a view, joined with '|'. */
    protected static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
