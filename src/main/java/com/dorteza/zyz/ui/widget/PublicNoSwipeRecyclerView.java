/*
 * Wraps a RecyclerView and an empty-state panel (image plus text), all looked up by id once the
 * XML children are inflated. Callers pick a layout manager through init or
 * initStaggeredGridLayoutManager, then set an adapter. setEmptyView hides the list and shows the
 * panel, and the list comes back only through setRecyclerViewVisibility. Every method reaches
 * child views that exist only after onFinishInflate has run.
 */
package com.dorteza.zyz.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.ViewClick;

/**
 * 组合控件:不带下拉刷新的RecyclerView
 */
public class PublicNoSwipeRecyclerView extends FrameLayout {

    /**
     * Kept from the constructor to build the LinearLayoutManager in init.
     */
    Context context;
    RecyclerView recyclerView;
    TextView emptyTv;
    ImageView emptyIv;
    RelativeLayout emptyRl;

    public PublicNoSwipeRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public PublicNoSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PublicNoSwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emptyTv = findViewById(R.id.public_empty_view_tv);
        emptyIv = findViewById(R.id.public_empty_view_iv);
        emptyRl = findViewById(R.id.empty_rl);
        recyclerView = findViewById(R.id.public_recyclerview_rv);
        // The empty panel starts hidden, so the list is what shows until setEmptyView or
        // setEmptyViewVisibility is called.
        emptyRl.setVisibility(GONE);
    }

    /**
     * 初始化recyclerView
     */
    public void init() {
        // 使用一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Tells the RecyclerView its own size does not depend on adapter contents, so item changes
        // do not trigger a relayout of the list's bounds.
        recyclerView.setHasFixedSize(true);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The caller supplies the staggered manager; fixed size is turned off here, unlike init, so
     * the list may resize as items change.
     */
    public void initStaggeredGridLayoutManager(StaggeredGridLayoutManager layoutManager) {
        recyclerView.setHasFixedSize(false);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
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

    public void setEmptyViewVisibility(int visibility) {
        emptyRl.setVisibility(visibility);
    }

    /**
     * Only the panel and the list are toggled; the panel text and image are replaced each call.
     */
    public void setEmptyView(int drawableTopId, String i) {
        emptyIv.setImageResource(drawableTopId);
        emptyTv.setText(i);
        recyclerView.setVisibility(GONE);
        setEmptyViewVisibility(VISIBLE);
    }

    /**
     * A null listener is ignored, leaving any earlier click listener on the panel in place.
     */
    public void setEmptyViewOnClcik(MyOnClickListenerWithView myOnClickListener) {
        if (null != myOnClickListener) {
            ViewClick.OnClick(emptyRl, myOnClickListener);
        }
    }

    public void setRecyclerViewVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Adds nothing to the base measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
