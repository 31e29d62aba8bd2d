package com.common.myapplibrary.payment.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the outside WeChat payment service: no payment is made, every doPay answers
 * unpaid through onCancel on the main thread.
 */
public class WXPay {

    public static WXPay getInstance(Context context, String appId) {
        return new WXPay();
    }

    public void doPay(String payJson, WXPayResultCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(callBack::onCancel);
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
