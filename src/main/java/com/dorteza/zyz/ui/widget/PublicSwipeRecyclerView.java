/*
 * Wraps a SwipeRefreshLayout holding a RecyclerView, plus an empty state made of a text view with
 * a top drawable and an optional button. Each of the four init variants sets the same spinner
 * colours and refresh listener and differs only in the layout manager installed; one of them must
 * be called before data is shown. setEmptyView and setEmptyBtnView hide the whole refresh layout,
 * and the caller restores it with setRefreshLayoutVisibility. All child views come from
 * findViewById in onFinishInflate, so no method here works before inflation finishes.
 */
package com.dorteza.zyz.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.SystemConfig;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

/**
 * 组合控件:带下拉刷新的RecyclerView
 */
public class PublicSwipeRecyclerView extends FrameLayout {

  MyOnClickListenerWithView mMyOnClickListener;
  SwipeRefreshLayout swipeRefreshLayout;
  RecyclerView recyclerView;
  TextView emptyView;
  TextView emptyBtnView;
  RelativeLayout emptyViewRl;
  Context context;
  SystemConfig mSystemConfig;
  private int mMoney;

  public PublicSwipeRecyclerView(Context context) {
    super(context);
    this.context = context;
  }

  public PublicSwipeRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public PublicSwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    emptyView = findViewById(R.id.public_empty_view);
    swipeRefreshLayout = findViewById(R.id.public_recyclerview_srl);
    recyclerView = findViewById(R.id.public_recyclerview_rv);
    emptyBtnView = findViewById(R.id.public_empty_view_tv);
    emptyViewRl = findViewById(R.id.public_empty_view_rl);
    // The text, its button and their container all start hidden, so the list is visible first.
    emptyView.setVisibility(GONE);
    emptyBtnView.setVisibility(GONE);
    emptyViewRl.setVisibility(GONE);
    // LinkMovementMethod makes any ClickableSpan in the empty text respond to taps, and the
    // transparent highlight hides the background that would otherwise flash on a pressed link.
    emptyView.setMovementMethod(LinkMovementMethod.getInstance());
    emptyView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    //设置按钮样式
    ViewGradientDrawable.setViewGradientDrawable(emptyBtnView, 0, 0, 25, R.color.color_399fff);
  }

  /**
   * 初始化recyclerView
   * 添加控件下拉刷新的监听listener
   */
  public void init(SwipeRefreshLayout.OnRefreshListener listener) {
    // 设置巡航圈动画的颜色
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
      android.R.color.holo_orange_light, android.R.color.holo_red_light);
    // 使用一个线性布局管理器
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    // The list may resize with its contents, unlike the fixed-size setting in
    // PublicNoSwipeRecyclerView.init.
    recyclerView.setHasFixedSize(false);
    // 设置布局管理器
    recyclerView.setLayoutManager(layoutManager);
    // 设置下拉刷新的监听
    swipeRefreshLayout.setOnRefreshListener(listener);
  }

  /**
   * Does exactly what init does.
   */
  public void initVideo(SwipeRefreshLayout.OnRefreshListener listener) {
    // 设置巡航圈动画的颜色
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
      android.R.color.holo_orange_light, android.R.color.holo_red_light);
    // 使用一个线性布局管理器
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setHasFixedSize(false);
    // 设置布局管理器
    recyclerView.setLayoutManager(layoutManager);
    // 设置下拉刷新的监听
    swipeRefreshLayout.setOnRefreshListener(listener);
  }


  /**
   * grid初始化recyclerView
   * 添加控件下拉刷新的监听listener
   */
  public void initGridLayoutManager(GridLayoutManager layoutManager, SwipeRefreshLayout.OnRefreshListener listener) {
    // 设置巡航圈动画的颜色
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
      android.R.color.holo_orange_light, android.R.color.holo_red_light);
    recyclerView.setHasFixedSize(false);
    // 设置布局管理器
    recyclerView.setLayoutManager(layoutManager);
    // 设置下拉刷新的监听
    swipeRefreshLayout.setOnRefreshListener(listener);
  }

  public void initStaggeredGridLayoutManager(StaggeredGridLayoutManager layoutManager, SwipeRefreshLayout.OnRefreshListener listener) {
    // 设置巡航圈动画的颜色
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
      android.R.color.holo_orange_light, android.R.color.holo_red_light);
    recyclerView.setHasFixedSize(false);
    // 设置布局管理器
    recyclerView.setLayoutManager(layoutManager);
    // 设置下拉刷新的监听
    swipeRefreshLayout.setOnRefreshListener(listener);
  }

  /**
   * Disabling stops the pull gesture from starting a refresh; the list still scrolls.
   */
  public void setRefreshEnable(boolean enable) {
    swipeRefreshLayout.setEnabled(enable);
  }

  /**
   * Adds 15dp top, left and right margins to the refresh layout and leaves the bottom margin as it
   * was. LayoutParams here is FrameLayout.LayoutParams, so the cast requires the refresh layout's
   * parent to be a FrameLayout.
   */
  public void setLayoutParams() {
    LayoutParams layoutParams = (LayoutParams) swipeRefreshLayout.getLayoutParams();
    layoutParams.topMargin = DeviceUtils.dip2px(15);
    layoutParams.leftMargin = DeviceUtils.dip2px(15);
    layoutParams.rightMargin = DeviceUtils.dip2px(15);
    swipeRefreshLayout.setLayoutParams(layoutParams);
  }

  public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
    recyclerView.addOnScrollListener(listener);
  }

  public void addItemDecoration(RecyclerView.ItemDecoration decor) {
    recyclerView.addItemDecoration(decor);
  }

  public void setRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
    recyclerView.setAdapter(adapter);
  }

  /**
   * Padding goes to the inner list, not to this frame, so calls made after inflation pad the list
   * content.
   */
  @Override
  public void setPadding(int left, int top, int right, int bottom) {
    recyclerView.setPadding(left, top, right, bottom);
  }

  /**
   * 判断是否正在刷新
   */
  public boolean isRefreshing() {
    return swipeRefreshLayout.isRefreshing();
  }

  /**
   * 刷新完成
   */
  public void finshRefresh() {
    // Clears the spinner only when one is running, so calling it after a refresh already ended
    // does nothing.
    if (isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  /**
   * 设置刷新状态
   */
  public void setRefreshing(boolean refreshing) {
    swipeRefreshLayout.setRefreshing(refreshing);
  }

  /**
   * The text and its container are switched together so the container never shows without its
   * text.
   */
  public void setEmptyViewVisibility(int visibility) {
    emptyView.setVisibility(visibility);
    emptyViewRl.setVisibility(visibility);
  }


  /**
   * Plain empty state: hides the list area, shows the text with the drawable above it, and hides
   * the button.
   */
  public void setEmptyView(int drawableTopId, String i) {
    setRefreshLayoutVisibility(GONE);
    emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableTopId, 0, 0);
    emptyView.setText(i);
    setEmptyViewVisibility(VISIBLE);
    setEmptyBtnViewVisibility(GONE);
  }


  /**
   * texResId is used as the top drawable, just as in setEmptyView; the difference is that the
   * button is shown.
   */
  public void setEmptyBtnView(int texResId, String i) {
    setRefreshLayoutVisibility(GONE);
    emptyView.setCompoundDrawablesWithIntrinsicBounds(0, texResId, 0, 0);
    emptyView.setText(i);
    setEmptyViewVisibility(VISIBLE);
    // The text's own click listener is removed so only the button reacts in this mode.
    emptyView.setOnClickListener(null);
    setEmptyBtnViewVisibility(VISIBLE);
  }

  /**
   * A null listener is ignored, so an earlier listener on the text stays set.
   */
  public void setEmptyViewOnClcik(MyOnClickListenerWithView myOnClickListener) {
    if (null != myOnClickListener) {
      ViewClick.OnClick(emptyView, myOnClickListener);
    }
  }

  /**
   * 空页面按钮点击回调
   */
  public void setEmptyViewBtnOnClcik(MyOnClickListenerWithView myOnClickListener) {
    if (null != myOnClickListener) {
      ViewClick.OnClick(emptyBtnView, myOnClickListener);
    }
  }

  /**
   * The only way back from an empty state, since both empty-state setters hide this layout.
   */
  public void setRefreshLayoutVisibility(int visibility) {
    swipeRefreshLayout.setVisibility(visibility);
  }

  public void setEmptyBtnViewVisibility(int visibility) {
    emptyBtnView.setVisibility(visibility);
  }

  public void setRecyclerViewVisibility(int visibility) {
    recyclerView.setVisibility(visibility);
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public SwipeRefreshLayout getSwipeRefreshLayout() {
    return swipeRefreshLayout;
  }

}
