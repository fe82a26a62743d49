// Stands in for the YPX image picker's com.ypx.imagepicker.bean.ImageItem: one picked image.
package com.ypx.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public String mimeType;

    public ImageItem() {
    }

    public ImageItem(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }
}
