/*
 * Holds the profile fields to send, all set once by the constructor. portIds keeps the caller's
 * list object itself, so later changes to that list show up here.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 修改个人资料的请求体
 */
public class ModifyMyselfRequest {

    private String phoneOrEmail;
    private ArrayList<String> portIds;
    private String name;
    private String area;
    private String desc;

    public ModifyMyselfRequest(String phoneOrEmail, ArrayList<String> portIds, String name, String area, String desc) {
        this.phoneOrEmail = phoneOrEmail;
        this.portIds = portIds;
        this.name = name;
        this.area = area;
        this.desc = desc;
    }
}
