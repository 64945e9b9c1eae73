/*
 * Lays out a grid of seats as square cells whose side is the view's width divided by the column
 * count, has the drawer paint each seat whose type is not 0, and turns a finished tap into a
 * selection of at most one seat. initSeatView supplies the grid and resets the selection. Nothing
 * is drawn until a drawer is set, and taps change no seat until a listener is set. The listener
 * gets the view's own selection map on every change.
 */
package com.selsalix.motionvibe.views.SeatView

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A grid of seats drawn by a [SeatDrawer], as wide as the view with square cells. A tap on a
 * seat that the listener allows selects it (releasing the one selected before) or releases it.
 */
class SeatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var seatDrawer: SeatDrawer? = null
    private var seatViewListener: SeatViewListener? = null
    private var seats: Array<Array<Seat?>> = emptyArray()
    private var rowCount = 0
    private var columnCount = 0
    /**
     * Passed to the listener as is, so anything the listener changes in it changes the view's
     * selection too.
     */
    private val selectedSeats = HashMap<String, Seat>()
    private val rect = RectF()

    fun setSeatDrawer(drawer: SeatDrawer) {
        seatDrawer = drawer
        invalidate()
    }

    fun setSeatViewListener(listener: SeatViewListener) {
        seatViewListener = listener
    }

    fun initSeatView(seats: Array<Array<Seat?>>, rowCount: Int, columnCount: Int) {
        this.seats = seats
        this.rowCount = rowCount
        this.columnCount = columnCount
        // Only the map is cleared: isSelected flags already set on the new seats are kept as
        // given.
        selectedSeats.clear()
        requestLayout()
        invalidate()
    }

    /**
     * A seat without an id is keyed by its position, so row 2, column 3 becomes "2,3".
     */
    private fun key(seat: Seat) = seat.id ?: "${seat.rowIndex},${seat.columnIndex}"

    private fun cellSize() = if (columnCount == 0) 0f else width.toFloat() / columnCount

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer arithmetic: 1080 wide with 10 columns and 6 rows gives 1080 * 6 / 10 = 648,
        // which resolveSize may then cut to the parent's limit.
        val height = if (columnCount == 0) 0 else width * rowCount / columnCount
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val drawer = seatDrawer ?: return
        val size = cellSize()
        seats.forEachIndexed { r, row ->
            row.forEachIndexed { c, seat ->
                if (seat != null && seat.type != 0) {
                    // With a cell of 108, the seat at row 2, column 3 spans 324..432 across and
                    // 216..324 down. The same rect is reused for every seat.
                    rect.set(c * size, r * size, (c + 1) * size, (r + 1) * size)
                    drawer.draw(this, canvas, isInEditMode, seat, rect, size, size)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val size = cellSize()
            // y picks the row and x picks the column; getOrNull turns a tap past the last row or
            // column into no action.
            if (size > 0) seats.getOrNull((event.y / size).toInt())?.getOrNull((event.x / size).toInt())?.let(::onSeatClicked)
            performClick()
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the
        // gesture's ACTION_UP.
        return true
    }

    private fun onSeatClicked(seat: Seat) {
        val listener = seatViewListener ?: return
        // The listener's veto covers releasing as well as selecting.
        if (seat.type == 0 || !listener.canSelectSeat(seat, selectedSeats)) return
        if (seat.isSelected) {
            seat.isSelected = false
            selectedSeats.remove(key(seat))
            listener.seatReleased(seat, selectedSeats)
        } else {
            // Clearing earlier seats first keeps the map at one entry, so seatSelected always sees
            // just the new seat.
            selectedSeats.values.forEach { it.isSelected = false }
            selectedSeats.clear()
            seat.isSelected = true
            selectedSeats[key(seat)] = seat
            listener.seatSelected(seat, selectedSeats)
        }
        invalidate()
    }
}
