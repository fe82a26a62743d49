/*
 * Gives every RecyclerView item the same fixed pixel insets on each side, read once from the map
 * when the decoration is built.
 */
package com.example.xhc.zijidedian.image;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * RecyclerView 条目间距。间距（px）由 map 给出，键为 left_decoration、right_decoration、
 * top_decoration、bottom_decoration；缺少的键按 0 处理。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public SpaceItemDecoration(HashMap<String, Integer> spaces) {
        left = valueOf(spaces, "left_decoration");
        right = valueOf(spaces, "right_decoration");
        top = valueOf(spaces, "top_decoration");
        bottom = valueOf(spaces, "bottom_decoration");
    }

    /**
     * Looks up one side's inset; a missing key, or a key mapped to null, yields 0.
     */
    private static int valueOf(HashMap<String, Integer> spaces, String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets identical insets, so in a vertical list two neighbouring items are
        // separated by bottom plus top, e.g. 10 + 10 = 20 px.
        outRect.set(left, top, right, bottom);
    }
}
