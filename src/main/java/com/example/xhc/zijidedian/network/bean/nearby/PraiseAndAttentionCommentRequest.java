/*
 * Carries one request naming an entity by type, id and user id, an object by type and id, some
 * text content and a reply user id. The class declares only the seven-argument constructor, so
 * Java supplies no no-argument one. Every instance therefore starts with all seven values given,
 * and the setters only change them afterwards.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

/**
 *   点赞和关注附近信息请求服务端实体类。
 */

public class PraiseAndAttentionCommentRequest {

    /**
     * entityType and objectType are the only int fields, beside five Strings. The class defines no
     * allowed values for either int.
     */
    private int entityType;
    private String entityId;
    private String content;
    private int objectType;
    private String objectId;
    private String entityUserId;
    private String replyUserId;

    /**
     * Parameters follow field order: entityType and objectType are int, and the other five are
     * String. Swapping entityId with objectId, or the two types, compiles without error and fills
     * the wrong fields.
     */
    public PraiseAndAttentionCommentRequest(int entityType, String entityId, String content, int objectType, String objectId, String entityUserId, String replyUserId) {
        this.entityType = entityType;
        this.entityId = entityId;
        this.content = content;
        this.objectType = objectType;
        this.objectId = objectId;
        this.entityUserId = entityUserId;
        this.replyUserId = replyUserId;
    }

    public String getContent() {
        return content;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public String getEntityUserId() {
        return entityUserId;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setEntityUserId(String entityUserId) {
        this.entityUserId = entityUserId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    @Override
    public String toString() {
        // entityId prints quoted, e.g. entityId='42', while the two int types print bare. A null
        // String field prints as null.
        return "PraiseAndAttentionCommentRequest{" +
                "entityType=" + entityType +
                ", entityId='" + entityId + '\'' +
                ", content='" + content + '\'' +
                ", objectType=" + objectType +
                ", objectId='" + objectId + '\'' +
                ", entityUserId=" + entityUserId +
                ", replyUserId=" + replyUserId +
                '}';
    }
}
