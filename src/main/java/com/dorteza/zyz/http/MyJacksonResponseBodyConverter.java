/*
 * Retrofit converter that reads the body as text and checks its status code before mapping. Only
 * code "1" is deserialized into T; any other code throws ApiException. The code comes from a
 * "code" field, or else from "ErrorCode", where 0 becomes "1". Any "count" or "friends_count"
 * field is saved to SPUtil, even on failed responses.
 */
package com.dorteza.zyz.http;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;
import com.dorteza.zyz.bean.HttpResponse;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class MyJacksonResponseBodyConverter<T extends HttpResponse> implements Converter<ResponseBody, T> {
    private final Type type;
    /**
     * Used twice: for the tree scan below and for the final typed read.
     */
    ObjectReader adapter;

    public MyJacksonResponseBodyConverter(ObjectReader adapter, Type type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();

        //debug输出---json
        LogUtil.d("json==============" + json);

        // An empty body becomes ApiException("-100", "") after the body is closed.
        if (TextUtils.isEmpty(json)) {
            responseBody.close();
            throw new ApiException("-100", "");
        }

        JsonNode root = adapter.readTree(json);
        String code;
        String message = "";

        // findValue searches the whole tree, so the first "code" found, even a nested one, decides
        // the outcome.
        JsonNode jsonNode = root.findValue("code");
        if (jsonNode != null) {
            code = jsonNode.asText();
            // For "-2" the message stays empty; "message" is preferred over "msg" otherwise.
            if (!TextUtils.equals("-2", code)) {
                jsonNode = root.findValue("message");
                if (jsonNode == null) {
                    jsonNode = root.findValue("msg");
                }
                if (jsonNode != null) {
                    message = jsonNode.asText();
                }
            }
        } else {
            jsonNode = root.findValue("ErrorCode");
            // For example, {"ErrorCode":0} gives "1" and is mapped. {"ErrorCode":5} or no field at
            // all gives "" and throws ApiException("", "").
            if (jsonNode != null && jsonNode.asInt() == 0) {
                code = "1";
            } else {
                code = "";
            }
        }

        // Stored before the code check, so failing responses update these counts too.
        jsonNode = root.findValue("count");
        if (jsonNode != null) {
            SPUtil.put("KEY_COMMENT_NUM", jsonNode.asInt());
        }
        jsonNode = root.findValue("friends_count");
        if (jsonNode != null) {
            SPUtil.put("KEY_FRIEND_NUM", jsonNode.asInt());
        }

        if ("1".equals(code)) {
            try {
                return adapter.readValue(json);
            } finally {
                responseBody.close();
            }
        } else {
            responseBody.close();
            throw new ApiException(code, message);
        }
    }
}
