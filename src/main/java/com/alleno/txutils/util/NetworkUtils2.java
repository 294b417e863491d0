/*
 * Static connectivity queries built on ConnectivityManager, plus a call that opens the wireless
 * settings screen and a check that classifies an OkHttp MediaType as text-like. The context-based
 * boolean checks return false for a null context. getNetworkType returns a ConnectivityManager
 * type constant, or -1 when neither Wi-Fi nor mobile is connected.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import okhttp3.MediaType;

public class NetworkUtils2 {

    private NetworkUtils2() {
        // Throwing here keeps the class a holder of static methods only; even construction through
        // reflection fails.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (null != context) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivity) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (null != info) {
                    // isAvailable reports whether a connection is possible, not that one has been
                    // established.
                    return info.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * 判断Wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        if (null != context) {
            // Below Lollipop the Wi-Fi network is looked up by its type; from Lollipop on, every
            // network is enumerated instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (null != networkInfo) {
                        return networkInfo.isAvailable();
                    }
                }
            }else{
                System.out.println("API level 大于23");
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connMgr.getAllNetworks();
                // Each network adds text such as "WIFI connect is true" to one string. The result
                // is true if a WIFI network reports that it is connected.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < networks.length; i++){
                    NetworkInfo networkInfo=connMgr.getNetworkInfo(networks[i]);
                    if(networkInfo!=null)
                        sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                }
                String data = sb.toString();
                // When no network has info, the string is empty and the method falls through to
                // false.
                if(!TextUtils.isEmpty(data) && data.contains("WIFI connect is true"))
                    return true;
            }
        }
        return false;
    }

    /**
     * 获取当前的网络状态 wifi / 移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        NetworkInfo.State mMobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        // Wi-Fi takes precedence when both are connected; -1 means neither is connected.
        if (mWifi == NetworkInfo.State.CONNECTED) {
            return ConnectivityManager.TYPE_WIFI;
        } else if (mMobile == NetworkInfo.State.CONNECTED) {
            return ConnectivityManager.TYPE_MOBILE;
        } else {
            return -1;
        }
    }

    /**
     * 判断MOBILE网络是否可用
     */
    public static boolean isMobileNetworkAvailable(Context context) {
        if (null != context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (null != mobileNetworkInfo) {
                return mobileNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 跳转到无线设置
     */
    public static void openWirelessSettings(Context context){
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * 是否是文本类型
     */
    public static boolean isTextMediaType(MediaType mediaType) {
        if (mediaType != null && mediaType.type() != null && "text".equals(mediaType.type())) {

            return true;
        } else if (mediaType != null && mediaType.subtype() != null && ("json".equals(mediaType.subtype())
                || "xml".equals(mediaType.subtype())
                || "html".equals(mediaType.subtype())
                || "webviewhtml".equals(mediaType.subtype()))) {

            return true;
        } else {
            return false;
        }
    }
}
