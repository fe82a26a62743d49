/*
 * Sends the nearby module's requests to the server and reports each result to a listener. Each
 * public load or mark method makes one RetrofitApi call, signed with the stored user id and a sign
 * derived from it, and passes the parsed data or an error text to the listener registered for that
 * call. A response with code 0 counts as success; any other code passes the server's msg to the
 * failure callback, and network errors get the exception text or a fixed message. Listeners are
 * plain fields set through setters, and a null listener means that result is dropped.
 * publishCommodity runs a chain: it compresses images with Luban, uploads them as multipart, then
 * sends the release request with the returned URLs.
 */
package com.example.xhc.zijidedian.nearby.model;

import android.content.Context;
import android.text.TextUtils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.PullMessageResponse;
import com.example.xhc.zijidedian.network.bean.SignSystemMsgReadedRequest;
import com.example.xhc.zijidedian.network.bean.SystemMsgListRequest;
import com.example.xhc.zijidedian.network.bean.SystemMsgListResponse;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgAndPraiseResponse;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgRequest;
import com.example.xhc.zijidedian.network.bean.message.SignPraiseReadedRequest;
import com.example.xhc.zijidedian.network.bean.message.SignPraiseReadedResponse;
import com.example.xhc.zijidedian.network.bean.nearby.DiscoverMsgRequest;
import com.example.xhc.zijidedian.network.bean.nearby.DiscoverMsgResponse;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyClassifyResponse;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicRequest;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyPeopleRequest;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyPeopleResponse;
import com.example.xhc.zijidedian.network.bean.nearby.NearbySelling;
import com.example.xhc.zijidedian.network.bean.nearby.NearbySellingResponse;
import com.example.xhc.zijidedian.network.bean.nearby.PraiseAndAttentionCommentRequest;
import com.example.xhc.zijidedian.network.bean.nearby.ReleaseClassify;
import com.example.xhc.zijidedian.network.bean.nearby.ReleaseClassifyResponse;
import com.example.xhc.zijidedian.network.bean.nearby.ReleaseCommodityRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 附近模块的业务逻辑类
 */
public class NearbyModel {
    /**
     * Tagged logger used only for debug traces of failures and raw responses; nothing reads its
     * output back.
     */
    private AppLogger logger = AppLogger.withTag("NearbyModel");
    /**
     * Listener fields are read only when a response arrives, not when the request is sent, so a
     * listener set or replaced while a call is in flight still gets that call's result.
     */
    private ReleaseClassifyListener releaseClassifyListener;
    private PraiseListener praiseListener;
    private OperationListener operationListener;
    private SellingListener sellingListener;
    private NearbyDynamicListener nearbyDynamicListener;
    private DynamicListener dynamicListener;
    private NewDynamicListener newDynamicListener;
    private NearbyPeopleListener peopleListener;
    private NearbyClassifyListener nearbyClassifyListener;
    private PullListener pullListener;
    private ReleaseListener releaseListener;
    private ReadListener readListener;
    private MessageListener messageListener;
    private SupportersListener supportersListener;
    private PraiseReadListener praiseReadListener;
    private SystemMsgListener systemMsgListener;

    /**
     * Read once from UserInfoPrefs when the model is built and sent with every request; it is not
     * refreshed afterwards, so a login after construction is only seen by methods that read the
     * pref again themselves.
     */
    private String userId;
    /**
     * Derived from userId by ViewUtils.encrypt over the id plus a fixed suffix, and sent with
     * userId as the request signature; it is computed once alongside userId and kept in step with
     * it.
     */
    private String sign;

    /**
     * Supplies bindLifecycle() and the onRetry/onShow/onHide calls. It stays null with the
     * no-argument constructor, and only pullMessages never touches it, so that instance can only
     * run pullMessages.
     */
    private BaseView view;

    /**
     * Builds a model without a view; only pullMessages works on such an instance, since every
     * other request method dereferences view.
     */
    public NearbyModel() {
        // The pref is read with an empty-string default, so the cast to String holds even when no
        // user id has been stored yet.
        userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        sign = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
    }

    /**
     * Builds a model tied to a view, whose lifecycle binding the request methods use to drop
     * results after the view goes away.
     */
    public NearbyModel(BaseView view) {
        userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        sign = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        this.view = view;
    }

