/*
 * Lets a list of DiscoverMsgResponse.Options be stored in one text column by turning it into JSON
 * with Gson and parsing it back. A null or empty list is written as an empty string, and reading
 * an empty or null column returns null. So an empty list comes back as null rather than as an
 * empty list.
 */
package com.example.xhc.zijidedian.database.entity;

import android.text.TextUtils;

import com.example.xhc.zijidedian.network.bean.nearby.DiscoverMsgResponse;

import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * GreenDao 数据库框架不支持直接保存集合类型，所以需要用字符串保存并序列化
 * 因此使用自定义的Converter来实现Object和Column转变，同时也可以实现其他复杂数据类型和基本数据类型的转变
 * */
public class OptionsListConverter implements PropertyConverter<ArrayList<DiscoverMsgResponse.Options>,
        String> {

    @Override
    public ArrayList<DiscoverMsgResponse.Options> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        } else {
            // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Options objects and not untyped maps.
            com.google.gson.reflect.TypeToken<ArrayList<DiscoverMsgResponse.Options>>
                    listType = new com.google.gson.reflect.TypeToken<ArrayList<DiscoverMsgResponse.Options>>() {
            };

            ArrayList<DiscoverMsgResponse.Options> options = new com.google.gson.Gson()
                    .fromJson(databaseValue, listType.getType());

            return options;
        }
    }

    @Override
    public String convertToDatabaseValue(
            ArrayList<DiscoverMsgResponse.Options> entityProperty) {
        // Both null and size zero take this branch, which is why the read side can map an empty
        // column straight to null.
        if (entityProperty == null || entityProperty.size() == 0) {
            return "";
        } else {
            return new com.google.gson.Gson().toJson(entityProperty);
        }
    }

}
