/*
 * Static entry points for group operations on the backend. Each method builds one shared
 * MessageService through ServiceFactory on first use, starts the request asynchronously with the
 * caller's callback, and returns the call object. The callback receives the response to the
 * caller's request body, and all four methods share the same service instance.
 */
package com.netease.nim.uikit.business.session.network;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.HttpResultNew;

import okhttp3.RequestBody;

public class MessageManager {
    private static MessageService service;

    /**
     * Sends a DELETE with the body to message/group.
     */
    public static ApiCall<HttpResultNew> deleteGroup(RequestBody body, ApiCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.createService(MessageService.class);
        }
        ApiCall<HttpResultNew> call = service.deleteGroup(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends a PUT with the body to message/group.
     */
    public static ApiCall<HttpResultNew> addToGroup(RequestBody body, ApiCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.createService(MessageService.class);
        }
        ApiCall<HttpResultNew> call = service.addToGroup(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends a PATCH with the body to message/group.
     */
    public static ApiCall<HttpResultNew> modifyGroup(RequestBody body, ApiCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.createService(MessageService.class);
        }
        ApiCall<HttpResultNew> call = service.modifyGroup(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends a PATCH with the body to message/group/avatar.
     */
    public static ApiCall<HttpResultNew> updateAvatar(RequestBody body, ApiCallback<HttpResultNew> callback) {
        if (service == null) {
            service = ServiceFactory.createService(MessageService.class);
        }
        ApiCall<HttpResultNew> call = service.updateGroupAvatar(body);
        call.enqueue(callback);
        return call;
    }
}
