/*
 * Tests posting content from the discover area: releasing goods, which depends on the user's
 * member level, and posting a show either with photos or as text only. Each test signs up a
 * logged-in user and drives the screens with the helpers statically imported from DiscoverTest and
 * those defined here. Every started activity is built by the test itself from its captured intent.
 * Results are checked both through the server's API and in the refreshed list on the main screen.
 * The Media provider, registered before each test, supplies the one photo the picker's grid
 * offers.
 */
package com.example.xhc.zijidedian;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.ShowReleaseActivity;
import com.example.xhc.zijidedian.view.activity.nearby.CommodityReleaseClassifyActivity;
import com.example.xhc.zijidedian.view.activity.nearby.NearbyReleaseCommodityActivity;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbyHotFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbySellingStoreFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.xhc.zijidedian.DiscoverTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverReleaseTest extends AppTestBase {

    /** The device's photos: the media store lists one image file. */
    public static class Media extends ContentProvider {
        /**
         * Set by photo before the provider is registered; query returns it as the only image row.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs as many values as there are columns, so a row fits only a
            // two-column projection, read as the path and then "image/png".
            MatrixCursor c = new MatrixCursor(projection);
            // Any URI containing "images" gets the one row; any other query gets an empty cursor.
            if (uri.toString().contains("images")) {
                c.addRow(new Object[]{path, "image/png"});
            }
            return c;
        }

        /**
         * The remaining operations answer null or zero and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void photo() throws Exception {
        // An 8 by 8 PNG is written under the app's files directory, so the picker's row points at
        // a real file.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = f.getPath();
        // Registered under the authority media, the authority of MediaStore URIs, so the app's
        // queries for device images reach Media.query.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Depth-first search for the first view of the given class, optionally matching its exact
     * text; when a text is given, every view of that type is cast to TextView, so the type must be
     * TextView or a subclass of it.
     */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the picker's dialog: selects the device's photo and taps done. */
    static void pickPhoto() throws Exception {
        // The picker's dialog appears after the tap is handled, so the test waits until the latest
        // dialog holds a grid.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class, null) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView grid = find(root, GridView.class, null);
        // Item 0 is the only photo the provider listed; the view passed is a fresh one from the
        // adapter.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The button that ends the picking is found by its label.
        find(root, TextView.class, "完成").performClick();
        settle();
    }

    /** The shown dialog that holds a view of this id. */
    static Dialog dialogWith(int id) {
        // Only a dialog still showing counts, and the first one that contains the id is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    static Intent started(Activity a, Class<?> type) throws Exception {
        // Peeking waits without consuming; the intent is then taken and its class checked, so each
        // call uses up exactly one started intent.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void releaseGoodsNeedsAMemberAndShowsOnTheGoodsPage() throws Exception {
        ResultReturn.DataBean seller = signUp("13813000001", "secret1");
        locate(70.0, 5.0);
        MainActivity main = discover();
        tap(main.findViewById(R.id.dynamic_nearby_layout));
        View release = main.findViewById(R.id.iv_selling_release);
        assertEquals(View.VISIBLE, release.getVisibility());

        // level 0: the VIP offer, whose confirm opens the purchase page
        tap(release);
        // At member level 0 the release icon opens a dialog, not the form.
        waitUntil(() -> dialogWith(R.id.tv_content) != null);
        assertEquals(main.getString(R.string.come_ture_vip), ((TextView) dialogWith(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
        tap(dialogWith(R.id.tv_content).findViewById(R.id.btn_confirm));
        Intent vip = started(main, HomePageShoppingWebViewActivity.class);
        // The purchase page's address is built on the server's base URL.
        assertEquals(server.baseUrl() + "page/100012", vip.getStringExtra("open_sub_web_url"));

        // Raising the level on the server is enough for the next tap to open the form.
        server.setMemberLevel(seller.getAccess_uid(), 1);
        tap(release);
        NearbyReleaseCommodityActivity form = Robolectric.buildActivity(NearbyReleaseCommodityActivity.class,
                started(main, NearbyReleaseCommodityActivity.class)).setup().get();
        tap(form.findViewById(R.id.btn_release));
        // Releasing without a photo is refused first, with the head-image tip.
        assertEquals(form.getString(R.string.upload_head_image_tips), ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.add_photo_layout));
        pickPhoto();
        type(form, R.id.release_commodity_title, "red bike");
        type(form, R.id.goods_describe, "almost new");
        tap(form.findViewById(R.id.btn_release));
        // With photo, title and description given but no category, the classify tip is the one
        // shown.
        assertEquals(form.getString(R.string.commodity_classify_empty_tips), ShadowToast.getTextOfLatestToast());

        // the classify screen answers the first and second level names
        tap(form.findViewById(R.id.choose_classify_layout));
        Intent toClassify = started(form, CommodityReleaseClassifyActivity.class);
        CommodityReleaseClassifyActivity classify = Robolectric.buildActivity(CommodityReleaseClassifyActivity.class,
                toClassify).setup().get();
        RecyclerView first = classify.findViewById(R.id.first_level_recycler_view);
        // The first-level list fills only once its data arrives; position 1 is picked, and its
        // second-level item 0 gives the category names expected below.
        waitUntil(() -> first.findViewHolderForAdapterPosition(1) != null);
        first.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.first_level_parent_layout).performClick();
        settle();
        RecyclerView second = classify.findViewById(R.id.second_level_recycler_view);
        second.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.second_level_parent_layout).performClick();
        // Picking a second-level item finishes the classify screen at once with a result.
        assertTrue(classify.isFinishing());
        // The classify result is delivered to the form through its shadow, matched to the intent
        // that started the classify screen.
        shadowOf(form).receiveResult(toClassify, Activity.RESULT_OK, shadowOf(classify).getResultIntent());
        assertEquals("服饰 男装", ((TextView) form.findViewById(R.id.tv_choose_classify)).getText().toString());

        tap(form.findViewById(R.id.price_layout));
        // The price is entered in its own dialog, found by the id of its field.
        Dialog price = dialogWith(R.id.et_sell_price);
        ((EditText) price.findViewById(R.id.et_sell_price)).setText("35");
        tap(price.findViewById(R.id.btn_confirm));
        // a stock that is not a whole number is refused and the form stays open
        type(form, R.id.goods_inventory, "2x");
        // With the rule box ticked, the stock "2x" is the check that fails.
        tap(form.findViewById(R.id.cb_rule));
        tap(form.findViewById(R.id.btn_release));
        assertEquals("请填写库存数", ShadowToast.getTextOfLatestToast());
        type(form, R.id.goods_inventory, "2");
        tap(form.findViewById(R.id.btn_release));
        waitUntil(form::isFinishing);
        // A finished release returns result code 23 to its caller.
        assertEquals(23, shadowOf(form).getResultCode());

        // The server's list must now hold the item first, with the dialog's price of 35 and the
        // single picked image.
        JsonArray goods = call(seller, "nearby/selling", "{\"type\":4}").getAsJsonObject("data").getAsJsonArray("sellings");
        JsonObject g = goods.get(0).getAsJsonObject();
        assertEquals("red bike", g.get("goodsName").getAsString());
        assertEquals(35.0, g.get("activityPrice").getAsDouble(), 0);
        assertEquals(1, g.getAsJsonArray("goodsImageUrl").size());

        // The goods page on the main screen is refreshed to pull the new item, then its first
        // row's text is compared.
        NearbySellingStoreFragment page = fragment(main, NearbySellingStoreFragment.class);
        RecyclerView rv = list(page, R.id.goods_recycler_view);
        refresh(page, rv);
        waitUntil(() -> item(rv, 0) != null && item(rv, 0).findViewById(R.id.commodity_describe) != null);
        assertEquals("red bike", text(rv, 0, R.id.commodity_describe));
    }

    @Test
    public void postAShowWithPhotosOrTextOnly() throws Exception {
        ResultReturn.DataBean me = signUp("13813000011", "secret1");
        locate(60.0, 5.0);
        MainActivity main = discover();
        View release = main.findViewById(R.id.iv_dynamic_release);

        // a tap: text and photos
        tap(release);
        ShowReleaseActivity show = Robolectric.buildActivity(ShowReleaseActivity.class,
                started(main, ShowReleaseActivity.class)).setup().get();
        View publish = show.findViewById(R.id.head_right);
        // The publish button starts disabled while the form is empty.
        assertTrue(!publish.isEnabled());   // an empty form
        type(show, R.id.et_content, "with a photo");
        assertTrue(!publish.isEnabled());
        GridView grid = show.findViewById(R.id.gv_select_pic);
        // The add cell is the adapter's first view; its image_add button opens the picker.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_add).performClick();
        pickPhoto();
        // Text alone did not turn publish on; with the photo added it is enabled.
        assertTrue(publish.isEnabled());
        tap(publish);
        waitUntil(show::isFinishing);
        // A published show returns result code 100 to its caller.
        assertEquals(100, shadowOf(show).getResultCode());

        // a long press: text only
        release.performLongClick();
        Intent plain = started(main, ShowReleaseActivity.class);
        // A long press starts the same screen with isPlaintext set, where text alone is published.
        assertTrue(plain.getBooleanExtra("isPlaintext", false));
        show = Robolectric.buildActivity(ShowReleaseActivity.class, plain).setup().get();
        type(show, R.id.et_content, "just words");
        tap(show.findViewById(R.id.head_right));
        waitUntil(show::isFinishing);

        // pullFeeds lists this user's posts newest first: the text-only post, then the one holding
        // its single image.
        JsonArray mine = call(me, "circlefriends/pullFeeds", "{}").getAsJsonArray("data");
        assertEquals(2, mine.size());
        assertEquals("just words", mine.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(1, mine.get(1).getAsJsonObject().getAsJsonArray("image").size());

        NearbyHotFragment hot = fragment(main, NearbyHotFragment.class);
        RecyclerView rv = list(hot, R.id.hot_recycler_view);
        refresh(hot, rv);
        // The hot list is refreshed, and the test waits until the adapter has at least both posts
        // before reading the first row.
        waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        assertEquals("just words", text(rv, 0, R.id.tv_title));
    }
}
