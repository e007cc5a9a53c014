package com.dorteza.zyz.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay order (built with Gson from PayInfo.payInfo).
 */
public class WxPayInfo {
    private OrderArrBean order_arr;

    public OrderArrBean getOrder_arr() {
        return order_arr;
    }

    public void setOrder_arr(OrderArrBean order_arr) {
        this.order_arr = order_arr;
    }

    /**
     * The WeChat order to hand to the WeChat SDK. "package" is a Java keyword, so its field is
     * packageX, mapped by name for Gson.
     */
    public static class OrderArrBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
