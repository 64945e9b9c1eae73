/*
 * Draws one bike per call from SeatView, inside the seat's rectangle shrunk by a tenth on each
 * side. A seat with an instructor bitmap shows only that image. Otherwise a tinted drawable or a
 * ring is drawn, with the bike's name centred over it. One Paint is reused across calls, so each
 * path sets the style it needs.
 */
package com.selsalix.motionvibe.ui.fragment.schedule

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.views.SeatView.Seat
import com.selsalix.motionvibe.views.SeatView.SeatDrawer
import com.selsalix.motionvibe.views.SeatView.SeatView

/**
 * Draws a bike: the instructor's photo when the seat has one, otherwise the seat's drawable (or a
 * ring) with the bike's name, in the primary colour when selected, dark when free, light when
 * taken.
 */
class BikeSeatDrawer : SeatDrawer() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(
        seatView: SeatView,
        canvas: Canvas,
        isInEditMode: Boolean,
        seatBean: Seat,
        seatRectF: RectF,
        seatWidth: Float,
        seatHeight: Float
    ) {
        val context = seatView.context
        // For example, a 100×100 seat at (0,0) draws in the 80×80 square from (10,10) to (90,90).
        val inner = RectF(seatRectF).apply { inset(seatWidth * 0.1f, seatHeight * 0.1f) }
        // Selection wins over type: a selected seat is primary whatever its type, type 1 is dark,
        // and any other type is light.
        val color = when {
            seatBean.isSelected -> ContextCompat.getColor(context, R.color.colorPrimary)
            seatBean.type == 1 -> Color.DKGRAY
            else -> Color.LTGRAY
        }
        val bitmap = seatBean.instructorBitmap
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, inner, paint)
            return
        }
        // A non-numeric drawableResourceName falls back to the ring. mutate keeps the tint off
        // other holders of the same drawable.
        val drawable = seatBean.drawableResourceName.toIntOrNull()?.let { ContextCompat.getDrawable(context, it)?.mutate() }
        paint.color = color
        if (drawable != null) {
            drawable.setBounds(inner.left.toInt(), inner.top.toInt(), inner.right.toInt(), inner.bottom.toInt())
            drawable.setTint(color)
            drawable.draw(canvas)
        } else {
            paint.style = Paint.Style.STROKE
            // The ring line is 5% of the seat width, e.g. 5 px for a 100 px seat.
            paint.strokeWidth = seatWidth * 0.05f
            canvas.drawOval(inner, paint)
        }
        // The reset to FILL is needed because the ring branch leaves the shared paint in STROKE.
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = seatHeight * 0.25f
        // Subtracting half of descent plus ascent centres the text vertically. Text is a quarter
        // of the seat height, e.g. 25 px for 100 px.
        canvas.drawText(seatBean.seatName, inner.centerX(), inner.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
    }
}
