package com.almemex.prophetell.network.response;

import com.almemex.prophetell.model.Event;

import java.util.List;

/**
 * One page of the user's votes, as Events. Its more-pages flag is named hasNextPage, where the
 * other page answers use hasNext.
 */
public class MyVotes extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean hasNextPage;
        private List<Event> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<Event> getList() {
            return list;
        }
    }
}
