package com.dorteza.zyz.ui.base;

/**
 * MVP 中的 View：presenter 通过它回报请求的开始、结束、成功和失败，tag 区分是哪个请求
 */
public interface BaseMVPView {

    /**
     * 请求开始
     */
    void showLoading(String tag);

    /**
     * 请求结束（成功或失败之前调用）
     */
    void hideLoading(String tag);

    /**
     * 请求成功
     *
     * @param data 服务器返回的 data（或 ResultItem）
     */
    void onSuccess(String tag, Object data);

    /**
     * 请求失败
     *
     * @param code 错误码（服务器返回的 code，或 -100 等本地错误码）
     * @param msg  错误提示
     */
    void onFailure(String tag, String code, String msg);
}
