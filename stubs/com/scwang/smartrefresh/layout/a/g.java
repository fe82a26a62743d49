// Stands in for SmartRefreshLayout 1.x's shrunk type com.scwang.smartrefresh.layout.a.g, the other of the
// pair RefreshHeader/RefreshFooter (see a.f); here the footer side (RefreshFooter extends it).
package com.scwang.smartrefresh.layout.a;

public interface g {
}
