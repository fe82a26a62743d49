/*
 * Holds a status code and text, a DataBean of totals and latest-date strings, and a list of
 * VosBean notification entries, in three layers. The classes have no logic beyond getters, setters
 * and toString. Each setter stores the given reference as is, so a list stays shared with whoever
 * passed it in. The toString methods chain downward, so printing the outer object prints every
 * nested entry.
 */
package com.example.xhc.zijidedian.network.bean.message;

import java.util.List;

/**
* 描述： 获取消息、赞的通知对应的响应体
*/
public class ReceiveMsgAndPraiseResponse {
    /**
     * Status value; stays 0 if never set, since int fields default to zero.
     */
    private int code;
    /**
     * Null until set; getData then returns null and toString prints data=null, so callers must
     * check it before reading the totals.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints code and msg before data, an order that differs from the field order. The data
        // part calls DataBean.toString, which in turn prints each VosBean.
        return "ReceiveMsgAndPraiseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer instance. The counts are ints that
     * default to 0, and the four date fields are kept as raw strings.
     */
    public static class DataBean {
        private int totalLikes;
        private int totalComments;
        private int totalAttention;
        private int unreadCount;
        /**
         * Kept as a raw string like the other three dates; nothing here parses or compares them.
         */
        private String lastLikeDate;
        private String lastUnreadDate;
        private String lastAttentDate;
        private String lastCommentDate;
        /**
         * Individual notification entries. getVos hands back the stored list itself, so changes
         * made through it change this object.
         */
        private List<VosBean> vos;

        public int getTotalLikes() {
            return totalLikes;
        }

        public int getTotalComments() {
            return totalComments;
        }

        public int getTotalAttention() {
            return totalAttention;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public String getLastLikeDate() {
            return lastLikeDate;
        }

        public String getLastUnreadDate() {
            return lastUnreadDate;
        }

        public String getLastAttentDate() {
            return lastAttentDate;
        }

        public String getLastCommentDate() {
            return lastCommentDate;
        }

        public List<VosBean> getVos() {
            return vos;
        }

        public void setTotalLikes(int totalLikes) {
            this.totalLikes = totalLikes;
        }

        public void setTotalComments(int totalComments) {
            this.totalComments = totalComments;
        }

        public void setTotalAttention(int totalAttention) {
            this.totalAttention = totalAttention;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public void setLastLikeDate(String lastLikeDate) {
            this.lastLikeDate = lastLikeDate;
        }

        public void setLastUnreadDate(String lastUnreadDate) {
            this.lastUnreadDate = lastUnreadDate;
        }

        public void setLastAttentDate(String lastAttentDate) {
            this.lastAttentDate = lastAttentDate;
        }

        public void setLastCommentDate(String lastCommentDate) {
            this.lastCommentDate = lastCommentDate;
        }

        /**
         * Stores the reference without copying. A null list makes getVos return null and toString
         * print vos=null.
         */
        public void setVos(List<VosBean> vos) {
            this.vos = vos;
        }

        @Override
        public String toString() {
            // Covers all nine fields. vos uses List.toString, which calls VosBean.toString on each
            // element.
            return "DataBean{" +
                    "totalLikes=" + totalLikes +
                    ", totalComments=" + totalComments +
                    ", totalAttention=" + totalAttention +
                    ", unreadCount=" + unreadCount +
                    ", lastLikeDate='" + lastLikeDate + '\'' +
                    ", lastUnreadDate='" + lastUnreadDate + '\'' +
                    ", lastAttentDate='" + lastAttentDate + '\'' +
                    ", lastCommentDate='" + lastCommentDate + '\'' +
                    ", vos=" + vos +
                    '}';
        }

        /**
         * One notification entry. Every field is a String except entityId, which is declared
         * Object and so holds whatever value type is assigned. isRead is also a String, so
         * read-state checks compare text rather than a boolean.
         */
        public static class VosBean {
            private String id;
            private String userId;
            private String replyUserId;
            private String content;
            /**
             * Typed Object, so reading it needs a cast or an instanceof check against the type
             * actually assigned.
             */
            private Object entityId;
            private String circleImage;
            private String entityDate;
            private String userName;
            private String replyUserName;
            private String userImage;
            private String detailUrl;
            /**
             * Text flag, not a boolean; null if never set.
             */
            private String isRead;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getReplyUserId() {
                return replyUserId;
            }

            public String getContent() {
                return content;
            }

            public Object getEntityId() {
                return entityId;
            }

            public String getCircleImage() {
                return circleImage;
            }

            public String getEntityDate() {
                return entityDate;
            }

            public String getUserName() {
                return userName;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public String getUserImage() {
                return userImage;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setReplyUserId(String replyUserId) {
                this.replyUserId = replyUserId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setEntityId(Object entityId) {
                this.entityId = entityId;
            }

            public void setCircleImage(String circleImage) {
                this.circleImage = circleImage;
            }

            public void setEntityDate(String entityDate) {
                this.entityDate = entityDate;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setReplyUserName(String replyUserName) {
                this.replyUserName = replyUserName;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            @Override
            public String toString() {
                // Lists all twelve fields, in an order different from the declarations. entityId
                // is printed without quotes because it is an Object: concatenation uses its own
                // toString, or prints null.
                return "VosBean{" +
                        "id='" + id + '\'' +
                        ", userId='" + userId + '\'' +
                        ", content='" + content + '\'' +
                        ", entityDate='" + entityDate + '\'' +
                        ", userName='" + userName + '\'' +
                        ", userImage='" + userImage + '\'' +
                        ", replyUserName='" + replyUserName + '\'' +
                        ", replyUserId='" + replyUserId + '\'' +
                        ", circleImage='" + circleImage + '\'' +
                        ", isRead='" + isRead + '\'' +
                        ", entityId=" + entityId +
                        ", detailUrl='" + detailUrl + '\'' +
                        '}';
            }
        }
    }
}
