/*
 * Receives WeChat SDK callbacks for login and share results and turns them into app actions.
 * onCreate hands the launching intent to the WeChat API, with this activity as handler, and shows
 * a loading dialog whose dismissal finishes the activity. onResp sets up a WeChatPresenter, and a
 * successful auth passes its code to that presenter. The presenter's results come back through
 * onJudged, onJudgeError, onUserInfo or onLoginError. Outcomes reach the rest of the app as
 * EventBus PostEvent strings and as saved login data.
 */
package com.example.xhc.zijidedian.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.example.xhc.zijidedian.wechat.WeChatModel;
import com.example.xhc.zijidedian.wechat.WeChatPresenter;
import com.example.xhc.zijidedian.network.bean.ThirdPartyJudgeResponse;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.trello.rxlifecycle2.LifecycleTransformer;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements BaseView, WeChatModel.LoginListener, WeChatModel.JudgeListener, IWXAPIEventHandler {
	
	private AppLogger logger = AppLogger.withTag("WXEntryActivity");

	private LoadingDialog loadingDialog;
	private WeChatPresenter wechatPresenter;


	
	@Override
	public void onJudged(final ThirdPartyJudgeResponse response, ThirdPartyUser tpUser, String type) {
		logger.debug("MyShopLog:  ==>>  微信第三方登录回调成功。。。");
		
		int code = response.getCode();
	     // Code 0 means the WeChat account is already linked: the user is logged in here and the
	     // login screen is notified.
	     if (code == 0) {
	         EventBus.getDefault().post(new PostEvent("notify_h5_login_success "));
	         
	         ThirdPartyJudgeResponse.ThirdPartyJudge judge = response.getData();
	         
	         String avatar = judge.getImage();
	         // Keeps only the first of several comma-separated images, so "a.jpg,b.jpg" becomes
	         // "a.jpg"; the database row below still stores the full image string.
	         if (!TextUtils.isEmpty(avatar) && avatar.contains(",")) {
	             String[] arr = avatar.split(",");
	             if (arr.length > 0) {
	                 avatar = arr[0];
	             }
	         }
	         
	         ViewUtils.saveLoginInfo(judge.getTel(), judge.getAccess_token(), judge.getAccess_uid(), "", judge.getUsername(), avatar, type, judge.getTigaseUserName(), judge.getSex());
	         DbUser dbUser = new DbUser(judge.getTel(), judge.getAccess_uid(), judge.getAccess_token(), judge.getUsername(), judge.getImage());
	         // insertOrReplace overwrites any stored user with the same key instead of failing on
	         // a duplicate.
	         DatabaseManager.getInstance().getDaoSession().insertOrReplace(dbUser);
	         
	     } else if (code == 10001) {
	         String avatar = tpUser.getHeadimgurl();
	         if (!TextUtils.isEmpty(avatar)) {
	             // Replaces the last path segment with 0, so "p/q/132" becomes "p/q/0".
	             tpUser.setHeadimgurl(avatar.substring(0, avatar.lastIndexOf("/")) + "/0");
	         }
	      
	         // Code 10001 sends an unlinked WeChat user to registration with their profile as an
	         // extra; tpUser type is set to 1 before it is sent.
	         Intent intent = new Intent(this, RegisterActivity2.class);
	         tpUser.setType(1);
	         intent.putExtra("third_party_user", tpUser);
	         startActivity(intent);
	     }

	     // Sent for every code, including ones that match neither branch; receivers must compare
	     // the string exactly, trailing space included, as with the login-success event.
	     EventBus.getDefault().post(new PostEvent("notify_finish_login_activity "));
	     
	     finish();
	}
	
	@Override
	public void onLoginError(String reason) {
		logger.debug("MyShopLog:    onLoginError     reason = " + reason);
		
		ViewUtils.showToast(this, reason);
		
		finish();
	}

	
	@Override
	public void onUserInfo(ThirdPartyUser user) {
		// Posts the user object itself, so subscribers receive it by the ThirdPartyUser type
		// rather than as a string event.
		EventBus.getDefault().post(user);		
		finish();
	}

	@Override
	public void onJudgeError(String reason) {
		logger.debug("MyShopLog:    微信第三方登录回调失败     reason = " + reason);
		
		ViewUtils.showToast(this, reason);
		
		finish();
	}


    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
	
	@Override
	public <T> LifecycleTransformer<T> bindLifecycle() {
		return null;
	}
	
	@Override
	public void onRetry() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		
		// Passes the intent to the WeChat API, which reports back through onReq or onResp on this
		// activity.
		ViewUtils.getWxApi().handleIntent(getIntent(), this);
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {  
			@Override
	        public void onDismiss(DialogInterface dialog) {  
				finish();
	        }
	    });  
        loadingDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		// Closes all database handles when the activity goes away, which comes after any insert
		// made in onJudged.
		DatabaseManager.getInstance().closeAll();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	
	@Override
	public void onReq(BaseReq baseReq) {
		logger.debug("MyShopLog:  ===>>>  微信请求第三方。。。。 ");
	}
	
	@Override
	public void onResp(BaseResp resp) {
		
		// A fresh presenter for each response, wired to this activity for both judge and login
		// results.
		wechatPresenter = new WeChatPresenter(this);
		wechatPresenter.setJudgeListener(this);
		wechatPresenter.setLoginListener(this);
		
		final int type = resp.getType();
		
		// Error codes not listed here match no case, so the activity stays open until the loading
		// dialog is dismissed.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				logger.debug("MyShopLog:   ===>>>  拒绝授权微信登录");
				
				finish();
				
				break;
				
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// A cancel of a type other than auth or share returns without finishing, so the
				// activity and its dialog stay up.
				if (type == ConstantsAPI.COMMAND_SENDAUTH) {
					logger.debug("MyShopLog:   ===>>>  取消了微信登录");
				} else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					logger.debug("MyShopLog:   ===>>>  取消了微信分享");
				} else {
	                return;
	            }
				
				finish();
				
				break;
			case BaseResp.ErrCode.ERR_OK:  //用户选择了某项操作，且没有出错
				if (type == ConstantsAPI.COMMAND_SENDAUTH) {  // 授权请求
					logger.debug("MyShopLog:   ===>>>  用户授权成功....");

					SendAuth.Resp resp1 = ((SendAuth.Resp) resp);
					String state = resp1.state;
					String code = resp1.code;
					
					// This state value puts the presenter into binding mode before the auth code
					// is sent.
					if ("take_cash_login".equals(state)) {
	                    wechatPresenter.setBindingMode(true);
	                } 
					
					// The activity stays open here. It finishes later from onJudged, onJudgeError,
					// onUserInfo or onLoginError.
					wechatPresenter.login(code);
					
				} else if  (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { // 微信分享成功
					logger.debug("MyShopLog:   ===>>>  微信分享成功");
				    
				    EventBus.getDefault().post(new PostEvent("weixin_share_success "));
				    
				    finish();
				    break;
	            } else {
	                return;
	            }
				
				break;
				
			case BaseResp.ErrCode.ERR_COMM:
				logger.debug("MyShopLog:   ===>>>  出现了错误。。。");
				
				ViewUtils.showToast(this, R.string.error);
				
				finish();
				
				break;
		}
	}

}
