/*
 * Custom LinearLayout for the verification-code step, built like ForgotPasswordOne. Child views
 * are found in onFinishInflate, setTextHint sets a styled or plain hint, setEditType validates the
 * input and toggles the button, and setNextBtn stores the RxBus code under which onClick posts the
 * typed text. The twoOrOne flag chooses a 6-character check or a mobile-number check. It looks up
 * the same hint id as ForgotPasswordOne, so its layout must contain view_forgot_password_one_hint.
 */
package com.dorteza.zyz.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 描述:填写验证码页面
 */
public class ForgotPasswordTwo extends LinearLayout implements MyOnClickListenerWithView {

    TextView hintTv;
    TextInputLayout textInputLayout;
    EditText editText;
    TextView nextBtn;
    int rxCode = 0;
    boolean isTwo=false;
    public ForgotPasswordTwo(Context context) {
        super(context);
    }

    public ForgotPasswordTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgotPasswordTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hintTv = (TextView) findViewById(R.id.view_forgot_password_one_hint);
        textInputLayout = (TextInputLayout) findViewById(R.id.public_text_input_layout);
        editText = (EditText) findViewById(R.id.public_text_input_layout_et);
        nextBtn = (TextView) findViewById(R.id.public_btn_tv);

    }


    /**
     * When twoOrOne is true the text needs at least 12 characters: characters 0–10 get 20dp and
     * one colour, character 11 is left unstyled, and 12 to the end get 12dp and another colour;
     * shorter text makes setSpan throw. When false, the text is set unstyled.
     */
    public void setTextHint(String text,boolean twoOrOne){
        isTwo=twoOrOne;
        if (twoOrOne){
            Spannable spanText = new SpannableString(text);
            spanText.setSpan(new AbsoluteSizeSpan(20, true),0 , 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(12, true),12, text.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_333333)),0 , 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_6c727c)),12, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hintTv.setText(spanText);
        }else {
            hintTv.setText(text);
        }
    }
    public void setEditHint(String hint){
        textInputLayout.setHint(hint);
    }
    public void setEditType(ObservableTransformer<CharSequence,CharSequence> observableTransformer, int maxLength, final boolean twoOrOne){
        isTwo=twoOrOne;
        // Numeric keyboard, and the LengthFilter drops input past maxLength; with maxLength 6, a
        // seventh digit is not accepted.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        RxTextView.textChanges(editText)//监听文字变化
                .compose(observableTransformer)
                .map(new Function<CharSequence, Boolean>() {//将字符转换成比较对象
                    @Override
                    public Boolean apply(CharSequence charSequence) {
                        // In code mode exactly six characters pass, so '123456' is true and
                        // '12345' false; otherwise StringUtil.isMobileNum decides.
                        if (twoOrOne){
                            return charSequence.toString().length()==6;
                        }else {
                            return  StringUtil.isMobileNum(charSequence.toString());
                        }
                    }
                })
                .compose(new RxObservableSchedulers<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {//通过对象改变按钮背景和状态true可以点击背景可以渐变
                        // True enables the button with a three-colour top-to-bottom gradient, and
                        // false disables it with a single colour, so look and state change
                        // together.
                        if (aBoolean){
                            nextBtn.setEnabled(true);
                            ViewGradientDrawable.setViewGradientDrawable(nextBtn,0,0,2,0,R.color.color_66a5fb,R.color.color_4996f5,R.color.color_157cfb, GradientDrawable.Orientation.TOP_BOTTOM);
                        }else {
                            nextBtn.setEnabled(false);
                            ViewGradientDrawable.setViewGradientDrawable(nextBtn,0.0F,0,23, R.color.color_e6e6e6);
                        }
                    }
                });
    }

    /**
     * 设置next按钮
     */
    public void setNextBtn(int rxCode){
        nextBtn.setText(R.string.forgot_next_btn);
        // Saved for onClick, and the click handler is attached only by this call.
        this.rxCode=rxCode;
        ViewClick.OnClick(nextBtn,this);
    }


    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()){
            case R.id.public_btn_tv:
                // Posts the field's text as typed, with no validation at click time.
                String s = editText.getText().toString();
                RxBus.getDefault().post(rxCode, s);
                break;
        }

    }

}
