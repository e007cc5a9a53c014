package com.dorteza.zyz.chatTx.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;

/**
 * 聊天组件的标题栏：左侧返回、中间标题、右侧按钮
 */
public class TitleBarLayout extends RelativeLayout {
    private TextView mLeftView;
    private TextView mTitleView;
    private TextView mRightView;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tuikit_title_bar, this);
        mLeftView = findViewById(R.id.tuikit_title_left);
        mTitleView = findViewById(R.id.tuikit_title_middle);
        mRightView = findViewById(R.id.tuikit_title_right);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public View getLeftGroup() {
        return mLeftView;
    }

    public View getRightGroup() {
        return mRightView;
    }
}
