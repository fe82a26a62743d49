/*
 * Text-only feed row: it adds nothing to the base row's stub and binds no extra data.
 */
package com.example.xhc.zijidedian.view.shopkeeper;

import android.view.View;
import android.view.ViewStub;

import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;

public class TextShowHolder extends BaseShowHolder {

    public TextShowHolder(View itemView) {
        // 200 is the layout code for the text-only row kind.
        super(itemView, 200);
    }

    @Override
    protected void inflateStub(int layoutId, ViewStub stub) {
        // 纯文字条目不加载ViewStub
    }

    @Override
    protected void bindInfo(OwnShopkeeperShowResponse.ShopKeeperShowInfo info) {

    }
}
