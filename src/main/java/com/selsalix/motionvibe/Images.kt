/*
 * Holds fixed lists of DepartmentImage tiles, each made from a title, a drawable resource and a
 * link string, with a few fakeImages entries adding one or two trailing numbers. The eager vals
 * are built together the first time the object is touched and then shared. oneLifeFakeImages and
 * sportsHealthFakeImages are getters that build a fresh list on every read by adding tiles before
 * and after fakeImages. Portal links keep bracketed tokens such as [AppUserID] as literal text,
 * and nothing here fills them in. Lists with empty links carry no address of their own.
 */
package com.selsalix.motionvibe

import com.selsalix.motionvibe.api.model.DepartmentImage

/**
 * Being a Kotlin object, there is one instance for the whole process, so callers share these
 * lists. The vals are read-only List types, so no caller can add or remove tiles through them.
 */
object Images {
    /**
     * There are nine tiles, and the first seven share one MobileClassesnew link. They differ only
     * in their trailing numbers, which match the d and nc values that Links.departmentOneLife
     * writes. For example, Mind + Body has 0 and 180, matching that function's d=0&nc=180 case,
     * and Aquatics has 5, matching its d=5 case. The last tile hard-codes n=89 instead of the
     * [NetworkID] token.
     */
    val fakeImages: List<DepartmentImage> = listOf(
            DepartmentImage(
                "All Classes",
                R.drawable.all_classes_tile,
                "https://portal.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0",
                0
            ),
            DepartmentImage(
                "Group Studio",
                R.drawable.group_fitness_tile2,
                "https://portal.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0",
                1
            ),
            DepartmentImage(
                "Mind + Body",
                R.drawable.mind_body_tile2,
                "https://portal.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0",
                0,
                180
            ),
            DepartmentImage(
                "Cycle",
                R.drawable.cycle_tile,
                "https://portal.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0",
                0,
                181
            ),
            DepartmentImage(
                "Zone 4",
                R.drawable.zone4_tile,
                "https://portal.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0",
                0,
                168
            ),
            DepartmentImage(
                "Aquatics",
                R.drawable.aquatics_tile,
                "https://portal.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0",
                5
            ),
            DepartmentImage(
                "Personal Training",
                R.drawable.personal_training_tile,
                "https://portal.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=0"
            ),
            DepartmentImage(
                "Tennis & Racquet",
                R.drawable.tennis_racquet_tile,
                "https://portal.example/MobileRacquetSportsSH.aspx?n=[NetworkID]&msp=1&a=[AppUserID]&d=5&c=[FavoriteOrganizationID]"
            ),
            DepartmentImage(
                "Virtual Fitness",
                R.drawable.onelife_anywhere_tile,
                "https://portal.example/mobileclasses.aspx?n=89&c=[FavoriteOrganizationID]&d=100&a=[AppUserID]"
            )
        )

    /**
     * The URLs are empty, so opening one of these tiles does not use its own link;
     * SubNavItemDisplayableItem picks the Links.departmentYMCALosAlamos index by the tile's title.
     */
    val ymcaLosAlamosImages: List<DepartmentImage> = listOf(
            DepartmentImage(
                "YMCA live",
                R.drawable.y_austin_tile_virtual,
                ""
            ),
            DepartmentImage(
                "Group Fitness",
                R.drawable.y_austin_tile_groupfitness,
                ""
            ),
            DepartmentImage(
                "Recreational Swim",
                R.drawable.y_austin_tile_lapswim,
                ""
            ),
            DepartmentImage(
                "Gymnasium",
                R.drawable.y_austin_tile_gymnasium,
                ""
            ),
            DepartmentImage(
                "Hot tub/Sauna",
                R.drawable.y_austin_tile_sauna,
                ""
            )
        )

