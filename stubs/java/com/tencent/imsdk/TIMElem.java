// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

/**
 * 消息元素基类，一条 {@link TIMMessage} 由若干元素组成
 */
public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
