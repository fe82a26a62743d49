package com.example.xhc.zijidedian.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        generateConstructors = false
)
public class DbUser {

    @Id(autoincrement = true)
    private Long id;//主键

    @Property(nameInDb = "access_uid")
    private String accessUid;//用户id

    @Property(nameInDb = "tel")
    private String tel;//手机号

    @Property(nameInDb = "access_token")
    private String accessToken;//用户token

    @Property(nameInDb = "openid")
    private String openid;

    @Property(nameInDb = "nickname")
    private String nickname;//昵称

    @Property(nameInDb = "sex")
    private String sex;//性别

    @Property(nameInDb = "head_image_url")
    private String headImageUrl;//头像

    @Property(nameInDb = "birth")
    private String birth;//生日日期的字符串

    @Property(nameInDb = "constellation")
    private String constellation;//星座

    @Property(nameInDb = "autograph")
    private String autograph;//个性签名

    @Property(nameInDb = "filterDistance")
    private int filterDistance; //筛选距离条件

    @Property(nameInDb = "filterSex")
    private int filterSex;  //筛选性别条件

    @Property(nameInDb = "filterMinAge")
    private int filterMinAge;  //筛选年龄条件

    @Property(nameInDb = "filterMaxAge")
    private int filterMaxAge;  //筛选年龄条件

    @Property(nameInDb = "birthTime")
    private long birthTime;//生日的时间戳

    @Property(nameInDb = "follower")
    private int follower;//关注数

    @Property(nameInDb = "role")
    private int role;//角色

    @Generated(hash = 131017181)
    public DbUser() {
    }

    @Generated(hash = 1520004336)
    public DbUser(Long id, String accessUid, String tel, String accessToken, String openid,
                  String nickname, String sex, String headImageUrl, String birth, String constellation,
                  String autograph, int filterDistance, int filterSex, int filterMinAge, int filterMaxAge,
                  long birthTime, int follower, int role) {
        this.id = id;
        this.accessUid = accessUid;
        this.tel = tel;
        this.accessToken = accessToken;
        this.openid = openid;
        this.nickname = nickname;
        this.sex = sex;
        this.headImageUrl = headImageUrl;
        this.birth = birth;
        this.constellation = constellation;
        this.autograph = autograph;
        this.filterDistance = filterDistance;
        this.filterSex = filterSex;
        this.filterMinAge = filterMinAge;
        this.filterMaxAge = filterMaxAge;
        this.birthTime = birthTime;
        this.follower = follower;
        this.role = role;
    }

    public DbUser(String strTel, String strAccessUid, String strAccessToken,
                  String strNickname, String strHeadImageUrl) {
        setTel(strTel);
        setAccessUid(strAccessUid);
        setAccessToken(strAccessToken);
        setNickname(strNickname);
        setHeadImageUrl(strHeadImageUrl);
    }

    public DbUser(String strTel, String strAccessUid, String strAccessToken,
                  String strOpenid, String strNickname, String strSex,
                  String strHeadImageUrl, String strBirth, String strConstellation,
                  String strAutograph, long birthTime, int follower, int role) {
        setTel(strTel);
        setAccessUid(strAccessUid);
        setAccessToken(strAccessToken);
        setOpenid(strOpenid);
        setNickname(strNickname);
        setSex(strSex);
        setHeadImageUrl(strHeadImageUrl);
        setBirth(strBirth);
        setConstellation(strConstellation);
        setAutograph(strAutograph);
        setBirthTime(birthTime);
        setFollower(follower);
        setRole(role);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessUid() {
        return this.accessUid;
    }

    public void setAccessUid(String accessUid) {
        this.accessUid = accessUid;
    }

    public String getTel() {
        return this.tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImageUrl() {
        return this.headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getBirth() {
        return this.birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getAutograph() {
        return this.autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public int getFilterDistance() {
        return this.filterDistance;
    }

    public void setFilterDistance(int filterDistance) {
        this.filterDistance = filterDistance;
    }

    public int getFilterSex() {
        return this.filterSex;
    }

    public void setFilterSex(int filterSex) {
        this.filterSex = filterSex;
    }

    public int getFilterMinAge() {
        return this.filterMinAge;
    }

    public void setFilterMinAge(int filterMinAge) {
        this.filterMinAge = filterMinAge;
    }

    public int getFilterMaxAge() {
        return this.filterMaxAge;
    }

    public void setFilterMaxAge(int filterMaxAge) {
        this.filterMaxAge = filterMaxAge;
    }

    public long getBirthTime() {
        return this.birthTime;
    }

    public void setBirthTime(long birthTime) {
        this.birthTime = birthTime;
    }

    public int getFollower() {
        return this.follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getRole() {
        return this.role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "DbUser{" +
                "_id=" + id +
                ", access_uid='" + accessUid + '\'' +
                ", tel='" + tel + '\'' +
                ", access_token='" + accessToken + '\'' +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", head_image_url='" + headImageUrl + '\'' +
                ", birth='" + birth + '\'' +
                ", constellation='" + constellation + '\'' +
                ", autograph='" + autograph + '\'' +
                ", filterDistance=" + filterDistance +
                ", filterSex=" + filterSex +
                ", filterMinAge=" + filterMinAge +
                ", filterMaxAge=" + filterMaxAge +
                ", birthTime=" + birthTime +
                ", follower=" + follower +
                ", role=" + role +
                '}';
    }
}
