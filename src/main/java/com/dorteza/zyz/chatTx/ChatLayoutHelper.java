/*
 * Customises a ChatLayout for this app: it rounds avatars and installs a renderer for custom
 * message elements. The renderer parses each custom element's bytes as JSON into CustomMessage and
 * hands version 1 data to CustomDatingTIMUIController together with the layout it was built for.
 */
package com.dorteza.zyz.chatTx;

import android.content.Context;

import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.ChatLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.input.InputLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfo;
import com.dorteza.zyz.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;

/**
 * ChatLayout的定制帮助类
 * 整体聊天界面使用TUIKit提供的ChatLayOut布局，在这个基础上进行自定义修改：
 * 头像圆角及MessageLayout中自定义消息的显示
 */
public class ChatLayoutHelper {
    private Context mContext;
    private static final String TAG = "ChatLayoutHelper";


    public ChatLayoutHelper(Context context) {
        mContext = context;
    }


    /**
     * ChatLayout的UI定制
     * @param layout ChatLayout
     */
    public void customizeChatLayout(ChatLayout layout) {
        MessageLayout messageLayout = layout.getMessageLayout();

        // 设置头像的圆角度数
        messageLayout.setAvatarRadius(50);
        //自定义消息渲染
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw(layout));

        InputLayout inputLayout = layout.getInputLayout();
    }

    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        private ChatLayout mLayout;

        public CustomMessageDraw(ChatLayout layout) {
            mLayout = layout;
        }

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
            // Messages whose element is not a custom element get no extra view from this renderer.
            if (!(info.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem customElem = (TIMCustomElem) info.getElement();
            CustomMessage data = null;
            try {
                // Bytes are decoded with the platform default charset; malformed JSON is logged
                // and leaves data null, so the missing-data line below is logged as well.
                data = new Gson().fromJson(new String(customElem.getData()), CustomMessage.class);
            } catch (Exception exception) {
                LogUtil.d(TAG, "invalid json: " + new String(customElem.getData()) + " " + exception.getMessage());
            }
            if (data == null) {
                LogUtil.d(TAG, "No Custom Data: " + new String(customElem.getData()));
            } else {
                // Only version 1 is drawn; any other version is logged and adds no view.
                if (data.version == 1) {
                  CustomDatingTIMUIController.onDraw(parent, data,mLayout);
                } else {
                    LogUtil.d(TAG, "unsupported version: " + data.version);
                }
            }
        }
    }

}
