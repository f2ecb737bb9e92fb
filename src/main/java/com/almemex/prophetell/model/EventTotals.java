/*
 * Mutable holder for two counts, total users and total bets, set and read through plain getters
 * and setters with no checks.
 */
package com.almemex.prophetell.model;

public class EventTotals {

    private int totalUsers;
    private int totalBets;

    public int getTotalBets() {
        return totalBets;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public void setTotalBets(int totalBets) {
        this.totalBets = totalBets;
    }

    public void setTotalUsers(int totalUsers) {
        this.totalUsers = totalUsers;
    }
}
