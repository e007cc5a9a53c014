/*
 * Shows a paged dialog with one image page per ActivityBean, each image loaded from the bean's
 * img_url through the shared GlideImageLoader. When there is more than one image, one grey dot per
 * page is added to the in_ll row. The selected page's dot is coloured by page index modulo 4, and
 * every other dot is reset to grey. Tapping any image or the close icon dismisses the dialog. All
 * views are built in the constructor, and showDialog displays the dialog. The BaseMVPView
 * callbacks have empty bodies, so no loading or result events change the dialog.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.ActivityBean;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.adapterpager.ViewPagerAdatper;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动dialog
 */
public class ActivityDialog implements MyOnClickListenerWithView, BaseMVPView {
    private Context mContext;
    private Dialog mDialog;
    private View mView;
    private LinearLayout mInLl;
    private ViewPager mInVp;
    private ImageView mCloseIv;
    private List<ActivityBean> list;
    private List<View> mViewList;
    private int imgNum;
    MyOnClickListenerWithView mOnclick;

    public ActivityDialog(Context context, List<ActivityBean> list) {
        this.mContext = context;
        this.list = list;
        init();
    }

    public void setOnClickBtn(MyOnClickListenerWithView click) {
        this.mOnclick = click;
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_activity, null);
        mInVp = mView.findViewById(R.id.dialog_activity_viewpager);
        mInLl = mView.findViewById(R.id.in_ll);
        mCloseIv = mView.findViewById(R.id.dialog_activity_close_iv);
        ViewClick.OnClick(mCloseIv, this);

        // imgNum is read once here and fixes both the page count and the dot count; items added to
        // the list later get no page.
        imgNum = list.size();

        //这里将加载的图片转成List
        mViewList = new ArrayList<View>();
        // Each page is inflated from guide_image_item, but only its ImageView is kept and handed
        // to the pager as the page.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < imgNum; i++) {
            View imgView = inflater.inflate(R.layout.guide_image_item, null);
            ImageView iv = imgView.findViewById(R.id.guide_image_item_iv);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the image wraps in both directions and
            // CENTER_INSIDE keeps it whole.
            ViewGroup.LayoutParams ivLp = new ViewGroup.LayoutParams(-2, -2);
            iv.setLayoutParams(ivLp);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            GlideImageLoader.getInstance().loadRoundImage(iv, list.get(i).getImg_url(),
                    R.mipmap.new_user,
                    0);
            // A tap on any page image only closes the dialog; the bean behind that page is not
            // passed anywhere.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });
            mViewList.add(iv);
        }
        //设置适配器
        mInVp.setAdapter(new ViewPagerAdatper(mViewList));
        // With zero or one image no dots are created, so the indicator row stays empty and no dot
        // styling happens here.
        if (mViewList.size() > 1) {
            addDots();
            //设置第一个点的样式（用选中的样式）
            ViewGradientDrawable.setCircleGradientDrawable(mInLl.getChildAt(0), 10, 10, R.color.color_fd8b7e);
            mInVp.setCurrentItem(0);
        }

        //对ViewPager设置滑动事件监听
        mInVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //表示页面滑动了(即点被选中了)
                for (int i = 0; i < imgNum; i++) {
                    // Every dot is reset to grey first, so only the dot for the new page ends up
                    // coloured.
                    ViewGradientDrawable.setCircleGradientDrawable(mInLl.getChildAt(i), 10, 10, R.color.color_f2f2f2);
                }
                // The selection colour cycles every four pages: position 6 gives 6 % 4 = 2 and
                // uses color_946ffa, and position 4 gives 0 and uses color_fd8b7e like page 0.
                int tempPosition = position % 4;
                if (tempPosition == 0) {
                    ViewGradientDrawable.setCircleGradientDrawable(mInLl.getChildAt(position), 10, 10, R.color.color_fd8b7e);
                } else if (tempPosition == 1) {
                    ViewGradientDrawable.setCircleGradientDrawable(mInLl.getChildAt(position), 10, 10, R.color.color_13c6eb);
                } else if (tempPosition == 2) {
                    ViewGradientDrawable.setCircleGradientDrawable(mInLl.getChildAt(position), 10, 10, R.color.color_946ffa);
                } else if (tempPosition == 3) {
                    ViewGradientDrawable.setCircleGradientDrawable(mInLl.getChildAt(position), 10, 10, R.color.color_fdda07);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addDots() {
        //加灰色的点
        //有多少张图片就产生多少个点
        for (int i = 0; i < imgNum; i++) {
            // Each dot is a 10 by 10 circle in color_f2f2f2 with a right margin of dip2px(10), so
            // the dots sit in a row in page order.
            ImageView iv = new ImageView(mContext);
            ViewGradientDrawable.setCircleGradientDrawable(iv, 10, 10, R.color.color_f2f2f2);
            //设置好间距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMargins(0, 0, DeviceUtils.dip2px(10), 0);
            //设置好布局参数
            mInLl.addView(iv, lp);
        }
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            // Outside taps no longer close the dialog, but the back key still can, because
            // setCancelable is left as it was.
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            // The side margin here is dip2px(20) per side, narrower than the margin the other
            // dialogs use.
            window.setLayout(DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(20) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Throwable ex) {
            AppErrorHandler.getInstance().handleException(ex, "ActivityDialog->showDialog()", false);
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable ex) {
            AppErrorHandler.getInstance().handleException(ex, "ActivityDialog->dismissDialog()", false);
        }
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object mData) {

    }

    @Override
    public void onFailure(String tag, String code, String msg) {

    }

    @Override
    public void onClick(View view, Object obj) {
        // Only the close icon is handled here; it was registered through ViewClick.OnClick in
        // init.
        switch (view.getId()) {
            case R.id.dialog_activity_close_iv:
                dismissDialog();
                break;
        }
    }
}
