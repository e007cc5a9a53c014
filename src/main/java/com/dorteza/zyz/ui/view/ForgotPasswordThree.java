/*
 * Custom LinearLayout for entering and confirming a new password in two fields. onFinishInflate
 * finds the hint, both TextInputLayouts, their inner EditTexts and the button, so the setters must
 * run after inflation. setEditType combines the latest text of both fields into one validity flag
 * that drives the button's enabled state and background. onClick repeats the emptiness and
 * equality checks with toasts before posting the new password on RxBus under code 36.
 */
package com.dorteza.zyz.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.utils.EditTextUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * 描述:忘记密码第三步
 */
public class ForgotPasswordThree extends LinearLayout implements MyOnClickListenerWithView {
    
    TextView hintTv;
    TextInputLayout newInputLayout;
    EditText newPasswordEt;
    TextInputLayout reNewInputLayout;
    EditText reNewPasswordEt;
    TextView nextBtn;
    
    
    public ForgotPasswordThree(Context context) {
        super(context);
    }

    public ForgotPasswordThree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgotPasswordThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hintTv = (TextView) findViewById(R.id.view_forgot_password_three_hint);
        newInputLayout = (TextInputLayout) findViewById(R.id.view_forgot_password_three_new_password);
        // Both fields reuse the id public_text_input_layout_et, so each one is searched inside its
        // own TextInputLayout; a search from this view would find the same first match twice.
        newPasswordEt = (EditText) newInputLayout.findViewById(R.id.public_text_input_layout_et);
        reNewInputLayout = (TextInputLayout) findViewById(R.id.view_forgot_password_three_re_new_password);
        reNewPasswordEt = (EditText) reNewInputLayout.findViewById(R.id.public_text_input_layout_et);
        nextBtn = (TextView) findViewById(R.id.public_btn_tv);
    }

    /**
     * 设置文本
     */
    public void setTextHint(String text){
        hintTv.setText(text);
    }

    public void setNewEditHint(String hint){
        newInputLayout.setHint(hint);
    }
    public void setEditType(ObservableTransformer<Boolean,Boolean> observableTransformer,int maxLength){
        // Both fields get identical settings, so the length limit and the hint resource apply to
        // each.
        setEditText(newPasswordEt,maxLength);
        setEditText(reNewPasswordEt,maxLength);
        // combineLatest emits only after both fields have emitted once, and from then on at every
        // edit of either field, paired with the other field's latest text.
        Observable.combineLatest(
                RxTextView.textChanges(newPasswordEt),
                RxTextView.textChanges(reNewPasswordEt),
                new BiFunction<CharSequence, CharSequence, Boolean >() {
                    @Override
                    public Boolean  apply(CharSequence newStr, CharSequence reNewStr) {
                         // Valid only when both strings pass StringUtil.checkPwd and are equal;
                         // two passing but different passwords still give false.
                         return StringUtil.checkPwd(newStr.toString())&&StringUtil.checkPwd(reNewStr.toString())&&(TextUtils.equals(newStr.toString(),reNewStr.toString()));
                    }
                })
                .compose(observableTransformer)
                .compose(new RxObservableSchedulers<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {//通过对象改变按钮背景和状态true可以点击背景可以渐变
                        // Enabled state and background always change together: a three-colour
                        // top-to-bottom gradient when valid, a single colour when not.
                        if (aBoolean){
                            nextBtn.setEnabled(true);
                            ViewGradientDrawable.setViewGradientDrawable(nextBtn,0,0,23,0,R.color.color_66a5fb,R.color.color_4996f5,R.color.color_157cfb, GradientDrawable.Orientation.TOP_BOTTOM);
                        }else {
                            nextBtn.setEnabled(false);
                            ViewGradientDrawable.setViewGradientDrawable(nextBtn,0.0F,0,23, R.color.color_e6e6e6);
                        }
                    }
                });

    }
    private void setEditText(EditText editText,int maxLength){
        // Passes the characters of the forgot_three_password_limit_hint string to EditTextUtil,
        // together with maxLength, 1 and true.
        EditTextUtil.setEditText(editText,maxLength,getResources().getString(R.string.forgot_three_password_limit_hint).toCharArray(),1,true);
    }


    public void setReNewEditHint(String hint){
        reNewInputLayout.setHint(hint);
    }

    /**
     * 设置next按钮
     */
    public void setNextBtn(){
        nextBtn.setText(R.string.forgot_next_btn);
        // Without this call the button never reaches onClick.
        ViewClick.OnClick(nextBtn,this);
    }


    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()){
            case R.id.public_btn_tv:
                // Checks run in order and stop at the first failure: empty new password, then
                // empty confirmation, then mismatch, each with its own toast. checkPwd rules are
                // not re-checked here.
                String newPassword = newPasswordEt.getText().toString();
                if (TextUtils.isEmpty(newPassword)){ ToastUtil.showToast(R.string.forgot_three_new_password);return;}
                String reNewPassword = reNewPasswordEt.getText().toString();
                if (TextUtils.isEmpty(reNewPassword)){ToastUtil.showToast(R.string.forgot_three_re_new_password);return;}
                if (!TextUtils.equals(newPassword,reNewPassword)){ ToastUtil.showToast(R.string.forgot_three_password_not_consistent);return;}
                //发射
                RxBus.getDefault().post(36, newPassword);
                break;
        }
        
    }
    
}
