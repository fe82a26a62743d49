package com.example.xhc.zijidedian.network.bean;

/**
 * 判断第三方账号是否已绑定的响应体，已绑定时data为登录信息
 */
public class ThirdPartyJudgeResponse {

    private int code;
    private String msg;
    private ThirdPartyJudge data;

    public int getCode() {
        return code;
    }

    public ThirdPartyJudge getData() {
        return data;
    }

    /**
     * 已绑定账号的登录信息
     */
    public static class ThirdPartyJudge {

        private String tel;
        private String access_uid;
        private String access_token;
        private String username;
        private String sex;
        private String image;
        private String tigaseUserName;

        public String getTel() {
            return tel;
        }

        public String getAccess_uid() {
            return access_uid;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getImage() {
            return image;
        }

        public String getTigaseUserName() {
            return tigaseUserName;
        }
    }
}
