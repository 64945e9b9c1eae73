package com.selsalix.motionvibe.views.SeatView

interface SeatViewListener {
    /**
     * selectedSeats is the view's own map, keyed by id or "row,column". It holds at most one seat.
     */
    fun seatSelected(selectedSeat: Seat, selectedSeats: HashMap<String, Seat>)
    fun seatReleased(releasedSeat: Seat, selectedSeats: HashMap<String, Seat>)
    /** Whether [clickedSeat] may be selected or released. */
    fun canSelectSeat(clickedSeat: Seat, selectedSeats: HashMap<String, Seat>): Boolean
}
