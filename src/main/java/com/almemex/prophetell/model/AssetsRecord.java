/*
 * Plain data holder for one asset record: an integer sign, a title, and an amount and creation
 * time kept as strings. Each field has a getter and setter with no checks or conversion.
 */
package com.almemex.prophetell.model;

public class AssetsRecord {

    private int sign;
    private String title;
    private String amount;
    private String createTime;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getSign() {
        return sign;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
