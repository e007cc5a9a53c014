package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user's income (粉钻) and the money it can be withdrawn as (myIncome).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InComeBean {
    private double income;
    private double money;

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
