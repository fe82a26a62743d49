/*
 * Binds the five DetailReportFragment view fields by id from the inflated view and clears them
 * again on unbind. Each lookup requires the view to exist with the given type, and the quoted
 * field name appears in the failure message.
 */
package com.example.xhc.zijidedian.view.fragment.accuse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class DetailReportFragment_ViewBinding implements Unbinder {

    private DetailReportFragment target;

    public DetailReportFragment_ViewBinding(DetailReportFragment target, View source) {
        this.target = target;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_select_pic, "field 'mGridView'", GridView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_report_content, "field 'mEditText'", EditText.class);
        target.mNumLimit = Utils.findRequiredViewAsType(source, R.id.num_limit, "field 'mNumLimit'", TextView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'mTitleTextView'", TextView.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    }

    @Override
    public void unbind() {
        DetailReportFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw rather than
        // silently run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mEditText = null;
        target.mNumLimit = null;
        target.mTitleTextView = null;
        target.mSubmitBtn = null;
    }
}
