/*
 * A serializable record of a liker, with an id, a user id and a user name, built through setters.
 * The id can be set but has no getter.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.io.Serializable;

/**
 * 点赞的用户
 */
public class Like implements Serializable {

    private String id;
    private String userId;
    private String userName;

    public Like() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
