package com.dorteza.zyz.chatTx;

/**
 * 约会标签自定义消息（以 JSON 放在 TIMCustomElem 中收发）
 */
public class CustomMessage {
    /** 发起人 id */
    public String call_id;
    /** 发起人昵称 */
    public String callNickName;
    /** 对方昵称 */
    public String toNickName;
    /** 标签文字，含 $nikename 和 TA 占位符 */
    public String text;
    /** 发送端系统 */
    public String fromOs;
    /** 消息格式版本，接收端只显示版本 1 */
    public int version = 1;
}
