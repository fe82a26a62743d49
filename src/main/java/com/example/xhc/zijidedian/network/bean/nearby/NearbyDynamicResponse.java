/*
 * Represents the reply to a nearby-posts query: a code, a msg and a list of NearbyDynamic posts.
 * Each post carries the author's id, name, age, sex and image, along with the post's content,
 * images and jump link. It also holds the distance with its units, the time since posting, the
 * like state and count, a list of likes, and a list of CommentUser comment trees. NearbyDynamic is
 * an inner class, so each post is tied to an enclosing response object, and there is no logic
 * beyond getters, setters and toString.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 * 描述：获取最新的附近的动态对应的响应体
 */

public class NearbyDynamicResponse {

    private int code;
    private String msg;
    /**
     * Null until set. getData returns the stored list itself, not a copy.
     */
    private ArrayList<NearbyDynamic> data;

    public int getCode() {
        return code;
    }

    public ArrayList<NearbyDynamic> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<NearbyDynamic> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "NearbyDynamicResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Inner, not static, so building one outside the response takes outer.new NearbyDynamic(). All
     * values default to null or 0 until set.
     */
    public class NearbyDynamic {
        private String userId;
        private String userName;
        /**
         * Age is text, not a number, so comparisons need parsing by the caller.
         */
        private String age;
        private String sex;
        private String userImage;
        private String circleId;
        private String content;
        private String jumpUrl;
        /**
         * An int read flag, while isLiked below is a String, so the two flags must be checked in
         * different ways.
         */
        private int hasRead;
        /**
         * Distance is text paired with units, so its meaning depends on the units value set
         * alongside it.
         */
        private String distance;
        private String units;
        /**
         * Elapsed time as supplied, stored as text; nothing here computes it from a date.
         */
        private String intervalTime;
        private String isLiked;
        /**
         * An int count that defaults to 0. It is stored separately from likeVos, so nothing here
         * keeps it equal to that list's size.
         */
        private int likeTotal;
        /**
         * An int type code, 0 if never set; this class does not interpret its values.
         */
        private int objectType;
        private String circleDetail;
        /**
         * Image addresses as a list of strings; null when absent.
         */
        private ArrayList<String> image;
        /**
         * List of Like items; null when absent.
         */
        private ArrayList<Like> likeVos;
        private ArrayList<CommentUser> commentVos;//主要保存评论信息

        public String getAge() {
            return age;
        }

        public String getCircleDetail() {
            return circleDetail;
        }

        public String getCircleId() {
            return circleId;
        }

        public ArrayList<CommentUser> getCommentVos() {
            return commentVos;
        }

        public String getContent() {
            return content;
        }

        public String getDistance() {
            return distance;
        }

        public int getHasRead() {
            return hasRead;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public String getIsLiked() {
            return isLiked;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getLikeTotal() {
            return likeTotal;
        }

        public ArrayList<Like> getLikeVos() {
            return likeVos;
        }

        public int getObjectType() {
            return objectType;
        }

        public String getSex() {
            return sex;
        }

        public String getUnits() {
            return units;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setCircleDetail(String circleDetail) {
            this.circleDetail = circleDetail;
        }

        public void setCircleId(String circleId) {
            this.circleId = circleId;
        }

        public void setCommentVos(ArrayList<CommentUser> commentVos) {
            this.commentVos = commentVos;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setHasRead(int hasRead) {
            this.hasRead = hasRead;
        }

        public void setImage(ArrayList<String> image) {
            this.image = image;
        }

        public void setIntervalTime(String intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setIsLiked(String isLiked) {
            this.isLiked = isLiked;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLikeTotal(int likeTotal) {
            this.likeTotal = likeTotal;
        }

        public void setLikeVos(ArrayList<Like> likeVos) {
            this.likeVos = likeVos;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            // Prints all nineteen fields. commentVos prints each CommentUser with its nested
            // replies, so the output for a post with deep reply trees can be long.
            return "NearbyDynamic{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", age='" + age + '\'' +
                    ", sex='" + sex + '\'' +
                    ", userImage='" + userImage + '\'' +
                    ", circleId='" + circleId + '\'' +
                    ", content='" + content + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", image=" + image +
                    ", hasRead=" + hasRead +
                    ", distance='" + distance + '\'' +
                    ", units='" + units + '\'' +
                    ", intervalTime='" + intervalTime + '\'' +
                    ", likeVos=" + likeVos +
                    ", commentVos=" + commentVos +
                    ", isLiked='" + isLiked + '\'' +
                    ", likeTotal=" + likeTotal +
                    ", objectType=" + objectType +
                    ", circleDetail='" + circleDetail + '\'' +
                    '}';
        }
    }
}
