/*
 * Reads the bundled "emoji" asset as UTF-8 text and returns its lines as custom emoji entries, one
 * list entry per line in file order.
 */
package com.example.xhc.zijidedian.view.weight.emojicon;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**自定义表情，配置见assets/emoji文件*/
public class EmojiLoader {
    public static List<String> loadEmojiList(Context context){
        try {
            List<String> emojiList = new ArrayList<>();
            InputStream in = context.getResources().getAssets().open("emoji");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            // Each line becomes one entry without its line terminator, so an empty file gives an
            // empty list.
            while ((line=reader.readLine()) !=null){
                emojiList.add(line);
            }
            return emojiList;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached only when opening or reading the asset fails, so callers get null rather than a
        // partial list.
        return null;
    }
}
