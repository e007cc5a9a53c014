/*
 * Banner that shows a single notice and reports its button press over RxBus as event 62 carrying
 * tag. The tag is 8 for the location notice, 9 for the notifications notice, 0 when none is shown,
 * or any value passed to setNotice. The location notice wins over the notifications one:
 * setNoticeMsg checks isLocation first, and setNotifications() does nothing once location is
 * flagged or any tag is set. The text views are found in onFinishInflate, so the setters need the
 * view inflated from XML first.
 */
package com.dorteza.zyz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class NoticeMsg extends LinearLayout implements MyOnClickListenerWithView {
    TextView noticeTv;
    TextView noticeBtn;
    /**
     * Identifies the shown notice in the posted event; 0 also marks the banner as free for the
     * notifications notice.
     */
    int tag = 0;
    boolean isLocation = false;     //是否显示地图提示
    boolean isNotifications = false;    //是否显示通知提示

    public NoticeMsg(Context context) {
        super(context);
    }

    public NoticeMsg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeMsg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        noticeTv = (TextView) findViewById(R.id.main_notice_msg_content);
        noticeBtn = (TextView) findViewById(R.id.main_notice_msg_btn);
        ViewClick.OnClick(noticeBtn, this);
        ViewGradientDrawable.setViewGradientDrawable(noticeBtn, 0.0F, 0, 22, R.color.color_ffffff);
    }

    @Override
    public void onClick(View v, Object o) {
        if (v.getId() == R.id.main_notice_msg_btn) {
            RxBus.getDefault().post(62, tag);
        }
    }

    /**
     * Rebuilds the banner from the two flags, hiding it and resetting tag to 0 when neither is
     * set.
     */
    public void setNoticeMsg(UserInfo userInfo) {
        setVisibility(VISIBLE);
        if (isLocation) {
            tag = 8;
            noticeTv.setText(R.string.notice_loaction);
            noticeBtn.setText(R.string.notice_loaction_btn);
        } else if (isNotifications) {
            tag = 9;
            noticeTv.setText(R.string.notifications_close);
            noticeBtn.setText(R.string.notifications_close_btn);
        } else {
            tag = 0;
            setVisibility(GONE);
        }
    }

    public void setNoticeMsgLocation() {
        isLocation = true;
        setVisibility(VISIBLE);
        tag = 8;
        noticeTv.setText(R.string.notice_loaction);
        noticeBtn.setText(R.string.notice_loaction_btn);
    }

    public void setNotifications() {
        if (!isLocation) {
            if (tag == 0) {
                isNotifications = true;
                setVisibility(VISIBLE);
                tag = 9;
                noticeTv.setText(R.string.notifications_close);
                noticeBtn.setText(R.string.notifications_close_btn);
            }
        }
    }

    /**
     * Only records the flag; the banner changes at the next setNoticeMsg call.
     */
    public void setLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public void setNotifications(boolean isNotifications) {
        this.isNotifications = isNotifications;
    }

    /**
     * Leaves visibility as it is, so a hidden banner stays hidden.
     */
    public void setNotice(String string, String btn, int tag) {
        this.tag = tag;
        noticeTv.setText(string);
        noticeBtn.setText(btn);
    }
}
