/*
 * Hosts a chat conversation list plus three header rows that open other screens. Tapping a
 * conversation does not open the chat directly. It stores the row in conversationInfo and asks a
 * presenter about the other party. A "0" answer fetches a price from a second presenter and shows
 * a purchase dialog; any other answer opens the chat. A bus event with code 226 carrying the same
 * id opens the chat after purchase. The recharge hint uses type 229, the code that xiaBiTopup
 * listens on. Both presenters are created lazily and report back through onSuccess and onFailure,
 * told apart by tag.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.BehaviorInfo;
import com.dorteza.zyz.chatTx.ChatActivity;
import com.dorteza.zyz.chatTx.tim.uikit.component.action.PopActionClickListener;
import com.dorteza.zyz.chatTx.tim.uikit.component.action.PopDialogAdapter;
import com.dorteza.zyz.chatTx.tim.uikit.component.action.PopMenuAction;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base.ChatInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.conversation.ConversationLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.conversation.ConversationListAdapter;
import com.dorteza.zyz.chatTx.tim.uikit.modules.conversation.ConversationListLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.conversation.base.ConversationInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.view.SwipeLayoutManager;
import com.dorteza.zyz.chatTx.tim.uikit.utils.PopWindowUtil;
import com.dorteza.zyz.presenter.BehaviorInfoPresenter;
import com.dorteza.zyz.presenter.BehaviorUserInfoPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.MyCollectActivity;
import com.dorteza.zyz.ui.activity.StarActivity;
import com.dorteza.zyz.ui.activity.SystemMessageActivity;
import com.dorteza.zyz.ui.activity.ZhenBiMoneyActivity;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BuyIMMsgDialog;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

public class ConversationListTxFragment extends BaseFragment implements BaseMVPView {

    private String TAG = "ConversationListTxFragment";
    private ConversationLayout mConversationLayout;

    private ListView mConversationPopList;
    private PopupWindow mConversationPopWindow;
    private PopDialogAdapter mConversationPopAdapter;
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private View mBaseView;
    private View mTitle;
    private View mLlHead;
    /**
     * Holds the most recently tapped row. The tap handler, onSuccess and the 226 bus handler all
     * read it, and a new tap overwrites it, so late responses apply to the latest tap.
     */
    private ConversationInfo conversationInfo;
    /**
     * Kept so that showHintDialog can refuse to open a second dialog while one is showing.
     */
    private BaseDialog mBaseDialog;

    @Override
    protected int createViewLayoutId() {
        return R.layout.rc_fr_conversationlist_tx;
    }


    private View mStar_msg_rl;
    private View collect_msg_rl;
    private View system_msg_rl;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // This must be set before initView() runs, because every lookup in it goes through
        // mBaseView.
        mBaseView = view;
        initView();
        mStar_msg_rl = mBaseView.findViewById(R.id.star_msg_rl);
        collect_msg_rl = mBaseView.findViewById(R.id.collect_msg_rl);
        system_msg_rl = mBaseView.findViewById(R.id.system_msg_rl);

    }


    private void initView() {
        mTitle = mBaseView.findViewById(R.id.title);
        mLlHead = mBaseView.findViewById(R.id.ll_head);
        mConversationLayout = (ConversationLayout) mBaseView.findViewById(R.id.conversation_layout);
        // If the layout has no conversation view, list setup is skipped entirely, but the header
        // rows are still looked up.
        if (mConversationLayout == null) {
            return;
        }
        mConversationLayout.initDefault();
        // The list component's own title bar is hidden; this fragment's layout provides the title
        // and head views.
        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        mConversationLayout.getConversationList()
                .setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                        conversationInfo = messageInfo;
                        // The presenter is created on the first tap only and reused after that;
                        // its result arrives in onSuccess under behaviorUserInfoTag.
                        if (mBehaviorUserInfoPresenter == null) {
                            mBehaviorUserInfoPresenter = new BehaviorUserInfoPresenter(behaviorUserInfoTag, ConversationListTxFragment.this);
                        }
                        mBehaviorUserInfoPresenter.behaviorUserInfo(messageInfo.getId());
                    }
                });
        mConversationLayout.getConversationList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag closes any row left swiped open, so stale delete buttons do not
                // stay visible while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    SwipeLayoutManager.getInstance().closeCurrentLayout();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mConversationLayout.getConversationList().setOnItemDeleteClickListener(new ConversationListAdapter.OnItemDeleteClickListener() {
            @Override
            public void deleteClick(View view, int position, ConversationInfo conversationInfo) {
                // The swipe delete button removes the conversation at its adapter position.
                mConversationLayout.deleteConversation(position, conversationInfo);
            }
        });
    }

    @Override
    protected void initData() {
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        // All three header rows send their clicks to onClick, which picks the target screen by
        // view id.
        ViewClick.OnClick(mStar_msg_rl, ConversationListTxFragment.this);
        ViewClick.OnClick(collect_msg_rl, ConversationListTxFragment.this);
        ViewClick.OnClick(system_msg_rl, ConversationListTxFragment.this);
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.star_msg_rl:
                HelpUtil.startActivity(getActivity(), StarActivity.class, false);
                break;
            case R.id.collect_msg_rl:
                HelpUtil.startActivity(getActivity(), MyCollectActivity.class, false);
                break;
            case R.id.system_msg_rl:
                HelpUtil.startActivity(getActivity(), SystemMessageActivity.class, false);
                break;

        }
    }

    /**
     * Builds a single delete action whose listener removes the conversation passed to it. It
     * replaces the contents of mConversationPopActions rather than adding to them, so repeated
     * calls do not duplicate the entry.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> menuActions = new ArrayList<>();
        PopMenuAction action;
        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);

            }
        });
        action.setActionName(getResources().getString(R.string.chat_delete));
        menuActions.add(action);

        mConversationPopActions.clear();
        mConversationPopActions.addAll(menuActions);
    }

    /**
     * 显示会话 item 的菜单
     *
     * @param position The position
     * @param x        The x coordinate of the popup
     * @param y        The y coordinate of the popup
     */
    private void showItemPopMenu(final int position, final ConversationInfo conversationInfo, float x, float y) {
        // With no actions there is nothing to show, so no popup is inflated.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);

        mConversationPopList = (ListView) itemPop.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes the same list given to the adapter below, so the tapped menu row
                // maps to the matching action.
                PopMenuAction action = mConversationPopActions.get(pos);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });

        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            // Renames the pin action to match the row's current state: a pinned row shows
            // quit_chat_top, an unpinned row shows chat_top. Actions with other names are left
            // alone.
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }

        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // The popup is placed at x and y relative to mBaseView.
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, mBaseView, (int) x, (int) y);
        // The popup closes itself after 10000 ms, which is 10 seconds, even if the user never
        // picks an action.
        mBaseView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConversationPopWindow.dismiss();
            }
        }, 10000);
    }

    private void startPopShow(View itemView, int position, ConversationInfo messageInfo) {
        // The vertical offset is the head height plus half the title height. For example, a head
        // of 200 px and a title of 120 px give 260, then the item's y and half its height are
        // added.
        int headHeight = mLlHead.getMeasuredHeight() + mTitle.getMeasuredHeight() / 2;
        // 消息气泡弹窗
        showItemPopMenu(position, messageInfo, itemView.getX(), headHeight + itemView.getY() + itemView.getHeight() / 2);
    }

    private BehaviorUserInfoPresenter mBehaviorUserInfoPresenter;
    String behaviorUserInfoTag = "BehaviorUserInfoTag";
    BehaviorInfoPresenter mBehaviorInfoIMPresenter;
    String behaviorInfoIMTag = "behaviorInfoIM";

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations open as group chats; all others open as one-to-one C2C chats.
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // FLAG_ACTIVITY_NEW_TASK is added so the chat activity starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object object) {
        //判断是否副拜
        if (TextUtils.equals(behaviorUserInfoTag, tag)) {
            String isFubai = (String) object;
            // A "0" answer leads to the purchase path. The second presenter is built once, and its
            // answer comes back under behaviorInfoIMTag.
            if (TextUtils.equals("0", isFubai)) {
                if (mBehaviorInfoIMPresenter == null) {
                    mBehaviorInfoIMPresenter = new BehaviorInfoPresenter(behaviorInfoIMTag, ConversationListTxFragment.this);
                }
                mBehaviorInfoIMPresenter.behaviorInfo(2);
            } else {
                // Without a tapped row there is no conversation to open, so the result is dropped.
                if (conversationInfo == null) {
                    return;
                }
                startChatActivity(conversationInfo);
            }
        } else if (TextUtils.equals(behaviorInfoIMTag, tag)) {
            BehaviorInfo behaviorInfo = (BehaviorInfo) object;
            if (conversationInfo == null) {
                return;
            }
            // The dialog receives the conversation id, the price and the behavior id. The
            // conversation id is what buyImMsgSUccess later compares against.
            BuyIMMsgDialog buyIMMsgDialog = new BuyIMMsgDialog(getActivity(), conversationInfo.getId(), behaviorInfo.getBeh_price(), behaviorInfo.getId());
            buyIMMsgDialog.showDialog();
        }
    }

    @RxSubscribe(code = 226, observeOnThread = EventThread.MAIN)
    public void buyImMsgSUccess(String tag) {
        // Events for another conversation, or events arriving before any tap, are ignored, so a
        // purchase only opens the chat it was made for.
        if (conversationInfo == null || !TextUtils.equals(tag, conversationInfo.getId())) {
            return;
        }
        startChatActivity(conversationInfo);
    }

    @Override
    public void onFailure(String tag, String code, String error) {
        // Error code "2" shows the recharge hint whatever the tag. Other errors toast only when
        // they come from one of the two presenters here.
        if (TextUtils.equals(code, "2")) {
            showHintDialog(229, getString(R.string.left_xiabi_insufficient_hint1), getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
        } else if (TextUtils.equals(behaviorUserInfoTag, tag) || TextUtils.equals(behaviorInfoIMTag, tag)) {
            ToastUtil.showToast(error);
        }
    }

    /**
     * @param type                 对话框类型
     * @param msg                  提示信息
     * @param cancelTv             取消按钮显示的内容
     * @param okTv                 确定按钮显示的内容
     * @param obj                  ，需要回传的信息
     * @param isDepositDialog      是否是充值对话框
     * @param isLeftConfirmDialogs 确认按钮是否放在左边
     */
    public void showHintDialog(int type, String msg, String cancelTv, String okTv, Object obj, boolean isDepositDialog, boolean isLeftConfirmDialogs) {
        // At most one hint dialog is shown at a time; a second request while one is open is
        // dropped.
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            return;
        }
        mBaseDialog = new BaseDialog(getActivity(), type, 0, msg, cancelTv, okTv, isLeftConfirmDialogs);
        mBaseDialog.setDepositDialog(isDepositDialog);
        mBaseDialog.setObject(obj);
        mBaseDialog.showDialog();
    }

    @RxSubscribe(code = 229, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String type) {
        // Any post on code 229 opens the top-up screen.
        startActivity(new Intent(getActivity(), ZhenBiMoneyActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister is paired with the register call in initData.
        RxBus.getDefault().unregister(this);
    }

}
