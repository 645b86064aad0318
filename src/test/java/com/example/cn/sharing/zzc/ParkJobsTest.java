/*
 * Drives the car-park tab of NewCarWeiActivity against the server stub: car parks on the map,
 * place search, booking with a car, cancelling, leaving free or with a fee, paying, and routing of
 * WeChat pay results. Most tests sign in and open the host through openStopCar, then book through
 * book, which walks the date picker and the car list. Every host opened is kept in hosts, so
 * endOrders can destroy it and close any order left open in SERVER.state. Elapsed parking time is
 * simulated by moving an order's reserve time back in server state.
 */
package com.example.cn.sharing.zzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.example.cn.sharing.AppTest;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.activity.CommonCarActivity;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.mineui.activity.PayFaileActivity;
import com.example.cn.sharing.mineui.activity.PaySuccessActivity;
import com.example.cn.sharing.wxapi.WXPayEntryActivity;
import com.example.cn.sharing.zzc.activity.AssembleSuccessActivity;
import com.example.cn.sharing.zzc.activity.NewCarWeiActivity;
import com.example.cn.sharing.zzc.activity.ProgressActivity;
import com.example.cn.sharing.zzc.activity.ServiceEvaluateActivity;
import com.example.cn.sharing.zzc.activity.ZzcPayActivity;
import com.example.cn.sharing.zzc.activity.ZzcStopCarActivity;
import com.example.cn.sharing.zzc.search.SearchActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.server.State;

/** Jobs D: car parks near a place, booking, cancelling, leaving, paying and the pay results. */
public class ParkJobsTest extends AppTest {
    /**
     * The toast expected when leaving inside the free period.
     */
    private static final String FREE_MSG = "免费期间内无需支付费用，即可出场。请尽快出场，以免产生额外费用";
    /**
     * Every controller opened by reopen, kept so endOrders can tear each one down after the test.
     */
    private final List<ActivityController<NewCarWeiActivity>> hosts = new ArrayList<>();
    /**
     * The latest host. book, search and back read started activities from it, so it must be the
     * host whose tab is in use.
     */
    private NewCarWeiActivity host;

    /** Ends the bookings left open, so that the next test may book the same car. */
    @After
    public void endOrders() {
        // destroyed, so that the fragments leave the EventBus (a picked car is posted to every subscriber)
        for (ActivityController<NewCarWeiActivity> c : hosts) c.pause().stop().destroy();
        // An endtime of 0 marks an order still open. Setting status "4" and an end time closes it
        // with the same status a cancel leaves, so the next test can book the same car.
        for (State.Order o : SERVER.state.orders.values()) {
            if (o.endtime == 0) {
                o.status = "4";
                o.endtime = System.currentTimeMillis();
            }
        }
    }

    /** Opens 停车场 signed in and waits for the car parks around the fix (天安门 by default). */
    private View openStopCar() throws Exception {
        // Waits for more than one marker on the map, which the tests take to mean the car parks
        // have loaded.
        signIn("13800000001");
        View v = reopen();
        await(() -> map(v).getMap().getMarkers().size() > 1);
        return v;
    }

