package com.example.cn.sharing.zzc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.cn.sharing.amap.dialog.AmapDialog;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonHttp.okhttp.exce.OkhttpException;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.mineui.activity.PayEstateActivity;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.model.SwiperBean;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.activity.CommonWebviewActivity;
import com.example.cn.sharing.zzc.activity.ExamineActivity;
import com.example.cn.sharing.zzc.activity.RenzActivity;
import com.example.cn.sharing.zzc.activity.RichTextActivity;
import com.example.cn.sharing.zzc.entity.CommunityBean;
import com.example.cn.sharing.zzc.entity.NodeBean;
import com.example.cn.sharing.zzc.entity.RuleArr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局工具: sizes, routing to the owner screens and banners, pay type, times and group-buy progress.
 */
public class GlobalUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftKeybord(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 业主认证: opens the certification screen, with the user's record when there is one. */
    public static void gotoRenzheng(CommunityBean bean, Activity activity) {
        Intent intent = new Intent(activity, RenzActivity.class);
        if (bean != null) {
            intent.putExtra("item", bean);
        }
        activity.startActivity(intent);
    }

    /**
     * 物业缴费: asks for the user's owner certification; a certified owner gets the fee screen of
     * the community, anyone else the certification screen.
     */
    public static void getUserCommunity(final Activity activity, final EmptyLayout emptyLayout) {
        emptyLayout.showLoading();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GETUSERCOMMUNITY, params, new OkhttpCommonCallBack(CommunityBean.class) {
            @Override
            public void onSuccess(Object object) {
                emptyLayout.hideLoading();
                // No record arrives as "".
                CommunityBean bean = object instanceof CommunityBean ? (CommunityBean) object : null;
                if (bean != null && "0".equals(bean.getIs_app_open())) {
                    ToastUtil.show("请线下前往物业处缴费！");
                } else if (bean != null && "1".equals(bean.getStatus())) {
                    Intent intent = new Intent(activity, PayEstateActivity.class);
                    intent.putExtra("isPay", true);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.show("请先完成业主认证");
                    gotoRenzheng(bean, activity);
                }
            }

            @Override
            public void onFaile(Object object) {
                emptyLayout.hideLoading();
                ToastUtil.show(((OkhttpException) object).exception);
            }
        });
    }

    /** Banner tap: type "1" opens the web page url, "2" the rich text content, "3" the banner form. */
    public static void clickUrl(Activity activity, SwiperBean bean) {
        Intent intent;
        if ("1".equals(bean.getType())) {
            intent = new Intent(activity, CommonWebviewActivity.class);
            intent.putExtra(CommonWebviewActivity.CURRENT_LINK_URL, bean.getUrl());
        } else if ("2".equals(bean.getType())) {
            intent = new Intent(activity, RichTextActivity.class);
            intent.putExtra("html", bean.getContent());
        } else if ("3".equals(bean.getType())) {
            intent = new Intent(activity, ExamineActivity.class);
            intent.putExtra("id", bean.getId());
        } else {
            return;
        }
        activity.startActivity(intent);
    }

    /** Shows the navigation choice from the user's position to the given place. */
    public static void showLocationDialog(Activity activity, String myLat, String myLon, String lat, String lon, String address) {
        new AmapDialog(activity, Double.parseDouble(myLat), Double.parseDouble(myLon),
                new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), address).show();
    }

    /** Stores the way the last payment was made ("alipay" or "wxpay") for the pay result screen. */
    public static void changePayType(String payType, Context context) {
        context.getSharedPreferences("pay", Context.MODE_PRIVATE).edit()
                .putString("type", "alipay".equals(payType) ? "支付宝支付" : "微信支付").commit();
    }

    /** A time "yyyy-MM-dd HH:mm:ss" (or a timestamp in seconds) in milliseconds; 0 when unreadable. */
    public static long dateToLong(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(date)) {
            return Long.parseLong(date) * 1000;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds as "1天02时03分". */
    public static String getTimes(String seconds) {
        return getTimes(seconds, false);
    }

    /** Seconds as "02时03分04秒" when withSecond, else as "1天02时03分". */
    public static String getTimes(String seconds, boolean withSecond) {
        long s = Math.max(0, Long.parseLong(seconds));
        if (withSecond) {
            return String.format(Locale.CHINA, "%02d时%02d分%02d秒", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.CHINA, "%d天%02d时%02d分", s / 86400, s % 86400 / 3600, s % 3600 / 60);
    }

    /** The numbers of a getTimes text: "1天02时03分" gives {"1", "02", "03"}. */
    public static String[] splitChinese(String text) {
        return text.split("[\\u4e00-\\u9fa5]+");
    }

    /**
     * Progress of a group buy on its node list (node i at 2 * i): on a node when its people count
     * is reached exactly, one step past it while between two nodes.
     */
    public static float getCurrentPeople(String currentPeople, List<NodeBean> list) {
        int people = toInt(currentPeople);
        int progress = 0;
        int previous = 0;
        for (int i = 0; i < list.size(); i++) {
            int need = toInt(list.get(i).getPeoples());
            if (people >= need) {
                progress = 2 * i;
            } else {
                if (i > 0 && people > previous) {
                    progress = 2 * i - 1;
                }
                break;
            }
            previous = need;
        }
        return progress;
    }

    /**
     * "people still missing;discount of the next rule", or only the discount of the last rule
     * once every rule is reached; "" without rules.
     */
    public static String getHaveSub(List<RuleArr> rules, String currentPeople) {
        if (rules == null || rules.isEmpty()) {
            return "";
        }
        int people = toInt(currentPeople);
        for (RuleArr rule : rules) {
            int need = toInt(rule.getPeoples());
            if (people < need) {
                return (need - people) + ";" + rule.getDiscount();
            }
        }
        return rules.get(rules.size() - 1).getDiscount();
    }

    /** Keeps the title to the width the row leaves beside the person label. */
    public static void setLeftWidth(final LinearLayout father, final TextView title, final TextView person) {
        father.post(new Runnable() {
            @Override
            public void run() {
                person.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int width = father.getWidth() - father.getPaddingLeft() - father.getPaddingRight() - person.getMeasuredWidth();
                ViewGroup.LayoutParams lp = person.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    width -= ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
                }
                if (width > 0) {
                    title.setMaxWidth(width);
                }
            }
        });
    }

    /** The bitmap scaled into a width x height white card, centred (mini program share cover). */
    public static Bitmap drawWXMiniBitmap(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = (int) (bitmap.getWidth() * scale);
        int h = (int) (bitmap.getHeight() * scale);
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), null);
        return result;
    }

    private static int toInt(String number) {
        return TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
    }
}
