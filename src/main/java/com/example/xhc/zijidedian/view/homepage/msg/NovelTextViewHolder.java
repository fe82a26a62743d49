/*
 * Binds a message whose body is HTML text, shown beside an avatar and a push date. bindData parses
 * the body and swaps each link in it for a clickable span that opens the in-app web page activity
 * with that link's URL. It then enables link movement so the spans receive taps. The avatar loads
 * with the default picture as placeholder and on error, with corners rounded by 3 dp.
 */
package com.example.xhc.zijidedian.view.homepage.msg;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;

public class NovelTextViewHolder extends SecondLevelMsgViewHolder {

    private AppLogger logger = AppLogger.withTag("NovelTextViewHolder");
    private Context context;
    private TextView time;
    private TextView text;
    private ImageView avatar;

    public NovelTextViewHolder(final Context context, View itemView, int type) {
        super(itemView, type);
        this.context = context;
    }

    @Override
    protected void inflateStub(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }

        viewStub.setLayoutResource(R.layout.view_stub_novel_text);
        View view = viewStub.inflate();
        time = view.findViewById(R.id.tv_time);
        text = view.findViewById(R.id.tv_novel_text);
        avatar = view.findViewById(R.id.iv_user_image);
    }

    @Override
    protected void bindData(final DiscoverSecondLevelMsg msg, final String image, final String name, final RegisterController tracker) {
        if (!TextUtils.isEmpty(image)) {
            com.bumptech.glide.Glide.with(context)
                    .load(image)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture)
                            .error(R.mipmap.default_picture)
                            .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                    .into(this.avatar);
        }

        time.setText(msg.getPushDate());
        // The HTML body comes from getClist; when it is empty the text view is cleared so a
        // recycled row's text is not kept.
        String desc = msg.getClist();

        if (!TextUtils.isEmpty(desc)) {
            // Html.fromHtml turns each anchor into a URLSpan; the builder copy is needed because a
            // Spanned cannot be changed.
            Spanned spanned = Html.fromHtml(desc);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
            // The builder holds the same text as spanned, so the range 0 to spanned.length()
            // covers every link.
            URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
            for (final URLSpan span : urlSpans) {
                int start = spannableStringBuilder.getSpanStart(span);
                int end = spannableStringBuilder.getSpanEnd(span);
                // The new span takes the link's start and end, so the same text stays tappable.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
                        intent.putExtra("open_sub_web_url", span.getURL());
                        intent.putExtra("open_sub_web_name", name);
                        // The page description falls back to the adapter name when the message
                        // name is empty.
                        intent.putExtra("open_sub_web_describe", TextUtils.isEmpty(msg.getMsgName()) ? name : msg.getMsgName());
                        intent.putExtra("open_sub_web_image", image);
                        context.startActivity(intent);

                    }
                };
                // The URLSpan is removed right after this because it handles its own click by
                // opening the URL with an outside viewer, so keeping it would fire both actions.
                spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 移除文本中的超链接
                spannableStringBuilder.removeSpan(span);
            }
            text.setText(spannableStringBuilder);
            text.setLinksClickable(true);
            // A TextView passes taps to ClickableSpans only with LinkMovementMethod set; without
            // it the links would not respond.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            text.setText("");
        }
    }
}
