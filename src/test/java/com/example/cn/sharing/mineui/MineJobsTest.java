/*
 * Drives the personal-centre, profile, order and car screens under Robolectric against the backend
 * replacement, and checks both what each screen shows and what reaches the server state in
 * SERVER.state. Most tests call freshUser first so they own a user with no cars or orders. Tests
 * that put orders or parks into that shared state remove them again in a finally block, using
 * their id prefix. Small helpers click a view and let a frame pass, open whatever activity an
 * intent names, and find dialogs and plate-keyboard keys by walking the view tree. Form posts and
 * page loads go straight over HttpURLConnection, as the app's forms and WebView would make them.
 */
package com.example.cn.sharing.mineui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cn.sharing.AppTest;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.model.StopOrderBean;
import com.example.cn.sharing.mineui.activity.AddCarsActivity;
import com.example.cn.sharing.mineui.activity.EditUserInfoActivity;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.mineui.activity.OrderActivity;
import com.example.cn.sharing.mineui.activity.PersonalActivity;
import com.example.cn.sharing.mineui.activity.UserInfoActivity;
import com.example.cn.sharing.mineui.activity.VipRechargeActivity;
import com.example.cn.sharing.mineui.model.CarBean;
import com.example.cn.sharing.zzc.activity.CarDetailActivity;
import com.example.cn.sharing.zzc.activity.CarYuePayActivity;
import com.example.cn.sharing.zzc.activity.WebViewActivity;
import com.example.cn.sharing.zzc.activity.YueListActivity;
import com.example.cn.sharing.zzc.activity.ZzcStopCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import stubs.server.State;

/** Jobs H (personal centre, profile, orders) and I (my cars). */
public class MineJobsTest extends AppTest {

    /** Signs in a user of its own (no cars, orders or certification) and returns its server record. */
    static State.User freshUser() throws Exception {
        // The phone is "137" plus the nanosecond clock reduced to eight zero-padded digits, so
        // each call gets an 11-digit number: a remainder of 1234567 gives "13701234567". Distinct
        // numbers keep tests from sharing a user.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        signIn(phone);
        return SERVER.state.userByPhone(phone);
    }

