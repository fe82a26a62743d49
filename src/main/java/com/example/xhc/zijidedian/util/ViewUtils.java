/*
 * Static helpers used across the app: toasts, dp conversion, soft keyboard control, input
 * validation, MD5 and RSA signing, saving login data to UserInfoPrefs, and click-tracking requests
 * built from DeviceUtils data. They also cover a lazily created shared WeChat api, regex parsing
 * of XMPP extension XML into MessageExtensions, comment flattening and sorting, notification
 * settings and chapter text decoding. Many public methods are plain aliases for one
 * implementation. arrangeComments needs items from convertComments, because it sorts by keys that
 * conversion records in a weak map keyed by each CommentItem.
 */
package com.example.xhc.zijidedian.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentItem;
import com.example.xhc.zijidedian.xmpp.MessageExtensions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具: 提示、尺寸换算、软键盘、签名、登录信息保存、打点请求、微信api、XMPP消息扩展解析、评论整理等
 */
public class ViewUtils {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /** 只含文本的叶子元素, 例如 &lt;msgType xmlns=""&gt;1&lt;/msgType&gt; */
    private static final Pattern LEAF_ELEMENT = Pattern.compile("<(\\w+)(\\s[^>]*)?>([^<]*)</\\1>");
    /**
     * 11 digits: a 1, a second digit from 3 to 9, then nine more; 13000000000 matches, 12000000000
     * does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 6 to 20 non-whitespace characters, counted as UTF-16 chars.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    private static AppLogger logger = AppLogger.withTag("ViewUtils");
    /**
     * Set by init; getWxApi() uses ZJDDApplication's context when init has not run.
     */
    private static Context appContext;
    /**
     * Created once under the class lock in getWxApi(Context) and handed to every caller, for
     * example WXShareHelper.send.
     */
    private static IWXAPI wxApi;
    /** convertComments 生成的评论 -> {评论组时间, 评论组序号, 0 评论 / 1 回复, 自身时间}, 供 arrangeComments 排序 */
    private static final Map<CommentItem, long[]> commentTimes =
            Collections.synchronizedMap(new WeakHashMap<CommentItem, long[]>());
    /**
     * Grows by one for each top-level comment across all convertComments calls. Each group
     * therefore gets a distinct order key even when two groups share a creation time.
     */
    private static long groupSeq;

    // ---------------------------------------------------------------- 初始化

    public static void init(Context context) {
        // Stores the application context, not the passed one, so no Activity is held in the static
        // field.
        appContext = context.getApplicationContext();
    }

    /** 向微信注册应用, 之后微信登录、支付、分享都用同一个 api */
    public static void start(Context context) {
        getWxApi(context);
    }

    public static IWXAPI getWxApi() {
        return getWxApi(appContext != null ? appContext : ZJDDApplication.getAppContext());
    }

    public static IWXAPI getWechatApi() {
        return getWxApi();
    }

