/*
 * Connects ChattingActivity's view fields to the views in its layout and sends clicks on six of
 * them to activity.onClick. The constructor looks up every view by id and stores it in the
 * matching activity field. For each clickable view it also keeps the raw View in a field of this
 * binding, so that unbind can remove the listener later. unbind nulls every activity field, then
 * detaches and drops the six listeners. It can run only once per binding.
 */
package com.example.xhc.zijidedian.view.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.audioRecorder.AudioRecorderButton2;
import com.example.xhc.zijidedian.view.weight.emojicon.FaceRelativeLayout;

public class ChattingActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; set to null by unbind, which also marks the binding as already cleared.
   */
  private ChattingActivity activity;

  /**
   * This field and the five below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View rightIconView;

  private View voiceView;

  private View sendView;

  private View returnView;

  private View albumView;

  private View takePhotoView;

  public ChattingActivity_ViewBinding(final ChattingActivity activity, View source) {
    this.activity = activity;

    activity.mLeftView = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftView'", ImageView.class);
    // Views that need both a field and a click handler are found as plain Views first. The same
    // object is then cast for the field and used for the listener.
    View mRightView = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightView' and method 'onClick'");
    activity.mRightView = Utils.castView(mRightView, R.id.head_right_icon, "field 'mRightView'", ImageView.class);
    this.rightIconView = mRightView;
    // ButterKnife's debouncing listener passes one click through and swallows further clicks until
    // the next frame, so a double tap calls onClick once. activity.onClick must tell the six
    // sources apart by view id.
    mRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    View mChatVoiceView = Utils.findRequiredView(source, R.id.btn_chat_voice, "field 'mChatVoiceView' and method 'onClick'");
    activity.mChatVoiceView = Utils.castView(mChatVoiceView, R.id.btn_chat_voice, "field 'mChatVoiceView'", ImageView.class);
    this.voiceView = mChatVoiceView;
    mChatVoiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mChatEmojiView = Utils.findRequiredViewAsType(source, R.id.btn_face, "field 'mChatEmojiView'", ImageView.class);
    activity.mChatMoreView = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'mChatMoreView'", ImageView.class);
    activity.mRecorderBtn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'mRecorderBtn'", AudioRecorderButton2.class);
    View mChatSendView = Utils.findRequiredView(source, R.id.btn_send, "field 'mChatSendView' and method 'onClick'");
    activity.mChatSendView = Utils.castView(mChatSendView, R.id.btn_send, "field 'mChatSendView'", ImageView.class);
    this.sendView = mChatSendView;
    mChatSendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mChatListView = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'mChatListView'", ListView.class);
    activity.mChatParentLayout = Utils.findRequiredViewAsType(source, R.id.chat_view_parent_layout, "field 'mChatParentLayout'", LinearLayout.class);
    activity.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.FaceRelativeLayout, "field 'mBottomLayout'", FaceRelativeLayout.class);
    activity.mRecorderLayout = Utils.findRequiredViewAsType(source, R.id.recorder_layout, "field 'mRecorderLayout'", LinearLayout.class);
    activity.mRecorderIcon = Utils.findRequiredViewAsType(source, R.id.id_recorder_dialog_icon, "field 'mRecorderIcon'", ImageView.class);
    activity.mVoiceLevel = Utils.findRequiredViewAsType(source, R.id.id_recorder_dialog_voice, "field 'mVoiceLevel'", ImageView.class);
    activity.mRecorderLabel = Utils.findRequiredViewAsType(source, R.id.id_recorder_dialog_label, "field 'mRecorderLabel'", TextView.class);
    activity.mFaceChooseLayout = Utils.findRequiredViewAsType(source, R.id.ll_facechoose, "field 'mFaceChooseLayout'", RelativeLayout.class);
    activity.mMoreChooseLayout = Utils.findRequiredViewAsType(source, R.id.ll_morechoose, "field 'mMoreChooseLayout'", RelativeLayout.class);
    // The return, album and take-photo views have a click handler but no activity field, so this
    // binding holds the only reference to them.
    View returnView = Utils.findRequiredView(source, R.id.ll_return, "method 'onClick'");
    this.returnView = returnView;
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View albumView = Utils.findRequiredView(source, R.id.btn_album, "method 'onClick'");
    this.albumView = albumView;
    albumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View takePhotoView = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClick'");
    this.takePhotoView = takePhotoView;
    takePhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChattingActivity target = this.activity;
    // Thrown when unbind is called a second time, since activity was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mLeftView = null;
    target.mRightView = null;
    target.mTitle = null;
    target.mChatVoiceView = null;
    target.mChatEmojiView = null;
    target.mChatMoreView = null;
    target.mRecorderBtn = null;
    target.mChatSendView = null;
    target.mChatListView = null;
    target.mChatParentLayout = null;
    target.mBottomLayout = null;
    target.mRecorderLayout = null;
    target.mRecorderIcon = null;
    target.mVoiceLevel = null;
    target.mRecorderLabel = null;
    target.mFaceChooseLayout = null;
    target.mMoreChooseLayout = null;

    // Each anonymous listener captures the activity. Clearing them stops the views from keeping
    // the activity alive after unbind.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
