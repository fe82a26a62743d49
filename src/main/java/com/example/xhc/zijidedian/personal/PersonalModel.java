/*
 * Runs the app's personal-area network requests through one model object that a BaseView owns, and
 * reports each outcome through a callback interface held in its own field. Most request methods
 * read the stored user id, derive an encrypt value from it with ViewUtils.encrypt and issue a
 * RetrofitApi call. Most replies are then routed by their code: 0 goes to onSuccess and anything
 * else goes to onError with the server's msg. Transport failures go to onError with the exception
 * text or a localized network-exception string. The three publishing flows (report, commodity,
 * show with images) compress local images with Luban, upload them as one multipart form once the
 * last image is ready, and then send the main request with the returned image URLs. Each handler
 * reads its callback field only when the reply arrives, so a callback set after that point misses
 * the result, and a null callback silently drops it.
 */
package com.example.xhc.zijidedian.personal;

import android.content.Context;
import android.text.TextUtils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.AccusationBody;
import com.example.xhc.zijidedian.network.bean.CommodityReleaseRequest;
import com.example.xhc.zijidedian.network.bean.CurrentShopkeeperInfoRequest;
import com.example.xhc.zijidedian.network.bean.DynamicUrlResponse;
import com.example.xhc.zijidedian.network.bean.FollowersPageRequest;
import com.example.xhc.zijidedian.network.bean.HomePageJumpLevelTwoRequest;
import com.example.xhc.zijidedian.network.bean.HomePageJumpLevelTwoResponse;
import com.example.xhc.zijidedian.network.bean.HomePageResponse;
import com.example.xhc.zijidedian.network.bean.MyLikeUserResponse;
import com.example.xhc.zijidedian.network.bean.MyMessasgeNumResponse;
import com.example.xhc.zijidedian.network.bean.MySelfShowShopResponse;
import com.example.xhc.zijidedian.network.bean.NearbySearchRequest;
import com.example.xhc.zijidedian.network.bean.NearbyShopkeeperInfo;
import com.example.xhc.zijidedian.network.bean.OtherShowKeeperShowDetailResponse;
import com.example.xhc.zijidedian.network.bean.OtherShowKeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.PageNoRequest;
import com.example.xhc.zijidedian.network.bean.PageNumRequest;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;
import com.example.xhc.zijidedian.network.bean.ShopkeeperDetailInfoResponse;
import com.example.xhc.zijidedian.network.bean.ShowKeeperShowReleaseRequest;
import com.example.xhc.zijidedian.network.bean.ShowNewMessageListResponse;
import com.example.xhc.zijidedian.network.bean.UpgradeResponse;
import com.example.xhc.zijidedian.network.bean.UserInfoResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.search.SearchUser;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds one view plus one nullable callback per operation. Repeated calls of the same method share
 * that operation's callback field, so every reply goes to whichever callback is stored at the
 * moment it arrives.
 */
public class PersonalModel {
    /**
     * Set once in the constructor. Most subscriptions compose view.bindLifecycle(), and the
     * publishing and nearby flows also call view.onRetry(), view.onShow() or view.onHide() around
     * their work.
     */
    private BaseView view;
    /**
     * Every debug line from this class goes out under the tag PersonalModel, mostly prefixed with
     * MyShopLog.
     */
    private AppLogger logger = AppLogger.withTag("PersonalModel");
    private RealTimeSearchCallback realTimeSearchCallback;
    private AccuseCallback accuseCallback;
    private ReleaseCallback releaseCallback;
    private ShowReleaseCallback showReleaseCallback;
    private OwnShowCallback ownShowCallback;
    private OtherShowCallback otherShowCallback;
    private NearbyCallback nearbyCallback;
    /**
     * Written by the observer in loadNearbyShopkeepers. It is reset to false at the start of each
     * call, set to true only on a code-0 reply, and set to false on a non-zero code or a transport
     * error.
     */
    private boolean nearbyFound;
    private NewMessageCallback newMessageCallback;
    private LikeUserListCallback likeUserCallback;
    private ClearShowMessageCallback clearShowMessageCallback;
    private BlackListCallback blackListCallback;
    private LikeUserSecondCallback likeUserSecondCallback;
    /**
     * Shared by loadCurrentShopkeeperInfo and searchShopkeeperInfo, so the receiver cannot tell
     * from the callback alone which of the two requests produced a reply.
     */
    private ShopkeeperInfoCallback shopkeeperInfoCallback;
    private HomePageCallback homePageCallback;
    private HomePageJumpCallback homePageJumpCallback;
    private LikeUserPageCallback likeUserPageCallback;
    private OtherShowDetailCallback otherShowDetailCallback;
    private FollowCountCallback followCountCallback;
    private LocationCallback locationCallback;
    private FollowersCallback followersCallback;
    private DynamicUrlCallback dynamicUrlCallback;
    private PullBlackCallback pullBlackCallback;
    private CancelPullBlackCallback cancelPullBlackCallback;
    private MessageNumberCallback messageNumberCallback;
    private LevelCallback levelCallback;
    private UserInfoCallback userInfoCallback;
    private EmptyCallback emptyCallback;
    private CompressListener compressListener;
    private UpgradeCallback upgradeCallback;

    /**
     * Declares no methods, so an object set through setEmptyCallback gives this model nothing to
     * invoke.
     */
    public interface EmptyCallback{

    }

    /**
     * Like EmptyCallback, it declares no methods. It is unrelated to Luban's OnCompressListener,
     * which the publishing flows create inline.
     */
    public interface CompressListener{

    }

    public void setEmptyCallback(EmptyCallback emptyCallback) {
        this.emptyCallback = emptyCallback;
    }

    public void setCompressListener(CompressListener compressListener) {
        this.compressListener = compressListener;
    }

    /**
     * onSuccess receives only the data section of a code-0 reply. onError receives the server msg
     * for other codes, or the exception's toString() for transport failures.
     */
    public interface UpgradeCallback{
        void onSuccess(UpgradeResponse.UpgradeSupporter upgrade);
        void onError(String msg);
    }

    public void setUpgradeCallback(UpgradeCallback upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
    }

    /**
     * onSuccess gets the whole UserInfoResponse rather than just its data, so the receiver still
     * has access to code and msg.
     */
    public interface UserInfoCallback{
        void onSuccess(UserInfoResponse userInfo);
        void onError(String msg);
    }

    /**
     * onSuccess gets data.level, which is read from the parsed JSON map and cast straight to int.
     */
    public interface LevelCallback{
        void onSuccess(int level);
        void onError(String msg);
    }

    /**
     * onSuccess gets the reply's DataBean. onError gets the server msg or, for transport failures,
     * the exception's toString().
     */
    public interface MessageNumberCallback{
        void onSuccess(MyMessasgeNumResponse.DataBean data);
        void onError(String msg);
    }

    /**
     * Carries no payload on success. Only the reply's code decides between onSuccess and onError.
     */
    public interface CancelPullBlackCallback{
        void onSuccess();
        void onError(String msg);
    }

    /**
     * Same shape as CancelPullBlackCallback, with a separate field, so add and remove outcomes can
     * go to different receivers.
     */
    public interface PullBlackCallback{
        void  onSuccess();
        void onError(String msg);
    }

    /**
     * onSuccess gets the data list of a code-0 reply. Transport failures arrive as the localized
     * network_exception string, not the exception text.
     */
    public interface DynamicUrlCallback{
        void onSuccess(ArrayList<DynamicUrlResponse.DynamicUrl> urls);
        void onError(String msg);
    }

