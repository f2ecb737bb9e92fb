/*
 * Holds the bets amount, event id and option id of one event guess, sent as the body of
 * ProphetApi.applyEvent; the values cannot change after construction.
 */
package com.almemex.prophetell.network.dto;

/**
 * 竞猜投票参数
 */

public class ApplyDTO {

    private double bets;
    private String eventId;
    private String optionId;

    public ApplyDTO(double bets, String eventId, String optionId) {
        this.bets = bets;
        this.eventId = eventId;
        this.optionId = optionId;
    }

    public double getBets() {
        return bets;
    }

    public String getEventId() {
        return eventId;
    }

    public String getOptionId() {
        return optionId;
    }
}
