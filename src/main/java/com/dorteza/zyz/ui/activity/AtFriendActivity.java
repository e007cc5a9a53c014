package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.FriendUserInfoCache;
import com.dorteza.zyz.presenter.GetMyFriendPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.FriendListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a friend to mention. The choice is posted on RxBus under code 122, and the
 * screen then closes.
 */
public class AtFriendActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener{


    PublicTitle mPublicTitle;
    EditText mEditText;
    LinearLayout searchLl;
    PublicSwipeRecyclerView mPublicSwipeRecyclerView;
    FriendListAdapter adapter;
    GetMyFriendPresenter mGetMyFriendPresenter;
    String getMyFriendTag="getMyFriend";
    List<UserInfo> mList=new ArrayList<>();
    int curPage=1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_at_friend;
    }

    @Override
    public void initData() {
        mGetMyFriendPresenter=new GetMyFriendPresenter(getMyFriendTag,this);
        getDataList();
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(),this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search queries the local FriendUserInfoCache, not the server. Clearing the
                // box reloads the whole cached list, so results only cover friends already stored
                // by onSuccess.
                if(!TextUtils.isEmpty(s.toString().trim())){
                    mList= FriendUserInfoCache.getInstance().queryUserListByKeyWord(s.toString().trim());
                    if (mList==null || mList.isEmpty()){
                        setEmptyView();
                    }else{
                        setDateList(mList);
                    }
                }else{
                    mList = FriendUserInfoCache.getInstance().queryUserList();
                    if (mList==null || mList.isEmpty()){
                        setEmptyView();
                    }else{
                        setDateList(mList);
                    }

                }
            }

        });
    }

    @Override
    public void initView(Bundle bundle) {
        mPublicTitle=findViewById(R.id.public_title_fl);
        mPublicTitle.setTitleTv("召唤好友");
        mEditText=findViewById(R.id.et_shop__search);
        searchLl=findViewById(R.id.ll_search);
        mPublicSwipeRecyclerView=findViewById(R.id.public_swipe_recyclerview);
        ViewGradientDrawable.setViewGradientDrawable(searchLl,0,0,23,R.color.color_ffffff);
        adapter=new FriendListAdapter(this,this);

        mPublicSwipeRecyclerView.init(this);
        mPublicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
    }

    @Override
    public void onClick(View v, Object object) {
        int id=v.getId();
        if (id==R.id.public_title_left){
            finish();
        }else if (id==R.id.public_empty_view){
            getDataList();
        }else if (id==R.id.rl){
            UserInfo userInfo= (UserInfo) object;
            // Receivers listening on code 122 get the chosen UserInfo.
            RxBus.getDefault().post(122, userInfo);
            finish();
        }
    }

    /**
     * The empty view is made clickable. Its click (public_empty_view) reloads the list.
     */
    private void setEmptyView(){
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setEmptyView(R.mipmap.nofriend, getString(R.string.no_friend));
        mPublicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    private void setDateList(List<UserInfo> list){
        mPublicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(list);
    }
    /**
     * A failed load shows the empty view even if a list was shown before.
     */
    @Override
    public void onFailure(String tag, String code, String msg) {
        setEmptyView();
    }

    @Override
    public void showLoading(String tag) {
        mPublicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        mPublicSwipeRecyclerView.finshRefresh();
    }

    @Override
    public void onSuccess(String tag, Object o) {
        // A non-empty reply replaces mList and is written to the cache, which the search box reads
        // from. An empty reply leaves the cache untouched.
        List<UserInfo> list= (List<UserInfo>) o;
        if (list==null || list.isEmpty())
            setEmptyView();
        else{
            mList= list;
            FriendUserInfoCache.getInstance().insert(mList);
            setDateList(mList);
        }

    }

    @Override
    public void onRefresh() {
        getDataList();
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    /**
     * Always requests page 1 with page size 10. curPage is reset here and never advanced in this
     * class.
     */
    private void getDataList(){
        curPage=1;
        mGetMyFriendPresenter.getMyFriend(curPage,10);
    }
}
