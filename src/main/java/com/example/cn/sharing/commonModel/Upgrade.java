/*
 * Carries one app-update record in public mutable fields, with versionCode stored as text.
 */
package com.example.cn.sharing.commonModel;

public class Upgrade {
    //changes更新日志,url更新地址
    public String changes;
    public String versionCode;
    public String url;

}
