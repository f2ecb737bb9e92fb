/*
 * Response type whose data payload holds asset figures: asset, lockedAsset, usableAsset and
 * forceCandy as doubles, and forces as an int.
 */
package com.almemex.prophetell.network.response;

public class MyAssets extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static, so it can be made without a MyAssets instance. The inner DataBean of
     * ReceiveCandy has the same fields but does need an enclosing instance.
     */
    public static class DataBean {
        /**
         * The asset values are stored separately, and nothing here computes one from the others.
         * As doubles they can carry binary rounding; for example, 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double asset;
        private double lockedAsset;
        private double forceCandy;
        private int forces;
        private double usableAsset;

        public double getAsset() {
            return asset;
        }

        public double getForceCandy() {
            return forceCandy;
        }

        public int getForces() {
            return forces;
        }

        public double getLockedAsset() {
            return lockedAsset;
        }

        public double getUsableAsset() {
            return usableAsset;
        }

        public void setAsset(double asset) {
            this.asset = asset;
        }

        public void setForceCandy(double forceCandy) {
            this.forceCandy = forceCandy;
        }

        public void setForces(int forces) {
            this.forces = forces;
        }

        public void setLockedAsset(double lockedAsset) {
            this.lockedAsset = lockedAsset;
        }

        public void setUsableAsset(double usableAsset) {
            this.usableAsset = usableAsset;
        }
    }
}
