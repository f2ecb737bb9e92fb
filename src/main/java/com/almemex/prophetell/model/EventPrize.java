/*
 * Mutable holder for one prize tier: an inclusive person-count range from minPersonNum to
 * maxPersonNum plus a prize amount, each read and written through plain getters and setters.
 */
package com.almemex.prophetell.model;

public class EventPrize {

    private int minPersonNum;
    private int maxPersonNum;
    private double prize;

    public int getMaxPersonNum() {
        return maxPersonNum;
    }

    public int getMinPersonNum() {
        return minPersonNum;
    }

    public double getPrize() {
        return prize;
    }

    public void setMaxPersonNum(int maxPersonNum) {
        this.maxPersonNum = maxPersonNum;
    }

    public void setMinPersonNum(int minPersonNum) {
        this.minPersonNum = minPersonNum;
    }

    public void setPrize(double prize) {
        this.prize = prize;
    }
}
