/*
 * Static wrappers for the notice list, notice detail and marking notices read, all on one shared
 * NoticeApi service. The list request is keyed to the username of the user stored in UserSession.
 */
package com.alleno.njch_public.api;

import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.api2.NoticeApi;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NotifyBean;
import com.alleno.txutils.network.model.NotifyDetailBean;

import java.util.List;

public class NotifyApi {
    /**
     * Created once when the class loads and shared by every method.
     */
    static NoticeApi service = ServiceFactory.createService(NoticeApi.class);

    /**
     * 获取通知列表
     */
    public static ApiCall getNotifyList(HttpCallback<HttpResultNew<List<NotifyBean>>> callback) {
        // Requires a stored user, because its username is read right away without a check.
        User user = UserSession.loadUser(User.class);
        // The first argument is a fixed value, and the second is the stored user's username.
        ApiCall<HttpResultNew<List<NotifyBean>>> call = service.getUserNotices("1221", user.getUsername());
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取通知详情
     */
    public static ApiCall getNotifyDetail(String categoryId, String id, HttpCallback<HttpResultNew<NotifyDetailBean>> callback) {
        // Both the category and notice id are needed to find one notice.
        ApiCall<HttpResultNew<NotifyDetailBean>> call = service.getNoticeDetail(categoryId, id);
        call.enqueue(callback);
        return call;
    }
    /**
     * 通知一已读提交
     */
    public static ApiCall submitNotifyRead(String categoryId, String key, String noticIds, HttpCallback<HttpResultNew> callback) {
        // noticIds is sent as a single string along with the category and key. The response
        // carries no typed data.
        ApiCall<HttpResultNew> call = service.markNoticeRead(categoryId, key, noticIds);
        call.enqueue(callback);
        return call;
    }
}
