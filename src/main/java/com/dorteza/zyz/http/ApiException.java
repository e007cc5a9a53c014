package com.dorteza.zyz.http;

/**
 * 服务器返回的业务错误（code 不是 "1"），或本地约定的错误码（如 "-100" 空响应）
 */
public class ApiException extends RuntimeException {
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
