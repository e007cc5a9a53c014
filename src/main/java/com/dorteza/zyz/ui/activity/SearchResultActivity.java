/*
 * Runs the friend search with the filters SearchFriendActivity saved in SPUtil.
 * BaseDetailListActivity supplies the title, list view and adapter field. It calls init, then
 * getData with a page number, and hands results to setData. Taps on a result's status button or
 * row open the add-friend or user-detail screen.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Friend;
import com.dorteza.zyz.presenter.SearchFriendPresenter;
import com.dorteza.zyz.ui.adapter.SearchFriendListAdapter;
import com.dorteza.zyz.utils.SPUtil;

import java.util.List;

public class SearchResultActivity extends BaseDetailListActivity<Friend> {

    String name;
    String startAge;
    String sex;
    String endAge;
    String industry;

    String location;
    String home;
    String xingzuo;
    SearchFriendPresenter mSearchFriendPresenter;
    String SearchFriendtag = "SearchFriendPresenter";


    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    void init() {
        mSearchFriendPresenter = new SearchFriendPresenter(SearchFriendtag, this);
        publicTitle.setTitleTv("查找结果");
        adapter = new SearchFriendListAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        // Read once in init; a missing key yields "". The keys must match those written by
        // SearchFriendActivity.
        name = (String) SPUtil.get("KEY_SEARCH_NAME", "");
        startAge = (String) SPUtil.get("KEY_SEARCH_AGE_START", "");
        endAge = (String) SPUtil.get("KEY_SEARCH_AGE_END", "");
        sex = (String) SPUtil.get("KEY_SEARCH_SEX", "");
        industry = (String) SPUtil.get("KEY_SEARCH_INDUSTRY", "");
        location = (String) SPUtil.get("KEY_SEARCH_LOCATION", "");
        home = (String) SPUtil.get("KEY_SEARCH_HOME", "");
        xingzuo = (String) SPUtil.get("KEY_SEARCH_XINGZUO", "");


    }

    @Override
    void getData(int curPage) {
        // Page size is 10. The arguments go in the presenter's order (name, sex, startAge, endAge,
        // xingzuo, industry, location, home), not the order the fields are declared in.
        mSearchFriendPresenter.searchFriend(curPage, 10, name, sex, startAge, endAge, xingzuo, industry, location, home);

    }

    @Override
    void setData(List<Friend> newList, boolean isRefresh, boolean isHasNextPage, boolean hasData) {
        SearchFriendListAdapter searchFriendListAdapter = (SearchFriendListAdapter) adapter;
        // Each page is passed straight to setList; isRefresh, isHasNextPage and hasData are not
        // read here.
        searchFriendListAdapter.setList(newList);

    }

    @Override
    void itemClick(View v, Object object) {
        int i = v.getId();
        if (i == R.id.status_tv) {
            Friend mFriend = (Friend) object;
            // Status 0 marks a user who can be added and opens AddFriendActivity with the id as
            // friendId. Any other status does nothing on this tap.
            int status=mFriend.getStatus_str();
            if(status==0){//添加
                Intent intent = new Intent(this, AddFriendActivity.class);
                intent.putExtra("friendId", mFriend.getId() + "");
                startActivity(intent);
            }


        }else if(i==R.id.rl){
            Friend mFriend = (Friend) object;
            //跳转到用户详情
            Intent intent = new Intent(this, UserDetailActivity.class);
            // The numeric id is sent as a string under "user_id", the same extra
            // SearchMyFriendActivity uses.
            intent.putExtra("user_id", mFriend.getId() + "");
            startActivity(intent);
        }
    }
}
