package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * Edits a short text and posts it on RxBus under the code passed as "rxcode", then closes. Leaving
 * any other way posts nothing.
 */
public class AppointmentMessageActivity extends BaseActivity{

    int rxCode,maxLenght;
    String curMessage;
    TextView hintTv;
    EditText messageEt;
    PublicTitle publicTitle;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_appointment_message;
    }

    @Override
    public void initView(Bundle bundle) {

        RxBus.getDefault().register(this);
        publicTitle=findViewById(R.id.activity_appointment_message_title);
        messageEt=findViewById(R.id.activity_appointment_message_et);
        hintTv=findViewById(R.id.activity_appointment_message_hint);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        // Defaults: 120 characters, and event code 0.
        maxLenght=intent.getIntExtra("maxlenght",120);
        rxCode=intent.getIntExtra("rxcode",0);
        curMessage=intent.getStringExtra("message");

        // The length filter also applies to the setText below, so a longer incoming message is cut
        // to maxLenght. The remaining count therefore never goes negative.
        messageEt.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLenght)});
        publicTitle.setTitleTv(getString(R.string.base_info_sign));
        messageEt.setHint("请输入个性签名");
        publicTitle.setRightTvColor(R.color.color_40a1ff);
        publicTitle.setRightTv(0,getString(R.string.complete));
        // Subscribed before setText so the hint is updated for the initial message too. For
        // example, with a limit of 120 and 30 characters, it shows 90.
        RxTextView.textChanges(messageEt).compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                hintTv.setText(HelpUtil.formatString(R.string.appointment_message_hint,maxLenght-charSequence.length()));
            }
        });
        messageEt.setText(curMessage);
    }

    @Override
    public void initListener() {

        ViewClick.OnClick(publicTitle.getLeftIv(),this);
        ViewClick.OnClick(publicTitle.getRightTv(),this);
    }


    @Override
    public void onClick(View v, Object object) {
        int id=v.getId();
        if (id==R.id.public_title_left){
            finish();
        }else if (id==R.id.public_title_right){
            // The posted text is trimmed. Empty or whitespace-only input shows a toast instead and
            // keeps the screen open.
            String msg=messageEt.getText().toString().trim();
            if (TextUtils.isEmpty(msg)){
                showToast(R.string.content_null);
            }else{
                RxBus.getDefault().post(rxCode,msg);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    /**
     * Back closes without posting, the same as the left title button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
