// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk.friendship;

/**
 * 关系链检查结果
 */
public class TIMCheckFriendResult {
    public static final int RELATION_IN_MY_FRIEND_LIST = 1;
    public static final int RELATION_IN_OTHER_FRIEND_LIST = 2;

    private final int resultType;

    public TIMCheckFriendResult(int resultType) {
        this.resultType = resultType;
    }

    public int getResultType() {
        return resultType;
    }
}
