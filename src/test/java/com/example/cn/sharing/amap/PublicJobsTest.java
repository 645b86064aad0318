/*
 * Robolectric tests cover the public parking screens against the in-memory backend in
 * SERVER.state: the newer map tab (CommentCarFragment inside NewCarWeiActivity), the older
 * CommonCarActivity and StopCarActivity, both search screens, the followed-spaces list and detail,
 * and two row adapters. endBookings runs before and after each test and closes open orders and
 * resets the follows, because an open booking blocks a car's next one and the assertions count
 * follows. Shared helpers find the fragment's view, a map marker by title and the newest order,
 * and pick drives the date-and-time dialog and returns the time formatted the way the screens show
 * it. farAway and olderStopCarWithNoCarParkNear set the "sharing.location" system property to a
 * fix with no car park near, and some tests hold the SERVER.state monitor while a screen opens, to
 * tap its map before the car parks arrive.
 */
package com.example.cn.sharing.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.example.cn.sharing.AppTest;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.activity.CommonCarActivity;
import com.example.cn.sharing.amap.activity.FocusCarActivity;
import com.example.cn.sharing.amap.activity.FocusInfoActivity;
import com.example.cn.sharing.amap.activity.NavigationActivity;
import com.example.cn.sharing.amap.activity.SearchActivity;
import com.example.cn.sharing.amap.activity.StopCarActivity;
import com.example.cn.sharing.amap.adapter.FocusAdapter;
import com.example.cn.sharing.amap.adapter.PinglunAdapter;
import com.example.cn.sharing.amap.dialog.AmapDialog;
import com.example.cn.sharing.amap.model.PinlunBean;
import com.example.cn.sharing.amap.model.StopCarBean;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.zzc.ZzcMainActivity;
import com.example.cn.sharing.zzc.activity.NewCarWeiActivity;
import com.example.cn.sharing.zzc.fragment.CommentCarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import stubs.server.State;

/** Public spaces (jobs.md F) and the older amap screens, against the backend replacement. */
public class PublicJobsTest extends AppTest {
    /**
     * The screens' time format. pick returns times in it and reserve timestamps are compared
     * through it; seconds are always zero, as pick sets them.
     */
    private static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** Each test starts and ends with the seeded follows and no open bookings (they block a car's next one). */
    @Before
    @After
    public void endBookings() {
        idle(); // re-arms ButterKnife's click debounce before the looper is reset
        // Locks the same monitor the tests hold to delay backend answers, so the reset does not
        // race a request still being served.
        synchronized (SERVER.state) {
            for (State.Order o : SERVER.state.orders.values()) {
                // An endtime of 0 marks an open booking. It is closed with status "4", the same
                // status a cancel leaves in olderStopCarBooksNavigatesAndCancels.
                if (o.endtime == 0) {
                    o.status = "4";
                    o.endtime = System.currentTimeMillis();
                    o.paid = true;
                }
            }
            // Removes the second car that olderStopCarPicksACarAndShowsTheRunningOrder adds.
            SERVER.state.users.get("1").cars.removeIf(c -> c.id.equals("99"));
            SERVER.state.users.get("1").collects.clear();
            // User 1 follows only community "1", which is why several tests expect collects to
            // print as "[1]".
            SERVER.state.users.get("1").collects.add("1");
            // User 2 follows nothing, which noFollowedSpacesSaysSo relies on.
            SERVER.state.users.get("2").collects.clear();
        }
    }

    @Test
    public void newScreenBrowsesFollowsSharesNavigatesAndBooks() throws Exception {
        signIn("13800000001");
        FragmentActivity a = Robolectric.buildActivity(NewCarWeiActivity.class).setup().get();
        // The comment-car tab has to be opened before its fragment's view can be looked up.
        a.findViewById(R.id.new_comm_car).performClick();
        View v = commentView(a);
        TextView name = v.findViewById(R.id.tv_good_name);
        await(() -> name.getText().length() > 0);
        assertTrue(texts(v), texts(v).contains("前门东大街小区|东城区前门东大街23号|空余车位：|8个|距离：|1.00km"));
        AMap map = ((MapView) v.findViewById(R.id.mapView)).getMap();
        // Five seeded car parks become five markers. Tapping the 西单 one switches the panel to it.
        assertEquals(5, map.getMarkers().size());
        map.clickMarker(marker(map, "西单商业区停车场"));
        assertTrue(texts(v).contains("西单商业区停车场|西城区西单北大街120号|空余车位：|30个"));

        // Follow toggles: the first tap adds community "2" to user 1's collects, and the second
        // removes it again.
        assertEquals("关注成功", follow(v));
        assertEquals("已关注", ((TextView) v.findViewById(R.id.tv_guanzhu)).getText().toString());
        assertTrue(SERVER.state.users.get("1").collects.contains("2"));
        // idle between taps, or the next tap is dropped by the click debounce.
        idle();
        assertEquals("取消成功", follow(v));
        assertEquals("关注车位", ((TextView) v.findViewById(R.id.tv_guanzhu)).getText().toString());
        assertFalse(SERVER.state.users.get("1").collects.contains("2"));

        idle();
        v.findViewById(R.id.ll_fenxiang).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.lin_share_wechat).performClick();
        // Sharing to WeChat starts nothing here. Sharing to QQ goes through a chooser whose
        // wrapped SEND intent carries the spot's link.
        assertNull(shadowOf(a).getNextStartedActivity());
        share.findViewById(R.id.lin_share_qq).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("shared_parking.html?id=11"));
        share.findViewById(R.id.img_share_cancel).performClick();
        assertFalse(share.isShowing());

