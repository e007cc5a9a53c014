/*
 * Shows a full-screen, swipeable gallery of images passed in as one pipe-separated string, tied to
 * a shared-element enter transition. initView holds the transition, builds one TouchImageView per
 * path and loads each through GlideImageLoader. Only after every load has finished does it attach
 * the pager adapter and release the transition. Page changes update the counter and remap the
 * shared element. Leaving the screen returns the current page as an index extra, capped at 2 when
 * isUserTrend is set.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.adapterpager.ImageViewPagerAdatper;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.TouchImageView;
import com.dorteza.zyz.ui.widget.TouchImageViewPager;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TouchImageViewActivity extends BaseActivity {

    TouchImageViewPager mViewPager;
    TextView numTv;

    private String[] images;
    private List<View> mViewList;
    /**
     * Counts finished image loads across the asynchronous callbacks, and is reset to 0 once the
     * last load completes.
     */
    private int num = 0;

    /**
     * When true, every position from 2 upward is treated as position 2, both for the
     * shared-element mapping and for the returned index.
     */
    boolean isUserTrend = false;

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                setPosition(position);

                // The enter callback is registered again on every page change so the return
                // animation maps to the image now on screen, keyed by its path as the transition
                // name.
                ActivityCompat.setEnterSharedElementCallback(TouchImageViewActivity.this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        sharedElements.clear();

                        if (isUserTrend) {
                            // For example, on page 4 of a user trend the view at index 2 is shared
                            // under images[2], which matches the index 2 that is returned.
                            if (position >= 2) {
                                sharedElements.put(images[2], mViewList.get(2));
                            } else {
                                sharedElements.put(images[position], mViewList.get(position));
                            }
                        } else {
                            sharedElements.put(images[position], mViewList.get(position));
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Holds the enter transition until the images are loaded; the
        // supportStartPostponedEnterTransition call in the load callback releases it.
        supportPostponeEnterTransition();

        StatusBarUtil.transparencyBar(this);

        mViewPager = findViewById(R.id.activity_touch_imageview_pager);
        numTv = findViewById(R.id.activity_touch_imageview_num);

        Intent intent = getIntent();

        String simages = intent.getStringExtra("images");// 以“|”分隔的图片地址
        isUserTrend = intent.getBooleanExtra("isUserTrend", false);

        final int position = intent.getIntExtra("position", 0);

        // Splits on a literal pipe, which has to be escaped because split takes a regex; for
        // example, a|b|c gives three pages.
        images = simages.split("\\|");

        mViewList = new ArrayList<View>();

        final int length = images.length;

        for (int i = 0; i < length; i++) {
            final TouchImageView imageView = new TouchImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));

            // The tag records the page index, so the load callback can put the view back into its
            // own slot.
            imageView.setTag(i);
            mViewList.add(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            GlideImageLoader.getInstance().loadImgFile(images[i], new GlideImageLoader.LoadImgFinish() {
                @Override
                public void loadImgFinish(Object data) {
                    num++;

                    if (data != null) {
                        imageView.setImageBitmap((Bitmap) data);
                        mViewList.set((int) imageView.getTag(), imageView);

                        // 所有图片加载完成后再设置适配器并开始共享元素动画
                        if (mViewList.size() == length && num == length) {
                            // Runs once, when the count reaches the number of paths; with three
                            // paths, only the third callback to finish gets here, whatever order
                            // the loads end in.
                            num = 0;

                            // The adapter is given the start position along with the views, and
                            // the callback below maps the image at that position.
                            mViewPager.setAdapter(new ImageViewPagerAdatper(mViewList, position));
                            mViewPager.setCurrentItem(position);
                            setPosition(position);

                            ActivityCompat.setEnterSharedElementCallback(TouchImageViewActivity.this, new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    sharedElements.clear();
                                    sharedElements.put(images[position], mViewList.get(position));
                                }
                            });

                            supportStartPostponedEnterTransition();
                        }
                    } else {
                        // A null result from any load closes the viewer.
                        finish();
                    }
                }
            });
        }
    }

    private void setPosition(int position) {
        // The counter is one-based: for position 0 of 5 images, the photos_num format receives 1
        // and 5.
        numTv.setText(HelpUtil.formatString(R.string.photos_num, position + 1, images.length));
    }

    @Override
    public void onClick(View v, Object obj) {
        int from = v.getId();
        switch (from) {
            case 1:
                onBackPressed();
                break;
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        Intent intent = new Intent();

        if (isUserTrend) {
            // The returned index follows the same rule as the shared-element mapping: with
            // isUserTrend, pages 2 and beyond report 2, so the caller can find the matching view.
            if (mViewPager.getCurrentItem() >= 2) {
                intent.putExtra("index", 2);

            } else {
                intent.putExtra("index", mViewPager.getCurrentItem());
            }
        } else {
            intent.putExtra("index", mViewPager.getCurrentItem());
        }
        setResult(RESULT_OK, intent);

        super.supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        if (isUserTrend) {
            if (mViewPager.getCurrentItem() >= 2) {
                intent.putExtra("index", 2);

            } else {
                intent.putExtra("index", mViewPager.getCurrentItem());
            }
        } else {
            intent.putExtra("index", mViewPager.getCurrentItem());
        }
        setResult(RESULT_OK, intent);

        // Back goes through the transition finish rather than a plain finish, so the shared
        // element animates back after the result is set.
        super.supportFinishAfterTransition();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_touch_imageview;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

}
