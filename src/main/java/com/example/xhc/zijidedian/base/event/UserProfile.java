/*
 * Mutable, Serializable holder for one user's profile: text fields, an age and a list of image
 * strings, with plain getters and setters and no validation. Every field starts as null or 0 until
 * its setter runs. getUserImages returns the stored list itself, so changes a caller makes to that
 * list show up in the profile.
 */
package com.example.xhc.zijidedian.base.event;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfile implements Serializable {
    private ArrayList<String> userImages;

    private String userId;
    private String username;
    private int age;
    private String constellation;
    private String autograph;
    private String birthTime;
    private String sex;

    public ArrayList<String> getUserImages() {
        return userImages;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits the caller makes to
     * that list also change this profile.
     */
    public void setUserImages(ArrayList<String> userImages) {
        this.userImages = userImages;
    }

    public String getUserId() {
        return userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getAge() {
        return age;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getConstellation() {
        return constellation;
    }

    /**
     * Birth time is kept as the raw string given; no date parsing or format check happens here.
     */
    public void setBirthTime(String s) {
        this.birthTime = s;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public String getSex() {
        return sex;
    }


    @Override
    public String toString() {
        return "ModifyMyselfItem{" +
                "user_images=" + userImages +
                ", userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", age=" + age +
                ", constellation='" + constellation + '\'' +
                ", autograph='" + autograph + '\'' +
                ", birthTime=" + birthTime +
                ", sex='" + sex + '\'' +
                '}';
    }
}
