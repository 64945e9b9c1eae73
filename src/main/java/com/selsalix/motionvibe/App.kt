/*
 * Application class that builds the Hilt singleton component by hand through an
 * ApplicationComponentManager, then injects its own service fields in onCreate once Firebase is
 * initialized; BaseFragment reads some of those fields.
 */
package com.selsalix.motionvibe

import com.google.firebase.FirebaseApp
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.firebase.Analytics
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject

/**
 * Builds the checked-in Hilt component tree and injects itself; activities and fragments reach the
 * component through [GeneratedComponentManagerHolder].
 */
class App : BaseApp(), GeneratedComponentManagerHolder {

    /**
     * Set only by injectApp in onCreate; reading any of these three fields earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loginService: LoginService

    @Inject
    lateinit var appService: AppService

    @Inject
    lateinit var analytics: Analytics

    private val componentManager = ApplicationComponentManager {
        DaggerApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        super.onCreate()
        // Comes before injection so that objects created while injecting find Firebase ready.
        FirebaseApp.initializeApp(this)
        (generatedComponent() as App_GeneratedInjector).injectApp(this)
    }
}
