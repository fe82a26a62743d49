/*
 * Process-wide map from string keys to weakly held objects; get2 returns null both when a key is
 * absent and when its object has already been garbage-collected.
 */
package com.example.xhc.zijidedian.image;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakCache {
    private static WeakCache instance = new WeakCache();
    private Map<String, WeakReference<Object>> cache = new HashMap<>();

    public static WeakCache getInstance() {
        return instance;
    }

    public Object get2(String key) {
        WeakReference<Object> weakReference = cache.get(key);
        return weakReference == null ? null : weakReference.get();
    }
}
