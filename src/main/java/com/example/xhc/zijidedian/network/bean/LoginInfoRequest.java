/*
 * Carries the fields sent for login or registration. These include phone, message code, password,
 * profile data (name, image, sex, age, birth and more), openid and qqOpenId, shop details, app and
 * channel ids, location and uuid. No constructor is declared, so the implicit no-arg constructor
 * runs the field initializers and every field except bchannel starts null. bchannel is filled from
 * ZJDDApplication.getChannel() at that point, and all other values come from setters. Getters and
 * setters store and return values unchanged, and toString prints every field.
 */
package com.example.xhc.zijidedian.network.bean;

import com.example.xhc.zijidedian.ZJDDApplication;

public class LoginInfoRequest {

    /**
     * tel : string
     * msg_code : string
     * password : string
     * name : string
     * openid : string
     * image : string
     * sex : string
     * autograph : string
     * age : string
     * constellation : string
     * birth : string
     * email : string
     * type : string
     * appid : string
     * shopperAddress : string
     * shopCategory : string
     * proxyeeId : string
     * realAppid : string
     * regChannel : string
     * bchannel : string
     * longitude : string
     * latitude : string
     */

    private String tel;
    /**
     * msg_code keeps its underscore in the field, getter and setter names, unlike the camel-case
     * names of the other properties.
     */
    private String msg_code;
    private String password;
    /**
     * name and realName are separate fields. toString prints realName right after name.
     */
    private String name;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * openid and qqOpenId are two separate fields, so setting one leaves the other untouched.
     */
    private String openid;
    private String qqOpenId;
    private String image;
    private String sex;
    private String autograph;
    /**
     * age and birth are both kept as text with no link between them, and nothing here derives one
     * from the other.
     */
    private String age;
    private String constellation;
    private String birth;
    private String email;
    private String type;
    private String appid;
    private String shopperAddress;
    private String shopCategory;
    private String proxyeeId;
    //唯一标识ID
    private String realAppid;
    //注册渠道
    private String regChannel;
    /**
     * Evaluated once per instance, when the object is built, so it holds whatever
     * ZJDDApplication.getChannel() returned then. A later channel change in the application does
     * not reach existing requests. setBchannel overwrites this value.
     */
    private String bchannel = ZJDDApplication.getChannel();
    /**
     * longitude and latitude are strings, so any text is accepted and no coordinate range is
     * checked.
     */
    private String longitude;
    private String latitude;

    //渠道ID
    private String channelId;
    //UUID
    private String uuid;

    public String getAge() {
        return age;
    }

    public String getAppid() {
        return appid;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getBirth() {
        return birth;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getMsg_code() {
        return msg_code;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public String getProxyeeId() {
        return proxyeeId;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public String getRealAppid() {
        return realAppid;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegChannel() {
        return regChannel;
    }

    public String getSex() {
        return sex;
    }

    public String getShopCategory() {
        return shopCategory;
    }

    public String getShopperAddress() {
        return shopperAddress;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public String getBchannel() {
        return bchannel;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    /**
     * Replaces the value taken from ZJDDApplication.getChannel() at construction, and passing null
     * clears it.
     */
    public void setBchannel(String bchannel) {
        this.bchannel = bchannel;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Stores the password String exactly as given, and toString prints it like any other field.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setProxyeeId(String proxyeeId) {
        this.proxyeeId = proxyeeId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public void setRealAppid(String realAppid) {
        this.realAppid = realAppid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    public void setShopperAddress(String shopperAddress) {
        this.shopperAddress = shopperAddress;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Sets only channelId. regChannel and bchannel are separate fields and keep their own values.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Prints bchannel last even though it is declared earlier. Each String is quoted, so a null
     * field prints as 'null'.
     */
    @Override
    public String toString() {
        return "LoginInfoRequest{" +
                "tel='" + tel + '\'' +
                ", msg_code='" + msg_code + '\'' +
                ", password='" + password + '\'' +
                ", name='" + name + '\'' +
                ", realName='" + realName + '\'' +
                ", openid='" + openid + '\'' +
                ", qqOpenId='" + qqOpenId + '\'' +
                ", image='" + image + '\'' +
                ", sex='" + sex + '\'' +
                ", autograph='" + autograph + '\'' +
                ", age='" + age + '\'' +
                ", constellation='" + constellation + '\'' +
                ", birth='" + birth + '\'' +
                ", email='" + email + '\'' +
                ", type='" + type + '\'' +
                ", appid='" + appid + '\'' +
                ", shopperAddress='" + shopperAddress + '\'' +
                ", shopCategory='" + shopCategory + '\'' +
                ", proxyeeId='" + proxyeeId + '\'' +
                ", realAppid='" + realAppid + '\'' +
                ", regChannel='" + regChannel + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", channelId='" + channelId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", bchannel='" + bchannel + '\'' +
                '}';
    }
}
