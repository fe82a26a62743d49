/*
 * Declares the app server's HTTP endpoints for Retrofit, which generates the implementation; each
 * path is resolved against the base URL of the Retrofit instance that creates it. Most calls
 * identify the user through access_uid and aops headers, passed in on every call. The passport
 * calls add uuid and bchannel, the update and reset calls add access_token, and a few take a whole
 * header map instead. Most methods return RxJava 2 Observables that send the request when
 * subscribed, which needs an RxJava 2 call adapter. The download and upload methods return Call
 * objects that are run directly.
 */
package com.example.xhc.zijidedian.network.api;

import io.reactivex.Observable;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 功能：用retrofit的接口文件
 */

public interface ApiService {
    /**
     * For bodies typed as String, what goes over the wire depends on the converter registered on
     * the Retrofit instance. The caller must pass text already in the form the server expects.
     */
    @POST("book_info/detail")
    Observable<NovelDetailResponse> getNovelDetail(@Body String novelDetailRequest, @Header("access_uid") String accessUid,
                                            @Header("aops") String aops);

    /**
     * Same header pair as the detail call; the catalog and the chapter content come from separate
     * book_content paths.
     */
    @POST("book_content/catalog")
    Observable<NovelContentListResponse> getNovelCatalog(@Body String novelContentListRequest, @Header("access_uid") String accessUid,
                                                  @Header("aops") String aops);

    /**
     * Returns a typed NovelChaptersResponse, parsed by the converter rather than by the caller.
     */
    @POST("book_content/chapter")
    Observable<NovelChaptersResponse> getNovelChapters(@Body String novelChaptersRequest, @Header("access_uid") String accessUid,
                                                @Header("aops") String aops);

    @POST("nearby/show/msg")
    Observable<String> getNearbyShowMsg(@Header("access_uid") String accessUid,
                                 @Header("aops") String aops);

    /**
     * Like getNearbyShowMsg, only the two headers are sent, and the count comes back as raw text.
     */
    @POST("nearby/follow/count")
    Observable<String> getFollowingCount(@Header("access_uid") String accessUid,
                                  @Header("aops") String aops);

    /**
     * FollowersPageRequest is serialized by the converter; the response is typed as
     * UserInfoResponse, the same type getHotInfo returns.
     */
    @POST("nearby/follow/list")
    Observable<UserInfoResponse> getFollowingList(@Body FollowersPageRequest followersPageRequest, @Header("access_uid") String accessUid,
                                           @Header("aops") String aops);

    /**
     * A GET carries no body, so the only inputs are the two headers.
     */
    @GET("userInfo/isRead")
    Observable<MyMessasgeNumResponse> getUnreadStatus(@Header("access_uid") String accessUid,
                                               @Header("aops") String aops);

    /**
     * Also a bodiless GET; it returns the count as a typed ShowNewMsgResponse.
     */
    @GET("message/count")
    Observable<ShowNewMsgResponse> getNewMessageCount(@Header("access_uid") String accessUid,
                                               @Header("aops") String aops);

    /**
     * PageNoRequest is the same paging body type that getBlackList sends.
     */
    @POST("message/getList")
    Observable<ShowNewMessageListResponse> getMessageList(@Body PageNoRequest messageListRequest, @Header("access_uid") String accessUid,
                                                   @Header("aops") String aops);

    /**
     * Sends only the two headers and an empty POST body.
     */
    @POST("message/delete")
    Observable<String> deleteMessage(@Header("access_uid") String accessUid, @Header("aops") String aops);

