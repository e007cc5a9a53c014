package com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfoUtil;

/**
 * 聊天输入栏：文字输入框和发送按钮。
 * This kit offers text input only; the audio and "more" panels of the full kit are not built, so
 * disableAudioInput / disableMoreInput only record the caller's choice (the app turns both off).
 */
public class InputLayout extends LinearLayout {
    private EditText mTextInput;
    private TextView mSendBtn;
    private MessageHandler mMessageHandler;
    private boolean mAudioInputDisabled;
    private boolean mMoreInputDisabled;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_input_layout, this);
        mTextInput = findViewById(R.id.tuikit_chat_message_input);
        mSendBtn = findViewById(R.id.tuikit_send_btn);
        mSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void disableAudioInput(boolean disable) {
        mAudioInputDisabled = disable;
    }

    public void disableMoreInput(boolean disable) {
        mMoreInputDisabled = disable;
    }

    /**
     * 输入框中有文字时把它作为文本消息交给 MessageHandler，并清空输入框
     */
    private void send() {
        String text = mTextInput.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || mMessageHandler == null) {
            return;
        }
        mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        mTextInput.setText("");
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
