/*
 * Holds one Event model, set at construction and returned as is by the getter.
 */
package com.almemex.prophetell.event;

import com.almemex.prophetell.model.Event;

public class VoteEvent {

    private Event event;

    public VoteEvent(Event event){

        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
