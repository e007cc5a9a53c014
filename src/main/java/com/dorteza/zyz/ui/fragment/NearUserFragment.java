/*
 * Shows a pull-to-refresh list of nearby users and four buttons for adding friends by phone
 * contacts, by search or by sharing a profile link. The list is fetched by NearUsersPresenter
 * using the latitude and longitude stored in SPUtil, and the presenter reports back through
 * showLoading, hideLoading, onSuccess and onFailure with nearUserTag. A reload comes from a pull,
 * a tap on the empty placeholder, or RxBus events 72 and 74. The contacts permission is requested
 * with code 83, and its result can arrive through permissionsBack or the RxBus subscriber for code
 * 83. A denial opens a hint dialog with code 84 and tag "2", and the code 84 subscriber then opens
 * the system settings screen.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.MarkerItem;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.NearUsersPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.AddFriendActivity;
import com.dorteza.zyz.ui.activity.AddPhoneActivity;
import com.dorteza.zyz.ui.activity.SearchFriendActivity;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.adapter.NearUserListAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.ShareDialogUtil;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

public class NearUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RxPermissionsCallBack {


    /**
     * Passed to the presenter and compared in onSuccess, so only results of the nearby-users
     * request change the list.
     */
    String nearUserTag = "nearUsers";
    PublicSwipeRecyclerView publicSwipeRecyclerView;

    NearUsersPresenter nearUsersPresenter;

    NearUserListAdapter adapter;


    List<MarkerItem> mList;

    TextView addPhoneTv;
    TextView addSearchTv;
    TextView addQQTv;
    TextView addWxTv;
    private MarkerItem mMarkerItem;
    private String mUserId;
    ShareUtil mShareUtil;

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // Subscribes the @RxSubscribe methods below; it is paired with the unregister call in
        // onDestroy, without which the bus would keep calling a destroyed fragment.
        RxBus.getDefault().register(this);

        publicSwipeRecyclerView =  contentView.findViewById(R.id.public_swipe_recyclerview);
        // Passes this fragment as the refresh listener, so a pull gesture ends up in onRefresh.
        publicSwipeRecyclerView.init(this);

        // The adapter gets this fragment as its click listener; row and status taps come back
        // through onClick with ids R.id.rl and R.id.status_tv and the row's payload.
        adapter = new NearUserListAdapter(getActivity(), this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        nearUsersPresenter = new NearUsersPresenter(nearUserTag, this);


        addPhoneTv = contentView.findViewById(R.id.add_phone);

        addSearchTv = contentView.findViewById(R.id.add_search);
        addQQTv = contentView.findViewById(R.id.add_qq);
        addWxTv = contentView.findViewById(R.id.add_wx);


    }

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_near_user;
    }

    @Override
    protected void initData() {

        getDataList();

    }


    @Override
    protected void initListener() {

        // These registrations route the four header buttons to the second if-chain in onClick.
        ViewClick.OnClick(addPhoneTv, this);
        ViewClick.OnClick(addSearchTv, this);
        ViewClick.OnClick(addQQTv, this);
        ViewClick.OnClick(addWxTv, this);
    }

    @Override
    public void onClick(View v, Object o) {
        // onClick runs two separate if-chains on the same id: the first handles adapter rows and
        // the empty placeholder, and the second handles the header buttons.
        if (v.getId() == R.id.rl) {
            // For a row tap the payload is the user id string; a null or empty id does nothing.
            mUserId = (String) o;
            if (!TextUtils.isEmpty(mUserId)) {
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("user_id", mUserId);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.public_empty_view) {
            //重新加载数据
            onRefresh();
        } else if (v.getId() == R.id.status_tv) {
            // For a status tap the payload is the MarkerItem; only is_friend == 0 opens
            // AddFriendActivity, and any other value ignores the tap.
            MarkerItem mMarkerItem = (MarkerItem) o;
            if (mMarkerItem.getIs_friend() == 0) {
                Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                intent.putExtra("friendId", mMarkerItem.getUserId());
                startActivity(intent);
            }

        }

        if (v.getId() == R.id.add_phone) {
            // Request code 83 matches the check in permissionsBack and the RxBus code 83
            // subscriber, and both open AddPhoneActivity on a grant.
            RxPermissionsUtil.requestEach(getActivity(), 83, android.Manifest.permission.READ_CONTACTS);

        }else if (v.getId() == R.id.add_search){
            HelpUtil.startActivity(getActivity(), SearchFriendActivity.class,false);

        }else if (v.getId() == R.id.add_wx){

            // The share helper is created on the first share tap and then reused by both share
            // buttons.
            if (mShareUtil == null) {
                mShareUtil = ShareDialogUtil.initShare(getActivity());
            }

            // The text embeds the current user's number, the link carries their user id and the
            // image is their head image; getUserInfo() is read on every tap and must return user
            // info.
            mShareUtil.WeiXinFriends(getResources().getString(R.string.share_title),
                    "添加我的图妹号" + AMTApplication.getUserInfo().getNumber()+"，体验不一样的互动玩法",
                    "http://share.example/api/method/shareUserDetails?user_id=" + AMTApplication.getUserInfo().getUserId()
                    , AMTApplication.getUserInfo().getHeadImg());


        }else if (v.getId() == R.id.add_qq){

            if (mShareUtil == null) {
                mShareUtil = ShareDialogUtil.initShare(getActivity());
            }
            mShareUtil.QQFriends(getResources().getString(R.string.share_title),
                    "添加我的图妹号" + AMTApplication.getUserInfo().getNumber()+"，体验不一样的互动玩法",
                    "http://share.example/api/method/shareUserDetails?user_id=" + AMTApplication.getUserInfo().getUserId()
                    , AMTApplication.getUserInfo().getHeadImg());

        }



    }



    @Override
    public void showLoading(String tag) {
        // Starts the refresh spinner while the presenter works; hideLoading stops it.
        publicSwipeRecyclerView.setRefreshing(true);

    }

    @Override
    public void hideLoading(String tag) {
        publicSwipeRecyclerView.finshRefresh();
    }


    @Override
    public void onFailure(String tag, String code, String errorMessag) {

        // setEmptyView calls getString, which needs the fragment to be attached, so a failure
        // arriving after detach is ignored.
        if (isAdded()) {
            setEmptyView();
        }


    }

    /**
     * Hides the list and shows the placeholder; the click listener makes a tap on it reach onClick
     * with public_empty_view, which reloads.
     */
    private void setEmptyView() {
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.GONE);
        publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * Reverses setEmptyView before a non-empty result is shown.
     */
    public  void setListVisible(){
        publicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);

    }
    @Override
    public void onSuccess(String tag, Object data) {
        if (TextUtils.equals(nearUserTag,tag)){
            List<MarkerItem> list = (List<MarkerItem>) data;
            // A non-empty list replaces the adapter contents; a null or empty list shows the
            // placeholder, but only while attached.
            if (list != null && list.size() > 0) {
                setListVisible();
                adapter.setList(list);

            } else if (isAdded()) {
                setEmptyView();
            }
        }
    }

    /**
     * 加载最新数据
     */
    @Override
    public void onRefresh() {

        getDataList();
    }

    private void getDataList() {
        // Coordinates are read as strings and default to "" when none are stored; the page
        // argument is always 1, so this screen never pages.
        nearUsersPresenter.getNearUsers((String) SPUtil.get("KEY_LAT", ""), (String) SPUtil.get("KEY_LON", ""), 1);
    }

    /**
     * RxBus code 74 reloads on the main thread; the message text is ignored.
     */
    @RxSubscribe(code = 74, observeOnThread = EventThread.MAIN)
    public void getNearUsers2(String msg) {
        getDataList();
    }


    /**
     * Code 72 triggers the same reload as code 74.
     */
    @RxSubscribe(code = 72, observeOnThread = EventThread.MAIN)
    public void getNearUsers(String msg) {
        getDataList();
    }

    @RxSubscribe(code = 83, observeOnThread = EventThread.MAIN)
    public void writeExternalStorage(String tag) {
        // "1" opens the contacts screen; any other value shows the hint dialog offering the
        // settings screen.
        if ("1".equals(tag)) {
            HelpUtil.startActivity(getActivity(), AddPhoneActivity.class,false);
        } else {
            showHintDialog(84, getString(R.string.read_contact_fail),
                    getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");
        }

    }
    @Override
    public void permissionsBack(int requestCode, int result) {
        LogUtil.d("result==================" + result);
        // Only request code 83 is handled here.
        if (requestCode == 83) {
            // 1: granted, 3: denied permanently
            if (result == 1) {
                // A result of 1 opens the contacts screen, a result of 3 shows the settings hint,
                // and any other value does nothing.
                HelpUtil.startActivity(getActivity(), AddPhoneActivity.class,false);
            } else if (result == 3) {
                showHintDialog(84, getString(R.string.read_contact_fail),
                        getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");
            }
        }

    }

    @RxSubscribe(code = 84, observeOnThread = EventThread.MAIN)
    public void locationFaile(String code) {
        // Only the tag "2" that both callers pass to showHintDialog opens the app settings.
        if (TextUtils.equals("2",code)) {
            HelpUtil.gotoSettingActivity(getActivity());
        }

    }

    /**
     * Both callers pass code 84, which matches the code of the locationFaile subscriber, and tag
     * is stored on the dialog with setObject.
     */
    public void showHintDialog(int code, String title, String dialogcancel, String admin_setting, Object tag) {

        BaseDialog baseDialog = new BaseDialog(getActivity(), code, 0, title, dialogcancel, admin_setting, false);
        baseDialog.setDepositDialog(true);

        baseDialog.setObject(tag);
        baseDialog.showDialog();

    }
    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no bus event reaches the fragment during teardown.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
