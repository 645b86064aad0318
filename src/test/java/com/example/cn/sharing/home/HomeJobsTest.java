/*
 * Robolectric tests drive the home screen, the message screen and the push-notification click
 * handler against the test server in SERVER, whose State maps the tests edit directly to set up
 * orders, users, favourites and messages. A test signs in or stays signed out, seeds orders with
 * park, opens the home screen through openHome (which also answers the location prompt), and then
 * waits on the window's rendered text, read through shown. Every seeded order is also kept in
 * ORDERS, so tearDown, run after each test, can end any still open and close the shared loading
 * window before the next test. The parking timers are driven by idling the main looper for set
 * durations.
 */
package com.example.cn.sharing.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.example.cn.sharing.AppTest;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.amap.activity.CommonCarActivity;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.mineui.activity.PersonalActivity;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.zzc.ZzcMainActivity;
import com.example.cn.sharing.zzc.activity.CarServiceActivity;
import com.example.cn.sharing.zzc.activity.CommonWebviewActivity;
import com.example.cn.sharing.zzc.activity.ExamineActivity;
import com.example.cn.sharing.zzc.activity.NewCarWeiActivity;
import com.example.cn.sharing.zzc.activity.PersonalCarActivity;
import com.example.cn.sharing.zzc.activity.PersonalInfoListActivity;
import com.example.cn.sharing.zzc.activity.RichTextActivity;
import com.example.cn.sharing.zzc.activity.YueListActivity;
import com.example.cn.sharing.zzc.activity.ZzcPayActivity;
import com.example.cn.sharing.zzc.search.SearchHomeActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.State;

/** The home screen (jobs.md C) and the push-click path (A2). */
public class HomeJobsTest extends AppTest {

    /** Opens the home screen and grants the location permission it asks for. */
    private static ZzcMainActivity openHome() {
        // Uses a fresh controller for the home activity; tests that must later pause and resume
        // the same activity pass their own controller to the overload below.
        return openHome(Robolectric.buildActivity(ZzcMainActivity.class));
    }

