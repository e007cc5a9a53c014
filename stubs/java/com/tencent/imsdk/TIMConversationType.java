// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

/**
 * 会话类型
 */
public enum TIMConversationType {
    /** 单聊 */
    C2C,
    /** 群聊 */
    Group,
    /** 系统消息 */
    System
}
