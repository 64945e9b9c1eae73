/*
 * Builds the web addresses the app opens, as plain strings. Most of them interpolate
 * BuildConfig.NETWORK_ID together with the caller's app user id and favourite organisation id into
 * portal query strings. department is the shared builder that tennisRacquet and departmentOntario
 * delegate to. The index-based department functions map a tile position to a fixed address and
 * return an empty string for unknown positions. A few functions switch on Flavor.flavor. No
 * function keeps state, so calls can be made in any order.
 */
package com.selsalix.motionvibe

/**
 * A stateless object: every function only formats strings from its arguments, BuildConfig and
 * Flavor.
 */
object Links {
    /**
     * Adds msp=1 and places the department id before the organisation id, which is the query order
     * the other department helpers reuse.
     */
    fun department(
        departmentID: Int,
        favoriteOrgID: Int,
        appUserId: Int,
        endpoint: String = "mobileclasses",
        networkCategoryID: Int? = null,
        networkScheduleID: Int? = null,
    ): String {
        var result = "https://portal.example/$endpoint.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId&d=$departmentID&c=$favoriteOrgID"
        // A zero is treated like null, so nc is added only for real ids. For example,
        // department(0, 12, 34, networkCategoryID = 180) ends with &d=0&c=12&nc=180, while passing
        // 0 instead of 180 leaves the nc parameter off entirely.
        if(networkCategoryID != null && networkCategoryID != 0){
            result += "&nc=$networkCategoryID"
        }
        // The same zero-or-null rule applies to the schedule id. When both ids are set, ns always
        // comes after nc.
        if(networkScheduleID != null && networkScheduleID != 0){
            result += "&ns=$networkScheduleID"
        }
        return result
    }

    /**
     * Will return the correct tennis department for all clients that will vary for Onelife
     */

    fun tennisRacquet(favoriteOrgID: Int, appUserId: Int): String {
        // The endpoint is passed by position after the named arguments. Kotlin allows this only
        // because it sits in its declared fourth slot, so reordering the parameters of department
        // would break this call. With no category or schedule id given, the result ends with
        // &d=5&c=<favoriteOrgID>.
        return department(
            departmentID = 5,
            favoriteOrgID = favoriteOrgID,
            appUserId = appUserId,
            "MobileRacquetSportsSH"
        )
    }

    // Onelife always uses network 89
    fun tennisRacquetOnelife(favoriteOrgID: Int, appUserId: Int): String {
        // The query matches what tennisRacquet produces, except that the network is the literal 89
        // instead of BuildConfig.NETWORK_ID.
        return "https://portal.example/MobileRacquetSportsSH.aspx?n=89&msp=1&a=$appUserId&d=5&c=$favoriteOrgID"
    }

    fun departmentOneLife(index: Int, favoriteOrgID: Int, appUserId: Int): String{
        // SubNavItemDisplayableItem picks the index by the tile's title.
        // Out-of-range indexes return an empty string.
        return when (index) {
            0 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=0"
            1 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=1"
            // Indexes 2, 3 and 5 all use d=0 and differ only in the nc category (180, 181, 168).
            // These are the same pairs stored on the fakeImages tiles. None of these addresses
            // carry msp=1, unlike the ones built by department.
            2 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=0&nc=180"
            3 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=0&nc=181"
            4 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=15"
            5 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=0&nc=168"
            6 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=5"
            7 -> "https://portal.example/MobileClassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=3"
            8 -> tennisRacquetOnelife(favoriteOrgID, appUserId)
            // Index 9 switches to the lowercase mobileclasses page with network 89 and d=100.
            // Index 10 leaves the portal for a Play store listing.
            9 -> "https://portal.example/mobileclasses.aspx?n=89&c=$favoriteOrgID&d=100&a=$appUserId"
            10 -> "https://play.google.com/store/apps/details?id=com.usfitness"
            else -> ""
        }
    }

    fun inviteFriends(appUserId: Int): String {
        // appUserId is used only in the fallback branch. The two named flavors get fixed addresses
        // that do not depend on the user.
        return when (Flavor.flavor) {
            Flavor.onelifegoogle -> "https://portal.example/shcontactforms.aspx?f=onelifeinviteafriend"
            Flavor.townplacefitness -> "https://club-one.example/town-place-membership/referral-program"
            else -> "https://portal.example/MobileGuest.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId"
        }
    }


