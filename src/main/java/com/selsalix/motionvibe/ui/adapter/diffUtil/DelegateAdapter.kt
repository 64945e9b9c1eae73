package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.ui.adapter.ViewType

/**
 * RecyclerView adapter for any mix of [DiffUtilDisplayableItem]s, and at the same time the list of
 * those items. It keeps the very list [updateItems] hands it, so a caller may change that list
 * later and report the change with the notify calls.
 */
class DelegateAdapter : RecyclerView.Adapter<DelegateAdapter.ViewHolder>(), List<DiffUtilDisplayableItem> {

    /**
     * Starts empty, so the first updateItems inserts every row.
     */
    private var items: List<DiffUtilDisplayableItem> = emptyList()

    /** Shows [newItems]; rows are matched with the old ones through isSameItem / isSameContent. */
    fun updateItems(newItems: List<DiffUtilDisplayableItem>) {
        // The same list handed again may have been changed in place, so there is no old state
        // left to compare with.
        if (newItems === items) {
            notifyDataSetChanged()
            return
        }
        val oldItems = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameItem(newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameContent(newItems[newPosition])
        })
        // The list is swapped before dispatch. RecyclerView reads the adapter during the notify
        // calls, so it must already serve the new rows.
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    /**
     * The enum ordinal is the view type, and onCreateViewHolder turns it back through
     * ViewType.entries. Each ViewType gives one layout.
     */
    override fun getItemViewType(position: Int) = items[position].getViewType().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(ViewType.entries[viewType].layoutId, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = items[position].bind(holder.itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind. Otherwise only the item's partial update runs.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else items[position].bindPartially(holder.itemView, payloads)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * These read the current rows, so the adapter can be passed wherever a list of the items is
     * expected.
     */
    override val size: Int get() = items.size
    override fun isEmpty() = items.isEmpty()
    override fun get(index: Int) = items[index]
    override fun contains(element: DiffUtilDisplayableItem) = items.contains(element)
    override fun containsAll(elements: Collection<DiffUtilDisplayableItem>) = items.containsAll(elements)
    override fun indexOf(element: DiffUtilDisplayableItem) = items.indexOf(element)
    override fun lastIndexOf(element: DiffUtilDisplayableItem) = items.lastIndexOf(element)
    override fun iterator() = items.iterator()
    override fun listIterator() = items.listIterator()
    override fun listIterator(index: Int) = items.listIterator(index)
    override fun subList(fromIndex: Int, toIndex: Int) = items.subList(fromIndex, toIndex)
}
