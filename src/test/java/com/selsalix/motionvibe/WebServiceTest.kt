/*
 * Robolectric tests of login, sign-up and AppService calls, each subscribed through answer with no
 * schedulers, as the app's callers do. answer returns whichever arrives first, the value or the
 * error, so each test casts the result to the type it expects, and a wrong cast fails the test.
 * The tests check the effects on the stored user through User.get, reads that follow writes, the
 * thread that delivers a list, and the event that a failed call publishes on MainActivity's
 * errorBus.
 */
package com.selsalix.motionvibe

import android.os.Looper
import com.selsalix.motionvibe.api.GlobalErrorEvent
import com.selsalix.motionvibe.api.model.IdValueResponse
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.ScheduleInsert
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The web service: User.login / signup and AppService calls against the stand-in. */
class WebServiceTest : AppTest() {

    /**
     * The thread of the last notification that answer saw; doOnEach also fires on completion, so
     * this records where the stream finished.
     */
    private var answerThread: Thread? = null

    /** Subscribes as the app's callers do (no schedulers); the value, or the error. */
    private fun Observable<*>.answer(): Any {
        var answer: Any? = null
        // Both handlers fill answer, so an error ends the wait as a Throwable instead of going
        // unhandled.
        doOnEach { answerThread = Thread.currentThread() }.subscribe({ answer = it }, { answer = it })
        waitUntil { answer != null }
        return answer!!
    }

    @Test
    fun loginChecksThePasswordAndStoresTheUser() {
        val wrong = User.login(app.loginService, app, "jdoe", "Bangor2024?").answer() as Throwable
        assertEquals(app.getString(R.string.error_failedToVerifyUser), wrong.message)
        // A failed login leaves no stored user.
        assertNull(User.get(app))
        User.login(app.loginService, app, "jdoe", "Bangor2024!").answer()
        assertEquals("Jamie", User.get(app)!!.firstName)
    }

    @Test
    fun signupFindsTheMemberByBarcodeAndLastName() {
        fun signup(barcode: String, lastName: String) = User.signup(app.loginService, app, barcode, lastName).answer()
        // A lower-case last name still matches; a wrong name and an unknown barcode give different
        // error strings.
        assertEquals(1004, (signup("1210001004", "carter") as User).appUserId)
        assertEquals(app.getString(R.string.error_lastNameDoesNotMatch), (signup("1210001004", "Doe") as Throwable).message)
        assertEquals(app.getString(R.string.error_somethingWentWrong), (signup("1210009999", "Carter") as Throwable).message)
    }

    @Test
    fun listArrivesOnTheMainThread() {
        @Suppress("UNCHECKED_CAST")
        val clubs = app.appService.getOrganizations().answer() as List<Organization>
        assertEquals(listOf("Gold's Gym Bangor", "Gold's Gym Brewer", "Gold's Gym Orono"), clubs.map { it.organizationName })
        // With no schedulers on the caller's side, the list still arrives on the main looper's
        // thread.
        assertEquals(Looper.getMainLooper().thread, answerThread)
    }

    @Test
    fun updateChangesWhatLaterReadsReturn() {
        logIn("mlee", "Orono2024!")
        @Suppress("UNCHECKED_CAST")
        val reply = User.get(app)!!.updateInfo(app.appService, newHomeClubId = 2102).answer() as List<IdValueResponse>
        assertTrue(reply.any { it.Value.contains("Success") })
        // The stored user changes only after this separate read, which the assertion below depends
        // on.
        User.getAppUserInfo(app.appService, 1005, app).answer()
        assertEquals(2102, User.get(app)!!.favoriteOrganizationID)
    }

    @Test
    fun registrationTakesASeatThatTheScheduleListShows() {
        val today = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date())
        fun register() = (app.appService.registerForEvent(1005, 11, today).answer() as List<*>).first() as ScheduleInsert
        assertEquals("Registered", register().message)
        // A second registration for the same class and day is refused as a duplicate.
        assertEquals("You are already registered", register().message)
        @Suppress("UNCHECKED_CAST")
        val booked = app.appService.getScheduleList(1005).answer() as List<ScheduleItem>
        assertTrue(booked.any { it.eventName == "Morning HIIT" && it.isRegistered })
    }

    @Test
    fun failedCallIsPublishedOnMainActivitysErrorBus() {
        logIn()
        val events = mutableListOf<GlobalErrorEvent>()
        // The activity is only created; the bus is subscribed before the failing call, so its
        // event is caught.
        Robolectric.buildActivity(MainActivity::class.java).create().get().errorBus.subscribe { events += it }
        val error = app.appService.getOrganization(9999).answer() as Throwable
        // Exactly one event, carrying the error's own message.
        assertEquals(listOf(GlobalErrorEvent(error.message)), events)
    }
}
