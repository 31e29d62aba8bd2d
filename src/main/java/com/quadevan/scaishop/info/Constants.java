/*
 * Central constants shared across the app: the server base address (taken from the
 * "scaishop.server" system property, with a built-in default), network result codes, the WeChat
 * app id, a shared activity list and a drawable URI prefix.
 */
package com.quadevan.scaishop.info;

import android.app.Activity;

import com.quadevan.scaishop.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    //服务器链接地址
       public static final String SERVERIP = System.getProperty("scaishop.server", "http://203.0.113.10:8080/shopapi/");

    //分享的网址链接
    public static final String SHAEAR_URL = "http://www.sample-site.example/";


    //网络请求结果码
    public static final int CODE_OK = 1;
    public static final int CODE_ERROR = 2;
    public static final int CODE_NONET = 3;

    //微信appid
    public static final String WXID = "YOUR_WECHAT_APP_ID";

    public final static String APPINFO = "appinfo";

    public static List<Activity> activities = new ArrayList<>();

    public static final String LOAD_DRA = "android.resource://" +MyApplication.getContext().getPackageName()+ "/drawable/";
}
