package com.example.xhc.zijidedian;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.MySelfShopkeeperActivity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.ShowNewMessageActivity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.ShowReleaseActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.MySelfShopKeeperShowActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.OtherShopKeeperCommentActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.OtherShopKeeperShowImageActivity;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.OtherShopKeeperShowDetailActivity;
import com.example.xhc.zijidedian.view.shopkeepershow.ItemBean;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.xhc.zijidedian.ShopkeeperTest.api;
import static com.example.xhc.zijidedian.ShopkeeperTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailTest extends AppTestBase {

    /** Uploads a small PNG as the app uploads a picked image, and answers its URL. */
    static String upload(ResultReturn.DataBean as) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        Request request = new Request.Builder().url(server.baseUrl() + "common/upload")
                .header("access_uid", as.getAccess_uid()).post(body).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return answer.replaceAll(".*\"data\":\\[\"([^\"]+)\".*", "$1");
    }

    static String latestShowId(ResultReturn.DataBean owner) throws Exception {
        return api("circlefriends/list", owner, "{\"userId\":\"" + owner.getAccess_uid() + "\"}")
                .replaceAll("(?s).*?\"id\":\"(\\d+)\".*", "$1");
    }

    static OtherShopKeeperShowDetailActivity openDetail(String showId) {
        ItemBean item = new ItemBean(100, showId, 0, "", new ArrayList<String>(), "");
        return Robolectric.buildActivity(OtherShopKeeperShowDetailActivity.class,
                new Intent().putExtra("ItemBean", item)).setup().get();
    }

    static void popup(OtherShopKeeperShowDetailActivity page, int item) {
        page.findViewById(R.id.iv_commentaries_commentaries).performClick();
        PopupWindow menu = shadowOf(page.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    @Test
    public void commentReplyAndLikeReachTheServerAndShowAtOnce() throws Exception {
        ResultReturn.DataBean shop = signUp("13900000301", "secret1");
        ArrayList<String> images = new ArrayList<>();
        images.add(upload(shop));
        api("nearby/circle/publish", shop, "{\"content\":\"今天上新\",\"image\":[\"" + images.get(0) + "\"]}");
        String showId = latestShowId(shop);
        api("comment/add", shop, "{\"entityId\":\"" + showId + "\",\"showId\":\"" + showId + "\",\"content\":\"欢迎\"}");
        ResultReturn.DataBean me = signUp("13900000302", "secret1");

        OtherShopKeeperShowDetailActivity page = openDetail(showId);
        CommentListView comments = page.findViewById(R.id.comment_list);
        waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("今天上新", text(page, R.id.contentText));
        assertEquals(shop.getUsername() + ": 欢迎", ((TextView) comments.getChildAt(0)).getText().toString());

        // comment on the show
        popup(page, R.id.rl_comment);
        ((EditText) page.findViewById(R.id.et_comment)).setText("好看");
        page.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> comments.getChildCount() == 2);
        assertEquals(me.getUsername() + ": 好看", ((TextView) comments.getChildAt(1)).getText().toString());
        assertFalse(page.findViewById(R.id.btn_send).isEnabled());     // emptied: nothing more to send

        // reply to the owner's comment
        comments.getChildAt(0).performClick();
        ((EditText) page.findViewById(R.id.et_comment)).setText("多少钱");
        page.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> comments.getChildCount() == 3);
        assertEquals(me.getUsername() + " 回复 " + shop.getUsername() + ": 多少钱",
                ((TextView) comments.getChildAt(2)).getText().toString());

        // like, then like again: no longer liked
        popup(page, R.id.rl_praise);
        waitUntil(() -> text(page, R.id.praise_list).contains(me.getUsername()));
        String detail = api("circlefriends/detail", shop, "{\"entityId\":\"" + showId + "\"}");
        assertTrue(detail.contains("\"likeTotal\":1"));
        assertTrue(detail.contains("\"content\":\"好看\""));
        assertTrue(detail.contains("\"chidren\":[{") && detail.contains("\"content\":\"多少钱\""));
        popup(page, R.id.rl_praise);
        waitUntil(() -> page.findViewById(R.id.praise_list).getVisibility() != android.view.View.VISIBLE);
        assertTrue(api("circlefriends/detail", shop, "{\"entityId\":\"" + showId + "\"}").contains("\"likeTotal\":0"));

        // the image opens the pager
        ViewGroup grid = page.findViewById(R.id.multiImageView);
        waitUntil(() -> grid.getVisibility() == android.view.View.VISIBLE && grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        assertEquals(ImagePagerActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's media store, holding one picture for the image picker. */
    public static class Media extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "mime_type"});
            if (u.toString().contains("images")) {
                c.addRow(new Object[]{path, "image/png"});
            }
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void myShowsFromMyTabAndNewPost() throws Exception {
        ResultReturn.DataBean me = signUp("13900000401", "secret1");
        api("nearby/circle/publish", me, "{\"content\":\"第一条\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_myself).performClick();
        idle();
        main.findViewById(R.id.my_issue_layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MySelfShopKeeperShowActivity mine = Robolectric.buildActivity(MySelfShopKeeperShowActivity.class, open).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // new post: text and a picture from the picker, uploaded, then the list reloads
        mine.findViewById(R.id.btn_right).performClick();
        Intent post = shadowOf(mine).getNextStartedActivity();
        ShowReleaseActivity release = Robolectric.buildActivity(ShowReleaseActivity.class, post).setup().get();
        File picture = new File(release.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = picture.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        ((EditText) release.findViewById(R.id.et_content)).setText("新品到店");
        assertFalse(release.findViewById(R.id.head_right).isEnabled());   // no picture yet
        GridView cells = release.findViewById(R.id.gv_select_pic);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.image_add).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) picker.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        release.findViewById(R.id.head_right).performClick();
        waitUntil(release::isFinishing);
        assertEquals(100, shadowOf(release).getResultCode());
        String shows = api("circlefriends/pullFeeds", me, "{}");
        assertTrue(shows.contains("新品到店") && shows.contains(server.baseUrl() + "files/"));
        shadowOf(mine).receiveResult(post, 100, null);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void myShowsConsoleNewMessagesAndDelete() throws Exception {
        ResultReturn.DataBean fan = signUp("13900000502", "secret1");
        ResultReturn.DataBean me = signUp("13900000501", "secret1");
        api("nearby/circle/publish", me, "{\"content\":\"旧的\"}");
        api("nearby/circle/publish", me, "{\"content\":\"新的\"}");
        String showId = latestShowId(me);
        api("like/upvote", fan, "{\"entityId\":\"" + showId + "\"}");
        api("comment/add", fan, "{\"entityId\":\"" + showId + "\",\"showId\":\"" + showId + "\",\"content\":\"喜欢\"}");

        MySelfShopkeeperActivity console = Robolectric.buildActivity(MySelfShopkeeperActivity.class).setup().get();
        RecyclerView shows = console.findViewById(R.id.my_recycler_view);
        waitUntil(() -> shows.getAdapter().getItemCount() == 2
                && ShopkeeperTest.row(shows, 0).findViewById(R.id.ll_show_msg).getVisibility() == View.VISIBLE);
        assertEquals("新的", text(ShopkeeperTest.row(shows, 0), R.id.contentText));
        assertTrue(text(ShopkeeperTest.row(shows, 0), R.id.tv_show_new_msg).contains("2"));

        // the new messages: the like and the comment, read; then cleared
        ShopkeeperTest.row(shows, 0).findViewById(R.id.ll_show_msg).performClick();
        Intent open = shadowOf(console).getNextStartedActivity();
        ShowNewMessageActivity messages = Robolectric.buildActivity(ShowNewMessageActivity.class, open).setup().get();
        RecyclerView rows = messages.findViewById(R.id.msg_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("喜欢", text(ShopkeeperTest.row(rows, 0), R.id.comment_content));
        assertEquals(View.VISIBLE, ShopkeeperTest.row(rows, 1).findViewById(R.id.comment_praise).getVisibility());
        assertTrue(api("message/count", me, "{}").contains("\"count\":0"));
        messages.findViewById(R.id.head_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> messages.findViewById(R.id.no_msg_text).getVisibility() == View.VISIBLE);
        assertTrue(api("message/getList", me, "{\"pageNo\":\"1\"}").contains("\"data\":[]"));

        // delete the newest show, confirmed: the server drops it and the list reloads
        ShopkeeperTest.row(shows, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> shows.getAdapter().getItemCount() == 1);
        assertFalse(api("circlefriends/pullFeeds", me, "{}").contains("新的"));
    }

    @Test
    public void showImagesWithLikeAndComments() throws Exception {
        ResultReturn.DataBean shop = signUp("13900000601", "secret1");
        api("nearby/circle/publish", shop, "{\"content\":\"两张图\",\"image\":[\"" + upload(shop) + "\",\"" + upload(shop) + "\"]}");
        String showId = latestShowId(shop);
        ResultReturn.DataBean me = signUp("13900000602", "secret1");
        ItemBean item = new ItemBean(102, showId, 0, "", new ArrayList<String>(), "");
        OtherShopKeeperShowImageActivity images = Robolectric.buildActivity(OtherShopKeeperShowImageActivity.class,
                new Intent().putExtra("ItemBean", item)).setup().get();
        ViewPager pager = images.findViewById(R.id.image_view_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals("两张图", text(images, R.id.tv_content));

        images.findViewById(R.id.ll_praise).performClick();
        waitUntil(() -> text(images, R.id.tv_praise).equals(images.getString(R.string.cancel_text)));
        assertTrue(api("circlefriends/detail", shop, "{\"entityId\":\"" + showId + "\"}").contains("\"likeTotal\":1"));

        // comments: an empty one is refused before any request, a written one is sent and handed back
        images.findViewById(R.id.ll_comment).performClick();
        Intent open = shadowOf(images).getNextStartedActivity();
        OtherShopKeeperCommentActivity write = Robolectric.buildActivity(OtherShopKeeperCommentActivity.class, open).setup().get();
        write.findViewById(R.id.head_right_text).performClick();
        idle();
        assertFalse(write.isFinishing());
        ((EditText) write.findViewById(R.id.et_comment)).setText("第二张好看");
        write.findViewById(R.id.head_right_text).performClick();
        waitUntil(write::isFinishing);
        assertTrue(api("circlefriends/detail", shop, "{\"entityId\":\"" + showId + "\"}").contains("第二张好看"));
        shadowOf(images).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(write).getResultIntent());
        images.findViewById(R.id.ll_detail).performClick();
        Intent detail = shadowOf(images).getNextStartedActivity();
        ArrayList<?> list = (ArrayList<?>) detail.getSerializableExtra("comment_list");
        assertEquals(1, list.size());
        assertEquals(showId, ((OwnShopkeeperShowResponse.ShopKeeperShowInfo) detail.getSerializableExtra("ShopKeeperShowInfo")).getId());
    }
}
