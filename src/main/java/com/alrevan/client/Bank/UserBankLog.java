package com.alrevan.client.Bank;

/**
 * One change of the user's money, built by BaseClass.getUserBankLogFromJson. jine above 0 is money
 * received, 0 or below is money taken out; date is already formatted text.
 */
public class UserBankLog {
    /**
     * The sign of jine alone sets the direction; moneyBefore, moneyAfter and code are only written
     * here, never read back.
     */
    double jine;
    double moneyBefore;
    double moneyAfter;
    String code;
    String date;

    public double getJine() {
        return jine;
    }

    public void setJine(double jine) {
        this.jine = jine;
    }

    public void setMoneyBefore(double moneyBefore) {
        this.moneyBefore = moneyBefore;
    }

    public void setMoneyAfter(double moneyAfter) {
        this.moneyAfter = moneyAfter;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
