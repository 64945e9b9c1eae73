package com.selsalix.motionvibe.views.SeatView

import android.graphics.Bitmap

/** One place on a [SeatView] grid. [type]: 0 = empty (not drawn), 1 = free, 2 = taken (drawn, not selectable). */
class Seat {
    /**
     * This is the selection key. When it is null, the seat is keyed by its row and column.
     */
    var id: String? = null
    /**
     * SeatView skips type 0 for drawing and taps. Any other value reaches the drawer and the
     * listener.
     */
    var type: Int = 0
    var isSelected: Boolean = false
    /** A drawable resource id written as text, or "null". */
    var drawableResourceName: String = "null"
    var rowIndex: Int = 0
    var columnIndex: Int = 0
    var seatName: String = ""
    var rowName: String? = null
    var instructorBitmap: Bitmap? = null
}
