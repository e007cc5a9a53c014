/*
 * Holds nine values for one membership entry: two int ids or codes, a title, two VIP Strings, a
 * term count, a status, a remark and a select flag. It has no annotations, so any mapper takes the
 * key names from the accessors and fields, which mix snake_case with plain words. Values are kept
 * exactly as set, and nothing here checks a status range or links the term fields together.
 */
package com.dorteza.zyz.bean;

public class UserMemberInfo {
    private int term_company;
    /**
     * The only boolean. It is exposed through isSelect and setSelect, so a bean mapper names it
     * select, and it starts as false.
     */
    private boolean select;
    private int um_id;
    private String um_title;
    private String user_vip;
    private String user_activity_vip;
    /**
     * term_num and term_company are separate ints; this class neither combines nor checks them.
     */
    private int term_num;
    private int status;
    private String remarking;

    public int getTerm_company() {
        return term_company;
    }

    public void setTerm_company(int term_company) {
        this.term_company = term_company;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getUm_id() {
        return um_id;
    }

    public void setUm_id(int um_id) {
        this.um_id = um_id;
    }

    public String getUm_title() {
        return um_title;
    }

    public void setUm_title(String um_title) {
        this.um_title = um_title;
    }

    public String getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(String user_vip) {
        this.user_vip = user_vip;
    }

    public String getUser_activity_vip() {
        return user_activity_vip;
    }

    public void setUser_activity_vip(String user_activity_vip) {
        this.user_activity_vip = user_activity_vip;
    }

    public int getTerm_num() {
        return term_num;
    }

    public void setTerm_num(int term_num) {
        this.term_num = term_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemarking() {
        return remarking;
    }

    public void setRemarking(String remarking) {
        this.remarking = remarking;
    }
}
