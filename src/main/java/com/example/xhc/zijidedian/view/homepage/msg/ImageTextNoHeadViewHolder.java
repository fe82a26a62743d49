/*
 * Binds a message row with an image, a title, an optional description and a push date. A tap on
 * the row opens the first jump URL in the web page activity, or shows an error toast when there is
 * none. inflateStub, called from the base constructor, swaps this layout into the row's ViewStub
 * and keeps its views; bindData fills them on every bind.
 */
package com.example.xhc.zijidedian.view.homepage.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;

import java.util.List;

public class ImageTextNoHeadViewHolder extends SecondLevelMsgViewHolder {

    private Context context;
    private ImageView image;
    private TextView title;
    private TextView desc;
    private TextView time;
    private LinearLayout container;

    public ImageTextNoHeadViewHolder(final Context context, View itemView, int type) {
        super(itemView, type);
        this.context = context;
    }

    @Override
    protected void inflateStub(int viewType, ViewStub viewStub) {
        // Fails at holder creation when the shared row layout has no ViewStub.
        if (viewStub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.view_stub_image_text_no_head);
        View view = viewStub.inflate();
        image = view.findViewById(R.id.msg_image);
        title = view.findViewById(R.id.msg_title);
        desc = view.findViewById(R.id.msg_desc);
        time = view.findViewById(R.id.tv_time);
        container = view.findViewById(R.id.parent_layout);
    }

    @Override
    protected void bindData(final DiscoverSecondLevelMsg msg, final String image, final String name, final RegisterController tracker) {
        // Uses the first image URL if there is one; a null or empty list loads no image.
        List<String> images = msg.getMsgImageUrl();
        String logo = (images == null || images.isEmpty()) ? null : images.get(0);
        if (!TextUtils.isEmpty(logo)) {
            com.bumptech.glide.Glide.with(context).load(logo).into(this.image);
        }

        // The locals title and desc shadow the view fields, so the fields are reached through
        // this.
        String title = msg.getMsgName();
        String desc = msg.getMsgDesc();
        this.title.setText(title);
        // A null or empty description hides its view. The else branch makes the view visible again
        // because a reused row may still be hidden from an earlier message.
        if (TextUtils.isEmpty(desc)) {
            this.desc.setVisibility(View.GONE);
        } else {
            this.desc.setText(desc);
            this.desc.setVisibility(View.VISIBLE);
        }
        this.time.setText(msg.getPushDate());

        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the jump list before reading its first entry.
                if (msg.getMsgJumpUrl() == null || msg.getMsgJumpUrl().size() <= 0) {
                    // The toast text comes from the background_data_error string resource.
                    ViewUtils.showToast(context, R.string.background_data_error);
                } else {
                    String url = msg.getMsgJumpUrl().get(0);
                    // The page gets the first jump URL, the name from the adapter, the message
                    // description and the image parameter from the adapter rather than the
                    // message's own image.
                    Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
                    intent.putExtra("open_sub_web_url", url);
                    intent.putExtra("open_sub_web_name", name);
                    intent.putExtra("open_sub_web_describe", msg.getMsgDesc());
                    intent.putExtra("open_sub_web_image", image);
                    context.startActivity(intent);
                }
            }
        });
    }
}
