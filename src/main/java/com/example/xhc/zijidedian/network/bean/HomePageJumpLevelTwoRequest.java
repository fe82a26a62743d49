/*
 * Describes a request to open a second-level page from the home page. It names who asks (user,
 * channel, device fields and location) and which entry was chosen (sourceUrlId, homeId, extParam).
 * It also carries a display part made of disLoc, disName, disDesc and disImage. It is a plain
 * holder, filled by the sixteen-argument constructor or by setters and read by getters. Every
 * field is String except disLoc, which is an int.
 */
package com.example.xhc.zijidedian.network.bean;

public class HomePageJumpLevelTwoRequest {
    private String userId;
    private String channelId;
    private String sourceUrlId;
    /**
     * mac, imei, imsi, phoneType and uuid are stored as given; nothing here reads them from the
     * device.
     */
    private String mac;
    /**
     * longitude and latitude are text, so any string is accepted, numeric or not, and no
     * coordinate range is checked.
     */
    private String longitude;
    private String latitude;
    private String imei;
    private String imsi;
    private String phoneType;
    private String uuid;
    private String extParam;
    private String homeId;
    /**
     * Because disLoc is an int, it defaults to 0 rather than null when never set. A stored 0
     * therefore looks the same as a value that was never given.
     */
    private int disLoc;
    /**
     * disName, disDesc and disImage share their names with the fields of
     * HomePageJumpLevelTwoResponse.HomePageJumpLevelTwo, but no code here copies values between
     * the two.
     */
    private String disName;
    private String disDesc;
    private String disImage;

    public HomePageJumpLevelTwoRequest() {
    }

    /**
     * Assigns arguments in declaration order. The fifteen String parameters can be swapped without
     * a compile error. disLoc, the thirteenth, is the only argument whose misplacement the
     * compiler rejects.
     */
    public HomePageJumpLevelTwoRequest(String userId, String channelId, String sourceUrlId, String mac, String longitude, String latitude, String imei, String imsi, String phoneType, String uuid, String extParam, String homeId, int disLoc, String disName, String disDesc, String disImage) {
        this.userId = userId;
        this.channelId = channelId;
        this.sourceUrlId = sourceUrlId;
        this.mac = mac;
        this.longitude = longitude;
        this.latitude = latitude;
        this.imei = imei;
        this.imsi = imsi;
        this.phoneType = phoneType;
        this.uuid = uuid;
        this.extParam = extParam;
        this.homeId = homeId;
        this.disLoc = disLoc;
        this.disName = disName;
        this.disDesc = disDesc;
        this.disImage = disImage;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDisDesc() {
        return disDesc;
    }

    public String getDisImage() {
        return disImage;
    }

    public int getDisLoc() {
        return disLoc;
    }

    public String getDisName() {
        return disName;
    }

    public String getExtParam() {
        return extParam;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getSourceUrlId() {
        return sourceUrlId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDisDesc(String disDesc) {
        this.disDesc = disDesc;
    }

    public void setDisImage(String disImage) {
        this.disImage = disImage;
    }

    public void setDisLoc(int disLoc) {
        this.disLoc = disLoc;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setSourceUrlId(String sourceUrlId) {
        this.sourceUrlId = sourceUrlId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Prints disLoc without quotes, for example disLoc=0, while every String field is quoted.
     */
    @Override
    public String toString() {
        return "HomePageJumpLevelTwoRequest{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", sourceUrlId='" + sourceUrlId + '\'' +
                ", mac='" + mac + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", uuid='" + uuid + '\'' +
                ", extParam='" + extParam + '\'' +
                ", homeId='" + homeId + '\'' +
                ", disLoc=" + disLoc +
                ", disName='" + disName + '\'' +
                ", disDesc='" + disDesc + '\'' +
                ", disImage='" + disImage + '\'' +
                '}';
    }
}
