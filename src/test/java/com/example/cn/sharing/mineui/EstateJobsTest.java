/*
 * Robolectric tests drive owner certification, the certified parking spaces, property-fee payment,
 * payment history, a paid bill and its e-invoice request, using helpers from MineJobsTest and the
 * server state in SERVER. Each test starts from freshUser, and most set up the certification
 * directly with certify and space, which post the same requests the forms send, then change the
 * stored State.Cert (status, is_app_open, space) to put the screens into the case under test.
 * Screens are opened from the intents started by earlier screens, so extras passed between screens
 * are checked along the way. day formats dates as the bills print them, and cert finds a user's
 * record on the server.
 */
package com.example.cn.sharing.mineui;

import static com.example.cn.sharing.mineui.MineJobsTest.awaitShown;
import static com.example.cn.sharing.mineui.MineJobsTest.click;
import static com.example.cn.sharing.mineui.MineJobsTest.dialog;
import static com.example.cn.sharing.mineui.MineJobsTest.freshUser;
import static com.example.cn.sharing.mineui.MineJobsTest.open;
import static com.example.cn.sharing.mineui.MineJobsTest.post;
import static com.example.cn.sharing.mineui.MineJobsTest.root;
import static com.example.cn.sharing.mineui.MineJobsTest.typePlate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cn.sharing.AppTest;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.mineui.activity.PayEstateActivity;
import com.example.cn.sharing.mineui.activity.PayFaileActivity;
import com.example.cn.sharing.mineui.activity.PayRecodeActivity;
import com.example.cn.sharing.mineui.activity.PersonalActivity;
import com.example.cn.sharing.zzc.activity.RenzActivity;
import com.example.cn.sharing.zzc.activity.RenzCartInfoActivity;
import com.example.cn.sharing.zzc.activity.ZzcPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubs.server.State;

/** Jobs K (property fee, payment history, paid bill, e-invoice) and L (owner certification and its spaces). */
public class EstateJobsTest extends AppTest {

