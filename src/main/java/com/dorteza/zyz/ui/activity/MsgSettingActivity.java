/*
 * Shows and edits notification preferences and saves each one through SPUtil: five on/off switches
 * (message, system message, sound, vibration, do-not-disturb) and a do-not-disturb start and end
 * time. initData reads the stored values, sets each switch image and decides which rows are
 * visible. onClick flips one flag, saves it at once and redraws the matching row. Turning messages
 * off hides the do-not-disturb row and the time row together, and the time row shows only when
 * messages and do-not-disturb are both on. Tapping a time opens a 24-hour TimePickerDialog and
 * saves the choice as "HH:mm:ss"; setConversationTime restores the default window when the span is
 * out of range.
 */
package com.dorteza.zyz.ui.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.TimeUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

/**
 * 消息通知设置
 */
public class MsgSettingActivity extends BaseMVPActivity {


    PublicTitle mPublicTitle;
    /**
     * Switch images: each shows R.mipmap.check_open while its flag is true and check_close while
     * it is false.
     */
    ImageView msgIv, voiceIv, zhendongIv, noHintIv, sysMsgIv;
    TextView beginTv, endTv;
    /**
     * 消息通知
     */
    boolean msgStatus;
    /**
     * 系统消息通知
     */
    boolean sysMsgStatus;
    /**
     * 声音提示
     */
    boolean voiceStatus;
    /**
     * 震动提示
     */
    boolean zhendongStatus;
    /**
     * 勿扰模式
     */
    boolean noHintStatus;

    /**
     * Do-not-disturb row, visible only while msgStatus is true.
     */
    RelativeLayout noHintRl;
    /**
     * Begin/end time row, visible only when msgStatus and noHintStatus are both true.
     */
    LinearLayout timeLl;
    /**
     * Sound and vibration rows, visible only while sysMsgStatus is true.
     */
    LinearLayout voiceZhenDongLl;
    /**
     * Kept in the form getDaysTime builds, e.g. "23:00:00".
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Pattern for parsing both stored times before they are compared; it must match the form
     * getDaysTime writes.
     */
    private String mTimeFormat = "HH:mm:ss";

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    public void initData() {
        // When nothing is stored yet, every switch defaults to on except do-not-disturb, and the
        // window defaults to 23:00:00–07:00:00. The casts assume SPUtil returns a value of the
        // same type as the default.
        msgStatus = (Boolean) SPUtil.get("KEY_MSG_STATUS", true);
        sysMsgStatus = (Boolean) SPUtil.get("KEY_SYS_MSG_STATUS", true);
        zhendongStatus = (Boolean) SPUtil.get("KEY_ZHENDONG_STATUS", true);
        voiceStatus = (Boolean) SPUtil.get("KEY_VOICE_STATUS", true);
        noHintStatus = (Boolean) SPUtil.get("KEY_NO_HINT_STATUS", false);
        mStartTime = (String) SPUtil.get("KEY_START_TIME", "23:00:00");
        mEndTime = (String) SPUtil.get("KEY_END_TIME", "07:00:00");
        // Uses views assigned in initView, so initView must have run first.
        beginTv.setText(mStartTime);
        endTv.setText(mEndTime);
        // Same visibility rule as the msg_status_iv branch in onClick; change both together.
        if (!msgStatus) {
            noHintRl.setVisibility(View.GONE);
            timeLl.setVisibility(View.GONE);
        } else {
            noHintRl.setVisibility(View.VISIBLE);
            if (noHintStatus)
                timeLl.setVisibility(View.VISIBLE);
            else
                timeLl.setVisibility(View.GONE);
        }
        if (msgStatus)
            msgIv.setImageResource(R.mipmap.check_open);
        else
            msgIv.setImageResource(R.mipmap.check_close);
        if (noHintStatus)
            noHintIv.setImageResource(R.mipmap.check_open);
        else
            noHintIv.setImageResource(R.mipmap.check_close);
        if (sysMsgStatus) {
            sysMsgIv.setImageResource(R.mipmap.check_open);
            voiceZhenDongLl.setVisibility(View.VISIBLE);
        } else {
            sysMsgIv.setImageResource(R.mipmap.check_close);
            voiceZhenDongLl.setVisibility(View.GONE);
        }

        if (zhendongStatus)
            zhendongIv.setImageResource(R.mipmap.check_open);
        else
            zhendongIv.setImageResource(R.mipmap.check_close);
        if (voiceStatus)
            voiceIv.setImageResource(R.mipmap.check_open);
        else
            voiceIv.setImageResource(R.mipmap.check_close);

    }

