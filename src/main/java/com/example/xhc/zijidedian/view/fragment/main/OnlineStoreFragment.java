package com.example.xhc.zijidedian.view.fragment.main;

/**
 * 底部“商城”标签（tag "online_store"）：在 X5WebView 里打开商城首页（mallPage）。
 * 页面、标题栏、返回键和订单查询都由 ShoppingFragment 完成，视图绑定也沿用 ShoppingFragment 的。
 */
public class OnlineStoreFragment extends ShoppingFragment {
}
