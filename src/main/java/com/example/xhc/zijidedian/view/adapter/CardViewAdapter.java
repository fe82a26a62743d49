/*
 * Feeds a card stack of nearby shopkeepers, with one card per shopkeeper showing a showcase image,
 * up to three goods images, name, distance, sex, age, constellation and signature. The Glide
 * request options and the pass-through request listener are built once in the constructor and
 * reused on every bind. getView recycles cards through a view holder, and for each goods count it
 * loads into or clears each goods slot so that a reused card keeps no stale images. Touches on any
 * of the four image views are passed to the registered listener together with the card's position.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.NoTopLeftCornerTransformation;
import com.example.xhc.zijidedian.image.NoTopRightCornerTransformation;
import com.example.xhc.zijidedian.network.bean.NearbyShopkeeperInfo;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.ArrayList;

/**
 * 猜你喜欢的卡片Card适配器
 */

public class CardViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NearbyShopkeeperInfo.NearbyShopkeeperDetailInfo> shopkeepers;
    /**
     * Built once in the constructor; dpToPx reads context, so these must be created after context
     * is assigned.
     */
    private RequestOptions avatarOptions;
    private RequestOptions firstImageOptions;
    private RequestOptions otherImageOptions;
    private RequestListener glideListener;
    private OnCardTouchListener touchListener;
    private AppLogger logger = AppLogger.withTag("CardViewAdapter");

    public CardViewAdapter(Context context, ArrayList<NearbyShopkeeperInfo.NearbyShopkeeperDetailInfo> shopkeepers){
        this.context = context;
        this.shopkeepers = shopkeepers;
        // The corner transformation gets 10dp converted to pixels for the current screen density.
        this.avatarOptions = new RequestOptions().transform(new NoTopLeftCornerTransformation(dpToPx(10)));
        this.firstImageOptions = new RequestOptions().placeholder(R.mipmap.default_picture).transform(new NoTopRightCornerTransformation(dpToPx(10)));
        this.otherImageOptions = new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture);
        // Both callbacks return false, so Glide still sets the loaded image or error drawable on
        // the target as usual.
        this.glideListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
    }

    // dp转换为px
    private int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, at density 2.75,
        // 10dp gives 27.5 + 0.5 = 28.0, so 28px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemTouchListener(OnCardTouchListener touchListener){
        this.touchListener = touchListener;
    }

    /**
     * 更新数据，刷新界面
     * @param shopkeepers 附近店主列表
     */
    public void setShopkeepers(ArrayList<NearbyShopkeeperInfo.NearbyShopkeeperDetailInfo> shopkeepers){
        this.shopkeepers = shopkeepers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the card view has nothing to request.
        if (shopkeepers!=null){
            return shopkeepers.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (shopkeepers!=null){
            return shopkeepers.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Only reached if a caller asks for a card while the list is null; getCount reports 0 in
        // that case.
        if (shopkeepers == null){
            return null;
        }

        CardViewHolder holder;

        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_cardview, viewGroup, false);
            holder = new CardViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (CardViewHolder) view.getTag();
        }

        // One listener per bind carries this call's position, so a recycled card reports the
        // shopkeeper it now shows.
        PositionTouchListener touchListener = new PositionTouchListener(position);

        holder.image1.setOnTouchListener(touchListener);
        holder.image2.setOnTouchListener(touchListener);
        holder.image3.setOnTouchListener(touchListener);
        holder.image4.setOnTouchListener(touchListener);

        // The showcase and goods lists must be non-null; size is read from them without a check.
        ArrayList<String> imageList = shopkeepers.get(position).getSeller_images();

        if (imageList.size()>0){
            holder.showImageLayout.setVisibility(View.VISIBLE);
            // Concatenating with an empty string passes a String, since setText with an int would
            // be read as a resource id.
            holder.imageCountText.setText(""+imageList.size());
            Glide.with(context)
                    .load(shopkeepers.get(position).getSeller_images().get(0))
                    .apply(avatarOptions)
                    .into(holder.image1);
        }else {
            holder.showImageLayout.setVisibility(View.GONE);
        }

        ArrayList<String> goodsList = shopkeepers.get(position).getSeller_goods();
        if (goodsList.size()>0){
            holder.goodsLayout.setVisibility(View.VISIBLE);
            // With 1 good only image2 loads and image3 and image4 are cleared; with 2, image2 and
            // image3 load and image4 is cleared; with 3 or more, the first three load and the rest
            // are ignored.
            if (goodsList.size() <= 1){
                Glide.with(context)
                        .load(shopkeepers.get(position).getSeller_goods().get(0))
                        .listener(glideListener)
                        .apply(firstImageOptions)
                        .into(holder.image2);
                // Clearing cancels any request on the slot and removes its image, which a recycled
                // card would otherwise still show.
                Glide.with(context).clear(holder.image3);
                Glide.with(context).clear(holder.image4);
            }else if (goodsList.size() > 1 && goodsList.size()<3){
                Glide.with(context)
                        .load(shopkeepers.get(position).getSeller_goods().get(0))
                        .listener(glideListener)
                        .apply(firstImageOptions)
                        .into(holder.image2);
                Glide.with(context)
                        .load(shopkeepers.get(position).getSeller_goods().get(1))
                        .listener(glideListener)
                        .apply(otherImageOptions)
                        .into(holder.image3);
                Glide.with(context).clear(holder.image4);
            }else {
                Glide.with(context)
                        .load(shopkeepers.get(position).getSeller_goods().get(0))
                        .listener(glideListener)
                        .apply(firstImageOptions)
                        .into(holder.image2);
                Glide.with(context)
                        .load(shopkeepers.get(position).getSeller_goods().get(1))
                        .listener(glideListener)
                        .apply(otherImageOptions)
                        .into(holder.image3);
                Glide.with(context)
                        .load(shopkeepers.get(position).getSeller_goods().get(2))
                        .listener(glideListener)
                        .apply(otherImageOptions)
                        .into(holder.image4);
            }
        }else {
            holder.goodsLayout.setVisibility(View.GONE);
        }

        holder.nameText.setText(shopkeepers.get(position).getUsername());

        int distance = shopkeepers.get(position).getDistance();
        String justNow;
        // Distances up to 1000 stay in meters; above that the number is divided by 1000 and gets a
        // km suffix, so 1500 shows as 1.5km.
        if (distance<=1000){
            justNow = distance+"m";
        }else {
            // Dividing by 1000f keeps the fraction; integer division would turn 1500 into 1, and
            // here it gives 1.5.
            justNow = distance/1000f+"km";
        }
        holder.distanceText.setText(justNow);

        // Only the string "0" picks the female style; any other value, null included, gets the
        // male icon and background.
        if ("0".equals(shopkeepers.get(position).getSex())){
            holder.sexIcon.setImageResource(R.mipmap.female_white);
            holder.sexAgeLayout.setBackgroundResource(R.drawable.corners_sex_woman_btn);
        }else {
            holder.sexIcon.setImageResource(R.mipmap.man_white);
            holder.sexAgeLayout.setBackgroundResource(R.drawable.corners_sex_man_btn);
        }

        // Converts the age to a String so setText does not treat it as a resource id.
        holder.ageText.setText(""+ shopkeepers.get(position).getAge());

        holder.constellationText.setText(shopkeepers.get(position).getConstellation());

        String autographText = shopkeepers.get(position).getAutograph();
        // An empty signature clears the text view, so a recycled card does not keep a
        // previous shopkeeper's signature.
        if (!TextUtils.isEmpty(autographText)){
            holder.autographText.setText(autographText);
        }else {
            holder.autographText.setText("");
        }

        return view;
    }

    class CardViewHolder{

        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        TextView nameText;
        TextView distanceText;
        TextView ageText;
        TextView constellationText;
        TextView autographText;
        ImageView sexIcon;
        LinearLayout sexAgeLayout;
        LinearLayout showImageLayout;
        LinearLayout goodsLayout;
        TextView imageCountText;

        public CardViewHolder(View view){
            image1 = (ImageView) view.findViewById(R.id.uri1);
            image2 = (ImageView) view.findViewById(R.id.uri2);
            image3 = (ImageView) view.findViewById(R.id.uri3);
            image4 = (ImageView) view.findViewById(R.id.uri4);

            nameText = (TextView) view.findViewById(R.id.tv_user_name);
            distanceText = (TextView) view.findViewById(R.id.tv_distance);
            ageText = (TextView) view.findViewById(R.id.age_text);
            constellationText = (TextView) view.findViewById(R.id.tv_constellation);
            autographText = (TextView) view.findViewById(R.id.tv_autograph);

            sexIcon = (ImageView) view.findViewById(R.id.sex_icon);
            sexAgeLayout = (LinearLayout) view.findViewById(R.id.ll_sex_age_layout);

            showImageLayout = (LinearLayout) view.findViewById(R.id.seller_show_layout);
            goodsLayout = (LinearLayout) view.findViewById(R.id.seller_goods_layout);

            imageCountText = (TextView) view.findViewById(R.id.show_image_size);
        }
    }

    /**
     * Binds a touch listener to one card position, so any of the four images can report which card
     * it belongs to.
     */
    class PositionTouchListener implements View.OnTouchListener{

        private int position;

        public PositionTouchListener(int position){
            this.position = position;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (touchListener!=null){
                touchListener.onItemTouch(view, position);
            }
            // Returning false leaves the touch unconsumed, so the views and the card container
            // still handle the event normally.
            return false;
        }
    }

    public interface OnCardTouchListener{
        void onItemTouch(View view, int position);
    }
}
