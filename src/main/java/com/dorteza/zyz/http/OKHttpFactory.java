/*
 * Builds one shared OkHttpClient whose interceptor adds signing headers to every request: user id,
 * timestamp, token, platform, version, and an AES encryption of all of them. User id and token are
 * sent only for a stored user with a non-empty id; otherwise both are empty strings. The client
 * retries on connection failure and uses 25-second read and connect timeouts.
 */
package com.dorteza.zyz.http;

import android.text.TextUtils;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.utils.AESUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.TimeUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpFactory {

    private static final int TIMEOUT_READ = 25;
    private static final int TIMEOUT_CONNECTION = 25;
    private volatile static OKHttpFactory instance = null;
    private OkHttpClient okHttpClient;

    private OKHttpFactory() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                UserInfo userInfo = AMTApplication.getUserInfo();
                Request originalRequest = chain.request();
                // The seconds timestamp from TimeUtil is sent as "http-random" and is also part of
                // the encrypted text.
                String timeStamp = Integer.toString(TimeUtil.getTimestamp());
                String httpToken = "";
                String userId = "";
                String platform = "android";
                String httpVersion = (String) SPUtil.get("KEY_VERSION", "");
                // With no user, needMd5 becomes "" + timestamp + "" + "android" + version.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                    userId = userInfo.getUserId();
                    httpToken = (String) SPUtil.get("KEY_TOKEN", "");
                }
                // The concatenation order userId, timestamp, token, platform, version is what gets
                // encrypted, so reordering changes http-total.
                String needMd5 = userId + timeStamp + httpToken + platform + httpVersion;
                String httpTotal = AESUtil.encrypt(needMd5, "YOUR_AES_KEY", "YOUR_AES_IV");

                // addHeader appends, so a same-named header already on the request stays alongside
                // the new one.
                Request authorised = originalRequest.newBuilder()
                        .addHeader("http-user-id", userId)
                        .addHeader("http-random", timeStamp)
                        .addHeader("http-token", httpToken)
                        .addHeader("http-platform", platform)
                        .addHeader("http-version", httpVersion)
                        .addHeader("http-total", httpTotal)
                        .build();
                return chain.proceed(authorised);
            }
        });

        okHttpClient = builder
                .retryOnConnectionFailure(true)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Double-checked locking on a volatile field, so the client and its connection pool are built
     * once.
     */
    public static OKHttpFactory getInstance() {
        if (instance == null) {
            synchronized (OKHttpFactory.class) {
                if (instance == null) {
                    instance = new OKHttpFactory();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
