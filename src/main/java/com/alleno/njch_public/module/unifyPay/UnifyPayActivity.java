/*
 * Activity that receives the payment plugin's result as a data URI and closes itself at once in
 * onCreate. It passes the errCode and errStr query values to the listener registered on
 * UnifyPayPlugin. statusMessages maps result codes to readable text for getStatusText, which is
 * why onCreate fills it before handlePayResult runs.
 */
package com.alleno.njch_public.module.unifyPay;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.pppay.unify.UnifyPayPlugin;

import java.util.HashMap;

public class UnifyPayActivity extends Activity {
    public static final int REQUEST_CODE = 19211;
    HashMap<String, String> statusMessages = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusMessages();
        handlePayResult(this);
        finish();
    }

    private void initStatusMessages() {
        statusMessages.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
        statusMessages.put("1000", "用户取消支付");
        statusMessages.put("1001", "参数错误");
        statusMessages.put("1002", "网络连接错误");
        statusMessages.put("1003", "支付客户端未安装");
        statusMessages.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
        statusMessages.put("2002", "订单号重复");
        statusMessages.put("2003", "订单支付失败");
        statusMessages.put("9999", "其他支付错误");
    }

    private void handlePayResult(Activity activity) {
        // Any exception while reading the URI or calling the listener, such as an intent with no
        // data URI, is caught here. The activity then still finishes, without reporting a result.
        if (getIntent() != null) {
            try {
                Uri uri = getIntent().getData();
                String errCode = uri.getQueryParameter("errCode");
                String errStr = uri.getQueryParameter("errStr");
                String text = "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + errStr + "\n 支付状态 ---> " + getStatusText(errCode);
                UnifyPayPlugin.getInstance(this).getListener().onResult(errCode, errStr);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * The code is trimmed before lookup, so " 1000 " finds the cancel text. An unknown code such
     * as "5555", or an empty one, gets 状态不存在.
     */
    private String getStatusText(String status) {
        if (!TextUtils.isEmpty(status)) {
            status = status.trim();
        }
        String text = statusMessages.get(status);
        return TextUtils.isEmpty(text) ? "状态不存在" : text;
    }
}
