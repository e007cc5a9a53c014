/*
 * A bottom-anchored dialog that edits filter settings: sex, an age range, a xingzuo string and a
 * time code. Construction runs init, which builds every view and preloads each control from the
 * values SPUtil has stored under the KEY_FILTER_* keys. Clicks go through onClick, which only
 * moves state held in this instance's fields. Only the filter_tv button writes those fields back
 * to SPUtil and posts event 72 on RxBus, so listeners that read SPUtil after that event see the
 * new values. Callers construct it, then call showDialog, and close it with dismissDialog.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.widget.seekbar.OnRangeChangedListener;
import com.dorteza.zyz.ui.widget.seekbar.RangeSeekBar;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.Arrays;
import java.util.List;

/**
 * Registered as the click listener for every tappable view in the layout; onClick branches on the
 * clicked view's id.
 */
public class FilterDialog implements MyOnClickListenerWithView {

    private View mView;
    private Context mContext;
    private Dialog mDialog;

    ImageView closeIv;
    RelativeLayout xingzuoRl;
    TextView xingzuoTv;
    OptionsPickerView onePickerView;

    TextView allTimeTv;
    TextView oneHourTv;
    TextView oneDayTv;
    TextView threeDayTv;

    TextView allSexTv;
    TextView manSexTv;
    TextView womanSexTv;
    /**
     * Current sex choice, 0, 1 or 2. Only setSex assigns it, so it always matches the highlighted
     * button.
     */
    int sex;
    TextView ageTitle;
    private RangeSeekBar seekbar;
    RelativeLayout mRelativeLayout;
    TextView filterTv;

    /**
     * Defaults apply only until init reads the stored range. After that, only the seekbar's
     * stop-tracking callback changes these values.
     */
    int startAge = 18;
    int endAge = 60;

    /**
     * Stays null until the user picks from the picker in this instance, even though xingzuoTv
     * already shows the stored value, so apply writes the constellation only when a new pick was
     * made.
     */
    String xingzuo;
    /**
     * Set only by setTime and only to one of its four known codes. A stored code outside that set
     * leaves it null, so apply skips the time key.
     */
    String time;
    int rxCode;

    /**
     * rxCode is kept as given. The view tree is built at once, but nothing appears until
     * showDialog.
     */
    public FilterDialog(Context context, int rxCode) {
        mContext = context;
        this.rxCode = rxCode;
        init();

    }