    @Override
    public void initListener() {
        // Every tap is routed to onClick(View, Object), which picks the action by view id.
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClickQuick(msgIv, this);
        ViewClick.OnClickQuick(voiceIv, this);
        ViewClick.OnClickQuick(zhendongIv, this);
        ViewClick.OnClickQuick(noHintIv, this);
        ViewClick.OnClick(beginTv, this);
        ViewClick.OnClick(endTv, this);
        ViewClick.OnClickQuick(sysMsgIv, this);
    }

    /**
     * Hour and minute the next time picker opens at. Both pickers share them, so when the stored
     * time is empty a picker reuses the last parsed values, or 0:00 before any.
     */
    int hourOfDays, minutes;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before initData, which reads these fields.
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        mPublicTitle.setTitleTv("消息通知");
        msgIv = (ImageView) findViewById(R.id.msg_status_iv);
        sysMsgIv = (ImageView) findViewById(R.id.sys_msg_status_iv);
        voiceIv = (ImageView) findViewById(R.id.voice_status);
        zhendongIv = (ImageView) findViewById(R.id.zhendong_status);
        noHintIv = (ImageView) findViewById(R.id.no_hint_status);
        timeLl = (LinearLayout) findViewById(R.id.time_ll);
        beginTv = (TextView) findViewById(R.id.begin_time);
        endTv = (TextView) findViewById(R.id.end_time);
        noHintRl = (RelativeLayout) findViewById(R.id.no_hint_rl);
        voiceZhenDongLl = (LinearLayout) findViewById(R.id.voice_zhendong_ll);
    }

    /**
     * These presenter callbacks are empty; the screen's own work only reads and writes SPUtil.
     */
    @Override
    public void onFailure(String tag, String code, String msg) {

    }

    @Override
    public void onSuccess(String tag, Object object) {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onClick(View view, Object obj) {
        int id = view.getId();


        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.sys_msg_status_iv) {
            // The image is set from the old value before the flag flips and is saved, so image,
            // field and stored value all agree after the click.
            if (sysMsgStatus) {
                sysMsgIv.setImageResource(R.mipmap.check_close);
            } else
                sysMsgIv.setImageResource(R.mipmap.check_open);
            sysMsgStatus = !sysMsgStatus;
            SPUtil.put("KEY_SYS_MSG_STATUS", sysMsgStatus);
            // Hiding the sound/vibration row leaves voiceStatus and zhendongStatus and their
            // stored values unchanged.
            if (!sysMsgStatus) {
                voiceZhenDongLl.setVisibility(View.GONE);
            } else {
                voiceZhenDongLl.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.msg_status_iv) {
            if (msgStatus) {
                msgIv.setImageResource(R.mipmap.check_close);
            } else
                msgIv.setImageResource(R.mipmap.check_open);
            msgStatus = !msgStatus;
            SPUtil.put("KEY_MSG_STATUS", msgStatus);
            // When messages are turned back on, the time row returns only if do-not-disturb is
            // still on.
            if (!msgStatus) {
                noHintRl.setVisibility(View.GONE);
                timeLl.setVisibility(View.GONE);
            } else {
                noHintRl.setVisibility(View.VISIBLE);
                if (noHintStatus)
                    timeLl.setVisibility(View.VISIBLE);
                else
                    timeLl.setVisibility(View.GONE);
            }
        } else if (id == R.id.voice_status) {
            if (voiceStatus) {
                voiceIv.setImageResource(R.mipmap.check_close);
            } else
                voiceIv.setImageResource(R.mipmap.check_open);
            voiceStatus = !voiceStatus;
            SPUtil.put("KEY_VOICE_STATUS", voiceStatus);
        } else if (id == R.id.zhendong_status) {
            if (zhendongStatus) {
                zhendongIv.setImageResource(R.mipmap.check_close);
            } else
                zhendongIv.setImageResource(R.mipmap.check_open);
            zhendongStatus = !zhendongStatus;
            SPUtil.put("KEY_ZHENDONG_STATUS", zhendongStatus);
        } else if (id == R.id.no_hint_status) {
            if (noHintStatus) {
                noHintIv.setImageResource(R.mipmap.check_close);
            } else
                noHintIv.setImageResource(R.mipmap.check_open);
            noHintStatus = !noHintStatus;
            SPUtil.put("KEY_NO_HINT_STATUS", noHintStatus);
            // The time row follows the new do-not-disturb state.
            if (noHintStatus)
                timeLl.setVisibility(View.VISIBLE);
            else
                timeLl.setVisibility(View.GONE);
        } else if (id == R.id.begin_time) {
            // The default here is "" rather than initData's "23:00:00". With no saved time, the
            // picker opens at whatever hourOfDays and minutes already hold.
            String startTime = (String) SPUtil.get("KEY_START_TIME", "");
            if (!TextUtils.isEmpty(startTime)) {
                // substring(0, 2) and (3, 5) take the hour and minute from "HH:mm:ss"; e.g.
                // "07:30:00" gives 7 and 30.
                hourOfDays = Integer.parseInt(startTime.substring(0, 2));
                minutes = Integer.parseInt(startTime.substring(3, 5));
            }
            TimePickerDialog dialog = new TimePickerDialog(MsgSettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    // The new start is saved before the span check, and setConversationTime then
                    // replaces it if the span is out of range.
                    mStartTime = getDaysTime(hourOfDay, minute);
                    beginTv.setText(mStartTime);
                    SPUtil.put("KEY_START_TIME", mStartTime);
                    String endTime = (String) SPUtil.get("KEY_END_TIME", "");
                    if (!TextUtils.isEmpty(endTime)) {
                        // The end time is read back from SPUtil, not from mEndTime, and Math.abs
                        // drops the sign of the difference.
                        long timeSpace = TimeUtil.compareMin(TimeUtil.stringToDate(mStartTime, mTimeFormat), TimeUtil.stringToDate(endTime, mTimeFormat));
                        setConversationTime(mStartTime, (int) Math.abs(timeSpace));
                    }
                }
            }, hourOfDays, minutes, true);

            dialog.show();
        } else if (id == R.id.end_time) {
            // Mirrors the begin_time branch with the roles swapped: the start time passed on is
            // the stored one.
            String endTime = (String) SPUtil.get("KEY_END_TIME", "");
            if (!TextUtils.isEmpty(endTime)) {
                hourOfDays = Integer.parseInt(endTime.substring(0, 2));
                minutes = Integer.parseInt(endTime.substring(3, 5));
            }
            TimePickerDialog dialog = new TimePickerDialog(MsgSettingActivity.this,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            mEndTime = getDaysTime(hourOfDay, minute);
                            endTv.setText(mEndTime);
                            SPUtil.put("KEY_END_TIME", mEndTime);
                            String startTime = (String) SPUtil.get("KEY_START_TIME", "");
                            if (!TextUtils.isEmpty(startTime)) {
                                long timeSpace = TimeUtil.compareMin(TimeUtil.stringToDate(startTime, mTimeFormat), TimeUtil.stringToDate(mEndTime, mTimeFormat));
                                setConversationTime(startTime, (int) Math.abs(timeSpace));
                            }
                        }
                    }, hourOfDays, minutes, true);
            dialog.show();
        }
    }

    /**
     * Builds "HH:mm:00", padding an hour or minute under 10 with a leading "0". For example, (7,
     * 5) gives "07:05:00", (14, 5) gives "14:05:00" and (9, 30) gives "09:30:00". Seconds are
     * always "00".
     */
    private String getDaysTime(int hourOfDays, int minutes) {
        String s1 = "0" + hourOfDays;
        String s2 = "0" + minutes;
        String time = "";
        if (hourOfDays < 10 && minutes >= 10) {
            time = s1 + ":" + minutes + ":00";
        } else if (minutes < 10 && hourOfDays >= 10) {
            time = hourOfDays + ":" + s2 + ":00";
        } else if (hourOfDays < 10 && minutes < 10) {
            time = s1 + ":" + s2 + ":00";
        } else
            time = hourOfDays + ":" + minutes + ":00";
        return time;
    }

    /**
     * 设置免打扰时间
     *
     * @param startTime 开始时间
     */
    private void setConversationTime(final String startTime, final int spanMins) {

        // Does nothing for an empty start. The check is posted through a new Handler on the
        // calling thread's looper, and the reset is posted again to the decor view, so both run
        // after the current click handling finishes.
        if (!TextUtils.isEmpty(startTime)) {
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Accepted spans are 1 to 1439 minutes. A span of 0 (start equals end, e.g.
                    // 23:00 to 23:00) or of 24*60 or more resets SPUtil and both text views to
                    // 23:00:00 and 07:00:00. mStartTime and mEndTime keep the rejected values.
                    if (spanMins <= 0 || spanMins >= 24 * 60) {
                        getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("勿扰模式间隔时间不能少于一分钟,请重新设置");
                                SPUtil.put("KEY_START_TIME", "23:00:00");
                                SPUtil.put("KEY_END_TIME", "07:00:00");
                                beginTv.setText("23:00:00");
                                endTv.setText("07:00:00");
                            }
                        });
                        // Only an out-of-range span has work to do; a valid span leaves the saved
                        // times as chosen.
                        return;

                    }

                }
            });

        }

    }


}
