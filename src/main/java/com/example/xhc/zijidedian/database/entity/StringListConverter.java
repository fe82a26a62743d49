/*
 * Stores a List<String> in one text column as JSON through Gson, and parses it back with a
 * TypeToken so the element type is kept. A null or empty column reads as null, and a null list is
 * written as the JSON text null, which also parses back to null.
 */
package com.example.xhc.zijidedian.database.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 字符串列表(图片地址、跳转地址)同样不能直接保存, 序列化成JSON字符串存为一列
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
