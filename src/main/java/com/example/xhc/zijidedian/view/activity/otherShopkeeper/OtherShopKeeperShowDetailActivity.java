/*
 * Shows one shopkeeper post in detail (text, author, time, a likes list, a comment list and an
 * image grid) and lets the current user like, unlike, comment and reply. The post arrives either
 * as a serialized object plus comment list in the starting intent, which is bound at once, or
 * through an entityId request whose onSuccess callback fills showInfo and commentList before
 * binding. bindShowData is the single rendering path: each like, unlike and new comment first
 * edits the shared showInfo or commentList and then calls it again. Images are sized by Glide as
 * each one finishes loading, and imageHandler passes them to the grid once all have arrived.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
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
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.network.bean.OtherShowKeeperShowDetailResponse;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.network.bean.nearby.Like;
import com.example.xhc.zijidedian.view.shopkeepershow.ItemBean;
import com.example.xhc.zijidedian.view.weight.ExpandTextView;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentItem;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentListView;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;
import com.example.xhc.zijidedian.view.weight.multiImageView.ImageInfo;
import com.example.xhc.zijidedian.view.weight.multiImageView.MultiImageView;
import com.example.xhc.zijidedian.view.weight.praiseListView.PraiseListView;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the detail-load callback on ShopPresenter, and is handed to
 * ShopKeeperShowPresenter as its ShopKeeperShowView; the overridden methods below receive the
 * like, unlike and comment results from that presenter.
 */
