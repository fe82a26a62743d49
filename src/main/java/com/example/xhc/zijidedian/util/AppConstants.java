/*
 * Holds app-wide static strings: fixed remote image locations, empty placeholder texts, and the
 * cache directory paths that FileUtils builds chapter file paths from. All fields are public and
 * non-final, so any code may reassign them. The directory paths are computed once, when the class
 * is first loaded.
 */
package com.example.xhc.zijidedian.util;

import com.example.xhc.zijidedian.ZJDDApplication;

public class AppConstants {
    public static String placeholderTitle = "";
    public static String placeholderText = "";

    public static String sampleImageUrl1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531821683140&di=2cddceec33df8d7bba04ce0156fa8fc0&imgtype=0&src=http%3A%2F%2Fb.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F8326cffc1e178a8258cf5f45fa03738da877e860.jpg";
    public static String sampleImageUrl2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1532865123347&di=b459664486f5b079313197f0b1f353b9&imgtype=jpg&src=http%3A%2F%2Fimg2.imgtn.bdimg.com%2Fit%2Fu%3D409239052%2C3565954477%26fm%3D214%26gp%3D0.jpg";
    public static String sampleImageUrl3 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1532865242430&di=446f01bd72bab4bc7a5aeeb456003641&imgtype=0&src=http%3A%2F%2Fimg.tuku.cn%2Ffile_thumb%2F201507%2Fm2015072013082063.jpg";
    public static String sampleImageUrl4 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1534429483884&di=eccd30f7c59edc356de3c01a11375c25&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fupload%2Fupc%2Ftx%2Fitbbs%2F1505%2F13%2Fc26%2F6718469_1431494439703_mthumb.jpg";

    public static String SPLASH_IMAGE_URL ="https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531821683143&di=99a554a9fa4db4a15d6ad7b44ea71bef&imgtype=0&src=http%3A%2F%2Fh.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F342ac65c103853434cc02dda9f13b07eca80883a.jpg";

    /**
     * This is evaluated at class load, so ZJDDApplication.getAppContext() must already return a
     * context by the first access to any field here. The base is the external cache when external
     * storage is mounted, otherwise the internal cache.
     */
    public static String cacheDir = FileUtils.getCacheDirPath(ZJDDApplication.getAppContext()) + "/cache";

    /**
     * Ends with a separator so FileUtils.buildBookPath can append the label directly; chapter 3 of
     * label L becomes cacheDir + "/book/L/3.txt".
     */
    public static String bookDir = cacheDir + "/book/";

    /**
     * Unlike bookDir this has no trailing separator, so callers must add one before a file name.
     */
    public static String epubDir = cacheDir + "/epub";

}
