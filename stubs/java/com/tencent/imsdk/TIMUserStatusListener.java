// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

/**
 * 用户状态监听
 */
public interface TIMUserStatusListener {
    /** 被其他终端踢下线 */
    void onForceOffline();
}