    /** A call to the backend replacement as the app's form posts make it. */
    static String post(State.User u, String route, String form) throws Exception {
        // The route is appended under /api.php/, so "Mine/addCard" posts to baseUrl +
        // "/api.php/Mine/addCard".
        HttpURLConnection h = (HttpURLConnection) new URL(SERVER.baseUrl() + "/api.php/" + route).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        h.setDoOutput(true);
        h.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = h.getOutputStream()) {
            // The user's id and token always go first, then the caller's fields. The caller must
            // URL-encode its own values, as the plate posts do with URLEncoder.
            o.write(("id=" + u.id + "&token=" + u.token + "&" + form).getBytes("UTF-8"));
        }
        // A delimiter of \A (start of input) never matches after the first position, so next()
        // returns the whole body at once. An empty body makes next() throw NoSuchElementException.
        try (Scanner s = new Scanner(h.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** Clicks, then lets a frame pass (lists lay out their new rows in it). */
    static void click(View v) {
        // performClick returns false when the view has no click listener, so a view that is wired
        // to nothing fails here instead of silently doing nothing.
        assertTrue("clickable " + v, v.performClick());
        frame();
    }

    static void frame() {
        // Advances the main looper's clock by 20 ms and runs whatever became due. Posted work and
        // layout passes therefore run before the test reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        // The class comes from the intent's component name, so the intent must name an explicit
        // component. setup() takes the activity through create, start and resume with that same
        // intent, so its extras reach the screen.
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    static Dialog dialog() {
        // Only the most recently shown dialog is checked. A dialog that was dismissed, or that was
        // never shown, fails the assertion.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Waits until the view shows each of the parts; tells what it shows when it does not. */
    static void awaitShown(View v, String... parts) throws Exception {
        try {
            // Each poll first lets a frame pass, so text that arrives from a network callback gets
            // laid out before it is searched.
            await(() -> {
                frame();
                // Every part must appear in the same snapshot of texts(v); a single missing part
                // makes this poll return false.
                for (String p : parts) if (!texts(v).contains(p)) return false;
                return true;
            });
        } catch (AssertionError e) {
            // The timeout's own message is replaced by everything the view currently shows, so a
            // failure names the text that was actually there.
            throw new AssertionError("shown: " + texts(v));
        }
    }

    /** The key of the plate keyboard with this label. */
    static TextView key(Activity a, String label) {
        // The search starts at the content view, so only keys inside the activity's own layout are
        // found and the decor around it is skipped.
        TextView k = find(a.findViewById(android.R.id.content), label);
        assertTrue("key " + label, k != null);
        return k;
    }

    private static TextView find(View v, String label) {
        // EditTexts are skipped, so a plate box that already holds a character is never mistaken
        // for the key with that label. Hidden views are skipped too, so only the keyboard page
        // currently on screen can match.
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && label.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order and the first match wins. If two shown keys
            // share a label, the earlier one in the tree is used.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), label);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Types a plate on the plate keyboard of the CodeEditText, starting at box 0. */
    static void typePlate(Activity a, ViewGroup code, String plate) {
        // Focusing box 0 starts input at the first box, which is what lets a second typePlate call
        // overwrite an earlier plate from the start.
        code.getChildAt(0).requestFocus();
        // Runs the work posted by the focus change, such as bringing up the keyboard, before any
        // key is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < plate.length(); i++) {
            // Each character is one key press, and each click lets a frame pass. After the first
            // press the keyboard can switch pages, for example from provinces to letters, before
            // the next key is found.
            click(key(a, plate.substring(i, i + 1)));
        }
    }

    @Test
    public void personalCentreShowsTheUserAndEveryEntryOpensItsScreen() throws Exception {
        State.User u = freshUser();
        // Membership is stored as epoch seconds 30 days ahead (30 × 86400 = 2,592,000 s). The
        // expected date is computed from the same instant in milliseconds, so both agree unless
        // the test runs across midnight.
        u.membership = "" + (System.currentTimeMillis() / 1000 + 30 * 86400L);
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L));
        // The fresh user has no cars, which is why "0车位" is expected.
        awaitShown(root(a), u.nickname + "|", "有效期至:" + until + "|", "0车位|");
        assertTrue(a.findViewById(R.id.iv_vip_label).isShown());
        Object[][] entries = {
                {R.id.ll_info, "UserInfoActivity"}, {R.id.tv_dingdan, "OrderActivity"}, {R.id.tv_qianbao, "WalletActivity"},
                {R.id.lin_cl, "MyCarsActivty"}, {R.id.lin_yzc, "CarYueZuListActivity"}, {R.id.lin_fk, "FeedBackActivity"},
                {R.id.rl_person_part_info, "PersonalInfoListActivity"}, {R.id.ll_manager_cart, "PersonalInfoListActivity"},
                {R.id.tv_user, "UserWebviewActivity"}, {R.id.tv_private, "PrivateWebviewActivity"}, {R.id.lin_renz, "RenzActivity"}};
        // Each entry is a view id and the simple name of the activity its click should start.
        // Every started screen is also opened, to prove it survives its own setup, and then
        // finished.
        for (Object[] e : entries) {
            click(a.findViewById((Integer) e[0]));
            // getNextStartedActivity consumes the intent, so each loop sees only the intent
            // started by its own click.
            Intent i = shadowOf(a).getNextStartedActivity();
            assertTrue(e[1] + " " + i, i.getComponent().getClassName().endsWith("." + e[1]));
            // The car list from this entry must be told it came from "main"; pickACarForEachCaller
            // shows that a "main" list only lists its cars.
            if (e[1].equals("MyCarsActivty")) assertEquals("main", i.getStringExtra("from"));
            Activity screen = open(i);
            assertFalse(e[1].toString(), screen.isFinishing());
            screen.finish();
        }
        // Customer service: the number, then the dialler.
        click(a.findViewById(R.id.lin_kf));
        assertTrue(texts(root(dialog())).contains("13000000000"));
        // The dialog's done button is what starts the dialler, so the number is checked in the
        // dialog first.
        click(dialog().findViewById(R.id.tv_done));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
        // Share: WeChat is not installed (nothing starts); Weibo goes through the system chooser with the link.
        click(a.findViewById(R.id.lin_fx));
        Dialog share = dialog();
        click(share.findViewById(R.id.lin_share_wechat));
        // A null next intent proves the first share option started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        click(share.findViewById(R.id.lin_share_sina));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the shared link is read
        // from that inner intent's text.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("https://www.pgyer.com/2Zdy"));
        click(share.findViewById(R.id.img_share_cancel));
        assertFalse(share.isShowing());
    }

    @Test
    public void profileShowsTheUserAndLeadsToEditAndUpgrade() throws Exception {
        signIn("13800000002");
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The message argument is the screen's whole text, so a failure shows what the profile
        // displayed.
        assertTrue(texts(root(a)), texts(root(a)).contains("李女士|普通用户|"));
        click(a.findViewById(R.id.tv_title_right));
        next(a, EditUserInfoActivity.class);
        click(a.findViewById(R.id.rl_to_upgrade));
        next(a, VipRechargeActivity.class);
    }

    @Test
    public void editProfileTakesAPhotoUploadsItAndSaves() throws Exception {
        State.User u = freshUser();
        // The camera and storage permissions are granted up front, so the photo and album paths
        // run straight through without a permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // From the album (the gallery's picture found through MediaStore), then a crop that hands back nothing.
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/gallery.png");
        // Creates the DCIM folder if it is missing, because the FileOutputStream that follows
        // fails when the folder does not exist.
        photo.getParentFile().mkdirs();
        picture(new FileOutputStream(photo));
        // Registering the provider under the "media" authority makes MediaStore queries from the
        // screen reach Gallery. Gallery answers every query with the path set just below.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = photo.getPath();
        // The "7" is only a row id. Gallery returns the same path whatever row is asked for.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        Intent pick = album(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The crop result carries no data intent and no picture was ever written, so the screen
        // reports that the picture could not be used.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("选择图片发生错误，图片可能已经移位或删除", ShadowToast.getTextOfLatestToast());
        // A picture from another app's provider (no file path) gets the same message.
        ShadowToast.reset();
        // A content URI under another authority never reaches Gallery, so the screen finds no file
        // path for it.
        shadowOf(a).receiveResult(album(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://other.app/7")));
        assertEquals("选择图片发生错误，图片可能已经移位或删除", ShadowToast.getTextOfLatestToast());
        // Cropped and uploaded: the gallery keeps its picture.
        shadowOf(a).receiveResult(album(a), Activity.RESULT_OK, new Intent().setData(picked));
        cropped(a);
        // UserPic is static, so it keeps the uploaded URL across activity instances. The test
        // waits for the upload to set it.
        await(() -> EditUserInfoActivity.UserPic != null && EditUserInfoActivity.UserPic.contains("/Uploads/avatar/"));
        // Upload and crop must not delete the source picture in the gallery.
        assertTrue(photo.exists());
        click(a.findViewById(R.id.rl_avater));
        click(dialog().findViewById(R.id.tv_take_phone));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data; the photo is read from the output the screen chose
        // when it started the camera.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        cropped(a);
        await(() -> EditUserInfoActivity.UserPic != null && EditUserInfoActivity.UserPic.contains("/Uploads/avatar/"));
        ((EditText) a.findViewById(R.id.et_name)).setText("王五");
        ((TextView) a.findViewById(R.id.et_email)).setText("wang@example.com");
        assertEquals("资料编辑成功", awaitToast(() -> click(a.findViewById(R.id.tv_finish))));
        assertTrue(a.isFinishing());
        assertEquals("王五", u.nickname);
        assertEquals("wang@example.com", u.email);
        // The avatar stored for the user is a full URL, and the server keeps its uploads keyed by
        // the path from "/Uploads/" onward. Cutting the URL there checks that the saved avatar is
        // a file that was really uploaded.
        assertTrue(SERVER.state.uploads.containsKey(u.avatar.substring(u.avatar.indexOf("/Uploads/"))));
    }

    /** Opens the album from the avatar's dialog and returns the picker's intent. */
    private static Intent album(Activity a) {
        // Each call opens the avatar dialog anew, so album can be called repeatedly and each call
        // yields a fresh picker intent.
        click(a.findViewById(R.id.rl_avater));
        click(dialog().findViewById(R.id.tv_album));
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** The crop the screen asked for hands back a picture. */
    private static void cropped(Activity a) throws Exception {
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The check is on the action string itself, because the screen launches the crop by that
        // action.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output is written to the file path of the screen's EXTRA_OUTPUT URI, standing
        // in for the cropping app. The result intent is then delivered empty.
        picture(new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void editProfileAlbumBelowApi23AndCameraAcrossRecreation() throws Exception {
        freshUser();
        org.robolectric.android.controller.ActivityController<EditUserInfoActivity> c = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is changed through reflection. The finally block
        // restores it so later code and other tests see the real level.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 22);
        try {
            assertEquals(Intent.ACTION_PICK, album(c.get()).getAction());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        // The screen is rebuilt while the camera is in front; the photo still goes to the crop.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(c.get().findViewById(R.id.rl_avater));
        click(dialog().findViewById(R.id.tv_take_phone));
        Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        // recreate() destroys the activity and builds a new one, so c.get() returns a different
        // instance from here on.
        c.recreate();
        // The result goes to the rebuilt instance under the screen's own request code. It can
        // reach the crop only if the camera's output URI was kept across recreation.
        shadowOf(c.get()).callOnActivityResult(EditUserInfoActivity.REQ_TAKE_PHOTO, Activity.RESULT_OK, null);
        Intent crop = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's input must be exactly the file the camera was told to write.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    /** The gallery's MediaStore, with one picture. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the path
         * from outside before any query runs.
         */
        public static String path;

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the DATA column is offered, and projection, selection and sort order are
            // ignored, so any query yields one row holding path.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded successfully.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void picture(java.io.OutputStream out) throws Exception {
        // An 8 × 8 bitmap is just large enough to decode as a picture while keeping the file tiny.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        // The try-with-resources takes ownership of the caller's stream and closes it, so callers
        // pass a new stream inline.
        try (java.io.OutputStream o = out) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void editProfileChecksEmailAndPermission() throws Exception {
        State.User u = freshUser();
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_email)).setText("not-an-email");
        // An invalid email is rejected with a toast before anything is sent.
        assertEquals("请填写合法的邮箱", awaitToast(() -> click(a.findViewById(R.id.tv_finish))));
        click(a.findViewById(R.id.rl_avater));
        click(dialog().findViewById(R.id.tv_album));
        // The permissions the screen actually requested are read back, so the denial below matches
        // that request whatever it contains.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Request code 1 is the one this screen's permission callback handles. Every permission is
        // answered as denied.
        a.onRequestPermissionsResult(1, asked, denied);
        assertEquals("所需权限被拒绝", ShadowToast.getTextOfLatestToast());
        // Saved without any avatar chosen (a new process: nothing uploaded yet).
        EditUserInfoActivity.UserPic = null;
        EditUserInfoActivity b = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        ((EditText) b.findViewById(R.id.et_name)).setText("赵六");
        assertEquals("资料编辑成功", awaitToast(() -> click(b.findViewById(R.id.tv_finish))));
        assertEquals("赵六", u.nickname);
        // After another user's avatar, a user with none stored keeps none.
        EditUserInfoActivity.UserPic = SERVER.baseUrl() + "/Uploads/avatar/other.png";
        com.example.cn.sharing.welcome.CommonUserHelper.getUserModel().avatar = null;
        EditUserInfoActivity d = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals("资料编辑成功", awaitToast(() -> click(d.findViewById(R.id.tv_finish))));
        // A user with no stored avatar is saved with an empty string, not with the other user's
        // URL.
        assertEquals("", u.avatar);
    }

    @Test
    public void myOrdersLeadEachRowToItsScreen() throws Exception {
        // The other user books u's space, so orders on a space that u owns also reach u's list.
        // The list is expected to hold all six rows.
        State.User other = freshUser(), u = freshUser();
        State.Park mine = new State.Park();
        // The park id contains u's id, so parks from different runs never clash.
        mine.id = "h4-" + u.id;
        mine.owner = u.id;
        mine.community = "3";
        mine.park = "C-01";
        mine.weeks = "周一";
        mine.stime = "08:00";
        mine.etime = "18:00";
        mine.price = 5;
        SERVER.state.parks.put(mine.id, mine);
        // Each row gives the order letter, the ordering user, the order type, the park (empty for
        // a car-park order), and the status. It then names the screen a tap must start and, for
        // WebViewActivity, its page.
        String[][] rows = {
                // id, order user, order type, park, status -> screen, webview
                {"a", other.id, "1", mine.id, "3", "WebViewActivity", "evaluateY"},
                {"b", other.id, "1", mine.id, "2", "CarDetailActivity", null},
                {"c", u.id, "1", "3", "4", "WebViewActivity", "evaluateC"},
                {"d", u.id, "1", "3", "1", "CarDetailActivity", null},
                {"e", u.id, "4", "", "2", "ZzcStopCarActivity", null},
                {"f", u.id, "4", "", "3", "WebViewActivity", "evaluateC"}};
        for (String[] r : rows) {
            // Order ids are "h4" + letter + user id. The finally block removes by the "h4" prefix,
            // and routeEachRow matches rows back by the full id.
            order("h4" + r[0] + u.id, r[1], r[2], r[3], r[4]);
        }
        try {
            routeEachRow(u, rows);
        } finally {
            // Removing by prefix cleans up every order this test made, including rows left behind
            // when an assertion fails halfway.
            SERVER.state.orders.keySet().removeIf(k -> k.startsWith("h4"));
            SERVER.state.parks.remove(mine.id);
        }
    }

    /** An order begun an hour ago: on a private space when park is set, else in car park 1. */
    private static State.Order order(String id, String user, String type, String park, String status) {
        State.Order o = new State.Order();
        o.id = id;
        o.user = user;
        o.type = type;
        o.park = park;
        // An order with a park is placed on the private space's community "3" with no district.
        // Otherwise it is in community "1", district "A区".
        o.community = park.isEmpty() ? "1" : "3";
        o.district = park.isEmpty() ? "A区" : "";
        o.car_number = "京A00001";
        o.status = status;
        // The reserve time is set one hour before now (3,600,000 ms), so the order has already
        // begun.
        o.reserve = System.currentTimeMillis() - 3600000;
        SERVER.state.orders.put(o.id, o);
        return o;
    }

    private static void routeEachRow(State.User u, String[][] rows) throws Exception {
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_order);
        // The list loads asynchronously; routing starts only once all rows have arrived.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows.length);
        for (int p = 0; p < rows.length; p++) {
            StopOrderBean b = (StopOrderBean) lv.getAdapter().getItem(p);
            String[] r = null;
            // The list can order rows differently from the table, so each row is matched back to
            // its table line by id.
            for (String[] x : rows) if (("h4" + x[0] + u.id).equals(b.getId())) r = x;
            // With a null view and the position as id, the list's item click listener runs just as
            // for a real tap.
            lv.performItemClick(null, p, p);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertTrue(b.getId() + " " + i, i.getComponent().getClassName().endsWith("." + r[5]));
            assertEquals(b.getId(), i.getStringExtra("orderId"));
            if (r[6] != null) {
                assertEquals(r[6], i.getStringExtra("webview"));
                WebViewActivity w = open(i);
                String url = shadowOf((android.webkit.WebView) w.findViewById(R.id.webview)).getLastLoadedUrl();
                // The page URL must name the evaluation page and end with the order's id, so the
                // page knows which order it serves.
                assertTrue(url, url.contains("/" + r[6] + ".html?") && url.endsWith("order_id=" + b.getId()));
            } else {
                // Stop-car screens receive the row's times value in the intent.
                if (r[5].equals("ZzcStopCarActivity")) assertEquals(b.getTimes(), i.getStringExtra("times"));
                Activity screen = open(i);
                // Runs the work the screen posted during setup, so a screen that finishes itself
                // on a problem is caught.
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(r[5], screen.isFinishing());
            }
        }
    }

    @Test
    public void myOrderRowsShowTheirPartsWhenReused() throws Exception {
        // A bare Activity is enough as the adapter's context; no screen of the app is involved.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        com.example.cn.sharing.mineui.adapter.OrderAdapter adapter = new com.example.cn.sharing.mineui.adapter.OrderAdapter(a);
        java.util.List<StopOrderBean> beans = new java.util.ArrayList<>();
        // Types 3, 1, 2, 3 are chosen so that each getView call reuses a row laid out for a
        // different type.
        for (String type : new String[]{"3", "1", "2", "3"}) {
            StopOrderBean b = new StopOrderBean();
            b.type = type;
            b.order_status = "3";
            b.score = "4";
            b.community = "西单";
            b.car_number = "京A00001";
            beans.add(b);
        }
        adapter.setData(beans);
        View row = adapter.getView(0, null, null);
        // The row from position 0 (type 3) is reused for position 1 (type 1). The stars and the
        // text must become visible again rather than keep the state the previous type left behind.
        row = adapter.getView(1, row, null);
        assertTrue(row.findViewById(R.id.item_order_starll).getVisibility() == View.VISIBLE && row.findViewById(R.id.item_order_txt).getVisibility() == View.VISIBLE);
        // The row passes through type 2 and then type 3, and the address must be visible again for
        // type 3.
        row = adapter.getView(3, adapter.getView(2, row, null), null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_address).getVisibility());
    }

    @Test
    public void evaluateAFinishedOrderThenSeeTheEvaluation() throws Exception {
        State.User u = freshUser();
        // A finished (status "3") car-park order of type 4 with an end time is the only order in
        // this user's list.
        State.Order o = order("h5" + u.id, u.id, "4", "", "3");
        o.endtime = System.currentTimeMillis();
        try {
            String url = evaluationUrl("evaluateC");
            String form = fetch(url, null);
            assertTrue(form, form.contains("<form method=\"post\">") && form.contains("name=\"score\"") && form.contains("name=\"content\""));
            // Prefixing an "x" to the token makes it invalid, and the page must then report that
            // the login has expired.
            assertTrue(fetch(url.replace("token=", "token=x"), null).contains("登录已失效"));
            // The content includes markup so the test can check the next page escapes it.
            fetch(url, "score=4&content=" + URLEncoder.encode("车位好找 <b>", "UTF-8"));
            String shown = fetch(evaluationUrl("evaluateF"), null);
            // The score comes back formatted with one decimal, and the markup is HTML-escaped.
            assertTrue(shown, shown.contains("4.0分") && shown.contains("车位好找 &lt;b&gt;"));
        } finally {
            SERVER.state.orders.remove(o.id);
        }
    }

    /** Taps the only row of my orders and returns the URL its WebViewActivity loads. */
    private static String evaluationUrl(String page) throws Exception {
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_order);
        // A count of exactly one means the tap below cannot hit another user's order.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Intent i = next(a, WebViewActivity.class);
        assertEquals(page, i.getStringExtra("webview"));
        // Opening the intent runs WebViewActivity's setup. Its WebView records the URL it loaded,
        // and the network is never touched here.
        return shadowOf((android.webkit.WebView) open(i).findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Loads a page as the WebView does; with a form body, posts it to the page as its form does. */
    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL(url).openConnection();
        // Without a form the request stays a GET. With a form, turning on output makes it a POST
        // carrying the form's encoded body.
        if (form != null) {
            h.setDoOutput(true);
            h.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = h.getOutputStream()) {
                o.write(form.getBytes("UTF-8"));
            }
        }
        try (Scanner s = new Scanner(h.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    @Test
    public void myOrdersEmpty() throws Exception {
        freshUser();
        // A fresh user has no orders, so the empty-list toast appears while the screen is being
        // set up.
        assertEquals("暂无数据", awaitToast(() -> Robolectric.buildActivity(OrderActivity.class).setup()));
    }

    @Test
    public void addTheFirstCarWithThePlateKeyboardThenDeleteIt() throws Exception {
        State.User u = freshUser();
        MyCarsActivty list = Robolectric.buildActivity(MyCarsActivty.class, new Intent().putExtra("from", "main")).setup().get();
        // The dialog for an empty car list is shown after the list loads, so the test waits for
        // it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(root(dialog())).contains("您还没有添加车辆哦！|不了，谢谢|去添加|"));
        click(dialog().findViewById(R.id.tv_done));
        AddCarsActivity add = open(next(list, AddCarsActivity.class));
        ViewGroup code = add.findViewById(R.id.codeedittext);
        // Tapping done with no plate typed is refused.
        assertEquals("请输入车牌号", awaitToast(() -> click(add.findViewById(R.id.btn_done))));
        // Typing "沪B12346", deleting once and then typing "5" leaves "沪B12345". The check in
        // between shows that a plate one character short counts as no plate.
        typePlate(add, code, "沪B12346");
        click(key(add, "删除"));
        assertEquals("请输入车牌号", awaitToast(() -> click(add.findViewById(R.id.btn_done))));
        click(key(add, "5"));
        assertEquals("添加成功", awaitToast(() -> click(add.findViewById(R.id.btn_done))));
        assertTrue(add.isFinishing());
        assertEquals("沪B12345", u.cars.get(0).number);
        // Back on the list: the row, and its delete.
        MyCarsActivty again = Robolectric.buildActivity(MyCarsActivty.class, new Intent().putExtra("from", "main")).setup().get();
        ListView lv = again.findViewById(R.id.lv_cars);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // Asking the adapter for a fresh row gives a view whose click listeners are wired up
        // without depending on how the ListView laid out its children.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("沪B12345", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        click(row.findViewById(R.id.tv_delete));
        Dialog confirm = dialog();
        assertTrue(texts(root(confirm)).contains("是否删除车辆"));
        // Cancelling must close the dialog without deleting anything; the second delete tap below
        // confirms.
        click(confirm.findViewById(R.id.tv_cancel));
        assertFalse(confirm.isShowing());
        click(row.findViewById(R.id.tv_delete));
        assertEquals("删除成功", awaitToast(() -> click(dialog().findViewById(R.id.tv_done))));
        assertTrue(u.cars.isEmpty());
        // After deleting, the list starts itself again and keeps the "main" origin.
        assertEquals("main", next(again, MyCarsActivty.class).getStringExtra("from"));
    }

    @Test
    public void addCarChecksThePlateAndTheServerAnswer() throws Exception {
        // The car is added straight through the server first, so the app's own add with the same
        // plate hits an existing car.
        post(freshUser(), "Mine/addCard", "number=" + URLEncoder.encode("京A12345", "UTF-8"));
        AddCarsActivity add = Robolectric.buildActivity(AddCarsActivity.class).setup().get();
        ViewGroup code = add.findViewById(R.id.codeedittext);
        // A digit in the letter place is not a plate.
        typePlate(add, code, "京1A2345");
        assertEquals("请输入正确的车牌号", awaitToast(() -> click(add.findViewById(R.id.btn_done))));
        // The first box gets the provinces again; a car already there is refused by the server.
        typePlate(add, code, "京A12345");
        assertEquals("该车辆已添加", awaitToast(() -> click(add.findViewById(R.id.btn_done))));
        // After a server refusal the screen stays open, so the user can enter another plate.
        assertFalse(add.isFinishing());
    }

    @Test
    public void pickACarForEachCaller() throws Exception {
        post(freshUser(), "Mine/addCard", "number=" + URLEncoder.encode("京A12345", "UTF-8"));
        // Monthly rental payment (carYue) and a private-space booking (personal) get the plate by event.
        CarYuePayActivity pay = Robolectric.buildActivity(CarYuePayActivity.class, new Intent().putExtra("yueCarId", "2").putExtra("yueName", "西单商业区停车场")).setup().get();
        // Tapping the payment info opens the car list for this caller; pickFirst checks that the
        // list was told "carYue".
        click(pay.findViewById(R.id.car_yue_payinfo_rl));
        pickFirst(next(pay, MyCarsActivty.class), "carYue");
        assertTrue(texts(root(pay)).contains("京A12345"));
        YueListActivity yue = Robolectric.buildActivity(YueListActivity.class, new Intent().putExtra("community", "3")).setup().get();
        click(yue.findViewById(R.id.personal_info_add));
        pickFirst(next(yue, MyCarsActivty.class), "personal");
        assertTrue(texts(root(yue)).contains("京A12345"));
        // "home" hands the car back as the result; "main" only lists.
        MyCarsActivty home = pickFirst(new Intent().putExtra("from", "home"), "home");
        assertEquals(1001, shadowOf(home).getResultCode());
        assertEquals("京A12345", ((CarBean) shadowOf(home).getResultIntent().getSerializableExtra("CarBean")).getNumber());
        // "main" only lists, so tapping a row must leave the screen open.
        assertFalse(pickFirst(new Intent().putExtra("from", "main"), "main").isFinishing());
    }

    private static MyCarsActivty pickFirst(Intent intent, String from) throws Exception {
        // The origin is checked on the intent itself, so a caller that passes the wrong value
        // fails before the list opens.
        assertEquals(from, intent.getStringExtra("from"));
        MyCarsActivty cars = Robolectric.buildActivity(MyCarsActivty.class, intent).setup().get();
        ListView lv = cars.findViewById(R.id.lv_cars);
        // The list loads from the server, so the test waits for at least one row before tapping.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, 0, 0);
        // Runs what the tap posted, such as sending the car event or setting the result, before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return cars;
    }
}
