/*
 * A plain, mutable holder for one home page entry. It carries a nullable row id, string identity
 * and display fields, three integer fields (state, isTop, arrayNum), an unread flag and an unread
 * count, and an extra string. The full constructor assigns all fourteen fields directly. The
 * eight-argument constructor goes through setters and leaves rowId null, the other ints 0, the
 * flag false and extra null. No method validates or derives anything, so every value is exactly
 * what a caller last set.
 */
package com.example.xhc.zijidedian.database.entity;

/**
 * 首页Item数据
 */
public class HomePageItem {

    /**
     * A boxed Long so it can be null, as it is after the eight-argument or no-argument
     * constructor, until a caller sets it.
     */
    private Long rowId;

    private String itemId;

    private String userId;

    private String image;

    private String name;

    private String url;

    private String city;

    private String message;

    private int state;

    /**
     * 该条目是否置顶
     */
    private int isTop;

    private int arrayNum;

    /**
     * Set independently of unreadCount. Nothing in this class ties the two together, so a count of
     * 3 with this flag false is possible unless callers update both.
     */
    private boolean hasUnReadMsg;

    /**
     * An int with no bounds check here, so a caller could store zero or a negative value.
     */
    private int unreadCount;

    private String extra;

    /**
     * Leaves every field at its Java default: reference fields null, ints 0 and the boolean false.
     */
    public HomePageItem() {

    }

    /**
     * Copies each argument into its field as given, in the same order as the parameter list, with
     * no null or range checks.
     */
    public HomePageItem(Long rowId, String itemId, String userId, String image,
                        String name, String url, String city, String message, int state,
                        int isTop, int arrayNum, boolean hasUnReadMsg,
                        int unreadCount, String extra) {
        this.rowId = rowId;
        this.itemId = itemId;
        this.userId = userId;
        this.image = image;
        this.name = name;
        this.url = url;
        this.city = city;
        this.message = message;
        this.state = state;
        this.isTop = isTop;
        this.arrayNum = arrayNum;
        this.hasUnReadMsg = hasUnReadMsg;
        this.unreadCount = unreadCount;
        this.extra = extra;
    }

    /**
     * Sets only the eight listed fields. rowId stays null; state is set but isTop, arrayNum and
     * unreadCount stay 0, hasUnReadMsg stays false and extra stays null.
     */
    public HomePageItem(String itemId, String userId, String image, String name, String url, String city,
                        String message, int state) {
        this.setItemId(itemId);
        this.setUserId(userId);
        this.setImage(image);
        this.setName(name);
        this.setUrl(url);
        this.setCity(city);
        this.setMessage(message);
        this.setState(state);
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getArrayNum() {
        return arrayNum;
    }

    public void setArrayNum(int arrayNum) {
        this.arrayNum = arrayNum;
    }

    public boolean getHasUnReadMsg() {
        return this.hasUnReadMsg;
    }

    public void setHasUnReadMsg(boolean isHasUnReadMsg) {
        this.hasUnReadMsg = isHasUnReadMsg;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Labels use column-style names such as _id and is_top rather than field names, and the
        // output stops after hasUnReadMsg, so unreadCount and extra never appear in it.
        return "HomePageItem{" +
                "_id=" + rowId +
                ", item_id='" + itemId + '\'' +
                ", user_id='" + userId + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", city='" + city + '\'' +
                ", message='" + message + '\'' +
                ", state=" + state +
                ", is_top=" + isTop +
                ", arrayNum=" + arrayNum +
                ", isHasUnReadMsg=" + hasUnReadMsg +
                '}';
    }
}
