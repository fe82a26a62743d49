package com.example.xhc.zijidedian.database.entity;

import com.example.xhc.zijidedian.database.gen.ChatMessageDao;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.database.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToMany;

@Entity(generateConstructors = false)
public class ChatUser {

    //自增主键
    @Id(autoincrement = true)
    private Long id;

    //当前用户ID
    @Property(nameInDb = "my_self_id")
    private String myselfId;

    //聊天用户ID
    @Property(nameInDb = "chat_user_id")
    private String chatUserId;

    //关联的聊天信息
    @ToMany(referencedJoinProperty = "chatUserId")
    private List<ChatMessage> chatMessages;

    //聊天用户Name
    @Property(nameInDb = "chat_user_name")
    private String chatUserName;

    //聊天用户头像
    @Property(nameInDb = "chat_user_head_image")
    private String chatUserHeadImage;

    //未读消息数
    @Property(nameInDb = "unread_msg_count")
    private int unreadMsgCount;

    private long lastMessageTime;

    /**
     * Used to resolve relations
     */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    @Generated(hash = 1656553753)
    private transient ChatUserDao chatUserDao;

    public ChatUser() {
    }


    public ChatUser(Long id, String myselfId, String chatUserId, String chatUserName, String chatUserHeadImage, int unreadMsgCount, long lastMessageTime) {
        this.id = id;
        this.myselfId = myselfId;
        this.chatUserId = chatUserId;
        this.chatUserName = chatUserName;
        this.chatUserHeadImage = chatUserHeadImage;
        this.unreadMsgCount = unreadMsgCount;
        this.lastMessageTime = lastMessageTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMyselfId() {
        return myselfId;
    }

    public void setMyselfId(String myselfId) {
        this.myselfId = myselfId;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getChatUserName() {
        chatUserName = unescape(chatUserName);
        return chatUserName;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public String getChatUserHeadImage() {
        chatUserHeadImage = unescape(chatUserHeadImage);
        return chatUserHeadImage;
    }

    public void setChatUserHeadImage(String chatUserHeadImage) {
        this.chatUserHeadImage = chatUserHeadImage;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 526113161)
    public List<ChatMessage> getChatMessages() {
        if (chatMessages == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChatMessageDao targetDao = daoSession.getChatMessageDao();
            List<ChatMessage> chatMessagesNew = targetDao.queryByChatUserId(chatUserId);
            synchronized (this) {
                if (chatMessages == null) {
                    chatMessages = chatMessagesNew;
                }
            }
        }
        return chatMessages;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1066919452)
    public synchronized void resetChatMessages() {
        chatMessages = null;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    private String unescape(String value) {
        if (value != null && value.contains("&lt;")) {
            value = value.replaceAll("&lt;", "<");
        }
        if (value != null && value.contains("&amp;")) {
            value = value.replaceAll("&amp;", "&");
        }
        return value;
    }

    @Override
    public String toString() {
        return "ChatUser{" +
                "_id=" + id +
                ", my_self_id='" + myselfId + '\'' +
                ", chat_user_id='" + chatUserId + '\'' +
                ", chatMessageList=" + getChatMessages() +
                ", chat_user_name='" + chatUserName + '\'' +
                ", chat_user_head_image='" + chatUserHeadImage + '\'' +
                ", unread_msg_count=" + unreadMsgCount +
                '}';
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 2028502132)
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        chatUserDao = daoSession != null ? daoSession.getChatUserDao() : null;
    }
}
