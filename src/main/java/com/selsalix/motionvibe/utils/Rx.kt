package com.selsalix.motionvibe.utils

import android.util.Log
import com.selsalix.motionvibe.ui.ProgressInterface
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the work off the main thread and delivers on it, showing [progress] from subscription
 * until the first result, an error, completion or disposal.
 */
fun <T> Observable<T>.attachProgressInterface(progress: ProgressInterface): Observable<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { progress.show() }
        .doOnNext { progress.hide() }
        .doFinally { progress.hide() }

/**
 * Tagged with the receiver's class name and logged with the stack trace.
 */
fun Any.logError(t: Throwable) {
    Log.e(javaClass.simpleName, t.toString(), t)
}

/** Logs [msg]; a Throwable receiver is logged with it. */
fun Any.logError(msg: String) {
    // On any receiver that is not a Throwable, the message is logged without a stack trace.
    Log.e(javaClass.simpleName, msg, this as? Throwable)
}
