/*
 * Runs end-to-end Robolectric tests of booking, cancelling, extending and paying for private
 * spaces, offering a space, the private-sharing map and place search. Each test signs in a seeded
 * user, drives real activities and dialogs, and checks both what the screen shows and what the
 * backend replacement's State holds. The @Before method snapshots order and park keys, the share
 * count and each user's follows. The @After method trims State back to that snapshot and reopens
 * every park, so tests can add bookings, parks, shares and follows in any order. Static helpers
 * lay out lists before rows are tapped, insert bookings straight into State and reach dialogs
 * through ShadowDialog's latest dialog.
 */
package com.example.cn.sharing.zzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.example.cn.sharing.AppTest;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.activity.AddShareCarActivity;
import com.example.cn.sharing.amap.activity.CommonCarActivity;
import com.example.cn.sharing.amap.activity.ShareCarActivity;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.mineui.MineJobsTest;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.mineui.activity.OrderActivity;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.zzc.activity.CarDetailActivity;
import com.example.cn.sharing.zzc.activity.CarYuePayActivity;
import com.example.cn.sharing.zzc.activity.NewCarWeiActivity;
import com.example.cn.sharing.zzc.activity.PersonalCarActivity;
import com.example.cn.sharing.zzc.activity.PersonalInfoActivity;
import com.example.cn.sharing.zzc.activity.PersonalInfoListActivity;
import com.example.cn.sharing.zzc.activity.ProgressActivity;
import com.example.cn.sharing.zzc.activity.SearchResultMainActivity;
import com.example.cn.sharing.zzc.activity.YueListActivity;
import com.example.cn.sharing.zzc.activity.ZzcPayActivity;
import com.example.cn.sharing.zzc.entity.EventsWIFI;
import com.example.cn.sharing.zzc.search.SearchActivity;
import com.example.cn.sharing.zzc.search.SearchHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubs.server.State;

/** Jobs E (private spaces) and N (search), through the real screens against the backend replacement. */
public class PrivateJobsTest extends AppTest {
    /**
     * Fully qualified because the zzc.search SearchActivity is imported under the same simple
     * name. This one is only used by pickPlaceByPoi, where it is built through open like any other
     * screen.
     */
    private static final Class<com.example.cn.sharing.amap.activity.SearchActivity> POI = com.example.cn.sharing.amap.activity.SearchActivity.class;
    /**
     * Key snapshots taken before each test. restore drops only the keys added since, so an entry
     * that existed before keeps any field a test changed, apart from is_open on parks.
     */
    private Set<String> orders, parks;
    /**
     * Size of the shares list before the test. restore clears everything from this index on, which
     * holds only while a test appends shares and never removes or inserts earlier ones.
     */
    private int shares;
    /**
     * One saved follow set per user, in the iteration order of users.values(). JUnit 4 creates a
     * new instance for each test method, so this list starts empty every time keep runs.
     */
    private List<Set<String>> collects = new ArrayList<>();

    /** Seeded spaces: 1 B1-023 and 2 B1-024 of user 1 in community 3; 3 A-08 of user 2 in community 4. */
    @Before
    public void keep() {
        // Copied into new sets because keySet() is a live view. Keeping the view itself would make
        // the snapshot grow with every order the test adds.
        orders = new HashSet<>(SERVER.state.orders.keySet());
        parks = new HashSet<>(SERVER.state.parks.keySet());
        shares = SERVER.state.shares.size();
        // A copy is needed because a test can add to a user's collects, as privateSharingMap does
        // for user 2. LinkedHashSet keeps the follows in their original order.
        for (State.User u : SERVER.state.users.values()) collects.add(new LinkedHashSet<>(u.collects));
    }

