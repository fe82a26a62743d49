package com.example.xhc.zijidedian;

/**
 * 自定义控件属性的索引表，指向 res/values/attrs.xml 中的 declare-styleable。
 */
public final class AttrResources {

    /**
     * Constants only; not instantiable.
     */
    private AttrResources() {
    }

    /**
     * These fields point to the same arrays as R.styleable, so TypedArray indexes stay the same.
     */
    public static final class Styleable {

        /** MyViewPager 的属性，下标 0 为 disableSlide（是否禁止滑动） */
        public static final int[] MyViewPager = R.styleable.MyViewPager;

        private Styleable() {
        }
    }
}
