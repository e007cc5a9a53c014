/*
 * Builds one Retrofit proxy for ApiService lazily, on first use, and hands that same proxy to
 * every caller through getAPIService.
 */
package com.dorteza.zyz.api;

import com.dorteza.zyz.http.RetrofitClient;

public class APIFactory {
    private final ApiService mAPIService;

    APIFactory() {
        mAPIService = RetrofitClient.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * Volatile, so the unlocked null check never sees a half-built factory.
     */
    private static volatile APIFactory instance = null;

    static APIFactory getInstance() {
        if (instance == null) {
            synchronized (APIFactory.class) {
                if (instance == null) {
                    instance = new APIFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 拿出暴露外面的请求服务
     */
    public static ApiService getAPIService() {
        return getInstance().mAPIService;
    }
}
