/*
 * Models a discovery-messages reply as a tree. At the top are code and msg, then a list of
 * DataSupporter panels, each holding a list of ContentSupporter messages, each of which may carry
 * a list of Options. The three nested classes are inner, not static, so each instance is tied to
 * an enclosing DiscoverMsgResponse; code outside must write outer.new DataSupporter() to make one.
 * Only getters, setters and toString exist, and the toString calls chain down through all levels.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 * 描述： 发现的消息
 */

public class DiscoverMsgResponse {
    private int code;
    private String msg;
    /**
     * Null until set; getData then returns null, so callers iterating panels need a null check.
     */
    private ArrayList<DataSupporter> data;

    public int getCode() {
        return code;
    }

    public ArrayList<DataSupporter> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<DataSupporter> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DiscoverMsgResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One panel: its id and the messages under it. As an inner class, it keeps a hidden reference
     * to the response object that created it.
     */
    public class DataSupporter {
        private String pannelId;
        private ArrayList<ContentSupporter> content;

        public ArrayList<ContentSupporter> getContent() {
            return content;
        }

        public String getPannelId() {
            return pannelId;
        }

        public void setContent(ArrayList<ContentSupporter> content) {
            this.content = content;
        }

        public void setPannelId(String pannelId) {
            this.pannelId = pannelId;
        }

        @Override
        public String toString() {
            return "DataSupporter{" +
                    "pannelId='" + pannelId + '\'' +
                    ", content=" + content +
                    '}';
        }
    }

    /**
     * One message entry. msgType is its only int and defaults to 0. Images and jump targets are
     * separate string lists, and nothing here ties their indexes together. clist is a single
     * string.
     */
    public class ContentSupporter {
        private String msgId;
        private int msgType;
        private String msgName;
        private String msgDesc;
        private ArrayList<String> msgImageUrl;
        private ArrayList<String> msgJumpUrl;
        /**
         * Date kept as raw, unparsed text.
         */
        private String pushDate;
        private String clist;
        /**
         * Choices attached to the message; null if not set.
         */
        private ArrayList<Options> options;

        public String getClist() {
            return clist;
        }

        public String getMsgDesc() {
            return msgDesc;
        }

        public String getMsgId() {
            return msgId;
        }

        public ArrayList<String> getMsgImageUrl() {
            return msgImageUrl;
        }

        public ArrayList<String> getMsgJumpUrl() {
            return msgJumpUrl;
        }

        public String getMsgName() {
            return msgName;
        }

        public int getMsgType() {
            return msgType;
        }

        public ArrayList<Options> getOptions() {
            return options;
        }

        public String getPushDate() {
            return pushDate;
        }

        public void setClist(String clist) {
            this.clist = clist;
        }

        public void setMsgDesc(String msgDesc) {
            this.msgDesc = msgDesc;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setMsgImageUrl(ArrayList<String> msgImageUrl) {
            this.msgImageUrl = msgImageUrl;
        }

        public void setMsgJumpUrl(ArrayList<String> msgJumpUrl) {
            this.msgJumpUrl = msgJumpUrl;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setOptions(ArrayList<Options> options) {
            this.options = options;
        }

        public void setPushDate(String pushDate) {
            this.pushDate = pushDate;
        }

        @Override
        public String toString() {
            // Prints every field. The list fields use ArrayList.toString, so each Options element
            // prints through its own toString.
            return "ContentSupporter{" +
                    "msgId='" + msgId + '\'' +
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

    /**
     * A named choice with a description, image and jump target, all strings. It is also an inner
     * class and needs an enclosing response.
     */
    public class Options {
        private String name;
        private String desc;
        private String image;
        private String jumpUrl;

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Null fields print as the text null inside the quotes.
            return "Options{" +
                    "name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", image='" + image + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    '}';
        }
    }
}
