/*
 * Shows a bottom-anchored gift picker whose gift list arrives asynchronously. Construction
 * requests the list, registers with RxBus and builds the views; the list response reaches
 * onSuccess tagged with getGiftListTag. That callback fills the adapter, sizes the RecyclerView to
 * one or two rows of four and rebuilds the page dots, which onPageChange then keeps in step with
 * the paging helper. Tapping a gift either opens PayHintDialog or sends the gift here, depending
 * on the stored "KEY_HINT_PAY" flag. A send result is relayed on RxBus with sucCode, or with
 * rxCode on a "2" failure.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Brand;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.GetGiftListPresenter;
import com.dorteza.zyz.presenter.SendGiftPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.TypeItemAdapter;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.ui.widget.recyclerviewpager.HorizontalPageLayoutManager;
import com.dorteza.zyz.ui.widget.recyclerviewpager.PagingScrollHelper;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog implements MyOnClickListenerWithView, BaseMVPView, PagingScrollHelper.onPageChangeListener {
    RecyclerView mRvType;
    LinearLayout mLinearLayout;
    LinearLayout mLlDot;
    ImageView closeIv;

    private Dialog mDialog;
    private View mView;
    TypeItemAdapter mTypeItemAdapter;
    //获取礼物列表的
    GetGiftListPresenter mGetGiftListPresenter;
    /**
     * Both presenters report to this same object, so onSuccess compares the incoming tag with this
     * value to recognise the list response; it must differ from SendGiftTag.
     */
    String getGiftListTag = "GetGiftListPresenter";
    private Context mContext;
    /**
     * Snaps horizontal scrolling to whole pages and reports page changes to onPageChange. It is
     * attached to mRvType in init and told to re-read the layout manager in setRecycleHeight.
     */
    private PagingScrollHelper mScrollHelper = new PagingScrollHelper();
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    //礼物列表数据
    private List<Brand> listTab = new ArrayList<>();
    //发送礼物的 Presenter
    SendGiftPresenter mSendGiftPresenter;
    String SendGiftTag = "SendGiftPresenter";
    //用户id
    String userId;
    //动态id
    String trendId;
    //发送失败且返回 "2" 时通过 RxBus 发出的 code
    int rxCode;
    //为 true 时选择礼物后关闭弹窗，并在发送成功后提示
    boolean isDisMiss = false;
    //礼物发送成功后的  code
    int sucCode;
    /**
     * All work happens in init, so the list request is already under way before showDialog is
     * called. isDisMiss decides both whether picking a gift closes this dialog and whether a
     * successful send shows a toast.
     */
    public GiftDialog(Context mContext, String userId,String trendId,int rxCode,int sucCode,boolean isDisMiss) {
        this.mContext = mContext;
        this.userId = userId;
        this.trendId = trendId;
        this.rxCode = rxCode;
        this.sucCode = sucCode;
        this.isDisMiss = isDisMiss;
        init();
    }

    private void init() {
        //直接发送礼物
        mSendGiftPresenter = new SendGiftPresenter(SendGiftTag,this);
        //获取礼物列表
        mGetGiftListPresenter = new GetGiftListPresenter(getGiftListTag, this);
        mGetGiftListPresenter.getGiftList();
        // The registration is undone only in dismissDialog.
        RxBus.getDefault().register(this);
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_gift, null);
        mRvType = (RecyclerView) mView.findViewById(R.id.rv_fragment_home_type);
        mLlDot = (LinearLayout) mView.findViewById(R.id.ll_point);
        closeIv = (ImageView) mView.findViewById(R.id.iv_close);
        mLinearLayout = (LinearLayout) mView.findViewById(R.id.ll);
        ViewGradientDrawable.setViewGradientDrawable(mLinearLayout,0,0,10.0F,10.0F,0.0F,0.0F,R.color.color_ffffff);

        ViewClick.OnClick(closeIv,this);
        //礼物列表的适配器
        mTypeItemAdapter = new TypeItemAdapter(mContext, new MyOnClickListenerWithView() {
            @Override
            public void onClick(View view, Object object) {
                // Kept in the field so that onSuccess can post the chosen gift with sucCode once
                // the send completes.
                mBrand = (Brand) object;
                // The flag defaults to false, so the first taps go through PayHintDialog, which
                // then owns the send and its callbacks. Once the user picks its no_hint option the
                // flag is stored as true, and later taps take the else branch and send directly.
                if(!(Boolean)SPUtil.get("KEY_HINT_PAY",false)){
                    PayHintDialog dialog = new PayHintDialog(mContext,rxCode,sucCode,mBrand,userId,trendId,isDisMiss);
                    dialog.showDialog();
                    if(isDisMiss){
                        dismissDialog();
                    }
                }else{
                    // The numeric id becomes a string by concatenation. The result comes back to
                    // onSuccess with SendGiftTag, or to onFailure.
                    mSendGiftPresenter.sendGift(userId,mBrand.getId()+"",trendId);
                    if(isDisMiss){
                        dismissDialog();
                    }
                }
            }
        });
        mRvType.setAdapter(mTypeItemAdapter);
        // The helper must be bound to the RecyclerView before the listener is set and before
        // setRecycleHeight calls updateLayoutManger.
        mScrollHelper.setUpRecycleView(mRvType);
        mScrollHelper.setOnPageChangeListener(this);
        mRvType.setHorizontalScrollBarEnabled(true);
    }

    /**
     * With cancelable false the back key no longer closes the dialog; the close icon still does.
     */
    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height of the
            // content.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);// 设置在底部显示
            lp.windowAnimations = R.style.PauseDialogAnimation;//设置显示Dialog的动画
            mDialog.show();
        } catch (Throwable throwable) {
            AppErrorHandler.getInstance().handleException(throwable,"RecycleViewDialog->showDialog()",false);
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * Unregistering here means a closed GiftDialog stops receiving RxBus events; every close path
     * (icon, gift tap with isDisMiss, failure) goes through this method.
     */
    public void dismissDialog() {
        try {
            if (mDialog != null) {
                RxBus.getDefault().unregister(this);
                mDialog.dismiss();
            }
        } catch (Throwable throwable) {
            AppErrorHandler.getInstance().handleException(throwable, "RecycleViewDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissDialog();
                break;
        }
    }

    @Override
    public void showLoading(String tags) {

    }

    @Override
    public void hideLoading(String tags) {

    }

    @Override
    public void onFailure(String tags, String result, String msg) {
        if(TextUtils.equals(result,"2")) {
            RxBus.getDefault().post(rxCode, "");
        }
        dismissDialog();
    }
    private Brand mBrand;

    @Override
    public void onSuccess(String tags, Object object) {
        if(TextUtils.equals(getGiftListTag,tags)){
            // Unchecked cast: the list presenter must deliver a List of Brand.
            listTab = (List<Brand>) object;
            mTypeItemAdapter.setList(listTab);
            // Posted so that it runs after the current call, including setRecycleHeight below,
            // which installs the new layout manager; the page count is read after that. With one
            // page or none the dot row stays empty. Otherwise one dot per page is drawn, the first
            // marked selected.
            mRvType.post(new Runnable() {
                @Override
                public void run() {
                    mLlDot.removeAllViews();
                    if (mScrollHelper.getPageCount() > 1) {
                        for (int i = 0; i < mScrollHelper.getPageCount(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_dot,null);
                            View view_dot = view.findViewById(R.id.view_dot);
                            if (i == 0) {
                                view_dot.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_select));
                            } else {
                                view_dot.setBackground(mContext.getResources().getDrawable(R.drawable.shape_dot_unselect));
                            }
                            mLlDot.addView(view);
                        }
                    }
                }
            });
            setRecycleHeight(listTab);
        }else if(TextUtils.equals(SendGiftTag,tags)){
            // mBrand is the gift last tapped here, set before the send was started.
            RxBus.getDefault().post(sucCode,mBrand);
            if(isDisMiss) {
                ToastUtil.showToast("\u8d60\u9001\u6210\u529f");
            }
        }
    }

    /**
     * More than four gifts gives two rows of four in a 220dp-tall list; four or fewer gives one
     * row at 110dp. For example, 5 gifts use two rows with one gift on the second, while exactly 4
     * fit a single row.
     */
    private void setRecycleHeight(List<Brand> listTab) {
        if (listTab.size() > 4) {
            horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 4);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(220));
            mRvType.setLayoutParams(lp);
        } else {
            horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 4);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(110));
            mRvType.setLayoutParams(lp);
        }
        mRvType.setLayoutManager(horizontalPageLayoutManager);
        // Must follow setLayoutManager so the paging helper works with the manager just installed.
        mScrollHelper.updateLayoutManger();
    }

    @Override
    public void onPageChange(int index) {
        if (mScrollHelper.getPageCount() > 1) {
            mLlDot.removeAllViews();
            for (int i = 0; i < mScrollHelper.getPageCount(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_dot, null);
                View view_dot = view.findViewById(R.id.view_dot);
                if (i == index) {
                    view_dot.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_dot_select));
                } else {
                    view_dot.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_dot_unselect));
                }
                mLlDot.addView(view);
            }
        }
    }

}
