/*
 * Drives the start, first-start, splash, sign-in, sign-out and login-gate screens under
 * Robolectric, with the server stub from AppTest. SERVER.state is read to check what the app sent.
 * Each test builds screens through open, presses views and idles the main looper so posted work
 * runs before it asserts. The preferences helper from sp() holds the push token that both the app
 * and the checks read. The last two tests work directly on the node progress bar and on the HTTP
 * callback's envelope parsing, without opening screens.
 */
package com.example.cn.sharing.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.cn.sharing.AppTest;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.mineui.activity.PersonalActivity;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.welcome.activity.StartActivity;
import com.example.cn.sharing.welcome.view.NounProgressBar;
import com.example.cn.sharing.zzc.ZzcMainActivity;
import com.example.cn.sharing.zzc.activity.PrivateWebviewActivity;
import com.example.cn.sharing.zzc.activity.UserWebviewActivity;
import com.example.cn.sharing.zzc.dialog.PrivateDialog;
import com.example.cn.sharing.zzc.entity.NodeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs A1, A3, A4 and B1-B4: app start, first start, splash, sign-in, sign-out, login gate. */
public class StartJobsTest extends AppTest {

    /**
     * setup() runs create, start and resume, so views and listeners exist before a test touches
     * them.
     */
    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * The preferences helper bound to the test application, used to read and clear values such as
     * the stored push token.
     */
    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Idling the main looper after the click lets the handlers and callbacks the click posted run,
     * so the caller can assert on their effects at once.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartRegistersPushAndSendsTheTokenOfASignedInUser() throws Exception {
        // The cast is needed so onCreate can be called a second time further down.
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        String token = sp().getData("global_umeng_devid");
        assertEquals(32, token.length());
        RegisterBean user = signIn("13800000002");
        // Removing the stored token and running onCreate again checks two things: registration
        // stores the same token anew, and with a user now signed in, the token reaches the server
        // as that user's device.
        sp().removeData("global_umeng_devid");
        app.onCreate();
        await(() -> token.equals(SERVER.state.users.get(user.id).device));
        assertEquals(token, sp().getData("global_umeng_devid"));
    }

    @Test
    public void firstStartShowsPrivacyThenGuideThenSignIn() throws Exception {
        WelcomActivity welcome = open(WelcomActivity.class);
        // On the first open the privacy dialog is the latest dialog and is showing.
        PrivateDialog dialog = (PrivateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining ends the process (System.exit): only check that it is the screen's listener.
        View.OnClickListener decline = shadowOf((View) dialog.findViewById(R.id.tv_dialog_bottom_cancel)).getOnClickListener();
        assertSame(dialog.mCancelClickListener, decline);
        // An enclosing class of WelcomActivity shows that the listener was built by the welcome
        // screen, not by the dialog.
        assertEquals(WelcomActivity.class, decline.getClass().getEnclosingClass());
        // The agreement link inside the dialog already opens the agreement screen, before anything
        // has been accepted.
        dialog.findViewById(R.id.tv_user).performClick();
        follow(welcome, UserWebviewActivity.class);
        dialog.findViewById(R.id.tv_dialog_bottom_submit).performClick();
        assertFalse(dialog.isShowing());
        open(WelcomActivity.class);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Four guide pages, each with one dot. Tapping the dot at index 3 jumps the pager to that
        // page, where the next button and the privacy row become visible.
        ViewPager pager = welcome.findViewById(R.id.in_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        LinearLayout dots = welcome.findViewById(R.id.in_ll);
        assertEquals(4, dots.getChildCount());
        dots.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.bt_next).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.rl_yinsi).getVisibility());
        // Each link is checked by the title text on the screen it opens: privacy policy, then user
        // agreement.
        welcome.findViewById(R.id.tv_yinsi).performClick();
        assertTrue(texts(follow(welcome, PrivateWebviewActivity.class).getWindow().getDecorView()).contains("隐私政策"));
        welcome.findViewById(R.id.tv_user).performClick();
        assertTrue(texts(follow(welcome, UserWebviewActivity.class).getWindow().getDecorView()).contains("用户协议"));

