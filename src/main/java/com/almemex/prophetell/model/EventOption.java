/*
 * Data holder for one option of an Event. Apart from the text and id fields, ratio and myVote are
 * written by Event.calculateData: ratio is the option's rounded whole-number percentage of the
 * event's bets, and myVote the sum of the user's applies on this option. progress is only stored
 * and read back here.
 */
package com.almemex.prophetell.model;

public class EventOption {

    private String eventId;
    private String id;
    private String label;
    private double myVote;
    private double progress;
    /**
     * Event.calculateData leaves this untouched when the event's bets total zero, so it can still
     * hold a value set earlier.
     */
    private int ratio;
    private String title;
    /**
     * Stored as a double, but Event.calculateData adds it into an int total, dropping fractions at
     * each step.
     */
    private double totalBets;
    private int totalUsers;


    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public double getMyVote() {
        return myVote;
    }

    public double getProgress() {
        return progress;
    }

    public int getRatio() {
        return ratio;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalBets() {
        return totalBets;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMyVote(double myVote) {
        this.myVote = myVote;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalBets(double totalBets) {
        this.totalBets = totalBets;
    }

    public void setTotalUsers(int totalUsers) {
        this.totalUsers = totalUsers;
    }
}
