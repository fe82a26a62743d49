/*
 * Carries four values: an amount, an order type, an appid and a channel. They are set either all
 * at once through the four-argument constructor or one by one through setters after the empty
 * constructor.
 */
package com.example.xhc.zijidedian.network.bean.wallet;

public class RechargeRequest {

    /**
     * toString prints this in Java's double form, so 10 shows as amount=10.0.
     */
    private double amount;
    private int orderType;
    private String appid;
    private String channel;

    /**
     * Leaves amount at 0.0, orderType at 0 and both strings null until setters run.
     */
    public RechargeRequest() {
    }

    public RechargeRequest(double amount, int orderType, String appid, String channel) {
        this.amount = amount;
        this.orderType = orderType;
        this.appid = appid;
        this.channel = channel;
    }

    public double getAmount() {
        return amount;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannel() {
        return channel;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        return "RechargeRequest{" +
                "amount=" + amount +
                ", orderType=" + orderType +
                ", appid='" + appid + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
