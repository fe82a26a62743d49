/*
 * Loads the emoji list once into a process-wide singleton and turns bracketed image codes inside
 * text into ImageSpans. init sorts each configured line into either a plain character entry or a
 * name/code pair. For a pair, it resolves the name to a drawable id and keeps the pair only when
 * both the id and the code are valid. parse then scans text with the same code pattern and looks
 * each match up in that map. getInstance and init are synchronized, and parse calls init itself,
 * so callers need no fixed call order.
 */
package com.example.xhc.zijidedian.view.weight.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析。表情列表来自 assets/emoji（见 EmojiLoader），每行一个表情，有两种写法：
 * 一个 Unicode 表情字符（如 "😀"），按原样插入和显示；或者 "图片资源名,[代码]"（如
 * "emoji_1,[微笑]"），消息里以代码传输，显示时换成 res/drawable 下同名的图片，找不到图片的行被忽略。
 */
public class EmojiParser {
    /**
     * An opening bracket, then one or more characters that are not brackets, then a closing
     * bracket. "[微笑]" matches, while "[]" and "[a[b]" do not.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static EmojiParser instance;

    /** 全部表情（字符或代码），保持文件中的顺序（表情面板按这个顺序排列） */
    private final List<String> emojis = new ArrayList<>();
    /** 图片表情：代码 -> drawable 资源 id */
    private final LinkedHashMap<String, Integer> emojiMap = new LinkedHashMap<>();
    private boolean loaded;

    private EmojiParser() {
    }

    public static synchronized EmojiParser getInstance() {
        if (instance == null) {
            instance = new EmojiParser();
        }
        return instance;
    }

    /**
     * 读取表情配置，只需调用一次；parse 时若还没读过会自动读取。
     */
    public synchronized void init(Context context) {
        if (loaded) {
            return;
        }
        // Marked as loaded before reading, so a null list or rejected lines are not retried on
        // later calls.
        loaded = true;
        List<String> lines = EmojiLoader.loadEmojiList(context);
        if (lines == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (String line : lines) {
            line = line.trim();
            int comma = line.indexOf(',');
            // No comma, or a comma at position 0, means the whole trimmed line is kept as a
            // literal entry.
            if (comma <= 0) {
                if (!line.isEmpty()) {
                    emojis.add(line);
                }
                continue;
            }
            String name = line.substring(0, comma).trim();
            String code = line.substring(comma + 1).trim();
            // getIdentifier returns 0 when no drawable has that name, and that drops the line.
            int resId = app.getResources().getIdentifier(name, "drawable", app.getPackageName());
            if (resId != 0 && CODE_PATTERN.matcher(code).matches()) {
                emojiMap.put(code, resId);
                emojis.add(code);
            }
        }
    }

    /** 全部表情（字符或代码），按配置文件顺序。 */
    public List<String> getEmojis() {
        // Returns a copy, so callers cannot change the parser's list.
        return new ArrayList<>(emojis);
    }

    /** 图片表情代码对应的图片资源，不是图片表情时返回 0。 */
    public int getEmojiRes(String code) {
        Integer resId = emojiMap.get(code);
        return resId == null ? 0 : resId;
    }

    /**
     * 把文字中的图片表情代码换成图片（ImageSpan），其余文字（包括 Unicode 表情）不变。null 按空串处理。
     */
    public SpannableString parse(Context context, String text) {
        init(context);
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Images are drawn 20 dp square, for example 60 px at density 3.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = CODE_PATTERN.matcher(spannable);
        while (matcher.find()) {
            int resId = getEmojiRes(matcher.group());
            // Bracketed text that is not a known code stays as plain text.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // Setting a span does not change the text, so the matcher's positions stay valid while
            // scanning continues.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
