/*
 * Builds one OkHttp client with a 100 MiB disk cache, no proxy and an interceptor that rewrites
 * the User-Agent header, then puts two Retrofit services on top of it: mainApi for the app's own
 * backend and weixinApi for a second base URL. Callers use static wrappers that turn each endpoint
 * into an RxJava Observable. The Observable runs the HTTP call on the io scheduler and delivers
 * its result on the Android main thread. The last three methods return bare Retrofit Calls that
 * the caller must run itself. Only initRetrofit writes the two static service fields, and every
 * wrapper reads them.
 */
package com.example.xhc.zijidedian.network;

import android.webkit.WebSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.image.StringConverterFactory;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.network.api.ApiService;
import com.example.xhc.zijidedian.network.api.ThirdPartyApi;
import com.example.xhc.zijidedian.network.bean.AccusationBody;
import com.example.xhc.zijidedian.network.bean.CommodityReleaseRequest;
import com.example.xhc.zijidedian.network.bean.CurrentShopkeeperInfoRequest;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.DynamicUrlResponse;
import com.example.xhc.zijidedian.network.bean.FollowersPageRequest;
import com.example.xhc.zijidedian.network.bean.HomePageJumpLevelTwoRequest;
import com.example.xhc.zijidedian.network.bean.HomePageJumpLevelTwoResponse;
import com.example.xhc.zijidedian.network.bean.HomePageResponse;
import com.example.xhc.zijidedian.network.bean.LoginInfoRequest;
import com.example.xhc.zijidedian.network.bean.LoginInfoResponse;
import com.example.xhc.zijidedian.network.bean.ModifyMyselfRequest;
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
import com.example.xhc.zijidedian.network.bean.PullMessageResponse;
import com.example.xhc.zijidedian.network.bean.RegisterRedEnvelopesResponse;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.network.bean.ShopkeeperDetailInfoResponse;
import com.example.xhc.zijidedian.network.bean.ShowKeeperShowReleaseRequest;
import com.example.xhc.zijidedian.network.bean.ShowNewMessageListResponse;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.network.bean.SignSystemMsgReadedRequest;
import com.example.xhc.zijidedian.network.bean.SystemMsgListRequest;
import com.example.xhc.zijidedian.network.bean.SystemMsgListResponse;
import com.example.xhc.zijidedian.network.bean.ThirdPartyJudgeRequest;
import com.example.xhc.zijidedian.network.bean.ThirdPartyJudgeResponse;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.network.bean.UpgradeResponse;
import com.example.xhc.zijidedian.network.bean.UserInfoResponse;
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
import com.example.xhc.zijidedian.network.bean.nearby.NearbySellingResponse;
import com.example.xhc.zijidedian.network.bean.nearby.PraiseAndAttentionCommentRequest;
import com.example.xhc.zijidedian.network.bean.nearby.ReleaseClassifyResponse;
import com.example.xhc.zijidedian.network.bean.nearby.ReleaseCommodityRequest;
import com.example.xhc.zijidedian.network.bean.novel.NovelChaptersResponse;
import com.example.xhc.zijidedian.network.bean.novel.NovelContentListResponse;
import com.example.xhc.zijidedian.network.bean.novel.NovelDetailResponse;
import com.example.xhc.zijidedian.network.bean.wallet.RechargeRequest;
import com.example.xhc.zijidedian.network.bean.wallet.WalletInfoResponse;
import com.example.xhc.zijidedian.network.bean.wallet.WalletRecordRequest;
import com.example.xhc.zijidedian.network.bean.wallet.WalletRecordResponse;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Header;

/**
 * Static facade over two Retrofit services that share one OkHttp client. initRetrofit() must run
 * before any other method here, because until then mainApi and weixinApi are null and every call
 * throws a NullPointerException. Each wrapper forwards its arguments positionally to the service
 * method and then applies the same four-call chain, so every wrapper returns the same kind of Observable
 * result.
 */
