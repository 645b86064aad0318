/*
 * Exercises the monthly and night rental screens: buying on CarYuePayActivity, listing on
 * CarYueZuListActivity, and the transfer dialog opened from a row, all against AppTest's backend.
 * openPay builds the pay screen from extras and waits for its plan grid. rental writes MonthOrder
 * records straight into the server's months map. openList waits until every row is laid out, and
 * icons reads each row's transfer icon by resource name. Tests that add orders or cars note the
 * server's keys first and remove their additions in finally, so later tests see the seed.
 */
package com.example.cn.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.mineui.activity.PayFaileActivity;
import com.example.cn.sharing.zzc.activity.CarYuePayActivity;
import com.example.cn.sharing.zzc.activity.CarYueZuListActivity;
import com.example.cn.sharing.zzc.entity.EventsWIFI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import stubs.server.State;

/** Monthly and night rentals (jobs.md G): buying, listing, transferring. */
public class MonthlyJobsTest extends AppTest {

    /**
     * yueCarId selects the community whose plans the screen requests; stime and etime, when given,
     * are the night window shown in the tip, and the WeChat test passes null for both.
     */
    private static CarYuePayActivity openPay(String community, String stime, String etime) throws Exception {
        Intent i = new Intent().putExtra("yueCarId", community).putExtra("yueName", "西单商业区停车场")
                .putExtra("yzc_stime", stime).putExtra("yzc_etime", etime);
        CarYuePayActivity a = Robolectric.buildActivity(CarYuePayActivity.class, i.setClassName("com.example.cn.sharing",
                CarYuePayActivity.class.getName())).setup().get();
        AdapterView<?> grid = a.findViewById(R.id.car_yue_paygird);
        // The grid's adapter is set only once the plans answer arrives, so callers can read plan
        // rows right away.
        await(() -> grid.getAdapter() != null);
        return a;
    }

    /** G1: plan, car from My cars, Alipay: the order is asked for, Alipay answers unpaid, the failure screen opens. */
    @Test
    public void buyNightRentalByAlipayEndsUnpaid() throws Exception {
        signIn("13800000001");
        // Month orders before paying; the count must be unchanged at the end, since an unpaid
        // order adds none.
        int months = SERVER.state.months.size();
        CarYuePayActivity a = openPay("2", "19:00", "07:00");
        // A night plan's tip carries the window passed to openPay, 19:00 to 07:00.
        assertTrue(((TextView) a.findViewById(R.id.tv_tip)).getText().toString().contains("19:00~07:00"));
        AdapterView<?> grid = a.findViewById(R.id.car_yue_paygird);
        assertEquals(2, grid.getAdapter().getCount());
        // Row 1 is the night plan: name, then price 200, each followed by the '|' that texts
        // appends.
        assertEquals("夜租包月 (夜租)|200元|", texts(grid.getAdapter().getView(1, null, grid)));
        // Paying before a car is chosen is refused with a toast.
        assertEquals("请选择车位信息", awaitToast(() -> a.findViewById(R.id.btn_login).performClick()));

        a.findViewById(R.id.car_yue_payinfo_rl).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The car list is opened with from set to carYue; after row 0 is tapped it finishes and
        // the pay screen shows plate 京A12345, so the choice was passed back.
        assertEquals("carYue", next.getStringExtra("from"));
        MyCarsActivty cars = Robolectric.buildActivity(MyCarsActivty.class, next).setup().get();
        ListView lv = cars.findViewById(R.id.lv_cars);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, 0, 0);
        assertTrue(cars.isFinishing());
        assertEquals("京A12345", ((TextView) a.findViewById(R.id.car_yue_payinfo)).getText().toString());

