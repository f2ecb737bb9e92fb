package com.almemex.prophetell.network.response;

import com.almemex.prophetell.model.Message;

import java.util.List;

/**
 * One page of inbox messages. MessageActivity appends the list and reads hasNext to decide whether
 * reaching the end fetches the next page number.
 */
public class Messages extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean hasNext;
        private List<Message> list;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<Message> getList() {
            return list;
        }
    }
}
