/*
 * Renders a feed of shopkeeper posts showing author, relative time, text, likes and comments. It
 * forwards like, comment, reply and delete actions to a presenter or to host listeners. Data
 * arrives through setData as two lists read by the same index: the posts, and one comment list per
 * post. Row 0 also serves as a header showing the count and image of new messages once setNewMsg
 * has supplied them. getItemViewType picks a placeholder row when there are no posts, a text
 * holder for posts without images and an image holder for posts with images, and
 * onCreateViewHolder builds the matching holder.
 */
package com.example.xhc.zijidedian.view.shopkeeper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.network.bean.nearby.Like;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.TimeFormatUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.ShowNewMessageActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentItem;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentListView;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopKeeperShowAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  /**
   * Holds only the most recently shown popup; PopupClickListener dismisses whichever popup this
   * points to.
   */
  private PopupWindow popupWindow;

  public interface OnShopKeeperDeleteListener {
    void onDeleteClick(String dynamicId, int position);
  }

  public interface OnCommentReplyListener {
    void onReplyClick(CommentUser user, int position);
  }

  private OnCommentReplyListener commentReplyListener;

  private OnShopKeeperDeleteListener deleteListener;

  private AppLogger logger = AppLogger.withTag("ShopKeeperShowAdapter");

  private ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> shopKeeperInfos;
  /**
   * The current user's id, read once from preferences in the constructor. It is compared with post
   * authors, likers and commenters to decide what counts as the user's own.
   */
  private String userId;
  private Context context;
  /**
   * One comment list per post, matched to shopKeeperInfos by position. Only setData assigns it, so
   * it must be set, with at least one entry per post, before non-empty posts are bound.
   */
  private ArrayList<ArrayList<CommentItem>> commentsList;
  /**
   * Points at the comment list of the row currently being bound and is overwritten on every bind.
   */
  private ArrayList<CommentItem> comments;
  /**
   * Receives like toggles and comment or reply requests. When it is null, those actions do
   * nothing.
   */
  private ShopKeeperShowPresenter actionCallback;

  public ShopKeeperShowAdapter(Context context, ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> shopKeeperInfos,
                               ShopKeeperShowPresenter actionCallback) {
    this.context = context;
    this.shopKeeperInfos = shopKeeperInfos;
    this.actionCallback = actionCallback;
    this.userId = (String) UserInfoPrefs.get(this.context, "user_id","");
  }

  /**
   * Views of the latest popup, reassigned each time showPopupWindow inflates a new layout.
   */
  private ImageView praiseIcon;
  private TextView praiseText;

  /**
   * Builds a new popup on every call from a freshly inflated layout, wiring both of its rows to
   * one PopupClickListener. The post's like list is walked without a null check, so it has to be
   * non-null when the icon is tapped.
   */
  private void showPopupWindow(View v, final int position, final OwnShopkeeperShowResponse.ShopKeeperShowInfo info, final BaseShowHolder showHolder){

    View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_comment, null);
    RelativeLayout rlPraise = (RelativeLayout) contentView.findViewById(R.id.rl_praise);
    RelativeLayout rlComment = (RelativeLayout) contentView.findViewById(R.id.rl_comment);
    praiseIcon = (ImageView) contentView.findViewById(R.id.iv_praise);
    praiseText = (TextView) contentView.findViewById(R.id.tv_praise);

    rlPraise.setOnClickListener(new PopupClickListener(position,info));
    rlComment.setOnClickListener(new PopupClickListener(position,info));

    // If the current user's id appears among the likes, the like row switches to its followed icon
    // and cancel label. Otherwise the layout's default state stays.
    ArrayList<Like> likeVos = info.getLikeVos();
    for (Like like : likeVos) {
      if (userId.equals(like.getUserId())) {
        //该条动态已经点过赞
        praiseIcon.setImageResource(R.mipmap.followed);
        praiseText.setText(R.string.cancel_text);
      }
    }

    // 创建PopupWindow对象
    popupWindow = new android.widget.PopupWindow();

    // 设置PopupWindow的视图内容
    popupWindow.setContentView(contentView);
    // 设置PopupWindow弹出窗体的宽
    popupWindow.setWidth(ViewUtils.dpToPx(190.0F));
    // 设置PopupWindow弹出窗体的高
    popupWindow.setHeight(ViewUtils.dpToPx(40.0F));
    // 设置PopupWindow弹出窗体可获得焦点
    popupWindow.setFocusable(true);
    // 设置点击PopupWindow外部区域时可关闭
    popupWindow.setOutsideTouchable(true);
    // 实例化一个ColorDrawable颜色为透明
    ColorDrawable dw = new ColorDrawable(0x00000000);
    // 设置PopupWindow弹出窗体的背景
    popupWindow.setBackgroundDrawable(dw);
    // The offsets move the popup from below the anchor's left edge to the anchor's left side with
    // tops aligned. x shifts left by the popup's 190dp width, and y shifts up by the anchor's
    // height.
    popupWindow.showAsDropDown(v, -popupWindow.getWidth(), -v.getHeight(), Gravity.NO_GRAVITY);

  }

  /**
   * Opens the shopkeeper page for the given user id. The origin extra is always "search_result",
   * whichever part of this feed the tap came from.
   */
  private void startShopKeeperActivity(String accessUid) {

    Intent intent = new Intent(context, ShopKeeperActivity.class);
    intent.putExtra("from_activity", "search_result");
    intent.putExtra("access_uid", accessUid);
    context.startActivity(intent);

  }

  /**
   * Returns the adapter's own list rather than a copy, so callers that edit it must notify the
   * adapter themselves.
   */
  public ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> getShopKeeperInfos() {
    return this.shopKeeperInfos;
  }

  private ShowNewMsgResponse.ShowNewMsg newMsg;

  /**
   * Only row 0 reads this value, and null hides the header the next time that row is bound.
   */
  public void setNewMsg(ShowNewMsgResponse.ShowNewMsg newMsg) {
    this.newMsg = newMsg;
    notifyDataSetChanged();
  }

  public void setCommentReplyListener(OnCommentReplyListener listener) {
    this.commentReplyListener = listener;
  }

  public void setDeleteListener(OnShopKeeperDeleteListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  /**
   * Both lists are replaced together because onBindViewHolder reads them at the same position, so
   * the comment list needs an entry for every post.
   */
  public void setData(ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> shopKeeperInfos, ArrayList<ArrayList<CommentItem>> commentsList) {
    this.shopKeeperInfos = shopKeeperInfos;
    this.commentsList = commentsList;
    notifyDataSetChanged();
  }

  public ArrayList<ArrayList<CommentItem>> getCommentsList() {
    return this.commentsList;
  }

  @Override public int getItemCount() {
    // A null or empty post list still yields one row so the placeholder can show. For example,
    // zero posts give one row of type 199, and four posts give four rows.
    return shopKeeperInfos == null || shopKeeperInfos.size() <= 0 ? 1 : shopKeeperInfos.size();
  }

  @Override public int getItemViewType(int position) {
    // The codes are read back by onCreateViewHolder. 199 is the placeholder, 200 is a post whose
    // image list is null or empty, and 202 is a post with at least one image. For example, a post
    // with three image URLs gets 202 and an ImageShowHolder.
    if (shopKeeperInfos == null || shopKeeperInfos.size() <= 0) return 199;
    if (shopKeeperInfos != null) {
      OwnShopkeeperShowResponse.ShopKeeperShowInfo info = shopKeeperInfos.get(position);
      List<String> imageList = info.getImage();
      if (imageList == null || imageList.size() == 0) {
        return 200;
      } else  if (imageList.size() > 0) {
        return 202;
      } else  {
        return super.getItemViewType(position);
      }
    } else {
      return super.getItemViewType(position);
    }
  }

  @Override @SuppressWarnings("unchecked")
  public void onBindViewHolder(VH holder, final int position) {

    // This is the placeholder row counted by getItemCount; it needs no binding.
    if (shopKeeperInfos == null || shopKeeperInfos.size() == 0) {
      logger.debug("MyShopLog:  ==>>  mData is null...");
    } else {
      // Only types 200 and 202 reach this branch, and their holders are the ones cast here.
      final BaseShowHolder showHolder = (BaseShowHolder) holder;
      //插入的第一个项用于显示最新消息的个数以及头像
      if (position == 0) {
        //有最新消息时才显示该消息条目
        if (this.newMsg != null) {
          int count = this.newMsg.getCount();
          // msg_count is a format string filled in with the new-message count.
          showHolder.newMsgText.setText(String.format(this.context.getString(R.string.msg_count), count));
          String image = this.newMsg.getImage();
          Glide.with(this.context).load(image).apply(new RequestOptions().placeholder(R.mipmap.default_picture)).into(showHolder.newMsgImage);
          showHolder.newMsgContainer.setVisibility(View.VISIBLE);
          showHolder.newMsgContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              Intent intent = new Intent(ShopKeeperShowAdapter.this.context, ShowNewMessageActivity.class);
              context.startActivity(intent);
              // The header is hidden right after the message screen opens. newMsg itself is kept,
              // so a later rebind of row 0 shows the header again until setNewMsg(null) is called.
              showHolder.newMsgContainer.setVisibility(View.GONE);
            }
          });
        } else {
          showHolder.newMsgContainer.setVisibility(View.GONE);
        }
      }

      final OwnShopkeeperShowResponse.ShopKeeperShowInfo info = shopKeeperInfos.get(position);
      showHolder.bindInfo(info);

      String time = TimeFormatUtils.formatRelativeTime(info.getCreateTime());
      showHolder.timeText.setText(time);
      showHolder.userName.setText(info.getUserName());
      showHolder.contentView.setText(info.getContent());

      Glide.with(context).load(info.getUserImage()).into(showHolder.headImage);

      // Only the post's author sees the delete control. For everyone else it is INVISIBLE, which
      // keeps its space so the row layout does not shift.
      if (userId.equals(info.getUserId())) {
        showHolder.deleteText.setVisibility(View.VISIBLE);
        showHolder.deleteText.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (deleteListener != null) {
              // The listener receives the post id and the bound position; removing the post from
              // the lists is left to it.
              deleteListener.onDeleteClick(info.getId(), position);
            }
          }
        });
      }else {
        showHolder.deleteText.setVisibility(View.INVISIBLE);
      }

      ArrayList<Like> likeVos = info.getLikeVos();
      // The comment list is read at the same index as the post, so commentsList must be non-null
      // and at least as long as shopKeeperInfos.
      comments = commentsList.get(position);

      // If either list is null, the like and comment section is left exactly as the holder's
      // previous row set it.
      if (likeVos != null && comments != null) {
        // The section shows when there is at least one like or at least one comment.
        showHolder.praiseContainer.setVisibility((likeVos.size() > 0 || comments.size() > 0) ? View.VISIBLE : View.GONE);
        //显示点赞结果
        if (likeVos.size() > 0) {
          showHolder.praiseList.setData(likeVos);
          showHolder.praiseList.setVisibility(View.VISIBLE);
          // The divider is shown here for likes but hidden again below when there are no comments,
          // so it ends up visible only when both likes and comments exist. For example, 2 likes
          // and 0 comments leave it gone.
          showHolder.divider.setVisibility(View.VISIBLE);
        } else {
          showHolder.praiseList.setVisibility(View.GONE);
          showHolder.divider.setVisibility(View.GONE);
        }
        //显示评论列表
        if (comments.size() > 0) {
          showHolder.commentList.setData(comments);
          showHolder.commentList.setVisibility(View.VISIBLE);
          showHolder.commentList.setOnItemClickListener(new CommentListView.OnCommentItemClickListener() {
            @Override public void onItemClick(CommentUser item) {
              // Tapping your own comment goes to the host's reply listener. Tapping anyone else's
              // comment opens a reply aimed at that comment through the presenter.
              if (userId.equals(item.getUserid())) {
                //我自己评论的
                if (commentReplyListener != null) {
                  commentReplyListener.onReplyClick(item, position);
                }
              } else {
                if (actionCallback != null) {
                  // 2: 回复某条评论
                  CommentRequest commentRequest = new CommentRequest(2, info.getId(), item.getId(), position);
                  commentRequest.setReplyUser(item);
                  actionCallback.showCommentList(0, commentRequest);
                }
              }
            }
          });
          showHolder.commentList.setOnUserClick(new CommentListView.OnCommentUserClickListener() {
            @Override public void onUserClick(CommentUser user) {
              // Tapping a commenter's name opens that user's shopkeeper page.
              startShopKeeperActivity(user.getUserid());
            }
          });
          showHolder.commentList.setOnItemLongClickListener(new CommentListView.ItemLongClickListener() {
            @Override public void onItemLongClick(CommentUser user) {

            }
          });
        } else {
          // With no comments the divider is hidden too, whatever the like branch set.
          showHolder.commentList.setVisibility(View.GONE);
          showHolder.divider.setVisibility(View.GONE);
        }
      }

      //点击头像事件
      showHolder.headImage.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          startShopKeeperActivity(info.getUserId());
        }
      });

      //点击小图标显示点赞和评论的弹窗
      showHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The tapped icon becomes the popup's anchor, and this row's position and post are
          // passed on to the popup's listeners.
          showPopupWindow(v,position,info,showHolder);
        }
      });

    }

  }

  /**
   * The shared item layout is inflated for every type, but type 199 uses its own empty layout
   * instead.
   */
  @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {

    View rootView = LayoutInflater.from(context).inflate(R.layout.item_base_own_shopkeeper, parent, false);
    if (viewType == 203 || viewType == 201) {
      return null;
    }
    if (viewType == 202) {
      return (VH) new ImageShowHolder(context,rootView);
    }
    if (viewType == 200) {
      return (VH) new TextShowHolder(rootView);
    }
    if (viewType == 199) {
      View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_dynamic_view, parent, false);
      return (VH) new PlaceholderHolder(emptyView);
    }
    return null;
  }

  /**
   * One listener class serves both popup rows. It branches on the clicked view's id and keeps the
   * position and post captured when the popup was built.
   */
  public class PopupClickListener implements View.OnClickListener {

    private int position;
    private OwnShopkeeperShowResponse.ShopKeeperShowInfo info;

    public PopupClickListener(int position, OwnShopkeeperShowResponse.ShopKeeperShowInfo info) {
      this.position = position;
      this.info = info;
    }

    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.rl_praise:
          //点赞
          if (actionCallback != null) {
            // The like request body is a JSON object whose only field is entityId, holding the
            // post id, for example {"entityId":"42"}.
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("entityId", info.getId());
            } catch (JSONException e) {
              ThrowableExtension.printStackTrace(e);
            }
            actionCallback.togglePraise(jsonObject.toString(), position);
          }

          // Dismisses the most recent popup, which is the one holding this listener unless a newer
          // popup has been opened since.
          if (popupWindow == null) {
            return;
          }
          popupWindow.dismiss();
          break;
        // For a comment on the post itself, the post id fills both id slots of the request.
        case R.id.rl_comment:
          //评论
          if (actionCallback != null) {
            // 1: 评论该条动态
            actionCallback.showCommentList(0, new CommentRequest(1, info.getId(), info.getId(), position));
          }
          if (popupWindow == null) {
            return;
          }
          popupWindow.dismiss();
          break;
        default:
          break;
      }
    }
  }

}
