/*
 * Shows an entry with two images and a description. The stub supplies the views once per holder,
 * each bind loads the first two URLs through Glide and sets the text, and a tap on the layout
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

public class TwoImageViewHolder extends ShopShowViewHolder {
    private AppLogger logger = AppLogger.withTag("TwoImageViewHolder");
    private Context context;
    private ImageView firstImage;
    private ImageView secondImage;
    private TextView describeText;
    private RelativeLayout layout;
    private ItemBean itemBean;

    public TwoImageViewHolder(Context context, View itemView) {
        super(itemView, TYPE_TWO_IMAGE);
        this.context = context;
    }

    /**
     * Called from the base constructor before this class's field initializers and constructor
     * body, so logger and context are still null here; the view fields persist because they have
     * no initializers.
     */
    @Override
    protected void inflateStub(int viewType, ViewStub stub) {
        if(stub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        stub.setLayoutResource(R.layout.view_stub_two_image);
        View view = stub.inflate();
        firstImage  = (ImageView)view.findViewById(R.id.iv_show1);
        secondImage  = (ImageView)view.findViewById(R.id.iv_show2);
        describeText  = (TextView)view.findViewById(R.id.describe_text);
        layout = (RelativeLayout)view.findViewById(R.id.rl_two_image);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads itemBean at tap time, so bindData must have run first; the name extra is
                // the resource id as an int, not text.
                Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", itemBean.getUrl());
                intent.putExtra("open_sub_web_name", R.string.dynamic_detail);
                intent.putExtra("open_sub_web_describe", "");
                intent.putExtra("open_sub_web_image", "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void bindData(ItemBean bean) {
        itemBean = bean;
        // Requires at least two URLs, since fewer throw IndexOutOfBoundsException; any later URLs
        // are not shown.
        String firstUrl = bean.getImageList().get(0);
        String secondUrl = bean.getImageList().get(1);
        String describe = bean.getContent();
        Glide
                .with(context)
                .load(firstUrl).into(firstImage);
        Glide
                .with(context)
                .load(secondUrl).into(secondImage);
        describeText.setText(describe);
    }
}
