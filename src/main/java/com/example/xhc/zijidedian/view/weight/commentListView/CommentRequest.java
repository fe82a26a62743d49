/*
 * Describes the target of a pending comment. The four constructor values are fixed. The reply user
 * is set separately afterwards and stays null until then.
 */
package com.example.xhc.zijidedian.view.weight.commentListView;

import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;

/**
 * 打开评论输入框时带上的请求：类型 1 评论动态，类型 2 回复评论。
 * showId 是动态的 id，entityId 是被评论的对象（评论动态时同 showId，回复时是那条评论的 id），
 * position 是动态在列表中的位置。
 */
public class CommentRequest {
    private int type;
    private String showId;
    private String entityId;
    private int position;
    private CommentUser replyUser;

    /**
     * The type is stored as given. This class does not check that it is 1 or 2.
     */
    public CommentRequest(int type, String showId, String entityId, int position) {
        this.type = type;
        this.showId = showId;
        this.entityId = entityId;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getShowId() {
        return showId;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getPosition() {
        return position;
    }

    public CommentUser getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(CommentUser replyUser) {
        this.replyUser = replyUser;
    }
}
