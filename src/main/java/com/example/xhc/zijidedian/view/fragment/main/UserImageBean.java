/*
 * Holds one user image string, exposed through a getter and included in the toString output.
 */
package com.example.xhc.zijidedian.view.fragment.main;

public class UserImageBean {

    private String userImage;

    public String getUserImage() {
        return userImage;
    }

    @Override
    public String toString() {
        return "LastestShowImageBean{" +
                "userImage='" + userImage + '\'' +
                '}';
    }
}