public class RetrofitApi {
    private static AppLogger logger = AppLogger.withTag("RetrofitService");
    /**
     * Service for the app's own backend. It is null until initRetrofit runs, and each later call
     * to initRetrofit replaces it with a freshly built proxy.
     */
    private static ApiService mainApi;
    /**
     * Service built on the separate third-party base URL. Only requestWeixinToken and
     * fetchThirdPartyUser use it.
     */
    private static ThirdPartyApi weixinApi;

    /**
     * Needs the application context, because both the cache directory here and the interceptor on
     * every request read ZJDDApplication.getAppContext(). Call it only once that context exists. A
     * second call builds a new client and swaps both services, while Observables created earlier
     * stay bound to the old ones.
     */
    public static void initRetrofit() {
        // Responses are cached in a subdirectory named HttpCache inside the app's cache directory.
        // Android may delete that directory when storage runs low, which only costs cache hits.
        File cacheFile = new File(ZJDDApplication.getAppContext().getCacheDir(), "HttpCache");

        // The cache ceiling in bytes is 100 * 1024 * 1024 = 104,857,600, i.e. 100 MiB. OkHttp
        // evicts least recently used entries once the total goes past it.
        Cache cache = new Cache(cacheFile, 100 * 1024 * 1024);

        // Both services share this one client, so they also share its cache, connection pool and
        // interceptor. NO_PROXY makes connections ignore any system proxy, and
        // retryOnConnectionFailure lets OkHttp retry some connection failures on its own. Only the
        // connect timeout is set, to 20 seconds, so read and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(userAgentInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();

        // Retrofit consults converter factories in the order they were added.
        // StringConverterFactory therefore gets first pick of each type, and Gson handles only the
        // types it declines. The base URL comes from the system property zjdd.wechat.base, falling
        // back to the built-in default. Retrofit rejects a base URL whose path does not end in a
        // slash, so an override must end with one.
        weixinApi = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("zjdd.wechat.base", "https://api.weixin.qq.com/"))
                .build()
                .create(ThirdPartyApi.class);

