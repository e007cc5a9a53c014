package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A recharge package (rechargeMoney): the price in yuan and the 图币 it buys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZhenBi {
    private int id;
    private String money;
    private String tub_money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTub_money() {
        return tub_money;
    }

    public void setTub_money(String tub_money) {
        this.tub_money = tub_money;
    }
}