        // Picks the night plan at position 1 before paying.
        grid.performItemClick(null, 1, 1);
        a.findViewById(R.id.btn_login).performClick();
        // Waits until the queued started screen is the failure screen; peek leaves it queued,
        // unlike getNextStartedActivity.
        await(() -> {
            Intent n = shadowOf(a).peekNextStartedActivity();
            return n != null && n.getComponent().getClassName().equals(PayFaileActivity.class.getName());
        });
        assertEquals(months, SERVER.state.months.size());
    }

    /** G1 by WeChat: the server signs the order, the WeChat SDK finds no WeChat, nothing is paid; a refusal shows its msg. */
    @Test
    public void buyMonthlyByWechatEndsUnpaid() throws Exception {
        signIn("13800000001");
        int months = SERVER.state.months.size();
        CarYuePayActivity a = openPay("1", null, null);
        assertEquals("月租车开通可享受期间无限次出入停车场", ((TextView) a.findViewById(R.id.tv_tip)).getText().toString());
        // Hands the plate to the screen through onEvent directly instead of going through the car
        // list.
        a.onEvent(new EventsWIFI("京A12345"));
        ListView way = a.findViewById(R.id.car_yue_payway);
        way.performItemClick(null, 1, 1);
        // Clears the log so WalletJobsTest.wechatRefused sees only what this payment logs.
        ShadowLog.clear();
        a.findViewById(R.id.btn_login).performClick();
        await(WalletJobsTest::wechatRefused);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(months, SERVER.state.months.size());
        // Changing user 1's token on the server leaves the app's stored token stale, so the next
        // pay request is refused as an expired login.
        SERVER.state.users.get("1").token = "expired";
        assertEquals("登录已失效，请重新登录", awaitToast(() -> a.findViewById(R.id.btn_login).performClick()));
    }

    /** G1 when the plans could not be had: paying asks for a plan and sends nothing. */
    @Test
    public void payWithoutAPlanAsksForOne() throws Exception {
        signIn("13800000001");
        // With yueCarId 999 no plan ends up chosen; the duration prompt is expected even after a
        // car is set.
        CarYuePayActivity a = Robolectric.buildActivity(CarYuePayActivity.class, new Intent().putExtra("yueCarId", "999")).setup().get();
        // Lets the plans request finish, whatever it answers.
        await(() -> true);
        a.onEvent(new EventsWIFI("京A12345"));
        assertEquals("请选择时长", awaitToast(() -> a.findViewById(R.id.btn_login).performClick()));
    }

    private static State.MonthOrder rental(String user, String community, String type, String car, long etime) {
        State.MonthOrder o = new State.MonthOrder();
        // Starts at size + 1 and steps past taken keys, so ids stay unique when earlier removals
        // left gaps: keys 1, 2, 4 give size 3, try 4, taken, use 5.
        int n = SERVER.state.months.size() + 1;
        while (SERVER.state.months.containsKey("" + n)) n++;
        o.id = "" + n;
        o.user = user;
        o.community = community;
        o.order_type = type;
        o.car_number = car;
        // Every rental starts now; etime alone decides whether it is still valid.
        o.stime = System.currentTimeMillis();
        o.etime = etime;
        SERVER.state.months.put(o.id, o);
        return o;
    }

    private static RecyclerView openList() throws Exception {
        CarYueZuListActivity a = Robolectric.buildActivity(CarYueZuListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.yuez_list);
        // Waits until a child exists for every item, because texts and icons read laid-out
        // children, not the adapter.
        await(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    /** The transfer-state icon of each row, by plate and validity: its picture, and "+" when it opens the transfer. */
    private static String icons(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView v = rv.getChildAt(i).findViewById(R.id.iv_image);
            // Reads the resource id the shadow bitmap was created from and turns it into its entry
            // name, so a row reads e.g. trans_click+ when the icon opens the transfer.
            int res = shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getCreatedFromResId();
            out.append(rv.getResources().getResourceEntryName(res)).append(v.hasOnClickListeners() ? "+" : "").append(' ');
        }
        return out.toString().trim();
    }

    /** G2 and G3: my rentals with validity, plate, night window and transfer state; one is transferred to user 2's second car. */
    @Test
    public void listAndTransferRental() throws Exception {
        signIn("13800000001");
        // One day in milliseconds: 24 × 3,600,000 = 86,400,000.
        long day = 24 * 3600_000L;
        State.Car second = new State.Car();
        second.id = "901";
        second.number = "京B11111";
        // User 2 gets a second car so the transfer plate picker has two rows; row 1 is picked
        // below.
        SERVER.state.users.get("2").cars.add(second);
        // Keys before the test; retainAll in finally drops every order added here, including the
        // one the transfer creates.
        Set<String> before = new HashSet<>(SERVER.state.months.keySet());
        try {
            // An order in community 1 that ended a day ago, and a night order in community 2 valid
            // for 30 more days.
            State.MonthOrder ended = rental("1", "1", "9", "京A12345", System.currentTimeMillis() - day);
            State.MonthOrder night = rental("1", "2", "10", "京A12345", System.currentTimeMillis() + 30 * day);
            // Kept to check that the transferred order ends at the same moment.
            long until = night.etime;
            RecyclerView rv = openList();
            String rows = texts(rv);
            assertTrue(rows, rows.contains("王府井大街停车场|京A12345|有效期：" + day(ended.etime) + "|西单商业区停车场|京A12345|有效期："
                    + day(night.etime) + "|(19:00 - 07:00)|"));
            // The ended rental's icon has no click listener; the valid one's opens the transfer.
            assertTrue(icons(rv), icons(rv).endsWith("trans_end trans_click+"));

            rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            EditText phone = d.findViewById(R.id.et_phone);
            assertEquals("请输入手机号", awaitToast(() -> d.findViewById(R.id.tv_btn).performClick()));
            phone.setText("13900000000");
            // An unregistered phone is refused; user 2's phone then fills the plate with that
            // user's first car, 京B67890.
            assertEquals("该手机号尚未注册", awaitToast(() -> d.findViewById(R.id.tv_btn).performClick()));
            phone.setText("13800000002");
            d.findViewById(R.id.tv_btn).performClick();
            TextView plate = d.findViewById(R.id.tv_trans_number);
            await(() -> plate.getText().toString().equals("京B67890"));
            plate.performClick();
            Dialog pick = ShadowDialog.getLatestDialog();
            ((ListView) pick.findViewById(R.id.pop_info_list)).performItemClick(null, 1, 1);
            pick.findViewById(R.id.pop_info_confirm).performClick();
            assertEquals("京B11111", plate.getText().toString());

            assertEquals("转让成功", awaitToast(() -> d.findViewById(R.id.tv_dialog_bottom_submit).performClick()));
            assertFalse(d.isShowing());
            // After the transfer, the valid row's icon becomes trans_zhuanrang with no click
            // listener.
            await(() -> icons(rv).endsWith("trans_end trans_zhuanrang"));
            // rental put the object itself into the server's map, so the transfer_id the server
            // sets is readable on night.
            State.MonthOrder got = SERVER.state.months.get(night.transfer_id);
            assertEquals("2", got.user);
            assertEquals("京B11111", got.car_number);
            assertEquals(until, got.etime);
        } finally {
            SERVER.state.users.get("2").cars.remove(second);
            SERVER.state.months.keySet().retainAll(before);
        }
    }

    /** G3: submit asks for a plate before a lookup and after a failed one; the plate list confirmed untouched keeps the shown plate. */
    @Test
    public void transferWithoutPickingKeepsShownPlate() throws Exception {
        signIn("13800000001");
        Set<String> before = new HashSet<>(SERVER.state.months.keySet());
        try {
            State.MonthOrder o = rental("1", "1", "9", "京A12345", System.currentTimeMillis() + 24 * 3600_000L);
            RecyclerView rv = openList();
            rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            View submit = d.findViewById(R.id.tv_dialog_bottom_submit), lookup = d.findViewById(R.id.tv_btn);
            EditText phone = d.findViewById(R.id.et_phone);
            TextView plate = d.findViewById(R.id.tv_trans_number);
            assertEquals("请选择车牌号", awaitToast(submit::performClick));
            // Looks up user 2, an unregistered number, then user 2 again; submit is tried after
            // the failed lookup and must ask for a plate, so that failure clears the plate the
            // first lookup filled.
            for (String tel : new String[]{"13800000002", "13900000000", "13800000002"}) {
                phone.setText(tel);
                lookup.performClick();
                await(() -> true);
                if (tel.startsWith("139")) assertEquals("请选择车牌号", awaitToast(submit::performClick));
            }
            // The last lookup shows user 2's first car; confirming the plate list without tapping
            // a row keeps it.
            assertEquals("京B67890", plate.getText().toString());
            plate.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.pop_info_confirm).performClick();
            assertEquals("转让成功", awaitToast(submit::performClick));
            assertEquals("京B67890", SERVER.state.months.get(o.transfer_id).car_number);
        } finally {
            SERVER.state.months.keySet().retainAll(before);
        }
    }

    /**
     * Formats in the JVM's default time zone, the day the list is expected to show as validity.
     */
    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ms);
    }
}
