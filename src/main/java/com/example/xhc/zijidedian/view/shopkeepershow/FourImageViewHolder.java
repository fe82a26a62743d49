/*
 * Shows an entry with four thumbnails, a description and an image count. The stub is inflated once
 * per holder to supply the views. Each bind loads the first four URLs through Glide and writes
 * both texts, and a tap on the image area opens HomePageShoppingWebViewActivity with the bean's
 * url.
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

public class FourImageViewHolder extends ShopShowViewHolder {
    private AppLogger logger = AppLogger.withTag("FourImageViewHolder");
    private Context context;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private TextView describeText3;
    private RelativeLayout twoImageLayout;
    private TextView imageSizeText;
    private ItemBean itemBean4;


    public FourImageViewHolder(Context context, View itemView) {
        super(itemView, TYPE_THREE_IMAGE);
        this.context = context;
    }

    /**
     * Called from the base constructor before this class's field initializers run, so logger and
     * context are null during this call; the view fields keep their values because they have no
     * initializers.
     */
    @Override
    protected void inflateStub(int viewType, ViewStub stub) {
        if(stub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        stub.setLayoutResource(R.layout.view_stub_four_image);
        View view = stub.inflate();
        firstImage  = (ImageView)view.findViewById(R.id.iv_show1);
        secondImage  = (ImageView)view.findViewById(R.id.iv_show2);
        thirdImage  = (ImageView)view.findViewById(R.id.iv_show3);
        fourthImage  = (ImageView)view.findViewById(R.id.iv_show4);
        describeText3  = (TextView)view.findViewById(R.id.describe_text);
        imageSizeText = (TextView)view.findViewById(R.id.image_size);
        twoImageLayout = (RelativeLayout)view.findViewById(R.id.rl_two_image);

        twoImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context and itemBean4 are read only when tapped, after the constructor and
                // bindData have set them; a tap before any bind dereferences a null bean.
                Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", itemBean4.getUrl());
                // Carries the string resource id as an int, not the resolved text; the describe
                // and image extras are empty strings.
                intent.putExtra("open_sub_web_name", R.string.dynamic_detail);
                intent.putExtra("open_sub_web_describe", "");
                intent.putExtra("open_sub_web_image", "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void bindData(ItemBean bean) {
        logger.debug("MyShopLog: ==>>  设置data。。。");
        itemBean4 = bean;
        // Requires at least four URLs: fewer throw IndexOutOfBoundsException and a null list
        // throws NullPointerException; entries past the fourth are not loaded.
        String firstUrl = bean.getImageList().get(0);
        String secondUrl = bean.getImageList().get(1);
        String thirdUrl = bean.getImageList().get(2);
        String fourUrl = bean.getImageList().get(3);
        String describe = bean.getContent();
        int imageSize =bean.getImageList().size();
        Glide
                .with(context)
                .load(firstUrl).into(firstImage);
        Glide
                .with(context)
                .load(secondUrl).into(secondImage);
        Glide
                .with(context)
                .load(thirdUrl).into(thirdImage);
        Glide
                .with(context)
                .load(fourUrl).into(fourthImage);

        describeText3.setText(describe);
        // The count is the whole list size, so a bean with six URLs shows four thumbnails and the
        // number 6 placed into the size_image format.
        imageSizeText.setText(String.format(context.getString(R.string.size_image), imageSize));
    }
}
