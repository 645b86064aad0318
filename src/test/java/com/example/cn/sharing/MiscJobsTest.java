/*
 * Drives the feedback, banner form, web page, rich text, add form and sharing screens under
 * Robolectric against AppTest's in-JVM backend, then checks both what the screens show and what
 * SERVER.state recorded. Each test either builds a screen directly or follows the intent the
 * previous screen started. Views are pressed through click, which idles the main looper so posted
 * work and dialogs appear. Validation messages are read through toast, which waits for a new toast
 * and for no app HTTP call to be running. banner turns a seeded banner into the app's bean and
 * opens whatever screen GlobalUtil.clickUrl starts.
 */
package com.example.cn.sharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.imageselector.ImagePickActivity;
import com.example.cn.sharing.mineui.activity.FeedBackActivity;
import com.example.cn.sharing.mineui.activity.PersonalActivity;
import com.example.cn.sharing.mineui.activity.WBShareActivity;
import com.example.cn.sharing.welcome.model.SwiperBean;
import com.example.cn.sharing.wxapi.WXEntryActivity;
import com.example.cn.sharing.zzc.activity.AddActivity;
import com.example.cn.sharing.zzc.activity.CommonWebviewActivity;
import com.example.cn.sharing.zzc.activity.ExamineActivity;
import com.example.cn.sharing.zzc.activity.RichTextActivity;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Jobs O1, O2, P and A5-A7: feedback, the banner form, web and rich text pages, AddActivity, sharing. */
public class MiscJobsTest extends AppTest {

    /**
     * Idles the main looper once after the click, so the listener's posted work and any dialog it
     * shows exist before the next check; it does not wait for HTTP answers, which toast and await
     * do.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the text of the first toast shown after the click: AppTest.awaitToast notes the
     * toast count, clicks, and waits until the count rises and no app call is running, so a click
     * that shows no toast fails after the ten-second timeout.
     */
    private static String toast(View v) throws Exception {
        return awaitToast(() -> click(v));
    }

    /** The screen a home banner of the seed opens (GlobalUtil.clickUrl), opened for real. */
    private static Activity banner(int index) {
        // Serialises the seeded banner map with Gson and reads it back as a SwiperBean, so the
        // bean has the fields the home screen would hold, matched by key name.
        SwiperBean bean = new Gson().fromJson(new Gson().toJson(SERVER.state.banners.get(index)), SwiperBean.class);
        // A bare Activity serves as the caller; only the intent it records as started is used
        // afterwards.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalUtil.clickUrl(from, bean);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Builds the started screen from the class named in the intent's component and passes the
        // intent itself, so its extras reach onCreate; an unknown class name fails the test as an
        // AssertionError.
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void sendFeedbackWithPictures() throws Exception {
        // Signs in and stores user 13800000001, so the personal screen and the feedback send find
        // a signed-in user.
        signIn("13800000001");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(personal.findViewById(R.id.lin_fk));
        // The feedback screen is built from the intent the personal screen started, keeping
        // whatever extras it carries.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();

        // The image chooser: the user picks two pictures in the system picker.
        click(feedback.findViewById(R.id.img_add));
        // The chooser's intent is used twice: to build ImagePickActivity here, and to route that
        // screen's result back to the feedback screen below.
        ShadowActivity.IntentForResult chooser = shadowOf(feedback).getNextStartedActivityForResult();
        ImagePickActivity pick = Robolectric.buildActivity(ImagePickActivity.class, chooser.intent).setup().get();
        File a = new File(feedback.getCacheDir(), "a.png");
        File b = new File(feedback.getCacheDir(), "b.png");
        // Files with different bytes let the server's stored uploads show which picture is which.
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});
        // Two URIs in one ClipData are how the picker gets a multi-selection back from the system
        // picker.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Answers the picker's own pending request with the two pictures; the picker is expected
        // to finish with its own result, as checked next.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertTrue(pick.isFinishing());
        // Hands the picker's result code and intent to the feedback screen as if the system had
        // returned them.
        shadowOf(feedback).receiveResult(chooser.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Two items in the list and a hidden add button show both pictures were accepted and no
        // more can be added.
        assertEquals(2, ((RecyclerView) feedback.findViewById(R.id.xrv)).getAdapter().getItemCount());
        assertEquals(View.GONE, feedback.findViewById(R.id.img_add).getVisibility());

        View send = feedback.findViewById(R.id.btn_feed);
        // Fields are checked in order, phone then content, so each new toast shows the field
        // filled before it now passes.
        assertEquals("请输入手机号", toast(send));
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000001");
        assertEquals("请填写反馈内容", toast(send));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("入口处的指示牌看不清");
        // Index of the record this send appends, so the check does not depend on feedback saved by
        // earlier tests.
        int before = SERVER.state.feedbacks.size();
        assertEquals("反馈成功", toast(send));
        assertTrue(feedback.isFinishing());
        Map<String, String> saved = SERVER.state.feedbacks.get(before);
        assertEquals("入口处的指示牌看不清", saved.get("content"));
        // pictures holds the server's names for the uploads, comma separated; the second name maps
        // to file b's bytes {4, 5}, showing the upload order was kept.
        String[] pictures = saved.get("pictures").split(",");
        assertEquals(2, pictures.length);
        assertArrayEquals(new byte[]{4, 5}, SERVER.state.uploads.get(pictures[1]));
    }

