/*
 * Shows a bottom dialog with one text field for a custom label, with the keyboard forced open and
 * the field focused. While the user types, LabelTextWatcher strips characters that
 * StringUtil.stringFilter rejects and updates a hint with the number of characters left.
 * Confirming posts the text on RxBus under the rxCode given to the constructor and then dismisses.
 * The watcher holds the dialog through a WeakReference, and dismissDialog detaches it, so
 * filtering and the counter stop after dismissal.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.lang.ref.WeakReference;

/**
 * 自定义标签弹窗
 */
public class CustomLabelDialog implements MyOnClickListenerWithView {

    private Dialog mDialog;
    private View mView;

    private Context mContext;
    private EditText editText;
    private TextView hintTv;
    private TextView sureTv;

    int rxCode;
    LabelTextWatcher labelTextWatcher;
    /**
     *Constructor
     *@param mContext 上下文
     *@param rxCode 通过RxBus发送输入内容时使用的code
     * */
    public CustomLabelDialog(Context mContext,int rxCode) {
        this.mContext = mContext;
        this.rxCode = rxCode;
        init();
    }

    /**
     * The field requests focus here so that the always-visible soft input mode set in showDialog
     * opens the keyboard on it.
     */
    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_custom_label, null);
        editText = (EditText)mView.findViewById(R.id.dialog_custom_label_et);
        hintTv = (TextView)mView.findViewById(R.id.dialog_custom_label_hint);
        sureTv = (TextView)mView.findViewById(R.id.dialog_custom_label_sure);
        //让EditText获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        ViewGradientDrawable.setViewGradientDrawable(editText,0,0,4, R.color.color_ffffff);

        // Added here and removed in dismissDialog.
        labelTextWatcher = new LabelTextWatcher(this);
        editText.addTextChangedListener(labelTextWatcher);

        ViewClick.OnClick(sureTv,this);


    }

    /**
     * Stops the back key from cancelling the dialog.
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
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.setGravity(Gravity.BOTTOM);
            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "CustomLabelDialog->showDialog()", false);
        }
    }

    public boolean isShowing(){
        if(mDialog != null){
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * The watcher is detached even when mDialog is null, and errors go to AppErrorHandler instead
     * of propagating.
     */
    public void dismissDialog(){
        try{
            if(mDialog != null){
                mDialog.dismiss();
            }
            //释放资源
            editText.removeTextChangedListener(labelTextWatcher);
            labelTextWatcher = null;
        }catch(Throwable e){
            AppErrorHandler.getInstance().handleException(e, "CustomLabelDialog->dismissDialog()", false);
        }
    }


    @Override
    public void onClick(View v, Object data) {
        if(v.getId() == R.id.dialog_custom_label_sure){
            String content = editText.getText().toString();
            // Only an empty string is rejected; text made of spaces is posted as it is.
            if(TextUtils.isEmpty(content)){
                ToastUtil.showToast(R.string.mylabel_custom_hint1);
            }else{
                //将内容发送出去
                RxBus.getDefault().post(rxCode,content);
                dismissDialog();
            }
        }
    }

    /**
     * Static and weakly referenced, so the listener on the EditText does not keep the dialog
     * reachable.
     */
    static class LabelTextWatcher implements TextWatcher{
        WeakReference<CustomLabelDialog> weakReference;

        public LabelTextWatcher(CustomLabelDialog hostType) {
            weakReference = new WeakReference<CustomLabelDialog>(hostType);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            CustomLabelDialog hostActivity = weakReference.get();
            if(hostActivity != null){
                // Reads the whole field rather than the changed range; setText calls this watcher
                // again, but the second pass finds the text already filtered, so it stops, and the
                // cursor is moved to the end.
                String content = hostActivity.editText.getText().toString();
                String strCotent = StringUtil.stringFilter(content);
                if(!content.equals(strCotent)){//有字符是特殊字符
                    hostActivity.editText.setText(strCotent);
                    hostActivity.editText.setSelection(strCotent.length());
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            CustomLabelDialog hostActivity = weakReference.get();
            if(hostActivity != null){
                // The hint shows 4 minus the current length, for example 3 characters shows 1 and
                // 6 characters shows −2.
                hostActivity.hintTv.setText(HelpUtil.fromHtml(R.string.mylabel_custom_lenght, Integer.valueOf(4 - s.length())));
            }
        }
    }



}
