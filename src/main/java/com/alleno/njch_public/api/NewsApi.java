/*
 * Static wrappers that enqueue news-list, news-detail and doctor-introduction requests on a shared
 * service. That service type has the same simple name as this class, so the field spells out its
 * full package.
 */
package com.alleno.njch_public.api;

import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.model.HomeIntroDoctorBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewsBean;
import com.alleno.txutils.network.model.NewsDetailBean;

import java.util.List;

public class NewsApi {
    /**
     * Shared by every method and created once when the class loads.
     */
    static com.alleno.txutils.network.api2.NewsApi service = ServiceFactory.createService(com.alleno.txutils.network.api2.NewsApi.class);

    /**
     * 根据传入的标识对应栏目返回新闻列表
     * @param id            必需
     */
    public static ApiCall getNewsList(String id, String page, String size, HttpCallback<HttpResultNew<List<NewsBean>>> callback) {
        // Fetches the category list from id alone through getNewsByCategory.
        ApiCall<HttpResultNew<List<NewsBean>>> call = service.getNewsByCategory(id);
        call.enqueue(callback);
        return call;
    }
    /**
     * 新闻列表分页加载
     */
    public static ApiCall getNewsListByPage(String id, String page, String size, ApiCallback<HttpResultNew<List<NewsBean>>> callback) {
        // Sends id, page and size as strings, unchanged, for one page of the category.
        ApiCall<HttpResultNew<List<NewsBean>>> call = service.getNewsPage(id, page, size);
        call.enqueue(callback);
        return call;
    }
    /**
     * 新闻详情
     */
    public static ApiCall getNewsDetail(String id, ApiCallback<HttpResultNew<NewsDetailBean>> callback) {
        // Takes the news item's id and returns its detail in the envelope.
        ApiCall<HttpResultNew<NewsDetailBean>> call = service.getNewsDetail(id);
        call.enqueue(callback);
        return call;
    }
    /**
     * 根据传入的大夫id查找列表返回对应大夫的详情
     * @param id            必需
     */
    public static ApiCall getIntroDoctors(String id, String type, ApiCallback<HttpResultNew<List<HomeIntroDoctorBean>>> callback) {
        // Forwards both the doctor id and type to getDoctorIntros.
        ApiCall<HttpResultNew<List<HomeIntroDoctorBean>>> call = service.getDoctorIntros(id, type);
        call.enqueue(callback);
        return call;
    }
}
