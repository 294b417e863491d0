/*
 * Wraps the server's account endpoints in static methods. Each method builds a JSON or query
 * request through the Service interface, or through UserApi for addresses, password and phone
 * binding, enqueues it with the caller's callback and returns the call for cancelling. Request
 * bodies are flat JSON objects built from key/value pairs by fields and serialized by json.
 * completeProfile reads the raw response itself and saves the returned user into UserSession. The
 * remaining methods touch only local state: the session, the WebView caches and the remembered
 * username that isUserChanged compares against.
 */
package com.alleno.njch_public.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.personal.api.UserApi;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IdentifyCodeBean;
import com.alleno.txutils.network.model.IdentifyInfoBean;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.util.MmkvUtils;
import com.google.gson.JsonObject;


import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Account requests: verification codes, login and register, profile, identity check, addresses,
 * password, avatar upload, logout and the local session. Each request is enqueued at once and
 * its call returned so a screen can cancel it.
 */
public class AccountApi {
    /**
     * MmkvUtils key under which saveUsername stores the username; isUserChanged reads it back.
     */
    private static final String KEY_SAVED_USERNAME = "saved_username";

    /**
     * Each method here only builds an ApiCall; the public methods below send it through enqueue.
     */
    interface Service {
        @POST("sms/code")
        ApiCall<HttpResultNew> sendCode(@Body RequestBody body);

        @POST("login/code")
        ApiCall<HttpResultNew<SessionResult>> loginByCode(@Body RequestBody body);

        @POST("login/password")
        ApiCall<HttpResultNew<SessionResult>> loginByPassword(@Body RequestBody body);

        @POST("register")
        ApiCall<HttpResultNew<SessionResult>> register(@Body RequestBody body);

        /** The envelope is read by hand so that a refused form still hands its code and data on. */
        @PUT("user/profile")
        ApiCall<JsonObject> completeProfile(@Body RequestBody body);

        @DELETE("user")
        ApiCall<HttpResultNew> deleteAccount(@Query("code") String code);

        @POST("user/identify")
        ApiCall<HttpResultNew<IdentifyCodeBean>> requestIdentify(@Body RequestBody body);

        @GET("user/identify/{code}")
        ApiCall<HttpResultNew<IdentifyInfoBean>> getIdentify(@Path("code") String code);

        @DELETE("session")
        ApiCall<HttpResultNew> logout(@Header("Authorization") String authorization);

        @POST("user/device")
        ApiCall<HttpResultNew> reportDevice(@Body RequestBody body);
    }

    /** Whatever code the server answers, it comes to onResult; only a failed request to onFailure. */
    public interface ResultCallback {
        /**
         * The caller checks result.getCode() itself; completeProfile treats only code 0 as saved.
         */
        void onResult(HttpResultNew result);

        void onFailure(TxException e);
    }

    /**
     * ServiceFactory is asked for the service on each request; this class keeps no instance.
     */
    private static Service service() {
        return ServiceFactory.createService(Service.class);
    }

    private static UserApi userApi() {
        return ServiceFactory.createService(UserApi.class);
    }

