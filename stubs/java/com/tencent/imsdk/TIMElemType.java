// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

/**
 * 消息元素类型
 */
public enum TIMElemType {
    Invalid,
    Text,
    Custom,
    /** 关系链变更系统通知 */
    SNSTips
}
