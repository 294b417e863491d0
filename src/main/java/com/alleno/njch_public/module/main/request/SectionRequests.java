/*
 * Static entry points for the section endpoints. Each method builds a call from a shared
 * SectionApi, enqueues it with the caller's HttpCallback, and returns the call so the caller can
 * keep a handle to it. updateSections first serializes its parameter list to JSON and sends that
 * as the PUT body.
 */
package com.alleno.njch_public.module.main.request;

import com.alleno.njch_public.module.main.api.SectionApi;
import com.alleno.njch_public.module.main.model.ModifySectionParams;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.GsonUtils;
import com.netease.nim.uikit.business.model.MyAllSectionBean;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：部门
 */
public class SectionRequests {
    static String baseUrl = "https://gateway.example/v2/api/gateway1/ehospital/";
    /**
     * Created once when the class loads, with the gateway address passed explicitly, and shared by
     * every method here.
     */
    static SectionApi api = ServiceFactory.createService(SectionApi.class,
            "https://gateway.example/v2/api/gateway1/ehospital/");

    /**
     * The call is returned already enqueued, and its outcome reaches only the given callback.
     */
    public static ApiCall fetchSections(HttpCallback<HttpResultNew<List<SectionBean>>> callback) {
        ApiCall<HttpResultNew<List<SectionBean>>> rts = api.getSections();
        rts.enqueue(callback);
        return rts;
    }
    /**
     * The role string goes out unchanged as the role query parameter of section/all.
     */
    public static ApiCall fetchSectionsByRole(String role, HttpCallback<HttpResultNew<List<SectionBean>>> callback) {
        ApiCall<HttpResultNew<List<SectionBean>>> rts = api.getSectionsByRole(role);
        rts.enqueue(callback);
        return rts;
    }
    /**
     * Same role parameter, but the v2 endpoint answers with a single MyAllSectionBean instead of a
     * list.
     */
    public static ApiCall fetchMySections(String role, HttpCallback<HttpResultNew<MyAllSectionBean>> callback) {
        ApiCall<HttpResultNew<MyAllSectionBean>> rts = api.getMySections(role);
        rts.enqueue(callback);
        return rts;
    }

    public static ApiCall updateSections(List<ModifySectionParams> modifySectionParams, HttpCallback<HttpResultNew> callback) {
        //创建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(modifySectionParams));
        // The PUT goes to the section path with the body built above.
        ApiCall<HttpResultNew> rts = api.updateSections(requestBody);
        rts.enqueue(callback);
        return rts;
    }
}
