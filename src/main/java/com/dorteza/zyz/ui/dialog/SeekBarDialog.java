/*
 * Lets the user pick a weight or a height with a SeekBar in a centered dialog, and posts the
 * chosen number as a string over RxBus. The constructor only stores the texts and the event code.
 * init builds the views, sets the bar's range and attaches the listeners, so it must run before
 * showDialog, and before hideCancel or setBackInvalid have any effect. Both the live label and the
 * posted result use minValue plus the bar's progress, because a SeekBar always starts at 0.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.HelpUtil;

public class SeekBarDialog implements View.OnClickListener {


    /**
     * Offset added to the bar's progress; init sets it.
     */
    private int minValue = 0;
    String defText;

    private Context mContext;
    private Dialog mDialog;
    private View mView;
    TextView titleTv;
    private TextView mContent;
    private SeekBar seekBar;
    private Button mSure;
    private Button mCancel;

    private int rxBusCode;
    String title;
    private String sure;
    private String cancel;



    /**
     * A null or empty sure or cancel text keeps the button text from the layout.
     */
    public SeekBarDialog(Context context, int rxBusCode,String title, String sure, String cancel) {
        this.mContext = context;
        this.rxBusCode=rxBusCode;
        this.title=title;
        this.sure=sure;
        this.cancel=cancel;

    }

    /**
     * Example: init(1, 30, 120, 30) labels the value 60 and lets the bar cover 30 to 150, because
     * maxValue is the bar's top progress, not the top value shown.
     */
    public void init(final int type,int minValue,int maxValue,int progress) {
        //type 1体重 2身高
        this.minValue = minValue;

        mDialog = new Dialog(mContext);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_seekbar, null);
        titleTv=(TextView)mView.findViewById(R.id.tvTitle);
        seekBar=(SeekBar)mView.findViewById(R.id.dialog_seekbar);
        mContent = (TextView)mView.findViewById(R.id.dialog_seekbar_text);
        mSure = (Button) mView.findViewById(R.id.btnSubmit);
        mCancel = (Button) mView.findViewById(R.id.btnCancel);

        titleTv.setText(title);


        if(type==1){
            // The label is filled here because the change listener is attached only after
            // setProgress, so it does not fire for the starting value.
            defText= HelpUtil.formatString(R.string.dialog_weight,minValue+progress);
        }
        if(type==2){
            defText= HelpUtil.formatString(R.string.dialog_height,minValue+progress);
        }
        // 设置默认内容
        mContent.setText(defText);

        // 设置 Max 和 Progress
        seekBar.setMax(maxValue);
        // setMax comes first because progress is clamped to the current max: with the default max
        // of 100, a progress of 150 would be cut to 100.
        seekBar.setProgress(progress);

        if (!TextUtils.isEmpty(sure)) {
            mSure.setText(sure);
        }
        if (!TextUtils.isEmpty(cancel)) {
            mCancel.setText(cancel);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(type==1){
                    // Names the field explicitly, since init's parameter of the same name would
                    // otherwise be the one captured; both hold the same value.
                    defText= HelpUtil.formatString(R.string.dialog_weight,SeekBarDialog.this.minValue+progress);
                }
                if(type==2){
                    defText= HelpUtil.formatString(R.string.dialog_height,SeekBarDialog.this.minValue+progress);
                }
                mContent.setText(defText);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始拖动
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //结束拖动
            }
        });

        mSure.setOnClickListener(this);

        mCancel.setOnClickListener(this);

    }


    public void setBackInvalid(){
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    /**
     * Has no effect before init, because mCancel is still null until then.
     */
    public void hideCancel(){
        if(mCancel!=null){
            mCancel.setVisibility(View.GONE);
        }
    }

    /**
     * The window spans the screen width, wraps its content and is centered; failures go to
     * AppErrorHandler.
     */
    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "HintDialog->showDialog()", false);
        }
    }

    public boolean isShowing(){
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "HintDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel://取消
                dismissDialog();
                break;
            case R.id.btnSubmit://确认
                // Sent as a decimal string such as "60", not as an Integer, so subscribers must
                // parse it.
                RxBus.getDefault().post(rxBusCode,Integer.toString(minValue+seekBar.getProgress()));
                dismissDialog();
                break;
        }
    }
}
