/*
 * Holds the nearby category reply: a code, a message and a data object that wraps the category
 * list one level deep, so callers go through getData and then getClassifys.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近在售分类(nearby/last/classify)的响应体
 */
public class NearbyClassifyResponse {

    private int code;
    private String msg;
    private ClassifyData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ClassifyData getData() {
        return data;
    }

    /**
     * 分类列表
     */
    public static class ClassifyData {

        private ArrayList<NearbyClassify> classifys;

        public ArrayList<NearbyClassify> getClassifys() {
            return classifys;
        }
    }

    /**
     * 一个分类，作为Fragment参数传递
     */
    public static class NearbyClassify implements Serializable {

        private String name;
        private int type;
        private int id;
        /**
         * The constructor sets parentId, but it has no getter, so nothing outside this class can
         * read it.
         */
        private int parentId;

        /**
         * Lets a category be built locally as well as decoded, with all four values fixed here.
         */
        public NearbyClassify(String name, int type, int id, int parentId) {
            this.name = name;
            this.type = type;
            this.id = id;
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }
    }
}
