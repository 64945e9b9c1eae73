package com.selsalix.motionvibe.api.model

import android.content.Context
import com.selsalix.motionvibe.api.AppService
import io.reactivex.Observable

/** Ends the session on the server (which forgets the push token), then forgets the stored user. */
fun User.logOut(appService: AppService, context: Context): Observable<List<IdValueResponse>> =
    appService.logOut(appUserId).doOnNext { User.clear(context) }
