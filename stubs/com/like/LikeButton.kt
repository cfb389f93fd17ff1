/*
 * Stand-in (stubs/): the like button library is not served here. A round button, red when liked
 * and grey when not; a tap toggles it and tells the listener, while setting isLiked from code
 * tells no one.
 */
package com.like

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

class LikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var likeListener: OnLikeListener? = null
    private val shape = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    var isLiked = false
        set(liked) {
            field = liked
            shape.setColor(if (liked) Color.rgb(229, 57, 53) else Color.rgb(176, 190, 197))
        }

    init {
        background = shape
        isLiked = false
        isClickable = true
    }

    fun setOnLikeListener(listener: OnLikeListener?) {
        likeListener = listener
    }

    override fun performClick(): Boolean {
        isLiked = !isLiked
        if (isLiked) likeListener?.liked(this) else likeListener?.unLiked(this)
        return super.performClick()
    }
}
