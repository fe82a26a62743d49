/*
 * Holds the wallet reply: code and msg wrap one WalletData. WalletData has an id, a double
 * balance, an int pStatus, the aliAccount and aliUserName pair, the wechatOpenid and
 * wechatUserName pair, and a withdrawAmount string. Every field is plain storage with a getter and
 * setter, and toString on the outer reply nests the wallet's own toString.
 */
package com.example.xhc.zijidedian.network.bean.wallet;

import java.io.Serializable;

public class WalletInfoResponse {

    private int code;
    private String msg;
    private WalletData data;

    public int getCode() {
        return code;
    }

    public WalletData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(WalletData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Serializable and static, so it travels alone as the "wallet_data" extra of the withdraw
     * screens.
     */
    public static class WalletData implements Serializable{

        private String id;
        /**
         * balance is a double while withdrawAmount is a String, so comparing the two needs the
         * string parsed first. An unset withdrawAmount is null; an unset balance is 0.0.
         */
        private double balance;
        /**
         * pStatus keeps its lower-case p, so its accessors are getpStatus and setpStatus. Its
         * values carry no meaning inside this class, and it defaults to 0.
         */
        private int pStatus;
        private String aliAccount;
        private String aliUserName;
        private String wechatOpenid;
        private String wechatUserName;
        private String withdrawAmount;

        public String getAliAccount() {
            return aliAccount;
        }

        public String getAliUserName() {
            return aliUserName;
        }

        public double getBalance() {
            return balance;
        }

        public String getId() {
            return id;
        }

        public String getWechatOpenid() {
            return wechatOpenid;
        }

        public String getWechatUserName() {
            return wechatUserName;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public int getpStatus() {
            return pStatus;
        }

        public void setAliAccount(String aliAccount) {
            this.aliAccount = aliAccount;
        }

        public void setAliUserName(String aliUserName) {
            this.aliUserName = aliUserName;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWechatOpenid(String wechatOpenid) {
            this.wechatOpenid = wechatOpenid;
        }

        public void setWechatUserName(String wechatUserName) {
            this.wechatUserName = wechatUserName;
        }

        public void setWithdrawAmount(String withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
        }

        public void setpStatus(int pStatus) {
            this.pStatus = pStatus;
        }

        @Override
        public String toString() {
            // Includes the account fields and wechatOpenid in full, so the text shows every stored
            // identifier of the wallet.
            return "WalletData{" +
                    "id='" + id + '\'' +
                    ", balance=" + balance +
                    ", pStatus=" + pStatus +
                    ", aliAccount='" + aliAccount + '\'' +
                    ", aliUserName='" + aliUserName + '\'' +
                    ", wechatOpenid='" + wechatOpenid + '\'' +
                    ", wechatUserName='" + wechatUserName + '\'' +
                    ", withdrawAmount='" + withdrawAmount + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The wallet part is rendered through WalletData.toString, or as data=null when unset.
        return "WalletInfoResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
