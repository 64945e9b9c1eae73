package com.selsalix.motionvibe.views.SeatView

import android.graphics.Canvas
import android.graphics.RectF

/** Draws one seat of a [SeatView] into [seatRectF]. */
abstract class SeatDrawer {
    /**
     * Called only for seats of non-zero type. seatRectF is reused between calls, so copy it to
     * keep it.
     */
    abstract fun draw(
        seatView: SeatView,
        canvas: Canvas,
        isInEditMode: Boolean,
        seatBean: Seat,
        seatRectF: RectF,
        seatWidth: Float,
        seatHeight: Float
    )
}