    /**
     * This overload adds the network and user to the page. The no-argument overload below returns
     * the bare page with no query at all.
     */
    fun whatsHot(appUserId: Int): String {
        return "https://portal.example/MobilePromotions.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId"
    }

    fun whatsHot(): String {
        return "https://portal.example/MobilePromotions.aspx"
    }

    fun whatsHotTownPlace(): String = "https://club-one.example/events"

    /**
     * Only the network is sent, with no user or organisation, and the path is lowercase.
     */
    fun whatsHotNike(): String {
        return "https://portal.example/mobilepromotions.aspx?n=${BuildConfig.NETWORK_ID}"
    }

    fun faq(): String {
        return "https://portal.example/MobileFAQsSH.aspx"
    }

    fun vibe(): String {
        return "https://portal.example/SocialFeed.aspx?n=${BuildConfig.NETWORK_ID}"
    }

    /**
     * This is the same FindPros page as the ourFitnessPros tile, but here it is built from real
     * ids instead of bracketed tokens.
     */
    fun vibeWithPros(appUserId: Int, favoriteOrganizationID: Int): String {
        return "https://portal.example/FindPros.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId&c=$favoriteOrganizationID"
    }

    fun challenges(favoriteOrganizationID: Int, appUserId: Int): String {
        return "https://portal.example/MobileMissions.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrganizationID&a=$appUserId"
    }

    fun missions(): String = "https://tasks.portal.example"

    fun nikeSleep(): String = "https://rest.portal.example"

    fun becomeMemberFitnessFormula(): String {return "https://stream.portal.example"}

    fun account(
        appUserId: Int,
        favoriteOrganizationID: Int
    ): String {
        // This differs from accountReservations only by the MobileAccountOnelife page name; both
        // add reservations=1.
        return "https://portal.example/MobileAccountOnelife.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId&c=$favoriteOrganizationID&reservations=1"
    }

    fun accountReservations(
        appUserId: Int,
        favoriteOrganizationID: Int
    ): String {
        return "https://portal.example/MobileAccount.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId&c=$favoriteOrganizationID&reservations=1"
    }


    fun achievement(
        appUserId: Int,
        favoriteOrganizationID: Int
    ): String {
        return "https://portal.example/ProfileMobile.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId&c=$favoriteOrganizationID"
    }

    fun timeline(appUserId: Int, favoriteOrganizationID: Int): String {
        return "https://portal.example/mobiletimeline.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId&c=$favoriteOrganizationID"
    }

    fun sendFeedback(
        appUserId: Int,
        favoriteOrganizationID: Int
    ): String {
        return "https://portal.example/SendFeedback.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrganizationID&a=$appUserId"
    }

    fun findMoreLocations(
        appUserId: Int,
        favoriteOrganizationID: Int
    ): String {
        return "https://portal.example/MobileClubInfo.aspx?n=${BuildConfig.NETWORK_ID}&msp=1&a=$appUserId&c=$favoriteOrganizationID&locations=1"
    }

    fun moreOptions(sessionID: String): String {
        // sessionID is interpolated as given, with no URL encoding, so callers must pass a value
        // that is already safe in a query string.
        return "https://portal.example/SportAndHealthMenu.aspx?s=${sessionID}"
    }

    fun contactMemberService(): String {
        // This takes no ids. Each branch is a fixed address chosen only by the build flavor.
        return when (Flavor.flavor) {
            Flavor.onelifegoogle -> "https://portal.example/shcontactforms.aspx?f=onelifecontactmemberservices"
            Flavor.americanfamilyfitness -> "https://form.jotform.com/club-seven/contact-us"
            else -> "https://members.portal.example/SHContactForms.aspx?f=contactmemberservices"
        }
    }

    fun viewTiltonRewards(appUserId: Int, favoriteOrganizationID: Int): String {
        return "https://portal.example/mobileperkvilletilton.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrganizationID&a=$appUserId"
    }

    fun viewCaliforniaFamilyFitnessRewards(appUserId: Int): String {
        return "https://portal.example/MobilePerkville.aspx?a=$appUserId"
    }

    fun whatsHotMerrit(appUserId: Int, favoriteOrganizationID: Int): String {
        return "https://portal.example/MobilePromotions.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrganizationID&a=$appUserId"
    }

    fun inviteFriendsMerrit(appUserId: Int, favoriteOrganizationID: Int): String {
        return "https://portal.example/MobileGuest.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrganizationID&a=$appUserId"
    }

