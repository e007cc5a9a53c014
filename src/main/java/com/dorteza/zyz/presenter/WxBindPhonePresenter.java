/*
 * Binds a phone number to a WeChat login. It copies the phone, verification code, openid, avatar,
 * nickname, sex, channel and type into a map field, then sends the map to wxBindPhone through a
 * HelpPresenter created on the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class WxBindPhonePresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public WxBindPhonePresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //微信绑定手机号
    public void wxBindPhone(String mobile, String mobile_code, String openid, String head_img, String nickName, String channelName, String type, String sex) {
        // Parameter names differ from the keys sent: mobile goes out as phone, mobile_code as
        // code, nickName as nickname and channelName as channel_name.
        map.put("phone", mobile);
        map.put("code", mobile_code);
        map.put("openid", openid);
        map.put("head_img", head_img);
        map.put("nickname", nickName);
        map.put("sex", sex);
        map.put("channel_name", channelName);
        map.put("type", type);
        // Birth date and password are set to fixed empty values here and are never taken from the
        // caller.
        map.put("date_birth", "");
        map.put("password", "");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().wxBindPhone(map));
    }

}
