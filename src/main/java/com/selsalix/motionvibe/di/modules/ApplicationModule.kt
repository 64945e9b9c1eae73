/*
 * Hilt module for the singleton component: one Retrofit, built from a system property or the
 * BuildConfig URL with HTTP logging and a call adapter that feeds the shared error bus, creates
 * both service interfaces. ObservedPreferences is handed out as BaseApp's own instance, while
 * RxLocation, being unscoped, is built anew for each injection.
 */
package com.selsalix.motionvibe.di.modules

import android.content.Context
import com.patloew.rxlocation.RxLocation
import com.selsalix.motionvibe.BaseApp
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.GlobalErrorEvent
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.utils.ObservedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import javax.inject.Singleton

/** The setting that points the app at its web service; unset, it is BuildConfig.API_URL. */
const val API_URL_SETTING = "motionvibe.apiUrl"

@Module
@InstallIn(SingletonComponent::class)
object ApplicationModule {

    /**
     * A PublishSubject reaches only current subscribers, so an error published while nobody
     * listens is lost.
     */
    @Provides
    @Singleton
    fun provideErrorBus(): PublishSubject<GlobalErrorEvent> = PublishSubject.create()

    @Provides
    @Singleton
    fun provideRetrofit(errorBus: PublishSubject<GlobalErrorEvent>): Retrofit {
        // valueOf throws if HTTP_LOGGING_LEVEL is not the exact name of a Level, such as BODY or
        // NONE.
        val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.valueOf(BuildConfig.HTTP_LOGGING_LEVEL))
        // The system property wins over BuildConfig.API_URL; Retrofit rejects a base URL whose
        // path does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty(API_URL_SETTING) ?: BuildConfig.API_URL)
            .client(OkHttpClient.Builder().addInterceptor(logging).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(MainThreadCallAdapterFactory(errorBus))
            .build()
    }

    @Provides
    @Singleton
    fun provideAppService(retrofit: Retrofit): AppService = retrofit.create(AppService::class.java)

    @Provides
    @Singleton
    fun provideLoginService(retrofit: Retrofit): LoginService = retrofit.create(LoginService::class.java)

    @Provides
    @Singleton
    fun provideAnalytics(@ApplicationContext context: Context): Analytics = Analytics(context)

    @Provides
    fun provideRxLocation(@ApplicationContext context: Context): RxLocation = RxLocation(context)

    /**
     * Works only while the application context is a BaseApp, which App is.
     */
    @Provides
    fun provideObservedPreferences(@ApplicationContext context: Context): ObservedPreferences =
        (context as BaseApp).observedPreferences
}

/**
 * Runs each call on the io scheduler and delivers its result on the main thread, since callers touch
 * views from their subscribers; a failed call is also published on the error bus.
 */
private class MainThreadCallAdapterFactory(
    private val errorBus: PublishSubject<GlobalErrorEvent>
) : CallAdapter.Factory() {

    private val rxFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null means the RxJava factory cannot adapt this return type, which lets Retrofit try the
        // next factory.
        @Suppress("UNCHECKED_CAST")
        val adapter = rxFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = adapter.responseType()

            override fun adapt(call: retrofit2.Call<Any>): Any {
                val adapted = adapter.adapt(call)
                // Only Observable results get main-thread delivery and error publishing; every
                // AppService method returns Observable, so all its calls do. The error still
                // reaches the subscriber, and each subscription to a failing call publishes its
                // own event, so two subscribers give two events.
                return if (adapted is Observable<*>) adapted
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { errorBus.onNext(GlobalErrorEvent(it.message)) }
                else adapted
            }
        }
    }
}
