/*
 * Shows a full-width bottom dialog that lists the comments on one trend, with swipe refresh,
 * paging, posting comments or replies, toggling comment likes and an emoji panel. The constructor
 * runs init, which builds four presenters, each with its own tag, and all of them report back
 * through the BaseMVPView callbacks, where the tag decides which result arrived. Paging state
 * (curPage, isMore) is written by getDateList and read or rolled back by onSuccess and onFailure,
 * so it must describe the request in flight. Reply state (isReply, commentId, commentName) is set
 * by tapping a comment and cleared after a post succeeds. The instance registers with RxBus in
 * init and unregisters in dismissDialog, and the Context must be an Activity because init casts
 * it.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.TrendComment;
import com.dorteza.zyz.emoji.EmojiIndicatorView;
import com.dorteza.zyz.emoji.EmotionGridViewAdapter;
import com.dorteza.zyz.emoji.EmotionKeyboard;
import com.dorteza.zyz.emoji.EmotionPagerAdapter;
import com.dorteza.zyz.emoji.GlobalOnItemClickManagerUtils;
import com.dorteza.zyz.emoji.MyAndroidEmoji;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.GetUserDynamicCommentListPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentLikePresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentReplyPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.adapter.CommentListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

public class CommentListDialog implements MyOnClickListenerWithView,BaseMVPView,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Trend id sent with every list, comment and reply request.
     */
    String trendId;
    private Dialog mDialog;
    private View mView;

    LinearLayout mLinearLayout;

    ImageView closeIv;

    /**
     * One-based page number: raised for load-more, reset to 1 on refresh, and lowered again when a
     * load-more fails or comes back empty.
     */
    int curPage = 1;


    private TextView commentNumTv;
    /**
     * Largest window y seen for the scroll target in controlKeyboardLayout, kept across layout
     * passes so the scroll offset is measured from the target's lowest position.
     */
    private  int firstLocation;
    private Context mContext;
    TextView commentBtnTv;
    EditText mEditText;
    LinearLayout bottomLl;
    RelativeLayout bottomRl;
    ImageView mEmoticonToggle;

    LinearLayout emojiLl;
    LinearLayout containerLl;

    private EmotionPagerAdapter emotionPagerGvAdapter;
    /**
     * 表情布局
     */
    private ViewPager vp_complate_emotion_layout;
    /**
     * 表情点布局
     */
    private EmojiIndicatorView ll_point_group;
    /**
     * 软键盘管理类
     */
    private EmotionKeyboard mEmotionKeyboard;

    /**
     * 是否回复		true：回复评论	false：不回复
     */
    boolean isReply;
    TrendComment mListBean;//回复的哪个评论
    /**
     * Id of the comment being replied to, sent with the reply request; the name is shown in the
     * input hint.
     */
    String commentId;
    String commentName;


    /**
     * Flat list handed to the adapter, in which each top-level comment is followed directly by its
     * replies; replaced on refresh and appended to on load-more.
     */
    List<TrendComment> mList = new ArrayList<>();
    boolean isMore = false;
    boolean isShowFoot;//是否显示滚动到底的文字提示	true：显示		false：隐藏
    boolean isShowHead;//是否显示滚动到头的文字提示		true：显示		false：隐藏

    int rxCode;
    /**提交动态评论*/
    PostAddUserDynamicCommentPresenter mPostAddUserDynamicCommentPresenter;
    /**获取动态评论列表*/
    GetUserDynamicCommentListPresenter mGetUserDynamicCommentListPresenter;
    /**评论点赞*/
    PostAddUserDynamicCommentLikePresenter mPostAddUserDynamicCommentLikePresenter;
    /**评论回复*/
    PostAddUserDynamicCommentReplyPresenter mPostAddUserDynamicCommentReplyPresenter;

    /**
     * Each presenter is built with one of these tags, and the callbacks compare against them to
     * tell which request finished.
     */
    String GetUserDynamicCommentListTag = "GetUserDynamicCommentList";
    String postAddUserDynamicCommentTag = "postAddUserDynamicComment";
    String postAddUserDynamicCommentLikeTag = "postAddUserDynamicCommentLike";
    String PostAddUserDynamicCommentReplyTag = "PostAddUserDynamicCommentReply";

    /**
     * Like state of praiseBean when its request was sent, 1 for liked and 0 for not; onSuccess
     * flips it and the bean together.
     */
    private int praiseStatusComment;
    private TrendComment praiseBean;
    CommentListAdapter adapter;
    private PublicSwipeRecyclerView mPublicSwipeRecyclerView;
    private RecyclerViewOnScrollListener scrollListener;




    /**
     * Constructing already starts the first page request, and the dialog becomes visible only when
     * showDialog is called.
     */
    public CommentListDialog(Context mContext,String trendId) {
        this.mContext = mContext;
        this.trendId = trendId;
        init();
    }

    /**
     * Stores isMore in the field so the asynchronous callbacks know whether the result is a
     * load-more or a refresh, for example a load-more after page 1 requests page 2 while a refresh
     * requests page 1 and turns load-more back on.
     */
    private void getDateList(boolean isMore){
        this.isMore = isMore;
        if(isMore){
            curPage++;
        }else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        // Page size 10 must match the check in onSuccess, where fewer than 10 top-level items
        // marks the last page.
        mGetUserDynamicCommentListPresenter.getUserDynamicCommentList(trendId,curPage,10);
    }

    /**
     * Hides the empty view and shows the refresh layout again, undoing setEmptyView before the
     * adapter receives the list.
     */
    private void setDateList(List<TrendComment> list,boolean isMore,boolean isShowHead,boolean isShowFoot){
        mPublicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(list,isMore,isShowHead,isShowFoot);
    }

    /**
     * The tag is not used; registering this as the click listener sends taps on the empty view to
     * onClick, which refreshes.
     */
    public void  setEmptyView(String Tag){
        mPublicSwipeRecyclerView.setEmptyView(R.mipmap.nocomment, mContext.getString(R.string.no_comment));
        mPublicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off first; getDateList(false) then turns it back on and restarts
        // from page 1.
        scrollListener.setMoreLoad(false);
        getDateList(false);
    }


    /**
     * Order matters: the presenters and scrollListener must exist before getDateList(false) runs,
     * because it calls both, and the adapter gets this as its listener so item taps reach onClick.
     */
    private void init() {
        mGetUserDynamicCommentListPresenter =  new GetUserDynamicCommentListPresenter(GetUserDynamicCommentListTag,this);
        mPostAddUserDynamicCommentPresenter =  new PostAddUserDynamicCommentPresenter(postAddUserDynamicCommentTag,this);
        mPostAddUserDynamicCommentLikePresenter =  new PostAddUserDynamicCommentLikePresenter(postAddUserDynamicCommentLikeTag,this);
        mPostAddUserDynamicCommentReplyPresenter =  new PostAddUserDynamicCommentReplyPresenter(PostAddUserDynamicCommentReplyTag,this);
        MyAndroidEmoji.init(mContext);
        // Paired with the unregister in dismissDialog.
        RxBus.getDefault().register(this);
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_comment_list, null);
        closeIv = (ImageView)mView.findViewById(R.id.iv_close);
        mLinearLayout = (LinearLayout)mView.findViewById(R.id.ll);
        commentNumTv = (TextView)mView.findViewById(R.id.title_tv);

        bottomRl = (RelativeLayout)mView.findViewById(R.id.bottom_rl);
        bottomLl = (LinearLayout)mView.findViewById(R.id.bottom_ll);
        mEditText = (EditText)mView.findViewById(R.id.bottom_edit);
        mEmoticonToggle = (ImageView) mView.findViewById(R.id.bottom_emoji);
        vp_complate_emotion_layout = (ViewPager)mView.findViewById(R.id.vp_complate_emotion_layout);
        ll_point_group = (EmojiIndicatorView)mView.findViewById(R.id.ll_point_group);

        emojiLl = (LinearLayout)mView.findViewById(R.id.emoji_ll);

        commentBtnTv = (TextView)mView.findViewById(R.id.bottom_comment);

        containerLl = (LinearLayout)mView.findViewById(R.id.ll_container);//用于顶起评论投布局


        ViewClick.OnClick(commentBtnTv,this);
        ViewGradientDrawable.setViewGradientDrawable(commentBtnTv,0,0,16, R.color.color_3ab3fa);
        ViewGradientDrawable.setViewGradientDrawable(bottomRl,0,0,25, R.color.color_ffffff);
        mPublicSwipeRecyclerView = (PublicSwipeRecyclerView)mView.findViewById(R.id.public_swipe_recyclerview);
        ViewGradientDrawable.setViewGradientDrawable(mLinearLayout, 0,0,10,10,0,0, R.color.color_ffffff);
        ViewClick.OnClick(closeIv,this);


        adapter = new CommentListAdapter(mContext,this);

        mPublicSwipeRecyclerView.init(this);
        // Load-more is skipped while a refresh is running, so a page increment cannot overlap a
        // refresh that resets curPage.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if(!mPublicSwipeRecyclerView.isRefreshing()){
                    getDateList(true);
                }
            }
        };
        mPublicSwipeRecyclerView.addOnScrollListener(scrollListener);

        mPublicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        // The result of this first request is applied only if the dialog is showing when it
        // arrives.
        getDateList(false);
        initEmotion();//初始化底部表情布局
        //初始化EmotionKeyboard
        mEmotionKeyboard = EmotionKeyboard.with((Activity) mContext,false,false)
                .setEmotionView(emojiLl)//绑定表情面板
                .bindToContent(containerLl)//绑定内容view
                .bindToEditText(mEditText)//判断绑定那种EditView
                .bindToEmotionButton(mEmoticonToggle)//绑定表情按钮
                .build();
        //给表情布局中的表情添加输入监听
        GlobalOnItemClickManagerUtils mGlobalOnItemClickManagerUtils = GlobalOnItemClickManagerUtils.getInstance(mContext,120);
        // The grid cells built in createEmotionGridView get their click listener from getInstance
        // with the same arguments, which is how emoji taps reach this EditText.
        mGlobalOnItemClickManagerUtils.attachToEditText(mEditText);
    }

    //视图，标志位视图，偏移视图
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被遮挡的高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于50，则键盘显示
                if(rootInvisibleHeight > 50){
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域的可见高度加上rootInvisibleHeight
                    if(firstLocation < location[1]){
                        firstLocation = location[1];
                    }

                    int srollHeight = (firstLocation + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                    if(isReply){
                        mEditText.setHint("回复:" + commentName);
                    }
                }else{
                    //键盘隐藏
                    root.scrollTo(0, 0);
                    // When the keyboard closes the draft is discarded and reply mode ends, so the
                    // next post is a new comment.
                    mEditText.setText("");
                    mEditText.setHint("发布评论");
                    isReply = false;
                }
            }
        });
    }

    /**
     * Stops the back key from cancelling the dialog.
     */
    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    /**
     * Sets the content each time, makes the window full-width at the bottom, starts with the
     * keyboard hidden and resizes the window so the input stays above it; any exception goes to
     * AppErrorHandler instead of propagating.
     */
    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "RecycleViewDialog->showDialog()", false);
        }
    }

    public boolean isShowing(){
        if(mDialog != null){
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * After this the instance receives no RxBus events, and showing it again does not re-register
     * because only init registers.
     */
    public void dismissDialog(){
        try{
            if(mDialog != null){
                RxBus.getDefault().unregister(this);
                mDialog.dismiss();

            }
        }catch(Throwable e){
            AppErrorHandler.getInstance().handleException(e, "RecycleViewDialog->dismissDialog()", false);
        }
    }


    /**
     * The first if-chain handles close and the empty view, and a separate chain handles the rest;
     * data is a TrendComment for a content tap and an Integer position into mList for praise and
     * head taps.
     */
    @Override
    public void onClick(View v, Object data) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissDialog();
        } else if (id == R.id.public_empty_view) {
            onRefresh();

        }
        if (id == R.id.bottom_comment) {
            // Trimmed text must be non-empty; isReply decides whether it goes out as a reply to
            // commentId or as a new comment, after passing through MyAndroidEmoji.ensure.
            if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                ToastUtil.showToast("请输入评论内容");
            } else {//发表评论
                if(isReply){
                    mPostAddUserDynamicCommentReplyPresenter.postAddUserDynamicCommentReply(trendId,commentId,MyAndroidEmoji.ensure(mEditText.getText().toString().trim()).toString());
                }else{
                    mPostAddUserDynamicCommentPresenter.postAddUserDynamicComment(trendId, MyAndroidEmoji.ensure(mEditText.getText().toString().trim()).toString());
                }
            }

        }else if (id == R.id.item_comment_content) {//跳转到发布评论布局，并且赋值
            // Tapping a comment enters reply mode: the emoji panel closes, the keyboard opens and
            // the hint names the author.
            mListBean = (TrendComment)data;
            mEmotionKeyboard.hideEmotionLayout(false);
            mEmotionKeyboard.showSoftInput();
            isReply = true;
            commentName = mListBean.getNickname();
            commentId = mListBean.getId();
            mEditText.setHint("回复:" + commentName);


        } else if (id == R.id.item_comment_praise) {//点赞
            // The like response arrives later and is applied to the comment tapped here.
            TrendComment bean = mList.get((int)data);
            // Saves the tapped bean and its current state so onSuccess can toggle them, for
            // example a liked comment with count "5" becomes unliked with "4".
            praiseBean = bean;
            if(bean.getIs_comment_like_count() == 1){//已点赞
                praiseStatusComment = 1;
            }else{
                praiseStatusComment = 0;
            }
            mPostAddUserDynamicCommentLikePresenter.postAddUserDynamicCommentLike(bean.getId());

        } else if (id == R.id.item_comment_head) {//跳转用户详情
            // The position indexes the flattened mList, so a tap on a reply row opens that reply's
            // author.
            TrendComment bean = mList.get((int)data);
            Intent intent = new Intent(mContext, UserDetailActivity.class);
            intent.putExtra("user_id", bean.getUser_id());
            mContext.startActivity(intent);

        }
    }

    @Override
    public void showLoading(String tag) {
        // Only the list request shows and hides the spinner.
        if(TextUtils.equals(GetUserDynamicCommentListTag,tag)){
            mPublicSwipeRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading(String tag) {
        if(TextUtils.equals(GetUserDynamicCommentListTag,tag)){
            mPublicSwipeRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(String tag, String errorCode, String msgTip) {
        // Only a failed load-more rolls back the page, so the next scroll asks for the same page
        // again, for example a failed page 3 leaves curPage at 2.
        if(TextUtils.equals(GetUserDynamicCommentListTag,tag) && isMore){
            curPage--;
        }
        isShowing();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Every result is ignored when the dialog is not showing.
        if(isShowing()){
            if(TextUtils.equals(GetUserDynamicCommentListTag,tag)){
                // The title shows the count stored in SPUtil under KEY_COMMENT_NUM, defaulting to
                // 0, not the size of this response.
                commentNumTv.setText(SPUtil.get("KEY_COMMENT_NUM",0) + "条评论");//当前评论数量

                // Flattens each comment and its replies, for example A with replies r1 and r2,
                // then B with none, gives [A, r1, r2, B].
                List<TrendComment> mListA = (List<TrendComment>)data;
                List<TrendComment> mListB = new ArrayList<>();

                if(mListA != null && !mListA.isEmpty()){
                    for(int i=0;i<mListA.size();i++){
                        TrendComment trendComment = mListA.get(i);
                        mListB.add(trendComment);
                        if(trendComment.getReply() != null && !trendComment.getReply().isEmpty()){
                            mListB.addAll(trendComment.getReply());
                        }
                    }
                }else{
                    // An empty first page shows the empty view and leaves mList untouched; an
                    // empty load-more rolls curPage back.
                    if (!isMore) {
                        setEmptyView(tag);
                        return;
                    }
                    curPage--;
                }

                // The end-of-list footer appears only on a load-more with fewer than 10 top-level
                // comments, for example 4; replies do not count toward the 10.
                isShowFoot = (mListA != null && mListA.size() < 10 && isMore);
                if (isMore) {
                    mList.addAll(mListB);
                } else {
                    // On refresh the list reference is replaced, and setDateList passes the new
                    // one to the adapter.
                    mList = mListB;
                }
                setDateList(mList, isMore,isShowHead,isShowFoot);

            }else if(TextUtils.equals(tag,postAddUserDynamicCommentTag)){
                // After a successful post the input and reply state are reset, the list reloads
                // from page 1, the keyboard and emoji panel close and code 202 is posted on RxBus.
                mEditText.setText("");
                mEditText.setHint("发布评论");
                isReply = false;
                onRefresh();
                mEmotionKeyboard.hideEmotionLayout(false);
                mEmotionKeyboard.hideSoftInput();
                RxBus.getDefault().post(202,"");

            }else if(TextUtils.equals(tag,PostAddUserDynamicCommentReplyTag)){
                // Same reset as for a new comment.
                mEditText.setText("");
                mEditText.setHint("发布评论");
                isReply = false;
                onRefresh();

                mEmotionKeyboard.hideEmotionLayout(false);
                mEmotionKeyboard.hideSoftInput();
                RxBus.getDefault().post(202,"");

            }else if(TextUtils.equals(tag,postAddUserDynamicCommentLikeTag)){//点赞
                // The like count is held as a string, so it is parsed, adjusted by one and written
                // back, and then the whole adapter redraws.
                if(praiseStatusComment == 0){
                    praiseBean.setIs_comment_like_count(1);
                    praiseBean.setComment_like_count(Integer.toString(Integer.parseInt(praiseBean.getComment_like_count()) + 1));
                    praiseStatusComment = 1;
                }else if(praiseStatusComment == 1){
                    praiseStatusComment = 0;
                    praiseBean.setIs_comment_like_count(0);
                    praiseBean.setComment_like_count(Integer.toString(Integer.parseInt(praiseBean.getComment_like_count()) - 1));
                }

                adapter.notifyDataSetChanged();

            }
        }


    }

    /**
     * Sizes the emoji grid: eight spacings across seven columns (two paddings plus six gaps), and
     * three rows plus six spacings down (two paddings plus two vertical gaps of twice the
     * spacing). For example, 1080px wide with a 36px spacing gives itemWidth (1080 − 288) / 7 =
     * 113 and itemHeight 339 + 216 = 555.
     */
    private void initEmotion() {
        //获取屏幕宽度
        int screenWidth = DeviceUtils.getScreenWidth();
        //计算间距，dp转px
        int spacing = DeviceUtils.dip2px(12);
        //计算表情显示宽度
        int itemWidth = (screenWidth - spacing * 8) / 7;
        int itemHeight = itemWidth * 3 + spacing * 6;

        List<GridView> gvlist = new ArrayList<>();
        //分页
        List<MyAndroidEmoji.EmojiInfo> emotionNames = new ArrayList<>();
        MyAndroidEmoji.init(mContext);
        // Splits the emojis into pages of 20, for example 45 emojis give pages of 20, 20 and 5,
        // and the indicator is set to 3.
        for (MyAndroidEmoji.EmojiInfo emojiName : MyAndroidEmoji.getEmojiList()) {
            emotionNames.add(emojiName);
            // 每20个表情作为一组,同时添加到ViewPager对应的view集合中
            if (emotionNames.size() == 20) {
                GridView gv = createEmotionGridView(emotionNames, screenWidth, spacing, itemWidth, itemHeight);
                gvlist.add(gv);

                // 添加完一组表情,重新创建一个表情名字集合
                emotionNames = new ArrayList<>();
            }
        }


        //检查最后是否有不足20个的表情
        if (emotionNames.size() > 0) {
            GridView gv = createEmotionGridView(emotionNames, screenWidth, spacing, itemWidth, itemHeight);
            gvlist.add(gv);
        }

        // 将多个GridView添加显示到ViewPager中
        ll_point_group.initIndicator(gvlist.size());
        emotionPagerGvAdapter = new EmotionPagerAdapter(gvlist);

        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);

        // The ViewPager is sized to exactly one grid page.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, itemHeight);
        vp_complate_emotion_layout.setLayoutParams(params);
    }

    /**
     * Builds one seven-column page whose padding and spacing match the sizes worked out in
     * initEmotion.
     */
    private GridView createEmotionGridView(List<MyAndroidEmoji.EmojiInfo> emotionNames, int gvWidth, int padding, int itemWidth, int itemHeight) {
        // 创建GridView
        GridView gv = new GridView(mContext);
        //设置点击背景透明
        gv.setSelector(android.R.color.transparent);
        //设置7列
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        // 设置GridView的宽高
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, itemHeight);
        gv.setLayoutParams(params);
        //给GridView设置表情图片
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext, emotionNames, itemWidth);
        gv.setAdapter(adapter);
        //设置全局点击事件

        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(mContext,120).getOnItemClickListener());

        return gv;
    }

    /**
     * Delegates to EmotionKeyboard; onBackPressed dismisses the dialog only when the emoji
     * keyboard did not consume the back press.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

    public void onBackPressed() {
        if (!isInterceptBackPress()) {
            dismissDialog();
        }
    }


}
