/*
 * A plain value holder with public mutable fields, filled once through the three-argument
 * constructor.
 */
package com.example.xhc.zijidedian.view.weight.multiImageView;

/**
 * MultiImageView 的一张图：地址和原始宽高（px）。宽高未知时为 0，由 MultiImageView 按默认比例显示。
 */
public class ImageInfo {
    public String url;
    public int width;
    public int height;

    public ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
