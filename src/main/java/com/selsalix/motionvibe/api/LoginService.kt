/*
 * Retrofit declarations for two form-encoded POST logins, by username and password or by barcode;
 * each emits the parsed User through an RxJava Observable.
 */
package com.selsalix.motionvibe.api

import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.api.model.User

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {
    /**
     * UserAgent defaults to "android" and NetworkID to BuildConfig.NETWORK_ID, so callers usually
     * pass only the credentials, by name.
     */
    @FormUrlEncoded
    @POST("AppUserLogin")
    fun login(@Field("UserAgent") userAgent: String = "android",
              @Field("login") username: String,
              @Field("password") password: String,
              @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID
    ): Observable<User>

    @FormUrlEncoded
    @POST("AppUserLoginBarcode")
    fun loginBarcode(@Field("Barcode") barcode: String,
                     @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID
    ): Observable<User>

}
