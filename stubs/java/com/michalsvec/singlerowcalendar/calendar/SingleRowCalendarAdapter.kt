// Stand-in for single-row-calendar's SingleRowCalendarAdapter (com.michalsvec:singlerowcalendar, not served).
package com.michalsvec.singlerowcalendar.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date

/** Shows [dates] through [viewManager]; a tap on an item is passed to [onItemClick]. */
class SingleRowCalendarAdapter(
    val dates: List<Date>,
    private val viewManager: CalendarViewManager,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<SingleRowCalendarAdapter.CalendarViewHolder>() {

    class CalendarViewHolder(view: View) : RecyclerView.ViewHolder(view)

    var selectedPosition = RecyclerView.NO_POSITION
        set(value) {
            if (value == field) return
            val old = field
            field = value
            if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
            notifyItemChanged(value)
        }

    // One view type per date and selection state: bindings may colour an item without resetting
    // it, so a view is never reused for another date or state.
    override fun getItemViewType(position: Int) =
        position * 2 + if (position == selectedPosition) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val position = viewType / 2
        val layout = viewManager.setCalendarViewResourceId(position, dates[position], viewType % 2 == 1)
        return CalendarViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(onItemClick)
        }
        viewManager.bindDataToCalendarView(holder, dates[position], position, position == selectedPosition)
    }

    override fun getItemCount() = dates.size
}
