/*
 * Data holder for one apply: an amount bet on one option, with its own id, the event id, user id
 * and apply time as strings. Event.calculateData finds the option by optionId and adds bets to
 * that option's myVote, so optionId must match an option id in the same event.
 */
package com.almemex.prophetell.model;

public class EventApply {

    private String applyTime;
    private double bets;
    private String eventId;
    private String id;
    private String optionId;
    private String userId;

    public String getApplyTime() {
        return applyTime;
    }

    public double getBets() {
        return bets;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBets(double bets) {
        this.bets = bets;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
