package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The wallet (wallet): balance in yuan, 图币 (zz_money), income (粉钻), the part of it that can be
 * withdrawn (tixian) and a page of the 图币 ledger.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PurseBean {
    private double balance;
    private int zz_money;
    private double income;
    private double tixian;
    private List<DetailBean> detail;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getZz_money() {
        return zz_money;
    }

    public void setZz_money(int zz_money) {
        this.zz_money = zz_money;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getTixian() {
        return tixian;
    }

    public void setTixian(double tixian) {
        this.tixian = tixian;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One line of the wallet's ledger, with the fields of a 图币 ledger line.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DetailBean extends TuBiDetail {
    }
}