    /**
     * Publishes to nearby/publish with ReleaseCommodityRequest. publishCommodity uses a different
     * path and a different body type, CommodityReleaseRequest.
     */
    @POST("nearby/publish")
    Observable<String> releaseNearbyCommodity(@Body ReleaseCommodityRequest commodityReleaseRequest,
                                       @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * A GET that returns categories as ReleaseClassifyResponse. getLastClassify uses
     * nearby/last/classify with its own response type.
     */
    @GET("nearby/classify")
    Observable<ReleaseClassifyResponse> getNearbyClassify(@Header("access_uid") String accessUid, @Header("aops") String aops);

    /**
     * The request body says which system messages to mark; the reply is raw text.
     */
    @POST("userInfo/msg/read")
    Observable<String> markSystemMsgRead(
            @Body SignSystemMsgReadedRequest signSystemMsgReadedRequest,
            @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * ShopkeeperDetailInfoResponse is also what searchUserById returns, so both results can be
     * handled the same way.
     */
    @POST("storekeeper/info")
    Observable<ShopkeeperDetailInfoResponse> getShopkeeperInfo(
            @Body CurrentShopkeeperInfoRequest currentShopkeeperInfoRequest,
            @Header("access_uid") String access_uid,
            @Header("aops") String aops);

    /**
     * Path literals are sent exactly as written, so renaming the Java method has no effect on the
     * request.
     */
    @POST("blackList/add")
    Observable<String> addToBlackList(@Body String blackistRequest, @Header("access_uid") String access_uid, @Header("aops") String aops);

    @POST("blackList/cancle")
    Observable<String> removeFromBlackList(@Body String removeBlacklistRequest, @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * Paged with PageNoRequest, while the list itself comes back as raw text.
     */
    @POST("blackList/getBlackList")
    Observable<String> getBlackList(@Body PageNoRequest meBlacklistRequest, @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * storekeeper/publishProduct takes CommodityReleaseRequest, not the ReleaseCommodityRequest
     * used by nearby/publish.
     */
    @POST("storekeeper/publishProduct")
    Observable<String> publishCommodity(@Body CommodityReleaseRequest commodityReleaseRequest,
                                 @Header("access_uid") String access_uid,
                                 @Header("aops") String aops);

    /**
     * Headers only, with an empty POST body and a typed DynamicUrlResponse.
     */
    @POST("dynamic/url")
    Observable<DynamicUrlResponse> getDynamicUrl(@Header("access_uid") String accessUid, @Header("aops") String aops);

    /**
     * getNearbyDynamics posts to this same path with the same request and response types.
     */
    @POST("nearby/circle/list")
    Observable<NearbyDynamicResponse> getNearbyDynamicList(@Body NearbyDynamicRequest nearbyDynamicRequest,
                                                    @Header("access_uid") String accessUid,
                                                    @Header("aops") String aops);

    /**
     * comment/add takes a String body. addPraiseOrComment posts to com/add with a typed request
     * instead.
     */
    @POST("comment/add")
    Observable<String> addComment(@Body String commentAddRequest, @Header("access_uid") String accessUid,
                           @Header("aops") String aops);

    /**
     * The body is prebuilt text and the reply is raw text.
     */
    @POST("like/upvote")
    Observable<String> upvote(@Body String upvoteRequest, @Header("access_uid") String accessUid,
                       @Header("aops") String aops);

    /**
     * PageNumRequest and MyLikeUserResponse are shared with getFollowers and getFollowees.
     */
    @POST("user/proxy/list")
    Observable<MyLikeUserResponse> getProxyUsers(@Body PageNumRequest upvoteProxyRequest,
                                          @Header("access_uid") String accessUid,
                                          @Header("aops") String aops);

    /**
     * The three wallet account calls each take a prebuilt String body and return raw text.
     */
    @POST("wallet/add")
    Observable<String> addWalletAccount(@Body String baseServerAccount,
                                 @Header("access_uid") String accessUid,
                                 @Header("aops") String aops);

    @POST("wallet/modificaiton/info")
    Observable<String> modifyWalletInfo(@Body String baseServerAccount,
                                 @Header("access_uid") String accessUid,
                                 @Header("aops") String aops);

    @POST("wallet/unbind/account")
    Observable<String> unbindWalletAccount(@Body String baseServerAccount,
                                    @Header("access_uid") String accessUid,
                                    @Header("aops") String aops);

    /**
     * The request body is a MySelfShowShopResponse instance, serialized by the converter like any
     * other body.
     */
    @POST("circlefriends/pullFeeds")
    Observable<OwnShopkeeperShowResponse> getOwnShowFeeds(@Body MySelfShowShopResponse mySelfShowShopResponse, @Header("access_uid") String accessUid,
                                                   @Header("aops") String aops);

    /**
     * Takes a String body, unlike getOwnShowFeeds, which sends a typed object.
     */
    @POST("circlefriends/list")
    Observable<OtherShowKeeperShowResponse> getOtherShowFeeds(@Body String otherShowKeeperShowRequest,
                                                                  @Header("access_uid") String accessUid,
                                                                  @Header("aops") String aops);



    /**
     * A POST with no body; the whole home page comes back as one HomePageResponse.
     */
    @POST("panel/indexn")
    Observable<HomePageResponse> getHomePage(@Header("access_uid") String accessUid,
                                                 @Header("aops") String aops);

    /**
     * The body names the home-page entry, and the reply is typed as HomePageJumpLevelTwoResponse.
     */
    @POST("dispatch/get")
    Observable<HomePageJumpLevelTwoResponse> getDispatchTarget(@Body HomePageJumpLevelTwoRequest homePageJumpLevelTwoRequest,
                                                        @Header("access_uid") String accessUid,
                                                        @Header("aops") String aops);

    /**
     * getFollowers and getFollowees share the paging body and the response type and differ only in
     * path.
     */
    @POST("follow/getFollowers")
    Observable<MyLikeUserResponse> getFollowers(@Body PageNumRequest getFollowersRequest, @Header("access_uid") String accessUid,
                                         @Header("aops") String aops);

    @POST("follow/getFollowees")
    Observable<MyLikeUserResponse> getFollowees(@Body PageNumRequest getFolloweesRequest, @Header("access_uid") String accessUid,
                                         @Header("aops") String aops);

    /**
     * Despite its name, this posts to follow/add with a prebuilt body.
     */
    @POST("follow/add")
    Observable<String> searchAndFollow(@Body String followRequest, @Header("access_uid") String accessUid,
                                       @Header("aops") String aops);

    /**
     * The counterpart to follow/add; it also takes a String body and returns raw text.
     */
    @POST("follow/cancel")
    Observable<String> removeFromFollowing(@Body String unfollowRequest, @Header("access_uid") String accessUid,
                                           @Header("aops") String aops);

    /**
     * The caller builds the update-check body as text; the reply is parsed into UpgradeResponse.
     */
    @POST("app/update")
    Observable<UpgradeResponse> checkAppUpdate(@Body String updateVerifyRequest,
                                        @Header("access_uid") String accessUid,
                                        @Header("aops") String aops);

    /**
     * A GET with headers only, returning UserInfoResponse.
     */
    @GET("userInfo/hotInfo")
    Observable<UserInfoResponse> getHotInfo(@Header("access_uid") String accessUid,
                                     @Header("aops") String aops);

    @POST("userInfo/update")
    Observable<String> updateUserInfo(@Body ModifyMyselfRequest modifyMyselfRequest,
                               @Header("access_uid") String accessUid,
                               @Header("aops") String aops,
                               @Header("access_token") String access_token);

    /**
     * Takes a prebuilt String body and the usual two headers, with no access_token.
     */
    @POST("userInfo/update/tigase")
    Observable<String> updateTigaseInfo(@Body String updateTigaseRequest,
                                 @Header("access_uid") String accessUid,
                                 @Header("aops") String aops);

    /**
     * Location text goes in the body; the reply is raw text.
     */
    @POST("userInfo/location")
    Observable<String> updateLocation(@Body String locationUpdateRequest,
                               @Header("access_uid") String accessUid,
                               @Header("aops") String aops);

    /**
     * Like resetPassword, this also sends access_token.
     */
    @POST("userInfo/reset/tel")
    Observable<String> resetTelephone(@Body String resetTelephoneRequest, @Header("access_uid") String accessUid,
                               @Header("aops") String aops, @Header("access_token") String access_token);

    @POST("userInfo/reset/password")
    Observable<String> resetPassword(@Body String resetPasswordRequest, @Header("access_uid") String accessUid,
                              @Header("aops") String aops, @Header("access_token") String access_token);

    /**
     * The typed NearbySearchRequest is serialized by the converter, and the reply is parsed into
     * NearbyShopkeeperInfo.
     */
    @POST("storekeeper/search")
    Observable<NearbyShopkeeperInfo> searchNearbyShopkeepers(@Body NearbySearchRequest nearbySearchRequest,
                                                      @Header("access_uid") String accessUid,
                                                      @Header("aops") String aops);

    /**
     * RequestBodyBean also serves as the body for forgotPassword, loginPassport, registerAccount
     * and verifyPassport.
     */
    @POST("userInfo/search_byname")
    Observable<String> searchUserByName(@Body RequestBodyBean nearbyNameSearchRequest,
                                @Header("access_uid") String accessUid,
                                @Header("aops") String aops);

    @POST("userInfo/search_byId")
    Observable<ShopkeeperDetailInfoResponse> searchUserById(@Body String nearbyIdSearchRequest,
                                                     @Header("access_uid") String accessUid,
                                                     @Header("aops") String aops);

    /**
     * Headers only, with an empty POST body.
     */
    @POST("mr/level")
    Observable<String> getMemberLevel(@Header("access_uid") String accessUid, @Header("aops") String aops);

    @POST("userInfo/forgot_pw")
    Observable<ResultReturn> forgotPassword(@Body RequestBodyBean passwordResetByEmailRequest,
                                     @Header("access_uid") String accessUid,
                                     @Header("aops") String aops);

    @POST("wallet/vertification/password")
    Observable<String> verifyWalletPassword(@Body String walletKeyVerifyRequest,
                                     @HeaderMap Map<String, String> header);

    /**
     * A bodiless GET returning WalletInfoResponse.
     */
    @GET("wallet/info")
    Observable<WalletInfoResponse> getWalletInfo(
            @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * The withdrawal body is prebuilt text, and the result comes back as raw text.
     */
    @POST("order/withdraw")
    Observable<String> withdraw(@Body String alipayWithdrawRequest, @Header("access_uid") String accessUid,
                         @Header("aops") String aops);

    /**
     * The typed RechargeRequest is serialized by the converter.
     */
    @POST("order/pay")
    Observable<String> payRecharge(@Body RechargeRequest alipayRequest,
                            @Header("access_uid") String accessUid,
                            @Header("aops") String aops);

    /**
     * The typed WalletRecordRequest selects the records, which come back as WalletRecordResponse.
     */
    @POST("wallet_record/list")
    Observable<WalletRecordResponse> getWalletRecords(@Body WalletRecordRequest networkRequest, @Header("access_uid") String accessUid,
                                               @Header("aops") String aops);

    /**
     * Passport calls add uuid and bchannel to the usual pair. registerAccount, registerAndLogin
     * and judgeThirdParty send the same five headers.
     */
    @POST("passport/login")
    Observable<ResultReturn> loginPassport(@Body RequestBodyBean passportLoginRequest,
                                    @Header("access_uid") String accessUid,
                                    @Header("aops") String aops,
                                    @Header("uuid") String uuid,
                                    @Header("bchannel") String bchannel);

    /**
     * All headers come from the map, and the POST body is empty.
     */
    @POST("passport/logout")
    Observable<String> logout(@HeaderMap Map<String, String> header);

    @POST("passport/reg")
    Observable<ResultReturn> registerAccount(
            @Body RequestBodyBean passportLoginRequest,
            @Header("access_uid") String accessUid,
            @Header("aops") String aops,
            @Header("uuid") String uuid,
            @Header("bchannel") String bchannel);

    /**
     * Unlike passport/reg and passport/login, which return ResultReturn, this returns a typed
     * LoginInfoResponse.
     */
    @POST("passport/regAndLogin")
    Observable<LoginInfoResponse> registerAndLogin(
            @Body LoginInfoRequest loginInfoRequest,
            @Header("access_uid") String accessUid,
            @Header("aops") String aops,
            @Header("uuid") String uuid,
            @Header("bchannel") String bchannel);

    /**
     * Takes a ThirdPartyJudgeRequest body and returns a typed ThirdPartyJudgeResponse.
     */
    @POST("passport/judge")
    Observable<ThirdPartyJudgeResponse> judgeThirdParty(
            @Body ThirdPartyJudgeRequest thirdPartyJudgeRequest,
            @Header("access_uid") String accessUid,
            @Header("aops") String aops,
            @Header("uuid") String uuid,
            @Header("bchannel") String bchannel);

    /**
     * Only the usual two headers, with no uuid or bchannel.
     */
    @POST("passport/verification")
    Observable<ResultReturn> verifyPassport(@Body RequestBodyBean passportVerifyRequest,
                                     @Header("access_uid") String accessUid,
                                     @Header("aops") String aops);

    /**
     * A String body selects the post; the reply is parsed into OtherShowKeeperShowDetailResponse.
     */
    @POST("circlefriends/detail")
    Observable<OtherShowKeeperShowDetailResponse> getShowDetail(@Body String otherShowKeeperShowDetailRequest,
                                                         @Header("access_uid") String accessUid,
                                                         @Header("aops") String aops);

    /**
     * The trailing slash is kept when the path is resolved against the base URL, and all headers
     * come from the map.
     */
    @GET("userInfo/")
    Observable<ResultReturn> getUserInfo(
            @HeaderMap Map<String, String> header
    );

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Declared exactly like downloadFile, so both behave the same.
     */
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String url);

    /**
     * Each MultipartBody.Part already carries its own form name and file name. This returns a
     * plain Call rather than Observable, so it is run through the Call API.
     */
    @Multipart
    @POST("common/upload")
    Call<String> uploadFiles(@Part List<MultipartBody.Part> files, @HeaderMap Map<String, String> header);

    /**
     * Publishes to nearby/circle/publish with a typed ShowKeeperShowReleaseRequest.
     */
    @POST("nearby/circle/publish")
    Observable<String> publishShowKeeperShow(@Body ShowKeeperShowReleaseRequest showReleaseRequest,
                                      @Header("access_uid") String accessUid,
                                      @Header("aops") String aops);

    /**
     * The request and the response both use typed system-message classes.
     */
    @POST("userInfo/sysMsg")
    Observable<SystemMsgListResponse> getSystemMsgList(@Body SystemMsgListRequest systemMsgListRequest, @Header("access_uid") String accessUid,
                                                @Header("aops") String aops);

    /**
     * The typed AccusationBody is serialized by the converter; the reply is raw text.
     */
    @POST("accusation/create")
    Observable<String> reportAccusation(@Body AccusationBody accusationBody, @Header("access_uid") String accessUid, @Header("aops") String aops);

    /**
     * Sends a typed DataPointBuryingRequest, which the converter serializes.
     */
    @POST("point/analysis")
    Observable<String> uploadDataPoint(@Body DataPointBuryingRequest dataPointBuryingRequest,
                                @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * The same path as uploadDataPoint, with a body the caller has already built as JSON text.
     */
    @POST("point/analysis")
    Observable<String> submitChannelInfo(@Body String channelInfoRequest,
                                         @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * Headers only, with an empty POST body.
     */
    @POST("com/msg/cl")
    Observable<String> clearPraiseMsg(@Header("access_uid") String accessUid, @Header("aops") String aops);

    @POST("com/msg/read") // 标记接收的赞与评论为已读
    Observable<SignPraiseReadedResponse> markPraiseRead(@Body SignPraiseReadedRequest signPraiseReadedRequest,
                                                           @Header("access_uid") String accessUid, @Header("aops") String aops);

    @POST("com/msg/get") // 获取接收的赞与评论
    Observable<ReceiveMsgAndPraiseResponse> getReceivedMsgAndPraise(@Body ReceiveMsgRequest receiveMsgRequest,
                                                         @Header("access_uid") String accessUid, @Header("aops") String aops);

    /**
     * A typed DiscoverMsgRequest body; the reply is parsed into DiscoverMsgResponse.
     */
    @POST("panel/msg")
    Observable<DiscoverMsgResponse> getDiscoverMsgs(@Body DiscoverMsgRequest discoverMsgRequest,
                                                       @Header("access_uid") String access_uid, @Header("aops") String aops);

    //检测推送消息
    @POST("message/az")
    Observable<PullMessageResponse> getPullMessages(@Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * The body is prebuilt text, but the reply is parsed into NearbySellingResponse.
     */
    @POST("nearby/selling")
    Observable<NearbySellingResponse> getNearbySelling(@Body String nearbySellingRequest, @Header("access_uid") String access_uid,
                                                  @Header("aops") String aops);

    /**
     * Uses the same path and the same types as getNearbyDynamicList.
     */
    @POST("nearby/circle/list")
    Observable<NearbyDynamicResponse> getNearbyDynamics(@Body NearbyDynamicRequest nearbyDynamicRequest,
                                                 @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * Headers only, returning NearbyClassifyResponse.
     */
    @POST("nearby/last/classify")
    Observable<NearbyClassifyResponse> getLastClassify(@Header("access_uid") String access_uid,
                                                  @Header("aops") String aops);

    /**
     * A String body names the post to delete.
     */
    @POST("circlefriends/delete")
    Observable<String> deleteShowFeed(@Body String circleDeleteRequest, @Header("access_uid") String accessUid,
                                @Header("aops") String aops);

    /**
     * A String body, with the reply typed as RegisterRedEnvelopesResponse.
     */
    @POST("dynamic/red")
    Observable<RegisterRedEnvelopesResponse> registerRedEnvelopes(@Body String envelopeRegisterRequest,
                                                        @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * A typed NearbyPeopleRequest body returning NearbyPeopleResponse.
     */
    @POST("nearby/user")
    Observable<NearbyPeopleResponse> getNearbyPeople(@Body NearbyPeopleRequest nearbyPeopleRequest,
                                            @Header("access_uid") String access_uid, @Header("aops") String aops);

    /**
     * Uses com/add with a typed request, a different path from addComment's comment/add.
     */
    @POST("com/add")
    Observable<String> addPraiseOrComment(@Body PraiseAndAttentionCommentRequest praiseAndAttentionCommentRequest,
                                 @Header("access_uid") String access_uid, @Header("aops") String aops);
}