    /**
     * onSuccess gets the UserInfo list from a followers-page reply. The same UserInfoResponse type
     * carries a single user's info in loadUserInfo.
     */
    public interface FollowersCallback{
        void onSuccess(ArrayList<UserInfoResponse.UserInfo> userInfos);
        void onError(String msg);
    }

    /**
     * onSuccess gets the raw reply string whatever its code, because updateUserLocation never
     * inspects code or msg.
     */
    public interface LocationCallback{
        void onSuccess(String msg);
        void onError(String msg1);
    }

    /**
     * The three ints are passed in a fixed order: myFollowCount, followMeCount, proxyeesCount,
     * each taken from the reply's data object.
     */
    public interface FollowCountCallback{
        void onSuccess(int myFollowCount, int followMeCount, int proxyeesCount);
        void onError(String msg);
    }

    /**
     * onSuccess gets the full detail response on code 0, including code and msg.
     */
    public interface OtherShowDetailCallback{
        void onSuccess(OtherShowKeeperShowDetailResponse otherShowKeeperShowDetailResponse);
        void onError(String msg);
    }

    /**
     * onSuccess pairs the dispatch URL from the reply with the same HomePageInfo object that the
     * caller passed to jumpHomePageLevelTwo, so the receiver knows which item the URL belongs to.
     */
    public interface HomePageJumpCallback{
        void onSuccess(String url, HomePageResponse.HomePageInfo info);
        void onError(String msg);
    }

    /**
     * onSuccess gets the data list of HomePageInfo entries from a code-0 reply.
     */
    public interface HomePageCallback{
        void onSuccess(ArrayList<HomePageResponse.HomePageInfo> homePageInfos);
        void onError(String msg);
    }

    /**
     * Fed only by loadLikeUsersPage. Transport failures arrive as the localized network_exception
     * string.
     */
    public interface LikeUserPageCallback {
        void onSuccess(ArrayList<MyLikeUserResponse.MyLikeUserInfo> myLikeUserInfos);
        void onError(String msg1);
    }

    /**
     * Fed by both shopkeeper lookups. Their transport errors differ in form: toString() from the
     * current-shopkeeper request and getMessage() from the search.
     */
    public interface ShopkeeperInfoCallback{
        void onSuccess(ShopkeeperDetailInfoResponse response);
        void onError(String msg1);
    }

    /**
     * Fed only by loadSecondLikeUsers, with the same payload type as the other two like-user
     * callbacks.
     */
    public interface LikeUserSecondCallback{
        void onSuccess(ArrayList<MyLikeUserResponse.MyLikeUserInfo> myLikeUserInfos);
        void onError(String msg);
    }

    /**
     * onSuccess gets SearchUser objects built one by one from the image, name and userId keys of
     * each data entry.
     */
    public interface BlackListCallback{
        void onSuccess(ArrayList<SearchUser> myBlackList);
        void onError(String msg);
    }

    /**
     * Carries no payload. Success means only that the delete request's reply had code 0.
     */
    public interface ClearShowMessageCallback{
        void onSuccess();
        void onError(String msg);
    }

    /**
     * Fed only by loadLikeUsers. Transport failures arrive as the localized network_exception
     * string rather than the exception text.
     */
    public interface LikeUserListCallback {
        void onSuccess(ArrayList<MyLikeUserResponse.MyLikeUserInfo> myLikeUserInfos);
        void onError(String msg);
    }

    /**
     * onSuccess gets the whole message-list response on code 0. Transport failures arrive as the
     * exception's toString().
     */
    public interface NewMessageCallback {
        void onSuccess(ShowNewMessageListResponse response);
        void onError(String msg);
    }

    /**
     * Mirrors the nearbyFound flag: onSuccess fires exactly where the flag becomes true, and
     * onError exactly where it becomes false after a reply or a failure.
     */
    public interface NearbyCallback {
        void onSuccess(NearbyShopkeeperInfo shopkeeperInfo);
        void onError(String msg);
    }

    /**
     * Shared by compressAndAccuse and sendAccusation, so compression, upload and report failures
     * all arrive here. An empty upload reply produces onError with an empty string.
     */
    public interface AccuseCallback {
        void onSuccess();
        void onError(String msg);
    }

    /**
     * onSuccess gets the data list of the caller's own show entries.
     */
    public interface OwnShowCallback {
        void onSuccess(ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> myShows);
        void onError(String msg);
    }

    /**
     * onSuccess gets the whole response on code 0, not only its data.
     */
    public interface OtherShowCallback{
        void onSuccess(OtherShowKeeperShowResponse otherShowKeeperShowResponse);
        void onError(String msg);
    }

    /**
     * onSuccess gets the raw reply string from the publish request, not a parsed object.
     */
    public interface ReleaseCallback {
        void onSuccess(String keeperInfo);
        void onError(String msg);
    }

    /**
     * onSuccess gets the raw release reply, whether the text-only branch or the image branch
     * produced it.
     */
    public interface ShowReleaseCallback{
        void onSuccess(String keeperShowInfo);
        void onError(String msg);
    }

    /**
     * onSuccess gets the whole reply JSON string, leaving all parsing of the search results to the
     * receiver.
     */
    public interface RealTimeSearchCallback{
        void onSuccess(String realTimeSearchResults);
        void onError(String msg);
    }

    /**
     * Nearly every request method below dereferences view, for bindLifecycle() or for the
     * onRetry/onShow/onHide calls, so a null view makes those calls throw.
     */
    public PersonalModel(BaseView view) {
        this.view = view;
    }

