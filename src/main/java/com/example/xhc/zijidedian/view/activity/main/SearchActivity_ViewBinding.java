/*
 * Assigns the search screen's input box, both lists, the cancel text and the two panel layouts
 * from a source view into SearchActivity's fields, checking that each view exists and has the
 * declared type. No click listeners are set here, because SearchActivity wires its own. unbind
 * clears the same six fields and the stored target, so it works once; a second call throws
 * IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.searchview.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // The search box must be the custom ClearEditText, since SearchActivity declares the field
        // with that type.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_user_search, "field 'mEditText'", ClearEditText.class);
        target.mSearchResultView = Utils.findRequiredViewAsType(source, R.id.result_search_rl, "field 'mSearchResultView'", RecyclerView.class);
        target.mHotSearchView = Utils.findRequiredViewAsType(source, R.id.hot_search_rl, "field 'mHotSearchView'", RecyclerView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancel'", TextView.class);
        target.mHotSearchLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_ll, "field 'mHotSearchLayout'", LinearLayout.class);
        target.mResultSearchLayout = Utils.findRequiredViewAsType(source, R.id.result_search_ll, "field 'mResultSearchLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mSearchResultView = null;
        target.mHotSearchView = null;
        target.mCancel = null;
        target.mHotSearchLayout = null;
        target.mResultSearchLayout = null;
    }
}
