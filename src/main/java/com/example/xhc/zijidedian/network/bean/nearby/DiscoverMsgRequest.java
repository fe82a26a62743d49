/*
 * Wraps a list of DiscoverMsg pairs, each giving a panel id and the last message id for that
 * panel, as the body of an unread-count request. The outer class takes its list in the constructor
 * and keeps that reference. The static nested DiscoverMsg can be built empty or with both values.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 * 描述： 发现底下消息未读数接口对应请求体
 */

public class DiscoverMsgRequest {

    private ArrayList<DiscoverMsg> msgInfo;

    public DiscoverMsgRequest(ArrayList<DiscoverMsg> msgInfo) {
        this.msgInfo = msgInfo;
    }

    public ArrayList<DiscoverMsg> getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(ArrayList<DiscoverMsg> msgInfo) {
        this.msgInfo = msgInfo;
    }

    @Override
    public String toString() {
        return "DiscoverMsgRequest{" +
                "msgInfo=" + msgInfo +
                '}';
    }

    /**
     * Static nested, so instances can be made on their own before being put in the list.
     */
    public static class DiscoverMsg {
        private String lastMsgId;
        private String pannelId;

        public DiscoverMsg() {
        }

        public DiscoverMsg(String lastMsgId, String pannelId) {
            this.lastMsgId = lastMsgId;
            this.pannelId = pannelId;
        }

        public String getLastMsgId() {
            return lastMsgId;
        }

        public String getPannelId() {
            return pannelId;
        }

        public void setLastMsgId(String lastMsgId) {
            this.lastMsgId = lastMsgId;
        }

        public void setPannelId(String pannelId) {
            this.pannelId = pannelId;
        }

        @Override
        public String toString() {
            return "DiscoverMsg{" +
                    "lastMsgId='" + lastMsgId + '\'' +
                    ", pannelId='" + pannelId + '\'' +
                    '}';
        }
    }

}
