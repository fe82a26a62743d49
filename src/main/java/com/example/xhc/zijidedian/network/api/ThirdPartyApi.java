/*
 * Declares two Retrofit GET endpoints whose query parameters come entirely from a map the caller
 * builds; one returns the token reply as raw text, the other a parsed ThirdPartyUser.
 */
package com.example.xhc.zijidedian.network.api;

import io.reactivex.Observable;

import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 功能：用获取第三方登录返回信息的接口文件
 */

public interface ThirdPartyApi {
    @GET("sns/oauth2/access_token")
    Observable<String> getOAuthAccessToken(@QueryMap Map<String, String> params);

    @GET("sns/userinfo")
    Observable<ThirdPartyUser> getThirdPartyUserInfo(@QueryMap Map<String, String> params);
}
