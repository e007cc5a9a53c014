// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系链变更系统通知（位于 System 会话中）。
 * The stand-in's friendship manager adds friends at once (no pending requests), so it never
 * creates these notices itself.
 */
public class TIMSNSSystemElem extends TIMElem {
    private final List<String> requestAddFriendUserList;
    private final List<String> delFriendAddPendencyList;

    public TIMSNSSystemElem(List<String> requestAddFriendUserList, List<String> delFriendAddPendencyList) {
        type = TIMElemType.SNSTips;
        this.requestAddFriendUserList = requestAddFriendUserList == null ? new ArrayList<String>() : requestAddFriendUserList;
        this.delFriendAddPendencyList = delFriendAddPendencyList == null ? new ArrayList<String>() : delFriendAddPendencyList;
    }

    /** 请求加我为好友的用户 */
    public List<String> getRequestAddFriendUserList() {
        return requestAddFriendUserList;
    }

    /** 被删除的好友申请 */
    public List<String> getDelFriendAddPendencyList() {
        return delFriendAddPendencyList;
    }
}
