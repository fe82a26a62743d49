/*
 * Drives the show screens under Robolectric against the test server: static helpers create
 * accounts and content through the server API, then each test opens an activity, taps its views
 * and checks both the rendered widgets and what the server reports afterwards. Each test seeds the
 * server before starting its first activity, so the screen's first load already sees the show and
 * its comments. Show ids and upload URLs are cut out of the raw JSON replies with regular
 * expressions, not parsed. The Media provider reads its static path, which the new-post test fills
 * before the image picker queries it.
 */
package com.example.xhc.zijidedian;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.*;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.*;
import com.example.xhc.zijidedian.view.shopkeepershow.ItemBean;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.ArrayList;

import okhttp3.*;

import static com.example.xhc.zijidedian.ShopkeeperTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailTest extends AppTestBase {

    /** ButterKnife takes clicks again only once its posted runnable ran: let it run before the next test. */
    @After
    public void settle() {
        // Only the main looper is idled here, so every task already posted to it runs before the
        // next test begins.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Uploads a small PNG as the app uploads a picked image, and answers its URL. */
    static String upload(ResultReturn.DataBean as) throws Exception {
        // A multipart form with one part, field file and filename a.png, holding the bytes from
        // png().
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png",
                RequestBody.create(MediaType.parse("image/png"), png())).build();
        // The leading greedy .* backtracks to the last "data":[" in the reply and keeps its first
        // string; if the pattern finds no match, replaceAll returns the whole reply unchanged and
        // that text comes back as the URL.
        return api("common/upload", as, body).replaceAll(".*\"data\":\\[\"([^\"]+)\".*", "$1");
    }

    /**
     * A new 40x30 ARGB bitmap compressed to PNG bytes; upload sends these, and the new-post test
     * writes them to the file the picker offers.
     */
    static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * The JSON goes through unchanged, so callers write it by hand, with image holding the URLs
     * that upload returned.
     */
    static void publish(ResultReturn.DataBean as, String json) throws Exception {
        api("nearby/circle/publish", as, json);
    }

    /**
     * setText notifies the field's TextWatchers, so screens that enable a button on input react as
     * they would to typing.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * With DOTALL and a lazy prefix, the first "id":"digits" in the list wins, so this is the
     * newest show only if the server lists newest first; a reply with no such id is returned
     * whole.
     */
    static String latestShowId(ResultReturn.DataBean owner) throws Exception {
        return api("circlefriends/list", owner, "{\"userId\":\"" + owner.getAccess_uid() + "\"}")
                .replaceAll("(?s).*?\"id\":\"(\\d+)\".*", "$1");
    }

    /**
     * The raw JSON of one show as the given account sees it; the tests check it with substring
     * matches such as "likeTotal":1.
     */
    static String detail(ResultReturn.DataBean as, String showId) throws Exception {
        return api("circlefriends/detail", as, "{\"entityId\":\"" + showId + "\"}");
    }

    /**
     * A top-level comment; the show id is sent both as entityId and as showId.
     */
    static void comment(ResultReturn.DataBean as, String showId, String text) throws Exception {
        api("comment/add", as, "{\"entityId\":\"" + showId + "\",\"showId\":\"" + showId + "\",\"content\":\"" + text + "\"}");
    }

    /**
     * The show screens read the show from the ItemBean extra; across the tests, only its second
     * constructor argument, the show id, changes.
     */
    static Intent item(String showId) {
        return new Intent().putExtra("ItemBean", new ItemBean(100, showId, 0, "", new ArrayList<String>(), ""));
    }

    /**
     * The popup is found through the application's latest PopupWindow, so this must follow the
     * icon tap on the same page before any other popup opens.
     */
    static void popup(OtherShopKeeperShowDetailActivity page, int item) {
        page.findViewById(R.id.iv_commentaries_commentaries).performClick();
        PopupWindow menu = shadowOf(page.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    /**
     * Seeds a show with one image and one owner comment, then, as the account signed up last,
     * comments, replies, likes and unlikes from the other-shopkeeper detail page, checking the
     * screen and the server's detail JSON.
     */
    @Test
    public void commentReplyAndLikeReachTheServerAndShowAtOnce() throws Exception {
        ResultReturn.DataBean shop = signUp("13900000301", "secret1");
        publish(shop, "{\"content\":\"new in\",\"image\":[\"" + upload(shop) + "\"]}");
        String showId = latestShowId(shop);
        comment(shop, showId, "welcome");
        ResultReturn.DataBean me = signUp("13900000302", "secret1");

        OtherShopKeeperShowDetailActivity page = start(OtherShopKeeperShowDetailActivity.class, item(showId));
        CommentListView comments = page.findViewById(R.id.comment_list);
        // The one row expected is the owner's comment added before the page started.
        waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("new in", text(page, R.id.contentText));
        // Each comment row is a TextView reading username, colon, text.
        assertEquals(shop.getUsername() + ": welcome", ((TextView) comments.getChildAt(0)).getText().toString());

        // comment on the show
        assertFalse(page.findViewById(R.id.btn_send).isEnabled());     // nothing typed yet
        popup(page, R.id.rl_comment);
        type(page, R.id.et_comment, "nice");
        page.findViewById(R.id.btn_send).performClick();
        // The new comment shows as the last row.
        waitUntil(() -> comments.getChildCount() == 2);
        assertEquals(me.getUsername() + ": nice", ((TextView) comments.getChildAt(1)).getText().toString());
        assertFalse(page.findViewById(R.id.btn_send).isEnabled());     // emptied: nothing more to send

        // reply to the owner's comment
        comments.getChildAt(0).performClick();
        // Tapping the owner's row before typing makes the next send a reply to that comment.
        type(page, R.id.et_comment, "price?");
        page.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> comments.getChildCount() == 3);
        // A reply row reads replier, a separator word, the replied-to user, then the text.
        assertEquals(me.getUsername() + " 回复 " + shop.getUsername() + ": price?",
                ((TextView) comments.getChildAt(2)).getText().toString());

        // like, then like again: no longer liked
        popup(page, R.id.rl_praise);
        // A like adds the user's name to praise_list; the server then counts one like and holds
        // the new comment.
        waitUntil(() -> text(page, R.id.praise_list).contains(me.getUsername()));
        String shown = detail(shop, showId);
        assertTrue(shown.contains("\"likeTotal\":1") && shown.contains("\"content\":\"nice\""));
        // The reply is nested under the owner's comment in the chidren array; the key is matched
        // as the server spells it.
        assertTrue(shown.contains("\"chidren\":[{") && shown.contains("\"content\":\"price?\""));
        // A second praise tap removes the like: the list hides and likeTotal drops back to 0.
        popup(page, R.id.rl_praise);
        waitUntil(() -> page.findViewById(R.id.praise_list).getVisibility() != View.VISIBLE);
        assertTrue(detail(shop, showId).contains("\"likeTotal\":0"));

        // the image opens the pager
        ViewGroup grid = page.findViewById(R.id.multiImageView);
        // The image grid fills only after the page has loaded the show, so the test waits for it
        // before clicking.
        waitUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        // The thumbnail's tap starts ImagePagerActivity.
        opens(ImagePagerActivity.class, next(page));
    }

    /** The device's media store with one picture, for the image picker. */
    public static class Media extends ContentProvider {
        /**
         * The file path every images query returns; the new-post test sets it before the picker
         * reads it.
         */
        static String path;
        public boolean onCreate() { return true; }
        /**
         * Any URI containing images gets one row with the path and image/png; every other URI gets
         * an empty cursor, and selection and sort arguments are ignored.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "mime_type"});
            if (u.toString().contains("images")) c.addRow(new Object[]{path, "image/png"});
            return c;
        }
        public String getType(Uri u) { return null; }
        /**
         * Writes are not supported: insert answers null and delete and update report zero rows.
         */
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Publishes one show through the API, opens the user's show list from the My tab, then posts a
     * second show with a picked picture through the release screen and checks the upload and the
     * reloaded list.
     */
    @Test
    public void myShowsFromMyTabAndNewPost() throws Exception {
        ResultReturn.DataBean me = signUp("13900000401", "secret1");
        publish(me, "{\"content\":\"first\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_myself).performClick();
        // Lets the tab switch finish before tapping inside it.
        idle();
        main.findViewById(R.id.my_issue_layout).performClick();
        Intent open = next(main);
        MySelfShopKeeperShowActivity mine = start(MySelfShopKeeperShowActivity.class, open);
        RecyclerView list = mine.findViewById(R.id.my_recycler_view);
        // Only the show published through the API above.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // new post: text and a picture from the picker, uploaded, then the list reloads
        mine.findViewById(R.id.btn_right).performClick();
        Intent post = next(mine);
        ShowReleaseActivity release = start(ShowReleaseActivity.class, post);
        // The picker reads a real file: the PNG bytes go into the release screen's cache dir, and
        // Media serves that path.
        File picture = new File(release.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png());
        }
        Media.path = picture.getPath();
        // Registered under the media authority, which MediaStore URIs use, so the picker's query
        // reaches Media.
        Robolectric.setupContentProvider(Media.class, "media");
        type(release, R.id.et_content, "fresh");
        // Text alone leaves publishing disabled; a picture is also needed.
        assertFalse(release.findViewById(R.id.head_right).isEnabled());   // no picture yet
        GridView cells = release.findViewById(R.id.gv_select_pic);
        // The current dialog is remembered so that the wait below can tell when the picker dialog
        // has opened.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // Cell 0 is the add cell while no picture has been chosen.
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.image_add).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        // In the picker layout, child 0 is the header row, whose second child is the done button,
        // and child 1 is the photo grid; the next lines pick photo 0 and press done.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) picker.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        release.findViewById(R.id.head_right).performClick();
        // Publishing finishes the release screen with result code 100.
        waitUntil(release::isFinishing);
        assertEquals(100, shadowOf(release).getResultCode());
        String shows = api("circlefriends/pullFeeds", me, "{}");
        // The picture reached the test server, whose file URLs start with its base URL followed by
        // files/.
        assertTrue(shows.contains("fresh") && shows.contains(server.baseUrl() + "files/"));
        // Hands the release result to the list screen; code 100 is what the list's reload waits
        // on.
        shadowOf(mine).receiveResult(post, 100, null);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * The fan likes and comments on the newest show, so the account signed up last, which the app
     * uses, has two new messages.
     */
    @Test
    public void myShowsConsoleNewMessagesAndDelete() throws Exception {
        ResultReturn.DataBean fan = signUp("13900000502", "secret1");
        ResultReturn.DataBean me = signUp("13900000501", "secret1");
        publish(me, "{\"content\":\"old\"}");
        publish(me, "{\"content\":\"newest\"}");
        String showId = latestShowId(me);
        api("like/upvote", fan, "{\"entityId\":\"" + showId + "\"}");
        comment(fan, showId, "like it");

        MySelfShopkeeperActivity console = Robolectric.buildActivity(MySelfShopkeeperActivity.class).setup().get();
        assertFalse(console.findViewById(R.id.btn_send).isEnabled());   // no comment typed
        RecyclerView shows = console.findViewById(R.id.my_recycler_view);
        // The list holds both shows and the first row's new-message bar is showing.
        waitUntil(() -> shows.getAdapter().getItemCount() == 2
                && row(shows, 0).findViewById(R.id.ll_show_msg).getVisibility() == View.VISIBLE);
        assertEquals("newest", text(row(shows, 0), R.id.contentText));
        // One like plus one comment makes the count 2.
        assertTrue(text(row(shows, 0), R.id.tv_show_new_msg).contains("2"));

        // the new messages: the like and the comment, read; then cleared
        row(shows, 0).findViewById(R.id.ll_show_msg).performClick();
        Intent open = next(console);
        ShowNewMessageActivity messages = start(ShowNewMessageActivity.class, open);
        RecyclerView rows = messages.findViewById(R.id.msg_list);
        // Two rows: the comment first, then the like.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("like it", text(row(rows, 0), R.id.comment_content));
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.comment_praise).getVisibility());
        // Opening the messages marks them read on the server.
        assertTrue(api("message/count", me, "{}").contains("\"count\":0"));
        // Clearing asks for confirmation; confirming empties the list both on screen and on the
        // server.
        messages.findViewById(R.id.head_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> messages.findViewById(R.id.no_msg_text).getVisibility() == View.VISIBLE);
        assertTrue(api("message/getList", me, "{\"pageNo\":\"1\"}").contains("\"data\":[]"));

        // delete the newest show, confirmed: the server drops it and the list reloads
        row(shows, 0).findViewById(R.id.tv_delete).performClick();
        // Delete is also confirmed through the latest dialog; the list then reloads to one show.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> shows.getAdapter().getItemCount() == 1);
        assertFalse(api("circlefriends/pullFeeds", me, "{}").contains("newest"));
    }

    /**
     * Publishes a show with two uploaded images and, as a second user, pages them, likes the show
     * and writes a comment through the separate comment screen.
     */
    @Test
    public void showImagesWithLikeAndComments() throws Exception {
        ResultReturn.DataBean shop = signUp("13900000601", "secret1");
        publish(shop, "{\"content\":\"two\",\"image\":[\"" + upload(shop) + "\",\"" + upload(shop) + "\"]}");
        String showId = latestShowId(shop);
        ResultReturn.DataBean me = signUp("13900000602", "secret1");
        OtherShopKeeperShowImageActivity images = start(OtherShopKeeperShowImageActivity.class, item(showId));
        ViewPager pager = images.findViewById(R.id.image_view_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals("two", text(images, R.id.tv_content));

        images.findViewById(R.id.ll_praise).performClick();
        // After a like, the praise label reads the cancel text.
        waitUntil(() -> text(images, R.id.tv_praise).equals(images.getString(R.string.cancel_text)));
        assertTrue(detail(shop, showId).contains("\"likeTotal\":1"));

        // comments: an empty one is refused before any request, a written one is sent and handed back
        images.findViewById(R.id.ll_comment).performClick();
        Intent open = next(images);
        OtherShopKeeperCommentActivity write = start(OtherShopKeeperCommentActivity.class, open);
        write.findViewById(R.id.head_right_text).performClick();
        // Queued work runs, yet the screen stays open: an empty comment is not sent.
        idle();
        assertFalse(write.isFinishing());
        type(write, R.id.et_comment, "2nd nice");
        write.findViewById(R.id.head_right_text).performClick();
        waitUntil(write::isFinishing);
        assertTrue(detail(shop, showId).contains("2nd nice"));
        // Returns the comment screen's result to the image page, which then passes the comment on
        // in the detail intent.
        shadowOf(images).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(write).getResultIntent());
        images.findViewById(R.id.ll_detail).performClick();
        Intent detail = next(images);
        // The detail intent carries the one comment and the show info, whose id is the seeded
        // show's.
        assertEquals(1, ((ArrayList<?>) detail.getSerializableExtra("comment_list")).size());
        assertEquals(showId, ((OwnShopkeeperShowResponse.ShopKeeperShowInfo) detail.getSerializableExtra("ShopKeeperShowInfo")).getId());
    }
}
