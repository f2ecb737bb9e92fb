package com.almemex.prophetell.network.response;

/**
 * Answer holding the user's profile inside the common envelope: nickName, profilePhoto as a
 * string, and globalRanking, the user's place in the overall ranking, as an int.
 */
public class UserInfo extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String profilePhoto;
        private int globalRanking;

        public String getNickName() {
            return nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public int getGlobalRanking() {
            return globalRanking;
        }
    }
}