    /** Puts the shared backend state back as it was (other classes use it too). */
    @After
    public void restore() {
        idle(); // re-arms ButterKnife's click debounce, a static flag that outlives the test
        // retainAll on the key view removes the whole map entries whose keys were not in the
        // snapshot, such as the ids made by booking or the park created in offerSpace.
        SERVER.state.orders.keySet().retainAll(orders);
        SERVER.state.parks.keySet().retainAll(parks);
        // When no share was added the range is empty and clear does nothing; otherwise only the
        // appended tail goes.
        SERVER.state.shares.subList(shares, SERVER.state.shares.size()).clear();
        int i = 0;
        // Puts the saved set objects back in place of the ones the test mutated. This assumes
        // users.values() iterates in the same order as it did in keep.
        for (State.User u : SERVER.state.users.values()) u.collects = collects.get(i++);
        // mySpacesAndSwitch toggles park 2 closed and open. Every park is set to "1" here whatever
        // its value was before the test.
        for (State.Park p : SERVER.state.parks.values()) p.is_open = "1";
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is dropped, so a
     * test that must pause or restart a screen builds its own controller instead, as
     * bookPrivateSpace does.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void layout(View v) {
        // Width is fixed at 1080 pixels exactly and height left unconstrained. The layout call
        // then places the view at the measured size, so row children exist before getChildAt is
        // used.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** Taps a row of a list the way a user does (on the row's own view). */
    private static void tapRow(AdapterView<?> list, int position) {
        layout(list);
        // Converts the adapter position to a child index by subtracting the first visible
        // position. For example, position 1 with first visible 0 gives child 1. The position is
        // also passed as the row id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        // Lets the work posted by the click run before the caller looks at the result.
        idle();
    }

    private static View row(ViewGroup list, int position) {
        layout(list);
        // Unlike tapRow, this indexes children by adapter position directly, so it assumes the
        // list is scrolled to the top.
        return list.getChildAt(position);
    }

    private static String screen(Activity a) {
        // Collects every text under the window's decor view. The assertions in this class expect
        // the texts joined by "|" in on-screen order.
        return texts(a.getWindow().getDecorView());
    }

    private static String today() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the seven-character string starts
        // with Sunday. For example, Wednesday gives 4, minus 1 is index 3, the fourth character.
        // The result has the same form as the weekday labels in the booking popup.
        return "周" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** A private booking on space park by user, starting minutes from now (negative: parking already). */
    private static String booking(String user, String park, int minutes) {
        State.Order o = new State.Order();
        // The id is "9" followed by the current order count. With 5 orders it is "95". A second
        // call right after gets a new id, because the put below raises the count.
        o.id = "9" + SERVER.state.orders.size();
        o.user = user;
        o.type = "1";
        o.park = park;
        // The park must exist in State and the user must own at least one car, or these lookups
        // throw.
        o.community = SERVER.state.parks.get(park).community;
        o.car_number = SERVER.state.users.get(user).cars.get(0).number;
        o.ctime = System.currentTimeMillis();
        // The long constant keeps the multiplication in long arithmetic. minutes 120 puts the
        // start two hours after ctime, while -110 puts it 110 minutes in the past, a car already
        // parked.
        o.reserve = o.ctime + minutes * 60000L;
        // The end is always three hours after the start. ordersAndExtensionRequests checks that
        // agreeing to an extension moves this value by exactly one hour.
        o.etime = o.reserve + 3 * 3600000L;
        SERVER.state.orders.put(o.id, o);
        return o.id;
    }

    private static Intent detail(String id, String status) {
        // Every detail screen in this class is opened with orderType "2". The tests pass status
        // "1" for a booking not yet started and "2" for a car already parked.
        return new Intent().putExtra("orderId", id).putExtra("orderType", "2").putExtra("order_status", status);
    }

    private static void confirmCancel() {
        // Must run after the cancel click has shown the dialog, since it presses the confirm view
        // of whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_confirm).performClick();
    }

    /** E1: user 2 picks B1-023, a weekday other than today and a car, then books it. */
    @Test
    public void bookPrivateSpace() throws Exception {
        // User 2 owns no space in community 3, while both seeded spaces there belong to user 1, so
        // the server accepts this booking.
        signIn("13800000002");
        ActivityController<YueListActivity> c = Robolectric.buildActivity(YueListActivity.class,
                new Intent().putExtra("community", "3")).setup();
        YueListActivity a = c.get();
        ListView list = a.findViewById(R.id.personal_info_list);
        // Two rows are expected, one for each seeded space in community 3.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(screen(a).contains("前门东大街小区|地址：|东城区前门东大街23号|价格：|4.00"));
        // Pressing book with no row chosen gives the first check. idle() follows before the next
        // click on the same screen.
        assertEquals("请先选择车位", awaitToast(() -> a.findViewById(R.id.btn_login).performClick()));
        idle();
        tapRow(list, 0);
        a.findViewById(R.id.btn_login).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = days.findViewById(R.id.pop_day_list);
        // Takes the second entry when the first is today, so the booked weekday always differs
        // from today.
        int pick = grid.getAdapter().getItem(0).equals(today()) ? 1 : 0;
        String day = (String) grid.getAdapter().getItem(pick);
        tapRow(grid, pick);
        await(() -> !days.isShowing());
        // The chosen day is written into the first row itself, not only into the popup.
        assertEquals(day, ((TextView) list.getChildAt(0).findViewById(R.id.item_info_day)).getText().toString());
        assertEquals("请先添加车位信息", awaitToast(() -> a.findViewById(R.id.btn_login).performClick()));
        idle();
        a.findViewById(R.id.personal_info_add).performClick();
        Intent cars = next(a, MyCarsActivty.class);
        assertEquals("personal", cars.getStringExtra("from"));
        // The list is paused and stopped while the car picker is in front, as real navigation
        // would do. It is restarted once the picker finishes.
        c.pause().stop();
        MyCarsActivty picker = open(MyCarsActivty.class, cars);
        ListView carList = picker.findViewById(R.id.lv_cars);
        await(() -> carList.getAdapter() != null && carList.getAdapter().getCount() == 1);
        tapRow(carList, 0);
        assertTrue(picker.isFinishing());
        // Keeps the current adapter so the wait below can tell that a fresh adapter was set after
        // resuming.
        Object rows = list.getAdapter();
        c.restart().resume();
        // back from the car list the screen reloads the same community
        await(() -> list.getAdapter() != rows);
        assertTrue(screen(a).contains("前门东大街小区|地址：|东城区前门东大街23号|价格：|4.00|元/小时|选择车辆|京B67890|B1-023"));
        a.findViewById(R.id.btn_login).performClick();
        // The booking goes to the server first, so the test waits for the started activity before
        // reading it with next.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = next(a, CarDetailActivity.class);
        assertEquals("2", detail.getStringExtra("orderType"));
        assertEquals("1", detail.getStringExtra("order_status"));
        State.Order o = SERVER.state.orders.get(detail.getStringExtra("orderId"));
        assertEquals("1", o.park);
        assertEquals("京B67890", o.car_number);
        // Formats the stored start time as a Chinese weekday such as 星期六 and rewrites the prefix
        // to 周, which is the form the popup used.
        assertEquals(day, new SimpleDateFormat("EEE", Locale.CHINA).format(o.reserve).replace("星期", "周"));
    }

    /** E1 rules: the weekday popup wants a day; the server refuses my own space. */
    @Test
    public void bookingChecks() throws Exception {
        // User 1 owns both spaces in community 3, which is why the server refuses the booking at
        // the end.
        signIn("13800000001");
        YueListActivity a = open(YueListActivity.class, new Intent().putExtra("community", "3"));
        ListView list = a.findViewById(R.id.personal_info_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is B1-024, which mySpacesAndSwitch shows as offered on two days, 周六 and 周日.
        tapRow(list, 1);
        a.findViewById(R.id.btn_login).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        // Confirming with no day selected gives this toast and leaves the popup open. The grid
        // below is read from the same dialog.
        assertEquals("请选择时间", awaitToast(() -> days.findViewById(R.id.dialog_btn_confirm).performClick()));
        AdapterView<?> grid = days.findViewById(R.id.pop_day_list);
        assertEquals(2, grid.getAdapter().getCount());
        tapRow(grid, grid.getAdapter().getItem(0).equals(today()) ? 1 : 0);
        await(() -> !days.isShowing());
        // Supplies the car by posting EventsWIFI with user 1's plate on the default EventBus,
        // instead of going through the car list used in bookPrivateSpace.
        EventBus.getDefault().post(new EventsWIFI("京A12345"));
        assertEquals("不能预约自己的车位", awaitToast(() -> a.findViewById(R.id.btn_login).performClick()));
    }

    /** E1: a day picked for one space is not booked on another: the other space asks for its own day. */
    @Test
    public void anotherSpaceAsksForItsOwnDay() throws Exception {
        signIn("13800000002");
        YueListActivity a = open(YueListActivity.class, new Intent().putExtra("community", "3"));
        ListView list = a.findViewById(R.id.personal_info_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The car is set before any day, so the only missing piece for row 1 is its own day.
        EventBus.getDefault().post(new EventsWIFI("京B67890"));
        tapRow(list, 0);
        a.findViewById(R.id.btn_login).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        // Index 0 is taken without the today check because no booking is meant to happen in this
        // test.
        tapRow(days.findViewById(R.id.pop_day_list), 0);
        await(() -> !days.isShowing());
        tapRow(list, 1);
        a.findViewById(R.id.btn_login).performClick();
        await(() -> true);
        AdapterView<?> other = ShadowDialog.getLatestDialog().findViewById(R.id.pop_day_list);
        // The popup for space 2 starts at 周六, its own first day, rather than carrying over the day
        // chosen for space 1.
        assertEquals("周六", other.getAdapter().getItem(0));
        // The order keys still match the snapshot from keep, so no booking reached State.
        assertEquals(orders, SERVER.state.orders.keySet());
    }

    /** E2: a booked order shows its space and car; navigation needs a map app; cancelling early is free. */
    @Test
    public void followAndCancelBooking() throws Exception {
        signIn("13800000001");
        // Park 3 is A-08 of user 2 in community 4, booked by user 1 to start in two hours.
        String id = booking("1", "3", 120);
        CarDetailActivity a = open(CarDetailActivity.class, detail(id, "1"));
        await(() -> screen(a).contains("京A12345"));
        // Formatted with the default locale and this pattern because the screen shows the start
        // time this way.
        String reserve = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(SERVER.state.orders.get(id).reserve);
        assertTrue(screen(a), screen(a).contains("东单北大街花园|A-08|5.0分|价格：|6.00|车牌号：|京A12345|预约时间：|" + reserve));
        // No map application is installed in the test environment, so navigation only shows this
        // toast.
        assertEquals("请安装第三方地图方可导航", awaitToast(() -> a.findViewById(R.id.comment_map).performClick()));
        idle();
        a.findViewById(R.id.comment_cancel).performClick();
        // The toast is collected while the confirm button of the cancel dialog is pressed. Status
        // "4" below is what a free cancel stores.
        assertEquals("取消成功", awaitToast(PrivateJobsTest::confirmCancel));
        assertTrue(a.isFinishing());
        assertEquals("4", SERVER.state.orders.get(id).status);
        // less than half an hour before the start a fee is due: the pay screen opens for 3 yuan
        String late = booking("1", "3", 10);
        CarDetailActivity b = open(CarDetailActivity.class, detail(late, "1"));
        await(() -> screen(b).contains("京A12345"));
        b.findViewById(R.id.comment_cancel).performClick();
        // Ten minutes before the start is inside the fee window, so confirming leads to the pay
        // screen instead of a toast.
        confirmCancel();
        await(() -> shadowOf(b).peekNextStartedActivity() != null);
        Intent pay = next(b, ZzcPayActivity.class);
        assertEquals("3", pay.getStringExtra("price"));
        assertTrue(pay.getBooleanExtra("is_cancel", false));
        assertEquals("东单北大街花园", pay.getStringExtra("community"));
    }

    /** E2: parking for two hours: the timer runs from the start, extend asks the owner, call dials the owner, leave bills. */
    @Test
    public void parkExtendCallAndLeave() throws Exception {
        signIn("13800000001");
        // Parking began 110 minutes ago, so the timer pattern below allows 1:50 to 1:59 in case a
        // minute passes during the test.
        String id = booking("1", "3", -110);
        CarDetailActivity a = open(CarDetailActivity.class, detail(id, "2"));
        await(() -> screen(a).contains("A-08"));
        assertTrue(screen(a), screen(a).matches(".*东单北大街花园\\|A-08\\|已停车\\|1:5\\d:\\d\\d\\|.*"));
        assertEquals("延时申请已提交，请等待车位主人确认", awaitToast(() -> a.findViewById(R.id.car_detail_yans).performClick()));
        // The extension request is stored as delay "1" on the order. ordersAndExtensionRequests
        // shows "2" for agreed and "3" for refused.
        assertEquals("1", SERVER.state.orders.get(id).delay);
        idle();
        // Call and contact permissions are granted before the call button is pressed, so the
        // screen can start ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        a.findViewById(R.id.car_detail_tel).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is that of user 2, the owner of park 3.
        assertEquals("tel:13800000002", call.getDataString());
        idle();
        a.findViewById(R.id.car_detail_xqlk).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = next(a, ZzcPayActivity.class);
        // 110 minutes billed as two hours at the 6.00 per hour shown on the detail screen gives
        // 12.00. mapOrderPanel shows 30 minutes billed as one hour, 6.00.
        assertEquals("12.00", pay.getStringExtra("price"));
        assertEquals("东单北大街花园", pay.getStringExtra("community"));
        assertEquals(id, pay.getStringExtra("id"));
    }

    /** E3: my spaces with their rented state; the switch closes and reopens a space; 我要出租 opens the form. */
    @Test
    public void mySpacesAndSwitch() throws Exception {
        // User 2 books space 1 before user 1 signs in, so row 0 shows the rented label and row 1
        // does not.
        booking("2", "1", 60);
        signIn("13800000001");
        PersonalInfoListActivity a = open(PersonalInfoListActivity.class, new Intent());
        ListView list = a.findViewById(R.id.presonal_info_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The whole text of row 0 is compared, so any label change in the row layout breaks this
        // line.
        assertEquals("前门东大街小区|已出租|东城区前门东大街23号|车位号：|B1-023|出租周期：|周一,周二,周三,周四,周五|出租时段：|08:00-18:00|价格：|5.00|",
                texts(row(list, 0)));
        assertTrue(texts(row(list, 1)).contains("B1-024|出租周期：|周六,周日|出租时段：|09:00-21:00|价格：|4.00|"));
        assertTrue(texts(row(list, 1)).contains("未出租"));
        // The switch of row 1 belongs to park 2. Each press flips is_open on the server, first to
        // "0", then back to "1".
        View open = row(list, 1).findViewById(R.id.item_carinfo_open);
        assertEquals("车位已关闭", awaitToast(open::performClick));
        assertEquals("0", SERVER.state.parks.get("2").is_open);
        assertEquals("车位已开放", awaitToast(open::performClick));
        assertEquals("1", SERVER.state.parks.get("2").is_open);
        // The same id, btn_login, is the offer button on this screen. next only checks that the
        // offer form is the activity started.
        a.findViewById(R.id.btn_login).performClick();
        next(a, PersonalInfoActivity.class);
    }

    private static void pickTime(PersonalInfoActivity a, int id, int hour, int minute) {
        a.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The TimePicker is found anywhere inside the dialog's window. Hour and minute are set on
        // it before the dialog's finish view is pressed.
        TimePicker t = find(d.getWindow().getDecorView(), TimePicker.class);
        t.setCurrentHour(hour);
        t.setCurrentMinute(minute);
        d.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    /** Opens the community picker, taps a row and leaves with the given button. */
    private static void community(PersonalInfoActivity a, int row, int button) throws Exception {
        a.findViewById(R.id.userinfo_xq_rl).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.pop_info_list);
        // Five communities are expected in the picker before a row is tapped.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        tapRow(list, row);
        // The button is either the confirm or the cancel view, which decides whether the tapped
        // row is kept.
        d.findViewById(button).performClick();
    }

    /** E4: every check in order, then a space offered with a photo from the camera (cropped and uploaded). */
    @Test
    public void offerSpace() throws Exception {
        signIn("13800000002");
        ActivityController<PersonalInfoActivity> c = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity a = c.get();
        View submit = a.findViewById(R.id.btn_login);
        // Each press of submit below reports the first missing field, in the order community,
        // space, week, start, end and price. The last check compares end with start.
        assertEquals("请选择小区", awaitToast(submit::performClick));
        idle();
        // a community tapped and then cancelled is not chosen
        community(a, 4, R.id.pop_info_cancel);
        assertEquals("请选择小区", awaitToast(submit::performClick));
        idle();
        // Row 2 is 前门东大街小区, community 3, which appears as the second field in the final park
        // check.
        community(a, 2, R.id.pop_info_confirm);
        assertEquals("前门东大街小区|东城区前门东大街23号", ((TextView) a.findViewById(R.id.userinfo_xq_housing)).getText() + "|"
                + ((TextView) a.findViewById(R.id.userinfo_xq_addr)).getText());
        assertEquals("请输入车位信息", awaitToast(submit::performClick));
        idle();
        ((EditText) a.findViewById(R.id.userinfo_car_info)).setText("C-101");
        assertEquals("请选择星期", awaitToast(submit::performClick));
        idle();
        a.findViewById(R.id.userinfo_zl_week).performClick();
        Dialog week = ShadowDialog.getLatestDialog();
        AdapterView<?> days = week.findViewById(R.id.pop_price_list);
        tapRow(days, 2);
        // Rows 2 and then 0 are tapped, yet the text reads 周一,周三, in week order rather than tap
        // order.
        tapRow(days, 0);
        week.findViewById(R.id.pop_price_confim).performClick();
        assertEquals("周一,周三", ((TextView) a.findViewById(R.id.userinfo_zl_week)).getText().toString());
        assertEquals("请选择开始时间", awaitToast(submit::performClick));
        idle();
        pickTime(a, R.id.userinfo_zl_stime, 18, 30);
        assertEquals("请选择结束时间", awaitToast(submit::performClick));
        idle();
        // An end of 08:00 before a start of 18:30 passes this check. It is refused only after the
        // price is chosen, at the last validation.
        pickTime(a, R.id.userinfo_zl_etime, 8, 0);
        assertEquals("请选择价格", awaitToast(submit::performClick));
        idle();
        a.findViewById(R.id.userinfo_zl_rl2).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        // Confirming the price popup with nothing tapped gives the same toast as the form, and the
        // popup stays open for the tap below.
        assertEquals("请选择价格", awaitToast(() -> price.findViewById(R.id.pop_price_confim).performClick()));
        // Row 4 of the price list becomes "7" in the form and is stored as 7.0 in the new park.
        tapRow(price.findViewById(R.id.pop_price_list), 4);
        price.findViewById(R.id.pop_price_confim).performClick();
        assertEquals("7", ((TextView) a.findViewById(R.id.userinfo_zl_price)).getText().toString());
        assertEquals("结束时间不能小于等于开始时间", awaitToast(submit::performClick));
        idle();
        pickTime(a, R.id.userinfo_zl_etime, 22, 0);
        // Opening the picker again and cancelling after tapping row 0 leaves community 3 chosen.
        community(a, 0, R.id.pop_info_cancel);
        // photo: camera (permissions granted), then the crop screen, then the upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.userinfo_car_het).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_phone).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        // The camera result carries no data. The activity answers by starting the crop intent read
        // next.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A real PNG is written to the crop's output uri so that the crop result points at a
        // readable file to upload.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // UserPic is static and set once the upload returns a path containing the uploads folder.
        // The test waits for that value here.
        await(() -> PersonalInfoActivity.UserPic != null && PersonalInfoActivity.UserPic.contains("/Uploads/agreement/"));
        // Stripping the server base URL leaves the key under which the replacement server stored
        // the uploaded bytes.
        String path = PersonalInfoActivity.UserPic.substring(SERVER.baseUrl().length());
        assertTrue(SERVER.state.uploads.get(path).length > 0);
        assertEquals("发布成功", awaitToast(submit::performClick));
        assertTrue(a.isFinishing());
        // The new park is looked up under the key equal to the park count, which assumes park ids
        // run "1" to n.
        State.Park p = SERVER.state.parks.get("" + SERVER.state.parks.size());
        // The pipe-joined fields are owner, community, space name, weekdays, start, end, price,
        // is_delay, is_cycle and picture, in that order.
        assertEquals("2|3|C-101|周一,周三|18:30|22:00|7.0|1|0|" + PersonalInfoActivity.UserPic,
                p.owner + "|" + p.community + "|" + p.park + "|" + p.weeks + "|" + p.stime + "|" + p.etime + "|" + p.price + "|" + p.is_delay + "|" + p.is_cycle + "|" + p.picture);
    }

    /** E4: a photo from the gallery is cropped and uploaded; the gallery keeps its picture. */
    @Test
    public void offerSpaceWithAGalleryPhoto() throws Exception {
        signIn("13800000002");
        PersonalInfoActivity a = open(PersonalInfoActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picture is written under external storage as a real PNG, so the later crop and the
        // file-exists check work on a real file.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/space.png");
        photo.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream f = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        // Registers MineJobsTest.Gallery as the provider for the "media" authority and gives it
        // this file's path. The content uri returned from the album below is under that authority.
        Robolectric.setupContentProvider(MineJobsTest.Gallery.class, "media");
        MineJobsTest.Gallery.path = photo.getPath();
        a.findViewById(R.id.userinfo_car_het).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        try (FileOutputStream f = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        // Cleared so the wait below needs a fresh upload, since the static value may still hold
        // the picture from offerSpace.
        PersonalInfoActivity.UserPic = null;
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(() -> PersonalInfoActivity.UserPic != null);
        // After the crop and upload the gallery file is still there.
        assertTrue(photo.exists());
    }

    /** E5 and E6: the map's bars lead to my orders in progress and to the extension requests on my space. */
    @Test
    public void ordersAndExtensionRequests() throws Exception {
        // The car has been parked for an hour and an extension is already requested, so both the
        // map bars and the owner's request list have something to show.
        String id = booking("1", "3", -60);
        SERVER.state.orders.get(id).delay = "1";
        signIn("13800000001");
        PersonalCarActivity map = open(PersonalCarActivity.class, new Intent());
        await(() -> map.findViewById(R.id.zzc_pcar_info).getVisibility() == View.VISIBLE);
        assertTrue(screen(map), screen(map).matches(".*东单北大街花园\\|A-08\\|京A12345\\|已停车：\\|1:0\\d:\\d\\d\\|.*"));
        map.findViewById(R.id.zzc_progress).performClick();
        ProgressActivity mine = open(ProgressActivity.class, next(map, ProgressActivity.class));
        ListView rows = mine.findViewById(R.id.progress_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(screen(mine), screen(mine).contains("个人车位共享|东单北大街花园A-08|停车中|东城区东单北大街58号|"));
        tapRow(rows, 0);
        Intent d = next(mine, CarDetailActivity.class);
        // The fields are order id, orderType, order_status and orderTypeT, joined by "|".
        assertEquals(id + "|2|2|1", d.getStringExtra("orderId") + "|" + d.getStringExtra("orderType") + "|"
                + d.getStringExtra("order_status") + "|" + d.getStringExtra("orderTypeT"));
        // The same order is now seen by user 2, who owns park 3 and receives the extension
        // request.
        signOut();
        signIn("13800000002");
        PersonalCarActivity owner = open(PersonalCarActivity.class, new Intent());
        await(() -> owner.findViewById(R.id.zzc_yans_ll).getVisibility() == View.VISIBLE);
        assertTrue(screen(owner).contains("1条延时申请"));
        owner.findViewById(R.id.zzc_yans_ll).performClick();
        ProgressActivity asks = open(ProgressActivity.class, next(owner, ProgressActivity.class));
        ListView asked = asks.findViewById(R.id.progress_list);
        await(() -> asked.getAdapter() != null && asked.getAdapter().getCount() == 1);
        assertTrue(screen(asks), screen(asks).contains("延时订单|京A12345|停车中|东单北大街花园A-08|"));
        long end = SERVER.state.orders.get(id).etime;
        // Agreeing moves the end time by one hour and removes the row. The list is then expected
        // to be empty.
        assertEquals("已同意延时1小时", awaitToast(() -> row(asked, 0).findViewById(R.id.item_pro_agress).performClick()));
        assertEquals(end + 3600000L, SERVER.state.orders.get(id).etime);
        assertEquals(0, asked.getAdapter().getCount());
        // a second request is refused
        SERVER.state.orders.get(id).delay = "1";
        // comeStatus "1" opens the list of extension requests straight away, without going through
        // the map.
        ProgressActivity again = open(ProgressActivity.class, new Intent().putExtra("comeStatus", "1"));
        ListView rows2 = again.findViewById(R.id.progress_list);
        await(() -> rows2.getAdapter() != null && rows2.getAdapter().getCount() == 1);
        assertEquals("已拒绝延时", awaitToast(() -> row(rows2, 0).findViewById(R.id.item_pro_refuse).performClick()));
        // Refusing stores "3", unlike agreeing, which stores "2".
        assertEquals("3", SERVER.state.orders.get(id).delay);
    }

    /** E6: two requests agreed one after the other (the second row tapped before the list redraws) both go. */
    @Test
    public void agreeTwoExtensionRequests() throws Exception {
        // Two parked orders on the same space, both with a pending request, give the list two
        // rows.
        String first = booking("1", "3", -60), second = booking("1", "3", -30);
        SERVER.state.orders.get(first).delay = SERVER.state.orders.get(second).delay = "1";
        signIn("13800000002");
        ProgressActivity asks = open(ProgressActivity.class, new Intent().putExtra("comeStatus", "1"));
        ListView asked = asks.findViewById(R.id.progress_list);
        await(() -> asked.getAdapter() != null && asked.getAdapter().getCount() == 2);
        // Both row views are taken before any click, so the second press acts on a view from the
        // list as it was first drawn.
        View one = row(asked, 0), two = row(asked, 1);
        awaitToast(() -> one.findViewById(R.id.item_pro_agress).performClick());
        awaitToast(() -> two.findViewById(R.id.item_pro_agress).performClick());
        // Both orders show "2", agreed, and the list is empty afterwards.
        assertEquals("2|2", SERVER.state.orders.get(first).delay + "|" + SERVER.state.orders.get(second).delay);
        assertEquals(0, asked.getAdapter().getCount());
    }

    /** E6: the map selects the nearest community; filter, follow, share, book, search and my orders. */
    @Test
    public void privateSharingMap() throws Exception {
        signIn("13800000002");
        PersonalCarActivity a = open(PersonalCarActivity.class, new Intent());
        MapView mapView = a.findViewById(R.id.mapView);
        await(() -> a.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // Without a marker tap the panel shows community 3 with two free spaces at 4.00.
        assertTrue(screen(a), screen(a).contains("前门东大街小区|东城区前门东大街23号|空余车位：|2个|价格：|4.00|关注"));
        // a marker tap selects its community; the filter picks the cheapest one with free spaces
        for (Marker m : mapView.getMap().getMarkers()) {
            // Only the marker titled with community 4's name is clicked. The panel then shows that
            // community.
            if ("东单北大街花园".equals(m.getTitle())) mapView.getMap().clickMarker(m);
        }
        assertTrue(screen(a), screen(a).contains("东单北大街花园|东城区东单北大街58号|空余车位：|1个|价格：|6.00"));
        // The filter goes back to community 3, the cheaper of the two communities that have free
        // spaces.
        a.findViewById(R.id.personal_car_sx).performClick();
        assertTrue(screen(a), screen(a).contains("前门东大街小区|东城区前门东大街23号|空余车位：|2个|价格：|4.00|关注"));
        idle();
        assertEquals("关注成功", awaitToast(() -> a.findViewById(R.id.ll_guanzhu).performClick()));
        // The follow is stored on user 2 on the server. restore puts the saved set back after the
        // test.
        assertTrue(SERVER.state.users.get("2").collects.contains("3"));
        assertEquals("已关注", ((TextView) a.findViewById(R.id.tv_guanzhu)).getText().toString());
        idle();
        a.findViewById(R.id.ll_yuyue).performClick();
        assertEquals("3", next(a, YueListActivity.class).getStringExtra("community"));
        idle();
        a.findViewById(R.id.ll_fenxiang).performClick();
        // The QQ choice sends a plain text share through the system chooser. The shared text is
        // checked for the page name.
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_share_qq).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("shared_parking.html"));
        idle();
        a.findViewById(R.id.zzc_order_me).performClick();
        next(a, OrderActivity.class);
        idle();
        a.findViewById(R.id.zzc_search).performClick();
        Intent search = next(a, SearchActivity.class);
        SearchBean place = new SearchBean();
        place.name = "北京站";
        place.lat = 39.9026;
        place.lon = 116.4270;
        // Result code 1000 with a SearchBean is the same answer SearchActivity gives in
        // pickPlaceByGeocode. The map then lists car parks near that place.
        shadowOf(a).receiveResult(search, 1000, new Intent().putExtra("SearchBean", place));
        await(() -> screen(a).contains("北京站东街停车场"));
        // After signing out, the progress bar leads to registration instead of the order list.
        signOut();
        idle();
        a.findViewById(R.id.zzc_progress).performClick();
        next(a, RegistActivity.class);
    }

    /** E6: the map's panel of my current order: a booking is cancelled there, a parked car leaves and pays. */
    @Test
    public void mapOrderPanel() throws Exception {
        signIn("13800000001");
        String id = booking("1", "3", 120);
        PersonalCarActivity a = open(PersonalCarActivity.class, new Intent());
        await(() -> a.findViewById(R.id.zzc_pcar_cancel).getVisibility() == View.VISIBLE);
        assertTrue(screen(a), screen(a).contains("东单北大街花园|A-08|5.0分|车牌号：|京A12345|预约时间："));
        a.findViewById(R.id.comment_cancel).performClick();
        // On this map panel the cancel dialog is confirmed with tv_done rather than the
        // pop_confirm used on the detail screen.
        assertEquals("取消成功", awaitToast(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick()));
        await(() -> a.findViewById(R.id.zzc_pcar_cancel).getVisibility() == View.GONE);
        assertEquals("4", SERVER.state.orders.get(id).status);
        // A car parked 30 minutes ago on park 3 gives a fresh panel with call and leave buttons.
        String parked = booking("1", "3", -30);
        PersonalCarActivity b = open(PersonalCarActivity.class, new Intent());
        await(() -> b.findViewById(R.id.zzc_pcar_info).getVisibility() == View.VISIBLE);
        b.findViewById(R.id.car_detail_tel).performClick();
        assertEquals("tel:13800000002", shadowOf(b).getNextStartedActivity().getDataString());
        idle();
        b.findViewById(R.id.car_detail_xqlk).performClick();
        await(() -> shadowOf(b).peekNextStartedActivity() != null);
        Intent pay = next(b, ZzcPayActivity.class);
        // Thirty minutes at 6.00 per hour is billed as 6.00.
        assertEquals(parked + "|6.00", pay.getStringExtra("id") + "|" + pay.getStringExtra("price"));
    }

    /** E6 from a search result: the community searched for is preselected and centred. */
    @Test
    public void mapOpensOnSearchedCommunity() throws Exception {
        signIn("13800000002");
        // searchId "4" selects community 4, the same value the search results pass in
        // searchFromHome.
        PersonalCarActivity a = open(PersonalCarActivity.class, new Intent().putExtra("searchId", "4"));
        await(() -> screen(a).contains("东单北大街花园|东城区东单北大街58号|空余车位：|1个|价格：|6.00"));
        // The camera is centred on community 4's latitude, 39.9086, within a tolerance of 1e-6.
        assertEquals(39.9086, ((MapView) a.findViewById(R.id.mapView)).getMap().getCameraTarget().latitude, 1e-6);
    }

    /** E7: the old shared-entry list, its add form with each check, and the entry listed afterwards. */
    @Test
    public void sharedEntries() throws Exception {
        signIn("13800000002");
        ShareCarActivity list = open(ShareCarActivity.class, new Intent());
        // The empty message shows before any entry exists.
        await(() -> list.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_add_share).performClick();
        AddShareCarActivity form = open(AddShareCarActivity.class, next(list, AddShareCarActivity.class));
        // The three arrays line up by index: the field to fill, the toast expected while it is
        // empty, and the value typed into it.
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_address, R.id.et_price, R.id.et_note};
        String[] checks = {"请输入姓名", "请输入电话号码", "请输入地址", "请输入价格", "请输入备注"};
        String[] values = {"李女士", "13800000002", "东城区东单北大街58号", "6", "工作日白天空闲"};
        for (int i = 0; i < fields.length; i++) {
            // Each press reports the first field still empty. The field is then filled, so the
            // next pass expects the next check.
            assertEquals(checks[i], awaitToast(() -> form.findViewById(R.id.btn_add_share).performClick()));
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
            idle();
        }
        assertEquals("提交成功，请耐心等待审核", awaitToast(() -> form.findViewById(R.id.btn_add_share).performClick()));
        assertTrue(form.isFinishing());
        ShareCarActivity again = open(ShareCarActivity.class, new Intent());
        ListView rows = again.findViewById(R.id.lv_share_car);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The new entry lists the five typed values in field order.
        assertEquals("李女士|13800000002|东城区东单北大街58号|6|工作日白天空闲|", texts(row(rows, 0)));
    }

    private static View historyRow(Activity a, String text) {
        RecyclerView rv = a.findViewById(R.id.history_search_recycler);
        // The recycler is laid out first so its visible items are bound. Only bound children are
        // searched, and null means no row shows that name.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.history_item_name);
            if (name.getText().toString().equals(text)) return rv.getChildAt(i);
        }
        return null;
    }

    private static void search(Activity a, String text) {
        EditText edit = a.findViewById(R.id.search_edit);
        edit.setText(text);
        // Fires the keyboard's search action on the field, the same path a user takes by pressing
        // search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** N1: a place searched from home lists what can be done near it; history: delete one, clear all. */
    @Test
    public void searchFromHome() throws Exception {
        signIn("13800000002");
        SearchHomeActivity a = open(SearchHomeActivity.class, new Intent());
        // Clearing first means history rows left by other tests cannot affect the checks below.
        a.findViewById(R.id.history_empty_tv).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.history_search_layout).getVisibility());
        // An unknown place gives a toast and stays on this screen, but it is still added to the
        // history, as the check below shows.
        assertEquals("未搜索到指定地址", awaitToast(() -> search(a, "火星")));
        search(a, "前门");
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = next(a, SearchResultMainActivity.class);
        // The result screen receives the latitude of the place found, 39.8995, within 1e-6.
        assertEquals(39.8995, result.getDoubleExtra("lat", 0), 1e-6);
        assertTrue(historyRow(a, "前门") != null && historyRow(a, "火星") != null);
        historyRow(a, "火星").findViewById(R.id.history_item_delete).performClick();
        assertNull(historyRow(a, "火星"));
        SearchResultMainActivity r = open(SearchResultMainActivity.class, result);
        RecyclerView rv = r.findViewById(R.id.rv_list);
        await(() -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        View first = rv.getChildAt(0);
        assertTrue(texts(first), texts(first).startsWith("前门东大街小区|"));
        // One result row offers three actions. Each starts a different screen with community 3's
        // id under a different extra name.
        first.findViewById(R.id.ll_sirengongxiang).performClick();
        assertEquals("3", next(r, PersonalCarActivity.class).getStringExtra("searchId"));
        first.findViewById(R.id.ll_yuyue).performClick();
        assertEquals("3", next(r, NewCarWeiActivity.class).getStringExtra("searchId"));
        first.findViewById(R.id.ll_yuezu).performClick();
        assertEquals("3", next(r, CarYuePayActivity.class).getStringExtra("yueCarId"));
        a.findViewById(R.id.history_empty_tv).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.history_search_layout).getVisibility());
    }

    /** N2 (zzc.search): a searched place is kept in the history and tapping it returns it to the order's map. */
    @Test
    public void pickPlaceByGeocode() throws Exception {
        signIn("13800000001");
        String id = booking("1", "3", 120);
        CarDetailActivity detail = open(CarDetailActivity.class, detail(id, "1"));
        detail.findViewById(R.id.zzc_search).performClick();
        Intent i = next(detail, SearchActivity.class);
        SearchActivity a = open(SearchActivity.class, i);
        // History is cleared here too, so the two searches below are the only rows.
        a.findViewById(R.id.history_empty_tv).performClick();
        search(a, "火星");
        search(a, "西单");
        historyRow(a, "火星").findViewById(R.id.history_item_name).performClick();
        // The tap on the failed entry has already happened, so an empty action is passed and the
        // toast it produced is read.
        assertEquals("地址名出错", awaitToast(() -> { }));
        historyRow(a, "火星").findViewById(R.id.history_item_delete).performClick();
        assertNull(historyRow(a, "火星"));
        historyRow(a, "西单").findViewById(R.id.history_item_name).performClick();
        await(a::isFinishing);
        // 1000 is the result code the detail screen expects. The same intent is fed back to it
        // below through receiveResult.
        assertEquals(1000, shadowOf(a).getResultCode());
        Intent data = shadowOf(a).getResultIntent();
        SearchBean bean = (SearchBean) data.getSerializableExtra("SearchBean");
        assertEquals("西单|北京市西城区西单北大街", bean.name + "|" + bean.address);
        shadowOf(detail).receiveResult(i, 1000, data);
        MapView map = detail.findViewById(R.id.mapView);
        // The wait ends once at least three markers are on the map, after which the camera is
        // checked against the picked place's latitude.
        await(() -> map.getMap().getMarkers().size() >= 3);
        assertEquals(39.9067, map.getMap().getCameraTarget().latitude, 1e-6);
    }

    /** N2 (amap.activity): POI results as typed, the pick returned and kept; clearing hides the history. */
    @Test
    public void pickPlaceByPoi() throws Exception {
        signIn("13800000002");
        CommonCarActivity map = open(CommonCarActivity.class, new Intent());
        // Lets the map screen finish its start-up work before the search bar is pressed.
        idle();
        map.findViewById(R.id.ll_search).performClick();
        Intent i = next(map, POI);
        Activity a = open(POI, i);
        ((EditText) a.findViewById(R.id.et_search)).setText("北京");
        ListView found = a.findViewById(R.id.lv_search);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Tapping the first result sets result code 1000 with the chosen place.
        tapRow(found, 0);
        assertEquals(1000, shadowOf(a).getResultCode());
        SearchBean bean = (SearchBean) shadowOf(a).getResultIntent().getSerializableExtra("SearchBean");
        assertEquals("北京站", bean.name);
        // A new screen reads the saved history, which now includes the place just picked.
        Activity b = open(POI, new Intent());
        ListView history = b.findViewById(R.id.lv_history);
        assertTrue(texts(b.getWindow().getDecorView()).contains("北京站"));
        // The last history row is tapped, and the assertion expects it to be the place just
        // picked.
        tapRow(history, history.getAdapter().getCount() - 1);
        assertEquals("北京站", ((SearchBean) shadowOf(b).getResultIntent().getSerializableExtra("SearchBean")).name);
        Activity c = open(POI, new Intent());
        // Clearing hides the history list at once. A screen opened after that shows only the
        // empty-history text.
        c.findViewById(R.id.tv_clear).performClick();
        assertEquals(View.GONE, c.findViewById(R.id.lv_history).getVisibility());
        Activity d = open(POI, new Intent());
        assertEquals("暂无历史搜索记录", ((TextView) d.findViewById(R.id.tv_clear)).getText().toString());
    }
}