    private static synchronized IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            // The static field outlives activities, so the application context is used; the final
            // argument asks the SDK to check the app signature.
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WECHAT_APP_ID, true);
            // Registration happens once, right after creation, so every caller gets an api that is
            // already registered.
            wxApi.registerApp(WECHAT_APP_ID);
        }
        return wxApi;
    }

    public static boolean isWechatInstalled(Context context, IWXAPI api) {
        return api != null && api.isWXAppInstalled();
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        return getVersionName(context);
    }

    // ---------------------------------------------------------------- 提示

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showTip(Context context, String message) {
        showToast(context, message);
    }

    public static void showTip(Context context, int resId) {
        showToast(context, resId);
    }

    // ---------------------------------------------------------------- 尺寸、颜色、位置

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 10dp is 27.5,
        // plus 0.5 gives 28 px. System resources are used, so no context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** 颜色 color 按比例 fraction(0~1) 作为透明度, 用于标题栏随滑动渐变 */
    public static int blendColor(int color, float fraction) {
        // The fraction is clamped to 0–1 first.
        float f = Math.max(0f, Math.min(1f, fraction));
        // Replaces the alpha byte and keeps RGB: 0xFF3366CC at 0.5 gives 127 (0x7F), so the result
        // is 0x7F3366CC.
        return ((int) (f * 255) << 24) | (color & 0x00ffffff);
    }

    public static int getColorWithAlpha(int color, float fraction) {
        return blendColor(color, fraction);
    }

    /** 软键盘弹出时把布局的内容上移 y(0 为还原) */
    public static void scrollTo(View view, int x, int y) {
        // Scrolls the view's content, not the view itself; a positive y moves the content up.
        view.scrollTo(x, y);
    }

    public static void scrollLayout(View view, int x, int y) {
        scrollTo(view, x, y);
    }

    public static void offsetView(View view, int x, int y) {
        scrollTo(view, x, y);
    }

    public static void translateView(View view, int x, int y) {
        scrollTo(view, x, y);
    }

    // ---------------------------------------------------------------- 软键盘

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // A null view or a missing input service makes this a no-op; the view only supplies
            // the window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the focused view.
        focusView(context, view);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void focusView(Context context, View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    // ---------------------------------------------------------------- 校验

    public static boolean isPhoneNumber(String phone) {
        // Surrounding whitespace is ignored; null gives false.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /** 6~20 位, 不含空白字符 */
    public static boolean isValidPassword(String password) {
        // Unlike the phone check, there is no trim, so leading or trailing spaces fail the \S
        // rule.
        return password != null && PASSWORD.matcher(password).matches();
    }

    // ---------------------------------------------------------------- 签名

    /** 请求签名: 字符串的 MD5(32位小写十六进制) */
    public static String encrypt(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // toLowerCase forces lowercase whatever case toHexString returns; "abc" gives
            // 900150983cd24fb0d6963f7d28e17f72.
            return CryptoUtils.toHexString(digest.digest(text.getBytes("UTF-8"))).toLowerCase();
        } catch (Exception e) {
            // A null text also ends here: the NullPointerException from getBytes is caught and
            // rethrown as IllegalStateException.
            throw new IllegalStateException("MD5 unavailable", e);
        }
    }

    public static String sign(String text) {
        return encrypt(text);
    }

    public static String signature(String text) {
        return encrypt(text);
    }

    public static String encode(String text) {
        return encrypt(text);
    }

    /**
     * 用 RSA 私钥(PKCS8, Base64)对内容做 SHA256WithRSA 签名, 返回 Base64; 私钥不可用时返回空串
     * (签名放在请求头里, 头的值不能为 null)
     */
    public static String sign(String content, String privateKey) {
        try {
            // The key text is Base64 of a PKCS#8 key; Base64.DEFAULT tolerates line breaks in it.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 output free of line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            logger.error("MyShopLog:  rsa sign failed   msg = " + e.toString());
            return "";
        }
    }

    // ---------------------------------------------------------------- 登录信息

    public static void saveLoginInfo(String tel, String token, String uid, String password, String userName,
                                     String image, String openId, String tigaseUserName, String sex) {
        // All nine fields are written, each with its own asynchronous apply; a null argument
        // removes that key instead of keeping the old value.
        Context context = ZJDDApplication.getAppContext();
        UserInfoPrefs.put(context, "user_tel", tel);
        UserInfoPrefs.put(context, "user_token", token);
        UserInfoPrefs.put(context, "user_id", uid);
        UserInfoPrefs.put(context, "user_password", password);
        UserInfoPrefs.put(context, "user_nick_name", userName);
        UserInfoPrefs.put(context, "user_image", image);
        UserInfoPrefs.put(context, "user_openid", openId);
        UserInfoPrefs.put(context, "tigase_user_account", tigaseUserName);
        UserInfoPrefs.put(context, "user_sex", sex);
    }

    public static void saveUserInfo(String tel, String token, String uid, String password, String userName,
                                    String image, String openId, String tigaseUserName, String sex) {
        saveLoginInfo(tel, token, uid, password, userName, image, openId, tigaseUserName, sex);
    }

    // ---------------------------------------------------------------- 打点

    /**
     * 点击打点请求: 渠道(点击位置)加上设备信息; 未登录 type = 10, 已登录 type = 1
     */
    public static DataPointBuryingRequest createBuryingRequest(Context context, String channelId) {
        // Never empty: without permission or a phone module, DeviceUtils returns the device id
        // here.
        String imei = DeviceUtils.getImei(ZJDDApplication.getAppContext());
        DataPointBuryingRequest request = new DataPointBuryingRequest();
        request.setUid((String) UserInfoPrefs.get(context, "user_id", ""));
        request.setChannelId(channelId);
        // A missing or empty saved token means logged out.
        request.setType(TextUtils.isEmpty((String) UserInfoPrefs.get(context, "user_token", "")) ? "10" : "1");
        // A name-based (MD5, type 3) UUID of the IMEI bytes without dashes, so a given IMEI always
        // yields the same 32 hex characters.
        request.setUuid(UUID.nameUUIDFromBytes(imei.getBytes()).toString().replaceAll("-", ""));
        request.setBchannel(ZJDDApplication.getChannel());
        request.setPhoneType(DeviceUtils.getPhoneType());
        request.setSystemVersion(DeviceUtils.getSystemVersion());
        request.setImei(imei);
        request.setImsi(DeviceUtils.getImsi(context));
        request.setAppType("android");
        // Read from the saved version_name key, so this is empty until something has stored it.
        request.setAppVersion((String) UserInfoPrefs.get(context, "version_name", ""));
        return request;
    }

    public static DataPointBuryingRequest buildBuryingRequest(Context context, String channelId) {
        return createBuryingRequest(context, channelId);
    }

    // ---------------------------------------------------------------- XMPP 消息扩展

    /** 把一个扩展元素的 XML 中的值填入 extensions(名字、头像、时间、类型、语音时长、商品信息) */
    public static void parseMessageExtension(String xml, MessageExtensions extensions) {
        // Visits every leaf element, whatever its nesting or namespace attributes.
        Matcher matcher = LEAF_ELEMENT.matcher(xml);
        while (matcher.find()) {
            // Text is unescaped first; string fields keep surrounding whitespace, while numeric
            // fields are trimmed before parsing.
            String text = unescapeXml(matcher.group(3));
            try {
                // Tag names are case-sensitive. Unknown tags are ignored, and a repeated tag
                // overwrites the earlier value.
                switch (matcher.group(1)) {
                    case "userId":
                        extensions.setUserId(new MessageExtensions.UserIdExtension(text));
                        break;
                    case "name":
                        extensions.setUserName(new MessageExtensions.UserNameExtension(text));
                        break;
                    case "url":
                        extensions.setUserImage(new MessageExtensions.UserImageExtension(text));
                        break;
                    case "timeStamp":
                        extensions.setMessageTimeStamp(new MessageExtensions.MessageTimeStampExtension(Long.parseLong(text.trim())));
                        break;
                    case "msgType":
                        extensions.setMessageType(new MessageExtensions.MessageTypeExtension(Integer.parseInt(text.trim())));
                        break;
                    case "voiceTime":
                        extensions.setVoiceDuration(new MessageExtensions.VoiceDurationExtension(Integer.parseInt(text.trim())));
                        break;
                    case "productId":
                        extensions.setProductId(new MessageExtensions.ProductIdExtension(text));
                        break;
                    case "productImage":
                        extensions.setProductImage(new MessageExtensions.ProductImageExtension(text));
                        break;
                    case "productDesc":
                        extensions.setProductDesc(new MessageExtensions.ProductDescExtension(text));
                        break;
                    case "productPrice":
                        extensions.setProductPrice(new MessageExtensions.ProductPriceExtension(text));
                        break;
                    case "productUrl":
                        extensions.setProductUrl(new MessageExtensions.ProductUrlExtension(text));
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                // A malformed number skips only that element; the scan goes on.
                logger.error("MyShopLog:  bad extension value  " + matcher.group());
            }
        }
    }

    public static void parseExtension(String xml, MessageExtensions extensions) {
        parseMessageExtension(xml, extensions);
    }

    /** XML 中第一个名为 name 的元素的文本, 没有时返回 null */
    public static String getElementText(String xml, String name) {
        Matcher matcher = LEAF_ELEMENT.matcher(xml);
        while (matcher.find()) {
            // The first match in document order wins.
            if (matcher.group(1).equals(name)) {
                return unescapeXml(matcher.group(3)).trim();
            }
        }
        return null;
    }

    private static String unescapeXml(String text) {
        // &amp; is replaced last so that &amp;lt; becomes the literal text &lt; rather than <.
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    // ---------------------------------------------------------------- 评论

    /** 服务端的评论(含回复)展开成列表: 每条评论后面跟着回复它的评论 */
    public static ArrayList<CommentItem> convertComments(List<CommentUser> comments) {
        ArrayList<CommentItem> items = new ArrayList<>();
        if (comments == null) {
            return items;
        }
        for (CommentUser comment : comments) {
            // A createTime that is null or not a number counts as 0 and sorts before all real
            // times.
            long groupTime = parseTime(comment.getCreateTime());
            long group = groupSeq++;
            CommentItem item = new CommentItem(comment, comment.getContent());
            // Key layout is {groupTime, group, kind, ownTime}; for the comment itself, kind is 0
            // and ownTime equals groupTime.
            commentTimes.put(item, new long[]{groupTime, group, 0, groupTime});
            items.add(item);
            if (comment.getChidren() != null) {
                for (CommentUser reply : comment.getChidren()) {
                    // Only one level of replies is expanded; children of a reply are not read.
                    CommentItem replyItem = new CommentItem(reply, comment, reply.getContent());
                    commentTimes.put(replyItem, new long[]{groupTime, group, 1, parseTime(reply.getCreateTime())});
                    items.add(replyItem);
                }
            }
        }
        return items;
    }

    public static ArrayList<CommentItem> toCommentItems(List<CommentUser> comments) {
        return convertComments(comments);
    }

    /** 按时间先后排列评论, 回复始终跟在所回复的评论之后 */
    public static void arrangeComments(ArrayList<CommentItem> items) {
        // Collections.sort is stable, so items with equal keys keep their list order.
        Collections.sort(items, new Comparator<CommentItem>() {
            @Override
            public int compare(CommentItem a, CommentItem b) {
                long[] ka = commentTimes.get(a);
                long[] kb = commentTimes.get(b);
                // Items without a recorded key compare equal to everything.
                if (ka == null || kb == null) {
                    return 0;
                }
                // Keys are compared field by field. Take comment A at time 100 in group 5 with a
                // reply at 300, and comment B at 200. A and its reply share {100, 5}, and kind 0
                // puts A first. B comes after A's whole group, even though B is earlier than the
                // reply.
                for (int i = 0; i < ka.length; i++) {
                    if (ka[i] != kb[i]) {
                        return ka[i] < kb[i] ? -1 : 1;
                    }
                }
                return 0;
            }
        });
    }

    private static long parseTime(String time) {
        try {
            return Long.parseLong(time.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- 通知

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        // Android 8.0 and later open this app's notification page; older versions open the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- 小说

    /** 章节内容是 Base64 编码的 UTF-8 文本 */
    public static String decodeContent(String content) {
        try {
            // Malformed Base64 surfaces as IllegalArgumentException, keeping the cause.
            return new String(Base64.decode(content, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException("chapter content is not Base64", e);
        }
    }

    /** 段首的半角空格换成全角空格, 使缩进正好是两个汉字宽 */
    public static String formatParagraph(String paragraph) {
        int i = 0;
        StringBuilder builder = new StringBuilder();
        // Only leading ASCII spaces are converted, one U+3000 each: "  text" becomes two
        // full-width spaces and text. Tabs and inner spaces are left as they are.
        while (i < paragraph.length() && paragraph.charAt(i) == ' ') {
            builder.append('\u3000');
            i++;
        }
        return builder.append(paragraph.substring(i)).toString();
    }
}
