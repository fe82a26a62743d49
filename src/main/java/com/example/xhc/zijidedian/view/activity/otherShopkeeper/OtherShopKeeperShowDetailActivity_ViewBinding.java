/*
 * Connects OtherShopKeeperShowDetailActivity to its layout: the constructor looks up each required
 * view by id, checks its type and stores it in the matching activity field. It also attaches a
 * text watcher to the comment input that forwards each text change to the activity's
 * afterTextChanged. unbind must be called once; it clears every field and removes the watcher.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.ExpandTextView;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentListView;
import com.example.xhc.zijidedian.view.weight.multiImageView.MultiImageView;
import com.example.xhc.zijidedian.view.weight.praiseListView.PraiseListView;

/**
 * Holds the activity until unbind; a null target marks the binding as already released.
 */
public class OtherShopKeeperShowDetailActivity_ViewBinding implements Unbinder {
  private OtherShopKeeperShowDetailActivity target;

  /**
   * Kept together with the watcher so unbind can remove exactly the listener that was added.
   */
  private View commentEditView;
  private TextWatcher commentWatcher;

  /**
   * Each lookup fails at once with the quoted field description if the view is missing or has the
   * wrong type, so the layout must contain every id listed here.
   */
  public OtherShopKeeperShowDetailActivity_ViewBinding(final OtherShopKeeperShowDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.expand_text, "field 'mContentView'", ExpandTextView.class);
    target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multiImageView, "field 'mMultiImageView'", MultiImageView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.iv_commentaries_commentaries, "field 'mCommentView'", ImageView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'mCommentLayout'", LinearLayout.class);
    // The comment input is found as a plain view first, because it is used both as a field and as
    // the host of the text watcher.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText' and method 'afterTextChanged'");
    target.mCommentEditText = Utils.castView(view, R.id.et_comment, "field 'mCommentEditText'", EditText.class);
    commentEditView = view;
    // Only onTextChanged forwards to the activity, casting the text to Editable; the other two
    // callbacks do nothing. The watcher is attached right after it is built.
    commentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(commentWatcher);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mSendBtn'", Button.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'mHeadImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time_show, "field 'mTimeTextView'", TextView.class);
    target.mPraiseListView = Utils.findRequiredViewAsType(source, R.id.praise_list, "field 'mPraiseListView'", PraiseListView.class);
    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'mCommentListView'", CommentListView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.view_line, "field 'mLineView'");
    target.mPraiseAndCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_praise_comment, "field 'mPraiseAndCommentLayout'", LinearLayout.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OtherShopKeeperShowDetailActivity target = this.target;
    // A second call fails here, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity no longer holds its views. After that, the watcher is
    // removed from the input and both stored references are dropped.
    target.mContentView = null;
    target.mMultiImageView = null;
    target.mCommentView = null;
    target.mCommentLayout = null;
    target.mCommentEditText = null;
    target.mSendBtn = null;
    target.mHeadImage = null;
    target.mUserName = null;
    target.mTimeTextView = null;
    target.mPraiseListView = null;
    target.mCommentListView = null;
    target.mLineView = null;
    target.mPraiseAndCommentLayout = null;
    target.mParentLayout = null;

    ((TextView) commentEditView).removeTextChangedListener(commentWatcher);
    commentWatcher = null;
    commentEditView = null;
  }
}
