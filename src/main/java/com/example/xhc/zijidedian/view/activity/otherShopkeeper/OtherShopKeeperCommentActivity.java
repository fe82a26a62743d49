/*
 * Lets the user write a comment on another shopkeeper's show and hands the longer comment list
 * back to the screen that opened it. initViews reads the show info and the current comment list
 * from the launching Intent. The text watcher keeps hasText in step with the input box, and the
 * right header text builds a JSON body from the show id and the typed text and passes it to the
 * presenter. When the presenter reports success through showCommentDialog, a CommentItem for the
 * logged-in user is appended to the list, which is returned as the activity result before the
 * screen closes.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowPresenter;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowView;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentItem;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论页面
 */

public class OtherShopKeeperCommentActivity extends BaseActivity implements ShopKeeperShowView {

    @BindView(R.id.head_left_text)
    TextView mLeftText;

    @BindView(R.id.head_right_text)
    TextView mRightText;

    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.et_comment)
    EditText mCommentText;

    /**
     * True once the input holds at least one character; checked before submitting, so an empty
     * comment shows a hint instead of being sent.
     */
    private boolean hasText;

    private AppLogger logger = AppLogger.withTag("OtherShopKeeperCommentActivity");

    private ShopKeeperShowPresenter presenter;

    /**
     * Show being commented on, read from the "ShopKeeperShowInfo" Intent extra; its id goes into
     * the request body.
     */
    private OwnShopkeeperShowResponse.ShopKeeperShowInfo shopKeeperInfo;

    /**
     * Comment list received under "comment_list"; the new comment is appended to it and the same
     * list is sent back in the result Intent.
     */
    private ArrayList<CommentItem> comments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_comment;
    }

    @Override
    protected void initViews() {
        initWindow();
        // The presenter gets this activity as its ShopKeeperShowView, so a successful submit comes
        // back through showCommentDialog.
        presenter = new ShopKeeperShowPresenter(this);
        shopKeeperInfo = (OwnShopkeeperShowResponse.ShopKeeperShowInfo) getIntent().getSerializableExtra("ShopKeeperShowInfo");
        comments = (ArrayList<CommentItem>) getIntent().getSerializableExtra("comment_list");
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_right_text, R.id.head_left_text})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_text:
                finish();
                break;
            case R.id.head_right_text:
                // Blank input shows a hint toast and keeps the screen open without calling the
                // presenter.
                if (!hasText) {
                    Toast.makeText(this, getString(R.string.show_plaintext_release_hint), Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    String content = mCommentText.getText().toString();
                    JSONObject object = new JSONObject();
                    // The same show id is written under both entityId and showId.
                    object.put("entityId", shopKeeperInfo.getId());
                    object.put("showId", shopKeeperInfo.getId());
                    object.put("content", content);
                    if (presenter != null) {
                        // The raw text is passed separately from the JSON body; the screen stays
                        // open here and only closes in the success callback.
                        presenter.submitComment(object.toString(), content, null);
                        break;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    break;
                }
                break;

            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.et_comment, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterTextChange() {
        // Runs after every edit, so hasText goes back to false when the user deletes all the text.
        hasText = mCommentText.getText().length() > 0;
    }

    @Override
    public void showCommentList(int list, CommentRequest totalPageNum) {

    }

    @Override
    public void showCommentDialog(String comment, CommentRequest info) {
        Toast.makeText(this, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();

        // Builds a local entry from the current user's id and nickname in preferences, with empty
        // strings as the defaults passed in.
        CommentUser user = new CommentUser();
        user.setContent(comment);
        user.setUserid((String) UserInfoPrefs.get(this, "user_id", ""));
        user.setUserName((String) UserInfoPrefs.get(this, "user_nick_name", ""));

        CommentItem item = new CommentItem(user, comment);
        comments.add(item);

        Intent intent = new Intent();
        intent.putExtra("comment_list",comments);
        // Returns RESULT_OK with the extended list under the same "comment_list" key it arrived
        // with.
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onPraised(String praiseResult, int position) {

    }

    @Override
    public void onUnpraised(String unPraiseResult, int position) {

    }

    @Override
    public void onDeleted(String deletedResult, int position) {

    }

    @Override
    public void showNewMsg(ShowNewMsgResponse showNewMsgResponse) {

    }

    @Override
    protected void onPause() {
        //关闭键入法
        ViewUtils.hideKeyboard(this, mCommentText);
        super.onPause();
    }
}
