/*
 * Robolectric tests of the app's web view screens. Each test starts an activity with the extras
 * its callers send, reads the last URL its web view loaded through a ShadowWebView, and drives the
 * page through buttons, the back key, the JsInterface registered as "android" and the
 * WebChromeClient. They cover the system message page with sharing and its read result, and the
 * addresses that several pages build from their extras and the user's uid. They also cover the
 * home page's sub pages and right button, and the photo file chooser of the product release page.
 */
package com.example.xhc.zijidedian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.account.AgreementActivity;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.main.HomePageSearchWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.ProductReleaseH5Activity;
import com.example.xhc.zijidedian.view.activity.main.ShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.SystemMsgDetailWebViewActivity;
import com.example.xhc.zijidedian.view.activity.nearby.ProductDetailWebViewActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperGoodsShelvesActivity;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.example.xhc.zijidedian.view.activity.scanner.WebsiteScannerActivity;
import com.example.xhc.zijidedian.view.weight.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTestBase {

    private static ShadowWebView web(Activity a) {
        // Passes the window's decor view to WebTabsTest.web to get the shadow of the activity's
        // web view.
        return WebTabsTest.web(a.getWindow().getDecorView());
    }

    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        // Extras come as key, value pairs, each put as a string; an odd count throws on extras[i +
        // 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void systemMessagePageMarksReadAndShares() throws Exception {
        ResultReturn.DataBean user = signUp("13800001711", "secret17");
        // as the system message list opens it
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SystemMsgDetailWebViewActivity.class)
                .putExtra("open_sub_web_url", server.baseUrl() + "page/sysmsg-1")
                .putExtra("open_sub_web_title", "欢迎使用自己的店")
                .putExtra("msg_status_isread", "N").putExtra("msg_id", 1).putExtra("position", 0);
        SystemMsgDetailWebViewActivity page = Robolectric.buildActivity(SystemMsgDetailWebViewActivity.class, intent).setup().get();
        assertEquals(server.baseUrl() + "page/sysmsg-1", web(page).getLastLoadedUrl());
        assertEquals("欢迎使用自己的店", ((TextView) page.findViewById(R.id.head_title)).getText().toString());

        // share: no description to share is refused before WeChat is asked
        page.findViewById(R.id.head_right_icon).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.share_wechat_friends).performClick();
        assertEquals(page.getString(R.string.error_share_empty_content_text), ShadowToast.getTextOfLatestToast());

        // leaving tells the list that the message is now read
        waitUntil(() -> {
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The back key is sent again on each check, until the page has finished with a result
            // whose isread extra is true.
            return page.isFinishing() && shadowOf(page).getResultIntent().getBooleanExtra("isread", false);
        });
        // The position extra from the starting intent comes back unchanged, with result code 101.
        assertEquals(101, shadowOf(page).getResultCode());
        assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("position", -1));

        // not logged in: the share button asks for the login first
        ViewUtils.saveLoginInfo("", "", "", "", "", "", "", "", "");
        SystemMsgDetailWebViewActivity again = Robolectric.buildActivity(SystemMsgDetailWebViewActivity.class, intent).setup().get();
        again.findViewById(R.id.head_right_icon).performClick();
        assertEquals(LoginActivity2.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesLoadTheirAddresses() throws Exception {
        ResultReturn.DataBean me = signUp("13800001712", "secret17");
        String uid = me.getAccess_uid();

        ProductDetailWebViewActivity product = start(ProductDetailWebViewActivity.class, "open_product_id", "a&b");
        // The product id is URL-encoded into the query, so the & of a&b becomes %26 and stays
        // inside productId instead of starting a new parameter.
        assertEquals("https://www.shop.example/appClient/#/productPage?productId=a%26b", web(product).getLastLoadedUrl());
        // Without the product id extra the page loads no URL at all.
        assertNull(web(start(ProductDetailWebViewActivity.class)).getLastLoadedUrl());

        ShopKeeperGoodsShelvesActivity shelves = start(ShopKeeperGoodsShelvesActivity.class, "access_uid", "u77");
        // aops is ViewUtils.encode of the logged-in uid with a fixed suffix; it is followed by
        // that uid and by the keeper's id u77 from the extra.
        assertEquals("https://www.shop.example/appClient/#/shelves?aops=" + ViewUtils.encode(uid + "SALT_PLACEHOLDER")
                + "&access_uid=" + uid + "&userId=u77", web(shelves).getLastLoadedUrl());

        AgreementActivity agreement = start(AgreementActivity.class, "protocol_url",
                "https://www.appserver.example/appClient/#/userAgreement", "protocol_title", "用户协议");
        // The address from protocol_url gets the user's uid, type and channel 1, and sellerAppid
        // appended; the title comes from protocol_title.
        assertEquals("https://www.appserver.example/appClient/#/userAgreement?access_uid=" + uid
                + "&type=1&channel=1&sellerAppid=WECHAT_APP_ID_PLACEHOLDER", web(agreement).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.head_title)).getText().toString());

        ShoppingWebViewActivity shopping = start(ShoppingWebViewActivity.class, "open_sub_webview", server.baseUrl() + "page/100003");
        assertEquals(server.baseUrl() + "page/100003", web(shopping).getLastLoadedUrl());
        HomePageSearchWebViewActivity search = start(HomePageSearchWebViewActivity.class,
                "open_sub_webview", server.baseUrl() + "page/100012", "open_sub_name", "发现");
        assertEquals(server.baseUrl() + "page/100012", web(search).getLastLoadedUrl());
        ((JsInterface) web(search).getJavascriptInterface("android")).notice();
        assertTrue(search.isFinishing());

        // a scanned web address opens in the website page, other text goes back to the caller
        ScannerActivity scanner = start(ScannerActivity.class);
        // onScanSuccess is called directly with a server address, which must lead to
        // WebsiteScannerActivity carrying that address.
        scanner.onScanSuccess(server.baseUrl() + "page/100009");
        Intent site = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebsiteScannerActivity.class.getName(), site.getComponent().getClassName());
        WebsiteScannerActivity website = Robolectric.buildActivity(WebsiteScannerActivity.class, site).setup().get();
        assertEquals(server.baseUrl() + "page/100009", web(website).getLastLoadedUrl());
    }

    @Test
    public void homePageWebViewSharesAndOpensSubPages() throws Exception {
        signUp("13800001713", "secret17");
        HomePageShoppingWebViewActivity page = start(HomePageShoppingWebViewActivity.class,
                "open_sub_web_url", server.baseUrl() + "page/100002", "open_sub_web_name", "书城优选",
                "open_sub_web_describe", "今日推荐");
        ShadowWebView web = web(page);
        assertEquals(server.baseUrl() + "page/100002", web.getLastLoadedUrl());
        assertEquals("书城优选", ((TextView) page.findViewById(R.id.head_title)).getText().toString());
        // The script bridge is read back from the web view under the name "android". Its
        // openWebView starts a sub page and passes the address as open_sub_web_url.
        JsInterface js = (JsInterface) web.getJavascriptInterface("android");
        js.openWebView(server.baseUrl() + "page/100001");
        Intent sub = shadowOf(page).getNextStartedActivity();
        assertEquals(server.baseUrl() + "page/100001", sub.getStringExtra("open_sub_web_url"));

        // once the page has taken the right button, a tap goes to the page instead of the share
        page.findViewById(R.id.head_right_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Status 1 with the name share hands the right button to the page; idle lets the change
        // take effect before the next click depends on it.
        js.setRightBtnStatus(1, "share");
        idle();
        page.findViewById(R.id.head_right_icon).performClick();
        // The tap now reaches the page by loading a javascript: URL that calls onRightBtnClick.
        assertEquals("javascript:onRightBtnClick()", web.getLastLoadedUrl());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void productReleasePageTakesAPhotoForItsFileChooser() throws Exception {
        signUp("13800001714", "secret17");
        ProductReleaseH5Activity page = start(ProductReleaseH5Activity.class);
        ShadowWebView web = web(page);
        assertEquals("https://www.shop.example/appClient/#/uploadList", web.getLastLoadedUrl());

        final List<Object> answers = new ArrayList<>();
        WebChromeClient chrome = web.getWebChromeClient();
        // Records what the page's chooser is answered with: the first Uri, or "none" for a null
        // answer.
        chrome.onShowFileChooser(null, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value == null ? "none" : value[0]);
            }
        }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The chooser does not answer at once; it opens a picker dialog first.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());

        // take a photo: the camera permission first
        shadowOf(page.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        picker.findViewById(R.id.btn_take_photo).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent names an output Uri for the photo.
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);

        // the camera is cancelled: the page's chooser gets its (empty) answer once
        shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, answers.size());
        assertEquals("none", answers.get(0));
    }
}
