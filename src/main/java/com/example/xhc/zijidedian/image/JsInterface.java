/*
 * Bridge object exposed to a WebView's JavaScript: each @JavascriptInterface method can be called
 * from the page and either does the work itself (payments, saving or sharing images, starting
 * activities, returning login data) or forwards the call to a callback the hosting screen
 * registered through a setter. Forwarding methods check their callback for null, so a call from
 * the page before the matching setter runs is silently dropped. WebView runs these methods on a
 * background thread, not the UI thread, so UI work must be posted back, as saveImg does.
 */
package com.example.xhc.zijidedian.image;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ImageUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.util.WXPayHelper;
import com.example.xhc.zijidedian.util.WXShareHelper;
import com.example.xhc.zijidedian.util.alipay.AliPay;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface {
    private AppLogger log = AppLogger.withTag("JsInteration");
    /**
     * Used to start activities, post UI work and as the context for saving images and AliPay; it
     * stays null when the no-argument constructor is used, so those methods need the Activity
     * constructor.
     */
    private Activity activity;

    private ContactCallback contactListener;
    private TitleCallback titleListener;
    private RightBtnCallback rightBtnListener;
    private OpenWebCallback openWebListener;
    private NoticeCallback noticeListener;
    private PraiseCallback praiseListener;
    private AttentionCallback attentionListener;
    private RightBtnExtendedCallback rightBtnExtraListener;
    private ScanCallback scanListener;
    private HeadLayoutCallback headLayoutListener;

    public JsInterface() {
    }

    public JsInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void WXPay(String partnerId, String sign, String prepayId, String timeStamp) {
        log.debug("MyShopLog:   WXPay   微信支付。。");
        // The query_order flag is set to 1 in preferences before the pay request is sent, so it is
        // already set whatever the payment result.
        UserInfoPrefs.put(ZJDDApplication.getAppContext(), "query_order", 1);
        WXPayHelper.PayRequestBuilder builder = new WXPayHelper.PayRequestBuilder();
        // As coded, the JavaScript argument named partnerId is sent as the prepay id and the one
        // named prepayId as the nonce string, while app id and partner id come from fixed strings
        // and the package value is always Sign=WXPay.
        builder.setAppId("YOUR_WECHAT_PAY_APP_ID")
                .setPartnerId("YOUR_WECHAT_PARTNER_ID")
                .setPrepayId(partnerId)
                .setPackageValue("Sign=WXPay")
                .setNonceStr(prepayId)
                .setSign(sign)
                .setTimeStamp(timeStamp)
                .build()
                .pay(ZJDDApplication.getAppContext());
    }

    /**
     * Each setter replaces any earlier listener; passing null turns the matching bridge method
     * into a no-op.
     */
    public void setContactListener(ContactCallback l) {
        this.contactListener = l;
    }

    public void setHeadLayoutListener(HeadLayoutCallback l) {
        this.headLayoutListener = l;
    }

    public void setNoticeListener(NoticeCallback l) {
        this.noticeListener = l;
    }

    public void setOpenWebListener(OpenWebCallback l) {
        this.openWebListener = l;
    }

    public void setPraiseListener(PraiseCallback l) {
        this.praiseListener = l;
    }

    public void setScanListener(ScanCallback l) {
        this.scanListener = l;
    }

    public void setRightBtnListener(RightBtnCallback l) {
        this.rightBtnListener = l;
    }

    public void setRightBtnExtraListener(RightBtnExtendedCallback l) {
        this.rightBtnExtraListener = l;
    }

    public void setTitleListener(TitleCallback l) {
        this.titleListener = l;
    }

    /**
     * Hands the raw payment parameter string from the page to the AliPay builder; any exception is
     * caught and logged, so it never propagates back into the page's JavaScript call.
     */
    @JavascriptInterface
    public void aliPay(String payparam) {
        try {
            new AliPay.AliPayBuilder()
                    .build()
                    .pay(activity, payparam);
        } catch (Exception e) {
            e.printStackTrace();
            log.debug("MyShopLog: aliPay   msg = " + e.toString());
        }
    }

    /**
     * 用户关注信息
     */
    @JavascriptInterface
    public void attentionStatus(String status) {
        if (attentionListener != null) {
            attentionListener.onAttentionChanged(status);
        }
    }

    /**
     * Forwards the eight fields in a different order from the JavaScript signature: seller id,
     * image and name first, then goods name, price, image, user type and goods id.
     */
    @JavascriptInterface
    public void contactSeller(String goodsImg, String goodsName, String goodsPrice,
                              String sellerId, String sellerImg, String sellerName,
                              String userType, String goodsId) {
        log.debug("MyShopLog: h5 contactSeller ...");
        if (contactListener != null) {
            contactListener.onContact(sellerId, sellerImg, sellerName, goodsName,
                    goodsPrice, goodsImg, userType, goodsId);
        }
    }

    /**
     * Builds a JSON string of the stored login state for the page, reading each value from
     * preferences with an empty-string default, or -1 for the role.
     */
    @JavascriptInterface
    public String getLoginInfo() {
        String access_uid = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        // aops is ViewUtils.sign applied to the stored user id followed by a fixed salt string.
        String aops = ViewUtils.sign(access_uid + "YOUR_SIGN_SALT");
        // The cast requires the role to have been stored as an int; the -1 default keeps the cast
        // valid when nothing is stored.
        int role = (Integer) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_role", -1);
        String username = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_nick_name", "");
        String image = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_image", "");
        String tel = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_tel", "");
        String sex = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_sex", "");
        String token = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_uid", access_uid);
            jsonObject.put("aops", aops);
            jsonObject.put("appid", "YOUR_WECHAT_APP_ID");
            // Role is sent as a string, for example 2 becomes "2" and an unset role becomes "-1".
            jsonObject.put("role", "" + role);
            jsonObject.put("username", username);
            jsonObject.put("image", image);
            jsonObject.put("tel", tel);
            jsonObject.put("sex", sex);
            jsonObject.put("wxPaymentId", "YOUR_WECHAT_PAY_APP_ID");
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
            log.debug("MyShopLog:   getLoginInfo()   msg = " + e.toString());
        }
        return jsonObject.toString();
    }

    /**
     * 标题隐藏
     */
    @JavascriptInterface
    public void hideHeadLayout(int type) {
        if (headLayoutListener != null) {
            headLayoutListener.onHeadLayoutHide(type);
        }
    }

    /**
     * Opens the login screen only when the page passes role 1; any other value does nothing.
     */
    @JavascriptInterface
    public void loginBtn(int userRole) {
        if (userRole == 1) {
            Intent intent = new Intent(activity, LoginActivity2.class);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void notice() {
        if (noticeListener != null) {
            noticeListener.onNotice();
        }
    }

    @JavascriptInterface
    public void openWebView(String url) {
        if (openWebListener != null) {
            openWebListener.onOpenWeb(url);
        }
    }

    /**
     * 点赞状态
     */
    @JavascriptInterface
    public void praisState(String goodsId, String praisState) {
        if (praiseListener != null) {
            praiseListener.onPraise(goodsId, praisState);
        }
    }

    /**
     * An empty or null path from ImageUtils counts as failure. The toast is posted with
     * runOnUiThread because bridge calls arrive on a background thread.
     */
    @JavascriptInterface
    public void saveImg(String data) {
        final String path = ImageUtils.saveBase64Image(activity, data);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showToast(activity, TextUtils.isEmpty(path) == false ? R.string.save_success : R.string.save_failed);
            }
        });
    }

    @JavascriptInterface
    public void scanCode() {
        if (scanListener != null) {
            scanListener.onScan();
        }
    }

    /**
     * JavaScript picks the overload by argument count: the two-argument form goes to
     * rightBtnListener and the three-argument form with a title goes to the separate extended
     * listener, so each needs its own setter.
     */
    @JavascriptInterface
    public void setRightBtnStatus(int showStatus, String clickData) {
        if (rightBtnListener != null) {
            rightBtnListener.onRightBtnStatus(showStatus, clickData);
        }
    }

    @JavascriptInterface
    public void setRightBtnStatus(int showStatus, String clickData, String title) {
        if (rightBtnExtraListener != null) {
            rightBtnExtraListener.onRightBtnStatusExtended(showStatus, clickData, title);
        }
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if (titleListener != null) {
            titleListener.onTitle(title);
        }
    }

    /**
     * Saves the image first, then maps share type 1 to scene 0 and type 2 to scene 1; any other
     * type returns without sharing, after the image has already been saved.
     */
    @JavascriptInterface
    public void shareImage(String base64, int shareType) {
        String path = ImageUtils.saveBase64Image(activity, base64);
        int scene = -1;
        switch (shareType) {
            case 1:
                scene = 0;
                break;
            case 2:
                scene = 1;
                break;
        }
        if (scene == -1) {
            return;
        }
        WXShareHelper.shareLocalImage(path, scene);
    }

    @JavascriptInterface
    public void shareUrl(String imgUrl, String title, String content, String link, int shareType) {
        // Uses the same type-to-scene mapping as shareImage, 1 to 0 and 2 to 1; other types are
        // ignored.
        switch (shareType) {
            case 1:
                WXShareHelper.shareWebpage(activity, 0, imgUrl, title, content, link);
                break;
            case 2:
                WXShareHelper.shareWebpage(activity, 1, imgUrl, title, content, link);
                break;
        }
    }

    /**
     * Starts an activity of this app by the fully qualified class name the page passes, with
     * start_type as an int extra; a name that matches no activity makes startActivity throw
     * ActivityNotFoundException.
     */
    @JavascriptInterface
    public void startActivity(String startActivity, int startType) {
        String packageName = "com.example.xhc.zijidedian";
        Intent intent = new Intent();
        intent.setClassName(packageName, startActivity);
        intent.putExtra("start_type", startType);
        activity.startActivity(intent);
    }

    /**
     * With an empty or null access_uid the target is started for a result with request code 22, so
     * the hosting activity's onActivityResult receives it; otherwise access_uid is passed as an
     * extra and no result is requested.
     */
    @JavascriptInterface
    public void startActivity(String startActivity, int startType, String access_uid) {
        String packageName = "com.example.xhc.zijidedian";
        if (TextUtils.isEmpty(access_uid)) {
            Intent intent = new Intent();
            intent.setClassName(packageName, startActivity);
            intent.putExtra("start_type", startType);
            activity.startActivityForResult(intent, 22);
        } else {
            Intent intent = new Intent();
            intent.setClassName(packageName, startActivity);
            intent.putExtra("start_type", startType);
            intent.putExtra("access_uid", access_uid);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes keyOne as AccuserId and keyTwo as AccusedId; startType is not added to this intent.
     */
    @JavascriptInterface
    public void startActivity(String startActivity, int startType, String keyOne, String keyTwo) {
        String packageName = "com.example.xhc.zijidedian";
        Intent intent = new Intent();
        intent.setClassName(packageName, startActivity);
        intent.putExtra("AccuserId", keyOne);
        intent.putExtra("AccusedId", keyTwo);
        activity.startActivity(intent);
    }

    /**
     * Callbacks implemented by the hosting screen; they are invoked directly from the bridge
     * thread, so implementations that touch views must switch to the UI thread themselves.
     */
    public interface ContactCallback {
        void onContact(String sellerId, String sellerImg, String sellerName, String goodsName, String goodsPrice, String goodsImg, String userType, String goodsId);
    }

    public interface TitleCallback {
        void onTitle(String title);
    }

    public interface RightBtnCallback {
        void onRightBtnStatus(int status, String clickData);
    }

    public interface RightBtnExtendedCallback {
        void onRightBtnStatusExtended(int status, String clickData, String title);
    }

    public interface NoticeCallback {
        void onNotice();
    }

    public interface OpenWebCallback {
        void onOpenWeb(String url);
    }

    /**
     * Receives the goods id first and the praise state second, in the order praisState passes
     * them.
     */
    public interface PraiseCallback {
        void onPraise(String s, String s1);
    }

    public interface AttentionCallback {
        void onAttentionChanged(String attentionState);
    }

    public interface ScanCallback {
        void onScan();
    }

    public interface HeadLayoutCallback {
        void onHeadLayoutHide(int type);
    }
}
