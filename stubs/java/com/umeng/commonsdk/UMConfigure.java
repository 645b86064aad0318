// Stand-in for Umeng common's UMConfigure (analytics set-up). The served com.umeng.umsdk:common
// 9.8.9 was not kept: its classes carry Java 7 class files without stack map frames, so a desktop
// JVM refuses to load them (VerifyError in UMConfigure), which would stop the app's start under
// Robolectric. Nothing is reported anywhere; init only logs when logging is on.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean sLogEnabled;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (sLogEnabled) Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel);
    }
}
