/*
 * Drives registration in two stages. First, the phone, code and password from the form, plus
 * profile data from a sticky UserBean event, go to the activity's presenter. On server success the
 * returned user is saved locally, and an XMPP account is registered through XmppFacade. The
 * ResultReturn overload of onRegisterSuccess answers the server step, while the no-argument
 * onRegisterSuccess and onRegisterFailure answer the XMPP step. Form edits recompute inputValid,
 * which alone enables the register button.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.register.RegisterModel;
import com.example.xhc.zijidedian.controller.XmppController;
import com.example.xhc.zijidedian.controller.XmppFacade;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.network.bean.UserBean;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.account.AgreementActivity;
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.weight.SendCodeTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterFragment extends BaseFragment implements RegisterModel.RegisterListener, XmppController.RegisterListener {
    /**
     * Countdown tied to the send-code button; it is cancelled and nulled in onDestroyView so it
     * cannot keep ticking after the view is gone.
     */
    private SendCodeTimer codeTimer;
    private AppLogger logger = AppLogger.withTag("RegisterFragment");
    @BindView(R.id.btn_register)
    Button mRegisterBtn;
    @BindView(R.id.my_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.et_photo_num)
    EditText mPhoneNumEt;
    @BindView(R.id.et_verification_code)
    EditText mVeriCodeEt;
    @BindView(R.id.et_password)
    EditText mPasswordEt;
    @BindView(R.id.tv_mini_pwd_tips)
    TextView mMiniPwdTips;
    @BindView(R.id.cb_agree_protocol)
    CheckBox mCheckBox;
    @BindView(R.id.tv_send_verification)
    Button mGetVerificationCode;
    @BindView(R.id.btn_user_protocol)
    Button mProtocolBtn;
    /**
     * Mirrors the protocol checkbox, and is read only when the register button is tapped.
     */
    private boolean agreeProtocol;
    /**
     * True when phone and code are non-blank and the password passes the length check in
     * afterTextChanged; it is the only input to updateRegisterButton.
     */
    private boolean inputValid;
    /**
     * Profile data from the sticky event; it stays null until that event arrives and is cleared
     * after server registration succeeds.
     */
    private UserBean userBean;
    private RegisterActivity activity;
    /**
     * This fragment's own XMPP facade, separate from the activity's presenter; it reports XMPP
     * registration through the no-argument callbacks.
     */
    private XmppFacade presenter;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_register, null);
    }

    /**
     * 返回注册类型
     *
     * @return 注册类型
     */
    public String getRegisterType() {
        return "normalRegister";
    }

    /**
     * 初始化视图
     *
     * @param view 视图
     */
    @Override
    protected void initViews(View view) {
        // The cast requires RegisterActivity as host; any other host throws ClassCastException
        // here.
        activity = (RegisterActivity) getActivity();
        // Routes the activity presenter's server results to this fragment's RegisterModel
        // callbacks.
        activity.getPresenter().setListener(this);
        setupToolbar(mToolbar, (AppCompatActivity) getActivity());

        // 标题栏返回上个Fragment
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigating up switches the frame to the perfectData fragment, the same as the
                // back key in onKeyDown.
                activity.switchFragment(R.id.register_frame_layout, getRegisterType(), "perfectData", true);
            }
        });
        mTitle.setText(R.string.account_register_text);

        presenter = new XmppFacade(RegisterFragment.this);
        presenter.setRegisterListener(this);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only records the choice; updateRegisterButton ignores agreeProtocol, so ticking
                // the box never changes the button's enabled state.
                agreeProtocol = checked ? true : false;
                updateRegisterButton();
            }
        });

        // 发送验证码时的倒计时
        codeTimer = new SendCodeTimer(getActivity(), mGetVerificationCode, 60 * 1000L, 1000L);
    }

    /**
     * Because registration happens in onCreate, a UserBean posted earlier is delivered right away.
     * The local variable shadows the field and is used only to remove the stored sticky event, so
     * it is not delivered again.
     */
    @Subscribe(sticky = true)
    public void getPerfectData(UserBean user) {
        userBean = user;
        UserBean userBean = EventBus.getDefault().getStickyEvent(UserBean.class);
        if (userBean != null) {
            EventBus.getDefault().removeStickyEvent(userBean);
        }
    }

    @OnClick({R.id.tv_send_verification, R.id.btn_register, R.id.btn_user_protocol, R.id.btn_privacy_protocol})
    public void onClick(View view) {
        if (activity.getPresenter() == null) {
            return;
        }

        switch (view.getId()) {
            // 发送验证码
            case R.id.tv_send_verification:
                // The phone must pass isValidPhone before a code is requested; otherwise a toast
                // is shown and the countdown does not start.
                if (!ViewUtils.isValidPhone(mPhoneNumEt.getText().toString())) {
                    Toast.makeText(getActivity(), getString(R.string.right_phone_num_text), Toast.LENGTH_LONG).show();
                    return;
                }

                // 向服务端请求发送验证码
                activity.getPresenter().getVerificationCode(mPhoneNumEt.getText().toString());

                // 倒计时开始
                codeTimer.start();
                break;
            // 注册
            case R.id.btn_register:
                // The password is checked first and agreement second; each failure shows its own
                // tip and stops.
                if (!ViewUtils.isValidPassword(mPasswordEt.getText().toString())) {
                    ViewUtils.showTip(activity, R.string.error_pwd_tips);
                    return;
                }

                if (!agreeProtocol) {
                    ViewUtils.showTip(activity, R.string.register_user_protocol_tips);
                    return;
                }

                // Without a UserBean from the sticky event, the tap does nothing and shows
                // nothing.
                if (userBean != null) {
                    try {
                        activity.onRetry();
                        // The password goes through CryptoUtils.encrypt before sending; name,
                        // openid, image, birth and sex come from the profile bean.
                        activity.getPresenter().register(new RequestBodyBean(mPhoneNumEt.getText().toString(), mVeriCodeEt.getText().toString(), CryptoUtils.encrypt("", mPasswordEt.getText().toString()), userBean.getName(), userBean.getOpenid(), userBean.getImage(), userBean.getBirth(), userBean.getSex(), ""));
                    } catch (Exception e) {
                        // Any exception from encryption or the request call is only printed, and
                        // the user sees no message.
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            // 查看用户协议
            case R.id.btn_user_protocol:
                Intent protocolIntent = new Intent(getActivity(), AgreementActivity.class);
                // AgreementActivity gets the page address and title under the keys protocol_url
                // and protocol_title; the privacy case uses the same keys.
                protocolIntent.putExtra("protocol_url", "https://www.appserver.example/appClient/#/userAgreement");
                protocolIntent.putExtra("protocol_title", getString(R.string.user_agreement));
                startActivity(protocolIntent);
                break;
            // 查看隐私保护协议
            case R.id.btn_privacy_protocol:
                Intent privacyIntent = new Intent(getActivity(), AgreementActivity.class);
                privacyIntent.putExtra("protocol_url", "https://www.appserver.example/appClient/#/agentAgreement");
                privacyIntent.putExtra("protocol_title", getString(R.string.privacy_agreement));
                startActivity(privacyIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 编辑框输入改变事件
     *
     * @param s 输入
     */
    @OnTextChanged(value = {R.id.et_photo_num, R.id.et_verification_code, R.id.et_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Blank checks use trimmed text but the length check uses raw text. For example, "abcd"
        // with two spaces on each side has a raw length of 8 and a trimmed length of 4, so it
        // passes here while the tip below stays visible.
        if (TextUtils.isEmpty(mPhoneNumEt.getText().toString().trim()) || TextUtils.isEmpty(mVeriCodeEt.getText().toString().trim()) || TextUtils.isEmpty(mPasswordEt.getText().toString().trim()) || mPasswordEt.getText().length() < 6) {
            inputValid = false;
        } else {
            inputValid = true;
        }

        updateRegisterButton();

        if (mPasswordEt.getText().toString().trim().length() >= 6) {
            mMiniPwdTips.setVisibility(View.INVISIBLE);
        } else {
            mMiniPwdTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新注册按钮状态
     */
    private void updateRegisterButton() {
        if (inputValid) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes to the perfectData fragment; any other key returns false so
        // the host can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.switchFragment(R.id.register_frame_layout, getRegisterType(), "perfectData", true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing before the views exist lets the sticky UserBean arrive early; unsubscribing
        // happens in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Calls closeAll on the same DatabaseManager that onRegisterSuccess writes through, each
        // time this view is destroyed.
        DatabaseManager.getInstance().closeAll();
    }

    @Override
    public void onRegisterSuccess(ResultReturn resultReturn) {
        // Server success: a DbUser is built from the returned phone, access uid, access token,
        // username and image.
        DbUser dbUser = new DbUser(resultReturn.getData().getTel(), resultReturn.getData().getAccess_uid(), resultReturn.getData().getAccess_token(), resultReturn.getData().getUsername(), resultReturn.getData().getImage());
        // insertOrReplace overwrites any stored row with the same key, so saving the same user
        // again does not fail as a duplicate.
        DatabaseManager.getInstance().getDaoSession().insertOrReplace(dbUser);
        // Starts XMPP registration keyed by the access uid; its result arrives in the no-argument
        // onRegisterSuccess or onRegisterFailure.
        presenter.register(dbUser.getAccessUid(), "YOUR_XMPP_PASSWORD");
        // With the profile cleared, a later tap on the register button sends nothing.
        userBean = null;
        this.onShow();
        Toast.makeText(getActivity(), getString(R.string.register_success_text), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public void onRegisterError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    /**
     * XMPP success: the stored user_id (empty string if absent) plus a fixed chat domain is sent
     * as tigaseUserName through commitAccount.
     */
    @Override
    public void onRegisterSuccess() {
        ViewUtils.showTip(activity, "");
        try {
            String uid = (String) UserInfoPrefs.get(activity, "user_id", "");
            JSONObject obj = new JSONObject();
            obj.put("tigaseUserName", uid + "@chat.example");

            // The listener is attached before commitAccount is called; both of its callbacks take
            // no action.
            presenter.setCommitListener(new XmppController.CommitListener() {
                @Override
                public void onCommitSuccess() {
                }

                @Override
                public void onCommitFailure() {
                }
            });
            presenter.commitAccount(obj.toString());
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onRegisterFailure() {
        // On XMPP failure the registration activity is finished, and then a tip is shown through
        // it.
        this.onShow();
        activity.finish();
        ViewUtils.showTip(activity, "");
    }
}
