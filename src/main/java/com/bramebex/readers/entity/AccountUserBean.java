/*
 * Holds one user record of an account: string ids, a card name and type, a purchase type, a week
 * number and an expiry time in two string forms. It does no parsing or checking of any of these
 * values.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

@Keep
public class AccountUserBean {

    private String gradeId;
    private String id;
    private String accountId;
    private int weekNumber;
    private int buyType;
    private String cardName;
    private int cardType;
    /**
     * Both expiry values are kept as text, and this class does not link expiredTime to
     * expiredTimeStr.
     */
    private String expiredTime;
    private String expiredTimeStr;
    /**
     * Starts at 2 rather than 0, so a record whose classType is never set reports 2, while the
     * other int fields read 0.
     */
    private int classType = 2;


    public String getAccountId() {
        return accountId;
    }

    public int getBuyType() {
        return buyType;
    }

    public String getCardName() {
        return cardName;
    }

    public int getCardType() {
        return cardType;
    }

    public int getClassType() {
        return classType;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getExpiredTimeStr() {
        return expiredTimeStr;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getId() {
        return id;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setExpiredTimeStr(String expiredTimeStr) {
        this.expiredTimeStr = expiredTimeStr;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }
}
