/*
 * Plain data holder for one behavior record: ids, title, name, price and income kept as strings,
 * and integer level, timing, type and status values. Each field has a plain getter and setter with
 * no checks.
 */
package com.dorteza.zyz.bean;

/**
 * Unlike the annotated beans, this class does not set ignoreUnknown, so a default Jackson
 * ObjectMapper fails on JSON fields it does not declare.
 */
public class BehaviorInfo {

    private int id;
    private String beh_title;
    private String beh_name;
    private int pid;
    /**
     * Price and income stay as the received strings; nothing in this class parses or rounds them.
     */
    private String beh_price;
    private String drill;
    private String user_income_fee;
    private int level;
    private int term_time;
    private int company_time;
    private int type;
    /**
     * Any int is accepted, and the setter checks no range.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBeh_title() {
        return beh_title;
    }

    public void setBeh_title(String beh_title) {
        this.beh_title = beh_title;
    }

    public String getBeh_name() {
        return beh_name;
    }

    public void setBeh_name(String beh_name) {
        this.beh_name = beh_name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getBeh_price() {
        return beh_price;
    }

    public void setBeh_price(String beh_price) {
        this.beh_price = beh_price;
    }

    public String getDrill() {
        return drill;
    }

    public void setDrill(String drill) {
        this.drill = drill;
    }

    public String getUser_income_fee() {
        return user_income_fee;
    }

    public void setUser_income_fee(String user_income_fee) {
        this.user_income_fee = user_income_fee;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTerm_time() {
        return term_time;
    }

    public void setTerm_time(int term_time) {
        this.term_time = term_time;
    }

    public int getCompany_time() {
        return company_time;
    }

    public void setCompany_time(int company_time) {
        this.company_time = company_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
