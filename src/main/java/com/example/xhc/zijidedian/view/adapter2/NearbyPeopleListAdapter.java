/*
 * Lists followed users, one row each with avatar, name, follow date and a follow-state button.
 * When the list is null or empty it shows a single placeholder row instead. getItemCount and
 * getItemViewType agree on that case: the count is 1 and the view type is 5566, so
 * createPeopleViewHolder inflates the empty layout and bindPeople only logs. For real rows, a row
 * tap and a button tap report the row position to two separate listeners set by the host. The
 * adapter never changes a user's follow state itself. setPeople replaces the list and redraws all
 * rows.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.network.bean.MyLikeUserResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.List;

public class NearbyPeopleListAdapter extends RecyclerView.Adapter {

  private AppLogger logger = AppLogger.withTag("DiscoverNearbyPeopleListAdapter");

  public interface OnPersonClickListener {
    void onPersonClick(int position);
  }

  public interface OnAttentionListener {
    void onAttentionClick(int position);
  }

  private List<MyLikeUserResponse.MyLikeUserInfo> people;
  private Context context;
  private OnPersonClickListener peopleClickListener;
  private OnAttentionListener attentionListener;

  public NearbyPeopleListAdapter(Context context, List<MyLikeUserResponse.MyLikeUserInfo> people) {
    this.context = context;
    this.people = people;
  }

  /**
   * Both layouts are inflated against the parent with attachToRoot false, so the row keeps the
   * parent's layout params and the RecyclerView attaches the view itself.
   */
  public NearbyPeopleViewHolder createPeopleViewHolder(ViewGroup parent, int viewType) {
    // 5566: 空数据占位类型
    View rootView = viewType == 5566 ?
            LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false) :
            LayoutInflater.from(context).inflate(R.layout.item_attention_recycle, parent, false);
    return new NearbyPeopleViewHolder(rootView);
  }

  public void setAttentionListener(OnAttentionListener attentionListener) {
    this.attentionListener = attentionListener;
  }

  public void setPeopleClickListener(OnPersonClickListener peopleClickListener) {
    this.peopleClickListener = peopleClickListener;
  }

  public void bindPeople(NearbyPeopleViewHolder holder, final int position) {
    // This is the placeholder case counted by getItemCount: the single row is the empty view, and
    // nothing is bound to it.
    if (people == null || people.size() == 0) {
      logger.debug("MyShopLog:  ==>>  mData is null...");
    } else {
      MyLikeUserResponse.MyLikeUserInfo model = people.get(position);

      String image = model.getImage();
      // The image field can hold several URLs joined by commas, and only the first is shown. For
      // example, "a.jpg,b.jpg" gives "a.jpg", while ",b.jpg" gives an empty string and takes the
      // default-picture branch below.
      if (image.contains(",")) {
        String[] strings = image.split(",");
        image = strings[0];
      }

      // When the image is empty no load is started; any earlier load on a recycled holder is
      // cleared and the default picture is shown.
      if (!TextUtils.isEmpty(image)) {
        // The corner radius is 3dp converted to pixels before it is handed to the transform.
        Glide.with(context).load(image)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_picture)//在请求正在加载或加载出错的时候，显示的图片
                        .error(R.mipmap.default_picture)//出现图片加载不出来或者网络加载失败的情况
                        .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))//四个角都裁剪
                .into(holder.avatar);
      } else {
        Glide.with(context).clear(holder.avatar);
        holder.avatar.setImageResource(R.mipmap.default_picture);
      }

      holder.nameText.setText(model.getUsername());
      holder.timeText.setText(model.getAttentionDate());

      // Only "Y" and "N" restyle the button. Any other value, null included, leaves the text,
      // colour and background from whatever row this holder showed before.
      String isAttention = model.getIsAttention();
      if ("Y".equals(isAttention)) {//已关注
        holder.attentionButton.setText(R.string.followed);
        holder.attentionButton.setTextColor(Color.parseColor("#999999"));
        holder.attentionButton.setBackgroundResource(R.drawable.bg_attention_btn_999999);
      } else if ("N".equals(isAttention)) {
        holder.attentionButton.setText(R.string.attention_like);
        holder.attentionButton.setTextColor(Color.parseColor("#FF2741"));
        holder.attentionButton.setBackgroundResource(R.drawable.bg_attention_btn_red);
      }

      // Listeners are set again on every bind, so a recycled holder reports its current position
      // rather than an old one.
      holder.itemLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (peopleClickListener != null) {
            peopleClickListener.onPersonClick(position);
          }
        }
      });

      // Only the position is reported. The label changes once the model's isAttention changes and
      // the row is bound again.
      holder.attentionButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (attentionListener != null) {
            attentionListener.onAttentionClick(position);
          }
        }
      });
    }
  }

  public void setPeople(List<MyLikeUserResponse.MyLikeUserInfo> people) {
    this.people = people;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    // Returns 1, not 0, for null or empty data so the placeholder row appears. For example, an
    // empty list gives one row of type 5566, and three users give three normal rows.
    return people == null || people.size() <=0 ? 1 : people.size();
  }

  @Override public int getItemViewType(int position) {
    // This must stay in step with getItemCount: the placeholder type is returned exactly when that
    // method counts the single empty row. Every other position gets the default type 0.
    if (people == null || people.size() == 0) return 5566;
    return super.getItemViewType(position);
  }

  @SuppressWarnings("unchecked") @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Both view types are built as NearbyPeopleViewHolder, so the cast holds for the placeholder
    // row as well.
    bindPeople((NearbyPeopleViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createPeopleViewHolder(parent, viewType);
  }

  /**
   * Every field is looked up by id when the holder is created, including for the empty layout.
   * bindPeople never reads the fields in the empty case.
   */
  public class NearbyPeopleViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout itemLayout;
    ImageView avatar;
    TextView nameText;
    LinearLayout sexAgeLayout;
    ImageView sexIcon;
    TextView ageText;
    TextView signatureText;
    TextView distanceText;
    TextView distanceUnitsText;
    TextView attentionButton;
    TextView timeText;

    public NearbyPeopleViewHolder(View itemView) {
      super(itemView);
      avatar = (ImageView) itemView.findViewById(R.id.people_image);
      nameText = (TextView) itemView.findViewById(R.id.people_name);
      ageText = (TextView) itemView.findViewById(R.id.age_text);
      sexIcon = (ImageView) itemView.findViewById(R.id.sex_icon);
      sexAgeLayout = (LinearLayout) itemView.findViewById(R.id.ll_sex_age_layout);
      itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_nearby_people_layout);
      signatureText = (TextView) itemView.findViewById(R.id.people_signature);
      distanceText = (TextView) itemView.findViewById(R.id.people_distance);
      distanceUnitsText = (TextView) itemView.findViewById(R.id.people_distance_units);
      timeText = (TextView) itemView.findViewById(R.id.people_time);
      attentionButton = (TextView) itemView.findViewById(R.id.tv_attention);
    }
  }
}
