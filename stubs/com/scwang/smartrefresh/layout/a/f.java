// Stands in for SmartRefreshLayout 1.x's shrunk type com.scwang.smartrefresh.layout.a.f, one of the pair
// RefreshHeader/RefreshFooter: the calling files contradict each other on which, so it keeps the name
// it is called by. In this stand-in it is the header side (RefreshHeader extends it), as most callers
// name the parameter "header".
package com.scwang.smartrefresh.layout.a;

public interface f {
}
