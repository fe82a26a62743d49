/*
 * Serializable value for one shop-show entry. type selects the view holder, createTime feeds the
 * day and month badge, content and imageList fill the holder, and url is opened on tap;
 * Serializable lets the whole bean travel as an Intent extra.
 */
package com.example.xhc.zijidedian.view.shopkeepershow;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemBean implements Serializable{
    private int type;
    private String id;
    private long createTime;
    private String content;
    /**
     * 图片列表
     */
    private ArrayList<String> imageList;
    private String url;

    public ItemBean() {

    }

    /**
     * The last argument, named title, is stored as url and returned by getUrl; imageList is kept
     * as the same list object, not copied.
     */
    public ItemBean(int type, String id, long createTime, String content, ArrayList<String> imageList, String title) {
        this.type = type;
        this.id = id;
        this.createTime = createTime;
        this.content = content;
        this.imageList = imageList;
        this.url = title;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }


    public ArrayList<String> getImageList() {
        return imageList;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "ItemBean{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", createTime=" + createTime +
                ", content='" + content + '\'' +
                ", imageList=" + imageList +
                '}';
    }
}
