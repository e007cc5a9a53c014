package com.dorteza.zyz.login;

import java.util.HashMap;

/**
 * 第三方登录结果（在主线程回调）
 */
public interface OnLoginListener {

    /**
     * 授权并取得用户资料
     *
     * @param platform 平台名（Wechat、QQ、SinaWeibo）
     * @param res      平台返回的用户资料；详细信息也可从 ShareSDK.getPlatform(platform).getDb() 读取
     */
    boolean onLogin(String platform, HashMap<String, Object> res);

    /**
     * 用户取消授权
     */
    boolean onCancle();

    /**
     * 授权失败
     */
    boolean onError();
}
