package com.dorteza.zyz.chatTx.tim.uikit.modules.message;

import com.dorteza.zyz.R;
import com.dorteza.zyz.chatTx.tim.uikit.TUIKit;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.Charset;

/**
 * 构造要发送的消息，以及把收到的 {@link TIMMessage} 转成 {@link MessageInfo}
 */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return buildOutgoing(elem, MessageInfo.MSG_TYPE_TEXT, text);
    }

    /**
     * @param data 自定义内容（本应用为 JSON），以 UTF-8 字节放入 TIMCustomElem
     */
    public static MessageInfo buildCustomMessage(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(Charset.forName("UTF-8")));
        return buildOutgoing(elem, MessageInfo.MSG_TYPE_CUSTOM, customSummary());
    }

    /**
     * 只认文本和自定义消息，其它消息返回 null
     */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage timMessage) {
        if (timMessage == null || timMessage.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = timMessage.getElement(0);
        MessageInfo info = new MessageInfo();
        if (elem instanceof TIMTextElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMCustomElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra(customSummary());
        } else {
            return null;
        }
        info.setTIMMessage(timMessage);
        info.setElement(elem);
        info.setFromUser(timMessage.getSender());
        info.setSelf(timMessage.isSelf());
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        return info;
    }

    private static MessageInfo buildOutgoing(TIMElem elem, int type, String extra) {
        TIMMessage timMessage = new TIMMessage();
        timMessage.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        info.setElement(elem);
        info.setMsgType(type);
        info.setExtra(extra);
        info.setSelf(true);
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    private static String customSummary() {
        return TUIKit.getAppContext() == null ? "" : TUIKit.getAppContext().getString(R.string.tuikit_custom_message);
    }
}
