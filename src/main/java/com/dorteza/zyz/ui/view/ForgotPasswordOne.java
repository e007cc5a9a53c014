/*
 * Custom LinearLayout for one numeric input step. onFinishInflate looks up the hint text, the
 * TextInputLayout, its EditText and the button, so the setters must run after inflation.
 * setEditType sends text changes through a caller-supplied transformer into a validity check that
 * enables or disables the button. setNextBtn stores the RxBus code and attaches the click handler,
 * and onClick posts the typed text under that code. The twoOrOne flag picks a 6-character check or
 * a mobile-number check, and styled or plain hint text.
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
 * 描述:忘记密码第一步
 */
public class ForgotPasswordOne extends LinearLayout implements MyOnClickListenerWithView {

    TextView hintTv;
    TextInputLayout textInputLayout;
    EditText editText;
    TextView nextBtn;
    int rxCode = 0;
    boolean isTwo=false;
    public ForgotPasswordOne(Context context) {
        super(context);
    }

    public ForgotPasswordOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgotPasswordOne(Context context, AttributeSet attrs, int defStyleAttr) {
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
     *
     * @param twoOrOne  true 是第二步  false是第一步
     */
    public void setTextHint(String text,boolean twoOrOne){
        isTwo=twoOrOne;
        if (twoOrOne){
            Spannable spanText = new SpannableString(text);
            // Styled mode needs text of at least 12 characters: characters 0–10 get 20dp size,
            // character 11 gets no span, and 12 to the end get 12dp. With shorter text the span
            // bounds pass the length and setSpan throws.
            spanText.setSpan(new AbsoluteSizeSpan(20, true),0 , 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(12, true),12, text.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colours follow the same two ranges as the sizes, which leaves character 11 unstyled
            // in both.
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
    public void setEditType(ObservableTransformer<CharSequence,CharSequence> observableTransformer,int maxLength,final boolean twoOrOne){
        isTwo=twoOrOne;
        // Numeric keyboard plus a LengthFilter that drops characters beyond maxLength; with
        // maxLength 11, a twelfth typed digit is discarded.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The caller's transformer works on the raw text, before it is turned into a validity
        // flag.
        RxTextView.textChanges(editText)//监听文字变化
                 .compose(observableTransformer)
                 .map(new Function<CharSequence, Boolean>() {//将字符转换成比较对象
                     @Override
                     public Boolean apply(CharSequence charSequence) {
                         // Code mode needs exactly six characters, so '12345' gives false and
                         // '123456' true; otherwise StringUtil.isMobileNum decides.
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
                         // True enables the button and paints a three-colour top-to-bottom
                         // gradient, and false disables it with a single colour, so state and look
                         // always change together.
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

    /**
     * 设置next按钮
     */
    public void setNextBtn(int rxCode){
        // rxCode is saved for onClick to read, and the click handler is attached only by this
        // call.
        nextBtn.setText(R.string.forgot_next_btn);
        this.rxCode=rxCode;
        ViewClick.OnClick(nextBtn,this);
    }


    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()){
            case R.id.public_btn_tv:
                // Posts the field's text exactly as typed; no validity check happens at click
                // time.
                String s = editText.getText().toString();
                RxBus.getDefault().post(rxCode, s);
                break;
        }

    }
    
}