    /**
     * Inflates the layout, binds every view, wires clicks and then restores persisted state. The
     * view lookups must run before the setSex, setTime and setXingzuo calls, because those styling
     * methods write to the bound fields.
     */
    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_filter, null);
        closeIv = mView.findViewById(R.id.iv_close);
        xingzuoRl = mView.findViewById(R.id.xingzuo_rl);
        xingzuoTv = mView.findViewById(R.id.xingzuo_tv);

        allTimeTv = mView.findViewById(R.id.all_time);
        oneHourTv = mView.findViewById(R.id.one_hour);
        oneDayTv = mView.findViewById(R.id.one_day);
        threeDayTv = mView.findViewById(R.id.three_day);

        allSexTv = mView.findViewById(R.id.all_sex);
        manSexTv = mView.findViewById(R.id.man_sex);
        womanSexTv = mView.findViewById(R.id.woman_sex);

        mRelativeLayout = mView.findViewById(R.id.rl);
        filterTv = mView.findViewById(R.id.filter_tv);

        seekbar = mView.findViewById(R.id.seekbar);
        ageTitle = mView.findViewById(R.id.age_title);

        ViewClick.OnClickQuick(closeIv, this);
        ViewClick.OnClick(xingzuoRl, this);
        ViewClick.OnClickQuick(allSexTv, this);
        ViewClick.OnClickQuick(manSexTv, this);
        ViewClick.OnClickQuick(womanSexTv, this);
        ViewClick.OnClickQuick(allTimeTv, this);
        ViewClick.OnClickQuick(oneHourTv, this);
        ViewClick.OnClickQuick(oneDayTv, this);
        ViewClick.OnClickQuick(threeDayTv, this);
        ViewClick.OnClick(filterTv, this);

        // Rounds only the top corners of the sheet, which fits a dialog pinned to the bottom;
        // filterTv gets a fully rounded fill.
        ViewGradientDrawable.setViewGradientDrawable(mRelativeLayout, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        ViewGradientDrawable.setViewGradientDrawable(filterTv, 0, 0, 50, R.color.color_20acff);
        startAge = (int) SPUtil.get("KEY_FILTER_AGE_START", 18);
        endAge = (int) SPUtil.get("KEY_FILTER_AGE_END", 60);
        // This local shadows the sex field. setSex copies the value into the field only when it is
        // 0, 1 or 2; any other stored value leaves the field at 0 with no button highlighted.
        int sex = (int) SPUtil.get("KEY_FILTER_SEX", 0);
        setSex(sex);
        // Reads SPUtil again rather than using startAge and endAge, which were just loaded from
        // the same keys, so both give the same text, for example the label followed by "  18-60".
        Spannable spannable = new SpannableString("年龄  " + ((int) SPUtil.get("KEY_FILTER_AGE_START", 18)) + "-" + ((int) SPUtil.get("KEY_FILTER_AGE_END", 60)));
        // All three spans cover indices 0 to 2, the two-character label only; the numbers after it
        // keep the TextView's own size, colour and style.
        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_2a2a2a)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ageTitle.setText(spannable);
        // Puts both seekbar thumbs at the stored range, so the bar and the title agree when the
        // dialog opens.
        seekbar.setValue(((int) SPUtil.get("KEY_FILTER_AGE_START", 18)), ((int) SPUtil.get("KEY_FILTER_AGE_END", 60)));

        setXingzuo();
        // The default "0" selects the all-time button when no time was ever saved.
        setTime((String) SPUtil.get("KEY_FILTER_TIME", "0"));

        seekbar.setTypeface(Typeface.DEFAULT_BOLD);
        seekbar.setIndicatorTextDecimalFormat("0");
        // Only onStopTrackingTouch acts, so the fields and the title update once when the user
        // releases a thumb, not on every drag step.
        seekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, float leftValue, float rightValue, boolean isLeft) {
                // Thumb values are floats; Math.round maps 24.6 to 25 and 24.4 to 24 before they
                // are stored as whole ages.
                startAge = Math.round(leftValue);
                endAge = Math.round(rightValue);
                // Rebuilds the title with the same spans used in init, so the label looks the same
                // after a drag.
                Spannable spannable = new SpannableString("年龄  " + startAge + "-" + endAge);
                spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_2a2a2a)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ageTitle.setText(spannable);
            }
        });
    }

    /**
     * Highlights the one time button that matches the code (white text on a blue fill) and gives
     * the other three a grey outline. It records the code only on a match, so an unknown string
     * changes neither the buttons nor the field.
     */
    private void setTime(String time) {
        if (TextUtils.equals("0", time)) {
            oneHourTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(oneHourTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            allTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            ViewGradientDrawable.setViewGradientDrawable(allTimeTv, 0, 0, 25, R.color.color_20acff);

            oneDayTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(oneDayTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            threeDayTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(threeDayTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            this.time = "0";
        } else if (TextUtils.equals(time, "216000")) {
            oneHourTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            ViewGradientDrawable.setViewGradientDrawable(oneHourTv, 0, 0, 25, R.color.color_20acff);

            allTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(allTimeTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            oneDayTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(oneDayTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            threeDayTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(threeDayTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);
            this.time = "216000";
        } else if (TextUtils.equals(time, "5184000")) {
            oneHourTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(oneHourTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            allTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(allTimeTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            oneDayTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            ViewGradientDrawable.setViewGradientDrawable(oneDayTv, 0, 0, 25, R.color.color_20acff);

            threeDayTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(threeDayTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);
            this.time = "5184000";
        } else if (TextUtils.equals(time, "15552000")) {
            oneHourTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(oneHourTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            allTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(allTimeTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            oneDayTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(oneDayTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            threeDayTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            ViewGradientDrawable.setViewGradientDrawable(threeDayTv, 0, 0, 25, R.color.color_20acff);
            this.time = "15552000";
        }
    }

    /**
     * Shows the stored constellation text or an empty string; it does not set the xingzuo field.
     */
    private void setXingzuo() {
        xingzuoTv.setText((CharSequence) SPUtil.get("KEY_FILTER_CONSTELLATION", ""));
    }

    /**
     * Same pattern as setTime for the three sex buttons. It also swaps the man and woman icons
     * between their normal and pressed images. Values other than 0, 1 or 2 are ignored.
     */
    private void setSex(int sex) {
        if (sex == 0) {
            allSexTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            ViewGradientDrawable.setViewGradientDrawable(allSexTv, 0, 0, 25, R.color.color_20acff);

            manSexTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            manSexTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.filter_man_normal, 0, 0, 0);
            ViewGradientDrawable.setViewGradientDrawable(manSexTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            womanSexTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            womanSexTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.filter_woman_normal, 0, 0, 0);
            ViewGradientDrawable.setViewGradientDrawable(womanSexTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);
            this.sex = 0;
        } else if (sex == 1) {
            allSexTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(allSexTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            manSexTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            manSexTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.filter_man_pressed, 0, 0, 0);
            ViewGradientDrawable.setViewGradientDrawable(manSexTv, 0, 0, 25, R.color.color_20acff);

            womanSexTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            womanSexTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.filter_woman_normal, 0, 0, 0);
            ViewGradientDrawable.setViewGradientDrawable(womanSexTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);
            this.sex = 1;
        } else if (sex == 2) {
            allSexTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            ViewGradientDrawable.setViewGradientDrawable(allSexTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            manSexTv.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            manSexTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.filter_man_normal, 0, 0, 0);
            ViewGradientDrawable.setViewGradientDrawable(manSexTv, 1, R.color.color_dcdcdc, 25, R.color.color_00000000);

            womanSexTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            womanSexTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.filter_woman_pressed, 0, 0, 0);
            ViewGradientDrawable.setViewGradientDrawable(womanSexTv, 0, 0, 25, R.color.color_20acff);
            this.sex = 2;
        }
    }

    /**
     * 设置物理返回按键失效
     */
    public void setBackInvalid() {
        // Only blocks cancelling with the back key; the close icon and the apply button still
        // dismiss through dismissDialog.
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    /**
     * 弹出dialog
     */
    public void showDialog() {
        // The content view and window settings are applied on each show. Full width, content
        // height and bottom gravity make the dialog act as a bottom sheet.
        try {
            mDialog.setContentView(mView);
            Window dialogWindow = mDialog.getWindow();

            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            //设置window显示位置
            dialogWindow.setGravity(Gravity.BOTTOM);

            //设置window动画
            dialogWindow.getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            mDialog.show();
        } catch (Throwable e) {
            // Any failure while showing is passed to AppErrorHandler and is not rethrown, so the
            // caller just sees no dialog.
            AppErrorHandler.getInstance().handleException(e, "RecycleViewDialog->showDialog()", false);
        }
    }

    /**
     * Dialog是否在显示
     */
    public boolean isShowing() {
        // Reports false when no Dialog exists instead of throwing.
        if (mDialog != null) {
            return mDialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        try {
            if (mDialog != null) {
                // Unregisters this instance from RxBus before dismissing, so it is done on both
                // the close and the apply paths.
                RxBus.getDefault().unregister(this);
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            // As in showDialog, errors go to AppErrorHandler and are not rethrown.
            AppErrorHandler.getInstance().handleException(e, "RecycleViewDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissDialog();
                break;
            case R.id.xingzuo_rl://选择星座
                // Builds a new picker from the xingzuo string array on each tap, so the wheel
                // always opens at index 0 rather than at the current choice.
                initOnePickerView(R.string.xingzuo_title, Arrays.asList(mContext.getResources().getStringArray(R.array.xingzuo)));
                // Passing xingzuoTv makes it the view handed back to onOptionsSelect, which writes
                // the chosen text into it.
                onePickerView.show(xingzuoTv);

                break;
            case R.id.all_time:
                setTime("0");
                break;
            case R.id.one_hour:
                setTime("216000");
                break;
            case R.id.one_day:
                setTime("5184000");
                break;
            case R.id.three_day:
                setTime("15552000");
                break;
            case R.id.all_sex:
                setSex(0);
                break;
            case R.id.man_sex:
                setSex(1);
                break;
            case R.id.woman_sex:
                setSex(2);
                break;
            // Apply: the dialog is dismissed first, then every field is persisted. The post comes
            // last, so any receiver of event 72 reads the values just saved.
            case R.id.filter_tv:
                dismissDialog();
                // Sex and both ages are always written, so confirming without any change still
                // saves the values loaded in init.
                SPUtil.put("KEY_FILTER_SEX", sex);
                SPUtil.put("KEY_FILTER_AGE_START", startAge);
                SPUtil.put("KEY_FILTER_AGE_END", endAge);
                // An empty or null xingzuo leaves the stored constellation untouched, so a value
                // chosen earlier survives.
                if (!TextUtils.isEmpty(xingzuo)) {
                    SPUtil.put("KEY_FILTER_CONSTELLATION", xingzuo);
                }
                if (!TextUtils.isEmpty(this.time)) {
                    SPUtil.put("KEY_FILTER_TIME", this.time);
                }

                // Event 72 carries an empty string as payload; the new settings travel only
                // through SPUtil.
                RxBus.getDefault().post(72, "");
                break;
        }
    }

    /**
     * 初始化--sigleOptions
     *
     * @param titleId
     * @param list
     */
    private void initOnePickerView(int titleId, final List<String> list) {
        // The listener is passed the view given to show, here xingzuoTv, which is why the cast to
        // TextView holds.
        onePickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = list.get(options1);
                TextView view = (TextView) v;
                // The field keeps the untrimmed array entry while the label shows the trimmed
                // text, so what is persisted can differ from what is displayed by surrounding
                // spaces.
                xingzuo = tx;
                view.setText(tx.trim());
            }
        })
                .setTitleText(HelpUtil.getString(titleId))//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分隔线的颜色
                .setSelectOptions(0)//设置选择的值
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setDecorView((ViewGroup) mView)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // A single list gives one wheel, so only options1 is meaningful in the select callback.
        onePickerView.setPicker(list);
    }
}
