package com.dorteza.zyz.update.custom;

import com.dorteza.zyz.http.OKHttpFactory;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a request on the app's shared OkHttpClient, on the calling thread.
 */
public class OkHttpUtil {

    public static Response execute(Request request) throws IOException {
        return OKHttpFactory.getInstance().getOkHttpClient().newCall(request).execute();
    }
}
