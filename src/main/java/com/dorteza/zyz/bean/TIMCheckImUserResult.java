/*
 * Holds four values for one user: an AccountStatus text, an int ResultCode, a ResultInfo text and
 * the UserID. It is filled through the default constructor and setters; a missing ResultCode stays
 * 0 and missing Strings stay null.
 */
package com.dorteza.zyz.bean;

public class TIMCheckImUserResult {

    private String AccountStatus;
    private int ResultCode;
    private String ResultInfo;
    private String UserID;

    public String getAccountStatus() {
        return AccountStatus;
    }

    public void setAccountStatus(String AccountStatus) {
        this.AccountStatus = AccountStatus;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultInfo() {
        return ResultInfo;
    }

    public void setResultInfo(String ResultInfo) {
        this.ResultInfo = ResultInfo;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }
}
