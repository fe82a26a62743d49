// Stands in for Banner 1.x's com.youth.banner.BannerConfig: banner styles and defaults.
package com.youth.banner;

public class BannerConfig {
    /** a row of dots, the current page's filled */
    public static final int CIRCLE_INDICATOR = 1;
    /** default time between pages, in ms */
    public static final int TIME = 2000;
}
