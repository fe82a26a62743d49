/*
 * Holds one page of wallet records: code and msg wrap a WalletRecordSupporter, which gives
 * totalIncome and totalExpend as strings next to an ArrayList of WalletRecord entries. Each entry
 * pairs desc, recordDate and recordMoney strings with an int moneyType. Nothing here sums the
 * records or checks them against the two totals; values are stored and returned as set.
 */
package com.example.xhc.zijidedian.network.bean.wallet;

import java.util.ArrayList;

public class WalletRecordResponse {

    private int code;
    private String msg;
    private WalletRecordSupporter data;

    public int getCode() {
        return code;
    }

    public WalletRecordSupporter getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(WalletRecordSupporter data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Inner, not static, so it can only be built from a WalletRecordResponse instance, as
     * response.new WalletRecordSupporter().
     */
    public class WalletRecordSupporter {

        private String totalIncome;
        private String totalExpend;
        private ArrayList<WalletRecord> records;

        /**
         * Returns the stored list, not a copy, and null when no list was set, so callers iterating
         * it must handle null.
         */
        public ArrayList<WalletRecord> getRecords() {
            return records;
        }

        public String getTotalExpend() {
            return totalExpend;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setRecords(ArrayList<WalletRecord> records) {
            this.records = records;
        }

        public void setTotalExpend(String totalExpend) {
            this.totalExpend = totalExpend;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        @Override
        public String toString() {
            return "WalletRecordSupporter{" +
                    "totalIncome='" + totalIncome + '\'' +
                    ", totalExpend='" + totalExpend + '\'' +
                    ", records=" + records +
                    '}';
        }
    }

    /**
     * Also inner, so each record needs an enclosing WalletRecordResponse to be created.
     */
    public class WalletRecord {

        private String desc;
        private String recordDate;
        private String recordMoney;
        /**
         * recordMoney is text and moneyType a separate int, so the amount and its type are read
         * apart. This class gives moneyType no meaning, and it defaults to 0.
         */
        private int moneyType;

        public String getDesc() {
            return desc;
        }

        public int getMoneyType() {
            return moneyType;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public String getRecordMoney() {
            return recordMoney;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMoneyType(int moneyType) {
            this.moneyType = moneyType;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public void setRecordMoney(String recordMoney) {
            this.recordMoney = recordMoney;
        }

        @Override
        public String toString() {
            // moneyType prints bare and the three strings quoted, e.g. moneyType=1.
            return "WalletRecord{" +
                    "desc='" + desc + '\'' +
                    ", recordDate='" + recordDate + '\'' +
                    ", recordMoney='" + recordMoney + '\'' +
                    ", moneyType=" + moneyType +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WalletRecordResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
