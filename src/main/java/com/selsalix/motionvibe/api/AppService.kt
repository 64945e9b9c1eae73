/*
 * Retrofit interface for the logged-in member's club web service: each method posts a form to the
 * endpoint in its @POST, and through the call adapter in ApplicationModule the returned Observable
 * runs on the io scheduler, delivers on the main thread and also reports failures to the error
 * bus. Kotlin callers may leave out parameters with a NetworkID default, as
 * Organization.getAllByNetwork does. Endpoints answered with ScheduleInsert report success through
 * message text instead, as ScheduleItem.unregister checks for "Unregistered".
 */
package com.selsalix.motionvibe.api

import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.FitnessProInstructor
import com.selsalix.motionvibe.api.model.IdValueResponse
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.Promotion
import com.selsalix.motionvibe.api.model.ScheduleInsert
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.ScheduleResult
import com.selsalix.motionvibe.api.model.ScheduleStudioCycle
import com.selsalix.motionvibe.api.model.User

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The club web service for a logged-in member. Like LoginService, every call is a form post named
 * after the method; NetworkID defaults to the BuildConfig value. Calls answered by a list of
 * IdValueResponse succeed when a Value reads "Success".
 */
interface AppService {
    /**
     * Checks the member in at the club itself, unlike checkInSchedule, which checks in to one
     * booked class; Flavor.isMainFlavours marks the builds whose members check in this way.
     */
    @FormUrlEncoded
    @POST("ClubCheckIn")
    fun clubCheckIn(@Field("AppUserID") appUserId: Int): Observable<List<IdValueResponse>>

    /**
     * Each FamilyMember carries the memberId barcode; MemberSchedule pairs one member with their
     * booked classes for a check-in page.
     */
    @FormUrlEncoded
    @POST("GetFamilyMembers")
    fun getFamilyMembers(@Field("AppUserID") appUserId: Int): Observable<List<FamilyMember>>

    /** The member's booked classes from today on. */
    @FormUrlEncoded
    @POST("GetScheduleList")
    fun getScheduleList(@Field("AppUserID") appUserId: Int): Observable<List<ScheduleItem>>

    /**
     * Retrofit leaves a null field out of the form, so updateMemberId(42, null) posts only
     * AppUserID=42 and NetworkID, while updateMemberId(42, "A1") also posts MemberID=A1.
     */
    @FormUrlEncoded
    @POST("UpdateMemberId")
    fun updateMemberId(@Field("AppUserID") appUserId: Int,
                       @Field("MemberID") memberId: String?,
                       @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID
    ): Observable<List<IdValueResponse>>

    /**
     * Stores the push token for this user; logOut has the server forget it again.
     */
    @FormUrlEncoded
    @POST("UpdateDeviceToken")
    fun updateDeviceToken(@Field("AppUserID") appUserID: Int,
                          @Field("DeviceToken") deviceToken: String
    ): Observable<List<IdValueResponse>>

    /** An unknown member comes back with AppUserID 0. */
    @FormUrlEncoded
    @POST("GetUserInfoByAppUserId")
    fun getUserInfoByAppUserId(@Field("AppUserID") appUserId: Int): Observable<User>

    /**
     * Sends the barcode together with the user, the same pair getCheckinCount takes in the other
     * order.
     */
    @FormUrlEncoded
    @POST("AppUserValidate")
    fun appUserValidate(@Field("Barcode") barcode: String,
                        @Field("AppUserID") appUserId: Int
    ): Observable<List<IdValueResponse>>

    /** The first Value holds the member's number of club check-ins. */
    @FormUrlEncoded
    @POST("GetCheckinCount")
    fun getCheckinCount(@Field("AppUserID") appUserId: Int,
                        @Field("Barcode") barcode: String
    ): Observable<List<IdValueResponse>>

    /**
     * Returns one Organization object, not a list, for a single club ID.
     */
    @FormUrlEncoded
    @POST("GetOrganization")
    fun getOrganization(@Field("OrganizationID") organizationId: Int): Observable<Organization>

