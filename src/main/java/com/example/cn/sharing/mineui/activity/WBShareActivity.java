/*
 * Weibo share callback screen; all behavior comes from Umeng's base activity.
 */
package com.example.cn.sharing.mineui.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {


}