        // With the checkbox left unchecked, next only raises a toast and starts no screen.
        assertEquals("", awaitToast(() -> welcome.findViewById(R.id.bt_next).performClick()));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        ((CheckBox) welcome.findViewById(R.id.cb_checkbox)).setChecked(true);
        // Once the box is ticked, next opens sign-in and finishes the welcome screen. A later open
        // of the welcome screen goes to the splash screen instead.
        welcome.findViewById(R.id.bt_next).performClick();
        follow(welcome, RegistActivity.class);
        assertTrue(welcome.isFinishing());
        follow(open(WelcomActivity.class), StartActivity.class);
    }

    @Test
    public void guideAndSplashOpenTheMainScreenForAStoredUser() throws Exception {
        StartActivity splash = open(StartActivity.class);
        // Nothing has started at 1900 ms, but 200 ms later the signed-out splash has opened
        // sign-in, so the delay lies between 1.9 and 2.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        follow(splash, RegistActivity.class);

        // With a stored user, both the splash and the welcome next button lead to the main screen
        // instead.
        signIn("13800000001");
        StartActivity splash2 = open(StartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow(splash2, ZzcMainActivity.class);

        WelcomActivity welcome = open(WelcomActivity.class);
        ((CheckBox) welcome.findViewById(R.id.cb_checkbox)).setChecked(true);
        welcome.findViewById(R.id.bt_next).performClick();
        follow(welcome, ZzcMainActivity.class);
    }

    @Test
    public void signInBySmsCode() throws Exception {
        RegistActivity regist = open(RegistActivity.class);
        EditText phone = regist.findViewById(R.id.edit_phone);
        EditText code = regist.findViewById(R.id.edit_yzm);
        // This number is refused in a popup before any request, so the server holds no code for
        // it.
        phone.setText("12800000003");
        click(regist, R.id.btn_send);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("提示|请输入您的正确手机号|确定|", texts(popup.getContentView()));
        assertFalse(SERVER.state.smsCodes.containsKey("12800000003"));
        popup.dismiss();

        phone.setText("13800000003");
        assertEquals("短信发送成功", awaitToast(() -> click(regist, R.id.btn_send)));
        String sms = SERVER.state.smsCodes.get("13800000003");
        // About two seconds after sending, the button shows a countdown of 57 or 58 seconds; two
        // values are allowed because of where the tick falls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((android.widget.Button) regist.findViewById(R.id.btn_send)).getText().toString().matches("5[78]s"));

        // Inputs are checked in this order: empty phone, empty code, a ten-digit phone, a
        // five-digit code, then a wrong six-digit code. After each one no user is stored.
        phone.setText("");
        assertEquals("请输入手机号码", awaitToast(() -> click(regist, R.id.btn_login)));
        phone.setText("1380000000");
        assertEquals("请输入验证码", awaitToast(() -> click(regist, R.id.btn_login)));
        code.setText("12345");
        assertEquals("您输入的手机号码格式有误,请重新输入", awaitToast(() -> click(regist, R.id.btn_login)));
        phone.setText("13800000003");
        assertEquals("您输入的验证码格式有误,请重新输入", awaitToast(() -> click(regist, R.id.btn_login)));
        // Chooses a six-digit code that is sure to differ from the one sent.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误，请重新输入", awaitToast(() -> click(regist, R.id.btn_login)));
        assertNull(CommonUserHelper.getUserModel());

        // The right code signs in. The stored user gets the server's token, the stored push token
        // is sent as the device, and sign-in finishes while the main screen stays open.
        code.setText(sms);
        click(regist, R.id.btn_login);
        await(() -> CommonUserHelper.getUserModel() != null);
        RegisterBean user = CommonUserHelper.getUserModel();
        assertEquals("13800000003", user.telphone);
        assertEquals(SERVER.state.users.get(user.id).token, user.token);
        assertEquals(sp().getData("global_umeng_devid"), SERVER.state.users.get(user.id).device);
        ZzcMainActivity main = follow(regist, ZzcMainActivity.class);
        assertTrue(regist.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void signOutFromPersonalScreen() throws Exception {
        signIn("13800000001");
        PersonalActivity personal = open(PersonalActivity.class);
        click(personal, R.id.btn_login);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).startsWith("是否退出登录?|取消|确认|"));
        // Confirming empties the stored user's id while the model stays non-null. It then starts
        // sign-in with the new-task and clear-task flags, so no earlier screen is left behind.
        dialog.findViewById(R.id.tv_done).performClick();
        assertEquals("", CommonUserHelper.getUserModel().id);
        Intent next = shadowOf(personal).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void mainScreenButtonsOpenSignInWhenSignedOut() throws Exception {
        ZzcMainActivity main = open(ZzcMainActivity.class);
        // While signed out, each of the four entry buttons starts sign-in rather than its own
        // screen.
        for (int id : new int[]{R.id.zzc_main_me, R.id.zzc_main_message, R.id.zzc_common_car, R.id.zzc_stop_car}) {
            click(main, id);
            assertEquals(RegistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The node bar made in code (no image) draws; a list that lowers the max brings the progress down with it. */
    @Test
    public void nodeBarDrawsWithoutAnImageAndKeepsItsProgressWithinANewMax() throws Exception {
        // The bar is built with no attributes. Drawing it before and after the list is set checks
        // that neither draw throws.
        NounProgressBar bar = new NounProgressBar(RuntimeEnvironment.getApplication());
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        // Progress is set to 50 before any list. After the four nodes are set the max reads 6, and
        // progress has been brought down to 6.
        bar.setProgress(50);
        bar.setList(Arrays.asList(new NodeBean("", "开团", "0"), new NodeBean("6元", "优惠", "2"),
                new NodeBean("12元", "优惠", "3"), new NodeBean("18元", "优惠", "4")));
        assertEquals("6/6", bar.getProgress() + "/" + bar.getProgressMax());
        bar.draw(canvas);
    }

    /** The envelope rules of the app's HTTP callback (success with a bean or a list, a failure code, a body not JSON). */
    @Test
    public void callbackReadsTheEnvelope() throws Exception {
        // Slot 0 holds the latest success value and slot 1 the latest failure, so each response's
        // outcome can be checked after idling.
        final Object[] got = new Object[2];
        // RegisterBean.class is the type the data is mapped into: a single bean for an object, or
        // one bean per element of an array.
        OkhttpCommonCallBack callBack = new OkhttpCommonCallBack(RegisterBean.class) {
            @Override
            public void onSuccess(Object object) {
                got[0] = object;
            }

            @Override
            public void onFaile(Object object) {
                got[1] = object;
            }
        };
        // A numeric code 1 with an object yields a bean. Each response is followed by an idle so
        // results posted to the main thread arrive before the check.
        callBack.handleResponse("{\"code\":1,\"msg\":\"\",\"data\":{\"id\":\"7\",\"token\":\"t\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", ((RegisterBean) got[0]).id);
        // A code given as the string "1" with an array yields a list of beans; the second element
        // carries id 9.
        callBack.handleResponse("{\"code\":\"1\",\"msg\":\"\",\"data\":[{\"id\":\"8\"},{\"id\":\"9\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", ((RegisterBean) ((List<?>) got[0]).get(1)).id);
        // Code 0 reports failure, and msg is passed on as the exception text.
        callBack.handleResponse("{\"code\":0,\"msg\":\"验证码错误\",\"data\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ((OkhttpException) got[1]).exception);
        // A body that is not JSON fails with code -1 and a non-null text.
        callBack.handleResponse("<html>502</html>");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, ((OkhttpException) got[1]).code);
        assertNotNull(((OkhttpException) got[1]).exception);
    }
}
