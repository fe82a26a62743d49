/*
 * Holds the data of one report against a user as plain mutable fields: a type, image URLs, a
 * description, and the ids of the reporting user and the reported user. Callers fill it through
 * the full constructor, or through the no-arg constructor plus setters, and read it back through
 * getters. No method checks or changes a value.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 举报请求bean
 */

public class AccusationBody {

    // 举报类型
    String type;
    // 相关图片
    ArrayList<String> imageUrl;
    // 图片描述
    String description;
    // 举报人id
    String accuserId;
    // 被举报人id
    String accusedId;

    public AccusationBody() {
    }

    /**
     * Stores the list reference it is given, so later changes to that same list show through
     * getImageUrl().
     */
    public AccusationBody(String type, ArrayList<String> imageUrl, String description, String accuserId, String accusedId) {
        this.type = type;
        this.imageUrl = imageUrl;
        this.description = description;
        this.accuserId = accuserId;
        this.accusedId = accusedId;
    }

    public String getAccusedId() {
        return accusedId;
    }

    public String getAccuserId() {
        return accuserId;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setAccusedId(String accusedId) {
        this.accusedId = accusedId;
    }

    public void setAccuserId(String accuserId) {
        this.accuserId = accuserId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(ArrayList<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints imageUrl through ArrayList.toString, for example [a, b], and prints each null field
     * as null.
     */
    @Override
    public String toString() {
        return "AccusationBody{" +
                "type='" + type + '\'' +
                ", imageUrl=" + imageUrl +
                ", description='" + description + '\'' +
                ", accuserId='" + accuserId + '\'' +
                ", accusedId='" + accusedId + '\'' +
                '}';
    }
}
