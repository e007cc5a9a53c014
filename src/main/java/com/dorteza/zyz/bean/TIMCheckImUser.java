/*
 * Wraps one UserID; it has no no-argument constructor, so it is created by passing that ID.
 */
package com.dorteza.zyz.bean;

public class TIMCheckImUser {
    public TIMCheckImUser(String UserID) {
        this.UserID = UserID;
    }

    private String UserID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }
}
