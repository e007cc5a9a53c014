package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A recharge order's payment data (recharge): the order string for Alipay, or the WeChat order
 * as a map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayInfo {
    private Object payInfo;

    public Object getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(Object payInfo) {
        this.payInfo = payInfo;
    }
}
