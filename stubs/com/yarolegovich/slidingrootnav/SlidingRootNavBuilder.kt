/*
 * Stand-in (stubs/): the sliding root navigation library is not served here. inject() puts the
 * menu view behind the activity's content; opening slides the content aside to show it, and the
 * toolbar's navigation icon opens and closes it.
 */
package com.yarolegovich.slidingrootnav

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.ComponentActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar

class SlidingRootNavBuilder(private val activity: Activity) {

    private var menuView: View? = null
    private var toolbar: Toolbar? = null
    private var menuOpened = false
    private var contentClickableWhenMenuOpened = true
    private var savedState: Bundle? = null

    fun withMenuView(view: View) = apply { menuView = view }

    fun withToolbarMenuToggle(toolbar: Toolbar) = apply { this.toolbar = toolbar }

    fun withMenuOpened(opened: Boolean) = apply { menuOpened = opened }

    fun withContentClickableWhenMenuOpened(clickable: Boolean) = apply { contentClickableWhenMenuOpened = clickable }

    fun withSavedState(state: Bundle?) = apply { savedState = state }

    fun inject(): SlidingRootNav {
        val contentParent = activity.findViewById<ViewGroup>(android.R.id.content)
        val content = contentParent.getChildAt(0)
        contentParent.removeView(content)
        val layout = SlidingRootNavLayout(activity, menuView!!, content, contentClickableWhenMenuOpened)
        contentParent.addView(layout)

        val toggle = DrawerArrowDrawable(activity)
        toggle.color = Color.WHITE
        layout.toggle = toggle
        toolbar?.navigationIcon = toggle
        toolbar?.setNavigationOnClickListener {
            if (layout.isMenuOpened) layout.closeMenu(true) else layout.openMenu(true)
        }

        // The open state outlives a re-creation of the activity through its saved state.
        val registry = (activity as ComponentActivity).savedStateRegistry
        registry.registerSavedStateProvider(STATE_KEY) {
            Bundle().apply { putBoolean(OPENED, layout.isMenuOpened) }
        }
        val restored = if (savedState != null) registry.consumeRestoredStateForKey(STATE_KEY) else null
        if (restored?.getBoolean(OPENED) ?: menuOpened) layout.openMenu(false) else layout.closeMenu(false)
        return layout
    }

    private companion object {
        const val STATE_KEY = "slidingRootNav"
        const val OPENED = "opened"
    }
}

@SuppressLint("ViewConstructor")
internal class SlidingRootNavLayout(
    activity: Activity,
    private val menuView: View,
    private val content: View,
    private val contentClickableWhenMenuOpened: Boolean
) : FrameLayout(activity), SlidingRootNav {

    var isMenuOpened = false
        private set
    var toggle: DrawerArrowDrawable? = null

    init {
        addView(menuView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(content)
    }

    fun openMenu(animated: Boolean) {
        isMenuOpened = true
        menuView.visibility = View.VISIBLE
        // The content always slides a fixed 240 dp and keeps its size. The library lets the
        // builder set this distance, and by default it also shrinks the content as it slides.
        slideContentTo(MENU_WIDTH_DP * resources.displayMetrics.density, animated)
    }

    override fun closeMenu(animated: Boolean) {
        isMenuOpened = false
        menuView.visibility = View.INVISIBLE
        slideContentTo(0f, animated)
    }

    private fun slideContentTo(x: Float, animated: Boolean) {
        toggle?.progress = if (isMenuOpened) 1f else 0f
        content.animate().cancel()
        if (animated) content.animate().translationX(x).start() else content.translationX = x
    }

    // While the menu is open, a tap on the shifted content closes the menu instead of reaching it.
    private fun blocksContent(event: MotionEvent) =
        isMenuOpened && !contentClickableWhenMenuOpened && event.x >= content.translationX

    /**
     * Only taps on the shifted content are caught, and only to close the menu, so nothing here
     * follows a swipe. In the library, dragging the content opens or closes the menu.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = blocksContent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!blocksContent(event)) return false
        if (event.actionMasked == MotionEvent.ACTION_UP) closeMenu(true)
        return true
    }

    private companion object {
        const val MENU_WIDTH_DP = 240
    }
}