    /**
     * The object is serialized by GsonUtils and sent as an application/json body; both a
     * JsonObject and a bean such as CompleteInfoParams pass through here.
     */
    private static RequestBody json(Object body) {
        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(body));
    }

    private static JsonObject fields(String... keysAndValues) {
        JsonObject o = new JsonObject();
        // Arguments are read as key, value pairs, and an odd count drops the last key; for
        // example, ("phone", "1", "code") gives {"phone":"1"}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /**
     * The call is started before it is returned, so the caller keeps it only to cancel it; the raw
     * types let any HttpCallback serve any response type.
     */
    private static <T> ApiCall enqueue(ApiCall<T> call, ApiCallback callback) {
        call.enqueue(callback);
        return call;
    }

    /** 发送短信验证码 */
    public static ApiCall sendVerifyCode(String phone, HttpCallback callback) {
        return enqueue(service().sendCode(json(fields("phone", phone))), callback);
    }

    /** 向手机号发送验证码 (账号校验后) */
    public static ApiCall queryAccount(String phone, HttpCallback callback) {
        // Sends only a verification code to the phone, the same request as sendVerifyCode.
        return sendVerifyCode(phone, callback);
    }

    /** 验证码登录 */
    public static ApiCall loginAsPatient(Context context, String phone, String code, HttpCallback callback) {
        // The context is not used by the request.
        return enqueue(service().loginByCode(json(fields("phone", phone, "code", code))), callback);
    }

    /** 密码登录 */
    public static ApiCall loginWithPassword(String phone, String password, HttpCallback callback) {
        return enqueue(service().loginByPassword(json(fields("phone", phone, "password", password))), callback);
    }

    /** 以新手机号的验证码换绑手机号 */
    public static ApiCall loginWithCode(Activity activity, String phone, String code, HttpCallback callback) {
        // Sends UserApi.bindPhone with the phone and code; the activity is not used.
        return enqueue(userApi().bindPhone(phone, code), callback);
    }

    public static ApiCall registerAccount(Context context, String phone, String code, String password, HttpCallback callback) {
        // Phone, code and password go in one JSON body; the context is not used.
        return enqueue(service().register(json(fields("phone", phone, "code", code, "password", password))), callback);
    }

    /** 完善资料 */
    public static ApiCall completeProfile(Activity activity, CompleteInfoParams params, final ResultCallback callback) {
        // The body is the whole CompleteInfoParams bean serialized by Gson.
        ApiCall<JsonObject> call = service().completeProfile(json(params));
        call.enqueue(new HttpCallback<JsonObject>(activity) {
            @Override
            public void onSuccess(JsonObject envelope) {
                // The envelope is parsed into HttpResultNew without a type argument, so its data
                // stays untyped, and the user is saved from the raw JSON instead.
                HttpResultNew result = GsonUtils.fromJson(envelope.toString(), HttpResultNew.class);
                // the server answers the saved user: keep it, so the start and 个人信息 read the change
                if (result.getCode() == 0 && envelope.get("data") instanceof JsonObject) {
                    // Saved only when the code is 0 and data is a JSON object; null or array data
                    // leaves the stored user unchanged.
                    UserSession.getInstance().saveUserJson(envelope.get("data").toString());
                }
                // Called after the save, so the callback already sees the updated user.
                callback.onResult(result);
            }

            @Override
            public void onError(TxException e) {
                // Only errors passed on by HttpCallback arrive here; server codes other than 0 go
                // to onResult.
                callback.onFailure(e);
            }
        });
        return call;
    }

    /**
     * Same request and callback as completeProfile.
     */
    public static ApiCall completeProfileWithResult(Activity activity, CompleteInfoParams params, ResultCallback callback) {
        return completeProfile(activity, params, callback);
    }

    /** 以验证码注销账号 */
    public static ApiCall getSessionInfo(String code, HttpCallback callback) {
        // Sends DELETE user with the code as a query parameter; for example, code 1234 gives
        // user?code=1234.
        return enqueue(service().deleteAccount(code), callback);
    }

    /** 申请实名认证码 (由小程序完成认证) */
    public static ApiCall requestIdentifyCode(Activity activity, String type, String name, String idCard, String cardType, String envVersion, HttpCallback callback) {
        // JSON keys are snake_case, so idCard is sent as id_card and envVersion as env_version;
        // the activity is not used.
        JsonObject body = fields("type", type, "name", name, "id_card", idCard, "card_type", cardType, "env_version", envVersion);
        return enqueue(service().requestIdentify(json(body)), callback);
    }

    public static ApiCall getIdentifyInfo(String identifyCode, HttpCallback callback) {
        // The code goes into the path; for example, "abc" gives user/identify/abc.
        return enqueue(service().getIdentify(identifyCode), callback);
    }

    public static ApiCall getAddressList(HttpCallback callback) {
        return enqueue(userApi().getAddressList(), callback);
    }

    public static ApiCall addAddress(String province, String city, String county, String detailAddress, String name, String phone,
                                     int isDefault, String street, String addressCode, HttpCallback callback) {
        return enqueue(userApi().addAddress(json(address(province, city, county, detailAddress, name, phone, isDefault, street, addressCode))), callback);
    }

    public static ApiCall updateAddress(String id, String province, String city, String county, String detailAddress, String name, String phone,
                                        int isDefault, String street, String addressCode, HttpCallback callback) {
        JsonObject body = address(province, city, county, detailAddress, name, phone, isDefault, street, addressCode);
        // updateAddress sends the same body as addAddress plus the id.
        body.addProperty("id", id);
        return enqueue(userApi().updateAddress(json(body)), callback);
    }

    private static JsonObject address(String province, String city, String county, String detailAddress, String name, String phone,
                                      int isDefault, String street, String addressCode) {
        JsonObject body = fields("province", province, "city", city, "county", county, "detail_address", detailAddress,
                "name", name, "phone", phone, "street", street, "address_code", addressCode);
        // is_default is added as a number rather than a string, because fields takes only strings.
        body.addProperty("is_default", isDefault);
        return body;
    }

    public static ApiCall deleteAddress(String id, HttpCallback callback) {
        return enqueue(userApi().deleteAddress(id), callback);
    }

    public static ApiCall changePasswordForUser(String oldPassword, String newPassword, HttpCallback callback) {
        return enqueue(userApi().changePassword(json(fields("old_password", oldPassword, "new_password", newPassword))), callback);
    }

    /** 上传图片到文件服务器，成功时得到图片地址 */
    public static void uploadImage(Uri uri, final com.alleno.txutils.network.callback.ResultCallback<String> callback) {
        // No call is returned, so the upload cannot be cancelled through this method; success
        // passes on the file URL and any failure goes to onError.
        FileTransfer.uploadFileAuto(uri, new UploadCallback<String>() {
            @Override
            public void onSuccess(String url) {
                callback.onSuccess(url);
            }

            @Override
            public void onFailure(TxException e) {
                callback.onError(e);
            }
        });
    }

    /** 服务端登出该 token */
    public static ApiCall fetchWithBearer(String token, HttpCallback callback) {
        // For example, token "abc" is sent as "Authorization: Bearer abc"; local data stays until
        // clearSession.
        return enqueue(service().logout("Bearer " + token), callback);
    }

    public static ApiCall reportDevice(String deviceId, String versionName, String channel) {
        // The answer is dropped, because the callback's onSuccess is empty; errors go to
        // HttpCallback's own onError, since it is not overridden.
        return enqueue(service().reportDevice(json(fields("device_id", deviceId, "device_version", versionName, "channel", channel))),
                new HttpCallback(false) {
                    @Override
                    public void onSuccess(Object result) {
                    }
                });
    }

    /** 清除本地登录信息 */
    public static void clearSession(Context context) {
        UserSession.getInstance().clearSession(context);
    }

    public static void logout(Context context) {
        // Clears only the local session; ending it on the server needs fetchWithBearer.
        clearSession(context);
    }

    public static void clearWebCache(Context context) {
        // A throwaway WebView is created only to reach clearCache(true), which also drops the disk
        // cache; like any WebView creation, this must run on the UI thread.
        new WebView(context).clearCache(true);
        WebStorage.getInstance().deleteAllData();
        // removeAllCookies runs asynchronously, and the null callback means nothing is told when
        // it finishes.
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** Remembers whose data is cached now (see isUserChanged). */
    public static void saveUsername(Context context) {
        User user = UserSession.loadUser(User.class);
        // A missing user is stored as "", so after logout a later check compares "" with "".
        MmkvUtils.put(context, KEY_SAVED_USERNAME, user == null ? "" : user.getUsername());
    }

    /** Whether the logged-in user differs from the one saveUsername remembered. */
    public static boolean isUserChanged(Context context) {
        User user = UserSession.loadUser(User.class);
        String current = user == null ? "" : user.getUsername();
        // String.valueOf handles a stored value that is not a String; for example, a saved "u1"
        // with no current user compares "" with "u1" and gives true.
        return !String.valueOf(MmkvUtils.get(context, KEY_SAVED_USERNAME, "")).equals(current);
    }
}
