/*
 * Shows an entry with one image and a text. The stub supplies the views once per holder, each bind
 * loads the first URL through Glide and sets the content, and a tap on the layout opens
 * HomePageShoppingWebViewActivity with the bean's url.
 */
package com.example.xhc.zijidedian.view.shopkeepershow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;

public class OneImageViewHolder extends ShopShowViewHolder {
    private AppLogger logger = AppLogger.withTag("OneImageViewHolder");
    private Context context;
    private ImageView image;
    private TextView contentText;
    private LinearLayout imageLayout;
    private ItemBean itemBean3;

    public OneImageViewHolder(Context context, View itemView) {
        super(itemView, TYPE_ONE_IMAGE);
        this.context = context;
    }

    /**
     * Called from the base constructor before this class's field initializers and constructor
     * body, so logger and context are null here; the view fields survive because they have no
     * initializers.
     */
    @Override
    protected void inflateStub(int viewType, ViewStub stub) {
        if(stub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        stub.setLayoutResource(R.layout.view_stub_one_image);
        View view = stub.inflate();
        contentText = (TextView)view.findViewById(R.id.tv_content);
        image  = (ImageView)view.findViewById(R.id.iv_show);
        imageLayout = (LinearLayout)view.findViewById(R.id.ll_one_image);

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads itemBean3 at tap time, so it relies on bindData having run; the name extra
                // is the resource id as an int.
                Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", itemBean3.getUrl());
                intent.putExtra("open_sub_web_name", R.string.dynamic_detail);
                intent.putExtra("open_sub_web_describe", "");
                intent.putExtra("open_sub_web_image", "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void bindData(ItemBean itemBean) {
        itemBean3 = itemBean;
        // Needs at least one URL, since an empty list throws IndexOutOfBoundsException; any
        // further URLs are ignored.
        String firstUrl = itemBean.getImageList().get(0);
        String describe = itemBean.getContent();
        Glide
                .with(context)
                .load(firstUrl).into(image);
        contentText.setText(describe);

    }

}
