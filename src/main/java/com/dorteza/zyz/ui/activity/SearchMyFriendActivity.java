/*
 * Shows the user's friends and filters them by name from a local cache. initData asks
 * GetMyFriendPresenter for page 1 with 10 items. onSuccess stores that result in
 * FriendUserInfoCache and displays it. After that, every text change queries the cache: by trimmed
 * keyword, or the whole list when blank, without going to the network. Tapping a row opens
 * UserDetailActivity unless the row is the current user.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.FriendUserInfoCache;
import com.dorteza.zyz.presenter.GetMyFriendPresenter;
import com.dorteza.zyz.ui.adapter.SearchMyFriendListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicNoSwipeRecyclerView;
import com.dorteza.zyz.utils.ViewClick;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 通过名字查找好友
 */
public class SearchMyFriendActivity extends BaseMVPActivity {
    ImageView backIv;

    EditText mEditText;

    ImageView clearIv;

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_my_friend;
    }

    PublicNoSwipeRecyclerView mPublicSwipeRecyclerView;
    SearchMyFriendListAdapter adapter;
    GetMyFriendPresenter mGetMyFriendPresenter;
    String getMyFriendTag = "getMyFriend";

    List<UserInfo> mList = new ArrayList<>();
    int curPage=1;

    @Override
    public void initData() {
        // getMyFriendTag is passed to the presenter, which reports back through onSuccess or
        // onFailure.
        mGetMyFriendPresenter = new GetMyFriendPresenter(getMyFriendTag, this);
        mGetMyFriendPresenter.getMyFriend(curPage, 10);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(backIv, this);
        ViewClick.OnClick(clearIv, this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw length while the query uses trimmed text. So "
                // " shows the icon but lists every cached friend.
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(s.toString().trim())){
                    // Searches only what the cache holds, which here is filled by onSuccess.
                    mUserInfos = FriendUserInfoCache.getInstance().queryUserListByKeyWord(s.toString().trim());
                    if (mUserInfos != null && !mUserInfos.isEmpty()) {
                        setDateList(mUserInfos);
                    } else {
                        setEmptyView();
                    }
                }else{
                    mUserInfos=FriendUserInfoCache.getInstance().queryUserList();
                    if (mUserInfos != null && !mUserInfos.isEmpty()) {
                        setDateList(mUserInfos);
                    } else {
                        setEmptyView();
                    }
                }
            }
        });
    }

    /**
     * Last list shown, replaced by both the watcher and onSuccess.
     */
    private List<UserInfo> mUserInfos;

    @Override
    public void initView(Bundle savedInstanceState) {


        backIv = findViewById(R.id.back_iv);
        mEditText = findViewById(R.id.et_shop__search);
        clearIv = findViewById(R.id.clear_tv);

        mPublicSwipeRecyclerView = findViewById(R.id.public_swipe_recyclerview);
        adapter = new SearchMyFriendListAdapter(this, this);

        mPublicSwipeRecyclerView.init();
        mPublicSwipeRecyclerView.setRecyclerViewAdapter(adapter);


    }

    @Override
    public void onClick(View v, Object object) {
        int i = v.getId();
        if (i == R.id.rl) {
            UserInfo userInfo = (UserInfo) object;

            // Both ids are compared as strings, so a numeric user id matches the app's stored id
            // by its text form.
            if (TextUtils.equals(userInfo.getUserId() + "", AMTApplication.getUserInfo().getUserId())) {//点击的是自己，不跳转
                return;
            }
            //跳转到好友的界面用户详情
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("user_id", userInfo.getUserId() + "");
            startActivity(intent);

            return;
        } else if (i == R.id.back_iv) {
            finish();
            return;
        } else if (i == R.id.clear_tv) {
            // Setting empty text fires afterTextChanged, which hides the icon and reloads the full
            // cached list.
            mEditText.setText("");
            return;
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // The result is cast to a UserInfo list without a check. It is inserted into the cache so
        // later keyword searches can find these friends.
        mUserInfos = (List<UserInfo>) object;

        if (mUserInfos != null && !mUserInfos.isEmpty()) {
            FriendUserInfoCache.getInstance().insert(mUserInfos);
            setDateList(mUserInfos);
        } else {
            setEmptyView();
        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // Only the empty view is shown; typing still queries whatever the cache already holds.
        setEmptyView();
    }

    /**
     * Hides the empty view and hands the list to the adapter's setList.
     */
    private void setDateList(List<UserInfo> dataList) {
        mPublicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
        mPublicSwipeRecyclerView.setRecyclerViewVisibility(View.VISIBLE);

        adapter.setList(dataList);

    }

    /**
     * The list is made INVISIBLE rather than GONE while the empty image and message show.
     */
    public void setEmptyView() {
        mPublicSwipeRecyclerView.setEmptyView(R.mipmap.nosearch, "没有搜索结果哦～");
        mPublicSwipeRecyclerView.setRecyclerViewVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }
}
