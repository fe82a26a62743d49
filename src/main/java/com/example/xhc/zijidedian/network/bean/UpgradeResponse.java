/*
 * Holds the upgrade check reply: a code, a message and one object with an update flag, the change
 * notes and the package address.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 版本升级检查的响应体
 */
public class UpgradeResponse {

    private int code;
    private String msg;
    private UpgradeSupporter data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UpgradeSupporter getData() {
        return data;
    }

    /**
     * 升级信息
     */
    public static class UpgradeSupporter {

        // 1：不需要升级
        private int isUpdate;
        // 更新说明
        private String updateContent;
        // 安装包下载地址
        private String downloadUrl;

        /**
         * Only 1 is documented, as meaning no upgrade is needed. The field reads 0 until set,
         * which is not 1, so a caller testing for 1 would treat a missing flag as a required
         * upgrade.
         */
        public int getIsUpdate() {
            return isUpdate;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
