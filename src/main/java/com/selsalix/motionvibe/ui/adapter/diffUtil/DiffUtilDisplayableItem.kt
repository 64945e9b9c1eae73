package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.View
import com.selsalix.motionvibe.ui.adapter.ViewType

/**
 * One row of a [DelegateAdapter]: it names its layout through [getViewType], binds the inflated
 * view itself, and tells DiffUtil whether another row is the same item and has the same content.
 */
interface DiffUtilDisplayableItem {
    fun getViewType(): ViewType

    fun bind(view: View)

    /**
     * Called instead of [bind] when the row was notified with payloads (passed on as RecyclerView
     * gives them). Items without partial updates have nothing to redo here.
     */
    fun bindPartially(view: View, payload: List<Any>) {}

    /**
     * True when other stands for the same row, so DiffUtil moves or updates it instead of removing
     * and inserting it.
     */
    fun isSameItem(other: DiffUtilDisplayableItem): Boolean

    /**
     * Asked only after isSameItem returned true. False rebinds the row.
     */
    fun isSameContent(other: DiffUtilDisplayableItem): Boolean
}
