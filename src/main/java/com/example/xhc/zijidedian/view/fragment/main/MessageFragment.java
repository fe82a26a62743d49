/*
 * Extends ChattingFragment: once the inherited views are set up it asks for READ_PHONE_STATE, and
 * it reloads each time the tab becomes visible again. Permission results go to
 * MessagePermissionHelper, and onRefresh calls the inherited refresh only while the fragment has a
 * view.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.Manifest;
import android.view.View;

import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.ChattingFragment;

import permissions.dispatcher.PermissionUtils;

/**
 * 底部“消息”标签（tag "message_main"）：聊天会话，以及赞、评论、新关注、系统消息。
 * 列表和入口由 ChattingFragment 完成（沿用它的布局和视图绑定）；进入时申请读取手机状态权限（请求码 18），
 * 授权后先刷新设备信息再加载，拒绝时直接加载。
 */
public class MessageFragment extends ChattingFragment {

    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The permission is requested only when it is not already granted, so later visits do not
        // prompt again.
        if (!PermissionUtils.hasSelfPermissions(getActivity(), PHONE_STATE_PERMISSIONS)) {
            requestPermissions(PHONE_STATE_PERMISSIONS, 18);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 标签切换回来时重新加载
        if (!hidden) {
            // Runs only when the fragment is shown, not when it is hidden.
            onRefresh();
        }
    }

    /**
     * 权限已授予：刷新设备信息后重新加载
     */
    void onReload() {
        DeviceUtils.refreshDeviceInfo();
        onRefresh();
    }

    /**
     * 重新加载会话和消息汇总
     */
    void onRefresh() {
        // getView is null before the view is created or after it is destroyed, and in that case
        // the reload is skipped.
        if (getView() != null) {
            refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MessagePermissionHelper.handlePhoneStatePermissionResult(this, requestCode, grantResults);
    }
}
