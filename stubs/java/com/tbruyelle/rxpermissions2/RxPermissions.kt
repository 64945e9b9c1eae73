// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): runtime permission requests as an Observable.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.SingleSubject

class RxPermissions(private val activity: FragmentActivity) {

    /**
     * Emits once, true when every permission is granted. Permissions not yet granted are asked for
     * through the activity (a headless [RxPermissionsFragment]). Subscribe on the main thread.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        // With no permissions this stub emits true, unlike RxPermissions, which throws an
        // IllegalArgumentException.
        if (permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }) {
            Observable.just(true)
        } else {
            val fragmentManager = activity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(TAG) as RxPermissionsFragment?
                ?: RxPermissionsFragment().also {
                    fragmentManager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
                }
            fragment.request(arrayOf(*permissions)).toObservable()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}

/** Headless fragment that asks for permissions through the activity's result registry. */
class RxPermissionsFragment : Fragment() {
    // The platform answers permission requests in the order they were made.
    private val pending = ArrayDeque<SingleSubject<Boolean>>()

    private val launcher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            pending.removeFirstOrNull()?.onSuccess(results.isNotEmpty() && results.values.all { it })
        }

    internal fun request(permissions: Array<String>): SingleSubject<Boolean> =
        SingleSubject.create<Boolean>().also {
            pending.addLast(it)
            launcher.launch(permissions)
        }
}