    /**
     * Runs the controller through setup and then answers the location request, so the returned
     * activity has been created, resumed and granted fine location.
     */
    private static ZzcMainActivity openHome(ActivityController<ZzcMainActivity> home) {
        ZzcMainActivity a = home.setup().get();
        // Passes the activity's own request code with a single granted fine-location result, as if
        // the user had allowed the prompt.
        a.onRequestPermissionsResult(ZzcMainActivity.REQUEST_PERMISSION_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Takes the first started intent off the shadow's queue, so later next or follow calls see
        // only intents started by the test's own clicks.
        shadowOf(a).getNextStartedActivity();
        return a;
    }

    /**
     * Orders seeded by park during the current test; tearDown ends and clears them, so the list
     * never carries orders from one test into the next.
     */
    private static final List<State.Order> ORDERS = new ArrayList<>();

    /** An order of a user parked since minutes ago: a car park ("4", community id) or a private space ("1", park id). */
    private static State.Order park(String user, String type, String where, String car, int minutes) {
        State.Order o = new State.Order();
        // The id follows the server's order count: with three orders already stored, the new
        // order's id is "1003".
        o.id = "" + (1000 + SERVER.state.orders.size());
        o.user = user;
        o.type = type;
        // Type "1" takes the community from the named park and keeps that park id; any other type
        // treats where as a community id and leaves park empty.
        o.community = type.equals("1") ? SERVER.state.parks.get(where).community : where;
        o.park = type.equals("1") ? where : "";
        // A car-park order takes the first key of its community's district map, so that map must
        // hold at least one district or next() throws NoSuchElementException.
        o.district = type.equals("1") ? "" : SERVER.state.communities.get(where).districts.keySet().iterator().next();
        o.car_number = car;
        // Seeded orders start as "2"; orders ended here or in tearDown are set to "3" together
        // with an end time.
        o.status = "2";
        // With minutes = 90, creation and reserve time are 5,400,000 ms before now, which the home
        // card then shows as about 01:30 parked.
        o.ctime = o.reserve = System.currentTimeMillis() - minutes * 60000L;
        // The end time is eight hours (28,800,000 ms) after the reserve time.
        o.etime = o.reserve + 8 * 3600000L;
        // Stored both on the server, so the app loads it, and in ORDERS, so tearDown can close it.
        SERVER.state.orders.put(o.id, o);
        ORDERS.add(o);
        return o;
    }

    /** Closes the shared loading window and ends the test's orders, so that no test leaves them behind. */
    @After
    public void tearDown() {
        // Runs queued main-looper work first, so callbacks the test left pending finish before the
        // loading window is closed.
        shadowOf(Looper.getMainLooper()).idle();
        // The loading helper is a single shared instance, so a window left open here would still
        // be open in the next test.
        CommonLoadingUtils.getInstance().closeFunction();
        for (State.Order o : ORDERS) {
            // An end time of 0 means the test did not end the order itself; orders a test ended
            // keep the status it gave them.
            if (o.endtime == 0) {
                o.endtime = System.currentTimeMillis();
                o.status = "3";
                o.paid = true;
            }
        }
        ORDERS.clear();
    }

    /**
     * Drains the main looper before the click, so views that queued callbacks add or update exist
     * when the id is looked up.
     */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /**
     * Collects every text under the window's decor view; assertions match field runs such as
     * "王府井大街停车场|0个".
     */
    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The banner stand-in's pager. */
    private static ViewPager pager(Activity a) {
        // The first child of the banner view is taken as its ViewPager; the cast fails if the
        // layout puts anything else there.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
    }

    /**
     * User 1 has a car parked 90 minutes in car park "1", and user 2's car is parked 30 minutes in
     * private space "1", which appears among the signed-in user's rented-out spaces.
     */
    @Test
    public void dashboardShowsCityFavouritesOrdersAndRentedOutSpaces() throws Exception {
        signIn("13800000001");
        park("1", "4", "1", "京A12345", 90);
        park("2", "1", "1", "京B67890", 30);
        ZzcMainActivity a = openHome();
        // City, favourites and both orders must all be rendered before the text is read once into
        // before.
        await(() -> shown(a).contains("北京市") && shown(a).contains("京B67890") && shown(a).contains("京A12345"));
        // One more second of looper time lets the parking counter tick, so the duration field
        // holds a value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String before = shown(a);
        assertTrue(before, before.contains("王府井大街停车场|0个"));
        assertTrue(before, before.contains("费用：|16.00|离场"));
        assertTrue(before, before.contains("京B67890|停车中|前门东大街小区|B1-023"));
        // The 90-minute order must show a parked time from 01:30:00 to 01:39:59.
        assertTrue(before, before.matches(".*已停时长：\\|01:3\\d:\\d\\d\\|.*"));
        AMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        Marker me = map.getMarkers().get(0);
        // The first map marker must sit at latitude 39.9087, within 1e-9.
        assertEquals(39.9087, me.getPosition().latitude, 1e-9);
        map.clickMarker(me);
        assertTrue(me.isInfoWindowShown());
        assertEquals(3, pager(a).getAdapter().getCount());
        // the parking timer counts on
        String time = before.replaceAll(".*已停时长：\\|([0-9:]+)\\|.*", "$1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later the same value must be gone, which shows that the counter keeps
        // advancing.
        assertFalse(shown(a).contains("已停时长：|" + time + "|"));
    }

    /**
     * User 2 has no favourites and no orders; the same screen is then opened with an invalid token
     * and again signed out.
     */
    @Test
    public void dashboardEmptyExpiredAndSignedOut() throws Exception {
        signIn("13800000002");
        ZzcMainActivity a = openHome();
        // The empty-favourites view must be visible and the city shown before the visibility
        // checks run.
        await(() -> a.findViewById(R.id.zzc_home_wu).getVisibility() == View.VISIBLE && shown(a).contains("北京市"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_my_own_part).getVisibility());
        // a sign-in that has expired on the server
        SERVER.state.users.get("2").token = "expired";
        // A one-element array lets the lambda hand back the activity it creates.
        ZzcMainActivity[] stale = new ZzcMainActivity[1];
        // With the invalid token the load ends in the "暂无数据" toast, yet the city is still shown
        // afterwards.
        assertEquals("暂无数据", awaitToast(() -> stale[0] = openHome()));
        await(() -> shown(stale[0]).contains("北京市"));
        signOut();
        ZzcMainActivity out = openHome();
        ViewPager pager = pager(out);
        await(() -> pager.getAdapter() != null);
        await(() -> shown(out).contains("北京市"));
        // Signed out, the favourites list has no rows once the banner and city have loaded.
        assertEquals(0, ((RecyclerView) out.findViewById(R.id.zzc_home_list)).getChildCount());
    }

    @Test
    public void bannerOpensWebPageRichTextAndForm() throws Exception {
        ZzcMainActivity a = openHome();
        ViewPager pager = pager(a);
        await(() -> pager.getAdapter() != null);
        // Moving to item 1 without animation lays out its neighbours on both sides, so with three
        // items the pager has a child for each one to click.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // Each banner click must start exactly one screen, which is read from the intent's
            // component class.
            Intent intent = shadowOf(a).getNextStartedActivity();
            String screen = intent.getComponent().getClassName();
            opened.add(screen);
            if (screen.equals(CommonWebviewActivity.class.getName())) {
                CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
                WebView view = web.findViewById(R.id.webview_common);
                assertEquals("https://www.example.com/parking/activity", shadowOf(view).getLastLoadedUrl());
            } else if (screen.equals(RichTextActivity.class.getName())) {
                RichTextActivity rich = Robolectric.buildActivity(RichTextActivity.class, intent).setup().get();
                assertTrue(shown(rich), shown(rich).contains("业主发布空闲车位"));
            } else {
                ExamineActivity form = Robolectric.buildActivity(ExamineActivity.class, intent).setup().get();
                // The form screen is started with id "3".
                assertEquals("3", intent.getStringExtra("id"));
                assertTrue(shown(form), shown(form).contains("申请审核"));
            }
        }
        // Set equality means each of the three screens was opened and no other screen was.
        assertEquals(new HashSet<>(Arrays.asList(CommonWebviewActivity.class.getName(),
                RichTextActivity.class.getName(), ExamineActivity.class.getName())), opened);
    }

    @Test
    public void refreshesReloadOrdersAndRentedOutSpaces() throws Exception {
        signIn("13800000001");
        park("2", "1", "1", "京B67890", 30);
        ZzcMainActivity a = openHome();
        // The signed-in user has no car of their own parked, so the order card shows "暂无停车订单"
        // while user 2's car appears among the rented-out spaces.
        await(() -> shown(a).contains("京B67890") && shown(a).contains("暂无停车订单"));
        // top refresh: a car that has come in since shows
        State.Order car = park("1", "4", "1", "京A12345", 10);
        click(a, R.id.zzc_right_refush);
        await(() -> shown(a).contains("京A12345"));
        assertFalse(shown(a).contains("暂无停车订单"));
        // the card's own refresh: the order ended elsewhere goes
        car.endtime = System.currentTimeMillis();
        car.status = "3";
        // The order card's own refresh button is looked up inside rv_list_part, because click(a,
        // id) takes the first view with that id in the window, the top refresh.
        a.findViewById(R.id.rv_list_part).findViewById(R.id.zzc_right_refush).performClick();
        await(() -> shown(a).contains("暂无停车订单"));
        // refresh of my rented-out spaces
        park("2", "1", "2", "京C11111", 5);
        click(a, R.id.zzc_right_refush_self);
        // The loading text must appear at once, before the response has been handled.
        assertTrue(shown(a).contains("加载中..."));
        await(() -> shown(a).contains("京C11111") && !shown(a).contains("加载中..."));
        assertTrue(shown(a).contains("B1-024"));
        // a refresh that fails closes the loading layer too
        String own = CommonUrl.URL_GETMYOWNORDERS;
        // Points the static URL at a path the server does not serve; finally restores it so that
        // later tests reach the real endpoint.
        CommonUrl.URL_GETMYOWNORDERS = SERVER.baseUrl() + "/Uploads/missing";
        try {
            click(a, R.id.zzc_right_refush_self);
            assertTrue(shown(a).contains("加载中..."));
            await(() -> !shown(a).contains("加载中..."));
        } finally {
            CommonUrl.URL_GETMYOWNORDERS = own;
        }
    }

    /**
     * Checks that the per-second parking timer reloads the orders when the parked time reaches a
     * full hour.
     */
    @Test
    public void parkingTimerRefreshesOrdersOnTheHour() throws Exception {
        signIn("13800000001");
        State.Order o = park("1", "4", "1", "京A12345", 0);
        // Reserve time 50 s short of an hour, so the order starts at about 00:59:10 parked.
        o.reserve = System.currentTimeMillis() - 3600000L + 50000;
        ZzcMainActivity a = openHome();
        await(() -> shown(a).contains("京A12345"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reads the seconds after 00:59, for example "14".
        String time = shown(a).replaceAll(".*已停时长：\\|00:59:(\\d\\d)\\|.*", "$1");
        // This order is stored on the server only, so it appears only after the screen reloads.
        park("1", "4", "2", "京A99999", 1);
        // Idles up to 00:59:59; with "14" read that is 45 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59 - Integer.parseInt(time)));
        shadowOf(Looper.getMainLooper()).idle();
        // Just before the hour the new order must not have been fetched yet.
        assertFalse(shown(a).contains("京A99999"));
        // One more second reaches 01:00:00, after which the new plate must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> shown(a).contains("京A99999"));
    }

    /** A row rebound to another order shows that order's time alone, not the counter of its earlier one. */
    @Test
    public void reboundOrderRowCountsItsOwnOrder() throws Exception {
        // Two orders of user 1, parked 90 and 10 minutes, fill two rows in the order list.
        signIn("13800000001");
        park("1", "4", "1", "京A12345", 90);
        park("1", "4", "5", "京A12345", 10);
        ZzcMainActivity a = openHome();
        RecyclerView orders = a.findViewById(R.id.rv_list_part);
        await(() -> orders.getChildCount() == 2);
        // Half a second lets the rows' counters start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Rebinds row 0 with position 1's order, the 10-minute one.
        orders.getAdapter().bindViewHolder(orders.getChildViewHolder(orders.getChildAt(0)), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        String time = texts(orders.getChildAt(0).findViewById(R.id.tv_part_time));
        // The row must read "00:1x", the 10-minute order, and not "01:3x" from the 90-minute order
        // it showed before.
        assertTrue(time, time.startsWith("00:1"));
    }

    @Test
    public void leaveWithinFreePeriodAndWithFee() throws Exception {
        signIn("13800000001");
        // Ten minutes parked is expected to fall in the free period; ninety minutes in community
        // "5" carries a fee.
        State.Order free = park("1", "4", "1", "京A12345", 10);
        State.Order paid = park("1", "4", "5", "京A12345", 90);
        ZzcMainActivity a = openHome();
        RecyclerView orders = a.findViewById(R.id.rv_list_part);
        await(() -> orders.getAdapter().getItemCount() == 2 && orders.getChildCount() == 2);
        // Leaving the free order ends it on the server without payment, with the free-period
        // toast.
        String toast = awaitToast(() -> orders.getChildAt(0).findViewById(R.id.btn_leave2).performClick());
        assertEquals("免费期间内无需支付费用，即可出场。请尽快出场，以免产生额外费用", toast);
        assertEquals("3", free.status);
        // Leaving the paid order opens the payment screen with the order's id, price "20.00", its
        // car park's name and type "4".
        orders.getChildAt(1).findViewById(R.id.btn_leave2).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = next(a, ZzcPayActivity.class);
        assertEquals(paid.id, pay.getStringExtra("id"));
        assertEquals("20.00", pay.getStringExtra("price"));
        assertEquals("北京站东街停车场", pay.getStringExtra("community"));
        assertEquals("4", pay.getStringExtra("order_type"));
        ZzcPayActivity payScreen = Robolectric.buildActivity(ZzcPayActivity.class, pay).setup().get();
        assertTrue(shown(payScreen), shown(payScreen).contains("20.00"));
        // leaving again: the server's message
        assertEquals("订单已结束", awaitToast(() -> orders.getChildAt(0).findViewById(R.id.btn_leave2).performClick()));
    }

    @Test
    public void favouritesReloadOnResume() throws Exception {
        signIn("13800000001");
        // The controller is kept, so pause and resume run on the same activity.
        ActivityController<ZzcMainActivity> home = Robolectric.buildActivity(ZzcMainActivity.class);
        ZzcMainActivity a = openHome(home);
        await(() -> shown(a).contains("王府井大街停车场"));
        // Adds car park "2" to user 1's favourites on the server; finally removes it, because the
        // user's state is shared with other tests.
        SERVER.state.users.get("1").collects.add("2");
        try {
            home.pause().resume();
            await(() -> shown(a).contains("西单商业区停车场|0个"));
        } finally {
            SERVER.state.users.get("1").collects.remove("2");
        }
    }

    @Test
    public void favouriteAndRentedOutRowsOpenTheirScreens() throws Exception {
        signIn("13800000001");
        park("2", "1", "1", "京B67890", 30);
        ZzcMainActivity a = openHome();
        await(() -> shown(a).contains("王府井大街停车场") && shown(a).contains("京B67890"));
        ((RecyclerView) a.findViewById(R.id.zzc_home_list)).getChildAt(0).findViewById(R.id.item_personal_ll).performClick();
        Intent yue = next(a, YueListActivity.class);
        assertEquals("1", yue.getStringExtra("community"));
        YueListActivity community = Robolectric.buildActivity(YueListActivity.class, yue).setup().get();
        await(() -> shown(community).contains("王府井大街停车场"));
        ((RecyclerView) a.findViewById(R.id.rl_list)).getChildAt(0).performClick();
        follow(a, PersonalInfoListActivity.class);
    }

    @Test
    public void navigationButtonsOpenTheirScreens() throws Exception {
        signIn("13800000001");
        ZzcMainActivity a = openHome();
        await(() -> shown(a).contains("北京市"));
        click(a, R.id.zzc_main_me);
        follow(a, PersonalActivity.class);
        click(a, R.id.zzc_main_message);
        MessageActivity messages = follow(a, MessageActivity.class);
        await(() -> shown(messages).contains("欢迎使用共享停车"));
        click(a, R.id.zzc_common_car);
        follow(a, CarServiceActivity.class);
        click(a, R.id.zzc_stop_car);
        follow(a, NewCarWeiActivity.class);
        click(a, R.id.zzc_to_focus);
        follow(a, CommonCarActivity.class);
        click(a, R.id.zzc_personal_car);
        follow(a, PersonalCarActivity.class);
        // The map view opens the same personal-car screen as the personal-car button.
        click(a, R.id.view_map);
        follow(a, PersonalCarActivity.class);
        click(a, R.id.ll_search);
        follow(a, SearchHomeActivity.class);
    }

    @Test
    public void signedOutProtectedButtonsOpenSignIn() throws Exception {
        ZzcMainActivity a = openHome();
        // While signed out, each of these four buttons must open the sign-in screen.
        for (int id : new int[]{R.id.zzc_main_me, R.id.zzc_main_message, R.id.zzc_common_car, R.id.zzc_stop_car}) {
            click(a, id);
            next(a, RegistActivity.class);
        }
        // The focus button needs no sign-in and opens its screen directly.
        click(a, R.id.zzc_to_focus);
        next(a, CommonCarActivity.class);
        // the refresh controls have nothing of a signed-out user's to reload
        click(a, R.id.zzc_right_refush);
        click(a, R.id.zzc_right_refush_self);
        // Neither refresh shows the loading text for a signed-out user.
        assertFalse(shown(a).contains("加载中..."));
    }

    @Test
    public void messagesShowTheUsersOwnAndGeneralOnesOnly() throws Exception {
        // Copies the first stored message and makes it user 2's own with a new id and title.
        Map<String, String> mine = new HashMap<>(SERVER.state.messages.get(0));
        mine.put("id", "90");
        mine.put("user", "2");
        mine.put("title", "车位预约成功");
        SERVER.state.messages.add(mine);
        try {
            signIn("13800000001");
            MessageActivity one = Robolectric.buildActivity(MessageActivity.class).setup().get();
            await(() -> shown(one).contains("欢迎使用共享停车"));
            // User 1 must not see the message that belongs to user 2.
            assertFalse(shown(one).contains("车位预约成功"));
            signIn("13800000002");
            MessageActivity two = Robolectric.buildActivity(MessageActivity.class).setup().get();
            await(() -> shown(two).contains("欢迎使用共享停车") && shown(two).contains("车位预约成功"));
            signOut();
            MessageActivity none = Robolectric.buildActivity(MessageActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Signed out, the message screen shows "暂无消息" after the looper has been idled.
            assertTrue(shown(none).contains("暂无消息"));
            none.findViewById(R.id.ll_base_back).performClick();
            assertTrue(none.isFinishing());
        } finally {
            // Removes the added message so that later tests see the original list.
            SERVER.state.messages.remove(mine);
        }
    }

    @Test
    public void pushClickOpensMessages() throws Exception {
        signIn("13800000001");
        Context app = RuntimeEnvironment.getApplication();
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
        UMessage msg = new UMessage();
        msg.custom = "订单消息";
        // The three handler paths are called in turn, each expected to start its own intent.
        handler.openActivity(app, msg);
        handler.launchApp(app, msg);
        handler.dealWithCustomAction(app, msg);
        for (int i = 0; i < 3; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
            // Each intent is started from the application context, and each carries
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            if (i == 0) {
                // Only the first intent is built into a screen, to check that the messages load.
                MessageActivity m = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
                await(() -> shown(m).contains("欢迎使用共享停车"));
            }
        }
    }
}