    /** The certification form filled in as the user types it, one check after another. */
    @Test
    public void getCertifiedAsAnOwnerWithTheFormsChecks() throws Exception {
        // A new user without certification, so the form opens empty with only the submit button
        // visible.
        State.User u = freshUser();
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(me.findViewById(R.id.lin_renz));
        RenzActivity a = open(next(me, RenzActivity.class));
        View submit = a.findViewById(R.id.btn_login);
        await(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.btn_edit_info).getVisibility());
        // Each step is field id, value, and the toast expected while that field is still empty;
        // the three house-number fields share one message.
        Object[][] steps = {{R.id.renz_name, "张三", "姓名不能为空"}, {R.id.renz_tel, "13912345678", "手机号不能为空"},
                {R.id.renz_dong, "3", "门牌号不能为空"}, {R.id.renz_danyuan, "2", "门牌号不能为空"}, {R.id.renz_hao, "301", "门牌号不能为空"},
                {R.id.renz_area, "90", "房屋面积不能为空"}};
        for (Object[] s : steps) {
            // The toast is checked before the field is filled, so each submit must fail on exactly
            // the next empty field in this order.
            assertEquals(s[2], awaitToast(() -> click(submit)));
            ((EditText) a.findViewById((Integer) s[0])).setText((String) s[1]);
        }
        // With all text fields filled, the only check left is the community.
        assertEquals("请选择小区", awaitToast(() -> click(submit)));
        click(a.findViewById(R.id.renz_xq));
        Dialog picker = dialog();
        ListView list = picker.findViewById(R.id.pop_info_list);
        // Waits until the picker lists one row per community on the server.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == SERVER.state.communities.size());
        // Position 2 selects the third community, shown as 前门东大街小区 and stored below as community
        // "3".
        list.performItemClick(null, 2, 2);
        click(picker.findViewById(R.id.pop_info_confirm));
        assertEquals("前门东大街小区", ((TextView) a.findViewById(R.id.renz_xq)).getText().toString());
        assertEquals("认证成功", awaitToast(() -> click(submit)));
        // A successful submit finishes the form screen.
        assertTrue(a.isFinishing());
        State.Cert c = cert(u);
        assertEquals("3", c.community);
        // The six stored fields are joined with "|" so that one assertion compares them all.
        assertEquals("张三|13912345678|3|2|301|90", String.join("|", c.realname, c.telphone, c.building, c.unit, c.doorplate, c.area));
        // A new certification is stored with status "0"; later tests set "1" to make it approved.
        assertEquals("0", c.status);
    }

    /** Under review: spaces are added (with the plate keyboard) and deleted; once approved the form is locked. */
    @Test
    public void addAndDeleteTheCertifiedSpaces() throws Exception {
        State.User u = freshUser();
        // The certification is created on the server with status "0", so the form opens in its
        // editable state.
        State.Cert c = certify(u);
        // The property-fee entry sends an owner under review to the certification screen with the record.
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("请先完成业主认证", awaitToast(() -> click(me.findViewById(R.id.lin_wyjf))));
        Intent toRenz = next(me, RenzActivity.class);
        // The intent carries the certification record as the "item" extra, and the form shows its
        // name.
        assertTrue(toRenz.hasExtra("item"));
        RenzActivity a = open(toRenz);
        assertEquals("李四", ((EditText) a.findViewById(R.id.renz_name)).getText().toString());
        View add = a.findViewById(R.id.btn_edit_info);
        await(() -> add.getVisibility() == View.VISIBLE && "前门东大街小区".equals(((TextView) a.findViewById(R.id.renz_xq)).getText().toString()));
        // true ticks the own-space box, shown as (自购); false leaves it as (租用).
        addSpace(a, "B2-101", "京C54321", true);
        addSpace(a, "B2-102", "京D11111", false);
        assertEquals(2, c.space.size());
        // Back on the form: the list from the server, each row with its delete.
        RenzActivity again = Robolectric.buildActivity(RenzActivity.class, toRenz).setup().get();
        RecyclerView rows = again.findViewById(R.id.rez_cart_info);
        // The own space shows today's date as its expiry.
        awaitShown(rows, "B2-101|(自购)|车牌号：|京C54321|到期时间：|" + day(0), "B2-102|(租用)|车牌号：|京D11111|");
        // Row 0 is B2-101, whose delete the server confirms with "删除成功".
        assertEquals("删除成功", awaitToast(() -> click(rows.getChildAt(0).findViewById(R.id.iv_delete))));
        await(() -> !texts(rows).contains("B2-101"));
        assertEquals(1, c.space.size());
        // Approved by the property: locked, no buttons, no deleting.
        c.status = "1";
        // Built without an intent, so the screen loads the user's record by itself.
        RenzActivity done = Robolectric.buildActivity(RenzActivity.class).setup().get();
        RecyclerView locked = done.findViewById(R.id.rez_cart_info);
        awaitShown(locked, "B2-102");
        assertFalse(done.findViewById(R.id.renz_name).isEnabled());
        assertEquals(View.GONE, done.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.btn_edit_info).getVisibility());
        assertEquals(View.GONE, locked.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
    }

    /** Under review: a community tapped in the picker and then cancelled is not sent with the form. */
    @Test
    public void aCancelledCommunityPickKeepsTheRecordsCommunity() throws Exception {
        State.Cert c = certify(freshUser());
        RenzActivity a = Robolectric.buildActivity(RenzActivity.class).setup().get();
        await(() -> "前门东大街小区".equals(((TextView) a.findViewById(R.id.renz_xq)).getText().toString()));
        click(a.findViewById(R.id.renz_xq));
        Dialog picker = dialog();
        ((ListView) picker.findViewById(R.id.pop_info_list)).performItemClick(null, 0, 0);
        click(picker.findViewById(R.id.pop_info_cancel));
        assertEquals("认证成功", awaitToast(() -> click(a.findViewById(R.id.btn_login))));
        // The record keeps community "3" after the form is sent.
        assertEquals("3", c.community);
    }

    /**
     * Walks one space through the add form: empty submit, then a plate check, then a valid entry.
     */
    private static void addSpace(RenzActivity renz, String space, String plate, boolean own) throws Exception {
        click(renz.findViewById(R.id.btn_edit_info));
        RenzCartInfoActivity a = open(next(renz, RenzCartInfoActivity.class));
        View submit = a.findViewById(R.id.btn_login);
        assertEquals("请输入车位号", awaitToast(() -> click(submit)));
        ((EditText) a.findViewById(R.id.et_info_chewei)).setText(space);
        assertEquals("车牌号不合法", awaitToast(() -> click(submit)));
        // The plate is entered through the plate keyboard helper rather than setText.
        typePlate(a, a.findViewById(R.id.codeedittext), plate);
        ((CheckBox) a.findViewById(R.id.cb_checkbox)).setChecked(own);
        // A successful add finishes the screen, which the next call relies on by opening the add
        // form from the certification screen again.
        assertEquals("添加成功", awaitToast(() -> click(submit)));
        assertTrue(a.isFinishing());
    }

    /** From the personal centre to the fee, the items ticked, and the payment, which WeChat and Alipay leave unpaid. */
    @Test
    public void payTheCurrentPropertyFee() throws Exception {
        State.User u = freshUser();
        State.Cert c = certify(u);
        // is_myself "1" makes the space own-use, shown as (自购).
        space(u, c, "B2-101", "京C54321", "1");
        // Approved, so the fee entry opens the fee screen instead of the certification screen.
        c.status = "1";
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(me.findViewById(R.id.lin_wyjf));
        await(() -> shadowOf(me).peekNextStartedActivity() != null);
        PayEstateActivity a = open(next(me, PayEstateActivity.class));
        RecyclerView rows = a.findViewById(R.id.rv_list);
        // The billing period runs from today to the same date one month later.
        String month = "时间：" + day(0) + " - " + day(1) + "|";
        awaitShown(rows, "物业费|" + month + "¥315.00|每月315.00元|", "B2-101|(自购)|车牌：|京C54321|" + month + "¥100.00|每月100.00元|");
        assertTrue(texts(root(a)).contains("前门东大街小区|"));
        TextView total = a.findViewById(R.id.tv_team_price);
        View pay = a.findViewById(R.id.btn_go_oil);
        // The pay button stays disabled until an item is ticked.
        assertFalse(pay.isEnabled());
        rows.getChildAt(0).findViewById(R.id.cb_checkbox).performClick();
        // A frame between clicks lets the total update before it is read.
        MineJobsTest.frame();
        assertEquals("315.0", total.getText().toString());
        rows.getChildAt(1).findViewById(R.id.cb_checkbox).performClick();
        MineJobsTest.frame();
        // Ticking both items gives 315 + 100 = 415, shown as "415.0".
        assertEquals("415.0", total.getText().toString());
        assertTrue(pay.isEnabled());
        click(pay);
        Intent toPay = next(a, ZzcPayActivity.class);
        assertEquals(c.id, toPay.getStringExtra("id"));
        assertEquals("415.0", toPay.getStringExtra("price"));
        assertEquals("3", toPay.getStringExtra("communityId"));
        // WeChat, the only way offered: the server's order (kept for the result screen) goes to the WeChat SDK, which is not installed; nothing is paid.
        ZzcPayActivity wx = open(toPay);
        assertTrue(texts(root(wx)).contains("￥415.0|前门东大街小区|"));
        assertEquals("微信支付|", texts(wx.findViewById(R.id.pay_list)));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(wx);
        // Removes the stored params first, so the wait below can only succeed on the new order.
        prefs.removeData("params");
        click(wx.findViewById(R.id.zzc_btn_done));
        // Waits until the stored order carries pay_flag 2.
        await(() -> String.valueOf(prefs.getData("params")).contains("\"pay_flag\":2"));
        assertNull(shadowOf(wx).getNextStartedActivity());
        // No bill exists for the user and the wallet is still at zero.
        assertEquals(0, SERVER.state.bills.values().stream().filter(b -> b.user.equals(u.id)).count());
        assertEquals(0.0, u.amount, 0.001);
        // The bill changed meanwhile (the space left): the server's reason on the failure screen.
        c.space.clear();
        ZzcPayActivity stale = open(toPay);
        click(stale.findViewById(R.id.zzc_btn_done));
        await(() -> shadowOf(stale).peekNextStartedActivity() != null);
        assertEquals("缴费金额有误", next(stale, PayFaileActivity.class).getStringExtra("reason"));
    }

    /** A community that takes no fees in the app: both entries send the owner to the office. */
    @Test
    public void communityClosedInTheApp() throws Exception {
        State.User u = freshUser();
        // is_app_open "0" marks a community that takes no fees in the app.
        certify(u).is_app_open = "0";
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("请线下前往物业处缴费！", awaitToast(() -> click(me.findViewById(R.id.lin_wyjf))));
        assertEquals(null, shadowOf(me).getNextStartedActivity());
        RenzActivity[] renz = new RenzActivity[1];
        // The certification screen shows the same toast and finishes right away.
        assertEquals("请线下前往物业处缴费！", awaitToast(() -> renz[0] = Robolectric.buildActivity(RenzActivity.class).setup().get()));
        assertTrue(renz[0].isFinishing());
    }

    /** A paid bill: the history, the bill itself, and its e-invoice with the e-mail dialog's checks. */
    @Test
    public void historyBillAndInvoice() throws Exception {
        State.User u = freshUser();
        State.Cert c = certify(u);
        c.status = "1";
        // isPay true opens the fee screen in pay mode.
        PayEstateActivity fee = Robolectric.buildActivity(PayEstateActivity.class, new Intent().putExtra("isPay", true)).setup().get();
        await(() -> texts(fee.findViewById(R.id.rv_list)).contains("物业费"));
        click(fee.findViewById(R.id.tv_title_pay));
        Intent toHistory = next(fee, PayRecodeActivity.class);
        // The history screen receives the certification id as door_id.
        assertEquals(c.id, toHistory.getStringExtra("door_id"));
        assertEquals("暂无数据", awaitToast(() -> Robolectric.buildActivity(PayRecodeActivity.class, toHistory).setup()));
        // A payment completed elsewhere (here from the wallet on the server) makes the bill.
        u.amount += 500;
        // Pays by balance directly on the server, with one space_info entry whose ids are "0".
        String body = post(u, "Mine/communityPaymentPay", "door_id=" + c.id + "&pay_type=balance&amount=315&space_info="
                + URLEncoder.encode("[{\"id\":\"0\",\"space_id\":\"0\"}]", "UTF-8"));
        assertTrue(body, body.contains("缴费成功"));
        PayRecodeActivity history = open(toHistory);
        RecyclerView rows = history.findViewById(R.id.rv_list);
        await(() -> texts(rows).contains("315.00"));
        // Tapping the history row opens the bill on the fee screen.
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toBill = next(history, PayEstateActivity.class);
        PayEstateActivity bill = open(toBill);
        await(() -> texts(root(bill)).contains("¥315.00|"));
        String shown = texts(root(bill));
        assertTrue(shown, shown.contains("前门东大街小区|") && shown.contains("|3|") && shown.contains("2-301|姓名|李四|") && shown.contains("物业费|"));
        assertTrue(shown, shown.contains("缴费时间：|" + day(0)) && shown.contains("物业费|时间：" + day(0) + " - " + day(1)));
        // The invoice: no e-mail yet, so the dialog with its checks.
        View print = bill.findViewById(R.id.btn_print);
        assertEquals("请先完善邮箱", awaitToast(() -> click(print)));
        Dialog email = ShadowDialog.getLatestDialog();
        View ok = email.findViewById(R.id.tv_dialog_bottom_submit);
        assertEquals("请输入邮箱", awaitToast(() -> click(ok)));
        ((EditText) email.findViewById(R.id.et_email)).setText("li4@");
        assertEquals("请输入合法的邮箱", awaitToast(() -> click(ok)));
        ((EditText) email.findViewById(R.id.et_email)).setText("li4@example.com");
        // Counts the toasts before submitting, since a valid address is expected to produce two
        // toasts.
        int count = ShadowToast.shownToastCount();
        click(ok);
        await(() -> ShadowToast.shownToastCount() >= count + 2);
        assertTrue(ShadowToast.showedToast("添加邮箱成功"));
        assertEquals("发票申请已提交，将发送至li4@example.com", ShadowToast.getTextOfLatestToast());
        // After both toasts the dialog is closed and the address is stored on the user.
        assertFalse(email.isShowing());
        assertEquals("li4@example.com", u.email);
        // Signed in again (the e-mail now stored): straight to the invoice; a second one is refused by the server.
        signIn(u.telphone);
        PayEstateActivity again = open(toBill);
        await(() -> texts(root(again)).contains("¥315.00|"));
        assertEquals("该订单已申请过发票", awaitToast(() -> click(again.findViewById(R.id.btn_print))));
        // A bill that did not load.
        PayEstateActivity[] wrong = new PayEstateActivity[1];
        // An order id the server does not know leaves the bill unloaded, and its print button
        // gives the same toast.
        assertEquals("订单有误", awaitToast(() -> wrong[0] = Robolectric.buildActivity(PayEstateActivity.class, new Intent().putExtra("order_id", "none")).setup().get()));
        assertEquals("订单有误", awaitToast(() -> click(wrong[0].findViewById(R.id.btn_print))));
    }

    /** The pay mode's server error: a user without certification. */
    @Test
    public void feeWithoutCertificationShowsTheServerMessage() throws Exception {
        freshUser();
        // Without certification, pay mode shows the server's message as a toast.
        assertEquals("请先完成业主认证", awaitToast(() -> Robolectric.buildActivity(PayEstateActivity.class, new Intent().putExtra("isPay", true)).setup()));
    }

    /** The date months from today, as the bills show it. */
    private static String day(int months) {
        // Calendar.add clamps the day to the target month, so one month after 31 January gives the
        // last day of February; the default time zone is used.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, months);
        // Formats as yyyy-MM-dd, the form the bills and spaces print.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static State.Cert cert(State.User u) {
        // Scans every certification and returns the user's first, or null if the user has none.
        for (State.Cert c : SERVER.state.certs.values()) if (c.user.equals(u.id)) return c;
        return null;
    }

    /** The certification request of L1, sent as the form sends it. */
    static State.Cert certify(State.User u) throws Exception {
        // Posts community 3 with URL-encoded name and house fields, the values that later tests
        // check on the screens.
        post(u, "Mine/checkUserCommunity", "community=3&realname=" + URLEncoder.encode("李四", "UTF-8")
                + "&telphone=13912345678&building=3&unit=2&doorplate=301&area=90");
        // Reads back the record just created, so the caller gets the server's id and status.
        return cert(u);
    }

    static void space(State.User u, State.Cert c, String space, String plate, String own) throws Exception {
        // Adds a space to the record in community 3; own is sent as is_myself, and the plate is
        // URL-encoded.
        post(u, "Mine/addUserCommunitySpace", "user_community_id=" + c.id + "&community=3&park_space=" + space
                + "&car_number=" + URLEncoder.encode(plate, "UTF-8") + "&is_myself=" + own);
    }
}
