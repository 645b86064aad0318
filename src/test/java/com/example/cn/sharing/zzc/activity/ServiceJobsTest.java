/*
 * Robolectric tests for the car-service screens: the home page, the station list and its search,
 * the group-buy team page, my group buys, the group-buy status page, paying at the pump and
 * rating. They run against a stub server whose state the tests read and edit directly through
 * SERVER.state. Each test signs a user in and builds an activity with its intent extras. It then
 * waits with await for server answers to reach the views, taps views, and checks either the joined
 * view text or the next started intent. The helpers at the end create orders over HTTP so a screen
 * opens onto known data, and they reduce an intent to a "Class key=value" string. Some tests move
 * an order's ctime back to bring its countdown near the end.
 */
package com.example.cn.sharing.zzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.example.cn.sharing.AppTest;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.welcome.view.NounProgressBar;
import com.example.cn.sharing.zzc.adapter.AssembleTeamAdapter;
import com.example.cn.sharing.zzc.adapter.ServiceMainListAdapter;
import com.example.cn.sharing.zzc.entity.AssembleTeamBean;
import com.example.cn.sharing.zzc.entity.CarServiceMainBean;
import com.example.cn.sharing.zzc.search.SearchOilActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.IntSupplier;

import stubs.server.State;

/** Car services (jobs.md M): group buys, stations, paying at the pump, rating. */
public class ServiceJobsTest extends AppTest {

