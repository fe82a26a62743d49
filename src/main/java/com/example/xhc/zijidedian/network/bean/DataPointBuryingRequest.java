/*
 * Collects one tracking event as fourteen String values: user, channel, home and entity ids, the
 * event type, uuid, bchannel, phone and system fields, imei, imsi, app type and app version.
 * Callers fill it either through the fourteen-argument constructor or through the no-arg
 * constructor and setters. Getters return the fields unchanged and toString prints all of them.
 * Nothing checks, defaults or derives a value, so any field never set stays null.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 打点请求实体类
 */

public class DataPointBuryingRequest {
    /**
     * uid : string
     * channelId : string
     * homeId : string
     * entityId : string
     * phoneDesc : string
     * type : string
     * uuid : string
     * bchannel : string
     * phoneType : string
     * systemVersion : string
     * imei : string
     * imsi : string
     * appType : string
     * appVersion : string
     */

    private String uid;
    /**
     * channelId and bchannel are two separate fields with no link between them, so setting one
     * leaves the other as it was.
     */
    private String channelId;
    private String homeId;
    private String entityId;
    private String phoneDesc;
    private String type;
    /**
     * uid and uuid are distinct fields. The constructor takes uid first and uuid seventh.
     */
    private String uuid;
    private String bchannel;
    private String phoneType;
    private String systemVersion;
    private String imei;
    private String imsi;
    private String appType;
    private String appVersion;

    /**
     * All fourteen fields start null.
     */
    public DataPointBuryingRequest() {
    }

    /**
     * Assigns arguments by position in declaration order: uid, channelId, homeId, entityId,
     * phoneDesc, type, uuid, bchannel, phoneType, systemVersion, imei, imsi, appType, appVersion.
     * Every parameter is String, so passing two in the wrong order compiles and stores each value
     * in the other field.
     */
    public DataPointBuryingRequest(String uid, String channelId, String homeId, String entityId, String phoneDesc, String type, String uuid, String bchannel, String phoneType, String systemVersion, String imei, String imsi, String appType, String appVersion) {
        this.uid = uid;
        this.channelId = channelId;
        this.homeId = homeId;
        this.entityId = entityId;
        this.phoneDesc = phoneDesc;
        this.type = type;
        this.uuid = uuid;
        this.bchannel = bchannel;
        this.phoneType = phoneType;
        this.systemVersion = systemVersion;
        this.imei = imei;
        this.imsi = imsi;
        this.appType = appType;
        this.appVersion = appVersion;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBchannel() {
        return bchannel;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getPhoneDesc() {
        return phoneDesc;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBchannel(String bchannel) {
        this.bchannel = bchannel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPhoneDesc(String phoneDesc) {
        this.phoneDesc = phoneDesc;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * type is a free-form String, and no set of allowed values is enforced here.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and looks the same as
     * the text "null".
     */
    @Override
    public String toString() {
        return "DataPointBuryingRequest{" +
                "uid='" + uid + '\'' +
                ", channelId='" + channelId + '\'' +
                ", homeId='" + homeId + '\'' +
                ", entityId='" + entityId + '\'' +
                ", phoneDesc='" + phoneDesc + '\'' +
                ", type='" + type + '\'' +
                ", uuid='" + uuid + '\'' +
                ", bchannel='" + bchannel + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", appType='" + appType + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