    @Test
    public void answerTheBannerForm() throws Exception {
        // Banner index 2 of the seed opens this form; the banner_id checked at the end is the one
        // this submit sends for it.
        ExamineActivity form = (ExamineActivity) banner(2);
        View submit = form.findViewById(R.id.bt_submit);
        assertEquals("姓名不能为空", toast(submit));
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        assertEquals("电话不能为空", toast(submit));
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000000");
        assertEquals("请选择小区", toast(submit));

        // The community picker lists the server's communities; pick the second one.
        click(form.findViewById(R.id.tv_community));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.pop_info_list);
        // The list is filled by an HTTP answer, so the test waits until it holds exactly the
        // server's community count before tapping a row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == SERVER.state.communities.size());
        // Expected name of row 1, read from the server's community map in iteration order; the
        // test relies on the list following that order.
        String second = new java.util.ArrayList<>(SERVER.state.communities.values()).get(1).name;
        // The adapter builds row 1's view for the click; position and id are both 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(picker.findViewById(R.id.pop_info_confirm));
        assertEquals(second, ((TextView) form.findViewById(R.id.tv_community)).getText().toString());

        // With the community set, content is the last field checked.
        assertEquals("反馈内容不能为空", toast(submit));
        ((EditText) form.findViewById(R.id.et_content)).setText("想在小区门口投放广告");
        int before = SERVER.state.bannerFeedbacks.size();
        assertEquals("提交成功，我们会尽快与您联系", toast(submit));
        assertTrue(form.isFinishing());
        Map<String, String> saved = SERVER.state.bannerFeedbacks.get(before);
        assertEquals("3", saved.get("banner_id"));
        assertEquals(second, saved.get("community"));
    }

    @Test
    public void bannerFormPickerKeepsItsListAndSendsTheShownCommunity() throws Exception {
        // The first community request is refused: the picker asks again.
        synchronized (SERVER.state) {
            // The null entry is meant to make the server refuse the community request the form
            // sends on opening; it is removed only after await, so that first request sees it and
            // later ones do not.
            SERVER.state.communities.put("0", null);
        }
        ExamineActivity form = (ExamineActivity) banner(2);
        // Waits until the opening requests are answered, so the refusal has been used before the
        // entry is removed.
        await(() -> true);
        synchronized (SERVER.state) {
            SERVER.state.communities.remove("0");
        }
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) form.findViewById(R.id.et_content)).setText("想在小区门口投放广告");
        // names[0] is the row tapped and confirmed, names[1] the row tapped and cancelled;
        // cancelling must leave the first choice shown.
        String[] names = new String[2];
        for (int i = 0; i < 2; i++) {
            // The first row is confirmed; the second is tapped, then cancelled.
            click(form.findViewById(R.id.tv_community));
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView list = picker.findViewById(R.id.pop_info_list);
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() == SERVER.state.communities.size());
            // Round 0 taps and confirms row 0; round 1 taps row 1 and presses cancel instead.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            names[i] = ((PersonalBean) list.getAdapter().getItem(i)).getInfoName();
            click(picker.findViewById(i == 0 ? R.id.pop_info_confirm : R.id.pop_info_cancel));
        }
        assertEquals(names[0], ((TextView) form.findViewById(R.id.tv_community)).getText().toString());
        // A refused submit keeps the list for the picker.
        Map<String, String> banner = SERVER.state.banners.remove(2);
        try {
            assertEquals("广告不存在", toast(form.findViewById(R.id.bt_submit)));
        } finally {
            SERVER.state.banners.add(2, banner);
        }
        // Reopens the picker after the refused submit and waits for the full list, then cancels,
        // so the next submit must send the community still shown.
        click(form.findViewById(R.id.tv_community));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView again = picker.findViewById(R.id.pop_info_list);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == SERVER.state.communities.size());
        click(picker.findViewById(R.id.pop_info_cancel));
        int before = SERVER.state.bannerFeedbacks.size();
        assertEquals("提交成功，我们会尽快与您联系", toast(form.findViewById(R.id.bt_submit)));
        // The saved record names names[0], the shown community, not the cancelled row.
        assertEquals(names[0], SERVER.state.bannerFeedbacks.get(before).get("community"));
    }

    @Test
    public void bannersOpenTheWebPageAndTheRichText() throws Exception {
        // Banner 0 opens the web screen, which must load that banner's url; banner 1 opens the
        // rich text screen, whose text is compared after trim.
        CommonWebviewActivity web = (CommonWebviewActivity) banner(0);
        assertEquals(SERVER.state.banners.get(0).get("url"), shadowOf((WebView) web.findViewById(R.id.webview_common)).getLastLoadedUrl());
        RichTextActivity rich = (RichTextActivity) banner(1);
        assertEquals("共享车位\n\n业主发布空闲车位，车主按小时预约，离场时按时长计费。",
                ((TextView) rich.findViewById(R.id.tv_contain)).getText().toString().trim());
    }

    @Test
    public void addFormChecksEachField() throws Exception {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        View sure = add.findViewById(R.id.add_info_sure);
        // Each empty field gives its own toast in order: place, start time, end time, then day.
        assertEquals("小区车位不能为空", toast(sure));
        ((EditText) add.findViewById(R.id.add_info_no)).setText("B2-018");
        assertEquals("开始时间不能为空", toast(sure));
        click(add.findViewById(R.id.add_info_stime));
        // tv_finish confirms the time picker with whatever it shows, so the field is only checked
        // to be non-empty.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertFalse(((TextView) add.findViewById(R.id.add_info_stime)).getText().toString().isEmpty());
        assertEquals("结束时间不能为空", toast(sure));
        click(add.findViewById(R.id.add_info_etime));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("日期不能为空", toast(sure));
        click(add.findViewById(R.id.add_info_day));
        Dialog days = ShadowDialog.getLatestDialog();
        android.widget.GridView grid = days.findViewById(R.id.pop_day_list);
        // The day picker offers three entries; the one at position 2 is picked and its text
        // appears in the field.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        click(days.findViewById(R.id.dialog_btn_confirm));
        assertEquals("周四", ((TextView) add.findViewById(R.id.add_info_day)).getText().toString());
        // The submit posts nothing of the form and ignores the answer: no toast, the form stays.
        int toasts = ShadowToast.shownToastCount();
        click(sure);
        // Half a second lets any request started by the click be answered before the looper is
        // idled, so a late toast or a finish would be caught by the two checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(add.isFinishing());
    }

    @Test
    public void shareFromThePersonalScreen() throws Exception {
        // Signs in user 13800000001 before opening the personal screen.
        signIn("13800000001");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(personal.findViewById(R.id.lin_fx));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // WeChat is not installed: nothing is shared and nothing opens.
        click(share.findViewById(R.id.lin_share_wechat));
        // With WeChat missing from the shadow package manager, the click starts no activity, so
        // none is queued.
        assertNull(shadowOf(personal).getNextStartedActivity());
        click(share.findViewById(R.id.lin_share_sina));
        // The other share entry starts a system chooser wrapping the share intent in EXTRA_INTENT;
        // the text's ending is checked.
        Intent chooser = shadowOf(personal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://www.pgyer.com/2Zdy"));
        click(share.findViewById(R.id.img_share_cancel));
        assertFalse(share.isShowing());

        // The share callback screens start and close.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
