/*
 * Builds the search filters for finding users and sends them through a lazily created
 * HelpPresenter. Page, size and the stored latitude and longitude are always sent. Every other
 * filter is sent only when it is non-empty, with sex turned into a code and the "不限" (no limit)
 * age choice left out.
 */
package com.dorteza.zyz.presenter;

import android.text.TextUtils;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:搜索好友
 */
public class SearchFriendPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public SearchFriendPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void searchFriend(int page, int size, String nickname, String sex, String age_start, String age_end, String constellation, String career, String city_name,String hometown) {
        // A fresh map on each call keeps filters from an earlier search, such as an old nickname,
        // out of this one.
        map = new HashMap<>();
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        // Coordinates come from the saved SEL_KEY_LAT and SEL_KEY_LON values, with "0" used when
        // none are stored.
        map.put("lat", (String)SPUtil.get("SEL_KEY_LAT","0"));
        map.put("lon", (String)SPUtil.get("SEL_KEY_LON","0"));
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(sex)) {
            // Any non-empty value other than "男" maps to "2"; for example "女" gives "2", and so
            // does any other text.
            if(TextUtils.equals("男",sex)){
                map.put("sex", "1");
            }else{
                map.put("sex", "2");
            }
        }
        //年龄相关
        if (!TextUtils.isEmpty(age_start)&&!TextUtils.equals(age_start,"不限")) {
            map.put("age_start", age_start);
        }
        if (!TextUtils.isEmpty(age_end)&&!TextUtils.equals(age_end,"不限")) {
            map.put("age_end", age_end);
        }
        if (!TextUtils.isEmpty(constellation)) {
            map.put("constellation", constellation);
        }
        if (!TextUtils.isEmpty(career)) {
            map.put("career", career);
        }
        if (!TextUtils.isEmpty(city_name)) {
            map.put("city_name", city_name);
        }
        if (!TextUtils.isEmpty(hometown)) {
            map.put("hometown", hometown);
        }


        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().searchFriend(map));


    }
}
