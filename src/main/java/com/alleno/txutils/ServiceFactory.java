/*
 * Builds Retrofit services that share one lazily created OkHttp client with two interceptors. The
 * session interceptor adds the bearer token, then the server interceptor sends requests for
 * *.example hosts to the configured server. Each createService call builds a new Retrofit with the
 * ApiCall adapter and the Gson converter.
 */
package com.alleno.txutils;

import android.text.TextUtils;

import com.alleno.txutils.network.ApiCall;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口实例; 共用一个 OkHttpClient
 */
public class ServiceFactory {
    public static final String BASE_URL = "https://gateway.example/v2/api/gateway1/";

    /**
     * 发往 *.example 主机的请求改发到设置的服务器 (HttpManager.getServerUrl), 路径与参数不变
     */
    public static final Interceptor SERVER_INTERCEPTOR = chain -> {
        Request request = chain.request();
        HttpUrl url = toServer(request.url());
        // toServer returns the same HttpUrl object when nothing changes, so the identity check
        // skips rebuilding the request.
        return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
    };

    /** *.example 主机的地址换成设置的服务器的地址, 路径与参数不变; 其他地址原样返回 */
    public static HttpUrl toServer(HttpUrl url) {
        if (!url.host().endsWith(".example")) {
            return url;
        }
        HttpUrl server = HttpUrl.get(HttpManager.getInstance().getServerUrl());
        // Only the scheme, host and port come from the server address, so any path in it is
        // dropped and the path of BASE_URL stays. The server address must parse as an HttpUrl, or
        // HttpUrl.get throws.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** 同上, 给不经 OkHttp 的请求 (如网页) */
    public static String toServer(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl server = parsed == null ? null : toServer(parsed);
        // A null or unparseable string comes back unchanged, as does one for another host, which
        // toServer returns as the same object.
        return server == parsed ? url : server.toString();
    }

    /** 已登录且发往 *.example 主机或设置的服务器时带上 Authorization: Bearer */
    private static final Interceptor AUTH_INTERCEPTOR = chain -> {
        Request request = chain.request();
        String token = UserSession.getInstance().getAccessToken(HttpManager.getInstance().getContext());
        String serverUrl = HttpManager.getInstance().getServerUrl();
        HttpUrl server = serverUrl == null ? null : HttpUrl.parse(serverUrl);
        // Runs before the server interceptor, so it sees the original *.example host. It also
        // matches the configured host for requests built with that host directly. A request that
        // already has its own Authorization header is left alone.
        boolean ownHost = request.url().host().endsWith(".example")
                || (server != null && server.host().equals(request.url().host()));
        if (ownHost && !TextUtils.isEmpty(token) && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    };

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        // synchronized, so concurrent first calls create a single client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(AUTH_INTERCEPTOR)
                    .addInterceptor(SERVER_INTERCEPTOR)
                    .build();
        }
        return client;
    }

    public static <T> T createService(Class<T> serviceClass) {
        return createService(serviceClass, BASE_URL);
    }

    public static <T> T createService(Class<T> serviceClass, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addCallAdapterFactory(ApiCall.FACTORY)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
