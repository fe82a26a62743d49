/*
 * Binds a message whose row shows a push date, a banner image and a nested list of options.
 * inflateStub puts this layout into the shared row's ViewStub and keeps its views. bindData loads
 * the first message image with its bottom corners rounded by 8 dp and makes the banner open the
 * first jump URL. It also gives the nested list a new ImageTextListAdapter fed with the same
 * message and tracker.
 */
package com.example.xhc.zijidedian.view.homepage.msg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.image.BottomCornersTransformation;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;

public class ImageTextListViewHolder extends SecondLevelMsgViewHolder {

    private AppLogger logger = AppLogger.withTag("ImageTextListViewHolder");
    private Context context;
    private TextView time;
    private ImageView image;
    private RecyclerView recyclerView;
    private ImageTextListAdapter adapter;

    public ImageTextListViewHolder(Context context, View itemView, int type) {
        super(itemView, type);
        this.context = context;
    }

    @Override
    protected void inflateStub(int viewType, ViewStub viewStub) {
        // The base constructor passes the stub it found in the row, so a row layout without one
        // fails at creation.
        if (viewStub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.view_stub_image_text_list);
        View view = viewStub.inflate();
        time = view.findViewById(R.id.tv_time);
        image = view.findViewById(R.id.image_show);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void bindData(final DiscoverSecondLevelMsg msg, final String image, final String name, final RegisterController tracker) {
        time.setText(msg.getPushDate());
        // Only the first image URL is used; a null or empty list starts no load for the banner.
        if (msg.getMsgImageUrl() != null && msg.getMsgImageUrl().size() > 0) {
            String imageUrl = msg.getMsgImageUrl().get(0);
            com.bumptech.glide.Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .transform(new BottomCornersTransformation(ViewUtils.dpToPx(8.0F)))).into(this.image);
        }

        // this.image is the banner view, while image is the avatar URL parameter that is passed on
        // as the page image extra.
        this.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing when the jump list is null or empty, or when its first URL is
                // empty.
                if (msg.getMsgJumpUrl() != null && msg.getMsgJumpUrl().size() > 0) {
                    String url = msg.getMsgJumpUrl().get(0);
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
                        intent.putExtra("open_sub_web_url", url);
                        intent.putExtra("open_sub_web_name", name);
                        intent.putExtra("open_sub_web_describe", msg.getMsgDesc());
                        intent.putExtra("open_sub_web_image", image);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // A new adapter is built on each bind and replaces the old one, so the nested list of a
        // reused row holds only the options of the message now bound.
        this.adapter = new ImageTextListAdapter(context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        // setData runs after setAdapter, and its notifyDataSetChanged makes the nested list draw
        // the options.
        this.adapter.setData(msg, tracker);
    }


}