    /**
     * 发布商品
     *
     * @param paths              图片路径列表
     * @param goodsName          商品名称
     * @param goodsDesc          商品描述
     * @param longitude          位置-经度
     * @param latitude           位置-纬度
     * @param cityName           城市名称
     * @param distinctName       区县名称
     * @param isNew              是否全新（1 全新，2 非全新）
     * @param price              价格
     * @param activityPrice      活动价格
     * @param postFee            邮费
     * @param phoneType          手机系统类型
     * @param wxAppId            微信 AppId
     * @param firstClassifyName  一级分类名称
     * @param secondClassifyName 二级分类名称
     * @param stock              库存
     */
    public void publishCommodity(final Context context, final ArrayList<String> paths, final String goodsName, final String goodsDesc, final String longitude, final String latitude, final String cityName, final String distinctName, final int isNew, final double price, final double activityPrice, final double postFee, final String phoneType, final String wxAppId, final String firstClassifyName, final String secondClassifyName, final int stock) {

        // Collects the compressed files as Luban delivers them; its size is compared with
        // paths.size() to tell when every image has been compressed, so it must start empty for
        // each publish.
        final ArrayList<File> files = new ArrayList<>();

        try {
            for (int i = 0; i < paths.size(); i++) {
                new FileInputStream(paths.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Signals the view before the asynchronous chain starts; every path that ends the publish
        // (upload failure, empty body, release error, compression error, or any release result)
        // calls view.onShow() to pair with it.
        view.onRetry();
        // Luban compresses each path in turn and calls onSuccess once per image. ignoreBy(100)
        // leaves images at or under 100 KB uncompressed, so small pictures are uploaded as they
        // are.
        Luban.with(context)
                .ignoreBy(100)
                .load(paths)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件


                        try {
                            new FileInputStream(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Files are kept in the order onSuccess delivers them, and that order
                        // decides the part order in the upload and which returned URL comes first.
                        files.add(file);

                        // Uploads only when the last image arrives. For three paths, the first two
                        // onSuccess calls just add to the list and the third builds the request.
                        // If any image fails, onError runs instead, the count never reaches the
                        // target, and nothing is uploaded.
                        if (files.size() == paths.size()) {
                            // A form-type multipart body in which every image becomes a part under
                            // the same field name "file", so the server gets the images as
                            // repeated values of one field.
                            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            for (File f : files) {
                                // 创建RequestBody，用以封装构建RequestBody
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                                // 表单字段名为file，文件名用f.getName()
                                builder.addFormDataPart("file", f.getName(), requestBody);
                            }
                            // 获取构建好的分部请求体
                            List<MultipartBody.Part> parts = builder.build().parts();

                            // The upload endpoint receives the identity as the form parameters
                            // access_uid and aops, carrying userId and sign, whereas the other
                            // endpoints here take userId and sign as direct arguments.
                            Map<String, String> params = new HashMap<>();
                            params.put("access_uid", userId);
                            params.put("aops", sign);

                            //  上传图片
                            RetrofitApi.uploadMultipartFiles(parts, params)
                                    .enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                            // A null body (for example, on a non-2xx status) maps
                                            // to a null result, which the emptiness check below
                                            // treats as a failed upload.
                                            String result = response.body() == null ? null : response.body().toString();

                                            // Empty or missing body: the view is restored and the
                                            // HTTP status is reported. A 500 response gives
                                            // "服务器返回:500".
                                            if (TextUtils.isEmpty(result)) {
                                                view.onShow();
                                                if (releaseListener != null) {
                                                    releaseListener.onReleaseFailed("服务器返回:" + response.code());
                                                }
                                                return;
                                            }

                                            // The upload answer is parsed as JSON; only code 0
                                            // goes on to the release step, and any other code
                                            // falls through to the generic failure below.
                                            int code = (int) JsonUtils.parseJsonToMap(result).get("code");
                                            if (code == 0) {

                                                // On success, "data" is read as the list of URLs the
                                                // server assigned to the uploaded images; the body
                                                // is parsed a second time here.
                                                ArrayList<String> urls = (ArrayList<String>) JsonUtils.parseJsonToMap(response.body()).get("data");

                                                // The release request needs at least one URL. Code 0
                                                // with an empty or missing data list skips this
                                                // block and ends in the generic failure below.
                                                if (urls != null && urls.size() > 0) {

                                                    // Sends all the form fields together with the URL
                                                    // list; the first URL is also passed as a separate
                                                    // argument, so the image uploaded first has a
                                                    // distinct role in the release request.
                                                    RetrofitApi.releaseNearbyCommodity(new ReleaseCommodityRequest(urls, goodsName, goodsDesc, longitude, latitude, cityName, distinctName, isNew, price, activityPrice, postFee, phoneType, wxAppId, firstClassifyName, secondClassifyName, urls.get(0), stock), userId, sign)
                                                            .compose(view.bindLifecycle())
                                                            .subscribe(new Observer<String>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(String resStr) {

                                                                    // The release endpoint replies with a raw JSON
                                                                    // string, which handleResponse parses itself.
                                                                    handleResponse(resStr);

                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {

                                                                    // A release that fails in transport restores the
                                                                    // view and reports a fixed network-error text,
                                                                    // without the exception detail.
                                                                    view.onShow();
                                                                    if (releaseListener != null) {
                                                                        releaseListener.onReleaseFailed("网络异常");
                                                                    }

                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }

                                                                // The view is restored first, even when no listener
                                                                // is set. Code 0 calls onReleased; any other code
                                                                // reports the fixed text "发布失败" and ignores the
                                                                // server's msg.
                                                                private void handleResponse(String resStr) {
                                                                    view.onShow();

                                                                    if (releaseListener != null) {
                                                                        int code = (int) JsonUtils.parseJsonToMap(resStr).get("code");
                                                                        String msg = (String) JsonUtils.parseJsonToMap(resStr).get("msg");

                                                                        if (code == 0) {
                                                                            releaseListener.onReleased();
                                                                            return;

                                                                        }
                                                                        releaseListener.onReleaseFailed("发布失败");
                                                                    }

                                                                }
                                                            });
                                                    // Returning here keeps a started release from also
                                                    // reaching the generic failure report below; the
                                                    // outcome is reported only from the release
                                                    // observer.
                                                    return;
                                                }

                                            }
                                            // Reached when the upload code is not 0, or when it is
                                            // 0 but returns no URLs, for example code 0 with data
                                            // [].
                                            view.onShow();
                                            if (releaseListener != null) {
                                                releaseListener.onReleaseFailed("发布失败");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                            // The upload call itself failed, such as a connection
                                            // error or timeout, so no release request is made and
                                            // the image-upload-failed string resource is reported.
                                            logger.debug("MyShopLog:   upload failed...   msg = " + t.getMessage());
                                            view.onShow();
                                            if (releaseListener != null) {
                                                releaseListener.onReleaseFailed(context.getString(R.string.image_upload_failed));
                                            }
                                        }
                                    });


                        }

                    }

                    // Any compression failure ends the publish: the view is restored and the
                    // compression-failed string resource is reported. Images already compressed
                    // are not uploaded.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        logger.debug("MyShopLog:   compress onError...   msg = " + e.getMessage());
                        view.onShow();
                        if (releaseListener != null) {
                            releaseListener.onReleaseFailed(context.getString(R.string.image_compress_failed));
                        }
                    }
                }).launch();
    }

    /**
     * Each setter only stores the reference; passing null turns off callbacks for the requests
     * that report to that field.
     */
    public void setSupportersListener(SupportersListener supportersListener) {
        this.supportersListener = supportersListener;
    }

    public void setNearbyClassifyListener(NearbyClassifyListener nearbyClassifyListener) {
        this.nearbyClassifyListener = nearbyClassifyListener;
    }

    public void setDynamicListener(DynamicListener dynamicListener) {
        this.dynamicListener = dynamicListener;
    }

    public void setNewDynamicListener(NewDynamicListener newDynamicListener) {
        this.newDynamicListener = newDynamicListener;
    }

    public void setNearbyDynamicListener(NearbyDynamicListener nearbyDynamicListener) {
        this.nearbyDynamicListener = nearbyDynamicListener;
    }

    public void setPeopleListener(NearbyPeopleListener peopleListener) {
        this.peopleListener = peopleListener;
    }

    public void setSellingListener(SellingListener sellingListener) {
        this.sellingListener = sellingListener;
    }


    public void setPullListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setReleaseClassifyListener(ReleaseClassifyListener releaseClassifyListener) {
        this.releaseClassifyListener = releaseClassifyListener;
    }

    public void setSystemMsgListener(SystemMsgListener systemMsgListener) {
        this.systemMsgListener = systemMsgListener;
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setReleaseListener(ReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setPraiseReadListener(PraiseReadListener praiseReadListener) {
        this.praiseReadListener = praiseReadListener;
    }

    public void setReadListener(ReadListener readListener) {
        this.readListener = readListener;
    }

    /**
     * 加载发布的商品分类
     */
    public void loadReleaseClassifies() {
        // Loads the categories offered when publishing goods. The response arrives already typed,
        // so code, msg and data are read through getters rather than parsed from JSON.
        RetrofitApi.getReleaseClassify(userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ReleaseClassifyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ReleaseClassifyResponse resStr) {

                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Transport errors report the fixed text "网络异常" rather than the exception
                        // message, unlike most other loaders here.
                        if (releaseClassifyListener != null) {
                            releaseClassifyListener.onClassifyFailed("网络异常");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    // Code 0 passes the category list from getData(); any other code passes the
                    // server's msg. With no listener set, the response is ignored.
                    private void handleResponse(ReleaseClassifyResponse resStr) {

                        if (releaseClassifyListener != null) {

                            int code = resStr.getCode();
                            String msg = resStr.getMsg();

                            if (code == 0) {
                                releaseClassifyListener.onClassifyLoaded(resStr.getData());
                                return;
                            }
                            releaseClassifyListener.onClassifyFailed(msg);

                        }

                    }
                });

    }

    /**
     * 标记系统消息为已读
     */
    public void markSystemMsgRead(SignSystemMsgReadedRequest request, int position) {
        // Marks one system message as read. position is not sent to the server; it is captured
        // here and echoed back through onReadSucceeded so the caller can update that row.
        RetrofitApi.signSystemMsgRead(request, userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String resStr) {
                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors report the exception's toString(), which includes the
                        // exception class name as well as its message.
                        logger.debug("MyShopLog:  onError  msg = " + e.toString());
                        if (readListener != null) {
                            readListener.onReadFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // The endpoint returns a raw JSON string. It is parsed once into a map, and
                    // the code and msg read from it decide between success and failure.
                    private void handleResponse(String resStr) {
                        logger.debug("MyShopLog:  onError  msg = :::" + resStr.toString());
                        Map<String, Object> map = JsonUtils.parseJsonToMap(resStr);
                        int code = (int) map.get("code");
                        String msg = (String) map.get("msg");

                        if (readListener != null) {
                            if (code == 0) {
                                // The message reported on success is the server's msg, paired with
                                // the row index given at call time.
                                readListener.onReadSucceeded(msg, position);
                                return;
                            }
                            readListener.onReadFailed(msg);

                        }

                    }


                });
    }

    /**
     * 获取系统消息列表
     */
    public void loadSystemMsgs(SystemMsgListRequest request) {
        // Loads the system message list; success passes the whole response object to the listener,
        // not just its data.
        RetrofitApi.getSystemMsgList(request, userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<SystemMsgListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SystemMsgListResponse resStr) {

                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  onError  msg = " + e.toString());
                        if (systemMsgListener != null) {
                            systemMsgListener.onListFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }


                    // Results with code 0 are split into two cases: empty and loaded. Any other
                    // code reports the server's msg.
                    private void handleResponse(SystemMsgListResponse resStr) {
                        logger.debug("MyShopLog:  onError  msg = :::" + resStr.toString());
                        if (systemMsgListener != null) {

                            int code = resStr.getCode();
                            String msg = resStr.getMsg();


                            if (code == 0) {
                                // Code 0 with a data value whose text form equals this exact
                                // string counts as "no messages"; that text is passed to
                                // onListEmpty and onListLoaded is not called.
                                if (resStr.getData().toString().equals("暂无消息列表")) {
                                    systemMsgListener.onListEmpty(resStr.getData().toString());
                                    return;
                                }
                                systemMsgListener.onListLoaded(resStr);
                                return;
                            }
                            systemMsgListener.onListFailed(msg);

                        }

                    }
                });
    }


    /**
     * 接收消息
     */
    public void receiveMessages(ReceiveMsgRequest request) {
        // Loads received messages and praises. On code 0 the full response is handed to the
        // listener, so the caller reads both parts from it.
        RetrofitApi.getReceiveMsgAndPraise(request, userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ReceiveMsgAndPraiseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ReceiveMsgAndPraiseResponse resStr) {

                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  onError  msg = " + e.toString());
                        if (messageListener != null) {
                            messageListener.onReceiveFailed(e.toString());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    // Non-zero codes report the server's msg through onReceiveFailed, the same
                    // callback that network errors use.
                    private void handleResponse(ReceiveMsgAndPraiseResponse resStr) {

                        if (messageListener != null) {

                            int code = resStr.getCode();
                            String msg = resStr.getMsg();

                            if (code == 0) {
                                messageListener.onMessagesReceived(resStr);
                                return;
                            }

                            messageListener.onReceiveFailed(msg);

                        }

                    }
                });
    }

    /**
     * 拉取系统消息
     */
    public void pullMessages() {
        // Unlike every other request here, this one is not bound to the view lifecycle and never
        // touches view. It works on a model built without a view, but its result is also delivered
        // after the view is gone.
        RetrofitApi.getPullMessage(userId, sign)
                .subscribe(new Observer<PullMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PullMessageResponse resStr) {
                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  onError  msg = " + e.toString());
                        if (pullListener != null) {
                            pullListener.onPullFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }


                    // The data list is taken before the listener check but only used on code 0; a
                    // null data list would be passed on as null.
                    private void handleResponse(PullMessageResponse resStr) {
                        logger.debug("MyShopLog:  onError  msg = :::" + resStr.toString());

                        int code = resStr.getCode();
                        String msg = resStr.getMsg();

                        List<PullMessageResponse.DataBean> data = resStr.getData();

                        if (pullListener != null) {

                            if (code == 0) {
                                pullListener.onPullSucceeded(data);
                                return;
                            }
                            pullListener.onPullFailed(msg);

                        }

                    }
                });
    }

    /**
     * 赞过我的   上报已读
     */
    public void markPraiseRead(SignPraiseReadedRequest request) {
        // Reports the "praised me" items as read. The typed response is passed whole to
        // onPraiseReadSucceeded when the code is 0.
        RetrofitApi.signPraiseRead(request, userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<SignPraiseReadedResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignPraiseReadedResponse resStr) {

                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  onError  msg = " + e.toString());
                        if (praiseReadListener != null) {
                            praiseReadListener.onPraiseReadFailed(e.toString());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    private void handleResponse(SignPraiseReadedResponse resStr) {

                        if (praiseReadListener != null) {

                            int code = resStr.getCode();
                            String msg = resStr.getMsg();

                            if (code == 0) {
                                praiseReadListener.onPraiseReadSucceeded(resStr);
                                return;
                            }

                            praiseReadListener.onPraiseReadFailed(msg);

                        }

                    }
                });
    }


    /**
     * 加载发现消息
     */
    public void loadDiscoverMsgs(DiscoverMsgRequest request) {
        // Loads discover messages, but results are delivered through supportersListener, so that
        // listener must be set to receive them.
        RetrofitApi.getDiscoverMsg(request, userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<DiscoverMsgResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DiscoverMsgResponse resStr) {

                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  onError  msg = " + e.toString());
                        if (supportersListener != null) {
                            supportersListener.onSupportersFailed(e.toString());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    // Code 0 passes the supporter list from getData(); otherwise the server's msg
                    // goes to onSupportersFailed.
                    private void handleResponse(DiscoverMsgResponse resStr) {
                        if (supportersListener != null) {

                            int code = resStr.getCode();
                            String msg = resStr.getMsg();

                            if (code == 0) {
                                supportersListener.onSupportersLoaded(resStr.getData());
                                return;
                            }
                            supportersListener.onSupportersFailed(msg);

                        }

                    }
                });
    }

    /**
     * 加载附近的人
     *
     * @param request 请求参数
     */
    public void loadNearbyPeople(NearbyPeopleRequest request) {
        // Loads nearby people for the given request. Code 0 passes getData() to onPeopleLoaded;
        // transport errors pass the exception text to onPeopleFailed.
        RetrofitApi.getNearbyPeople(request, userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<NearbyPeopleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NearbyPeopleResponse resStr) {

                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (peopleListener != null) {
                            peopleListener.onPeopleFailed(e.toString());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    private void handleResponse(NearbyPeopleResponse resStr) {

                        if (peopleListener != null) {

                            int code = resStr.getCode();
                            String msg = resStr.getMsg();

                            if (code == 0) {
                                peopleListener.onPeopleLoaded(resStr.getData());
                                return;
                            }
                            peopleListener.onPeopleFailed(msg);
                        }

                    }
                });
    }

    /**
     * 点赞或评论点赞
     */
    public void togglePraise(PraiseAndAttentionCommentRequest request, int type) {

        // The user id and sign are read again at call time into locals that shadow the fields, so
        // this call uses whichever user is stored now even if the model was built before login.
        final String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        final String sign = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        // type is not sent; it only chooses which PraiseListener callback receives the shared
        // response, so the caller must pass the type that matches the request.
        RetrofitApi.praiseOrCommentAttention(request, userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String str) {

                        handleResponse(str);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  praise failed... onError  msg = " + e.toString());
                        if (praiseListener != null) {
                            praiseListener.onPraiseFailed(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(String resStr) {

                        Map<String, Object> map = JsonUtils.parseJsonToMap(resStr);
                        // The code and msg are read before the listener check, so the response is
                        // parsed even when no listener is set.
                        int code = (int) map.get("code");
                        String msg = (String) map.get("msg");

                        if (praiseListener != null) {

                            if (code == 0) {
                                // On success, "data" is a nested object holding entityId, success
                                // and isLiked; totalLikes is read from it only for types 2 and 3.
                                Map<String, Object> resMap = (Map<String, Object>) map.get("data");
                                String id = (String) resMap.get("entityId");
                                String success = (String) resMap.get("success");
                                String isLiked = (String) resMap.get("isLiked");
                                // Type 1 reports the entity id and the success field. For a
                                // response data of entityId "42" and success "ok", it calls
                                // onPraiseSucceeded("42", "ok").
                                if (type == 1) {
                                    praiseListener.onPraiseSucceeded(id, success);
                                    return;
                                }
                                if (type == 2) {
                                    // For type 2, totalLikes is read as an int. With entityId "42"
                                    // and totalLikes 3, it calls onLikeCountUpdated("42", 3,
                                    // isLiked).
                                    int count = (int) resMap.get("totalLikes");
                                    praiseListener.onLikeCountUpdated(id, count, isLiked);
                                    return;
                                }
                                if (type == 3) {
                                    // Type 3 reads the same fields as type 2 but reports through
                                    // onCancelLikeCountUpdated.
                                    int count = (int) resMap.get("totalLikes");
                                    praiseListener.onCancelLikeCountUpdated(id, count, isLiked);
                                    return;
                                }
                                if (type == 4) {
                                    praiseListener.onCancelSucceeded(id, success);
                                    return;
                                }
                                if (type == 5) {
                                    praiseListener.onAttentionChanged(id, success);
                                    return;
                                }
                                // A type outside 1 to 5 with code 0 calls no callback at all, so
                                // the caller gets no success or failure signal.
                                return;
                            }

                            // Non-zero codes report the server's msg through onPraiseFailed,
                            // whatever the type.
                            praiseListener.onPraiseFailed(msg);

                        }

                    }
                });

    }

    /**
     * 加载附近卖货列表
     */
    public void loadNearbySellings(String longitude, String latitude, String classify, int pageIndex, int pageSize, String distance, int type, int classifyId) {
        // The request JSON is built by hand. Android's JSONObject.put drops a key whose value is
        // null, so a null longitude, latitude, classify or distance is left out rather than sent
        // as null.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("longitude", longitude);
            requestJson.put("latitude", latitude);
            requestJson.put("classify", classify);
            // Numeric arguments are stored as JSON numbers and string arguments as strings.
            // pageIndex 1 with pageSize 20 gives "pageIndex":1,"pageSize":20.
            requestJson.put("pageIndex", pageIndex);
            requestJson.put("pageSize", pageSize);
            requestJson.put("distance", distance);
            requestJson.put("type", type);
            requestJson.put("classifyId", classifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint takes the finished JSON text rather than a request object.
        String json = requestJson.toString();
        RetrofitApi.getNearbySelling(json, userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<NearbySellingResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NearbySellingResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (sellingListener != null) {
                            sellingListener.onSellingFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(NearbySellingResponse response) {
                        int code = response.getCode();
                        String msg = response.getMsg();

                        if (sellingListener != null) {
                            if (code == 0) {
                                // The list comes from response.getData().getSellings(), so a
                                // code-0 response is expected to carry a non-null data object.
                                ArrayList<NearbySelling> sellings = response.getData().getSellings();
                                sellingListener.onSellingsLoaded(sellings);
                                return;
                            }
                            sellingListener.onSellingFailed(msg);
                        }

                    }
                });
    }

    /**
     * 加载附近动态
     *
     * @param longitude    位置 - 经度
     * @param latitude     位置 - 纬度
     * @param distance     距离范围
     * @param minAge       最小年龄
     * @param maxAge       最大年龄
     * @param pageSize     每页数量
     * @param pageIndex    页码
     * @param sex          性别
     * @param isGetComment 是否获取评论
     * @param sortType     排序方式
     */
    public void loadNearbyDynamics(String longitude, String latitude, String distance, String minAge, String maxAge, String pageSize,
                                   String pageIndex, String sex, String isGetComment, int sortType) {
        // The string arguments are wrapped in a NearbyDynamicRequest in the same order as the
        // parameters; this request and loadFollowedDynamics use the same request type but
        // different endpoints and listeners.
        RetrofitApi.getNearbyDynamic(new NearbyDynamicRequest(
                        longitude, latitude, distance, minAge, maxAge, pageSize, pageIndex, sex, isGetComment, sortType), userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<NearbyDynamicResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NearbyDynamicResponse resStr) {
                        handleResponse(resStr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are logged and reported with the exception's toString()
                        // through onNearbyDynamicsFailed.
                        logger.debug("MyShopLog:  getNearbyDynamic   msg = " + e.toString());
                        if (nearbyDynamicListener != null) {
                            nearbyDynamicListener.onNearbyDynamicsFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(NearbyDynamicResponse resStr) {
                        if (nearbyDynamicListener != null) {
                            int code = resStr.getCode();
                            String msg = resStr.getMsg();

                            if (code == 0) {
                                nearbyDynamicListener.onNearbyDynamicsLoaded(resStr.getData());
                                return;
                            }
                            nearbyDynamicListener.onNearbyDynamicsFailed(msg);

                        }

                    }
                });
    }

    /**
     * 加载附近分类列表
     */
    public void loadNearbyClassifies() {
        // Loads the nearby category list; the categories are nested under getData().getClassifys()
        // in the response.
        RetrofitApi.getNearbyClassify(userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<NearbyClassifyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NearbyClassifyResponse resStr) {

                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is hidden on a network error before the listener is told; the
                        // success path does not call onHide here.
                        view.onHide();
                        if (nearbyClassifyListener != null) {
                            nearbyClassifyListener.onClassifysFailed(e.toString());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    private void handleResponse(NearbyClassifyResponse resStr) {
                        if (nearbyClassifyListener != null) {

                            int code = resStr.getCode();
                            String msg = resStr.getMsg();

                            if (code == 0) {
                                nearbyClassifyListener.onClassifysLoaded(resStr.getData().getClassifys());
                                return;
                            }
                            nearbyClassifyListener.onClassifysFailed(msg);

                        }

                    }
                });

    }


    /**
     * 加载关注动态
     *
     * @param longitude    位置 - 经度
     * @param latitude     位置 - 纬度
     * @param distance     距离范围
     * @param minAge       最小年龄
     * @param maxAge       最大年龄
     * @param pageSize     每页数量
     * @param pageIndex    页码
     * @param sex          性别
     * @param isGetComment 是否获取评论
     * @param sortType     排序方式
     */
    public void loadFollowedDynamics(String longitude, String latitude, String distance, String minAge, String maxAge, String pageSize,
                                     String pageIndex, String sex, String isGetComment, int sortType) {
        // Sends the same request shape as loadNearbyDynamics to the getNearbyDynamicList endpoint,
        // and reports through dynamicListener instead of nearbyDynamicListener.
        RetrofitApi.getNearbyDynamicList(new NearbyDynamicRequest(longitude, latitude, distance, minAge, maxAge, pageSize, pageIndex, sex, isGetComment, sortType), userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<NearbyDynamicResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NearbyDynamicResponse resStr) {
                        handleResponse(resStr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dynamicListener != null) {
                            dynamicListener.onDynamicsFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(NearbyDynamicResponse resStr) {
                        if (dynamicListener != null) {
                            int code = resStr.getCode();
                            String msg = resStr.getMsg();

                            if (code == 0) {
                                dynamicListener.onDynamicsLoaded(resStr.getData());
                                return;
                            }
                            dynamicListener.onDynamicsFailed(msg);

                        }

                    }
                });
    }

    /**
     * 检查是否有新的动态信息
     */
    public void checkNewDynamics() {
        // Asks the server whether there are new dynamics; the raw JSON reply carries a string flag
        // in data.
        RetrofitApi.getNearbyShowMsg(userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String resStr) {

                        handleResponse(resStr);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:    获取新的动态消息失败   msg = " + e.toString());
                        if (newDynamicListener != null) {
                            // Network errors report the fixed text "网络异常" instead of the exception
                            // detail.
                            newDynamicListener.onCheckFailed("网络异常");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                    private void handleResponse(String resStr) {
                        if (newDynamicListener != null) {

                            // The reply is parsed three times, once for each of code, msg and
                            // data; the casts require code to be numeric and data to be a string
                            // or null.
                            int code = (int) JsonUtils.parseJsonToMap(resStr).get("code");
                            String msg = (String) JsonUtils.parseJsonToMap(resStr).get("msg");

                            String data = (String) JsonUtils.parseJsonToMap(resStr).get("data");


                            if (code == 0) {
                                // Only the exact string "Y" means new dynamics; "N", any other
                                // text, or a null data value all give false.
                                boolean isNew = "Y".equals(data);
                                newDynamicListener.onNewDynamicChecked(isNew);
                                return;
                            }
                            newDynamicListener.onCheckFailed(msg);

                        }

                    }
                });
    }

    /**
     * 获取未读状态
     */
    public void fetchUnreadState() {

        // As in togglePraise, the user id and sign are read again at call time into locals, so a
        // login after the model was built is reflected here.
        final String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        final String sign = ViewUtils.encrypt(userId + "YOUR_SIGN_SALT");
        // Calls the clearPraiseMsg endpoint; on code 0 the whole raw JSON reply, not just msg,
        // goes to operationListener.onSucceeded.
        RetrofitApi.clearPraiseMsg(userId, sign)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String str) {

                        handleResponse(str);

                    }

                    @Override
                    public void onError(Throwable e) {

                        logger.debug("MyShopLog:  praise failed... onError  msg = " + e.toString());
                        if (praiseListener != null) {
                            praiseListener.onPraiseFailed(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(String resStr) {

                        // The code and msg are parsed before the listener check, so a reply
                        // without a numeric code fails at the cast even when no listener is set.
                        Map<String, Object> map = JsonUtils.parseJsonToMap(resStr);
                        int code = (int) map.get("code");
                        String msg = (String) map.get("msg");

                        if (operationListener != null) {

                            if (code == 0) {
                                operationListener.onSucceeded(resStr);
                                return;
                            }

                            operationListener.onFailed(msg);


                        }

                    }
                });


    }

    /**
     * Receives the result of fetchUnreadState. onSucceeded receives the raw JSON reply, despite
     * its parameter name.
     */
    public interface OperationListener {
        void onSucceeded(String msg);

        void onFailed(String msg);
    }

    /**
     * 评论或点赞操作监听器接口
     */
    public interface PraiseListener {
        /**
         * Called for togglePraise type 1 with the entity id and the server's success string.
         */
        void onPraiseSucceeded(String id, String message);

        /**
         * Receives the server's msg when togglePraise gets a non-zero code, and the
         * network-exception string resource on transport errors from togglePraise or
         * fetchUnreadState.
         */
        void onPraiseFailed(String message);

        /**
         * Called for togglePraise type 4 with the entity id and success string.
         */
        void onCancelSucceeded(String id, String message);

        /**
         * Called for togglePraise type 2 with the entity id, the totalLikes value and the isLiked
         * string.
         */
        void onLikeCountUpdated(String id, int count, String isLiked);

        /**
         * Called for togglePraise type 3, with the same fields as onLikeCountUpdated.
         */
        void onCancelLikeCountUpdated(String id, int count, String isLiked);

        /**
         * Called for togglePraise type 5 with the entity id and the success string.
         */
        void onAttentionChanged(String id, String msg);
    }

    /**
     * 附近动态加载监听器接口
     */
    public interface NearbyDynamicListener {
        /**
         * Fed by loadNearbyDynamics with the data list of a code-0 response.
         */
        void onNearbyDynamicsLoaded(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamicList);

        void onNearbyDynamicsFailed(String message);
    }


    /**
     * 动态加载监听器接口
     */
    public interface DynamicListener {
        /**
         * Fed by loadFollowedDynamics with the data list of a code-0 response.
         */
        void onDynamicsLoaded(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamicList);

        void onDynamicsFailed(String message);
    }

    /**
     * 附近的人加载监听器接口
     */
    public interface NearbyPeopleListener {
        /**
         * Receives getData() from a code-0 nearby-people response.
         */
        void onPeopleLoaded(ArrayList<NearbyPeopleResponse.NearbyPeople> peoples);

        void onPeopleFailed(String message);
    }


    /**
     * 附近的卖货加载监听器接口
     */
    public interface SellingListener {

        /**
         * Receives the sellings list nested in the response data; failures carry either the
         * server's msg or an exception's toString().
         */
        void onSellingsLoaded(ArrayList<NearbySelling> sellings);

        void onSellingFailed(String msg);

    }

    /**
     * 发布商品分类加载监听器接口
     */
    public interface ReleaseClassifyListener {

        /**
         * Receives the publish categories from loadReleaseClassifies when the code is 0.
         */
        void onClassifyLoaded(ArrayList<ReleaseClassify> classifys);

        void onClassifyFailed(String msg);

    }

    /**
     * 发布监听器接口
     */
    public interface ReleaseListener {

        /**
         * Called only after the release request itself returns code 0, which follows the
         * compression and image upload steps.
         */
        void onReleased();

        /**
         * Carries one of these texts: the HTTP status prefix, the image upload or compression
         * failure strings, a network-error text, or the fixed publish-failed text.
         */
        void onReleaseFailed(String msg);

    }


    /**
     * 拉取消息监听器接口
     */
    public interface PullListener {

        /**
         * Receives the pulled message list; it can be called on a model built without a view.
         */
        void onPullSucceeded(List<PullMessageResponse.DataBean> dataBeen);

        void onPullFailed(String msg);

    }


    /**
     * 附近分类加载监听器接口
     */
    public interface NearbyClassifyListener {
        /**
         * Receives the category list nested under the response data.
         */
        void onClassifysLoaded(ArrayList<NearbyClassifyResponse.NearbyClassify> classifys);

        void onClassifysFailed(String msg);
    }


    /**
     * 是否存在新动态的监听器接口
     */
    public interface NewDynamicListener {
        /**
         * The flag is true only when the server's data is exactly "Y".
         */
        void onNewDynamicChecked(boolean newDynamic);

        void onCheckFailed(String str);
    }

    /**
     * 发现消息加载监听器接口
     */
    public interface SupportersListener {
        /**
         * Fed by loadDiscoverMsgs with the supporter list from a code-0 response.
         */
        void onSupportersLoaded(ArrayList<DiscoverMsgResponse.DataSupporter> dataSupporters);

        void onSupportersFailed(String msg);
    }

    /**
     * 接收消息监听器接口
     */
    public interface MessageListener {
        /**
         * Receives the whole response object on code 0, not a list.
         */
        void onMessagesReceived(ReceiveMsgAndPraiseResponse receiveMsgAndPraiseResponse);

        void onReceiveFailed(String msg);
    }


    /**
     * 上报已读监听器接口
     */
    public interface ReadListener {
        /**
         * position is the index given to markSystemMsgRead, passed back unchanged.
         */
        void onReadSucceeded(String msg, int position);

        void onReadFailed(String msg);
    }


    /**
     * 系统消息列表监听器接口
     */
    public interface SystemMsgListener {
        /**
         * Called with the whole response on code 0, unless data equals the fixed no-messages text.
         */
        void onListLoaded(SystemMsgListResponse systemMsgListResponse);

        /**
         * Receives that fixed no-messages text when it is what data holds.
         */
        void onListEmpty(String msg);

        void onListFailed(String msg);
    }

    /**
     * 赞过我的上报已读监听器接口
     */
    public interface PraiseReadListener {
        /**
         * Receives the whole typed response of a code-0 read report.
         */
        void onPraiseReadSucceeded(SignPraiseReadedResponse signPraiseReadedResponse);

        void onPraiseReadFailed(String msg);
    }

}
