/*
 * Holds one classification entry: an int id, a first and second name, a type string and a list of
 * label strings, with only getters, setters and toString.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 *  发布商品分类数据实体类。
 */

public class ReleaseClassify {

    /**
     * classifyId defaults to 0 when never set, whereas the names and the type stay null.
     */
    private int classifyId;
    private String firstName;
    private String secondName;
    private String classifyType;
    /**
     * labels is kept and returned by reference, so a caller that edits the list from getLabels
     * changes this entry's contents.
     */
    private ArrayList<String> labels;

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public String getFirstName() {
        return firstName;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    @Override
    public String toString() {
        // Prints labels through ArrayList.toString, e.g. labels=[x, y], or labels=null when unset.
        return "ReleaseClassify{" +
                "classifyId=" + classifyId +
                ", firstName='" + firstName + '\'' +
                ", secondName='" + secondName + '\'' +
                ", classifyType='" + classifyType + '\'' +
                ", labels=" + labels +
                '}';
    }
}
