/*
 * Shows the user's friends, fetched 10 per page, sorted by the comparator on their pinyin and
 * grouped under letter header rows, with a side letter bar that jumps to a group. getDataList sets
 * isMore and curPage and asks the presenter for a page. The presenter reports back through
 * showLoading/hideLoading and onSuccess/onFailure. onSuccess tags each member with an initial,
 * merges a load-more page into rawList, sorts, groups, inserts headers and hands the whole list to
 * the adapter. The callbacks read the isMore and curPage values left by the most recent
 * getDataList call.
 */
package com.dorteza.zyz.ui.fragment;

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
import com.dorteza.zyz.ui.activity.NewFriendActivity;
import com.dorteza.zyz.ui.activity.SearchMyFriendActivity;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.adapter.FriendListAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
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

public class FriendsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SideLetterBar.OnLetterChangedListener {

    RecyclerViewOnScrollListener scrollListener;
    RelativeLayout newFriendRl;
    PublicSwipeRecyclerView mPublicSwipeRecyclerView;
    SideLetterBar sideLetterBar;
    FriendListAdapter adapter;
    LinearLayout searchLl;
    TextView friendNum;
    GetMyFriendPresenter mGetMyFriendPresenter;
    /**
     * Tag handed to the presenter; onSuccess here does not check it, since this fragment makes
     * only one kind of request.
     */
    String getMyFriendTag = "getMyFriend";
    List<UserInfo> mList = new ArrayList<>();
    /**
     * One-based page number. It is advanced before a load-more request and moved back when that
     * page fails or comes back empty, so the next scroll asks for the same page again.
     */
    int curPage = 1;
    /**
     * Written by getDataList and read by onSuccess/onFailure to choose between merging into the
     * loaded list and replacing it.
     */
    boolean isMore = false;
    /**
     * Members loaded so far, without header rows, so that each new page is sorted and grouped
     * together with the earlier ones.
     */
    List<UserInfo> rawList = new ArrayList<>();

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        newFriendRl = (RelativeLayout) convertView.findViewById(R.id.new_rl);
        mPublicSwipeRecyclerView = (PublicSwipeRecyclerView) convertView.findViewById(R.id.public_swipe_recyclerview);
        sideLetterBar = (SideLetterBar) convertView.findViewById(R.id.dialog_friend_letterbar);
        searchLl = (LinearLayout) convertView.findViewById(R.id.ll_search);
        friendNum = (TextView) convertView.findViewById(R.id.new_friend_num);
        sideLetterBar.setOnLetterChangedListener(this);
        adapter = new FriendListAdapter(getActivity(), this);
        mPublicSwipeRecyclerView.init(this);// 必须调用 初始化相关
        mPublicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        int colorface = R.color.color_f5f5f5;
        ViewGradientDrawable.setViewGradientDrawable(searchLl, 0, 0, 23, colorface);
        // Load-more is skipped while the refresh indicator is showing, so paging does not start on
        // top of a first-page load.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!mPublicSwipeRecyclerView.isRefreshing()) {
                    getDataList(true);
                }
            }
        };
        mPublicSwipeRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void initData() {
        mGetMyFriendPresenter = new GetMyFriendPresenter(getMyFriendTag, this);
        getDataList(false);
    }

    @Override
    protected void initListener() {
        ViewClick.OnClick(newFriendRl, this);
        ViewClick.OnClick(searchLl, this);
    }

    @Override
    public void onClick(View v, Object position) {
        switch (v.getId()) {
            case R.id.new_rl:
                HelpUtil.startActivity(getActivity(), NewFriendActivity.class, false);
                break;
            // Tapping the empty view retries from page 1.
            case R.id.public_empty_view:
                getDataList(false);
                break;
            case R.id.ll_search:
                HelpUtil.startActivity(getActivity(), SearchMyFriendActivity.class, false);
                break;
            // For a row click the second argument carries the row's UserInfo; tapping the
            // logged-in user's own entry does nothing.
            case R.id.rl:
                UserInfo userInfo = (UserInfo) position;
                if (TextUtils.equals(userInfo.getUserId(), AMTApplication.getUserInfo().getUserId())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("user_id", userInfo.getUserId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showLoading(String tag) {
        mPublicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String mess) {
        mPublicSwipeRecyclerView.finshRefresh();
    }

    private void setEmptyView() {
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setEmptyView(R.mipmap.nofriend, getString(R.string.no_friend));
        mPublicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    public void setListVisible() {
        mPublicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String tag, String code, String mess) {
        // Example: a load-more for page 3 fails, curPage goes back to 2 and the next scroll
        // requests 3 again; a failed first page shows the empty view instead.
        if (isMore) {
            curPage--;
        } else {
            setEmptyView();
        }
    }

    @Override
    public void onSuccess(String tag, Object o) {
        List<UserInfo> list = (List<UserInfo>) o;

        // The count stored under KEY_FRIEND_NUM drives the badge text, and a stored 0 or no stored
        // value hides it.
        if ((int) SPUtil.get("KEY_FRIEND_NUM", 0) == 0) {
            friendNum.setVisibility(View.GONE);
        } else {
            friendNum.setVisibility(View.VISIBLE);
            friendNum.setText("" + ((int) SPUtil.get("KEY_FRIEND_NUM", 0)));
        }
        for (int i = 0; i < list.size(); i++) {
            // Example: a pinyin of "li" gives "L", while "3d" gives "3", which fails the [A-Z]
            // test and becomes "#".
            String pinyin = Cn2Spell.getPinYin(list.get(i).getNickName());
            // Names whose pinyin does not start with a Latin letter, such as digits or symbols, or
            // empty names, are filed under "#".
            String firstLetter = (pinyin + "#").substring(0, 1).toUpperCase();
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
            list.get(i).setInitials(firstLetter);
            list.get(i).setFirstPinYin(firstLetter);
            list.get(i).setPinyin(pinyin);
        }
        // Checked before the merge, because after prepending rawList the list would be non-empty
        // even when the server returned nothing.
        boolean pageEmpty = list.isEmpty();
        // A load-more page is merged with the members already loaded, so the whole list is sorted
        // and grouped again.
        if (isMore) {
            list.addAll(0, rawList);
        }
        // The merged but unsorted members, without headers, are kept for the next load-more page.
        rawList = new ArrayList<>(list);
        Collections.sort(list, new PinYinComparator());

        /* 先把数据分组 */
        Map<String, List<UserInfo>> mapList = new LinkedHashMap<>();
        for (UserInfo info : list) {
            if (mapList.get(info.getInitials()) == null) {
                List<UserInfo> tempList = new ArrayList<>();
                tempList.add(info);
                mapList.put(info.getInitials(), tempList);
            } else {
                mapList.get(info.getInitials()).add(info);
            }
        }

        List<List<UserInfo>> datas = new ArrayList<>();
        for (Map.Entry<String, List<UserInfo>> entry : mapList.entrySet()) {
            datas.add(entry.getValue());
        }

        /*
            加入头部信息公用
         */
        list.clear();
        // Each group gets a blank UserInfo header row carrying only the initials and pinyin fields
        // of its first member. Example: sorted members A1, A2, B1 become [header A, A1, A2, header
        // B, B1].
        for (int i = 0; i < datas.size(); i++) {
            UserInfo headInfo = new UserInfo();
            headInfo.setInitials(datas.get(i).get(0).getInitials());
            headInfo.setPinyin(datas.get(i).get(0).getPinyin());
            headInfo.setFirstPinYin(datas.get(i).get(0).getFirstPinYin());
            list.add(headInfo);
            for (int j = 0; j < datas.get(i).size(); j++) {
                list.add(datas.get(i).get(j));
            }
        }

        // An empty load-more page rolls curPage back but still falls through, so the regrouped
        // earlier members are shown again unchanged.
        if (pageEmpty) {
            if (!isMore) {
                setEmptyView();
                return;
            } else {
                curPage--;
            }
        }

        // The regrouped list replaces the list reference.
        mList = list;
        setListVisible();
        adapter.setList(mList);

    }

    @Override
    public void onRefresh() {
        getDataList(false);
    }

    /**
     * A load-more asks for the next page of 10. A refresh starts over at page 1 and turns
     * load-more back on in the scroll listener.
     */
    private void getDataList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage = ++curPage;
        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        mGetMyFriendPresenter.getMyFriend(curPage, 10);
    }

    @Override
    public void onLetterChanged(String letter) {
        // Scrolls the list to the position the adapter reports for the tapped letter.
        int position = adapter.getLetterPosition(letter);
        mPublicSwipeRecyclerView.getRecyclerView().scrollToPosition(position);
    }

}
