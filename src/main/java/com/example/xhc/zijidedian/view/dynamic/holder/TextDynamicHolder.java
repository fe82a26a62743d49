/*
 * Holder for text-only dynamics: it passes 200 to the base constructor and overrides inflateStub
 * and bind with no-ops, so no stub is ever inflated and nothing is bound beyond what the base
 * class does.
 */
package com.example.xhc.zijidedian.view.dynamic.holder;

import android.view.View;
import android.view.ViewStub;

import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;

/**
 * 纯文字动态。文字、头像、点赞和评论由基类与适配器绑定，这里没有额外的图片区域。
 */
public class TextDynamicHolder extends BaseDynamicHolder {

    public TextDynamicHolder(View itemView) {
        super(itemView, 200);
    }

    @Override
    protected void inflateStub(int layoutType, ViewStub stub) {
        // 纯文字条目不加载ViewStub
    }

    @Override
    protected void bind(NearbyDynamicResponse.NearbyDynamic nearbyDynamic) {
        // 纯文字条目没有需要额外绑定的内容
    }
}
