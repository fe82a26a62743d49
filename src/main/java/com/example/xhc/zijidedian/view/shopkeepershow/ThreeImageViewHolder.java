/*
 * Shows an entry with three images and a description. The stub supplies the views once per holder,
 * each bind loads the first three URLs through Glide and sets the text, and a tap on the layout
 * opens HomePageShoppingWebViewActivity with the bean's url.
 */
package com.example.xhc.zijidedian.view.shopkeepershow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;

public class ThreeImageViewHolder extends ShopShowViewHolder {
    private AppLogger logger = AppLogger.withTag("ThreeImageViewHolder");
    private Context context;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private TextView describeText2;
    private RelativeLayout layout2;
    private ItemBean itemBean2;

    public ThreeImageViewHolder(Context context, View itemView) {
        super(itemView, TYPE_THREE_IMAGE);
        this.context = context;
    }

    /**
     * Called from the base constructor before this class's field initializers run, so logger and
     * context are null during this call; view fields survive because they have no initializers.
     */
    @Override
    protected void inflateStub(int viewType, ViewStub stub) {
        if(stub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        stub.setLayoutResource(R.layout.view_stub_three_image);
        View view = stub.inflate();
        firstImage  = (ImageView)view.findViewById(R.id.iv_show1);
        secondImage  = (ImageView)view.findViewById(R.id.iv_show2);
        thirdImage  = (ImageView)view.findViewById(R.id.iv_show3);
        describeText2  = (TextView)view.findViewById(R.id.describe_text);
        layout2 = (RelativeLayout)view.findViewById(R.id.rl_three_image);

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context and itemBean2 are read only at tap time; a tap before any bindData
                // dereferences a null bean, and the name extra is an int resource id.
                Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", itemBean2.getUrl());
                intent.putExtra("open_sub_web_name", R.string.dynamic_detail);
                intent.putExtra("open_sub_web_describe", "");
                intent.putExtra("open_sub_web_image", "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void bindData(ItemBean itemBean) {
        itemBean2 = itemBean;
        // Requires at least three URLs, since fewer throw IndexOutOfBoundsException; a fourth or
        // later URL is ignored.
        String firstUrl = itemBean.getImageList().get(0);
        String secondUrl = itemBean.getImageList().get(1);
        String thirdUrl = itemBean.getImageList().get(2);
        String describe = itemBean.getContent();
        Glide
                .with(context)
                .load(firstUrl).into(firstImage);
        Glide
                .with(context)
                .load(secondUrl).into(secondImage);
        Glide
                .with(context)
                .load(thirdUrl).into(thirdImage);

        describeText2.setText(describe);
    }
}
