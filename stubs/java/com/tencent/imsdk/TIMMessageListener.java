// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

import java.util.List;

/**
 * 新消息监听。返回 true 表示消息已处理，不再交给后面注册的监听者。
 */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
