package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One line of the 图币 ledger (zzMoneyDetail): symbol is "+" or "-", zz_money_number the amount.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TuBiDetail {
    private String generate_time;
    private String symbol;
    private int type;
    private String zz_money_number;

    public String getGenerate_time() {
        return generate_time;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getZz_money_number() {
        return zz_money_number;
    }

    public void setZz_money_number(String zz_money_number) {
        this.zz_money_number = zz_money_number;
    }
}
