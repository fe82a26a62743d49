/*
 * Shares a web page or a local image to WeChat through the shared api from ViewUtils.getWxApi.
 * Both paths build a WXMediaMessage and attach a square thumbnail of THUMB_SIZE when a bitmap is
 * available. They then pass the message to send, which tags the transaction and maps scene to a
 * chat or the timeline.
 */
package com.example.xhc.zijidedian.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

/**
 * 微信分享(网页、本地图片), scene: 0 微信好友, 1 朋友圈
 */
public class WXShareHelper {

    /**
     * Thumbnails are scaled to 120x120 pixels whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE = 120;
    private static AppLogger logger = AppLogger.withTag("WXShareHelper");

    /**
     * 分享网页, 缩略图从 imageUrl 下载, 所以在子线程里组装并发送
     */
    public static void shareWebpage(Activity activity, final int scene, final String imageUrl, final String title,
                                    final String description, final String webUrl) {
        // The thumbnail is downloaded over the network, which cannot run on the main thread, so
        // the whole message is built and sent on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(webUrl));
                message.title = title;
                message.description = description;
                Bitmap thumb = loadBitmap(imageUrl);
                // A failed download sends the share without a thumbnail rather than cancelling it.
                if (thumb != null) {
                    message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
                }
                send(message, "webpage", scene);
            }
        }).start();
    }

    public static void shareToWeChat(Activity activity, int scene, String webUrl, String title,
                                     String description, String imageUrl) {
        shareWebpage(activity, scene, imageUrl, title, description, webUrl);
    }

    /** 分享本地图片文件 */
    public static void shareLocalImage(String path, int scene) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage message = new WXMediaMessage(imageObject);
        if (bitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(message, "img", scene);
    }

    private static void send(WXMediaMessage message, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The kind prefix plus the millisecond clock gives each request its own transaction id.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Only 1 selects the timeline; every other value, not just 0, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        ViewUtils.getWxApi().sendReq(req);
    }

    private static Bitmap loadBitmap(String imageUrl) {
        // try-with-resources closes the stream. Any failure, including a malformed or null URL, is
        // logged and returns null.
        try (InputStream in = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            logger.error("MyShopLog:  share thumb load failed   msg = " + e.toString());
            return null;
        }
    }
}
