/*
 * Robolectric tests drive the wallet screens against the in-memory backend in SERVER.state: the
 * wallet overview, the balance list and withdrawing, VIP recharge by Alipay and by WeChat, and how
 * WXPayEntryActivity routes a WeChat payment result. The two fields snapshot user 1's balance and
 * wallet records for each test, and restoreWallet puts them back afterwards, so a withdrawal in
 * one test does not shift the numbers another test expects. A payment attempt is kept in the "pay"
 * SharedPreferences (type, amount, from) and, for orders, in the "params" entry of
 * SharedPreferencesUtil. payResultRouting seeds both stores and then feeds PayResp objects to the
 * entry screen to trace each route.
 */
package com.example.cn.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.mineui.activity.BalanceActivity;
import com.example.cn.sharing.mineui.activity.PayFaileActivity;
import com.example.cn.sharing.mineui.activity.PaySuccessActivity;
import com.example.cn.sharing.mineui.activity.VipRechargeActivity;
import com.example.cn.sharing.mineui.activity.WalletActivity;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.wxapi.WXPayEntryActivity;
import com.example.cn.sharing.zzc.ZzcMainActivity;
import com.example.cn.sharing.zzc.activity.AssembleSuccessActivity;
import com.example.cn.sharing.zzc.activity.ServiceEvaluateActivity;
import com.example.cn.sharing.zzc.activity.WithdrawActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Wallet, balance records, withdrawing, VIP recharge and the payment result screens (jobs.md J). */
public class WalletJobsTest extends AppTest {
    /**
     * JUnit builds a new instance for every test, so this holds user 1's balance as it stands when
     * that test starts.
     */
    private final double seeded = SERVER.state.users.get("1").amount;
    /**
     * A copy, not the live list, so records added during the test can later be told apart from the
     * seeded ones.
     */
    private final List<Map<String, Object>> records = new ArrayList<>(SERVER.state.users.get("1").wallet);

    @After
    public void restoreWallet() {
        SERVER.state.users.get("1").amount = seeded;
        // Drops every record that is not in the snapshot, such as the "提现" row a withdrawal adds.
        // Records the test removed are not put back.
        SERVER.state.users.get("1").wallet.retainAll(records);
    }

