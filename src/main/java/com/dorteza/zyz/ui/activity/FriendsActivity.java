/*
 * Shows the signed-in user's friend list as an alphabetical contact book, with letter section
 * headers, a side letter bar for jumping, and entries for new friends and search. initView builds
 * the views and the load-more scroll listener, then initData creates GetMyFriendPresenter and
 * requests page 1. getDataList records whether a request is a refresh or a load-more, and which
 * page it asks for; onSuccess and onFailure read that state to decide how to merge or roll back.
 * onSuccess sorts every loaded friend by pinyin, groups them by initial, inserts one header item
 * per group and hands the flat list to FriendListAdapter.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.presenter.GetMyFriendPresenter;
import com.dorteza.zyz.ui.adapter.FriendListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.ui.widget.SideLetterBar;
import com.dorteza.zyz.utils.Cn2Spell;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.PinYinComparator;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 */
public class FriendsActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener, SideLetterBar.OnLetterChangedListener {

    PublicTitle mPublicTitle;
    RelativeLayout newFriendRl;
    PublicSwipeRecyclerView mPublicSwipeRecyclerView;
    SideLetterBar sideLetterBar;
    LinearLayout searchLl;
    TextView friendNum;

    //好友列表
    FriendListAdapter adapter;
    //加载数据TAG
    String getMyFriendTag = "getMyFriend";
    GetMyFriendPresenter mGetMyFriendPresenter;

