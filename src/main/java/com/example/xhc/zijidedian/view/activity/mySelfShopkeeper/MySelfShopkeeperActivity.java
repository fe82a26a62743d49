/*
 * Shows the signed-in user's own shop page: a collapsing header with name, signature and avatar
 * read from stored preferences, above a paged, pull-to-refresh list of the user's shows with their
 * likes and comments. ShopPresenter loads pages of shows and reports back through onSuccess or
 * onError. ShopKeeperShowPresenter handles new messages, praise, comments and deletes, and reports
 * back through the view methods. The activity keeps showInfos and commentLists in step, one
 * comment list per show, and hands both to the adapter. A bottom comment bar is opened and closed
 * by the presenter, lifted above the soft keyboard by a layout listener, and hidden again by a
 * vertical swipe.
 */
package com.example.xhc.zijidedian.view.activity.mySelfShopkeeper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowPresenter;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowView;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.MySelfShowShopResponse;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.network.bean.nearby.Like;
import com.example.xhc.zijidedian.view.shopkeeper.ShopKeeperShowAdapter;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentItem;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 此类作用:    个人店铺页
 */
public class MySelfShopkeeperActivity extends BaseActivity implements PersonalModel.OwnShowCallback, ShopKeeperShowView {

    private AppLogger logger = AppLogger.withTag("MySelfShopkeeperActivity");

