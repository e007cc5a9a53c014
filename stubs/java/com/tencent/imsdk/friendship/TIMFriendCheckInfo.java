// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk.friendship;

import java.util.List;

/**
 * 关系链检查参数
 */
public class TIMFriendCheckInfo {
    /** 双向 */
    public static final int CHECK_TYPE_BIDIRECTION = 2;

    private List<String> users;
    private int checkType = CHECK_TYPE_BIDIRECTION;

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getCheckType() {
        return checkType;
    }
}