    /**
     * List handed to the adapter: the friends plus the inserted initial-letter header items,
     * rebuilt on each successful load.
     */
    List<UserInfo> mList = new ArrayList<UserInfo>();
    //已加载的好友（不含首字母标题项）
    List<UserInfo> mUsers = new ArrayList<UserInfo>();
    //当前页数
    int curPage = 1;
    //是否加载更多
    boolean isMore = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_friend;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        mGetMyFriendPresenter = new GetMyFriendPresenter(getMyFriendTag, this);
        // The first load is a refresh of page 1. It relies on scrollListener from initView already
        // existing, since getDataList calls setMoreLoad on it; without initView first, that call
        // would throw NullPointerException.
        getDataList(false);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(newFriendRl, this);
        ViewClick.OnClick(searchLl, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        mPublicTitle.setTitleTv("通讯录");
        newFriendRl = (RelativeLayout) findViewById(R.id.new_rl);
        mPublicSwipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        sideLetterBar = (SideLetterBar) findViewById(R.id.dialog_friend_letterbar);
        searchLl = (LinearLayout) findViewById(R.id.ll_search);
        friendNum = (TextView) findViewById(R.id.new_friend_num);

        sideLetterBar.setOnLetterChangedListener(this);

        adapter = new FriendListAdapter(this, this);
        mPublicSwipeRecyclerView.init(this);
        mPublicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        ViewGradientDrawable.setViewGradientDrawable(searchLl, 0, 0, 23, R.color.color_f5f5f5);

        //滑动监听是否需要加载更多
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a pull-to-refresh runs, so a page request does not
                // overlap a page-1 reload and disturb curPage.
                if (!mPublicSwipeRecyclerView.isRefreshing()) {
                    getDataList(true);
                }
            }
        };
        mPublicSwipeRecyclerView.addOnScrollListener(scrollListener);
    }


    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.new_rl:
                HelpUtil.startActivity(this, NewFriendActivity.class, false);
                break;
            case R.id.public_title_left:
                this.finish();
                break;
            // setEmptyView registers this activity as the empty view's click listener, so tapping
            // it retries page 1.
            case R.id.public_empty_view:
                getDataList(false);
                break;
            case R.id.ll_search:
                HelpUtil.startActivity(this, SearchMyFriendActivity.class, false);
                break;
            case R.id.rl:
                // 点击item，点击自己时不跳转
                UserInfo userInfo = (UserInfo) tag;
                // TextUtils.equals also compares null ids without throwing.
                if (TextUtils.equals(userInfo.getUserId(), AMTApplication.getUserInfo().getUserId())) {
                    return;
                }
                Intent intent = new Intent(this, UserDetailActivity.class);
                // UserDetailActivity receives the friend's id under the user_id extra.
                intent.putExtra("user_id", userInfo.getUserId());
                startActivity(intent);
                break;
        }
    }

    RecyclerViewOnScrollListener scrollListener;

    @Override
    public void showLoading(String title) {
        // Any loading state shows the list's refresh spinner; the title argument is not used.
        mPublicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String title) {
        mPublicSwipeRecyclerView.finshRefresh();
    }

    private void setEmptyView() {
        // Hides the list area and shows the no-friend image and text; clicks on the empty view
        // come back to onClick as public_empty_view.
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setEmptyView(R.mipmap.nofriend, getString(R.string.no_friend));
        mPublicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    public void setListVisible() {
        // Reverses setEmptyView once data arrives.
        mPublicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // A failed load-more undoes the page increment from getDataList, so the next scroll asks
        // for the same page again, and the list already shown stays.
        if (isMore) {
            --curPage;
            return;
        }
        // A failed first-page load shows the retry empty view.
        setEmptyView();
    }

    @Override
    public void onSuccess(String title, Object object) {
        List<UserInfo> curList = (List<UserInfo>) object;
        // Checked before merging: on load-more an empty page means no further data, while on
        // refresh it means there are no friends at all.
        boolean pageEmpty = curList.isEmpty();
        if (isMore) {
            // Adds the friends kept from earlier pages, which have no headers, so the whole set is
            // re-sorted and re-grouped together.
            curList.addAll(mUsers);
        }
        // The count stored under KEY_FRIEND_NUM defaults to 0. Zero hides the new_friend_num
        // label; any other value is shown in it.
        if ((Integer) SPUtil.get("KEY_FRIEND_NUM", 0) == 0) {
            friendNum.setVisibility(View.GONE);
        } else {
            friendNum.setVisibility(View.VISIBLE);
            friendNum.setText((Integer) SPUtil.get("KEY_FRIEND_NUM", 0) + "");
        }
        /**  开启排序  begin**/
        for (int i = 0; i < curList.size(); i++) {
            String pinyin = Cn2Spell.getPinYin(curList.get(i).getNickName());
            // Appending "#" guarantees a first character even when the pinyin is empty. For
            // example "zhang" gives "Z", while a pinyin such as "1a" fails the [A-Z] test and
            // becomes "#".
            String firstChar = (pinyin + "#").substring(0, 1).toUpperCase();
            if (!firstChar.matches("[A-Z]")) {
                firstChar = "#";
            }
            // The same letter goes to initials, which is the grouping key below, and to
            // firstPinYin; the full pinyin is also kept on the item.
            curList.get(i).setInitials(firstChar);
            curList.get(i).setFirstPinYin(firstChar);
            curList.get(i).setPinyin(pinyin);
        }
        // 排序（实现了中英文混排）
        Collections.sort(curList, new PinYinComparator());
        // The snapshot is taken after sorting but before header items are inserted, so the next
        // load-more merges only real friends.
        mUsers = new ArrayList<UserInfo>(curList);
        // 将集合大的数据分成小的集合，以首字母为标注
        Map<String, List<UserInfo>> maps = new LinkedHashMap<String, List<UserInfo>>();
        for (UserInfo bean : curList) {
            // LinkedHashMap keeps groups in the order their first member appears in the sorted
            // list. For example, sorted initials A, A, B, # give groups A(2), B(1), #(1).
            if (maps.get(bean.getInitials()) == null) {
                List<UserInfo> list = new ArrayList<UserInfo>();
                list.add(bean);
                maps.put(bean.getInitials(), list);
            } else {
                maps.get(bean.getInitials()).add(bean);
            }
        }
        List<List<UserInfo>> lists = new ArrayList<List<UserInfo>>();
        for (Map.Entry<String, List<UserInfo>> m : maps.entrySet()) {
            lists.add(m.getValue());
        }
        // curList is reused as the output: it is cleared, then refilled group by group.
        curList.clear();
        for (int i = 0; i < lists.size(); i++) {
            //每组前插入一个首字母标题项
            UserInfo infoBean = new UserInfo();
            // Each header is a bare UserInfo copying only the letter and pinyin fields of its
            // group's first member. Every group has at least one member, so get(0) exists.
            infoBean.setInitials(lists.get(i).get(0).getInitials());
            infoBean.setPinyin(lists.get(i).get(0).getPinyin());
            infoBean.setFirstPinYin(lists.get(i).get(0).getFirstPinYin());
            curList.add(infoBean);
            for (int j = 0; j < lists.get(i).size(); j++) {
                curList.add(lists.get(i).get(j));
            }
        }
        /**  开启排序  end**/
        if (pageEmpty) {
            if (!isMore) {
                setEmptyView();
                return;
            } else {
                --curPage;
            }
        }
        // Load-more merges the new page with the users already loaded; the rebuilt list replaces the shown one.
        mList = curList;
        setListVisible();
        adapter.setList(mList);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1.
        getDataList(false);
    }

    /**
     * 获取好友列表数据
     *
     * @param isMore 是否加载更多
     */
    private void getDataList(boolean isMore) {
        // Stored so that onSuccess and onFailure know whether the response belongs to a page-1
        // reload or to an extra page.
        this.isMore = isMore;
        if (isMore) {
            ++curPage;
        } else {
            curPage = 1;
            // A refresh calls setMoreLoad(true) on the scroll listener so load-more can fire
            // again.
            scrollListener.setMoreLoad(true);
        }
        // Pages hold 10 items. For example, a first load asks for page 1, and two load-mores after
        // it ask for pages 2 and 3.
        mGetMyFriendPresenter.getMyFriend(curPage, 10);

    }


    @Override
    public void onLetterChanged(String letter) {
        // Scrolls the list to the position the adapter returns for the letter picked on the side
        // bar.
        int position = adapter.getLetterPosition(letter);
        mPublicSwipeRecyclerView.getRecyclerView().scrollToPosition(position);

    }
}
