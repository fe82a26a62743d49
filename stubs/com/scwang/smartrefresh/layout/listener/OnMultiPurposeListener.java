// Stands in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener.
// The header/footer callbacks keep the shrunk names they are implemented under (a.f = header side,
// a.g = footer side; see a/f.java), since which real callback each one is cannot be told for certain.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** header side is being pulled (or moving back) */
    void a(f header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    /** header side released */
    void b(f header, int headerHeight, int maxDragHeight);

    /** header side starts its refresh */
    void a(f header, int headerHeight, int maxDragHeight);

    /** header side finished */
    void a(f header, boolean success);

    /** footer side is being pulled (or moving back) */
    void a(g footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    /** footer side released */
    void b(g footer, int footerHeight, int maxDragHeight);

    /** footer side starts its load */
    void a(g footer, int footerHeight, int maxDragHeight);

    /** footer side finished */
    void a(g footer, boolean success);
}
