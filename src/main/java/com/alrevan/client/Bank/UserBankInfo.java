/*
 * Serializable holder for one user's account figures, filled from JSON by
 * BaseClass.getUserBankFromJson; both bank screens display its money value as the balance.
 */
package com.alrevan.client.Bank;

import java.io.Serializable;

public class UserBankInfo  implements Serializable {
    /**
     * Any field the parser leaves unset keeps its default: zero for the numbers and null for
     * tixianDt.
     */
    double money = 0;
    double cantixianmoney = 0;
    int tixianStatu=0;
    String tixianDt;
    double tixianMoney;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getCantixianmoney() {
        return cantixianmoney;
    }

    public void setCantixianmoney(double cantixianmoney) {
        this.cantixianmoney = cantixianmoney;
    }

    public int getTixianStatu() {
        return tixianStatu;
    }

    public void setTixianStatu(int tixianStatu) {
        this.tixianStatu = tixianStatu;
    }

    public String getTixianDt() {
        return tixianDt;
    }

    public void setTixianDt(String tixianDt) {
        this.tixianDt = tixianDt;
    }

    public double getTixianMoney() {
        return tixianMoney;
    }

    public void setTixianMoney(double tixianMoney) {
        this.tixianMoney = tixianMoney;
    }
}
