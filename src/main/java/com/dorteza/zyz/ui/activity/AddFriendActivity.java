/*
 * Sends a friend request to the user whose id arrives in the "friendId" intent extra, using the
 * trimmed text of the edit box as the message. The title bar is restyled so that its left and
 * right views act as cancel and send buttons. Send creates AddFriendPresenter lazily and calls
 * addFriend, and onSuccess shows a toast and closes the screen.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.presenter.AddFriendPresenter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

public class AddFriendActivity extends BaseMVPActivity {
    PublicTitle mPublicTitle;
    EditText mEditText;
    private String friendId;
    AddFriendPresenter mAddFriendPresenter;
    String AddFriendTag = "AddFriendPresenter";

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initData() {
        // Read once when the screen starts. If the extra is absent this is null and is passed to
        // addFriend unchanged.
        friendId = getIntent().getStringExtra("friendId");
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(mPublicTitle.getRightTv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        mPublicTitle.setBackground();
        // Clears the left image so that the left view shows only its cancel text.
        mPublicTitle.setLeftIvResId(0, 0);
        mPublicTitle.setLeftTv(0, "取消");
        mPublicTitle.getLeftIv().setTextColor(getResources().getColor(R.color.color_666666));
        mPublicTitle.getRightTv().setTextColor(getResources().getColor(R.color.color_0082ff));
        mPublicTitle.setRightTv(0, "发送");
        mEditText = (EditText) findViewById(R.id.et);

    }

    @Override
    public void onClick(View v, Object tag) {
        if (R.id.public_title_left == v.getId()) {
            finish();
        } else if (v.getId() == R.id.public_title_right) {
            // The presenter is created on the first send and reused on later taps.
            if (mAddFriendPresenter == null) {
                mAddFriendPresenter = new AddFriendPresenter(AddFriendTag, this);
            }
            // The message is trimmed and may be empty. The middle argument is always the fixed
            // "1".
            mAddFriendPresenter.addFriend(friendId, "1", mEditText.getText().toString().trim());
        }
    }

    @Override
    public void showLoading(String codeKey) {

    }

    @Override
    public void hideLoading(String codeKey) {

    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // The result can arrive after the user has already cancelled. The check stops a toast and
        // a second finish on a closing screen.
        if (!isFinishing()) {
            ToastUtil.showToast("你已发送好友请求,请等待对方验证通过");
            finish();
        }
    }

    @Override
    public void onFailure(String tag, String code, String errorMsg) {

    }
}
