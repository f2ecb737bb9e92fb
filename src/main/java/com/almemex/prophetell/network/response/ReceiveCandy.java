/*
 * Response type whose data payload has the same five fields as MyAssets: asset, lockedAsset,
 * usableAsset and forceCandy as doubles, and forces as an int.
 */
package com.almemex.prophetell.network.response;

public class ReceiveCandy extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean here is an inner, non-static class, so code creating one needs a ReceiveCandy
     * instance. It is a separate type from MyAssets.DataBean and cannot be assigned to it.
     */
    public class DataBean {
        private double asset;
        private double lockedAsset;
        private double forceCandy;
        /**
         * forces is an int, so it reads as 0 when unset.
         */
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
