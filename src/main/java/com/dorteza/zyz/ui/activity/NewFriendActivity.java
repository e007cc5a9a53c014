/*
 * Shows a paged list of new-friend entries, plus ways to add friends: from contacts, by search, or
 * by sharing to WeChat or QQ. Every list load goes through getDataList, which sets curPage and
 * isMore and then asks GetNewFriendPresenter for a page of 10. The responses come back through
 * onSuccess and onFailure, keyed by tag, and either replace or extend mList and switch between the
 * list and the empty view. Pull-to-refresh, tapping the empty view and a successful add-friend
 * call all reload page 1, while scrolling asks for the next page. Because getDataList uses
 * scrollListener, initView must run before initData.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.Friend;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.AddFriendPresenter;
import com.dorteza.zyz.presenter.GetNewFriendPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.NewFriendListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.ShareDialogUtil;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseMVPActivity implements RxPermissionsCallBack,SwipeRefreshLayout.OnRefreshListener {
    GetNewFriendPresenter mGetNewFriendPresenter;
    /**
     * Passed to the presenter and compared in onSuccess and onFailure to tell list responses apart
     * from add-friend responses.
     */
    String GetNewFriendTag="GetNewFriend";
    TextView addPhoneTv;
    TextView addQQTv;
    TextView addWxTv;
    PublicTitle mPublicTitle;
    PublicSwipeRecyclerView mPublicSwipeRecyclerView;
    NewFriendListAdapter adapter;
    List<Friend> mList=new ArrayList<>();
    /**
     * Raised before a load-more request and lowered again when that page fails or comes back
     * empty, so it names the last page that held data.
     */
    int curPage=1;
    /**
     * Set by every getDataList call and read by the callbacks, so it describes the request most
     * recently sent.
     */
    boolean isMore=false;
    LinearLayout searchLl;
    AddFriendPresenter mAddFriendPresenter;
    String AddFriendTag="AddFriendPresenter";
    RecyclerViewOnScrollListener scrollListener;
    ShareUtil mShareUtil;
    TextView addSearchTv;
    @Override
    public void initData() {
        // Must stay paired with the unregister in onDestroy so RxBus stops delivering codes 83 and
        // 84 to a finished activity.
        RxBus.getDefault().register(this);
        mGetNewFriendPresenter=new GetNewFriendPresenter(GetNewFriendTag,this);
        getDataList(false);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(addPhoneTv,this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(),this);
        ViewClick.OnClick(searchLl,this);
        ViewClick.OnClick(addSearchTv,this);
        ViewClick.OnClick(addQQTv,this);
        ViewClick.OnClick(addWxTv,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addPhoneTv=findViewById(R.id.add_phone);
        mPublicTitle=findViewById(R.id.public_title_fl);
        searchLl=findViewById(R.id.ll_search);
        addSearchTv=findViewById(R.id.add_search);
        addQQTv=findViewById(R.id.add_qq);
        addWxTv=findViewById(R.id.add_wx);
        ViewGradientDrawable.setViewGradientDrawable(searchLl, 0, GradientDrawable.RECTANGLE, 23, R.color.color_f5f5f5);
        mPublicTitle.setTitleTv("新的朋友");
        mPublicSwipeRecyclerView= findViewById(R.id.public_swipe_recyclerview);
        adapter=new NewFriendListAdapter(this,this);
        mPublicSwipeRecyclerView.init(this);
        mPublicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        // onLoadMore is skipped while a refresh is running, so a page-1 reload and a next-page
        // request never overlap and disturb curPage.
        scrollListener  = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if(!mPublicSwipeRecyclerView.isRefreshing()){
                    getDataList(true);
                }

            }
        };
        mPublicSwipeRecyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void onClick(View v,Object data) {
        // Handles both this screen's views and the rows of NewFriendListAdapter, which gets this
        // activity as its listener; for row clicks, data is cast to Friend.
        int id=v.getId();
        if(id==R.id.add_phone){
            // 83: contacts permission request code
            RxPermissionsUtil.requestEach(this,83, new String[]{Manifest.permission.READ_CONTACTS});
        }else if(id== R.id.public_empty_view){
            getDataList(false);
        }else if(id==R.id.public_title_left){
            finish();
        }else if(id==R.id.ll_search){
            HelpUtil.startActivity(this,SearchFriendActivity.class,false);
        }else if(id==R.id.add_search){
            HelpUtil.startActivity(this, SearchFriendActivity.class,false);
        }else if(id==R.id.add_wx){
            // ShareUtil is created on the first share and then reused for both WeChat and QQ.
            if(mShareUtil==null)
                mShareUtil= ShareDialogUtil.initShare(this);
            // The message includes the current user's number, a link carrying their user id, and
            // their head image.
            mShareUtil.WeiXinFriends(getResources().getString(R.string.share_title),
                    "添加我的图妹号"+ AMTApplication.getUserInfo().getNumber()+"，体验不一样的互动玩法",
                    "http://app.example/api/method/shareUserDetails?user_id="+AMTApplication.getUserInfo().getUserId(),AMTApplication.getUserInfo().getHeadImg());
        }else if(id==R.id.add_qq){
            if(mShareUtil==null)
                mShareUtil= ShareDialogUtil.initShare(this);
            mShareUtil.QQFriends(getResources().getString(R.string.share_title),
                    "添加我的图妹号"+ AMTApplication.getUserInfo().getNumber()+"，体验不一样的互动玩法",
                    "http://app.example/api/method/shareUserDetails?user_id="+AMTApplication.getUserInfo().getUserId(),AMTApplication.getUserInfo().getHeadImg());
        }else if(id==R.id.status_tv){
            Friend mFriend=(Friend)data;
            // Only status 3 sends an add request; taps on other statuses do nothing. The presenter
            // is created the first time it is needed.
            if(mFriend.getStatus_str()==3){
                if(mAddFriendPresenter==null)
                    mAddFriendPresenter=new AddFriendPresenter(AddFriendTag,this);
                mAddFriendPresenter.addFriend(mFriend.getId()+"","1","");
            }
        }else if(id==R.id.rl){
            Friend mFriend=(Friend)data;
            Intent intent=new Intent(this, UserDetailActivity.class);
            intent.putExtra("user_id",mFriend.getId()+"");
            startActivity(intent);
        }
    }

    @Override
    public void showLoading(String tag) {
        mPublicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        mPublicSwipeRecyclerView.finshRefresh();
    }

    /**
     * Hides the refresh layout and shows the no-friend image; its click comes back to onClick as
     * public_empty_view.
     */
    private void setEmptyView(){
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setEmptyView(R.mipmap.nofriend,getString(R.string.no_friend1));
        mPublicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }
    /**
     * Undoes setEmptyView; it runs before each non-empty result is shown, so an earlier empty
     * state goes away.
     */
    public void setListVisible(){
        mPublicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }
    @Override
    public void onFailure(String tag, String errorNo, String strMsg) {
        // Only a failed first-page load shows the empty view; a failed load-more undoes its page
        // increment. Add-friend failures change nothing here.
        if(TextUtils.equals(tag,GetNewFriendTag)){
            if(isMore){
                curPage--;
            }else {
                setEmptyView();
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Example: page 1 returns 10 friends, which replace mList; a scroll raises curPage to 2
        // and 5 more are appended (15 in all); the next scroll raises it to 3, the result is
        // empty, and curPage drops back to 2.
        if(TextUtils.equals(tag,GetNewFriendTag)){
            List<Friend> list=(List<Friend>)object;
            if(list==null|| list.isEmpty()){
                if(!isMore){
                    setEmptyView();
                    return;
                }else {
                    curPage--;
                    return;
                }
            }
            if(isMore){
                mList.addAll(list);
            }else {
                // mList becomes the returned list object itself, so later load-more calls append
                // to that object.
                mList=list;
            }
            setListVisible();
            adapter.setList(mList);
        }else if(TextUtils.equals(tag, AddFriendTag)){
            // Reloading from page 1 after an add shows each friend's updated status.
            onRefresh();
        }
    }
    @Override
    public void onRefresh() {
        getDataList(false);
    }

    /**
     * The parameter hides the field of the same name; it is copied into the field before the
     * request so the callbacks know whether to append or replace.
     */
    private void getDataList(boolean isMore){
        this.isMore=isMore;
        if(isMore){
            curPage++;
        }else {
            curPage=1;
            // A refresh turns load-more back on.
            scrollListener.setMoreLoad(true);
        }
        mGetNewFriendPresenter.getNewFriend(curPage,10);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
    /**
     * Listens for code 83, the request code given to requestEach. Grant "1" opens
     * AddPhoneActivity; any other value shows the hint dialog with action code 84.
     */
    @RxSubscribe(code = 83, observeOnThread = EventThread.MAIN)
    public void writeExternalStorage(String grant) {
        if("1".equals(grant)) {
            HelpUtil.startActivity(this,AddPhoneActivity.class,false);
        }else {
            showHintDialog(84,getString(R.string.read_contact_fail), getString(R.string.dialog_cancel),getString(R.string.admin_setting),"2");
        }
    }

    @Override
    public void permissionsBack(int requestCode, int result) {
        LogUtil.d("result==================" + result);
        if(requestCode==83){
            if(result==1){
                HelpUtil.startActivity(this,AddPhoneActivity.class,false);
            }else if(result==3){
                showHintDialog(84,getString(R.string.read_contact_fail), getString(R.string.dialog_cancel),getString(R.string.admin_setting),"2");
            }
        }
    }

    /**
     * Listens for code 84, the action code given to the hint dialog; the "2" it checks is the
     * object that showHintDialog attaches, and it leads to the system settings screen.
     */
    @RxSubscribe(code = 84, observeOnThread = EventThread.MAIN)
    public void locationFaile(String type) {
        if(TextUtils.equals("2",type)){
            HelpUtil.gotoSettingActivity(this);
        }
    }
    /**
     * The obj argument is attached to the dialog with setObject; both callers pass "2", which
     * locationFaile checks.
     */
    public void showHintDialog(int actionCode, String msg, String cancelStr, String comfirmStr, Object obj){
        BaseDialog baseDialog=new BaseDialog(this,actionCode,0,msg,cancelStr,comfirmStr,false);
        baseDialog.setDepositDialog(true);
        baseDialog.setObject(obj);
        baseDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_newfriend;
    }
}