    @BindView(R.id.my_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.btn_right)
    ImageView mRightView;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_user_bg)
    ImageView mHeadBackground;
    @BindView(R.id.iv_user_image)
    ImageView mUserImage;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_autograph)
    TextView mUserAutograph;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ll_commit)
    LinearLayout mCommentLayout;
    @BindView(R.id.et_comment)
    EditText mCommentEditText;
    @BindView(R.id.btn_send)
    Button mSendBtn;
    @BindView(R.id.parent_layout)
    CoordinatorLayout mParentLayout;
    private ShopKeeperShowAdapter adapter;
    /**
     * Parallel lists: entry i of commentLists holds the arranged comments for show i. Both are
     * cleared together on a first-page load and grown together through addCommentLists.
     */
    private ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> showInfos;
    private ArrayList<ArrayList<CommentItem>> commentLists;
    private Dialog dialog;
    /**
     * Built on the first delete request and reused after that; dismissed in onStop.
     */
    private Dialog deleteDialog;
    /**
     * The current user's id from preferences, or empty if none is stored. It is sent with every
     * page request and compared with like owners when a praise is undone.
     */
    private String userId;
    private ShopPresenter shopPresenter;
    private ShopKeeperShowPresenter showPresenter;
    /**
     * The target of the comment being typed. showCommentList stores it and the Send button reads
     * it, so it stays null until the presenter first opens the bar.
     */
    private CommentRequest commentRequest;
    /**
     * The next page to request, starting at 1. onSuccess increments it after each non-null page,
     * and the refresh and reload paths reset it to 1.
     */
    private int page;
    private int selectedIndex = -1;
    /**
     * How far the parent layout is shifted up while the keyboard is open; recomputed on every
     * global layout.
     */
    private int keyboardHeight;
    /**
     * The Y position at touch-down and the latest Y within one gesture; their difference on
     * ACTION_UP decides whether the comment bar is swiped away.
     */
    private float touchStartY;
    private float lastMoveY;
    /**
     * Mirrors the comment field's focus; the layout is lifted for the keyboard only while this is
     * true.
     */
    private boolean commentInputFocused;
    private int statusBarHeight;
    private String deleteShowId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myselft_shopkeeper;
    }

    @Override
    protected void initViews() {
        // The toolbar has to be installed as the action bar before getSupportActionBar is used, or
        // there is no bar to configure.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        readStatusBarHeight(this);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades the toolbar toward red as the header collapses. The fraction is |offset| /
                // total scroll range: offset -150 with a range of 300 gives 0.5, and a fully
                // collapsed header gives 1.
                mToolBar.setBackgroundColor(ViewUtils.blendColor(getResources().getColor(R.color.colorRed),
                        Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A long press opens the release screen with isPlaintext true, while a normal tap in
        // onClick passes false. Both use request code 200, so onActivityResult can reload after
        // either one.
        mRightView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(MySelfShopkeeperActivity.this,ShowReleaseActivity.class);
                intent.putExtra("isPlaintext",true);
                MySelfShopkeeperActivity.this.startActivityForResult(intent,200);
                // Returning true consumes the long press.
                return true;
            }
        });
        page = 1;
        userId = (String) UserInfoPrefs.get(this,"user_id","");
        shopPresenter = new ShopPresenter(this);
        shopPresenter.setOwnShowCallback(this);
        showPresenter = new ShopKeeperShowPresenter(this);
        commentLists = new ArrayList<>();
        String userName = (String) UserInfoPrefs.get(this,"user_nick_name","");
        String userImage = (String) UserInfoPrefs.get(this,"user_image","");
        String autograph = (String) UserInfoPrefs.get(this,"user_autograph","");
        mUserName.setText(userName);
        if (!TextUtils.isEmpty(autograph)){
            mUserAutograph.setText(autograph);
        }
        // The same avatar URL fills both the avatar and the header background, each with its own
        // placeholder and error image.
        com.bumptech.glide.Glide.with(this).load(userImage)
                .apply(new RequestOptions().placeholder(R.mipmap.default_login_icon).error(R.mipmap.delete_checked_pic))
                .into(mUserImage);
        com.bumptech.glide.Glide.with(this).load(userImage)
                .apply(new RequestOptions().placeholder(R.mipmap.user_bg_default).error(R.mipmap.user_bg_default))
                .into(mHeadBackground);
        showInfos = new ArrayList<>();
        adapter = new ShopKeeperShowAdapter<>(this,showInfos,showPresenter);
        adapter.setCommentReplyListener(new ShopKeeperShowAdapter.OnCommentReplyListener() {
            @Override
            public void onReplyClick(CommentUser replyUser, int position) {
            }
        });
        // The id is stored before the dialog opens because the confirm button reads deleteShowId,
        // not the callback argument.
        adapter.setDeleteListener(new ShopKeeperShowAdapter.OnShopKeeperDeleteListener() {
            @Override
            public void onDeleteClick(String entityId, int position) {
                deleteShowId = entityId;
                showDeleteDialog(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        ((MaterialHeader) mRefreshLayout.getRefreshHeader()).setShowBezierWave(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh restarts at page 1, so onSuccess clears both lists before adding. It
        // also reloads the new-message state.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                shopPresenter.loadOwnShopkeeperShow(new MySelfShowShopResponse("10",userId,page+""));
                showPresenter.loadShowNewMsg();
            }
        });
        // Load-more requests the current page value, which onSuccess has already moved past the
        // last page shown.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                shopPresenter.loadOwnShopkeeperShow(new MySelfShowShopResponse("10",userId,page+""));
            }
        });
        // Focus tracking and the keyboard layout listener are installed before the first page
        // request goes out.
        setupCommentFocus();
        shopPresenter.loadOwnShopkeeperShow(new MySelfShowShopResponse("10",userId,page+""));
        showPresenter.loadShowNewMsg();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Ensures no dialog stays showing once the activity leaves the screen.
        if (dialog != null) dialog.dismiss();
        if (deleteDialog != null) deleteDialog.dismiss();
        super.onStop();
    }

    @Override
    public void onSuccess(ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> list) {
        logger.debug("MyShopLog:    getOwnShowInfoSuccess...");
        // A non-null page is appended; on page 1 the old data is dropped first, so a refresh
        // replaces the list instead of duplicating it. Example: page 1 returns 10 items, both
        // lists become 10 long and page becomes 2; a load-more then appends page 2 and page
        // becomes 3.
        if (list != null){
            if (page == 1){
                showInfos.clear();
                commentLists.clear();
            }
            page ++;
            showInfos.addAll(list);
            addCommentLists(list);
            adapter.setData(showInfos,commentLists);
            mRefreshLayout.finishRefresh();
            // Ends any pending load-more after a 1000 ms delay.
            mRefreshLayout.finishLoadMore(1000);
        } else {
            // A null list is treated as the end of the data: refresh stops after a delay and
            // load-more is marked as having no more data.
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Adds one comment list per show, in the same order as list, so index i of commentLists lines
     * up with index i of showInfos after addAll.
     */
    private void addCommentLists(ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> list) {
        for (OwnShopkeeperShowResponse.ShopKeeperShowInfo showInfo : list){
            // Converts the show's comment records into CommentItem rows, and ViewUtils arranges
            // them in place before they are stored.
            ArrayList<CommentItem> arrayList = ViewUtils.convertComments(showInfo.getCommentVos());
            ViewUtils.arrangeComments(arrayList);
            commentLists.add(arrayList);
        }
    }

    @Override
    public void onError(String msg) {
        logger.debug("MyShopLog:    getOwnShowInfoFailed...  reason = "+msg);
        // A failure ends both refresh and load-more, and load-more is marked as having no more
        // data.
        mRefreshLayout.finishRefresh(2000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onPraised(String entityId, int position) {
        logger.debug("MyShopLog:  praise...");
        // Adds a like for the current user to the show at position and redraws, without a reload.
        // The show is read from the adapter's own list, so position must still be valid there.
        OwnShopkeeperShowResponse.ShopKeeperShowInfo info = (OwnShopkeeperShowResponse.ShopKeeperShowInfo) adapter.getShopKeeperInfos().get(position);
        Like like = new Like();
        like.setUserId(userId);
        like.setId(info.getId());
        like.setUserName((String) UserInfoPrefs.get(this,"user_nick_name",""));
        info.getLikeVos().add(like);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnpraised(String entityId, int position) {
        logger.debug("MyShopLog:  undoPraise...");
        OwnShopkeeperShowResponse.ShopKeeperShowInfo showInfo = (OwnShopkeeperShowResponse.ShopKeeperShowInfo) adapter.getShopKeeperInfos().get(position);
        ArrayList<Like> likeArrayList = showInfo.getLikeVos();
        // With no like list there is nothing to undo.
        if (likeArrayList == null){
            logger.debug("MyShopLog:      likeArrayList is null...");
            return;
        }
        // Removes only the first like owned by the current user. The break right after remove
        // stops the for-each loop before it moves on over the changed list, which would otherwise
        // throw ConcurrentModificationException.
        for (Like like : likeArrayList){
            String likeUserId = like.getUserId();
            if (userId.equals(likeUserId)){
                likeArrayList.remove(like);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleted(String showId, int position) {
        logger.debug("MyShopLog:  deleteShow...");
        // If the deleted show was the only one, both lists and the adapter are cleared locally.
        if (showInfos.size() == 1){
            showInfos.clear();
            commentLists.clear();
            adapter.setData(null,null);
            return;
        }
        // autoRefresh runs the refresh listener, which reloads from page 1 instead of removing the
        // row at position.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showNewMsg(ShowNewMsgResponse response) {
        logger.debug("MyShopLog:     showNewMessage...");
        // A null response clears the adapter's new-message state.
        if (response != null){
            ShowNewMsgResponse.ShowNewMsg msg = response.getData();
            adapter.setNewMsg(msg);
        } else {
            adapter.setNewMsg((ShowNewMsgResponse.ShowNewMsg) null);
        }
    }

    @Override
    public void showCommentDialog(String comment, CommentRequest request) {
        logger.debug("MyShopLog:  addComment...");
        // Clears the input and calls the presenter's showCommentList with GONE and a null request.
        if (showPresenter != null){
            mCommentEditText.setText("");
            showPresenter.showCommentList(View.GONE,null);
        }
        int position = request.getPosition();
        // The comment list for the target show is found by the request's position in the adapter's
        // lists.
        ArrayList<CommentItem> arrayList = (ArrayList<CommentItem>) adapter.getCommentsList().get(position);
        CommentItem commentItem = null;
        CommentUser user = new CommentUser();
        user.setContent(comment);
        user.setUserid(userId);
        user.setUserName((String) UserInfoPrefs.get(this,"user_nick_name",""));
        // An empty list always gets a plain comment. Otherwise, type 1 adds a plain comment and
        // type 2 adds a reply that names the request's reply user.
        if (arrayList.size() == 0){
            commentItem = new CommentItem(user,comment);
        } else if (arrayList.size() > 0 ){
            if (request.getType() == 1){
                commentItem = new CommentItem(user,comment);
            } else if (request.getType() == 2){
                CommentUser replyUser = request.getReplyUser();
                commentItem = new CommentItem(user,replyUser,comment);
            }
        }
        // The new item is added locally and shown without a reload.
        arrayList.add(commentItem);
        adapter.notifyDataSetChanged();
        ViewUtils.hideKeyboard(this,mCommentEditText);
    }

    @Override
    public void showCommentList(int visibility, CommentRequest request) {
        // Stores the request for the Send button, then toggles the bar. If it is hidden, it gets
        // the given visibility and the keyboard opens on the field; if it is shown, it is hidden
        // along with the keyboard.
        commentRequest = request;
        if (mCommentLayout.getVisibility() == View.GONE){
            mCommentLayout.setVisibility(visibility);
            mCommentEditText.requestFocus();
            ViewUtils.showKeyboard(this,mCommentEditText);
        } else if (mCommentLayout.getVisibility() == View.VISIBLE){
            ViewUtils.hideKeyboard(this,mCommentEditText);
            mCommentLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_right, R.id.btn_send,R.id.iv_user_image,R.id.iv_user_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(this, ShowReleaseActivity.class);
                intent.putExtra("isPlaintext",false);
                startActivityForResult(intent,200);
                break;
            case R.id.btn_send:     //发送评论
                // Builds the JSON body from the stored request's entity id and show id plus the
                // typed text. The presenter receives both the body and the raw text. Any exception
                // is only printed.
                try {
                    String content = mCommentEditText.getText().toString();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("entityId",commentRequest.getEntityId());
                    jsonObject.put("showId",commentRequest.getShowId());
                    jsonObject.put("content",content);
                    if (showPresenter != null){
                        showPresenter.submitComment(jsonObject.toString(),content,commentRequest);
                    }
                    ViewUtils.hideKeyboard(this,mCommentEditText);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }

                break;
            // Avatar and background taps are bound but do nothing.
            case R.id.iv_user_image:    //用户头像
            case R.id.iv_user_bg:       //用户背景
                break;
        }
    }

    @OnTextChanged(value = R.id.et_comment, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterTextChanged() {
        // Send is enabled only while the field holds at least one character.
        if (mCommentEditText.getText().length() > 0){
            mSendBtn.setEnabled(true);
        } else {
            mSendBtn.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 200:
                // Result code 100 from the release screen triggers a full reload. Paging and both
                // lists are reset before the request, so onSuccess appends onto empty lists.
                if (resultCode == 100){
                    page = 1;
                    showInfos.clear();
                    commentLists.clear();
                    adapter.notifyDataSetChanged();
                    shopPresenter.loadOwnShopkeeperShow(new MySelfShowShopResponse("10",userId,page+""));
                    showPresenter.loadShowNewMsg();
                }
                break;
        }
    }

    /**
     * Runs on every global layout of the window. While the keyboard is up and the comment field
     * has focus, it moves the whole parent layout up by the estimated keyboard height; otherwise
     * it puts the layout back at 0.
     */
    public void observeKeyboard(final Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 应用可以显示的区域
                Rect r = new Rect();
                mParentLayout.getWindowVisibleDisplayFrame(r);

                // 根布局高度
                int screenHeight = mParentLayout.getRootView().getHeight();
                // Starts from one third of the root height and replaces it when the hidden part of
                // the screen is larger. Example: a root of 1920 with a visible frame 1100 tall
                // gives a difference of 820; since 820 > 640 and 820 > a status bar of 72,
                // keyboardHeight becomes 748.
                keyboardHeight = screenHeight / 3;
                int heightDifference = screenHeight - (r.bottom - r.top);
                statusBarHeight = readStatusBarHeight(MySelfShopkeeperActivity.this);
                if (keyboardHeight < heightDifference && heightDifference > statusBarHeight){   //已经获取到软键盘高度
                    keyboardHeight = heightDifference - statusBarHeight;
                }
                Rect dRect = new Rect();  // 获取 Activity 在窗口中绘制区域
                decorView.getWindowVisibleDisplayFrame(dRect);
                double visiable_scale = (double) (dRect.bottom - dRect.top) / (double) (decorView.getHeight()); // 可见区域所占比例
                // The keyboard counts as shown when less than 80% of the decor view is visible;
                // for example, 1100/1920 ≈ 0.57.
                boolean bKeyboardShow = visiable_scale < 0.8;
                if (bKeyboardShow && commentInputFocused){
                    mParentLayout.setY(-keyboardHeight);
                } else {
                    mParentLayout.setY(0);
                }
            }
        });
    }

    /**
     * the height of status
     *
     * @param context is on this App
     * @return the height of status
     */
    public static int readStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, statusBarHeight = 0;
        // Reads the status_bar_height dimen id from the internal dimen class by reflection and
        // converts it to pixels. Any failure is printed and 0 is returned, so the checks in
        // observeKeyboard then compare against 0.
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
        }
        return statusBarHeight;
    }

    private void setupCommentFocus() {
        mCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Kept in a field because the layout listener reads it to decide whether to lift
                // the layout.
                commentInputFocused = hasFocus;
            }
        });
        observeKeyboard(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracks the vertical travel of each gesture. Every event is still passed on to super, so
        // the list and other views receive it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                lastMoveY = ev.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                lastMoveY = touchStartY;
                break;
            case MotionEvent.ACTION_UP:
                // On release, a drag of more than 15 px up or down hides an open comment bar and
                // its keyboard; smaller moves and taps leave it as it is.
                if ((lastMoveY - touchStartY) > 0 && Math.abs(lastMoveY - touchStartY) > 15) {  //滑动超过15像素时隐藏评论布局
                    if (mCommentLayout.getVisibility() == View.VISIBLE){
                        mCommentLayout.setVisibility(View.GONE);
                        ViewUtils.hideKeyboard(this,mCommentEditText);
                    }
                } else if ((lastMoveY - touchStartY) < 0 && Math.abs(lastMoveY - touchStartY) > 15){
                    if (mCommentLayout.getVisibility() == View.VISIBLE){
                        mCommentLayout.setVisibility(View.GONE);
                        ViewUtils.hideKeyboard(this,mCommentEditText);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showDeleteDialog(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_del_show,null);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        // Confirm sends the stored deleteShowId along with the captured position; any exception is
        // only printed.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("entityId",deleteShowId);
                    showPresenter.deleteShow(json.toString(),deleteShowId,position);
                    if (deleteDialog != null){
                        deleteDialog.dismiss();
                    }
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        });
        // The dialog is built once, centred, with width set to match parent, and reused for later
        // deletes.
        if (deleteDialog == null){
            deleteDialog = new Dialog(this, R.style.MyDialog);
            deleteDialog.setContentView(view);
            Window dialogWindow = deleteDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        }
        deleteDialog.show();
    }
}
