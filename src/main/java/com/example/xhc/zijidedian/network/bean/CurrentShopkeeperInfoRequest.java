/*
 * Holds a user id and a distance, both as strings, for a request about the current shopkeeper. It
 * only stores and returns them.
 */
package com.example.xhc.zijidedian.network.bean;

public class CurrentShopkeeperInfoRequest {

    /**
     * distance : string
     * userId : string
     */

    String distance;
    String userId;

    public CurrentShopkeeperInfoRequest() {
    }

    /**
     * Takes distance first and userId second. Both are String, so swapped arguments still compile.
     */
    public CurrentShopkeeperInfoRequest(String distance, String userId) {
        this.distance = distance;
        this.userId = userId;
    }

    public String getDistance() {
        return distance;
    }

    public String getUserId() {
        return userId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CurrentShopkeeperInfoRequest{" +
                "distance='" + distance + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
