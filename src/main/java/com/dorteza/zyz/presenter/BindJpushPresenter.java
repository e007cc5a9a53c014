/*
 * Registers this device for push with the backend. It sends the JPush registration id as udid and
 * the device id as device_id, and a HelpPresenter built on the first call handles the request.
 */
package com.dorteza.zyz.presenter;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class BindJpushPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    public BindJpushPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void bindJpush() {
        // A saved id under KEY_JPUSH_ID takes precedence. The id is asked from the JPush SDK only
        // when that saved value is empty, and the SDK's answer is sent as it is, without a further
        // check.
        String jpushId = (String) SPUtil.get("KEY_JPUSH_ID","");
        if(TextUtils.isEmpty(jpushId)){
            jpushId = JPushInterface.getRegistrationID(AMTApplication.getInstance());
        }
        String deviceID = DeviceUtils.getDeviceID(AMTApplication.getInstance());
        LogUtil.d("jpush==========="+jpushId+":::"+deviceID);
        // A new map is built on each call, so nothing from a previous bind carries over.
        Map<String, String> map = new HashMap<>();
        map.put("udid",jpushId);
        map.put("device_id",deviceID);
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().bindJpush(map));
    }
}
