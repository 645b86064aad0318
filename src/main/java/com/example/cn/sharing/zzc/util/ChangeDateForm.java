package com.example.cn.sharing.zzc.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.cn.sharing.commonUrl.CommonUrl;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日期格式转换, and the network time (the Date header of the backend's answer).
 */
public class ChangeDateForm {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Date and time of a picker, "yyyy-MM-dd HH:mm". */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** Time of day of a picker, "HH:mm". */
    public static String getTime2(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /** Compares two "HH:mm" times: 3 when end is later than start, 2 when equal, 1 when earlier, 0 when unreadable. */
    public static int getTimeC(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
            int c = format.parse(end).compareTo(format.parse(start));
            return c > 0 ? 3 : c == 0 ? 2 : 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The date part "yyyy-MM-dd" of a time "yyyy-MM-dd HH:mm:ss" or of a timestamp in seconds. */
    public static String getDateOnlyDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(GlobalUtil.dateToLong(time)));
    }

    public static long getMillisecond(Long seconds) {
        return seconds * 1000;
    }

    /** The date "yyyy-MM-dd" days after the time millis. */
    public static String addNetDay(int days, long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis + days * 24L * 60 * 60 * 1000));
    }

    /**
     * Network time as "yyyy-MM-dd 周X" and milliseconds, on the main thread; the local clock when
     * the backend cannot be reached.
     */
    public static void getNetData(final NetTimeCallBack callBack) {
        Request request = new Request.Builder().url(CommonUrl.BASE).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new Date(), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Date date = response.headers().getDate("Date");
                response.close();
                deliver(date != null ? date : new Date(), callBack);
            }
        });
    }

    private static void deliver(final Date date, final NetTimeCallBack callBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        final String text = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date) + " "
                + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(text, date.getTime());
            }
        });
    }

    public interface NetTimeCallBack {
        void onSuccess(String date, long millis);

        void onFiale();
    }
}
