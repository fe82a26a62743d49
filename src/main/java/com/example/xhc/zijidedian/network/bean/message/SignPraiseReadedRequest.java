/*
 * Carries an entity type and a list of entity ids that are to be marked as read.
 */
package com.example.xhc.zijidedian.network.bean.message;

import java.util.List;

/**
* 描述： 用于标记已读用
*/
public class SignPraiseReadedRequest {
    private int entityType;
    /**
     * The constructor and setter keep the caller's list itself, so later edits to that list change
     * what this request holds.
     */
    private List<String> entityId;

    public SignPraiseReadedRequest(int entityType, List<String> entityId) {
        this.entityType = entityType;
        this.entityId = entityId;
    }

    public List<String> getEntityId() {
        return entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityId(List<String> entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    @Override
    public String toString() {
        return "SignPraiseReadedRequest{" +
                "entityType=" + entityType +
                ", entityId=" + entityId +
                '}';
    }
}
