/*
 * Wraps the server's answer to a second-level page request: a numeric code, a message, and a data
 * object with the target URL and a display name, description and image. The outer class and its
 * inner data class are plain holders with getters, setters and toString. Neither one interprets
 * code or checks that data is present.
 */
package com.example.xhc.zijidedian.network.bean;

public class HomePageJumpLevelTwoResponse {
    private int code;
    private String msg;
    /**
     * Stays null when no data is set, and getData() then returns null.
     */
    private HomePageJumpLevelTwo data;

    public int getCode() {
        return code;
    }

    public HomePageJumpLevelTwo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(HomePageJumpLevelTwo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Embeds data through its own toString, or prints null when data is unset.
     */
    @Override
    public String toString() {
        return "HomePageJumpLevelTwoResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing response, as in
     * response.new HomePageJumpLevelTwo().
     */
    public class HomePageJumpLevelTwo{
        private String dispatchUrl;
        private String disName;
        private String disDesc;
        private String disImage;

        public String getDisDesc() {
            return disDesc;
        }

        public String getDisImage() {
            return disImage;
        }

        public String getDisName() {
            return disName;
        }

        public String getDispatchUrl() {
            return dispatchUrl;
        }

        public void setDisDesc(String disDesc) {
            this.disDesc = disDesc;
        }

        public void setDisImage(String disImage) {
            this.disImage = disImage;
        }

        public void setDisName(String disName) {
            this.disName = disName;
        }

        public void setDispatchUrl(String dispatchUrl) {
            this.dispatchUrl = dispatchUrl;
        }

        @Override
        public String toString() {
            return "HomePageJumpLevelTwo{" +
                    "dispatchUrl='" + dispatchUrl + '\'' +
                    ", disName='" + disName + '\'' +
                    ", disDesc='" + disDesc + '\'' +
                    ", disImage='" + disImage + '\'' +
                    '}';
        }
    }
}
