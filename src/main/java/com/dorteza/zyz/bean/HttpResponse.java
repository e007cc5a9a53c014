package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The envelope of every answer: {"code":"1","message":"ok","data":...}. Answers in the IM form
 * carry no code and give ErrorCode (0 is success) and ResultItem instead; errorCode stays -1 when
 * the key is missing so that an envelope with a code is judged by its code alone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HttpResponse<T> {
    private String code;
    @JsonAlias("msg")
    private String message;
    private T data;
    @JsonProperty("ResultItem")
    @JsonAlias("resultItem")
    private Object resultItem;
    @JsonProperty("ErrorCode")
    private int errorCode = -1;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getResultItem() {
        return resultItem;
    }

    public void setResultItem(Object resultItem) {
        this.resultItem = resultItem;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
