package com.dorteza.zyz.bean;

/**
 * The result of an Alipay authorisation, posted on RxBus by pay.AliPay: resultStatus "9000" means
 * authorised (alipayOpenId is then the user's Alipay id), "8000" pending, "6001" cancelled.
 */
public class AuthResult {
    private String resultStatus;
    private String alipayOpenId;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public void setAlipayOpenId(String alipayOpenId) {
        this.alipayOpenId = alipayOpenId;
    }
}
