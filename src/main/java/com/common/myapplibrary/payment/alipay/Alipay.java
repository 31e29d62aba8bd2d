package com.common.myapplibrary.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the outside Alipay payment service: no payment is made, every doPay answers
 * unpaid through onCancel on the main thread.
 */
public class Alipay {

    public static Alipay getInstance(Activity activity) {
        return new Alipay();
    }

    public void doPay(String payInfo, AlipayResultCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(callBack::onCancel);
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
