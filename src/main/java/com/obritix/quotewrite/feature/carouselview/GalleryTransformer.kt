package com.obritix.quotewrite.feature.carouselview

import android.view.View

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

/**
 * Scales each card from maxScale at the centre down to minScale one item away, and moves the
 * neighbours towards the centre by the overlap distance.
 */
class GalleryTransformer private constructor(
    private val maxScale: Float,
    private val minScale: Float,
    private val overlapDistance: Int
) : DiscreteScrollItemTransformer {

    override fun transformItem(item: View, position: Float) {
        val distance = Math.min(1f, Math.abs(position))
        val scale = maxScale - (maxScale - minScale) * distance
        item.scaleX = scale
        item.scaleY = scale
        item.translationX = -Math.signum(position) * overlapDistance * distance
    }

    class Builder {
        private var maxScale = 1f
        private var minScale = 0.8f
        private var overlapDistance = 0

        fun setMaxScale(scale: Float) = apply { maxScale = scale }

        fun setMinScale(scale: Float) = apply { minScale = scale }

        fun setOverlapDistance(distance: Int) = apply { overlapDistance = distance }

        fun build() = GalleryTransformer(maxScale, minScale, overlapDistance)
    }
}
