/*
 * Static helpers that wrap ContactApi calls for user lookups and danger alerts. Each public method
 * lazily creates the shared Retrofit service, serialises its argument to a JSON body with
 * GsonUtils and enqueues the call. refreshUserInfo also writes the fetched doctor into the
 * greenDAO table and pushes the name and avatar into RongIM's user info cache. fetchDoctors and
 * pushDangerAlert return the ApiCall so the caller can cancel it.
 */
package com.alleno.njch_public.module.contacts;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alleno.njch_public.greendao.ContactDoctorDao;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.contacts.model.PushDangerParams;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.alleno.txutils.ServiceFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContactRepository {
    /**
     * Shared by all three methods and created on first use; the check-then-create is not
     * synchronised.
     */
    static ContactApi api;
    static ContactDoctorDao doctorDao;

    /**
     * 获取用户信息，存入数据库并刷新用户信息缓存
     */
    public static void refreshUserInfo(String userId) {
        if (api == null) {
            api = ServiceFactory.createService(ContactApi.class);
        }
        // The batch endpoint takes a JSON array of ids, so a single id is wrapped in a one-element
        // list, giving a body such as ["1001"].
        List<String> list = new ArrayList<>();
        list.add(userId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(list));
        api.getDoctorsBatch(body).enqueue(new HttpCallback<HttpResultNew<List<ContactDoctor>>>() {
            @Override
            public void onError(TxException e) {
                Log.e("UserInfo", "get error");
            }

            public void handleResult(HttpResultNew<List<ContactDoctor>> result) {
                // An empty or missing list means the user was not found, and nothing is stored or
                // refreshed.
                if (result.getData() != null && result.getData().size() > 0) {
                    // The DAO is fetched lazily on first successful response, which needs
                    // DaoManager's session to exist by then.
                    if (doctorDao == null) {
                        doctorDao = DaoManager.getInstance().getDaoSession().getContactDoctorDao();
                    }
                    ContactDoctor doctor = result.getData().get(0);
                    String bitmapAvatar = doctor.getAvatar();
                    // A user with no avatar URL gets a generated default from name and gender, so
                    // the IM cache always receives a usable Uri.
                    if (TextUtils.isEmpty(bitmapAvatar)) {
                        bitmapAvatar = AvatarUtils.getDefaultAvatar(doctor.getName(), doctor.getGender());
                    }
                    // Insert-or-replace keeps one row per doctor key, so refreshing the same user
                    // twice updates rather than duplicates.
                    doctorDao.insertOrReplaceInTx(doctor);

                    // The username is used as the IM user id here, so RongIM entries are keyed by
                    // username.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(doctor.getUsername(), doctor.getName(),
                            Uri.parse(bitmapAvatar)));
                }
            }

            @Override
            public void onSuccess(HttpResultNew<List<ContactDoctor>> listHttpResultNew) {
                handleResult(listHttpResultNew);
            }
        });
    }

    /**
     * The ids are sent as one JSON array; the returned call lets the caller cancel a pending
     * lookup.
     */
    public static ApiCall fetchDoctors(List<String> employeeIds, HttpCallback<HttpResultNew<List<ContactDoctor>>> callback) {
        if (api == null) {
            api = ServiceFactory.createService(ContactApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(employeeIds));
        ApiCall<HttpResultNew<List<ContactDoctor>>> apiCall = api.getDoctorsBatch(body);
        apiCall.enqueue(callback);
        return apiCall;
    }

    /**
     * Params are serialised whole with Gson, so field names of PushDangerParams become the JSON
     * keys sent to the server.
     */
    public static ApiCall pushDangerAlert(PushDangerParams params, HttpCallback<HttpResultNew> callback){
        if (api == null) {
            api = ServiceFactory.createService(ContactApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params));
        ApiCall<HttpResultNew> apiCall = api.transpondDanger(body);
        apiCall.enqueue(callback);
        return apiCall;
    }
}
