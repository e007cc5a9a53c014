/*
 * Draws a custom dating message as a text view, replacing the $nikename and TA placeholders so
 * that each side of the chat reads the text from its own point of view.
 */
package com.dorteza.zyz.chatTx;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.ChatLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomDatingTIMUIController {
    private static final String TAG = "CustomDatingTIMUIController";

    public static void onDraw(ICustomMessageViewGroup viewGroup, CustomMessage data,ChatLayout mChatLayout) {
        //加载自定义消息的View
        View rootView = LayoutInflater.from(AMTApplication.getInstance()).inflate(R.layout.custom_message_dating_text_layout, null, false);
        // The view is added before the null check, so null data still leaves an empty text view in
        // the bubble.
        viewGroup.addMessageContentView(rootView);

        TextView testTv = rootView.findViewById(R.id.test_custom_message_tv);

        if (null == data) {
            return;
        }
        String text = data.text;
        String tag_content = "";
        // 按发送端系统和发送者替换昵称占位符
        if(TextUtils.equals("android",data.fromOs)){
            if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), data.call_id)) {
                tag_content = text.replace("$nikename", "我").replace("TA", data.toNickName);
            } else {
                tag_content = text.replace("$nikename", data.callNickName).replace("TA", "我");

            }
        }else {
            if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), data.call_id)) {
                tag_content = text.replace("$nikename", "我").replace("TA", data.callNickName);
            } else {
                tag_content = text.replace("$nikename", data.toNickName).replace("TA", "我");

            }
        }

        testTv.setText(tag_content);
    }
}
