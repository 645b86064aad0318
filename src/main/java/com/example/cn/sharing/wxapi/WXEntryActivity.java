/*
 * Inherits everything from WXCallbackActivity and declares no members of its own.
 */
package com.example.cn.sharing.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
