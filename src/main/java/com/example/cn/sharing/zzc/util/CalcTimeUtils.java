/*
 * Runs a count-up timer on the main looper. startTime schedules the first tick one second out.
 * Each tick adds one second, formats hours, minutes and seconds for the callback, and reposts
 * itself until stopTime removes it.
 */
package com.example.cn.sharing.zzc.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * 计时: counts up once a second from the given seconds and reports "HH:mm:ss" on the main thread.
 */
public class CalcTimeUtils {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSecond;
    private TimeCallBack mTimeCallBack;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Example: starting at 3599, the first tick reports "01:00:00" and 3600.
            mSecond++;
            if (mTimeCallBack != null) {
                mTimeCallBack.timeCallBack(String.format(Locale.CHINA, "%02d:%02d:%02d",
                        mSecond / 3600, mSecond % 3600 / 60, mSecond % 60), mSecond);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public CalcTimeUtils(int second) {
        mSecond = second;
    }

    public void setTimeCallBack(TimeCallBack timeCallBack) {
        mTimeCallBack = timeCallBack;
    }

    public void startTime() {
        // Removing any pending tick first keeps repeated startTime calls from running two ticks at
        // once.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    public void stopTime() {
        mHandler.removeCallbacks(mTick);
    }

    public interface TimeCallBack {
        void timeCallBack(String str, int second);
    }
}