    fun viewMerrittRewards(appUserId: Int): String {
        return "https://portal.example/MobilePerkvilleMerritt.aspx?a=$appUserId"
    }

    fun coppermineCommunity(): String {
        return "https://www.club-three.example/community/"
    }

    fun programSshD1(appUserId: Int): String {
        return "https://portal.example/programssh.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId&d=1"
    }

    fun programSsh(appUserId: Int): String {
        return "https://portal.example/programssh.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId"
    }

    fun campRegistration(): String {
        return "https://club-six.example"
    }

    fun purchaseTennisLessons(): String {
        return "https://portal.example/PurchaseTennisSH.aspx"
    }

    fun mayfairFeedbackSurvey(): String {
        return "https://www.surveymonkey.com/r/club-two"
    }

    fun bookingRulesMayfair(): String {
        return "https://www.club-two.example/service-booking-rules/"
    }

    fun crossRoadLinks(appUserId: Int, favoriteOrgID: Int): String {
        return "https://portal.example/mobileaccount.aspx?page=personal&n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId"
    }

    fun departmentYMCAAustin(index: Int, favoriteOrgID: Int, appUserId: Int): String{
        // Valid indexes run from 1 to 5, so index 0 falls to the empty-string branch. Index 4
        // leaves the portal for an external site.
        return when (index) {
            1 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=1"
            2 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=2"
            3 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=3"
            4 -> "https://club-five.example/"
            5 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=5"
            else -> ""
        }
    }

    fun departmentYMCALosAlamos(index: Int, favoriteOrgID: Int, appUserId: Int): String{
        // Valid indexes run from 0 to 4, and each maps to department index + 1; for example, index
        // 0 gives d=1. Indexes 3 and 4 switch to the mobileclassesnew page.
        return when (index) {
            0-> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=1"
            1 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=2"
            2 -> "https://portal.example/mobileclasses.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=3"
            3 -> "https://portal.example/mobileclassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=4"
            4 -> "https://portal.example/mobileclassesnew.aspx?n=${BuildConfig.NETWORK_ID}&c=$favoriteOrgID&a=$appUserId&d=5"
            else -> ""
        }
    }

    /**
     * The parameter order here (appUserId before favoriteOrgID) differs from department. The
     * fallback call uses named arguments, so the ids still land in the right query fields.
     */
    fun departmentOntario(departmentID: Int, appUserId: Int, favoriteOrgID: Int): String{
        // Departments 5, 4 and 2 each get their own page with ismobile=1. Any other id, for
        // example 1, falls through to department(1, …) on the default mobileclasses endpoint.
        return if (departmentID == 5){
            "https://portal.example/MobileSquashOntario.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId&c=$favoriteOrgID&ismobile=1"
        } else if (departmentID == 4){
            "https://portal.example/MobileTennisOntario.aspx?n=${BuildConfig.NETWORK_ID}&a=$appUserId&c=$favoriteOrgID&ismobile=1"
        } else if (departmentID == 2){
            "https://portal.example/ProgramsSH.aspx?n=${BuildConfig.NETWORK_ID}&&a=$appUserId&c=$favoriteOrgID&ismobile=1"
        } else {
            department(
                departmentID = departmentID,
                favoriteOrgID = favoriteOrgID,
                appUserId = appUserId
            )
        }
    }

    /**
     * Account Links Used Elsewhere
     */

    fun billingAndPurchases(
        appUserId: Int,
        favoriteOrganizationID: Int
    ): String {
        // The three account helpers share mobileaccount.aspx and differ only in the page
        // parameter: billing, family or personal.
        return "https://portal.example/mobileaccount.aspx?page=billing&n=${BuildConfig.NETWORK_ID}&c=$favoriteOrganizationID&a=$appUserId"
    }

    fun family(
        appUserId: Int,
        favoriteOrganizationID: Int
    ): String {
        return "https://portal.example/mobileaccount.aspx?page=family&n=${BuildConfig.NETWORK_ID}&c=$favoriteOrganizationID&a=$appUserId"
    }

    fun accountInfo(
        appUserId: Int,
        favoriteOrganizationID: Int
    ): String {
        // This produces the same address as crossRoadLinks for the same ids.
        return "https://portal.example/mobileaccount.aspx?page=personal&n=${BuildConfig.NETWORK_ID}&c=$favoriteOrganizationID&a=$appUserId"
    }

    fun referFriendOldColony(): String{
        return "https://www.club-four.example/referral-program"
    }
}