    /**
     * Reads a TextView's current text as a String, so assertions can compare it with plain
     * literals.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J1: the balance and points are fetched on every resume; the rows open balance and recharge. */
    @Test
    public void walletOverview() throws Exception {
        signIn("13800000001");
        // Set before the screen opens so the fetch on resume returns a known value. 321.5 is
        // expected back with two decimals and the unit, as "321.50元".
        SERVER.state.users.get("1").amount = 321.5;
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The balance arrives from the backend after setup, so the test waits for it instead of
        // asserting at once.
        await(() -> text(a, R.id.tv_amount).equals("321.50元"));
        assertEquals("120积分", text(a, R.id.tv_integration));
        a.findViewById(R.id.lin_amount).performClick();
        // getNextStartedActivity consumes the queued intent, so the next assertion sees only the
        // intent started by the recharge row.
        assertEquals(BalanceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rel_chongzhi).performClick();
        assertEquals(VipRechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** J2: balance, 提现 → WithdrawActivity: empty and too much give their messages, 50 is withdrawn and listed. */
    @Test
    public void withdrawAndBalanceRecords() throws Exception {
        signIn("13800000001");
        BalanceActivity b = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // The balance is shown with two decimals; a seeded 80 would read "80.00".
        assertEquals(String.format("%.2f", seeded), text(b, R.id.tv_money));
        b.findViewById(R.id.btn_login).performClick();
        WithdrawActivity w = follow(b, WithdrawActivity.class);
        EditText money = w.findViewById(R.id.et_money);
        // The order matters: an empty field is checked first, then an amount above the balance
        // (100000), and only then a valid 50.
        assertEquals("请输入提现金额", awaitToast(() -> w.findViewById(R.id.btn_submit).performClick()));
        money.setText("100000");
        assertEquals("提现金额不能大于余额", awaitToast(() -> w.findViewById(R.id.btn_submit).performClick()));
        money.setText("50");
        assertEquals("提现申请已提交", awaitToast(() -> w.findViewById(R.id.btn_submit).performClick()));
        // A successful withdrawal closes the form.
        assertTrue(w.isFinishing());
        // The signed-in user's cached model is updated as a two-decimal string, and the backend
        // balance drops by the same 50.
        assertEquals(String.format("%.2f", seeded - 50), CommonUserHelper.getUserModel().amount);
        assertEquals(seeded - 50, SERVER.state.users.get("1").amount, 0.001);

        // A fresh BalanceActivity fetches the records again, which is how the new withdrawal row
        // becomes visible.
        BalanceActivity again = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        RecyclerView rv = again.findViewById(R.id.lv_money);
        // texts flattens the rows into "|"-separated text. startsWith on the next line checks that
        // the newest record, the withdrawal, comes first.
        await(() -> texts(rv).contains("提现|"));
        assertTrue(texts(rv), texts(rv).startsWith("提现|"));
        assertTrue(texts(rv), texts(rv).contains("|-50.00|"));
        assertEquals(String.format("%.2f", seeded - 50), text(again, R.id.tv_money));
    }

    /**
     * Waits until both the options grid has an adapter and the discount line is visible, since
     * both depend on backend answers.
     */
    private static VipRechargeActivity openVip() throws Exception {
        VipRechargeActivity a = Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
        AdapterView<?> grid = a.findViewById(R.id.gv_vip);
        await(() -> grid.getAdapter() != null && a.findViewById(R.id.ll_discount).getVisibility() == View.VISIBLE);
        return a;
    }

    /** J3: discount, options, pick the second, Alipay: unpaid, the failure screen opens; "pay" holds the attempt. */
    @Test
    public void rechargeByAlipayEndsUnpaid() throws Exception {
        signIn("13800000001");
        VipRechargeActivity a = openVip();
        assertEquals("会员有效期内，平台内所有停车场停车消费享受8折优惠", text(a, R.id.tv_discount));
        AdapterView<?> grid = a.findViewById(R.id.gv_vip);
        // Three recharge options are seeded. Position 1 is the second card, whose view mentions
        // "到账230元".
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(texts(grid.getAdapter().getView(1, null, grid)).contains("到账230元"));
        // performItemClick with a null view, position 1 and id 1 selects the second option as a
        // tap would.
        grid.performItemClick(null, 1, 1);
        a.findViewById(R.id.btn_login).performClick();
        // The result screen is started asynchronously after the order answer, so the test peeks
        // without consuming until it appears.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        PayFaileActivity f = follow(a, PayFaileActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("您的余额不足或找其他原因", text(f, R.id.tv_reason));
        f.findViewById(R.id.btn_done).performClick();
        assertTrue(f.isFinishing());
        // The attempt is recorded before payment: the method name, an amount of "200" (not the 230
        // shown on the card) and "vip" as the origin.
        SharedPreferences pay = RuntimeEnvironment.getApplication().getSharedPreferences("pay", Context.MODE_PRIVATE);
        assertEquals("支付宝支付", pay.getString("type", ""));
        assertEquals("200", pay.getString("amount", ""));
        assertEquals("vip", pay.getString("from", ""));
        // The failed Alipay attempt leaves the backend balance untouched.
        assertEquals(seeded, SERVER.state.users.get("1").amount, 0.001);
    }

    /** J3 by WeChat: the signed order reaches the WeChat SDK, which finds no WeChat; nothing is paid or opened. */
    @Test
    public void rechargeByWechatEndsUnpaid() throws Exception {
        signIn("13800000001");
        VipRechargeActivity a = openVip();
        // Switches the payment method to WeChat before paying.
        a.findViewById(R.id.img_wechat).performClick();
        // Clears earlier log lines so wechatRefused can only match lines written after this click.
        ShadowLog.clear();
        a.findViewById(R.id.btn_login).performClick();
        await(WalletJobsTest::wechatRefused);
        // The SDK refuses the request without WeChat installed, so no result screen is started;
        // only the method type is stored.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("微信支付", RuntimeEnvironment.getApplication().getSharedPreferences("pay", Context.MODE_PRIVATE).getString("type", ""));
    }

    /** J3: with no options loaded, paying does nothing (no order, no attempt stored). */
    @Test
    public void rechargeWithNoOptionsDoesNothing() throws Exception {
        signIn("13800000001");
        // Keeps the seeded options so the finally block can restore them for the other tests.
        List<Map<String, String>> saved = new ArrayList<>(SERVER.state.recharges);
        SERVER.state.recharges.clear();
        try {
            SharedPreferences pay = RuntimeEnvironment.getApplication().getSharedPreferences("pay", Context.MODE_PRIVATE);
            // A sentinel origin: if a click stored a new attempt, "from" would no longer read
            // "none".
            pay.edit().putString("from", "none").commit();
            VipRechargeActivity a = Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
            await(() -> a.findViewById(R.id.ll_discount).getVisibility() == View.VISIBLE);
            // Nothing observable happens when the click does nothing, so a fixed pause plus
            // draining the main looper stands in for a condition to await.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            a.findViewById(R.id.btn_login).performClick();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals("none", pay.getString("from", ""));
        } finally {
            // Runs even when an assertion fails, so later tests still see the recharge options.
            SERVER.state.recharges.addAll(saved);
        }
    }

    /** The WeChat SDK was handed a payment and refused it (no WeChat here). */
    static boolean wechatRefused() {
        // Checks every captured log line. Either prefix counts as the SDK having received and
        // refused the request.
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if (l.msg.startsWith("sendReq failed") || l.msg.startsWith("pay fail")) return true;
        }
        return false;
    }

    /**
     * Opens the WeChat entry screen, hands it a response with the given errCode and asserts that
     * it closes itself after routing.
     */
    private static WXPayEntryActivity wx(int errCode) {
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        a.onResp(resp);
        assertTrue(a.isFinishing());
        return a;
    }

    /** J4: WeChat's answer routes by errCode and the stored params; the success screen shows "pay" and goes on by "from". */
    @Test
    public void payResultRouting() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // With "from" set to "vip" and a success code, the success screen shows the stored type
        // and amount, and its done button leads back to the wallet.
        c.getSharedPreferences("pay", Context.MODE_PRIVATE).edit().putString("type", "支付宝支付").putString("amount", "100")
                .putString("from", "vip").commit();
        PaySuccessActivity s = follow(wx(0), PaySuccessActivity.class);
        assertEquals("支付方式：支付宝支付", text(s, R.id.tv_type));
        assertEquals("支付金额：￥100", text(s, R.id.tv_amount));
        s.findViewById(R.id.btn_done).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // pay_flag 2 with order_id 7: the success route passes "7" as the id extra, shows WeChat
        // as the method whatever "type" holds, and removes "params" after use.
        SharedPreferencesUtil.getInstance(c).saveData("params", "{\"order_id\":\"7\",\"pay_flag\":2}");
        c.getSharedPreferences("pay", Context.MODE_PRIVATE).edit().putString("from", "stopcar").commit();
        WXPayEntryActivity w = wx(0);
        Intent i = shadowOf(w).peekNextStartedActivity();
        assertEquals("7", i.getStringExtra("id"));
        s = follow(w, PaySuccessActivity.class);
        assertEquals("支付方式：微信支付", text(s, R.id.tv_type));
        assertNull(SharedPreferencesUtil.getInstance(c).getData("params"));
        s.findViewById(R.id.btn_done).performClick();
        // With "from" set to "stopcar", done leads to the main screen instead of the wallet.
        assertEquals(ZzcMainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // pay_flag 0 goes to AssembleSuccessActivity with order_id and parent_id. Joining the
        // class name and both extras lets one assertion check all three.
        SharedPreferencesUtil.getInstance(c).saveData("params", "{\"order_id\":\"8\",\"pay_flag\":0,\"parent_id\":\"3\"}");
        i = shadowOf(wx(0)).getNextStartedActivity();
        assertEquals(AssembleSuccessActivity.class.getName() + " 8 3", i.getComponent().getClassName() + " " + i.getStringExtra("order_id") + " " + i.getStringExtra("parent_id"));
        // pay_flag 1 goes to ServiceEvaluateActivity with the order id as "id".
        SharedPreferencesUtil.getInstance(c).saveData("params", "{\"order_id\":\"9\",\"pay_flag\":1}");
        i = shadowOf(wx(0)).getNextStartedActivity();
        assertEquals(ServiceEvaluateActivity.class.getName() + " 9", i.getComponent().getClassName() + " " + i.getStringExtra("id"));

        // errCode -1 opens the failure screen with its default reason and, unlike a success,
        // leaves "params" stored.
        SharedPreferencesUtil.getInstance(c).saveData("params", "{\"order_id\":\"7\",\"pay_flag\":2}");
        assertEquals("您的余额不足或找其他原因", text(follow(wx(-1), PayFaileActivity.class), R.id.tv_reason));
        assertEquals("{\"order_id\":\"7\",\"pay_flag\":2}", SharedPreferencesUtil.getInstance(c).getData("params"));
        // A "reason" extra replaces the default text on the failure screen.
        Intent why = new Intent(c, PayFaileActivity.class).putExtra("reason", "余额不足，请充值后再支付");
        assertEquals("余额不足，请充值后再支付", text(Robolectric.buildActivity(PayFaileActivity.class, why).setup().get(), R.id.tv_reason));
    }
}
