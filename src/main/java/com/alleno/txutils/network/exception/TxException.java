/*
 * Carries a result code and a user-facing message for a failed request. The message is either the
 * server's own text or a fixed text chosen from the code. Every constructor that takes a code
 * builds the message through getTxExceptionMessage, passes it through the String constructor, and
 * only then stores the code.
 */
package com.alleno.txutils.network.exception;

import android.text.TextUtils;

import com.alleno.txutils.network.model.HttpResultNew;

/**
 * 自定义错误类
 */
public class TxException extends Exception {
    /**
     * Listed out of numeric order with the other codes, but getTxExceptionMessage still gives it
     * its own timeout text.
     */
    public static final int CONNECT_TIMEOUT = 30013;
    public static final int SYSTEM_SUCCESS = 0;//系统成功

    public static final int SYSTEM_ERROR = 30001;//系统错误
    public static final int PERMISSSION_DENIED = 30002;//权限认证失败
    public static final int INVALID_CLIENTID = 30003;//client_id不正确
    public static final int WRONG_USERNAME = 30004;//用户名或密码错误
    public static final int INVALID_EXPIRED_CAPTCHA = 30005;//验证码错误
    public static final int INVALID_TOKEN = 30006;//登录已失效，请重新登录
    public static final int EXPIRED_TOKEN = 30007;//登录已过期，请重新登录
    public static final int USER_EXIST = 30008;//用户已存在
    public static final int RECORD_EXIST = 30009;//记录已存在
    public static final int SEND_FAILED = 30010;//发送失败，请重试
    public static final int EMPTY_PARAM = 30011;//数据不全
    public static final int NO_RECORD = 30012;//暂无相关数据
    public static final int SERVICE_NOTFOUND = 30014;//服务未找到
    public static final int INVALID_OLDPWD = 30015;//原密码错误
    public static final int PWD_NOTINIT = 30020;//密码未初始化
    public static final int PWD_SIMPLE = 30021;//密码过于简单，请重新设置
    public static final int NO_PHONE = 30022;//未登记手机号

    public static final int SMS_SENDFAIL = 30030;//验证码发送失败
    public static final int WRONG_CODE = 30031;//验证码错误
    public static final int CODE_SEND_LIMIT = 30032;//12小时内只能发送10次验证码

    /**
     * None of these four codes has a text in getTxExceptionMessage, so without a server message
     * they get the unknown-error text, e.g. 30800 gives "未知错误，请稍候再试。（code：30800）".
     */
    public static final int ERROR_NEW_PATIENT = 30800;
    public static final int ERROR_NEW_AUTO_REGISTER = 30778;
    public static final int NEED_VERFY = 30400;
    public static final int ERROR_VERFY = 30777;

    /**
     * Stays 0 when the exception is built from a plain message, which is the same value as
     * SYSTEM_SUCCESS.
     */
    private int resultCode;
    /**
     * Every constructor ends in the String constructor, which sets this to the same text handed to
     * Exception, so it matches getMessage().
     */
    private String detailMessage = "";

    public TxException(String detailMessage) {
        super(detailMessage);
        this.detailMessage = detailMessage;
    }

    public TxException(HttpResultNew result) {
        // The server's message wins when it is non-empty; otherwise the code picks the text.
        // result must not be null.
        this(getTxExceptionMessage(result.getCode(), result.getMessage()));
        this.resultCode = result.getCode();
    }

    @Deprecated
    public TxException(int resultCode) {
        // Passing an empty message means the code alone selects the text.
        this(getTxExceptionMessage(resultCode, ""));
        this.resultCode = resultCode;
    }

    public TxException(int resultCode, String message) {
        this(getTxExceptionMessage(resultCode, message));
        this.resultCode = resultCode;
    }


    public int getResultCode() {
        return resultCode;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both fall through to the code lookup. For
     * example, (30006, "") gives "登录已失效，请重新登录", while (30006, "x") gives "x".
     */
    private static String getTxExceptionMessage(int resultCode, String message) {
        // 服务端给出的提示优先
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        String msg;
        // A success code yields an empty message.
        if (resultCode == SYSTEM_SUCCESS) {
            msg = "";
        } else if (resultCode == SYSTEM_ERROR) {
            msg = "系统错误";
        } else if (resultCode == PERMISSSION_DENIED) {
            msg = "权限认证失败";
        } else if (resultCode == INVALID_CLIENTID) {
            msg = "client_id不正确";
        } else if (resultCode == WRONG_USERNAME) {
            msg = "用户名或密码错误";
        } else if (resultCode == INVALID_EXPIRED_CAPTCHA) {
            msg = "验证码错误";
        } else if (resultCode == INVALID_TOKEN) {
            msg = "登录已失效，请重新登录";
        } else if (resultCode == EXPIRED_TOKEN) {
            msg = "登录已过期，请重新登录";
        } else if (resultCode == USER_EXIST) {
            msg = "用户已存在";
        } else if (resultCode == RECORD_EXIST) {
            msg = "记录已存在";
        } else if (resultCode == SEND_FAILED) {
            msg = "发送失败，请重试";
        } else if (resultCode == EMPTY_PARAM) {
            msg = "数据不全";
        } else if (resultCode == NO_RECORD) {
            msg = "暂无相关数据";
        } else if (resultCode == SERVICE_NOTFOUND) {
            msg = "服务未找到";
        } else if (resultCode == INVALID_OLDPWD) {
            msg = "原密码错误";
        } else if (resultCode == CONNECT_TIMEOUT) {
            msg = "连接超时，请重试";
        } else if (resultCode == PWD_NOTINIT) {
            msg = "密码未初始化";
        } else if (resultCode == PWD_SIMPLE) {
            msg = "密码过于简单，请重新设置";
        } else if (resultCode == NO_PHONE) {
            msg = "未登记手机号";
        } else if (resultCode == SMS_SENDFAIL) {
            msg = "验证码发送失败";
        } else if (resultCode == WRONG_CODE) {
            msg = "验证码错误";
        } else if (resultCode == CODE_SEND_LIMIT) {
            msg = "12小时内只能发送10次验证码";
        } else {
            // This branch covers any code not listed above and appends the number, e.g. 99999
            // gives "未知错误，请稍候再试。（code：99999）".
            msg = "未知错误，请稍候再试。（code：" + resultCode + "）";
        }
        return msg;
    }
}
