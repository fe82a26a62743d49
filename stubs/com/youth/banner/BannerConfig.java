// Stands in for Banner 1.x's com.youth.banner.BannerConfig: banner styles and defaults.
package com.youth.banner;

public class BannerConfig {
    /** no indicator dots */
    public static final int NOT_INDICATOR = 0;
    /** a row of dots, the current page's filled */
    public static final int CIRCLE_INDICATOR = 1;
    /** default time between pages, in ms */
    public static final int TIME = 2000;
}
