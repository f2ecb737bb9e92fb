/*
 * Answer holding one page of events. hasNext tells whether another request can bring more, and
 * lastId is what that request passes on. The list is used as returned.
 */
package com.almemex.prophetell.network.response;

import com.almemex.prophetell.model.Event;

import java.util.List;

/**
 * One page of the prediction list; lastId is the cursor for the next page.
 */
public class Events extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean hasNext;
        private String lastId;
        private List<Event> list;

        public boolean isHasNext() {
            return hasNext;
        }

        public String getLastId() {
            return lastId;
        }

        public List<Event> getList() {
            return list;
        }
    }
}
