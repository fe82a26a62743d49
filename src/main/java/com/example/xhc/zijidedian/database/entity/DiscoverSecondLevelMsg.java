package com.example.xhc.zijidedian.database.entity;

import com.example.xhc.zijidedian.network.bean.nearby.DiscoverMsgResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        generateConstructors = false
)
public class DiscoverSecondLevelMsg {

    @Id(autoincrement = true)
    private Long id;//主键

    @Property(nameInDb = "msgId")
    private String msgId;//资源位id

    @Property(nameInDb = "pannelId")
    private String panelId;//面板id

    @Property(nameInDb = "userImage")
    private String userImage;//用户头像

    @Property(nameInDb = "msgType")
    private int msgType;//资源类型

    @Property(nameInDb = "msgName")
    private String msgName;//资源名称

    @Property(nameInDb = "msgDesc")
    private String msgDesc;//资源描述

    @Property(nameInDb = "msgImageUrl")
    private List<String> msgImageUrl;//背景列表

    @Property(nameInDb = "msgJumpUrl")
    private List<String> msgJumpUrl;//跳转地址

    @Property(nameInDb = "pushDate")
    private String pushDate;//更新时间

    @Property(nameInDb = "cList")
    private String clist;//排序

    @Property(nameInDb = "options")
    private ArrayList<DiscoverMsgResponse.Options> options;//用户投票时的选项内容

    public DiscoverSecondLevelMsg() {
    }

    @Generated(hash = 269449140)
    public DiscoverSecondLevelMsg(Long id, String msgId, String panelId, String userImage, int msgType, String msgName,
                                  String msgDesc, List<String> msgImageUrl, List<String> msgJumpUrl, String pushDate,
                                  String clist, ArrayList<DiscoverMsgResponse.Options> options) {
        this.id = id;
        this.msgId = msgId;
        this.panelId = panelId;
        this.userImage = userImage;
        this.msgType = msgType;
        this.msgName = msgName;
        this.msgDesc = msgDesc;
        this.msgImageUrl = msgImageUrl;
        this.msgJumpUrl = msgJumpUrl;
        this.pushDate = pushDate;
        this.clist = clist;
        this.options = options;
    }


    public DiscoverSecondLevelMsg(String strMsgId, String strPanelId, int intMsgType, String strMsgName,
                                  String strMsgDesc, List<String> msgImageUrl, List<String> msgJumpUrl,
                                  String strPushDate, String strClist, ArrayList<DiscoverMsgResponse.Options> msgOptions) {
        setMsgId(strMsgId);
        setPanelId(strPanelId);
        setMsgType(intMsgType);
        setMsgName(strMsgName);
        setMsgDesc(strMsgDesc);
        setMsgImageUrl(msgImageUrl);
        setMsgJumpUrl(msgJumpUrl);
        setPushDate(strPushDate);
        setClist(strClist);
        setOptions(msgOptions);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPanelId() {
        return this.panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public String getUserImage() {
        return this.userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgName() {
        return this.msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getMsgDesc() {
        return this.msgDesc;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public List<String> getMsgImageUrl() {
        return this.msgImageUrl;
    }

    public void setMsgImageUrl(List<String> msgImageUrl) {
        this.msgImageUrl = msgImageUrl;
    }

    public List<String> getMsgJumpUrl() {
        return this.msgJumpUrl;
    }

    public void setMsgJumpUrl(List<String> msgJumpUrl) {
        this.msgJumpUrl = msgJumpUrl;
    }

    public String getPushDate() {
        return this.pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getClist() {
        return clist;
    }

    public void setClist(String clist) {
        this.clist = clist;
    }

    public ArrayList<DiscoverMsgResponse.Options> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<DiscoverMsgResponse.Options> options) {
        this.options = options;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof DiscoverSecondLevelMsg) {
            DiscoverSecondLevelMsg info2 = (DiscoverSecondLevelMsg) obj;
            if (msgType == info2.msgType
                    && (msgName == null ? info2.msgName == null : msgName.equals(info2.msgName))
                    && (msgDesc == null ? info2.msgDesc == null : msgDesc.equals(info2.msgDesc))
                    && (pushDate == null ? info2.pushDate == null : pushDate.equals(info2.pushDate))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "DiscoverSecondLevelMsg{" +
                "_id=" + id +
                ", msgId='" + msgId + '\'' +
                ", pannelId='" + panelId + '\'' +
                ", userImage='" + userImage + '\'' +
                ", msgType=" + msgType +
                ", msgName='" + msgName + '\'' +
                ", msgDesc='" + msgDesc + '\'' +
                ", msgImageUrl=" + msgImageUrl +
                ", msgJumpUrl=" + msgJumpUrl +
                ", pushDate='" + pushDate + '\'' +
                ", clist='" + clist + '\'' +
                ", options=" + options +
                '}';
    }
}
