/*
 * Retrofit interface of POST calls relative to RetrofitHelper's base address. Most calls return an
 * Observable of the shared root reply, which is meant for RetrofitHelper.sendRequest. test1
 * instead returns a raw Call. The @POST paths are case-sensitive and match the names in
 * ServerUrlConstants.
 */
package com.evneno.shxt.networking;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/** The server's /rest/ requests (RetrofitHelper's base address); each posts its map as a form. */
public interface RequestServes {
    @FormUrlEncoded
    @POST("advertisementPop")
    Observable<root> advertisementPop(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("updataApp")
    Observable<root> updataApp(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("queryEvaluation")
    Observable<root> queryEvaluation(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("Unspay")
    Observable<root> Unspay(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("Sendvercode")
    Observable<root> Sendvercode(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("Confirm")
    Observable<root> Confirm(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("BankMaintain")
    Observable<root> BankMaintain(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("sendMsg")
    Observable<root> sendMsg(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("isUserInvest")
    Observable<root> isUserInvest(@FieldMap Map<String, String> options);

    @POST("pocketRate")
    Observable<root> pocketRate();

    /**
     * test1 returns a plain Call of the raw body rather than an Observable of root, so it is run
     * directly and not through sendRequest.
     */
    @POST("test1")
    Call<ResponseBody> test1();
}
