/*
 * Drives MainActivity under Robolectric through its web-page tabs and the JavaScript bridge each
 * page registers under the name "android". The web helper turns a tab's X5WebView into a platform
 * WebView so Robolectric's ShadowWebView can report loaded URLs, history and bridge objects, and
 * tab clicks a bottom radio button and looks the shown fragment up by its tag. tabsLoadTheirPages
 * checks page loading, the back key, header titles, sub-pages and the order-query flag left by the
 * payment calls. bridgeOnTheClassifyPage calls bridge methods the way a page would and checks the
 * intents, permission requests, dialogs and javascript: URLs the app answers with.
 */
package com.example.xhc.zijidedian;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.MyWalletActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.example.xhc.zijidedian.view.weight.PermissionDialog;

import android.widget.TextView;

import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.activity.main.ShoppingWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTabsTest extends AppTestBase {

    /**
     * The cast works only if the X5WebView's getView() returns a platform android.webkit.WebView;
     * shadowOf needs that type to give back a ShadowWebView.
     */
    static ShadowWebView web(View root) {
        X5WebView x5 = root.findViewById(R.id.shopping_webview);
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    /**
     * The idle() call comes before the lookup so the fragment transaction started by the click has
     * run; without it findFragmentByTag can return null for a tab that is not yet shown.
     */
    private static Fragment tab(MainActivity main, int radio, String tag) {
        main.findViewById(radio).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabsLoadTheirPages() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        final Fragment classify = tab(main, R.id.rb_classify, "classify");
        // Each page URL is built from the test server's base URL, and the check goes through
        // waitUntil instead of a single assertion, so it passes as soon as the load has been
        // recorded.
        waitUntil(() -> (server.baseUrl() + "page/100001").equals(web(classify.getView()).getLastLoadedUrl()));
        final Fragment book = tab(main, R.id.rb_book_city, "book_city");
        waitUntil(() -> (server.baseUrl() + "page/100002").equals(web(book.getView()).getLastLoadedUrl()));
        // back goes back inside the page first, then asks before leaving the app
        ShadowWebView bookWeb = web(book.getView());
        // Two history entries leave exactly one step back: the first back press calls goBack once,
        // after which the shadow web view can't go back any further.
        bookWeb.pushEntryToHistory(server.baseUrl() + "page/100002");
        bookWeb.pushEntryToHistory(server.baseUrl() + "page/100002#more");
        // onKeyDown returns true here because the key was used inside the page, and no toast
        // appears.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, bookWeb.getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        // With no history left, this second press does not call goBack; it shows the exit toast
        // instead, and the activity keeps running until a later press.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, bookWeb.getGoBackInvocations());
        assertEquals(main.getString(R.string.exit_text), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        Fragment store = tab(main, R.id.rb_online_store, "online_store");
        ShadowWebView storeWeb = web(store.getView());
        // Unlike the other two tabs, the store tab loads a fixed external address, so it is
        // asserted at once without waiting for the test server.
        assertEquals("https://www.shop.example/appClient/#/mallPage", storeWeb.getLastLoadedUrl());
        JsInterface js = (JsInterface) storeWeb.getJavascriptInterface("android");
        // An empty title hides the whole header background; a non-empty one is written into
        // head_title. idle() lets the bridge's UI update run before the views are read.
        js.setTitle("");
        idle();
        assertEquals(View.GONE, store.getView().findViewById(R.id.head_view_background).getVisibility());
        js.setTitle("Mall");
        idle();
        assertEquals("Mall", ((TextView) store.getView().findViewById(R.id.head_title)).getText().toString());
        // From the store tab, openWebView starts ShoppingWebViewActivity with the URL in
        // "open_sub_webview"; the classify tab uses another activity and another extra key.
        js.openWebView("https://www.shop.example/appClient/#/goods");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://www.shop.example/appClient/#/goods", open.getStringExtra("open_sub_webview"));

        // WeChat pay (no WeChat app here: unpaid) marks the order to query when the page comes back
        js.WXPay("prepay", "sign", "nonce", "1546300800");
        // The pay call stores 1 under "query_order". The pause and resume below consume it: the
        // page gets javascript:queryOrder() and the preference reads -1 again.
        assertEquals(1, UserInfoPrefs.get(main, "query_order", -1));
        js.aliPay("order=1");
        idle();
        controller.pause().resume();
        assertEquals("javascript:queryOrder()", storeWeb.getLastLoadedUrl());
        assertEquals(-1, UserInfoPrefs.get(main, "query_order", -1));
    }

    @Test
    public void bridgeOnTheClassifyPage() throws Exception {
        ResultReturn.DataBean user = signUp("13800001701", "secret17");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Fragment classify = tab(main, R.id.rb_classify, "classify");
        ShadowWebView web = web(classify.getView());
        JsInterface js = (JsInterface) web.getJavascriptInterface("android");
        ShadowActivity shadow = shadowOf(main);
        // Clearing the activities started during setup makes the next getNextStartedActivity
        // return the chat opened by contactSeller.
        shadow.clearNextStartedActivities();

        // Of the eight arguments, the price "9.90" and the "1" are not checked; the others come
        // back as the chat intent's extras listed below.
        js.contactSeller("tea.png", "Tea", "9.90", "u9", "head.png", "Seller", "1", "g1");
        Intent chat = shadow.getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u9", chat.getStringExtra("chat_user_id"));
        assertEquals("Seller", chat.getStringExtra("chat_user_name"));
        assertEquals("head.png", chat.getStringExtra("chat_user_head_image"));
        assertEquals("Tea", chat.getStringExtra("product_desc"));
        assertEquals("tea.png", chat.getStringExtra("product_image"));
        assertEquals("g1", chat.getStringExtra("product_id"));

        // scan: asks for the camera first; once granted, the scanner's answer goes back to the page
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        js.scanCode();
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        String[] camera = {Manifest.permission.CAMERA};
        // Results go straight to the fragment with request code 16; a denial must bring up a
        // PermissionDialog rather than the scanner.
        classify.onRequestPermissionsResult(16, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        shadow.clearNextStartedActivities();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        classify.onRequestPermissionsResult(16, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is built from the captured intent, and its result is passed back by hand
        // with code 200; the fragment then hands the text to the page quoted as a JavaScript
        // string, as in backCode("code-42").
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        scanner.onScanSuccess("code-42");
        Intent result = shadowOf(scanner).getResultIntent();
        classify.onActivityResult(200, Activity.RESULT_OK, result);
        assertEquals("javascript:backCode(\"code-42\")", web.getLastLoadedUrl());
        shadow.clearNextStartedActivities();

        // On this tab openWebView opens HomePageShoppingWebViewActivity and uses the extra key
        // "open_sub_web_url".
        js.openWebView("http://127.0.0.1/x");
        Intent open = shadow.getNextStartedActivity();
        assertEquals(HomePageShoppingWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1/x", open.getStringExtra("open_sub_web_url"));

        // getLoginInfo returns JSON text with the signed-up user's access_uid and token, and
        // "aops", which is ViewUtils.sign applied to the uid followed by a fixed suffix.
        JSONObject info = new JSONObject(js.getLoginInfo());
        assertEquals(user.getAccess_uid(), info.getString("access_uid"));
        assertEquals(user.getAccess_token(), info.getString("token"));
        assertEquals(ViewUtils.sign(user.getAccess_uid() + "YOUR_SIGN_SALT"), info.getString("aops"));

        // Argument 0 starts nothing; 1 opens the login screen.
        js.loginBtn(0);
        assertNull(shadow.getNextStartedActivity());
        js.loginBtn(1);
        assertEquals(LoginActivity2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The activity is named by its class name; the int goes into "start_type", and the
        // optional third argument goes into "access_uid".
        js.startActivity(MyWalletActivity.class.getName(), 3);
        Intent named = shadow.getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), named.getComponent().getClassName());
        assertEquals(3, named.getIntExtra("start_type", 0));
        js.startActivity(ShopKeeperActivity.class.getName(), 1, "u9");
        assertEquals("u9", shadow.getNextStartedActivity().getStringExtra("access_uid"));

        // Status 1 with an empty string makes the header's right icon forward clicks to the page's
        // onRightBtnClick().
        js.setRightBtnStatus(1, "");
        idle();
        classify.getView().findViewById(R.id.head_right_icon).performClick();
        assertEquals("javascript:onRightBtnClick()", web.getLastLoadedUrl());

        // The image arrives as a data: URI whose base64 payload holds three bytes; a save-success
        // toast must follow.
        js.saveImg("data:image/png;base64," + android.util.Base64.encodeToString(new byte[]{1, 2, 3}, 0));
        idle();
        assertEquals(main.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }
}
