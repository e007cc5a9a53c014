/*
 * Shows upload progress as a percentage and reports the outcome with a toast. showSuccess,
 * showFailed and updateProgress post their work with View.post, so they may be called off the UI
 * thread. showProgress and clearUploadProgress touch the views directly and belong on the UI
 * thread. Both outcome paths hide the progress views first.
 */
package com.dorteza.zyz.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.base.utils.DensityUtil;
import com.dorteza.zyz.R;

/**
 * 视频上传界面
 */
public class UploadView extends LinearLayout {

    private TextView mTvProgress;
    private TextView mTvTip;


    public UploadView(Context context) {
        super(context);
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after inflation, so the view must come from XML before any method below runs.
        mTvTip = (TextView) findViewById(R.id.hint_tv);
        mTvProgress = (TextView) findViewById(R.id.progress_tv);
    }


    /**
     * 上传成功
     */
    public void showSuccess() {
        Log.d("UploadView", "showSuccess");
        post(new Runnable() {
            @Override
            public void run() {
                clearUploadProgress();
                TextView tv = new TextView(getContext());
                tv.setBackgroundColor(ContextCompat.getColor(getContext(),
                        R.color.alivc_black_alpha_eight));
                // A custom 180 × 40dp label serves as the toast view, placed 70px below the top
                // edge.
                tv.setHeight(DensityUtil.dip2px(getContext(), 40));
                tv.setWidth(DensityUtil.dip2px(getContext(), 180));
                tv.setText(R.string.alivc_upload_success);
                tv.setGravity(Gravity.CENTER);
                Toast toast = new Toast(getContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 70);
                toast.setView(tv);
                toast.show();
            }
        });


    }

    /**
     * 上传失败
     *
     * @param errorMsg
     */

    public void showFailed(final String errorMsg) {
        Log.d("UploadView", "showSuccess" + errorMsg);
        post(new Runnable() {
            @Override
            public void run() {
                clearUploadProgress();
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 更新进度
     */

    public void updateProgress(final long l, final long l1) {
        Log.d("UploadView", "showSuccess");
        post(new Runnable() {
            @Override
            public void run() {
                Log.d("UploadView", "l" + l + "l1" + l1);
                Log.d("UploadView", "(int) (100*l/l1):" + (int) (l1 * 100.0F / l));
                // Uses integer long division: l = 512 and l1 = 2048 give 25%. l1 must not be 0, or
                // the division throws ArithmeticException on the UI thread.
                mTvProgress.setText((int) (100 * l / l1) + "%");
            }
        });

    }

    /**
     * 显示上传进度
     *
     * @param hint 提示文本
     */
    public void showProgress(String hint) {
        // Shows the views without resetting the text, so the last percentage stays until the next
        // update.
        mTvProgress.setVisibility(VISIBLE);
        mTvTip.setVisibility(VISIBLE);
    }


    /**
     * 关闭上传进度条
     */
    public void clearUploadProgress() {
        mTvProgress.setVisibility(GONE);
        mTvTip.setVisibility(GONE);
    }

}
