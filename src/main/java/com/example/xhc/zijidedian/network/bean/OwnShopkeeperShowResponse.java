/*
 * Holds a post list reply whose entry type is also reused by the single-post detail reply. Entries
 * implement Serializable, so a whole post can go through Java serialization, including its like
 * and comment lists. That works only if the element types of those lists are serializable too, and
 * Like is. Only the praise flag can be changed after decoding.
 */
package com.example.xhc.zijidedian.network.bean;

import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.network.bean.nearby.Like;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商主秀列表的响应体
 */
public class OwnShopkeeperShowResponse {

    private int code;
    private String msg;
    private ArrayList<ShopKeeperShowInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ShopKeeperShowInfo> getData() {
        return data;
    }

    /**
     * 一条商主秀；createTime为毫秒时间戳的字符串，praise为当前用户是否点过赞
     */
    public static class ShopKeeperShowInfo implements Serializable {

        private String id;
        private String userId;
        private String userName;
        private String userImage;
        private String content;
        private String detailUrl;
        /**
         * Unlike the other post list type, the creation time here is a String, so it must be
         * parsed to a long before it can be used as a timestamp.
         */
        private String createTime;
        private ArrayList<String> image;
        /**
         * Serializing this post also serializes this list of Like objects.
         */
        private ArrayList<Like> likeVos;
        private ArrayList<CommentUser> commentVos;
        /**
         * This is a primitive boolean, so it reads false until set.
         */
        private boolean praise;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getContent() {
            return content;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public ArrayList<Like> getLikeVos() {
            return likeVos;
        }

        public ArrayList<CommentUser> getCommentVos() {
            return commentVos;
        }

        public boolean isPraise() {
            return praise;
        }

        /**
         * Changes only this local flag and leaves likeVos untouched. A caller that wants the list
         * of likers to match must update that list separately.
         */
        public void setPraise(boolean praise) {
            this.praise = praise;
        }
    }
}
