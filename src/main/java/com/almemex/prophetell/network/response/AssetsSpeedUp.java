/*
 * Response type whose data payload groups four sections: invite, applyEvent, publishEvent and
 * login, each holding an int status and string values. All classes are plain holders: values
 * arrive through setters, and readers walk from getData() down to a section. Data itself, or any
 * section, stays null until it is set, so a reader must check each level before use.
 */
package com.almemex.prophetell.network.response;

public class AssetsSpeedUp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every nested class here is inner and non-static. A section built in code needs a DataBean
     * instance to enclose it, and a DataBean needs an AssetsSpeedUp.
     */
    public class DataBean {
        private InviteBean invite;
        private ApplyEventBean applyEvent;
        private PublishEventBean publishEvent;
        private LoginBean login;

        public ApplyEventBean getApplyEvent() {
            return applyEvent;
        }

        public InviteBean getInvite() {
            return invite;
        }

        public LoginBean getLogin() {
            return login;
        }

        public PublishEventBean getPublishEvent() {
            return publishEvent;
        }

        public void setApplyEvent(ApplyEventBean applyEvent) {
            this.applyEvent = applyEvent;
        }

        public void setInvite(InviteBean invite) {
            this.invite = invite;
        }

        public void setLogin(LoginBean login) {
            this.login = login;
        }

        public void setPublishEvent(PublishEventBean publishEvent) {
            this.publishEvent = publishEvent;
        }

        /**
         * Unlike the other three sections, invite has totalForce and inviteNum alongside its force
         * string, all kept as strings rather than numbers.
         */
        public class InviteBean {
            /**
             * status is a primitive int, so an unset status reads as 0 rather than null.
             */
            private int status;
            private String inviteAddForceStr;
            private String totalForce;
            private String inviteNum;

            public String getInviteAddForceStr() {
                return inviteAddForceStr;
            }

            public String getInviteNum() {
                return inviteNum;
            }

            public int getStatus() {
                return status;
            }

            public String getTotalForce() {
                return totalForce;
            }

            public void setInviteAddForceStr(String inviteAddForceStr) {
                this.inviteAddForceStr = inviteAddForceStr;
            }

            public void setInviteNum(String inviteNum) {
                this.inviteNum = inviteNum;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTotalForce(String totalForce) {
                this.totalForce = totalForce;
            }
        }

        /**
         * ApplyEventBean, PublishEventBean and LoginBean share the same two fields but are
         * separate types, so a change to one does not carry over to the others.
         */
        public class ApplyEventBean {
            private int status;
            /**
             * addForceStr is text, not a number, so any arithmetic on it needs parsing by the
             * caller.
             */
            private String addForceStr;

            public String getAddForceStr() {
                return addForceStr;
            }

            public int getStatus() {
                return status;
            }

            public void setAddForceStr(String addForceStr) {
                this.addForceStr = addForceStr;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public class PublishEventBean {
            private int status;
            private String addForceStr;

            public String getAddForceStr() {
                return addForceStr;
            }

            public int getStatus() {
                return status;
            }

            public void setAddForceStr(String addForceStr) {
                this.addForceStr = addForceStr;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public class LoginBean {
            private int status;
            private String addForceStr;

            public String getAddForceStr() {
                return addForceStr;
            }

            public int getStatus() {
                return status;
            }

            public void setAddForceStr(String addForceStr) {
                this.addForceStr = addForceStr;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
