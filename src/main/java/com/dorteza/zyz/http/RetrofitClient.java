package com.dorteza.zyz.http;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;

/**
 * 唯一的 Retrofit：地址取自字符串资源 base_url，OkHttp 来自 OKHttpFactory（统一加请求头），
 * 响应经 MyJacksonConverterFactory 检查 code 后解析，接口返回 RxJava2 的 Observable。
 */
public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        String baseUrl = AMTApplication.getInstance().getApplicationContext().getString(R.string.base_url);
        ObjectMapper mapper = new ObjectMapper();
        // 服务器可能多返回字段（count、friends_count 等），不认识的字段忽略
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OKHttpFactory.getInstance().getOkHttpClient())
                .addConverterFactory(MyJacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
