/*
 * Holds one comment row whose three values are fixed at construction. The two-argument constructor
 * makes a plain comment by passing a null reply user. Both id getters read through the commenter
 * and return null when there is no commenter.
 */
package com.example.xhc.zijidedian.view.weight.commentListView;

import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;

import java.io.Serializable;

/**
 * 评论列表中的一行：评论人、被回复的人（普通评论时为 null）和评论内容。
 * 可序列化，整张列表会放进 Intent 传给评论页。
 */
public class CommentItem implements Serializable {
    private CommentUser user;
    private CommentUser replyUser;
    private String content;

    public CommentItem(CommentUser user, String content) {
        this(user, null, content);
    }

    public CommentItem(CommentUser user, CommentUser replyUser, String content) {
        this.user = user;
        this.replyUser = replyUser;
        this.content = content;
    }

    public CommentUser getUser() {
        return user;
    }

    public CommentUser getReplyUser() {
        return replyUser;
    }

    public String getContent() {
        return content;
    }

    /** 评论本身的 id（即评论人那条记录的 id）。 */
    public String getId() {
        return user == null ? null : user.getId();
    }

    /** 评论人的用户 id。 */
    public String getUserid() {
        return user == null ? null : user.getUserid();
    }
}