        idle();
        // No third-party map app is installed, so navigation only shows this toast.
        assertEquals("请安装第三方地图方可导航", awaitToast(() -> v.findViewById(R.id.ll_daohang).performClick()));

        idle();
        v.findViewById(R.id.ll_yuyue).performClick();
        assertEquals("西单商业区停车场", ((TextView) v.findViewById(R.id.tv_yuyue_good_name)).getText().toString());
        idle();
        v.findViewById(R.id.tv_confirm).performClick();
        // Five minutes ahead is under the ten-minute minimum, so the toast shows and the header
        // still asks for a time.
        assertEquals("请选择十分钟以后的时间", awaitToast(() -> pick(5)));
        TextView top = v.findViewById(R.id.tv_top);
        assertEquals("请选择停车时间段", top.getText().toString());
        idle();
        v.findViewById(R.id.ll_select_time).performClick();
        // 90 minutes ahead is accepted, and the header shows exactly the string pick returns.
        String when = pick(90);
        assertEquals(when, top.getText().toString());
        idle();
        v.findViewById(R.id.tv_confirm).performClick();
        await(() -> v.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals("西单商业区停车场", ((TextView) v.findViewById(R.id.tv_success_good_name)).getText().toString());
        // The booking records the tapped car park ("2"), user 1's car and the picked time. Because
        // pick zeroes the seconds, the formatted reserve matches it exactly.
        State.Order o = lastOrder();
        assertEquals("2", o.community);
        assertEquals("京A12345", o.car_number);
        assertEquals(when, FMT.format(o.reserve));
    }

