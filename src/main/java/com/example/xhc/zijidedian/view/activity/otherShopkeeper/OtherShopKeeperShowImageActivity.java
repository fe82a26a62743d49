/*
 * Shows another shopkeeper's post as a full-screen image pager, with its time, text, praise button
 * and links to the detail and comment screens. initViews asks ShopPresenter for the post detail
 * using the item id from the intent, and onSuccess fills showInfo, the pager, the praise state and
 * commentList from the response. Praise taps go through ShopKeeperShowPresenter, whose onPraised
 * and onUnpraised callbacks, like the EventBus status strings, keep showInfo's like list and the
 * button in step. Saving an image goes through a storage-permission helper and then a worker
 * thread, which reports back through handler.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowPresenter;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowView;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.TimeFormatUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.OtherShowKeeperShowDetailResponse;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.network.bean.nearby.Like;
import com.example.xhc.zijidedian.view.adapter.ShowImagePagerAdapter;
import com.example.xhc.zijidedian.view.shopkeepershow.ItemBean;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentItem;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the detail callback for ShopPresenter and as the view for ShopKeeperShowPresenter, and
 * is registered on EventBus from initViews until onDestroy.
 */
public class OtherShopKeeperShowImageActivity extends BaseActivity implements
        PersonalModel.OtherShowDetailCallback,  ShopKeeperShowView
{
    private AppLogger logger = AppLogger.withTag("OtherShopKeeperShowImageActivity");
    /**
     * The loaded post, or null until onSuccess runs; the praise, save and EventBus paths all read
     * or change it.
     */
    private OwnShopkeeperShowResponse.ShopKeeperShowInfo showInfo;

    /**
     * Current user's id from prefs, compared with Like user ids to add or remove this user's like.
     */
    private String userId;
    @BindView(R.id.image_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rl_head)
    RelativeLayout mHeadLayout;
    @BindView(R.id.rl_foot)
    RelativeLayout mFootLayout;
    @BindView(R.id.tv_content)
    TextView mContentTextView;
    @BindView(R.id.ll_detail)
    LinearLayout mDetailLayout;
    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.iv_more)
    ImageView mMoreView;
    @BindView(R.id.tv_time_show)
    TextView mTimeTextView;
    @BindView(R.id.iv_praise)
    ImageView mPraiseImageView;
    @BindView(R.id.tv_praise)
    TextView mPraiseTextView;
    @BindView(R.id.ll_praise)
    LinearLayout mPraiseLayout;
    @BindView(R.id.ll_comment)
    LinearLayout mCommentLayout;
    private ShowImagePagerAdapter pagerAdapter;
    /**
     * Index of the pager page now shown, kept by the page listener so the save thread picks that
     * page's URL.
     */
    private int currentPosition;
    /**
     * Set to null in onDestroy; sendSaveResult checks it before posting.
     */
    private Handler handler;
    /**
     * Built on first use and then reused; the handler dismisses it after a save result.
     */
    private Dialog moreDialog;
    /**
     * Comments passed to the detail and comment screens; filled in onSuccess and replaced or
     * extended by onActivityResult and the CommentItem subscriber.
     */
    private ArrayList<CommentItem> commentList;
    private ShopPresenter detailPresenter;
    private ShopKeeperShowPresenter praisePresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_show_iamge;
    }

    /**
     * Starts the detail request, then sets up the tap-to-toggle overlay, the page tracker and the
     * save-result handler.
     */
    @Override
    protected void initViews() {
        makeStatusBarTransparent(this);
        // The item passed by the caller; only its id is used, as the request key.
        ItemBean bean = (ItemBean) getIntent().getSerializableExtra("ItemBean");

        // Registered before any request is made so praise and comment events are not missed;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        detailPresenter = new ShopPresenter(this);
        detailPresenter.setOtherShowDetailCallback(this);
        // Any failure while building or sending the request, including a missing extra, is only
        // printed, so no detail arrives.
        try {
            JSONObject json = new JSONObject();
            json.put("entityId",bean.getId());
            detailPresenter.loadOtherShopkeeperShowDetail(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        praisePresenter = new ShopKeeperShowPresenter(this);
        // Falls back to an empty string when no user id is stored, which then matches no like.
        userId = (String) UserInfoPrefs.get(OtherShopKeeperShowImageActivity.this, "user_id", "");
        pagerAdapter = new ShowImagePagerAdapter(this);
        // Each image tap flips the header and footer between shown and hidden together.
        pagerAdapter.setOnImageTapListener(new ShowImagePagerAdapter.OnImageTapListener() {
            @Override
            public void onImageTap() {
                // The header's visibility changes at once, while the footer below changes only
                // when its animation ends.
                if (mHeadLayout.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(OtherShopKeeperShowImageActivity.this,
                            R.anim.translate_out_to_up);
                    mHeadLayout.startAnimation(animation);
                    mHeadLayout.setVisibility(View.GONE);
                } else if (mHeadLayout.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(OtherShopKeeperShowImageActivity.this,
                            R.anim.translate_in_to_up);
                    mHeadLayout.startAnimation(animation);
                    mHeadLayout.setVisibility(View.VISIBLE);
                }
                final Animation animation;
                // Because the footer's visibility changes only on animation end, a second tap
                // during the slide still sees the old state and takes the same branch again.
                if (mFootLayout.getVisibility() == View.VISIBLE) {
                    animation = AnimationUtils.loadAnimation(OtherShopKeeperShowImageActivity.this,
                            R.anim.translate_out_to_down);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Once the footer has slid out, the text is pinned to the bottom of
                            // the screen so it does not leave a gap where the footer was.
                            mFootLayout.clearAnimation();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            mContentTextView.setLayoutParams(params);
                            mFootLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else if (mFootLayout.getVisibility() == View.GONE) {
                    // Shows the footer only after the slide-in ends, then puts the text back above
                    // rl_foot.
                    animation = AnimationUtils.loadAnimation(OtherShopKeeperShowImageActivity.this,
                            R.anim.translate_in_to_down);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mFootLayout.setVisibility(View.VISIBLE);
                            mFootLayout.clearAnimation();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ABOVE, R.id.rl_foot);
                            mContentTextView.setLayoutParams(params);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    // An INVISIBLE footer matches neither branch, so no animation is started,
                    // though the header has already toggled.
                    return;
                }
                mFootLayout.startAnimation(animation);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        // Only page selection matters here; the scroll callbacks are left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Built with no explicit looper, so it posts to the looper of the thread that ran
        // initViews. The save thread sends it 100 on success and 101 on failure.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        Toast.makeText(OtherShopKeeperShowImageActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        if (moreDialog != null) {
                            moreDialog.dismiss();
                        }
                        break;
                    case 101:
                        Toast.makeText(OtherShopKeeperShowImageActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                        if (moreDialog != null) {
                            moreDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void initListeners() {

    }



    void refresh() {
    }



    /**
     * Request code 200 is the one used for the comment screen, whose returned list replaces the
     * local comment list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            commentList = (ArrayList<CommentItem>) data.getSerializableExtra("comment_list");
        }
    }

    /**
     * Single click handler for the five clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_detail, R.id.ll_praise, R.id.ll_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.ll_detail:
                Intent intent = new Intent(OtherShopKeeperShowImageActivity.this,
                        OtherShopKeeperShowDetailActivity.class);
                // showInfo is null until onDetailLoaded runs, so a tap before the detail arrives
                // passes null; praise does nothing until then.
                intent.putExtra("ShopKeeperShowInfo", showInfo);
                intent.putExtra("comment_list", commentList);
                startActivity(intent);
                break;
            case R.id.ll_praise:
                // Praise needs the post id, so taps before the detail has loaded are ignored.
                if (showInfo == null) {
                    break;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("entityId", showInfo.getId());
                    // Sends {"entityId": id} with position 0; the result arrives in onPraised or
                    // onUnpraised.
                    praisePresenter.togglePraise(json.toString(), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_comment:
                Intent intent2 = new Intent(OtherShopKeeperShowImageActivity.this,
                        OtherShopKeeperCommentActivity.class);
                intent2.putExtra("ShopKeeperShowInfo", showInfo);
                intent2.putExtra("comment_list", commentList);
                // Started for a result with code 200 so the edited comment list comes back in
                // onActivityResult.
                startActivityForResult(intent2, 200);
                break;
            default:
                break;
        }
    }

    /**
     * true shows the followed icon with cancel text, false the follow icon with praise text.
     */
    private void setPraiseState(boolean isPraised) {
        if (isPraised) {
            mPraiseImageView.setImageResource(R.mipmap.followed);
            mPraiseTextView.setText(getString(R.string.cancel_text));
        } else {
            mPraiseImageView.setImageResource(R.mipmap.follow);
            mPraiseTextView.setText(getString(R.string.praise_text));
        }
    }

    /**
     * Bottom-anchored action sheet whose save button starts the permission check that leads to
     * saveImageInBackground.
     */
    private void showMoreDialog() {
        View contentView = View.inflate(this, R.layout.dialog_image_more, null);
        Button saveImageButton = (Button) contentView.findViewById(R.id.btn_save_iamge);
        Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving does not begin here; the helper calls onStoragePermissionGranted once
                // storage access is allowed.
                OtherShopKeeperShowImagePermissions.requestPermission(OtherShopKeeperShowImageActivity.this);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
            }
        });
        // The dialog is created and configured only once and kept for later calls.
        if (moreDialog == null) {
            moreDialog = new Dialog(this, R.style.MyDialog);
            moreDialog.setContentView(contentView);
            Window window = moreDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        moreDialog.show();
    }

    // Downloads the current image and stores it as a JPEG in the app's folder on external storage.
    private void saveImageInBackground() {
        // Runs off the calling thread because the Glide get() below blocks until the bitmap is
        // downloaded.
        Thread saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    // Target folder is the external storage root plus the app name, created below
                    // if it is missing.
                    String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String dirName = getString(R.string.app_name);
                    File file = new File(sdCard + "/" +dirName);

                    // A random UUID file name keeps each save from overwriting an earlier one.
                    String name = UUID.randomUUID().toString();
                    String imageUrl = showInfo.getImage().get(currentPosition);
                    // Uses currentPosition as the index into the post's image list; an index out
                    // of range or a null showInfo throws and is reported as failure.
                    Bitmap bitmap = Glide.with(OtherShopKeeperShowImageActivity.this)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File target = new File(file.getAbsolutePath() + "/" + name + ".jpg");
                    outputStream = new FileOutputStream(target);
                    // Writes the bitmap as JPEG at quality 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    Uri uri = Uri.fromFile(target);
                    // The media-scan broadcast asks the system to index the new file so gallery
                    // apps can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                    // The handler is nulled in onDestroy, so a save finishing after the screen
                    // closes sends no result.
                    sendSaveResult(100);
                } catch (Exception e) {
                    // Any exception from folder creation, download, encoding or writing ends up
                    // here and sends the failure code 101.
                    e.printStackTrace();
                    logger.debug("MyShopLog: ==>>   msg = "+e.toString());
                    sendSaveResult(101);
                } finally {
                    // Closes the stream on both paths; a close error is only printed.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        saveThread.setName("saveImageThread");
        saveThread.start();
    }

    /**
     * Reads the field once into a local so the null check and the send use the same reference,
     * even if onDestroy clears the field between them.
     */
    private void sendSaveResult(int what) {
        Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(what);
        }
    }


    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending save results so no toast or dialog dismiss runs after the screen is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    /**
     * Stores the post, feeds its image URLs to the pager, then shows time, text and praise state
     * and converts the comments.
     */
    @Override
    public void onSuccess(OtherShowKeeperShowDetailResponse response) {

        showInfo = response.getData();
        ArrayList<String> imageUrls = showInfo.getImage();
        pagerAdapter.setImageUrls(imageUrls);
        long date;



        try {
            // createTime is parsed as a long; a value that does not parse is printed and replaced
            // by 0 before formatting.
            date = Long.valueOf(showInfo.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
            date = 0;
        }
        String time = TimeFormatUtils.formatDateTime(date);
        mTimeTextView.setText(time);
        String content = showInfo.getContent();
        // Empty or null content hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(content)) {
            mContentTextView.setVisibility(View.GONE);
        } else {
            mContentTextView.setText(content);
        }
        ArrayList<Like> likeVos = showInfo.getLikeVos();
        String userId = (String) UserInfoPrefs.get(this, "user_id", "");
        // Marks the post praised if the current user is among its likers, e.g. likers "7" and "12"
        // with user "12" gives true. It never sets false, so otherwise the response's own flag
        // stays.
        for (Like like : likeVos) {
            if (userId.equals(like.getUserId())) {
                showInfo.setPraise(true);
            }
        }
        setPraiseState(showInfo.isPraise());
        // Converts the response's comments into the CommentItem list sent to the other screens.
        commentList = ViewUtils.convertComments(showInfo.getCommentVos());
    }

    /**
     * Load failures are only logged; the screen keeps its empty state.
     */
    @Override
    public void onError(String exc) {
        logger.debug("MyShopLog:   getOtherShowDetailInfoFailed         reason = " + exc);
    }

    /**
     * These four ShopKeeperShowView callbacks are left empty, so those presenter results have no
     * effect on this screen.
     */
    @Override
    public void showNewMsg(ShowNewMsgResponse response) {

    }

    @Override
    public void showCommentList(int msgId, CommentRequest request) {

    }

    @Override
    public void showCommentDialog(String s, CommentRequest request) {

    }

    @Override
    public void onDeleted(String s, int position) {

    }

    /**
     * Updates the button and flag, then adds a Like with the current user's id and nickname so the
     * like list sent on matches.
     */
    @Override
    public void onPraised(String entityId, int position) {
        logger.debug("MyShopLog:  praise success...");
        setPraiseState(true);
        showInfo.setPraise(true);
        Like like1 = new Like();
        like1.setUserId(userId);
        like1.setUserName((String) UserInfoPrefs.get(this, "user_nick_name", ""));
        showInfo.getLikeVos().add(like1);
    }

    /**
     * Clears the praise state and removes every Like carrying the current user's id.
     */
    @Override
    public void onUnpraised(String entityId, int position) {
        logger.debug("MyShopLog:  undoPraise success...");
        setPraiseState(false);
        showInfo.setPraise(false);
        ArrayList<Like> likeVos = showInfo.getLikeVos();
        // Removing through the iterator lets entries be deleted during the scan without a
        // ConcurrentModificationException.
        Iterator<Like> iterator = likeVos.iterator();
        while (iterator.hasNext()) {
            if (userId.equals(iterator.next().getUserId())) {
                iterator.remove();
            }
        }
    }



    /**
     * Entry point once storage permission is granted; starts the background save.
     */
    void onStoragePermissionGranted() {
        saveImageInBackground();
    }


    /**
     * Receives CommentItem events from EventBus and appends non-null ones to the local comment
     * list.
     */
    @Subscribe
    public void getCommentList(CommentItem comment) {
        if (comment != null) {
            commentList.add(comment);
        }
    }
    /**
     * EventBus delivers every posted String here; only the two praise status values have an
     * effect, and both update the same state as onPraised and onUnpraised.
     */
    @Subscribe
    public void getDetailPraiseStatus(String status) {
        if ("praise_success".equals(status)) {
            showInfo.setPraise(true);
            setPraiseState(true);
            Like otherShowKeeperShowInfo = new Like();
            otherShowKeeperShowInfo.setUserId(userId);
            otherShowKeeperShowInfo.setUserName((String) UserInfoPrefs.get(OtherShopKeeperShowImageActivity.this,"user_nick_name",""));
            showInfo.getLikeVos().add(otherShowKeeperShowInfo);
        } else if ("cancel_praise_success".equals(status)) {
            showInfo.setPraise(false);
            setPraiseState(false);
            ArrayList<Like> likeVos = showInfo.getLikeVos();
            Iterator<Like> iterator = likeVos.iterator();
            while (iterator.hasNext()) {
                if (userId.equals(iterator.next().getUserId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Passes the permission result to the helper, which decides whether to call
     * onStoragePermissionGranted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OtherShopKeeperShowImagePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
