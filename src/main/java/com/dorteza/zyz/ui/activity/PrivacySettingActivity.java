/*
 * Shows and toggles three privacy switches for the signed-in user: online status, friend-add check
 * and phone status. initData copies the current values from AMTApplication's user info into
 * timeStatus, friendStatus and phoneStatus and paints each icon. onClick sends the opposite value
 * through the matching presenter. onSuccess is routed by the presenter's tag; it flips the local
 * field and icon, then writes the same UserInfo back to AMTApplication and UserInfoCache. A tap
 * alone changes nothing on screen; only a successful reply does.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.presenter.SettingAddFriendCheckPresenter;
import com.dorteza.zyz.presenter.SettingOnlineStatusPresenter;
import com.dorteza.zyz.presenter.SettingPhoneStatusPresenter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;

public class PrivacySettingActivity extends BaseMVPActivity {

    PublicTitle mPublicTitle;
    ImageView statusIv;
    ImageView friendIv;
    ImageView phoneIv;
    private UserInfo mUserInfo;

    /**
     * Each tag is handed to its presenter in initData and comes back as logTag in onSuccess, so
     * the three strings must differ or a reply would flip the wrong switch.
     */
    String SettingOnlineStatusTag = "SettingOnlineStatusTag";

    SettingOnlineStatusPresenter mSettingOnlineStatusPresenter;

    String SettingAddFriendCheckTag = "SettingAddFriendCheckPresenter";

    SettingAddFriendCheckPresenter mSettingAddFriendCheckPresenter;

    String SettingPhoneStatusTag = "SettingPhoneStatusPresenter";

    SettingPhoneStatusPresenter mSettingPhoneStatusPresenter;

    /**
     * When read in initData, 0 means off and any other value means on; onSuccess only ever stores
     * 0 or 1.
     */
    int timeStatus;
    int friendStatus;
    int phoneStatus;

    @Override
    public void showLoading(String logTag) {

    }

    @Override
    public void hideLoading(String logTag) {

    }

    /**
     * A failed request leaves the field and icon as they were, because only onSuccess flips them.
     */
    @Override
    public void onFailure(String logTag, String code, String msg) {

    }

    @Override
    public void onSuccess(String logTag, Object object) {
        // The reply object is ignored: the new value comes from flipping the current field, which
        // still holds the value from before the tap.
        if (TextUtils.equals(logTag, SettingOnlineStatusTag)) {
            // Example: timeStatus is 0, so the tap sent "1"; success sets timeStatus to 1 and
            // shows the open icon.
            if (timeStatus == 0) {
                timeStatus = 1;
                statusIv.setImageResource(R.mipmap.check_open);
            } else {
                timeStatus = 0;
                statusIv.setImageResource(R.mipmap.check_close);
            }
            // The updated instance goes to AMTApplication and then to UserInfoCache; the friend
            // and phone branches repeat the same two writes.
            mUserInfo.setOnline_status(timeStatus);
            AMTApplication.setUserInfo(mUserInfo);
            UserInfoCache.getInstance().update(mUserInfo);
        } else if (TextUtils.equals(logTag, SettingAddFriendCheckTag)) {
            if (friendStatus == 0) {
                friendStatus = 1;
                friendIv.setImageResource(R.mipmap.check_open);
            } else {
                friendStatus = 0;
                friendIv.setImageResource(R.mipmap.check_close);
            }
            mUserInfo.setCheck_message_staut(friendStatus);
            AMTApplication.setUserInfo(mUserInfo);
            UserInfoCache.getInstance().update(mUserInfo);
        } else if (TextUtils.equals(logTag, SettingPhoneStatusTag)) {
            if (phoneStatus == 0) {
                phoneStatus = 1;
                phoneIv.setImageResource(R.mipmap.check_open);
            } else {
                phoneStatus = 0;
                phoneIv.setImageResource(R.mipmap.check_close);
            }
            mUserInfo.setPhone_status(phoneStatus);
            AMTApplication.setUserInfo(mUserInfo);
            UserInfoCache.getInstance().update(mUserInfo);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_privacy_setting;
    }

    /**
     * initData paints the image views bound here, so this must run before it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        mPublicTitle = findViewById(R.id.public_title_fl);
        statusIv = findViewById(R.id.time_status_iv);
        friendIv = findViewById(R.id.friend_status_iv);
        phoneIv = findViewById(R.id.phone_status_iv);
        mPublicTitle.setTitleTv("隐私");
    }

    @Override
    public void initData() {
        mSettingAddFriendCheckPresenter = new SettingAddFriendCheckPresenter(SettingAddFriendCheckTag, this);
        mSettingOnlineStatusPresenter = new SettingOnlineStatusPresenter(SettingOnlineStatusTag, this);
        mSettingPhoneStatusPresenter = new SettingPhoneStatusPresenter(SettingPhoneStatusTag, this);
        // Assumes a signed-in user: if getUserInfo returned null, the first getter call below
        // would throw.
        mUserInfo = AMTApplication.getUserInfo();
        // Example: an online_status of 2 is not 0, so the open icon shows; a tap then sends "0"
        // and success stores 0.
        timeStatus = mUserInfo.getOnline_status();
        if (timeStatus == 0) {
            statusIv.setImageResource(R.mipmap.check_close);
        } else {
            statusIv.setImageResource(R.mipmap.check_open);
        }
        friendStatus = mUserInfo.getCheck_message_staut();
        if (friendStatus == 0) {
            friendIv.setImageResource(R.mipmap.check_close);
        } else {
            friendIv.setImageResource(R.mipmap.check_open);
        }
        phoneStatus = mUserInfo.getPhone_status();
        if (phoneStatus == 0) {
            phoneIv.setImageResource(R.mipmap.check_close);
        } else {
            phoneIv.setImageResource(R.mipmap.check_open);
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(statusIv, this);
        ViewClick.OnClick(friendIv, this);
        ViewClick.OnClick(phoneIv, this);
    }

    /**
     * Each switch sends the inverse of its current field as "1" or "0"; the field itself is left
     * for onSuccess to change.
     */
    @Override
    public void onClick(View v, Object o) {
        int id = v.getId();
        // The title's left icon, bound in initListener, closes the screen.
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.time_status_iv) {
            if (timeStatus == 0) {
                mSettingOnlineStatusPresenter.settingOnlineStatus("1");
            } else {
                mSettingOnlineStatusPresenter.settingOnlineStatus("0");
            }
        } else if (id == R.id.friend_status_iv) {
            if (friendStatus == 0) {
                mSettingAddFriendCheckPresenter.settingAddFriendCheck("1");

            } else {
                mSettingAddFriendCheckPresenter.settingAddFriendCheck("0");
            }
        } else if (id == R.id.phone_status_iv) {
            if (phoneStatus == 0) {
                mSettingPhoneStatusPresenter.settingPhoneStatus("1");
            } else {
                mSettingPhoneStatusPresenter.settingPhoneStatus("0");
            }
        }
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
