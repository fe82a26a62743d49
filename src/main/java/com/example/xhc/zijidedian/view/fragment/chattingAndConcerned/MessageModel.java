/*
 * Holds one row of the chat list: the other user's id, avatar and name, the latest message text,
 * an unread count and a creation time. It also holds a status, which is set only through its
 * setter and stays null until then. Equality depends on the user id alone. A list can therefore
 * find the existing conversation for a user and update its count, time and text in place.
 */
package com.example.xhc.zijidedian.view.fragment.chattingAndConcerned;

public class MessageModel {
    private String userId;
    private String headImage;
    private String name;
    private String msgContent;
    private int newMsgCount;
    private long createTime;
    private String status;

    public MessageModel(String userId, String headImage, String name, String msgContent, int newMsgCount, long createTime) {
        this.userId = userId;
        this.headImage = headImage;
        this.name = name;
        this.msgContent = msgContent;
        this.newMsgCount = newMsgCount;
        this.createTime = createTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getName() {
        return name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two models with the same userId are equal even if their text, count or time differ. For
        // example, a new message model for user "a" matches the stored row for "a".
        MessageModel msg = (MessageModel) obj;
        return userId.equals(msg.getUserId());
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "MessageModel{" +
                "user_id='" + userId + '\'' +
                ", headImage='" + headImage + '\'' +
                ", name='" + name + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", newMsgCount=" + newMsgCount +
                ", createTime=" + createTime +
                ", status='" + status + '\'' +
                '}';
    }
}
