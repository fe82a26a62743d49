/*
 * A BaseDynamicHolder that inflates nothing into its stub and binds no data, so the layout it gets
 * is shown unchanged; 200 goes to the base constructor.
 */
package com.example.xhc.zijidedian.view.dynamic.holder;

import android.view.View;
import android.view.ViewStub;

import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;

public class EmptyDynamicHolder2 extends BaseDynamicHolder {

    public EmptyDynamicHolder2(View layout) {
        super(layout, 200);
    }

    @Override
    protected void inflateStub(int layoutId, ViewStub stub) {

    }

    @Override
    protected void bind(NearbyDynamicResponse.NearbyDynamic data) {
    }
}
