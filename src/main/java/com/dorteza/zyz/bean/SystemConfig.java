/*
 * Holds app-wide settings read from a JSON object: image and link addresses, hint texts, fee and
 * deposit amounts, post refresh settings and several int flags. Jackson fills it through the
 * default constructor and the setters, with @JsonProperty mapping each snake_case key onto a
 * camelCase field. A key absent from the JSON leaves its int at 0 and its String at null, so 0 and
 * null also mean "not sent". The class has no logic beyond accessors and a partial toString.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Without ignoreUnknown, any extra key in the JSON would make deserialization throw; with it those
 * keys are dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemConfig {
    private int open_video;
    /**
     * The annotation renames the whole property, so the getter and setter below also read and
     * write is_show_trend rather than isShowTrend. The value is a plain int, and nothing here
     * limits it to 0 or 1.
     */
    @JsonProperty("is_show_trend")
    private int isShowTrend;
    @JsonProperty("ad_img")
    private String adImgUrl;
    @JsonProperty("ad_url")
    private String adUrl;
    @JsonProperty("feed_back_hint")
    private String feedBackHint;
    @JsonProperty("buy_vip_img")
    private String buyVipImg;
    @JsonProperty("interests_intr")
    private String interestsIntr;
    /**
     * 提现手续费
     */
    @JsonProperty("withdraw_rate")
    private int withdrawRate;
    /**
     * 保证金
     */
    @JsonProperty("security_deposit")
    private int securityDeposit;

    /**
     * 免保证金条件
     */
    @JsonProperty("skip_security_deposit")
    private int skipSecurityDeposit;
    /**
     * 更新帖子间隔时间
     */
    private int refreshTime;
    /**
     * 更新帖子方式
     */
    private int refreshType;
    /**
     * 保证金退款申请页面提交成功文案
     */
    @JsonProperty("deposit_refund_apply_success_info")
    private String depositRefundHint;
    /**
     * 任务提现申请界面提交成功文案
     */
    @JsonProperty("withdrawal_apply_success_info")
    private String withdrawalHint;

    /**
     * 启动图
     */
    @JsonProperty("app_start_img")

    private String splashImg;
    /**
     * 启动页图集
     */
    @JsonProperty("app_welcome_img")
    private String indexImgs;
    /**
     * 会员费
     */
    @JsonProperty("vip")
    private int vipMoney;

    /**
     * 头条背景图
     */
    @JsonProperty("user_hot_bg_img")
    private String topLineBg;

    /**
     * 头条开关
     */
    @JsonProperty("user_hot_switch")
    private int userHotSwitch;

    /**
     * 订单详情背景图
     */
    @JsonProperty("order_bg_img")
    private String orderBgImg;

    public int getOpen_video() {
        return open_video;
    }

    public void setOpen_video(int open_video) {
        this.open_video = open_video;
    }

    public int getIsShowTrend() {
        return isShowTrend;
    }

    public void setIsShowTrend(int isShowTrend) {
        this.isShowTrend = isShowTrend;
    }


    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getFeedBackHint() {
        return feedBackHint;
    }

    public void setFeedBackHint(String feedBackHint) {
        this.feedBackHint = feedBackHint;
    }

    public String getBuyVipImg() {
        return buyVipImg;
    }

    public void setBuyVipImg(String buyVipImg) {
        this.buyVipImg = buyVipImg;
    }

    public String getInterestsIntr() {
        return interestsIntr;
    }

    public void setInterestsIntr(String interestsIntr) {
        this.interestsIntr = interestsIntr;
    }

    /**
     * Returned raw as an int, with no unit or scaling applied here.
     */
    public int getWithdrawRate() {
        return withdrawRate;
    }

    public void setWithdrawRate(int withdrawRate) {
        this.withdrawRate = withdrawRate;
    }

    /**
     * The deposit amount and the skip condition are separate raw ints; this class neither compares
     * them nor checks a user against them.
     */
    public int getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(int securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public int getSkipSecurityDeposit() {
        return skipSecurityDeposit;
    }

    public void setSkipSecurityDeposit(int skipSecurityDeposit) {
        this.skipSecurityDeposit = skipSecurityDeposit;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public String getDepositRefundHint() {
        return depositRefundHint;
    }

    public void setDepositRefundHint(String depositRefundHint) {
        this.depositRefundHint = depositRefundHint;
    }

    public String getWithdrawalHint() {
        return withdrawalHint;
    }

    public void setWithdrawalHint(String withdrawalHint) {
        this.withdrawalHint = withdrawalHint;
    }

    public String getSplashImg() {
        return splashImg;
    }

    public void setSplashImg(String splashImg) {
        this.splashImg = splashImg;
    }

    /**
     * The welcome-image set arrives as a single String and is returned unsplit; this class does
     * not parse it into separate images.
     */
    public String getIndexImgs() {
        return indexImgs;
    }

    public void setIndexImgs(String indexImgs) {
        this.indexImgs = indexImgs;
    }

    public int getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(int vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getTopLineBg() {
        return topLineBg;
    }

    public void setTopLineBg(String topLineBg) {
        this.topLineBg = topLineBg;
    }

    /**
     * Like the other flags, this returns the int as sent, or 0 when user_hot_switch was absent.
     */
    public int getUserHotSwitch() {
        return userHotSwitch;
    }

    public void setUserHotSwitch(int userHotSwitch) {
        this.userHotSwitch = userHotSwitch;
    }

    public String getOrderBgImg() {
        return orderBgImg;
    }

    public void setOrderBgImg(String orderBgImg) {
        this.orderBgImg = orderBgImg;
    }

    /**
     * Prints ten of the fields: the deposit, fee, hint, refresh and start-image ones. The rest,
     * such as the ad, video, user_hot and order-image fields, are left out, so a log of this
     * string does not show them.
     */
    @Override
    public String toString() {
        return "SystemConfig{" +
                "securityDeposit=" + securityDeposit +
                ", vipMoney=" + vipMoney +
                ", depositRefundHint='" + depositRefundHint + '\'' +
                ", withdrawalHint='" + withdrawalHint + '\'' +
                ", skipSecurityDeposit=" + skipSecurityDeposit +
                ", refreshTime=" + refreshTime +
                ", refreshType=" + refreshType +
                ", splashImg='" + splashImg + '\'' +
                ", indexImgs='" + indexImgs + '\'' +
                ", withdrawRate=" + withdrawRate +
                '}';
    }
}