    @Test
    public void newScreenSearchMovesToThePlace() throws Exception {
        signIn("13800000001");
        FragmentActivity a = Robolectric.buildActivity(NewCarWeiActivity.class).setup().get();
        a.findViewById(R.id.new_comm_car).performClick();
        View v = commentView(a);
        TextView name = v.findViewById(R.id.tv_good_name);
        await(() -> name.getText().length() > 0);
        v.findViewById(R.id.ll_search).performClick();
        // The search screen is started for a result, so the test builds it from that intent and
        // later hands its result back by hand.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Activity s = Robolectric.buildActivity(com.example.cn.sharing.zzc.search.SearchActivity.class, r.intent).setup().get();
        TextView edit = s.findViewById(R.id.search_edit);
        edit.setText("北京站");
        // Submitting from the keyboard stores "北京站" as a history row, and tapping that first row
        // picks the place.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView history = s.findViewById(R.id.history_search_recycler);
        // Without a measure and layout pass, the RecyclerView has no child views and getChildAt(0)
        // would be null.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        history.getChildAt(0).findViewById(R.id.history_item_name).performClick();
        await(s::isFinishing);
        shadowOf(a).receiveResult(r.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        await(() -> name.getText().toString().equals("北京站东街停车场"));
        AMap map = ((MapView) v.findViewById(R.id.mapView)).getMap();
        // The camera moves to the searched place, and the panel shows the nearest car park about
        // 0.08 km away.
        assertEquals(39.9026, map.getCameraTarget().latitude, 1e-6);
        assertEquals("0.08km", ((TextView) v.findViewById(R.id.tv_distance)).getText().toString());
    }

    /** With no spot near, 关注 and 预约 send nothing; a tap on the fix before the spots arrive keeps the panel; 导航 then leads to the spot the panel shows. */
    @Test
    public void newScreenWithoutSpotsIgnoresTaps() throws Exception {
        signIn("13800000001");
        int orders = SERVER.state.orders.size();
        FragmentActivity a = farAway(NewCarWeiActivity.class);
        View v = commentView(a);
        v.findViewById(R.id.ll_guanzhu).performClick();
        idle();
        v.findViewById(R.id.ll_yuyue).performClick();
        idle();
        v.findViewById(R.id.tv_confirm).performClick();
        // The picker is driven even though nothing should be open. With no spot, pick acts on
        // whatever alert dialog was shown last.
        pick(30);
        idle();
        v.findViewById(R.id.tv_confirm).performClick();
        // A condition that is already true, used to give pending answers a turn before the counts
        // are checked.
        await(() -> true);
        assertEquals(orders, SERVER.state.orders.size());
        // Neither a follow nor a booking was sent, so collects still hold only the seeded "1".
        assertEquals("[1]", SERVER.state.users.get("1").collects.toString());

        FragmentActivity b;
        synchronized (SERVER.state) { // holds the spots back
            b = Robolectric.buildActivity(NewCarWeiActivity.class).setup().get();
            idle();
            AMap map = ((MapView) commentView(b).findViewById(R.id.mapView)).getMap();
            // Marker 0 is the user's own position. Tapping it while the lock holds back the spots
            // must leave the panel working once they arrive.
            map.clickMarker(map.getMarkers().get(0));
        }
        View w = commentView(b);
        TextView name = w.findViewById(R.id.tv_good_name);
        await(() -> name.getText().length() > 0);
        assertTrue(route(b, w).getDataString().contains("dname=前门东大街小区"));
    }

    @Test
    public void newScreenSendsASignedOutUserToSignIn() throws Exception {
        // No signIn, so the screen acts for a signed-out user.
        FragmentActivity a = Robolectric.buildActivity(NewCarWeiActivity.class).setup().get();
        a.findViewById(R.id.new_comm_car).performClick();
        View v = commentView(a);
        idle();
        // The "点击了" toast still shows, but follow leads to the registration screen instead of
        // calling the backend.
        assertEquals("点击了", awaitToast(() -> v.findViewById(R.id.ll_guanzhu).performClick()));
        assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        idle();
        v.findViewById(R.id.ll_yuyue).performClick();
        idle();
        v.findViewById(R.id.tv_confirm).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Booking while signed out also redirects, and no time-picker dialog is ever shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void olderScreenFromHomeFollowsAndBooks() throws Exception {
        signIn("13800000001");
        Activity home = Robolectric.buildActivity(ZzcMainActivity.class).setup().get();
        idle();
        // The home screen's focus entry opens CommonCarActivity, built here from the intent it
        // started.
        home.findViewById(R.id.zzc_to_focus).performClick();
        Activity a = Robolectric.buildActivity(CommonCarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = a.findViewById(R.id.tv_good_name);
        await(() -> name.getText().length() > 0);
        assertTrue(texts(name.getRootView()).contains("前门东大街小区|东城区前门东大街23号|空余车位：|8个|距离：|1.00km"));
        AMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        map.clickMarker(marker(map, "王府井大街停车场"));
        // Community "1" is already followed from the seed, so it shows 已关注. The tap on the next
        // line adds no toast, which the count check confirms.
        assertEquals("已关注", ((TextView) a.findViewById(R.id.tv_guanzhu)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.ll_guanzhu).performClick();
        map.clickMarker(marker(map, "西单商业区停车场"));
        assertEquals("关注成功", awaitToast(() -> a.findViewById(R.id.ll_guanzhu).performClick()));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(SERVER.state.users.get("1").collects.contains("2"));
        assertEquals("请安装第三方地图方可导航", awaitToast(() -> a.findViewById(R.id.ll_daohang).performClick()));

        a.findViewById(R.id.ll_yuyue).performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择十分钟以后的时间", awaitToast(() -> pick(5)));
        // Each tv_confirm tap reopens the picker after a rejected time.
        a.findViewById(R.id.tv_confirm).performClick();
        String when = pick(30);
        a.findViewById(R.id.tv_confirm).performClick();
        await(() -> a.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals("西单商业区停车场", ((TextView) a.findViewById(R.id.tv_success_good_name)).getText().toString());
        assertEquals("2", lastOrder().community);
        assertEquals(when, FMT.format(lastOrder().reserve));
    }

    /** With no car park near, 关注, 预约 and 导航 do nothing, nor does a tap on the fix before the car parks arrive; 导航 then leads to the car park the card shows. */
    @Test
    public void olderScreenWithoutCarParksIgnoresTaps() throws Exception {
        signIn("13800000001");
        int orders = SERVER.state.orders.size();
        Activity a = farAway(CommonCarActivity.class);
        a.findViewById(R.id.ll_guanzhu).performClick();
        a.findViewById(R.id.ll_yuyue).performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        pick(30);
        a.findViewById(R.id.tv_confirm).performClick();
        // With a map app installed, a working 导航 would show AmapDialog. Its absence shows that the
        // tap was ignored.
        installMapApp();
        a.findViewById(R.id.ll_daohang).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AmapDialog);
        await(() -> true);
        assertEquals(orders, SERVER.state.orders.size());
        assertEquals("[1]", SERVER.state.users.get("1").collects.toString());

        Activity b;
        synchronized (SERVER.state) { // holds the car parks back
            b = Robolectric.buildActivity(CommonCarActivity.class).setup().get();
            idle();
            AMap map = ((MapView) b.findViewById(R.id.mapView)).getMap();
            map.clickMarker(map.getMarkers().get(0));
        }
        TextView name = b.findViewById(R.id.tv_good_name);
        await(() -> name.getText().length() > 0);
        // Navigation leads to the coordinates and name of the car park the card shows, 前门东大街小区.
        assertTrue(route(b, b.getWindow().getDecorView()).getDataString().contains("dlat=39.8998&dlon=116.3992&dname=前门东大街小区"));
    }

    @Test
    public void olderScreenPoiSearchKeepsAndClearsHistory() throws Exception {
        signIn("13800000001");
        Activity a = Robolectric.buildActivity(CommonCarActivity.class).setup().get();
        TextView name = a.findViewById(R.id.tv_good_name);
        await(() -> name.getText().length() > 0);
        a.findViewById(R.id.ll_search).performClick();
        Intent si = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity s = Robolectric.buildActivity(SearchActivity.class, si).setup().get();
        // A fresh search screen with no stored history shows the empty message.
        assertTrue(texts(s.getWindow().getDecorView()).contains("暂无历史搜索记录"));
        ((TextView) s.findViewById(R.id.et_search)).setText("西单");
        ListView results = s.findViewById(R.id.lv_search);
        // POI results arrive asynchronously and the list only becomes visible once they do.
        await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getCount());
        shadowOf(results).performItemClick(0);
        // Result code 1000 carries the chosen POI back. The caller then moves its camera and card
        // to 西单.
        assertEquals(1000, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(si, 1000, shadowOf(s).getResultIntent());
        await(() -> name.getText().toString().equals("西单商业区停车场"));
        assertEquals(39.9067, ((MapView) a.findViewById(R.id.mapView)).getMap().getCameraTarget().latitude, 1e-6);

        // A new instance reads the stored history. populateItems builds the ListView's child rows
        // so their text can be read.
        Activity again = Robolectric.buildActivity(SearchActivity.class, si).setup().get();
        ListView history = again.findViewById(R.id.lv_history);
        shadowOf(history).populateItems();
        assertTrue(texts(history).startsWith("西单|北京市西城区西单北大街"));
        // Clearing is persistent: a third instance shows the empty message again.
        again.findViewById(R.id.tv_clear).performClick();
        Activity cleared = Robolectric.buildActivity(SearchActivity.class, si).setup().get();
        assertTrue(texts(cleared.getWindow().getDecorView()).contains("暂无历史搜索记录"));
    }

    @Test
    public void followedSpacesDetailsLikeAndComment() throws Exception {
        signIn("13800000001");
        // Only the id is set on the passed spot, together with a "commoncar" origin.
        StopCarBean spot = new StopCarBean();
        spot.id = "2";
        Intent in = new Intent().putExtra("StopCarBean", spot).putExtra("from", "commoncar");
        Activity a = Robolectric.buildActivity(FocusCarActivity.class, in).setup().get();
        ListView list = a.findViewById(R.id.lv_focus);
        await(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        // Each row flattens to name|address|free spaces|查看. Row 1 is 西单, whose detail is opened
        // next.
        assertEquals("王府井大街停车场|东城区王府井大街255号|30个|查看|西单商业区停车场|西城区西单北大街120号|30个|查看|", texts(list));
        list.getChildAt(1).findViewById(R.id.btn_see_info).performClick();
        Activity d = Robolectric.buildActivity(FocusInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView name = d.findViewById(R.id.tv_good_name);
        await(() -> name.getText().length() > 0);
        ListView free = d.findViewById(R.id.lv_free_car);
        shadowOf(free).populateItems();
        assertEquals("西单商业区停车场", name.getText().toString());
        assertEquals("地下一层|空余30个|", texts(free));

        // The like reaches the backend as user 1 in community "2"'s supports.
        d.findViewById(R.id.ll_zan).performClick();
        await(() -> SERVER.state.communities.get("2").supports.contains("1"));
        idle();
        d.findViewById(R.id.ll_zan).performClick();
        // Twenty checks 20 ms apart, about 400 ms in all, show that a second tap never takes the
        // like back.
        for (int i = 0; i < 20; i++, Thread.sleep(20)) {
            assertTrue(SERVER.state.communities.get("2").supports.contains("1"));
        }

        d.findViewById(R.id.ll_pinlun).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_pinlun).getVisibility());
        // An empty comment is rejected with a toast before any request is made.
        assertEquals("请输入评论内容", awaitToast(() -> d.findViewById(R.id.tv_pinglun).performClick()));
        ((TextView) d.findViewById(R.id.et_pinglun)).setText("好停车");
        d.findViewById(R.id.tv_pinglun).performClick();
        ListView comments = d.findViewById(R.id.lv_pinlun);
        await(() -> comments.getAdapter() != null);
        shadowOf(comments).populateItems();
        // The new comment is appended, so the flattened list ends with its text.
        assertTrue(texts(comments), texts(comments).endsWith("|好停车|"));
    }

    /** A followed car park or a comment without a picture shows the default one, also in a row that showed a picture. */
    @Test
    public void rowsWithoutAPictureShowTheDefault() throws Exception {
        // A bare Activity is enough as a context for the two adapters.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StopCarBean shown = new StopCarBean(), none = new StopCarBean();
        shown.picture = "/Uploads/seed/community1.png";
        none.picture = "";
        FocusAdapter focus = new FocusAdapter(a);
        focus.setData(Arrays.asList(shown, none));
        // Row 0 is built with no convertView and loads its picture. The await waits until the
        // drawable is no longer the default one.
        View row = focus.getView(0, null, null);
        ImageView img = row.findViewById(R.id.img_focus);
        await(() -> !showsDefault(img));
        // Reusing the same row for an item with an empty picture has to reset the image to the
        // default instead of keeping the loaded one.
        focus.getView(1, row, null);
        assertTrue(showsDefault(img));

        PinlunBean with = new PinlunBean(), without = new PinlunBean();
        // The comment avatar gets a full URL built from SERVER.baseUrl(), while the focus row was
        // given only the path.
        with.avatar = SERVER.baseUrl() + shown.picture;
        PinglunAdapter comments = new PinglunAdapter(a);
        comments.setData(Arrays.asList(with, without));
        row = comments.getView(0, null, null);
        ImageView avatar = row.findViewById(R.id.img_avatar);
        await(() -> !showsDefault(avatar));
        comments.getView(1, row, null);
        assertTrue(showsDefault(avatar));
    }

    /**
     * True only when the drawable is a bitmap created from the normal_headpic resource; a picture
     * loaded from the network is not created from a resource.
     */
    private static boolean showsDefault(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getCreatedFromResId() == R.mipmap.normal_headpic;
    }

    @Test
    public void noFollowedSpacesSaysSo() throws Exception {
        // User 2 has no follows after endBookings.
        signIn("13800000002");
        StopCarBean spot = new StopCarBean();
        spot.id = "2";
        ActivityController<FocusCarActivity> c = Robolectric.buildActivity(FocusCarActivity.class,
                new Intent().putExtra("StopCarBean", spot).putExtra("from", "main"));
        // The toast appears during setup itself, so setup is the action awaited. The list is then
        // hidden.
        assertEquals("暂无关注的车位", awaitToast(c::setup));
        assertEquals(View.GONE, c.get().findViewById(R.id.lv_focus).getVisibility());
    }

    @Test
    public void olderStopCarBooksNavigatesAndCancels() throws Exception {
        signIn("13800000001");
        Activity a = Robolectric.buildActivity(StopCarActivity.class).setup().get();
        TextView name = a.findViewById(R.id.tv_stop_name);
        await(() -> name.getText().length() > 0);
        View v = name.getRootView();
        // The nearest car park, 前门东大街小区, is shown first, with distance, free spaces, price and
        // cap.
        assertTrue(texts(v).contains("前门东大街小区|距离：|1.00km|空余车位：|8|价格：|5.00|封顶：|40.00|预约时间"));
        AMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        map.clickMarker(marker(map, "王府井大街停车场"));
        assertTrue(texts(v).contains("王府井大街停车场|距离：|1.27km|空余车位：|30|价格：|8.00|封顶：|60.00"));
        a.findViewById(R.id.tv_add_order).performClick();
        // Ten minutes is also rejected. pick drops the seconds, so now plus ten minutes at :00
        // lands slightly under ten minutes ahead.
        assertEquals("请选择十分钟以后的时间", awaitToast(() -> pick(10)));
        a.findViewById(R.id.tv_add_order).performClick();
        String when = pick(30);
        a.findViewById(R.id.tv_add_order).performClick();
        await(() -> a.findViewById(R.id.ll_car_hava_order).getVisibility() == View.VISIBLE);
        assertTrue(texts(v).contains("王府井大街停车场|车牌号：|京A12345|预约时间：|" + when + "|价格：|8.00"));
        // The booking belongs to the tapped 王府井 car park, community "1".
        assertEquals("1", lastOrder().community);
        // to the tapped car park
        assertTrue(route(a, v).getDataString().contains("dlat=39.9152&dlon=116.4098&dname=王府井大街停车场"));
        // Cancelling sets the order's status to "4" and switches the card back to the no-order
        // state.
        assertEquals("取消成功", awaitToast(() -> a.findViewById(R.id.ll_cancel_order).performClick()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_car_no_order).getVisibility());
        assertEquals("4", lastOrder().status);
    }

    @Test
    public void olderStopCarPicksACarAndShowsTheRunningOrder() throws Exception {
        signIn("13800000001");
        // The second car makes the screen ask which car to use. endBookings removes it again by
        // its id "99".
        State.Car second = new State.Car();
        second.id = "99";
        second.number = "京B99999";
        SERVER.state.users.get("1").cars.add(second);
        Activity a = Robolectric.buildActivity(StopCarActivity.class).setup().get();
        TextView name = a.findViewById(R.id.tv_stop_name);
        await(() -> name.getText().length() > 0);
        a.findViewById(R.id.tv_add_order).performClick();
        pick(30);
        a.findViewById(R.id.tv_add_order).performClick();
        // With two cars, confirming the time first starts the car list for a result, with "home"
        // as the origin.
        Intent pickCar = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("home", pickCar.getStringExtra("from"));
        Activity cars = Robolectric.buildActivity(MyCarsActivty.class, pickCar).setup().get();
        ListView list = cars.findViewById(R.id.lv_cars);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        // Result code 1001 returns the chosen car, here 京B99999 at position 1, and the next tap
        // books with it.
        assertEquals(1001, shadowOf(cars).getResultCode());
        shadowOf(a).receiveResult(pickCar, 1001, shadowOf(cars).getResultIntent());
        a.findViewById(R.id.tv_add_order).performClick();
        await(() -> a.findViewById(R.id.ll_car_hava_order).getVisibility() == View.VISIBLE);
        assertEquals("京B99999", ((TextView) a.findViewById(R.id.tv_order_car_number)).getText().toString());

        // Moving the reserve 90 minutes into the past makes a new screen show the order as
        // started, running "1小时30分".
        lastOrder().reserve = System.currentTimeMillis() - 90 * 60000L;
        Activity b = Robolectric.buildActivity(StopCarActivity.class).setup().get();
        await(() -> b.findViewById(R.id.ll_order_start).getVisibility() == View.VISIBLE);
        assertEquals("1小时30分", ((TextView) b.findViewById(R.id.tv_order_start_times)).getText().toString());
        Intent nav = route(b, b.getWindow().getDecorView());
        // With the order running, navigation targets this map app's package and the booked car
        // park's coordinates.
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().contains("dlat=39.8998&dlon=116.3992&dname=前门东大街小区"));
    }

    /** With no car park near, a tap on the fix's marker, before or after the lookup, a booking and 导航 do nothing. */
    @Test
    public void olderStopCarWithNoCarParkNear() throws Exception {
        signIn("13800000001");
        int orders = SERVER.state.orders.size();
        // Set before the screen is built and cleared in finally, so other tests see the default
        // position.
        System.setProperty("sharing.location", "31.2304,121.4737");
        try {
            Activity a = Robolectric.buildActivity(StopCarActivity.class).setup().get();
            await(() -> true);
            AMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
            // The fix's marker is tapped after the lookup has answered, and again for screen b,
            // whose lookup the lock holds back.
            map.clickMarker(map.getMarkers().get(0));
            a.findViewById(R.id.tv_add_order).performClick();
            pick(30);
            a.findViewById(R.id.tv_add_order).performClick();
            installMapApp();
            a.findViewById(R.id.ll_daohang).performClick();
            assertFalse(ShadowDialog.getLatestDialog() instanceof AmapDialog);
            await(() -> true);
            // With nothing near, the name stays empty and no order is created.
            assertEquals("", ((TextView) a.findViewById(R.id.tv_stop_name)).getText().toString());
            assertEquals(orders, SERVER.state.orders.size());
            synchronized (SERVER.state) { // holds the lookup back
                Activity b = Robolectric.buildActivity(StopCarActivity.class).setup().get();
                idle();
                map = ((MapView) b.findViewById(R.id.mapView)).getMap();
                map.clickMarker(map.getMarkers().get(0));
            }
        } finally {
            System.clearProperty("sharing.location");
        }
    }

    @Test
    public void navigationScreenOpensByIntent() {
        Activity a = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Opened without extras, the screen shows only its title.
        assertEquals("导航|", texts(a.getWindow().getDecorView()));
    }

    /** Opens the screen at a fix with no car park near (Shanghai) and lets its lookups answer. */
    private static <T extends Activity> T farAway(Class<T> screen) throws Exception {
        // The property has to be set before setup reads the position. finally clears it even if
        // setup throws.
        System.setProperty("sharing.location", "31.2304,121.4737");
        try {
            T a = Robolectric.buildActivity(screen).setup().get();
            await(() -> true);
            return a;
        } finally {
            System.clearProperty("sharing.location");
        }
    }

    /**
     * Searches the attached fragments for CommentCarFragment and fails the test if none is found,
     * for example before its tab was opened.
     */
    private static View commentView(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentCarFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no CommentCarFragment");
    }

    /** Taps 关注 on the new screen: "点击了" at once, then the answer's toast. */
    private static String follow(View v) throws Exception {
        // n counts the toasts before the tap. The wait needs more than n + 1 because "点击了" is
        // itself one toast.
        int n = ShadowToast.shownToastCount();
        v.findViewById(R.id.ll_guanzhu).performClick();
        assertEquals("点击了", ShadowToast.getTextOfLatestToast());
        await(() -> ShadowToast.shownToastCount() > n + 1);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Matches markers by title, so a renamed seed car park fails here with its title in the
     * message.
     */
    private static Marker marker(AMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /**
     * Picks the order with the largest ctime. Because of >=, the one iterated later wins a tie.
     */
    private static State.Order lastOrder() {
        State.Order last = null;
        for (State.Order o : SERVER.state.orders.values()) {
            if (last == null || o.ctime >= last.ctime) {
                last = o;
            }
        }
        return last;
    }

    /** Sets the open time picker the given minutes ahead, confirms it and returns the time as the screens show it. */
    private static String pick(int minutes) {
        // Acts on the most recent alert dialog, which is the time picker the previous tap opened.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        // Date and time are both set, so adding minutes past midnight also moves the day.
        find(d.getWindow().getDecorView(), DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(d.getWindow().getDecorView(), TimePicker.class);
        time.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(c.get(Calendar.MINUTE));
        // Confirming runs the screen's own check, which either accepts the time or shows the
        // ten-minute toast.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The picker has minute precision, so the returned string has zero seconds; for example,
        // at 10:15:42 pick(90) returns a time ending in 11:45:00.
        c.set(Calendar.SECOND, 0);
        return FMT.format(c.getTime());
    }

}