    /**
     * There are five tiles with empty links, so a tile carries no address of its own. The
     * drawables and the last four titles are the same as in ymcaLosAlamosImages, and only the
     * first title differs. Any lookup that keys on titles therefore has to handle that first title
     * separately.
     */
    val ymcaAustinImages: List<DepartmentImage> = listOf(
            DepartmentImage(
                "YMCA360: Virtual Fitness",
                R.drawable.y_austin_tile_virtual,
                ""
            ),
            DepartmentImage("Group Fitness", R.drawable.y_austin_tile_groupfitness, ""),
            DepartmentImage("Recreational Swim", R.drawable.y_austin_tile_lapswim, ""),
            DepartmentImage("Gymnasium", R.drawable.y_austin_tile_gymnasium, ""),
            DepartmentImage("Hot tub/Sauna", R.drawable.y_austin_tile_sauna, "")
        )

    /**
     * There are four tiles with empty links. The first two use the same drawable and differ only
     * by title. The second title has an embedded \n, so it renders on two lines wherever the text
     * view allows wrapping.
     */
    val ymcaFoothillsImages: List<DepartmentImage> = listOf(
            DepartmentImage(
                "GROUP FITNESS",
                R.drawable.ymcaofthefoothills_tile_groupfitness,
                ""
            ),
            DepartmentImage(
                "SGT / PILATES REFORMER\n(FEE BASED)",
                R.drawable.ymcaofthefoothills_tile_groupfitness,
                ""
            ),
            DepartmentImage(
                "AQUATICS",
                R.drawable.ymcaofthefoothills_tile_aquatics,
                ""
            ),
            DepartmentImage(
                "VIRTUAL STREAMING",
                R.drawable.ymcaofthefoothills_tile_virtual,
                ""
            )
        )

    /**
     * There is a single tile pointing at the same FindPros page that Links.vibeWithPros builds.
     * Its tokens are spelled [NETWORK_ID], [appUserId] and [favoriteOrganizationID], unlike the
     * [NetworkID] style in fakeImages. Any code that swaps tokens by exact text must match this
     * spelling.
     */
    val ourFitnessPros: List<DepartmentImage> = listOf(
            DepartmentImage(
                "Our Fitness Pros",
                R.drawable.fitness_pros_tile,
                "https://portal.example/FindPros.aspx?n=[NETWORK_ID]&msp=1&a=[appUserId]&c=[favoriteOrganizationID]"
            )
        )

    /**
     * A getter, so a new list is built on every access: the Onelife Anywhere tile followed by all
     * of fakeImages. SubNavItemDisplayableItem picks the Links.departmentOneLife index by title.
     */
    val oneLifeFakeImages: List<DepartmentImage>
        get() = listOf(
            DepartmentImage(
                "Onelife Anywhere",
                R.drawable.onelife_anywhere_tile,
                "https://play.google.com/store/apps/details?id=com.usfitness"
            )
        ) + fakeImages

    /**
     * This is a getter like oneLifeFakeImages, so each read allocates a new list. It has 1 + 9 + 1
     * = 11 tiles: the Play store tile, all of fakeImages, then another Tennis & Racquet tile whose
     * link is identical to the one already in fakeImages. That title therefore appears twice in
     * the result.
     */
    val sportsHealthFakeImages: List<DepartmentImage>
        get() = listOf(
            DepartmentImage(
                "Onelife Anywhere",
                R.drawable.onelife_anywhere_tile,
                "https://play.google.com/store/apps/details?id=com.usfitness"
            )
        ) + fakeImages + listOf(
            DepartmentImage(
                "Tennis & Racquet",
                R.drawable.tennis_racquet_tile,
                "https://portal.example/MobileRacquetSportsSH.aspx?n=[NetworkID]&msp=1&a=[AppUserID]&d=5&c=[FavoriteOrganizationID]"
            )
        )

    /**
     * There are two tiles on the programssh page, with the network fixed at 879 in the link, while
     * [AppUserID] is still a token. The second tile differs only by the extra d=1, the same shape
     * that Links.programSshD1 builds from BuildConfig.NETWORK_ID.
     */
    val fitnessFormulaTileForTesting: List<DepartmentImage> = listOf(
            DepartmentImage(
                "Book Services",
                R.drawable.fcc_testing_tile_1,
                "http://portal.example/programssh.aspx?n=879&a=[AppUserID]"
            ),
            DepartmentImage(
                "Group Fitness",
                R.drawable.fcc_testing_tile_2,
                "http://portal.example/programssh.aspx?n=879&a=[AppUserID]&d=1"
            )
        )
}
