/*
 * Response type whose data payload holds an inviteCode string with its totalTimes and unuseTimes
 * counts.
 */
package com.almemex.prophetell.network.response;

public class InviteCode extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String inviteCode;
        /**
         * Both counts are primitive ints and read as 0 when unset. Nothing here ties unuseTimes to
         * totalTimes.
         */
        private int totalTimes;
        private int unuseTimes;

        public String getInviteCode() {
            return inviteCode;
        }

        public int getTotalTimes() {
            return totalTimes;
        }

        public int getUnuseTimes() {
            return unuseTimes;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setTotalTimes(int totalTimes) {
            this.totalTimes = totalTimes;
        }

        public void setUnuseTimes(int unuseTimes) {
            this.unuseTimes = unuseTimes;
        }
    }
}
