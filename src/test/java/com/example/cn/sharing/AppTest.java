package com.example.cn.sharing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cn.sharing.commonHttp.okhttp.utils.FastJsonUtil;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.welcome.CommonUserHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubs.server.BackendServer;

/**
 * Base of the job tests: the backend replacement runs in this JVM on a free loopback port, and
 * the app is pointed at it through the sharing.base setting before CommonUrl is first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final BackendServer SERVER = startServer();

    private static BackendServer startServer() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("sharing.base", server.baseUrl());
        return server;
    }

    @Before
    @After
    public void signOut() {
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

    /** Runs the main looper until the condition holds (HTTP answers are posted to it). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the next toast and returns its text. */
    protected static String awaitToast(Runnable action) throws Exception {
        final int count = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > count);
        return ShadowToast.getTextOfLatestToast();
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