public class OtherShopKeeperShowDetailActivity extends BaseActivity implements View.OnClickListener,
        PersonalModel.OtherShowDetailCallback, ShopKeeperShowView {
    @BindView(R.id.expand_text)
    ExpandTextView mContentView;
    @BindView(R.id.multiImageView)
    MultiImageView mMultiImageView;
    @BindView(R.id.iv_commentaries_commentaries)
    ImageView mCommentView;
    @BindView(R.id.ll_commit)
    LinearLayout mCommentLayout;
    @BindView(R.id.et_comment)
    EditText mCommentEditText;
    @BindView(R.id.btn_send)
    Button mSendBtn;
    @BindView(R.id.headIv)
    ImageView mHeadImage;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_time_show)
    TextView mTimeTextView;
    @BindView(R.id.praise_list)
    PraiseListView mPraiseListView;
    @BindView(R.id.comment_list)
    CommentListView mCommentListView;
    @BindView(R.id.view_line)
    View mLineView;
    @BindView(R.id.ll_praise_comment)
    LinearLayout mPraiseAndCommentLayout;
    @BindView(R.id.parent_layout)
    RelativeLayout mParentLayout;

    /**
     * Used only to load a post by entityId when the intent carries no ready-made post object.
     */
    private ShopPresenter showDetailPresenter;

    private AppLogger logger = AppLogger.withTag("OtherShopKeeperShowDetailActivity");
    /**
     * The post being shown; it comes from the intent or from onSuccess, and like, unlike and
     * comment handlers change it in place before rebinding.
     */
    private OwnShopkeeperShowResponse.ShopKeeperShowInfo showInfo;
    /**
     * Comment rows for the list view; bindShowData stops early while this is null, so nothing
     * below the header is drawn until it is set.
     */
    private ArrayList<CommentItem> commentList;
    private ShopKeeperShowPresenter commentPresenter;
    private ArrayList<ImageInfo> imageInfos;
    /**
     * Receives MSG_IMAGES_LOADED from the Glide callbacks; it is cleared in onDestroy so a late
     * message cannot reach the views.
     */
    private Handler imageHandler;
    /**
     * Counts finished image loads for the current bind; it is reset to 0 at the start of each
     * bindShowData call.
     */
    private int loadedImageCount;
    private PopupWindow popupWindow;
    /**
     * Set by showCommentList when the input opens, and read by the send button to fill entityId
     * and showId in the request.
     */
    private CommentRequest replyTarget;
    private String userId;
    private ArrayList<String> imageUrls;

    /**
     * Screen position of the comment input, captured once on the first keyboard show and reused
     * afterwards, so later layout shifts don't change the target.
     */
    private int[] commentLocation;
    // 弹出评论软键盘时，输入框的偏移量
    private int keyboardOffset = -1;

    /**
     * Only message sent to imageHandler, posted when every image of the post has reported its
     * size.
     */
    private static int MSG_IMAGES_LOADED = 100;
    private ImageView praiseIcon;
    private TextView praiseText;

    /**
     * Showing the input also focuses it and raises the soft keyboard; GONE hides the keyboard. Any
     * other value, such as INVISIBLE, only changes visibility.
     */
    private void setCommentLayoutVisible(int visibility) {
        mCommentLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mCommentEditText.requestFocus();
            ViewUtils.showSoftInput(mCommentEditText.getContext(), mCommentEditText);
        } else if (View.GONE == visibility) {
            ViewUtils.hideSoftInput(mCommentEditText.getContext(), mCommentEditText);
        }
    }

    /**
     * Swaps the popup's praise icon and label between liked and not-liked. It requires
     * showPopupMenu to have run once, because praiseIcon and praiseText only exist after the popup
     * is inflated.
     */
    private void updatePraiseState(boolean isPraised) {
        if (isPraised){
            praiseIcon.setImageResource(R.mipmap.followed);
            praiseText.setText(R.string.cancel_text);
        } else {
            praiseIcon.setImageResource(R.mipmap.follow);
            praiseText.setText(R.string.praise_text);
        }
    }

    /**
     * Opens another user's shop page, passing that user's id as access_uid and marking the origin
     * as search_result.
     */
    private void openShopKeeper(String accessUid) {
        Intent intent = new Intent(this, ShopKeeperActivity.class);
        intent.putExtra("from_activity","search_result");
        intent.putExtra("access_uid", accessUid);
        startActivity(intent);
    }

    /**
     * Redraws the whole post from showInfo and commentList and restarts all image loads. Header
     * fields are always set, but the likes and comment sections and the images are only handled
     * once commentList is non-null. The likes and comment sections also require a non-null like
     * list.
     */
    private void bindShowData() {
        loadedImageCount = 0;
        mContentView.setText(showInfo.getContent());
        mUserName.setText(showInfo.getUserName());
        // A missing create time falls back to "0", which formats as the epoch start instead of
        // failing to parse.
        long createTime = Long.valueOf(showInfo.getCreateTime() == null ? "0" : showInfo.getCreateTime());
        mTimeTextView.setText(TimeFormatUtils.formatDateTime(createTime));
        String userImage = showInfo.getUserImage();
        com.bumptech.glide.Glide.with(this).load(userImage).apply(new RequestOptions().placeholder(R.mipmap.default_picture)).into(mHeadImage);
        ArrayList<Like> likeVos = showInfo.getLikeVos();
        // Returning here also skips the image loading below, so a post without a comment list
        // shows no image grid.
        if (commentList == null) {
            return;
        }
        // The outer layout stays visible if either likes or comments exist; the divider line
        // follows the likes list and is also hidden whenever the comment list is empty.
        if (likeVos != null && commentList != null) {
            if (likeVos.size() > 0 || commentList.size() > 0) {
                mPraiseAndCommentLayout.setVisibility(View.VISIBLE);
            } else {
                mPraiseAndCommentLayout.setVisibility(View.GONE);
            }
            if (likeVos.size() > 0) {
                mPraiseListView.setData(likeVos);
                mPraiseListView.setVisibility(View.VISIBLE);
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mPraiseListView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            }
            if (commentList.size() > 0) {
                mCommentListView.setData(commentList);
                mCommentListView.setVisibility(View.VISIBLE);
                // Tapping your own comment hides the input and shows a short toast. Tapping anyone
                // else's comment opens the input as a type 2 reply that carries the post id and
                // the tapped comment's id.
                mCommentListView.setOnItemClickListener(new CommentListView.OnCommentItemClickListener() {
                    @Override
                    public void onItemClick(final CommentUser comment) {
                        if (userId.equals(comment.getUserid())) {
                            setCommentLayoutVisible(View.GONE);
                            Toast.makeText(OtherShopKeeperShowDetailActivity.this
                                    , "删除或复制", Toast.LENGTH_SHORT).show();
                        } else if (commentPresenter != null) { // 回复他人
                            // 类型 2：回复评论
                            CommentRequest commentRequest = new CommentRequest(2,
                                    showInfo.getId(), comment.getId(), -1);
                            // Stored so showCommentDialog can later build a reply row naming the
                            // user being answered.
                            commentRequest.setReplyUser(comment);
                            commentPresenter.showCommentList(0, commentRequest);
                        }
                    }
                });
                // Tapping a commenter's name opens that user's shop page through openShopKeeper.
                mCommentListView.setOnUserClick(new CommentListView.OnCommentUserClickListener() {
                    @Override
                    public void onUserClick(final CommentUser user) {
                        openShopKeeper(user.getUserid());
                    }
                });
                mCommentListView.setOnItemLongClickListener(new CommentListView.ItemLongClickListener() {
                    @Override
                    public void onItemLongClick(CommentUser commentItem) {
                    }
                });
            } else {
                mCommentListView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            }
        }

        // Images load in parallel, so both lists fill in completion order, not list order. Because
        // imageInfos and imageUrls are appended in the same callback, grid positions still match
        // positions in imageUrls. With an empty list no callback fires, so no message is sent and
        // the grid keeps its previous state.
        final ArrayList<String> images = showInfo.getImage();
        if (images == null) {
            return;
        }
        imageInfos = new ArrayList<>();
        imageUrls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            final String imageUrl = images.get(i);
            com.bumptech.glide.Glide.with(this).load(imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    // A BitmapDrawable gives its bitmap size; any other drawable type gives its
                    // intrinsic size.
                    Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
                    int width = bitmap != null ? bitmap.getWidth() : resource.getIntrinsicWidth();
                    int height = bitmap != null ? bitmap.getHeight() : resource.getIntrinsicHeight();
                    imageInfos.add(new ImageInfo(imageUrl, width, height));
                    imageUrls.add(imageUrl);
                    // For a post with 3 images, the third finished callback makes the count 3,
                    // which equals images.size(), so the grid is filled once and only once.
                    loadedImageCount++;
                    if (loadedImageCount == images.size()) {
                        imageHandler.sendEmptyMessage(MSG_IMAGES_LOADED);
                    }
                }
            });
        }
    }

    /**
     * Builds the like and comment popup lazily on first use and reuses it afterwards. Its like
     * state is read from showInfo.isPraise() only at creation, and is kept current afterwards by
     * onPraised and onUnpraised.
     */
    private void showPopupMenu() {
        if (popupWindow == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.popupwindow_comment, null);

            RelativeLayout praiseLayout = layout.findViewById(R.id.rl_praise);
            RelativeLayout commentItemLayout = layout.findViewById(R.id.rl_comment);
            praiseLayout.setOnClickListener(this);
            commentItemLayout.setOnClickListener(this);
            praiseIcon = layout.findViewById(R.id.iv_praise);
            praiseText = layout.findViewById(R.id.tv_praise);

            updatePraiseState(showInfo.isPraise());

            popupWindow = new PopupWindow();
            popupWindow.setContentView(layout);
            popupWindow.setWidth(ViewUtils.dp2px(190F));
            popupWindow.setHeight(ViewUtils.dp2px(40F));
            popupWindow.setFocusable(true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the window dismiss it; a fully
            // transparent colour keeps it invisible.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
        }
        // The x offset of minus the popup width puts it to the left of the comment icon, and the y
        // offset of minus the icon height lines its top up with the icon's top.
        popupWindow.showAsDropDown(mCommentView, -popupWindow.getWidth(), -mCommentView.getHeight(), Gravity.NO_GRAVITY);
    }

    /**
     * The int is used directly as a visibility value, so the 0 passed by this activity (equal to
     * View.VISIBLE) opens the input and keyboard while remembering the request to reply to.
     */
    @Override
    public void showCommentList(int i, CommentRequest commentItem) {
        this.replyTarget = commentItem;
        setCommentLayoutVisible(i);
    }

    /**
     * Path for posts loaded by entityId: the server data replaces showInfo and its comment list is
     * converted before the single bind.
     */
    @Override
    public void onSuccess(OtherShowKeeperShowDetailResponse showDetailInfo) {
        showInfo = showDetailInfo.getData();
        commentList = ViewUtils.toCommentItems(showInfo.getCommentVos());
        bindShowData();
    }

    @Override
    public void showNewMsg(ShowNewMsgResponse showDetailInfo) {
    }

    @Override
    public void onError(String reason) {
        logger.debug("MyShopLog:  ==>>  在详情界面获取信息失败     reason = " + reason);
    }

    /**
     * After a successful like, the popup switches to its liked state, an EventBus string notifies
     * other screens, and a Like for the current user is appended locally so the list updates
     * without reloading.
     */
    @Override
    public void onPraised(String response, int idx) {
        updatePraiseState(true);
        org.greenrobot.eventbus.EventBus.getDefault().post("praise_success");

        Like like = new Like();
        like.setUserId(userId);
        like.setId(showInfo.getId());
        like.setUserName((String) UserInfoPrefs.get(this, "user_nick_name",""));
        showInfo.getLikeVos().add(like);
        bindShowData();
    }

    /**
     * Appends the comment just sent to the list without reloading. While the post has no comments
     * yet, a plain comment row is built whatever the request type. Otherwise type 1 builds a plain
     * row and type 2 builds a reply row that names the replied-to user. The new item is also
     * posted on EventBus.
     */
    @Override
    public void showCommentDialog(String content, CommentRequest commentRequest) {
        ArrayList<CommentUser> commentVos = showInfo.getCommentVos();
        CommentItem comment = null;
        CommentUser commentUser = new CommentUser();
        commentUser.setContent(content);
        commentUser.setUserid(userId);
        commentUser.setUserName((String) UserInfoPrefs.get(this, "user_nick_name",""));
        if (commentVos.size() == 0) {
            comment = new CommentItem(commentUser, content);
        } else if (commentVos.size() > 0) {
            // 类型 1：评论动态，类型 2：回复评论
            if (commentRequest.getType() == 1) {
                comment = new CommentItem(commentUser, content);
            } else if (commentRequest.getType() == 2) {
                CommentUser user = commentRequest.getReplyUser();
                comment = new CommentItem(commentUser, user, content);
            }
        }
        commentList.add(comment);
        bindShowData();
        org.greenrobot.eventbus.EventBus.getDefault().post(comment);
    }

    /**
     * Bound through the view binding to the field's onTextChanged, so the send button is enabled
     * only while the input holds at least one character.
     */
    @OnTextChanged(R.id.et_comment)
    public void afterTextChanged(Editable s) {
        mSendBtn.setEnabled(mCommentEditText.getText().length() > 0);
    }

    /**
     * After a successful unlike, the popup switches back, other screens are notified, and the
     * current user's first Like is removed locally before redrawing.
     */
    @Override
    public void onUnpraised(String response, int i) {
        updatePraiseState(false);
        org.greenrobot.eventbus.EventBus.getDefault().post("cancel_praise_success");

        ArrayList<Like> likeVos = showInfo.getLikeVos();
        if (likeVos == null) {
            return;
        }
        // The break right after remove stops the for-each loop before its iterator advances over
        // the changed list. Only the first like with a matching user id is removed.
        for (Like like : likeVos) {
            if (userId.equals(like.getUserId())) {
                likeVos.remove(like);
                break;
            }
        }
        bindShowData();
    }

    @Override
    public void onDeleted(String response, int i) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_shop_keeper_show_detail;
    }

    /**
     * Sets up the header, the user id, both presenters and the image handler, then takes one of
     * two load paths depending on whether the intent already carries the post.
     */
    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarStyle(this, true);
        setupHeader(true, false, R.mipmap.arrow_left_black,
                0, R.string.detail, this);

        // The user id is read from preferences with an empty default. It decides which comments
        // count as your own and which like gets removed on unlike.
        userId  = (String) UserInfoPrefs.get(this, "user_id","");
        commentPresenter = new ShopKeeperShowPresenter(this);
        showDetailPresenter = new ShopPresenter(this);
        showDetailPresenter.setOtherShowDetailCallback(this);
        // Runs on the main thread once all image sizes are known. It fills the grid, hides it when
        // there are no images, and opens the pager at the tapped position with the URL list.
        imageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_IMAGES_LOADED) {
                    mMultiImageView.setList(imageInfos);
                    mMultiImageView.setVisibility(imageInfos.size() > 0 ? View.VISIBLE : View.GONE);
                    mMultiImageView.setOnItemClickListener(new MultiImageView.ItemClickListener() {
                        @Override
                        public void onItemClick(View view,int position) {
                            Intent intent = new Intent(OtherShopKeeperShowDetailActivity.this, ImagePagerActivity.class);
                            ImagePreviewData imagePreviewData = new ImagePreviewData(imageUrls,
                                    true,position);
                            intent.putExtra("ImageData", imagePreviewData);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        mCommentView.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        // 获得跳转时传入的动态信息
        showInfo = (OwnShopkeeperShowResponse.ShopKeeperShowInfo) getIntent().
                getSerializableExtra("ShopKeeperShowInfo");
        // Without a post object, the id comes from an ItemBean extra. If reading it or building
        // the request throws, a plain entityId string extra is tried instead. Either way the post
        // is drawn later in onSuccess, and the keyboard listener below is never installed on this
        // path.
        if (showInfo == null) {
            try {
                ItemBean itemBean = (ItemBean) getIntent().getSerializableExtra("ItemBean");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("entityId", itemBean.getId());
                showDetailPresenter.loadOtherShopkeeperShowDetail(jsonObject.toString());
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                try {
                    String entityId = getIntent().getStringExtra("entityId");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("entityId", entityId);
                    showDetailPresenter.loadOtherShopkeeperShowDetail(jsonObject.toString());
                } catch (Exception e1) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
                }
            }
        } else {
            // With a post object, the caller's comment list is used as is and the view is drawn at
            // once.
            commentList = (ArrayList<CommentItem>) getIntent().getSerializableExtra("comment_list");
            bindShowData();

            // 软键盘弹起时平移布局，使评论输入框保持可见
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below Android O, each layout pass measures how much of the window the keyboard
                // covers and shifts the layout so the comment input stays above it.
                mParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mParentLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = mParentLayout.getRootView().getHeight();
                        // The gap between the root view height and the bottom of the visible frame
                        // is the height hidden by the keyboard; above 100 pixels the keyboard is
                        // treated as open.
                        int heightDifference = screenHeight - r.bottom;
                        //大于100个像素，判定为软键盘弹起
                        if(heightDifference > 100) {
                            if (commentLocation == null) {
                                commentLocation = new int[2];
                                mCommentLayout.getLocationOnScreen(commentLocation);
                            }
                            // Scroll distance needed to bring the input's bottom, plus 1 dp, up to
                            // the visible bottom. For example, with the input top at 1800, height
                            // 120, 1 dp equal to 3 pixels and a visible bottom of 1100, the shift
                            // is 1800 + 120 + 3 - 1100 = 823.
                            int location = commentLocation[1] + mCommentLayout.getHeight() + ViewUtils.dp2px(1F) - r.bottom;
                            // Scrolls only when the distance changes, so repeated layout passes
                            // with the keyboard open don't scroll again.
                            if (keyboardOffset != location) {
                                keyboardOffset = location;
                                ViewUtils.scrollLayout(mParentLayout, 0, location);
                            }
                        } else {
                            // When the keyboard closes, the offset is reset to -1 so the next
                            // opening always scrolls, and the layout is moved back to 0.
                            keyboardOffset = -1;
                            ViewUtils.scrollLayout(mParentLayout, 0, 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Single click handler for the header back icon, the comment icon, both popup rows and the
     * send button, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        JSONObject jsonObject = null;
        switch (v.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.iv_commentaries_commentaries:
                showPopupMenu();
                break;
            // Sends a like toggle for this post with index 0; the result arrives later in
            // onPraised or onUnpraised.
            case R.id.rl_praise:
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("entityId", showInfo.getId());
                    commentPresenter.togglePraise(jsonObject.toString(), 0);
                } catch (JSONException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                popupWindow.dismiss();
                break;
            // Opens the input for a type 1 comment on the post itself, using the post id for both
            // ids, then closes the popup.
            case R.id.rl_comment:
                if (commentPresenter != null) {
                    // 类型 1：评论动态
                    commentPresenter.showCommentList(0, new CommentRequest(1
                            , showInfo.getId(), showInfo.getId(), 0));
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_send:
                // The input and keyboard are hidden first. The request takes its ids from
                // replyTarget, so send relies on the input having been opened through
                // showCommentList.
                setCommentLayoutVisible(View.GONE);
                try {
                    String content = mCommentEditText.getText().toString();
                    jsonObject = new JSONObject();
                    jsonObject.put("entityId", replyTarget.getEntityId());
                    jsonObject.put("showId", replyTarget.getShowId());
                    jsonObject.put("content", content);
                    if (commentPresenter != null) {
                        commentPresenter.submitComment(jsonObject.toString(), content, replyTarget);
                    }
                }catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                // The input is cleared whether or not building the request succeeded.
                mCommentEditText.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (imageHandler != null) {
            // Drops any pending MSG_IMAGES_LOADED so no image load finishing after destroy can
            // update the grid.
            imageHandler.removeCallbacksAndMessages(null);
            imageHandler = null;
        }
        super.onDestroy();
    }
}