    /**
     * Signs in as the user who already holds the seeded group-buy order, so both home lists have
     * known rows.
     */
    @Test
    public void m1CarServiceHomeShowsTypesShopsAndMyGroupBuy() throws Exception {
        signIn("13800000001");
        ActivityController<CarServiceActivity> c = Robolectric.buildActivity(CarServiceActivity.class).setup();
        CarServiceActivity a = c.get();
        RecyclerView types = a.findViewById(R.id.rv_list_type), mine = a.findViewById(R.id.rv_list);
        // The type list and the order list fill from separate answers, so the test waits until
        // each has a known row before reading either.
        await(() -> texts(types).contains("洗车") && texts(mine).contains("中石化王府井加油站"));
        assertTrue(texts(types), texts(types).startsWith("加油|拼团|拼团加油更优惠|最多可优惠|20.00元|到站出示订单即可使用|洗车|"));
        // The countdown is matched only by its shape, with the hour allowed to read 23 or 24
        // because it moves while the test runs.
        assertTrue(texts(mine), texts(mine).matches("中石化王府井加油站\\|东城区王府井大街88号\\|¥\\|7.15\\|¥7.58\\|拼团价 ¥\\|6.95\\|2[34]时\\d\\d分\\d\\d秒\\|"));
        draw(a);
        // The type's "more" opens the group buy of the nearest shop of that type (car wash: shop 4).
        await(() -> {
            // The click is retried inside await until a start is queued, since an early tap can
            // come before the shop is known; peek leaves the intent queued so started() below can
            // consume it.
            types.getChildAt(1).findViewById(R.id.ll_more).performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        // started() takes the intent off the queue, so each later assertion sees only the start
        // caused by its own tap.
        assertEquals("AssembleActivity type_id=2 shop_id=4", started(a, "type_id", "shop_id"));
        types.getChildAt(0).findViewById(R.id.tv_oil_bottom_text).performClick();
        assertEquals("OilListActivity type_id=1", started(a, "type_id"));
        // A row of my group buys opens the list with type 1, while the page-level "more" tapped
        // below starts it with no type extra at all.
        mine.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AssembleListActivity.class.getName() + " 1", next.getComponent().getClassName() + " " + next.getIntExtra("type", -1));
        // Runs the work posted by the earlier clicks before the next tap, so the next queued start
        // belongs to that tap.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_more).performClick();
        assertFalse(shadowOf(a).getNextStartedActivity().hasExtra("type"));
        c.destroy();
    }

    /**
     * Two parts: the order countdown must change only when the main looper runs, and a screen
     * closed before its answers arrive must stay empty.
     */
    @Test
    public void m1CountdownTicksOnTheMainThreadAndLeavingDropsTheAnswers() throws Exception {
        signIn("13800000001");
        ActivityController<CarServiceActivity> c = Robolectric.buildActivity(CarServiceActivity.class).setup();
        RecyclerView mine = c.get().findViewById(R.id.rv_list);
        await(() -> mine.getChildCount() == 1);
        // A tick changes the shown time only when the main thread runs.
        CarServiceMainBean order = ((ServiceMainListAdapter) mine.getAdapter()).getData().get(0);
        ticksOnTheMainThread(order::getTimes);
        c.destroy();
        // Leaving before the answers arrive: none of them reaches the closed screen.
        ActivityController<CarServiceActivity> d;
        // The screen is built and destroyed while this thread holds SERVER.state's monitor, so any
        // server code that locks the same object waits until the destroy is done.
        synchronized (SERVER.state) {
            d = Robolectric.buildActivity(CarServiceActivity.class).setup();
            d.destroy();
        }
        // A destroyed activity can still be read through d.get(), so its lists can be checked
        // afterwards.
        RecyclerView types = d.get().findViewById(R.id.rv_list_type);
        // Lets late answers come in before the rows are counted.
        await(() -> true);
        // Both adapters are summed, so a row in either list would fail the test.
        assertEquals(0, types.getAdapter().getItemCount() + ((RecyclerView) d.get().findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    /**
     * Covers the fuel station list: pinning and unpinning a station, searching by keyword, opening
     * a group buy and the navigation dialog.
     */
    @Test
    public void m2StationListPinsSearchesAndOpensAGroupBuy() throws Exception {
        signIn("13800000002");
        OilListActivity a = Robolectric.buildActivity(OilListActivity.class, new Intent().putExtra("type_id", "1")).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == 2);
        // texts puts "|" after each string, so the separator is stripped from the search hint to
        // compare both views in one string.
        assertEquals("加油|搜索加油站", texts(a.findViewById(R.id.tv_title)) + texts(a.findViewById(R.id.tv_search_show)).replace("|", ""));
        assertTrue(texts(list), texts(list).startsWith("中石化王府井加油站|东城区王府井大街88号|"));
        // Pinning the farther station puts it first; a second tap unpins it.
        assertEquals("收藏成功", awaitToast(() -> list.getChildAt(1).findViewById(R.id.iv_top_un).performClick()));
        await(() -> texts(list).startsWith("中石油前门加油站|"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_top_ed).getVisibility());
        assertEquals("已取消收藏", awaitToast(() -> list.getChildAt(0).findViewById(R.id.iv_top_ed).performClick()));
        await(() -> texts(list).startsWith("中石化王府井加油站|"));

        // The keyword comes back from SearchOilActivity (trimmed) and filters the list.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.rl_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        // The search screen is built from the very intent the list started, so that intent can be
        // passed back as the request in receiveResult below.
        SearchOilActivity s = Robolectric.buildActivity(SearchOilActivity.class, search).setup().get();
        EditText edit = s.findViewById(R.id.search_edit);
        // The spaces around the keyword check trimming: only "前门" is shown and used as the filter.
        edit.setText(" 前门 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search action finishes the search screen with a result instead of listing results
        // itself.
        assertTrue(s.isFinishing());
        // Robolectric does not pass results between separately built activities, so the search
        // screen's result code and intent are handed to the list by hand.
        shadowOf(a).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        await(() -> list.getChildCount() == 1);
        assertTrue(texts(list), texts(list).startsWith("中石油前门加油站|"));
        assertEquals("前门|", texts(a.findViewById(R.id.tv_search_show)));
        list.getChildAt(0).performClick();
        // The filtered station is shop 2, and it keeps the list's type_id 1.
        assertEquals("AssembleActivity shop_id=2 type_id=1", started(a, "shop_id", "type_id"));
        list.getChildAt(0).findViewById(R.id.rl_distance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The distance tap opens a dialog of navigation choices; it is taken after idling so it
        // has been shown.
        android.app.Dialog nav = ShadowDialog.getLatestDialog();
        // No map app is installed under Robolectric, so this choice only toasts.
        assertEquals("您尚未安装高德地图", awaitToast(() -> nav.findViewById(R.id.tv_gaode).performClick()));
        // Clearing the keyword shows every station again.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.rl_clear).performClick();
        await(() -> list.getChildCount() == 2);
        assertEquals("搜索加油站|", texts(a.findViewById(R.id.tv_search_show)));
        // The clear button hides once the keyword is empty.
        assertEquals(View.GONE, a.findViewById(R.id.rl_clear).getVisibility());
    }

    /**
     * Covers the search history: newest first, picking an entry, deleting one entry and clearing
     * all.
     */
    @Test
    public void m2SearchHistoryIsPickedDeletedAndCleared() throws Exception {
        signIn("13800000002");
        SearchOilActivity s = Robolectric.buildActivity(SearchOilActivity.class).setup().get();
        // Clearing first means only this test's keywords are listed; an empty history hides its
        // whole section.
        s.findViewById(R.id.history_empty_tv).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.history_search_layout).getVisibility());
        // A search finishes its screen, so a fresh screen is built after each keyword; the last
        // one shows the stored history.
        for (String k : new String[]{"洗车", "前门"}) {
            EditText edit = s.findViewById(R.id.search_edit);
            edit.setText(k);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            s = Robolectric.buildActivity(SearchOilActivity.class).setup().get();
        }
        RecyclerView history = s.findViewById(R.id.history_search_recycler);
        // "前门" was searched last, so it leads; each row shows the keyword and then its delete
        // label.
        assertEquals("前门|删除|洗车|删除|", texts(history));
        // A tapped entry is returned as the keyword.
        history.getChildAt(1).findViewById(R.id.history_item_name).performClick();
        assertEquals("洗车", shadowOf(s).getResultIntent().getStringExtra("keyword"));
        s = Robolectric.buildActivity(SearchOilActivity.class).setup().get();
        RecyclerView h2 = s.findViewById(R.id.history_search_recycler);
        // Picking "洗车" moved it to the front, so row 0 of the rebuilt screen is "洗车" and deleting
        // it leaves only "前门".
        h2.getChildAt(0).findViewById(R.id.history_item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("前门|删除|", texts(h2));
        s.findViewById(R.id.history_empty_tv).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.history_search_layout).getVisibility());
    }

    /**
     * A second user joins the seeded team through the join dialog and reaches the pay screen,
     * where only WeChat is offered.
     */
    @Test
    public void m3JoinATeamThroughItsDialogEndsUnpaidWithWechat() throws Exception {
        signIn("13800000002");
        ActivityController<AssembleActivity> c = Robolectric.buildActivity(AssembleActivity.class,
                new Intent().putExtra("shop_id", "1").putExtra("type_id", "1")).setup();
        AssembleActivity a = c.get();
        RecyclerView teams = a.findViewById(R.id.rv_list_assemble);
        // The team list and the shop title come from separate answers, so both are awaited.
        await(() -> teams.getChildCount() > 0 && texts(a.findViewById(R.id.tv_title_name)).length() > 0);
        String page = texts(a.getWindow().getDecorView());
        assertTrue(page, page.startsWith("拼团|王府井加油拼团|5人团|10|2人成团每单优惠5元，3人优惠10元，5人优惠20元|加油满5元可以使用|正在拼团|"));
        assertTrue(page, texts(teams).matches("张先生\\|团长\\|2[34]时\\d\\d分\\d\\d秒\\|已有1人，还差1人\\|去参团\\|"));
        teams.getChildAt(0).findViewById(R.id.tv_btn_assemble).performClick();
        // The join dialog is a fragment tagged "tag" that shows after a server answer; idling
        // afterwards creates its view.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("tag") != null);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals("中石化王府井加油站|￥10.00|立即参团|", texts(d.getView()));
        d.getView().findViewById(R.id.btn_dialog_join).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        // Joining passes the team's lead order as parent_id=1 with assemble_flag 2 and the price
        // as "10.00".
        assertEquals("ZzcPayActivity activity_id=1 price=10.00 assemble_flag=2 parent_id=1",
                describe(pay, "activity_id", "price", "assemble_flag", "parent_id"));
        // Only the WeChat row is offered and paying goes to it; WeChat is not installed, so nothing is paid.
        ZzcPayActivity p = Robolectric.buildActivity(ZzcPayActivity.class, pay).setup().get();
        assertTrue(texts(p.getWindow().getDecorView()), texts(p.getWindow().getDecorView()).startsWith("支付订单|￥10.00|中石化王府井加油站|"));
        assertTrue(texts(p.findViewById(R.id.pay_list)), texts(p.findViewById(R.id.pay_list)).equals("微信支付|"));
        p.findViewById(R.id.zzc_btn_done).performClick();
        // The pay step stores the order under the preference key "params" with pay_flag 0 before
        // handing off to WeChat, so the test waits for that.
        await(() -> String.valueOf(SharedPreferencesUtil.getInstance(p).getData("params")).contains("\"pay_flag\":0"));
        assertEquals(null, shadowOf(p).getNextStartedActivity());
        c.destroy();
    }

    /**
     * The seeded team's leader starts a new team, then tries to join the seeded team, which the
     * server refuses.
     */
    @Test
    public void m3StartingATeamAndJoiningOnesOwnTeam() throws Exception {
        signIn("13800000001");
        ActivityController<AssembleActivity> c = Robolectric.buildActivity(AssembleActivity.class,
                new Intent().putExtra("shop_id", "1").putExtra("type_id", "1")).setup();
        AssembleActivity a = c.get();
        RecyclerView teams = a.findViewById(R.id.rv_list_assemble);
        await(() -> teams.getChildCount() > 0 && texts(a.findViewById(R.id.tv_title_name)).length() > 0);
        a.findViewById(R.id.rl_team).performClick();
        Intent start = shadowOf(a).getNextStartedActivity();
        // describe prints "null" for a missing extra, so "parent_id=" shows an empty string was
        // passed; starting a team sends assemble_flag 1 and the price as "10".
        assertEquals("ZzcPayActivity activity_id=1 price=10 community=王府井加油拼团 assemble_flag=1 parent_id=",
                describe(start, "activity_id", "price", "community", "assemble_flag", "parent_id"));
        // Choosing WeChat keeps the order for its pay callback; WeChat is not installed, so nothing is paid.
        ZzcPayActivity wx = Robolectric.buildActivity(ZzcPayActivity.class, start).setup().get();
        ListView ways = wx.findViewById(R.id.pay_list);
        // Selects the first row of the pay list before paying.
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        wx.findViewById(R.id.zzc_btn_done).performClick();
        await(() -> String.valueOf(SharedPreferencesUtil.getInstance(wx).getData("params")).contains("\"pay_flag\":0"));
        // The order id kept for the pay callback is looked up on the server, where pay_status "0"
        // means it is not paid.
        String order = new JSONObject(SharedPreferencesUtil.getInstance(wx).getData("params")).getString("order_id");
        assertEquals("0", SERVER.state.serviceOrders.get(order).pay_status);
        assertEquals(null, shadowOf(wx).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The server refuses a second place in one's own team: the pay screen shows its reason.
        teams.getChildAt(0).findViewById(R.id.tv_btn_assemble).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentByTag("tag") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag")).getView().findViewById(R.id.btn_dialog_join).performClick();
        ZzcPayActivity p = Robolectric.buildActivity(ZzcPayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        p.findViewById(R.id.zzc_btn_done).performClick();
        await(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals("PayFaileActivity reason=您已在该团中", started(p, "reason"));
        c.destroy();
    }

    /**
     * A team made by another user is listed with its countdown and then leaves the list when its
     * time runs out.
     */
    @Test
    public void m3ATeamLeavesTheListWhenItsTimeRunsOut() throws Exception {
        // User 0031 leads a fuelled group-buy order at shop 3; user 13800000002 then views that
        // shop.
        String lead = fuelledOrder(signIn("13700000031"), "3");
        signIn("13800000002");
        ActivityController<AssembleActivity> c = Robolectric.buildActivity(AssembleActivity.class,
                new Intent().putExtra("shop_id", "3").putExtra("type_id", "2")).setup();
        RecyclerView teams = c.get().findViewById(R.id.rv_list_assemble);
        // "1天2[34]时" means just under two days are left, so a fresh team here runs about 48 hours
        // from its ctime.
        await(() -> texts(teams).matches("(.*\\|)?用户0031\\|团长\\|1天2[34]时\\d\\d分\\|已有1人，还差1人\\|去参团\\|.*"));
        assertTrue(texts(c.get().findViewById(R.id.ll_order_parent)).matches("拼团记录\\|(.*\\|)?用户0031\\|[-0-9: ]+\\|消费 ¥50.00\\|优惠 ¥\\|5.00\\|.*"));
        // Coming back to the screen reloads the teams; this one has 3 seconds left, then goes.
        SERVER.state.serviceOrders.get(lead).ctime = System.currentTimeMillis() - 48 * 3600_000L + 3500;
        c.pause().resume();
        await(() -> texts(teams).matches("(.*\\|)?用户0031\\|团长\\|00时00分0[0-3]秒\\|.*"));
        // Once the countdown reaches zero the row is removed without another reload.
        await(() -> !texts(teams).contains("用户0031"));
        c.destroy();
    }

    /**
     * An unknown shop, then a known shop with no teams, then a team and an order appearing on
     * later reloads.
     */
    @Test
    public void m3TeamsAndOrdersShowAfterAnEmptyLoadAndCountDownOnTheMainThread() throws Exception {
        signIn("13800000002");
        ActivityController<AssembleActivity> c = Robolectric.buildActivity(AssembleActivity.class,
                new Intent().putExtra("shop_id", "931").putExtra("type_id", "2")).setup();
        AssembleActivity a = c.get();
        // The shop is unknown yet: starting a team does nothing.
        await(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.rl_team).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // The shop, of no listed type, opens with no team and no order; its countdown stops.
        State.Shop shop = new Gson().fromJson(new Gson().toJson(SERVER.state.shops.get("3")), State.Shop.class);
        shop.id = "931";
        shop.service_type = "0";
        // The insert holds the same monitor the test holds elsewhere around server work, so code
        // that locks the state sees the map whole.
        synchronized (SERVER.state) {
            SERVER.state.shops.put(shop.id, shop);
        }
        c.pause().resume();
        await(() -> texts(a.findViewById(R.id.tv_title_name)).length() > 0);
        // With no team, the whole team section stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_assmeble_parent).getVisibility());
        // Waiting over a second and then running the main looper lets any tick posted for the
        // empty list run before data arrives.
        Thread.sleep(1100);
        idle();
        // A team and an order come: both sections show, and the team counts down on the main thread.
        fuelledOrder(signIn("13700000931"), "931");
        signIn("13800000002");
        c.pause().resume();
        RecyclerView teams = a.findViewById(R.id.rv_list_assemble);
        await(() -> teams.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_assmeble_parent).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order_parent).getVisibility());
        AssembleTeamBean team = ((AssembleTeamAdapter) teams.getAdapter()).getData().get(0);
        // The same check as on the home screen, now on the team's countdown value.
        ticksOnTheMainThread(team::getTimes);
        c.destroy();
    }

    /**
     * Shows this user's group buys in the unused tab, where each row leads, and that the used tab
     * is empty.
     */
    @Test
    public void m4MyGroupBuysInBothTabs() throws Exception {
        signIn("13800000001");
        AssembleListActivity a = Robolectric.buildActivity(AssembleListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() > 0);
        assertEquals("5人团|王府井加油拼团|2人成团每单优惠5元，3人优惠10元，5人优惠20元|¥|10.00|满5可以适用|还差|1人|可再优惠|5元|去加油|", texts(list));
        list.getChildAt(0).findViewById(R.id.btn_go_oil).performClick();
        assertEquals("OilActivity id=1", started(a, "id"));
        list.getChildAt(0).performClick();
        // A row opens the status page with parent_id "0".
        assertEquals("AssembleSuccessActivity order_id=1 parent_id=0", started(a, "order_id", "parent_id"));
        shadowOf(Looper.getMainLooper()).idle();
        // The used tab has nothing for this user: it toasts and clears the list.
        assertEquals("暂无数据", awaitToast(() -> a.findViewById(R.id.tv_used).performClick()));
        assertEquals(0, list.getChildCount());
    }

    /** A row that showed a reached discount, reloaded with a team still short of people, shows who is missing. */
    @Test
    public void m4ReloadedRowShowsMissingPeople() throws Exception {
        // Three users are given 100 each; the leader opens a team on activity 4 and the other two
        // join it, so three people reach the 10元 tier.
        RegisterBean j1 = credited(signIn("13700000043")), j2 = credited(signIn("13700000044"));
        RegisterBean lead = credited(signIn("13700000042"));
        String full = api(lead, "Service/addCarServiceOrders?activity_id=4&parent_id=&pay_type=balance&is_kai=0").getJSONObject("data").getString("order_id");
        for (RegisterBean j : new RegisterBean[]{j1, j2}) api(j, "Service/addCarServiceOrders?activity_id=4&parent_id=" + full + "&pay_type=balance&is_kai=1");
        AssembleListActivity a = Robolectric.buildActivity(AssembleListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == 1);
        assertTrue(texts(list), texts(list).contains("|已优惠|10元|"));
        // A second order by the leader on activity 2 has no joiner yet, so it is one person short.
        api(lead, "Service/addCarServiceOrders?activity_id=2&parent_id=&pay_type=balance&is_kai=0");
        // Tapping the unused tab reloads the list, which now holds both orders.
        a.findViewById(R.id.tv_unused).performClick();
        await(() -> list.getChildCount() == 2);
        // Row 0 is the newer activity-2 order: one more joiner would give 6元.
        assertTrue(texts(list), texts(list.getChildAt(0)).contains("|还差|1人|可再优惠|6元|"));
    }

    /**
     * Opens the used tab (type 0) on one fuelled order and one rated order and checks the buttons
     * each shows.
     */
    @Test
    public void m4UsedTabRatesFuelledOrdersAndShowsRatedOnes() throws Exception {
        RegisterBean u = signIn("13700000041");
        String fuelled = fuelledOrder(u, "4");
        String rated = fuelledOrder(u, "3");
        // Rating one order with tag 1 gives it status 3, so the two orders show different buttons.
        api(u, "Service/addCarServiceShopComment?order_id=" + rated + "&tags=1");
        signIn("13700000041");
        AssembleListActivity a = Robolectric.buildActivity(AssembleListActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == 2);
        // Newest first: the rated order (status 3) shows its own button, the fuelled one "评价".
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_go_more).getVisibility());
        list.getChildAt(0).findViewById(R.id.btn_go_more).performClick();
        assertEquals("ServiceEvaluateActivity id=" + rated, started(a, "id"));
        assertEquals("评价", texts(list.getChildAt(1).findViewById(R.id.btn_go_oil)).replace("|", ""));
        list.getChildAt(1).findViewById(R.id.btn_go_oil).performClick();
        assertEquals("ServiceEvaluateActivity id=" + fuelled, started(a, "id"));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.btn_go_more).getVisibility());
    }

    /**
     * A two-of-three team seen by its leader: tiers, progress, members, a live countdown, going to
     * fuel, inviting, and the ended state.
     */
    @Test
    public void m5GroupBuyStatusShowsTiersMembersAndCountdown() throws Exception {
        RegisterBean joiner = credited(signIn("13700000052"));
        RegisterBean leader = credited(signIn("13700000051"));
        // The leader opens a team on activity 2 and the joiner joins it, so two of three places
        // are filled.
        String lead = api(leader, "Service/addCarServiceOrders?activity_id=2&parent_id=&pay_type=balance&is_kai=0").getJSONObject("data").getString("order_id");
        api(joiner, "Service/addCarServiceOrders?activity_id=2&parent_id=" + lead + "&pay_type=balance&is_kai=1");
        signIn("13700000051");
        AssembleSuccessActivity a = Robolectric.buildActivity(AssembleSuccessActivity.class,
                new Intent().putExtra("order_id", lead).putExtra("parent_id", "0")).setup().get();
        await(() -> texts(a.findViewById(R.id.tv_title)).length() > 0);
        String page = texts(a.getWindow().getDecorView());
        // Two of three have joined: the 6元 tier is reached, one more gives 12元.
        assertTrue(page, page.matches("拼团详情\\|3人团\\|中石油前门加油站\\|2人成团每单优惠6元，3人优惠12元\\|¥\\|10.00\\|加油满5元可以适用\\|距结束\\|2[34]\\|时\\|\\d\\d\\|分\\|\\d\\d\\|秒\\|"
                + "还差\\|1人\\|可再优惠\\|12元\\|还差\\|1人\\|可再优惠\\|12元\\|优惠金额\\|6.00元\\|团长\\|邀请好友参团\\|立减6.00元\n去加油\\|去加油\\|"));
        NounProgressBar bar = a.findViewById(R.id.noun_progress);
        assertEquals("2/4", bar.getProgress() + "/" + bar.getProgressMax());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Drawing first, then advancing the main looper clock by 2 s, must change the seconds
        // shown.
        draw(a);
        String sec = texts(a.findViewById(R.id.tv_sec));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(sec.equals(texts(a.findViewById(R.id.tv_sec))));
        a.findViewById(R.id.ll_btn_go_oil).performClick();
        assertEquals("OilActivity id=" + lead, started(a, "id"));
        // Inviting friends shares the group buy to WeChat, which is not installed here.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_invation).performClick();
        // Sharing cannot reach WeChat here, so the attempt is seen only through the "sendReq
        // failed" log line.
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));

        // Once the team's time is over the page says so and offers no invitation.
        SERVER.state.serviceOrders.get(lead).ctime = System.currentTimeMillis() - 25 * 3600_000L;
        AssembleSuccessActivity b = Robolectric.buildActivity(AssembleSuccessActivity.class,
                new Intent().putExtra("order_id", lead).putExtra("parent_id", "0")).setup().get();
        await(() -> texts(b.findViewById(R.id.tv_status)).length() > 0);
        assertEquals("拼团已结束|", texts(b.findViewById(R.id.tv_status)));
        assertEquals(View.GONE, b.findViewById(R.id.btn_invation).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.ll_count_down).getVisibility());
    }

    /**
     * Checks each input rule of paying at the pump, the amount math, and the intent passed to the
     * pay screen.
     */
    @Test
    public void m6PayAtThePumpChecksTheInputAndEndsUnpaid() throws Exception {
        signIn("13800000001");
        ActivityController<OilActivity> c = Robolectric.buildActivity(OilActivity.class, new Intent().putExtra("id", "1"));
        OilActivity a = c.setup().get();
        await(() -> texts(a.findViewById(R.id.tv_name)).length() > 0);
        // Order 1 already holds 10.00 paid, so with no amount the due figure reads 0.00.
        assertEquals("加油|中石化王府井加油站|东城区王府井大街88号|距离|1.08|现价 ¥|7.15|原价|¥7.58|优惠价 ¥|6.95|油号|请选择油号|枪号|请选择枪号|金额|优惠0.00元|已付|10.00元|实付 ¥|0.00|去支付|",
                texts(a.getWindow().getDecorView()));
        View go = a.findViewById(R.id.btn_go_oil);
        assertEquals("请选择枪号", awaitToast(go::performClick));
        // pick uses zero-based items: item 2 of the gun list is "3" and item 1 of the oil list is
        // "95#".
        pick(a, R.id.ll_gun_number, 2);
        assertEquals("请选择油号", awaitToast(go::performClick));
        pick(a, R.id.ll_oil_number, 1);
        assertEquals("95#|3|", texts(a.findViewById(R.id.tv_oil_number)) + texts(a.findViewById(R.id.tv_gun_number)));
        assertEquals("请输入油机金额", awaitToast(go::performClick));
        EditText amount = a.findViewById(R.id.et_edit_text);
        // Worked example: 9.5 − 10.00 paid = −0.50, which is not above zero, so the amount is
        // refused.
        amount.setText("9.5");
        assertEquals("需支付金额须大于零", awaitToast(go::performClick));
        amount.setText("");
        // Typing one character at a time feeds each keystroke to the input rule, which drops the
        // third decimal: 200.456 becomes 200.45, and 200.45 − 10.00 = 190.45 due.
        for (char ch : "200.456".toCharArray()) amount.append("" + ch);
        assertEquals("200.45|190.45|", texts(amount) + texts(a.findViewById(R.id.tv_team_price)));
        shadowOf(Looper.getMainLooper()).idle();
        go.performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals("ZzcPayActivity oil=95# oil_gun=3 total=200.45 discount=0.00 price=190.45 id=1",
                describe(pay, "oil", "oil_gun", "total", "discount", "price", "id"));
        ZzcPayActivity p = Robolectric.buildActivity(ZzcPayActivity.class, pay).setup().get();
        p.findViewById(R.id.zzc_btn_done).performClick();
        // Paying at the pump stores pay_flag 1, where the group-buy payments stored 0.
        await(() -> String.valueOf(SharedPreferencesUtil.getInstance(p).getData("params")).contains("\"pay_flag\":1"));
        assertEquals(null, shadowOf(p).getNextStartedActivity());
        assertEquals("1", SERVER.state.serviceOrders.get("1").order_status);
        c.destroy();
    }

    /**
     * On screens whose order was not found, taps must start nothing and open no dialog.
     */
    @Test
    public void m6TapsBeforeTheOrderHasLoadedDoNothing() throws Exception {
        signIn("13800000001");
        AssembleSuccessActivity s = Robolectric.buildActivity(AssembleSuccessActivity.class,
                new Intent().putExtra("order_id", "999").putExtra("parent_id", "0")).setup().get();
        // Order 999 does not exist, so loading the status page shows one toast.
        await(() -> ShadowToast.shownToastCount() == 1);
        for (int id : new int[]{R.id.btn_invation, R.id.ll_btn_go_oil}) {
            s.findViewById(id).performClick();
            // Idling after each tap lets any reaction it posted run before the next check.
            idle();
        }
        OilActivity o = Robolectric.buildActivity(OilActivity.class, new Intent().putExtra("id", "999")).setup().get();
        // The pump screen's failed load adds the second toast.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.rl_distance, R.id.ll_oil_number, R.id.ll_gun_number}) {
            o.findViewById(id).performClick();
            idle();
        }
        assertEquals(null, shadowOf(s).getNextStartedActivity());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * A user rates a fuelled car-wash order with tags, then the page turns read-only.
     */
    @Test
    public void m7RateTheServiceWithTags() throws Exception {
        RegisterBean u = signIn("13700000071");
        String id = fuelledOrder(u, "4");
        ServiceEvaluateActivity a = Robolectric.buildActivity(ServiceEvaluateActivity.class, new Intent().putExtra("id", id)).setup().get();
        ViewGroup flow = a.findViewById(R.id.flow);
        await(() -> flow.getChildCount() > 0);
        String page = texts(a.getWindow().getDecorView());
        // Worked example from the breakdown: 50.00 total − 5.00 deposit − 0.00 discount = 45.00
        // paid at the pump.
        assertTrue(page, page.matches("服务评价\\|东单汽车美容洗车\\|东城区东单三条12号\\|¥\\|5.00\\|原价\\|¥50\\|优惠价 ¥\\|28\\|距离\\|1.50\\|订单明细\\|订单编号\\|S\\d{8}\\|油号\\|普洗\\|枪号\\|1\\|加油金额\\|¥50.00\\|下单时间\\|[-0-9: ]+\\|"
                + "支付明细\\|拼团定金\\|¥5.00\\|拼团优惠\\|¥0.00\\|加油支付\\|¥45.00\\|请对本次加油服务做出评价吧\\|服务热情\\|加油快\\|环境整洁\\|价格实惠\\|排队太久\\|提交评价\\|"));
        View submit = a.findViewById(R.id.btn_submit);
        assertEquals("请选择评论标签", awaitToast(submit::performClick));
        // Tag 0 on, tag 3 on then off again, tag 2 on: only "服务热情" and "环境整洁" remain selected.
        flow.getChildAt(0).performClick();
        flow.getChildAt(3).performClick();
        flow.getChildAt(3).performClick();
        flow.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评价成功", awaitToast(submit::performClick));
        await(() -> texts(a.findViewById(R.id.tv_tip_end)).equals("感谢您对本次服务做出的评价|"));
        // After submitting, only the chosen tags stay shown and they can no longer be tapped.
        assertEquals("服务热情|环境整洁|", texts(flow));
        assertEquals(View.GONE, a.findViewById(R.id.rl_button).getVisibility());
        assertFalse(flow.getChildAt(0).hasOnClickListeners());
    }

    @Test
    public void m7AnOrderThatIsNotThereLeavesTheScreenUp() throws Exception {
        signIn("13800000001");
        // A one-element array lets the lambda passed to awaitToast hand back the activity it
        // builds.
        ServiceEvaluateActivity[] a = new ServiceEvaluateActivity[1];
        assertEquals("订单不存在", awaitToast(() -> a[0] = Robolectric.buildActivity(ServiceEvaluateActivity.class, new Intent().putExtra("id", "0")).setup().get()));
        // A missing order only toasts: the screen stays up with the empty layout hidden and the
        // prompt unchanged.
        assertEquals(View.GONE, a[0].findViewById(R.id.empty_layout).getVisibility());
        assertEquals("请对本次加油服务做出评价吧|", texts(a[0].findViewById(R.id.tv_tip_end)));
    }

    /** A group-buy order of the user at the shop, paid from the wallet and fuelled (status 2). */
    /** A countdown's tick changes the time only when the main thread runs. */
    private static void ticksOnTheMainThread(IntSupplier times) throws Exception {
        // Worked example: if before is 86000, the value is still 86000 after the 1.5 s sleep
        // because the tick waits on the main looper, and it drops only after idle runs it.
        int before = times.getAsInt();
        Thread.sleep(1500);
        assertEquals(before, times.getAsInt());
        idle();
        assertTrue(times.getAsInt() < before);
    }

    /**
     * Credits the user, opens a team order with the shop argument as activity_id and is_kai=0,
     * then finishes it with a 50 total paid from the balance, and returns the new order id.
     */
    private static String fuelledOrder(RegisterBean u, String shop) throws Exception {
        credited(u);
        String id = api(u, "Service/addCarServiceOrders?activity_id=" + shop + "&parent_id=&pay_type=balance&is_kai=0").getJSONObject("data").getString("order_id");
        api(u, "Service/addCarServiceOrderFinish?order_id=" + id + "&oil=%E6%99%AE%E6%B4%97&oil_gun=1&total=50&pay_type=balance");
        return id;
    }

    private static RegisterBean credited(RegisterBean u) {
        // Adds 100 straight to the server-side balance, enough for a 50 total; calling it twice on
        // one user adds 200.
        SERVER.state.users.get(u.id).amount += 100;
        return u;
    }

    private static JSONObject api(RegisterBean u, String route) throws Exception {
        // id and token are appended with "&", so every route passed in must already hold a query
        // starting with "?".
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/api.php/" + route + "&id=" + u.id + "&token=" + u.token).openConnection();
        // The "\\A" delimiter makes next() return the whole response body in one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject o = new JSONObject(s.next());
            // Any answer whose code is not "1" fails the test, with the full body as the message.
            assertEquals(o.toString(), "1", o.getString("code"));
            return o;
        }
    }

    /** Taps the row and picks an item of the list picker it opens. */
    private static void pick(android.app.Activity a, int row, int item) {
        // Runs posted work first, so the dialog taken below is the one this tap opens.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, as "Class key=value ...". */
    private static String started(android.app.Activity a, String... keys) {
        // getNextStartedActivity removes the intent from the queue, so two calls in a row see two
        // different starts.
        return describe(shadowOf(a).getNextStartedActivity(), keys);
    }

    private static String describe(Intent i, String... keys) {
        // The regex keeps only the text after the last dot, so ".zzc.activity.OilActivity" becomes
        // "OilActivity".
        StringBuilder out = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // getStringExtra gives null for a missing or non-string extra, which is appended as
        // "null".
        for (String k : keys) out.append(' ').append(k).append('=').append(i.getStringExtra(k));
        return out.toString();
    }

    /** Draws the screen, as the device would (the progress bars and lists must draw). */
    private static void draw(android.app.Activity a) {
        View v = a.getWindow().getDecorView();
        // A view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so each side is at least 1.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
    }
}
