/*
 * Keeps the login session in MmkvUtils under fixed keys: tokens, the user object as JSON, the Nim
 * account and token, and the address list as JSON. Reads return an empty string for a missing key,
 * so the loaders treat empty as absent and return null. Static helpers and instance methods reach
 * the same storage; the static ones use the context from HttpManager.
 */
package com.alleno.txutils;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.network.api2.SessionApi;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 登录会话: 令牌, 用户信息(JSON), 云信账号, 收货地址; 存于 MmkvUtils
 */
public class UserSession {
    public static final String TAG = "UserSession";

    private static final String KEY_ACCESS_TOKEN = "session_access_token";
    private static final String KEY_REFRESH_TOKEN = "session_refresh_token";
    private static final String KEY_EXPIRES_IN = "session_expires_in";
    private static final String KEY_USER = "session_user";
    private static final String KEY_NIM_ACCOUNT = "session_nim_account";
    private static final String KEY_NIM_TOKEN = "session_nim_token";
    private static final String KEY_ADDRESS_LIST = "session_address_list";
    /**
     * clearSession removes only the keys listed here, so a new key must be added to this array to
     * be cleared on logout.
     */
    private static final String[] KEYS = {KEY_ACCESS_TOKEN, KEY_REFRESH_TOKEN, KEY_EXPIRES_IN, KEY_USER,
            KEY_NIM_ACCOUNT, KEY_NIM_TOKEN, KEY_ADDRESS_LIST};

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private static Context app() {
        return HttpManager.getInstance().getContext();
    }

    private static String getString(Context context, String key) {
        return (String) MmkvUtils.get(context, key, "");
    }

    /** 保存的用户信息, 没有时为 null */
    public static <T> T loadUser(Class<T> cls) {
        String json = getString(app(), KEY_USER);
        // Decodes into whatever class is passed, so getUser and getCurrentUser can read the same
        // JSON as different types.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, cls);
    }

    public static <T> T getUser(Class<T> cls) {
        return loadUser(cls);
    }

    public static TxUser getCurrentUser() {
        return loadUser(TxUser.class);
    }

    public static void setUser(Object user) {
        getInstance().saveUserJson(GsonUtils.toJson(user));
    }

    public static boolean isLoggedIn() {
        // Only the presence of the access token is checked, not its expiry or the user data.
        return !TextUtils.isEmpty(getString(app(), KEY_ACCESS_TOKEN));
    }

    /** 系统用户(客服等)列表 */
    public static void fetchSysUsers(ApiCallback<?> callback) {
        // Creates a new Retrofit service on each call and queues the request; the callback gets
        // the result asynchronously.
        ServiceFactory.createService(SessionApi.class).getSysUsers().enqueue(callback);
    }

    public void setCurrentUser(Object user) {
        // Same as the static setUser: the object is serialised with GsonUtils and replaces the
        // stored JSON.
        saveUserJson(GsonUtils.toJson(user));
    }

    public void saveUserJson(String json) {
        MmkvUtils.put(app(), KEY_USER, json);
    }

    public String getAccessToken(Context context) {
        // Read by the session interceptor and by the upload header on every request, so changes
        // apply at once.
        return getString(context, KEY_ACCESS_TOKEN);
    }

    public String getToken(Context context) {
        return getAccessToken(context);
    }

    public void setAccessToken(Context context, String token) {
        MmkvUtils.put(context, KEY_ACCESS_TOKEN, token);
    }

    public String getRefreshToken(Context context) {
        return getString(context, KEY_REFRESH_TOKEN);
    }

    public void setRefreshToken(Context context, String token) {
        MmkvUtils.put(context, KEY_REFRESH_TOKEN, token);
    }

    public void saveExpiresIn(Context context, long expiresIn) {
        MmkvUtils.put(context, KEY_EXPIRES_IN, expiresIn);
    }

    public String getNimAccount(Context context) {
        return getString(context, KEY_NIM_ACCOUNT);
    }

    public void setNimAccount(Context context, String account) {
        MmkvUtils.put(context, KEY_NIM_ACCOUNT, account);
    }

    public String getNimToken(Context context) {
        return getString(context, KEY_NIM_TOKEN);
    }

    public void setNimToken(Context context, String token) {
        MmkvUtils.put(context, KEY_NIM_TOKEN, token);
    }

    public List<SessionResult.AddressBean> getAddressList(Context context) {
        String json = getString(context, KEY_ADDRESS_LIST);
        // The TypeToken keeps the element type, so entries decode as AddressBean.
        return TextUtils.isEmpty(json) ? null
                : GsonUtils.fromJson(json, new TypeToken<List<SessionResult.AddressBean>>() {
        });
    }

    public void setAddressList(Context context, List<SessionResult.AddressBean> list) {
        // A null list is stored as null rather than as JSON.
        MmkvUtils.put(context, KEY_ADDRESS_LIST, list == null ? null : GsonUtils.toJson(list));
    }

    /** 退出登录: 清除会话的全部数据 */
    public void clearSession(Context context) {
        for (String key : KEYS) {
            MmkvUtils.remove(context, key);
        }
    }
}
