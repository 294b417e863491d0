/*
 * Starts a payment through UnifyPayPlugin in one of two wallet apps, identified by the package
 * names in wechatPackage and alipayPackage. Each launch method first checks with
 * isPackageInstalled that the target package is present. If it is, the method fills a
 * UnifyPayRequest with a fixed channel code and the caller's payInfo and sends it to the plugin.
 * If not, it shows a short toast and sends nothing.
 */
package com.alleno.njch_public.module.unifyPay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alleno.txutils.util.ToastUtils2;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

public class PayAppHelper {

    // 微信包名
    public static String wechatPackage = "com.tencent.mm";

    // 支付宝包名
    public static String alipayPackage = "com.eg.android.AlipayGphone";

    /**
     * volatile so that a thread reading instance outside the lock in getInstance sees a fully
     * built object.
     */
    private static volatile PayAppHelper instance;

    private PayAppHelper() {
    }

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static PayAppHelper getInstance() {
        if (instance == null) {
            synchronized (PayAppHelper.class) {
                if (instance == null) {
                    instance = new PayAppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 拉取微信客户端支付
     */
    public void launchWechat(Context ctx, String payInfo) {
        if (isPackageInstalled(ctx, wechatPackage)) {
            // 支付请求对象。
            UnifyPayRequest request = new UnifyPayRequest();
            // 支付类型 固定位
            request.payChannel = "05";
            // 支付信息
            request.payData = payInfo;
            // 发起支付
            UnifyPayPlugin.getInstance(ctx).sendPayRequest(request);
        } else {
            ToastUtils2.showShort("您的手机没有下载微信");
        }
    }

    /**
     * 拉取支付宝客户端支付
     */
    public void launchAlipay(Context ctx, String payInfo) {
        if (isPackageInstalled(ctx, alipayPackage)) {
            // 支付请求对象。
            UnifyPayRequest request = new UnifyPayRequest();
            // 支付类型 固定位
            request.payChannel = "03";
            // 支付信息
            request.payData = payInfo;
            // 发起支付
            UnifyPayPlugin.getInstance(ctx).sendPayRequest(request);
        } else {
            ToastUtils2.showShort("您的手机没有下载支付宝");
        }
    }

    /**
     * Returns false for a null context, or when getPackageInfo throws NameNotFoundException for
     * the name; a found package returns true.
     */
    public boolean isPackageInstalled(Context ctx, String packageName) {
        if (ctx == null) {
            return false;
        }
        PackageManager pm = ctx.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return info != null;
    }
}
