/*
 * Unwraps an HttpResponse into its payload when the code is "1" or errorCode is 0. It returns
 * data, or resultItem cast unchecked to T when data is null. Otherwise it throws ApiException with
 * the response's code and message.
 */
package com.dorteza.zyz.http;

import android.text.TextUtils;

import com.dorteza.zyz.bean.HttpResponse;

import io.reactivex.functions.Function;

public class RxFunction<T> implements Function<HttpResponse<T>, T> {
    @Override
    public T apply(HttpResponse<T> httpResponse) {
        String code = httpResponse.getCode();
        if (TextUtils.equals(code, "1") || httpResponse.getErrorCode() == 0) {
            if (httpResponse.getData() == null) {
                return (T) httpResponse.getResultItem();
            }
            return httpResponse.getData();
        } else {
            throw new ApiException(code, httpResponse.getMessage());
        }
    }
}
