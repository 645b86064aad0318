package com.example.cn.sharing.commonUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.example.cn.sharing.commonUrl.CommonUrl;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享: WeChat chats and moments (and mini programs) through the WeChat SDK, which shares
 * nothing when WeChat is not installed; the other platforms through the system share chooser.
 */
public class ShareUtils {

    /** Shares the page url (defaultUrl when url is empty) with its title, text and the icon imageID. */
    public static void shareWeb(Activity activity, String defaultUrl, String title, String description,
                                String url, int imageID, SHARE_MEDIA platform) {
        String link = TextUtils.isEmpty(url) ? defaultUrl : url;
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link));
            message.title = title;
            message.description = description;
            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), imageID);
            if (icon != null) {
                message.setThumbImage(Bitmap.createScaledBitmap(icon, 120, 120, true));
            }
            sendToWX(activity, message, platform == SHARE_MEDIA.WEIXIN
                    ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, title + " " + description + " " + link);
            activity.startActivity(Intent.createChooser(intent, title));
        }
    }

    /** Shares the mini program page path of the mini program userName to a WeChat chat. */
    public static void shareMin(Activity activity, String title, Bitmap bitmap, int imageID,
                                String description, String path, String userName) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = Defaultcontent.url;
        program.userName = userName;
        program.path = path;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = description;
        message.setThumbImage(bitmap != null ? bitmap : BitmapFactory.decodeResource(activity.getResources(), imageID));
        sendToWX(activity, message, SendMessageToWX.Req.WXSceneSession);
    }

    private static void sendToWX(Activity activity, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        WXAPIFactory.createWXAPI(activity, CommonUrl.wxAPPID).sendReq(req);
    }
}
