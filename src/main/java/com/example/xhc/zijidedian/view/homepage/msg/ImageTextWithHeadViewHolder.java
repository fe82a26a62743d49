/*
 * Binds a message row with a push date, title, description, content image and avatar, and opens
 * the first jump URL when the row is tapped. inflateStub takes the views from this layout once, in
 * the base constructor, and bindData fills them on every bind. Both images load with the default
 * picture as placeholder and on error, and get corners rounded by 3 dp.
 */
package com.example.xhc.zijidedian.view.homepage.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;

public class ImageTextWithHeadViewHolder extends SecondLevelMsgViewHolder {

    private Context context;
    private TextView time;
    private TextView title;
    private TextView describe;
    private ImageView avatar;
    private ImageView image;
    private RelativeLayout container;

    public ImageTextWithHeadViewHolder(final Context context, View itemView, int type) {
        super(itemView, type);
        this.context = context;
    }

    @Override
    protected void inflateStub(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.view_stub_image_text_with_head);
        View view = viewStub.inflate();
        time = view.findViewById(R.id.tv_time);
        title = view.findViewById(R.id.msg_title);
        describe = view.findViewById(R.id.msg_describe);
        avatar = view.findViewById(R.id.iv_user_image);
        image = view.findViewById(R.id.msg_image);
        container = view.findViewById(R.id.parent_layout);
    }

    @Override
    protected void bindData(final DiscoverSecondLevelMsg msg, final String image, final String name, RegisterController tracker) {
        // The date, title and description are set even when empty, so a reused row does not keep
        // text from an earlier message.
        time.setText(msg.getPushDate());
        title.setText(msg.getMsgName());
        describe.setText(msg.getMsgDesc());

        // desc here holds the first message image URL, which goes into the content image view; a
        // null or empty list starts no load.
        if (msg.getMsgImageUrl() != null && msg.getMsgImageUrl().size() > 0) {
            String desc = msg.getMsgImageUrl().get(0);
            com.bumptech.glide.Glide.with(context)
                    .load(desc)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture)
                            .error(R.mipmap.default_picture)
                            .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                    .into(this.image);
        }

        // The image parameter comes from the adapter's shared value, so every row in one list
        // loads the same avatar.
        if (!TextUtils.isEmpty(image)) {
            com.bumptech.glide.Glide.with(context)
                    .load(image)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture)
                            .error(R.mipmap.default_picture)
                            .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                    .into(this.avatar);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tests the jump list before reading it, so an empty jump list shows a toast on
                // click.
                if (msg.getMsgJumpUrl() == null || msg.getMsgJumpUrl().size() <= 0) {
                    ViewUtils.showToast(context, R.string.background_data_error);
                } else {
                    // The image extra is the avatar URL, not the content image loaded above.
                    String url = msg.getMsgJumpUrl().get(0);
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
