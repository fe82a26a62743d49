/*
 * Describes one comment as a tree node: author id, name and image, text, creation time, the owning
 * entity id, and a chidren list of nested CommentUser replies. It implements Serializable, and
 * every field is a String or an ArrayList of this same type, so a whole tree can be serialized
 * together. Besides the no-arg constructor, an all-fields constructor sets every value at once.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentUser implements Serializable {
    private String id;
    private String entityId;
    private String userid;
    private String userImage;
    private String userName;
    private String createTime;
    private String content;
    /**
     * Nested replies of the same type. This is null when no list was given, so code that walks the
     * tree must check it before iterating.
     */
    private ArrayList<CommentUser> chidren;

    /**
     * Leaves every field null until setters are called.
     */
    public CommentUser() {
    }

    public CommentUser(String id, String entityId, String userid, String userImage, String userName, String createTime, String content, ArrayList<CommentUser> chidren) {
        this.id = id;
        this.entityId = entityId;
        this.userid = userid;
        this.userImage = userImage;
        this.userName = userName;
        this.createTime = createTime;
        this.content = content;
        this.chidren = chidren;
    }

    public ArrayList<CommentUser> getChidren() {
        return chidren;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getId() {
        return id;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserid() {
        return userid;
    }

    public void setChidren(ArrayList<CommentUser> chidren) {
        this.chidren = chidren;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints the chidren list last, which calls toString on each child, so the output nests as
        // deep as the reply tree.
        return "CommentUser{" +
                "id='" + id + '\'' +
                ", entityId='" + entityId + '\'' +
                ", userid='" + userid + '\'' +
                ", userImage='" + userImage + '\'' +
                ", userName='" + userName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", chidren=" + chidren +
                '}';
    }
}
