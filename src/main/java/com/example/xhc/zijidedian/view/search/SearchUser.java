/*
 * Holds a user's icon url, name and id, set once in the constructor and only read after that.
 */
package com.example.xhc.zijidedian.view.search;

/**
 * 搜索结果 / 黑名单里的一个用户：头像地址、昵称、用户 id。
 */
public class SearchUser {
    private String iconUrl;
    private String name;
    private String userId;

    public SearchUser(String iconUrl, String name, String userId) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.userId = userId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
