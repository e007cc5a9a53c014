/*
 * Holds five String values (To_Account, Remark, GroupName, AddSource and AddWording) with plain
 * accessors and no checks, so any of them may be null. The fields keep their leading capitals and
 * underscores, so a mapper that reads fields directly emits exactly these names, and renaming a
 * field changes the key it writes.
 */
package com.dorteza.zyz.bean;

public class TIMAddFriendItem {

    private String To_Account;
    private String Remark;
    private String GroupName;
    private String AddSource;
    private String AddWording;

    public String getTo_Account() {
        return To_Account;
    }

    public void setTo_Account(String To_Account) {
        this.To_Account = To_Account;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getAddSource() {
        return AddSource;
    }

    public void setAddSource(String AddSource) {
        this.AddSource = AddSource;
    }

    public String getAddWording() {
        return AddWording;
    }

    public void setAddWording(String AddWording) {
        this.AddWording = AddWording;
    }
}
