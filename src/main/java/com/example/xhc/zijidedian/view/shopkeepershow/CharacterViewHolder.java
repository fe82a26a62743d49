/*
 * Shows a text-only entry: the character stub supplies one text view, each bind stores the bean
 * and writes its content, and a tap on the text opens OtherShopKeeperShowDetailActivity with that
 * bean attached.
 */
package com.example.xhc.zijidedian.view.shopkeepershow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.OtherShopKeeperShowDetailActivity;

public class CharacterViewHolder extends ShopShowViewHolder {
    private AppLogger logger = AppLogger.withTag("CharacterViewHolder");
    private Context context;
    private TextView contentText2;
    private ItemBean itemBean5;

    public CharacterViewHolder(Context context, View itemView) {
        super(itemView, TYPE_CHARACTER);
        this.context = context;
    }

    /**
     * Called from the base-class constructor before this class's field initializers and
     * constructor body run, so logger and context are still null here; contentText2 keeps its
     * value because it has no initializer.
     */
    @Override
    protected void inflateStub(int viewType, ViewStub stub) {
        if(stub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        stub.setLayoutResource(R.layout.view_stub_character);
        View view = stub.inflate();
        contentText2  = (TextView)view.findViewById(R.id.tv_show_character);

        contentText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherShopKeeperShowDetailActivity.class);
                // Sends the bean from the latest bindData as a Serializable extra; a tap before
                // any bind sends null.
                intent.putExtra("ItemBean", itemBean5);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void bindData(ItemBean bean) {
        logger.debug("MyShopLog: ==>>  设置data。。。");
        itemBean5 = bean;
        contentText2.setText(bean.getContent());
    }
}
