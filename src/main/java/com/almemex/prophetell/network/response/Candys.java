/*
 * Response type whose data is a list of Candy entries, each with an id, a candyNum and an
 * effectiveTime.
 */
package com.almemex.prophetell.network.response;

import java.util.List;

public class Candys extends BaseResponse {
    private List<Candy> data;

    public List<Candy> getData() {
        return data;
    }

    public void setData(List<Candy> data) {
        this.data = data;
    }

    public class Candy {
        private String id;
        /**
         * candyNum and effectiveTime are kept as strings, so callers parse them before any
         * arithmetic or time comparison.
         */
        private String candyNum;
        private String effectiveTime;

        public String getCandyNum() {
            return candyNum;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getId() {
            return id;
        }

        public void setCandyNum(String candyNum) {
            this.candyNum = candyNum;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
