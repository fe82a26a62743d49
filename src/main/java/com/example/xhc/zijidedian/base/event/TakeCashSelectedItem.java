/*
 * Describes one selectable take-cash option: an integer type, the user name shown for it, and
 * whether it is currently chosen. Only the selected flag has a setter, so the type and user name
 * stay as the three-argument constructor set them. Being Serializable, instances can be written
 * with Java serialization, for example as an Intent extra.
 */
package com.example.xhc.zijidedian.base.event;

import java.io.Serializable;

public class TakeCashSelectedItem implements Serializable {
    private int takeCashType;
    private String userName;
    private boolean selected;

    public TakeCashSelectedItem() {
    }

    public TakeCashSelectedItem(int takeCashType, String userName, boolean selected) {
        this.takeCashType = takeCashType;
        this.userName = userName;
        this.selected = selected;
    }

    public int getTakeCashType() {
        return takeCashType;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return "TakeCashSelectedItem{" +
                "takeCashType=" + takeCashType +
                ", userName='" + userName + '\'' +
                ", isSelected=" + selected +
                '}';
    }
}