        // Uses the same builder setup as above and differs only in the interface and in the base
        // URL, which comes from the property zjdd.api.base. Relative paths in ApiService resolve
        // against this URL, so changing its path moves every endpoint at once.
        mainApi = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("zjdd.api.base", "https://www.appservice.example/service/"))
                .build()
                .create(ApiService.class);

    }

    // Replaces the User-Agent header with the WebView's default user agent
    private static final Interceptor userAgentInterceptor = new Interceptor() {
        // Registered with addInterceptor, so it runs once per call, ahead of OkHttp's cache and
        // network layers. Being a static final field, it is initialised when the class loads,
        // before initRetrofit can read it.
        @Override
        public Response intercept(Chain chain) throws IOException {
            // OkHttp requests are immutable, so the header change is made on a rebuilt copy rather
            // than on this object.
            Request originalRequest = chain.request();

            // removeHeader drops every existing User-Agent value, so the rebuilt request carries
            // exactly one. OkHttp adds its own default only when none is present, so this value is
            // the one sent. The lookup repeats on every request, on whatever OkHttp thread is
            // running the call.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", WebSettings.getDefaultUserAgent(ZJDDApplication.getAppContext()))
                    .build();


            // Handing on the rebuilt request means both the cache and the server see the replaced
            // header. The response comes back untouched, so errors surface in the Observable or
            // Call.
            return chain.proceed(requestWithUserAgent);
        }
    };

    /// 1.个人.包含:创建/忘记/登录/修改资料/关注/粉丝/点赞
    public static Observable<ResultReturn> registerAccount(RequestBodyBean requestBodyBean, String access_uid,
            String aops, String devType) {
        // Appends ZJDDApplication.getChannel() as a fifth argument after the caller's four. The
        // Observable is cold: nothing is sent until subscribe, and each subscription issues a new
        // request. The subscribeOn nearest the source governs, so the call runs on
        // Schedulers.io(). Disposal, which cancels the HTTP call, also runs there, and observeOn
        // delivers results and errors on the main thread.
        return mainApi.registerAccount(requestBodyBean, access_uid, aops, devType, ZJDDApplication.getChannel())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResultReturn> forgotPassword(RequestBodyBean requestBodyBean, String access_uid,
            String aops) {
        // Unlike registerAccount, sends neither a devType nor the channel value; the three
        // arguments pass through in the order given.
        return mainApi.forgotPassword(requestBodyBean, access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<LoginInfoResponse> loginUser(LoginInfoRequest request, String access_uid,
            String aops, String devType, String deviceId) {
        // Forwards to the service's registerAndLogin. deviceId takes the fifth slot where
        // registerAccount and loginPassport put the channel value.
        return mainApi.registerAndLogin(request, access_uid, aops, devType, deviceId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<ResultReturn> loginPassport(RequestBodyBean requestBodyBean, String access_uid,
            String aops, String devType) {
        // Has the same argument shape as registerAccount, including the appended channel value,
        // but forwards to loginPassport.
        return mainApi.loginPassport(requestBodyBean, access_uid, aops, devType, ZJDDApplication.getChannel())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> modifyMyself(ModifyMyselfRequest modifyMyselfRequest, String access_uid,
            String aops, String devType) {
        // Forwards to updateUserInfo and emits a String rather than a response object, so the
        // subscriber does any parsing of the reply.
        return mainApi.updateUserInfo(modifyMyselfRequest, access_uid, aops, devType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<UserInfoResponse> getFollowersPage(FollowersPageRequest request,
            String access_uid, String aops) {
        // Forwards the FollowersPageRequest to the service's getFollowingList unchanged.
        return mainApi.getFollowingList(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> getFollowingCount(String access_uid,
            String aops) {
        // Sends only the two header values and emits the reply as a String.
        return mainApi.getFollowingCount(access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ResultReturn> postMapParamsResult(Map<String, String> mapParams) {
        // Hands the whole map to the service's getUserInfo as one argument, so the parameters sent
        // depend entirely on the keys the caller put in it.
        return mainApi.getUserInfo(mapParams)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<MyLikeUserResponse> fetchPageNumList(PageNumRequest request,
            String access_uid, String aops) {
        // This wrapper and the next two take a PageNumRequest and return a MyLikeUserResponse.
        // Each reaches a different service method, and this one calls getFollowees.
        return mainApi.getFollowees(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public static Observable<MyLikeUserResponse> getMyLikeUsers(PageNumRequest request,
            String access_uid, String aops) {
        // Calls the service's getFollowers with the same request and response types as its
        // neighbours.
        return mainApi.getFollowers(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<MyLikeUserResponse> fetchMyLikeUsersPage(PageNumRequest request,
            String access_uid, String aops) {
        // Calls the service's getProxyUsers with the same request and response types as the two
        // wrappers above.
        return mainApi.getProxyUsers(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> verifyWalletPassword(String url, Map<String, String> params) {
        // Takes the endpoint url from the caller along with the parameter map, and both go to the
        // service unchanged. The target path is therefore chosen per call rather than fixed in
        // this class.
        return mainApi.verifyWalletPassword(url, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> getShowNewMessageListFor(PageNoRequest request,
            String access_uid, String aops) {
        // Forwards to the service's getBlackList and emits a String. The similarly named
        // getShowNewMessageList below calls getMessageList and returns a typed response.
        return mainApi.getBlackList(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> removeFromBlackList(String blackId,
            String access_uid, String aops) {
        // blackId goes first, ahead of the two header values; addToBlackList below uses the same
        // argument shape.
        return mainApi.removeFromBlackList(blackId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> modifyWalletInfo(String alipay,
            String access_uid, String aops) {
        // The first parameter is forwarded unchanged ahead of access_uid and aops. Nothing is
        // checked or formatted here.
        return mainApi.modifyWalletInfo(alipay, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<UserInfoResponse> getUserInfo(@Header("access_uid") String access_uid,
            @Header("aops") String aops) {
        // Retrofit reads @Header only on service interface methods, not on this static method. The
        // two values therefore reach the request only through the positional call to getHotInfo.
        return mainApi.getHotInfo(access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ShopkeeperDetailInfoResponse> getShopkeeperDetailInfo(String keeperId,
            String access_uid, String aops) {
        // Forwards keeperId to the service's searchUserById. It returns the same response type as
        // getCurrentShopkeeperInfo, which builds its request object differently.
        return mainApi.searchUserById(keeperId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> resetTelephone(String signFromUsername, String phone, String aops,
            String access_uid) {
        // The order is signFromUsername, phone, aops, access_uid, with aops ahead of access_uid
        // unlike most wrappers here. The service receives them in exactly this order, so callers
        // must follow this signature.
        return mainApi
                .resetTelephone(signFromUsername, phone, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> logout(Map<String, String> params) {
        // Sends the caller's map as given. Which session values it must hold is decided outside
        // this class.
        return mainApi.logout(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> clearPraiseMsg(String access_uid, String aops) {
        // Sends only the two header values; no message id is involved.
        return mainApi.clearPraiseMsg(access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ShowNewMessageListResponse> getShowNewMessageList(PageNoRequest request,
            String access_uid, String aops) {
        // Forwards to the service's getMessageList and returns the parsed
        // ShowNewMessageListResponse.
        return mainApi.getMessageList(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> updateLocation(String longitude, String latitude,
            String access_uid) {
        // Coordinates travel as Strings in longitude-then-latitude order. Only access_uid follows
        // them; no aops value is sent.
        return mainApi.updateLocation(longitude, latitude,
                access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> publishCommodity(CommodityReleaseRequest commodityReleaseRequest,
            String access_uid, String aops) {
        // The request object is passed through as built by the caller; serialising it is left to
        // the converters registered in initRetrofit.
        return mainApi.publishCommodity(commodityReleaseRequest,
                access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> reportAccusation(AccusationBody accusationBody,
            String access_uid, String aops) {
        // Forwards the AccusationBody as given, followed by the usual two header values.
        return mainApi.reportAccusation(accusationBody,
                access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> addToBlackList(String blackId,
            String access_uid, String aops) {
        // Mirrors removeFromBlackList: same argument order, different service method.
        return mainApi.addToBlackList(blackId,
                access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> addWalletAccount(String cardno,
            String access_uid, String aops) {
        // cardno is forwarded as the caller supplies it, before access_uid and aops.
        return mainApi.addWalletAccount(cardno,
                access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ResultReturn> verifyPassport(RequestBodyBean requestBodyBean, String phone,
            String sig) {
        // Takes phone and sig in place of the access_uid and aops pair that most wrappers pass
        // after the body.
        return mainApi.verifyPassport(requestBodyBean, phone, sig).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> submitRequestBody(RequestBodyBean req, String access_uid,
            String aops) {
        // Forwards the RequestBodyBean to the service's searchUserByName and emits the reply as a
        // String.
        return mainApi.searchUserByName(req, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<NearbyShopkeeperInfo> searchNearbyShopkeepers(NearbySearchRequest req,
            String access_uid, String aops) {
        // Forwards the NearbySearchRequest and returns the typed NearbyShopkeeperInfo.
        return mainApi.searchNearbyShopkeepers(req, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> searchAndFollow(String shopKeeperId,
            String access_uid, String aops) {
        // Passes the shopkeeper id first; removeFromFollowing below takes the same arguments.
        return mainApi.searchAndFollow(shopKeeperId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> removeFromFollowing(String shopKeeperId,
            String access_uid, String aops) {
        // Same argument order as searchAndFollow, forwarded to removeFromFollowing.
        return mainApi.removeFromFollowing(shopKeeperId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ShopkeeperDetailInfoResponse> getCurrentShopkeeperInfo(
            CurrentShopkeeperInfoRequest request,
            String access_uid, String aops) {
        // Forwards to the service's getShopkeeperInfo and shares its response type with
        // getShopkeeperDetailInfo.
        return mainApi.getShopkeeperInfo(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ShowNewMsgResponse> fetchShowNewMsg(String access_uid,
            String aops) {
        // Forwards to the service's getNewMessageCount and returns a ShowNewMsgResponse.
        return mainApi.getNewMessageCount(access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> uploadDataPoint(DataPointBuryingRequest request, String access_uid,
            String aops) {
        // Forwards the DataPointBuryingRequest as built, and emits the server reply as a String.
        return mainApi.uploadDataPoint(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> submitChannelInfo(String channelJson, String access_uid,
            String aops) {
        // channelJson is already a String and goes out exactly as given. No serialisation happens
        // here, so the caller must pass well-formed text.
        return mainApi.submitChannelInfo(channelJson, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<OwnShopkeeperShowResponse> getOwnShopkeeperShow(MySelfShowShopResponse request,
            String access_uid, String aops) {
        // The request argument is typed MySelfShowShopResponse and is passed unchanged to the
        // service's getOwnShowFeeds.
        return mainApi.getOwnShowFeeds(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> commentShow(String showId,
            String access_uid, String aops) {
        // Forwards to the service's addComment with only the show id; no comment text appears
        // among this wrapper's arguments.
        return mainApi.addComment(showId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> praiseShow(String showId,
            String access_uid, String aops) {
        // Forwards showId to the service's upvote.
        return mainApi.upvote(showId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> deleteShowFeed(String showId,
            String access_uid, String aops) {
        // Forwards showId to deleteShowFeed, and the reply is emitted as a String.
        return mainApi.deleteShowFeed(showId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> deleteMessage(String access_uid,
            String aops) {
        // Sends only the two header values; no message id is passed.
        return mainApi.deleteMessage(access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<OtherShowKeeperShowResponse> getOtherShopkeeperShow(String shopkeeperId,
            String access_uid, String aops) {
        // Forwards the shopkeeper id to the service's getOtherShowFeeds.
        return mainApi.getOtherShowFeeds(shopkeeperId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<OtherShowKeeperShowDetailResponse> getOtherShopkeeperShowDetail(
            String showId, String access_uid, String aops) {
        // Forwards showId to the service's getShowDetail.
        return mainApi.getShowDetail(showId, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> releaseShowKeeperShow(ShowKeeperShowReleaseRequest releaseRequest,
            String access_uid, String aops) {
        // Forwards the release request to the service's publishShowKeeperShow.
        return mainApi.publishShowKeeperShow(releaseRequest,
                access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> signSystemMsgRead(SignSystemMsgReadedRequest request,
            String access_uid, String aops) {
        // Forwards the request to the service's markSystemMsgRead; getSystemMsgList below lists
        // those messages.
        return mainApi.markSystemMsgRead(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<SystemMsgListResponse> getSystemMsgList(SystemMsgListRequest request,
            String access_uid, String aops) {
        // Forwards the SystemMsgListRequest as given and returns the typed list response.
        return mainApi.getSystemMsgList(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<SignPraiseReadedResponse> signPraiseRead(SignPraiseReadedRequest request,
            String access_uid, String aops) {
        // Forwards to the service's markPraiseRead and returns a typed SignPraiseReadedResponse
        // rather than a String.
        return mainApi.markPraiseRead(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ReceiveMsgAndPraiseResponse> getReceiveMsgAndPraise(ReceiveMsgRequest request,
            String access_uid, String aops) {
        // Forwards to the service's getReceivedMsgAndPraise.
        return mainApi.getReceivedMsgAndPraise(request, access_uid,
                aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> getNearbyShowMsg(String access_uid,
            String aops) {
        // Headers-only call whose reply is emitted as a raw String.
        return mainApi.getNearbyShowMsg(access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<HomePageResponse> getHomePage(String access_uid,
            String aops) {
        // Headers-only call returning a parsed HomePageResponse.
        return mainApi.getHomePage(access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<PullMessageResponse> getPullMessage(String access_uid,
            String aops) {
        // Forwards to the service's getPullMessages.
        return mainApi.getPullMessages(access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<DynamicUrlResponse> getDynamicUrl(String access_uid,
            String aops) {
        // Headers-only call returning a DynamicUrlResponse.
        return mainApi.getDynamicUrl(access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> requestWeixinToken(Map<String, String> params) {
        // Goes through weixinApi, so the path resolves against the third-party base URL. The
        // request still uses the shared client, cache and User-Agent rewrite.
        return weixinApi.getOAuthAccessToken(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ThirdPartyUser> fetchThirdPartyUser(Map<String, String> params) {
        // Also goes through weixinApi with the caller's map sent as given. Which keys are needed
        // is left to the caller.
        return weixinApi.getThirdPartyUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ThirdPartyJudgeResponse> judgeThirdPartyUser(
            ThirdPartyJudgeRequest request, String aops, String access_uid, String devType,
            String deviceId) {
        // Puts aops before access_uid and adds devType and deviceId, in the same order the service
        // method takes them.
        return mainApi.judgeThirdParty(request, aops, access_uid, devType, deviceId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<UpgradeResponse> getUpgrade(String aops, String access_uid, String devType) {
        // Forwards to the service's checkAppUpdate in the order aops, access_uid, devType.
        return mainApi
                .checkAppUpdate(aops, access_uid, devType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<NearbyClassifyResponse> getNearbyClassify(String aops, String access_uid) {
        // Calls the service's getLastClassify. The service method named getNearbyClassify is the
        // one used by getReleaseClassify below.
        return mainApi
                .getLastClassify(aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<ReleaseClassifyResponse> getReleaseClassify(String aops, String access_uid) {
        // Calls the service's getNearbyClassify and returns a ReleaseClassifyResponse.
        return mainApi
                .getNearbyClassify(aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> releaseNearbyCommodity(ReleaseCommodityRequest request, String aops,
            String access_uid) {
        // Passes aops before access_uid, matching the service method's order.
        return mainApi
                .releaseNearbyCommodity(request, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<NearbySellingResponse> getNearbySelling(String longitude, String latitude,
            String access_uid) {
        // Shares updateLocation's argument order: longitude, latitude, then access_uid, with no
        // aops.
        return mainApi
                .getNearbySelling(longitude, latitude, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<NearbyPeopleResponse> getNearbyPeople(NearbyPeopleRequest request,
            String aops, String access_uid) {
        // Forwards the NearbyPeopleRequest with aops ahead of access_uid.
        return mainApi
                .getNearbyPeople(request, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<NearbyDynamicResponse> getNearbyDynamic(NearbyDynamicRequest request,
            String aops, String access_uid) {
        // Calls the service's getNearbyDynamics. getNearbyDynamicList below takes the same request
        // type and returns the same response type, but uses a different service method.
        return mainApi
                .getNearbyDynamics(request, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<NearbyDynamicResponse> getNearbyDynamicList(NearbyDynamicRequest request,
            String aops, String access_uid) {
        // Forwards to the service's getNearbyDynamicList.
        return mainApi
                .getNearbyDynamicList(request, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<WalletInfoResponse> getWalletInfo(String aops, String access_uid) {
        // Headers-only call with aops first, returning a WalletInfoResponse.
        return mainApi.getWalletInfo(aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<DiscoverMsgResponse> getDiscoverMsg(DiscoverMsgRequest request, String aops,
            String access_uid) {
        // Forwards to the service's getDiscoverMsgs with aops ahead of access_uid.
        return mainApi
                .getDiscoverMsgs(request, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> praiseOrCommentAttention(PraiseAndAttentionCommentRequest request,
            String aops, String access_uid) {
        // Forwards to the service's addPraiseOrComment, and the reply is emitted as a String.
        return mainApi
                .addPraiseOrComment(request, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> withdraw(String money, String access_uid,
            String aops) {
        // money is forwarded exactly as the caller formatted it; no parsing or range checking
        // happens here.
        return mainApi.withdraw(money, access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<WalletRecordResponse> getWalletRecord(WalletRecordRequest request,
            String aops, String access_uid) {
        // Forwards to the service's getWalletRecords with aops ahead of access_uid.
        return mainApi
                .getWalletRecords(request, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> rechargeWallet(RechargeRequest request, String aops,
            String access_uid) {
        // Forwards the RechargeRequest to the service's payRecharge.
        return mainApi
                .payRecharge(request, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> resetPassword(String signFromUsername, String phone, String aops,
            String access_uid) {
        // Uses the same four-argument order as resetTelephone, with aops before access_uid.
        return mainApi
                .resetPassword(signFromUsername, phone, aops, access_uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<RegisterRedEnvelopesResponse> getRegisterRedEnvelopes(String telphone,
            String signFromUsername, String aops) {
        // Takes no access_uid: the phone number, signFromUsername and aops go through in that
        // order.
        return mainApi
                .registerRedEnvelopes(telphone, signFromUsername, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> updateTigaseInfo(String signFromTigase, String aops1,
            String aops2) {
        // Two separate aops values are accepted and passed in the order aops1, aops2 after
        // signFromTigase.
        return mainApi.updateTigaseInfo(signFromTigase, aops1, aops2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> unbindWalletAccount(String name, String password, String aops) {
        // name, password and aops are forwarded in that order; no access_uid is sent.
        return mainApi
                .unbindWalletAccount(name, password, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<MyMessasgeNumResponse> getMyMessageNum(String access_uid, String aops) {
        // Forwards to the service's getUnreadStatus and returns a MyMessasgeNumResponse.
        return mainApi
                .getUnreadStatus(access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public static Observable<String> getMemberLevel(String access_uid, String aops) {
        // Headers-only call whose reply is emitted as a String.
        return mainApi
                .getMemberLevel(access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public static Observable<HomePageJumpLevelTwoResponse> getHomePageJumpLevelTwo(
            HomePageJumpLevelTwoRequest request,
            String access_uid, String aops) {
        // Forwards to the service's getDispatchTarget with the request first and the two header
        // values after it.
        return mainApi
                .getDispatchTarget(request, access_uid, aops)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    //小说详情页面
    public static Observable<NovelDetailResponse> getNovelDetail(String access_uid, String aops,
            String itemId) {
        // Here access_uid and aops come before the item id, unlike most wrappers, which put the
        // request or id first.
        return mainApi
                .getNovelDetail(access_uid, aops, itemId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    //小说章节页面
    public static Observable<NovelChaptersResponse> getNovelChapters(String access_uid, String aops,
            String sid) {
        // Same order as getNovelDetail, ending with sid.
        return mainApi
                .getNovelChapters(access_uid, aops, sid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    //小说章节相关内容
    public static Observable<NovelContentListResponse> getNovelContentList(String access_uid, String aops,
            String cid) {
        // Forwards to the service's getNovelCatalog with cid last.
        return mainApi
                .getNovelCatalog(access_uid, aops, cid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Returns the Retrofit Call with no scheduler attached. execute() blocks the calling thread,
     * and Android forbids network work on the main thread, so use a worker thread or enqueue(). A
     * Call runs only once; clone() it to retry, and close the ResponseBody when done.
     */
    public static Call<ResponseBody> fetchRawBody(String url) {
        return mainApi.downloadFile(url);
    }

    /**
     * A bare Call like fetchRawBody, so the same threading and single-use rules apply, but it
     * forwards to downloadFileByUrl.
     */
    public static Call<ResponseBody> fetchRawResponse(String url) {
        return mainApi.downloadFileByUrl(url);
    }

    /**
     * Every part in files goes into the same request along with params. Like the two methods
     * above, it returns an unexecuted Call, so the caller picks the thread and handles errors.
     */
    public static Call<String> uploadMultipartFiles(List<MultipartBody.Part> files,
            Map<String, String> params) {
        return mainApi.uploadFiles(files, params);
    }

}
