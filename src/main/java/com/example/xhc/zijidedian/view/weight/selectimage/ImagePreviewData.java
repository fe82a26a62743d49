package com.example.xhc.zijidedian.view.weight.selectimage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片预览（ImagePagerActivity）的入参：图片地址列表、是否显示页码指示器、首先显示第几张。
 */
public class ImagePreviewData implements Serializable {
    /**
     * An ArrayList rather than a List, so the whole object stays Serializable.
     */
    private ArrayList<String> imageUrls;
    private boolean showIndicator;
    private int currentPosition;

    public ImagePreviewData() {
        // An empty list, no indicator, starting at position 0.
        this(new ArrayList<String>(), false, 0);
    }

    public ImagePreviewData(ArrayList<String> imageUrls, boolean showIndicator, int currentPosition) {
        this.imageUrls = imageUrls;
        this.showIndicator = showIndicator;
        this.currentPosition = currentPosition;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    /**
     * An index into imageUrls; it is not checked against the list size.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
}
