/*
 * Sets up process-wide services when the application starts: sharing platform keys in the
 * constructor, then in onCreate the static context, Umeng push, toasts, Bugly upgrades and the
 * default HTTPS socket factory. The static context is stored first in onCreate and is what
 * getInstance returns; CommonUserHelper reads preferences through it, so it must be set before
 * push registration, whose callback reaches checkDeviceToken. Push registration reports a device
 * token asynchronously. checkDeviceToken keeps the last token in shared preferences and sends a
 * changed one to the server only when a user with an id is cached. Each of the three notification
 * click callbacks opens MessageActivity.
 */
package com.example.cn.sharing.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.SharedPreferencesUtil;
import com.example.cn.sharing.home.MessageActivity;
import com.example.cn.sharing.zzc.ZzcMainActivity;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class App extends MultiDexApplication {
    /**
     * Set in onCreate and returned by getInstance; it is null until onCreate has run.
     */
    private static Context mContext;

    /**
     * 腾讯  vb应用信息
     */
    public static final String APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * Registers the sharing platform keys in the constructor, so they are configured before
     * onCreate runs.
     */
    public App() {
        // 在此配置有关平台的appId、appkey
        {
            //微信appId
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

            //新浪微博appId
            PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        }
        //腾讯
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initUmengPush because the registration callback calls checkDeviceToken,
        // which reads the cached user through CommonUserHelper and App.getInstance.
        mContext = this;
        initUmengPush();
        ToastUtil.init(getApplicationContext());
        buglySet();     // 自动检测更新
        handleSSLHandshake();
    }
    private void initUmengPush() {
        UMConfigure.setLogEnabled(true);
        // Initialises the SDK with the key and secret from string resources before the push agent
        // is obtained below.
        UMConfigure.init(this, getResources().getString(R.string.umeng_appkey),
                "Umeng", UMConfigure.DEVICE_TYPE_PHONE, getResources().getString(R.string.umeng_appsercert));
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //1,通知栏显示通知的最大个数。 指定开发者想要在通知栏里显示的最大个数，如果新收到的消息数量小于等于此数字，收到的信息就会连续显示出来，
        // 如果新收到的友盟消息数量比指定的数字大,只显示指定数字的条目，其他的收到的消息不在通知栏显示，
        // 但会被SDK接收，此时可以在MessageHandler类的getNotification方法中调用MessageHandler中dealWithCustomMessage来处理这些消息；当值设置为0时，显示的通知数量没有限制。
        mPushAgent.setDisplayNotificationNumber(0);
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.e("123", "注册成功：deviceToken：-------->  " + deviceToken);
                // Hands the token to checkDeviceToken, which decides whether it needs storing and
                // uploading.
                checkDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Registration failure is only logged; nothing is stored or sent on this path.
                Log.e("123", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        //应用程序启动统计
        mPushAgent.onAppStart();

        // Replaces the default click handling: the custom-action, open-activity and launch-app
        // callbacks all start MessageActivity whatever the message contains.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomAction(Context context, final UMessage msg) {
                Log.e("123", "11111111111111111111111111111111111111111");
                Log.e("123", "接收到的信息-----"+msg.custom);
                // A message without extras logs them as null.
                Log.e("123", "接收到的信息-----"+msg.extra);
                Intent intent = new Intent(context, MessageActivity.class);
                // startActivity resolves to the enclosing App, a non-activity context, which
                // Android only allows with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                // Only this callback wraps the launch in a try; an exception is printed and the
                // click is otherwise dropped.
                try {
                    Intent intent = new Intent(context, MessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                Log.e("123", "2222222222222222222222222222222222222222");
                Intent intent = new Intent(context, MessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
//使用自定义的NotificationHandler

        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.onAppStart();
    }



    /**
     * 使用系统默认的证书校验初始化 HTTPS 连接
     */
    public static void handleSSLHandshake() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising the factory with a null KeyStore selects the platform's default trusted
            // certificates.
            tmf.init((KeyStore) null);

            SSLContext sc = SSLContext.getInstance("TLS");
            // The null key managers mean no client certificate is presented.
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            // Affects HttpsURLConnection instances created afterwards; if any step above throws,
            // the exception is swallowed and the previous default stays.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }
    /**
     * Keeps the last device token under the global_umeng_devid preference key and uploads it only
     * on change. For example, with A stored and a new token B, B is saved and, if a user with an
     * id is cached, posted; a second call with B returns at the equality check.
     */
    private void checkDeviceToken(final String deviceToken) {
        if (TextUtils.isEmpty(deviceToken)) {
            Log.e("checkDeviceToken","deviceToken 为空");
            return;
        }
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(getApplicationContext());
        String deviceTokenSp = spUtil.getData("global_umeng_devid");
        // An empty stored value, as on first run, skips the comparison and counts as a change.
        if (!TextUtils.isEmpty(deviceTokenSp)) {
            if (deviceTokenSp.equals(deviceToken)) {
                Log.e("checkDeviceToken","本地友盟推送的deviceToken与获取一致，不需要更新");
                return;
            }

        }
        // 需要更新 1.本地存储,2.更新到服务器
        spUtil.saveData("global_umeng_devid", deviceToken);
        // The token is already saved at this point, so a later call with the same token stops at
        // the equality check even if this user check or the request below does not go through.
        RegisterBean bean = CommonUserHelper.getUserModel();
        // 用户为空 只存储本地
        if (bean == null||TextUtils.isEmpty(bean.id)) {
            Log.e("checkDeviceToken","用户为空，不更新deviceToken");
            return;
        }

        Log.e("checkDeviceToken","更新deviceToken:"+deviceTokenSp + "->" +deviceToken);
        // The body carries the user's id and token with the new device token; device_type is the
        // fixed string 1.
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("device",deviceToken);
        params.put("device_type","1");
        OkhttpCommonClient.sentPostRequest(CommonUrl.URL_UPDATEDEVICE, params, new OkhttpCommonCallBack(String.class) {
            @Override
            public void onSuccess(Object data) {
                Log.e("checkDeviceToken","更新deviceToken成功，现在的deviceToken为:"+deviceToken);
            }

            @Override
            public void onFaile(Object err) {
                try {
                    // err is cast to String; any other type throws ClassCastException, which the
                    // catch logs instead.
                    Log.e("checkDeviceToken请求错误：", (String) err);
                }catch (Exception e){
                    Log.e("checkDeviceToken","报错:" + e.getMessage());
                    e.printStackTrace();
                    Log.e("checkDeviceToken","报错结束" );
                }
            }
        });
    }

    /**
     * Configures the upgrade module through static Beta fields and then calls Bugly.init. With
     * autoCheckUpgrade false, upgrades are checked only when code calls Beta.checkUpgrade, as
     * WelcomActivity's next button does, and the dialog may appear only on the two activities
     * registered here.
     */
    private void buglySet() {
        // 设置是否自动初始化升级模块
        Beta.autoInit = true;

        // 设置是否自动检查更新
        Beta.autoCheckUpgrade = false;

        // 设置启动延时
        Beta.initDelay = 1 * 1000;

        // 设置通知栏大图标
        Beta.largeIconId = R.mipmap.app_icon;

        // 设置通知栏小图标
        Beta.smallIconId = R.mipmap.app_icon;

        // 设置更新弹窗默认展示的banner
        Beta.defaultBannerId = R.mipmap.app_icon;

        // 设置更新包存储目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // 点击过确认的弹窗在APP下次启动自动检查更新时是否再次显示
        Beta.showInterruptedStrategy = false;

        // 只允许在以下activity上显示更新弹窗
        Beta.canShowUpgradeActs.add(ZzcMainActivity.class);
        Beta.canShowUpgradeActs.add(WelcomActivity.class);

        // Called after every Beta field is set so init sees the final configuration; the false
        // argument turns off debug mode.
        Bugly.init(getApplicationContext(), APP_ID, false);
    }
    /**
     * Returns the context stored in onCreate; CommonUserHelper uses it for preferences and for
     * starting activities.
     */
    public static Context getInstance() {
        return mContext;
    }
}
