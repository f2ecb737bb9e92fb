/*
 * Answer holding one page of the force ranking, requested by
 * FieldFragmentViewModel.loadForceRanking with a page number. Each Force entry pairs a nickname
 * with an integer forces count.
 */
package com.almemex.prophetell.network.response;

import java.util.List;

public class ForceRanking extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Force> list;

        public List<Force> getList() {
            return list;
        }

        public static class Force {
            private String nickName;
            private int forces;
            /**
             * Unlike forces, this is a decimal amount.
             */
            private double forceCandy;

            public String getNickName() {
                return nickName;
            }

            public int getForces() {
                return forces;
            }

            public double getForceCandy() {
                return forceCandy;
            }
        }
    }
}
