// Stand-in for CircleIndicator's CircleIndicator2 (me.relex:circleindicator, not served): a row of dots, one per page of a snapping RecyclerView.
package me.relex.circleindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class CircleIndicator2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var recyclerView: RecyclerView? = null
    private var snapHelper: SnapHelper? = null
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = select(currentPosition())
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = createDots()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = createDots()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = createDots()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Shows one dot per item of [recyclerView]'s adapter and marks the page [snapHelper] snaps to. */
    fun attachToRecyclerView(recyclerView: RecyclerView, snapHelper: SnapHelper) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        this.snapHelper = snapHelper
        recyclerView.addOnScrollListener(scrollListener)
        val adapter = recyclerView.adapter
        if (adapter !== observedAdapter) {
            observedAdapter?.unregisterAdapterDataObserver(dataObserver)
            adapter?.registerAdapterDataObserver(dataObserver)
            observedAdapter = adapter
        }
        createDots()
    }

    private fun currentPosition(): Int {
        val layoutManager = recyclerView?.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper?.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    private fun createDots() {
        removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        repeat(recyclerView?.adapter?.itemCount ?: 0) {
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.DKGRAY)
                }
            }, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        select(currentPosition().coerceAtLeast(0))
    }

    private fun select(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        for (i in 0 until childCount) getChildAt(i).alpha = if (i == position) 1f else 0.3f
    }
}