    /**
     * Every club of the network; Organization.getAllByNetwork calls it with the default NetworkID.
     */
    @FormUrlEncoded
    @POST("GetOrganizations")
    fun getOrganizations(@Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID): Observable<List<Organization>>

    /** The member's home club and the other clubs the membership covers. */
    @FormUrlEncoded
    @POST("GetOrganizationsByMember")
    fun getOrganizationsByMember(@Field("AppUserID") appUserId: Int,
                                 @Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID
    ): Observable<List<Organization>>

    /**
     * The same network as getOrganizations, but as ClubDetailed rows with today's hours and
     * coordinates as text; ClubDetailed is Serializable, so a row can go into fragment arguments.
     */
    @FormUrlEncoded
    @POST("GetOrganizationsAsClubs")
    fun getOrganizationsAsClubs(@Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID): Observable<List<ClubDetailed>>

    /** Blank values leave the stored ones as they are. */
    @FormUrlEncoded
    @POST("UpdateUser")
    fun updateUser(@Field("AppUserID") appUserId: Int,
                   @Field("FirstName") firstName: String,
                   @Field("LastName") lastName: String,
                   @Field("UserName") userName: String,
                   @Field("Password") password: String,
                   @Field("Email") email: String,
                   @Field("NetworkID") networkId: Int,
                   @Field("HomeClubID") homeClubId: Int
    ): Observable<List<IdValueResponse>>

    /** memberImage is the picture in base64. */
    @FormUrlEncoded
    @POST("SetUserImage")
    fun setUserImage(@Field("AppUserID") appUserId: Int,
                     @Field("MemberImage") memberImage: String,
                     @Field("FileName") fileName: String
    ): Observable<List<IdValueResponse>>

    /**
     * Network-wide, like getOrganizations; no club or user is sent.
     */
    @FormUrlEncoded
    @POST("GetDepartmentImages")
    fun getDepartmentImages(@Field("NetworkID") networkId: Int = BuildConfig.NETWORK_ID): Observable<List<DepartmentImage>>

    /** Today's hours, one entry per kind of hours. */
    @FormUrlEncoded
    @POST("GetOrganizationHours")
    fun getOrganizationHours(@Field("OrganizationID") organizationId: Int): Observable<List<ClubHours>>

    /**
     * Promotion cards for one club; every field may come back null.
     */
    @FormUrlEncoded
    @POST("GetOrganizationPromotions")
    fun getOrganizationPromotions(@Field("OrganizationID") organizationId: Int): Observable<List<Promotion>>

    /**
     * AppBanner is a data class, so a banner with the same subject and text as a closed one counts
     * as that closed banner.
     */
    @FormUrlEncoded
    @POST("GetAppBanner")
    fun getAppBanner(@Field("OrganizationID") organizationId: Int): Observable<List<AppBanner>>

    /**
     * Every weekday's hours for one club, where getOrganizationHours gives today only.
     */
    @FormUrlEncoded
    @POST("GetOrganizationHoursAllDays")
    fun getOrganizationHoursAllDays(@Field("OrganizationID") organizationId: Int): Observable<List<ClubHoursAll>>

    /** dob is MM/dd/yy; blank values leave the stored ones as they are. */
    @FormUrlEncoded
    @POST("UpdateUserDetails")
    fun updateUserDetails(@Field("AppUserID") appUserID: Int,
                          @Field("FirstName") firstName: String,
                          @Field("LastName") lastName: String,
                          @Field("UserName") userName: String,
                          @Field("Password") password: String,
                          @Field("DOB") dob: String,
                          @Field("Email") email: String,
                          @Field("Phone") phone: String,
                          @Field("HomeClubID") homeClubId: Int,
                          @Field("MemberID") memberID: String
    ): Observable<List<IdValueResponse>>