    private View reopen() {
        // Each call builds a fresh host from an empty intent and returns the view of its first
        // fragment, the car-park tab.
        hosts.add(Robolectric.buildActivity(NewCarWeiActivity.class, new Intent()).setup());
        host = hosts.get(hosts.size() - 1).get();
        return host.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static MapView map(View v) {
        return v.findViewById(R.id.mapView);
    }

    /**
     * Returns the first marker whose title matches; the test fails if none does.
     */
    private static Marker marker(View v, String title) {
        for (Marker m : map(v).getMap().getMarkers()) {
            if (title.equals(m.getTitle())) return m;
        }
        throw new AssertionError("no marker " + title);
    }

    /** 预约: the time picker, moved the given days ahead, then confirmed. */
    private void pickTime(View v, int days) {
        // Idles first so pending work from earlier steps has run before the booking button is
        // pressed.
        idle();
        v.findViewById(R.id.tv_add_order).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker dp = find(d.getWindow().getDecorView(), DatePicker.class);
        // The date is set relative to today. With days 0 the picker keeps the current moment,
        // which is less than ten minutes ahead.
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_MONTH, days);
        dp.updateDate(t.get(Calendar.YEAR), t.get(Calendar.MONTH), t.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Books tomorrow with the first car of 我的车辆 and returns the order. */
    private State.Order book(View v) throws Exception {
        // The host answers the picked time by starting the car list tagged from=carYue. That list
        // is built from the started intent, and tapping its first car completes the booking, which
        // the booked-order panel then shows.
        pickTime(v, 1);
        Intent cars = shadowOf(host).getNextStartedActivity();
        assertEquals("carYue", cars.getStringExtra("from"));
        ListView lv = Robolectric.buildActivity(MyCarsActivty.class, cars).setup().get().findViewById(R.id.lv_cars);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        shadowOf(lv).performItemClick(0);
        await(() -> v.findViewById(R.id.ll_car_hava_order).getVisibility() == View.VISIBLE);
        // The order iterated last in the server's map is returned as the one just made.
        State.Order last = null;
        for (State.Order o : SERVER.state.orders.values()) last = o;
        return last;
    }

    /**
     * Peeks until a start has been recorded and only then takes it, so starts made after
     * asynchronous server replies are not missed.
     */
    private static Intent awaitStarted(Activity a) throws Exception {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void findsCarParksAroundTheFixAndShowsATappedOne() throws Exception {
        View v = openStopCar();
        // the nearest car park is preselected: name, distance, free spaces, price, cap; it has monthly plans
        assertTrue(texts(v), texts(v).contains("前门东大街小区|距离：|1.00km|空余车位：|8|价格：|5.00|封顶：|40.00|预约时间|立即预约"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_stop_yuez).getVisibility());
        // Tapping another marker switches the info panel to that car park.
        map(v).getMap().clickMarker(marker(v, "东单北大街花园"));
        // a car park closed to booking (is_open "0") without plans: no booking button, no monthly entry
        assertTrue(texts(v), texts(v).contains("东单北大街花园|距离：|1.66km|空余车位：|0|价格：|6.00"));
        assertEquals(View.GONE, v.findViewById(R.id.tv_add_order).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_stop_yuez).getVisibility());
    }

    /** 搜索目的地 → the search screen, where the places are typed (stored as history) and one row is tapped. */
    private SearchActivity search(View v, String tap, String... typed) {
        idle();
        v.findViewById(R.id.ll_search).performClick();
        // The search screen is built from the intent the host started, so its result can be handed
        // back to that host.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        EditText edit = s.findViewById(R.id.search_edit);
        // Each typed place is submitted with the search editor action, which adds it to the
        // history list.
        for (String place : typed) {
            edit.setText(place);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        RecyclerView history = s.findViewById(R.id.history_search_recycler);
        // Measuring and laying out the list in a fixed 1000 by 1000 area creates its view holders,
        // so rows can be reached by adapter position.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        for (int i = 0; i < history.getAdapter().getItemCount(); i++) {
            View name = history.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.history_item_name);
            // Every row is scanned, and each row whose text equals tap is clicked.
            if (texts(name).equals(tap + "|")) name.performClick();
        }
        idle();
        return s;
    }

    /** The picked place back on 停车场, as the host hands on the result. */
    private void back(SearchActivity s) throws Exception {
        // Waits for the search screen to finish, then delivers its result code and intent to the
        // host as an activity result; the test has to do this itself.
        await(s::isFinishing);
        shadowOf(host).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void searchPicksTheCarParkOfAPlace() throws Exception {
        View v = openStopCar();
        // The stored 火星 row, tapped, raises 地址名出错. A later pick of 西单 shows that place's car park
        // in the panel.
        assertEquals("地址名出错", awaitToast(() -> search(v, "火星", "火星", "天安门", "西单")));
        back(search(v, "西单"));
        assertTrue(texts(v), texts(v).contains("|西单商业区停车场|距离：|1.97km|空余车位：|30|价格：|6.00|封顶：|50.00"));
        // a known place without a car park of its name
        back(search(v, "天安门"));
        assertEquals("未搜索到指定位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void booksATimeAndCancels() throws Exception {
        View v = openStopCar();
        // the picker opens at now: less than ten minutes ahead
        assertEquals("请选择十分钟以后的时间", awaitToast(() -> pickTime(v, 0)));
        State.Order o = book(v);
        assertEquals("3", o.community);
        assertEquals("京A12345", o.car_number);
        // The panel shows the reserve time as the server stored it, formatted in local time.
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(o.reserve);
        assertTrue(texts(v), texts(v).contains("前门东大街小区|车牌号：|京A12345|预约时间：|" + time + "|价格：|5.00|取消订单"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.btn_go_out).getVisibility());
        // Cancelling returns to the map panel, hides the leave button and sets the order's server
        // status to 4.
        assertEquals("取消成功", awaitToast(() -> v.findViewById(R.id.ll_cancel_order).performClick()));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_stop_car_map).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_car_hava_order).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.btn_go_out).getVisibility());
        assertEquals("4", o.status);
    }

    @Test
    public void leavesFreeWithinTheFreePeriod() throws Exception {
        View v = openStopCar();
        State.Order o = book(v);
        // Moving reserve 20 minutes back keeps the stay inside the free period, so leaving marks
        // the order paid without opening a pay screen.
        o.reserve = System.currentTimeMillis() - 20 * 60000L;
        assertEquals(FREE_MSG, awaitToast(() -> v.findViewById(R.id.btn_go_out).performClick()));
        assertTrue(o.paid);
        // leaving again: the server's message
        idle();
        // A second leave gets the server's order-ended message. A pay screen built for the same
        // order is refused as already paid.
        assertEquals("订单已结束", awaitToast(() -> v.findViewById(R.id.btn_go_out).performClick()));
        // a pay screen for that order: the server refuses it
        ZzcPayActivity p = Robolectric.buildActivity(ZzcPayActivity.class, new Intent().putExtra("id", o.id).putExtra("price", "5.00")
                .putExtra("order_type", "4").putExtra("endtime", "").putExtra("times", "1200")).setup().get();
        assertEquals("订单已支付", awaitToast(() -> p.findViewById(R.id.zzc_btn_done).performClick()));
    }

    @Test
    public void leavesWithAFeeThatAlipayAndWechatLeaveUnpaid() throws Exception {
        View v = openStopCar();
        State.Order o = book(v);
        // 90 minutes minus the free hour leaves 30 minutes. That counts as one hour begun at 5.00,
        // so the pay intent carries 5.00.
        o.reserve = System.currentTimeMillis() - 90 * 60000L;
        v.findViewById(R.id.btn_go_out).performClick();
        Intent pay = awaitStarted(host);
        // 1 free hour, then 5.00 an hour begun
        assertEquals("5.00", pay.getStringExtra("price"));
        assertEquals("4", pay.getStringExtra("order_type"));
        assertEquals(o.id, pay.getStringExtra("id"));
        ZzcPayActivity p = Robolectric.buildActivity(ZzcPayActivity.class, pay).setup().get();
        assertTrue(texts(p.getWindow().getDecorView()), texts(p.getWindow().getDecorView()).startsWith("支付订单|￥5.00|前门东大街小区|"));
        // The pay screen records in the pay preferences that the payment came from the car park.
        assertEquals("stopcar", p.getSharedPreferences("pay", 0).getString("from", ""));
        // 支付宝 (the default): the SDK answers unpaid
        p.findViewById(R.id.zzc_btn_done).performClick();
        // The default payment way reports unpaid, so the failure screen starts and shows its
        // message.
        Intent failed = awaitStarted(p);
        assertEquals(PayFaileActivity.class.getName(), failed.getComponent().getClassName());
        PayFaileActivity f = Robolectric.buildActivity(PayFaileActivity.class, failed).setup().get();
        assertTrue(texts(f.getWindow().getDecorView()).contains("您的余额不足或找其他原因"));
        // 微信: the request goes to WeChat, which is not installed; the screen stays
        p = Robolectric.buildActivity(ZzcPayActivity.class, pay).setup().get();
        // Row 1 of the pay list selects WeChat, and idling applies the choice before done is
        // pressed.
        shadowOf((ListView) p.findViewById(R.id.pay_list)).performItemClick(1);
        idle();
        p.findViewById(R.id.zzc_btn_done).performClick();
        // A real sleep lets background work of the pay request end before idling. Afterwards no
        // screen has started, the order is unpaid and the pay screen is still open.
        Thread.sleep(1500);
        idle();
        assertNull(shadowOf(p).getNextStartedActivity());
        assertTrue(!o.paid && !p.isFinishing());
    }

    @Test
    public void progressOpensTheBookedAndTheRunningOrder() throws Exception {
        View v = openStopCar();
        State.Order o = book(v);
        // reopened: the 当前预约进度 bar leads to the list of car-park orders in progress
        View bar = reopen().findViewById(R.id.stop_progress_ll);
        await(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        ProgressActivity pa = Robolectric.buildActivity(ProgressActivity.class, list).setup().get();
        ListView rows = pa.findViewById(R.id.progress_list);
        // Exactly one row is expected: the booked order, shown as 已预约 with its plate.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(texts(pa.getWindow().getDecorView()), texts(pa.getWindow().getDecorView()).contains("停车场|前门东大街小区|已预约|车牌号：京A12345|"));
        shadowOf(rows).performItemClick(0);
        // Opening that row starts the order screen, which shows the booked-order panel for the
        // same car park and plate.
        ZzcStopCarActivity z = Robolectric.buildActivity(ZzcStopCarActivity.class, shadowOf(pa).getNextStartedActivity()).setup().get();
        assertTrue(texts(z.findViewById(R.id.ll_car_hava_order)), texts(z.findViewById(R.id.ll_car_hava_order)).startsWith("前门东大街小区|车牌号：|京A12345|"));
        // parking for 2.5 hours: the running timer, and leaving opens the payment
        o.reserve = System.currentTimeMillis() - 150 * 60000L;
        // The list is rebuilt from the same intent, so it reloads the order with the moved time
        // and now shows 停车中.
        pa = Robolectric.buildActivity(ProgressActivity.class, list).setup().get();
        ListView rows2 = pa.findViewById(R.id.progress_list);
        await(() -> rows2.getAdapter() != null && rows2.getAdapter().getCount() == 1);
        assertTrue(texts(rows2).contains("停车中"));
        shadowOf(rows2).performItemClick(0);
        z = Robolectric.buildActivity(ZzcStopCarActivity.class, shadowOf(pa).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, z.findViewById(R.id.ll_order_start).getVisibility());
        assertTrue(texts(z.findViewById(R.id.ll_order_start)), texts(z.findViewById(R.id.ll_order_start)).contains("|2:30:0"));
        assertEquals(View.VISIBLE, z.findViewById(R.id.btn_go_out).getVisibility());
        z.findViewById(R.id.btn_go_out).performClick();
        Intent pay = awaitStarted(z);
        assertEquals("10.00", pay.getStringExtra("price"));
        assertEquals("4", pay.getStringExtra("order_type"));
    }

    @Test
    public void cancelsFromTheOrderScreen() throws Exception {
        View v = openStopCar();
        State.Order o = book(v);
        // The order screen is opened directly from extras: the order id, status 1 and the car-park
        // name.
        Intent i = new Intent().putExtra("orderId", o.id).putExtra("order_status", "1").putExtra("car_name", "前门东大街小区");
        ZzcStopCarActivity z = Robolectric.buildActivity(ZzcStopCarActivity.class, i).setup().get();
        // Cancelling from this screen also finishes it and sets the order's status to 4.
        assertEquals("取消成功", awaitToast(() -> z.findViewById(R.id.ll_cancel_order).performClick()));
        assertTrue(z.isFinishing());
        assertEquals("4", o.status);
    }

    @Test
    public void orderScreenRoutesToItsCarParkAndSearchesAroundItsFix() throws Exception {
        CommonCarActivity.lat = CommonCarActivity.lon = 0; // as at a start where 共享车位 has not been opened
        signIn("13800000001");
        // Order id 1 with this car-park name: the first route must target that car park's
        // coordinates, not the nearest car park's.
        Intent i = new Intent().putExtra("orderId", "1").putExtra("order_status", "1").putExtra("car_name", "王府井大街停车场");
        ZzcStopCarActivity z = Robolectric.buildActivity(ZzcStopCarActivity.class, i).setup().get();
        View v = z.getWindow().getDecorView();
        await(() -> map(v).getMap().getMarkers().size() > 1);
        // the order's car park, not the nearest one
        String route = route(z, v).getDataString();
        assertTrue(route, route.contains("&dlat=39.9152&dlon=116.4098&dname=王府井大街停车场"));
        // After another marker is tapped, the route follows the tapped car park.
        map(v).getMap().clickMarker(marker(v, "北京站东街停车场"));
        route = route(z, v).getDataString();
        assertTrue(route, route.contains("&dlat=39.903&dlon=116.4262&dname=北京站东街停车场"));
        // 搜索目的地 finds a place round this screen's fix
        idle();
        v.findViewById(R.id.ll_search).performClick();
        // The map package's own search screen, built from the intent the order screen started.
        // Typing 西单 makes exactly one result visible, found around the order screen's fix.
        Activity s = Robolectric.buildActivity(com.example.cn.sharing.amap.activity.SearchActivity.class, shadowOf(z).getNextStartedActivity()).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText("西单");
        ListView results = s.findViewById(R.id.lv_search);
        await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getCount());
    }

    /** Both tabs' views made again are bound anew and load their car parks again; a search answered before the car parks arrive finds nothing, and leaving before they arrive is safe. */
    @Test
    public void tabsMadeAgainLoadAgainAndAnEarlySearchFindsNothing() throws Exception {
        openStopCar();
        FragmentManager fm = host.getSupportFragmentManager();
        // Detaching and attaching each fragment rebuilds its view, and every tab must then load
        // its markers again.
        for (Fragment f : fm.getFragments()) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        for (Fragment f : fm.getFragments()) {
            await(() -> map(f.getView()).getMap().getMarkers().size() > 1);
        }
        synchronized (SERVER.state) { // holds the car parks back
            View v = reopen();
            idle();
            v.findViewById(R.id.ll_search).performClick();
            SearchBean place = new SearchBean();
            place.name = "王府井";
            // A result with code 1000 and a SearchBean named 王府井 is delivered straight to the new
            // host, while its car parks are still held back, so the search finds nothing.
            shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, 1000, new Intent().putExtra("SearchBean", place));
            assertEquals("未搜索到指定位置", ShadowToast.getTextOfLatestToast());
            // The host is removed from hosts and torn down while the lock is still held, so
            // endOrders does not destroy it a second time.
            hosts.remove(hosts.size() - 1).pause().stop().destroy();
        }
        await(() -> true);
    }

    @Test
    public void navigationChooserHandsTheRouteToAnInstalledMapApp() throws Exception {
        View v = openStopCar();
        map(v).getMap().clickMarker(marker(v, "王府井大街停车场"));
        // With no map app installed, navigation only raises a toast. After installMapApp it opens
        // the chooser dialog.
        assertEquals("请安装第三方地图方可导航", awaitToast(() -> v.findViewById(R.id.ll_daohang).performClick()));
        installMapApp();
        v.findViewById(R.id.ll_daohang).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The map app not installed raises a toast. The installed choice starts an intent for
        // com.autonavi.minimap with a route from the fix to the tapped car park, and closes the
        // dialog.
        assertEquals("您尚未安装百度地图", awaitToast(() -> d.findViewById(R.id.tv_baidu).performClick()));
        d.findViewById(R.id.tv_gaode).performClick();
        Intent nav = shadowOf(host).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // to the car park tapped last
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("amapuri://route/plan/?sourceApplication=sharing&slat=39.9087&slon=116.3975&sname=我的位置&dlat=39.9152&dlon=116.4098&dname=王府井大街停车场"));
        assertTrue(!d.isShowing());
    }

    @Test
    public void wechatPayResultIsRoutedByTheStoredParams() throws Exception {
        // Each row holds the stored params, the pay error code, the expected next screen, and an
        // extra that must be set (null skips that check). pay_flag 2 leads to pay success, 0 with
        // a parent_id to group success, and 1 to service evaluation. No params still gives pay
        // success, and error -1 gives failure.
        String[][] cases = {
                {"{\"order_id\":\"7\",\"pay_flag\":2}", "0", PaySuccessActivity.class.getName(), "id"},
                {"{\"order_id\":\"8\",\"pay_flag\":0,\"parent_id\":\"3\"}", "0", AssembleSuccessActivity.class.getName(), "parent_id"},
                {"{\"order_id\":\"9\",\"pay_flag\":1}", "0", ServiceEvaluateActivity.class.getName(), "id"},
                {null, "0", PaySuccessActivity.class.getName(), null},
                {"{\"order_id\":\"7\",\"pay_flag\":2}", "-1", PayFaileActivity.class.getName(), null}};
        for (String[] c : cases) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
            // Clearing first ensures that no params from the previous row remain.
            sp.removeData("params");
            sp.saveData("params", c[0]);
            WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = Integer.parseInt(c[1]);
            w.onResp(resp);
            Intent next = shadowOf(w).getNextStartedActivity();
            assertEquals(c[2], next.getComponent().getClassName());
            if (c[3] != null) {
                assertTrue(next.getStringExtra(c[3]) != null);
            }
            assertTrue(w.isFinishing());
            // On success the stored params are removed; on failure they are kept.
            assertEquals(c[1].equals("0") ? null : c[0], sp.getData("params"));
        }
        // the result screen after a WeChat payment: the way and the amount, done → home
        RuntimeEnvironment.getApplication().getSharedPreferences("pay", 0).edit().putString("amount", "5.00").putString("from", "stopcar").commit();
        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        SharedPreferencesUtil.getInstance(w).saveData("params", "{\"order_id\":\"7\",\"pay_flag\":2}");
        w.onResp(new PayResp());
        PaySuccessActivity ok = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        assertTrue(texts(ok.getWindow().getDecorView()), texts(ok.getWindow().getDecorView()).contains("支付金额：￥5.00|支付方式：微信支付"));
        // Done on the success screen returns to the main screen.
        ok.findViewById(R.id.btn_done).performClick();
        assertEquals(ZzcMainActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
    }
}
