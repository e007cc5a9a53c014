/*
 * Untyped counterpart of RxFunction, using the same success test (code "1" or errorCode 0). It
 * returns data, or resultItem when data is null, and otherwise throws ApiException carrying the
 * code and message.
 */
package com.dorteza.zyz.http;

import android.text.TextUtils;

import com.dorteza.zyz.bean.HttpResponse;

import io.reactivex.functions.Function;

public class RxObjectFunction implements Function<HttpResponse<? extends Object>, Object> {
    @Override
    public Object apply(HttpResponse<? extends Object> httpResponse) {
        String code = httpResponse.getCode();
        if (TextUtils.equals(code, "1") || httpResponse.getErrorCode() == 0) {
            if (httpResponse.getData() == null) {
                return httpResponse.getResultItem();
            }
            return httpResponse.getData();
        } else {
            throw new ApiException(code, httpResponse.getMessage());
        }
    }
}