    /** Classes of one department at one club from startTime up to (not including) endTime, both MM/dd/yyyy. */
    @FormUrlEncoded
    @POST("GetDepartmentScheduleList")
    fun getDepartmentScheduleList(@Field("OrganizationID") organizationID: Int,
                                  @Field("AppUserID") appUserID: Int,
                                  @Field("StartTime") startTime: String,
                                  @Field("EndTime") endTime: String,
                                  @Field("DepartmentID") departmentID: Int,
                                  @Field("NetworkCategoryID") networkCategoryID: Int
    ): Observable<ScheduleResult>

    /** Replies [{ID: eventID, Value: "True" or "False"}], the new state. */
    @FormUrlEncoded
    @POST("SetUserFavoriteActivity")
    fun setUserFavoriteActivity(@Field("AppUserID") appUserId: Int,
                                @Field("EventID") eventID: Int,
                                @Field("IsFavorite") isFavorite: Boolean
    ): Observable<List<IdValueResponse>>

    /** date is MM/dd/yyyy. Message "Registered" with WaitlistNumber 0 for a seat, or a WaitlistNumber. */
    @FormUrlEncoded
    @POST("RegisterForEvent")
    fun registerForEvent(@Field("AppUserID") appUserId: Int,
                         @Field("EventID") eventID: Int,
                         @Field("Date") date: String
    ): Observable<List<ScheduleInsert>>

    /** Message "Unregistered" on success. */
    @FormUrlEncoded
    @POST("UnregisterFromSchedule")
    fun unregisterFromSchedule(@Field("ScheduleID") scheduleID: Int,
                               @Field("AppUserID") appUserId: Int
    ): Observable<List<ScheduleInsert>>

    /**
     * eventGroupId is the EventGroupID of a ScheduleResultItem; together with the club it picks
     * one class's instructors.
     */
    @FormUrlEncoded
    @POST("GetEventInstructorList")
    fun getEventInstructorList(@Field("EventGroupID") eventGroupId: Int,
                               @Field("OrganizationID") organizationID: Int
    ): Observable<List<FitnessProInstructor>>

    /** dateTime is "MM/dd/yyyy h:mm a". */
    @FormUrlEncoded
    @POST("GetCycleMapForStudio")
    fun getCycleMapForStudio(@Field("StudioID") studioID: Int,
                             @Field("AppUserID") appUserId: Int,
                             @Field("EventID") eventID: Int,
                             @Field("DateTime") dateTime: String
    ): Observable<List<ScheduleStudioCycle>>

    /**
     * Takes the EventID and DateTime of getCycleMapForStudio plus the StudioCycleID of the chosen
     * place, and replies with ScheduleInsert rows like registerForEvent.
     */
    @FormUrlEncoded
    @POST("RegisterCycle")
    fun registerCycle(@Field("AppUserID") appUserId: Int,
                      @Field("EventID") eventID: Int,
                      @Field("DateTime") dateTime: String,
                      @Field("StudioCycleID") studioCycleID: Int
    ): Observable<List<ScheduleInsert>>

    /**
     * Keyed by email alone, with no AppUserID, so it needs no logged-in user.
     */
    @FormUrlEncoded
    @POST("RemindPassword")
    fun remindPassword(@Field("Email") email: String): Observable<List<IdValueResponse>>

    /**
     * Replies with IdValueResponse rows; nothing here clears the stored user the way User.logOut
     * does.
     */
    @FormUrlEncoded
    @POST("DeleteAppUser")
    fun deleteAppUser(@Field("AppUserID") appUserId: Int): Observable<List<IdValueResponse>>

    /** Checks the member in to a booked class (ScheduleItem.checkIn). */
    @FormUrlEncoded
    @POST("CheckInSchedule")
    fun checkInSchedule(@Field("AppUserID") appUserId: Int,
                        @Field("ScheduleID") scheduleId: String
    ): Observable<List<IdValueResponse>>

    /** Ends the session and drops the push token (User.logOut). */
    @FormUrlEncoded
    @POST("LogOut")
    fun logOut(@Field("AppUserID") appUserId: Int): Observable<List<IdValueResponse>>
}
