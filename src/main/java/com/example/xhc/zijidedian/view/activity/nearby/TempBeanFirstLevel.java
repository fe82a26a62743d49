/*
 * Holds one first-level category, its id and name, together with the list of second-level names
 * under it; toString() prints all three.
 */
package com.example.xhc.zijidedian.view.activity.nearby;

import java.util.ArrayList;

/**
 * 将一级分类进行封装,添加二级分类数组
 * <p>Title: TempBeanFirstLevel</p>
 */
public class TempBeanFirstLevel {
    private int id;
    private String name;
    private ArrayList<String> secondLevelList;


    public TempBeanFirstLevel() {
    }

    /**
     * The list is stored as passed, so later changes made by the caller show up here; the
     * no-argument form leaves id at 0 and the other fields null.
     */
    public TempBeanFirstLevel(int id, String name, ArrayList<String> secondLevelList) {
        this.id = id;
        this.name = name;
        this.secondLevelList = secondLevelList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getSecondLevelList() {
        return secondLevelList;
    }

    @Override
    public String toString() {
        return "TempBeanFirstLevel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", secondLevelList=" + secondLevelList +
                '}';
    }
}
