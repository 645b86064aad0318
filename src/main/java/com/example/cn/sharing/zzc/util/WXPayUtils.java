/*
 * Sends a WeChat payment request built from values set on WXPayBuilder to the WeChat SDK. The
 * private constructor makes build() the only way to get an instance; toWXPayNotSign then copies
 * each builder value into a PayReq unchanged, so any value left unset goes out as null.
 */
package com.example.cn.sharing.zzc.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: sends the payment the server has already signed to WeChat; the result arrives in
 * WXPayEntryActivity.
 */
public class WXPayUtils {
    /**
     * Keeps the builder itself, so setters called on it after build() still change what gets sent.
     */
    private final WXPayBuilder mBuilder;

    private WXPayUtils(WXPayBuilder builder) {
        mBuilder = builder;
    }

    /**
     * Registers the app id before sending; nothing here signs or checks the values, and the sign
     * passed in is used as given.
     */
    public void toWXPayNotSign(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, mBuilder.appId);
        api.registerApp(mBuilder.appId);
        PayReq req = new PayReq();
        req.appId = mBuilder.appId;
        req.partnerId = mBuilder.partnerId;
        req.prepayId = mBuilder.prepayId;
        req.packageValue = mBuilder.packageValue;
        req.nonceStr = mBuilder.nonceStr;
        req.timeStamp = mBuilder.timeStamp;
        req.sign = mBuilder.sign;
        api.sendReq(req);
    }

    public static class WXPayBuilder {
        /**
         * One field for each PayReq value that toWXPayNotSign fills in.
         */
        private String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * Each call wraps this same builder in a new WXPayUtils.
         */
        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
