/*
 * Shows a swipeable set of guide images, whose sources arrive as one "|"-separated string in the
 * indexImgs extra, with a row of dots marking the current page. initData builds one page and one
 * dot per image, so each dot index equals its page index. The page listener highlights the
 * selected page's dot and shows the start button only on the last page; that button opens
 * EntryActivity. Back presses are ignored.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.adapterpager.ViewPagerAdatper;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity {

    private ViewPager mIn_vp;// viewpager对象
    private List<View> mViewList;// 保存引导页加载过的布局列表
    private LinearLayout mIn_ll;// 引导页小点布局
    private TextView mBtn_next;// 马上体验按钮
    /**
     * Count of pages and dots; it is set in initData before addDots and the page listener read it.
     */
    private int imgNum;//引导页图片数量

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        // split takes a regex, so the pipe is escaped; "a.png|b.png" yields two pages. The
        // indexImgs extra must be present.
        String[] indexImgs = getIntent().getStringExtra("indexImgs").split("\\|");
        imgNum = indexImgs.length;

        // 初始化数据
        mViewList = new ArrayList<View>();// 初始化list
        getLayoutInflater();
        LayoutInflater mInflater = LayoutInflater.from(this);// 初始化布局填充器
        for (int i = 0; i < indexImgs.length; i++) {
            View mView = mInflater.inflate(R.layout.guide_image_item, null);// 填充布局
            ImageView mImageView = (ImageView) mView.findViewById(R.id.guide_image_item_iv);
            GlideImageLoader.getInstance().loadImage(mImageView, indexImgs[i], 0);
            // The ImageView itself, not the inflated root, is stored as the page view.
            mViewList.add(mImageView); // 将填充后的图片控件添加到一个列表中
        }
        mIn_vp.setAdapter(new ViewPagerAdatper(mViewList));
        // addDots must run before the next line, which highlights child 0 of the dot row.
        addDots();
        // 默认第一个点高亮
        ViewGradientDrawable.setCircleGradientDrawable(mIn_ll.getChildAt(0), 10, 10, R.color.color_ff3658);
    }

    /**
     * 添加轮播小点
     */
    private void addDots() {
        for (int i = 0; i < imgNum; i++) {
            ImageView view = new ImageView(this);
            ViewGradientDrawable.setCircleGradientDrawable(view, 10, 10, R.color.color_f2f2f2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot gets a right margin of 10 dp converted to pixels.
            params.setMargins(0, 0, DeviceUtils.dip2px(10), 0);
            mIn_ll.addView(view, params);
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mBtn_next, this);// 设置按钮监听器

        mIn_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 3 images only position 2 shows the button, and moving back from it hides
                // the button again.
                if (position == imgNum - 1) {
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if (position != imgNum - 1) {
                    if (mBtn_next.getVisibility() == View.VISIBLE) {
                        mBtn_next.setVisibility(View.INVISIBLE);
                    }
                }
                // 切换的时候首先把所有圆点恢复为默认颜色
                for (int i = 0; i < imgNum; i++) {
                    ViewGradientDrawable.setCircleGradientDrawable(mIn_ll.getChildAt(i), 10, 10, R.color.color_f2f2f2);
                }
                // 并且更改当前引导页位置的小点为红色
                ViewGradientDrawable.setCircleGradientDrawable(mIn_ll.getChildAt(position), 10, 10, R.color.color_ff3658);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mIn_vp = (ViewPager) findViewById(R.id.activity_guide_viewpager);
        mIn_ll = (LinearLayout) findViewById(R.id.in_ll);
        mBtn_next = (TextView) findViewById(R.id.bt_next);// 按钮
        ViewGradientDrawable.setViewGradientDrawable(mBtn_next, 0, 0, 30, R.color.color_ff3658);
    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.bt_next:
                // 点击按钮时跳转到EntryActivity，同时关闭引导界面
                HelpUtil.startActivity(GuideActivity.this, EntryActivity.class, true);
                break;


        }
    }

    // 引导页阻止返回键退出APP
    @Override
    public void onBackPressed() {

    }
}
