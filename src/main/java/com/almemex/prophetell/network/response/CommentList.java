/*
 * Response type for one page of comments: data holds the comment list, the pageSize and a hasNext
 * flag. A caller reads getData().getList() to show the entries and hasNext to decide whether to
 * request another page. Each Comment carries its author's userId, nickName and profilePhoto, along
 * with the content, createTime, eventId and its praise state.
 */
package com.almemex.prophetell.network.response;

import java.util.List;

public class CommentList extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and its Comment class are both inner, non-static classes. A Comment made in code
     * needs a DataBean, which in turn needs a CommentList.
     */
    public class DataBean {
        /**
         * hasNext is a primitive boolean, so a page where it was never set reads as false and ends
         * paging.
         */
        private boolean hasNext;
        private int pageSize;
        /**
         * list stays null until set. pageSize is stored independently of it, and nothing here
         * keeps it equal to list.size().
         */
        private List<Comment> list;

        public List<Comment> getList() {
            return list;
        }

        public int getPageSize() {
            return pageSize;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public void setList(List<Comment> list) {
            this.list = list;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public class Comment {
            /**
             * userId is an int while commentId and eventId are strings, so comparisons must use
             * the matching type.
             */
            private int userId;
            private String createTime;
            private String commentId;
            /**
             * praiseStatus and praiseSum are separate fields, so updating one here does not change
             * the other.
             */
            private int praiseStatus;
            private String content;
            private String nickName;
            private String eventId;
            private String profilePhoto;
            private int praiseSum;

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEventId() {
                return eventId;
            }

            public String getNickName() {
                return nickName;
            }

            public int getPraiseStatus() {
                return praiseStatus;
            }

            public int getPraiseSum() {
                return praiseSum;
            }

            public String getProfilePhoto() {
                return profilePhoto;
            }

            public int getUserId() {
                return userId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPraiseStatus(int praiseStatus) {
                this.praiseStatus = praiseStatus;
            }

            public void setPraiseSum(int praiseSum) {
                this.praiseSum = praiseSum;
            }

            public void setProfilePhoto(String profilePhoto) {
                this.profilePhoto = profilePhoto;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
