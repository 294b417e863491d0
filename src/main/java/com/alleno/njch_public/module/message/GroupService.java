/*
 * Wraps GroupApi calls in static helpers that share one lazily created GroupApi instance.
 * refreshGroupInfo fetches a group and, when the result code is zero, writes it into the local
 * GroupDao table and pushes it into the RongIM group info cache. The other helpers enqueue their
 * request with the caller's callback and return the ApiCall.
 */
package com.alleno.njch_public.module.message;

import android.net.Uri;
import android.text.TextUtils;

import com.alleno.njch_public.greendao.GroupDao;
import com.alleno.njch_public.module.contacts.model.ContactDoctor;
import com.alleno.njch_public.module.message.model.Group;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.utils.AvatarUtils;
import com.alleno.njch_public.utils.DaoManager;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.db.log.LogUtils2;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ResultCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import io.rong.imkit.RongIM;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 群组
 */

public class GroupService {

  /**
   * Created by whichever helper runs first, then reused by all of them.
   */
  private static GroupApi groupApi;
  public static void refreshGroupInfo(final String groupId) {
    if (groupApi == null) groupApi = ServiceFactory.createService(GroupApi.class);
    // HttpCallback delivers the response as an untyped Object that is cast to the group result, so
    // this callback must stay paired with getGroup's response type.
    groupApi.getGroup(groupId).enqueue(new HttpCallback() {
      @Override
      public void onSuccess(Object data) {
        handleGroupInfo((HttpResultNew<Group>) data);
      }

      //群组信息变动，更新本地和融云的缓存
      public void handleGroupInfo(HttpResultNew<Group> groupHttpResultNew) {
        LogUtils2.log("[group info code] " + groupHttpResultNew.getCode());
        // Only code 0 updates the caches; any other code is only logged.
        if (groupHttpResultNew.getCode() == 0) {
          Group group = groupHttpResultNew.getData();
          //群组头像处理
          if (TextUtils.isEmpty(group.getAvatar())) {
            group.setAvatar(AvatarUtils.getDefaultAvatar());
          }
          try {
            GroupDao groupDao = DaoManager.getInstance().getSession().getGroupDao();
            Group load = groupDao.load(groupId);
            // A new group is inserted whole. For a known group, only the avatar and name are
            // copied onto the stored row, and its other columns stay unchanged.
            if (load == null) {
              groupDao.insertOrReplaceInTx(group);
            } else {
              load.setAvatar(group.getAvatar());
              load.setName(group.getName());
              groupDao.updateInTx(load);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          io.rong.imlib.model.Group rongyunGroup = new io.rong.imlib.model.Group(group.getId(),group.getName(),Uri.parse(group.getAvatar()));
          RongIM.getInstance().refreshGroupInfoCache(rongyunGroup);
        }
      }

      @Override
      public void onError(TxException e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Enqueues the member list request and returns the call to the caller; the helpers below follow
   * the same pattern.
   */
  public static ApiCall<HttpResultNew<List<ContactDoctor>>> getGroupUsers(String id, ResultCallback<HttpResultNew<List<ContactDoctor>>> resultCallbackNew) {
    if (groupApi == null) groupApi = ServiceFactory.createService(GroupApi.class);
    ApiCall<HttpResultNew<List<ContactDoctor>>> call = groupApi.getGroupUsers(id);
    call.enqueue(resultCallbackNew);
    return call;
  }

  public static ApiCall<HttpResultNew> deleteGroup(RequestBody requestBody, ResultCallback<HttpResultNew> resultCallbackNew) {
    if (groupApi == null) groupApi = ServiceFactory.createService(GroupApi.class);
    ApiCall<HttpResultNew> call = groupApi.deleteGroup(requestBody);
    call.enqueue(resultCallbackNew);
    return call;
  }

  /**
   * Unlike the other helpers, it takes an ApiCallback rather than a ResultCallback.
   */
  public static ApiCall<HttpResultNew> putGroup(RequestBody requestBody, com.alleno.txutils.network.callback.ApiCallback<HttpResultNew> resultCallbackNew) {
    if (groupApi == null) groupApi = ServiceFactory.createService(GroupApi.class);
    ApiCall<HttpResultNew> call = groupApi.putGroup(requestBody);
    call.enqueue(resultCallbackNew);
    return call;
  }

  public static ApiCall<HttpResultNew> updateGroup(RequestBody requestBody, ResultCallback<HttpResultNew> resultCallbackNew) {
    if (groupApi == null) groupApi = ServiceFactory.createService(GroupApi.class);
    ApiCall<HttpResultNew> call = groupApi.updateGroup(requestBody);
    call.enqueue(resultCallbackNew);
    return call;
  }

  public static ApiCall<HttpResultNew> updateGroupAvatar(RequestBody requestBody, ResultCallback<HttpResultNew> resultCallbackNew) {
    if (groupApi == null) groupApi = ServiceFactory.createService(GroupApi.class);
    ApiCall<HttpResultNew> call = groupApi.updateGroupAvatar(requestBody);
    call.enqueue(resultCallbackNew);
    return call;
  }
}
