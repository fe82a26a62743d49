/*
 * Exercises the scanner, report, image pager and product release screens under Robolectric. The
 * Gallery provider lists the photo files that photo() writes for the image picker, and a fresh
 * Gallery is registered before each test. Taps go through views and dialogs found by Robolectric
 * shadows, and server state is read through a reflective call to the test server's table method.
 * The scanner test feeds the camera a built preview frame holding a QR code and follows the scan
 * result back into the classify tab's web page.
 */
package com.example.xhc.zijidedian;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.xhc.zijidedian.view.activity.main.ProductReleaseActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.AnonymousReportActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;

import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.example.xhc.zijidedian.view.activity.scanner.WebsiteScannerActivity;
import com.example.zxing.ZXingView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTestBase {

    /** The classify tab's web page asks to scan (camera allowed): the scanner it starts, set up. */
    private static ScannerActivity openScanner(MainActivity main, JsInterface page) {
        // Calls the page's JavaScript bridge directly, as the web page would; the request is kept
        // in scanRequest so that the result can later be returned against it.
        page.scanCode();
        scanRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scanRequest.getComponent().getClassName());
        return Robolectric.buildActivity(ScannerActivity.class, scanRequest).setup().get();
    }

    /**
     * The latest scan request, written by openScanner and read by the test body when it delivers
     * the result.
     */
    private static Intent scanRequest;

    /** Hands the scanner's camera one NV21 preview frame showing a QR code of the text. */
    private static void showToCamera(ScannerActivity scanner, String text) throws Exception {
        ZXingView view = scanner.findViewById(R.id.zxingview);
        // Reads the scanner view's private camera field so that a frame can be fed to it.
        Camera camera = ReflectionHelpers.getField(view, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR square is the shorter preview side minus 20, leaving a 10-pixel margin: a 640x480
        // preview gives a 460x460 code drawn from offset 10,10.
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame is a full-size Y plane followed by a half-size interleaved VU plane, hence
        // width*height*3/2 bytes; only the Y plane is drawn on, over a background of 200.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 200);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules get luma 10 and light ones 230, offset by the margin into the
                // row-major Y plane.
                frame[(y + 10) * size.width + x + 10] = (byte) (qr.get(x, y) ? 10 : 230);
            }
        }
        // Delivers the frame to the camera's registered preview callback; the scanner then decodes
        // it and finishes.
        shadowOf(camera).invokePreviewCallback(frame);
        waitUntil(scanner::isFinishing);
    }

    @Test
    public void scannedUrlOpensTheWebsiteAndTextGoesBackToThePage() throws Exception {
        // The camera permission is granted before the main screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_classify).performClick();
        idle();
        Fragment classify = main.getSupportFragmentManager().findFragmentByTag("classify");
        // The fragment's web view is a wrapper; getView gives the platform WebView, whose shadow
        // keeps the registered JavaScript interfaces.
        android.webkit.WebView web = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) ReflectionHelpers.getField(classify, "mWebView")).getView();
        // The bridge object the page reaches under the name android.
        JsInterface page = (JsInterface) shadowOf(web).getJavascriptInterface("android");

        ScannerActivity scanner = openScanner(main, page);
        showToCamera(scanner, "https://www.appservice.example/goods/1");
        // A URL result opens the website screen, with the URL in the scanner_website extra.
        Intent site = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebsiteScannerActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://www.appservice.example/goods/1", site.getStringExtra("scanner_website"));

        // A second scan from the same page records a new scanRequest.
        scanner = openScanner(main, page);
        showToCamera(scanner, "ZJDD-PICKUP-2046");
        // Plain text instead finishes the scanner with RESULT_OK and puts the text in its result
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(main).receiveResult(scanRequest, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // The main screen hands the scanned text back to the page by loading a javascript URL that
        // calls backCode.
        assertEquals("javascript:backCode(\"ZJDD-PICKUP-2046\")", shadowOf(web).getLastLoadedUrl());
    }

    /** The device's gallery (MediaStore) as the image picker reads it. */
    public static class Gallery extends ContentProvider {
        /**
         * Paths the picker lists, in insertion order; emptyGallery clears them and photo() adds to
         * them.
         */
        static final List<String> photos = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE});
            // Every registered photo is listed as a JPEG row for URIs whose path contains images;
            // other URIs get an empty cursor.
            for (String path : uri.getPath().contains("images") ? photos : new ArrayList<String>()) {
                c.addRow(new Object[]{path, "image/jpeg"});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A photo in the gallery; its path. */
    private static String photo(String name) throws Exception {
        // Writes a 64x64 red JPEG at quality 90 into the app's files dir and adds its path to the
        // gallery.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.photos.add(f.getPath());
        return f.getPath();
    }

    /** Taps the add cell of an image grid, then the first photo of the picker and its done button. */
    private static void addFirstPhoto(GridView grid) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // The add cell is the grid's last cell, so the same tap works after photos have been
        // added.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.image_add).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // Runs the picker's posted work so that the chosen photo reaches the form.
        ShadowLooper.idleMainLooper();
    }

    /** A tap on a view (ButterKnife's listeners take the next tap once the main looper ran). */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> table(String name) throws Exception {
        // table is not public on the server class, so it is opened by reflection.
        java.lang.reflect.Method m = server.getClass().getDeclaredMethod("table", String.class);
        m.setAccessible(true);
        synchronized (server) {
            // The rows are copied while holding the server's monitor; the returned list is a copy,
            // but the row maps in it are the server's own.
            return new ArrayList<>((List<Map<String, Object>>) m.invoke(server, name));
        }
    }

    @org.junit.Before
    public void emptyGallery() {
        Gallery.photos.clear();
        // Creates Gallery under the media authority again for each test, so picker queries reach
        // it.
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    @Test
    public void reportIsFiledWithItsReasonTextAndImage() throws Exception {
        // Both accounts exist on the server; their uids go into the intent as accuser and accused.
        String accused = signUp("13800018003", "secret1").getAccess_uid();
        String me = signUp("13800018002", "secret1").getAccess_uid();
        photo("evidence.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnonymousReportActivity.class)
                .putExtra("AccuserId", me).putExtra("AccusedId", accused);
        AnonymousReportActivity report = Robolectric.buildActivity(AnonymousReportActivity.class, intent).setup().get();
        // Choosing the swindle reason in the overview fragment shows the detail fragment, titled
        // with that reason.
        report.getSupportFragmentManager().findFragmentByTag("total_report").getView().findViewById(R.id.rl_swindle).performClick();
        ShadowLooper.idleMainLooper();
        View detail = report.getSupportFragmentManager().findFragmentByTag("detail_report").getView();
        assertEquals(report.getString(R.string.swindle_text), ((TextView) detail.findViewById(R.id.report_title)).getText().toString());
        // Submit stays disabled until a photo is added.
        assertFalse(detail.findViewById(R.id.btn_submit).isEnabled());   // no photo yet
        addFirstPhoto(detail.findViewById(R.id.gv_select_pic));

        ((EditText) detail.findViewById(R.id.et_report_content)).setText("收了钱不发货");
        detail.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> report.getString(R.string.accuse_success).equals(toast()));
        Map<String, Object> filed = table("reports").get(0);
        // The swindle reason is stored as type "0".
        assertEquals("0", filed.get("type"));
        assertEquals("收了钱不发货", filed.get("description"));
        assertEquals(accused, filed.get("accusedId"));
        assertEquals(me, filed.get("accuserId"));
        assertEquals(1, ((List<?>) filed.get("imageUrl")).size());
        // After filing, the overview fragment is shown again.
        assertFalse(report.getSupportFragmentManager().findFragmentByTag("total_report").isHidden());
    }

    @Test
    public void imagePagerPagesTheImagesAndSavesTheShownOne() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(photo("a.jpg"), photo("b.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra("ImageData", new ImagePreviewData(images, true, 1));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ViewGroup dots = pager.findViewById(R.id.viewgroup);
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        assertEquals(2, dots.getChildCount());
        // Only the current page's dot is enabled.
        assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
        viewPager.setCurrentItem(0);
        assertTrue(dots.getChildAt(0).isEnabled() && !dots.getChildAt(1).isEnabled());

        // Storage permissions are granted so that the save can write to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A long press on a page opens the save dialog.
        viewPager.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_iamge).performClick();
        waitUntil(() -> pager.getString(R.string.save_success).equals(toast()));
        // The save goes into a folder named after the app on external storage: one save leaves one
        // file there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), pager.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
    }

    @Test
    public void productReleaseChecksTheFormAndNeedsMembership() throws Exception {
        String me = signUp("13800018004", "secret1").getAccess_uid();
        photo("goods.jpg");
        ProductReleaseActivity form = Robolectric.buildActivity(ProductReleaseActivity.class).setup().get();
        idle();
        // An empty form fails on the title first; each later tap reports the next missing part:
        // shipping address, then image.
        click(form.findViewById(R.id.btn_release));
        assertEquals(form.getString(R.string.commodity_title_tips), toast());
        ((EditText) form.findViewById(R.id.commodity_title)).setText("旧书一套");
        ((EditText) form.findViewById(R.id.et_price)).setText("35");
        ((EditText) form.findViewById(R.id.et_postage)).setText("5");
        ((EditText) form.findViewById(R.id.et_commodity_describe)).setText("九成新");
        click(form.findViewById(R.id.btn_release));
        assertEquals(form.getString(R.string.shipping_address_tips), toast());
        click(form.findViewById(R.id.rl_select_shipping_address));
        // The address picker dialog; tapping child 2 of its first row sets the address shown on
        // the form.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("北京市", ((TextView) form.findViewById(R.id.tv_select_shipping_address)).getText().toString());
        click(form.findViewById(R.id.btn_release));
        assertEquals(form.getString(R.string.commodity_image_tips), toast());
        addFirstPhoto(form.findViewById(R.id.gv_select_pic));

        // not a member: the server refuses the release
        click(form.findViewById(R.id.btn_release));
        // Without membership the server refuses the release, so the goods table stays empty.
        waitUntil(() -> form.getString(R.string.release_failed).equals(toast()));
        assertEquals(0, table("goods").size());

        // Raising the account's member level on the test server lets the same form go through on
        // the next tap.
        server.setMemberLevel(me, 1);
        click(form.findViewById(R.id.btn_release));
        waitUntil(() -> form.getString(R.string.release_success).equals(toast()));
        Map<String, Object> goods = table("goods").get(0);
        assertEquals("旧书一套", goods.get("goodsName"));
        assertEquals("北京市", goods.get("city"));
        assertEquals(1, ((List<?>) goods.get("images")).size());
        // A successful release also finishes the form.
        assertTrue(form.isFinishing());
    }
}
