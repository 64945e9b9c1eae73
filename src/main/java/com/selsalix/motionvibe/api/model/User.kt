/*
 * Models the signed-in app user as Gson parses it from the service, and keeps one copy of it in
 * the default shared preferences under the key "user". The companion's login and getAppUserInfo
 * fetch a user, reject any whose appUserId is 0, and save the rest, so a later get reads the
 * latest server copy. clear writes null to that same key. Most instance methods forward to
 * AppService calls with this user's ids filled in. updateFavoriteClub chains an update, a reload
 * that saves the fresh user, and a fetch of the new club, strictly in that order.
 */
package com.selsalix.motionvibe.api.model

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.utils.GsonSharedPreference
import com.selsalix.motionvibe.utils.UserPreferences
import io.reactivex.Observable
import java.util.Locale

/**
 * Because password is marked transient, Gson neither writes nor reads it, so a User restored by
 * get has a null password; callers that must resend it, such as updateFavoriteClub, read it from
 * UserPreferences instead.
 */
class User(
    @SerializedName("SessionID")
    val sessionId: String?,
    @SerializedName("AppUserID")
    val appUserId: Int,
    @SerializedName("NetworkUserName")
    val networkUserName: String?,
    @Transient
    @SerializedName("Password")
    val password: String?,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("ProfileFileNameMobile")
    val profileFileName: String?,
    @SerializedName("Email")
    val email: String,
    @SerializedName("ScreenName")
    val screenName: String?,
    @SerializedName("MemberID")
    val memberId: String?,
    @SerializedName("FullName")
    val fullName: String?,
    @SerializedName("FavoriteOrganizationID")
    val favoriteOrganizationID: Int,
    @SerializedName("DeviceToken")
    val deviceToken: String?,
    @SerializedName("PrimaryClubID")
    val primaryClubID: String?,
    @SerializedName("About")
    val about: String?,
    @SerializedName("TotalCheckIns")
    val totalCheckIns: Int?,
    @SerializedName("MemberType")
    val memberType: String,
    @SerializedName("UserName")
    val userName: String,
    @SerializedName("TotalVibing")
    val totalFollowing: Int,
    @SerializedName("TotalFavorites")
    val totalFavorites: Int,
    @SerializedName("AppUserType")
    val appUserType: String,
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("DOB")
    val dob: String,
    @SerializedName("NetworkMemberID")
    val networkMemberId: Int,
    @SerializedName("RewardPoints")
    val rewardPoints: Int,
    @SerializedName("RewardExpirationDate")
    val rewardExpirationDate: String
) {

    // Overwrites whatever user was stored before; get and clear use the same key and type, so all
    // three must change together.
    fun save(context: Context) {
        val pref = GsonSharedPreference(PreferenceManager.getDefaultSharedPreferences(context), "user", User::class.java)
        pref.value = this
    }

    fun getFavoriteOrganization(appService: AppService): Observable<Organization> =
        appService.getOrganization(organizationId = favoriteOrganizationID)

    fun getOrganizations(appService: AppService): Observable<List<Organization>> =
        appService.getOrganizations()

    fun getScheduleList(appService: AppService): Observable<List<ScheduleItem>> =
        appService.getScheduleList(appUserId = appUserId)

    // Each argument defaults to this user's current value, so a caller names only what changes; a
    // null user name or password is sent as an empty string, and the network id always comes from
    // the build config.
    fun updateInfo(
        appService: AppService,
        newAppUserId: Int = appUserId,
        newFirstName: String = firstName,
        newLastName: String = lastName,
        newUserName: String? = networkUserName,
        newPassword: String? = password,
        newEmail: String = email,
        newHomeClubId: Int = favoriteOrganizationID
    ): Observable<List<IdValueResponse>> =
        appService.updateUser(
            newAppUserId,
            newFirstName,
            newLastName,
            newUserName ?: "",
            newPassword ?: "",
            newEmail,
            BuildConfig.NETWORK_ID,
            newHomeClubId
        )

    fun getOrganizationsAsClubs(
        appService: AppService
    ): Observable<List<ClubDetailed>> = appService.getOrganizationsAsClubs()

    // The update's response items are dropped, so only its success matters. take(1) lets the
    // reload finish after the first user arrives, because the Observable from getAppUserInfo emits
    // but does not complete on its own; its save runs before the club is fetched. Any error stops
    // the chain before the later steps. The appUserId parameter, not the property, picks which
    // user to reload.
    fun updateFavoriteClub(
        appService: AppService,
        newHomeClubId: Int,
        context: Context,
        appUserId: Int
    ): Observable<Organization> =
        updateInfo(
            appService = appService,
            newPassword = UserPreferences(context).loginPassword,
            newHomeClubId = newHomeClubId
        ).ignoreElements()
            .andThen(getAppUserInfo(appService, appUserId, context).take(1).ignoreElements())
            .andThen(appService.getOrganization(organizationId = newHomeClubId))

    // Uses the given appUserId rather than this user's own field, so it can target any user id.
    fun updateMemberId(
        appService: AppService,
        appUserId: Int,
        memberId: String?,
        networkId: Int
    ): Observable<List<IdValueResponse>> =
        appService.updateMemberId(appUserId, memberId, networkId)

    fun updateUserImage(
        appService: AppService,
        appUserId: Int,
        memberImage: String,
        fileName: String
    ): Observable<List<IdValueResponse>> = appService.setUserImage(appUserId, memberImage, fileName)

    fun getOrganizationsByMember(
        appService: AppService,
        appUserId: Int
    ): Observable<List<Organization>> = appService.getOrganizationsByMember(appUserId = appUserId)

    companion object {

        // The return type allows null, so callers must handle the case where no user can be read
        // from the "user" key.
        fun get(context: Context): User? {
            val pref = GsonSharedPreference(PreferenceManager.getDefaultSharedPreferences(context), "user", User::class.java)
            return pref.value
        }

        fun login(
            loginService: LoginService,
            context: Context,
            username: String,
            password: String
        ): Observable<Unit> = Observable.create { emitter ->
            emitter.setDisposable(loginService.login(username = username, password = password)
                .subscribe(
                    {
                        // An appUserId of 0 counts as a failed login. The user is saved before
                        // Unit is emitted, so subscribers can read it back with get straight away.
                        if (it.appUserId != 0) {
                            it.save(context)
                            emitter.onNext(Unit)
                        } else emitter.tryOnError(
                            Exception(context.getString(R.string.error_failedToVerifyUser))
                        )
                    },
                    {
                        // Unlike onError, tryOnError does not pass the error to the global RxJava
                        // handler when the subscriber has already disposed.
                        emitter.tryOnError(it)
                    }
                ))
        }

        // Looks the member up by barcode and emits the matching user without saving it.
        fun signup(
            loginService: LoginService,
            context: Context,
            barcode: String,
            lastName: String
        ): Observable<User> = Observable.create { emitter ->
            emitter.setDisposable(loginService.loginBarcode(barcode)
                .subscribe(
                    {
                        if (it.appUserId != 0) {
                            // Both names are lowercased with Locale.ROOT, so "Smith" and "SMITH"
                            // match whatever the device language.
                            if (it.lastName.lowercase(Locale.ROOT) != lastName.lowercase(Locale.ROOT))
                                emitter.tryOnError(
                                    Exception(context.getString(R.string.error_lastNameDoesNotMatch))
                                )
                            else emitter.onNext(it)
                        } else emitter.tryOnError(
                            Exception(context.getString(R.string.error_somethingWentWrong))
                        )
                    },
                    {
                        emitter.tryOnError(it)
                    }
                ))
        }

        // Writes null under the same "user" key that save and get use.
        fun clear(context: Context) {
            val pref = GsonSharedPreference(PreferenceManager.getDefaultSharedPreferences(context), "user", User::class.java)
            pref.value = null
        }

        // Fetches the user by id, saves it under the shared key, then emits it. A response with
        // appUserId 0 is reported as an error, and nothing is saved.
        fun getAppUserInfo(
            appService: AppService,
            appUserId: Int,
            context: Context
        ): Observable<User> = Observable.create { emitter ->
            emitter.setDisposable(appService.getUserInfoByAppUserId(appUserId)
                .subscribe(
                    {
                        if (it.appUserId != 0) {
                            it.save(context)
                            emitter.onNext(it)
                        } else emitter.tryOnError(
                            Exception("Failed to update user info")
                        )
                    },
                    {
                        emitter.tryOnError(it)
                    }
                ))
        }
    }
}
