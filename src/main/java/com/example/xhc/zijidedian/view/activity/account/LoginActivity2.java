package com.example.xhc.zijidedian.view.activity.account;

import com.example.xhc.zijidedian.base.event.PostEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录页面：从“我的”、发现页登录入口、店主页、红包、H5 页面和滑动验证码页面进入。
 * 账号密码登录、已登录过的账号、微信和QQ登录、忘记密码都由 LoginActivity 里的 LoginFragment 完成，
 * 返回键进入登录和注册选项页面。第三方登录（微信、QQ）或绑定手机号完成后，
 * 会发出 "notify_finish_login_activity " 事件，收到后关闭本页面。
 */
public class LoginActivity2 extends LoginActivity {

    /**
     * Every PostEvent on the bus reaches this method. Names other than the one below are ignored.
     */
    @Subscribe
    public void finishLoginActivity(PostEvent event) {
        // 事件名带一个尾随空格，发送方用的是同一个字符串
        if ("notify_finish_login_activity ".equals(event.getPostEvent())) {
            finish();
        }
    }
}
