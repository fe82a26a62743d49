/*
 * Binds the four category row layouts of TotalReportFragment by id when constructed and nulls them
 * on unbind. A missing view or a view of the wrong type fails the lookup.
 */
package com.example.xhc.zijidedian.view.fragment.accuse;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class TotalReportFragment_ViewBinding implements Unbinder {

    private TotalReportFragment target;

    public TotalReportFragment_ViewBinding(TotalReportFragment target, View source) {
        this.target = target;
        target.mSwindleLayout = Utils.findRequiredViewAsType(source, R.id.rl_swindle, "field 'mSwindleLayout'", RelativeLayout.class);
        target.mPornographicLayout = Utils.findRequiredViewAsType(source, R.id.rl_pornographic, "field 'mPornographicLayout'", RelativeLayout.class);
        target.mHarassLayout = Utils.findRequiredViewAsType(source, R.id.rl_harass, "field 'mHarassLayout'", RelativeLayout.class);
        target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'mOtherLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TotalReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw "Bindings already cleared." instead
        // of nulling the fields twice.
        this.target = null;

        target.mSwindleLayout = null;
        target.mPornographicLayout = null;
        target.mHarassLayout = null;
        target.mOtherLayout = null;
    }
}
