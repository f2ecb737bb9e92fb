/*
 * Response type whose data is a list of Banner entries, each with a title, an image, landing
 * details and an eventStatus.
 */
package com.almemex.prophetell.network.response;

import java.util.List;

public class Banners extends BaseResponse {
    /**
     * data stays null until set, so readers should check for null as well as for an empty list.
     */
    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }

    public void setData(List<Banner> data) {
        this.data = data;
    }

    /**
     * Banner is an inner, non-static class, so code that creates one needs a Banners instance to
     * enclose it.
     */
    public class Banner {
        private String landingUrl;
        private String image;
        /**
         * landingId, landingType and eventStatus are primitive ints and read as 0 when never set.
         */
        private int landingId;
        private String title;
        private int landingType;
        private int eventStatus;

        public int getEventStatus() {
            return eventStatus;
        }

        public String getImage() {
            return image;
        }

        public int getLandingId() {
            return landingId;
        }

        public int getLandingType() {
            return landingType;
        }

        public String getLandingUrl() {
            return landingUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setEventStatus(int eventStatus) {
            this.eventStatus = eventStatus;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLandingId(int landingId) {
            this.landingId = landingId;
        }

        public void setLandingType(int landingType) {
            this.landingType = landingType;
        }

        public void setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