    /**
     * Sends the name wrapped in a RequestBodyBean. The reply is parsed only to choose the branch,
     * and on success the unparsed string is what the callback receives.
     */
    public void realTimeSearch(String name){
        // user_id falls back to an empty string when prefs hold none. The encrypt value is
        // ViewUtils.encrypt applied to the id with a fixed suffix appended, and most request
        // methods below build this pair the same way.
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RequestBodyBean searchNames = new RequestBodyBean();
        searchNames.setName(name);
        // The id and the encrypt value travel as the second and third arguments. The view's
        // lifecycle transformer is composed in before subscribing.
        RetrofitApi.submitRequestBody(searchNames, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log uses toString(), which includes the exception class, while the
                        // callback gets getMessage(), which can be null for exceptions created
                        // without a message.
                        logger.debug("MyShopLog: realTimeSearch   onError   msg = " + e.toString());
                        if (realTimeSearchCallback != null){
                            realTimeSearchCallback.onError(e.getMessage());
                        }
                    }

                    // The Disposable is not stored, so this model has no handle of its own to
                    // cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Parses the reply once into a map. code is unboxed through an int cast, so a
                    // reply lacking a code key throws a NullPointerException inside onNext.
                    private void onResult(String result){
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(result);
                        int stateCode = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (realTimeSearchCallback != null){
                            if (stateCode == 0){
                                realTimeSearchCallback.onSuccess(result);
                            } else {
                                realTimeSearchCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Second stage of the report flow, reached only from compressAndAccuse after a code-0 upload.
     * images holds the server URLs from that upload, not local file paths.
     */
    private void sendAccusation(String encrypt, String content, ArrayList<String> images, String type, String userId, String targetId){
        // AccusationBody takes its arguments in a different order from this method's parameters
        // (type, images, content, userId, targetId), so reordering here silently swaps fields.
        RetrofitApi.reportAccusation(new AccusationBody(type, images, content, userId, targetId), userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String body) {
                        onResult(body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  accuse onError   msg = " + e.toString());
                        if (accuseCallback != null){
                            accuseCallback.onError(e.getMessage());
                        }
                        // On the transport-error path, view.onShow() runs after the callback. In
                        // onResult it runs before the callback.
                        view.onShow();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // view.onShow() comes first, so the view is switched back even when no
                    // accuseCallback is set.
                    private void onResult(String body){
                        view.onShow();
                        // The body is parsed twice, once for code and once for msg. A non-zero
                        // code reports msg, which is null when the key is absent.
                        int stateCode = (int) JsonUtils.parseJsonToMap(body).get("code");
                        String msg1 = (String) JsonUtils.parseJsonToMap(body).get("msg");
                        if (accuseCallback != null) {
                            if (stateCode == 0) {
                                accuseCallback.onSuccess();
                            } else {
                                accuseCallback.onError(msg1);
                            }
                        }
                    }
                });
    }

    /**
     * Starts a nearby search with the caller's request and returns nearbyFound as it stands once
     * subscribe returns. The reply's outcome is delivered through nearbyCallback.
     */
    public boolean loadNearbyShopkeepers(NearbySearchRequest request){
        // The returned flag is this search's, so it is false until its reply arrives.
        nearbyFound = false;
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.searchNearbyShopkeepers(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<NearbyShopkeeperInfo>() {
                    @Override
                    public void onNext(NearbyShopkeeperInfo shopkeeperInfo) {
                        // Only code 0 counts as found. Any other code is reported with the
                        // server's msg through onError.
                        if (shopkeeperInfo.getCode() == 0){   //成功
                            nearbyFound = true;
                            if (nearbyCallback != null){
                                nearbyCallback.onSuccess(shopkeeperInfo);
                            }
                        } else {
                            nearbyFound = false;
                            if (nearbyCallback != null){
                                nearbyCallback.onError(shopkeeperInfo.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getNearbyInfo  onError    msg = " + e.toString());
                        // This error path is the only place in the method that calls
                        // view.onHide(). The reply paths leave the view untouched.
                        view.onHide();
                        nearbyFound = false;
                        if (nearbyCallback != null){
                            // Passes toString(), so the receiver sees the exception class name
                            // along with its message.
                            nearbyCallback.onError(e.toString());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return nearbyFound;
    }

    /**
     * Entry point of the report flow: compresses the local images, uploads them in one multipart
     * request, then passes the returned URLs to sendAccusation. Unlike most methods here, it takes
     * userId from its caller instead of prefs. Both return statements yield false, so the result
     * of the report is known only through accuseCallback.
     */
    public boolean compressAndAccuse(Context context, ArrayList<String> imageFilePath, String content, String type, String userId, String targetId){
        try {
            // Computed once, before compression. The listener closures capture this value, so the
            // upload and the later report send the same encrypt value.
            String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
            //压缩图片
            final ArrayList<File> files = new ArrayList<>();
            // Switches the view before any work starts. The listener paths below switch it back
            // with view.onShow().
            view.onRetry();
            // Luban's ignoreBy(100) leaves files of 100 KB or less uncompressed and reports them
            // as they are. launch() returns at once, and results arrive through the listener.
            Luban.with(context)
                    .ignoreBy(100)
                    .load(imageFilePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Files accumulate in the order Luban reports them, which decides the
                            // order of the form parts.
                            files.add(file);
                            // upload once every image has been compressed
                            if (files.size() == imageFilePath.size()){
                                // With three paths, the first two onSuccess calls only add to
                                // files. The third makes files.size() equal 3, which matches
                                // imageFilePath.size(), and the form is built from all three
                                // files.
                                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                for (File f : files){
                                    // Each compressed file becomes its own part under the same
                                    // field name "file", using its own file name, so the server
                                    // receives one repeated field.
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                                    builder.addFormDataPart("file", f.getName(), requestBody);
                                }
                                // Only the parts are taken from the built body, because
                                // RetrofitApi.uploadMultipartFiles takes the parts list and the
                                // string params as separate arguments.
                                List<MultipartBody.Part> imageParts = builder.build().parts();
                                // This upload carries the id and encrypt value as form fields
                                // named access_uid and aops, instead of the argument pair that the
                                // RxJava requests use.
                                Map<String, String> params = new HashMap<>();
                                params.put("access_uid", userId);
                                params.put("aops", encrypt);
                                // A Retrofit Call rather than an Observable. enqueue runs it
                                // asynchronously, and the view's lifecycle transformer is not
                                // applied to it.
                                Call<String> imagesPost = RetrofitApi.uploadMultipartFiles(imageParts, params);
                                imagesPost.enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        // Retrofit returns a null body for non-2xx responses, so
                                        // an HTTP error status also lands in the empty check
                                        // below.
                                        String responseStr = response.body();
                                        // An empty or null body ends the flow here with an error
                                        // callback and the view restored.
                                        if (TextUtils.isEmpty(responseStr)){
                                            view.onShow();
                                            if (accuseCallback != null){
                                                accuseCallback.onError("");
                                            }
                                            return;
                                        }
                                        // Only code 0 continues. Other codes end the flow with an
                                        // error callback carrying the server's "msg".
                                        int stateCode = (int) JsonUtils.parseJsonToMap(responseStr).get("code");
                                        if (stateCode == 0){  //图片上传成功、服务器回调返回图片的访问路径
                                            // data is expected to be a JSON array of URL strings,
                                            // cast directly from the re-parsed body. If it holds
                                            // anything else, the failure appears only when
                                            // sendAccusation's body uses it.
                                            ArrayList<String> imageUrls = (ArrayList<String>) JsonUtils.parseJsonToMap(response.body()).get("data");
                                            // Passes the same encrypt value, userId and targetId
                                            // captured at the start, so the report is tied to the
                                            // account that uploaded the images.
                                            sendAccusation(encrypt, content, imageUrls, type, userId, targetId);
                                        } else {
                                            view.onShow();
                                            if (accuseCallback != null){
                                                accuseCallback.onError((String) JsonUtils.parseJsonToMap(responseStr).get("msg"));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        // Retrofit calls onFailure for network or I/O problems and
                                        // for failures while converting the response, not for HTTP
                                        // error statuses.
                                        logger.debug("MyShopLog:   upload failed...   msg = " + t.getMessage());
                                        view.onShow();
                                        if (accuseCallback != null){
                                            accuseCallback.onError(t.getMessage());
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure is logged, reported through the callback and
                            // the view is restored.
                            logger.debug("MyShopLog:  compress failed...     msg = " + e.toString());
                            view.onShow();
                            if (accuseCallback != null){
                                accuseCallback.onError(e.getMessage());
                            }
                        }
                    })
                    .launch();
            // Reached right after launch(), while compression is still running, so false does not
            // reflect the outcome of the report.
            return false;
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while setting up, such as from encrypt or
            // the Luban builder. This path only logs and returns; it neither calls the view nor
            // notifies accuseCallback.
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog: compress error...   msg = " + e.toString());
            return false;
        }
    }

    /**
     * Publishes a commodity: the local paths in body's product icons are compressed and uploaded,
     * then replaced in body by the returned URLs before publishCommodity is sent. The caller's
     * body object is changed in place.
     */
    public void releaseCommodity(Context context, final CommodityReleaseRequest body){  //上传“我的货品”
        // final so the inner listeners can capture the id and encrypt value for both the upload
        // and the publish request.
        final String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        final String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        //压缩图片
        ArrayList<String> imageFilePath = body.getProductIcon();
        final ArrayList<File> files = new ArrayList<>();
        // Called before compression. Each listener and reply path below ends with view.onShow().
        view.onRetry();
        // Same 100 KB ignore threshold as the report flow, so small images go through
        // uncompressed.
        Luban.with(context)
                .ignoreBy(100)
                .load(imageFilePath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Added in the order Luban reports them, and this order carries through to
                        // the multipart parts.
                        files.add(file);
                        // upload once every image has been compressed
                        if (files.size() == imageFilePath.size()){
                            // Builds the same repeated "file" parts and access_uid/aops params as
                            // the report flow once every image is ready.
                            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            for (File f : files){
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                                builder.addFormDataPart("file", f.getName(), requestBody);
                            }
                            List<MultipartBody.Part> imageParts = builder.build().parts();
                            Map<String, String> params = new HashMap<>();
                            params.put("access_uid", userId);
                            params.put("aops", encrypt);
                            Call<String> imagesPost = RetrofitApi.uploadMultipartFiles(imageParts, params);
                            imagesPost.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    // null for non-2xx responses, which the empty check below
                                    // treats the same as an empty reply.
                                    String responseStr = response.body();
                                    // An empty body returns with an error callback after
                                    // restoring the view.
                                    if (TextUtils.isEmpty(responseStr)){
                                        view.onShow();
                                        if (releaseCallback != null){
                                            releaseCallback.onError("");
                                        }
                                        return;
                                    }
                                    // Reading code needs a parsed map. A reply without a code key
                                    // throws on the int cast inside this Retrofit callback.
                                    int stateCode = (int) JsonUtils.parseJsonToMap(responseStr).get("code");
                                    // Other codes also restore the view and report the server's "msg".
                                    if (stateCode == 0){  //图片上传成功、服务器回调返回图片的访问路径
                                        // The data array of URLs from the upload reply, in the
                                        // order the server returned them.
                                        ArrayList<String> imageUrls = (ArrayList<String>) JsonUtils.parseJsonToMap(response.body()).get("data");
                                        // Overwrites the local paths in the caller's body with
                                        // server URLs, so a retry with the same body object would
                                        // start from URLs rather than files.
                                        body.setProductIcon(imageUrls);
                                        // Logs the body after the swap, so the log shows the URLs
                                        // that are about to be published.
                                        logger.debug("MyShopLog:  releaseCommodity...  body = " + body);
                                        // The same id and encrypt value used for the upload sign
                                        // the publish request.
                                        RetrofitApi.publishCommodity(body, userId, encrypt)
                                                .doOnSubscribe(new Consumer<Disposable>() {
                                                    @Override
                                                    public void accept(Disposable disposable) throws Exception {

                                                    }
                                                })
                                                .subscribe(new Observer<String>() {
                                                    @Override
                                                    public void onNext(String s) {
                                                        onResult(s);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        logger.debug("MyShopLog:  commodityRelease  onError    msg = " + e.toString());
                                                        view.onShow();
                                                        if (releaseCallback != null){
                                                            releaseCallback.onError(e.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }

                                                    // view.onShow() runs before the code check, so it
                                                    // runs whether or not a releaseCallback is set.
                                                    private  void onResult(String responseStr){
                                                        view.onShow();
                                                        int stateCode = (int) JsonUtils.parseJsonToMap(responseStr).get("code");
                                                        String msg1 = (String) JsonUtils.parseJsonToMap(responseStr).get("msg");
                                                        if (releaseCallback != null){
                                                            if (stateCode == 0){
                                                                releaseCallback.onSuccess(responseStr);
                                                            } else {
                                                                releaseCallback.onError(msg1);
                                                            }
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Upload replies with a non-zero code never reach
                                        // publishCommodity. Only the server's msg is reported.
                                        view.onShow();
                                        if (releaseCallback != null){
                                            releaseCallback.onError((String) JsonUtils.parseJsonToMap(responseStr).get("msg"));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // Covers network and conversion failures of the image upload.
                                    // The publish step is never attempted.
                                    logger.debug("MyShopLog:   upload failed...    msg = " + t.getMessage());
                                    view.onShow();
                                    if (releaseCallback != null){
                                        releaseCallback.onError(t.getMessage());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the report flow, the log here uses getMessage(), so the exception
                        // class is not shown.
                        logger.debug("MyShopLog:  compress failed...   msg = " + e.getMessage());
                        view.onShow();
                        if (releaseCallback != null){
                            releaseCallback.onError(e.getMessage());
                        }
                    }
                })
                .launch();
    }

    /**
     * text chooses the path: true sends body unchanged with no compression; false compresses
     * body.getImage(), uploads the images and swaps in the URLs before the same release request.
     * Both paths report through showReleaseCallback.
     */
    public void releaseShowKeeperShow(Context context, final ShowKeeperShowReleaseRequest body, boolean text) {
        final String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        final String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        // Read before the branch, but only the image branch compresses and counts against it.
        ArrayList<String> imageFilePath = body.getImage();
        final ArrayList<File> files = new ArrayList<>();
        // Called for both branches, including the text-only release that involves no compression.
        view.onRetry();
        // Any true value takes the text-only path, even if body still lists image paths, which are
        // then sent as they are.
        if (text == true){   //纯文字的Show
            // Text-only release: the body goes out unmodified with the stored id and encrypt
            // value.
            RetrofitApi.releaseShowKeeperShow(body, userId, encrypt)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    })
                    .compose(view.bindLifecycle())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onNext(String s) {
                            onResult(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.debug("MyShopLog:  releaseShowKeeperShow    msg = " + e.toString());
                            view.onShow();
                            if (showReleaseCallback != null){
                                showReleaseCallback.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        // view.onShow() comes first, then code 0 passes the raw reply to onSuccess
                        // and any other code passes msg to onError.
                        private void onResult(String responseStr){
                            view.onShow();
                            int stateCode = (int) JsonUtils.parseJsonToMap(responseStr).get("code");
                            String msg1 = (String) JsonUtils.parseJsonToMap(responseStr).get("msg");
                            if (showReleaseCallback != null){
                                if (stateCode == 0){
                                    showReleaseCallback.onSuccess(responseStr);
                                } else {
                                    showReleaseCallback.onError(msg1);
                                }
                            }
                        }
                    });
        } else {   //有图片的Show
            //压缩图片
            Luban.with(context)
                    .ignoreBy(50)
                    .load(imageFilePath)
                    .setCompressListener(new OnCompressListener() {
                        // Nothing happens at the start of compression; the view was already
                        // switched by onRetry before the branch.
                        @Override
                        public void onStart() {

                        }

                        // This branch's Luban builder uses ignoreBy(50), so only files up to 50 KB
                        // skip compression here, compared with 100 KB in the report and commodity
                        // flows.
                        @Override
                        public void onSuccess(File file) {
                            files.add(file);
                            // upload once every image has been compressed
                            if (files.size() == imageFilePath.size()){
                                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                for (File f : files){
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                                    builder.addFormDataPart("file", f.getName(), requestBody);
                                }
                                List<MultipartBody.Part> imageParts = builder.build().parts();
                                Map<String, String> params = new HashMap<>();
                                params.put("access_uid", userId);
                                params.put("aops", encrypt);
                                Call<String> imagesPost = RetrofitApi.uploadMultipartFiles(imageParts, params);
                                imagesPost.enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        // Logs the body before checking it, so an empty or null
                                        // reply still shows up in the log.
                                        logger.debug("MyShopLog:   upload successful...   response.body() = " + response.body());
                                        String responseStr = response.body();
                                        // An empty body is reported as an error with an empty
                                        // message, and the view is restored.
                                        if (TextUtils.isEmpty(responseStr)){
                                            view.onShow();
                                            if (showReleaseCallback != null){
                                                showReleaseCallback.onError("");
                                            }
                                            return;
                                        }
                                        // Parsing runs only after the empty check, so a missing
                                        // body never reaches JsonUtils.
                                        int stateCode = (int) JsonUtils.parseJsonToMap(responseStr).get("code");
                                        if (stateCode == 0){  //图片上传成功、服务器回调返回图片的访问路径
                                            // The data array of URLs from the upload reply, in the
                                            // order the server listed them.
                                            ArrayList<String> imageUrls = (ArrayList<String>) JsonUtils.parseJsonToMap(response.body()).get("data");
                                            // Replaces the local paths in the caller's body with
                                            // the uploaded URLs before the release request reads
                                            // it.
                                            body.setImage(imageUrls);
                                            // If the upload reply's code is not 0, this release is
                                            // skipped and the error callback fires instead.
                                            RetrofitApi.releaseShowKeeperShow(body, userId, encrypt)
                                                    .doOnSubscribe(new Consumer<Disposable>() {
                                                        @Override
                                                        public void accept(Disposable disposable) throws Exception {

                                                        }
                                                    })
                                                    .compose(view.bindLifecycle())
                                                    .subscribe(new Observer<String>() {
                                                        @Override
                                                        public void onNext(String s) {
                                                            // Delegates to onResult, which matches the text-only
                                                            // branch's handling line for line.
                                                            onResult(s);
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            logger.debug("MyShopLog:  releaseShopkeeperShow  onError   msg = " + e.toString());
                                                            view.onShow();
                                                            if (showReleaseCallback != null){
                                                                showReleaseCallback.onError(e.getMessage());
                                                            }
                                                        }

                                                        @Override
                                                        public void onSubscribe(Disposable d) {

                                                        }

                                                        @Override
                                                        public void onComplete() {

                                                        }

                                                        // Same ordering as the text branch: the view is
                                                        // switched first, then the code decides which
                                                        // callback method fires.
                                                        private void onResult(String responseStr){
                                                            view.onShow();
                                                            int stateCode = (int) JsonUtils.parseJsonToMap(responseStr).get("code");
                                                            String msg1 = (String) JsonUtils.parseJsonToMap(responseStr).get("msg");
                                                            if (showReleaseCallback != null){
                                                                if (stateCode == 0){
                                                                    showReleaseCallback.onSuccess(responseStr);
                                                                } else {
                                                                    showReleaseCallback.onError(msg1);
                                                                }
                                                            }
                                                        }
                                                    });
                                        } else {
                                            // A non-zero upload code ends the flow with the
                                            // server's msg, and no release request is sent.
                                            view.onShow();
                                            if (showReleaseCallback != null){
                                                showReleaseCallback.onError((String) JsonUtils.parseJsonToMap(responseStr).get("msg"));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        // Network or conversion failures of the upload end the
                                        // flow here, without a release attempt.
                                        logger.debug("MyShopLog:   uploadImageOrFile  onFailure   msg = " + t.getMessage());
                                        view.onShow();
                                        if (showReleaseCallback != null){
                                            showReleaseCallback.onError(t.getMessage());
                                        }
                                    }
                                });
                            }
                        }

                        // Compression failure in this branch is logged, reported through the
                        // callback and the view is restored.
                        @Override
                        public void onError(Throwable e) {
                            logger.debug("MyShopLog:  compress failed...   msg = " + e.toString());
                            view.onShow();
                            if (showReleaseCallback != null){
                                showReleaseCallback.onError(e.getMessage());
                            }
                        }
                    })
                    .launch();
        }
    }

    /**
     * Requests the caller's own shows, using a MySelfShowShopResponse object as the request body.
     * On code 0 only the data list is handed on.
     */
    public void loadOwnShopkeeperShow(MySelfShowShopResponse body) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getOwnShopkeeperShow(body, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<OwnShopkeeperShowResponse>() {
                    @Override
                    public void onNext(OwnShopkeeperShowResponse response) {
                        // The reply arrives already typed, so no JSON map parsing is needed,
                        // unlike the string-based methods.
                        handleOwnShow(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getOwnShopkeepersShow   msg = " + e.toString());
                        if (ownShowCallback != null){
                            ownShowCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Reads code and msg before checking the callback, so both are read even when
                    // nobody is listening.
                    private void handleOwnShow(OwnShopkeeperShowResponse response){
                        int code = response.getCode();
                        String msg1 = response.getMsg();
                        if (ownShowCallback != null){
                            if (code == 0){
                                ownShowCallback.onSuccess(response.getData());
                            } else {
                                ownShowCallback.onError(msg1);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches another shopkeeper's shows from the given url string. The whole response goes to
     * onSuccess on code 0.
     */
    public void loadOtherShopkeeperShow(String url){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getOtherShopkeeperShow(url, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<OtherShowKeeperShowResponse>() {
                    @Override
                    public void onNext(OtherShowKeeperShowResponse otherShowKeeperShowResponse) {
                        handleOtherShow(otherShowKeeperShowResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getOtherShopKeeperShow    msg = " + e.toString());
                        if (otherShowCallback != null){
                            otherShowCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Branches on the typed code, passing the response through unchanged on 0 and
                    // the server msg otherwise.
                    private void handleOtherShow(OtherShowKeeperShowResponse otherShowKeeperShowResponse){
                        int code = otherShowKeeperShowResponse.getCode();
                        String msg = otherShowKeeperShowResponse.getMsg();
                        if (otherShowCallback != null) {
                            if (code == 0){
                                otherShowCallback.onSuccess(otherShowKeeperShowResponse);
                            } else {
                                otherShowCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one page of new show messages. Transport errors reach the callback as toString(),
     * with the exception class.
     */
    public void loadNewMessageList(PageNoRequest request){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getShowNewMessageList(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ShowNewMessageListResponse>() {
                    @Override
                    public void onNext(ShowNewMessageListResponse showNewMessageListResponse) {
                        handleNewMessages(showNewMessageListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getShowNewMsgList   msg = " + e.toString());
                        if (newMessageCallback != null){
                            newMessageCallback.onError(e.toString());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Code 0 forwards the full response, so the receiver reads the list and any
                    // paging fields from it itself.
                    private void handleNewMessages(ShowNewMessageListResponse showNewMessageListResponse){
                        int stateCode = showNewMessageListResponse.getCode();
                        String msg = showNewMessageListResponse.getMsg();
                        if (newMessageCallback != null){
                            if (stateCode == 0){
                                newMessageCallback.onSuccess(showNewMessageListResponse);
                            } else {
                                newMessageCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Deletes the user's show messages. Only the id and encrypt value are sent, and the reply goes
     * straight to subscribe.
     */
    public void clearShowMessage(){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.deleteMessage(userId, encrypt)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  clearShowMessage   msg = " + e.toString());
                        if (clearShowMessageCallback != null){
                            clearShowMessageCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Parses once. Code 0 means success with no payload; other codes pass the
                    // server's msg.
                    private void onResult(String responseStr){
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(responseStr);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (clearShowMessageCallback != null){
                            if (code == 0){
                                clearShowMessageCallback.onSuccess();
                            } else {
                                clearShowMessageCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads one page of liked users. Transport failures reach the receiver as the localized
     * network_exception string, without the exception text.
     */
    public void loadLikeUsers(PageNumRequest request){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getMyLikeUsers(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<MyLikeUserResponse>() {
                    @Override
                    public void onNext(MyLikeUserResponse myLikeUserResponse) {
                        handleLikeUsers(myLikeUserResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (likeUserCallback != null){
                            likeUserCallback.onError(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Checks the callback before reading the reply, so no fields are read when no
                    // likeUserCallback is set.
                    private void handleLikeUsers(MyLikeUserResponse myLikeUserResponse){
                        if (likeUserCallback != null) {
                            int stateCode = myLikeUserResponse.getCode();
                            String msg = myLikeUserResponse.getMsg();
                            if (stateCode == 0) {
                                likeUserCallback.onSuccess(myLikeUserResponse.getData());
                            } else {
                                likeUserCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Same request and reply shape as loadLikeUsers but through fetchMyLikeUsersPage and
     * likeUserPageCallback, so a receiver set on one of the two callbacks does not get the other's
     * replies.
     */
    public void loadLikeUsersPage(PageNumRequest request){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.fetchMyLikeUsersPage(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<MyLikeUserResponse>() {
                    @Override
                    public void onNext(MyLikeUserResponse myLikeUserResponse) {
                        handleLikeUsersPage(myLikeUserResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (likeUserPageCallback != null){
                            likeUserPageCallback.onError(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Code 0 hands over the data list; other codes hand over the server msg.
                    private void handleLikeUsersPage(MyLikeUserResponse myLikeUserResponse){
                        if (likeUserPageCallback != null) {
                            int stateCode = myLikeUserResponse.getCode();
                            String msg = myLikeUserResponse.getMsg();
                            if (stateCode == 0) {
                                likeUserPageCallback.onSuccess(myLikeUserResponse.getData());
                            } else {
                                likeUserPageCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * A third like-user list, fetched with fetchPageNumList and reported only to
     * likeUserSecondCallback.
     */
    public void loadSecondLikeUsers(PageNumRequest request){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.fetchPageNumList(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<MyLikeUserResponse>() {
                    @Override
                    public void onNext(MyLikeUserResponse secondLikeUserResponse) {
                        handleSecondLikeUsers(secondLikeUserResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (likeUserSecondCallback != null){
                            likeUserSecondCallback.onError(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Same branching as the other like-user handlers, guarded by its own callback
                    // field.
                    private void handleSecondLikeUsers(MyLikeUserResponse secondLikeUserResponse){
                        if (likeUserSecondCallback != null) {
                            int stateCode = secondLikeUserResponse.getCode();
                            String msg = secondLikeUserResponse.getMsg();
                            if (stateCode == 0) {
                                likeUserSecondCallback.onSuccess(secondLikeUserResponse.getData());
                            } else {
                                likeUserSecondCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the black list through RetrofitApi.getShowNewMessageListFor and parses the raw reply
     * string here instead of using a typed response.
     */
    public void loadBlackList(PageNoRequest request){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getShowNewMessageListFor(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String blackListResponse) {
                        onResult(blackListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:     getBlackList     msg = " + e.toString());
                        if (blackListCallback != null){
                            blackListCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Parses the reply once and reuses the map for code, msg and data.
                    private void onResult(String responseStr){
                        Map<String, Object> map = JsonUtils.parseJsonToMap(responseStr);
                        int stateCode = (int) map.get("code");
                        String msg = (String) map.get("msg");
                        if (blackListCallback != null){
                            if (stateCode == 0){
                                ArrayList<SearchUser> myBlackList = new ArrayList<>();
                                // data must be a JSON array of objects. With code 0 and no data
                                // key, mapList is null and the size call below throws.
                                ArrayList<Map> mapList = (ArrayList<Map>) map.get("data");
                                logger.debug("MyShopLog:    mapList.size = " + mapList.size());
                                for (Map m : mapList){
                                    // An entry {"image":"a.png","name":"n1","userId":"u1"} becomes
                                    // new SearchUser("a.png","n1","u1"). Missing keys become null
                                    // arguments.
                                    SearchUser searchUser = new SearchUser((String) m.get("image"), (String) m.get("name"), (String) m.get("userId"));
                                    myBlackList.add(searchUser);
                                }
                                blackListCallback.onSuccess(myBlackList);
                            } else {
                                blackListCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the home page items. It sends only the id and encrypt value and has no request body.
     */
    public void loadHomePage(){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getHomePage(userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<HomePageResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (homePageCallback != null){
                            // toString() is passed, so the receiver sees the exception class with
                            // its message.
                            homePageCallback.onError(e.toString());
                        }
                    }

                    @Override
                    public void onNext(HomePageResponse homePageResponse) {
                        handleHomePage(homePageResponse);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Guarded by the callback check first. Code 0 hands over the item list, and
                    // any other code hands over getMsg().
                    private void handleHomePage(HomePageResponse response){
                        if (homePageCallback != null) {
                            int stateCode = response.getCode();
                            if (stateCode == 0) {
                                homePageCallback.onSuccess(response.getData());
                            } else {
                                homePageCallback.onError(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server where a home page item should lead. info is final so the observer can return
     * it unchanged with the dispatch URL.
     */
    public void jumpHomePageLevelTwo(HomePageJumpLevelTwoRequest request, final HomePageResponse.HomePageInfo info){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getHomePageJumpLevelTwo(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<HomePageJumpLevelTwoResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (homePageJumpCallback != null){
                            homePageJumpCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(HomePageJumpLevelTwoResponse responseBody) {
                        handleJump(responseBody);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleJump(HomePageJumpLevelTwoResponse responseBody){
                        if (homePageJumpCallback != null) {
                            int stateCode = responseBody.getCode();
                            String msg = responseBody.getMsg();
                            if (stateCode == 0) {
                                // Takes getDispatchUrl() from the reply's data. A code-0 reply
                                // without data throws here instead of reaching onError.
                                homePageJumpCallback.onSuccess(responseBody.getData().getDispatchUrl(), info);
                            } else {
                                homePageJumpCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the detail of one show by its id, with the usual id and encrypt pair.
     */
    public void loadOtherShopkeeperShowDetail(String showBusId){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getOtherShopkeeperShowDetail(showBusId, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<OtherShowKeeperShowDetailResponse>() {
                    @Override
                    public void onNext(OtherShowKeeperShowDetailResponse response) {
                        handleOtherShowDetail(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getOtherShopKeeperShowDetail    msg = " + e.toString());
                        if (otherShowDetailCallback != null){
                            otherShowDetailCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Code 0 passes the full detail response on; other codes pass the server msg.
                    private void handleOtherShowDetail(OtherShowKeeperShowDetailResponse response){
                        int stateCode = response.getCode();
                        String msg = response.getMsg();
                        if (otherShowDetailCallback != null) {
                            if (stateCode == 0) {
                                otherShowDetailCallback.onSuccess(response);
                            } else {
                                otherShowDetailCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads three counts in one request and unpacks them from the raw JSON reply.
     */
    public void loadFollowAndFansCount(){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getFollowingCount(userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String followCountResponse) {
                        onResult(followCountResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  onGetFollowAndFansCountFailed msg = " + e.toString());
                        if (followCountCallback != null){
                            followCountCallback.onError(e.toString());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void onResult(String responseStr){
                        // The reply string is parsed for code, again for msg and a third time for
                        // data. Each parse reads the same text.
                        int code = (int) JsonUtils.parseJsonToMap(responseStr).get("code");
                        String msg = (String) JsonUtils.parseJsonToMap(responseStr).get("msg");
                        if (followCountCallback != null){
                            if (code == 0){
                                Map<String, Object> resultMap = JsonUtils.parseJsonToMap(responseStr);
                                Map<String, Object> dataMap = (Map<String, Object>) resultMap.get("data");
                                // For data
                                // {"myFollowCount":3,"followMeCount":5,"proxyeesCount":0}, the
                                // callback receives (3, 5, 0). A missing key throws on its int
                                // cast.
                                int myFollowCount = (int) dataMap.get("myFollowCount");
                                int followMeCount = (int) dataMap.get("followMeCount");
                                int proxyeesCount = (int) dataMap.get("proxyeesCount");
                                followCountCallback.onSuccess(myFollowCount, followMeCount, proxyeesCount);
                            } else {
                                followCountCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the current user's profile. The typed response goes to the callback whole on code 0.
     */
    public void loadUserInfo(){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getUserInfo(userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<UserInfoResponse>() {
                    @Override
                    public void onNext(UserInfoResponse response) {
                        handleUserInfo(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:    hotSearch  msg = " + e.toString());
                        if (userInfoCallback != null){
                            userInfoCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Reads code and msg first, then hands the whole response to onSuccess or the
                    // msg to onError.
                    private void handleUserInfo(UserInfoResponse response){
                        int stateCode = response.getCode();
                        String msg = response.getMsg();
                        if (userInfoCallback != null){
                            if (stateCode == 0){
                                userInfoCallback.onSuccess(response);
                            } else {
                                userInfoCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the current shopkeeper's details from a CurrentShopkeeperInfoRequest and reports to
     * the shared shopkeeperInfoCallback.
     */
    public void loadCurrentShopkeeperInfo(CurrentShopkeeperInfoRequest request){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getCurrentShopkeeperInfo(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ShopkeeperDetailInfoResponse>() {
                    @Override
                    public void onNext(ShopkeeperDetailInfoResponse response) {
                        handleShopkeeperInfo(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getShopkeeperInfo     onError    msg = " + e.toString());
                        if (shopkeeperInfoCallback != null){
                            // toString() here, while the search variant below passes getMessage()
                            // for the same callback.
                            shopkeeperInfoCallback.onError(e.toString());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Code 0 hands over the whole response; other codes hand over getMsg().
                    private void handleShopkeeperInfo(ShopkeeperDetailInfoResponse response){
                        int stateCode = response.getCode();
                        if (shopkeeperInfoCallback != null){
                            if (stateCode == 0){
                                shopkeeperInfoCallback.onSuccess(response);
                            } else {
                                shopkeeperInfoCallback.onError(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Looks up a shopkeeper by name. Replies go to the same callback as loadCurrentShopkeeperInfo,
     * with identical branching.
     */
    public void searchShopkeeperInfo(String showBusName){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getShopkeeperDetailInfo(showBusName, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ShopkeeperDetailInfoResponse>() {
                    @Override
                    public void onNext(ShopkeeperDetailInfoResponse response) {
                        handleShopkeeperInfo(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog: getShopkeeperInfoBySearch     msg = " + e.toString());
                        if (shopkeeperInfoCallback != null){
                            shopkeeperInfoCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Identical to the handler in loadCurrentShopkeeperInfo, kept as a separate
                    // private method in this observer.
                    private void handleShopkeeperInfo(ShopkeeperDetailInfoResponse response){
                        int stateCode = response.getCode();
                        if (shopkeeperInfoCallback != null){
                            if (stateCode == 0){
                                shopkeeperInfoCallback.onSuccess(response);
                            } else {
                                shopkeeperInfoCallback.onError(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Adds someone to the black list. parameters is passed to RetrofitApi as an already-built
     * string, and nothing here checks or builds its contents.
     */
    public void pullBlack(String parameters){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.addToBlackList(parameters, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:     pullBlack    msg = " + e.toString());
                        if (pullBlackCallback != null){
                            pullBlackCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Only the code matters for success. The msg is used just for the error
                    // branch.
                    private void onResult(String responseStr){
                        Map<String, Object> statusMap = JsonUtils.parseJsonToMap(responseStr);
                        int stateCode = (int) statusMap.get("code");
                        String msg = (String) statusMap.get("msg");
                        if (pullBlackCallback != null){
                            if (stateCode == 0){
                                pullBlackCallback.onSuccess();
                            } else {
                                pullBlackCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * The removal counterpart of pullBlack, taking the same kind of pre-built parameters string
     * and reporting to its own callback.
     */
    public void cancelPullBlack(String parameters){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.removeFromBlackList(parameters, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:    cancelPullBlack    msg = " + e.toString());
                        if (cancelPullBlackCallback != null){
                            cancelPullBlackCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Same parsing as pullBlack. Code 0 fires the payload-free onSuccess.
                    private void onResult(String responseStr){
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(responseStr);
                        int stateCode = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (cancelPullBlackCallback != null){
                            if (stateCode == 0){
                                cancelPullBlackCallback.onSuccess();
                            } else {
                                cancelPullBlackCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the user's message counts as a typed response.
     */
    public void loadMessageNumber(){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getMyMessageNum(userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<MyMessasgeNumResponse>() {
                    @Override
                    public void onNext(MyMessasgeNumResponse response) {
                        handleMessageNumber(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (messageNumberCallback != null){
                            messageNumberCallback.onError(e.toString());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // data is read before the code check, so on a non-zero code it is fetched but
                    // not passed on.
                    private void handleMessageNumber(MyMessasgeNumResponse response){
                        int stateCode = response.getCode();
                        String msg = response.getMsg();
                        MyMessasgeNumResponse.DataBean data = response.getData();
                        if (messageNumberCallback != null){
                            if (stateCode == 0){
                                messageNumberCallback.onSuccess(data);
                            } else {
                                messageNumberCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the member level from a raw JSON reply. Transport failures reach the callback as the
     * localized network_exception string.
     */
    public void loadLevel(){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getMemberLevel(userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (levelCallback != null){
                            levelCallback.onError(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // The reply is parsed once for code, again for msg and a third time for data.
                    private void onResult(String responseStr){
                        int code = (int) JsonUtils.parseJsonToMap(responseStr).get("code");
                        String msg = (String) JsonUtils.parseJsonToMap(responseStr).get("msg");
                        if (levelCallback != null){
                            if (code == 0){
                                Map<String, Object> levelMap = JsonUtils.parseJsonToMap(responseStr);
                                Map<String, Object> dataMap = (Map<String, Object>) levelMap.get("data");
                                // data.level is cast straight to int. For data {"level":2}, the
                                // callback receives 2.
                                int level = (int) dataMap.get("level");
                                levelCallback.onSuccess(level);
                            } else {
                                levelCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the user's location as a pre-serialized JSON string. The method never builds or
     * inspects that string.
     */
    public void updateUserLocation(String jsonMap){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.updateLocation(jsonMap, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  更新用户位置失败   msg = " + e.toString());
                        if (locationCallback != null){
                            locationCallback.onError(e.toString());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Forwards the raw reply without looking at its code, so a reply with a
                    // non-zero code also reaches onSuccess.
                    private void onResult(String result){
                        if (locationCallback != null){
                            locationCallback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Loads a list of dynamic URLs. Transport failures reach the callback as the localized
     * network_exception string.
     */
    public void loadDynamicUrl(){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getDynamicUrl(userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<DynamicUrlResponse>() {
                    @Override
                    public void onNext(DynamicUrlResponse response) {
                        handleDynamicUrl(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  获取动态链接失败  msg = " + e.toString());
                        if (dynamicUrlCallback != null){
                            dynamicUrlCallback.onError(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Logs the whole response before branching, then passes the data list on code
                    // 0 or the msg on other codes.
                    private void handleDynamicUrl(DynamicUrlResponse result){
                        logger.debug("dev  ==>>  获取动态链接成功 DynamicUrlResponse result = " + result.toString());
                        if (dynamicUrlCallback != null){
                            int stateCode = result.getCode();
                            String msg = result.getMsg();
                            if (stateCode == 0){
                                dynamicUrlCallback.onSuccess(result.getData());
                            } else {
                                dynamicUrlCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads a page of followers using a FollowersPageRequest and reports the UserInfo list on code
     * 0.
     */
    public void loadFollowers(FollowersPageRequest request){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getFollowersPage(request, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<UserInfoResponse>() {
                    @Override
                    public void onNext(UserInfoResponse response) {
                        handleFollowers(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:     getFollowers     msg = " + e.toString());
                        if (followersCallback != null){
                            followersCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Logs the full result first, then branches on code with the callback fetched
                    // at reply time.
                    private void handleFollowers(UserInfoResponse result){
                        logger.debug("MyShopLog:     getFollowers    result = " + result.toString());
                        int stateCode = result.getCode();
                        String msg = result.getMsg();
                        if (followersCallback != null){
                            if (stateCode == 0){
                                followersCallback.onSuccess(result.getData());
                            } else {
                                followersCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Requests upgrade information for the given destination string, signed with the usual id and
     * encrypt pair.
     */
    public void loadUpgradeInfo(String destination){
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String encrypt = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        RetrofitApi.getUpgrade(destination, userId, encrypt)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<UpgradeResponse>() {
                    @Override
                    public void onNext(UpgradeResponse response) {
                        handleUpgrade(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  获取APP升级信息失败  msg = " + e.toString());
                        if (upgradeCallback != null){
                            upgradeCallback.onError(e.toString());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Only logs. upgradeCallback is reached only from onNext or onError.
                        logger.debug("MyShopLog:  获取APP升级信息失败  msg = ");
                    }

                    // Checks the callback first. Code 0 passes the data object and other codes
                    // pass the msg.
                    private void handleUpgrade(UpgradeResponse response){
                        if (upgradeCallback != null){
                            int code = response.getCode();
                            String msg = response.getMsg();
                            if (code == 0){
                                upgradeCallback.onSuccess(response.getData());
                            } else {
                                upgradeCallback.onError(msg);
                            }
                        }
                    }
                });
    }

    /**
     * The stored callback serves the whole report flow, from compression errors to the final
     * report reply.
     */
    public void setAccuseCallback(AccuseCallback accuseCallback) {
        this.accuseCallback = accuseCallback;
    }

    public void setRealTimeSearchCallback(RealTimeSearchCallback realTimeSearchCallback) {
        this.realTimeSearchCallback = realTimeSearchCallback;
    }

    /**
     * Covers both branches of releaseShowKeeperShow, text-only and with images.
     */
    public void setShowReleaseCallback(ShowReleaseCallback showReleaseCallback) {
        this.showReleaseCallback = showReleaseCallback;
    }

    /**
     * Receives every updateUserLocation reply through onSuccess, because that method never checks
     * the code.
     */
    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setCancelPullBlackCallback(CancelPullBlackCallback cancelPullBlackCallback) {
        this.cancelPullBlackCallback = cancelPullBlackCallback;
    }

    public void setClearShowMessageCallback(ClearShowMessageCallback clearShowMessageCallback) {
        this.clearShowMessageCallback = clearShowMessageCallback;
    }

    /**
     * Receives outcomes from compression, upload and publishing in releaseCommodity.
     */
    public void setReleaseCallback(ReleaseCallback callback){
        this.releaseCallback = callback;
    }

    public void setBlackListCallback(BlackListCallback blackListCallback) {
        this.blackListCallback = blackListCallback;
    }

    public void setDynamicUrlCallback(DynamicUrlCallback dynamicUrlCallback) {
        this.dynamicUrlCallback = dynamicUrlCallback;
    }

    public void setFollowCountCallback(FollowCountCallback followCountCallback) {
        this.followCountCallback = followCountCallback;
    }

    public void setFollowersCallback(FollowersCallback followersCallback) {
        this.followersCallback = followersCallback;
    }

    public void setHomePageCallback(HomePageCallback homePageCallback) {
        this.homePageCallback = homePageCallback;
    }

    public void setHomePageJumpCallback(HomePageJumpCallback homePageJumpCallback) {
        this.homePageJumpCallback = homePageJumpCallback;
    }

    public void setLikeUserSecondCallback(LikeUserSecondCallback callback){
        this.likeUserSecondCallback = callback;
    }

    public void setLevelCallback(LevelCallback levelCallback) {
        this.levelCallback = levelCallback;
    }

    public void setLikeUserCallback(LikeUserListCallback callback){
        this.likeUserCallback = callback;
    }

    public void setMessageNumberCallback(MessageNumberCallback messageNumberCallback) {
        this.messageNumberCallback = messageNumberCallback;
    }

    /**
     * Its onSuccess and onError calls line up with the nearbyFound flag's true and false states
     * after a reply.
     */
    public void setNearbyCallback(NearbyCallback nearbyCallback) {
        this.nearbyCallback = nearbyCallback;
    }

    public void setNewMessageCallback(NewMessageCallback newMessageCallback) {
        this.newMessageCallback = newMessageCallback;
    }

    public void setOtherShowDetailCallback(OtherShowDetailCallback callback){
        this.otherShowDetailCallback = callback;
    }

    public void setOtherShowCallback(OtherShowCallback otherShowCallback) {
        this.otherShowCallback = otherShowCallback;
    }

    public void setOwnShowCallback(OwnShowCallback ownShowCallback) {
        this.ownShowCallback = ownShowCallback;
    }

    public void setLikeUserPageCallback(LikeUserPageCallback likeUserPageCallback) {
        this.likeUserPageCallback = likeUserPageCallback;
    }

    /**
     * Replaces the receiver for both shopkeeper lookups at once, since they share this field.
     */
    public void setShopkeeperInfoCallback(ShopkeeperInfoCallback callback){
        this.shopkeeperInfoCallback = callback;
    }

    public void setUserInfoCallback(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    /**
     * Replaces the receiver for pullBlack replies. Passing null makes later replies go unreported.
     */
    public void setPullBlackCallback(PullBlackCallback pullBlackCallback) {
        this.pullBlackCallback = pullBlackCallback;
    }
}
