package com.dorteza.zyz.chatTx;

import android.os.Bundle;

import com.dorteza.zyz.R;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 聊天页：以 Intent 的 extras（含 "chatInfo"）作参数显示 {@link ChatFragment}
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuikit_chat_activity);
        Bundle extras = getIntent().getExtras();
        if (extras == null || !(extras.getSerializable("chatInfo") instanceof ChatInfo)) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tuikit_chat_container, fragment)
                    .commit();
        }
    }
}
