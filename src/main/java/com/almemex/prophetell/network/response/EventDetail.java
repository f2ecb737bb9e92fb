/*
 * Answer whose data is one Event, inside the common envelope.
 */
package com.almemex.prophetell.network.response;

import com.almemex.prophetell.model.Event;

public class EventDetail extends BaseResponse {
    private Event data;

    public Event getData() {
        return data;
    }
}
