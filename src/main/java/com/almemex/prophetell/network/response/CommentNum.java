/*
 * Answer carrying a single integer count in data, inside the common status envelope.
 */
package com.almemex.prophetell.network.response;

public class CommentNum extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
