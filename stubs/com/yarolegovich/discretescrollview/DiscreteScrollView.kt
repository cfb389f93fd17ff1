/*
 * Stand-in (stubs/): the discrete scroll view library is not served here. A horizontal
 * RecyclerView that shows one item centred at a time and snaps to the nearest one after a swipe,
 * with only the members that the app calls.
 */
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var snapHelper: SnapHelper = PagerSnapHelper()
    private var itemTransformer: DiscreteScrollItemTransformer? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                applyItemTransformer()
            }
        })
    }

    /** The adapter position of the item nearest the centre, 0 while nothing is laid out. */
    val currentItem: Int
        get() {
            val centreView = snapHelper.findSnapView(layoutManager) ?: return 0
            return getChildAdapterPosition(centreView)
        }

    /** With it a fling slides past several items before it snaps; without it, one item. */
    fun setSlideOnFling(slideOnFling: Boolean) {
        snapHelper.attachToRecyclerView(null)
        snapHelper = if (slideOnFling) LinearSnapHelper() else PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        itemTransformer = transformer
        applyItemTransformer()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        applyItemTransformer()
    }

    /** Hands each child its distance from the centre, in item widths (0 centred, -1 left, 1 right). */
    private fun applyItemTransformer() {
        val transformer = itemTransformer ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val offset = (child.left + child.right - width) / 2f
            transformer.transformItem(child, offset / Math.max(1, child.width))
        }
    }
}
