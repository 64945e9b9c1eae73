/*
 * Describes one cycle on a studio map as parsed by Gson. It turns its X and Y coordinates into a
 * grid row and column, and turns its colour string plus availability flag into a CycleType for
 * display logic.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class ScheduleStudioCycle(
        @SerializedName("AppUserID")
        val appUserID: Int?,
        @SerializedName("CycleName")
        val cycleName: String?,
        @SerializedName("CycleType")      // colour name, mapped by cycleTypeEnum
        val cycleType: String?,
        @SerializedName("IsAvailable")
        val isAvailable: Boolean,

        @SerializedName("_StudioCycleID")
        val _studioCycleID: Int? = null,

        @SerializedName("StudioCycleID")
        val studioCycleID: Int,
        @SerializedName("StudioMapName")
        val studioMapName: String? = null,

        @SerializedName("XCoord")
        val xCoord: Int,
        @SerializedName("YCoord")
        val yCoord: Int
) {
    val row: Int
        get() {
            // Rounds to the nearest multiple of 50, with halves rounding up: yCoord 74 gives 99/50
            // = 1, and 75 gives 100/50 = 2.
            return (yCoord + 25) / 50
        }

    val column: Int
        get() {
            // Uses the same rounding for xCoord: 130 gives 155/50 = 3.
            return (xCoord + 25) / 50
        }

    val cycleTypeEnum: CycleType? get() {
        // Matching ignores case. A null or unknown colour gives Available when free and null
        // otherwise. Black gives Taken only when not available, and gray gives null.
        return when (cycleType?.lowercase()) {
            "green" -> if (isAvailable) CycleType.Available else CycleType.Taken
            "purple" -> CycleType.TV
            "red" -> CycleType.Instructor
            "blue" -> CycleType.Fan
            "black" -> if (!isAvailable) CycleType.Taken else null
            "gray" -> null
            else -> if (isAvailable) CycleType.Available else null
        }
    }

    /**
     * Unavailable is never returned by cycleTypeEnum.
     */
    enum class CycleType {
        Taken,
        Unavailable,
        Fan,
        Available,
        TV,
        Instructor
    }
}
